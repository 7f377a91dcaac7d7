/*
 * Receives the WeChat SDK callback after a share. It creates the API with APPID and passes it the
 * launching intent, so the SDK calls onReq or onResp. A response shows a short toast and closes
 * the screen.
 */
package net.dravator.sxj.activity.wxapi;

import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

	private String APPID = "YOUR_WECHAT_APP_ID";
	private IWXAPI api;
	
	    @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        api = WXAPIFactory.createWXAPI(this, APPID,false);
	        api.handleIntent(getIntent(), this);
	        
	    }

	    @Override
		public void onReq(BaseReq req) {
			super.onReq(req);
		}


		@Override
		public void onResp(BaseResp resp) {
			String result = "";
			switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
				result = "分享成功";
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				result = "取消分享";
				break;
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
			// ERR_AUTH_DENIED and any other code fall through to the failure text.
			default:
				result = "分享失败";
				break;
			}
			Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
			// Finishes after the single response so the entry screen does not stay open.
			finish();	
		}
}
