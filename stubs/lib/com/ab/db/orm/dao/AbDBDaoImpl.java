// Small working replacement of AndBase's com.ab.db.orm.dao.AbDBDaoImpl: reads and writes annotated
// models through an AbDBHelper (only the members the app calls).
package com.ab.db.orm.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ab.db.orm.AbDBHelper;
import com.ab.db.orm.annotation.Column;
import com.ab.db.orm.annotation.Id;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

public class AbDBDaoImpl<T> {

	private AbDBHelper dbHelper;
	private Class<T> clazz;
	private String tableName;
	private List<Field> fields;
	private Field idField;
	private SQLiteDatabase db;
	private boolean inTransaction = false;

	/**
	 * The model class is taken from the subclass's type argument.
	 */
	@SuppressWarnings("unchecked")
	public AbDBDaoImpl(AbDBHelper dbHelper) {
		init(dbHelper, (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0]);
	}

	public AbDBDaoImpl(AbDBHelper dbHelper, Class<T> clazz) {
		init(dbHelper, clazz);
	}

	private void init(AbDBHelper dbHelper, Class<T> clazz) {
		this.dbHelper = dbHelper;
		this.clazz = clazz;
		tableName = AbDBHelper.getTableName(clazz);
		fields = AbDBHelper.getColumnFields(clazz);
		for (Field field : fields) {
			if (field.isAnnotationPresent(Id.class)) {
				idField = field;
			}
		}
	}

	/**
	 * Opens the database for writing; true also begins a transaction.
	 */
	public void startWritableDatabase(boolean transaction) {
		db = dbHelper.getWritableDatabase();
		begin(transaction);
	}

	public void startReadableDatabase(boolean transaction) {
		db = dbHelper.getReadableDatabase();
		begin(transaction);
	}

	private void begin(boolean transaction) {
		if (transaction) {
			db.beginTransaction();
			inTransaction = true;
		}
	}

	/**
	 * Does nothing when no transaction was begun.
	 */
	public void setTransactionSuccessful() {
		if (inTransaction) {
			db.setTransactionSuccessful();
		}
	}

	/**
	 * Ends the open transaction when asked (if there is one), then closes the database.
	 */
	public void closeDatabase(boolean endTransaction) {
		if (endTransaction && inTransaction) {
			db.endTransaction();
			inTransaction = false;
		}
		if (!inTransaction) {
			dbHelper.close();
		}
	}

	/**
	 * The row id, or -1 on failure; the @Id column is left to SQLite.
	 */
	public long insert(T entity) {
		ContentValues values = new ContentValues();
		try {
			for (Field field : fields) {
				if (field != idField) {
					Object value = field.get(entity);
					values.put(columnName(field), value == null ? null : value.toString());
				}
			}
		} catch (IllegalAccessException e) {
			return -1;
		}
		return db.insert(tableName, null, values);
	}

	/**
	 * The number of rows inserted. The flag (AndBase: also save related rows) has nothing to act on
	 * here.
	 */
	public long insertList(List<T> entities, boolean flag) {
		long count = 0;
		for (T entity : entities) {
			if (insert(entity) > 0) {
				count++;
			}
		}
		return count;
	}

	public List<T> queryList() {
		return queryList(null, null, null, null, null, null, null);
	}

	public List<T> queryList(String selection, String[] selectionArgs) {
		return queryList(null, selection, selectionArgs, null, null, null, null);
	}

	/**
	 * Only the columns read fill their fields; the others keep their defaults.
	 */
	public List<T> queryList(String[] columns, String selection, String[] selectionArgs, String groupBy,
			String having, String orderBy, String limit) {
		List<T> list = new ArrayList<T>();
		Cursor cursor = db.query(tableName, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
		try {
			Constructor<T> constructor = clazz.getDeclaredConstructor();
			constructor.setAccessible(true);
			while (cursor.moveToNext()) {
				T entity = constructor.newInstance();
				for (Field field : fields) {
					int index = cursor.getColumnIndex(columnName(field));
					if (index >= 0 && !cursor.isNull(index)) {
						setField(entity, field, cursor, index);
					}
				}
				list.add(entity);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			cursor.close();
		}
		return list;
	}

	/** The number of rows deleted. */
	public long delete(String whereClause, String[] whereArgs) {
		return db.delete(tableName, whereClause, whereArgs);
	}

	public long deleteAll() {
		return db.delete(tableName, "1", null);
	}

	/**
	 * Updates the row with the entity's @Id; a model without one updates nothing.
	 */
	public long update(T entity) {
		if (idField == null) {
			return 0;
		}
		try {
			ContentValues values = new ContentValues();
			for (Field field : fields) {
				Object value = field.get(entity);
				values.put(columnName(field), value == null ? null : value.toString());
			}
			return db.update(tableName, values, columnName(idField) + " = ?", new String[] { "" + idField.get(entity) });
		} catch (IllegalAccessException e) {
			return 0;
		}
	}

	private static String columnName(Field field) {
		return field.getAnnotation(Column.class).name();
	}

	private static void setField(Object entity, Field field, Cursor cursor, int index) throws IllegalAccessException {
		Class<?> type = field.getType();
		if (type == int.class || type == Integer.class) {
			field.set(entity, cursor.getInt(index));
		} else if (type == long.class || type == Long.class) {
			field.set(entity, cursor.getLong(index));
		} else if (type == boolean.class || type == Boolean.class) {
			field.set(entity, cursor.getInt(index) != 0);
		} else if (type == float.class || type == Float.class) {
			field.set(entity, cursor.getFloat(index));
		} else if (type == double.class || type == Double.class) {
			field.set(entity, cursor.getDouble(index));
		} else {
			field.set(entity, cursor.getString(index));
		}
	}
}
