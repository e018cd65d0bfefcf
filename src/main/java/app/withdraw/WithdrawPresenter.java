/*
 * Drives the withdrawal flow between a view and two models. WithdrawModel handles balance,
 * verification status, AFR configuration, request numbers, validation and the transfer;
 * PayPasswordModel handles the pay password, verification codes and retry counts. Most public
 * methods start one request and turn its callback stages into view calls: onStart opens the
 * progress dialog, onCompleted and onError close it, onError toasts any server message, and onNext
 * forwards the result, often with arguments held from the call. No state is shared beyond the two
 * models made in initModels, so the view decides the order of steps.
 */
package app.withdraw;

import android.content.Context;
import android.text.TextUtils;

import cc.solrevel.android.netlib.dto.ErrorData;

import cn.privabex.trwuliu.driver.bean.AFRConfigEntity;
import cn.privabex.trwuliu.driver.bean.AccountBalanceEntity;
import cn.privabex.trwuliu.driver.bean.CheckVerifyEntity;
import cn.privabex.trwuliu.driver.bean.TransferEntity;
import cn.privabex.trwuliu.driver.bean.WithdrawValidatorEntity;
import cn.privabex.trwuliu.driver.body.RequestSetPayPwdBody;
import cn.privabex.trwuliu.driver.body.WithdrawRequest;
import cn.privabex.trwuliu.driver.body.WithdrawValidatorRequest;

import app.wallet.PayPasswordModel;
import app.wallet.WithdrawModel;

import callback.ResultCallback;

import java.util.HashMap;

import mvp.base.ErrorHandlingPresenter;

public class WithdrawPresenter<V extends WithdrawView> extends ErrorHandlingPresenter<V> {
	private WithdrawModel transferModel;
	private PayPasswordModel checkModel;

	@Override
	protected void initModels() {
		super.initModels();
		transferModel = new WithdrawModel(this);
		checkModel = new PayPasswordModel(this);
	}

	public void cashOtherResult(WithdrawRequest body) {
		transferModel.withdrawRequest(new ResultCallback<TransferEntity>() {
			@Override public void onStart() {
				viewRef.get().showProDialog();
			}

			@Override public void onCompleted() {
				viewRef.get().closeProDialog();
			}

			@Override public void onError(ErrorData errorData) {
				viewRef.get().closeProDialog();
				if (errorData != null) {
					viewRef.get().showToast(errorData.getMsg());
				}
			}

			// A login error is shown like any other error here; this method does not call
			// handleError.
			@Override public void onLogin(ErrorData errorData) {
				viewRef.get().closeProDialog();
				onError(errorData);
			}

			@Override public void onNext(TransferEntity data) {
				viewRef.get().cashOtherResult(data);
			}
		}, "v1.1", body);
	}

	/**
	 * Checks the pay-password verification code. A false result means a wrong code and is only
	 * toasted, without calling checkCodeResult. A failed request also calls resetBtnStatus so the
	 * view can restore its button.
	 */
	public void checkCode(String code) {
		if (!(viewRef.get() != null)) return;
		checkModel.verifyPayPwdCode(new ResultCallback<Boolean>() {
			@Override public void onStart() {
				viewRef.get().showProDialog();
			}

			@Override public void onCompleted() {
				viewRef.get().closeProDialog();
			}

			@Override public void onError(ErrorData errorData) {
				viewRef.get().closeProDialog();
				viewRef.get().resetBtnStatus();
				if (errorData != null) {
					viewRef.get().showToast(errorData.getMsg());
				}
			}

			@Override public void onLogin(ErrorData errorData) {
				viewRef.get().closeProDialog();
				onError(errorData);
			}

			@Override public void onNext(Boolean aBoolean) {
				// The Boolean is auto-unboxed here, so a null result would throw
				// NullPointerException.
				if (aBoolean) {
					viewRef.get().checkCodeResult();
				} else {
					viewRef.get().showToast("验证码有误");
				}
			}
		}, "v1.0", code);
	}

	/**
	 * Asks how many verification attempts remain and forwards the count; a null count is dropped.
	 * The guard checks only the reference field, not its target.
	 */
	public void checkTimes() {
		if (null == viewRef) return;
		checkModel.getRetryTimes(new ResultCallback<Integer>() {
			@Override public void onStart() {
				viewRef.get().showProDialog();
			}

			@Override public void onCompleted() {
				viewRef.get().closeProDialog();
			}

			@Override public void onError(ErrorData errorData) {
				viewRef.get().closeProDialog();
				if (errorData != null) viewRef.get().showToast(errorData.getMsg());
			}

			@Override public void onLogin(ErrorData errorData) {
				onError(errorData);
				// handleError receives the view cast to Context, so the view implementation must
				// be a Context.
				handleError((Context) viewRef.get(), errorData);
			}

			@Override public void onNext(Integer data) {
				if (data != null) {
					viewRef.get().checkTimesResult(data);
				}
			}
		}, "v1.0");
	}

	/**
	 * Only verifyType and text are sent; amount and status are held by the callback and returned
	 * to the view with the result, so the view gets back the values it asked about.
	 */
	public void checkVerifyStatus(final int verifyType, final Double amount, final String text, final int status) {
		if (!(viewRef.get() != null)) return;
		transferModel.checkVerify(new ResultCallback<CheckVerifyEntity>() {
			@Override public void onStart() {
				viewRef.get().showProDialog();
			}

			@Override public void onCompleted() {
				viewRef.get().closeProDialog();
			}

			@Override public void onError(ErrorData errorData) {
				viewRef.get().closeProDialog();
				if (errorData != null) {
					viewRef.get().showToast(errorData.getMsg());
				}
			}

			@Override public void onLogin(ErrorData errorData) {
				onError(errorData);
			}

			@Override public void onNext(CheckVerifyEntity checkVerifyEntity) {
				viewRef.get().checkVerifyStatusResult(checkVerifyEntity, amount, text, status);
			}
		}, verifyType, text);
	}

	/**
	 * amount is held for the callback rather than sent; type and transferType go to the request
	 * after a fixed first argument.
	 */
	public void getAFRConfig(final double amount, final String type, int transferType) {
		if (!(viewRef.get() != null)) return;
		transferModel.getAfrConfig(new ResultCallback<AFRConfigEntity>() {
			@Override public void onStart() {
				viewRef.get().showProDialog();
			}

			@Override public void onCompleted() {
				viewRef.get().closeProDialog();
			}

			@Override public void onError(ErrorData errorData) {
				viewRef.get().closeProDialog();
				if (errorData != null) {
					viewRef.get().showToast(errorData.getMsg());
				}
			}

			@Override public void onLogin(ErrorData errorData) {
				onError(errorData);
			}

			@Override public void onNext(AFRConfigEntity configEntity) {
				viewRef.get().getAFRConfigResult(configEntity, amount, type);
			}
		}, 5, type, transferType);
	}

	// 获取账户余额信息
	public void getAccountBalance() {
		// The body carries only queryOil=false and is sent under version v2.0; it is built before
		// the view check, so an early return discards it.
		HashMap<String, Object> body = new HashMap<String, Object>();
		body.put("queryOil", false);
		if (!(viewRef.get() != null)) return;
		transferModel.getAccountBalance(new ResultCallback<AccountBalanceEntity>() {
			@Override public void onStart() {
				viewRef.get().showProDialog();
			}

			@Override public void onCompleted() {
				viewRef.get().closeProDialog();
			}

			@Override public void onError(ErrorData errorData) {
				viewRef.get().closeProDialog();
				// getBalanceError lets the view react to a failed balance load before the toast;
				// login errors reach it too through onLogin.
				viewRef.get().getBalanceError();
				if (errorData != null) {
					viewRef.get().showToast(errorData.getMsg());
				}
			}

			@Override public void onLogin(ErrorData errorData) {
				onError(errorData);
				handleError((Context) viewRef.get(), errorData);
			}

			@Override public void onNext(AccountBalanceEntity data) {
				viewRef.get().setAccountBalance(data);
			}
		}, body, "v2.0");
	}

	// 获取验证码
	public void getCode(final int type) {
		if (!(viewRef.get() != null)) return;
		checkModel.getRequestNo(new ResultCallback<String>() {
			@Override public void onStart() {
				viewRef.get().showProDialog();
			}

			@Override public void onCompleted() {
				viewRef.get().closeProDialog();
			}

			@Override public void onError(ErrorData errorData) {
				viewRef.get().closeProDialog();
				if (errorData != null) {
					viewRef.get().showToast(errorData.getMsg());
				}
			}

			@Override public void onLogin(ErrorData errorData) {
				viewRef.get().closeProDialog();
				onError(errorData);
			}

			// The returned request number is not used; the view only learns which code type was
			// requested.
			@Override public void onNext(String requestNo) {
				viewRef.get().getCodeResult(type);
			}
		}, "v1.0");
	}

	// 判断是否有支付密码
	public void hasPayPwd() {
		// Only a non-null answer reaches hasPayPwdBack; the guard tests the reference field
		// itself.
		if (null == viewRef) return;
		checkModel.hasPayPwd(new ResultCallback<Boolean>() {
			@Override public void onStart() {
				viewRef.get().showProDialog();
			}

			@Override public void onCompleted() {
				viewRef.get().closeProDialog();
			}

			@Override public void onError(ErrorData errorData) {
				viewRef.get().closeProDialog();
				if (errorData != null) viewRef.get().showToast(errorData.getMsg());
			}

			@Override public void onLogin(ErrorData errorData) {
				onError(errorData);
				handleError((Context) viewRef.get(), errorData);
			}

			@Override public void onNext(Boolean data) {
				if (data != null) {
					viewRef.get().hasPayPwdBack(data);
				}
			}
		}, "v1.0");
	}

	// 验证密码结果发送
	public void reportVerifyResult(String requestNo, boolean success, String pwd, String version) {
		// Reports the password check outcome through WithdrawModel.hasPayPwd, with this map and
		// the caller's version. Every callback is empty, so the view sees no dialog, message or
		// result, and a failure is not shown.
		if (!(viewRef.get() != null)) return;
		HashMap<String, Object> body = new HashMap<>();
		body.put("outOrderNo", requestNo);
		body.put("verifyResult", success);
		// resultMsg is added only for a non-empty pwd; a null or empty one leaves the key out.
		if (!TextUtils.isEmpty(pwd)) {
			body.put("resultMsg", pwd);
		}
		transferModel.hasPayPwd(new ResultCallback<Boolean>() {
			@Override public void onStart() {

			}

			@Override public void onCompleted() {

			}

			@Override public void onError(ErrorData errorData) {

			}

			@Override public void onLogin(ErrorData errorData) {
				onError(errorData);
			}

			@Override public void onNext(Boolean data) {

			}
		}, body, version);
	}

	// 设置支付密码
	public void setPayPwd(String pwd, String verifyCode) {
		// The body is filled before the reference check, with pwd and verifyCode copied in
		// unchanged.
		RequestSetPayPwdBody body = new RequestSetPayPwdBody();
		body.password = pwd;
		body.verifyCode = verifyCode;
		if (null == viewRef) return;
		checkModel.setPayPwd(new ResultCallback<Boolean>() {
			@Override public void onStart() {
				viewRef.get().showProDialog();
			}

			@Override public void onCompleted() {
				viewRef.get().closeProDialog();
			}

			@Override public void onError(ErrorData errorData) {
				viewRef.get().closeProDialog();
				if (errorData != null) viewRef.get().showToast(errorData.getMsg());
			}

			@Override public void onLogin(ErrorData errorData) {
				onError(errorData);
				handleError((Context) viewRef.get(), errorData);
			}

			@Override public void onNext(Boolean data) {
				// data goes to the view as it is, null included.
				viewRef.get().setPayPwdResult(data);
			}
		}, "v1.0", body);
	}

	// 拿到一个唯一的requestNo 去转账
	public void fetchUniqueRequestNo(final WithdrawRequest body, long code) {
		// code is sent as its decimal string. On success the returned number is written into the
		// caller's body, and that same WithdrawRequest object, the type cashOtherResult sends, is
		// given to uniqueRequestNoResult.
		if (!(viewRef.get() != null)) return;
		transferModel.getRequestNo(new ResultCallback<String>() {
			@Override public void onStart() {
				viewRef.get().showProDialog();
			}

			@Override public void onCompleted() {
				viewRef.get().closeProDialog();
			}

			@Override public void onError(ErrorData errorData) {
				viewRef.get().closeProDialog();
				if (errorData != null) viewRef.get().showToast(errorData.getMsg());
			}

			@Override public void onLogin(ErrorData errorData) {
				onError(errorData);
				handleError((Context) viewRef.get(), errorData);
			}

			@Override public void onNext(String s) {
				body.setRequestNo(s);
				viewRef.get().uniqueRequestNoResult(body);
			}
		}, String.valueOf(code));
	}

	// 验证转账
	public void validateWithdraw(WithdrawValidatorRequest body, final double withdrawAmount) {
		// withdrawAmount is not sent; the callback holds it and returns it with the validation
		// result. A null result is dropped without telling the view.
		if (!(viewRef.get() != null)) return;
		transferModel.withdrawValidator(new ResultCallback<WithdrawValidatorEntity>() {
			@Override public void onStart() {
				viewRef.get().showProDialog();
			}

			@Override public void onCompleted() {
				viewRef.get().closeProDialog();
			}

			@Override public void onError(ErrorData errorData) {
				viewRef.get().closeProDialog();
				if (errorData != null) viewRef.get().showToast(errorData.getMsg());
			}

			@Override public void onLogin(ErrorData errorData) {
				onError(errorData);
			}

			@Override public void onNext(WithdrawValidatorEntity withdrawValidatorEntity) {
				if (null != withdrawValidatorEntity) {
					viewRef.get().withdrawValidatorResult(withdrawValidatorEntity, withdrawAmount);
				}
			}
		}, body);
	}

}
