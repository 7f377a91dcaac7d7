package net.dravator.sxj.bean;

/**
 * Reply of user/Login; data is the user, absent when the login fails.
 */
public class UserModelList {
	/** 2002 means success */
	private String status;
	private UserModel data;

	public String getStatus() {
		return status;
	}

	public UserModel getData() {
		return data;
	}
}
