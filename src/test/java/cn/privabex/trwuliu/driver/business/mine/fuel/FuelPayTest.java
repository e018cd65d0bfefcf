package cn.privabex.trwuliu.driver.business.mine.fuel;

import static cn.privabex.trwuliu.driver.host.Start.AppDriver.settle;
import static cn.privabex.trwuliu.driver.host.Start.AppDriver.tap;
import static cn.privabex.trwuliu.driver.host.Start.AppDriver.text;
import static cn.privabex.trwuliu.driver.host.Start.AppDriver.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;

import app.oil.adapter.OilRecordAdapter;

import cc.solrevel.zrecyclerviewlib.ZRvRefreshAndLoadMoreLayout;

import cn.privabex.trwuliu.driver.activity.ChargingH5Activity;
import cn.privabex.trwuliu.driver.business.mine.fuel.admin.RefuelingAdminActivity;
import cn.privabex.trwuliu.driver.business.mine.fuel.charge.ChargingActivity;
import cn.privabex.trwuliu.driver.business.mine.fuel.dy.DYStationDetailActivity;
import cn.privabex.trwuliu.driver.business.mine.fuel.dypay.DYPayOrderActivity;
import cn.privabex.trwuliu.driver.business.mine.fuel.list.RefuelingListActivity;
import cn.privabex.trwuliu.driver.business.mine.fuel.tu.RechargeFuelActivity;
import cn.privabex.trwuliu.driver.host.Start.AppDriver;
import cn.privabex.trwuliu.driver.oilfare.OilCardActivity;
import cn.privabex.trwuliu.driver.oilfare.OilChargeActivity;
import cn.privabex.trwuliu.driver.oilfare.OilChargeResultActivity;
import cn.privabex.trwuliu.driver.oilfare.OilRecordActivity;
import cn.privabex.trwuliu.driver.oilfare.PayGasActivity;
import cn.privabex.trwuliu.driver.oilfare.PayOilSucceedActivity;
import cn.privabex.trwuliu.driver.oilfare.StationDetailActivity;
import cn.privabex.trwuliu.driver.oilfare.bean.OilRecord2Entity;
import cn.privabex.trwuliu.driver.zxing.activity.CaptureActivity;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.util.List;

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
 * 用油费账户付加油单 (支付密码错一次记一次)、消费记录、油卡充值、充电运营方的页面、
 * 扫途优加气站的码付款。
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FuelPayTest {

    private PlatformServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startTestServer();
        driver().addProperty("payPassword", "135790");
    }

    @After
    public void tearDown() {
        AppDriver.stopTestServer();
    }

    private JsonObject driver() {
        return server.state.drivers.get("13800000001");
    }

    private RefuelingListActivity openStations() throws Exception {
        AppDriver.openTab("我的");
        RefuelingListActivity list = AppDriver.open("layout_entry_refuel", RefuelingListActivity.class);
        tap("取消");
        settle(1000);
        return list;
    }

    @Test
    public void oilAccountPaymentCountsAWrongPassword() throws Exception {
        openStations();
        AppDriver.open("中石化北京东三环加油站", DYStationDetailActivity.class);
        AppDriver.type("amount_input", "100");
        tap("pay");
        settle(1200);
        // 微信支付: 要核销的运单一行写出货主
        tap("微信支付");
        settle(1200);
        assertEquals("鄂尔多斯市恒泰煤炭运销有限公司", text("tv_shipper"));
        // 这一单分到整单的补贴
        assertEquals("补贴金额：¥0.30", text("subsidy_view"));
        assertEquals(" | 补贴¥0.30", text("tv_discount"));
        tap("油费账户");
        settle(1200);
        AppDriver.open("pay_button", DYPayOrderActivity.class);
        tap("btn_pay");
        settle(1200);
        AppDriver.type("password_input", "246801");
        settle(1000);
        assertEquals("支付密码错误，还可输入4次", ShadowToast.getTextOfLatestToast());
        assertEquals(1, driver().get("payPasswordFails").getAsInt());
        assertEquals(420, driver().get("oilFee").getAsDouble(), 0.001);
        tap("btn_pay");
        settle(1200);
        AppDriver.type("password_input", "135790");
        AppDriver.opened(PayOilSucceedActivity.class);
        settle(500);
        assertEquals("¥99.66", text("txt_amount"));
        assertEquals(320.34, driver().get("oilFee").getAsDouble(), 0.001);
        assertEquals(0, driver().get("payPasswordFails").getAsInt());
        // 油气电费管理 → 加油加气充电记录
        AppDriver.launch(new Intent().setClassName("cn.privabex.trwuliu.driver", RefuelingAdminActivity.class.getName()));
        settle(800);
        AppDriver.open("rl_record_item", OilRecordActivity.class);
        assertEquals("中石化北京东三环加油站", text("station_text"));
        assertEquals("已支付", text("status_text3"));
        // 没退过款: 不显示退款; 两个金额在 消费金额、补贴金额 下面
        assertNull(AppDriver.find(AppDriver.roots(), "退款", false));
        assertEquals("¥99.96", text("consume_amount_text"));
        assertEquals("¥0.3", text("subsidy_amount_text"));
        view("消费金额");
        view("补贴金额");
        // 退过款的一条 (替身的订单不退款): 退款、退款时间和退款成功
        OilRecordAdapter adapter = (OilRecordAdapter) ((ZRvRefreshAndLoadMoreLayout) view("zRvRefreshAndLoadMoreLayout")).zRecyclerView.getAdapter();
        adapter.setRecords(new Gson().fromJson("[{\"goodsAmount\":\"99.66\",\"transactionStatus\":2,\"refundStatus\":1,\"refundTime\":1765700000000}]",
                new TypeToken<List<OilRecord2Entity.EntityBean.ListBean>>() { }.getType()));
        settle(300);
        assertEquals("退款", text("refund_label"));
        view("refund_time_text");
        assertEquals("退款成功", text("refund_success_text"));
    }

    private void openRecharge() throws Exception {
        openStations();
        AppDriver.open("tv_admin", RefuelingAdminActivity.class);
        AppDriver.open("rl_charge_item", OilCardActivity.class);
        AppDriver.open("rl_recharge", OilChargeActivity.class);
    }

    @Test
    public void oilCardRechargeMovesOilFeeToTheCard() throws Exception {
        openRecharge();
        AppDriver.type("et_amount", "500");
        tap("btn_confirm");
        settle(500);
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        settle(1000);
        AppDriver.type("et_amount", "100");
        tap("btn_confirm");
        settle(1500);
        AppDriver.type("password_input", "135790");
        settle(1500);
        assertEquals("100.0", server.state.table("oilCards").get(0).getAsJsonObject().get("rechargeAmount").getAsString());
        assertEquals(320, driver().get("oilFee").getAsDouble(), 0.001);
    }

    /** 油费充值 (只在清单里): 中原银行的充值账户显示收款户名, 不是再显示一遍账号。 */
    @Test
    public void fuelRechargeShowsTheAccountName() throws Exception {
        AppDriver.loginByPassword("13800000001", "123456");
        AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(), RechargeFuelActivity.class));
        settle(1500);
        assertEquals("910013001", text("tv_account_no"));
        assertEquals(driver().get("driverName").getAsString(), text("tv_company_name"));
    }

    @Test
    public void rechargeWithoutPayPasswordSetsOneFirst() throws Exception {
        driver().remove("payPassword");
        openRecharge();
        AppDriver.type("et_amount", "100");
        tap("btn_confirm");
        settle(1500);
        AppDriver.type("et_verify_code", server.state.codes.get("13800000001"));
        settle(1500);
        for (int i = 0; i < 3; i++) {
            AppDriver.type("password_input", "246810");
            settle(1500);
        }
        assertEquals("246810", driver().get("payPassword").getAsString());
        AppDriver.opened(OilChargeResultActivity.class);
        assertEquals("¥100.00", text("tv_money"));
        assertEquals(320, driver().get("oilFee").getAsDouble(), 0.001);
    }

    @Test
    public void chargingOpensTheOperatorPage() throws Exception {
        AppDriver.openTab("我的");
        AppDriver.open("layout_entry_charging", ChargingActivity.class);
        ChargingH5Activity page = AppDriver.open("tv_charge_button", ChargingH5Activity.class);
        String url = page.getIntent().getStringExtra("url");
        assertTrue(url, url.startsWith("https://") && url.contains("companyId=3001"));
    }

    /** 扫到一个还没有气价的加气站: 点 去支付 不闪退, 仍停在气站详情。 */
    @Test
    public void payAtAStationWithoutPricesStaysOnTheDetail() throws Exception {
        server.state.row("stations", "11005").add("prices", new JsonArray());
        AppDriver.grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppDriver.openTab("货源");
        tap("取消");
        settle(500);
        CaptureActivity scanner = AppDriver.open("iv_scan", CaptureActivity.class);
        scanner.handleDecode(new Result("https://h5.freight.example/stationDetail?id=11005", null, null, BarcodeFormat.QR_CODE), null);
        AppDriver.opened(StationDetailActivity.class);
        settle(800);
        tap("button_pay");
        settle(800);
        AppDriver.opened(StationDetailActivity.class);
    }

    @Test
    public void scannedGasStationCodeIsPaidFromOilFee() throws Exception {
        AppDriver.grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppDriver.openTab("货源");
        // 货源页的定位说明: 不给
        tap("取消");
        settle(500);
        CaptureActivity scanner = AppDriver.open("iv_scan", CaptureActivity.class);
        scanner.handleDecode(new Result("https://h5.freight.example/stationDetail?id=11007", null, null, BarcodeFormat.QR_CODE), null);
        AppDriver.opened(StationDetailActivity.class);
        settle(800);
        // 途优加气站: 气站上的付款码再扫一次
        scanner = AppDriver.open("button_scan", CaptureActivity.class);
        scanner.handleDecode(new Result("https://pay.tuu.example/gas?code=TUU11007", null, null, BarcodeFormat.QR_CODE), null);
        AppDriver.opened(PayGasActivity.class);
        settle(1000);
        assertEquals("北京东六环LNG加气站", text("tv_stationName"));
        AppDriver.type("et_amount", "200");
        tap("btn_pay");
        settle(1500);
        AppDriver.type("password_input", "135790");
        settle(1500);
        assertEquals(220, driver().get("oilFee").getAsDouble(), 0.001);
        JsonObject order = server.state.table("fuelOrders").get(server.state.table("fuelOrders").size() - 1).getAsJsonObject();
        assertEquals("11007", order.get("stationId").getAsString());
        assertEquals(1, order.get("payStatus").getAsInt());
    }
}
