/*
 * Drives the payment screen: checking and setting a pay password, verifying a code, paying a fuel
 * order directly or through a Wx pay order, checking that order's result, closing it, and loading
 * account balances. Each public method starts one request on one of three models. It passes an
 * anonymous ResultCallback that forwards the result to a matching PaymentView method. In every
 * callback, onStart shows the progress dialog, and onCompleted or onError closes it. Errors that
 * carry data become toasts, and onLogin reuses onError.
 */
package driver.payment;

import android.content.Context;

import cc.solrevel.android.netlib.dto.ErrorData;

import cn.privabex.trwuliu.driver.bean.AccountBalanceEntity;
import cn.privabex.trwuliu.driver.bean.FuelingOrderPaymentEntity;
import cn.privabex.trwuliu.driver.bean.OilPaymentReturn;
import cn.privabex.trwuliu.driver.bean.WxPayRequestEntity;
import cn.privabex.trwuliu.driver.body.FuelingOrderPaymentRequest;
import cn.privabex.trwuliu.driver.body.RequestSetPayPwdBody;

import app.wallet.PayPasswordModel;

import callback.ResultCallback;

import fueling.FuelingModel;

import mvp.base.ErrorHandlingPresenter;

import java.util.HashMap;

/**
 * The type parameter lets a subtype of PaymentView be used, so viewRef.get() returns V and every
 * PaymentView method is reachable without a cast.
 */
public class PaymentPresenter<V extends PaymentView> extends ErrorHandlingPresenter<V> {

    /**
     * Handles Wx pay orders, balance queries, payment result checks and closing pay orders.
     */
    private PaymentModel paymentModel;
    /**
     * Used only for the submitPayment call in payFuelingOrder.
     */
    private FuelingModel fuelingOrderModel;
    /**
     * Serves every pay password and verification code request: whether a password exists, the
     * retry count, the code check, the request number and setting the password.
     */
    private PayPasswordModel payPasswordModel;

    /**
     * Parent setup runs first. All three models are bound to this presenter and must exist before
     * any public method is called.
     */
    @Override
    protected void initModels() {
        super.initModels();
        fuelingOrderModel = new FuelingModel(this);
        payPasswordModel = new PayPasswordModel(this);
        paymentModel = new PaymentModel(this);
    }

    /**
     * Loads balances with fixed parameters, bankType 8 and sortByBalance false, at version v2.0.
     * The parameter map is built before the view check, so it is made even when no request
     * follows.
     */
    public void queryAccountBalance() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("bankType", 8);
        params.put("sortByBalance", false);
        // When the guard reads viewRef.get(), the request is skipped if the view is gone; the
        // callbacks read the view again when they run.
        if (viewRef.get() != null) {
            paymentModel.queryAccountBalance(new ResultCallback<AccountBalanceEntity>() {
                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                }

                @Override
                public void onNext(AccountBalanceEntity accountBalanceEntity) {
                    // The balance entity goes to the view as received, with no null check here.
                    viewRef.get().accountBalanceResult(accountBalanceEntity);
                }

                @Override
                public void onError(ErrorData errorData) {
                    // Each onError closes the dialog itself rather than relying on onCompleted.
                    viewRef.get().closeProDialog();
                    if (errorData != null) {
                        viewRef.get().showToast(errorData.getMsg());
                    }
                }

                // Unlike the other methods here, a login error also goes to handleError, which
                // needs the view to be a Context.
                @Override
                public void onLogin(ErrorData errorData) {
                    onError(errorData);
                    handleError((Context) viewRef.get(), errorData);
                }
            }, params, "v2.0");
        }
    }

    /**
     * Asks whether a pay password exists at version v1.0 and passes the Boolean answer straight to
     * checkExistPayPwd.
     */
    public void checkExistPayPassword() {
        if (viewRef != null) {
            payPasswordModel.hasPayPwd(new ResultCallback<Boolean>() {
                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                }

                @Override
                public void onNext(Boolean aBoolean) {
                    viewRef.get().checkExistPayPwd(aBoolean);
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
                    // Login errors in the password methods get only the toast, with no handleError
                    // call.
                    onError(errorData);
                }
            }, "v1.0");
        }
    }

    /**
     * Fetches the retry count from getRetryTimes at version v1.0 and hands the Integer to
     * checkTimes unchanged.
     */
    public void getCheckTimes() {
        if (viewRef != null) {
            payPasswordModel.getRetryTimes(new ResultCallback<Integer>() {
                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                }

                @Override
                public void onNext(Integer integer) {
                    viewRef.get().checkTimes(integer);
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
            }, "v1.0");
        }
    }

    /**
     * Checks a pay password verification code at version v1.0 and reports the Boolean to
     * checkVerifyCode.
     */
    public void checkVerifyCode2(String verifyCode) {
        if (viewRef.get() != null) {
            payPasswordModel.verifyPayPwdCode(new ResultCallback<Boolean>() {
                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                }

                @Override
                public void onNext(Boolean aBoolean) {
                    viewRef.get().checkVerifyCode(aBoolean);
                }

                // The only error path in this presenter that also calls resetBtnStatus on the
                // view.
                @Override
                public void onError(ErrorData errorData) {
                    viewRef.get().closeProDialog();
                    viewRef.get().resetBtnStatus();
                    if (errorData != null) {
                        viewRef.get().showToast(errorData.getMsg());
                    }
                }

                @Override
                public void onLogin(ErrorData errorData) {
                    onError(errorData);
                }
            }, "v1.0", verifyCode);
        }
    }

    /**
     * Submits the fuel order payment through FuelingModel instead of PaymentModel; the resulting
     * entity goes to fuelingOrderPayment.
     */
    public void payFuelingOrder(FuelingOrderPaymentRequest request) {
        if (viewRef.get() != null) {
            fuelingOrderModel.submitPayment(new ResultCallback<FuelingOrderPaymentEntity>() {
                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                }

                @Override
                public void onNext(FuelingOrderPaymentEntity fuelingOrderPaymentEntity) {
                    viewRef.get().fuelingOrderPayment(fuelingOrderPaymentEntity);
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
            }, request);
        }
    }

    /**
     * Creates a Wx pay order from the same request type and hands the returned WxPayRequestEntity
     * to fuelingOrderPaymentWx; cancelWxPay later takes an entity of that type.
     */
    public void payFuelingOrderWx(FuelingOrderPaymentRequest request) {
        if(viewRef.get() != null) {
            paymentModel.createWxPayOrder(new ResultCallback<WxPayRequestEntity>() {
                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                }

                @Override
                public void onNext(WxPayRequestEntity wxPayRequestEntity) {
                    viewRef.get().fuelingOrderPaymentWx(wxPayRequestEntity);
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
            }, request);
        }
    }

    /**
     * Looks up the payment result for orderNo and passes it to oilPaymentWxReturn.
     */
    public void queryOilPaymentWxReturn(String orderNo) {
        if(viewRef.get() != null) {
            paymentModel.queryOilPaymentReturn(new ResultCallback<OilPaymentReturn>() {
                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                }

                @Override
                public void onNext(OilPaymentReturn oilPaymentReturn) {
                    viewRef.get().oilPaymentWxReturn(oilPaymentReturn);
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
            }, orderNo);
        }
    }

    /**
     * Fetches a request number through getRequestNo at version v1.0. On success the view receives
     * the caller's from value; the string result itself is not forwarded.
     */
    public void sendVerifyCode3(int from) {
        if (viewRef.get() != null) {
            payPasswordModel.getRequestNo(new ResultCallback<String>() {
                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                }

                @Override
                public void onNext(String result) {
                    viewRef.get().sendVerifyCode(from);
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
            }, "v1.0");
        }
    }

    /**
     * Sends payCode and requestNo in a RequestSetPayPwdBody, with requestNo as the first
     * constructor argument, and reports the Boolean to setPayPwd.
     */
    public void setPayPassword(String payCode, String requestNo) {
        if (viewRef != null) {
            payPasswordModel.setPayPwd(new ResultCallback<Boolean>() {
                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                }

                @Override
                public void onNext(Boolean aBoolean) {
                    viewRef.get().setPayPwd(aBoolean);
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
            }, "v1.0", new RequestSetPayPwdBody(requestNo, payCode));
        }
    }

    public void cancelWxPay(WxPayRequestEntity wxPayRequestEntity) {
        if(viewRef.get() != null) {
            // The given entity goes to PaymentModel.cancelWxPay unchanged.
            paymentModel.cancelWxPay(new ResultCallback<Boolean>() {
                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                }

                // wxPayCancel is called for any successful response, whether the Boolean is true
                // or false.
                @Override
                public void onNext(Boolean aBoolean) {
                    viewRef.get().wxPayCancel();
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
            }, wxPayRequestEntity);
        }
    }

}
