/*
 * Drives the waybill and goods detail screen. Each public method checks that a view is attached,
 * builds a ResultCallback that reports into the WayBillView, and hands it to one of three models
 * set up in initModels. Order, cash deposit, union vehicle, feedback, take and vehicle requests go
 * to WayBillModel; goods detail goes to DriverRequestPresenter and waybill detail to
 * FraudInformModel. Every callback shows the progress dialog in onStart, closes it in onCompleted
 * or onError, and toasts the message when errorData is present. Every onLogin routes into onError,
 * and the two detail loads also pass the error to handleError.
 */
package app.waybill3;

import android.content.Context;

import cc.solrevel.android.netlib.dto.ErrorData;

import cn.privabex.trwuliu.driver.bean.ApplyOrderBean;
import cn.privabex.trwuliu.driver.bean.ApplyOrderCashDepositEntity;
import cn.privabex.trwuliu.driver.bean.ApplyOrderPost;
import cn.privabex.trwuliu.driver.bean.GoodsDetailEntity;
import cn.privabex.trwuliu.driver.bean.VehicleEntity;
import cn.privabex.trwuliu.driver.bean.WayBillDetailEntity;
import cn.privabex.trwuliu.driver.body.RecommendGoodsFeedbackRequest;
import cn.privabex.trwuliu.driver.body.TakeWBBody;

import java.util.List;

import callback.ResultCallback;

import app.driver.DriverRequestPresenter;

import mvp.base.ErrorHandlingPresenter;

import waybill.fraud.FraudInformModel;

/**
 * V is bounded by WayBillView so the callbacks can call its result methods directly on
 * viewRef.get().
 */
public class WayBillPresenter<V extends WayBillView> extends ErrorHandlingPresenter<V> {
    /**
     * Used only by loadGoodsDetail, through queryGoodsDetail.
     */
    private DriverRequestPresenter goodsModel;
    /**
     * Used only by loadWayBillDetail, through loadOrderDetail.
     */
    private FraudInformModel wayBillModel;
    /**
     * Handles every other request in this presenter.
     */
    private WayBillModel orderModel;

    /**
     * isApply is not sent with the request. The callback captures it and hands it back with the
     * result, so the view receives the same flag it passed in.
     */
    public void applyOrder(ApplyOrderPost params, boolean isApply) {
        if (viewRef.get() != null) {
            ResultCallback<ApplyOrderBean> resultCallback = new ResultCallback<ApplyOrderBean>() {
                @Override
                public void onNext(ApplyOrderBean data) {
                    viewRef.get().applyOrderResult(data, isApply);
                }

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                }

                @Override
                public void onLogin(ErrorData errorData) {
                    // Login errors here only close the dialog and toast; unlike the two detail
                    // loads, there is no handleError call.
                    onError(errorData);
                }

                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }

                @Override
                public void onError(ErrorData errorData) {
                    viewRef.get().closeProDialog();
                    if (errorData != null) {
                        viewRef.get().showToast(errorData.getMsg());
                    }
                }
            };
            orderModel.applyOrder(resultCallback, params);
        }
    }

    /**
     * Sends the same ApplyOrderPost type as applyOrder, but through applyCashDeposit, and the
     * entity returned goes to applyOrderCashDepositResult.
     */
    public void applyCashDeposit(ApplyOrderPost params) {
        if (viewRef.get() != null) {
            ResultCallback<ApplyOrderCashDepositEntity> resultCallback = new ResultCallback<ApplyOrderCashDepositEntity>() {
                @Override
                public void onNext(ApplyOrderCashDepositEntity data) {
                    viewRef.get().applyOrderCashDepositResult(data);
                }

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                }

                @Override
                public void onLogin(ErrorData errorData) {
                    onError(errorData);
                }

                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }

                @Override
                public void onError(ErrorData errorData) {
                    viewRef.get().closeProDialog();
                    if (errorData != null) {
                        viewRef.get().showToast(errorData.getMsg());
                    }
                }
            };
            orderModel.applyCashDeposit(resultCallback, params);
        }
    }

    /**
     * linkVehicleCode is forwarded unchanged, and the Boolean result is passed to
     * bindUnionVehicleResult as it arrives.
     */
    public void bindUnionVehicle(String linkVehicleCode) {
        if (viewRef.get() != null) {
            ResultCallback<Boolean> resultCallback = new ResultCallback<Boolean>() {
                @Override
                public void onNext(Boolean data) {
                    viewRef.get().bindUnionVehicleResult(data);
                }

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                }

                @Override
                public void onLogin(ErrorData errorData) {
                    onError(errorData);
                }

                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }

                @Override
                public void onError(ErrorData errorData) {
                    viewRef.get().closeProDialog();
                    if (errorData != null) {
                        viewRef.get().showToast(errorData.getMsg());
                    }
                }
            };
            orderModel.bindUnionVehicle(resultCallback, linkVehicleCode);
        }
    }

    /**
     * The Boolean flag from fetchFlagV1 goes straight to checkCanBindUnionVehicleResult. A
     * repeated check replaces the previous call inside WayBillModel.
     */
    public void checkCanBindUnionVehicle() {
        if (viewRef.get() != null) {
            ResultCallback<Boolean> resultCallback = new ResultCallback<Boolean>() {
                @Override
                public void onNext(Boolean data) {
                    viewRef.get().checkCanBindUnionVehicleResult(data);
                }

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                }

                @Override
                public void onLogin(ErrorData errorData) {
                    onError(errorData);
                }

                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }

                @Override
                public void onError(ErrorData errorData) {
                    viewRef.get().closeProDialog();
                    if (errorData != null) {
                        viewRef.get().showToast(errorData.getMsg());
                    }
                }
            };
            orderModel.checkCanBindUnionVehicle(resultCallback);
        }
    }

    /**
     * The server's Boolean reply is ignored. On success the view gets back the applyOrderBean,
     * entity and isApply captured here, so it receives the same objects it held before the
     * request.
     */
    public void submitRecommendFeedback(final ApplyOrderBean applyOrderBean, final ApplyOrderCashDepositEntity entity, RecommendGoodsFeedbackRequest params, boolean isApply) {
        if (viewRef.get() != null) {
            ResultCallback<Boolean> resultCallback = new ResultCallback<Boolean>() {
                @Override
                public void onNext(Boolean data) {
                    viewRef.get().recommendGoodsFeedback(applyOrderBean, entity, isApply);
                }

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                }

                @Override
                public void onLogin(ErrorData errorData) {
                    onError(errorData);
                }

                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }

                @Override
                public void onError(ErrorData errorData) {
                    viewRef.get().closeProDialog();
                    if (errorData != null) {
                        viewRef.get().showToast(errorData.getMsg());
                    }
                }
            };
            orderModel.submitRecommendFeedback(resultCallback, params);
        }
    }

    /**
     * On success the view receives the body it sent, not the Boolean from the server, so
     * takeOrderResult sees the original request fields.
     */
    public void takeOrder(final TakeWBBody body) {
        if (viewRef.get() != null) {
            ResultCallback<Boolean> resultCallback = new ResultCallback<Boolean>() {
                @Override
                public void onNext(Boolean data) {
                    viewRef.get().takeOrderResult(body);
                }

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                }

                @Override
                public void onLogin(ErrorData errorData) {
                    onError(errorData);
                }

                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }

                @Override
                public void onError(ErrorData errorData) {
                    viewRef.get().closeProDialog();
                    if (errorData != null) {
                        viewRef.get().showToast(errorData.getMsg());
                    }
                }
            };
            orderModel.takeOrder(resultCallback, body);
        }
    }

    /**
     * subId is boxed, so callers may pass null for it, while goodsId and refId are primitives. The
     * last argument to queryGoodsDetail is always null here.
     */
    public void loadGoodsDetail(long goodsId, Long subId, long refId) {
        if (viewRef.get() != null) {
            ResultCallback<GoodsDetailEntity> resultCallback = new ResultCallback<GoodsDetailEntity>() {
                @Override
                public void onNext(GoodsDetailEntity data) {
                    viewRef.get().updateGoodsDetail(data);
                }

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                }

                @Override
                public void onLogin(ErrorData errorData) {
                    onError(errorData);
                    // handleError takes a Context, so this assumes the attached view is itself a
                    // Context. Any other view type makes the cast throw ClassCastException.
                    handleError((Context) viewRef.get(), errorData);
                }

                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }

                @Override
                public void onError(ErrorData errorData) {
                    viewRef.get().closeProDialog();
                    if (errorData != null) {
                        viewRef.get().showToast(errorData.getMsg());
                    }
                }
            };
            goodsModel.queryGoodsDetail(resultCallback, goodsId, subId, refId, null);
        }
    }

    /**
     * Fetches the waybill by id through FraudInformModel.loadOrderDetail and passes the entity to
     * updateOrderDetail.
     */
    public void loadWayBillDetail(long wayBillId) {
        if (viewRef.get() != null) {
            ResultCallback<WayBillDetailEntity> resultCallback = new ResultCallback<WayBillDetailEntity>() {
                @Override
                public void onNext(WayBillDetailEntity data) {
                    viewRef.get().updateOrderDetail(data);
                }

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                }

                @Override
                public void onLogin(ErrorData errorData) {
                    onError(errorData);
                    handleError((Context) viewRef.get(), errorData);
                }

                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }

                @Override
                public void onError(ErrorData errorData) {
                    viewRef.get().closeProDialog();
                    if (errorData != null) {
                        viewRef.get().showToast(errorData.getMsg());
                    }
                }
            };
            wayBillModel.loadOrderDetail(resultCallback, wayBillId);
        }
    }

    public void loadVehicles(boolean isLoad) {
        if (viewRef.get() != null) {
            ResultCallback<List<VehicleEntity>> resultCallback = new ResultCallback<List<VehicleEntity>>() {
                @Override
                public void onNext(List<VehicleEntity> data) {
                    viewRef.get().updateVehicleResult(data);
                }

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                    // The refresh indicator is closed on success here and on failure in onError,
                    // so it is cleared on either outcome.
                    viewRef.get().closeRefresh();
                }

                @Override
                public void onLogin(ErrorData errorData) {
                    onError(errorData);
                }

                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }

                @Override
                public void onError(ErrorData errorData) {
                    viewRef.get().closeProDialog();
                    viewRef.get().closeRefresh();
                    if (errorData != null) {
                        viewRef.get().showToast(errorData.getMsg());
                    }
                }
            };
            orderModel.queryVehicles(resultCallback, isLoad);
        }
    }

    /**
     * super.initModels runs first, then the three models are created with this presenter as owner.
     * The request methods use these fields without null checks, so they rely on initModels having
     * run.
     */
    @Override
    protected void initModels() {
        super.initModels();
        orderModel = new WayBillModel(this);
        wayBillModel = new FraudInformModel(this);
        goodsModel = new DriverRequestPresenter(this);
    }
}
