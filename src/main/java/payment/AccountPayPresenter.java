/*
 * Drives the account and WeChat payment screens and the pay-password flow. Each public method
 * sends one request through AccountPayModel or PayPasswordModel and maps its callback onto
 * AccountPayView. initModels must run before any request method, or the model fields are still
 * null. Most callbacks share one shape: onStart shows the progress dialog, onNext forwards the
 * result, onCompleted and onError close the dialog, onError toasts the server message when there
 * is one, and onLogin routes into onError. Callbacks read the view through viewRef each time they
 * fire rather than holding it.
 */
package payment;

import android.content.Context;

import cc.solrevel.android.netlib.dto.ErrorData;

import cn.privabex.trwuliu.driver.bean.AccountInfosEntity;
import cn.privabex.trwuliu.driver.bean.WxPayCheckEntity;
import cn.privabex.trwuliu.driver.bean.WxPayDepositCheckEntity;
import cn.privabex.trwuliu.driver.bean.WxPayRequestEntity;
import cn.privabex.trwuliu.driver.body.AccountPayDepositRequest;
import cn.privabex.trwuliu.driver.body.AccountPayInfoFeeRequest;
import cn.privabex.trwuliu.driver.body.AccountPayRequest;
import cn.privabex.trwuliu.driver.body.RequestSetPayPwdBody;
import cn.privabex.trwuliu.driver.body.WxPayDepositRequest;
import cn.privabex.trwuliu.driver.body.WxPayInfoFeeRequest;
import cn.privabex.trwuliu.driver.body.WxPayRequest;

import app.wallet.PayPasswordModel;
import app.wallet.WithdrawModel;

import callback.ResultCallback;

import java.util.List;

import mvp.base.ErrorHandlingPresenter;

public class AccountPayPresenter<V extends AccountPayView> extends ErrorHandlingPresenter<V> {


    private WithdrawModel withdrawModel;
    /**
     * Balance and WeChat Pay requests go through payModel; pay-password, verification-code and
     * retry-count requests go through securityModel.
     */
    private AccountPayModel payModel;
    private PayPasswordModel securityModel;


    /**
     * Pays a deposit from the account balance. The outer check looks at the view only once, when
     * the request is issued, and every callback calls viewRef.get() again when it runs. Success
     * hands the Integer result to payAccountResult, the same view method payAccount uses.
     */
    public void payAccountDeposit(AccountPayDepositRequest request) {
        if (viewRef.get() != null) {

            payModel.payAccountDeposit(new ResultCallback<Integer>() {
                @Override
                public void onNext(Integer integer) {
                    viewRef.get().payAccountResult(integer);
                }

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                }

                @Override
                public void onError(ErrorData errorData) {
                    viewRef.get().closeProDialog();

                    // If errorData is null the dialog has already closed and no toast is shown.
                    if (errorData != null) {
                        viewRef.get().showToast(errorData.getMsg());
                    }
                }

                @Override
                public void onLogin(ErrorData errorData) {
                    // A login failure is handled exactly like any other error here: the dialog
                    // closes and the message is toasted, with no handleError call.
                    onError(errorData);
                }

                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }
            }, request);
        }
    }


    /**
     * Pays the information fee from the account balance. Unlike the deposit and order payments, a
     * failure also calls accountPayInfoFeeRequestError on the view before the toast.
     */
    public void accountPayInfoFee(AccountPayInfoFeeRequest request) {
        if (viewRef.get() != null) {

            payModel.accountPayInfoFee(new ResultCallback<Integer>() {
                @Override
                public void onNext(Integer integer) {
                    viewRef.get().accountPayInfoFeeRequest(integer);
                }

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                }

                @Override
                public void onError(ErrorData errorData) {
                    viewRef.get().closeProDialog();
                    viewRef.get().accountPayInfoFeeRequestError();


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


            }, request);
        }
    }


    /**
     * Checks a pay-password verification code, passing the fixed string "v1.0" ahead of the code.
     * No view check precedes the request, unlike the payment methods. A true result calls
     * checkCodeBack and false shows a fixed toast, while only an error calls resetBtnStatus.
     */
    public void checkVerifyCode(String code) {
        securityModel.verifyPayPwdCode(new ResultCallback<Boolean>() {

            @Override
            public void onNext(Boolean aBoolean) {
                // aBoolean is unboxed here, so a null result would throw NullPointerException.
                if (aBoolean) {
                    viewRef.get().checkCodeBack();
                } else {
                    viewRef.get().showToast("验证码有误");
                }
            }

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
            }

            @Override
            public void onError(ErrorData data) {

                viewRef.get().closeProDialog();
                viewRef.get().resetBtnStatus();
                if (data != null) {
                    viewRef.get().showToast(data.getMsg());
                }
            }

            @Override
            public void onLogin(ErrorData errorData) {
                // closeProDialog runs here and again inside onError, so one login failure reaches
                // the view as two close calls.
                viewRef.get().closeProDialog();
                onError(errorData);
            }

            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }
        }, "v1.0", code);
    }

    /**
     * super.initModels() runs first so the base presenter's own setup comes before these models.
     * Each model receives this presenter, and AccountPayModel passes it on to SubscriptionHelper.
     */
    @Override
    protected void initModels() {
        super.initModels();
        withdrawModel = new WithdrawModel(this);
        securityModel = new PayPasswordModel(this);
        payModel = new AccountPayModel(this);
    }


    /**
     * Loads bound bank cards with a fixed query of null type, page 1 and loadMore true, so this
     * method only ever asks for the first page. A failure calls wxPayCheckError, the same hook the
     * WeChat status checks use, before the dialog closes.
     */
    public void getBankAccounts() {
        if (viewRef.get() != null) {

            payModel.getBankAccounts(new ResultCallback<List<AccountInfosEntity>>() {
                @Override
                public void onNext(List<AccountInfosEntity> accountInfosEntityList) {
                    viewRef.get().getBankAccountResult(accountInfosEntityList);
                }

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                }

                @Override
                public void onError(ErrorData errorData) {

                    viewRef.get().wxPayCheckError();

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
            }, null, 1, true);
        }
    }

    /**
     * Fetches the deposit amount as a Float and passes it straight to getCashDepositResult; an
     * error only closes the dialog and toasts.
     */
    public void getCashDeposit() {
        if (viewRef.get() != null) {

            payModel.getCashDeposit(new ResultCallback<Float>() {
                @Override
                public void onNext(Float aFloat) {
                    viewRef.get().getCashDepositResult(aFloat);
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
            });
        }
    }

    /**
     * Asks securityModel for a request number, but onNext does not pass on the returned string.
     * Instead codeBack receives the caller's type, which is final so the anonymous callback can
     * capture it. No view check precedes the request.
     */
    public void sendCode(final int type) {
        securityModel.getRequestNo(new ResultCallback<String>() {

            @Override
            public void onNext(String s) {
                viewRef.get().codeBack(type);
            }

            @Override
            public void onCompleted() {

                viewRef.get().closeProDialog();

            }

            @Override
            public void onError(ErrorData data) {

                viewRef.get().closeProDialog();
                if (data != null) {
                    viewRef.get().showToast(data.getMsg());
                }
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
        }, "v1.0");
    }


    /**
     * The guard tests the viewRef field itself, not viewRef.get() as the payment methods do. The
     * Boolean answer goes to hasPayPwdBack.
     */
    public void hasPayPwd() {
        if (viewRef != null) {
            securityModel.hasPayPwd(new ResultCallback<Boolean>() {

                @Override
                public void onNext(Boolean aBoolean) {
                    viewRef.get().hasPayPwdBack(aBoolean);
                }

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                }

                @Override
                public void onError(ErrorData data) {
                    viewRef.get().closeProDialog();
                    if (data != null) {
                        viewRef.get().showToast(data.getMsg());
                    }
                }

                @Override
                public void onLogin(ErrorData errorData) {
                    // onError already shows the message; handleError then runs the shared login
                    // handling.
                    onError(errorData);
                    // The view is cast to Context, so the AccountPayView implementation must also
                    // be a Context or this throws ClassCastException.
                    handleError((Context) viewRef.get(), errorData);
                }

                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }
            }, "v1.0");
        }
    }


    /**
     * Pays an order from the account balance. It uses the same callback shape and the same
     * payAccountResult view method as payAccountDeposit, so the callback alone does not tell the
     * view which payment finished.
     */
    public void payAccount(AccountPayRequest requestBody) {

        if (viewRef.get() != null) {

            payModel.payAccount(new ResultCallback<Integer>() {
                @Override
                public void onNext(Integer integer) {
                    viewRef.get().payAccountResult(integer);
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
            }, requestBody);
        }
    }


    /**
     * Builds the request body from the new password and verification code before the viewRef
     * check, then sends it with "v1.0". A login failure runs onError and then handleError with the
     * view cast to Context.
     */
    public void setPayPwd(final String newPass, final String verifyCode) {
        final RequestSetPayPwdBody body = new RequestSetPayPwdBody();
        body.password = newPass;
        body.verifyCode = verifyCode;
        if (viewRef != null) {
            securityModel.setPayPwd(new ResultCallback<Boolean>() {
                @Override
                public void onNext(Boolean aBoolean) {
                    // setPayPwdBack receives the raw Boolean, false included, so the view decides
                    // how a rejected change is shown.
                    viewRef.get().setPayPwdBack(aBoolean);
                }

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                }

                @Override
                public void onError(ErrorData data) {
                    viewRef.get().closeProDialog();
                    if (data != null) {
                        viewRef.get().showToast(data.getMsg());
                    }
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
            }, "v1.0", body);
        }
    }


    /**
     * Sends no password. It only asks securityModel for the retry count and hands the Integer to
     * wrongPayPwdBack. A login failure takes the same onError plus handleError path as setPayPwd.
     */
    public void wrongPayPwd() {
        if (viewRef != null) {
            securityModel.getRetryTimes(new ResultCallback<Integer>() {
                @Override
                public void onNext(Integer integer) {
                    viewRef.get().wrongPayPwdBack(integer);
                }

                @Override
                public void onCompleted() {

                    viewRef.get().closeProDialog();
                }

                @Override
                public void onError(ErrorData data) {
                    viewRef.get().closeProDialog();
                    if (data != null) {
                        viewRef.get().showToast(data.getMsg());
                    }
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
            }, "v1.0");
        }
    }


    /**
     * Queries the WeChat Pay status of an order. On failure wxPayCheckError runs before the dialog
     * closes and the toast shows.
     */
    public void wxPayCheck(String orderId) {
        if (viewRef.get() != null) {

            payModel.wxPayCheck(new ResultCallback<WxPayCheckEntity>() {
                @Override
                public void onNext(WxPayCheckEntity wxPayCheckEntity) {
                    viewRef.get().wxPayCheckResult(wxPayCheckEntity);
                }

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                }

                @Override
                public void onError(ErrorData errorData) {
                    viewRef.get().wxPayCheckError();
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
            }, orderId);
        }
    }


    /**
     * Deposit counterpart of wxPayCheck. Success goes to wxPayDepositCheckResult, but failure
     * reuses wxPayCheckError, so both checks share one error hook.
     */
    public void wxPayDepositCheck(String orderId) {
        if (viewRef.get() != null) {

            payModel.wxPayDepositCheck(new ResultCallback<WxPayDepositCheckEntity>() {
                @Override
                public void onNext(WxPayDepositCheckEntity wxPayDepositCheckEntity) {
                    viewRef.get().wxPayDepositCheckResult(wxPayDepositCheckEntity);
                }

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                }

                @Override
                public void onError(ErrorData errorData) {
                    viewRef.get().wxPayCheckError();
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
            }, orderId);
        }
    }


    /**
     * Requests WeChat Pay parameters for a deposit. The result goes to wxPayRequestResult, the
     * same view method wxPayRequest uses for orders, so the view handles both through one path.
     */
    public void wxPayDeposit(WxPayDepositRequest requestBody) {
        if (viewRef.get() != null) {

            payModel.wxPayDeposit(new ResultCallback<WxPayRequestEntity>() {
                @Override
                public void onNext(WxPayRequestEntity wxPayRequestEntity) {
                    viewRef.get().wxPayRequestResult(wxPayRequestEntity);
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
            }, requestBody);
        }
    }


    /**
     * Checks the information-fee WeChat payment, passing the merchant order id, numeric order id
     * and token through in that order.
     */
    public void wxPayInfoFeeCheck(String merchantOrderId, long orderId, String token) {
        if (viewRef.get() != null) {

            payModel.wxPayInfoFeeCheck(new ResultCallback<WxPayCheckEntity>() {
                @Override
                public void onNext(WxPayCheckEntity o) {
                    viewRef.get().wxPayInfoFeeCheck(o);
                }

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                }

                @Override
                public void onError(ErrorData errorData) {
                    // Apart from the toast, this is the only failure signal the view gets here.
                    viewRef.get().wxPayInfoFeeCheckError();
                    viewRef.get().closeProDialog();
                    if (errorData != null) {
                        viewRef.get().showToast(errorData.getMsg());
                    }
                }

                @Override
                public void onLogin(ErrorData errorData) {
                    onError(errorData);
                }

                // onStart is empty, so this check shows no progress dialog, yet onCompleted and
                // onError still call closeProDialog.
                @Override
                public void onStart() {

                }
            }, merchantOrderId, orderId, token);
        }
    }


    /**
     * Requests WeChat Pay parameters for the information fee. Success goes to wxPayInfoFeeRequest
     * on the view, while failure only closes the dialog and toasts, with no dedicated error hook.
     */
    public void wxPayInfoFeeRequest(WxPayInfoFeeRequest requestBody) {
        if (viewRef.get() != null) {

            payModel.wxPayInfoFeeRequest(new ResultCallback<WxPayRequestEntity>() {
                @Override
                public void onNext(WxPayRequestEntity o) {
                    viewRef.get().wxPayInfoFeeRequest(o);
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
            }, requestBody);

        }
    }



    /**
     * Requests WeChat Pay parameters for an order; success and failure handling match
     * wxPayDeposit.
     */
    public void wxPayRequest(WxPayRequest requestBody) {
        if (viewRef.get() != null) {

            payModel.wxPayRequest(new ResultCallback<WxPayRequestEntity>() {
                @Override
                public void onNext(WxPayRequestEntity wxPayRequestEntity) {
                    viewRef.get().wxPayRequestResult(wxPayRequestEntity);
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
            }, requestBody);
        }
    }
}
