package cn.privabex.trwuliu.driver.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.activity.WaitTakeOrderActivity;
import cn.privabex.trwuliu.driver.business.transport.TransportActivity;
import cn.privabex.trwuliu.driver.business.vehicleselect.VehicleSelectActivity;
import cn.privabex.trwuliu.driver.host.Start.AppDriver;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import server.PlatformServer;

/**
 * J13 接单页: 从待接单任务选车接下派给司机的运单, 后台的运单变为待提货, 接单页刷新后显示它;
 * J14 运输任务页显示运输中运单的路线 (状态和目的地); 抢单模式没有短倒运单时显示空状态。
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TabTakeOrderFragmentTest {

    private PlatformServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startTestServer();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("driver.base.url");
    }

    private static View view(String key) {
        View v = AppDriver.find(AppDriver.roots(), key);
        assertNotNull(key, v);
        return v;
    }

    private static String text(String key) {
        return ((TextView) view(key)).getText().toString();
    }

    /** 跟随 from 启动的下一个页面, 按应用给的 Intent 打开它。 */
    private static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> cls) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(cls, next).setup();
        AppDriver.settle(1500);
        return controller;
    }

    @Test
    public void acceptDispatchedOrderWithVehicleTakesWaybill() throws Exception {
        ActivityController<? extends Activity> main = AppDriver.loginByPassword("13800000001", "123456");
        assertEquals("1个运输任务，待接单", text("waitorder_count"));
        AppDriver.tap(view("1个运输任务，待接单"));
        AppDriver.settle(300);
        ActivityController<WaitTakeOrderActivity> waiting = follow(main.get(), WaitTakeOrderActivity.class);
        assertEquals("YD20240616000087", text("orderNoTextView"));
        AppDriver.tap(view("askLayout"));
        AppDriver.settle(1000);
        AppDriver.tap(view("立即签署"));
        AppDriver.settle(1000);
        ActivityController<VehicleSelectActivity> select = follow(waiting.get(), VehicleSelectActivity.class);
        AppDriver.tap(view("5K821"));
        AppDriver.settle(1000);

        JsonObject waybill = server.state.row("waybills", "6002");
        assertEquals("2", waybill.get("status").getAsString());
        assertEquals("2001", waybill.get("vehicleId").getAsString());
        assertEquals(true, select.get().isFinishing());

        // 回到接单页时刷新
        select.pause().stop().destroy();
        waiting.pause().stop().destroy();
        main.pause().resume();
        AppDriver.settle(1500);
        assertEquals("待提货", text("vehicle_status"));
        assertEquals("山东省日照市岚山区日照港岚山港区矿石码头", text("load_addr"));
        assertNull(AppDriver.find(AppDriver.roots(), "waitorder_count"));
    }

    @Test
    public void transportTaskShowsRouteOfOrderInTransit() throws Exception {
        ActivityController<? extends Activity> main = AppDriver.loginByPassword("13800000001", "123456");
        assertEquals("进入运输任务", text("action_btn"));
        AppDriver.tap(view("action_btn"));
        AppDriver.settle(300);
        Intent next = shadowOf(main.get()).getNextStartedActivityForResult().intent;
        assertEquals("6001", next.getStringExtra("orderId"));
        Robolectric.buildActivity(TransportActivity.class, next).setup();
        AppDriver.settle(1500);
        assertEquals("运输任务", text("tv_title"));
        assertEquals("待卸货", text("tv_status"));
        assertEquals("丰润经济开发区冀东钢厂原料库", text("tv_address"));
        assertEquals("河北省唐山市丰润区", text("tv_detail"));
        assertEquals("去卸货", text("tv_action"));
    }

    @Test
    public void grabModeWithoutShortHaulOrdersShowsEmptyState() throws Exception {
        // 抢单模式要定位: 权限已给, GPS 已开
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        AppDriver.loginByPassword("13800000001", "123456");
        AppDriver.tap(view("抢单"));
        AppDriver.settle(1500);
        assertEquals(View.VISIBLE, view("empty_container").getVisibility());
        assertEquals(View.VISIBLE, view("dragImage").getVisibility());
        assertNull(AppDriver.find(AppDriver.roots(), "active_container"));
    }
}
