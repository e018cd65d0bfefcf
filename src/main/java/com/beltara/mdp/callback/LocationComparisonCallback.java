package com.beltara.mdp.callback;

/**
 * 定位比对结果回调: 成功时为服务端返回的原文
 */
public interface LocationComparisonCallback {
    void onSuccess(String response);

    void onFailure(String message);
}
