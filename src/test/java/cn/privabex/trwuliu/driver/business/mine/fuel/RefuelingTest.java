package cn.privabex.trwuliu.driver.business.mine.fuel;

import static cn.privabex.trwuliu.driver.host.Start.AppDriver.opened;
import static cn.privabex.trwuliu.driver.host.Start.AppDriver.settle;
import static cn.privabex.trwuliu.driver.host.Start.AppDriver.tap;
import static cn.privabex.trwuliu.driver.host.Start.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;

import cn.privabex.trwuliu.driver.business.mine.fuel.admin.RefuelingAdminActivity;
import cn.privabex.trwuliu.driver.business.mine.fuel.dy.DYStationDetailActivity;
import cn.privabex.trwuliu.driver.business.mine.fuel.dypay.DYPayOrderActivity;
import cn.privabex.trwuliu.driver.business.mine.fuel.list.RefuelingListActivity;
import cn.privabex.trwuliu.driver.host.Start.AppDriver;
import cn.privabex.trwuliu.driver.oilfare.AddOilCardResultActivity;
import cn.privabex.trwuliu.driver.oilfare.OilCardActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.PlatformServer;

/**
 * J32 油站列表 (我的 → 我的加油, 不给定位权限时按默认位置查询; 排序、品牌筛选) 与地图 (管理、返回)、J33 在油站下单并用微信额度支付、
 * J35 绑定油卡。
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RefuelingTest {

    private PlatformServer server;
    private int seededFuelOrders;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startTestServer();
    }

    @After
    public void tearDown() {
        AppDriver.stopTestServer();
    }

    /** 登录, 我的 → 我的加油, 定位权限提示点取消 (按默认位置查油站)。 */
    private RefuelingListActivity openStations() throws Exception {
        AppDriver.openTab("我的");
        RefuelingListActivity list = AppDriver.open("layout_entry_refuel", RefuelingListActivity.class);
        tap("取消");
        settle(1000);
        return list;
    }

    /** 油站列表里点东三环加油站, 打开它的详情。 */
    private void openStation() throws Exception {
        openStations();
        seededFuelOrders = server.state.table("fuelOrders").size();
        AppDriver.open("中石化北京东三环加油站", DYStationDetailActivity.class);
    }

    @Test
    public void stationListShowsNearestStations() throws Exception {
        openStations();
        assertEquals("中石化北京东三环加油站", text("name_view2"));
        assertEquals("7.41", text("price_view"));
        // 有油站时不显示空列表的按钮
        assertNull(AppDriver.find(AppDriver.roots(), "暂无数据"));
    }

    @Test
    public void sortAndBrandFiltersRequeryTheStations() throws Exception {
        openStations();
        tap("sort_layout");
        settle(500);
        tap("价格最低");
        settle(1500);
        assertEquals("价格最低", text("tv_sort"));
        // 最便宜的 0# 柴油在郑州 (7.33)
        assertEquals("中石化郑州北环加油站", text("name_view2"));
        tap("brand_layout");
        settle(500);
        tap("中国石油");
        settle(1500);
        assertEquals("中国石油", text("tv_brand"));
        assertEquals("中石油唐山丰润服务区加油站", text("name_view2"));
        assertEquals(2, AppDriver.rows("中石油唐山丰润服务区加油站"));
    }

    @Test
    public void mapOpensManagementAndGoesBack() throws Exception {
        RefuelingListActivity list = openStations();
        AppDriver.open("layout_refuel", RefuelingActivity.class);
        // 地图页的定位说明: 不给
        tap("取消");
        settle(300);
        // 没选油站时没有油站卡片 (查看、导航在卡片里)
        assertNull(AppDriver.find(AppDriver.roots(), "查看"));
        AppDriver.open("管理", RefuelingAdminActivity.class);
        AppDriver.back();
        settle(500);
        AppDriver.opened(RefuelingActivity.class);
        tap("返回");
        settle(500);
        opened(RefuelingListActivity.class);
        // 返回图标也关上列表
        tap("driver_iv_back");
        settle(300);
        assertTrue(list.isFinishing());
    }

    @Test
    public void nearestStationMarkerShowsItsCard() throws Exception {
        // 允许了定位, 司机在东三环附近
        AppDriver.grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE);
        AppDriver.gps(39.93, 116.48);
        AppDriver.openTab("我的");
        AppDriver.open("layout_entry_refuel", RefuelingListActivity.class);
        settle(1000);
        AppDriver.open("layout_refuel", RefuelingActivity.class);
        settle(1500);
        // 最近油站的信息窗立在位置标记上方, 不挡住那个油站的标记: 点它出油站卡片
        assertTrue(text("tip").startsWith("据您最近的中石化北京东三环加油站"));
        AppDriver.tapMarker("标记2");
        assertEquals("中石化北京东三环加油站", text("tv_title_card"));
    }

    @Test
    public void weChatRefuelOrderReachesServerUnpaid() throws Exception {
        openStation();
        // 450 元超过油费余额 420, 在微信额度 (在途运单的油卡金额 500) 之内: 走微信支付
        AppDriver.type("amount_input", "450");
        tap("pay");
        settle(800);
        AppDriver.open("pay_button", DYPayOrderActivity.class);
        tap("btn_pay");
        settle(800);
        JsonObject order = null;
        for (JsonElement e : server.state.table("fuelOrders")) {
            order = e.getAsJsonObject().has("driverId") ? e.getAsJsonObject() : order;
        }
        assertNotNull("没有加油订单", order);
        assertEquals("11001", order.get("stationId").getAsString());
        assertEquals(448.59, order.get("realPayAmount").getAsDouble(), 0.001);
        // 微信没有付款: 留在支付页, 不到支付成功页
        assertEquals(DYPayOrderActivity.class, AppDriver.top().getClass());
    }

    @Test
    public void amountOverBothQuotasOffersLargestQuota() throws Exception {
        openStation();
        AppDriver.type("amount_input", "600");
        tap("pay");
        // 应用不理 1 秒内的连点
        settle(1000);
        // 提示最大额度, 不下单; 选按最大额度下单后金额改为 500
        AppDriver.view("您当前可下单油气商品的额度不足，最多只能下单500.00元");
        assertEquals(seededFuelOrders, server.state.table("fuelOrders").size());
        tap("按最大额度下单");
        settle(300);
        assertEquals("500", text("amount_input"));
    }

    @Test
    public void bindOilCardShowsItApplying() throws Exception {
        // 还没有油卡的司机
        server.state.table("oilCards").remove(0);
        AppDriver.loginByPassword("13800000001", "123456");
        // 上传油卡照片后 AddOilCardActivity 带着这些启动绑卡确认页
        Intent intent = new Intent().setClassName("cn.privabex.trwuliu.driver", AddOilCardResultActivity.class.getName())
                .putExtra("url", server.baseUrl() + "/upload/oilcard.jpg").putExtra("oilNum", "1000113200012345678")
                .putExtra("fileName", "oilcard.jpg");
        AppDriver.launch(intent);
        tap("submit_button");
        settle(800);
        JsonObject card = server.state.table("oilCards").get(0).getAsJsonObject();
        assertEquals("1001", card.get("driverId").getAsString());
        AppDriver.launch(new Intent().setClassName("cn.privabex.trwuliu.driver", OilCardActivity.class.getName()));
        settle(500);
        assertEquals("1000113200012345678", text("tv_card_num"));
        assertEquals("申请中", text("tv_card_state"));
    }
}
