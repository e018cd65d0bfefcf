package cn.privabex.trwuliu.driver.business.mine.transportfare;

import static cn.privabex.trwuliu.driver.host.Start.AppDriver.opened;
import static cn.privabex.trwuliu.driver.host.Start.AppDriver.settle;
import static cn.privabex.trwuliu.driver.host.Start.AppDriver.tap;
import static cn.privabex.trwuliu.driver.host.Start.AppDriver.text;
import static cn.privabex.trwuliu.driver.host.Start.AppDriver.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import app.adapter.BankCardAdapter;

import cc.solrevel.zrecyclerviewlib.ZRvRefreshLayout;

import cn.privabex.trwuliu.driver.bean.BankCardEntity;
import cn.privabex.trwuliu.driver.business.mine.transportfare.addcard.AddBankCardActivity;
import cn.privabex.trwuliu.driver.business.mine.transportfare.mycard.MineCardsActivity;
import cn.privabex.trwuliu.driver.business.mine.transportfare.wallet.WalletActivity;
import cn.privabex.trwuliu.driver.business.mine.transportfare.withdraw.PaySucceedActivity;
import cn.privabex.trwuliu.driver.business.mine.transportfare.withdraw.WithdrawCashActivity;
import cn.privabex.trwuliu.driver.host.Start.AppDriver;
import cn.privabex.trwuliu.driver.utils.PasswordInputView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.cloud.huiyansdkface.facelight.api.WbCloudFaceVerifySdk;

import faceresult.AfrVerifyResult;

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
 * J23 运费钱包 (我的 → 运输费用 → 提现: 各结算主体的账户)、J24 绑定银行卡、J27 设置支付密码、
 * J25 提现到本人的卡 (测试让刷脸替身交回通过)。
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
        WbCloudFaceVerifySdk.setVerifyResult(null);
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

    /** 钱包 → 账户的提现, 输入金额提交, 确认身份; 刷脸替身交回 pass。 */
    private WithdrawCashActivity submitWithdraw(String amount, boolean pass) throws Exception {
        openWallet();
        WithdrawCashActivity withdraw = AppDriver.open("tv_fragment_account_balance_already_paid", WithdrawCashActivity.class);
        WbCloudFaceVerifySdk.setVerifyResult(pass ? new AfrVerifyResult(true, null) : null);
        AppDriver.type("input_withdrawal_amount", amount);
        tap("tv_withdrawal_submit");
        settle(800);
        tap("confirm_button7");
        settle(1200);
        return withdraw;
    }

    @Test
    public void walletShowsBillingCompanyAccount() throws Exception {
        openWallet();
        assertEquals("鄂尔多斯市恒泰煤炭运销有限公司", text("tv_ab_company"));
        assertEquals("¥ 3,260.50", text("tv_ab_money"));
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
        List<BankCardEntity> listed = ((BankCardAdapter) ((ZRvRefreshLayout) view("rv_mine_cards")).P.getAdapter()).getData();
        assertEquals(2, listed.size());
        assertEquals("中国农业银行", listed.get(1).getBankName());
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
        JsonElement statement = server.state.table("statements").get(0);
        assertEquals("100.0", statement.getAsJsonObject().get("transactionAmount").getAsString());
    }

    @Test
    public void wrongPayPasswordIsRefused() throws Exception {
        driver().addProperty("payPassword", "135790");
        submitWithdraw("100", true);
        type("246801");
        assertEquals(3260.5, driver().get("freight").getAsDouble(), 0.001);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("支付密码错误"));
    }

    @Test
    public void failedFaceCheckStopsWithdrawal() throws Exception {
        submitWithdraw("100", false);
        assertEquals("人脸验证未通过，请重新发起验证", ShadowToast.getTextOfLatestToast());
        assertEquals(3260.5, driver().get("freight").getAsDouble(), 0.001);
    }
}
