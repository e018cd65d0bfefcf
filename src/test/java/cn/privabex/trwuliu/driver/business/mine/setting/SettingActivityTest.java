package cn.privabex.trwuliu.driver.business.mine.setting;

import static cn.privabex.trwuliu.driver.host.Start.AppDriver.opened;
import static cn.privabex.trwuliu.driver.host.Start.AppDriver.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.activity.PermissionCenterActivity;
import cn.privabex.trwuliu.driver.business.login.DriverLoginActivity;
import cn.privabex.trwuliu.driver.business.mine.set.security.SecurityCenterActivity;
import cn.privabex.trwuliu.driver.business.mine.set.unsubscribe.UnsubscribeActivity;
import cn.privabex.trwuliu.driver.business.mine.set.unsubscribe.confirm.ConfirmUnsubscribeActivity;
import cn.privabex.trwuliu.driver.business.mine.set.unsubscribe.payment.PaymentAccountActivity;
import cn.privabex.trwuliu.driver.business.waybill.page.WaybillActivity;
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
 * 设置里改登录密码 (及更换手机号), 权限中心显示权限状态, 安全中心注销账号。
 * 设置 -> 我的合同: 没签运输合同时提示未签署, 签了打开合同页。
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SettingActivityTest {

    private PlatformServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startTestServer();
    }

    @After
    public void tearDown() {
        AppDriver.stopTestServer();
    }

    /** 点一下, 再等过应用的防连点间隔 (500 ms) 和网络回答。 */
    private static void tap(String key, long settle) throws Exception {
        AppDriver.tap(key);
        AppDriver.settle(settle);
    }

    /** 登录后: 我的 -> 设置。 */
    private SettingActivity openSettings(String phone, String password) throws Exception {
        AppDriver.loginByPassword(phone, password);
        tap("我的", 800);
        return AppDriver.open("layout_setting", SettingActivity.class);
    }

    private String code(String phone) {
        String code = server.state.codes.get(phone);
        assertNotNull("没有发给 " + phone + " 的验证码", code);
        return code;
    }

    @Test
    public void myContractOpensOnlyOnceTheTransportContractIsSigned() throws Exception {
        openSettings("13800000001", "123456");
        tap("ll_setting_contract", 1500);
        assertEquals("合同未签署", ShadowToast.getTextOfLatestToast());
        server.state.drivers.get("13800000001").addProperty("transContractId", "1");
        server.state.drivers.get("13800000001").addProperty("transContractTime", System.currentTimeMillis());
        tap("ll_setting_contract", 1500);
        opened(cn.privabex.trwuliu.driver.activity.MyContractActivity.class);
    }

    @Test
    public void changingTheLoginPasswordLetsTheDriverLogInWithTheNewOne() throws Exception {
        SettingActivity settings = openSettings("13800000001", "123456");
        tap("ll_setting_secret", 800);
        AppDriver.type("password_input", code("13800000001"));
        AppDriver.settle(800);
        AppDriver.type("et_newpassword", "abc12345");
        AppDriver.type("et_confirmpassword", "abc12345");
        tap("button_submit_psd", 1500);

        // 改好后退出到登录页, 新密码能登录
        opened(DriverLoginActivity.class);
        assertTrue(settings.isFinishing());
        AppDriver.loginByPassword("13800000001", "abc12345");
    }

    @Test
    public void changingThePhoneMovesTheAccountToTheNewNumber() throws Exception {
        openSettings("13800000001", "123456");
        tap("ll_setting_tel", 600);
        tap("btn_submit_2", 800);
        AppDriver.type("pwd_view", code("13800000001"));
        AppDriver.settle(800);
        AppDriver.type("et_phone_input", "13900000009");
        tap("btn_submit_2", 800);
        AppDriver.type("pwd_view", code("13900000009"));
        AppDriver.settle(800);

        assertEquals("139****0009", AppDriver.text("tv_phone"));
        assertTrue(server.state.drivers.containsKey("13900000009"));
        assertFalse(server.state.drivers.containsKey("13800000001"));
    }

    /** 设支付密码: 第一次输完就关掉, 再打开时又从第一次输入起, 输两遍就设好。 */
    @Test
    public void payPasswordPopupReopenedStartsAtTheFirstEntry() throws Exception {
        openSettings("13800000001", "123456");
        tap("ll_setting_payment_password", 1500);
        AppDriver.type("pwd_view", code("13800000001"));
        AppDriver.settle(1500);
        AppDriver.type("password_input", "135792");
        AppDriver.settle(800);
        tap("rl_close", 800);

        tap("ll_setting_payment_password", 1500);
        AppDriver.type("pwd_view", code("13800000001"));
        AppDriver.settle(1500);
        AppDriver.type("password_input", "246813");
        AppDriver.settle(800);
        AppDriver.type("password_input", "246813");
        AppDriver.settle(1500);
        assertEquals("246813", server.state.drivers.get("13800000001").get("payPassword").getAsString());
    }

    @Test
    public void permissionCentreShowsAGrantedPermissionAsGranted() throws Exception {
        AppDriver.grantPermissions(Manifest.permission.CAMERA);
        AppDriver.loginByPassword("13800000001", "123456");
        tap("我的", 800);
        PermissionCenterActivity center = AppDriver.open("layout_permission", PermissionCenterActivity.class);

        ImageView camera = center.findViewById(R.id.iv_camera);
        ImageView album = center.findViewById(R.id.iv_album_perm_center);
        assertEquals(R.mipmap.ic_per_star_full, shadowOf(camera.getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.ic_per_star_nullness, shadowOf(album.getDrawable()).getCreatedFromResId());
    }

    /** 安全中心 -> 注销账号 -> 同意须知 -> 确认注销页, 同意支付账户删除协议。 */
    private ConfirmUnsubscribeActivity openConfirmUnsubscribe(String phone) throws Exception {
        openSettings(phone, "123456");
        AppDriver.open("ll_seting_security", SecurityCenterActivity.class);
        AppDriver.open("注销账号", UnsubscribeActivity.class);
        ((CompoundButton) view("cb_agree")).setChecked(true);
        ConfirmUnsubscribeActivity confirm = AppDriver.open("tv_submit", ConfirmUnsubscribeActivity.class);
        AppDriver.open("tv_agreement_status", PaymentAccountActivity.class);
        tap("btn_agree", 800);
        // 协议页关上, 回到确认页
        assertEquals(confirm, opened(ConfirmUnsubscribeActivity.class));
        return confirm;
    }

    @Test
    public void cancellingTheAccountMakesTheStandInForgetTheDriver() throws Exception {
        // 余额已提完、运单都已完成的司机
        server.state.drivers.get("13800000002").addProperty("freight", 0);
        server.state.row("waybills", "6007").addProperty("status", "6");
        server.state.row("waybills", "6008").addProperty("status", "6");
        ConfirmUnsubscribeActivity confirm = openConfirmUnsubscribe("13800000002");

        tap("tv_service_entry", 1000);

        assertFalse(server.state.drivers.containsKey("13800000002"));
        opened(DriverLoginActivity.class);
    }

    @Test
    public void aDriverWithABalanceAndOpenWaybillsCannotCancel() throws Exception {
        ConfirmUnsubscribeActivity confirm = openConfirmUnsubscribe("13800000001");
        assertEquals("3680.5元", ((TextView) confirm.findViewById(R.id.tv_balance)).getText().toString());

        tap("tv_service_entry", 1000);

        assertTrue(server.state.drivers.containsKey("13800000001"));
        // 替身拒绝注销, 提示留在确认页
        assertEquals("账户余额未清零, 暂不能注销", ShadowToast.getTextOfLatestToast());
        assertFalse(confirm.isFinishing());
        // 未结算的 4 单 (待卸货、两张待签收、已签收) 列在我的运单里
        assertEquals("4单", ((TextView) confirm.findViewById(R.id.tv_un_settle_num)).getText().toString());
        AppDriver.open("tv_un_settle_num", WaybillActivity.class);
        assertEquals(4, AppDriver.rows("YD20240615000121"));
    }
}
