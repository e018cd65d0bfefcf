package cn.privabex.trwuliu.driver.business.main;

import static cn.privabex.trwuliu.driver.host.Start.AppDriver.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import cn.privabex.trwuliu.driver.activity.CommonH5Activity;
import cn.privabex.trwuliu.driver.activity.MainActivity;
import cn.privabex.trwuliu.driver.host.Start.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * 主页的返回键: 按一次提示"再按一次退出程序", 再按一次应用退到后台;
 * 首页开过又关上一页后照旧, 第二个主页 (DriverMainActivity) 也一样。
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeBackTest {

    @Before
    public void setUp() throws Exception {
        AppDriver.startTestServer();
    }

    @After
    public void tearDown() {
        AppDriver.stopTestServer();
    }

    private void backTwice() throws Exception {
        // 返回键交给最上面的窗口: 先等"加载中"关上
        for (int i = 0; i < 50 && AppDriver.roots().stream().filter(View::isShown).count() > 1; i++) {
            settle(100);
        }
        AppDriver.back();
        settle(300);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(AppDriver.inBackground());
        AppDriver.back();
        settle(300);
        assertTrue(AppDriver.inBackground());
    }

    @Test
    public void backTwiceOnEitherHomeMovesAppToBackground() throws Exception {
        AppDriver.loginByPassword("13800000001", "123456");
        AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(), CommonH5Activity.class));
        AppDriver.back();
        AppDriver.opened(MainActivity.class);
        backTwice();
        AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(), DriverMainActivity.class));
        settle(2000);
        backTwice();
    }
}
