package cn.privabex.trwuliu.driver.activity;

import static cn.privabex.trwuliu.driver.host.Start.AppDriver.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.DicBean;
import cn.privabex.trwuliu.driver.host.Start.AppDriver;
import cn.privabex.trwuliu.driver.utils.Md5UtilsNew;
import cn.privabex.trwuliu.driver.utils.MyContents;

import com.google.gson.JsonObject;

import java.util.List;

import memorycache.MemoryCache;

import net.grandcentrix.tray.AppPreferences;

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
 * 启动 (版本检查后没有令牌时显示登录按钮, 有令牌时直接进入主页) 与短信验证码登录 (新司机跳过设置密码后进入主页)、
 * 忘记密码 (重设后用新密码登录)。
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SplashActivityTest {

    private PlatformServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startTestServer();
    }

    @After
    public void tearDown() {
        AppDriver.stopTestServer();
    }

    private SplashActivity launch() throws Exception {
        SplashActivity splash = (SplashActivity) AppDriver.launch(
                new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        AppDriver.settle(2500);
        return splash;
    }

    @Test
    public void launchWithoutTokenShowsLogin() throws Exception {
        SplashActivity splash = launch();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.btn_login).getVisibility());
        assertEquals("V 1.0", ((TextView) splash.findViewById(R.id.tv_version)).getText().toString());
    }

    @Test
    public void failedVersionCheckStillShowsLogin() throws Exception {
        // 版本检查回答了 200 以外的代码: 提示后照常进入, 显示登录按钮
        server.route("common/app/upgrade", r -> {
            throw new PlatformServer.Failure(500, "系统繁忙");
        });
        SplashActivity splash = launch();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.btn_login).getVisibility());
    }

    @Test
    public void smsCodeLoginReachesMain() throws Exception {
        SplashActivity splash = launch();
        AppDriver.tap(splash.findViewById(R.id.btn_login));
        AppDriver.settle(300);
        ((TextView) view("et_phone")).setText("13900000003");
        ((CheckBox) view("cb_agreement")).setChecked(true);
        AppDriver.tap(view("btn_get_code"));
        AppDriver.settle(1500);
        String code = server.state.codes.get("13900000003");
        assertNotNull(code);
        ((TextView) view("et_code")).setText(code);
        AppDriver.settle(1500);
        AppDriver.tap(view("tv_skip"));
        AppDriver.settle(1500);

        AppDriver.opened(MainActivity.class);
        AppPreferences prefs = new AppPreferences(RuntimeEnvironment.getApplication());
        assertEquals("13900000003", prefs.getString(MyContents.TELEPHONE, ""));
        assertEquals(server.state.drivers.get("13900000003").get("id").getAsString(),
                prefs.getString(MyContents.ID, ""));
    }

    @Test
    public void forgotPasswordResetsPasswordForPasswordLogin() throws Exception {
        SplashActivity splash = launch();
        AppDriver.tap(splash.findViewById(R.id.btn_login));
        AppDriver.settle(300);
        AppDriver.tap(view("tv_switch_login"));
        AppDriver.settle(300);
        AppDriver.tap(view("tv_forget_pwd"));
        AppDriver.settle(300);
        ((TextView) view("et_phone")).setText("13800000001");
        AppDriver.tap(view("btn_get_code"));
        AppDriver.settle(1500);
        ((TextView) view("et_code")).setText(server.state.codes.get("13800000001"));
        AppDriver.settle(1500);
        ((TextView) view("et_password")).setText("abc12345");
        ((TextView) view("et_password_confirm")).setText("abc12345");
        AppDriver.tap(view("btn_submit"));
        // 重设成功后应用用新密码登录
        AppDriver.settle(3000);

        AppDriver.opened(MainActivity.class);
        assertEquals(Md5UtilsNew.getMD5Code("abc12345"),
                server.state.drivers.get("13800000001").get("password").getAsString());
    }

    @Test
    public void launchWithStoredTokenGoesToMain() throws Exception {
        JsonObject tokens = server.state.issueTokens("13800000001");
        AppPreferences prefs = new AppPreferences(RuntimeEnvironment.getApplication());
        prefs.put(MyContents.ACCESSTOKEN, tokens.get("accessToken").getAsString());
        prefs.put(MyContents.REFRESHTOKEN, tokens.get("refreshToken").getAsString());
        SplashActivity splash = launch();

        AppDriver.opened(MainActivity.class);
        assertEquals(View.GONE, splash.findViewById(R.id.btn_login).getVisibility());
    }

    @Test
    public void expiredDictionariesReloadedAtMainKeepTheirOwnEntries() throws Exception {
        // 车型和重量单位字典都已存了三天以上, 进入主页时两个一起重新取
        long old = System.currentTimeMillis() - 3L * 24 * 3600 * 1000 - 60000;
        PreferenceHelper.getInstance().putLong("dayi56_dic_save_timestampclcxdm", old);
        PreferenceHelper.getInstance().putLong("dayi56_dic_save_timestamphwzldwdm", old);
        JsonObject tokens = server.state.issueTokens("13800000001");
        AppPreferences prefs = new AppPreferences(RuntimeEnvironment.getApplication());
        prefs.put(MyContents.ACCESSTOKEN, tokens.get("accessToken").getAsString());
        prefs.put(MyContents.REFRESHTOKEN, tokens.get("refreshToken").getAsString());
        launch();
        AppDriver.opened(MainActivity.class);
        AppDriver.settle(1500);

        List<?> types = (List<?>) MemoryCache.getInstance().get("dayi56_dic_saveclcxdm");
        assertTrue(types.size() > 0);
        assertEquals("重型半挂牵引车", ((DicBean) types.get(0)).getName());
    }
}
