package com.garvimex.mobile.interf;

/**
 * 接口请求结果回调，成功时的数据由具体接口决定（字符串、JSONObject或实体）
 */
public interface HttpData {
    void onSuccess(Object datalist);

    void onFailed(String resp);
}
