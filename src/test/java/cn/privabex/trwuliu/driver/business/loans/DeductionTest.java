package cn.privabex.trwuliu.driver.business.loans;

import static cn.privabex.trwuliu.driver.host.Start.AppDriver.settle;
import static cn.privabex.trwuliu.driver.host.Start.AppDriver.tap;
import static cn.privabex.trwuliu.driver.host.Start.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import androidx.test.platform.app.InstrumentationRegistry;

import cn.privabex.trwuliu.driver.business.loans.deduct.PendingDeductListActivity;
import cn.privabex.trwuliu.driver.business.loans.expense.BrivoVanAccountActivity;
import cn.privabex.trwuliu.driver.business.mine.consign.deduct.NegotiatedDeductionActivity;
import cn.privabex.trwuliu.driver.business.mine.transportfare.TransportationExpensesActivity;
import cn.privabex.trwuliu.driver.business.mine.transportfare.capital.FundingDetailActivity;
import cn.privabex.trwuliu.driver.business.mine.transportfare.wallet.WalletActivity;
import cn.privabex.trwuliu.driver.business.mine.transportfare.withhold.WaitWithholdDetailsActivity;
import cn.privabex.trwuliu.driver.event.WxPaySuccessEvent;
import cn.privabex.trwuliu.driver.host.Start.AppDriver;
import cn.privabex.trwuliu.driver.utils.EventBusUtil;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import server.PlatformServer;

/**
 * 待扣与扣款: 同意协商扣款后要付的扣款 (微信付, 只有测试自己把微信单设为已付), 从运费付清待扣费用。
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DeductionTest {

    private PlatformServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startTestServer();
    }

    @After
    public void tearDown() {
        AppDriver.stopTestServer();
    }

    private JsonObject driver() {
        return server.state.drivers.get("13800000001");
    }

    /** 我的 → 运输费用 → 提现 (钱包) → 待扣费用。 */
    private void openPendingExpenses() throws Exception {
        AppDriver.openTab("我的");
        AppDriver.open("layout_expenses", TransportationExpensesActivity.class);
        AppDriver.open("layout_freight_withdraw", WalletActivity.class);
        AppDriver.open("rl_close", BrivoVanAccountActivity.class);
    }

    @Test
    public void agreedDeductionIsPaidByWeChat() throws Exception {
        AppDriver.loginByPassword("13800000001", "123456");
        // 待办任务的协商扣款一行打开的页面
        AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(), NegotiatedDeductionActivity.class));
        settle(2000);
        assertEquals("80.00 元", text("tv_amount"));
        tap("同意");
        settle(1000);
        assertEquals(2, server.state.row("completionApprovals", "9201").get("status").getAsInt());
        JsonObject deduct = server.state.table("deducts").get(0).getAsJsonObject();
        assertEquals(80, deduct.get("amount").getAsDouble(), 0.001);
        // 接单前的待确认扣款: 装了微信, 微信单没人付
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        PendingDeductListActivity list = (PendingDeductListActivity) AppDriver.launch(
                new Intent(RuntimeEnvironment.getApplication(), PendingDeductListActivity.class));
        settle(1000);
        tap("去支付");
        // 应用不理 1 秒内的连点
        settle(1200);
        tap("button_confirm");
        settle(1000);
        JsonObject order = server.state.table("wxOrders").get(0).getAsJsonObject();
        assertEquals(80, order.get("amount").getAsDouble(), 0.001);
        assertEquals(1, deduct.get("status").getAsInt());
        // 测试替微信付了, 微信回到应用 (页面回到前台)
        order.addProperty("paid", true);
        EventBusUtil.getInstance().post(new WxPaySuccessEvent());
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(list);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(list);
        settle(3000);
        assertEquals(4, deduct.get("status").getAsInt());
        assertTrue(list.isFinishing());
    }

    @Test
    public void pendingFeesArePaidFromFreight() throws Exception {
        openPendingExpenses();
        assertEquals("¥ 186.4", text("expense_amount_text_view"));
        AppDriver.open("鄂尔多斯市恒泰煤炭运销有限公司", WaitWithholdDetailsActivity.class);
        assertEquals(2, AppDriver.rows("tv_order_no"));
        AppDriver.back();
        settle(500);
        AppDriver.opened(BrivoVanAccountActivity.class);
        tap("tv_activity_pending_expense_account_action");
        AppDriver.opened(WalletActivity.class);
        assertEquals(3004.9, driver().get("freight").getAsDouble(), 0.001);
        // 返回键先关掉还在的加载中 (忙的机器上钱包还在载入), 再关钱包
        for (int i = 0; i < 100 && AppDriver.find(AppDriver.roots(), "加载中...", false) != null; i++) {
            settle(100);
        }
        AppDriver.back();
        AppDriver.opened(TransportationExpensesActivity.class);
        settle(1000);
        assertEquals("0.00 元", text("tv_freight_withheld"));
        // 收支明细: 每笔扣款一行, 带它的运单号; 选了别的月份时列那个月的 (没有)
        AppDriver.open("layout_freight_detail", FundingDetailActivity.class);
        settle(800);
        assertTrue(text("tv_info_value_one").startsWith("YD"));
        assertEquals("¥ 255.60", text("tv_show_funding_details_expenditure"));
        int month = LocalDate.now().getMonthValue();
        String other = String.format("%02d月", month == 1 ? 2 : month - 1);
        tap("iv_funding_detail_date");
        settle(500);
        tap(other);
        tap("确定");
        settle(1000);
        assertEquals(other.substring(0, 2), text("tv_show_funding_details_month"));
        assertEquals("¥ 0.00", text("tv_show_funding_details_expenditure"));
    }

    @Test
    public void pendingFeesNeedEnoughFreight() throws Exception {
        driver().addProperty("freight", 100.0);
        openPendingExpenses();
        tap("tv_activity_pending_expense_account_action");
        settle(1000);
        assertEquals("运费余额不足", ShadowToast.getTextOfLatestToast());
        assertEquals(100, driver().get("freight").getAsDouble(), 0.001);
        assertEquals(BrivoVanAccountActivity.class, AppDriver.top().getClass());
    }
}
