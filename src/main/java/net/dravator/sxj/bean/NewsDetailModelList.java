package net.dravator.sxj.bean;

/**
 * Reply of the news detail; data is one object, null for an unknown id.
 */
public class NewsDetailModelList {
	/**
	 * There is no status here, so check data for null before use.
	 */
	private NewsDetailModel data;

	public NewsDetailModel getData() {
		return data;
	}
}
