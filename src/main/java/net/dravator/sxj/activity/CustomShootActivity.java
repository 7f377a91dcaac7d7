/*
 * Shows a multi-column image grid for a given id and lets a logged-in user take or pick a photo
 * for upload. onCreate wires the upload button, the camera/album choice view and the scroll
 * listener, then initData creates the adapter and a TakePhotoAction and calls loadData. onLoadData
 * passes the id to the action and runs it when a network is available. A chosen photo returns
 * through onActivityResult, where GetSysMedia turns it into a MediaEntity that is stored in the
 * application params before ShootUploadActivity opens. A one-time guide overlay, tracked in
 * SharedPreferences, appears after the first non-null load result.
 */
package net.dravator.sxj.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.ab.view.pullview.AbMultiColumnBaseAbsListView;

import java.util.ArrayList;

import net.dravator.sxj.action.BaseAction;
import net.dravator.sxj.action.TakePhotoAction;
import net.dravator.sxj.adapter.MultiColumnImageListAdapter;
import net.dravator.sxj.application.UIApplication;
import net.dravator.sxj.bean.ImgModel;
import net.dravator.sxj.dialog.ToastView;
import net.dravator.sxj.file.SharedPreferencesDao;
import net.dravator.sxj.media.GetSysMedia;
import net.dravator.sxj.media.MediaEntity;
import net.dravator.sxj.view.UIMediaChoiceView;
import net.dravator.sxj.view.UIUploadCameraView;

public class CustomShootActivity extends BaseMultiColumnImageActivity
		implements View.OnClickListener {

	private MultiColumnImageListAdapter multiColumnImageListAdapter;
	private TakePhotoAction takePhotoAction;
	private Bundle bundle;
	String title;
	String id;

	private GetSysMedia getSysMedia;

	private FrameLayout shootCameraLeadLayout;

	private UIMediaChoiceView mediaChoiceView;

	private UIUploadCameraView uploadCameraView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_shoot_layout);
		initMultiColumnImageListView();
		initNotImgView();

		shootCameraLeadLayout = (FrameLayout) findViewById(R.id.shootCameraLeadLayout);
		uploadCameraView = (UIUploadCameraView) findViewById(R.id.uploadCameraView);
		uploadCameraView.setClickLisener(new UIUploadCameraView.ClickLisener() {
			@Override
			public void click() {
				// Uploading needs a logged-in user. Without one, the user gets a toast and is sent
				// to login instead of seeing the choice view.
				if (UIApplication.application.getUserModel() == null) {
					ToastView.showToast("请先登录!");
					LoginActivity.launcher(CustomShootActivity.this);
				} else {
					mediaChoiceView.show();
				}
			}
		});
		bundle = getIntent().getExtras();
		// Missing "title" or "id" extras fall back to empty strings.
		title = bundle.getString("title") == null ? "" : bundle
				.getString("title");
		id = bundle.getString("id") == null ? "" : bundle.getString("id");
		showLeftButton(title, R.xml.back_blue_click);
		setTitleTextColor(Color.parseColor("#121212"));
		setTitleBackgroundRes(R.color.white);
		mediaChoiceView = (UIMediaChoiceView) findViewById(R.id.mediaChoiceView);
		mediaChoiceView.setMediaChoiceListener(new UIMediaChoiceView.IMediaChoiceListener() {

			// getSysMedia is assigned at the end of initData, which onCreate calls after
			// registering this listener, so it is set by the time a user taps an option. Types
			// other than 1 and 2 are ignored.
			@Override
			public void choice(int type) {
				// 1: 拍照, 2: 从相册选择
				if (type == 1) {
					getSysMedia.getPhotoFromCamera();
				} else if (type == 2) {
					getSysMedia.getPhotoFromSdCard();
				}
			}
		});
		initGestureEvent(listView, this);
		initScrollListener();
		initData();
	}

	private void initData() {
		multiColumnImageListAdapter = new MultiColumnImageListAdapter(this);
		setAdater(multiColumnImageListAdapter);

		takePhotoAction = new TakePhotoAction(this);
		takePhotoAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {

			}

			@Override
			public void onPostExecute() {
				stopRefresh();
				Object object = takePhotoAction.getData();
				if (object != null) {
					ArrayList<ImgModel> images = (ArrayList<ImgModel>) object;
					int size = 0;
					if (images != null) {
						size = images.size();
						if (size > 0) {
							// On a refresh the grid is cleared only when new images arrived, so an
							// empty refresh keeps the old images.
							if (isRefresh) {
								multiColumnImageListAdapter.clear();
							}
							multiColumnImageListAdapter
									.addItemLast(images, true);

						}
					}

					showLoadMore(takePhotoAction.hasNextPage(size));
					uiNotDataView.gone();
					// The guide check runs only when the action returned a non-null result.
					checkNewLead();
				} else {
					if (isRefresh) {
						// A null result shows the empty-state view only on refresh, and only when
						// hasData returns true.
						if (hasData(multiColumnImageListAdapter)) {
							uiNotDataView.show();
						}
					}
					showLoadMore(false);
				}
			}
		});
		loadData(multiColumnImageListAdapter);

		// This must exist before any onActivityResult, which calls it without a null check.
		getSysMedia = new GetSysMedia(this);

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	public void initScrollListener() {
		multiImageColumnListView
				.setOnScrollListener(new AbMultiColumnBaseAbsListView.OnScrollListener() {

					@Override
					public void onScrollStateChanged(
							AbMultiColumnBaseAbsListView view, int scrollState) {
						// Image loading pauses while the list flings or is dragged and resumes
						// only when scrolling goes idle.
						if (scrollState == SCROLL_STATE_FLING) {
							UIApplication.application.getImageLoader()
									.pauseWork(true);
						} else if (scrollState == SCROLL_STATE_IDLE) {
							UIApplication.application.getImageLoader()
									.pauseWork(false);
						} else if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
							UIApplication.application.getImageLoader()
									.pauseWork(true);
						}
					}

					@Override
					public void onScroll(AbMultiColumnBaseAbsListView view,
							int firstVisibleItem, int visibleItemCount,
							int totalItemCount) {

					}
				});

	}

	@Override
	public void onClick(View v) {

	}

	public void checkNewLead() {
		// The saved flag is false until the guide has been shown once. On that first pass the
		// overlay appears and the flag is saved at once, so every later load hides the overlay.
		boolean newLead = SharedPreferencesDao.getShootLead(this);
		if (newLead) {
			shootCameraLeadLayout.setVisibility(View.GONE);
		} else {
			shootCameraLeadLayout.setOnTouchListener(new View.OnTouchListener() {

				// The overlay consumes each touch by returning true, and it hides itself on the
				// first one.
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					shootCameraLeadLayout.setVisibility(View.GONE);
					return true;
				}
			});
			shootCameraLeadLayout.setVisibility(View.VISIBLE);
			SharedPreferencesDao.saveShootLead(this, true);
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A null entity launches nothing and leaves the choice view open.
		MediaEntity mediaEntity = getSysMedia.onActivityResult(requestCode,
				resultCode, data);
		if (mediaEntity != null) {
			// The next screen is launched with null extras, so the entity is handed over only
			// through the application param store under "media".
			UIApplication.application.setParam("media", mediaEntity);
			mediaChoiceView.hiden();
			// 进入下一个activity
			ShootUploadActivity.launcher(this, ShootUploadActivity.class, null);
		}
	}

	@Override
	public void onLoadData() {
		super.onLoadData();
		if (UIApplication.application.isHasNetWork()) {
			uiNotDataView.gone();
			// The action receives the id before execute. When offline, no request is made.
			takePhotoAction.getConventientlyShoot(id);
			takePhotoAction.execute(isRefresh);
		} else {
			stopRefresh();
			alertView.show(R.drawable.network_error, R.string.network_error);
			// Offline, the empty-state view is shown when hasData returns true, even outside a
			// refresh.
			if (hasData(multiColumnImageListAdapter)) {
				uiNotDataView.show();
			}
		}
	}

	public boolean back() {
		// Returns whatever the choice view reports for the back press.
		return mediaChoiceView.back();
	};

	/**
	 * @return uploadCameraView
	 */
	public UIUploadCameraView getUploadCameraView() {
		return uploadCameraView;
	}

}
