package cc.solrevel.zcameralib;

import static cn.privabex.trwuliu.driver.host.Start.AppDriver.settle;
import static cn.privabex.trwuliu.driver.host.Start.AppDriver.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import cn.privabex.trwuliu.driver.host.PhoneCamera;
import cn.privabex.trwuliu.driver.host.Relaunch;
import cn.privabex.trwuliu.driver.host.Start.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * 证件相机页 (应用里没有页面启动它, 由清单里的名字打开): 允许相机后页面重建, 预览开始, 按快门拍下照片后显示 完成;
 * 使用 只随照片显示, 点了交回照片。
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {PhoneCamera.class, Relaunch.class})
public class TakeIdPictureActivityTest {

    @Before
    public void setUp() throws Exception {
        AppDriver.startTestServer();
        // 像开机后的手机那样按帧刷新: 重建的页面等下一帧才挂上窗口
        AppDriver.boot();
    }

    @After
    public void tearDown() {
        AppDriver.stopTestServer();
    }

    @Test
    public void grantedCameraTakesAPictureAndShowsComplete() throws Exception {
        AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(), TakeIdPictureActivity.class));
        AppDriver.grant();
        AppDriver.camera();
        assertNull(AppDriver.find(AppDriver.roots(), "使用"));
        tap("iv_takepic");
        settle(1000);
        assertTrue(AppDriver.view("tv_complete").isShown());
        Activity page = AppDriver.top();
        tap("使用");
        settle(1000);
        assertEquals("success", Shadows.shadowOf(page).getResultIntent().getStringExtra("message"));
    }
}
