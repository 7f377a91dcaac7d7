package net.dravator.sxj.bean;

/**
 * A ticket; content is Base64 until TitickAction decodes it, type "1" marks the header row.
 */
public class TitickModle {
	private String title;
	private String price;
	private String content;
	/** 电话 */
	private String mobile;
	/**
	 * Compared with the String "1"; any other value, null included, hides the header row.
	 */
	private String type;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getMobile() {
		return mobile;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
