package cn.privabex.trwuliu.driver.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;

/**
 * 旧版接口的 POST 请求（xUtils）：请求体为参数对象的 json，结果通过 Handler 发回。
 * 成功时 msg.what 为 x00、msg.obj 为返回的文字，失败时 msg.what 为 x01：
 * doPost 为 300/301，doPostTwo 与 upPicture 为 400/401，doPostThree 为 500/501，doPostFour 为 600/601。
 */
public class XUtilsPost {

    private final Context context;
    private final Handler handler;
    private final SharedPreferences sp;

    public XUtilsPost(Context context, Handler handler, SharedPreferences sp) {
        this.context = context;
        this.handler = handler;
        this.sp = sp;
    }

    public void doPost(String url, Object param) {
        postJson(url, param, 300);
    }

    public void doPostTwo(String url, Object param) {
        postJson(url, param, 400);
    }

    public void doPostThree(String url, Object param) {
        postJson(url, param, 500);
    }

    public void doPostFour(String url, Object param) {
        postJson(url, param, 600);
    }

    /**
     * 以表单上传图片文件
     */
    public void upPicture(String url, String path) {
        RequestParams params = newParams(url);
        params.setMultipart(true);
        params.addBodyParameter("file", new File(path));
        send(params, 400);
    }

    private void postJson(String url, Object param, int successWhat) {
        RequestParams params = newParams(url);
        params.setAsJsonContent(true);
        params.setBodyContent(new Gson().toJson(param));
        send(params, successWhat);
    }

    // 带上登录后保存的 tokenId
    private RequestParams newParams(String url) {
        RequestParams params = new RequestParams(url);
        if (sp != null) {
            params.addHeader("tokenId", sp.getString(MyContents.TOKENID, ""));
        }
        return params;
    }

    private void send(RequestParams params, final int successWhat) {
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Message msg = handler.obtainMessage(successWhat, result);
                handler.sendMessage(msg);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                handler.sendEmptyMessage(successWhat + 1);
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
