/*
 * Runs the photo-snapshot requests: album list, detail, detail images, comment list, comment
 * submission and upload. Each entry point stores its arguments in fields and sets doType, and
 * doInbackground switches on doType and hands each result to update. Most entry points call
 * execute(true) themselves. getConventientlyShoot and getShootCommentList only set state, so the
 * run has to be started separately. The map-based requests share one parameter map, which initMap
 * empties before each use.
 */
package net.dravator.sxj.action;

import android.content.Context;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import net.dravator.sxj.application.UIApplication;
import net.dravator.sxj.bean.CommentModel;
import net.dravator.sxj.bean.ImgModel;
import net.dravator.sxj.bean.ShootDetailImgModel;
import net.dravator.sxj.bean.ShootDetailModle;
import net.dravator.sxj.bean.ShootUploadinfo;
import net.dravator.sxj.bean.UserModel;
import net.dravator.sxj.common.DecodeUitl;
import net.dravator.sxj.request.HttpRequestHelper;

public class TakePhotoAction extends BaseAction {
	
	/**
	 * Picks the branch in doInbackground. Fields belonging to other modes keep their old values,
	 * and only the fields the chosen branch reads matter.
	 */
	private int doType;

	private String id;

	/** 抓拍列表 */
	private static final int CONVENTIENTLY_SHOOT_LIST = 1;

	/** 抓拍详细类容 */
	private static final int SHOOT_DETAIL_LIST = 2;

	/** 抓拍评论列表 */
	public static final int SHOOT_COMMENT_LIST = 3;

	/** 抓拍提交评论 */
	private static final int SHOOT_COMMENT = 4;

	/** 抓拍上传信息 */
	private static final int SHOOT_UPLOAD = 5;

	/** 抓拍详细图片列表 */
	private static final int SHOOT_DETAIL_IMG_LIST = 6;

	/**
	 * Rebuilt through initMap on each map-based request, so keys from an earlier mode, such as
	 * "content", never reach the next request.
	 */
	private HashMap<String, Object> requestParams;

	private String themeId;

	private String content;

	private ShootUploadinfo shootEntity;

	public TakePhotoAction(Context context) {
		super(context);
	}

	/**
	 * 抓拍系列
	 * 
	 * @param id
	 */
	public void getConventientlyShoot(String id) {
		// Records the mode and album id only, without starting a run.
		doType = CONVENTIENTLY_SHOOT_LIST;
		this.id = id;
	}

	/**
	 * 获取一条抓拍详情
	 */
	public void getShootDetail(String themeId) {
		this.themeId = themeId;
		doType = SHOOT_DETAIL_LIST;
		execute(true);
	}

	/**
	 * 获取抓拍评论列表
	 */
	public void getShootCommentList(String themeId) {
		this.themeId=themeId;
		// Records state only, without starting a run.
		doType = SHOOT_COMMENT_LIST;
	}

	/**
	 * 提交抓拍评论
	 */
	public void submitShootComment(String themeId, String content) {
		this.content = content;
		this.themeId = themeId;
		doType = SHOOT_COMMENT;
		execute(true);
	}

	public void submitUpload(ShootUploadinfo shootEntity){
		this.shootEntity=shootEntity;
		doType = SHOOT_UPLOAD;
		execute(true);
	}

	public void getShootDetailImgList(String themeId) {
		this.themeId=themeId;
		doType=SHOOT_DETAIL_IMG_LIST;
		execute(true);
	}

	@Override
	public void doInbackground() {
		switch (doType) {
		case SHOOT_DETAIL_LIST:
			ShootDetailModle shootDetailModle = HttpRequestHelper.getShootDetial(themeId);
			update(shootDetailModle);
			break;
		case SHOOT_COMMENT_LIST:
			// The page size goes out as the string "15", while pageNo is the inherited current
			// page as an int.
			initMap();
			requestParams.put("action", "atlas/GetAtlasCommentList");
			requestParams.put("pageSize", "15");
			requestParams.put("atlasid", themeId);
			requestParams.put("pageNo", getCurrentPage());
			List<CommentModel> committList = HttpRequestHelper.getCommentList(requestParams);
			update(committList);
			break;
		case SHOOT_COMMENT:
			// -1 is sent when the application holds no user model.
			int userId=-1;
			UserModel userModel = UIApplication.application.getUserModel();
			if (userModel != null) {
				userId = userModel.getUserId();
			}
			initMap();
			requestParams.put("action", "atlas/InsertCommnet");
			requestParams.put("content",content);
			requestParams.put("atlasid", themeId);
			requestParams.put("userId", userId);
			boolean submitComment = HttpRequestHelper.submitComment(requestParams);
			update(submitComment);
			break;
        case CONVENTIENTLY_SHOOT_LIST:
            initMap();  
            requestParams.put("action", "atlas/GetAtlasList");
            requestParams.put("pageSize", "15");
            requestParams.put("mid", id);
            requestParams.put("pageNo", getCurrentPage());
            List<ImgModel> shootList = HttpRequestHelper.getImgList(requestParams);
            update(shootList);
            break;
        case SHOOT_UPLOAD:
            // The upload info is serialized to JSON with Gson and passed through DecodeUitl.encode
            // before sending.
            Gson gson=new Gson();
            String stringJson = gson.toJson(shootEntity);
            Boolean upload = HttpRequestHelper.submitShootUpload(DecodeUitl.encode(stringJson));
            update(upload);
            break;
        case SHOOT_DETAIL_IMG_LIST:
            List<ShootDetailImgModel> shootImgList = HttpRequestHelper.getShootDetailImgList(themeId);
            update(shootImgList);
            break;
		default:
			break;
		}
	}

	/**
	 * Creates the map on first use and clears it on later calls, so one map is reused across runs.
	 */
	private void initMap() {
		if (requestParams == null) {
			requestParams = new HashMap<String, Object>();
		} else {
			requestParams.clear();
		}
	}
	public int getDoType() {
		return doType;
	}

	/**
	 * Lets a caller choose the mode directly; the fields that mode reads must already be set.
	 */
	public void setDoType(int doType) {
		this.doType = doType;
	}

}
