package cn.privabex.trwuliu.driver.business.mine.fuel;

import static cn.privabex.trwuliu.driver.host.Start.AppDriver.opened;
import static cn.privabex.trwuliu.driver.host.Start.AppDriver.settle;
import static cn.privabex.trwuliu.driver.host.Start.AppDriver.tap;
import static cn.privabex.trwuliu.driver.host.Start.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import cn.privabex.trwuliu.driver.activity.StationNavigationActivity;
import cn.privabex.trwuliu.driver.bean.RefuelCountEntity;
import cn.privabex.trwuliu.driver.business.mine.fuel.admin.RefuelingAdminActivity;
import cn.privabex.trwuliu.driver.business.mine.fuel.dy.DYStationDetailActivity;
import cn.privabex.trwuliu.driver.business.mine.fuel.dypay.DYPayOrderActivity;
import cn.privabex.trwuliu.driver.business.mine.fuel.list.RefuelingListActivity;
import cn.privabex.trwuliu.driver.host.Start.AppDriver;
import cn.privabex.trwuliu.driver.oilfare.AddOilCardActivity;
import cn.privabex.trwuliu.driver.oilfare.AddOilCardResultActivity;
import cn.privabex.trwuliu.driver.oilfare.OilCardActivity;
import cn.privabex.trwuliu.driver.oilfare.OilStationActivity;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;


import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.PlatformServer;

/**
 * 油站列表 (我的 → 我的加油, 不给定位权限时按默认位置查询; 排序、品牌筛选) 与地图 (管理、返回)、在油站下单并用微信额度支付、
 * 绑定油卡。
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
    public void navigateButtonOfAStationOpensOnlyTheNavigation() throws Exception {
        // 油站列表里点一个油站那行的 导航: 只打开导航页, 返回就回到列表
        RefuelingListActivity list = openStations();
        AppDriver.open("导航", StationNavigationActivity.class);
        AppDriver.back();
        settle(500);
        assertSame(list, AppDriver.top());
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
        // 选了品牌再搜索: 搜到的第一页同往下翻的页一样, 只有这个品牌的油站
        AppDriver.type("et_search_content", "北京");
        tap("iv_search");
        settle(1500);
        assertEquals(1, AppDriver.rows("中石油北京京开高速服务区加油站"));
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

    /** 允许了定位, 司机在东三环附近: 我的 → 我的加油 → 地图 (12 级)。 */
    private void openMapNearby() throws Exception {
        AppDriver.grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE);
        AppDriver.gps(39.93, 116.48);
        AppDriver.openTab("我的");
        AppDriver.open("layout_entry_refuel", RefuelingListActivity.class);
        settle(1000);
        AppDriver.open("layout_refuel", RefuelingActivity.class);
        settle(1500);
    }

    @Test
    public void gpsTurnedOnInSettingsListsTheStations() throws Exception {
        // 旧的油站页: 定位已允许, GPS 关着; 点 设置, 在手机的设置页 (宿主里没有) 打开 GPS 回来, 它定位并列出附近的油站
        AppDriver.grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        AppDriver.loginByPassword("13800000001", "123456");
        Activity page = AppDriver.launch(new Intent().setClassName("cn.privabex.trwuliu.driver", OilStationActivity.class.getName()));
        // 对话框在页面的 onCreate 里弹出, 宿主把它排在页面的窗口下面: 直接按它的按钮
        AppDriver.view("设置").performClick();
        settle(300);
        AppDriver.gps(39.93, 116.48);
        shadowOf(page).receiveResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), Activity.RESULT_CANCELED, null);
        settle(2000);
        assertEquals("中石化北京东三环加油站", text("name_view2"));
    }

    /** 点 n 下地图的放大或缩小 (img_zoom_up / img_zoom_down), 返回地图上各区域油站数气泡的数目 (从小到大)。 */
    private static List<Integer> zoomAndCount(String button, int n) throws Exception {
        for (int i = 0; i < n; i++) {
            // 地图页 0.5 秒内的第二下不算
            settle(600);
            tap(button);
        }
        settle(1000);
        List<Integer> counts = new ArrayList<>();
        for (Marker marker : ((MapView) AppDriver.view("mapView")).getMap().getMapScreenMarkers()) {
            if (marker.getObject() instanceof RefuelCountEntity) {
                counts.add(((RefuelCountEntity) marker.getObject()).getCount());
            }
        }
        Collections.sort(counts);
        return counts;
    }

    @Test
    public void nearestStationMarkerShowsItsCard() throws Exception {
        openMapNearby();
        // 最近油站的信息窗立在位置标记上方, 不挡住那个油站的标记: 点它出油站卡片
        assertTrue(text("tip").startsWith("据您最近的中石化北京东三环加油站"));
        // 只数 50 公里内的: 唐山、郑州的不算
        assertEquals("50km内有3个加油站,2个加气站", text("tv_stations"));
        AppDriver.tapMarker("标记2");
        assertEquals("中石化北京东三环加油站", text("tv_title_card"));
    }

    @Test
    public void pickedCityShowsOnlyItsStations() throws Exception {
        openMapNearby();
        tap("tv_location");
        settle(1000);
        tap("河南省");
        settle(1000);
        tap("郑州市");
        settle(1500);
        assertTrue(text("tip").startsWith("据您最近的中石化郑州北环加油站"));
        assertEquals("50km内有1个加油站,0个加气站", text("tv_stations"));
        // 再选回北京: 又是北京的油站
        tap("tv_location");
        settle(1000);
        tap("北京市");
        settle(1000);
        tap("tv_city");
        settle(1500);
        assertEquals("50km内有3个加油站,2个加气站", text("tv_stations"));
    }

    @Test
    public void zoomedOutMapCountsSeedStationsPerCityAndProvince() throws Exception {
        openMapNearby();
        // 6 级按市: 北京 5 个, 唐山、郑州各 1 个; 5 级按省, 同样三处
        assertEquals(List.of(1, 1, 5), zoomAndCount("img_zoom_down", 6));
        assertEquals(List.of(1, 1, 5), zoomAndCount("img_zoom_down", 1));
        // 只看加气站: 北京的 2 个
        tap("加气");
        assertEquals(List.of(2), zoomAndCount("img_zoom_down", 0));
        tap("加气");
        // 放大回 7 级又是油站
        assertEquals(List.of(), zoomAndCount("img_zoom_up", 2));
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

    @Test
    public void pickingCameraClosesPhotoSheet() throws Exception {
        AppDriver.loginByPassword("13800000002", "123456");
        AppDriver.grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppDriver.launch(new Intent().setClassName("cn.privabex.trwuliu.driver", AddOilCardActivity.class.getName()));
        AppDriver.type("oil_card_num", "1000113200012345678");
        tap("submit_button");
        settle(300);
        tap("拍照");
        settle(300);
        // 选了拍照, 拍照 / 从相册选择 / 取消 的弹窗随之关上, 拍下的照片上传后到绑卡确认页
        assertNull(AppDriver.find(AppDriver.roots(), "从相册选择"));
        AppDriver.camera();
        opened(AddOilCardResultActivity.class);
    }
}
