/*
 * Shows one shoot theme's details and its comment thread in a pull-to-refresh list, for a theme id
 * passed in the launch bundle. onCreate sets up the title bar and the list, then initWidget reads
 * the id, wires the comment input, the adapter, a swipe gesture and three TakePhotoAction
 * instances, and starts a refresh. onLoadData requests the details and the comment page. The
 * detail listener fills the header views from addHeadView, the list listener fills the shared
 * adapter, and the post listener reports the result. disableView and enableView lock the input and
 * back buttons while the comment box is open or a post is in flight.
 */
package net.dravator.sxj.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.base.adapter.PowerAdapter;

import java.util.ArrayList;

import net.dravator.sxj.action.BaseAction;
import net.dravator.sxj.action.TakePhotoAction;
import net.dravator.sxj.bean.CommentModel;
import net.dravator.sxj.bean.ShootDetailModle;
import net.dravator.sxj.help.GetScreenSizeImgUrl;
import net.dravator.sxj.help.ImageLoaderUtil;
import net.dravator.sxj.view.PageGestureEvent;
import net.dravator.sxj.view.UIAlertView;
import net.dravator.sxj.view.UICommentInputView;

/**
 *摄途快拍详情界面
 *
 */
public class ShootDetailActivity extends BaseActivity implements android.view.View.OnClickListener {

	private ImageView ivShootImg;//快拍图片
	private TextView tvShootTitle,tvNickName,
					tvDate,tvShootIntro,tvImgListIcon,tvCommentBar;// 标题，拍客昵称，时间，简介,图片图标,评论头
	private ImageButton ibtnInput,itbnBrowser;//输入按钮 图片浏览按钮
	private UIAlertView alertView;
	private UICommentInputView uiCommentView;//评论输入视图
	
	private TakePhotoAction shootDetailAction;//拍客详情加载事件
	private TakePhotoAction shootCommentListAction;//拍客评论显示事件
	private TakePhotoAction shootCommentAction;//拍客评论发表事件
	/**
	 * Read once from the launch extras in initWidget and reused for the details, the comment list,
	 * posting and the photo browser.
	 */
	private String themeId;//拍客主题ID
	
	/**
	 * Stays null until the detail request returns data, and the browser button does nothing until
	 * then.
	 */
	private ShootDetailModle shootDetailModle;//拍客主题详情
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment_layout);
		//初始化界面头部
		showLeftButton("拍客详情", R.xml.back_blue_click);
		setTitleTextColor(Color.parseColor("#121212"));
		setTitleBackgroundRes(R.drawable.list_default);
		
		// Must run before initWidget, which uses listView for the divider, the header and the
		// swipe gesture.
		super.initXListView();
		//初始化主要控件
		initWidget();
	}
	
	/**
	 * Stores the id under "themeId", the key initWidget reads back, so the two must change
	 * together.
	 */
	public static void detailLauncher(Context context,String themeId){
		Bundle bundle = new Bundle();
		bundle.putString("themeId", themeId);
		launcher(context, ShootDetailActivity.class, bundle);
	}
	
	public void initWidget(){
		themeId = this.getIntent().getExtras().getString("themeId");
		
		alertView = (UIAlertView) findViewById(R.id.alertView);
		
		listView.setDivider(getResources().getDrawable(R.drawable.comment_list_line));
		listView.setDividerHeight(1);
		
		uiCommentView = (UICommentInputView) findViewById(R.id.uiCommentView);
		ibtnInput = (ImageButton) findViewById(R.id.ibtnInput);
		ibtnInput.setOnClickListener(this);
		uiCommentView.setCommentViewVisiableListener(new UICommentInputView.IcommentViewVisiableListener() {
			
			@Override
			public void showState(boolean state) {
				// While the input view reports it is showing, the input and back buttons are
				// locked so they cannot act during typing.
				if(state){
					disableView();
				}else {
					enableView();
				}
			}
			
			@Override
			public void submit(String content) {
				// The progress shown here is replaced by the success or failure alert from
				// shootCommentAction's listener.
				alertView.showProgress(R.string.status_sending);
				shootCommentAction.submitShootComment(themeId, content);
			}
		});
		
		//初始化评论回复列表适配器
		final PowerAdapter<CommentModel> powerAdapter = new PowerAdapter<CommentModel>(this, R.layout.comment_item_layout,
				new int[] { R.id.tvNickName, R.id.tvDate, R.id.tvContent },
				CommentModel.class, new String[] { "nickName", "datetime", "content" }) {
		};
		
		// The comment list listener later clears and appends to this same powerAdapter instance,
		// which is why it is held as a final local.
		super.setAdater(powerAdapter);
		
		//初始化头部评论详情信息 并添加
		addHeadView();
		
		//手势滑动引导
		PageGestureEvent pageGestureEvent = new PageGestureEvent(this);
		pageGestureEvent.setGestureTouchView(listView, new PageGestureEvent.GestureOrientationListener() {
			
			@Override
			public void orientation(boolean orientation) {
				// A false orientation closes the screen, but only when the comment input is not
				// open, so swiping while typing leaves it in place.
				if(!orientation){
					if(!uiCommentView.isShow()){
						ShootDetailActivity.finishactivity(ShootDetailActivity.this);
					}
				}
			}
		});
		
		//拍客详情加载事件
		shootDetailAction = new TakePhotoAction(this);
		shootDetailAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {

			}

			@Override
			public void onPostExecute() {
				Object object = shootDetailAction.getData();
				if (object != null) {
					shootDetailModle = (ShootDetailModle) object;
					tvShootTitle.setText(shootDetailModle.getTitle());
					tvNickName.setText(shootDetailModle.getNickName());
					tvDate.setText(shootDetailModle.getDatetime());
					tvShootIntro.setText(shootDetailModle.getContent());
					ImageLoaderUtil.displayBig(ivShootImg, shootDetailModle.getImgUrl());
					// The multi-image icon is shown only when count is above 1 (3 shows it, 1 does
					// not), and this code never hides it again.
					if(shootDetailModle.getCount()>1){
						tvImgListIcon.setVisibility(View.VISIBLE);
					}
					// The header is shown only after detail data has arrived.
					listView.showHeadView();
				}
			}

		});
		
		//拍客评论发表事件
		shootCommentAction = new TakePhotoAction(this);
		shootCommentAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {
				disableView();
			}

			@Override
			public void onPostExecute() {
				Object object = shootCommentAction.getData();
				if (object != null) {
					// True finishes the input and shows success, false shows failure, and null
					// data shows no alert; in every case the buttons are re-enabled and the
					// refresh stops.
					boolean result = (Boolean) object;
					if(result){
						uiCommentView.submitFinish();
						alertView.show(R.drawable.request_success,R.string.status_comment_success);
					}else {
						alertView.show(R.drawable.network_error,R.string.status_comment_fail);
					}
				}
				enableView();
				stopRefresh();
			}
		});
		
		//拍客评论显示事件
		shootCommentListAction = new TakePhotoAction(this);
		shootCommentListAction.setTaskListener(new BaseAction.TaskListener() {
			@Override
			public void onPreExecute() {
			}
			
			@Override
			public void onPostExecute() {
				// Stopping first ensures every branch below ends the refresh indicator.
				stopRefresh();
				Object object = shootCommentListAction.getData();
				if (object != null) {
					ArrayList<CommentModel> commentEntities = (ArrayList<CommentModel>) object;
					if(commentEntities != null){
						int size = commentEntities.size();
						if(size>0){
							// A refresh replaces the old rows, while a load-more page is appended.
							// An empty page keeps the existing rows and hides load-more.
							if(isRefresh){
								powerAdapter.clear();
							}
							tvCommentBar.setVisibility(View.VISIBLE);
							powerAdapter.addAll(commentEntities,true);
							showLoadMore(shootCommentAction.hasNextPage(size));
							return ;
						}
					}
					showLoadMore(false);
				}else {
					// With no data at all, the comment header bar is hidden.
					tvCommentBar.setVisibility(View.GONE);
					showLoadMore(false);
				}
			}
		});
		
		startRefresh();
	}
	
	public void addHeadView(){
		View headView = getLayoutInflater().inflate(R.layout.shoot_detail_head_layout, null);
		listView.addXHeadView(headView,false);
		tvShootTitle = (TextView) headView.findViewById(R.id.tvShootTitle);
		tvNickName = (TextView) headView.findViewById(R.id.tvNickName);
		tvDate = (TextView) headView.findViewById(R.id.tvDate);
		tvShootIntro = (TextView) headView.findViewById(R.id.tvShootIntro);
		ivShootImg = (ImageView) headView.findViewById(R.id.ivShootImg);
		tvImgListIcon = (TextView) headView.findViewById(R.id.tvImgListIcon);
		tvCommentBar = (TextView) headView.findViewById(R.id.tvCommentBar);
		
		
		itbnBrowser = (ImageButton) headView.findViewById(R.id.itbnBrowser);
		itbnBrowser.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(shootDetailModle!=null){
					String imgUrl = "";
					// The main image URL is passed, sized for the screen, only when count is 0.
					// Any other count sends an empty string along with themeId.
					if(shootDetailModle.getCount()==0){
						imgUrl = shootDetailModle.getImgUrl();
						if(!TextUtils.isEmpty(imgUrl)){
							imgUrl = GetScreenSizeImgUrl.getScreenSizeImgUrl(imgUrl);
						}
					}
					PhotoListActivity.launcher(ShootDetailActivity.this, themeId,imgUrl);
				}
			}
		});
	}
	
	public void disableView(){
		ibtnInput.setClickable(false);
		btnBack.setClickable(false);
	}
	
	public void enableView(){
		ibtnInput.setClickable(true);
		btnBack.setClickable(true);
	}
	
	@Override
	protected void onLoadData() {
		super.onLoadData();
		shootDetailAction.getShootDetail(themeId);
		// The isRefresh given to execute is the same flag the list listener checks to choose
		// between clearing and appending.
		shootCommentListAction.getShootCommentList(themeId);
		shootCommentListAction.execute(isRefresh);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtnInput:
			uiCommentView.show();
			break;

		default:
			break;
		}
		
	}
	
	@Override
	public boolean onKeyBack(int keyCode, KeyEvent event) {
		return uiCommentView.back();
	}
}
