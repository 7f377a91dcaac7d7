/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi), which no public registry serves.
 * Only the members the app calls; no WeChat app is reached.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

public class WXAPIFactory {

	/** The response code travels in the callback intent's "errCode" extra. */
	public static final String EXTRA_ERR_CODE = "errCode";

	/**
	 * appId and checkSignature are ignored; the SDK checks the WeChat app's signature when
	 * checkSignature is true.
	 */
	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
					return false;
				}
				BaseResp resp = new BaseResp();
				resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
				handler.onResp(resp);
				return true;
			}
		};
	}
}
