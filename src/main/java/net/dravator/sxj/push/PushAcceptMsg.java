package net.dravator.sxj.push;

import android.content.Context;

import net.dravator.sxj.file.SharedPreferencesBase;

/**
 * The stored push on/off setting; push is accepted until the user turns it off.
 */
public class PushAcceptMsg {

	/**
	 * Preference key; renaming it turns every user's setting back on.
	 */
	private static final String ACCEPT_MSG = "accept_msg";

	public boolean isAcceptMsg(Context context) {
		return SharedPreferencesBase.getInstance(context).getBooleanParams(ACCEPT_MSG, true);
	}

	public void pushAccept(Context context, boolean accept) {
		SharedPreferencesBase.getInstance(context).saveParams(ACCEPT_MSG, accept);
	}
}
