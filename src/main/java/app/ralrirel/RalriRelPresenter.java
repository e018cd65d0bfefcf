/*
 * Presenter for the fuel payment screen, driving RalriRelModel for payment info, discount rate and
 * order confirmation, and PayPasswordModel for the pay-password steps (retry count, request
 * number, code check, setting, existence check). Each method builds a ResultCallback that maps a
 * request's lifecycle onto the view, with onLogin routed to onError. The password and confirm
 * requests show the progress dialog in onStart and close it in onCompleted or onError; the info
 * and discount-rate requests show none. initModels must run before any request, since both model
 * fields are only assigned there.
 */
package app.ralrirel;

import android.text.TextUtils;

import cc.solrevel.android.netlib.dto.ErrorData;

import cn.privabex.trwuliu.driver.bean.ConfirmPayRequest;
import cn.privabex.trwuliu.driver.bean.OilDiscountRateBean;
import cn.privabex.trwuliu.driver.bean.RalriRelInfo;
import cn.privabex.trwuliu.driver.bean.WaitPayCancel;
import cn.privabex.trwuliu.driver.body.RequestSetPayPwdBody;

import app.wallet.PayPasswordModel;

import callback.ResultCallback;

import java.util.HashMap;

import mvp.base.ErrorHandlingPresenter;

public class RalriRelPresenter<V extends RalriRelView> extends ErrorHandlingPresenter<V> {

    private RalriRelModel payModel;          //加油支付model
    private PayPasswordModel pwdModel;     //支付密码model

    @Override
    protected void initModels() {
        // super runs first so the base presenter's setup is kept; the two fields below stay null
        // until this method runs.
        super.initModels();
        payModel = new RalriRelModel(this);
        pwdModel = new PayPasswordModel(this);
    }

    /**
     * Errors go to showRalriRelInfoError instead of a toast, and no progress dialog is shown for
     * this request.
     */
    public void loadRalriRelInfo(String carNum, Double amount, Double oilAmount, boolean pushFlag) {
        if (viewRef.get() == null) {
            return;
        }
        payModel.queryRalriRelInfo(new ResultCallback<RalriRelInfo>() {
            @Override
            public void onStart() {

            }
            @Override
            public void onNext(RalriRelInfo t) {
                viewRef.get().setRalriRelInfo(t);
            }

            @Override
            public void onCompleted() {

            }
            @Override
            public void onError(ErrorData e) {
                // Falls back to the fixed network-error text when e is null or its message is null
                // or empty; e.g. an ErrorData with message "" shows the fallback, while any
                // non-empty message is passed on unchanged.
                String errMsg = e == null ? null : e.getMsg();
                if (errMsg == null || errMsg.isEmpty()) {
                    errMsg = "网络异常，请稍后重试";
                }
                viewRef.get().showRalriRelInfoError(errMsg);
            }

            @Override
            public void onLogin(ErrorData e) {
                // Login errors take the same path, so the view only sees showRalriRelInfoError and
                // this callback does nothing login-specific.
                onError(e);
            }
        }, carNum, amount, oilAmount, pushFlag);
    }

    /**
     * 查询加油优惠利率信息
     */
    public void loadOilDiscountRate() {
        if (viewRef.get() == null) {
            return;
        }
        payModel.getOilDiscountRate(new ResultCallback<OilDiscountRateBean>() {
            @Override
            public void onStart() {

            }
            @Override
            public void onNext(OilDiscountRateBean t) {
                // A null result is handled like a failure: the discount tip is hidden rather than
                // filled.
                if (t != null) {
                    viewRef.get().setOilDiscountRate(t);
                } else {
                    viewRef.get().hideOilDiscountRateTip();//隐藏优惠利率提示
                }
            }
            @Override
            public void onCompleted() {
            }
            @Override
            public void onError(ErrorData e) {
                // Any error, including a login error via onLogin, only hides the tip; no message
                // is shown.
                viewRef.get().hideOilDiscountRateTip();//隐藏优惠利率提示
            }

            @Override
            public void onLogin(ErrorData e) {
                onError(e);
            }
        });
    }

    public void checkRemainingTimes() {
        if (viewRef == null) {
            return;
        }
        // The "v1.0" argument is passed unchanged to every PayPasswordModel call in this class.
        pwdModel.getRetryTimes(new ResultCallback<Integer>() {
            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }

            @Override
            public void onNext(Integer t) {
                // The retry count is handed to checkTimes as received, with no interpretation
                // here.
                viewRef.get().checkTimes(t);
            }

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
            }

            @Override
            public void onError(ErrorData e) {
                // Closing the dialog here as well as in onCompleted keeps it from staying open
                // after a failure; a toast appears only when an ErrorData is supplied.
                viewRef.get().closeProDialog();
                if (e != null) {
                    viewRef.get().showToast(e.getMsg());
                }
            }

            @Override
            public void onLogin(ErrorData e) {
                onError(e);
            }
        }, "v1.0");
    }

    public void requestSmsCode(final int smsType) {
        if (viewRef.get() == null) {
            return;
        }
        pwdModel.getRequestNo(new ResultCallback<String>() {
            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }

            @Override
            public void onNext(String t) {
                // The string delivered by getRequestNo is not forwarded; the view receives only
                // the smsType given to this method.
                viewRef.get().sendVerifyCode(smsType);
            }

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
            }

            @Override
            public void onError(ErrorData e) {
                viewRef.get().closeProDialog();
                if (e != null) {
                    viewRef.get().showToast(e.getMsg());
                }
            }

            @Override
            public void onLogin(ErrorData e) {
                onError(e);
            }
        }, "v1.0");
    }

    public void verifyCode(String verifyCode) {
        if (viewRef.get() == null) {
            return;
        }
        pwdModel.verifyPayPwdCode(new ResultCallback<Boolean>() {
            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }

            @Override
            public void onNext(Boolean t) {
                viewRef.get().checkVerifyCode(t);
            }

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
            }

            @Override
            public void onError(ErrorData e) {
                viewRef.get().closeProDialog();
                viewRef.get().resetBtnStatus();    //校验验证码发生异常时重置按钮
                if (e != null) {
                    viewRef.get().showToast(e.getMsg());
                }
            }

            @Override
            public void onLogin(ErrorData e) {
                onError(e);
            }
        }, "v1.0", verifyCode);
    }

    public void setPayPassword(String requestNo, String payPassword) {
        if (viewRef == null) {
            return;
        }
        // RequestSetPayPwdBody takes the password first and the request number second, the reverse
        // of this method's parameters.
        pwdModel.setPayPwd(new ResultCallback<Boolean>() {
            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }

            @Override
            public void onNext(Boolean t) {
                viewRef.get().setPayPwd(t);
            }

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
            }

            @Override
            public void onError(ErrorData e) {
                viewRef.get().closeProDialog();
                if (e != null) {
                    viewRef.get().showToast(e.getMsg());
                }
            }

            @Override
            public void onLogin(ErrorData e) {
                onError(e);
            }
        }, "v1.0", new RequestSetPayPwdBody(payPassword, requestNo));
    }

    public void checkPayPasswordExists() {
        if (viewRef == null) {
            return;
        }
        pwdModel.hasPayPwd(new ResultCallback<Boolean>() {
            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }

            @Override
            public void onNext(Boolean t) {
                viewRef.get().checkExistPayPwd(t);
            }

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
            }

            @Override
            public void onError(ErrorData e) {
                viewRef.get().closeProDialog();
                if (e != null) {
                    viewRef.get().showToast(e.getMsg());
                }
            }

            @Override
            public void onLogin(ErrorData e) {
                onError(e);
            }
        }, "v1.0");
    }

    public void confirmPay(final ConfirmPayRequest request) {
        // id and payStatus are always sent, while payPassword is added only when non-empty, since
        // TextUtils.isEmpty is true for both null and ""; e.g. a request with a null password
        // yields a map with just id and payStatus.
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", request.getId());
        map.put("payStatus", request.getPayStatus());
        String payPassword = request.getPayPassword();
        if (!TextUtils.isEmpty(payPassword)) {
            map.put("payPassword", payPassword);
        }
        if (viewRef.get() == null) {
            return;
        }
        // This one model call serves both confirming and cancelling a pending payment, so the map
        // built from the request decides which one happens.
        payModel.cancelWaitPayOrder(new ResultCallback<WaitPayCancel>() {
            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }

            @Override
            public void onNext(WaitPayCancel t) {
                // The original request is handed back with the response so the view can act on the
                // same id and payStatus it sent.
                viewRef.get().confirmWaitPayOrder(t, request);
            }

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
            }

            @Override
            public void onError(ErrorData e) {
                viewRef.get().closeProDialog();
                if (e != null) {
                    viewRef.get().showToast(e.getMsg());
                }
            }

            @Override
            public void onLogin(ErrorData e) {
                onError(e);
            }
        }, map);
    }

}
