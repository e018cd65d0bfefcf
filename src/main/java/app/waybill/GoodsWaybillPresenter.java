/*
 * Backs a screen that pages through goods or waybills and handles contract checks. refreshList and
 * loadMore set pageNumber and choose a loader from footerFlag and searchMode. Each loader asks
 * GoodsWaybillModel for a page of pageSize items, clears its list on page 1, appends later pages
 * and pushes the whole list to the view. The goods and waybill loaders share pageNumber and total,
 * which refreshList resets before a new listing. Every request shows the progress dialog on start
 * and closes it on completion or error.
 */
package app.waybill;

import android.content.Context;
import android.text.TextUtils;

import cc.solrevel.android.netlib.dto.ErrorData;
import cc.solrevel.zrecyclerviewlib.example.footer.RvFooterViewStatue;

import cn.privabex.trwuliu.driver.bean.CompanyEntity;
import cn.privabex.trwuliu.driver.bean.FrameEntity;
import cn.privabex.trwuliu.driver.bean.GoodsEntities;
import cn.privabex.trwuliu.driver.bean.GoodsEntity;
import cn.privabex.trwuliu.driver.bean.WayBillEntities;
import cn.privabex.trwuliu.driver.bean.WayBillEntity;

import java.util.ArrayList;
import java.util.List;

import app.driver.DriverRequestPresenter;
import cn.privabex.trwuliu.driver.business.goodlist.GoodsListModel;
import callback.ResultCallback;
import mvp.base.ErrorHandlingPresenter;

public class GoodsWaybillPresenter<V extends GoodsWaybillView> extends ErrorHandlingPresenter<V> {
    private final int pageSize = 10;

    private final List<GoodsEntity> goodsList;
    /**
     * Item count the server reported for the current listing, shared by goods and waybills; 0, as
     * set by refreshList, disables the end-of-list check.
     */
    private int total = 0;

    private final List<WayBillEntity> waybillList;
    /**
     * Page counter starting at 1: refreshList sets it to 1, loadMore adds 1 before loading, and a
     * failed load steps it back.
     */
    private int pageNumber;

    private GoodsListModel goodListBusiness;
    private GoodsWaybillModel model;
    private DriverRequestPresenter contractBusiness;

    public GoodsWaybillPresenter() {
        this.goodsList = new ArrayList<>();
        this.waybillList = new ArrayList<>();
    }

    private void loadGoodsList(String cityCode) {
        if (viewRef.get() == null) return;
        // Stops paging once the list holds every item. With total 25 and pageSize 10, three pages
        // give 25 items, so the next loadMore shows STATUE_LOADED and sends no request.
        if (0 != total && null != goodsList && goodsList.size() >= total) {
            viewRef.get().refreshFooterView(RvFooterViewStatue.STATUE_LOADED);
            return;
        }

        model.getGoodsList(new ResultCallback<GoodsEntities>() {
            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
                viewRef.get().closeRefresh();
            }

            @Override
            public void onError(ErrorData errorData) {
                // Undoing loadMore's increment makes the next loadMore ask for the same page
                // again: a failure on page 3 leaves pageNumber at 2, so retrying requests 3. Page
                // 1 is never lowered.
                if (pageNumber > 1) {
                    pageNumber--;
                }
                viewRef.get().closeProDialog();
                viewRef.get().closeRefresh();
                if (errorData != null) {
                    viewRef.get().showToast(errorData.getMsg());
                }
            }

            @Override
            public void onLogin(ErrorData errorData) {
                onError(errorData);
                // After the normal error handling, handleError receives the view cast to Context,
                // so the view must be a Context.
                handleError((Context) viewRef.get(), errorData);
            }

            @Override
            public void onNext(GoodsEntities GoodsEntities) {
                if (goodsList != null) {
                    // Page 1 replaces the list's contents, and later pages append. total is
                    // updated from every response, and the view receives this same list instance
                    // each time.
                    if (pageNumber == 1) {
                        goodsList.clear();
                    }
                    total = GoodsEntities.getTotal();
                    if (GoodsEntities.getList() != null) {
                        goodsList.addAll(GoodsEntities.getList());
                    }
                    viewRef.get().updateGoodsResult(goodsList);
                }
            }

            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }

        }, cityCode, pageNumber, pageSize);
    }

    /**
     * Same paging rules as loadGoodsList, but the request goes through getGoodsSearch.
     */
    private void loadGoodsSearch(String cityCode) {
        if (viewRef.get() == null) return;
        if (0 != total && null != goodsList && goodsList.size() >= total) {
            viewRef.get().refreshFooterView(RvFooterViewStatue.STATUE_LOADED);
            return;
        }

        model.getGoodsSearch(new ResultCallback<GoodsEntities>() {
            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
                viewRef.get().closeRefresh();
            }

            @Override
            public void onError(ErrorData errorData) {
                if (pageNumber > 1) {
                    pageNumber--;
                }
                viewRef.get().closeProDialog();
                viewRef.get().closeRefresh();
                if (errorData != null) {
                    viewRef.get().showToast(errorData.getMsg());
                }
            }

            @Override
            public void onLogin(ErrorData errorData) {
                onError(errorData);
                handleError((Context) viewRef.get(), errorData);
            }

            @Override
            public void onNext(GoodsEntities GoodsEntities) {
                if (goodsList != null) {

                    if (pageNumber == 1) {
                        goodsList.clear();
                    }
                    total = GoodsEntities.getTotal();
                    if (GoodsEntities.getList() != null) {
                        goodsList.addAll(GoodsEntities.getList());
                    }

                    viewRef.get().updateGoodsResult(goodsList);
                }
            }


            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }
        }, cityCode, pageNumber, pageSize);
    }

    private void loadWaybillList(String cityCode) {
        if (viewRef.get() == null) return;
        // The end check compares waybillList against the shared total, so it relies on refreshList
        // having reset total after a goods listing.
        if (0 != total && null != waybillList && waybillList.size() >= total) {
            viewRef.get().refreshFooterView(RvFooterViewStatue.STATUE_LOADED);
            return;
        }

        // 货单状态固定为 400
        final String status = "400";
        model.getWaybillList(new ResultCallback<WayBillEntities>() {
            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
                viewRef.get().closeRefresh();
            }

            @Override
            public void onError(ErrorData errorData) {
                if (pageNumber > 1) {
                    pageNumber--;
                }
                viewRef.get().closeProDialog();
                viewRef.get().closeRefresh();
                if (errorData != null) {
                    viewRef.get().showToast(errorData.getMsg());
                }
            }

            @Override
            public void onLogin(ErrorData errorData) {
                onError(errorData);
                handleError((Context) viewRef.get(), errorData);
            }

            @Override
            public void onNext(WayBillEntities waybillPlusEntity) {
                if (waybillList != null) {
                    // refreshList does not clear waybillList; this page-1 branch is what empties
                    // it before the new results are added.
                    if (pageNumber == 1) {
                        waybillList.clear();
                    }
                    total = waybillPlusEntity.getTotal();
                    List<WayBillEntity> waybillEntities = waybillPlusEntity.getList();
                    if (waybillEntities != null) {
                        waybillList.addAll(waybillEntities);
                    }
                    viewRef.get().updateWaybillResult(waybillList);
                }
            }

            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }
        }, status, cityCode, pageNumber, pageSize);
    }

    /**
     * Builds the three helpers after the base setup. The public request methods call through these
     * fields, so they assume this has run.
     */
    @Override
    protected void initModels() {
        super.initModels();
        model = new GoodsWaybillModel(this);
        goodListBusiness = new GoodsListModel(this);
        contractBusiness = new DriverRequestPresenter(this);
    }


    public void checkFrameSign() {
        if (viewRef.get() == null) return;
        contractBusiness.checkFrameSign(new ResultCallback<FrameEntity>() {
            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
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
                viewRef.get().closeProDialog();
                onError(errorData);
                handleError((Context) viewRef.get(), errorData);
            }

            @Override
            public void onNext(FrameEntity frameEntity) {
                // A null FrameEntity is dropped, so the view gets no result call, only the dialog
                // handling.
                if (frameEntity != null) {
                    viewRef.get().checkFrameSignResult(frameEntity);
                }
            }

            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }
        });
    }

    /**
     * isShowDialog is not used for the request; the callback carries it through to
     * contractCompanyInfoResult.
     */
    public void contractCompanyInfo(final boolean isShowDialog) {
        if (viewRef.get() == null) return;
        contractBusiness.contractCompanyInfo(new ResultCallback<CompanyEntity>() {
            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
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
                // Login errors here only close the dialog and toast; handleError is not called.
                onError(errorData);
            }

            @Override
            public void onNext(CompanyEntity companyEntity) {
                viewRef.get().contractCompanyInfoResult(companyEntity, isShowDialog);
            }

            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }
        });
    }

    /**
     * pageNumber is raised before the loader runs its end check, and only onError lowers it again.
     * footerFlag "goods" selects goods: searchMode 0 means the all-goods search, and any other
     * value means the city goods list. Any other flag, including null or empty, loads waybills.
     */
    public void loadMore(String footerFlag, int searchMode, String cityCode) {
        pageNumber += 1;
        if (!TextUtils.isEmpty(footerFlag) && "goods".equals(footerFlag)) {
            if (searchMode == 0) {
                loadGoodsSearch(cityCode);
            } else {
                loadGoodsList(cityCode);
            }
        } else {
            loadWaybillList(cityCode);
        }
    }

    /**
     * Starts a listing from scratch: page 1 and total 0 mean the end check cannot block the first
     * request. Only goodsList is cleared here, so the old waybills stay in the list until the new
     * page 1 arrives.
     */
    public void refreshList(String footerFlag, int searchMode, String cityCode) {
        pageNumber = 1;
        total = 0;
        if (!TextUtils.isEmpty(footerFlag) && "goods".equals(footerFlag)) {
            goodsList.clear();
            if (searchMode == 0) {
                loadGoodsSearch(cityCode);
            } else {
                loadGoodsList(cityCode);
            }
        } else {
            loadWaybillList(cityCode);
        }
    }

    /**
     * The Long from the contract call is ignored; the view is only told that a result arrived.
     */
    public void signTransContract() {
        if (viewRef.get() == null) return;
        goodListBusiness.signTransContract(new ResultCallback<Long>() {
            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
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

            @Override
            public void onNext(Long aLong) {
                viewRef.get().signTransContractResult();
            }

            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }
        });
    }
}
