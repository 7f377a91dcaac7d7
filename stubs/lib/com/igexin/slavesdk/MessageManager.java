// Stands in for the Getui push SDK's MessageManager: a plain stand-in; initialize registers nothing,
// so no push messages arrive.
package com.igexin.slavesdk;

import android.content.Context;

public class MessageManager {
	private static MessageManager instance = new MessageManager();

	public static MessageManager getInstance() {
		return instance;
	}

	public void initialize(Context context) {
	}
}
