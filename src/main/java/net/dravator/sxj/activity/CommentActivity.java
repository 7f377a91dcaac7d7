/*
 * Shows a news item's comments in the base pull-to-refresh list and lets the user post new ones.
 * Two CommentAction instances keep the jobs apart: commentListAction loads pages through
 * onLoadData, and commentAction submits text from the input view. After a successful post the list
 * refreshes so the new comment appears. The open button is disabled while the input view is
 * showing, and the back key closes the input first. Launch through commentLauncher, since
 * initWidget reads newsId from the intent extras.
 */
package net.dravator.sxj.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;

import com.ab.base.adapter.PowerAdapter;

import java.util.List;

import net.dravator.sxj.action.BaseAction;
import net.dravator.sxj.action.CommentAction;
import net.dravator.sxj.bean.CommentModel;
import net.dravator.sxj.view.UIAlertView;
import net.dravator.sxj.view.UICommentInputView;

/**
 * 文章评论列表及发表
 */
public class CommentActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * This class's own field; it hides BaseActivity's alertView, though both are looked up from
	 * the same id.
	 */
	private UIAlertView alertView;
	private UICommentInputView uiCommentView;
	private ImageButton ibtnInput;
	private PowerAdapter<CommentModel> powerAdapter;
	private CommentAction commentListAction;// 评论列表
	private CommentAction commentAction;// 发表评论
	private String newsId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment_layout);
		showLeftButton("评论", R.xml.back_blue_click);
		setTitleTextColor(Color.parseColor("#121212"));
		setTitleBackgroundRes(R.color.white);
		// Must come before initWidget, which calls setAdater and startRefresh on the list this
		// sets up.
		super.initXListView();
		initWidget();
	}

	public static void commentLauncher(Context context, String newsId) {
		Bundle bundle = new Bundle();
		bundle.putString("newsId", newsId);
		launcher(context, CommentActivity.class, bundle);
	}

	public void initWidget() {
		// Needs the newsId extra that commentLauncher puts in.
		newsId = getIntent().getExtras().getString("newsId");
		alertView = (UIAlertView) findViewById(R.id.alertView);
		ibtnInput = (ImageButton) findViewById(R.id.ibtnInput);
		ibtnInput.setOnClickListener(this);
		uiCommentView = (UICommentInputView) findViewById(R.id.uiCommentView);
		uiCommentView.setCommentViewVisiableListener(new UICommentInputView.IcommentViewVisiableListener() {

			@Override
			public void showState(boolean visiable) {
				// Disables the open button while the input view is showing, so it cannot be opened
				// twice.
				ibtnInput.setClickable(!visiable);
			}

			@Override
			public void submit(String content) {
				alertView.showProgress(R.string.status_sending);
				commentAction.submitComment(content, newsId);
			}
		});

		// Binds each model field to the view id in the same slot: nickName to tvNickName, datetime
		// to tvDate, content to tvContent.
		powerAdapter = new PowerAdapter<CommentModel>(this, R.layout.comment_item_layout,
				new int[] { R.id.tvNickName, R.id.tvDate, R.id.tvContent },
				CommentModel.class, new String[] { "nickName", "datetime", "content" }) {
		};
		super.setAdater(powerAdapter);

		commentListAction = new CommentAction(this);
		commentListAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {
			}

			@Override
			public void onPostExecute() {
				// Stops the indicators before anything else, so they end on both the success and
				// the failure path.
				stopRefresh();
				Object object = commentListAction.getData();
				if (object != null) {
					List<CommentModel> comments = (List<CommentModel>) object;
					// 刷新时替换, 加载更多时追加
					if (isRefresh) {
						powerAdapter.clear();
					}
					powerAdapter.addAll(comments, true);
					// hasNextPage gets this page's size and decides whether load-more stays
					// enabled.
					showLoadMore(commentListAction.hasNextPage(comments.size()));
				} else {
					// A null result counts as a network failure, and load-more is turned off.
					showLoadMore(false);
					alertView.show(R.drawable.network_error, R.string.network_error);
				}
			}
		});

		commentAction = new CommentAction(this);
		commentAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {
			}

			@Override
			public void onPostExecute() {
				Object object = commentAction.getData();
				// Success only when the data is Boolean true; null or false shows the failure
				// alert.
				if (object != null && (Boolean) object) {
					uiCommentView.submitFinish();
					alertView.show(R.drawable.request_success, R.string.status_comment_success);
					// 重新载入, 新评论显示出来
					startRefresh();
				} else {
					alertView.show(R.drawable.network_error, R.string.status_comment_fail);
				}
			}
		});

		// The first page is loaded through the same pull-refresh path the user triggers.
		startRefresh();
	}

	@Override
	protected void onLoadData() {
		super.onLoadData();
		// The news id is set before each execute; execute gets isRefresh to tell a first page from
		// a further one.
		commentListAction.setDoCommentListType(newsId);
		commentListAction.execute(isRefresh);
	}

	@Override
	public void onClick(View v) {
		uiCommentView.show();
	}

	@Override
	public boolean onKeyBack(int keyCode, KeyEvent event) {
		// 先收起输入框, 没开才关闭界面
		return uiCommentView.back();
	}
}
