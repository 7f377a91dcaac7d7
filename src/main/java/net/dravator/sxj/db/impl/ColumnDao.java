/*
 * Stores the ColumnModel rows in the DbHelper database through AbDBDaoImpl, and hands
 * ColumnModel.class to the base class. Rows can be added one at a time or as a list, replaced
 * wholesale, or updated one at a time, and findAll reads every row. The three list and insert
 * writes mark their transaction successful before closing; updateColumn does not.
 */
package net.dravator.sxj.db.impl;

import android.content.Context;

import com.ab.db.orm.dao.AbDBDaoImpl;

import java.util.List;

import net.dravator.sxj.bean.ColumnModel;

public class ColumnDao extends AbDBDaoImpl<ColumnModel> {


	public ColumnDao(Context context) {
		super(new DbHelper(context),ColumnModel.class);
	}

	public boolean insertAll(List<ColumnModel> columnEntities) {
		startWritableDatabase(true);
		long result = insertList(columnEntities, true);
		setTransactionSuccessful();
		closeDatabase(true);
		if (result > 0) {
			return true;
		} else {
			return false;
		}

	}

	public boolean add(ColumnModel columnEntity) {
		startWritableDatabase(true);
		long result = insert(columnEntity);
		setTransactionSuccessful();
		closeDatabase(true);
		if (result > 0) {
			return true;
		} else {
			return false;
		}
	}

	public List<ColumnModel> findAll() {
		startReadableDatabase(false);
		List<ColumnModel> columnEntities = queryList();
		closeDatabase(false);
		return columnEntities;
	}

	/**
	 * Deletes every row, then inserts the given list before closing. It returns true only when
	 * deleteAll and insertList both return positive values.
	 */
	public boolean saveEditAll(List<ColumnModel> columnEntities) {
		startWritableDatabase(true);
		long res = deleteAll();
		long result = insertList(columnEntities, true);
		setTransactionSuccessful();
		closeDatabase(true);
		if (res > 0 && result > 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns false both when no row was updated and when any exception is thrown, so callers
	 * cannot tell the two cases apart.
	 */
	public boolean updateColumn(ColumnModel columnEntity) {
		boolean flag = false;
		try {
			startWritableDatabase(false);
			long result = update(columnEntity);
			closeDatabase(false);
			if (result > 0) {
				flag = true;
			}
		} catch (Exception e) {
		}
		return flag;
	}
}
