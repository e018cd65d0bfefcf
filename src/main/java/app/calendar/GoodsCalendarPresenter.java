/*
 * Loads the goods calendar through a GoodsListModel and passes each stage of the request to the
 * attached view. A progress dialog opens when the call starts and closes on error or completion. A
 * loaded entity goes to updateCalenderResult, while a failure calls updateCalenderError and shows
 * the error message as a toast. The model is only created in initModels, so loadCalendar depends
 * on that having run first.
 */
package app.calendar;

import callback.ResultCallback;

import cc.solrevel.android.netlib.dto.ErrorData;

import cn.privabex.trwuliu.driver.business.goodlist.GoodsListModel;
import cn.privabex.trwuliu.driver.bean.GoodsCalendarEntity;

import mvp.base.ErrorHandlingPresenter;

public class GoodsCalendarPresenter<V extends GoodsCalendarView> extends ErrorHandlingPresenter<V> {
    private GoodsListModel calendarModel;

    @Override
    protected void initModels() {
        super.initModels();
        calendarModel = new GoodsListModel(this);
    }

    public void loadCalendar(){
        // When no view is attached at call time, no request is made.
        if (viewRef.get() != null){
            calendarModel.updateCalender(new ResultCallback<GoodsCalendarEntity>() {
                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }

                @Override
                public void onError(ErrorData errorData) {
                    viewRef.get().closeProDialog();
                    viewRef.get().updateCalenderError();
                    if (errorData != null){
                        viewRef.get().showToast(errorData.getMsg());
                    }
                }

                @Override
                public void onLogin(ErrorData errorData) {
                    // Results that require a login are handled exactly like ordinary errors here.
                    onError(errorData);
                }

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                }

                @Override
                public void onNext(GoodsCalendarEntity goodsCalendarEntity) {
                    viewRef.get().updateCalenderResult(goodsCalendarEntity);
                }
            });
        }
    }
}
