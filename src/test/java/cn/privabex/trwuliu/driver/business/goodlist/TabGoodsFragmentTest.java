package cn.privabex.trwuliu.driver.business.goodlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.bean.LocationEntity;
import cn.privabex.trwuliu.driver.business.gooddetail.GoodsDetailActivity;
import cn.privabex.trwuliu.driver.business.orders.success.TakeOrderSuccessActivity;
import cn.privabex.trwuliu.driver.business.vehicle.list.VehicleListActivity;
import cn.privabex.trwuliu.driver.host.Start.AppDriver;
import cn.privabex.trwuliu.driver.utils.cache.LocationInfoUtil;

import com.google.gson.JsonArray;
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
 * J8 货源大厅列出替身的货源, J9 点货源进入货源详情、接单; 未认证的司机点货源只看到去认证的提示,
 * 有待确认扣款的司机接单时先被提示去处理扣款。
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TabGoodsFragmentTest {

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

    private View view(String key) {
        View v = AppDriver.find(AppDriver.roots(), key);
        assertNotNull(key, v);
        return v;
    }

    private String text(String key) {
        return ((TextView) view(key)).getText().toString();
    }

    /** 登录后点底部的货源, 返回主页 (打开货源页时申请定位权限等已启动的页面取走)。 */
    private Activity openGoodsTab() throws Exception {
        ActivityController<? extends Activity> main = AppDriver.loginByPassword("13800000001", "123456");
        AppDriver.tap(view("货源"));
        AppDriver.settle(2000);
        while (shadowOf(main.get()).getNextStartedActivity() != null) {
            // 取走
        }
        return main.get();
    }

    @Test
    public void goodsTabListsStandInGoods() throws Exception {
        openGoodsTab();
        // 装货早的在前: 5001 鄂尔多斯 → 唐山
        assertEquals("内蒙鄂尔多斯", text("tv_goods_loadArea"));
        assertEquals("河北唐山市", text("tv_goods_unload_area"));
        assertEquals("鄂尔多斯市恒泰煤炭运销有限公司  |  约980KM", text("tv_goods_shipper"));
    }

    @Test
    public void goodsItemOpensDetailOfThatGoods() throws Exception {
        Activity main = openGoodsTab();
        AppDriver.tap(view("tv_goods_loadArea"));
        AppDriver.settle(300);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertNotNull("点货源没有打开货源详情", detail);
        assertEquals(5001L, detail.getLongExtra("planId", 0L));
        Robolectric.buildActivity(GoodsDetailActivity.class, detail).setup();
        AppDriver.settle(1000);
        assertEquals("GY2406150001", text("plan_no_text"));
        assertEquals("鄂尔多斯市恒泰煤炭运销有限公司", text("shipper_text"));
    }

    @Test
    public void unverifiedDriverGetsVerifyPrompt() throws Exception {
        server.state.drivers.get("13800000001").addProperty("verifyStatus", "1");
        Activity main = openGoodsTab();
        AppDriver.tap(view("tv_goods_loadArea"));
        AppDriver.settle(300);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("您还未完成司机认证，认证通过后才能接单", text("messageView"));
        assertEquals("去认证", text("confirmButton"));
    }

    /** 手机上已允许定位、GPS 已开, 应用存着最近一次定位 (接单要用到位置)。 */
    private void phoneWithLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        LocationEntity at = new LocationEntity();
        at.setLat(39.8);
        at.setLon(110.0);
        at.setAddr("内蒙古自治区鄂尔多斯市东胜区");
        at.setDetail("东胜区罕台镇");
        at.setCounty("150602");
        at.setTimestamp(System.currentTimeMillis());
        LocationInfoUtil.saveLocationInfo(at);
    }

    /** 点货源详情的接单, 勾选找货服务协议后确认接单 (应用不理 1 秒内的连点, 点之间隔 1 秒)。 */
    private GoodsDetailActivity confirmTakeOrder() throws Exception {
        phoneWithLocation();
        Activity main = openGoodsTab();
        AppDriver.tap(view("tv_goods_loadArea"));
        AppDriver.settle(300);
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        AppDriver.settle(800);
        AppDriver.tap(view("接单"));
        AppDriver.settle(1000);
        ((CompoundButton) view("cb_agreement")).setChecked(true);
        AppDriver.tap(view("tv_online_ok"));
        AppDriver.settle(1000);
        return detail;
    }

    @Test
    public void takeOrderFromDetailCreatesWaybill() throws Exception {
        GoodsDetailActivity detail = confirmTakeOrder();
        AppDriver.tap(view("tv_positive"));
        AppDriver.settle(1000);
        AppDriver.tap(view("同意并签署"));
        AppDriver.settle(600);
        VehicleListActivity vehicles = Robolectric.buildActivity(VehicleListActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        AppDriver.settle(800);
        AppDriver.tap(view("选择"));
        AppDriver.settle(600);
        Robolectric.buildActivity(TakeOrderSuccessActivity.class, shadowOf(vehicles).getNextStartedActivity()).setup();
        AppDriver.settle(200);
        assertEquals("接单成功：）", text("status_text_tv"));
        // 新运单: 张师傅用豫A5K821 接了 5001, 待提货; 货源余量少了一车 (49 吨)
        JsonArray waybills = server.state.table("waybills");
        JsonObject w = waybills.get(waybills.size() - 1).getAsJsonObject();
        assertEquals("1001", w.get("driverId").getAsString());
        assertEquals("5001", w.get("planId").getAsString());
        assertEquals("2001", w.get("vehicleId").getAsString());
        assertEquals("2", w.get("status").getAsString());
        assertEquals(1811.0, server.state.row("goods", "5001").get("planSurplusCapacity").getAsDouble(), 0.001);
    }

    @Test
    public void pendingDeductionStopsTakingOrder() throws Exception {
        JsonObject deduct = new JsonObject();
        deduct.addProperty("driverId", "1001");
        deduct.addProperty("orderNo", "YD20240615000121");
        deduct.addProperty("amount", 200);
        deduct.addProperty("status", 1);
        server.state.table("deducts").add(deduct);
        confirmTakeOrder();
        assertNotNull(view("您有待确认的扣款，请先处理后再接单"));
        assertNull(AppDriver.find(AppDriver.roots(), "tv_positive"));
    }
}
