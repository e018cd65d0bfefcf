/*
 * Callbacks the calendar presenter uses to deliver a loaded calendar entity or to signal failure.
 */
package app.calendar;

import cn.privabex.trwuliu.driver.bean.GoodsCalendarEntity;

import mvp.base.BaseView;

public interface GoodsCalendarView extends BaseView {
    void updateCalenderResult(GoodsCalendarEntity calendarEntity);

    void updateCalenderError();
}
