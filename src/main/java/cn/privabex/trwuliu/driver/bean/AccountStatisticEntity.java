/*
 * Groups three `StatisticSingleEntity` snapshots: one for the current month, one for today and one
 * for the overall total. It is `Serializable`, but Java serialization of a filled instance also
 * needs `StatisticSingleEntity` to be serializable, or writing it fails. Each field is null until
 * set.
 */
package cn.privabex.trwuliu.driver.bean;

import java.io.Serializable;

public class AccountStatisticEntity implements Serializable {
    private StatisticSingleEntity month;
    private StatisticSingleEntity today;
    private StatisticSingleEntity total;

    public StatisticSingleEntity getMonth() {
        return month;
    }

    public StatisticSingleEntity getToday() {
        return today;
    }

    public StatisticSingleEntity getTotal() {
        return total;
    }

    public void setMonth(StatisticSingleEntity month) {
        this.month = month;
    }

    public void setToday(StatisticSingleEntity today) {
        this.today = today;
    }

    public void setTotal(StatisticSingleEntity total) {
        this.total = total;
    }
}
