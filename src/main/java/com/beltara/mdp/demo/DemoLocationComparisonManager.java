package com.beltara.mdp.demo;

import android.content.Context;

import com.beltara.mdp.callback.LocationComparisonCallback;

/**
 * Each request uses a new proxy, and the result arrives through the callback, not a return value.
 */
public class DemoLocationComparisonManager {
    public static void getLocationComparedResult(Context context, LocationComparisonCallback callback) {
        DemoLocationComparisonServiceProxy helper = new DemoLocationComparisonServiceProxy();
        helper.getLocation(context, callback);
    }
}
