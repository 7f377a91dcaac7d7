/*
 * Carries one linked display item: its title, image URL, detail link, content ID and type, module
 * type and an out-link flag. It implements Serializable so whole instances can be serialized, and
 * every accessor just reads or writes its field with no checks.
 */
package net.dravator.sxj.bean;

public class ShowLinkedModel implements java.io.Serializable {
	/**标题*/
	private String title;
	/**图片链接*/
	private String imgUrl;
	/** Id */
	private int id;
	/**详情链接地址 */
	private String outLink;
	/**内容ID */
	private int linkedDataId;	
	
	/**内容类型 */
	private String linkedDataType;
	/**模块类型 */
	private String showModuleType;
	/**外链标识 */
	private int isOutLink;
	
	/**
	 * The int fields default to 0 until set, so an unset id, linkedDataId or isOutLink reads as 0.
	 */
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getImgUrl() {
		return imgUrl;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	public String getLinkedDataType() {
		return linkedDataType;
	}
	public void setLinkedDataType(String linkedDataType) {
		this.linkedDataType = linkedDataType;
	}
	public String getShowModuleType() {
		return showModuleType;
	}
	public void setShowModuleType(String showModuleType) {
		this.showModuleType = showModuleType;
	}
	public String getOutLink() {
		return outLink;
	}
	public void setOutLink(String outLink) {
		this.outLink = outLink;
	}
	public int getLinkedDataId() {
		return linkedDataId;
	}
	public void setLinkedDataId(int linkedDataId) {
		this.linkedDataId = linkedDataId;
	}
	public int getIsOutLink() {
		return isOutLink;
	}
	public void setIsOutLink(int isOutLink) {
		this.isOutLink = isOutLink;
	}
	
	
}
