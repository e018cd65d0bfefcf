/*
 * Connects a withdraw screen, typed as WithdrawOtherView, to three models created in initModels:
 * WithdrawModel, a PayPasswordModel held as verifyCodeModel, and a WithdrawRepository held as
 * payPwdModel. Each public method checks the view reference, then starts one request with an
 * anonymous ResultCallback. In that callback, onStart shows the progress dialog, and onCompleted
 * or onError closes it. onError also shows any error message as a toast, and onNext forwards the
 * server value to one matching view method. Most onLogin handlers call onError and then the
 * inherited handleError with the view cast to Context. The view must therefore be a Context for
 * those paths.
 */
package app.withdraw;

import android.content.Context;

import cc.solrevel.android.netlib.dto.ErrorData;

import cn.privabex.trwuliu.driver.bean.CardBinEntity;
import cn.privabex.trwuliu.driver.bean.UploadImageEntity;
import cn.privabex.trwuliu.driver.bean.WithdrawOtherFadadaEntity;
import cn.privabex.trwuliu.driver.body.RequestSetPayPwdBody;
import cn.privabex.trwuliu.driver.body.TransferOtherRequest;
import cn.privabex.trwuliu.driver.body.VerifyBankCardRequest;
import cn.privabex.trwuliu.driver.body.WithdrawOtherFadadaRequest;

import app.driver.verify.AfrVerifyPresenter;
import app.wallet.PayPasswordModel;
import app.wallet.WithdrawRepository;

import callback.ResultCallback;

import java.io.File;

public class WithdrawOtherPresenter<V extends WithdrawOtherView> extends AfrVerifyPresenter<V> {

    /**
     * Set only in initModels; the request methods below dereference these without a null check, so
     * initModels must have run before any request is made.
     */
    private WithdrawModel withdrawModel;

    /**
     * verifyCodeModel serves the code check, retry count, send-code and set-password requests,
     * while payPwdModel serves the card-exists check, the transfer and the withdraw request
     * number.
     */
    private PayPasswordModel verifyCodeModel;
    private WithdrawRepository payPwdModel;


    public void queryCardBin(String bankCardNo) {
        // The view is checked once here; each callback below fetches it again through
        // viewRef.get() when it runs.
        if (viewRef.get() != null)
            withdrawModel.queryCardBin(new ResultCallback<CardBinEntity>() {
                @Override
                public void onLogin(ErrorData err) {
                    // A login-type error here takes the ordinary error path, which closes the
                    // dialog and shows the toast, without the handleError step most other methods
                    // add.
                    onError(err);
                }

                @Override
                public void onNext(CardBinEntity data) {
                    viewRef.get().cardBinQuery(data);
                }

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                }

                @Override
                public void onError(ErrorData err) {
                    viewRef.get().closeProDialog();
                    if (err != null)
                        viewRef.get().showToast(err.getMsg());
                }

                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }
            }, bankCardNo);
    }

    @Override
    protected void initModels() {
        // The parent's model setup runs first, so the models it creates exist alongside the three
        // created below.
        super.initModels();
        // Each model receives this presenter; WithdrawModel passes it on to SubscriptionHelper.
        withdrawModel = new WithdrawModel(this);
        payPwdModel = new WithdrawRepository(this);
        verifyCodeModel = new PayPasswordModel(this);
    }

    /**
     * 验证交易密码验证码
     */
    public void checkVerifyCode(String code) {
        if (viewRef.get() != null)
            verifyCodeModel.verifyPayPwdCode(new ResultCallback<Boolean>() {
                @Override
                public void onNext(Boolean checkResult) {
                    // checkResult is unboxed here; true moves the view on through checkCodeResult,
                    // while false only shows a toast and leaves closing the dialog to onCompleted.
                    if (checkResult) {
                        viewRef.get().checkCodeResult();
                    } else {
                        viewRef.get().showToast("验证码有误");
                    }
                }

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                }

                @Override
                public void onError(ErrorData err) {
                    viewRef.get().closeProDialog();
                    // Only this method's error path calls resetBtnStatus, so a failed code check
                    // lets the view restore its button state before the message is shown.
                    viewRef.get().resetBtnStatus();
                    if (err != null) {
                        viewRef.get().showToast(err.getMsg());
                    }
                }

                @Override
                public void onLogin(ErrorData errData) {
                    viewRef.get().closeProDialog();
                    // Routing through onError means a login error also resets the button and shows
                    // its message; no handleError call follows here.
                    onError(errData);
                }

                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }
            }, "v1.0", code);
    }

    /**
     * 检查法大大认证状态
     */
    public void checkFadadaAuth() {
        if (viewRef.get() != null)
            withdrawModel.checkFadadaAfr(new ResultCallback<Boolean>() {
                @Override
                public void onNext(Boolean authStatus) {
                    // The auth status is passed to the view unchanged; this presenter does not act
                    // on true or false itself.
                    viewRef.get().checkFadadaAfr(authStatus);
                }

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                }

                @Override
                public void onError(ErrorData err) {
                    viewRef.get().closeProDialog();
                    if (err != null) {
                        viewRef.get().showToast(err.getMsg());
                    }
                }

                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }

                @Override
                public void onLogin(ErrorData errorData) {
                    onError(errorData);
                    // handleError receives the view cast to Context; if the view implementation is
                    // not a Context, the cast throws ClassCastException on this path.
                    handleError((Context) viewRef.get(), errorData);
                }
            });
    }

    /**
     * 获取短信验证剩余次数
     */
    public void checkTimes() {
        // This guard tests viewRef itself rather than viewRef.get(), so the request starts even
        // when the referenced view is gone.
        if (viewRef != null) {
            verifyCodeModel.getRetryTimes(new ResultCallback<Integer>() {
                @Override
                public void onNext(Integer times) {
                    // The retry count goes to checkTimesResult as received, boxed as Integer.
                    viewRef.get().checkTimesResult(times);
                }

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                }

                @Override
                public void onError(ErrorData err) {
                    viewRef.get().closeProDialog();
                    if (err != null) {
                        viewRef.get().showToast(err.getMsg());
                    }
                }

                @Override
                public void onLogin(ErrorData errData) {
                    // onError already shows the message; handleError then runs the shared login
                    // handling.
                    onError(errData);
                    handleError((Context) viewRef.get(), errData);
                }

                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }
            }, "v1.0");
        }
    }

    /**
     * 检查是否有设置交易密码
     */
    public void hasPayPwd2() {
        if (viewRef != null) {
            // The Boolean from checkBankCardExists is what the view receives through hasPayPwd as
            // its password-set flag.
            payPwdModel.checkBankCardExists(new ResultCallback<Boolean>() {
                @Override
                public void onNext(Boolean isBind) {
                    viewRef.get().hasPayPwd(isBind);
                }

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                }

                @Override
                public void onError(ErrorData err) {
                    viewRef.get().closeProDialog();
                    if (err != null) {
                        viewRef.get().showToast(err.getMsg());
                    }
                }

                @Override
                public void onLogin(ErrorData errData) {
                    onError(errData);
                    handleError((Context) viewRef.get(), errData);
                }

                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }
            }, "v1.0");
        }
    }

    /**
     * 发送验证码
     */
    public void sendCode(int type) {
        if (viewRef.get() != null)
            verifyCodeModel.getRequestNo(new ResultCallback<String>() {
                @Override
                public void onNext(String requestNo) {
                    // The returned requestNo is not used; the view only learns which type was
                    // sent, e.g. sendCode(2) ends in sendCodeResult(2) once the request succeeds.
                    viewRef.get().sendCodeResult(type);
                }

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                }

                @Override
                public void onError(ErrorData err) {
                    viewRef.get().closeProDialog();
                    if (err != null) {
                        viewRef.get().showToast(err.getMsg());
                    }
                }

                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }

                @Override
                public void onLogin(ErrorData errData) {
                    // A login error here closes the dialog and then goes through onError, with no
                    // handleError call.
                    viewRef.get().closeProDialog();
                    onError(errData);
                }
            }, "v1.0");
    }

    /**
     * 设置交易密码
     */
    public void setPayPwd(String password, String verifyCode) {
        // The body is filled with the password and code exactly as given, before the view check;
        // nothing here trims or validates them.
        RequestSetPayPwdBody body = new RequestSetPayPwdBody();
        body.password = password;
        body.verifyCode = verifyCode;
        if (viewRef != null) {
            verifyCodeModel.setPayPwd(new ResultCallback<Boolean>() {
                @Override
                public void onNext(Boolean isSet) {
                    // isSet is forwarded as is; the view decides what a false result means.
                    viewRef.get().setPayPwdResult(isSet);
                }

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                }

                @Override
                public void onError(ErrorData err) {
                    viewRef.get().closeProDialog();
                    if (err != null) {
                        viewRef.get().showToast(err.getMsg());
                    }
                }

                @Override
                public void onLogin(ErrorData errData) {
                    onError(errData);
                    handleError((Context) viewRef.get(), errData);
                }

                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }
            }, "v1.0", body);
        }
    }

    /**
     * 提现接口
     */
    public void signWithdrawOtherFadada2(WithdrawOtherFadadaRequest request) {
        if (viewRef.get() != null) {
            withdrawModel.signWithdrawOtherFadada(new ResultCallback<WithdrawOtherFadadaEntity>() {
                @Override
                public void onNext(WithdrawOtherFadadaEntity signUrlData) {
                    // The whole entity returned by the signing request is handed to the view.
                    viewRef.get().signWithdrawOtherFadada(signUrlData);
                }

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                }

                @Override
                public void onError(ErrorData err) {
                    viewRef.get().closeProDialog();
                    if (err != null) {
                        viewRef.get().showToast(err.getMsg());
                    }
                }

                @Override
                public void onLogin(ErrorData errData) {
                    onError(errData);
                    handleError((Context) viewRef.get(), errData);
                }

                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }
            }, request);
        }
    }

    /**
     * 提现至第三方打款
     */
    public void transferOther2(TransferOtherRequest request) {
        if (viewRef.get() != null) {
            // transferToOther reports a Long that goes to the view's transferOther as its status;
            // this presenter does not interpret the value.
            payPwdModel.transferToOther(new ResultCallback<Long>() {
                @Override
                public void onNext(Long status) {
                    viewRef.get().transferOther(status);
                }

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                }

                @Override
                public void onError(ErrorData err) {
                    viewRef.get().closeProDialog();
                    if (err != null) {
                        viewRef.get().showToast(err.getMsg());
                    }
                }

                @Override
                public void onLogin(ErrorData errData) {
                    onError(errData);
                    handleError((Context) viewRef.get(), errData);
                }

                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }
            }, request);
        }
    }

    /**
     * 获取提现请求id
     */
    public void uniqueRequestNo2(final String tag, long orderId) {
        if (viewRef.get() != null) {
            // orderId is sent as its decimal string, e.g. 1024L becomes "1024", and the tag
            // captured by the callback comes back with the request number so the view can match
            // each reply to the call that made it.
            payPwdModel.getRequestNo(new ResultCallback<String>() {
                @Override
                public void onNext(String requestNo) {
                    viewRef.get().uniqueRequestNo(tag, requestNo);
                }

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                }

                @Override
                public void onError(ErrorData err) {
                    viewRef.get().closeProDialog();
                    if (err != null) {
                        viewRef.get().showToast(err.getMsg());
                    }
                }

                @Override
                public void onLogin(ErrorData errData) {
                    onError(errData);
                    handleError((Context) viewRef.get(), errData);
                }

                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }
            }, String.valueOf(orderId));
        }
    }

    /**
     * 更新签署状态
     */
    public void updateSignStatus(long id) {
        if (viewRef.get() != null) {
            // The id goes to WithdrawModel.updateSignStatus, which sends it through
            // DriverRequests.removeById, and the Boolean result goes to
            // updateSignWithdrawOtherFadadaStatus.
            withdrawModel.updateSignStatus(new ResultCallback<Boolean>() {
                @Override
                public void onNext(Boolean uploadStatus) {
                    viewRef.get().updateSignWithdrawOtherFadadaStatus(uploadStatus);
                }

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                }

                @Override
                public void onError(ErrorData err) {
                    viewRef.get().closeProDialog();
                    if (err != null) {
                        viewRef.get().showToast(err.getMsg());
                    }
                }

                @Override
                public void onLogin(ErrorData errData) {
                    onError(errData);
                    handleError((Context) viewRef.get(), errData);
                }

                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }
            }, id);
        }
    }

    /**
     * 上传图片
     */
    public void uploadImage(File file, boolean isSign) {
        if (viewRef.get() != null) {
            withdrawModel.uploadImage(new ResultCallback<UploadImageEntity>() {
                @Override
                public void onNext(UploadImageEntity bnlOrderId) {
                    viewRef.get().uploadImageResult(bnlOrderId);
                }

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                }

                @Override
                public void onError(ErrorData err) {
                    viewRef.get().closeProDialog();
                    if (err != null) {
                        viewRef.get().showToast(err.getMsg());
                    }
                    // After the toast, uploadImageError receives the message too, or null when no
                    // ErrorData came, so the view hears of a failed upload even without text.
                    viewRef.get().uploadImageError(err != null ? err.getMsg() : null);
                }

                @Override
                public void onLogin(ErrorData errData) {
                    // Through onError, a login error during upload also reaches uploadImageError
                    // before handleError runs.
                    onError(errData);
                    handleError((Context) viewRef.get(), errData);
                }

                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }
            }, file, isSign);
        }
    }

    /**
     * 校验银行卡信息是否正确
     */
    public void verifyBankCard2(VerifyBankCardRequest request) {
        if (viewRef.get() != null) {
            // This goes through WithdrawModel, whose new call replaces any earlier bank-card check
            // held in its field.
            withdrawModel.verifyBankCard(new ResultCallback<Boolean>() {
                @Override
                public void onNext(Boolean verifyStatus) {
                    viewRef.get().verifyBankCard(verifyStatus);
                }

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                }

                @Override
                public void onError(ErrorData err) {
                    viewRef.get().closeProDialog();
                    if (err != null) viewRef.get().showToast(err.getMsg());
                }

                @Override
                public void onLogin(ErrorData errData) {
                    // A login error here gets only the dialog close and toast of onError;
                    // handleError is not called.
                    onError(errData);
                }

                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }
            }, request);
        }
    }
}
