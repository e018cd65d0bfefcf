package com.garvimex.mobile.db;

import android.content.Context;

import java.util.List;

/**
 * 本地数据库操作
 */
public interface dbImplements {
	void add(Class<?> cls, Object obj);

	List<Object> query(Class<?> cls, String where);

	void openDb(Context context);

	void closeDb();

	boolean delete(Class<?> cls, String where);
}
