/*
 * Shows a module's photo wall in a multi-column pull list and lets a logged-in user add a photo.
 * Loading works like the other list fragments: a pull refresh or a load-more sets isRefresh and
 * calls onLoadData, and the TakePhotoAction reply replaces or appends images and sets whether more
 * can load. The camera button checks login and opens the media choice view, and GetSysMedia then
 * starts the camera or the album. The result comes back through onActivityResult, which puts the
 * chosen picture into the application params under "media" and opens the upload screen.
 */
package net.dravator.sxj.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ab.view.pullview.AbMultiColumnListView;

import java.util.ArrayList;

import net.dravator.sxj.action.BaseAction;
import net.dravator.sxj.action.TakePhotoAction;
import net.dravator.sxj.activity.BaseActivity;
import net.dravator.sxj.activity.LoginActivity;
import net.dravator.sxj.activity.R;
import net.dravator.sxj.activity.ShootUploadActivity;
import net.dravator.sxj.adapter.MultiColumnImageListAdapter;
import net.dravator.sxj.application.UIApplication;
import net.dravator.sxj.bean.ImgModel;
import net.dravator.sxj.dialog.ToastView;
import net.dravator.sxj.media.GetSysMedia;
import net.dravator.sxj.media.MediaEntity;
import net.dravator.sxj.view.UIAlertView;
import net.dravator.sxj.view.UIMediaChoiceView;
import net.dravator.sxj.view.UINotDataView;
import net.dravator.sxj.view.UIUploadCameraView;

/**
 * 拍客图片墙（CustomShootActivity 的 Fragment 版）：多列图片列表和拍照上传按钮
 */
public class PaikeFragment extends Fragment {

	private String mid;
	/**
	 * true while loading the first page, false while loading more; the reply handler reads it to
	 * decide between clearing and appending.
	 */
	private boolean isRefresh = true;
	private AbMultiColumnListView multiImageColumnListView;
	private UINotDataView uiNotDataView;
	private UIAlertView alertView;
	private UIMediaChoiceView mediaChoiceView;
	private MultiColumnImageListAdapter multiColumnImageListAdapter;
	private TakePhotoAction takePhotoAction;
	private GetSysMedia getSysMedia;

	public PaikeFragment() {
	}

	public PaikeFragment(String mid) {
		Bundle args = new Bundle();
		args.putString("mid", mid);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Read from the bundle so the module id survives recreation through the empty constructor.
		mid = getArguments().getString("mid");
		View view = inflater.inflate(R.layout.custom_shoot_layout, null);
		// 标题栏由所在界面提供
		view.findViewById(R.id.rlTitleLayout).setVisibility(View.GONE);
		multiImageColumnListView = (AbMultiColumnListView) view.findViewById(R.id.multiImageColumnListView);
		uiNotDataView = (UINotDataView) view.findViewById(R.id.uiNotDataView);
		alertView = (UIAlertView) view.findViewById(R.id.alertView);
		mediaChoiceView = (UIMediaChoiceView) view.findViewById(R.id.mediaChoiceView);
		((UIUploadCameraView) view.findViewById(R.id.uploadCameraView))
				.setClickLisener(new UIUploadCameraView.ClickLisener() {
					@Override
					public void click() {
						// 未登录先去登录
						if (UIApplication.application.getUserModel() == null) {
							ToastView.showToast("请先登录!");
							LoginActivity.launcher(getActivity());
						} else {
							mediaChoiceView.show();
						}
					}
				});
		mediaChoiceView.setMediaChoiceListener(new UIMediaChoiceView.IMediaChoiceListener() {
			@Override
			public void choice(int type) {
				// Choice 1 opens the camera and 2 the album; any other value does nothing.
				if (type == 1) {
					getSysMedia.getPhotoFromCamera();
				} else if (type == 2) {
					getSysMedia.getPhotoFromSdCard();
				}
			}
		});
		multiImageColumnListView.setAbOnListViewListener(new AbMultiColumnListView.AbOnListViewListener() {
			@Override
			public void onRefresh() {
				isRefresh = true;
				onLoadData();
			}

			@Override
			public void onLoadMore() {
				isRefresh = false;
				onLoadData();
			}
		});
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Built with this fragment, so the camera and album results come back to this fragment's
		// onActivityResult below.
		getSysMedia = new GetSysMedia(this);
		multiColumnImageListAdapter = new MultiColumnImageListAdapter(getActivity());
		multiImageColumnListView.setAdapter(multiColumnImageListAdapter);
		takePhotoAction = new TakePhotoAction(getActivity());
		takePhotoAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {
			}

			@Override
			public void onPostExecute() {
				multiImageColumnListView.stopRefresh();
				multiImageColumnListView.stopLoadMore();
				Object object = takePhotoAction.getData();
				if (object != null) {
					ArrayList<ImgModel> alImgs = (ArrayList<ImgModel>) object;
					// A refresh starts the wall over; a load-more keeps the current images and
					// adds the new page after them.
					if (isRefresh) {
						multiColumnImageListAdapter.clear();
					}
					multiColumnImageListAdapter.addItemLast(alImgs, true);
					// hasNextPage gets the size of this page, and load-more stays enabled only
					// when it says more can follow.
					multiImageColumnListView.setPullLoadEnable(takePhotoAction.hasNextPage(alImgs.size()));
					uiNotDataView.gone();
				} else {
					multiImageColumnListView.setPullLoadEnable(false);
					// The empty view shows only for a refresh that got no reply while no image is
					// listed; a failed load-more leaves the wall as it is.
					if (isRefresh && multiColumnImageListAdapter.getCount() == 0) {
						uiNotDataView.show();
					}
				}
			}
		});
		multiImageColumnListView.startRefresh();
	}

	private void onLoadData() {
		// Here the request is sent only with network; otherwise both indicators are stopped at
		// once, because no reply will come to stop them.
		if (UIApplication.application.isHasNetWork()) {
			// Prepares the action with this module's id before execute sends the request.
			takePhotoAction.getConventientlyShoot(mid);
			takePhotoAction.execute(isRefresh);
		} else {
			multiImageColumnListView.stopRefresh();
			multiImageColumnListView.stopLoadMore();
			alertView.show(R.drawable.network_error, R.string.network_error);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// GetSysMedia returns null for a cancelled pick, missing data or an unknown request code,
		// and then nothing happens.
		MediaEntity mediaEntity = getSysMedia.onActivityResult(requestCode, resultCode, data);
		if (mediaEntity != null) {
			// 选好的图片经应用参数交给上传界面
			UIApplication.application.setParam("media", mediaEntity);
			// The choice view is hidden only once a picture was actually obtained.
			mediaChoiceView.hiden();
			BaseActivity.launcher(getActivity(), ShootUploadActivity.class, null);
		}
	}
}
