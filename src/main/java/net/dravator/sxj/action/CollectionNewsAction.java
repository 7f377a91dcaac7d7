/*
 * Runs favourite-news database work in the background through CollecitonDao. Each public method
 * stores its arguments, sets doType and calls execute(true); doInbackground then switches on
 * doType and passes the DAO result to update. Listeners read getDoType to tell the results apart:
 * a list for FINDALL_CODE and a boolean for the other codes.
 */
package net.dravator.sxj.action;

import android.content.Context;

import java.util.List;

import net.dravator.sxj.bean.CollectionNewsModel;
import net.dravator.sxj.db.impl.CollecitonDao;

public class CollectionNewsAction extends BaseAction {

	public final static int FINDALL_CODE = 1, DEL_CODE = 2, INSERT_CODE = 3, FIND_ID_CODE = 4;
	/**
	 * Zero matches no case, so doInbackground reports nothing until a public method has set a
	 * code.
	 */
	private int doType = 0;
	private CollectionNewsModel collectionNewsEntity;
	private String newsId;
	private String newsType;
	// 收藏记录的数据库操作
	private CollecitonDao collecitonDao;
	private boolean result = false;

	public CollectionNewsAction(Context context) {
		super(context);
		collecitonDao = new CollecitonDao(context);
	}

	/**
	 * 查找所有的收藏记录
	 */
	public void findByAllNews() {
		doType = FINDALL_CODE;
		execute(true);
	}

	public void del(String newsId, String newsType) {
		this.newsId = newsId;
		this.newsType=newsType;
		doType = DEL_CODE;
		execute(true);
	}

	public void save(CollectionNewsModel collectionNewsEntity) {
		this.collectionNewsEntity = collectionNewsEntity;
		doType = INSERT_CODE;
		execute(true);
	}

	public void findById(String newsId,String newsType) {
		this.newsId = newsId;
		this.newsType=newsType;
		doType = FIND_ID_CODE;
		execute(true);
	}

	@Override
	public void doInbackground() {
		switch (doType) {
		case FINDALL_CODE:
			List<CollectionNewsModel> alCollecitons = collecitonDao.findAll();
			update(alCollecitons);
			break;
		case DEL_CODE:
			result = collecitonDao.del(newsId,newsType);
			update(result);
			break;
		// 保存收藏记录
		case INSERT_CODE:
			result = collecitonDao.save(collectionNewsEntity);
			update(result);
			break;	
		// 根据新闻ID查找
		case FIND_ID_CODE:
			result=collecitonDao.findById(newsId,newsType);
			update(result);
			break;
		}
	}

	public int getDoType() {
		return doType;
	}

}
