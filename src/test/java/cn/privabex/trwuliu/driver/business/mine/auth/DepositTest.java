package cn.privabex.trwuliu.driver.business.mine.auth;

import static cn.privabex.trwuliu.driver.host.Start.AppDriver.settle;
import static cn.privabex.trwuliu.driver.host.Start.AppDriver.tap;
import static cn.privabex.trwuliu.driver.host.Start.AppDriver.text;
import static org.junit.Assert.assertEquals;

import cn.privabex.trwuliu.driver.business.CashDepositPayActivity;
import cn.privabex.trwuliu.driver.business.mine.auth.extract.ExtractBondActivity;
import cn.privabex.trwuliu.driver.host.Start.AppDriver;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.PlatformServer;

/**
 * 保证金 (我的 → 保证金): 用运费余额缴纳, 按缴纳记录提取。
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DepositTest {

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

    @Test
    public void payingDepositFromFreightRaisesIt() throws Exception {
        AppDriver.openTab("我的");
        AppDriver.open("layout_deposit", DepositActivity.class);
        tap("tv_deposit");
        settle(500);
        AppDriver.type("et_quantity_input", "100");
        AppDriver.open("tv_quantity_confirm", CashDepositPayActivity.class);
        // 运费余额 (平台账户) 默认选中
        assertEquals("3260.50元", text("amount_text"));
        tap("confirm_btn");
        settle(1500);
        AppDriver.type("password_input", "135790");
        AppDriver.opened(DepositActivity.class);
        settle(1000);
        assertEquals("¥ 600.0", text("tv_balance"));
        assertEquals(600, driver().get("depositAvailable").getAsDouble(), 0.001);
        assertEquals(3160.5, driver().get("freight").getAsDouble(), 0.001);
    }

    @Test
    public void extractionIsLimitedToTheChosenPayment() throws Exception {
        AppDriver.openTab("我的");
        AppDriver.open("layout_deposit", DepositActivity.class);
        AppDriver.open("tv_extract", ExtractBondActivity.class);
        tap("tv_apply_no");
        settle(800);
        tap("BP20240601000011");
        settle(500);
        // 超过这笔缴纳还没提取的 500 元: 应用自己拦下
        AppDriver.type("ev_amount", "800");
        tap("btn_submit");
        settle(500);
        assertEquals("输入金额不可超过保证金可提取金额", ShadowToast.getTextOfLatestToast());
        assertEquals(500, driver().get("depositAvailable").getAsDouble(), 0.001);
        // 200 元从运费余额缴的, 退回运费
        settle(1000);
        AppDriver.type("ev_amount", "200");
        tap("btn_submit");
        AppDriver.opened(DepositActivity.class);
        settle(1000);
        assertEquals("¥ 300.0", text("tv_balance"));
        assertEquals(3460.5, driver().get("freight").getAsDouble(), 0.001);
        assertEquals(300, server.state.row("depositApplies", "9101").get("remainFreezeAmount").getAsDouble(), 0.001);
    }
}
