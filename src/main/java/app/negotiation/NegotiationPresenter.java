/*
 * Runs a paged negotiated-deduction list plus agree and refuse actions. refreshPage and
 * loadNextPage both go through loadPage, which appends each response to the shared items list and
 * hands the whole list to the view. Page 1 clears the list first. pageIndex records the last page
 * that loaded, and total holds the count the server reported.
 */
package app.negotiation;

import cc.solrevel.android.netlib.dto.ErrorData;

import cn.privabex.trwuliu.driver.bean.NegotiatedDeductionEntity;
import cn.privabex.trwuliu.driver.bean.NegotiatedDeductionResult;

import java.util.ArrayList;
import java.util.List;

import mvp.base.ErrorHandlingPresenter;

import callback.ResultCallback;

public class NegotiationPresenter<V extends NegotiationView> extends
    ErrorHandlingPresenter<V> {

  private NegotiationModel model;
  private final int pageSize = 10;
  private int total = 0;
  private int pageIndex;
  /**
   * Holds every entry loaded since the last refresh. The same list instance is passed to the view
   * on each update.
   */
  private List<NegotiatedDeductionEntity> items = new ArrayList<>();

  @Override
  protected void initModels() {
    super.initModels();
    model = new NegotiationModel(this);
  }

  /**
   * 分页查询协商扣款
   */
  private void loadPage(int status, String taskNo, int page, int size) {
    if (viewRef.get() == null) {
      return;
    }
    model.queryList(new ResultCallback<NegotiatedDeductionResult>() {

      @Override
      public void onNext(NegotiatedDeductionResult data) {
        // A null response leaves items and pageIndex unchanged.
        if (data != null) {
          // Clearing only on page 1 makes a refresh replace the list while later pages append to
          // it. With ten per page, page 1 gives 10 entries and page 2 then shows 20.
          if (page == 1) {
            items.clear();
          }
          total = data.getTotal();
          pageIndex = page;
          items.addAll(data.getList());
          viewRef.get().negotiatedDeduction(items);
        }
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

      // Login errors here only reach onError, which closes the dialog and refresh indicator and
      // toasts the message. No handleError call is made.
      @Override
      public void onLogin(ErrorData data) {
        onError(data);
      }
    }, String.valueOf(status), taskNo, page, size);
  }

  /**
   * 同意协商扣款
   */
  public void agree(long orderId) {
    if (viewRef.get() == null) {
      return;
    }
    // agree and refuse hand the Boolean result straight to the view. They share the same dialog
    // and toast handling as the list query.
    model.agree(new ResultCallback<Boolean>() {

      @Override
      public void onNext(Boolean data) {
        viewRef.get().negotiatedDeductionAgree(data);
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
    }, orderId);
  }

  /**
   * 拒绝协商扣款
   */
  public void refuse(long orderId) {
    if (viewRef.get() == null) {
      return;
    }
    model.refuse(new ResultCallback<Boolean>() {

      @Override
      public void onNext(Boolean data) {
        viewRef.get().negotiatedDeductionRefuse(data);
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
    }, orderId);
  }

  /**
   * 下一页
   */
  public void loadNextPage(int status, String taskNo) {
    // The next page is pageIndex + 1, so after a refresh (pageIndex 1) the next page is 2. The index
    // only advances once that page has loaded, so a failed page is requested again.
    loadPage(status, taskNo, pageIndex + 1, pageSize);
  }

  /**
   * 刷新
   */
  public void refreshPage(int status, String taskNo) {
    // Resetting pageIndex to 1 before the request means a later loadNextPage asks for page 2 even
    // if this refresh fails.
    total = 0;
    pageIndex = 1;
    loadPage(status, taskNo, 1, pageSize);
  }
}
