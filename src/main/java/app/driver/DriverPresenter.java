/*
 * Drives the driver screen's network work: each public method checks that a view is attached, then
 * starts one request through one of five models and passes an anonymous ResultCallback that turns
 * the request's stages into view calls. Most callbacks follow one pattern: onStart shows the
 * progress dialog, onNext hands the result to a DriverView method, onCompleted and onError close
 * the dialog, onError toasts the error message when one is present, and onLogin reuses onError.
 * The model fields are assigned only in initModels, so that must have run before any request
 * method is called. loadGoodsDetail chains into shareGoodsToShipper when the loaded detail names a
 * shipper.
 */
package app.driver;

import android.content.Context;

import cc.solrevel.android.netlib.dto.ErrorData;

import app.deposit2.DepositModel;
import app.driver.presenter.DriverLogPresenter;
import callback.ResultCallback;
import app.waybill3.WayBillModel;
import payment.AccountPayModel;
import cn.privabex.trwuliu.driver.bean.CompanyEntity;
import cn.privabex.trwuliu.driver.bean.DepositEntity;
import cn.privabex.trwuliu.driver.bean.ElnoNorEntity;
import cn.privabex.trwuliu.driver.bean.DriverLogBean;
import cn.privabex.trwuliu.driver.bean.FrameEntity;
import cn.privabex.trwuliu.driver.bean.GoodsDetailEntity;
import cn.privabex.trwuliu.driver.bean.GoodsShareBean;
import cn.privabex.trwuliu.driver.bean.PlanDeductInfoEntity;
import cn.privabex.trwuliu.driver.bean.ShipperActionBean;
import cn.privabex.trwuliu.driver.bean.VehicleEntity;
import cn.privabex.trwuliu.driver.dto.request.BiddingRequest;

import java.util.HashMap;
import java.util.List;

import mvp.base.ErrorHandlingPresenter;

/**
 * V is bound to DriverView so the callbacks can call its result methods; viewRef.get() is read
 * afresh inside every callback rather than held from the initial check.
 */
public class DriverPresenter<V extends DriverView> extends ErrorHandlingPresenter<V> {
    /**
     * Serves bidding, contract, goods detail, shipper and sign requests; the other four fields
     * each serve the one or two methods that use them.
     */
    private DriverRequestPresenter driverApi;
    private AccountPayModel walletApi;
    private DepositModel depositApi;
    private WayBillModel vehicleApi;
    private DriverLogPresenter logApi;

    /**
     * Only a failure reaches the view: success, completion, login and start are left empty, and no
     * progress dialog is shown.
     */
    public void shareGoods(GoodsShareBean goodsShareBean) {
        if (null != viewRef.get()) {
            driverApi.shareGoods(new ResultCallback<String>() {
                @Override
                public void onNext(String orderId) {

                }

                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(ErrorData e) {
                    if (null != e) {
                        viewRef.get().showToast(e.getMsg());
                    }
                    // Runs whether or not e is null, so every failure ends with the view's
                    // no-argument shareGoodsClose().
                    viewRef.get().shareGoodsClose();
                }

                @Override
                public void onLogin(ErrorData loginError) {

                }

                @Override
                public void onStart() {

                }
            }, goodsShareBean);
        }
    }

    /**
     * Every callback body is empty, so the view gets no dialog, no result and no message, and
     * failures of the upload, login included, go unreported.
     */
    public void uploadDriverLog(DriverLogBean driverLogBean) {
        if (null != viewRef.get()) {
            logApi.uploadDriverLog(new ResultCallback<String>() {

                @Override
                public void onNext(String orderId) {

                }

                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(ErrorData e) {

                }

                @Override
                public void onLogin(ErrorData loginError) {

                }

                @Override
                public void onStart() {

                }
            }, driverLogBean);
        }
    }

    /**
     * Sends goodsId through the model's confirmGoodsGrab call and hands the Boolean outcome to
     * cancelBiddingResult; the dialog opened in onStart is closed by onCompleted on success or by
     * onError on failure.
     */
    public void cancelBidding(long goodsId) {
        if (null != viewRef.get()) {
            driverApi.confirmGoodsGrab(new ResultCallback<Boolean>() {
                @Override
                public void onNext(Boolean orderId) {
                    viewRef.get().cancelBiddingResult(orderId);
                }

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                }

                @Override
                public void onError(ErrorData e) {
                    viewRef.get().closeProDialog();
                    if (null != e) {
                        viewRef.get().showToast(e.getMsg());
                    }
                }

                @Override
                public void onLogin(ErrorData loginError) {
                    // A login failure is treated as an ordinary error here: dialog closed and
                    // message toasted, with no call to handleError.
                    onError(loginError);
                }

                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }
            }, goodsId);
        }
    }

    /**
     * isD is not sent with the request; it is captured by the callback and returned with the
     * DepositEntity, so the view can tell which call the result answers. map is passed to the
     * model unchanged.
     */
    public void loadDeposit(boolean isD, HashMap<String, Object> map) {
        if (null != viewRef.get()) {
            depositApi.requestDeposit(new ResultCallback<DepositEntity>() {
                @Override
                public void onNext(DepositEntity elnoNorBean) {
                    viewRef.get().updateDepositResult(elnoNorBean, isD);
                }

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                }

                @Override
                public void onError(ErrorData e) {
                    viewRef.get().closeProDialog();
                    if (null != e) {
                        viewRef.get().showToast(e.getMsg());
                    }
                }

                @Override
                public void onLogin(ErrorData loginError) {
                    onError(loginError);
                }

                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }
            }, map);
        }
    }

    /**
     * The view gets checkElnoNorResult on success and checkElnoNorError on failure, so one of the
     * two always follows a started request that ends in onNext or onError.
     */
    public void checkElnoNor() {
        if (null != viewRef.get()) {
            driverApi.checkElnoNor(new ResultCallback<ElnoNorEntity>() {
                @Override
                public void onNext(ElnoNorEntity elnoNorBean) {
                    viewRef.get().checkElnoNorResult(elnoNorBean);
                }

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                }

                // Closes the dialog and calls checkElnoNorError() before the toast, so the
                // view is told of the failure even when e is null.
                @Override
                public void onError(ErrorData e) {
                    viewRef.get().closeProDialog();
                    viewRef.get().checkElnoNorError();
                    if (null != e) {
                        viewRef.get().showToast(e.getMsg());
                    }
                }

                @Override
                public void onLogin(ErrorData loginError) {
                    onError(loginError);
                }

                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }
            });
        }
    }

    /**
     * The result reaches the view only when non-null; a null FrameEntity is dropped, leaving the
     * view to see just the dialog closing.
     */
    public void checkFrameSign() {
        if (null != viewRef.get()) {
            driverApi.checkFrameSign(new ResultCallback<FrameEntity>() {
                @Override
                public void onNext(FrameEntity elnoNorBean) {
                    // Without this check a null entity would be passed on; here the view simply
                    // receives nothing.
                    if (elnoNorBean != null)
                        viewRef.get().checkFrameSignResult(elnoNorBean);
                }

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                }

                @Override
                public void onError(ErrorData e) {
                    viewRef.get().closeProDialog();
                    if (null != e) {
                        viewRef.get().showToast(e.getMsg());
                    }
                }

                // Closes the dialog here and again inside onError, then passes the error to the
                // base class's handleError with the view cast to Context, so the view
                // implementation must be a Context or the cast throws ClassCastException.
                @Override
                public void onLogin(ErrorData loginError) {
                    viewRef.get().closeProDialog();
                    onError(loginError);
                    handleError((Context) viewRef.get(), loginError);
                }

                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }
            });
        }
    }

    /**
     * isD is not part of the request; it travels in the callback and comes back as the isCompany
     * argument of contractCompanyInfoResult.
     */
    public void loadContractCompany(boolean isD) {
        if (null != viewRef.get()) {
            driverApi.contractCompanyInfo(new ResultCallback<CompanyEntity>() {
                @Override
                public void onNext(CompanyEntity elnoNorBean) {
                    viewRef.get().contractCompanyInfoResult(elnoNorBean, isD);
                }

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                }

                @Override
                public void onError(ErrorData e) {
                    viewRef.get().closeProDialog();
                    if (null != e) {
                        viewRef.get().showToast(e.getMsg());
                    }
                }

                @Override
                public void onLogin(ErrorData loginError) {
                    onError(loginError);
                }

                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }
            });
        }
    }

    /**
     * The request object is forwarded as given to the model's bidGoods call.
     */
    public void submitBidding(BiddingRequest request) {
        if (null != viewRef.get()) {
            driverApi.bidGoods(new ResultCallback<Boolean>() {
                @Override
                public void onNext(Boolean elnoNorBean) {
                    viewRef.get().driverBiddingResult(elnoNorBean);
                }

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                }

                // driverBiddingError() is called before the toast and whether or not e is null, so
                // the view learns of every failed bid.
                @Override
                public void onError(ErrorData e) {
                    viewRef.get().closeProDialog();
                    viewRef.get().driverBiddingError();
                    if (null != e) {
                        viewRef.get().showToast(e.getMsg());
                    }
                }

                @Override
                public void onLogin(ErrorData loginError) {
                    onError(loginError);
                }

                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }
            }, request);
        }
    }

    /**
     * The Float amount is handed to the view as received, so a null value reaches
     * getCashDepositResult unchanged.
     */
    public void loadCashDeposit() {
        if (null != viewRef.get()) {
            walletApi.getCashDeposit(new ResultCallback<Float>() {
                @Override
                public void onNext(Float elnoNorBean) {
                    viewRef.get().getCashDepositResult(elnoNorBean);
                }

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                }

                @Override
                public void onError(ErrorData e) {
                    viewRef.get().closeProDialog();
                    if (null != e) {
                        viewRef.get().showToast(e.getMsg());
                    }
                }

                @Override
                public void onLogin(ErrorData loginError) {
                    onError(loginError);
                }

                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }
            });
        }
    }

    /**
     * Shows no progress dialog; every outcome except completion and start ends in
     * getDeductInfoResult, with null meaning either no data or a failure.
     */
    public void loadDeductInfo(long planId, int sellerType) {
        if (null != viewRef.get()) {
            driverApi.queryPlanDeductInfo(new ResultCallback<PlanDeductInfoEntity>() {
                @Override
                public void onNext(PlanDeductInfoEntity planDeductInfoBean) {
                    // Both branches pass the value the callback got: the entity when present,
                    // otherwise null.
                    if (null != planDeductInfoBean) {
                        viewRef.get().getDeductInfoResult(planDeductInfoBean);
                    } else {
                        viewRef.get().getDeductInfoResult(null);
                    }
                }

                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(ErrorData e) {
                    if (null != e) {
                        viewRef.get().showToast(e.getMsg());
                    }
                    // Called even when e is null, so the view always gets a null result after a
                    // failure.
                    viewRef.get().getDeductInfoResult(null);
                }

                // getDeductInfoResult(null) is reached both through onError and on the last line,
                // so the view receives two null results for one login failure; handleError needs
                // the view to be a Context.
                @Override
                public void onLogin(ErrorData loginError) {
                    onError(loginError);
                    handleError((Context) viewRef.get(), loginError);
                    viewRef.get().getDeductInfoResult(null);
                }

                @Override
                public void onStart() {

                }
            }, planId, sellerType);
        }
    }

    /**
     * On a non-null detail the view gets setSellerData first; if a shipper is present a second
     * request starts through shareGoodsToShipper with the shipper id as text, so an id of 42 is
     * sent as "42". A null detail produces no view call beyond the dialog closing.
     */
    public void loadGoodsDetail(Long goodsId, Long planId, long driverId, Integer type) {
        if (null != viewRef.get()) {
            driverApi.queryGoodsDetail(new ResultCallback<GoodsDetailEntity>() {
                @Override
                public void onNext(GoodsDetailEntity goodsDetailBean) {
                    if (null != goodsDetailBean) {
                        viewRef.get().setSellerData(goodsDetailBean);
                        if (null != goodsDetailBean.getShipper()) {
                            shareGoodsToShipper(String.valueOf(goodsDetailBean.getShipper().getId()));
                        }
                    }
                }

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                }

                // getGoodsListError() runs before the toast and the dialog close, so the view is
                // told of the failure even when e is null.
                @Override
                public void onError(ErrorData e) {
                    viewRef.get().getGoodsListError();
                    if (null != e) {
                        viewRef.get().showToast(e.getMsg());
                    }
                    viewRef.get().closeProDialog();
                }

                @Override
                public void onLogin(ErrorData loginError) {
                    // The view cast to Context must hold here as well, since handleError receives
                    // it.
                    onError(loginError);
                    handleError((Context) viewRef.get(), loginError);
                }

                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }
            }, goodsId, planId, driverId, type);
        }
    }

    /**
     * Opens no progress dialog of its own. A non-null ShipperActionBean goes to the one-argument
     * shareGoodsClose overload and a null one is dropped; a failure uses the no-argument overload
     * after any toast, while login, start and completion are ignored.
     */
    public void shareGoodsToShipper(String shipperId) {
        if (null != viewRef.get()) {
            driverApi.queryShipperAction(new ResultCallback<ShipperActionBean>() {
                @Override
                public void onNext(ShipperActionBean shipperActionBean) {
                    if (null != shipperActionBean) {
                        viewRef.get().shareGoodsClose(shipperActionBean);
                    }
                }

                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(ErrorData e) {
                    if (null != e) {
                        viewRef.get().showToast(e.getMsg());
                    }
                    viewRef.get().shareGoodsClose();
                }

                @Override
                public void onLogin(ErrorData loginError) {

                }

                @Override
                public void onStart() {

                }
            }, shipperId);
        }
    }

    /**
     * The Long the model returns is not used; the view is only told that signing succeeded,
     * through the argument-less signTransContractResult.
     */
    public void signTransContract() {
        if (null != viewRef.get()) {
            driverApi.signTransContract(new ResultCallback<Long>() {
                @Override
                public void onNext(Long orderId) {
                    viewRef.get().signTransContractResult();
                }

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                }

                @Override
                public void onError(ErrorData e) {
                    viewRef.get().closeProDialog();
                    if (null != e) {
                        viewRef.get().showToast(e.getMsg());
                    }
                }

                @Override
                public void onLogin(ErrorData loginError) {
                    onError(loginError);
                }

                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }
            });
        }
    }

    /**
     * The vehicle list is passed to updateVehicleResult as received, with no filtering and no null
     * or empty check; false is forwarded as the model's flag argument.
     */
    public void loadVehicles() {
        if (null != viewRef.get()) {
            vehicleApi.queryVehicles(new ResultCallback<List<VehicleEntity>>() {

                @Override
                public void onNext(List<VehicleEntity> vehicleBeanList) {
                    viewRef.get().updateVehicleResult(vehicleBeanList);
                }

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                }

                @Override
                public void onError(ErrorData e) {
                    viewRef.get().closeProDialog();
                    if (null != e) {
                        viewRef.get().showToast(e.getMsg());
                    }
                }

                @Override
                public void onLogin(ErrorData loginError) {
                    onError(loginError);
                }

                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }
            }, false);
        }
    }

    /**
     * Each model is built with this presenter, so their callbacks and error handling are tied to
     * it; super.initModels() runs first so the base class's setup comes before the models are
     * created.
     */
    @Override
    protected void initModels() {
        super.initModels();
        driverApi = new DriverRequestPresenter(this);
        walletApi = new AccountPayModel(this);
        depositApi = new DepositModel(this);
        vehicleApi = new WayBillModel(this);
        logApi = new DriverLogPresenter(this);
    }
}
