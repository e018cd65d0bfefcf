// 替身: 代替环信客服 SDK (com.hyphenate, 未发布到可用的仓库) 的 helpdesk.callback.Callback: 操作成功、出错、进度。
package com.hyphenate.helpdesk.callback;

public interface Callback {

    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
