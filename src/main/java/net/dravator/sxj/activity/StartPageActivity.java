/*
 * Splash screen that shows a bundled drawable, starts the "Jiugongge" show-list request and the
 * start-image load, and after three seconds opens either StartImgActivity or HomeActivity. Results
 * are handed on through UIApplication's parameter store: the list goes under "homeItems" and the
 * bitmap under "startImg", which StartImgActivity reads. The screen chosen at three seconds
 * depends only on whether startBitmap has been set by then. An image that arrives later does not
 * change the choice.
 */
package net.dravator.sxj.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.List;

import net.dravator.sxj.action.BaseAction;
import net.dravator.sxj.action.ShowLinkedModelAction;
import net.dravator.sxj.action.StartImgAction;
import net.dravator.sxj.application.UIApplication;

@SuppressLint("HandlerLeak")
public class StartPageActivity extends BaseActivity {
	private ImageView ivStartImg;
	private Bitmap startBitmap;
	private StartImgAction startImgAction;
	private ShowLinkedModelAction homeItemAction;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start_pager_activity);

		ivStartImg = (ImageView) findViewById(R.id.ivStartImg);
		ivStartImg.setImageResource(R.drawable.start_img_bg);

		homeItemAction = new ShowLinkedModelAction(this);
		homeItemAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {

			}

			@Override
			public void onPostExecute() {
				Object object = homeItemAction.getData();
				if (object != null) {
					List homeShowLinks = (List) object;
					// Only a non-empty list is stored, so an empty or missing result leaves
					// "homeItems" as it was.
					if (homeShowLinks != null && homeShowLinks.size() != 0) {
						UIApplication.application.setParam("homeItems",
								homeShowLinks);
					}
				}
			}
		});

		HashMap<String, Object> requestParams = new HashMap<String, Object>();
		requestParams.put("action", "General/GetShowByKey");
		requestParams.put("key", "Jiugongge");
		homeItemAction.setRequestParams(requestParams);
		homeItemAction.execute(true);

		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				handler.sendEmptyMessage(0);
			}
		}, 3000);

		// With network, this instance starts a download and gets no listener. Its field reference
		// is then replaced by the loader instance created next.
		if (UIApplication.application.isHasNetWork()) {
			startImgAction = new StartImgAction(this);
			startImgAction.startImageDownload();
		}

		startImgAction = new StartImgAction(this);
		startImgAction.setTaskListener(new BaseAction.TaskListener() {
			@Override
			public void onPreExecute() {
			}

			@Override
			public void onPostExecute() {
				Object object = startImgAction.getData();
				if (object != null) {
					// Setting startBitmap here is what makes the timed handler open
					// StartImgActivity instead of HomeActivity.
					startBitmap = (Bitmap) object;
					UIApplication.application.setParam("startImg",
							startBitmap);
				}
			}
		});
		startImgAction.startImageLoad();
	}

	Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			// The check runs once, three seconds after onCreate; a null bitmap at that moment
			// means HomeActivity.
			if (startBitmap != null) {
				launcher(StartPageActivity.this, StartImgActivity.class, null);
				finishactivity(StartPageActivity.this);
			} else {
				HomeActivity.launcher(StartPageActivity.this);
				finishactivity(StartPageActivity.this);
			}
			return false;
		}
	});

	@Override
	public boolean onKeyBack(int keyCode, KeyEvent event) {
		// Always returns true, so the back key is reported as handled while the splash is showing.
		return true;
	}
}
