package net.dravator.sxj.bean;

import com.app.annotation.FieldAnnotation;

/**
 * One picture of an atlas; the annotations tell the photo browser which field is which.
 */
public class ShootDetailImgModel {
	/**
	 * The browser finds fields by these keys, so a field can be renamed but its key must stay the
	 * same.
	 */
	@FieldAnnotation("SERVER_DOMAIN")
	private String imgUrl;
	@FieldAnnotation("PIC_NAME")
	private String title;
	@FieldAnnotation("PIC_MEMO")
	private String memo;

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
}
