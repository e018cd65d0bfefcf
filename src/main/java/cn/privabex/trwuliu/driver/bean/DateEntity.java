package cn.privabex.trwuliu.driver.bean;

import java.util.List;

/**
 * 日历中的一个月
 */
public class DateEntity {
    private String date;
    private List<CalenderEntity> entities;
    private int month;
    private long timestamp;
    private int year;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<CalenderEntity> getEntities() {
        return entities;
    }

    public void setEntities(List<CalenderEntity> entities) {
        this.entities = entities;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }
}
