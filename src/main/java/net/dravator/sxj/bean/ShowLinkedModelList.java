package net.dravator.sxj.bean;

import java.util.List;

/**
 * Reply of General/GetShowByKey and General/GetShowById.
 */
public class ShowLinkedModelList {
	/** 2002 means success */
	private String status;
	/**
	 * Read only after status equals "2002".
	 */
	private List<ShowLinkedModel> data;

	public String getStatus() {
		return status;
	}

	public List<ShowLinkedModel> getData() {
		return data;
	}
}
