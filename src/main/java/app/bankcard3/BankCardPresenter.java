/*
 * Connects the bank-card screen to two data sources: BankCardModel for card and virtual-account
 * lists, and WithdrawRepository for card authentication and its code check. Each public method
 * sends one request and maps the callback stages onto the view. onStart shows the progress dialog,
 * onCompleted closes it, onError closes it and toasts the server message when there is one, and
 * onNext forwards the data. initModels must run before any request, because it creates both
 * models.
 */
package app.bankcard3;

import android.content.Context;

import cc.solrevel.android.netlib.dto.ErrorData;

import cn.privabex.trwuliu.driver.bean.BankCardEntity;
import cn.privabex.trwuliu.driver.body.BankCardAuthRequest;
import cn.privabex.trwuliu.driver.body.CardAuthVerifyRequest;
import cn.privabex.trwuliu.driver.oilfare.bean.AccountEntity;

import java.util.ArrayList;
import java.util.List;

import app.wallet.WithdrawRepository;

import callback.ResultCallback;

import mvp.base.ErrorHandlingPresenter;

public class BankCardPresenter<V extends BankCardView> extends ErrorHandlingPresenter<V> {
	private BankCardModel model;
	private WithdrawRepository verifyModel;

	@Override
	protected void initModels() {
		super.initModels();
		model = new BankCardModel(this);
		verifyModel = new WithdrawRepository(this);
	}

	/**
	 * The entity is not sent with the request; the callback holds it and hands it back to the view
	 * only on success, so the view can tell which card the result belongs to.
	 */
	public void authBankCard(BankCardAuthRequest body, final BankCardEntity entity) {
		if (!(viewRef.get() != null)) return;
		verifyModel.bankCardAuth(new ResultCallback<Boolean>() {
			@Override public void onStart() {
				viewRef.get().showProDialog();
			}

			@Override public void onCompleted() {
				viewRef.get().closeProDialog();
			}

			@Override public void onError(ErrorData errorData) {
				viewRef.get().closeProDialog();
				// bankCardAuthError lets the view reset its state before the toast; login errors
				// also reach here through onLogin.
				viewRef.get().bankCardAuthError();
				if (errorData != null) {
					viewRef.get().showToast(errorData.getMsg());
				}
			}

			@Override public void onLogin(ErrorData errorData) {
				onError(errorData);
			}

			@Override public void onNext(Boolean aBoolean) {
				viewRef.get().bankCardAuth(entity);
			}
		}, body);
	}

	public void verifyBankCardCode(CardAuthVerifyRequest body) {
		if (!(viewRef.get() != null)) return;
		verifyModel.bankCardAuthVerify(new ResultCallback<Long>() {
			@Override public void onStart() {
				viewRef.get().showProDialog();
			}

			@Override public void onCompleted() {
				viewRef.get().closeProDialog();
			}

			@Override public void onError(ErrorData errorData) {
				viewRef.get().closeProDialog();
				viewRef.get().bankCardAuthVerifyCodeError();
				if (errorData != null) {
					viewRef.get().showToast(errorData.getMsg());
				}
			}

			@Override public void onLogin(ErrorData errorData) {
				onError(errorData);
			}

			// The Long result reaches the view as its requestNo.
			@Override public void onNext(Long aLong) {
				viewRef.get().bankCardAuthVerifyCode(aLong);
			}
		}, body);
	}

	public void queryPayees(final AccountEntity account) {
		// This guard tests only that the reference field exists, unlike the others that test its
		// target, so the request is still sent when get() returns null. account must be non-null,
		// since its number is read before the request starts.
		if (viewRef == null) return;
		model.queryPayees(new ResultCallback<ArrayList<BankCardEntity>>() {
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
				// On a login error the view is also passed to handleError as a Context, so the
				// view implementation must be a Context or the cast throws.
				handleError((Context) viewRef.get(), errorData);
			}

			@Override public void onNext(ArrayList<BankCardEntity> data) {
				viewRef.get().updatePayee(data, account);
			}
		}, account.getAccountNo(), "v1.0");
	}

	public void loadVirtualAccount() {
		if (!(viewRef.get() != null)) return;
		model.updateVirtualAccount(new ResultCallback<List<AccountEntity>>() {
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

			@Override public void onNext(List<AccountEntity> data) {
				viewRef.get().updateVirtualAccount(data);
			}
		});
	}
}
