/*
 * Holds one month's expenditure and income as public strings, serializable as they are.
 */
package cn.privabex.trwuliu.driver.bean;

import java.io.Serializable;

/**
 * 账单查询月统计
 */

public class StatisticMonthEntity implements Serializable {
    public String expenditure; // 月支出
    public String income; //月收入
}
