/*
 * Copies a bundled SQLite file into the app's data folder on first use and opens it, keeping the
 * opened handle in a field. Callers construct it, call openDatabase with a style code, read the
 * handle through getDatabase and release it with closeDatabase. The private openDatabase does the
 * copy-then-open work, and both openDatabase overloads write the same database field.
 */
package com.garvimex.mobile.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import com.garvimex.mobile.sdk.etc.R;
import com.garvimex.mobile.utils.Common;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Opens one of three database files under the app's data folder, chosen by a style code: 17 for
 * bankinfo, 19 for garvimex_city.s3db, 23 for carinfo.
 */
public class DBManager {
	/**
	 * 数据库名
	 */
	
	public static final String DB_NAME = "garvimex_city.s3db";
	public static final String DB_NAME_bank = "bankinfo";
	public static final String DB_CARINFO = "carinfo";
	/**
	 * 获得一个上下文信息
	 */
	private Context context = null;
	/**
	 * 声明了一个SQLiteDatabase的引用
	 */
	private  SQLiteDatabase database = null;
	
	/**
	 * 每次读取数据源的大小
	 */
	private final int BUFFER_SIZE = 1024;
	
	/**
	 * 数据包的名称
	 */
	private String PACKAGE_NAME = "";
	/**
	 * 数据库存放位置
	 */
	private String DB_PATH;	
	/**
	 * 声明数据文件的用户引用 
	 */
	private File file = null;
	
	/**
	 * 构造函数 
	 * @param context 上下文信息
	 */
	public DBManager(Context context,String path) {
		Log.e("cc", "DBManager");
		this.context = context;
		PACKAGE_NAME = context.getPackageName();
		// The path is "/data" plus the data directory plus the package name; with a data directory
		// of /data and package a.b it becomes /data/data/a.b.
		DB_PATH = "/data" + Environment.getDataDirectory().getAbsolutePath() 
				+ "/" + PACKAGE_NAME ;
	}
	
	/**
	 * 打开数据库
	 */
	public void openDatabase(int style) {
		Log.e("cc", "openDatabase()");
		// A style other than 17, 19 or 23 leaves the database field as it was; when the private
		// open fails it returns null, so the field becomes null.
		switch (style) {
		case 17:
			this.database = this.openDatabase(DB_PATH + "/"+ DB_NAME_bank,style);
			break;
		case 19:
			this.database = this.openDatabase(DB_PATH + "/"+ DB_NAME,style);
            break;
		case 23:
			this.database = this.openDatabase(DB_PATH + "/"+ DB_CARINFO,style);
			break;
			
		}
	}
	
	public SQLiteDatabase getDatabase(){
		Log.e("cc", "getDatabase()");
		return database;
	}
	
	/**
	 * /拷贝数据库到指定位置
	 * @param dbfile 文件名字
	 * @return 数据库
	 */
	private SQLiteDatabase openDatabase(String dbfile,int style) {
		SQLiteDatabase database  = null;
		try {
			// The copy runs only when the file is absent; an existing file is opened as it is.
			file = new File(dbfile);
			//如果文件不存在,将数据拷贝到路径下
			if (!file.exists()) {
				Log.e("cc", "file");
				//得到资源
				InputStream is = null;
				// Only style 19 has a bundled resource; for 17 and 23 the stream stays null, so an
				// empty file is written and then opened as a fresh database.
				switch (style) {
				case 19:
					is = context.getResources().openRawResource(R.raw.garvimex_city);
					break;

				}

				//以写入流的方式打开这个文件
				FileOutputStream fos = new FileOutputStream(dbfile);
				
				//开始写入到此文件中
		        byte[] buffer = new byte[BUFFER_SIZE];   
		        if (is != null) {
					
		        	int a = 0; 
		            // read returns -1 at end of stream, which ends the loop; each chunk of up to
		            // 1024 bytes is written and flushed.
		            while ((a = is.read(buffer)) > 0) {   
		                fos.write(buffer, 0, a); 
		                Log.e("cc", "while");
		                fos.flush(); 
		            }  
		            is.close();
				}
				 
		        //关闭输出流
				fos.close();
			}
          
			//打开数据并返回
			this.database = SQLiteDatabase.openOrCreateDatabase(dbfile, null);
			database = this.database;
			
		} catch (FileNotFoundException e) {
			Log.e("cc", "File not found");
			Common.printLog(e.toString());
		} catch (IOException e) {
			Log.e("cc", "IO exception");
			Common.printLog(e.toString());
		}catch (Exception e) {
			Common.printLog(e.toString());
			Log.e("cc", "exception "+e.toString());
		}
		
		return database;
	}
	
	/**
	 * 关闭数据库 
	 */
	public void closeDatabase(){
		Log.e("cc","closeDatabase()");
		// The field keeps the closed handle afterwards, so openDatabase must run again before
		// getDatabase is used.
		if (this.database!=null) {
			this.database.close();
		}
	}
		
}
