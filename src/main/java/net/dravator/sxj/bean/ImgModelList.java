/*
 * Wraps the atlas list reply: a status string and the atlases, read through getters only.
 */
package net.dravator.sxj.bean;

import java.util.List;

/**
 * Reply of atlas/GetAtlasList.
 */
public class ImgModelList {
	/** 2002 means success */
	private String status;
	private List<ImgModel> data;

	public String getStatus() {
		return status;
	}

	public List<ImgModel> getData() {
		return data;
	}
}
