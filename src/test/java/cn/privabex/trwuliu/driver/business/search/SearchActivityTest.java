package cn.privabex.trwuliu.driver.business.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.business.city.CitySelectActivity;
import cn.privabex.trwuliu.driver.business.gooddetail.GoodsDetailActivity;
import cn.privabex.trwuliu.driver.host.Start.AppDriver;
import cn.privabex.trwuliu.driver.oilfare.StationDetailActivity;
import cn.privabex.trwuliu.driver.subline.AddLineActivity;
import cn.privabex.trwuliu.driver.subline.SubLineActivity;
import cn.privabex.trwuliu.driver.zxing.activity.CaptureActivity;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.PlatformServer;

/**
 * J10 在运单页签搜运单号, J11 在"我的"添加常跑线路, J12 扫货源码、油站码 (没有相机: 直接调扫码结果的入口)。
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SearchActivityTest {

    private PlatformServer server;
    private Activity main;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startTestServer();
        main = AppDriver.loginByPassword("13800000001", "123456").get();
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

    /** 点一下, 取出 from 接着启动的页面并打开它。 */
    private static <T extends Activity> T open(Activity from, String key, Class<T> cls) throws Exception {
        AppDriver.tap(view(key));
        AppDriver.settle(300);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        T activity = Robolectric.buildActivity(cls, next).setup().get();
        AppDriver.settle(700);
        return activity;
    }

    @Test
    public void searchingAWaybillNumberFromTheWaybillTabListsIt() throws Exception {
        AppDriver.tap(view("运单"));
        AppDriver.settle(1000);
        SearchActivity search = open(main, "layout_search", SearchActivity.class);
        ((TextView) view("et_search")).setText("YD20240610000342");
        AppDriver.tap(view("iv_search"));
        AppDriver.settle(1000);
        assertEquals("YD20240610000342", ((TextView) view("order_no_tv")).getText().toString());
        // 不搜时排在最前的运单不在结果里
        assertNull(AppDriver.find(java.util.Collections.singletonList(search.getWindow().getDecorView()), "YD20240616000087"));
        assertEquals("运单", ((TextView) view("tv_company_title")).getText().toString());
    }

    /** 在城市页依次点省、市, 把它的结果交回添加线路页。 */
    private static void pickCity(AddLineActivity add, String key, String province, String city) throws Exception {
        Activity cities = open(add, key, CitySelectActivity.class);
        AppDriver.tap(view(province));
        AppDriver.settle(1000);
        AppDriver.tap(view(city));
        AppDriver.settle(300);
        assertTrue(cities.isFinishing());
        shadowOf(add).receiveResult(cities.getIntent(), shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
    }

    @Test
    public void addingARouteFromMineReachesTheServerAndTheList() throws Exception {
        AppDriver.tap(view("我的"));
        AppDriver.settle(1000);
        SubLineActivity lines = open(main, "layout_subline", SubLineActivity.class);
        AddLineActivity add = open(lines, "添加线路", AddLineActivity.class);
        pickCity(add, "tv_subline_add_start", "河北省", "唐山市");
        pickCity(add, "tv_subline_add_end", "河南省", "郑州市");
        AppDriver.tap(view("bt_addline_save"));
        AppDriver.settle(1000);
        JsonObject route = server.state.table("routes").get(0).getAsJsonObject();
        assertEquals("130200", route.get("startPlace").getAsString());
        assertEquals("410100", route.get("endPlace").getAsString());
        assertTrue(add.isFinishing());
        shadowOf(lines).receiveResult(add.getIntent(), shadowOf(add).getResultCode(), null);
        AppDriver.settle(1000);
        assertEquals("唐山市", ((TextView) view("tv_start_name")).getText().toString());
        assertEquals("1/10", ((TextView) view("tv_subline_count")).getText().toString());
    }

    /** 从货源页的扫码图标打开扫码页 (相机、存储权限已给)。 */
    private CaptureActivity openScanner() throws Exception {
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppDriver.tap(view("货源"));
        AppDriver.settle(1000);
        return open(main, "iv_scan", CaptureActivity.class);
    }

    @Test
    public void scannedGoodsCodeOpensTheGoodsDetailAndKeepsAPendingOrder() throws Exception {
        CaptureActivity scanner = openScanner();
        scanner.handleDecode(new Result("https://h5.freight.example/supplyDetail?planId=5002&supplyId=0&supplyType=1",
                null, null, BarcodeFormat.QR_CODE), null);
        AppDriver.settle(1000);
        Intent next = shadowOf(scanner).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(5002L, next.getLongExtra("planId", 0));
        assertEquals("5002", server.state.table("pendingOrders").get(0).getAsJsonObject().get("planId").getAsString());
        assertTrue(scanner.isFinishing());
    }

    @Test
    public void scannedStationCodeOpensTheStationDetail() throws Exception {
        CaptureActivity scanner = openScanner();
        scanner.handleDecode(new Result("https://h5.freight.example/stationDetail?id=11001", null, null, BarcodeFormat.QR_CODE), null);
        AppDriver.settle(1000);
        Intent next = shadowOf(scanner).getNextStartedActivity();
        assertEquals(StationDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("39.9087", next.getStringExtra("emphasisLat"));
    }
}
