/*
 * Drives a fueling screen: it requests an order preview and submits payment. It also runs the
 * pay-password steps of existence check, retry count, code send, code check and password set
 * through two models built in initModels. Every request method hands its model an anonymous
 * ResultCallback with one lifecycle. onStart shows the progress dialog, onNext passes the result
 * to the matching view method, and onCompleted or onError closes the dialog. onError also shows
 * errorData's message when errorData is not null, and onLogin routes to onError. The view is
 * reached through viewRef.get() in every callback.
 */
package fueling;

import cc.solrevel.android.netlib.dto.ErrorData;

import cn.privabex.trwuliu.driver.bean.FuelingOrderEntity;
import cn.privabex.trwuliu.driver.bean.FuelingOrderPaymentEntity;
import cn.privabex.trwuliu.driver.body.FuelingOrderPaymentRequest;
import cn.privabex.trwuliu.driver.body.RequestSetPayPwdBody;

import app.wallet.PayPasswordModel;

import mvp.base.ErrorHandlingPresenter;

import callback.ResultCallback;

public class FuelingPresenter<V extends FuelingView> extends ErrorHandlingPresenter<V> {
    /**
     * Both models are null until initModels runs, so request methods depend on it having been
     * called first.
     */
    private FuelingModel fuelingModel;
    private PayPasswordModel payPasswordModel;


    public void queryPayPwdExists() {
        if(viewRef != null){
            // hasPayPwd's requestNo parameter receives the fixed string "v1.0", and the Boolean
            // result goes to checkExistPayPwd.
            payPasswordModel.hasPayPwd(new ResultCallback<Boolean>() {
                @Override
                public void onNext(Boolean b) {
                    viewRef.get().checkExistPayPwd(b);
                }

                @Override
                public void onCompleted() {
                    // onCompleted only closes the dialog, because the result was already delivered
                    // in onNext.
                    viewRef.get().closeProDialog();
                }

                @Override
                public void onError(ErrorData errorData) {
                    viewRef.get().closeProDialog();
                    if(errorData !=null){
                        viewRef.get().showToast(errorData.getMsg());
                    }
                }

                @Override
                public void onLogin(ErrorData data) {
                    // A login-required response is handled exactly like an error: the dialog
                    // closes and its message, if any, is shown.
                    onError(data);
                }

                @Override
                public void onStart() {
                    // The dialog opens when the call starts and is closed by whichever of
                    // onCompleted or onError follows.
                    viewRef.get().showProDialog();
                }
            },"v1.0");
        }
    }

    public void queryTimes() {
        if(viewRef != null){
            // getRetryTimes receives the fixed string "v1.0" as partyRequestNo, and its Integer is
            // passed to checkTimes.
            payPasswordModel.getRetryTimes(new ResultCallback<Integer>() {
                @Override
                public void onNext(Integer o) {
                    viewRef.get().checkTimes(o);
                }

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                }

                @Override
                public void onError(ErrorData errorData) {
                    viewRef.get().closeProDialog();
                    if(errorData !=null){
                        viewRef.get().showToast(errorData.getMsg());
                    }
                }

                @Override
                public void onLogin(ErrorData data) {
                    onError(data);
                }

                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }
            },"v1.0");
        }
    }

    public void checkVerifyCode3(String requestNo) {
        if(viewRef.get() != null){
            // verifyPayPwdCode receives "v1.0" as verifyId and the caller's requestNo as
            // verifyCode.
            payPasswordModel.verifyPayPwdCode(new ResultCallback<Boolean>() {
                @Override
                public void onNext(Boolean o) {
                    viewRef.get().checkVerifyCode(o);
                }

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                }

                @Override
                public void onError(ErrorData errorData) {
                    viewRef.get().closeProDialog();
                    // Only this flow also calls resetBtnStatus on failure.
                    viewRef.get().resetBtnStatus();
                    if(errorData !=null){
                        viewRef.get().showToast(errorData.getMsg());
                    }
                }

                @Override
                public void onLogin(ErrorData data) {
                    onError(data);
                }

                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }
            },"v1.0", requestNo);
        }
    }

    public void submitPayment(FuelingOrderPaymentRequest request){
        if(viewRef.get() != null){
            // The caller builds the FuelingOrderPaymentRequest, which is forwarded unchanged; the
            // payment entity goes to fuelingOrderPayment.
            fuelingModel.submitPayment(new ResultCallback<FuelingOrderPaymentEntity>() {
                @Override
                public void onNext(FuelingOrderPaymentEntity fuelingOrderPaymentEntity) {
                    viewRef.get().fuelingOrderPayment(fuelingOrderPaymentEntity);
                }

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                }

                @Override
                public void onError(ErrorData errorData) {
                    viewRef.get().closeProDialog();
                    if(errorData !=null){
                        viewRef.get().showToast(errorData.getMsg());
                    }
                }

                @Override
                public void onLogin(ErrorData data) {
                    onError(data);
                }

                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }
            },request);
        }

    }

    /**
     * 预览加油订单
     */
    public void previewOrder(String orderNo,String refuelingPointId,String refuelingPointGunId){
        if(viewRef.get() != null){
            // The three identifiers reach fetchOrderPreview in the same order, and the preview
            // entity goes to fuelingOrderPreview.
            fuelingModel.fetchOrderPreview(new ResultCallback<FuelingOrderEntity>() {
                @Override
                public void onNext(FuelingOrderEntity fuelingOrderEntity) {
                    viewRef.get().fuelingOrderPreview(fuelingOrderEntity);
                }

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                }

                @Override
                public void onError(ErrorData errorData) {
                    viewRef.get().closeProDialog();
                    if(errorData !=null){
                        viewRef.get().showToast(errorData.getMsg());
                    }
                }

                @Override
                public void onLogin(ErrorData data) {
                    onError(data);
                }

                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }
            },orderNo,refuelingPointId,refuelingPointGunId);
        }
    }

    /**
     * 发送支付密码的验证码
     */
    public void sendVerifyCode4(final int type) {
        if(viewRef.get() != null){
            // The string from getRequestNo is ignored; on success only the type captured from the
            // caller reaches sendVerifyCode. That capture by the anonymous class is why type is
            // final.
            payPasswordModel.getRequestNo(new ResultCallback<String>() {
                @Override
                public void onNext(String s) {
                    viewRef.get().sendVerifyCode(type);
                }

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                }

                @Override
                public void onError(ErrorData errorData) {
                    viewRef.get().closeProDialog();
                    if(errorData !=null){
                        viewRef.get().showToast(errorData.getMsg());
                    }
                }

                @Override
                public void onLogin(ErrorData data) {
                    onError(data);
                }

                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }
            },"v1.0");
        }
    }

    @Override
    protected void initModels() {
        // super.initModels runs first, then each model is built with this presenter, which
        // SubscriptionHelper receives.
        super.initModels();
        fuelingModel = new FuelingModel(this);
        payPasswordModel = new PayPasswordModel(this);
    }

    public void setPayPwd3(String requestNo, String paypwd) {
        if(viewRef != null){
            // The body is built as RequestSetPayPwdBody(paypwd, requestNo) while "v1.0" fills
            // setPayPwd's requestNo parameter; the Boolean outcome goes to the view's setPayPwd.
            payPasswordModel.setPayPwd(new ResultCallback<Boolean>() {
                @Override
                public void onNext(Boolean aBoolean) {
                    viewRef.get().setPayPwd(aBoolean);
                }

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                }

                @Override
                public void onError(ErrorData errorData) {
                    viewRef.get().closeProDialog();
                    if(errorData != null){
                        viewRef.get().showToast(errorData.getMsg());
                    }
                }

                @Override
                public void onLogin(ErrorData data) {
                    onError(data);
                }

                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }
            },"v1.0",new RequestSetPayPwdBody(paypwd,requestNo));
        }
    }
}
