/*
 * Runs a paged waybill task list plus order termination and revocation requests. refreshPage and
 * loadNextPage set pageIndex and call loadPage. loadPage skips the request once every reported
 * entry is loaded; otherwise it appends each response to items and passes the whole list to the
 * view. pageIndex is moved forward before a next-page request and rolled back if that request
 * fails.
 */
package app.waybill5;

import cc.solrevel.android.netlib.dto.ErrorData;
import cc.solrevel.zrecyclerviewlib.example.footer.RvFooterViewStatue;

import cn.privabex.trwuliu.driver.bean.WaybillTaskEntity;
import cn.privabex.trwuliu.driver.bean.WaybillTaskResult;
import cn.privabex.trwuliu.driver.body.OrderCancelRequest;

import java.util.ArrayList;
import java.util.List;

import mvp.base.ErrorHandlingPresenter;

import callback.ResultCallback;

public class WaybillPresenter<V extends WaybillView> extends ErrorHandlingPresenter<V> {

  private WaybillModel model;
  private final int pageSize = 10;
  /**
   * Count reported by the last response. refreshPage resets it to 0, so a refresh is never stopped
   * by the all-loaded check.
   */
  private int total = 0;
  private int pageIndex;
  private List<WaybillTaskEntity> items = new ArrayList<>();

  @Override
  protected void initModels() {
    super.initModels();
    model = new WaybillModel(this);
  }

  /**
   * 终止运单
   */
  public void cancelOrder(OrderCancelRequest request) {
    if (viewRef.get() == null) {
      return;
    }
    model.cancelOrder(new ResultCallback<Boolean>() {

      @Override
      public void onNext(Boolean data) {
        viewRef.get().driverOrderCancel(data);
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
      }
    }, request);
  }

  /**
   * 申请运单撤销
   */
  public void applyRevocation(List<Long> params) {
    if (viewRef.get() == null) {
      return;
    }
    model.applyRevocation(new ResultCallback<Boolean>() {

      @Override
      public void onNext(Boolean data) {
        viewRef.get().driverRevocationApply(data);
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
      }
    }, params);
  }

  /**
   * 下一页
   */
  public void loadNextPage(int tabId, int status, String key) {
    // The pre-increment means pageIndex already equals the requested page: with pageIndex 2, this
    // asks for page 3.
    loadPage(tabId, key, status, ++pageIndex, pageSize);
  }

  /**
   * 刷新
   */
  public void refreshPage(int tabId, int status, String key) {
    // Zeroing total disables the all-loaded check in loadPage, so a refresh request is never
    // skipped by it.
    total = 0;
    pageIndex = 1;
    loadPage(tabId, key, status, 1, pageSize);
  }

  public void loadPage(int tabId, String key, int status, int page, int size) {
    if (viewRef.get() == null) {
      return;
    }
    // all items already loaded
    if (total != 0
        && items != null
        && items.size() >= total) {
      viewRef.get().refreshFooterView(RvFooterViewStatue.STATUE_LOADED);
      return;
    }
    model.queryTasks(new ResultCallback<WaybillTaskResult>() {

      @Override
      public void onNext(WaybillTaskResult data) {
        if (data != null) {
          // Page 1 replaces the list, and later pages append to it.
          if (page == 1) {
            items.clear();
          }
          total = data.getTotal();
          items.addAll(data.getList());
          viewRef.get().updateWaybillTask(items);
        }
      }

      @Override
      public void onCompleted() {
        viewRef.get().closeProDialog();
        viewRef.get().closeRefresh();
      }

      @Override
      public void onError(ErrorData data) {
        // Rolls back the pre-increment from loadNextPage. If page 3 fails while pageIndex is 3,
        // pageIndex returns to 2 and the next call asks for page 3 again. Page 1 is left alone
        // because refreshPage sets it directly.
        if (page > 1 && pageIndex == page) {
          pageIndex--;
        }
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

      @Override
      public void onLogin(ErrorData data) {
        onError(data);
      }
    }, tabId, key, status, page, size);
  }
}
