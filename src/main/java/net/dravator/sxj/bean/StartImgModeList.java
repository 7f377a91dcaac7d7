package net.dravator.sxj.bean;

/**
 * Reply of general/GetSplash; data is one object.
 */
public class StartImgModeList {
	/** 2002 means success */
	private String status;
	/**
	 * A single object, not a list; read it only after status equals "2002".
	 */
	private StartImgModel data;

	public String getStatus() {
		return status;
	}

	public StartImgModel getData() {
		return data;
	}
}
