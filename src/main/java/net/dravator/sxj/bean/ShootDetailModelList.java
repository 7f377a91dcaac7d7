package net.dravator.sxj.bean;

import java.util.List;

/**
 * Reply of atlas/GetAtlasDetail; the first item is the atlas.
 */
public class ShootDetailModelList {
	/** 2002 means success */
	private String status;
	/**
	 * Check that the list is neither null nor empty before reading item 0.
	 */
	private List<ShootDetailModle> data;

	public String getStatus() {
		return status;
	}

	public List<ShootDetailModle> getData() {
		return data;
	}
}
