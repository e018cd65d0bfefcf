/*
 * Drives a ChargingView through the four requests of ChargingApi, which initModels creates with
 * this presenter. Each public method returns at once when no view is attached. Each callback hook
 * that touches the view re-checks viewRef.get(), so a view that is gone when a result arrives is
 * skipped. The balance request shows no dialog; the other requests show a progress dialog on
 * start. Login errors run the error steps and then handleError with the view cast to Context.
 */
package driver.charging;

import android.content.Context;

import cc.solrevel.android.netlib.dto.ErrorData;

import cn.privabex.trwuliu.driver.bean.AccountBalanceEntity;
import cn.privabex.trwuliu.driver.bean.ChargeOrderEntity;
import cn.privabex.trwuliu.driver.bean.ChargeOrderQueryEntity;
import cn.privabex.trwuliu.driver.bean.ChargingH5LoginEntity;
import cn.privabex.trwuliu.driver.bean.RalriRelInfo;

import callback.ResultCallback;

import java.util.HashMap;

import mvp.base.ErrorHandlingPresenter;

public class ChargingPresenter<V extends ChargingView> extends ErrorHandlingPresenter<V> {

    private ChargingApi api;

    @Override
    protected void initModels() {
        super.initModels();
        // The api is set only here, so every fetch method needs initModels to have run first.
        api = new ChargingApi(this);
    }

    public void fetchAccountBalance(HashMap<String, Object> postdata) {
        if (viewRef.get() == null) {
            return;
        }
        // No progress dialog is shown for the balance, so onStart and onCompleted do nothing.
        api.loadAccountBalance(new ResultCallback<AccountBalanceEntity>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(ErrorData e) {
                if (viewRef.get() != null) {
                    // The error text is not shown; the view only learns that the balance request
                    // failed.
                    viewRef.get().showAccountBalanceError();
                }
            }

            @Override
            public void onNext(AccountBalanceEntity entity) {
                if (viewRef.get() != null && entity != null) {
                    viewRef.get().showAccountBalance(entity);
                }
            }

            @Override
            public void onLogin(ErrorData e) {
                // onError guards the view itself, so only handleError needs its own check here.
                onError(e);
                if (viewRef.get() != null) {
                    handleError((Context) viewRef.get(), e);
                }
            }
        }, postdata, "v2.0");
    }


    /**
     * 请求加油卡支付信息
     */
    public void fetchRalriRelInfo(String oilcardNo, Double latitude, Double longitude, boolean load) {
        if (viewRef.get() == null) {
            return;
        }
        // The oil-card number, coordinates and load flag go to ChargingApi unchanged, and that
        // layer adds its own fixed last argument.
        api.loadRalriRelInfo(new ResultCallback<RalriRelInfo>() {
            @Override
            public void onStart() {
                if (viewRef.get() != null) {
                    viewRef.get().showProDialog();
                }
            }

            @Override
            public void onCompleted() {
                if (viewRef.get() != null) {
                    // On completion this calls onLoadFinished rather than closeProDialog; only the
                    // error path closes the dialog directly.
                    viewRef.get().onLoadFinished();
                }
            }

            @Override
            public void onError(ErrorData e) {
                if (viewRef.get() != null) {
                    viewRef.get().closeProDialog();
                    // Falls back to a fixed message when the error or its text is null or empty,
                    // so showRalriRelInfoError never receives an empty string.
                    String msg = e == null ? null : e.getMsg();
                    msg = msg == null || msg.isEmpty() ? "网络异常，请稍后重试" : msg;
                    viewRef.get().showRalriRelInfoError(msg);
                }
            }

            @Override
            public void onNext(RalriRelInfo ralriRelInfo) {
                // A null payload is dropped: neither showRalriRelInfo nor an error is shown.
                if (viewRef.get() != null && ralriRelInfo != null) {
                    viewRef.get().showRalriRelInfo(ralriRelInfo);
                }
            }

            @Override
            public void onLogin(ErrorData e) {
                onError(e);
                if (viewRef.get() != null) {
                    handleError((Context) viewRef.get(), e);
                }
            }
        }, oilcardNo, latitude, longitude, load);
    }


    /**
     * 充值h5登录接口
     */
    public void fetchChargingH5Login(long orderId, String loginType) {
        if (viewRef.get() == null) {
            return;
        }
        api.loadChargingH5Login(new ResultCallback<ChargingH5LoginEntity>() {
            @Override
            public void onStart() {
                if (viewRef.get() != null) {
                    viewRef.get().showProDialog();
                }
            }

            @Override
            public void onCompleted() {
                if (viewRef.get() != null) {
                    viewRef.get().closeProDialog();
                }
            }

            @Override
            public void onError(ErrorData e) {
                if (viewRef.get() != null) {
                    viewRef.get().closeProDialog();
                    // A null error closes the dialog without a toast.
                    if (e != null) {
                        viewRef.get().showToast(e.getMsg());
                    }
                }
            }

            @Override
            public void onNext(ChargingH5LoginEntity entity) {
                if (viewRef.get() == null) {
                    return;
                }
                // Unlike the other fetches, a null entity is not dropped; showChargingH5 receives
                // null as the url.
                String url = entity == null ? null : entity.getH5LoginUrl();
                viewRef.get().showChargingH5(url);
            }

            @Override
            public void onLogin(ErrorData e) {
                onError(e);
                if (viewRef.get() != null) {
                    handleError((Context) viewRef.get(), e);
                }
            }
        }, orderId, loginType);
    }


    public void fetchChargingOrder() {
        if (viewRef.get() == null) {
            return;
        }
        api.loadQueryChargingOrder(new ResultCallback<ChargeOrderQueryEntity>() {
            @Override
            public void onStart() {
                if (viewRef.get() != null) {
                    viewRef.get().showProDialog();
                }
            }

            @Override
            public void onCompleted() {
                if (viewRef.get() != null) {
                    // As with the oil-card request, completion goes to onLoadFinished.
                    viewRef.get().onLoadFinished();
                }
            }

            @Override
            public void onError(ErrorData e) {
                if (viewRef.get() != null) {
                    viewRef.get().closeProDialog();
                    // The toast appears only when e is present, but showChargingOrderError runs
                    // either way.
                    if (e != null) {
                        viewRef.get().showToast(e.getMsg());
                    }
                    //展示错误信息
                    viewRef.get().showChargingOrderError();
                }
            }

            @Override
            public void onNext(ChargeOrderQueryEntity entity) {
                if (viewRef.get() == null) {
                    return;
                }
                // A null entity becomes a null order and a null company id, so
                // showChargingOrder(null, null) is still called.
                ChargeOrderEntity chargeOrderEntity = entity == null ? null : entity.getChargeOrder();
                Long companyId = entity == null ? null : entity.getCompanyId();
                viewRef.get().showChargingOrder(chargeOrderEntity, companyId);
            }

            @Override
            public void onLogin(ErrorData e) {
                // This repeats onError's steps inline rather than calling it, then adds
                // handleError, so any change to onError must be copied here.
                if (viewRef.get() != null) {
                    viewRef.get().closeProDialog();
                    if (e != null) {
                        viewRef.get().showToast(e.getMsg());
                    }
                    //展示错误信息
                    viewRef.get().showChargingOrderError();
                    handleError((Context) viewRef.get(), e);
                }
            }
        });
    }
}
