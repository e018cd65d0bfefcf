/*
 * Connects a RalriRelView to two models: RalriRelModel for the pending-payment, fueling-preview,
 * discount-rate and info requests, and PayPasswordModel for payment-password checks. initModels
 * creates both models, so it must run before any load method, or the model fields are still null.
 * Each public method checks the view reference, starts one request and maps its callback onto the
 * view. Most show the progress dialog in onStart, close it on completion or error, toast the error
 * message, and treat onLogin as an ordinary error. Every callback reaches the view through
 * viewRef.get() at the moment it fires.
 */
package ralrirel;

import android.text.TextUtils;

import cc.solrevel.android.netlib.dto.ErrorData;

import cn.privabex.trwuliu.driver.bean.ConfirmPayRequest;
import cn.privabex.trwuliu.driver.bean.FuelingOrderEntity;
import cn.privabex.trwuliu.driver.bean.OilDiscountRateBean;
import cn.privabex.trwuliu.driver.bean.RalriRelInfo;
import cn.privabex.trwuliu.driver.bean.WaitPayCancel;
import cn.privabex.trwuliu.driver.body.RequestSetPayPwdBody;

import app.wallet.PayPasswordModel;
import callback.ResultCallback;

import java.util.HashMap;

import mvp.base.ErrorHandlingPresenter;

public class RalriRelPresenter<V extends RalriRelView> extends ErrorHandlingPresenter<V> {
    private RalriRelModel payModel;
    private PayPasswordModel accountModel;

    @Override
    protected void initModels() {
        // The base presenter's setup runs first, and only then are the two models built with this
        // presenter as their owner.
        super.initModels();
        payModel = new RalriRelModel(this);
        accountModel = new PayPasswordModel(this);
    }

    public void checkPayPwdExist() {
        if (viewRef == null) {
            return;
        }
        // The Boolean from the server goes to checkExistPayPwd as received, which can include
        // null.
        accountModel.hasPayPwd(new ResultCallback<Boolean>() {
            @Override
            public void onNext(Boolean flag) {
                viewRef.get().checkExistPayPwd(flag);
            }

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
                // A login error takes the same path as any other error: the dialog closes and any
                // message is toasted.
                onError(errorData);
            }

            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }
        }, "v1.0");
    }

    public void loadRemainingTimes() {
        if (viewRef == null) {
            return;
        }
        // The retry count from the server reaches checkTimes unchanged.
        accountModel.getRetryTimes(new ResultCallback<Integer>() {
            @Override
            public void onNext(Integer flag) {
                viewRef.get().checkTimes(flag);
            }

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
            public void onStart() {
                viewRef.get().showProDialog();
            }
        }, "v1.0");
    }

    public void verifyCode(String code) {
        if (viewRef.get() == null) {
            return;
        }
        // The code the user entered is passed after the version string.
        accountModel.verifyPayPwdCode(new ResultCallback<Boolean>() {
            @Override
            public void onNext(Boolean flag) {
                viewRef.get().checkVerifyCode(flag);
            }

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
            }

            @Override
            public void onError(ErrorData errorData) {
                viewRef.get().closeProDialog();
                // Of all the password calls here, only a failed verification also calls
                // resetBtnStatus.
                viewRef.get().resetBtnStatus();
                if (errorData != null) {
                    viewRef.get().showToast(errorData.getMsg());
                }
            }

            @Override
            public void onLogin(ErrorData errorData) {
                onError(errorData);
            }

            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }
        }, "v1.0", code);
    }

    public void confirmPay(final ConfirmPayRequest request) {
        // The map is built before the view check. id and payStatus are always put. payPassword is
        // added only when it is non-empty, so a request whose password is null or "" sends just
        // two keys.
        final HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("id", request.getId());
        hashMap.put("payStatus", request.getPayStatus());
        String payPwd = request.getPayPassword();
        if (!TextUtils.isEmpty(payPwd)) {
            hashMap.put("payPassword", payPwd);
        }
        if (viewRef.get() == null) {
            return;
        }
        payModel.confirmWaitPay(new ResultCallback<WaitPayCancel>() {
            @Override
            public void onNext(WaitPayCancel cancel) {
                // The response is passed to the view together with the same request object that
                // produced it.
                viewRef.get().confirmWaitPayOrder(cancel, request);
            }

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
            public void onStart() {
                viewRef.get().showProDialog();
            }
        }, hashMap);
    }

    /**
     * This load runs silently: onStart and onCompleted do nothing, so no progress dialog appears.
     * A null result or any error hides the discount tip instead of showing a message.
     */
    public void loadOilDiscountRate() {
        if (viewRef.get() == null) {
            return;
        }
        payModel.getOilDiscountRate(new ResultCallback<OilDiscountRateBean>() {
            @Override
            public void onNext(OilDiscountRateBean data) {
                if(data != null){
                    viewRef.get().setOilDiscountRate(data);
                } else {
                    viewRef.get().hideOilDiscountRateTip();
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(ErrorData errorData) {
                viewRef.get().hideOilDiscountRateTip();
            }

            @Override
            public void onLogin(ErrorData errorData) {
                onError(errorData);
            }

            @Override
            public void onStart() {

            }
        });
    }

    public void loadOilOrderPreview(String cardNo,String stationId,String gunId,String oilCode,long amount,int payType) {
        if (viewRef.get() == null) {
            return;
        }
        // A null entity leaves the preview as it was, but the dialog still closes in onCompleted.
        payModel.loadOilOrderPreview(new ResultCallback<FuelingOrderEntity>() {
            @Override
            public void onNext(FuelingOrderEntity fuelingOrderEntity) {
                if(fuelingOrderEntity != null){
                    viewRef.get().setOilOrderPreview(fuelingOrderEntity);
                }
            }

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
            public void onStart() {
                viewRef.get().showProDialog();
            }
        }, cardNo,stationId,gunId,oilCode,amount,payType);
    }

    /**
     * Unlike the other loads, errors go to showRalriRelInfoError instead of a toast, so the view can
     * render them in place.
     */
    public void loadRalriRelInfo(String cardNo, Double amount, Double discountRate, boolean shouldApplyCouponBinding) {
        if (viewRef.get() == null) {
            return;
        }
        payModel.loadRalriRelInfo(new ResultCallback<RalriRelInfo>() {
            @Override
            public void onNext(RalriRelInfo data) {
               if(data != null){
                   viewRef.get().setRalriRelInfo(data);
               }
            }

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
            }

            @Override
            public void onError(ErrorData errorData) {
                viewRef.get().closeProDialog();
                // When errorData is null, or its message is null or empty, a fixed network-error
                // message replaces it, so showRalriRelInfoError always receives a non-empty
                // string.
                String msg = errorData == null ? null : errorData.getMsg();
                if(msg == null || msg.isEmpty()){
                    msg = "网络异常，请稍后重试";
                }
                viewRef.get().showRalriRelInfoError(msg);
            }

            @Override
            public void onLogin(ErrorData errorData) {
                onError(errorData);
            }

            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }
        }, cardNo, amount, discountRate, shouldApplyCouponBinding);
    }

    public void sendVerifyCode2(final int type) {
        if (viewRef.get() == null) {
            return;
        }
        // The request number returned by getRequestNo is not used; a successful response only
        // triggers sendVerifyCode with the type given to this method.
        accountModel.getRequestNo(new ResultCallback<String>() {
            @Override
            public void onNext(String data) {
                viewRef.get().sendVerifyCode(type);
            }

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
            public void onStart() {
                viewRef.get().showProDialog();
            }
        }, "v1.0");
    }

    public void setPayPwd2(String pwd, String code) {
        if (viewRef == null) {
            return;
        }
        accountModel.setPayPwd(new ResultCallback<Boolean>() {
            @Override
            public void onNext(Boolean flag) {
                viewRef.get().setPayPwd(flag);
            }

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
            public void onStart() {
                viewRef.get().showProDialog();
            }
        }, "v1.0", new RequestSetPayPwdBody(code, pwd));
    }
}
