/*
 * Drives the account and security screen by sending requests through three model objects and
 * turning their asynchronous callbacks into calls on the attached view. Each public method starts
 * one request with an anonymous ResultCallback. The callbacks show a progress dialog in onStart
 * and close it in onCompleted or onError, and on error they show the message carried by ErrorData
 * as a toast. Most onLogin handlers route into onError, and most methods check that the view is
 * still attached before sending anything. The model fields stay null until initModels runs, so no
 * request method can work before that call.
 */
package app.account.presenter;

import android.content.Context;

import cc.solrevel.android.netlib.dto.ErrorData;

import cn.privabex.trwuliu.driver.bean.FrameEntity;
import cn.privabex.trwuliu.driver.bean.MatchMobileIdcardEntity;
import cn.privabex.trwuliu.driver.bean.SettingEntity;
import cn.privabex.trwuliu.driver.body.RequestSetPayPwdBody;
import cn.privabex.trwuliu.driver.dto.request.LoginPasswordSet;
import cn.privabex.trwuliu.driver.dto.request.LoginRequest;
import cn.privabex.trwuliu.driver.dto.request.SettingPost;

import app.account.DriverAccountPresenter;
import app.driver.verify.AfrVerifyPresenter;
import app.wallet.PayPasswordModel;
import callback.ResultCallback;

/**
 * 账号与安全设置 presenter
 */

public class AccountSecurityPresenter<V extends AccountSettingView> extends AfrVerifyPresenter<V> {

    /**
     * Used for the frame-sign check, reading and saving the settings, and closing the account of
     * an unauthorized user.
     */
    private AccountSettingPresenter accountModel;
    /**
     * Used for the phone-number, verification-code, login, logout, ID-card match and
     * login-password requests.
     */
    private DriverAccountPresenter phoneModel;
    /**
     * Used for the pay-password requests: whether one is set, verifying its code, getting a
     * request number and setting a new one.
     */
    private PayPasswordModel payPwdModel;

    /**
     * Asks accountModel for the frame-sign state. Only a non-null entity reaches the view. A null
     * entity is dropped without any message, and the dialog still closes in onCompleted.
     */
    public void checkFrameSign() {
        if (viewRef.get() != null) {
            accountModel.checkFrameSign(new ResultCallback<FrameEntity>() {
                @Override
                public void onNext(FrameEntity frameEntity) {
                    if (frameEntity != null)
                        viewRef.get().checkFrameSignResult(frameEntity);
                }

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                }

                // The dialog is closed before the toast, so an error never leaves the spinner
                // showing.
                @Override
                public void onError(ErrorData errorData) {
                    viewRef.get().closeProDialog();
                    if (errorData != null)
                        viewRef.get().showToast(errorData.getMsg());
                }

                // An expired login first goes through onError for the dialog and the toast. The
                // error is then passed to handleError with the view cast to Context, so the view
                // object must be a Context subtype, or the cast throws ClassCastException.
                @Override
                public void onLogin(ErrorData errorData) {
                    viewRef.get().closeProDialog();
                    onError(errorData);
                    handleError((Context) viewRef.get(), errorData);
                }

                // The dialog opened here is closed by onCompleted on success or by onError on
                // failure.
                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }
            });
        }
    }

    /**
     * Verifies the code sent to a new phone number. Only tel and code go into the request. The
     * values type and bankCardNo are never sent and are only carried back to the view with the
     * result, so the view can continue the step it started.
     */
    public void checkNewTelAndCode(final int type, final String bankCardNo, final String tel, String code) {
        if (viewRef.get() != null) {
            phoneModel.verifyTelCode(new ResultCallback<Boolean>() {
                @Override
                public void onNext(Boolean response) {
                    // Only a true result counts as a passed check. Anything else is reported as a failure.
                    if (Boolean.TRUE.equals(response))
                        viewRef.get().checkNewTelAndCodeResult(type, bankCardNo, tel);
                    else
                        viewRef.get().checkNewTelAndCodeFail(type, bankCardNo, tel);
                }

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                }

                // Besides the toast, the view gets the same failure call it receives for a
                // non-true result. A transport error and a rejected code therefore end in the same
                // view method.
                @Override
                public void onError(ErrorData errorData) {
                    viewRef.get().closeProDialog();
                    viewRef.get().checkNewTelAndCodeFail(type, bankCardNo, tel);
                    if (errorData != null)
                        viewRef.get().showToast(errorData.getMsg());
                }

                // A login failure is handled exactly like any other error, so it also reports the
                // check as failed through checkNewTelAndCodeFail.
                @Override
                public void onLogin(ErrorData errorData) {
                    onError(errorData);
                }

                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }
            }, tel, code);
        }
    }

    /**
     * Verifies a code against a number while not logged in. The constants 3 and "v1.0" go to the
     * model unchanged. On success the view receives the phone number together with the string the
     * model returned.
     */
    public void checkOldTelCodeNotLogin2(final String tel, String code) {
        if (viewRef.get() != null) {
            phoneModel.verifyCode(new ResultCallback<String>() {
                @Override
                public void onNext(String response) {
                    viewRef.get().checkOldTelCodeNotLogin(tel, response);
                }

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                }

                // On failure the view gets the same phone number it passed in, through a separate
                // error method, before the toast is shown.
                @Override
                public void onError(ErrorData errorData) {
                    viewRef.get().closeProDialog();
                    viewRef.get().checkOldTelCodeNotLoginError(tel);
                    if (errorData != null)
                        viewRef.get().showToast(errorData.getMsg());
                }

                // The dialog is closed here, and onError closes it again, shows the toast and
                // reports the failure for this tel.
                @Override
                public void onLogin(ErrorData errorData) {
                    viewRef.get().closeProDialog();
                    onError(errorData);
                }

                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }
            }, tel, 3, code, "v1.0");
        }
    }

    /**
     * Asks whether a pay password is already set. The request carries only the constant "v1.0".
     */
    public void checkPayPwd() {
        if (viewRef != null) {
            payPwdModel.hasPayPwd(new ResultCallback<Boolean>() {
                @Override
                public void onNext(Boolean response) {
                    // A null answer is dropped, while both true and false go to the view, so the
                    // view handles the "not set" case itself.
                    if (response != null)
                        viewRef.get().checkPayPwdResult(response);
                }

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                }

                @Override
                public void onError(ErrorData errorData) {
                    viewRef.get().closeProDialog();
                    if (errorData != null)
                        viewRef.get().showToast(errorData.getMsg());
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
    }

    /**
     * Verifies the pay-password security code. Only a true result reaches the view, together with
     * the code that was checked. A false result just closes the dialog, with no message.
     */
    public void checkPwdCode(final String pwdSecurityCode) {
        payPwdModel.verifyPayPwdCode(new ResultCallback<Boolean>() {
            @Override
            public void onNext(Boolean isOk) {
                if (isOk)
                    viewRef.get().checkPwdCodeResult(isOk, pwdSecurityCode);
            }

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
            }

            @Override
            public void onError(ErrorData errorData) {
                viewRef.get().closeProDialog();
                if (errorData != null)
                    viewRef.get().showToast(errorData.getMsg());
            }

            @Override
            public void onLogin(ErrorData errorData) {
                viewRef.get().closeProDialog();
                onError(errorData);
            }

            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }
        }, "v1.0", pwdSecurityCode);
    }

    /**
     * Confirms the switch to the new number. The Boolean result goes to the view unchanged,
     * together with eCodeCall, so the view decides what a false result means.
     */
    public void confirmModifyTel(final String tel, final String eCodeCall) {
        if (viewRef.get() != null) {
            phoneModel.changeOldPhone(new ResultCallback<Boolean>() {
                @Override
                public void onNext(Boolean response) {
                    viewRef.get().confirmModifyTelResult(response, eCodeCall);
                }

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                }

                @Override
                public void onError(ErrorData errorData) {
                    viewRef.get().closeProDialog();
                    if (errorData != null)
                        viewRef.get().showToast(errorData.getMsg());
                }

                @Override
                public void onLogin(ErrorData errorData) {
                    onError(errorData);
                }

                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }
            }, tel, eCodeCall);
        }
    }


    /**
     * Checks the forgotten-password code by running a login with req. Only a true result is
     * forwarded, with pwdSecurityCode and type echoed back. A false result shows nothing beyond
     * closing the dialog.
     */
    public void checkForgetPwdCode(LoginRequest req, final String pwdSecurityCode, final int type) {
        if (viewRef.get() != null) {
            phoneModel.login(new ResultCallback<Boolean>() {
                @Override
                public void onNext(Boolean isOk) {
                    if (isOk) {
                        viewRef.get().forgetPwdCodeCheckResult(isOk, pwdSecurityCode, type);
                    }
                }

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                }

                @Override
                public void onError(ErrorData errorData) {
                    viewRef.get().closeProDialog();
                    if (errorData != null)
                        viewRef.get().showToast(errorData.getMsg());
                }

                @Override
                public void onLogin(ErrorData errorData) {
                    viewRef.get().closeProDialog();
                    onError(errorData);
                }

                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }
            }, req);
        }
    }

    /**
     * Checks the mobile number for the forgotten-password flow, passing the constant 3 with it.
     * The Boolean result is not inspected. Any delivered result leads to forgetPwdCodeResult, and
     * flag and type only travel through to the view.
     */
    public void forgetPwdCode(final boolean flag, String mobile, final int type) {
        if (viewRef.get() != null) {
            phoneModel.checkTel(new ResultCallback<Boolean>() {
                @Override
                public void onNext(Boolean isTrue) {
                    viewRef.get().forgetPwdCodeResult(flag, type);
                }

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                }

                @Override
                public void onError(ErrorData errorData) {
                    viewRef.get().closeProDialog();
                    if (errorData != null)
                        viewRef.get().showToast(errorData.getMsg());
                }

                @Override
                public void onLogin(ErrorData errorData) {
                    viewRef.get().closeProDialog();
                    onError(errorData);
                }

                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }
            }, mobile, 3);
        }
    }

    /**
     * Loads the current settings. onNext returns early on null, so the view's getReturn never
     * receives a null entity, while the dialog still closes in onCompleted.
     */
    public void getSetting() {
        if (viewRef.get() != null) {
            accountModel.get_set(new ResultCallback<SettingEntity>() {
                @Override
                public void onNext(SettingEntity entity) {
                    if (entity == null)
                        return;
                    viewRef.get().getReturn(entity);
                }

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                }

                @Override
                public void onError(ErrorData errorData) {
                    viewRef.get().closeProDialog();
                    if (errorData != null)
                        viewRef.get().showToast(errorData.getMsg());
                }

                @Override
                public void onLogin(ErrorData errorData) {
                    onError(errorData);
                }

                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }
            });
        }

    }

    /**
     * Logs out through phoneModel. The response value is ignored: any delivered result tells the
     * view to log out. An error only closes the dialog and shows the toast.
     */
    public void logout2() {
        if (viewRef.get() != null) {
            phoneModel.commonLogout(new ResultCallback<Boolean>() {
                @Override
                public void onNext(Boolean response) {
                    viewRef.get().logout();
                }

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                }

                @Override
                public void onError(ErrorData errorData) {
                    viewRef.get().closeProDialog();
                    if (errorData != null)
                        viewRef.get().showToast(errorData.getMsg());
                }

                @Override
                public void onLogin(ErrorData errorData) {
                    viewRef.get().closeProDialog();
                    onError(errorData);
                }

                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }
            });
        }
    }

    /**
     * Checks that the ID number and the mobile number belong together. Unlike getSetting, onNext
     * does no null check, so matchMobileIdCardResult receives the entity exactly as delivered.
     */
    public void matchMobileIdCard(final String realIDNo, String realMobile) {
        if (viewRef.get() != null) {
            phoneModel.matchIdCard(new ResultCallback<MatchMobileIdcardEntity>() {
                @Override
                public void onNext(MatchMobileIdcardEntity response) {
                    viewRef.get().matchMobileIdCardResult(response);
                }

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                }

                @Override
                public void onError(ErrorData errorData) {
                    viewRef.get().closeProDialog();
                    if (errorData != null)
                        viewRef.get().showToast(errorData.getMsg());
                }

                @Override
                public void onLogin(ErrorData errorData) {
                    onError(errorData);
                }

                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }
            }, realIDNo, realMobile);
        }
    }

    /**
     * Binds the account to a new number using tel, code and eCode plus the constants 3 and "v1.0".
     * The response value is not inspected, so any delivered result counts as sent. The code itself
     * is not echoed to the view.
     */
    public void sendCodeToNewTelNotLogin2(final int type, final String tel, final String code, final String eCode) {
        if (viewRef.get() != null) {
            phoneModel.bindAccount(new ResultCallback<Boolean>() {
                @Override
                public void onNext(final Boolean response) {
                    viewRef.get().sendCodeToNewTelNotLogin(type, tel, eCode);
                }

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                }

                // The view is told of the failure with the same type, tel and eCode it would get
                // on success, before the toast appears.
                @Override
                public void onError(ErrorData errorData) {
                    viewRef.get().closeProDialog();
                    viewRef.get().sendCodeToNewTelNotLoginError(type, tel, eCode);
                    if (errorData != null)
                        viewRef.get().showToast(errorData.getMsg());
                }

                @Override
                public void onLogin(ErrorData errorData) {
                    viewRef.get().closeProDialog();
                    onError(errorData);
                }

                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }
            }, tel, code, eCode, 3, "v1.0");
        }
    }

    /**
     * Requests a code for the old number. Unlike sendCodeToNewTelNotLogin2, this one checks the
     * result: true tells the view the code went out, and false shows a fixed failure toast
     * instead.
     */
    public void sendCodeToOldTelNotLogin2(final String tel, final int type) {
        if (viewRef.get() != null) {
            phoneModel.bindTelNumber(new ResultCallback<Boolean>() {
                @Override
                public void onNext(final Boolean response) {
                    if (response)
                        viewRef.get().sendCodeToOldTelNotLogin(tel, type);
                    else
                        viewRef.get().showToast("发送失败");
                }

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                }

                @Override
                public void onError(ErrorData errorData) {
                    viewRef.get().closeProDialog();
                    if (errorData != null)
                        viewRef.get().showToast(errorData.getMsg());
                }

                @Override
                public void onLogin(ErrorData errorData) {
                    viewRef.get().closeProDialog();
                    onError(errorData);
                }

                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }
            }, tel, 3, "v1.0");
        }
    }

    /**
     * super.initModels runs first, so the parent's setup comes before these three models. Each
     * model is given this presenter. Until this method runs, the request methods would call into
     * null fields.
     */
    @Override
    protected void initModels() {
        super.initModels();
        accountModel = new AccountSettingPresenter(this);
        payPwdModel = new PayPasswordModel(this);
        phoneModel = new DriverAccountPresenter(this);
    }

    /**
     * Requests a change code through phoneModel, with no arguments besides the callback. The
     * values type, mobile and isNew are never sent; they are only handed back to the view with the
     * Boolean result.
     */
    public void sendChangeCodeOldCode(final int type, final String mobile, final boolean isNew) {
        if (viewRef.get() != null) {
            phoneModel.sendChangeCodeOldCode(new ResultCallback<Boolean>() {
                @Override
                public void onNext(Boolean response) {
                    viewRef.get().sendChangeCodeOldCodeResult(response, type, mobile, isNew);
                }

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                }

                @Override
                public void onError(ErrorData errorData) {
                    viewRef.get().closeProDialog();
                    if (errorData != null)
                        viewRef.get().showToast(errorData.getMsg());
                }

                @Override
                public void onLogin(ErrorData errorData) {
                    viewRef.get().closeProDialog();
                    onError(errorData);
                }

                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }
            });
        }
    }

    /**
     * Requests a pay-password security code through getRequestNo with "v1.0". The returned string
     * is ignored. Only type and mobile go back to the view, and that call itself is the signal
     * that the request succeeded.
     */
    public void sendPwdSecurityCode(final int type, final String mobile) {
        if (viewRef.get() != null) {
            payPwdModel.getRequestNo(new ResultCallback<String>() {
                @Override
                public void onNext(String response) {
                    viewRef.get().sendPwdSecurityCodeResult(type, mobile);
                }

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                }

                @Override
                public void onError(ErrorData errorData) {
                    viewRef.get().closeProDialog();
                    if (errorData != null)
                        viewRef.get().showToast(errorData.getMsg());
                }

                // An expired login closes the dialog, then reuses onError for the toast.
                @Override
                public void onLogin(ErrorData errorData) {
                    viewRef.get().closeProDialog();
                    onError(errorData);
                }

                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }
            }, "v1.0");
        }
    }

    /**
     * Sets the login password from loginPasswordSet. The view is called only on a true result,
     * with the type it passed in. A false result leaves nothing but the closed dialog.
     */
    public void setNewPassword(LoginPasswordSet loginPasswordSet, final int type) {
        if (viewRef.get() != null) {
            phoneModel.setFirstPassword(new ResultCallback<Boolean>() {
                @Override
                public void onNext(Boolean response) {
                    if (response)
                        viewRef.get().setNewPasswordResult(type);
                }

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                }

                @Override
                public void onError(ErrorData errorData) {
                    viewRef.get().closeProDialog();
                    if (errorData != null)
                        viewRef.get().showToast(errorData.getMsg());
                }

                @Override
                public void onLogin(ErrorData errorData) {
                    viewRef.get().closeProDialog();
                    onError(errorData);
                }

                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }
            }, loginPasswordSet);
        }
    }

    /**
     * Sets the pay password from body and the constant "v1.0". Both true and false results go to
     * the view unchanged.
     */
    public void setPayPwd(RequestSetPayPwdBody body) {
        if (viewRef != null) {
            payPwdModel.setPayPwd(new ResultCallback<Boolean>() {
                @Override
                public void onNext(Boolean response) {
                    viewRef.get().setPayPwdResult(response);
                }

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                }

                @Override
                public void onError(ErrorData errorData) {
                    viewRef.get().closeProDialog();
                    if (errorData != null)
                        viewRef.get().showToast(errorData.getMsg());
                }

                @Override
                public void onLogin(ErrorData errorData) {
                    onError(errorData);
                    if (errorData != null)
                        viewRef.get().showToast(errorData.getMsg());
                }

                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }
            }, "v1.0", body);
        }
    }

    /**
     * 未授权用户注销账号
     */
    public void unsubscribeUnauthorizedUser() {
        // Closes the account of a user who is not authorized. Only a true response is taken as
        // success.
        if (viewRef.get() != null) {
            accountModel.unauthorizedUserUnsubscribe(new ResultCallback<Boolean>() {
                @Override
                public void onNext(Boolean response) {
                    if (Boolean.TRUE.equals(response))
                        viewRef.get().unauthorizedUserUnsubscribe();
                }

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                }

                @Override
                public void onError(ErrorData errorData) {
                    viewRef.get().closeProDialog();
                    if (errorData != null)
                        viewRef.get().showToast(errorData.getMsg());
                }

                // An expired login is reported like any other error: the dialog closes and the
                // message is shown as a toast.
                @Override
                public void onLogin(ErrorData errorData) {
                    onError(errorData);
                }

                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }
            });
        }
    }

    /**
     * Saves the settings from post through accountModel, and reports the outcome through the
     * view's setReturn.
     */
    public void saveSetting(SettingPost post){
        if (viewRef.get() != null) {
            accountModel.setReturn(new ResultCallback<Boolean>() {
                @Override
                public void onNext(Boolean response) {
                    viewRef.get().setReturn(response);
                }

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                }

                // After the toast, the view gets setReturn(null). The same view method therefore
                // covers both outcomes, with null marking a request that failed and true or false
                // carrying the server's answer.
                @Override
                public void onError(ErrorData errorData) {
                    viewRef.get().closeProDialog();
                    if (errorData != null)
                        viewRef.get().showToast(errorData.getMsg());
                    viewRef.get().setReturn(null);
                }

                @Override
                public void onLogin(ErrorData errorData) {
                    onError(errorData);
                }

                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }
            },post);
        }
    }

    /**
     * Same flow as saveSetting, but through accountModel.setReturnTwo, with the result going to
     * the view's setReturnTwo.
     */
    public void saveSettingTwo(SettingPost post){
        if (viewRef.get() != null) {
            accountModel.setReturnTwo(new ResultCallback<Boolean>() {
                @Override
                public void onNext(Boolean response) {
                    viewRef.get().setReturnTwo(response);
                }

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                }

                // As in saveSetting, a failed request reaches the view as setReturnTwo(null) after
                // the toast, so the view can tell a failure apart from a false result.
                @Override
                public void onError(ErrorData errorData) {
                    viewRef.get().closeProDialog();
                    if (errorData != null)
                        viewRef.get().showToast(errorData.getMsg());
                    viewRef.get().setReturnTwo(null);
                }

                @Override
                public void onLogin(ErrorData errorData) {
                    onError(errorData);
                }

                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }
            },post);
        }
    }

}
