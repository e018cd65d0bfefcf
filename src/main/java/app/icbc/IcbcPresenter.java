/*
 * Drives the ICBC account flow: each public method calls one IcbcModel request and turns its
 * callbacks into view actions. Every request shows a progress dialog on start and closes it on
 * completion or error. The two SMS methods treat one exact error message as a wrong code and ask
 * the view to re-enter it; any other message closes the dialog. Account opening and info loading
 * only toast the error. Login errors run the onError handling first, then pass the view, cast to
 * Context, to handleError.
 */
package app.icbc;

import android.content.Context;
import android.text.TextUtils;

import cc.solrevel.android.netlib.dto.ErrorData;

import cn.privabex.trwuliu.driver.bean.DriverInfoEntity;
import cn.privabex.trwuliu.driver.bean.ICBCAccountEntity;

import callback.ResultCallback;
import mvp.base.ErrorHandlingPresenter;

public class IcbcPresenter<V extends IcbcView> extends ErrorHandlingPresenter<V> {
    private IcbcModel icbcModel;

    @Override
    protected void initModels() {
        super.initModels();
        icbcModel = new IcbcModel(this);
    }

    /**
     * 重新发送验证码
     */
    public void resendIcbcSms() {
        // No request is made when no view is attached; the same guard opens every method here.
        if (viewRef.get() != null) {
            icbcModel.againIcbcAccountSmsVerify(new ResultCallback<Boolean>() {
                @Override
                public void onError(ErrorData errorData) {
                    viewRef.get().closeProDialog();
                    if (errorData != null) {
                        String msg = errorData.getMsg();
                        // Only an exact match on the wrong-code message keeps the dialog open for
                        // another try. Any other message, including an empty or null one, goes to
                        // dismissDialog.
                        if (!TextUtils.isEmpty(msg) && "验证码错误，请重新输入".equals(msg)) {
                            viewRef.get().reinputPwd();
                        } else {
                            viewRef.get().dismissDialog(msg);
                        }
                        // The toast appears in both branches, after the dialog decision.
                        viewRef.get().showToast(msg);
                    }
                }

                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                }

                @Override
                public void onLogin(ErrorData errorData) {
                    // onError runs first so the dialog is closed before handleError sees the login
                    // error; the cast means the view must be a Context.
                    onError(errorData);
                    handleError((Context) viewRef.get(), errorData);
                }

                @Override
                public void onNext(Boolean aBoolean) {
                    // The Boolean result is not read, so any successful response reports the code
                    // as sent.
                    viewRef.get().hasSendCode(true);
                }
            });
        }
    }

    /**
     * 工行验证码校验
     */
    public void verifyIcbcSms(String msgCode) {
        if (viewRef.get() != null) {
            icbcModel.icbcAccountSmsVerify(new ResultCallback<ICBCAccountEntity>() {
                @Override
                public void onError(ErrorData errorData) {
                    viewRef.get().closeProDialog();
                    if (errorData != null) {
                        String msg = errorData.getMsg();
                        // Uses the same wrong-code check as resendIcbcSms, here for the
                        // verification response.
                        if (!TextUtils.isEmpty(msg) && "验证码错误，请重新输入".equals(msg)) {
                            viewRef.get().reinputPwd();
                        } else {
                            viewRef.get().dismissDialog(msg);
                        }
                        viewRef.get().showToast(msg);
                    }
                }

                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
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
                public void onNext(ICBCAccountEntity icbcAccountEntity) {
                    // The account entity from verification goes to the view as it arrives, with no
                    // null check.
                    viewRef.get().icbcAccountSmsVerifyResult(icbcAccountEntity);
                }
            }, msgCode);
        }
    }

    /**
     * 开通工行账户
     */
    public void openIcbcAccount(String accountHolder, String certificateID, String phoneNumber,
                                String accountNumber, String freeID, String msgCode, long passwd) {
        if (viewRef.get() != null) {
            // Every form value goes to the model unchanged. No input checks happen here, so empty
            // strings are sent as they are.
            icbcModel.openIcbcAccount(new ResultCallback<ICBCAccountEntity>() {
                @Override
                public void onError(ErrorData errorData) {
                    viewRef.get().closeProDialog();
                    // Unlike the SMS methods, an opening error never calls reinputPwd or
                    // dismissDialog; a toast appears only when errorData is non-null.
                    if (errorData != null) {
                        viewRef.get().showToast(errorData.getMsg());
                    }
                }

                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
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
                public void onNext(ICBCAccountEntity icbcAccountEntity) {
                    viewRef.get().openIcbcAccountResult(icbcAccountEntity);
                }
            }, accountHolder, certificateID, phoneNumber, accountNumber, freeID, msgCode, passwd);
        }
    }

    /**
     * 获取司机工行相关资料
     */
    public void loadDriverIcbcInfo() {
        if (viewRef.get() != null) {
            // Fetches the driver's ICBC details, with the same dialog and toast handling as
            // openIcbcAccount.
            icbcModel.driverICBCInfo(new ResultCallback<DriverInfoEntity>() {
                @Override
                public void onError(ErrorData errorData) {
                    viewRef.get().closeProDialog();
                    if (errorData != null) {
                        viewRef.get().showToast(errorData.getMsg());
                    }
                }

                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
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
                public void onNext(DriverInfoEntity driverInfoEntity) {
                    // The result goes straight to driverICBCInfoResult without a null check.
                    viewRef.get().driverICBCInfoResult(driverInfoEntity);
                }
            });
        }
    }
}
