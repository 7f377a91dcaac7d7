package net.dravator.sxj.bean;

/**
 * A video item; videoUrl is the mp4 to play.
 */
public class VideoModel {
	/**
	 * Only videoUrl has a getter in this class.
	 */
	private String title;
	private String imgUrl;
	private String videoUrl;

	public String getVideoUrl() {
		return videoUrl;
	}
}
