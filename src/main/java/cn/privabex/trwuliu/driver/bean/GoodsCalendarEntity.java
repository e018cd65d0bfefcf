/*
 * Groups price-calendar entries into two lists, one for the current month and one for the next. It
 * has plain accessors and a toString that prints both lists.
 */
package cn.privabex.trwuliu.driver.bean;

import java.util.List;

public class GoodsCalendarEntity {
    private List<CalenderPriceEntity> currentMonth;
    private List<CalenderPriceEntity> nextMonth;

    public List<CalenderPriceEntity> getCurrentMonth() {
        return currentMonth;
    }

    public void setCurrentMonth(List<CalenderPriceEntity> currentMonth) {
        this.currentMonth = currentMonth;
    }

    public List<CalenderPriceEntity> getNextMonth() {
        return nextMonth;
    }

    public void setNextMonth(List<CalenderPriceEntity> nextMonth) {
        this.nextMonth = nextMonth;
    }

    @Override
    public String toString() {
        // Each list prints through List.toString, which calls toString on every
        // CalenderPriceEntity element. A list that was never set prints as null.
        return "GoodsCalendarEntity{" +
                "currentMonth=" + currentMonth +
                ", nextMonth=" + nextMonth +
                '}';
    }
}
