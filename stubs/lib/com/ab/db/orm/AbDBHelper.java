// Small working replacement of AndBase's com.ab.db.orm.AbDBHelper: a SQLiteOpenHelper that makes one
// table per annotated model class (only the members the app calls).
package com.ab.db.orm;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

import com.ab.db.orm.annotation.Column;
import com.ab.db.orm.annotation.Id;
import com.ab.db.orm.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class AbDBHelper extends SQLiteOpenHelper {

	private Class<?>[] modelClasses;

	public AbDBHelper(Context context, String name, CursorFactory factory, int version, Class<?>[] modelClasses) {
		super(context, name, factory, version);
		this.modelClasses = modelClasses;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		for (Class<?> cls : modelClasses) {
			StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + getTableName(cls) + " (");
			List<Field> fields = getColumnFields(cls);
			for (int i = 0; i < fields.size(); i++) {
				Field field = fields.get(i);
				sql.append(i > 0 ? ", " : "").append(field.getAnnotation(Column.class).name());
				if (field.isAnnotationPresent(Id.class)) {
					sql.append(" INTEGER PRIMARY KEY AUTOINCREMENT");
				} else {
					sql.append(" ").append(getSqlType(field.getType()));
				}
			}
			db.execSQL(sql.append(")").toString());
		}
	}

	/**
	 * A new version drops every table and makes them again.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		for (Class<?> cls : modelClasses) {
			db.execSQL("DROP TABLE IF EXISTS " + getTableName(cls));
		}
		onCreate(db);
	}

	public static String getTableName(Class<?> cls) {
		Table table = cls.getAnnotation(Table.class);
		return table != null ? table.name() : cls.getSimpleName();
	}

	/** The fields carrying @Column, made accessible. */
	public static List<Field> getColumnFields(Class<?> cls) {
		List<Field> fields = new ArrayList<Field>();
		for (Field field : cls.getDeclaredFields()) {
			if (field.isAnnotationPresent(Column.class)) {
				field.setAccessible(true);
				fields.add(field);
			}
		}
		return fields;
	}

	private static String getSqlType(Class<?> type) {
		if (type == int.class || type == Integer.class || type == long.class || type == Long.class
				|| type == boolean.class || type == Boolean.class) {
			return "INTEGER";
		} else if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
			return "REAL";
		}
		return "TEXT";
	}
}
