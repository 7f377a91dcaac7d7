package net.dravator.sxj.bean;

/**
 * The splash image for one screen class.
 */
public class StartImgModel {
	/**
	 * The only field read from the splash reply.
	 */
	private String imgUrl;

	public String getImgUrl() {
		return imgUrl;
	}
}
