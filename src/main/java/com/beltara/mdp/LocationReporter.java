package com.beltara.mdp;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;

import com.beltara.mdp.db.LocationDataStore;
import com.beltara.mdp.entity.LocationDBModel;
import com.beltara.mdp.util.MDPLog;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * 定位点先存本地, 定时整批上报, 上报成功后删除
 */
public class LocationReporter {
    // 上报地址经 App.resolveUrl: 设置 driver.base.url 时指向本机
    private static final String UPLOAD_URL = cn.privabex.trwuliu.driver.utils.App.resolveUrl("http://203.0.113.10:8090/Location/uploadMobileLocations");
    private static final int TIMEOUT = 20 * 1000;
    private final Context context;

    public LocationReporter(Context context) {
        this.context = context;
    }

    /**
     * 记下一个定位点 (带登记的用户和 OBD 设备)
     */
    public static void handleLocation(Context context, Location location) {
        SharedPreferences prefs = LocationCollector.prefs(context);
        new LocationDataStore(context).insertLocation(
                prefs.getString(LocationCollector.KEY_USER_ID, ""),
                prefs.getString(LocationCollector.KEY_OBD_ID, ""),
                location.getLatitude(), location.getLongitude(), location.getAltitude(),
                location.getSpeed(), location.getBearing(), location.getTime());
    }

    /**
     * 上报本地全部定位点 (在后台线程调用)
     */
    public void sendLocations() {
        LocationDataStore dataStore = new LocationDataStore(context);
        List<LocationDBModel> models = dataStore.getAllLocations();
        if (models.isEmpty()) {
            return;
        }
        HttpURLConnection connection = null;
        try {
            JSONArray array = new JSONArray();
            for (LocationDBModel model : models) {
                JSONObject obj = new JSONObject();
                obj.put("userID", model.getUserID());
                obj.put("obdID", model.getObdID());
                obj.put("latitude", model.getLatitude());
                obj.put("longitude", model.getLongitude());
                obj.put("altitude", model.getAltitude());
                obj.put("speed", model.getSpeed());
                obj.put("bearing", model.getBearing());
                obj.put("time", model.getTime());
                array.put(obj);
            }
            connection = (HttpURLConnection) new URL(UPLOAD_URL).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(array.toString().getBytes("UTF-8"));
            out.close();
            int code = connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                dataStore.deleteUpTo(models.get(models.size() - 1).getId());
                MDPLog.info("sent " + models.size() + " locations");
            } else {
                MDPLog.error("send locations failed: " + code);
            }
        } catch (Exception e) {
            MDPLog.error("send locations failed: " + e.getMessage());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
