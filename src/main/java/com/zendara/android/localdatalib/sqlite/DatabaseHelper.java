package com.zendara.android.localdatalib.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.util.concurrent.atomic.AtomicInteger;

public class DatabaseHelper extends SQLiteOpenHelper {

    private static DatabaseHelper instance;

    private final AtomicInteger openCount = new AtomicInteger(0);
    private SQLiteDatabase database;

    private DatabaseHelper(Context context) {
        super(context, SqlTableRegistry.DB_NAME, null, SqlTableRegistry.DB_VERSION);
    }

    public synchronized static DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper(context);
        }

        return instance;
    }

    public synchronized SQLiteDatabase openDatabase() {
        if (openCount.incrementAndGet() == 1) {
            database = instance.getWritableDatabase();
        }

        return database;
    }

    public synchronized void closeDatabase() {//最后一个使用者释放时才关闭数据库
        if (openCount.decrementAndGet() == 0) {
            database.close();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        //检测数据库是否存在，不存在就创建
        for (String sql : SqlTableRegistry.sqlCreateTableList) {
            if (!TextUtils.isEmpty(sql)) {
                db.execSQL(sql);
            }
        }

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        //此方法执行时机：数据库版本变更时。
        if (oldVersion < newVersion) {
            db.beginTransaction();
            try {
                for (String sql : SqlTableRegistry.sqlDropTableList) {
                    if (!TextUtils.isEmpty(sql)) {
                        db.execSQL(sql);
                    }
                }

                for (String sql : SqlTableRegistry.sqlCreateTableList) {
                    if (!TextUtils.isEmpty(sql)) {
                        db.execSQL(sql);
                    }
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }


    }

}
