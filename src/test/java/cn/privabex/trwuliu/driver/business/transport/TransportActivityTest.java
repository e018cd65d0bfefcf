package cn.privabex.trwuliu.driver.business.transport;

import static cn.privabex.trwuliu.driver.host.Start.AppDriver.opened;
import static cn.privabex.trwuliu.driver.host.Start.AppDriver.settle;
import static cn.privabex.trwuliu.driver.host.Start.AppDriver.tap;
import static cn.privabex.trwuliu.driver.host.Start.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.view.View;

import cn.privabex.trwuliu.driver.activity.NavActivity;
import cn.privabex.trwuliu.driver.activity.StationNavigationActivity;
import cn.privabex.trwuliu.driver.activity.WayBillDetailActivity;
import cn.privabex.trwuliu.driver.host.Start.AppDriver;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.PlatformServer;

/**
 * 运输任务: 导航到卸货地; 点地图上的加油站, 看到去它的路线; 运单详情里补记实际提货时间 (提货轨迹没采到), 时间记在运单上。
 * 卸货时车缺证件: 申请忘记携带, 客服确认前不能再申请。
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TransportActivityTest {

    private PlatformServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startTestServer();
        AppDriver.grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        AppDriver.gps(39.5, 117.0);
    }

    @After
    public void tearDown() {
        AppDriver.stopTestServer();
    }

    @Test
    public void navigationGoesToUnloadingSiteAndPickUpTimeIsSaved() throws Exception {
        AppDriver.loginByPassword("13800000001", "123456");
        AppDriver.open("action_btn", TransportActivity.class);
        tap("里程说明");
        settle(500);
        assertEquals("运输距离以导航规划里程为准, 仅供参考", text("tv_message"));
        tap("我知道了");
        settle(1000);
        NavActivity nav = AppDriver.open("iv_navigate", NavActivity.class);
        assertEquals(39.832, nav.getIntent().getDoubleExtra("lat", 0), 0.0001);
        assertEquals(118.162, nav.getIntent().getDoubleExtra("lon", 0), 0.0001);
        AppDriver.back();
        settle(500);

        // 运单页签的详情: 待卸货的 6001 (取消了的 6002 不在进行中) 没有提货轨迹, 补记实际提货时间
        server.state.row("waybills", "6002").addProperty("status", "7");
        AppDriver.back();
        settle(500);
        tap("运单");
        settle(1500);
        AppDriver.open("YD20240615000121", WayBillDetailActivity.class);
        tap("提货轨迹");
        // 连点一秒内的第二下不算
        settle(1200);
        tap("确定");
        settle(1500);
        JsonObject waybill = server.state.row("waybills", "6001");
        assertTrue(waybill.has("takeGoodsRealTime"));
        assertEquals(1, waybill.get("takeGoodsTimeCheck").getAsInt());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("您已记录实际提货时间-"));
    }

    @Test
    public void stationMarkerShowsTheStationAndItsRoute() throws Exception {
        AppDriver.loginByPassword("13800000001", "123456");
        TransportActivity transport = AppDriver.open("action_btn", TransportActivity.class);
        settle(1500);
        // 地图上: 起点、终点、当前位置, 然后是离司机最近的加油站
        AppDriver.tapMarker("标记4");
        assertEquals("北京六环LNG加气站", text("tv_station_name"));
        // 油站卡片不用往下滚就在第一屏里
        View card = AppDriver.view("layout_station_info");
        int[] at = new int[2];
        card.getLocationOnScreen(at);
        assertTrue(at[1] + card.getHeight() <= card.getResources().getDisplayMetrics().heightPixels);
        StationNavigationActivity route = AppDriver.open("layout_navigate", StationNavigationActivity.class);
        assertEquals("全程48.0公里", text("route_distance"));
        assertEquals("预计48分钟", text("route_time"));
        tap("返回");
        settle(500);
        assertTrue(route.isFinishing());
        assertEquals(transport, AppDriver.top());
    }

    @Test
    public void currentPositionTapGoesToTheDotDrawnOverTheStation() throws Exception {
        // 当前位置的蓝点 (层级 10) 画在北京六环LNG加气站 (这里是标记7) 的图标上: 点蓝点不出油站卡片, 点图标露出来的地方才出
        AppDriver.gps(39.865, 116.31);
        AppDriver.loginByPassword("13800000001", "123456");
        AppDriver.open("action_btn", TransportActivity.class);
        settle(1500);
        AppDriver.tapMarker("当前位置");
        assertNull(AppDriver.find(AppDriver.roots(), "tv_station_name"));
        AppDriver.tapMarker("标记7");
        assertEquals("北京六环LNG加气站", text("tv_station_name"));
    }

    @Test
    public void unloadingWithAMissingLicenceAppliesForgotToCarryOnce() throws Exception {
        // 平台驳回了豫A5K821 的道路运输证
        JsonObject road = server.state.row("vehicles", "2001").getAsJsonArray("docList").get(2).getAsJsonObject();
        road.addProperty("verifyStatus", 2);
        AppDriver.gps(39.832, 118.162);
        AppDriver.loginByPassword("13800000001", "123456");
        AppDriver.open("action_btn", TransportActivity.class);
        tap("tv_action");
        settle(1500);
        tap("同意");
        settle(1500);
        assertEquals("- 资料缺失", text("second_item_text"));
        tap("忘记携带证件");
        settle(1200);
        tap("忘记携带（可申请）");
        settle(1500);
        assertEquals("提交成功，稍后会有客服与您确认", ShadowToast.getTextOfLatestToast());
        JsonObject request = server.state.drivers.get("13800000001").getAsJsonObject("lackRequest");
        assertEquals(2, request.get("type").getAsInt());

        // 再卸货: 已申请过, 忘记携带不能再点; 证件缺失的申请被平台拒绝
        tap("tv_action");
        settle(1500);
        tap("忘记携带证件");
        settle(1200);
        assertFalse(AppDriver.view("忘记携带（不可申请）").isClickable());
        tap("证件缺失（申请）");
        settle(1500);
        assertEquals("已提交申请, 请等待客服确认", ShadowToast.getTextOfLatestToast());
        assertEquals(2, request.get("type").getAsInt());
    }
}
