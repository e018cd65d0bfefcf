package cn.privabex.trwuliu.driver.htpp;

import android.content.Context;

/**
 * 请求回调：执行期间显示阻塞提示，处理令牌失效等返回码（同 LoadingResponseHandler）
 */
public class JsonCallback extends LoadingResponseHandler {

    public JsonCallback(Context context, String loadingMessage) {
        super(context, loadingMessage);
    }
}
