package cn.privabex.trwuliu.driver.business.mine.transportfare;

import static cn.privabex.trwuliu.driver.host.Start.AppDriver.opened;
import static cn.privabex.trwuliu.driver.host.Start.AppDriver.settle;
import static cn.privabex.trwuliu.driver.host.Start.AppDriver.tap;
import static cn.privabex.trwuliu.driver.host.Start.AppDriver.text;
import static cn.privabex.trwuliu.driver.host.Start.AppDriver.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BankCardAdapter;

import cc.solrevel.zrecyclerviewlib.ZRvRefreshLayout;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.BankCardEntity;
import cn.privabex.trwuliu.driver.business.mine.transportfare.addcard.AddBankCardActivity;
import cn.privabex.trwuliu.driver.business.mine.transportfare.bank.BankCardActivity;
import cn.privabex.trwuliu.driver.business.mine.transportfare.capital.FundingDetailActivity;
import cn.privabex.trwuliu.driver.business.mine.transportfare.mycard.MineCardsActivity;
import cn.privabex.trwuliu.driver.business.mine.transportfare.wallet.WalletActivity;
import cn.privabex.trwuliu.driver.business.mine.transportfare.withdraw.PaySucceedActivity;
import cn.privabex.trwuliu.driver.business.mine.transportfare.withdraw.WithdrawCashActivity;
import cn.privabex.trwuliu.driver.business.mine.wallet.WalletRechargeActivity;
import cn.privabex.trwuliu.driver.host.Start.AppDriver;
import cn.privabex.trwuliu.driver.utils.PasswordInputView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.PlatformServer;

/**
 * 运费钱包 (我的 → 运输费用 → 提现: 各结算主体的账户)、绑定与解绑银行卡、设置支付密码、
 * 充值 (清单里的充值页显示虚拟账号)、
 * 提现到本人的卡 (以前提到过的卡不用刷脸; 第一次要刷脸, 刷脸 SDK 的授权校验总不通过)。
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WalletTest {

    private PlatformServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startTestServer();
    }

    @After
    public void tearDown() {
        AppDriver.stopTestServer();
    }

    /** 最上面的弹窗里的密码 (验证码) 输入框。 */
    private static PasswordInputView input(View v) {
        if (v instanceof PasswordInputView) {
            return (PasswordInputView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            PasswordInputView found = input(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void type(String text) throws Exception {
        List<View> roots = AppDriver.roots();
        input(roots.get(roots.size() - 1)).setText(text);
        AppDriver.settle(800);
    }

    private JsonObject driver() {
        return server.state.drivers.get("13800000001");
    }

    /** 登录, 我的 → 运输费用 → 提现 (钱包)。 */
    private WalletActivity openWallet() throws Exception {
        AppDriver.openTab("我的");
        AppDriver.open("layout_expenses", TransportationExpensesActivity.class);
        WalletActivity wallet = AppDriver.open("layout_freight_withdraw", WalletActivity.class);
        return wallet;
    }

    /** 司机本人的第二张卡 7002 (不是主卡), 然后登录。 */
    private void addSpareCardAndLogin() throws Exception {
        JsonObject other = server.state.table("bankCards").get(0).getAsJsonObject().deepCopy();
        other.addProperty("id", 7002);
        other.addProperty("bankCardNo", "6228481234567890123");
        other.addProperty("mainCard", false);
        server.state.table("bankCards").add(other);
        AppDriver.loginByPassword("13800000001", "123456");
    }

    /**
     * 钱包 → 账户的提现, 输入金额提交。paidBefore: 这张卡以前收过提现 (不触发风控, 不刷脸);
     * 否则风控要先确认身份再刷脸。
     */
    private WithdrawCashActivity submitWithdraw(String amount, boolean paidBefore) throws Exception {
        if (paidBefore) {
            JsonObject earlier = new JsonObject();
            earlier.addProperty("driverId", "1001");
            earlier.addProperty("businessType", -1);
            earlier.addProperty("transactionStatus", 1);
            earlier.addProperty("transactionAmount", "50");
            earlier.addProperty("transactionTime", System.currentTimeMillis() - 86_400_000L * 40);
            earlier.addProperty("bankAccountNo", "6222021001122334455");
            server.state.table("statements").add(earlier);
        }
        openWallet();
        WithdrawCashActivity withdraw = AppDriver.open("提现", WithdrawCashActivity.class);
        AppDriver.type("input_withdrawal_amount", amount);
        tap("tv_withdrawal_submit");
        settle(1500);
        if (!paidBefore) {
            tap("确认");
            settle(1200);
        }
        return withdraw;
    }

    @Test
    public void freightLeavesOilOutAndWalletShowsBillingCompanyAccount() throws Exception {
        AppDriver.openTab("我的");
        AppDriver.open("layout_expenses", TransportationExpensesActivity.class);
        // 运费总额不含油费 (420); 待扣为未付清的信息费与保费
        assertEquals("3260.50 元", text("tv_freight_total"));
        assertEquals("255.60 元", text("tv_freight_withheld"));
        AppDriver.open("layout_freight_withdraw", WalletActivity.class);
        assertEquals("鄂尔多斯市恒泰煤炭运销有限公司", text("tv_ab_company"));
        assertEquals("¥ 3,260.50", text("tv_ab_money"));
    }

    @Test
    public void unbindingACardPassesMainCardOn() throws Exception {
        addSpareCardAndLogin();
        AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(), MineCardsActivity.class).putExtra("backname", "返回"));
        settle(800);
        // 主卡 (排在前面) 的解绑: 弹窗里写着确认解绑的按钮解绑, 取消只关弹窗
        tap("解绑");
        settle(500);
        assertEquals("确认解绑", text("tv_right"));
        tap("取消");
        settle(1200);
        assertEquals(2, server.state.table("bankCards").size());
        tap("解绑");
        settle(500);
        tap("确认解绑");
        settle(1000);
        assertEquals(1, server.state.table("bankCards").size());
        assertTrue(server.state.row("bankCards", "7002").get("mainCard").getAsBoolean());
        assertEquals(1, AppDriver.rows("解绑"));
    }

    @Test
    public void cardPopupsSayWhatTheirButtonsDo() throws Exception {
        addSpareCardAndLogin();
        AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(), BankCardActivity.class));
        settle(800);
        // 只有主卡一行标着主卡
        RecyclerView list = (RecyclerView) view("my_recycler_view");
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.mainCardTag).getVisibility());
        // 主卡的详情: 弹窗的按钮写着确认解绑, 取消只关弹窗
        tap("详情");
        settle(500);
        assertEquals("确认解绑", text("tv_right"));
        tap("取消");
        settle(1200);
        assertEquals(2, server.state.table("bankCards").size());
        // 另一张卡的设为默认支付卡: 写着设为默认的按钮把它设为主卡
        tap("设为默认支付卡");
        settle(500);
        tap("设为默认");
        settle(1000);
        assertEquals(2, server.state.table("bankCards").size());
        assertTrue(server.state.row("bankCards", "7002").get("mainCard").getAsBoolean());
    }

    @Test
    public void rechargeShowsTheVirtualAccount() throws Exception {
        AppDriver.loginByPassword("13800000001", "123456");
        // 没有页面启动充值页, 它只在清单里
        AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(), WalletRechargeActivity.class));
        settle(800);
        assertEquals("9100 1300 1", text("tv_card_no"));
        tap("tv_card_no");
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("910013001", clipboard.getText().toString());
    }

    @Test
    public void boundCardIsListed() throws Exception {
        AppDriver.loginByPassword("13800000001", "123456");
        // 提现页没有可用的卡时打开的银行卡页 (同一个 Intent)
        AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(), MineCardsActivity.class)
                .putExtra("backname", "返回"));
        settle(500);
        AddBankCardActivity add = AppDriver.open("tv_add_bank_card", AddBankCardActivity.class);
        AppDriver.type("et_card_no", "6228481234567890123");
        tap("btn_next_step");
        settle(800);
        // 添卡页关上, 卡片页刷新
        assertTrue(add.isFinishing());
        opened(MineCardsActivity.class);
        settle(800);
        List<BankCardEntity> listed = ((BankCardAdapter) ((ZRvRefreshLayout) view("rv_mine_cards")).zRecyclerView.getAdapter()).getData();
        assertEquals(2, listed.size());
        assertEquals("中国农业银行", listed.get(1).getBankName());
        // 新卡不是主卡: 标着备用卡
        assertEquals("备用卡", ((TextView) AppDriver.find(AppDriver.roots(), "statusText", 2)).getText().toString());
        assertNull(AppDriver.find(AppDriver.roots(), "tv_item_add_vehicle"));
        // 新卡的验证预留手机号: 填手机号和绑卡时发的验证码
        tap(AppDriver.find(AppDriver.roots(), "验证预留手机号", 2));
        settle(500);
        assertEquals("绑定手机号", text("tv_title"));
        assertEquals("请输入手机号", ((TextView) view("et_phone")).getHint().toString());
        AppDriver.type("et_phone", "13800000001");
        tap("发送验证码");
        // 应用不理半秒内的连点
        settle(600);
        AppDriver.type("et_code", server.state.codes.get("card" + listed.get(1).getId()));
        tap("button_confirm");
        settle(1000);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13800000001", server.state.row("bankCards", String.valueOf(listed.get(1).getId())).get("bankReservedTel").getAsString());
    }

    @Test
    public void settingPayPasswordStoresIt() throws Exception {
        submitWithdraw("100", true);
        // 还没有支付密码: 去设置 → 短信验证码 (替身控制台上的) → 两次输入新密码
        tap("tv_right");
        settle(800);
        type(server.state.codes.get("13800000001"));
        type("135790");
        type("135790");
        assertEquals("已成功设置支付密码，请您妥善保管，避免泄露造成财产损失", ShadowToast.getTextOfLatestToast());
        assertEquals("135790", driver().get("payPassword").getAsString());
    }

    @Test
    public void withdrawalReducesBalanceAndIsListed() throws Exception {
        driver().addProperty("payPassword", "135790");
        submitWithdraw("100", true);
        type("135790");
        opened(PaySucceedActivity.class);
        assertEquals(3160.5, driver().get("freight").getAsDouble(), 0.001);
        JsonElement statement = server.state.table("statements").get(1);
        assertEquals("100.0", statement.getAsJsonObject().get("transactionAmount").getAsString());
    }

    @Test
    public void pendingWithdrawalIsListedAsWithdrawal() throws Exception {
        // 正在出金 (transactionStatus 0) 的提现, 收支明细里也是一行提现
        JsonObject pending = new JsonObject();
        pending.addProperty("driverId", "1001");
        pending.addProperty("businessType", -1);
        pending.addProperty("transactionStatus", 0);
        pending.addProperty("transactionAmount", "100");
        pending.addProperty("transactionTime", System.currentTimeMillis());
        pending.addProperty("bankAccountNo", "6222021001122334455");
        pending.addProperty("bankName", "中国工商银行");
        server.state.table("statements").add(pending);
        AppDriver.openTab("我的");
        AppDriver.open("layout_expenses", TransportationExpensesActivity.class);
        AppDriver.open("layout_freight_detail", FundingDetailActivity.class);
        settle(800);
        assertEquals("提现", text("tv_type"));
    }

    @Test
    public void wrongPayPasswordIsRefused() throws Exception {
        driver().addProperty("payPassword", "135790");
        submitWithdraw("100", true);
        type("246801");
        assertEquals(3260.5, driver().get("freight").getAsDouble(), 0.001);
        // 错一次记一次, 还可输入 4 次
        assertEquals("支付密码错误，还可输入4次", ShadowToast.getTextOfLatestToast());
        assertEquals(1, driver().get("payPasswordFails").getAsInt());
    }

    @Test
    public void refusedFaceLicenceStopsWithdrawal() throws Exception {
        // 第一次提到这张卡: 风控要刷脸, 刷脸 SDK 的授权校验不通过, 应用自己的失败处理结束这次提现
        submitWithdraw("100", false);
        assertEquals("人脸验证未通过，请重新发起验证", ShadowToast.getTextOfLatestToast());
        assertEquals(3260.5, driver().get("freight").getAsDouble(), 0.001);
    }
}
