package app.api;

import callback.ResultCallback;
import cc.solrevel.android.netlib.dto.ErrorData;
import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;

import app.network.OcrSubscriber;

/**
 * 司机端接口的观察者：解析统一返回体 DaYi56ResultData，把结果交给 ResultCallback
 */
public class ApiCall<T, R extends DaYi56ResultData<T>> extends OcrSubscriber<R> {

    protected final ResultCallback<T> resultCallback;

    public ApiCall(ResultCallback<T> resultCallback) {
        this.resultCallback = resultCallback;
    }

    @Override
    public void handleStart() {
        if (resultCallback != null)
            resultCallback.onStart();
    }

    /**
     * 返回码 200 交出实体，403 为身份认证过期，其余用服务端的提示信息报错
     */
    @Override
    public void onNext(R resultData) {
        if (resultData == null) {
            onError(new Exception("未获取到任何数据！"));
        } else if (resultData.getCode() == 200) {
            if (resultCallback != null)
                resultCallback.onNext(resultData.getEntity());
        } else if (resultData.getCode() == 403) {
            handleLogin(buildErrorData(resultData, "身份认证已过期,请重新登录"));
        } else {
            handleError(buildErrorData(resultData, "获取数据异常！"));
        }
    }

    // 错误信息带上服务端的提示语和细分码
    private ErrorData buildErrorData(R resultData, String defaultMsg) {
        ErrorData errorData = new ErrorData(defaultMsg, resultData.getCode());
        if (resultData.getMessage() != null) {
            if (resultData.getMessage().getMessage() != null)
                errorData.setMsg(resultData.getMessage().getMessage());
            errorData.setSubCode(resultData.getMessage().getSubCode());
        }
        return errorData;
    }

    @Override
    public void onCompleted() {
        if (resultCallback != null)
            resultCallback.onCompleted();
    }

    @Override
    protected void handleError(ErrorData errorData) {
        if (resultCallback != null) {
            resultCallback.onError(errorData);
        }
    }

    @Override
    protected void handleLogin(ErrorData errorData) {
        if (resultCallback != null) {
            resultCallback.onLogin(errorData);
        }
    }

    /**
     * 登录过期，与 handleLogin 相同
     */
    protected void onLoginExpired(ErrorData errorData) {
        handleLogin(errorData);
    }
}
