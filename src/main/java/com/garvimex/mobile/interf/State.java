package com.garvimex.mobile.interf;

/**
 * 接口请求结果回调，成功时返回响应文本
 */
public interface State {
    void onSuccess(String resp);

    void onFailed(String resp);
}
