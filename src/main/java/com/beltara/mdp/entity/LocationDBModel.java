package com.beltara.mdp.entity;

/**
 * 本地保存的一个定位点
 */
public class LocationDBModel {
    private long id;
    private String userID;
    private String obdID;
    private double latitude;
    private double longitude;
    private double altitude;
    private float speed;
    private float bearing;
    private long time;

    public LocationDBModel(long id, String userID, String obdID, double latitude, double longitude,
                           double altitude, float speed, float bearing, long time) {
        this.id = id;
        this.userID = userID;
        this.obdID = obdID;
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
        this.speed = speed;
        this.bearing = bearing;
        this.time = time;
    }

    public long getId() {
        return id;
    }

    public String getUserID() {
        return userID;
    }

    public String getObdID() {
        return obdID;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getAltitude() {
        return altitude;
    }

    public float getSpeed() {
        return speed;
    }

    public float getBearing() {
        return bearing;
    }

    public long getTime() {
        return time;
    }
}
