/*
 * Stores CollectionNewsModel rows through the AbDBDaoImpl base class, on the database that
 * DbHelper sets up. Each of the four methods opens the database, runs one insert, query or delete,
 * and closes it. It then turns the outcome into a boolean or a list. Rows are matched by the pair
 * newsId and newsType, and findAll returns them newest _id first.
 */
package net.dravator.sxj.db.impl;

import android.content.Context;

import com.ab.db.orm.dao.AbDBDaoImpl;

import java.util.List;

import net.dravator.sxj.bean.CollectionNewsModel;

public class CollecitonDao extends AbDBDaoImpl<CollectionNewsModel> {

	public CollecitonDao(Context context) {
		super(new DbHelper(context));
	}
	

	public boolean save(CollectionNewsModel newsEntity) {
		boolean flag = false;
		startWritableDatabase(false);
		if (insert(newsEntity)>0) {
			flag = true;
		}
		closeDatabase(true);
		return flag;
	}

	/**
	 * Returns true when at least one row has both the given newsId and the given newsType. A null
	 * list from queryList counts as not found, the same as an empty one.
	 */
	public boolean findById(String newsId, String newsType) {
		startWritableDatabase(false);
		List<CollectionNewsModel> alNewsEntity = queryList("newsId = ? and newsType = ?", new String[] {newsId, newsType});
		closeDatabase(true);
		if (alNewsEntity != null && alNewsEntity.size() > 0) {
			return true;
		} else {
			return false;
		}
	}

	public List<CollectionNewsModel> findAll() {
		startReadableDatabase(false);
		List<CollectionNewsModel> collectionNewsEntities = queryList(null,null,null,null,null,"_id desc",null);
		closeDatabase(false);
		return collectionNewsEntities;
	}

	public boolean del(String newsId, String newsType) {
		startWritableDatabase(false);
		boolean flag = false;
		long result = delete("newsId = ? and newsType = ?", new String[] {newsId, newsType});
		setTransactionSuccessful();
		closeDatabase(true);
		if (result>0) {
			flag = true;
		}
		return flag;
	}
}
