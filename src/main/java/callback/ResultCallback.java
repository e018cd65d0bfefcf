package callback;

import cc.solrevel.android.netlib.dto.ErrorData;

/**
 * 接口请求结果回调
 */
public interface ResultCallback<T> {

    //请求开始
    void onStart();

    //请求成功，返回实体
    void onNext(T result);

    //请求结束
    void onCompleted();

    //请求失败
    void onError(ErrorData errorData);

    //身份认证过期，需要重新登录
    void onLogin(ErrorData errorData);
}
