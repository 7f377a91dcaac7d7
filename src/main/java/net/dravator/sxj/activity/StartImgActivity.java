/*
 * Shows a start image passed in through the application's parameter store under "startImg", lets
 * the user save it to local storage through StartImgAction, and moves on to the next screen after
 * three seconds. The delayed Handler message picks the next screen from a flag read by
 * SharedPreferencesDao.getNewHandLead. When the flag is true it opens HomeActivity; otherwise it
 * stores the inverted flag and opens NoviceGuideActivity, so later launches take the home branch.
 * The bitmap is taken out of the store in onCreate and recycled in onDestroy.
 */
package net.dravator.sxj.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import net.dravator.sxj.action.BaseAction;
import net.dravator.sxj.action.StartImgAction;
import net.dravator.sxj.application.UIApplication;
import net.dravator.sxj.common.BitmapRecycle;
import net.dravator.sxj.dialog.ToastView;
import net.dravator.sxj.file.FileRwUtil;
import net.dravator.sxj.file.SharedPreferencesDao;

@SuppressLint("HandlerLeak")
public class StartImgActivity extends BaseActivity {
	private ImageView ivStartImg;
	private ImageButton ibtnDownload;
	private Bitmap bitmap;
	private StartImgAction startImgAction;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start_pager_activity);

		ibtnDownload = (ImageButton) findViewById(R.id.ibtnDownload);
		ibtnDownload.setVisibility(View.VISIBLE);
		ibtnDownload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (FileRwUtil.sdcardState()) {
					// The save result comes back through the TaskListener set at the end of
					// onCreate. That listener exists before any click can arrive, because onCreate
					// finishes before the user can tap.
					startImgAction.saveLocal();
				} else {
					ToastView.showToast("下载失败,存储卡不存在");
				}
			}
		});

		ivStartImg = (ImageView) findViewById(R.id.ivStartImg);
		Object obj = UIApplication.application.getParam("startImg");
		if (obj != null) {
			bitmap = (Bitmap) obj;
			ivStartImg.setImageBitmap(bitmap);

			// Removing the entry drops the store's reference to the bitmap that onDestroy
			// recycles, so nothing else picks up a recycled image from the store.
			UIApplication.application.removeParam("startImg");
		}

		// After 3000 ms the runnable sends message 0 to the handler below, which chooses and opens
		// the next activity.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				handler.sendEmptyMessage(0);
			}
		}, 3000);

		startImgAction = new StartImgAction(this);
		startImgAction.setTaskListener(new BaseAction.TaskListener() {
			@Override
			public void onPreExecute() {
			}

			@Override
			public void onPostExecute() {
				Object object = startImgAction.getData();
				// A null result and a false result both end in the failure toast; only Boolean
				// true reports success.
				if (object != null) {
					boolean isSave = (Boolean) object;
					if (isSave) {
						ToastView.showToast("保存成功");
					} else {
						ToastView.showToast("保存失败");
					}
				} else {
					ToastView.showToast("保存失败");
				}
			}
		});
	}

	Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			boolean firstStart = SharedPreferencesDao
					.getNewHandLead(StartImgActivity.this);

			// Example: the first launch reads false, so the else branch saves true (the inverse of
			// false) and opens the guide; the next launch reads true and goes straight to
			// HomeActivity.
			if (firstStart) {
				HomeActivity.launcher(StartImgActivity.this);
				finish();
			} else {
				SharedPreferencesDao.saveNewHandLead(StartImgActivity.this,
						!firstStart);
				launcher(StartImgActivity.this, NoviceGuideActivity.class, null);
				finish();
			}

			return false;
		}
	});

	@Override
	public boolean onKeyBack(int keyCode, KeyEvent event) {
		// Returns true for every key, reporting the back key as handled so the user cannot leave
		// before the timed switch.
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the view's bitmap before recycling it, so the view is not left holding a recycled
		// bitmap.
		ivStartImg.setImageBitmap(null);
		BitmapRecycle.recycle(bitmap);
	}
}
