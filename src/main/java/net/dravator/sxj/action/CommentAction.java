/*
 * Loads a news item's comment list, or submits a comment, through HttpRequestHelper on the
 * background task, choosing by doType. submitComment starts the task itself. setDoCommentListType
 * only records the news ID, so the caller then runs execute, whose refresh flag decides the page
 * number sent.
 */
package net.dravator.sxj.action;

import android.content.Context;

import java.util.HashMap;
import java.util.List;

import net.dravator.sxj.application.UIApplication;
import net.dravator.sxj.bean.CommentModel;
import net.dravator.sxj.bean.UserModel;
import net.dravator.sxj.request.HttpRequestHelper;

public class CommentAction extends BaseAction {

	/********************************************* 操作的类型值 ********************************************* ***/
	// 下载评论列表
	public final static int DO_COMMENT_LIST = 1;
	// 提交评论
	public final static int DO_SUBMIT_COMMENT = 2;

	/** 接收参数 *****************************************/
	// 操作的类型
	private int doType = 0;
	// 提交评论所需的字段
	private String content = "";
	/**
	 * Both operations share this field, so each call overwrites the value set by the other.
	 */
	private String newsId = "";

	public CommentAction(Context context) {
		super(context);
	}

	/**
	 * 下载评论列表类型
	 */
	public void setDoCommentListType(String newsId) {
		this.newsId = newsId;
		doType = DO_COMMENT_LIST;
	}

	/**
	 * 提交评论
	 * 
	 * @param content
	 * @param newsId
	 */
	public void submitComment(String content, String newsId) {
		doType = DO_SUBMIT_COMMENT;
		this.content = content;
		this.newsId = newsId;
		execute(true);
	}

	@Override
	public void doInbackground() {
		if (doType == DO_COMMENT_LIST) {
			HashMap<String, Object> param = new HashMap<String, Object>();
			param.put("action", "News/GetNewsCommentList");
			param.put("pageSize", "15");
			param.put("newsId", newsId);
			// The page number comes from PageAction: execute(true) resets it and execute(false)
			// advances it. Each page holds 15 comments.
			param.put("pageNo", getCurrentPage());
			List<CommentModel> arrayList = HttpRequestHelper.getCommentList(param);
			update(arrayList);
		} else if (doType == DO_SUBMIT_COMMENT) { 
			// -1 is sent as the user ID when no user is signed in.
			int userId = -1;
			UserModel userEntity = UIApplication.application.getUserModel();
			if (userEntity != null) {
				userId = userEntity.getUserId();
			}
			HashMap<String, Object> param = new HashMap<String, Object>();
			param.put("action", "News/InsertComment");
			param.put("content", content);
			param.put("newsId", newsId);
			param.put("userId", userId);
			boolean result = HttpRequestHelper.submitComment(param);
			update(result);
		}
	}

	// 返回请求的类型
	public int getDoType() {
		return doType;
	}

}
