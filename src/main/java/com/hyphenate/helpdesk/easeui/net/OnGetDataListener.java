/*
 * Lifecycle notifications that GetDataUtil forwards from its response handlers.
 */
package com.hyphenate.helpdesk.easeui.net;

public interface OnGetDataListener {

    void onGetDataStart();

    void onGetDataFinish();


    void onGetDataSuccess(String url, String result);

    void onGetDataFailure();

}
