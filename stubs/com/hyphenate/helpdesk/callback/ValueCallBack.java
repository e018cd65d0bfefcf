// 替身: 代替环信客服 SDK 的 helpdesk.callback.ValueCallBack: 带返回值的结果回调。
package com.hyphenate.helpdesk.callback;

public interface ValueCallBack<T> {

    void onSuccess(T value);

    void onError(int code, String error);
}
