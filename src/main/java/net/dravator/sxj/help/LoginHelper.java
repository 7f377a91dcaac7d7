package net.dravator.sxj.help;

import android.app.Activity;

import net.dravator.sxj.activity.LoginActivity;
import net.dravator.sxj.application.UIApplication;

public class LoginHelper {

	/**
	 * Opens the login screen; with onlyGuest it opens only while nobody is logged in.
	 */
	public static void login(Activity activity, boolean onlyGuest) {
		// Without onlyGuest the login screen opens even for a logged-in user.
		if (!onlyGuest || UIApplication.application.getUserModel() == null) {
			LoginActivity.launcher(activity);
		}
	}
}
