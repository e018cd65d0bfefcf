/*
 * No-op implementation of all five callbacks, used as a base for anonymous handlers that override
 * only what they need, such as token refresh.
 */
package cn.privabex.trwuliu.driver.htpp;

import cn.privabex.trwuliu.driver.htpp.requestinterface.BaseResponseCallback;

public class EmptyResponseHandler extends BaseResponseCallback {

	@Override
	public void onSuccessd(String resultData) {

	}

	@Override
	public void onFailure(Throwable error) {

	}

	@Override
	public void onFinish() {

	}

	@Override
	public void onStart() {
	}

	@Override
	public void onServerError() {
	}

}
