/*
 * Names the database file, its schema version and the three model classes handed to AbDBHelper.
 * Each DAO here builds a new DbHelper from its Context to reach this same database.
 */
package net.dravator.sxj.db.impl;

import android.content.Context;

import com.ab.db.orm.AbDBHelper;

import net.dravator.sxj.bean.CollectionNewsModel;
import net.dravator.sxj.bean.ColumnModel;
import net.dravator.sxj.bean.NearbyHistoryModel;

public class DbHelper extends AbDBHelper {

	private static final String DBNAME = "ZSSM.db";
	private static final int DBVERSION = 1;
	private static final Class<?>[] clazz = { CollectionNewsModel.class,
		ColumnModel.class,
		NearbyHistoryModel.class
		};

	public DbHelper(Context context) {
		super(context, DBNAME, null, DBVERSION, clazz);
	}
}
