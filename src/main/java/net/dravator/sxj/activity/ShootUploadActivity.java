/*
 * Lets a user compose a shoot post (title, description, and images from the camera or gallery),
 * uploads each image over FTP, then submits the post with the remote paths. The grid adapter holds
 * picked images (type 2) plus an add tile (type 3) that opens the media chooser. The right title
 * button validates the form and locks it, then submits at once if FTP info is already held, or
 * fetches it and submits from the FTP listener. submitUploadinfo queues one upload per image and
 * sends the post through takePhotoAction once the upload count reaches the image count. On success
 * that listener resets the form and lets the alert animation close the screen.
 */
package net.dravator.sxj.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;

import java.util.ArrayList;
import java.util.List;

import net.dravator.sxj.action.BaseAction;
import net.dravator.sxj.action.FtpAction;
import net.dravator.sxj.action.TakePhotoAction;
import net.dravator.sxj.adapter.UploadImgListAdapter;
import net.dravator.sxj.application.UIApplication;
import net.dravator.sxj.bean.FtpUploadInfo;
import net.dravator.sxj.bean.ImageList;
import net.dravator.sxj.bean.Img;
import net.dravator.sxj.bean.ShootUploadinfo;
import net.dravator.sxj.bean.UserModel;
import net.dravator.sxj.common.DecodeUitl;
import net.dravator.sxj.common.KeyboardManager;
import net.dravator.sxj.dialog.SimpleDialogShow;
import net.dravator.sxj.dialog.ToastView;
import net.dravator.sxj.media.GetSysMedia;
import net.dravator.sxj.media.MediaEntity;
import net.dravator.sxj.upload.FtpEntity;
import net.dravator.sxj.upload.UploadFileEntity;
import net.dravator.sxj.upload.UploadManager;
import net.dravator.sxj.upload.pool.UploadThreadManager;
import net.dravator.sxj.view.UIAlertView;
import net.dravator.sxj.view.UIMediaChoiceView;

public class ShootUploadActivity extends BaseActivity implements android.view.View.OnClickListener {

	private GridView mediaGridView;// 媒体文件展示(图片)
	private UIAlertView alertView; // 警告视图
	private EditText etTitle, etContent;// 标题 描述内容
	private UIMediaChoiceView mediaChoiceView; // 多媒体选择
	private UploadImgListAdapter uploadImgListAdapter; // 图片显示
	private ImageButton ibtnCamera, ibtnKeyBoard;// 相机 键盘快捷按钮

	private FtpAction ftpAction; // FTP获取
	private FtpUploadInfo ftpInfo; // Ftp上传及保存路径信息
	private TakePhotoAction takePhotoAction; // 提交快拍
	private UploadThreadManager uploadThreadManager;// 上传管理
	/**
	 * Set when the user sends before FTP info has arrived. The FTP listener clears it and then
	 * either submits or reports the failure.
	 */
	private boolean isFtpAfterSubmit = false; // 获取FTP信息后提交标记
	/**
	 * Rebuilt on each submit. Its size is the target the upload count listener compares against.
	 */
	private List<Img> imgs = null;// 保存上传后的图片路径
	/**
	 * Carries the tapped position from the tap to the delete confirmation dialog.
	 */
	private int delPositon;// 保存删除位置
	/**
	 * Set in submitUploadinfo. While true, grid taps are ignored. Cleared by the post result and
	 * by a failed FTP fetch.
	 */
	private boolean isSubmiting = false; // 防止重复提交
	/**
	 * Set only after a successful post, so the screen closes when the success alert's animation
	 * ends and stays open after errors.
	 */
	private boolean uploadSuccess = false;// 是否上传成功

	private SimpleDialogShow simpleDialogShow;// 简单的dialog

	private GetSysMedia getSysMedia; // 获取手机图片

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shoot_upload_layout);
		// 初始化界面头部
		showAllButton("拍客上传", R.xml.back_blue_click, R.xml.shoot_upload_click);
		setTitleTextColor(Color.parseColor("#121212"));
		setTitleBackgroundRes(R.drawable.list_default);
		initWidget();
	}

	/**
	 * 初始化界面视图与事件
	 */
	public void initWidget() {
		getSysMedia = new GetSysMedia(this);
		
		alertView = (UIAlertView) findViewById(R.id.alertView);
		alertView.setAnimListener(new UIAlertView.IAnimListener() {
			@Override
			public void stopAnim() {
				// Closing waits for the alert animation to end, so the success message is seen
				// first.
				if(uploadSuccess){
					ShootUploadActivity.finishactivity(ShootUploadActivity.this);
				}
			}
		});

		//图片列表显示
		mediaGridView = (GridView) findViewById(R.id.mediaGridView);
		uploadImgListAdapter = new UploadImgListAdapter(this);
		mediaGridView.setAdapter(uploadImgListAdapter);
		uploadImgListAdapter.setClickImgListener(new UploadImgListAdapter.IClickImgListener() {
			@Override
			public void click(int pos, ImageList imageEntity) {
				if(!isSubmiting){
					// The add tile opens the chooser, and any other tile asks whether to delete
					// it.
					if (imageEntity.getMediaType() == 3) {
						mediaChoiceView.show();
					} else {
						delPositon = pos;
						dialogDelMedia(imageEntity);
					}
				}
				
			}
		});
		//从其他界面跳回处理数据
		MediaEntity media = (MediaEntity) UIApplication.application.getParam("media");
		UIApplication.application.removeParam("media");
		if (media != null) {
			addMedia(media.getBitmap(), 2, media.getMediaPath());
		}
		//添加添加按钮
		addMedia(null, 3, "");
		
		//媒体类型选择视图
		mediaChoiceView = (UIMediaChoiceView) findViewById(R.id.mediaChoiceView);
		mediaChoiceView.setMediaChoiceListener(new UIMediaChoiceView.IMediaChoiceListener() {
			@Override
			public void choice(int type) {
				// Type 1 is the camera and 2 the gallery; other values do nothing.
				if (type == 1) {
					getSysMedia.getPhotoFromCamera();
				} else if (type == 2) {
					getSysMedia.getPhotoFromSdCard();
				}
			}
		});
		
		//描述内容，标题输入
		etContent = (EditText) findViewById(R.id.etContent);
		etTitle = (EditText) findViewById(R.id.etTitle);

		//快捷键盘与照片添加
		ibtnCamera = (ImageButton) findViewById(R.id.ibtnCamera);
		ibtnCamera.setOnClickListener(this);
		ibtnKeyBoard = (ImageButton) findViewById(R.id.ibtnKeyBoard);
		ibtnKeyBoard.setOnClickListener(this);
		
		// 获取Ftp上传及图片显示信息
		ftpAction = new FtpAction(this);
		ftpAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {

			}

			@Override
			public void onPostExecute() {
				Object object = ftpAction.getData();
				if (object != null) {
					ftpInfo = (FtpUploadInfo) object;
					if (isFtpAfterSubmit) { // 如果为可提交状态，则直接提交
						isFtpAfterSubmit = false;
						submitUploadinfo();
					}
				} else {
					// A failed fetch shows an error, and gives the form back, only when a submit is
					// waiting; the startup fetch fails silently.
					isSubmiting = false;
					if (isFtpAfterSubmit) {
						isFtpAfterSubmit = false;
						alertView.show(R.drawable.network_error, R.string.submit_shoot_error);
						enableView();
					}
				}
			}
		});
		// Fetching at startup means a later send usually need not wait for FTP info.
		ftpAction.execute(true);
		
		//提交快拍
		takePhotoAction = new TakePhotoAction(this);
		takePhotoAction.setTaskListener(new BaseAction.TaskListener() {
			@Override
			public void onPreExecute() {
			}
			
			@Override
			public void onPostExecute() {
				isSubmiting = false;
				// A null result counts as failure, like false.
				Boolean bool = (Boolean) takePhotoAction.getData();
				if (bool != null && bool) {
					alertView.show(R.drawable.request_success, R.string.submit_shoot_success);
					etTitle.setText("");
					etContent.setText("");
					// Clearing removes the add tile too, so it is added back before uploadSuccess
					// lets the alert end close the screen.
					uploadImgListAdapter.clear();
					addMedia(null, 3, "");
					uploadSuccess = true;
				} else {
					alertView.show(R.drawable.network_error, R.string.submit_shoot_error);
				}
				enableView();
			}
		});
	}

	/**
	 * 添加图片的回调结果的显示问题
	 */
	public void addMedia(Bitmap bitmap, int type, String img) {
		ImageList imageEntity = new ImageList();
		imageEntity.setMediaType(type);
		imageEntity.setBitmap(bitmap);
		imageEntity.setMediaImgPath(img);
		imageEntity.setMediaPath(img);
		uploadImgListAdapter.addBitmap(imageEntity);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The chooser is hidden whatever the result.
		mediaChoiceView.hiden();
		final MediaEntity mediaEntity = getSysMedia.onActivityResult(requestCode, resultCode, data);
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mediaEntity != null) {
					// A result missing its path or bitmap only shows a toast, and a null result
					// adds nothing and shows nothing.
					if (TextUtils.isEmpty(mediaEntity.getMediaPath()) || mediaEntity.getBitmap() == null) {
						ToastView.showToast("获取图片失败，请重试");
						return;
					}else {
						addMedia(mediaEntity.getBitmap(), 2, mediaEntity.getMediaPath());
					}
				}
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtnCamera:
			hidenKeyBoard();
			mediaChoiceView.show();
			break;
		case R.id.ibtnKeyBoard:
			showKeyBoard();
			break;
		default:
			break;
		}
	}

	/**
	 * 隐藏键盘
	 */
	private void hidenKeyBoard() {
		KeyboardManager.getStance().hidenSoftKeyboard(this, etContent.getWindowToken());
	}

	/**
	 * 显示键盘
	 */
	private void showKeyBoard() {
		KeyboardManager.getStance().showSoftKeyboard(this, etContent.getWindowToken());
	}

	@Override
	public void onClickRight() {
		super.onClickRight();
		hidenKeyBoard();
		//判断是否有网络
		if (UIApplication.application.isHasNetWork()) {
			if (checkSubmit()) {
				disableView();
				alertView.showProgress(R.string.status_sending);// 显示正在发送信息
				// 判断FTP是否有上传信息
				if (ftpInfo != null) {
					submitUploadinfo();
				} else {
					isFtpAfterSubmit = true;
					ftpAction.execute(true);
				}
			}
		} else {
			alertView.show(R.drawable.network_error, R.string.network_error);
		}
	}

	/**
	 * 可提交的信息
	 */
	public void submitUploadinfo() {
		isSubmiting = true;
		FtpEntity ftpEntity = new FtpEntity();
		// The decoded directory is also the base that each remote path below is built under.
		ftpEntity.setFtpCreateNewDir(DecodeUitl.decode(ftpInfo.getPath()));
		ftpEntity.setFtpUploadIp(DecodeUitl.decode(ftpInfo.getIp()));
		String port =  DecodeUitl.decode(ftpInfo.getPort());
		// An empty decoded port becomes "0" so parseInt gets a number.
		if(TextUtils.isEmpty(port)){
			port = "0";
		}
		ftpEntity.setPort(Integer.parseInt(port));
		ftpEntity.setFtpLoginUid(DecodeUitl.decode(ftpInfo.getUserName()));
		ftpEntity.setFtpLoginPwd(DecodeUitl.decode(ftpInfo.getUserPwd()));
		// Created once and reused by later submits.
		if (uploadThreadManager == null) {
			uploadThreadManager = new UploadThreadManager();
		}
		int len = uploadImgListAdapter.getCount();
		imgs = new ArrayList<Img>();
		for (int i = 0; i < len; i++) {
			ImageList imgEntity = uploadImgListAdapter.getImageEntity(i);
			if(imgEntity != null){
				String local = imgEntity.getMediaPath();
				// Entries with an empty path, such as the add tile created with "", are skipped,
				// so only picked images are uploaded and listed. Their bitmaps give the width and
				// height.
				if(!TextUtils.isEmpty(local)){
					String remote = UploadManager.getFtpRemotePath(local, ftpEntity.getFtpCreateNewDir());
					Img img = new Img();
					img.setUrl(remote);
					img.setWidth(imgEntity.getBitmap().getWidth());
					img.setHeight(imgEntity.getBitmap().getHeight());
					imgs.add(img);
					UploadFileEntity uploadFileEntity = new UploadFileEntity();
					uploadFileEntity.setLocalFilePath(local);// 本地路径
					uploadFileEntity.setRemoteFilePath(remote);// 远程上传路径
					uploadThreadManager.addUploadTask(uploadFileEntity, this, ftpEntity);// 增加到线程上传中
				}
			}
		}
		// The listener is set after the tasks are queued. The post is sent when the reported count
		// equals imgs.size(), for example 3 for three images.
		uploadThreadManager.setUploadCountListener(new UploadThreadManager.UploadCountListener() {
			@Override
			public void count(int uploadCount) {
				if (uploadCount == imgs.size()) {
					// The nickname and user id in the post come from the application's current
					// user model.
					UserModel myInfoResultEntity = UIApplication.application.getUserModel();
					ShootUploadinfo upLoadInfoEntity = new ShootUploadinfo();
					upLoadInfoEntity.setServerId(ftpInfo.getId());
					upLoadInfoEntity.setNickName(myInfoResultEntity.getUserName());
					upLoadInfoEntity.setUserId(myInfoResultEntity.getUserId());
					upLoadInfoEntity.setTitle(etTitle.getText().toString().trim());
					upLoadInfoEntity.setContent(etContent.getText().toString().trim());
					upLoadInfoEntity.setImg(imgs);
					takePhotoAction.submitUpload(upLoadInfoEntity);
				}
			}
		});
	}

	/**
	 * 询问删除图片
	 */
	public void dialogDelMedia(ImageList imageEntity) {
		// One dialog helper is kept and reused for every delete prompt.
		if (simpleDialogShow == null) {
			simpleDialogShow = new SimpleDialogShow();
		}
		View view = getLayoutInflater().inflate(R.layout.del_media_layout, null);
		Button btnCancel = (Button) view.findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				simpleDialogShow.dimissDialog();
			}
		});
		Button btnDel = (Button) view.findViewById(R.id.btnDel);
		btnDel.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				simpleDialogShow.dimissDialog();
				// Removes the remembered position, then appends another add tile.
				uploadImgListAdapter.remove(delPositon);
				addMedia(null, 3, "");
			}
		});
		simpleDialogShow.showDialog(this, view);
	}

	@Override
	public boolean onKeyBack(int keyCode, KeyEvent event) {
		return mediaChoiceView.back();
	}

	/**
	 * 提交前判断
	 */
	public boolean checkSubmit() {
		if (TextUtils.isEmpty(etTitle.getText().toString().trim())) {
			ToastView.showToast("请输入标题");
			return false;
		}
		// The count includes the add tile, so 1 means no image was picked. One image plus the add
		// tile gives 2, which passes.
		if (uploadImgListAdapter.getCount() <= 1) {
			ToastView.showToast("请选择上传的图片");
			return false;
		}
		return true;
	}

	/**
	 * 所有控件提供可点击服务
	 */
	public void enableView(){
		etContent.setEnabled(true);
		etTitle.setEnabled(true);
		mediaGridView.setEnabled(true);
		// btnBack is locked and unlocked together with the inputs, so the user cannot leave
		// mid-submit.
		btnBack.setClickable(true);
	}
	
	/**
	 * 控件提供不可点击
	 */
	public void disableView(){
		etContent.setEnabled(false);
		etTitle.setEnabled(false);
		mediaGridView.setEnabled(false);
		btnBack.setClickable(false);
	}
}
