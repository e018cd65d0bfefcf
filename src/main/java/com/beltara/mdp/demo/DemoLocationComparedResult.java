package com.beltara.mdp.demo;

import java.io.Serializable;

/**
 * Serializable, so one comparison result can travel in an Intent or Bundle.
 */
public class DemoLocationComparedResult implements Serializable {

    private String time;
    private String OBDId;
    private String phoneId;
    /**
     * Every field is a plain value filled through its setter; nothing is checked or worked out
     * here.
     */
    private double density;
    private double distance;
    /**
     * Averages and variances are kept separately for latitudes and longitudes; unset doubles read
     * as 0.0.
     */
    private double aveOfLatitudes;
    private double aveOfLongitudes;
    private double varianceOfLatitudes;
    private double varianceOfLongitudes;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getOBDId() {
        return OBDId;
    }

    public void setOBDId(String OBDId) {
        this.OBDId = OBDId;
    }

    public String getPhoneId() {
        return phoneId;
    }

    public void setPhoneId(String phoneId) {
        this.phoneId = phoneId;
    }

    public double getDensity() {
        return density;
    }

    public void setDensity(double density) {
        this.density = density;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public double getAveOfLatitudes() {
        return aveOfLatitudes;
    }

    public void setAveOfLatitudes(double aveOfLatitudes) {
        this.aveOfLatitudes = aveOfLatitudes;
    }

    public double getAveOfLongitudes() {
        return aveOfLongitudes;
    }

    public void setAveOfLongitudes(double aveOfLongitudes) {
        this.aveOfLongitudes = aveOfLongitudes;
    }

    public double getVarianceOfLatitudes() {
        return varianceOfLatitudes;
    }

    public void setVarianceOfLatitudes(double varianceOfLatitudes) {
        this.varianceOfLatitudes = varianceOfLatitudes;
    }

    public double getVarianceOfLongitudes() {
        return varianceOfLongitudes;
    }

    public void setVarianceOfLongitudes(double varianceOfLongitudes) {
        this.varianceOfLongitudes = varianceOfLongitudes;
    }
}
