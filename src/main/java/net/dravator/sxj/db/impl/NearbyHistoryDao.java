/*
 * Keeps a history of NearbyHistoryModel entries in the DbHelper database through AbDBDaoImpl.
 * Entries are saved one at a time and listed newest _id first, reading only the _id and history
 * columns. They are removed either by exact history value or all at once. Each method opens the
 * database, runs one statement and closes it.
 */
package net.dravator.sxj.db.impl;

import android.content.Context;

import com.ab.db.orm.dao.AbDBDaoImpl;

import java.util.List;

import net.dravator.sxj.bean.NearbyHistoryModel;

public class NearbyHistoryDao extends AbDBDaoImpl<NearbyHistoryModel>{
	
	public NearbyHistoryDao(Context context) {
		super(new DbHelper(context));
	}

	public boolean save(NearbyHistoryModel nearbyHistoryEntity) {
		boolean flag=false;
		startWritableDatabase(false);
		if(insert(nearbyHistoryEntity)>0){
			flag=true;
		}
		closeDatabase(true);
		return flag;
		
	}
	public List<NearbyHistoryModel> findAll() {
		startReadableDatabase(false);
		List<NearbyHistoryModel> nearbyHistoryEntities = queryList(new String[]{"_id", "history" },null,null,null,null,"_id desc",null);
		closeDatabase(false);
		return nearbyHistoryEntities; 
	}


	/**
	 * Removes every row whose history equals historyKey, so duplicate entries go together. Returns
	 * true if any row was deleted.
	 */
	public boolean del(String historyKey) {
		startWritableDatabase(false);
		boolean flag = false;
		long result = delete("history = ?", new String[] { historyKey });
		setTransactionSuccessful();
		closeDatabase(true);
		if (result > 0) {
			flag = true;
		}
		return flag;
	}

	public boolean delAll() {
		startWritableDatabase(false);
		boolean flag = false;
		long result = deleteAll();
		setTransactionSuccessful();
		closeDatabase(true);
		if (result > 0) {
			flag = true;
		}
		return flag;
	}
}
