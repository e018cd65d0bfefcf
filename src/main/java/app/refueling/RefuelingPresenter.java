/*
 * Pages through refueling records, loads scrolling ads and vehicle types through RefuelingModel,
 * and requests payment info through RalriRelModel, passing each result to RefuelingView. Paging
 * state lives in pageNumber, totalCount and refuelingList. loadFirstPage resets that state,
 * loadNextPage advances it, and the list callback replaces the list on page 1 and appends on later
 * pages. loadRefuelingList stops requesting once the accumulated list reaches the server's total.
 */
package app.refueling;

import android.content.Context;

import cc.solrevel.android.netlib.dto.ErrorData;
import cc.solrevel.zrecyclerviewlib.example.footer.RvFooterViewStatue;

import cn.privabex.trwuliu.driver.bean.OilAdBean;
import cn.privabex.trwuliu.driver.bean.RalriRelInfo;
import cn.privabex.trwuliu.driver.bean.RefuelingEntities;
import cn.privabex.trwuliu.driver.bean.RefuelingEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import callback.ResultCallback;
import ralrirel.RalriRelModel;
import mvp.base.ErrorHandlingPresenter;
import mvp.base.ToastHelper;

/**
 * 油卡加油
 *
 */

public class RefuelingPresenter<V extends RefuelingView> extends ErrorHandlingPresenter<V> {
  private RefuelingModel model;
  private RalriRelModel payModel;
  /**
   * Holds every loaded page and is passed in full to the view on each update.
   */
  private List<RefuelingEntity> refuelingList = new ArrayList<>();
  private int pageNumber;
  private final int pageSize = 10;
  /**
   * Server-reported total, where 0 means unknown and turns off the all-loaded check.
   */
  private int totalCount = 0;
  private List<RefuelingEntity> pendingList = new ArrayList<>();
  private int loadCount = 0;

  @Override
  protected void initModels() {
    super.initModels();
    model = new RefuelingModel(this);
    payModel = new RalriRelModel(this);
  }

  /**
   * 请求油卡充值
   */
  public void payOil(String orderNo, double refuelPrice, double discountRate,boolean direct) {
    if (viewRef.get() == null) {
      return;
    }
    // The order number, price, discount rate and direct flag are forwarded unchanged, and a null
    // result is not passed to the view.
    payModel.loadRalriRelInfo(new ResultCallback<RalriRelInfo>() {
      @Override
      public void onStart() {
        viewRef.get().showProDialog();
      }

      @Override
      public void onCompleted() {
        viewRef.get().closeProDialog();
      }

      @Override
      public void onError(ErrorData error) {
        viewRef.get().closeProDialog();
        if (error != null) {
          viewRef.get().showToast(error.getMsg());
        }
      }

      @Override
      public void onLogin(ErrorData error) {
        onError(error);
      }

      @Override
      public void onNext(RalriRelInfo entities) {
        if (entities != null) {
          viewRef.get().setRalriRelInfo(entities);
        }
      }
    },orderNo,refuelPrice,discountRate,direct);
  }

  /**
   * 获取首页轮播广告
   */
  public void loadHomeScrollAd(final Context context) {
    if (viewRef.get() == null) {
      return;
    }
    // Uses the given context for toasts instead of the view, and shows no progress dialog for this
    // load.
    model.homeScrollAd(new ResultCallback<ArrayList<OilAdBean>>() {
      @Override
      public void onStart() {

      }

      @Override
      public void onCompleted() {

      }

      @Override
      public void onError(ErrorData error) {
        if (error != null) {
          ToastHelper.showToast(context, error.getMsg());
        }
      }

      @Override
      public void onLogin(ErrorData error) {
        onError(error);
        handleError(context, error);
      }

      @Override
      public void onNext(ArrayList<OilAdBean> entities) {
        viewRef.get().homeScrollAdResult(entities);
      }
    });
  }

  public void loadNextPage(int type, HashMap<String, Object> params) {
    // The page number is incremented before the request, and if the request fails, onError in
    // loadRefuelingList steps it back.
    ++pageNumber;
    params.put("pageIndex", pageNumber);
    params.put("pageSize", pageSize);
    // Only types 1 and 2 set the type key, so any other value leaves whatever the caller's map
    // already holds.
    if (type == 1) {
      params.put("type", 1);
    } else if (type == 2) {
      params.put("type", 2);
    }
    loadRefuelingList(params);
  }

  /**
   * 开始请求加载车主加油
   */
  public void loadFirstPage(int type, HashMap<String, Object> params) {
    pageNumber = 1;
    // Clearing totalCount keeps a refresh from being blocked by the all-loaded check in
    // loadRefuelingList.
    totalCount = 0;
    params.put("pageIndex", pageNumber);
    params.put("pageSize", pageSize);
    if (type == 1) {
      params.put("type", 1);
    } else if (type == 2) {
      params.put("type", 2);
    }
    loadRefuelingList(params);
  }

  public void loadDriverVehicleType() {
    if (viewRef.get() == null) {
      return;
    }
    model.queryDriverVehicleType(new ResultCallback<ArrayList<String>>() {
      @Override
      public void onStart() {
        viewRef.get().showProDialog();
      }

      @Override
      public void onCompleted() {
        viewRef.get().closeProDialog();
      }

      @Override
      public void onError(ErrorData error) {
        viewRef.get().closeProDialog();
        if (error != null) {
          viewRef.get().showToast(error.getMsg());
        }
      }

      @Override
      public void onLogin(ErrorData error) {
        onError(error);
        // The view is cast to Context for handleError, so the view implementation must be a
        // Context.
        handleError((Context) viewRef.get(), error);
      }

      @Override
      public void onNext(ArrayList<String> entities) {
        viewRef.get().setDriverVehicleType(entities);
      }
    });
  }

  /**
   * 请求加载车主加油
   */
  public void loadRefuelingList(Map<String, Object> params) {
    if (viewRef.get() == null) {
      return;
    }
    // all records already loaded
    if (totalCount != 0 && refuelingList != null && refuelingList.size() >= totalCount) {
      // For example, with totalCount 23 and 23 records held, no request is sent and the footer
      // shows the loaded state.
      viewRef.get().refreshFooterView(RvFooterViewStatue.STATUE_LOADED);
      return;
    }

    model.queryRefuelingList(new ResultCallback<RefuelingEntities>() {
      @Override
      public void onStart() {
        viewRef.get().showProDialog();
      }

      @Override
      public void onCompleted() {
        viewRef.get().closeProDialog();
        viewRef.get().closeRefresh();
      }

      @Override
      public void onError(ErrorData error) {
        // A failed next page is requested again on the next load.
        if (pageNumber > 1) {
          --pageNumber;
        }
        viewRef.get().closeProDialog();
        viewRef.get().closeRefresh();
        if (error != null) {
          viewRef.get().showToast(error.getMsg());
        }
      }

      @Override
      public void onLogin(ErrorData error) {
        onError(error);
        handleError((Context) viewRef.get(), error);
      }

      @Override
      public void onNext(RefuelingEntities entities) {
        if (refuelingList != null) {
          // Page 1 replaces the accumulated list so a refresh does not duplicate records, while
          // later pages append.
          if (pageNumber == 1) {
            refuelingList.clear();
          }
          // The total is refreshed on every page. For example, 23 records arrive as pages of 10,
          // 10 and 3, and then the check at the top stops further requests.
          totalCount = entities.getTotal();
          refuelingList.addAll(entities.getList());
          viewRef.get().updateRefuelingResult(refuelingList);
        }
      }
    }, params);
  }
}
