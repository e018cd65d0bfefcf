/*
 * Drives the driver account screens: password and code login, sending verification codes, password
 * reset and first-time password setup, phone number change, lookups of auth info and driver info,
 * and update checks. Each public method first returns if the view reference is empty. Otherwise it
 * builds its arguments and passes a ResultCallback to loginModel, or to driverInfoModel for driver
 * info, and that callback routes the result back to the view. Every callback shows the progress
 * dialog in onStart and closes it in onCompleted and onError, and its onLogin hands the error to
 * onError. checkAccount chains into one of the four sendVerifyCodeType methods according to its
 * type argument.
 */
package app.account;

import android.content.Context;
import android.text.TextUtils;

import cc.solrevel.android.netlib.dto.ErrorData;

import cn.privabex.trwuliu.driver.activity.DriverApplication;
import cn.privabex.trwuliu.driver.bean.CheckUpdataReturn;
import cn.privabex.trwuliu.driver.bean.DriverAuthInfoBean;
import cn.privabex.trwuliu.driver.bean.DriverInfoBean;
import cn.privabex.trwuliu.driver.bean.MatchMobileIdcardEntity;
import cn.privabex.trwuliu.driver.bean.TokenBean;
import cn.privabex.trwuliu.driver.bean.UserAfrEntity;
import cn.privabex.trwuliu.driver.dto.request.LoginPasswordSet;
import cn.privabex.trwuliu.driver.dto.request.LoginRequest;
import cn.privabex.trwuliu.driver.utils.DesUtil;

import app.driver.presenter.BankCardOcrPresenter;
import app.driver.presenter.DriverInfoPresenter;
import app.driver.verify.AfrVerifyPresenter;

import callback.ResultCallback;
import app.util.PasswordEncoder;

/**
 * Presenter bound to a DriverAccountView. viewRef and handleError are inherited from
 * AfrVerifyPresenter, and the request helpers are created in initModels.
 */
public class LoginPresenter<V extends DriverAccountView> extends AfrVerifyPresenter<V> {
    /**
     * Issues every account request in this class except the driver info lookup. It is assigned
     * only in initModels, so it stays null until that has run.
     */
    private DriverAccountPresenter loginModel;
    /**
     * Used only by getDriverInfo.
     */
    private DriverInfoPresenter driverInfoModel;
    private BankCardOcrPresenter faceVerifyModel;

    @Override
    protected void initModels() {
        // Keeps the base class's model setup before the three helpers here are created, each with
        // this presenter as its owner.
        super.initModels();
        faceVerifyModel = new BankCardOcrPresenter(this);
        loginModel = new DriverAccountPresenter(this);
        driverInfoModel = new DriverInfoPresenter(this);
    }

    //调用登录接口
    public void loginWithRequest(final LoginRequest request, final int loginType) {
        // Every public entry returns here without sending a request when the view is gone. The
        // callbacks below call viewRef.get() without checking again, so they assume the view is
        // still attached when the response arrives.
        if (viewRef.get() == null) {
            return;
        }

        // The request arrives already built. loginType is not sent to the server; it is only
        // passed back to the view with the token.
        loginModel.tokenLogin(new ResultCallback<TokenBean>() {

            @Override
            public void onStart() {
                // The dialog opened here is closed by onCompleted on success, or by onError on
                // failure.
                viewRef.get().showProDialog();
            }

            @Override
            public void onNext(TokenBean tokenBean) {
                // The token is handed to the application before the null check, so tokenUpdate
                // also receives a null token. Only a non-null token reaches loginReturn, together
                // with the caller's loginType.
                DriverApplication.getAppInstance().tokenUpdate(tokenBean);
                if (tokenBean != null) {
                    viewRef.get().loginReturn(tokenBean, loginType);
                }
            }

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
            }

            @Override
            public void onError(ErrorData errorData) {
                viewRef.get().closeProDialog();
                // Two sub-codes send the user to the anomaly reminder instead of an error message:
                // login.need.verify-code passes false and login.need.verify-face passes true, each
                // with the request's username. Any other sub-code, including null, goes to
                // loginErrorMsg. A null errorData only closes the dialog.
                if (errorData != null) {
                    if (errorData.getSubCode() != null && "login.need.verify-code".equals(errorData.getSubCode())) {
                        viewRef.get().accountAnomalyReminder(request.getUsername(), false);
                    } else if (errorData.getSubCode() != null && "login.need.verify-face".equals(errorData.getSubCode())) {
                        viewRef.get().accountAnomalyReminder(request.getUsername(), true);
                    } else {
                        viewRef.get().loginErrorMsg(errorData.getMsg());
                    }
                }

            }


            @Override
            public void onLogin(ErrorData errorData) {
                // Closes the dialog, then onError closes it again and classifies the error, so an
                // onLogin failure follows the same sub-code routing.
                viewRef.get().closeProDialog();
                onError(errorData);
            }
        }, request);

    }

    //调用接口获取人脸信息
    public void getFaceVerifyInfo(String userName) {
        if (viewRef.get() == null) {
            return;
        }
        // Sends userName with the fixed value 3, the same value this class sends as user type in
        // its login requests. A null entity is dropped without telling the view, and the dialog is
        // still closed by onCompleted.
        loginModel.faceVerify(new ResultCallback<UserAfrEntity>() {

            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }

            @Override
            public void onNext(UserAfrEntity faceVerifyEntity) {

                if (faceVerifyEntity != null)
                    viewRef.get().loginFaceVerifyInfo(faceVerifyEntity);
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
        }, userName, 3);
    }

    //匹配手机号和身份证号
    public void matchMobileIdCard(String mobile, String idCard) {
        if (viewRef.get() == null) {
            return;
        }
        // Sends mobile and idCard to matchIdCard. Only a non-null match result is passed to the
        // view; errors become a toast of the server message.
        loginModel.matchIdCard(new ResultCallback<MatchMobileIdcardEntity>() {

            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }

            @Override
            public void onNext(MatchMobileIdcardEntity matchidcardEntity) {
                if (matchidcardEntity != null)
                    viewRef.get().matchMobileIdCardResult(matchidcardEntity);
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
        }, mobile, idCard);
    }

    //调用接口获取验证信息
    public void getDriverAuthInfo() {
        if (viewRef.get() == null) {
            return;
        }
        // Requests the auth info at version "v1.1".
        loginModel.driverAuthInfo(new ResultCallback<DriverAuthInfoBean>() {

            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }

            @Override
            public void onNext(DriverAuthInfoBean response) {
                // A null body is not shown as empty data. It becomes a synthetic ErrorData with
                // sub-code TOKEN:OTHER_DEVICE and is passed to the inherited handleError, so it is
                // handled like that token condition. The cast means the view must be a Context, or
                // a ClassCastException is thrown.
                if (response != null) {
                    viewRef.get().driverAuthInfoSuccess(response);
                } else {
                    ErrorData errorData = new ErrorData();
                    errorData.setSubCode("TOKEN:OTHER_DEVICE");
                    handleError((Context) viewRef.get(), errorData);
                }

            }


            @Override
            public void onError(ErrorData errorData) {
                viewRef.get().closeProDialog();
                if (errorData != null) {
                    viewRef.get().showToast(errorData.getMsg());
                }
            }

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
            }

            @Override
            public void onLogin(ErrorData errorData) {
                onError(errorData);
            }
        }, "v1.1");
    }

    //调用接口发送验证码
    public void sendVerifyCodeWithImage(final boolean voice, final int type, final String phoneNumber
            , String picVerifyCode, String picVerifyKey, final int messageType) {
        if (viewRef.get() == null) {
            return;
        }

        // Sends the phone number, the picture code and its key, messageType and version "v1.0".
        // The type argument is never sent; it only comes back in codeReturn.
        loginModel.bindAccount(new ResultCallback<Boolean>() {
            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }

            @Override
            public void onNext(Boolean response) {
                // Example: a true response with voice false and type 2 calls codeReturn(false, 2).
                // A false response shows 验证码有误 and does not call codeReturn.
                if (response) {
                    viewRef.get().codeReturn(voice, type);
                } else {
                    viewRef.get().showToast("验证码有误");
                }
            }

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
            }

            @Override
            public void onError(ErrorData errorData) {
                viewRef.get().closeProDialog();
                // initCountDown runs on every error, before the toast, even when errorData is
                // null.
                viewRef.get().initCountDown();
                if (errorData != null) {
                    viewRef.get().showToast(errorData.getMsg());
                }
            }

            @Override
            public void onLogin(ErrorData errorData) {
                // Closes the dialog, then onError closes it again, resets the countdown and shows
                // the message.
                viewRef.get().closeProDialog();
                onError(errorData);
            }
        }, phoneNumber, picVerifyCode, picVerifyKey, messageType, "v1.0");
    }

    //检查账号是否存在，再按类型发送验证码
    public void checkAccount(final String phoneNumber, final int type, String verifyKey) {
        if (viewRef.get() == null) {
            return;
        }
        // Asks the server whether the account exists, sending phoneNumber, user type "3" and
        // verifyKey. The follow-up request is chosen in onNext.
        loginModel.resetPassword(new ResultCallback<Boolean>() {
            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }

            @Override
            public void onNext(Boolean exists) {
                // Types 1 and 4 need an existing account and type 3 needs a new one; otherwise a
                // toast is shown. Type 2 sends the code whether or not the account exists, and any
                // other type does nothing. Example: type 3 with exists false calls
                // sendVerifyCodeTypeThree(true, phoneNumber), and its success reports
                // codeReturn(true, 3). Every follow-up is called with voice set to true.
                if (type == 1) {
                    if (exists) {
                        LoginPresenter.this.sendVerifyCodeTypeOne(true, phoneNumber);
                    } else {
                        viewRef.get().showToast("司机账号不存在，请确认后再重新输入");
                    }
                } else if (type == 3) {
                    if (exists) {
                        viewRef.get().showToast("用户已存在");
                    } else {
                        LoginPresenter.this.sendVerifyCodeTypeThree(true, phoneNumber);
                    }
                } else if (type == 4) {
                    if (exists) {
                        LoginPresenter.this.sendVerifyCodeTypeFour(true, phoneNumber);
                    } else {
                        viewRef.get().showToast("司机账号不存在，请确认后再重新输入");
                    }
                } else if (type == 2) {
                    LoginPresenter.this.sendVerifyCodeTypeTwo(true, phoneNumber);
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
                viewRef.get().closeProDialog();
                onError(errorData);
            }
        }, phoneNumber, "3", verifyKey);
    }


    /**
     * Sends the flow 1 code through bindOrUnbind with the value 3. On success the view gets
     * codeReturn(voice, 1); a false result shows 发送失败 instead.
     */
    public void sendVerifyCodeTypeOne(final boolean voice, final String phoneNumber) {
        if (viewRef.get() == null) {
            return;
        }
        loginModel.bindOrUnbind(new ResultCallback<Boolean>() {
            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }

            @Override
            public void onNext(Boolean response) {
                if (response) {
                    viewRef.get().codeReturn(voice, 1);
                } else {
                    viewRef.get().showToast("发送失败");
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
                    // Only the verify-face sub-code is special here: it opens the face reminder
                    // for this phone number. The verify-code sub-code falls through to a plain
                    // toast, unlike in the login methods.
                    String subCode = errorData.getSubCode();
                    if (!TextUtils.isEmpty(subCode) && "login.need.verify-face".equals(subCode)) {
                        viewRef.get().accountAnomalyReminder(phoneNumber, true);
                    } else {
                        viewRef.get().showToast(errorData.getMsg());
                    }

                }

            }


            @Override
            public void onLogin(ErrorData errorData) {
                viewRef.get().closeProDialog();
                onError(errorData);
            }
        }, phoneNumber, 3);
    }

    //调用接口发送验证码
    public void sendVerifyCodeTypeTwo(final boolean voice, final String phoneNumber) {
        if (viewRef.get() == null) {
            return;
        }
        // Flow 2 uses checkTel with the value 3. Success reports type 2 to codeReturn so the view
        // can tell which flow answered.
        loginModel.checkTel(new ResultCallback<Boolean>() {
            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }

            @Override
            public void onNext(Boolean response) {
                if (response) {
                    viewRef.get().codeReturn(voice, 2);
                } else {
                    viewRef.get().showToast("发送失败");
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
                viewRef.get().closeProDialog();
                onError(errorData);
            }
        }, phoneNumber, 3);
    }

    //调用接口发送验证码
    public void sendVerifyCodeTypeThree(final boolean voice, final String phoneNumber) {
        if (viewRef.get() == null) {
            return;
        }
        // Flow 3 uses verifyNewTel, which checkAccount reaches only when the account does not
        // exist yet. Success reports type 3.
        loginModel.verifyNewTel(new ResultCallback<Boolean>() {
            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }

            @Override
            public void onNext(Boolean response) {
                if (response) {
                    viewRef.get().codeReturn(voice, 3);
                } else {
                    viewRef.get().showToast("发送失败");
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
                viewRef.get().closeProDialog();
                onError(errorData);
            }
        }, phoneNumber, 3);
    }

    //调用接口发送验证码
    public void sendVerifyCodeTypeFour(final boolean voice, final String phoneNumber) {
        if (viewRef.get() == null) {
            return;
        }
        // Flow 4 uses bindTelNumber with the value 3 and version "v1.0". Success reports type 4.
        loginModel.bindTelNumber(new ResultCallback<Boolean>() {
            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }

            @Override
            public void onNext(Boolean response) {
                if (response) {
                    viewRef.get().codeReturn(voice, 4);
                } else {
                    viewRef.get().showToast("发送失败");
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
                viewRef.get().closeProDialog();
                onError(errorData);
            }
        }, phoneNumber, 3, "v1.0");
    }

    //调用接口确认修改电话号
    public void confirmModifyPhone(String phone, String verifyCode) {
        if (viewRef.get() == null) {
            return;
        }
        // Sends the phone number and verification code to changeOldPhone.
        loginModel.changeOldPhone(new ResultCallback<Boolean>() {
            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }

            @Override
            public void onNext(Boolean data) {
                // The Boolean is passed to confirmModifyTelResult as received, so the view decides
                // what true and false mean. Unlike the code-sending methods, no toast is shown
                // here for false.
                viewRef.get().confirmModifyTelResult(data);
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
                // No separate close here; onError closes the dialog itself.
                onError(errorData);
            }
        }, phone, verifyCode);
    }


    //调用接口进行验证码登录
    public void loginWithCode(String phoneNumber, String verifyCode) {
        if (viewRef.get() == null) {
            return;
        }
        // Sends phoneNumber, user type "3" and verifyCode to the model's pwdLogin, which answers
        // with a token.
        loginModel.pwdLogin(new ResultCallback<TokenBean>() {
            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }

            @Override
            public void onNext(TokenBean tokenBean) {
                // Unlike loginWithRequest, the token goes to loginReturn without a null check, and
                // the login type is fixed at 3.
                DriverApplication.getAppInstance().tokenUpdate(tokenBean);
                viewRef.get().loginReturn(tokenBean, 3);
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
                viewRef.get().closeProDialog();
                onError(errorData);
            }
        }, phoneNumber, "3", verifyCode);
    }

    //调用接口进行密码登录
    public void pwdLogin(final String phoneNumber, String password) {
        // The request is built before the view check. The password is passed through
        // PasswordEncoder, while resetPassword and setFirstPassword use DesUtil.encrypt instead.
        LoginRequest loginRequest = new LoginRequest();
        loginRequest.setUsername(phoneNumber);
        loginRequest.setUserType("3");
        loginRequest.setPassword(PasswordEncoder.encode(password));
        if (viewRef.get() == null) {
            return;
        }
        loginModel.tokenLogin(new ResultCallback<TokenBean>() {
            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }

            @Override
            public void onNext(TokenBean tokenBean) {
                DriverApplication.getAppInstance().tokenUpdate(tokenBean);
                // Success goes to pwdLoginReturn rather than loginReturn, so no login type is
                // passed to the view.
                if (tokenBean != null) {
                    viewRef.get().pwdLoginReturn(tokenBean);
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
                    // Uses the same sub-code routing as loginWithRequest, but keyed on
                    // phoneNumber. Other errors become a toast instead of loginErrorMsg.
                    if (errorData.getSubCode() != null && "login.need.verify-code".equals(errorData.getSubCode())) {
                        viewRef.get().accountAnomalyReminder(phoneNumber, false);
                    } else if (errorData.getSubCode() != null && "login.need.verify-face".equals(errorData.getSubCode())) {
                        viewRef.get().accountAnomalyReminder(phoneNumber, true);
                    } else {
                        viewRef.get().showToast(errorData.getMsg());
                    }
                }

            }

            @Override
            public void onLogin(ErrorData errorData) {
                viewRef.get().closeProDialog();
                onError(errorData);
            }
        }, loginRequest);
    }

    //调用接口忘记密码后进行验证码验证
    public void checkForgetCode(String phoneNumber, String verifyCode) {
        // Only username, user type "3" and the code are set. No password is sent at this step; the
        // new password goes later through resetPassword.
        LoginRequest loginRequest = new LoginRequest();
        loginRequest.setUsername(phoneNumber);
        loginRequest.setUserType("3");
        loginRequest.setVerifyCode(verifyCode);
        if (viewRef.get() == null) {
            return;
        }
        loginModel.login(new ResultCallback<Boolean>() {
            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }

            @Override
            public void onNext(Boolean tokenBean) {
                // true moves the view on through checkForgetCodeReturn, and false shows 验证码有误.
                if (tokenBean) {
                    viewRef.get().checkForgetCodeReturn();
                } else {
                    viewRef.get().showToast("验证码有误");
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
                viewRef.get().closeProDialog();
                onError(errorData);
            }
        }, loginRequest);

    }

    //调用接口重置密码
    public void resetPassword(final String newPwd, String verifyCode, String phoneNumber) {
        // Carries the verification code, the phone number, user type "3" and the new password run
        // through DesUtil.encrypt. The encryption is done before the view check, so it runs even
        // when the method then returns.
        LoginPasswordSet loginRequest = new LoginPasswordSet();
        loginRequest.setVerifyCode(verifyCode);
        loginRequest.setPassword(DesUtil.encrypt(newPwd));
        loginRequest.setUserType("3");
        loginRequest.setUsername(phoneNumber);
        if (viewRef.get() == null) {
            return;
        }
        loginModel.setNewPassword(new ResultCallback<Boolean>() {
            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }

            @Override
            public void onNext(Boolean tokenBean) {
                // On success the view receives the plain newPwd, not the encrypted form sent to
                // the server. A false result only closes the dialog and shows no message.
                if (tokenBean) {
                    viewRef.get().setNewPwd(newPwd);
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
                viewRef.get().closeProDialog();
                onError(errorData);
            }
        }, loginRequest);
    }

    //调用接口首次修改密码
    public void setFirstPassword(String newPwd) {
        // Only the encrypted password is set. Unlike resetPassword, the request carries no
        // username, code or user type.
        LoginPasswordSet setPassword = new LoginPasswordSet();
        setPassword.setPassword(DesUtil.encrypt(newPwd));
        if (viewRef.get() == null) {
            return;
        }
        loginModel.setFirstPassword(new ResultCallback<Boolean>() {
            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }

            @Override
            public void onNext(Boolean data) {
                // A false result shows nothing; the dialog is still closed by onCompleted.
                if (data) {
                    viewRef.get().setFirstPwd();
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
                viewRef.get().closeProDialog();
                onError(errorData);
            }
        }, setPassword);
    }

    //调用接口检查更新
    public void checkUpdate() {
        if (viewRef.get() == null) {
            return;
        }
        // Checks for an update with the arguments "3" and "1".
        loginModel.checkUpdate(new ResultCallback<CheckUpdataReturn>() {
            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }

            @Override
            public void onNext(CheckUpdataReturn checkUpdataResponse) {
                // A null response is ignored, so the view gets neither an update result nor the
                // executeUserInfo call from the error path.
                if (checkUpdataResponse != null)
                    viewRef.get().checkUpdataReturn(checkUpdataResponse);
            }

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
            }

            @Override
            public void onError(ErrorData errorData) {
                // Any failure, even with a null errorData, shows no message and calls
                // executeUserInfo. A failed check therefore leads on to the user info step instead
                // of showing an error.
                viewRef.get().closeProDialog();
                viewRef.get().executeUserInfo();
            }

            @Override
            public void onLogin(ErrorData errorData) {
                viewRef.get().closeProDialog();
                onError(errorData);
            }
        }, "3", "1");
    }

    //调用接口验证旧电话号
    public void verifyOldPhone(String verifyCode, int type, String phoneNumber) {
        if (viewRef.get() == null) {
            return;
        }
        // Sends the code, type, phone number and version "v1.0". The answer is a String rather
        // than a Boolean.
        loginModel.verifyCode(new ResultCallback<String>() {
            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }

            @Override
            public void onNext(String response) {
                // A non-null string is passed to verifyOldPhoneSuccess, and a null one shows 发送失败.
                if (response != null) {
                    viewRef.get().verifyOldPhoneSuccess(response);
                } else {
                    viewRef.get().showToast("发送失败");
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
                viewRef.get().closeProDialog();
                onError(errorData);
            }
        }, verifyCode, type, phoneNumber, "v1.0");
    }

    //调用接口修改电话号
    public void changePhoneNumber(String password, String newPhone, String phoneNumber) {
        if (viewRef.get() == null) {
            return;
        }
        // Sends the password as given, without any encoding in this method, along with the new
        // phone number, the current one and version "v1.0".
        loginModel.loginByCode(new ResultCallback<String>() {
            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }

            @Override
            public void onNext(String response) {
                // The response string is passed to changeTelSuccess without a null check.
                viewRef.get().changeTelSuccess(response);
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
        }, password, newPhone, phoneNumber, "v1.0");
    }

    //调用接口修改电话号验证新电话和验证码
    public void checkNewPhoneAndCode(final int type, final String phone, String verifyCode) {
        if (viewRef.get() == null) {
            return;
        }
        loginModel.verifyTelCode(new ResultCallback<Boolean>() {
            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }

            @Override
            public void onNext(Boolean response) {
                // Both the caller's type and the server's answer are passed on, so one view method
                // serves every type.
                viewRef.get().checkNewTelAndCodeResult(type, response);
            }

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
            }

            @Override
            public void onError(ErrorData errorData) {
                viewRef.get().closeProDialog();
                // checkNewTelAndCodeFail receives the original type and phone number before the
                // toast, and runs even when errorData is null.
                viewRef.get().checkNewTelAndCodeFail(type, phone);
                if (errorData != null) {
                    viewRef.get().showToast(errorData.getMsg());
                }
            }

            @Override
            public void onLogin(ErrorData errorData) {
                onError(errorData);
            }
        }, phone, verifyCode);
    }

    //调用接口获取司机的信息
    public void getDriverInfo() {
        if (viewRef.get() == null) {
            return;
        }
        // The only request that goes through driverInfoModel. It takes no arguments beyond the
        // callback.
        driverInfoModel.driverGetInfo(new ResultCallback<DriverInfoBean>() {

            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }

            @Override
            public void onNext(DriverInfoBean driverInfoBean) {
                // The bean is passed on without a null check.
                viewRef.get().driverInfoReturn(driverInfoBean);
            }


            @Override
            public void onError(ErrorData errorData) {
                viewRef.get().closeProDialog();
                if (errorData != null) {
                    viewRef.get().showToast(errorData.getMsg());
                    // After the toast, a message containing 注销 also calls getDriverInfoError. A
                    // null message skips that check.
                    if (errorData.getMsg() != null && errorData.getMsg().contains("注销"))
                        viewRef.get().getDriverInfoError();
                }
            }

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
            }

            @Override
            public void onLogin(ErrorData errorData) {
                viewRef.get().closeProDialog();
                onError(errorData);
                // This onLogin is the only one that also passes the error to the inherited
                // handleError after onError, with the view cast to Context. If errorData is null,
                // onError shows nothing and handleError receives the null.
                handleError((Context) viewRef.get(), errorData);
            }
        });
    }
}
