/*
 * Stand-in for Umeng's social SDK WeChat callback screen (com.umeng.socialize.view), which no
 * public registry serves. Only the members the app calls.
 */
package com.umeng.socialize.view;

import android.app.Activity;

import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

public class WXCallbackActivity extends Activity implements IWXAPIEventHandler {

	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		finish();
	}
}
