package cn.privabex.trwuliu.driver.activity;

import static cn.privabex.trwuliu.driver.host.Start.AppDriver.back;
import static cn.privabex.trwuliu.driver.host.Start.AppDriver.opened;
import static cn.privabex.trwuliu.driver.host.Start.AppDriver.settle;
import static cn.privabex.trwuliu.driver.host.Start.AppDriver.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.Manifest;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import cn.privabex.trwuliu.driver.business.login.DriverLoginActivity;
import cn.privabex.trwuliu.driver.business.transport.TransportActivity;
import cn.privabex.trwuliu.driver.host.Start.AppDriver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hdgq.locationlib.LocationOpenApi;
import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.hdgq.locationlib.listener.OnResultListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import server.PlatformServer;

/**
 * 向网络货运省平台上报运单 (定位 SDK com.hdgq.locationlib): 提货后 TrajectoryWorker 开始并上报运单,
 * 之后按平台给的间隔再上报, 卸货后结束; 每一步的结果报给后台 (track_analysis)。
 * 提货页的提交还没接上, 这里从页面提货成功的那一步 (提货确认后) 起。
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShippingNoteReportTest {

    private PlatformServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startTestServer();
    }

    @After
    public void tearDown() {
        AppDriver.stopTestServer();
    }

    /** 已接单的 6002 从运输任务的去提货打开提货页 (页面载入时记下要上报的运单)。 */
    private WayBillUpPicActivity openPickUp() throws Exception {
        AppDriver.boot();
        // 已接单 (待提货), 提货、卸货时都采集轨迹的运单
        JsonObject waybill = server.state.row("waybills", "6002");
        waybill.addProperty("status", "2");
        waybill.addProperty("vehicleId", "2001");
        waybill.addProperty("takeGoodsTrackCheck", true);
        waybill.addProperty("unloadGoodsTrackCheck", true);
        AppDriver.grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        AppDriver.gps(35.122, 119.318);
        AppDriver.loginByPassword("13800000001", "123456");
        // 接单页载入当前运单后按钮才有用
        settle(1500);
        AppDriver.open("action_btn", TransportActivity.class);
        tap("tv_action");
        WayBillUpPicActivity page = opened(WayBillUpPicActivity.class);
        settle(1700);
        // 提货确认: 平台记下提货 (待卸货), 页面的提货成功一步开始上报
        server.state.row("waybills", "6002").addProperty("status", "3");
        WayBillUpPicActivity.accessEnqueueTrajectoryWork(page, "6002", 1);
        return page;
    }

    /** 等后台收到 count 个 6002 的上报结果 (至多 5 秒), 返回它们: "动作 状态 说明" (动作 1 认证 2 开始 4 上报 5 结束, 状态 0 成功)。 */
    private List<String> analysis(int count) throws Exception {
        for (int i = 0; i < 25 && analysis().size() < count; i++) {
            settle(200);
        }
        settle(300);
        return analysis();
    }

    private List<String> analysis() {
        List<String> steps = new ArrayList<>();
        for (JsonElement e : server.state.table("trackAnalysis")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("orderId").getAsLong() == 6002) {
                steps.add(a.get("action").getAsInt() + " " + a.get("status").getAsInt() + " " + a.get("msg").getAsString());
            }
        }
        // 每个结果各用一个请求报给后台, 先后不定: 按动作排
        Collections.sort(steps);
        return steps;
    }

    @Test
    public void pickUpStartsAndSendsShippingNoteAndUnloadStopsIt() throws Exception {
        WayBillUpPicActivity page = openPickUp();
        assertEquals("[2 0 start 成功, 4 0 send 成功]", analysis(2).toString());
        // 下一次上报排在平台给的间隔 (3 分钟) 之后
        List<WorkInfo> next = WorkManager.getInstance(page).getWorkInfosForUniqueWork("6002").get();
        assertEquals(WorkInfo.State.ENQUEUED, next.get(0).getState());

        // 卸货: 页面卸货成功的那一步结束上报, 等着的下一次上报被它取代
        server.state.row("waybills", "6002").addProperty("status", "4");
        WayBillUpPicActivity.accessEnqueueTrajectoryWork(page, "6002", 2);
        assertEquals("[2 0 start 成功, 4 0 send 成功, 5 0 stop 成功]", analysis(3).toString());
        List<WorkInfo> done = WorkManager.getInstance(page).getWorkInfosForUniqueWork("6002").get();
        assertEquals(1, done.size());
        assertEquals(WorkInfo.State.SUCCEEDED, done.get(0).getState());
    }

    @Test
    public void orderCheckWithoutNetworkIsRetried() throws Exception {
        WayBillUpPicActivity page = openPickUp();
        assertEquals("[2 0 start 成功, 4 0 send 成功]", analysis(2).toString());
        // 下一次上报时连不上后台: 查不到运单状态, 过一个间隔再查
        server.stop();
        WayBillUpPicActivity.accessEnqueueTrajectoryWork(page, "6002", 1);
        settle(2000);
        List<WorkInfo> next = WorkManager.getInstance(page).getWorkInfosForUniqueWork("6002").get();
        assertEquals(WorkInfo.State.ENQUEUED, next.get(next.size() - 1).getState());
    }

    @Test
    public void platformWithoutSecretRefusesAuthAndNothingStarts() throws Exception {
        server.state.data.getAsJsonObject("config").getAsJsonObject("trackPlatform").addProperty("secret", "");
        openPickUp();
        assertEquals("[1 1 认证失败: 密钥或账号为空]", analysis(1).toString());
    }

    @Test
    public void logoutPausesTheStartedShippingNote() throws Exception {
        WayBillUpPicActivity page = openPickUp();
        assertEquals("[2 0 start 成功, 4 0 send 成功]", analysis(2).toString());
        back();
        settle(500);
        back();
        settle(1000);
        tap("我的");
        settle(1500);
        // 令牌在后台作废: 充电额度页取余额答 403, 应用登出到登录页
        server.state.tokens.clear();
        tap("layout_entry_charging");
        opened(DriverLoginActivity.class);
        settle(500);
        // 登出时开始了的运单在省平台上暂停: 再认证时平台不再把它列为进行中
        final List<String> running = new ArrayList<>();
        final List<String> refused = new ArrayList<>();
        JsonObject platform = server.state.data.getAsJsonObject("config").getAsJsonObject("trackPlatform");
        LocationOpenApi.auth(page, "cn.privabex.trwuliu.driver", platform.get("secret").getAsString(),
                platform.get("account").getAsString(), platform.get("env").getAsString(), new OnResultListener() {
                    @Override
                    public void onSuccess(List<ShippingNoteInfo> list) {
                        for (ShippingNoteInfo info : list) {
                            running.add(info.getShippingNoteNumber());
                        }
                    }

                    @Override
                    public void onFailure(String code, String message) {
                        refused.add(code + " " + message);
                    }
                });
        settle(300);
        assertEquals("[]", refused.toString());
        assertFalse(running.toString(), running.contains(server.state.row("waybills", "6002").get("orderNo").getAsString()));
    }
}
