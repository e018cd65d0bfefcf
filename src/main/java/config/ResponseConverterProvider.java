package config;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import cn.privabex.trwuliu.driver.activity.DriverApplication;
import cn.privabex.trwuliu.driver.utils.App;
import cn.privabex.trwuliu.driver.utils.AppUtil;
import cn.privabex.trwuliu.driver.utils.MyContents;

import net.grandcentrix.tray.AppPreferences;

/**
 * 司机端接口的服务器地址和每个请求都带的公共请求头
 */
public class ResponseConverterProvider {

    // 司机端接口的服务器地址
    private static final String BASE_URL = "https://api.freight-service.example/";

    private static ResponseConverterProvider instance;

    public static synchronized ResponseConverterProvider getInstance() {
        if (instance == null) {
            instance = new ResponseConverterProvider();
        }
        return instance;
    }

    public static String getBaseUrl() {
        return App.resolveUrl(BASE_URL);
    }

    /**
     * 公共请求头：令牌、设备号、设备类型、设备信息和版本号，每次按当前保存的值生成
     */
    public Map<String, String> getCommonHeaders() {
        Map<String, String> headers = new HashMap<>();
        Context context = DriverApplication.getAppInstance();
        AppPreferences preferences = new AppPreferences(context);
        headers.put("access-token", preferences.getString(MyContents.ACCESSTOKEN, ""));
        headers.put("device-id", preferences.getString(MyContents.DEVICEID, ""));
        headers.put("device-type", "ANDROID");
        headers.put("device-info", AppUtil.getDeviceBrand() + "-" + AppUtil.getBetterDeviceModel());
        headers.put("app-version", preferences.getString("versionName", ""));
        return headers;
    }
}
