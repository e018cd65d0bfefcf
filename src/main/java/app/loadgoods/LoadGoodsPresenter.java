/*
 * Drives a load-slip screen. Each public method first checks that the view is still attached, then
 * asks LoadGoodsModel to send the request. The callback stages map onto the view: a progress
 * dialog is shown at start and closed on completion or error, the result goes to the view, and the
 * server message is toasted on error.
 */
package app.loadgoods;

import android.content.Context;

import cc.solrevel.android.netlib.dto.ErrorData;

import cn.privabex.trwuliu.driver.body.ModifyLoadGoodsRequest;

import mvp.base.ErrorHandlingPresenter;

import callback.ResultCallback;

public class LoadGoodsPresenter<V extends LoadGoodsView> extends ErrorHandlingPresenter<V> {

  private LoadGoodsModel model;

  @Override
  protected void initModels() {
    super.initModels();
    // Both public methods go through this model, so they depend on initModels having run first.
    model = new LoadGoodsModel(this);
  }

  /**
   * 修改装货单
   */
  public void modifyLoadGoods(ModifyLoadGoodsRequest modifyLoadGoodsRequest) {
    if (viewRef.get() == null) {
      return;
    }
    model.modifyLoadGoods(new ResultCallback<Boolean>() {

      @Override
      public void onNext(Boolean data) {
        viewRef.get().modifyConfirmResult(data);
      }

      @Override
      public void onCompleted() {
        viewRef.get().closeProDialog();
      }

      @Override
      public void onError(ErrorData data) {
        viewRef.get().closeProDialog();
        // A null error only closes the dialog, with no toast.
        if (data == null) {
          return;
        }
        viewRef.get().showToast(data.getMsg());
      }

      @Override
      public void onStart() {
        viewRef.get().showProDialog();
      }

      // Login errors reuse onError for the dialog and toast, then go to handleError with the view
      // cast to Context. The view must therefore be a Context, or this cast throws
      // ClassCastException.
      @Override
      public void onLogin(ErrorData data) {
        onError(data);
        handleError((Context) viewRef.get(), data);
      }
    }, modifyLoadGoodsRequest);
  }

  /**
   * 查询限制结果
   */
  public void checkLimit(String carNo, int carryLoadSlipId) {
    if (viewRef.get() == null) {
      return;
    }
    model.checkLimit(new ResultCallback<Integer>() {

      @Override
      public void onNext(Integer data) {
        viewRef.get().updateLimitResult(data);
      }

      @Override
      public void onCompleted() {
        viewRef.get().closeProDialog();
      }

      @Override
      public void onError(ErrorData data) {
        viewRef.get().closeProDialog();
        if (data == null) {
          return;
        }
        viewRef.get().showToast(data.getMsg());
      }

      @Override
      public void onStart() {
        viewRef.get().showProDialog();
      }

      @Override
      public void onLogin(ErrorData data) {
        onError(data);
        handleError((Context) viewRef.get(), data);
      }
    }, carNo, carryLoadSlipId);
  }
}
