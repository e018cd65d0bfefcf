package cn.privabex.trwuliu.driver.business.allgood;

import static cn.privabex.trwuliu.driver.host.Start.AppDriver.opened;
import static cn.privabex.trwuliu.driver.host.Start.AppDriver.settle;
import static cn.privabex.trwuliu.driver.host.Start.AppDriver.tap;
import static cn.privabex.trwuliu.driver.host.Start.AppDriver.text;
import static cn.privabex.trwuliu.driver.host.Start.AppDriver.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.Manifest;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.activity.ScanGoodListActivity;
import cn.privabex.trwuliu.driver.business.gooddetail.GoodsDetailActivity;
import cn.privabex.trwuliu.driver.business.main.DriverMainActivity;
import cn.privabex.trwuliu.driver.business.scan.ScanQRActivity;
import cn.privabex.trwuliu.driver.business.vehicle.list.VehicleListActivity;
import cn.privabex.trwuliu.driver.host.PhoneCamera;
import cn.privabex.trwuliu.driver.host.Start.AppDriver;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.PlatformServer;

/**
 * 全部货源: 货源详情的全部货物列出同一货主的货源, 搜索框按货物、装卸地缩小, 搜不到时是空页;
 * 接单页扫货主的货源码, 列出这个货主的货源, 点一条的接单为它选择车辆。
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = PhoneCamera.class)
public class AllGoodsActivityTest {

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
    public void allGoodsOfTheDetailListsTheShipperGoodsAndSearchNarrows() throws Exception {
        // 司机在鄂尔多斯, 看恒泰煤炭的 5001: 全部货物是它的 5001 (→ 唐山) 和 5008 (→ 中牟)
        AppDriver.gps(39.865, 111.31);
        AppDriver.loginByPassword("13800000001", "123456");
        AppDriver.grant();
        tap("货源");
        settle(1500);
        AppDriver.open("tv_goods_loadArea", GoodsDetailActivity.class);
        AppDriver.open("全部货物", AllGoodsActivity.class);
        assertEquals(2, AppDriver.rows("tv_goods_loadArea"));

        AppDriver.type("input", "唐山");
        tap("search_button");
        settle(1000);
        assertEquals(1, AppDriver.rows("tv_goods_loadArea"));
        assertEquals("河北唐山市", text("tv_goods_unload_area"));

        AppDriver.type("input", "上海港口");
        tap("search_button");
        settle(1000);
        view("当前无示例货源");
        assertNull(AppDriver.find(AppDriver.roots(), "tv_goods_loadArea"));
    }

    @Test
    public void scannedShipperCodeListsTheShipperGoods() throws Exception {
        // 中原建材的货源码: 货主名称电话在上, 它的水泥、石英砂两条货源
        scanShipperCode();
        assertEquals("郑州中原建材有限公司", text("Tv_seller_name"));
        assertEquals(2, AppDriver.rows("Tv_name"));
        assertEquals("水泥 600 吨", text("Tv_tel"));
    }

    @Test
    public void takeOrderOnAScannedGoodsOpensItsVehicleListOnce() throws Exception {
        // 点石英砂 (5007) 那条的接单, 手指 0.3 秒后又点一下: 选择车辆只为它打开一次
        scanShipperCode();
        View take = AppDriver.find(AppDriver.roots(), "接单", 2);
        AppDriver.tap(take);
        SystemClock.sleep(300);
        AppDriver.tap(take);
        assertEquals(5007, opened(VehicleListActivity.class).getIntent().getLongExtra("planId", 0));
        AppDriver.back();
        opened(ScanGoodListActivity.class);
    }

    @Test
    public void hiddenAddressWithoutDetailShowsTheWholeAddress() throws Exception {
        // 石英砂 (5007) 隐藏详细地址, 装货地没填详细地址: 装货地照原样, 卸货地去掉详细地址
        JsonObject goods = server.state.row("goods", "5007");
        goods.addProperty("addrHide", true);
        goods.getAsJsonObject("loadAddr").remove("detail");
        scanShipperCode();
        assertEquals(2, AppDriver.rows("Tv_name"));
        assertEquals("江苏省连云港市东海县石榴街道石英砂厂", ((TextView) AppDriver.find(AppDriver.roots(), "Tv_hour", 2)).getText().toString());
        assertEquals("安徽省合肥市肥西县", ((TextView) AppDriver.find(AppDriver.roots(), "Tv_car_type", 2)).getText().toString());
    }

    /** 接单页扫中原建材的货源码, 等它的货源列出来。 */
    private static void scanShipperCode() throws Exception {
        AppDriver.loginByPassword("13800000001", "123456");
        AppDriver.grant();
        AppDriver.grantPermissions(Manifest.permission.CAMERA);
        AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(), DriverMainActivity.class));
        settle(2000);
        AppDriver.open("right_btn_layout", ScanQRActivity.class);
        AppDriver.showQr("https://h5.freight.example/supplyList?supplyType=1&supplyId=3004");
        opened(ScanGoodListActivity.class);
        settle(1500);
    }
}
