package com.beltara.mdp.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.beltara.mdp.entity.LocationDBModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 待上报定位点的本地库
 */
public class LocationDataStore extends SQLiteOpenHelper {
    private static final String DB_NAME = "mdp_location.db";
    private static final String TABLE = "location";

    public LocationDataStore(Context context) {
        super(context.getApplicationContext(), DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, userID TEXT, obdID TEXT,"
                + " latitude REAL, longitude REAL, altitude REAL, speed REAL, bearing REAL, time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized void insertLocation(String userID, String obdID, double latitude, double longitude,
                                            double altitude, float speed, float bearing, long time) {
        ContentValues values = new ContentValues();
        values.put("userID", userID);
        values.put("obdID", obdID);
        values.put("latitude", latitude);
        values.put("longitude", longitude);
        values.put("altitude", altitude);
        values.put("speed", speed);
        values.put("bearing", bearing);
        values.put("time", time);
        getWritableDatabase().insert(TABLE, null, values);
    }

    public synchronized List<LocationDBModel> getAllLocations() {
        List<LocationDBModel> models = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE, null, null, null, null, null, "time ASC");
        try {
            while (cursor.moveToNext()) {
                models.add(new LocationDBModel(
                        cursor.getLong(cursor.getColumnIndexOrThrow("id")),
                        cursor.getString(cursor.getColumnIndexOrThrow("userID")),
                        cursor.getString(cursor.getColumnIndexOrThrow("obdID")),
                        cursor.getDouble(cursor.getColumnIndexOrThrow("latitude")),
                        cursor.getDouble(cursor.getColumnIndexOrThrow("longitude")),
                        cursor.getDouble(cursor.getColumnIndexOrThrow("altitude")),
                        cursor.getFloat(cursor.getColumnIndexOrThrow("speed")),
                        cursor.getFloat(cursor.getColumnIndexOrThrow("bearing")),
                        cursor.getLong(cursor.getColumnIndexOrThrow("time"))));
            }
        } finally {
            cursor.close();
        }
        return models;
    }

    /**
     * 删除 id 不大于 maxId 的点 (已上报)
     */
    public synchronized void deleteUpTo(long maxId) {
        getWritableDatabase().delete(TABLE, "id <= ?", new String[]{String.valueOf(maxId)});
    }
}
