/*
 * Shows a swipeable full-screen gallery of photos for one theme, with a page counter, a
 * save-to-storage button and a swipe-to-close gesture. launcher passes either a single image URL
 * or a theme id. onInit builds a one-item list from the URL, or otherwise asks TakePhotoAction for
 * the theme's images and fills the pager when the result comes back. alDetailImgEntities is the
 * shared list that the pager adapter, the counter in onPageSelected and the download button all
 * index by pager position. Images load through ImageLoaderUtil and are handed back to the base
 * class through showImage.
 */
package net.dravator.sxj.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.imageload.core.ImageLoader;
import com.bramerel.ui.PhotoBrowserBaseActivity;

import java.util.ArrayList;
import java.util.List;

import net.dravator.sxj.R;
import net.dravator.sxj.action.BaseAction;
import net.dravator.sxj.action.DownloadImgAction;
import net.dravator.sxj.action.TakePhotoAction;
import net.dravator.sxj.application.UIApplication;
import net.dravator.sxj.bean.ShootDetailImgModel;
import net.dravator.sxj.dialog.ToastView;
import net.dravator.sxj.file.FileRwUtil;
import net.dravator.sxj.help.ImageLoaderUtil;
import net.dravator.sxj.view.PageGestureEvent;
import net.dravator.sxj.view.UIAlertView;

/**
 * 寻线记--某主题图片列表
 * 
 */
public class PhotoListActivity extends PhotoBrowserBaseActivity {
	private View footView;
	private TakePhotoAction takePhotoAction;
	private ImageButton ibtndownloadphoto;
	private PageGestureEvent pageGestureEvent;
	private DownloadImgAction downloadImgAction;
	private UIAlertView alertView;
	private List<ShootDetailImgModel> alDetailImgEntities;
	private TextView tvNum;

	/**
	 * Starts the browser with both extras. A non-empty imageUrl makes onInit show just that image
	 * and ignore themeId. The context must be an Activity, because it is cast to apply the
	 * slide-in transition.
	 */
	public static void launcher(Context context, String themeId, String imageUrl) {
		Intent intent = new Intent(context, PhotoListActivity.class);
		intent.putExtra("themeId", themeId);
		intent.putExtra("imageUrl", imageUrl);
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.push_left_in, R.anim.push_out);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void loadImageBitmap(String imageUrl, final ImageView imageView) {
		// The loaded file path, not the bitmap, is passed on: showImage in the base class receives
		// the local path once loading finishes.
		ImageLoaderUtil.display(imageView, imageUrl, 0, new ImageLoader.ImageLoadCallback() {

			@Override
			public void imageLoadFinish(ImageView imageView, Bitmap bitmap, String imagePath) {
				showImage(imagePath);
			}
		});
	}

	@Override
	protected void recycleBitmap(String imageUrl) {
	}

	@Override
	protected void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	protected void onPageScrollStateChanged(int state) {
	}

	@Override
	protected void onPageSelected(int position) {
		// The counter text is 1-based: with 5 images at position 2 it reads "3/5". With a single
		// image the counter is hidden, and nothing changes before the list exists.
		if (alDetailImgEntities != null) {
			int total = alDetailImgEntities.size();

			if (total == 1) {
				tvNum.setVisibility(View.GONE);
			} else {
				tvNum.setVisibility(View.VISIBLE);
				tvNum.setText(new StringBuilder(String.valueOf(position + 1)).append("/").append(total).toString());
			}
		}

	}

	/**
	 * 监听返回按钮
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// After finishactivity the back key is still passed to super, so the base class handling
		// runs as well.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			BaseActivity.finishactivity(this);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onInit() {

		// 设置标题栏
		View headView = LayoutInflater.from(this).inflate(R.layout.subject_photo_top_layout, null);
		addViewheadview(headView);
		ImageButton ibtnBack = (ImageButton) findViewById(R.id.ibtnBack);
		ibtnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				BaseActivity.finishactivity(PhotoListActivity.this);
			}
		});
		Button btnRight = (Button) findViewById(R.id.btnRight);
		btnRight.setVisibility(View.GONE);

		// getExtras() is used without a null check; launcher always supplies both extras.
		String themeId = getIntent().getExtras().getString("themeId");
		String imageUrl = getIntent().getExtras().getString("imageUrl");
		if (!TextUtils.isEmpty(imageUrl)) {
			alDetailImgEntities = new ArrayList<ShootDetailImgModel>();
			ShootDetailImgModel shootDetailImgEntity = new ShootDetailImgModel();
			shootDetailImgEntity.setImgUrl(imageUrl);
			alDetailImgEntities.add(shootDetailImgEntity);
			super.setAdapter(alDetailImgEntities);
		} else {
			// Fills the pager and shows the footer only when the action returns data. A null
			// result hides the footer instead.
			takePhotoAction = new TakePhotoAction(this);
			takePhotoAction.setTaskListener(new BaseAction.TaskListener() {

				@Override
				public void onPreExecute() {

				}

				@Override
				public void onPostExecute() {
					Object object = takePhotoAction.getData();
					if (object != null) {
						alDetailImgEntities = (ArrayList<ShootDetailImgModel>) object;
						PhotoListActivity.super.setAdapter(alDetailImgEntities);
						footView.setVisibility(View.VISIBLE);
						int total = alDetailImgEntities.size();
						if (total == 1) {
							tvNum.setVisibility(View.GONE);
						} else {
							tvNum.setVisibility(View.VISIBLE);
							// Matches the format in onPageSelected for the first page, for example
							// "1/4" for four images.
							tvNum.setText("1/" + total);
						}

					} else {
						footView.setVisibility(View.GONE);
					}
				}
			});
			takePhotoAction.getShootDetailImgList(themeId);
		}

		// 设置底部操作栏
		footView = LayoutInflater.from(this).inflate(R.layout.photo_simple_bottom_layout, null);
		addViewfootview(footView);
		ibtndownloadphoto = (ImageButton) footView.findViewById(R.id.ibtndownloadphoto);
		ibtndownloadphoto.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Checks run in order: network, then storage card, then the loaded list. The first
				// two failures each show their own toast; a list that is still null makes the tap
				// do nothing.
				if (UIApplication.application.isHasNetWork()) {
					if (FileRwUtil.sdcardState()) {
						if (alDetailImgEntities != null) {
							// Clicks stay off until downloadImgAction's onPostExecute turns them
							// back on, which blocks repeated taps while a save is running.
							ibtndownloadphoto.setClickable(false);
							int position = prictureBrowseViewPager.getCurrentItem();
							// The pager index maps straight into alDetailImgEntities because the
							// same list was given to setAdapter.
							ShootDetailImgModel shootDetailImgEntity = alDetailImgEntities.get(position);
							downloadImgAction.download(shootDetailImgEntity.getImgUrl());
						}
					} else {
						ToastView.showToast("下载失败,存储卡不存在");
					}
				} else {
					ToastView.showToast(R.string.network_error);
				}
			}
		});
		tvNum = (TextView) findViewById(R.id.tvNum);
		llbottominfo.setVisibility(View.GONE);

		pageGestureEvent = new PageGestureEvent(this);
		pageGestureEvent.setGestureTouchView(prictureBrowseViewPager, new PageGestureEvent.GestureOrientationListener() {

			@Override
			public void orientation(boolean orientation) {
				// A false orientation while the first page is showing closes the browser with a
				// slide-out to the right. On any other page the gesture is ignored here.
				if (!orientation) {

					if (prictureBrowseViewPager.getCurrentItem() == 0) {
						finish();
						overridePendingTransition(0, R.anim.push_right_out);
					}

				}
			}

		});

		downloadImgAction = new DownloadImgAction(this);
		downloadImgAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {
			}

			@Override
			public void onPostExecute() {
				Object object = downloadImgAction.getData();
				// The action's result is a Boolean telling whether the file was saved. A null
				// result shows no alert, but the button is made clickable again in every case.
				if (object != null) {
					boolean isSuccess = (Boolean) object;
					if (isSuccess) {
						alertView.show(R.drawable.request_success, R.string.success_save_photo);
					} else {
						alertView.show(R.drawable.network_error, R.string.error_save_photo);
					}

				}
				ibtndownloadphoto.setClickable(true);
			}

		});

		// The alert view is added on top of the content so download results appear over the pager.
		alertView = (UIAlertView) getLayoutInflater().inflate(R.layout.alert_view_layout, null);
		addContentExternalView(alertView);

	}
}
