/*
 * Drives the goods list screen. It fetches a page of goods, the shipper's contract-signing info,
 * the driver's cash deposit, the city codes for a location, and a contract-signing request, each
 * through a model. Each model's callback shows a progress dialog at start and closes it when the
 * request completes or fails. Paging state (page number, accumulated list and server total) is
 * shared by loadGoods, loadNextPage and refreshGoods: refresh resets it, next-page advances it,
 * and loadGoods stops once the list holds the total. Results and error messages go back to the
 * screen through the view reference.
 */
package driver.goods;

import android.content.Context;

import cc.solrevel.android.netlib.dto.ErrorData;
import cc.solrevel.zrecyclerviewlib.example.footer.RvFooterViewStatue;

import callback.ResultCallback;

import cn.privabex.trwuliu.driver.bean.CityCodeEntity;
import cn.privabex.trwuliu.driver.bean.CompanyEntity;
import cn.privabex.trwuliu.driver.bean.GoodsEntities;
import cn.privabex.trwuliu.driver.bean.GoodsEntity;

import driver.citycode.CityCodeModel;

import mvp.base.ErrorHandlingPresenter;

import payment.AccountPayModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表
 */

public class GoodsListPresenter<V extends GoodsListView> extends ErrorHandlingPresenter<V> {

    /**
     * 1-based page index sent with each goods query; it moves ahead before a next-page load and
     * back one step when that load fails.
     */
    private int pageNo = 1;
    private GoodsModel goodsModel;
    /**
     * All goods loaded so far across pages. The same list instance is handed to the view after
     * every page: page 1 clears it and later pages append to it.
     */
    private ArrayList<GoodsEntity> goodsList = new ArrayList<>(); // 货源列表
    private CityCodeModel cityModel;
    private AccountPayModel cashModel;  // 获取押金信息
    /**
     * Total reported by the server for the current query; 0 means not yet known, which turns off
     * the end-of-list check in loadGoods.
     */
    private long totalCount;

    @Override
    protected void initModels() {
        super.initModels();
        goodsModel = new GoodsModel(this);
        cityModel = new CityCodeModel(this);
        cashModel = new AccountPayModel(this);
    }

    public void loadCompanyInfo() {
        // Returns early when no view is attached; the callbacks below call viewRef.get() directly.
        if (viewRef.get() == null) {
            return;
        }

        goodsModel.contractCompanyInfo(new ResultCallback<CompanyEntity>() {
            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
            }

            @Override
            public void onNext(CompanyEntity object) {
                viewRef.get().contractCompanyInfoResult(object);
            }

            @Override
            public void onError(ErrorData errorData) {
                viewRef.get().closeProDialog();
                // Error data may be null, and then only the dialog closes and no toast is shown.
                if (errorData != null) {
                    viewRef.get().showToast(errorData.getMsg());
                }
            }

            @Override
            public void onLogin(ErrorData errorData) {
                // A login-required response is handled here exactly like any other error.
                onError(errorData);
            }
        });
    }

    public void loadGoods(Long companyId, long driverId, String startTime, String endTime, String
            loadAddr, String endAddr, String goodsName, String keyword, Double lon, Double lat,
                          int valid) {
        if (viewRef.get() == null) {
            return;
        }
        // Stops paging once the list has reached the server total. For example, with a total of 25
        // and pages of 10, the list holds 10, then 20, then 25 items; the next call finds 25 >=
        // 25, marks the footer as fully loaded and sends no request. A totalCount of 0 skips this
        // check, so a first page always loads.
        if (totalCount != 0 && goodsList != null && goodsList.size() >= totalCount) {
            viewRef.get().refreshFooterView(RvFooterViewStatue.STATUE_LOADED);
            return;
        }

        // Asks for the current pageNo with a fixed page size of 10; the model drops its previous
        // goods query before starting this one.
        goodsModel.queryGoods(new ResultCallback<GoodsEntities>() {
            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
                // updateUi runs after completion and after an error alike, so the view is told to
                // redraw however the request ends.
                viewRef.get().updateUi();
            }

            @Override
            public void onNext(GoodsEntities object) {
                if (object != null) {
                    // Page 1 replaces the list instead of appending to it, so a first-page
                    // response never duplicates earlier rows.
                    if (pageNo == 1) {
                        goodsList.clear();
                    }
                    // The total is taken from every response, so the end-of-list check follows the
                    // latest server count.
                    totalCount = object.getTotal();
                    goodsList.addAll(object.getList());
                    viewRef.get().setAllGoodData(goodsList);
                }
            }

            @Override
            public void onError(ErrorData errorData) {
                // Undoes the increment made by loadNextPage so that a retry asks for the same
                // page; page 1 is never taken below 1.
                if (pageNo > 1) {
                    pageNo--;
                }
                if (errorData != null) {
                    viewRef.get().showToast(errorData.getMsg());
                }
                viewRef.get().closeProDialog();
                viewRef.get().updateUi();
            }

            @Override
            public void onLogin(ErrorData errorData) {
                onError(errorData);
                // After the usual error handling, the view is cast to Context for the shared login
                // handling, so the view object must also be a Context, or the cast throws.
                handleError((Context) viewRef.get(), errorData);
            }
        }, companyId, driverId, startTime, endTime, loadAddr, endAddr, goodsName, keyword, lon,
                lat, valid, pageNo, 10);
    }

    public void loadCashDeposit() {
        if (viewRef.get() == null) {
            return;
        }

        cashModel.getCashDeposit(new ResultCallback<Float>() {
            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
            }

            @Override
            public void onNext(Float object) {
                // The deposit arrives as a Float and is passed on to the view unchanged.
                viewRef.get().getCashDepositResult(object);
            }

            @Override
            public void onError(ErrorData errorData) {
                viewRef.get().closeProDialog();
                if (errorData != null) {
                    viewRef.get().showToast(errorData.getMsg());
                }
            }

            @Override
            public void onLogin(ErrorData errorData) {
                onError(errorData);
            }
        });
    }

    public void loadNextPage(Long companyId, long driverId, String startTime, String endTime, String
            loadAddr, String endAddr, String goodsName, String keyword, Double lon, Double lat,
                             int valid) {
        // The page number goes up before the load; it is rolled back when the request fails.
        pageNo = ++pageNo;
        // loadGoods then runs its end-of-list check with the incremented page number before
        // sending anything.
        loadGoods(companyId, driverId, startTime, endTime, loadAddr, endAddr, goodsName, keyword, lon, lat, valid);
    }

    public void refreshGoods(Long companyId, long driverId, String startTime, String endTime, String
            loadAddr, String endAddr, String goodsName, String keyword, Double lon, Double lat,
                             int valid) {
        // Resets all paging state before loading; clearing totalCount keeps the end-of-list check
        // from blocking the first page.
        pageNo = 1;
        goodsList.clear();
        totalCount = 0;
        loadGoods(companyId, driverId, startTime, endTime, loadAddr, endAddr, goodsName, keyword,
                lon, lat, valid);
    }

    public void queryCityCode(String province, String city) {
        if (viewRef.get() == null) {
            return;
        }

        cityModel.queryCityCodes(new ResultCallback<List<CityCodeEntity>>() {
            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
            }

            @Override
            public void onNext(List<CityCodeEntity> object) {
                // The city code list is handed to the view as received, without filtering.
                viewRef.get().queryLocationCityCodeResult(object);
            }

            @Override
            public void onError(ErrorData errorData) {
                viewRef.get().closeProDialog();
                if (errorData != null) {
                    viewRef.get().showToast(errorData.getMsg());
                }
            }

            @Override
            public void onLogin(ErrorData errorData) {
                onError(errorData);
            }
        }, province, city);
    }


    /**
     * 请求签署电子合同
     */
    public void requestSignContract() {
        if (viewRef.get() == null) {
            return;
        }

        goodsModel.signTransContract(new ResultCallback<Long>() {

            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
            }

            @Override
            public void onNext(Long object) {
                // The Long in the response is not passed on; the view is only told that signing
                // succeeded.
                viewRef.get().signTransContractResult();
            }

            @Override
            public void onError(ErrorData errorData) {
                viewRef.get().closeProDialog();
                if (errorData != null) {
                    viewRef.get().showToast(errorData.getMsg());
                }
            }

            @Override
            public void onLogin(ErrorData errorData) {
                onError(errorData);
            }
        });
    }

}
