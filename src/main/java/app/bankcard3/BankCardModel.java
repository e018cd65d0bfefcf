/*
 * Starts the two bank-card list requests for a presenter: the bound cards of one account and the
 * list of virtual accounts. Each method first passes the previous call of its kind to the
 * inherited unsubscribe. It then wraps the new callback in a fresh ApiCall, hands that to the
 * shared DriverRequests instance and records it in subscriptions.
 */
package app.bankcard3;

import cn.privabex.trwuliu.driver.bean.BankCardEntity;
import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;
import cn.privabex.trwuliu.driver.oilfare.bean.AccountEntity;

import app.api.ApiCall;
import app.api.DriverRequests;

import callback.ResultCallback;

import java.util.ArrayList;
import java.util.List;

import mvp.base.BasePresenter;
import mvp.base.SubscriptionHelper;

public class BankCardModel extends SubscriptionHelper {

	/**
	 * Last payee request started, kept so that the next queryPayees can pass it to unsubscribe
	 * before replacing it.
	 */
	private ApiCall<ArrayList<BankCardEntity>, DaYi56ResultData<ArrayList<BankCardEntity>>> payeesRequest;
	private ApiCall<List<AccountEntity>, DaYi56ResultData<List<AccountEntity>>> virtualAccountRequest;

	public BankCardModel(BasePresenter presenter) {
		super(presenter);
	}

	public void queryPayees(ResultCallback<ArrayList<BankCardEntity>> callback, String accountNo, String version) {
		unsubscribe(payeesRequest);
		payeesRequest = new ApiCall<>(callback);
		DriverRequests.getInstance().getBankCards(payeesRequest, accountNo, version);
		subscriptions.add(payeesRequest);
	}

	public void updateVirtualAccount(ResultCallback<List<AccountEntity>> callback) {
		unsubscribe(virtualAccountRequest);
		virtualAccountRequest = new ApiCall<>(callback);
		DriverRequests.getInstance().getAccounts(virtualAccountRequest);
		subscriptions.add(virtualAccountRequest);
	}
}
