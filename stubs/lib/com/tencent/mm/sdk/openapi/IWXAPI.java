/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi), which no public registry serves.
 * Only the members the app calls; no WeChat app is reached.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {

	/** Hands a callback intent to the handler; false when the intent carries no response. */
	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
