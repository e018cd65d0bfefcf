/*
 * Keeps one shared TASQLiteDatabase named "garvimex" at version 1, opened once through getInstance
 * and reused by every add, query and delete call.
 */
package com.garvimex.mobile.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.lorvarix.util.db.TASQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide wrapper over one TASQLiteDatabase named "garvimex" at version 1, shared through static
 * fields.
 */
public class DbUtils implements dbImplements {

	public static TASQLiteDatabase sqliteDatabase = null;
	
	public static DbUtils DbUtils  = null;

	
	public static DbUtils getInstance(Context context){
		// Double-checked locking on the class means openDb runs only for the first instance
		// created.
		if (DbUtils == null) {
			synchronized (DbUtils.class) {
				if (DbUtils == null) {
					DbUtils = new DbUtils();
					DbUtils.openDb(context);
				}
			}
		}
		
		
		return DbUtils;
	}
	
	@Override
	public void add(Class<?> cls, Object obj) {
		// Creates the table for cls when hasTable reports it missing, before the insert.
		if (!DbUtils.sqliteDatabase.hasTable(cls)) {
			DbUtils.sqliteDatabase.creatTable(cls);
		}
		DbUtils.sqliteDatabase.insert(obj);
		closeDb();
	}

	@Override
	public List<Object> query(Class<?> cls ,String where) {
		List<Object> datalist = new ArrayList<Object>();
		if (!DbUtils.sqliteDatabase.hasTable(cls)) {
			DbUtils.sqliteDatabase.creatTable(cls);
		}
		// Only the where clause is passed; the other query arguments are null.
		datalist =  DbUtils.sqliteDatabase.query(cls, false, where, null, null, null, null);
		closeDb();
		return datalist;
	}

	
	@Override
	public void openDb(Context context) {
		TASQLiteDatabase.TADBParams taParam = new TASQLiteDatabase.TADBParams("garvimex", 1);
		sqliteDatabase = new TASQLiteDatabase(context, taParam); 
		// The upgrade listener does nothing, so a version change gets no migration here.
		sqliteDatabase.openDatabase(new TASQLiteDatabase.TADBUpdateListener() {

			@Override
			public void onUpgrade(SQLiteDatabase sqlitedatabase, int oldVersion,
					int newVersion) {

			}

			
		}, true);

	}
	

	/**
	 * Empty, so the calls to it in add and query leave the shared database open.
	 */
	@Override
	public void closeDb() {
		
	}
	
	@Override
	public boolean delete(Class<?> cls, String where) {
		return DbUtils.sqliteDatabase.delete(cls, where);
	}

}
