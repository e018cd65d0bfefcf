package cn.privabex.trwuliu.driver.utils;

import android.content.Context;

import com.hdgq.locationlib.LocationOpenApi;
import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.hdgq.locationlib.listener.OnResultListener;

import net.grandcentrix.tray.AppPreferences;

import java.util.List;

/**
 * 省平台定位SDK：保存服务端下发的认证信息（SPTService、PushIntentService上报前按这些认证）并先认证一次
 */
public class SPYUtil {

    public static void init(Context context, String appId, String secret, String account, String env) {
        AppPreferences preferences = new AppPreferences(context);
        preferences.put("SPT_SECRET", secret);
        preferences.put("SPT_ACCOUNT", account);
        preferences.put("SPT_ENV", env);
        LocationOpenApi.auth(context, appId, secret, account, env, new OnResultListener() {
            @Override
            public void onSuccess(List<ShippingNoteInfo> list) {
            }

            @Override
            public void onFailure(String code, String msg) {
                MyLog.e("SPYUtil", "auth fail " + code + " " + msg);
            }
        });
    }
}
