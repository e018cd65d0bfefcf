package cn.privabex.trwuliu.driver.business.orders;

import android.os.Handler;
import android.os.Looper;

import cn.privabex.trwuliu.driver.activity.DriverApplication;
import cn.privabex.trwuliu.driver.net.ApiClient;
import cn.privabex.trwuliu.driver.utils.MyContents;

import com.google.gson.Gson;

import net.grandcentrix.tray.AppPreferences;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 接单页请求：走旧接口（driver/order、driver/v1.0、platform/driver/constract），返回 json 由这里解析
 */
class TakeOrderModel {

    /**
     * 请求结果：code 为 200 时回传 entity 的 json，其它 code 回传提示信息
     */
    interface JsonListener {
        void onEntity(String entityJson);

        void onFailed(String code, String message);
    }

    private final Gson gson = new Gson();

    Gson getGson() {
        return gson;
    }

    // 当前订单（只取第一页第一条）
    void loadOrders(JsonListener listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("pageIndex", "1");
        map.put("pageSize", "1");
        ApiClient.getMap("driver/order/v1.2/take_order_list", accessToken(), deviceId(), map, wrap(listener));
    }

    // 待接单数量
    void loadWaitOrderCount(JsonListener listener) {
        ApiClient.getMap("driver/order/v1.0/wait_order_count", accessToken(), deviceId(), new HashMap<String, Object>(), wrap(listener));
    }

    // 消息数量
    void loadMessageCount(JsonListener listener) {
        ApiClient.getMap("common/message/v1.0/count", accessToken(), deviceId(), new HashMap<String, Object>(), wrap(listener));
    }

    // 车辆状态
    void checkVehicleStatus(JsonListener listener) {
        ApiClient.getMap("driver/v1.0/check_vehicle_status", accessToken(), deviceId(), new HashMap<String, Object>(), wrap(listener));
    }

    // 是否已签运输合同
    void checkContract(String driverId, JsonListener listener) {
        ApiClient.postMap("https://api.freight.example/platform/driver/constract/getIsSign", accessToken(), deviceId(),
                driverId, new HashMap<String, Object>(), wrap(listener));
    }

    // 签运输合同
    void signTransContract(String driverId, JsonListener listener) {
        ApiClient.postAbsolute("https://api.freight.example/platform/driver/constract/signFrame", accessToken(), deviceId(),
                driverId, gson.toJson(""), wrap(listener));
    }

    private String accessToken() {
        return new AppPreferences(DriverApplication.getInstance()).getString(MyContents.ACCESSTOKEN, "");
    }

    private String deviceId() {
        return new AppPreferences(DriverApplication.getInstance()).getString(MyContents.DEVICEID, "");
    }

    // ApiClient 在线程池里回调; 结果交回主线程, 页面在那里更新 (同 BaseResponseCallback)
    private final Handler main = new Handler(Looper.getMainLooper());

    private Callback<ResponseBody> wrap(final JsonListener listener) {
        return new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    ResponseBody body = response.body();
                    if (body == null) {
                        failed(String.valueOf(response.code()), "服务器繁忙,请重试");
                        return;
                    }
                    JSONObject obj = new JSONObject(body.string());
                    String code = obj.getString("code");
                    if ("200".equals(code)) {
                        final String entity = obj.isNull("entity") ? null : obj.get("entity").toString();
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onEntity(entity);
                            }
                        });
                    } else {
                        failed(code, obj.isNull("message") ? "" : obj.getJSONObject("message").optString("message"));
                    }
                } catch (Exception e) {
                    failed("", "网络异常");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                failed("", "服务器繁忙,请重试");
            }

            private void failed(final String code, final String message) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFailed(code, message);
                    }
                });
            }
        };
    }
}
