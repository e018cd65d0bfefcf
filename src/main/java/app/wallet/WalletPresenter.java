/*
 * Runs the wallet's network requests for withdrawals, bank-card binding, payee lookup, face-check
 * configuration and pay-password setup, and reports each result back to a WithdrawView held
 * through viewRef. Each public method starts one call on either the withdraw repository or the
 * pay-password model, passing an anonymous ResultCallback. In most methods that callback shows a
 * progress dialog on start, closes it on completion or error, toasts the server message, and hands
 * the typed result to a matching view method. Both repositories are created in initModels, which
 * must run before any request. uniqueRequestNo fills a request number into a WithdrawRequest, the
 * same type withdrawRequest sends.
 */
package app.wallet;

import android.content.Context;
import android.text.TextUtils;

import cc.solrevel.android.netlib.dto.ErrorData;

import cn.privabex.trwuliu.driver.bean.AFRConfigEntity;
import cn.privabex.trwuliu.driver.bean.AccountBalanceEntity;
import cn.privabex.trwuliu.driver.bean.BankCardEntity;
import cn.privabex.trwuliu.driver.bean.CheckVerifyEntity;
import cn.privabex.trwuliu.driver.bean.TransferEntity;
import cn.privabex.trwuliu.driver.bean.TransferWhiteListEntity;
import cn.privabex.trwuliu.driver.bean.WithdrawValidatorEntity;
import cn.privabex.trwuliu.driver.body.BankCardAuthRequest;
import cn.privabex.trwuliu.driver.body.CardAuthVerifyRequest;
import cn.privabex.trwuliu.driver.body.RequestSetPayPwdBody;
import cn.privabex.trwuliu.driver.body.WithdrawRequest;
import cn.privabex.trwuliu.driver.body.WithdrawValidatorRequest;

import java.util.ArrayList;
import java.util.HashMap;

import callback.ResultCallback;
import mvp.base.ErrorHandlingPresenter;
import faceresult.AfrVerifyResult;

/**
 * The type parameter is bound to WithdrawView so the callbacks can call wallet-specific view
 * methods. The base presenter supplies viewRef and handleError, which are used below.
 */
public class WalletPresenter<V extends WithdrawView> extends ErrorHandlingPresenter<V> {

    /**
     * Assigned only in initModels; the request methods use these fields without a null check, so
     * initModels must already have run.
     */
    private WithdrawRepository walletRepository;
    /**
     * sendCode, setPayPwd, checkCode and checkTimes go through this model; every other request
     * goes through walletRepository.
     */
    private PayPasswordModel securityRepository;

    @Override
    protected void initModels() {
        // The base class's setup runs first, before the repositories are built.
        super.initModels();
        // Each repository receives the presenter itself; WalletPresenter.this is the same as this
        // here because the code is not inside an inner class.
        walletRepository = new WithdrawRepository(WalletPresenter.this);
        securityRepository = new PayPasswordModel(WalletPresenter.this);
    }

    /**
     * 提现
     *
     * @param request
     */
    public void withdrawRequest(WithdrawRequest request) {
        // The request is sent with the version string "v1.1" together with the caller's
        // WithdrawRequest. The TransferEntity is passed to the view unchanged.
        walletRepository.withdrawRequest(new ResultCallback<TransferEntity>() {
            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
            }

            @Override
            public void onError(ErrorData errorData) {
                viewRef.get().closeProDialog();
                // A null ErrorData still closes the dialog but shows no toast. The same rule
                // applies in every error handler below.
                if (errorData != null)
                    viewRef.get().showToast(errorData.getMsg());
            }

            @Override
            public void onNext(TransferEntity entity) {
                viewRef.get().withdrawRequestResult(entity);
            }

            @Override
            public void onLogin(ErrorData errorData) {
                // The dialog is closed here and then again inside onError, which also shows the
                // toast. Unlike updateAccount, this path does not call handleError.
                viewRef.get().closeProDialog();
                onError(errorData);
            }
        }, "v1.1", request);
    }

    /**
     * 绑定银行卡
     *
     * @param accountNo
     * @param cardAuthRequest
     */
    public void bankCardAuth2(final BankCardAuthRequest cardAuthRequest, final BankCardEntity bankCard, final String accountNo) {
        // Returns without starting a request when the view is gone. The callbacks fetch the view
        // again through viewRef when they fire.
        if (viewRef.get() == null)
            return;
        walletRepository.bankCardAuth(new ResultCallback<Boolean>() {
            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
            }

            @Override
            public void onError(ErrorData errorData) {
                viewRef.get().closeProDialog();
                // The view is told about the failure before the toast, so it can undo its binding
                // state whether or not an error message arrives.
                viewRef.get().bankCardAuthError();
                if (errorData != null)
                    viewRef.get().showToast(errorData.getMsg());
            }

            @Override
            public void onNext(Boolean authentic) {
                // The server's Boolean is ignored, so any delivered value counts as success.
                // bankCard and accountNo are echoed from the caller's arguments; accountNo is not
                // part of the request.
                viewRef.get().bankCardAuth(bankCard, accountNo);
            }

            @Override
            public void onLogin(ErrorData errorData) {
                // A login failure is handled like any other error: the dialog is closed, the view
                // is notified and the message is shown. handleError is not called.
                onError(errorData);
            }
        }, cardAuthRequest);
    }

    /**
     * 银行卡认证确认
     *
     * @param cardAuthVerifyRequest
     * @param bankCard
     */
    public void bankCardAuthVerifyCode2(final CardAuthVerifyRequest cardAuthVerifyRequest, final BankCardEntity bankCard) {
        if (viewRef.get() == null)
            return;
        walletRepository.bankCardAuthVerify(new ResultCallback<Long>() {
            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
            }

            @Override
            public void onError(ErrorData errorData) {
                viewRef.get().closeProDialog();
                // Lets the view reset its verify-code state before the message is shown.
                viewRef.get().bankCardAuthVerifyCodeError();
                if (errorData != null) {
                    viewRef.get().showToast(errorData.getMsg());
                }
            }

            @Override
            public void onNext(Long payeeId) {
                // Pairs the payee id returned by the server with the card the caller passed in, so
                // the view does not have to keep that card itself.
                viewRef.get().bankCardAuthVerifyCode(payeeId, bankCard);
            }

            @Override
            public void onLogin(ErrorData errorData) {
                onError(errorData);
            }
        }, cardAuthVerifyRequest);
    }

    public void updateAccount() {
        // The query is built before the view check, so it is discarded when the view is gone. It
        // always sends queryOil as false together with "v2.0".
        HashMap<String, Object> query = new HashMap<>();
        query.put("queryOil", false);
        if (viewRef.get() == null)
            return;
        walletRepository.getAccountBalance(new ResultCallback<AccountBalanceEntity>() {
            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
            }

            @Override
            public void onError(ErrorData errorData) {
                viewRef.get().closeProDialog();
                // The view learns about the failure separately from the toast, so it can react
                // even when errorData is null.
                viewRef.get().updateAccountError();
                if (errorData != null)
                    viewRef.get().showToast(errorData.getMsg());
            }

            @Override
            public void onNext(AccountBalanceEntity accountBalanceEntity) {
                viewRef.get().updateAccountResult(accountBalanceEntity);
            }

            @Override
            public void onLogin(ErrorData errorData) {
                onError(errorData);
                // handleError gets the view cast to Context, so the view implementation must be a
                // Context; any other class fails with a ClassCastException on this path.
                handleError((Context) viewRef.get(), errorData);
            }
        }, "v2.0", query);
    }

    /**
     * 保证赔付参数
     */
    public void getAfrConfig(final double amount, String orderNo, final int flag, final int afr) {
        if (viewRef.get() == null)
            return;
        // serviceType and payee are fixed at 5 and 0 on every call; only orderNo and afr come from
        // the caller.
        int serviceType = 5;
        long payee = 0;
        walletRepository.getAfrConfig(new ResultCallback<AFRConfigEntity>() {
            @Override
            public void onStart() {
                viewRef.get().showProDialog();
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
            public void onNext(AFRConfigEntity afrConfigEntity) {
                // amount, flag, orderNo and afr are echoed back so the view can continue the flow
                // without storing them. orderNo can be used here without being final because it is
                // never reassigned.
                viewRef.get().getAFRConfigResult(afrConfigEntity, amount, flag, orderNo, afr);
            }

            @Override
            public void onLogin(ErrorData errorData) {
                onError(errorData);
            }
        }, orderNo, serviceType, payee, afr);
    }

    /**
     * 校验提现
     *
     * @param validator
     * @param amount
     */
    public void withdrawValidator(WithdrawValidatorRequest validator, final double amount) {
        if (viewRef.get() == null)
            return;
        walletRepository.withdrawValidator(new ResultCallback<WithdrawValidatorEntity>() {
            @Override
            public void onStart() {
                viewRef.get().showProDialog();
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
            public void onNext(WithdrawValidatorEntity withdrawValidatorEntity) {
                // A null entity produces no view callback at all. Only onCompleted then touches
                // the view, to close the dialog.
                if (withdrawValidatorEntity == null) {
                    return;
                }
                viewRef.get().withdrawValidatorResult(withdrawValidatorEntity, amount);
            }

            @Override
            public void onLogin(ErrorData errorData) {
                onError(errorData);
            }
        }, validator);
    }

    /**
     * 检查验证状态
     *
     * @param payeeId
     * @param amount
     */
    public void checkVerifyStatus(final int payeeId, final Double amount, final String serviceno, final int flag) {
        if (viewRef.get() == null)
            return;
        // The repository takes the service number first and the payee id second, which is the
        // reverse of this method's parameter order.
        walletRepository.checkVerifyStatus(new ResultCallback<CheckVerifyEntity>() {
            @Override
            public void onStart() {
                viewRef.get().showProDialog();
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
            public void onNext(CheckVerifyEntity checkVerifyEntity) {
                // Everything the caller passed comes back with the server's status, so the view
                // can decide the next step from one callback.
                viewRef.get().checkVerifyStatusResult(checkVerifyEntity, amount, payeeId, serviceno, flag);
            }

            @Override
            public void onLogin(ErrorData errorData) {
                onError(errorData);
            }
        }, serviceno, payeeId);
    }

    /**
     * 校验体现白名单
     */
    public void checkTransferWhiteList2(int type) {
        if (viewRef.get() == null)
            return;
        // type goes to the repository unchanged; the whitelist result is passed straight to the
        // view.
        walletRepository.checkTransferWhiteList(new ResultCallback<TransferWhiteListEntity>() {
            @Override
            public void onStart() {
                viewRef.get().showProDialog();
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
            public void onNext(TransferWhiteListEntity entity) {
                viewRef.get().checkTransferWhiteList(entity);
            }

            @Override
            public void onLogin(ErrorData errorData) {
                onError(errorData);
            }
        }, type);
    }

    /**
     * 更新支付账户
     *
     * @param isPayee
     * @param payeeId
     */
    public void updatePayee(final boolean isPayee, final String payeeId) {
        if (viewRef == null)
            return;
        // Only payeeId and the "v1.0" version are sent. isPayee is used solely to label the result
        // for the view.
        walletRepository.getBankCards(new ResultCallback<ArrayList<BankCardEntity>>() {
            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
            }

            @Override
            public void onError(ErrorData errorData) {
                viewRef.get().closeProDialog();
                // The view is told the payee refresh failed before the toast, so it can restore
                // its state when errorData is null.
                viewRef.get().updatePayeeError();
                if (errorData != null)
                    viewRef.get().showToast(errorData.getMsg());
            }

            @Override
            public void onNext(ArrayList<BankCardEntity> bankCardEntities) {
                viewRef.get().updatePayeeResult(isPayee, bankCardEntities);
            }

            @Override
            public void onLogin(ErrorData errorData) {
                onError(errorData);
                handleError((Context) viewRef.get(), errorData);
            }
        }, payeeId, "v1.0");
    }


    /**
     * 保存赔付的结果
     *
     * @param orderNo
     * @param result
     * @param message
     */
    public void saveAfrResult(final String orderNo, final AfrVerifyResult result,
                              String message, String accountNo, final double amount, final int flag) {
        if (viewRef.get() == null)
            return;
        // The body holds the order number, the verification value and, when present, a message.
        // accountNo is passed to the repository separately from this map.
        HashMap<String, Object> map = new HashMap<>();
        map.put("outOrderNo", orderNo);
        // result is dereferenced here and again in onNext, so callers must pass a non-null
        // AfrVerifyResult.
        map.put("verifyResult", result.getValue());
        // TextUtils.isEmpty is true for both null and "", so in those cases the resultMsg key is
        // left out rather than sent empty.
        if (!TextUtils.isEmpty(message)) {
            map.put("resultMsg", message);
        }
        // This request runs silently: no dialog is shown, and every error is swallowed because
        // onError is empty.
        walletRepository.checkAccountState(new ResultCallback<Boolean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(ErrorData errorData) {

            }

            @Override
            public void onNext(Boolean aBoolean) {
                // Only the verification value, amount and flag go back to the view. The server's
                // Boolean, message and accountNo are not passed on.
                viewRef.get().saveAFRResultDone(result.getValue(), amount, flag);
            }

            @Override
            public void onLogin(ErrorData errorData) {
                // Because onError does nothing here, a login failure on this request is also
                // silent.
                onError(errorData);
            }
        }, accountNo, map);
    }

    /**
     * 获取手机验证码
     *
     * @param type
     */
    public void sendCode(final int type) {
        if (viewRef.get() == null)
            return;
        // The request-number call on the pay-password model is used to trigger the code, and
        // "v1.0" is its only argument.
        securityRepository.getRequestNo(new ResultCallback<String>() {
            @Override
            public void onStart() {
                viewRef.get().showProDialog();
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
            public void onNext(String s) {
                // The returned string is ignored; the view gets back only the type it asked for,
                // so it can tell which code flow finished.
                viewRef.get().sendCodeResult(type);
            }

            @Override
            public void onLogin(ErrorData errorData) {
                viewRef.get().closeProDialog();
                onError(errorData);
            }
        }, "v1.0");
    }

    /**
     * 设置支付密码
     *
     * @param pwd
     */
    public void setPayPwd(String pwd, String code) {
        // The body is filled before the guard, so it is discarded when the guard returns.
        RequestSetPayPwdBody payPwdBody = new RequestSetPayPwdBody();
        payPwdBody.password = pwd;
        payPwdBody.verifyCode = code;
        if (viewRef == null)
            return;
        securityRepository.setPayPwd(new ResultCallback<Boolean>() {
            @Override
            public void onStart() {
                viewRef.get().showProDialog();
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
            public void onNext(Boolean aBoolean) {
                // The server's Boolean is passed through as is, so the view must handle false as
                // well as true.
                viewRef.get().setPayPwdResult(aBoolean);
            }

            @Override
            public void onLogin(ErrorData errorData) {
                onError(errorData);
                handleError((Context) viewRef.get(), errorData);
            }
        }, "v1.0", payPwdBody);
    }


    /**
     * 验证码校验
     */
    public void checkCode(String code) {
        if (viewRef.get() == null)
            return;
        securityRepository.verifyPayPwdCode(
                new ResultCallback<Boolean>() {

                    @Override
                    public void onStart() {
                        viewRef.get().showProDialog();
                    }

                    @Override
                    public void onNext(Boolean result) {
                        // The Boolean is unboxed, so this branch relies on a non-null result. On
                        // false it shows a fixed toast and, unlike onError, does not call
                        // resetBtnStatus.
                        if (result) {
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
                    public void onError(ErrorData errorData) {
                        viewRef.get().closeProDialog();
                        // Only the error path re-enables the button; a wrong code reported through
                        // onNext leaves the button as it was.
                        viewRef.get().resetBtnStatus();
                        if (errorData != null)
                            viewRef.get().showToast(errorData.getMsg());
                    }

                    @Override
                    public void onLogin(ErrorData errorData) {
                        viewRef.get().closeProDialog();
                        onError(errorData);
                    }
                }, "v1.0", code);
    }

    /**
     * 检查输入支付密码次数
     */
    public void checkTimes() {
        if (viewRef == null)
            return;
        securityRepository.getRetryTimes(new ResultCallback<Integer>() {

            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }

            @Override
            public void onNext(Integer count) {
                // A null count is skipped, so the view gets no result, and the dialog closes only
                // through onCompleted.
                if (count != null)
                    viewRef.get().checkTimesResult(count);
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
                handleError((Context) viewRef.get(), errorData);
            }
        }, "v1.0");
    }

    /**
     * 验证是否设置过支付密码
     */
    public void hasPayPwd() {
        if (viewRef == null)
            return;
        // The answer from checkBankCardExists is what this method reports to hasPayPwdResult.
        walletRepository.checkBankCardExists(new ResultCallback<Boolean>() {

            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }

            @Override
            public void onNext(Boolean has) {
                // A null answer is dropped in the same way as a null count in checkTimes.
                if (has != null)
                    viewRef.get().hasPayPwdResult(has);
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
                handleError((Context) viewRef.get(), errorData);
            }
        }, "v1.0");
    }


    /**
     * 获取订单编号
     *
     * @param withdrawRequest
     * @param ordeno
     */
    public void uniqueRequestNo(final WithdrawRequest withdrawRequest, String ordeno) {
        if (viewRef.get() == null)
            return;
        walletRepository.getRequestNo(new ResultCallback<String>() {
            @Override
            public void onStart() {
                viewRef.get().showProDialog();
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
            public void onNext(String requestNo) {
                // Changes the caller's WithdrawRequest in place and returns that same instance to
                // the view, now carrying the server-issued number. ordeno is the only value sent
                // to get it.
                withdrawRequest.setRequestNo(requestNo);
                viewRef.get().uniqueRequestNoResult(withdrawRequest);
            }

            @Override
            public void onLogin(ErrorData errorData) {
                onError(errorData);
                handleError((Context) viewRef.get(), errorData);
            }
        }, ordeno);
    }

}
