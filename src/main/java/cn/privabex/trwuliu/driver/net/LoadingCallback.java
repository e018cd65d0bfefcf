package cn.privabex.trwuliu.driver.net;

import android.content.Context;

import cn.privabex.trwuliu.driver.htpp.LoadingResponseHandler;

/**
 * 请求回调：执行期间显示阻塞提示，处理令牌失效等返回码（同 LoadingResponseHandler）
 */
public class LoadingCallback extends LoadingResponseHandler {

    public LoadingCallback(Context context, String loadingMessage) {
        super(context, loadingMessage);
    }
}
