package cn.privabex.trwuliu.driver.business.transport;

import static cn.privabex.trwuliu.driver.host.Start.AppDriver.opened;
import static cn.privabex.trwuliu.driver.host.Start.AppDriver.settle;
import static cn.privabex.trwuliu.driver.host.Start.AppDriver.tap;
import static cn.privabex.trwuliu.driver.host.Start.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;

import cn.privabex.trwuliu.driver.activity.NavActivity;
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
 * J14 运输任务: 导航到卸货地; 运单详情里补记实际提货时间 (提货轨迹没采到), 时间记在运单上。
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
        tap("导航");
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
}
