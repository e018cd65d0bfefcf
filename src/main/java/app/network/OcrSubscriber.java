package app.network;

import java.io.IOException;

import cc.solrevel.android.netlib.dto.ErrorData;

import retrofit2.adapter.rxjava.HttpException;
import rx.Subscriber;

/**
 * 接口请求的观察者：开始、失败和登录过期分别交给 handleStart、handleError、handleLogin 处理
 */
public abstract class OcrSubscriber<R> extends Subscriber<R> {

    @Override
    public void onStart() {
        super.onStart();
        handleStart();
    }

    /**
     * 请求开始
     */
    public void handleStart() {
    }

    /**
     * 把异常转成错误信息：401/403 按登录过期处理，网络异常给出固定提示，其余用异常自带的信息
     */
    @Override
    public void onError(Throwable e) {
        if (e instanceof HttpException) {
            int code = ((HttpException) e).code();
            if (code == 401 || code == 403) {
                handleLogin(new ErrorData("身份认证已过期,请重新登录", code));
            } else {
                handleError(new ErrorData("服务器繁忙,请稍后重试", code));
            }
        } else if (e instanceof IOException) {
            handleError(new ErrorData("当前网络不给力!", -2));
        } else {
            handleError(new ErrorData(e != null ? e.getMessage() : null, -1));
        }
    }

    @Override
    public void onCompleted() {
    }

    /**
     * 请求失败
     */
    protected abstract void handleError(ErrorData errorData);

    /**
     * 身份认证过期
     */
    protected abstract void handleLogin(ErrorData errorData);
}
