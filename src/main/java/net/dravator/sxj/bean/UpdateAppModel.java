package net.dravator.sxj.bean;

import net.dravator.sxj.update.UpdateApkVerinfo;

/**
 * Reply of general/GetVerInfo; status 4001 or 4002 means a newer version is in data.
 */
public class UpdateAppModel {
	/** 2002 means success */
	private String status;
	private UpdateApkVerinfo data;

	/**
	 * 4001 and 4002 are not 2002, so a check for success alone misses an update.
	 */
	public String getStatus() {
		return status;
	}

	public UpdateApkVerinfo getData() {
		return data;
	}
}
