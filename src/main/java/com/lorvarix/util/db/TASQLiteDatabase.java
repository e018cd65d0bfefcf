package com.lorvarix.util.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.lorvarix.util.db.annotation.TAColumn;
import com.lorvarix.util.db.annotation.TAPrimaryKey;
import com.lorvarix.util.db.annotation.TATransient;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * 按实体类读写 SQLite: 表名为类名, 非静态且没有 TATransient 的成员变量各占一列
 * (列名取 TAColumn 的 name, 否则取变量名), TAPrimaryKey 标主键。值都以参数绑定写入。
 */
public class TASQLiteDatabase {
	private static final String TAG = "TASQLiteDatabase";
	private final DBHelper dbHelper;
	private TADBUpdateListener updateListener;
	private SQLiteDatabase database;

	public TASQLiteDatabase(Context context, TADBParams params) {
		dbHelper = new DBHelper(context, params.getDbName(), params.getDbVersion());
	}

	/**
	 * 打开数据库, isWrite 为 true 时可写
	 */
	public void openDatabase(TADBUpdateListener listener, boolean isWrite) {
		updateListener = listener;
		database = isWrite ? dbHelper.getWritableDatabase() : dbHelper.getReadableDatabase();
	}

	public boolean hasTable(Class<?> clazz) {
		Cursor cursor = database.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type='table' AND name=?",
				new String[]{clazz.getSimpleName()});
		try {
			return cursor.moveToFirst() && cursor.getInt(0) > 0;
		} finally {
			cursor.close();
		}
	}

	public void creatTable(Class<?> clazz) {
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(clazz.getSimpleName()).append(" (");
		boolean first = true;
		for (Field field : columnFields(clazz)) {
			if (!first) sql.append(", ");
			first = false;
			sql.append(columnName(field)).append(' ').append(columnType(field.getType()));
			TAPrimaryKey key = field.getAnnotation(TAPrimaryKey.class);
			if (key != null) {
				sql.append(" PRIMARY KEY");
				if (key.autoIncrement()) sql.append(" AUTOINCREMENT");
			}
		}
		sql.append(")");
		database.execSQL(sql.toString());
	}

	public boolean insert(Object entity) {
		ContentValues values = new ContentValues();
		try {
			for (Field field : columnFields(entity.getClass())) {
				TAPrimaryKey key = field.getAnnotation(TAPrimaryKey.class);
				if (key != null && key.autoIncrement()) continue;
				Object value = field.get(entity);
				String column = columnName(field);
				if (value == null) {
					values.putNull(column);
				} else if (value instanceof Boolean) {
					values.put(column, (Boolean) value ? 1 : 0);
				} else {
					values.put(column, value.toString());
				}
			}
		} catch (IllegalAccessException e) {
			Log.e(TAG, "insert", e);
			return false;
		}
		return database.insert(entity.getClass().getSimpleName(), null, values) != -1;
	}

	public List<Object> query(Class<?> clazz, boolean distinct, String where, String groupBy, String having,
			String orderBy, String limit) {
		List<Object> list = new ArrayList<Object>();
		Cursor cursor = database.query(distinct, clazz.getSimpleName(), null, where, null, groupBy, having, orderBy, limit);
		try {
			List<Field> fields = columnFields(clazz);
			while (cursor.moveToNext()) {
				Object entity = clazz.newInstance();
				for (Field field : fields) {
					int index = cursor.getColumnIndex(columnName(field));
					if (index < 0 || cursor.isNull(index)) continue;
					Class<?> type = field.getType();
					if (type == String.class) field.set(entity, cursor.getString(index));
					else if (type == int.class || type == Integer.class) field.set(entity, cursor.getInt(index));
					else if (type == long.class || type == Long.class) field.set(entity, cursor.getLong(index));
					else if (type == short.class || type == Short.class) field.set(entity, cursor.getShort(index));
					else if (type == boolean.class || type == Boolean.class) field.set(entity, cursor.getInt(index) != 0);
					else if (type == float.class || type == Float.class) field.set(entity, cursor.getFloat(index));
					else if (type == double.class || type == Double.class) field.set(entity, cursor.getDouble(index));
				}
				list.add(entity);
			}
		} catch (Exception e) {
			Log.e(TAG, "query", e);
		} finally {
			cursor.close();
		}
		return list;
	}

	public boolean delete(Class<?> clazz, String where) {
		return database.delete(clazz.getSimpleName(), where, null) > 0;
	}

	private static List<Field> columnFields(Class<?> clazz) {
		List<Field> fields = new ArrayList<Field>();
		for (Field field : clazz.getDeclaredFields()) {
			if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()
					|| field.getAnnotation(TATransient.class) != null) {
				continue;
			}
			field.setAccessible(true);
			fields.add(field);
		}
		return fields;
	}

	private static String columnName(Field field) {
		TAColumn column = field.getAnnotation(TAColumn.class);
		return column != null && column.name().length() > 0 ? column.name() : field.getName();
	}

	private static String columnType(Class<?> type) {
		if (type == int.class || type == Integer.class || type == long.class || type == Long.class
				|| type == short.class || type == Short.class || type == boolean.class || type == Boolean.class) {
			return "INTEGER";
		} else if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
			return "REAL";
		}
		return "TEXT";
	}

	/**
	 * 数据库名和版本
	 */
	public static class TADBParams {
		private final String dbName;
		private final int dbVersion;

		public TADBParams(String dbName, int dbVersion) {
			this.dbName = dbName;
			this.dbVersion = dbVersion;
		}

		public String getDbName() {
			return dbName;
		}

		public int getDbVersion() {
			return dbVersion;
		}
	}

	/**
	 * 数据库版本升级时回调
	 */
	public interface TADBUpdateListener {
		void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
	}

	private class DBHelper extends SQLiteOpenHelper {
		DBHelper(Context context, String name, int version) {
			super(context, name, null, version);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			if (updateListener != null) {
				updateListener.onUpgrade(db, oldVersion, newVersion);
			}
		}
	}
}
