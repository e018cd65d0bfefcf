package cn.privabex.trwuliu.driver.business.search;

import static cn.privabex.trwuliu.driver.host.Start.AppDriver.opened;
import static cn.privabex.trwuliu.driver.host.Start.AppDriver.settle;
import static cn.privabex.trwuliu.driver.host.Start.AppDriver.tap;
import static cn.privabex.trwuliu.driver.host.Start.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;

import cn.privabex.trwuliu.driver.business.city.CitySelectActivity;
import cn.privabex.trwuliu.driver.business.gooddetail.GoodsDetailActivity;
import cn.privabex.trwuliu.driver.host.PhoneCamera;
import cn.privabex.trwuliu.driver.host.Start.AppDriver;
import cn.privabex.trwuliu.driver.oilfare.StationDetailActivity;
import cn.privabex.trwuliu.driver.subline.AddLineActivity;
import cn.privabex.trwuliu.driver.subline.SubLineActivity;
import cn.privabex.trwuliu.driver.zxing.activity.CaptureActivity;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.PlatformServer;

/**
 * 在运单页签搜运单号, 在"我的"添加常跑线路, 扫货源码 (镜头对着二维码, 扫码页自己解码)、油站码。
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = PhoneCamera.class)
public class SearchActivityTest {

    private PlatformServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startTestServer();
        AppDriver.loginByPassword("13800000001", "123456");
    }

    @After
    public void tearDown() {
        AppDriver.stopTestServer();
    }

    @Test
    public void searchingAWaybillNumberFromTheWaybillTabListsIt() throws Exception {
        tap("运单");
        settle(1000);
        AppDriver.open("layout_search", SearchActivity.class);
        AppDriver.type("et_search", "YD20240610000342");
        tap("iv_search");
        settle(1000);
        assertEquals("YD20240610000342", text("order_no_tv"));
        // 不搜时排在最前的运单不在结果里
        assertEquals(1, AppDriver.rows("order_no_tv"));
        assertEquals("运单", text("tv_company_title"));
    }

    /** 在城市页依次点省、市; 城市页关上, 把城市交回添加线路页。 */
    private static void pickCity(String key, String province, String city) throws Exception {
        AppDriver.open(key, CitySelectActivity.class);
        tap(province);
        settle(1000);
        tap(city);
        settle(300);
        opened(AddLineActivity.class);
    }

    @Test
    public void addingARouteFromMineReachesTheServerAndTheList() throws Exception {
        tap("我的");
        settle(1000);
        AppDriver.open("layout_subline", SubLineActivity.class);
        AppDriver.open("添加线路", AddLineActivity.class);
        pickCity("tv_subline_add_start", "河北省", "唐山市");
        assertEquals("唐山市", text("tv_subline_add_start"));
        pickCity("tv_subline_add_end", "河南省", "郑州市");
        tap("bt_addline_save");
        settle(1000);
        JsonObject route = server.state.table("routes").get(0).getAsJsonObject();
        assertEquals("130200", route.get("startPlace").getAsString());
        assertEquals("410100", route.get("endPlace").getAsString());
        // 添加线路页关上, 线路页刷新
        opened(SubLineActivity.class);
        settle(1000);
        assertEquals("唐山市", text("tv_start_name"));
        assertEquals("1/10", text("tv_subline_count"));
        // 编辑线路页的 删除线路, 在确认框里点 删除
        AppDriver.open("唐山市", AddLineActivity.class);
        tap("删除线路");
        tap("删除");
        settle(1000);
        assertEquals(0, server.state.table("routes").size());
    }

    /** 从货源页的扫码图标打开扫码页 (相机、存储权限已给)。 */
    private CaptureActivity openScanner() throws Exception {
        AppDriver.grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap("货源");
        settle(1000);
        // 货源页的定位说明: 不给
        tap("取消");
        settle(500);
        return AppDriver.open("iv_scan", CaptureActivity.class);
    }

    @Test
    public void scannedGoodsCodeOpensTheGoodsDetailAndKeepsAPendingOrder() throws Exception {
        CaptureActivity scanner = openScanner();
        AppDriver.showQr("https://h5.freight.example/supplyDetail?planId=5002&supplyId=0&supplyType=1");
        assertEquals(5002L, opened(GoodsDetailActivity.class).getIntent().getLongExtra("planId", 0));
        assertEquals("5002", server.state.table("pendingOrders").get(0).getAsJsonObject().get("planId").getAsString());
        assertTrue(scanner.isFinishing());
    }

    @Test
    public void scannedStationCodeOpensTheStationDetail() throws Exception {
        CaptureActivity scanner = openScanner();
        AppDriver.showQr("https://h5.freight.example/stationDetail?id=11001");
        assertEquals("39.9087", opened(StationDetailActivity.class).getIntent().getStringExtra("emphasisLat"));
    }
}
