package com.beltara.mdp.util;

import android.content.Context;

import com.beltara.mdp.callback.LocationComparisonCallback;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * 异步 POST, 结果文本交给回调
 */
public class HttpHelper {
    private static final AsyncHttpClient client = new AsyncHttpClient();

    public static void request(Context context, String url, RequestParams params, final LocationComparisonCallback callback) {
        client.post(context, url, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                callback.onSuccess(responseString);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                callback.onFailure(throwable != null ? throwable.getMessage() : responseString);
            }
        });
    }
}
