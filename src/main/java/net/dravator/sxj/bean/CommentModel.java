package net.dravator.sxj.bean;

/**
 * One comment of a news item or an atlas.
 */
public class CommentModel {
	/**
	 * No accessors are shown for these fields in this class.
	 */
	private String nickName;
	private String datetime;
	private String content;
}
