package cn.privabex.trwuliu.driver.http;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import cn.privabex.trwuliu.driver.host.Start.AppDriver;

import server.PlatformServer;

/**
 * 应用的网络层 (HttpClient -> ApiRequests -> OkHttp) 经 driver.base.url 到达本机的后台替身,
 * 并在请求头里带上登录得到的令牌。
 */
@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {

    private PlatformServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startTestServer();
    }

    @After
    public void tearDown() {
        AppDriver.stopTestServer();
    }

    private static Callback<ResponseBody> into(CompletableFuture<JSONObject> future) {
        return new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    future.complete(new JSONObject(response.body().string()));
                } catch (Exception e) {
                    future.completeExceptionally(e);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                future.completeExceptionally(t);
            }
        };
    }

    private JSONObject get(String action, String token, Map<String, Object> params) throws Exception {
        CompletableFuture<JSONObject> f = new CompletableFuture<>();
        HttpClient.post(action, token, "device-1", params, into(f));
        return f.get(10, TimeUnit.SECONDS);
    }

    private JSONObject postJson(String action, String token, String json) throws Exception {
        CompletableFuture<JSONObject> f = new CompletableFuture<>();
        HttpClient.postJson(action, token, "device-1", json, into(f));
        return f.get(10, TimeUnit.SECONDS);
    }

    @Test
    public void codeLoginTokenOpensDriverInfo() throws Exception {
        Map<String, Object> sms = new HashMap<>();
        sms.put("telephone", "13900000002");
        sms.put("userType", "3");
        assertEquals(200, get("common/verify/code", "", sms).getInt("code"));
        String code = server.state.codes.get("13900000002");

        JSONObject login = postJson("common/login", "",
                "{\"username\":\"13900000002\",\"userType\":\"3\",\"verifyCode\":\"" + code + "\"}");
        assertEquals(200, login.getInt("code"));
        String token = login.getJSONObject("entity").getString("accessToken");

        JSONObject info = get("driver/v1.0/get_info", token, new HashMap<>());
        assertEquals(200, info.getInt("code"));
        assertEquals("13900000002", info.getJSONObject("entity").getString("driverTel"));
    }
}
