/*
 * Receives a request's result as a JSON string, split into a success callback and a failure
 * callback.
 */
package com.garvimex.mobile.etcsdk.interfaces;

public interface MYRequestCallBack {

	void onSuccess(String json);

	void onFailed(String json);

}
