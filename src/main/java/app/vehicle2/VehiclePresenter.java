/*
 * Loads the vehicle list through the waybill3 WayBillModel and passes the result to the view. A
 * progress dialog is shown at start, and it is closed together with the refresh indicator on
 * completion or error.
 */
package app.vehicle2;

import cc.solrevel.android.netlib.dto.ErrorData;

import cn.privabex.trwuliu.driver.bean.VehicleEntity;

import java.util.List;

import app.waybill3.WayBillModel;

import mvp.base.ErrorHandlingPresenter;

import callback.ResultCallback;

public class VehiclePresenter<V extends VehicleView> extends ErrorHandlingPresenter<V> {

  private WayBillModel model;

  @Override
  protected void initModels() {
    super.initModels();
    model = new WayBillModel(this);
  }

  /**
   * 加载车辆信息
   */
  public void loadVehicles() {
    if (viewRef.get() == null) {
      return;
    }
    model.queryVehicles(new ResultCallback<List<VehicleEntity>>() {

      @Override
      public void onNext(List<VehicleEntity> result) {
        viewRef.get().updateVehicleResult(result);
      }

      @Override
      public void onCompleted() {
        viewRef.get().closeProDialog();
        viewRef.get().closeRefresh();
      }

      @Override
      public void onError(ErrorData data) {
        viewRef.get().closeProDialog();
        viewRef.get().closeRefresh();
        if (data == null) {
          return;
        }
        viewRef.get().showToast(data.getMsg());
      }

      @Override
      public void onStart() {
        viewRef.get().showProDialog();
      }

      // Login errors take the same path as other errors: the dialog and refresh indicator close,
      // and a non-null message is toasted.
      @Override
      public void onLogin(ErrorData data) {
        onError(data);
      }
    }, false);
  }
}
