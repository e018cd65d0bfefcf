package cn.privabex.trwuliu.driver.business.goodlist;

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
import android.graphics.Rect;
import android.location.LocationManager;
import android.webkit.WebView;
import android.widget.CompoundButton;

import cn.privabex.trwuliu.driver.business.gooddetail.GoodsDetailActivity;
import cn.privabex.trwuliu.driver.business.main.DriverMainActivity;
import cn.privabex.trwuliu.driver.business.orders.success.TakeOrderSuccessActivity;
import cn.privabex.trwuliu.driver.business.vehicle.list.VehicleListActivity;
import cn.privabex.trwuliu.driver.host.Start.AppDriver;
import cn.privabex.trwuliu.driver.utils.MyContents;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import preference.PreferenceHelper;
import server.PlatformServer;

/**
 * 货源大厅列出替身的货源, 点货源进入货源详情、接单; 未认证的司机点货源只看到去认证的提示,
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
        AppDriver.stopTestServer();
    }

    @Test
    public void goodsTabListsStandInGoods() throws Exception {
        AppDriver.openTab("货源");
        // 装货早的在前: 5001 鄂尔多斯 → 唐山
        assertEquals("内蒙鄂尔多斯", text("tv_goods_loadArea"));
        assertEquals("河北唐山市", text("tv_goods_unload_area"));
        assertEquals("鄂尔多斯市恒泰煤炭运销有限公司  |  约980KM", text("tv_goods_shipper"));
        // 车型是名称 (卡片照原样显示)
        assertEquals("重型半挂牵引车  |  ", text("tv_goods_oilcard"));
        // 未选地区: 清除筛选不显示 (它显示时列表按地区查)
        assertNull(AppDriver.find(AppDriver.roots(), "clear_filter"));
    }

    @Test
    public void goodsHallOnPhoneShowsCardsAndBidTime() throws Exception {
        // 手机那样按帧布局: 货源卡片一张接一张, 第二张也在列表里看得到
        AppDriver.boot();
        goodsTabAt(39.865, 111.31);
        assertTrue(AppDriver.find(AppDriver.roots(), "tv_goods_loadArea", 2).getGlobalVisibleRect(new Rect()));
        // 竞价的 5008 列出竞价时间, 运价待竞价
        for (int i = 0; i < 8 && AppDriver.find(AppDriver.roots(), "???") == null; i++) {
            AppDriver.scroll("tv_goods_loadArea");
            settle(200);
        }
        assertTrue(text("tv_goods_bid_time").contains("-"));
    }

    @Test
    public void goodsHallShowsDistanceFromFirstFix() throws Exception {
        // 第一次定位到时无坐标的那次加载还在路上: 带坐标的加载照常列出, 不被它的总数挡住
        goodsTabAt(39.865, 111.31);
        assertEquals("当前约 115 KM 装货", text("tv_goods_distance"));
    }

    @Test
    public void goodsHallAskedBeforeGrantLocatesOnceAllowed() throws Exception {
        // 主页的权限还没回答就点了货源: 货源页自己申请定位 (它的说明框按计数每 30 次出一次), 结果经主页交给它
        AppDriver.gps(39.865, 111.31);
        AppDriver.loginByPassword("13800000001", "123456");
        PreferenceHelper.getInstance().putLong(MyContents.LOCATION_PERMISSION_COUNT, 1L);
        tap("货源");
        settle(1500);
        AppDriver.grant();
        // 已允许过的申请系统不再问, 直接答允许
        tap("tv_confirm");
        settle(1500);
        assertEquals("当前约 115 KM 装货", text("tv_goods_distance"));
    }

    @Test
    public void secondHomeGoodsTabLocatesOnItsOwn() throws Exception {
        // 主页的货源已定位, 再经扫码进第二主页: 它的货源页签自己定位, 也列出距离
        goodsTabAt(39.865, 111.31);
        AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(), DriverMainActivity.class));
        settle(2000);
        tap("tv_takeorder");
        settle(1500);
        assertEquals("当前约 115 KM 装货", text("tv_goods_distance"));
    }

    @Test
    public void goodsHallWithoutFixListsEachGoodsOnce() throws Exception {
        // 允许了定位, 但 GPS 关着: 没有定位结果, 货源照常加载一次
        AppDriver.grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        AppDriver.openTab("货源");
        settle(2000);
        assertEquals(7, AppDriver.rows("tv_goods_loadArea"));
    }

    @Test
    public void goodsItemOpensDetailOfThatGoods() throws Exception {
        AppDriver.openTab("货源");
        // 货源页先说明要定位权限: 不给
        tap("取消");
        settle(1000);
        tap("tv_goods_loadArea");
        settle(300);
        GoodsDetailActivity detail = opened(GoodsDetailActivity.class);
        assertEquals(5001L, detail.getIntent().getLongExtra("planId", 0L));
        settle(700);
        assertEquals("GY2406150001", text("plan_no_text"));
        assertEquals("鄂尔多斯市恒泰煤炭运销有限公司", text("shipper_text"));
        assertTrue(text("create_time_text2").matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
    }

    @Test
    public void regionFilterKeepsGoodsLoadedThere() throws Exception {
        AppDriver.openTab("货源");
        tap("取消");
        settle(1000);
        assertEquals(7, AppDriver.rows("tv_goods_loadArea"));
        tap("region_layout");
        settle(500);
        tap("内蒙古");
        settle(500);
        tap("鄂尔多斯");
        tap("btn_confirm");
        settle(1500);
        assertEquals("鄂尔多斯", text("tv_province"));
        // 置顶的 5001、5003 照常在前, 其余只剩鄂尔多斯装货的 5008
        assertEquals(3, AppDriver.rows("tv_goods_loadArea"));
    }

    @Test
    public void unverifiedDriverGetsVerifyPrompt() throws Exception {
        server.state.drivers.get("13800000001").addProperty("verifyStatus", "1");
        Activity main = AppDriver.loginByPassword("13800000001", "123456");
        // 主页底部的认证提示盖住页签 (它的关闭是退出登录): 点它外面, 它关上; 货源页的定位说明: 不给
        view("认证审核中");
        tap("title_text");
        tap("货源");
        settle(1500);
        tap("取消");
        settle(1000);
        tap("tv_goods_loadArea");
        settle(300);
        assertEquals(main, AppDriver.top());
        assertEquals("您还未完成司机认证，认证通过后才能接单", text("messageView"));
        assertEquals("去认证", text("confirmButton"));
    }

    /** 登录, 司机在 (lat, lng); 允许主页申请的权限 (定位等), 打开货源页。 */
    private static void goodsTabAt(double lat, double lng) throws Exception {
        AppDriver.gps(lat, lng);
        AppDriver.loginByPassword("13800000001", "123456");
        AppDriver.grant();
        tap("货源");
        settle(1500);
    }

    /** 司机在 5001 的装货地; 点货源详情的接单, 勾选找货服务协议后确认接单 (应用不理 1 秒内的连点)。 */
    private void confirmTakeOrder() throws Exception {
        goodsTabAt(39.817, 109.963);
        AppDriver.open("tv_goods_loadArea", GoodsDetailActivity.class);
        tap("接单");
        settle(1000);
        ((CompoundButton) view("cb_agreement")).setChecked(true);
        tap("tv_online_ok");
        settle(1000);
    }

    @Test
    public void takeOrderAgreementPageLoadsOverHttps() throws Exception {
        goodsTabAt(39.817, 109.963);
        AppDriver.open("tv_goods_loadArea", GoodsDetailActivity.class);
        tap("接单");
        settle(1000);
        // 协议页的脚本能取司机的姓名、身份证号和电话: 页面走 https
        tap("找货服务协议");
        settle(1000);
        assertEquals("https://agreement.example/zhaohuofuwuxieyi.html", shadowOf((WebView) view("wv_contract")).getLastLoadedUrl());
    }

    @Test
    public void hiddenAddressWithoutDetailShowsTheWholeAddressInTheDetail() throws Exception {
        // 5001 隐藏详细地址, 装货地没填详细地址: 详情的装货地照原样, 卸货地去掉详细地址
        JsonObject goods = server.state.row("goods", "5001");
        goods.addProperty("addrHide", true);
        goods.getAsJsonObject("loadAddr").remove("detail");
        goodsTabAt(39.817, 109.963);
        AppDriver.open("tv_goods_loadArea", GoodsDetailActivity.class);
        assertEquals("内蒙古自治区鄂尔多斯市东胜区罕台镇恒泰煤矿集运站", text("load_addr_text2"));
        assertEquals("河北省唐山市丰润区", text("unload_addr_text"));
    }

    @Test
    public void takeOrderFromDetailCreatesWaybill() throws Exception {
        confirmTakeOrder();
        tap("tv_positive");
        settle(1000);
        AppDriver.open("同意并签署", VehicleListActivity.class);
        tap("选择");
        settle(600);
        opened(TakeOrderSuccessActivity.class);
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
    public void bidOnBiddingGoodsIsRecorded() throws Exception {
        // 5008 (准格尔旗 → 中牟, 820 公里) 是竞价货源, 排在列表后面
        goodsTabAt(39.865, 111.24);
        for (int i = 0; i < 8 && AppDriver.find(AppDriver.roots(), "约820KM") == null; i++) {
            AppDriver.scroll("tv_goods_loadArea");
            settle(200);
        }
        AppDriver.open("约820KM", GoodsDetailActivity.class);
        tap("我要出价");
        settle(1000);
        tap("请选择车辆 >");
        settle(800);
        tap("豫A5K821");
        settle(800);
        AppDriver.type("请输入报价", "120");
        tap("提交报价");
        settle(1000);
        assertEquals("出价 120.0元/吨，中标概率较高", text("bid_price_text"));
        assertEquals("还可出价2次", text("bargain_count_text"));
        JsonObject bid = server.state.table("bargains").get(0).getAsJsonObject();
        assertEquals(120.0, bid.get("bargainPrice").getAsDouble(), 0.001);
    }

    @Test
    public void pendingDeductionStopsTakingOrder() throws Exception {
        JsonObject deduct = new JsonObject();
        deduct.addProperty("driverId", "1001");
        deduct.addProperty("orderNo", "YD20240615000121");
        deduct.addProperty("amount", 200);
        deduct.addProperty("status", 1);
        server.state.table("deducts").add(deduct);
        int waybills = server.state.table("waybills").size();
        confirmTakeOrder();
        // 提示去处理扣款, 不进入签约; 替身里没有新运单
        view("您有待确认的扣款，请先处理后再接单");
        assertEquals("去处理", text("negative_button"));
        assertNull(AppDriver.find(AppDriver.roots(), "tv_positive"));
        assertEquals(waybills, server.state.table("waybills").size());
    }
}
