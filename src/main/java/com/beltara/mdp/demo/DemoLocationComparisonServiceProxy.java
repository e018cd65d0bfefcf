package com.beltara.mdp.demo;

import android.content.Context;

import com.beltara.mdp.callback.LocationComparisonCallback;
import com.beltara.mdp.util.HttpHelper;
import com.loopj.android.http.RequestParams;

public class DemoLocationComparisonServiceProxy {
    private final String baseUrl;

    public DemoLocationComparisonServiceProxy() {
        // The host is fixed in code; every instance of the proxy talks to the same server.
        this.baseUrl = "http://203.0.113.10:8090";
    }

    public void getLocation(Context context, LocationComparisonCallback callback) {
        String url = baseUrl + "/Location/getMobileLocationStatistic";
        // Sends no parameters; the callback gets the response.
        HttpHelper.request(context, url, new RequestParams(), callback);
    }
}
