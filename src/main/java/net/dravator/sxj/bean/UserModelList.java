package net.dravator.sxj.bean;

/**
 * Reply of user/Login; data is the user, absent when the login fails.
 */
public class UserModelList {
	/**
	 * Null when login fails; there is no status field to check.
	 */
	private UserModel data;

	public UserModel getData() {
		return data;
	}
}
