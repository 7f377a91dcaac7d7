/*
 * Wraps the picture list reply of an atlas: a status string and its pictures, exposed through
 * getters only.
 */
package net.dravator.sxj.bean;

import java.util.List;

/**
 * Reply of atlas/GetPicList.
 */
public class ShootDetailImgModelList {
	/** 2002 means success */
	private String status;
	private List<ShootDetailImgModel> data;

	public String getStatus() {
		return status;
	}

	public List<ShootDetailImgModel> getData() {
		return data;
	}
}
