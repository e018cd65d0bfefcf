package cn.privabex.trwuliu.driver.fragment;

import static cn.privabex.trwuliu.driver.host.Start.AppDriver.opened;
import static cn.privabex.trwuliu.driver.host.Start.AppDriver.settle;
import static cn.privabex.trwuliu.driver.host.Start.AppDriver.tap;
import static cn.privabex.trwuliu.driver.host.Start.AppDriver.text;
import static cn.privabex.trwuliu.driver.host.Start.AppDriver.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.widget.CompoundButton;

import cn.privabex.trwuliu.driver.activity.MainActivity;
import cn.privabex.trwuliu.driver.activity.WaitTakeOrderActivity;
import cn.privabex.trwuliu.driver.business.transport.TransportActivity;
import cn.privabex.trwuliu.driver.business.vehicleselect.VehicleSelectActivity;
import cn.privabex.trwuliu.driver.host.Start.AppDriver;
import cn.privabex.trwuliu.driver.registcar.VehicleListActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.PlatformServer;

/**
 * 接单页: 从待接单任务选车接下派给司机的运单, 后台的运单变为待提货, 接单页刷新后显示它;
 * 运输任务页显示运输中运单的路线 (状态和目的地); 联系弹框按当前运单列出联系人并拨打所选的人;
 * 启动时的权限申请还没回答时点抢单, 应用不关; 提货轨迹没采到时在接单页补记实际提货时间。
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
        AppDriver.stopTestServer();
    }

    @Test
    public void pickUpTimeIsFilledInFromTheTakeOrderTab() throws Exception {
        // 待卸货的 6001 没有提货轨迹, 也还没补记时间; 选择器默认接单那天的此时此分, 接单在昨天零点时它总在接单之后、现在之前
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        yesterday.set(Calendar.HOUR_OF_DAY, 0);
        yesterday.set(Calendar.MINUTE, 0);
        server.state.row("waybills", "6001").addProperty("orderTime", yesterday.getTimeInMillis() / 60000 * 60000);
        AppDriver.loginByPassword("13800000001", "123456");
        tap("填写提货时间");
        settle(1200);
        tap("确定");
        settle(1500);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("您已记录实际提货时间-"));
        assertEquals(1, server.state.row("waybills", "6001").get("takeGoodsTimeCheck").getAsInt());
        assertNull(AppDriver.find(AppDriver.roots(), "填写提货时间"));
    }

    @Test
    public void acceptDispatchedOrderWithVehicleTakesWaybill() throws Exception {
        // 司机同时只跑一张运单: 在途的 6001 已卸货
        server.state.row("waybills", "6001").addProperty("status", "4");
        Activity main = AppDriver.loginByPassword("13800000001", "123456");
        assertEquals("1个运输任务，待接单", text("waitorder_count"));
        AppDriver.open("1个运输任务，待接单", WaitTakeOrderActivity.class);
        assertEquals("YD20240616000087", text("orderNoTextView"));
        tap("askLayout");
        settle(1000);
        VehicleSelectActivity select = AppDriver.open("立即签署", VehicleSelectActivity.class);
        tap("5K821");
        settle(1000);

        JsonObject waybill = server.state.row("waybills", "6002");
        assertEquals("2", waybill.get("status").getAsString());
        assertEquals("2001", waybill.get("vehicleId").getAsString());
        assertTrue(select.isFinishing());

        // 选车页关上, 待接单页刷新 (没有待接单的了); 返回接单页时它也刷新
        opened(WaitTakeOrderActivity.class);
        settle(800);
        assertNull(AppDriver.find(AppDriver.roots(), "orderNoTextView"));
        AppDriver.back();
        settle(300);
        assertEquals(main, opened(MainActivity.class));
        settle(1500);
        assertEquals("待提货", text("vehicle_status"));
        assertEquals("山东省日照市岚山区日照港岚山港区矿石码头", text("load_addr"));
        assertNull(AppDriver.find(AppDriver.roots(), "waitorder_count"));
    }

    @Test
    public void vehicleListFromTheChooserHidesTheNoVehiclePicture() throws Exception {
        server.state.row("waybills", "6001").addProperty("status", "4");
        AppDriver.loginByPassword("13800000001", "123456");
        AppDriver.open("1个运输任务，待接单", WaitTakeOrderActivity.class);
        tap("askLayout");
        settle(1000);
        AppDriver.open("立即签署", VehicleSelectActivity.class);
        AppDriver.scroll("5K821");
        AppDriver.open("tv_item_add_vehicle", VehicleListActivity.class);
        settle(1500);
        // 司机有车 (5K821): 列出它, 不再显示没有车辆的图
        view("5K821");
        assertNull(AppDriver.find(AppDriver.roots(), "empty_tv"));
    }

    @Test
    public void gpsTurnedOnInSettingsPutsThePlaceOnTheTakenOrder() throws Exception {
        // 接单选车 (from wb): 权限已给, GPS 关着; 点 去设置, 在手机的设置页 (宿主里没有) 打开 GPS 回来, 它定位, 接单带上这个位置
        String[] lat = new String[1];
        server.route("driver/order/v1.0/take_order", r -> {
            lat[0] = r.param("lat");
            return new JsonPrimitive(true);
        });
        AppDriver.grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        AppDriver.loginByPassword("13800000001", "123456");
        Activity page = AppDriver.launch(new Intent().setClassName("cn.privabex.trwuliu.driver", VehicleListActivity.class.getName())
                .putExtra("from", "wb").putExtra("wbid", "6002"));
        // 对话框在页面的 onCreate 里弹出, 宿主把它排在页面的窗口下面: 直接按它的按钮
        view("去设置").performClick();
        settle(300);
        AppDriver.gps(39.93, 116.48);
        shadowOf(page).receiveResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), Activity.RESULT_CANCELED, null);
        settle(2000);
        tap("5K821");
        settle(1000);
        assertEquals(39.93, Double.parseDouble(lat[0]), 0.01);
    }

    @Test
    public void driverWithoutWaybillSeesOnlyTheEmptyCard() throws Exception {
        JsonArray waybills = server.state.table("waybills");
        for (int i = waybills.size() - 1; i >= 0; i--) {
            if ("1001".equals(waybills.get(i).getAsJsonObject().get("driverId").getAsString())) {
                waybills.remove(i);
            }
        }
        AppDriver.loginByPassword("13800000001", "123456");
        settle(1500);
        // 没有运单: 只有暂无运单, 没有抢单模式的运单顶栏 (运单号的复制、备注)
        view("暂无运单");
        assertNull(AppDriver.find(AppDriver.roots(), "复制"));
        assertNull(AppDriver.find(AppDriver.roots(), "备注"));
    }

    @Test
    public void transportTaskShowsRouteOfOrderInTransit() throws Exception {
        AppDriver.loginByPassword("13800000001", "123456");
        // 接单页载入当前运单后按钮才有用
        settle(1500);
        assertEquals("进入运输任务", text("action_btn"));
        tap("action_btn");
        settle(300);
        assertEquals("6001", opened(TransportActivity.class).getIntent().getStringExtra("orderId"));
        settle(1200);
        assertEquals("运输任务", text("tv_title"));
        assertEquals("待卸货", text("tv_status"));
        assertEquals("丰润经济开发区冀东钢厂原料库", text("tv_address"));
        assertEquals("河北省唐山市丰润区", text("tv_detail"));
        assertEquals("去卸货", text("tv_action"));
    }

    @Test
    public void contactPopupListsOrderContactsAndDialsTheChosenOne() throws Exception {
        Activity main = AppDriver.loginByPassword("13800000001", "123456");
        tap("contact_btn");
        settle(300);
        assertEquals("卸货地联系人(刘志强)", text("tv_unload"));
        tap("装货地联系人(高建平)");
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13904771235", dial.getData().toString());
    }

    @Test
    public void grabbingWhileStartUpRequestIsPendingKeepsTheApp() throws Exception {
        Activity main = AppDriver.loginByPassword("13800000001", "123456");
        tap("抢单");
        settle(1000);
        // 抢单页签自己的申请不顶替主页待回答的申请: 应用还开着, 用户允许后主页照常往下走
        assertEquals(main, AppDriver.top());
        AppDriver.grant();
        assertEquals(main, AppDriver.top());
        assertTrue(((CompoundButton) view("driver")).isChecked());
    }
}
