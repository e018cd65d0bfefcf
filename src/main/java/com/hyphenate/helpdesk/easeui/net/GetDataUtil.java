/*
 * Keeps two optional listeners and builds response handlers that pass each request phase on to
 * them. Start, finish and failure go to OnGetDataListener, and success and failure also go to
 * onResultListener along with the request URL. A non-empty body counts as success and is stored in
 * result. An empty or null body is reported as failure, with a null error for onResultListener.
 * The constructor also records the current day as an eight-digit yyyyMMdd string.
 */
package com.hyphenate.helpdesk.easeui.net;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;

public class GetDataUtil {

    private final Context context;
    /**
     * Holds the last non-empty body passed to onSuccess, and stays null until one arrives.
     */
    private String result = null;

    private final String number = "";
    /**
     * 日期类
     */
    private final SimpleDateFormat sdf;

    /**
     * 当前的日期
     */
    private String date = "";

    private OnGetDataListener onGetDataListener = null;

    private onResultListener mResultListener = null;

    public GetDataUtil(Context context) {

        this.context = context;
        sdf = new SimpleDateFormat("yyyyMMdd");// 设置日期格式
        date = sdf.format(new Date());
    }

    /**
     * 回调接口
     *
     */
    public interface onResultListener {
        public void onResultSuccess(String url, String result);

        public void onResultFail(String url, Throwable error);
    }

    public void setOnGetDataListener(OnGetDataListener onGetDataListener) {
        this.onGetDataListener = onGetDataListener;
    }

    public void setOnResultListener(onResultListener listener) {
        this.mResultListener = listener;
    }

    /**
     * The returned handler starts at once: its base constructor calls this onStart override, which
     * shows the dialog when tip is non-empty and then notifies onGetDataListener. A listener set
     * after this call misses onGetDataStart, but later callbacks read the fields when they fire,
     * so it still gets those.
     */
    private MyTextAsyncResponseHandler getMyTextAsyncResponseHandler(Context context, String url, String tip) {
        return new MyTextAsyncResponseHandler(context, tip) {

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);

                if (onGetDataListener != null)
                    onGetDataListener.onGetDataFailure();
                if (mResultListener != null)
                    mResultListener.onResultFail(url, error);
            }

            @Override
            public void onFinish() {
                super.onFinish();

                if (onGetDataListener != null)
                    onGetDataListener.onGetDataFinish();
            }

            @Override
            public void onStart() {
                super.onStart();

                if (onGetDataListener != null)
                    onGetDataListener.onGetDataStart();

            }

            @Override
            public void onSuccess(String responseStr) {
                super.onSuccess(responseStr);

                if (responseStr != null && !"".equals(responseStr)) {
                    result = responseStr;

                    if (onGetDataListener != null)
                        onGetDataListener.onGetDataSuccess(url, result);

                    if (mResultListener != null)
                        mResultListener.onResultSuccess(url, result);
                } else {
                    if (onGetDataListener != null)
                        onGetDataListener.onGetDataFailure();

                    if (mResultListener != null)
                        mResultListener.onResultFail(url, null);
                }
            }

        };
    }


}
