package cn.privabex.trwuliu.driver.business.mine.setting;

import static cn.privabex.trwuliu.driver.host.Start.AppDriver.settle;
import static cn.privabex.trwuliu.driver.host.Start.AppDriver.tap;
import static cn.privabex.trwuliu.driver.host.Start.AppDriver.text;
import static cn.privabex.trwuliu.driver.host.Start.AppDriver.type;
import static cn.privabex.trwuliu.driver.host.Start.AppDriver.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.privabex.trwuliu.driver.business.mine.set.security.SecurityCenterActivity;
import cn.privabex.trwuliu.driver.business.mine.set.unsubscribe.UnsubscribeActivity;
import cn.privabex.trwuliu.driver.business.mine.set.unsubscribe.balance.BalanceAccountActivity;
import cn.privabex.trwuliu.driver.business.mine.set.unsubscribe.confirm.ConfirmUnsubscribeActivity;
import cn.privabex.trwuliu.driver.host.Start.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.PlatformServer;

/**
 * 设置: 改登录密码时输错验证码得到提示、密码不变; 安全中心: 选银行账户问的是销户,
 * 注销确认页的信用星级与"我的"页相同, 余额明细列出结算方的账户。
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SecurityCentreTest {

    private PlatformServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startTestServer();
        AppDriver.openTab("我的");
        // 信用分载入 (4.0 星) 之后再进设置, 设置页带着它
        AppDriver.view("4.0");
        AppDriver.open("layout_setting", SettingActivity.class);
    }

    @After
    public void tearDown() {
        AppDriver.stopTestServer();
    }

    @Test
    public void wrongResetCodeIsReportedAndPasswordKept() throws Exception {
        String before = server.state.drivers.get("13800000001").get("password").getAsString();
        tap("ll_setting_secret");
        settle(1500);
        assertTrue(text("confirm_button3").endsWith("秒后重新发送"));
        type("password_input", "000000");
        settle(1000);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.state.drivers.get("13800000001").get("password").getAsString());
    }

    @Test
    public void closingCodeCannotBeConfirmedBeforeItIsTyped() throws Exception {
        AppDriver.open("ll_seting_security", SecurityCenterActivity.class);
        tap("银行账户");
        settle(500);
        tap("工行-中国工商银行");
        settle(500);
        tap("确定");
        settle(1000);
        // 验证码框还空着: 确认点不动, 重新发送的倒计时照走
        String before = text("tv_resend");
        tap("tv_right");
        settle(2000);
        assertTrue(text("tv_resend").endsWith("秒后重新发送"));
        assertNotEquals(before, text("tv_resend"));
    }

    @Test
    public void bankAccountAsksToCloseAndCancellationShowsTheCredit() throws Exception {
        AppDriver.open("ll_seting_security", SecurityCenterActivity.class);
        tap("银行账户");
        settle(500);
        tap("工行-中国工商银行");
        settle(500);
        assertEquals("银行账户销户", text("titleText"));
        assertEquals("确定", text("confirmButton"));
        tap("暂不销户");
        settle(300);
        AppDriver.open("注销账号", UnsubscribeActivity.class);
        tap("cb_agree");
        AppDriver.open("tv_submit", ConfirmUnsubscribeActivity.class);
        // 信用 92 分在"我的"页是 4.0 星
        assertEquals("4.0", text("tv_star"));
        AppDriver.open("tv_balance", BalanceAccountActivity.class);
        view("鄂尔多斯市恒泰煤炭运销有限公司");
        assertEquals("3260.5元", text("tv_main_balance"));
        // 平安账户没有临时可用余额: 标签随金额一起藏起
        assertNull(AppDriver.find(AppDriver.roots(), "临时可用余额："));
        // 返回在 back_layout 里: 点它回到确认页
        AppDriver.open("返回", ConfirmUnsubscribeActivity.class);
    }
}
