package cn.privabex.trwuliu.driver.fragment.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.host.Start.AppDriver;

import com.google.gson.JsonObject;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.PlatformServer;

/**
 * "我的"页打开的页面: J41 意见反馈、J49 我的任务、J54 帮找车记录、J36 充电额度。
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TabMineFragmentTest {

    private PlatformServer server;
    private Activity main;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startTestServer();
        main = AppDriver.loginByPassword("13800000001", "123456").get();
        AppDriver.tap(view(main, "我的"));
        AppDriver.settle(800);
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("driver.base.url");
    }

    /** 页面上按 id 名或文字找到的视图 (先前的测试留下的窗口不算)。 */
    private View view(Activity screen, String key) {
        View v = AppDriver.find(Collections.singletonList(screen.getWindow().getDecorView()), key);
        assertNotNull(key, v);
        return v;
    }

    /** 点一行 (或按钮), 打开它最后启动的页面。 */
    private Activity open(Activity from, String key) throws Exception {
        while (shadowOf(from).getNextStartedActivity() != null) {
            // 之前启动过的页面不算
        }
        AppDriver.tap(view(from, key));
        AppDriver.settle(300);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(key, next);
        Activity screen = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        AppDriver.settle(1200);
        return screen;
    }

    @Test
    public void feedbackReachesServerAndShowsInHistory() throws Exception {
        Activity help = open(main, "layout_help");
        Activity commit = open(help, "txtFeedback");
        ((TextView) view(commit, "et_description")).setText("装货地址定位不准");
        AppDriver.tap(view(commit, "tv_submit"));
        AppDriver.settle(1200);
        JsonObject f = server.state.mine("feedbacks", server.state.drivers.get("13800000001")).get(0);
        assertEquals("装货地址定位不准", f.get("commitContent").getAsString());
        assertTrue(commit.isFinishing());
        Activity history = open(help, "rl_close");
        view(history, "装货地址定位不准");
        view(history, "处理中");
    }

    @Test
    public void missionsListTheDriversNotStartedTask() throws Exception {
        view(open(main, "layout_entry_task"), "RW2406160002-空驶");
    }

    @Test
    public void findCarHistoryShowsTheAssistRecord() throws Exception {
        Activity records = open(main, "layout_find_car_history");
        view(records, "GY2406150001");
        view(records, "张师傅(13800000001)");
    }

    @Test
    public void chargingShowsTheOilFeeQuota() throws Exception {
        Activity charging = open(main, "layout_entry_charging");
        assertEquals("￥420.00", ((TextView) view(charging, "tv_quota_text")).getText().toString());
    }
}
