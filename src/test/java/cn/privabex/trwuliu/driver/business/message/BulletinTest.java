package cn.privabex.trwuliu.driver.business.message;

import static cn.privabex.trwuliu.driver.host.Start.AppDriver.settle;
import static cn.privabex.trwuliu.driver.host.Start.AppDriver.tap;
import static cn.privabex.trwuliu.driver.host.Start.AppDriver.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import cn.privabex.trwuliu.driver.business.main.DriverMainActivity;
import cn.privabex.trwuliu.driver.business.message.detail.MessageDetailActivity;
import cn.privabex.trwuliu.driver.business.message.notice.SystemNoticeActivity;
import cn.privabex.trwuliu.driver.host.Start.AppDriver;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import server.PlatformServer;

/**
 * 平台公告: 消息中心的平台公告列出替身的公告, 看过详情的记为已读;
 * 货源页签弹出给它的公告, 勾了"不再提醒"后不再弹。
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BulletinTest {

    private PlatformServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startTestServer();
    }

    @After
    public void tearDown() {
        AppDriver.stopTestServer();
    }

    private boolean listed(String list, String id) {
        JsonObject driver = server.state.drivers.get("13800000001");
        return driver.has(list) && driver.getAsJsonArray(list).contains(new JsonPrimitive(id));
    }

    @Test
    public void systemNoticesListAndOpenedOneIsRead() throws Exception {
        AppDriver.openTab("接单");
        AppDriver.open("message", MessageActivity.class);
        AppDriver.open("平台公告", SystemNoticeActivity.class);
        assertEquals(3, AppDriver.rows("[系统]端午节期间运费结算时间调整通知"));
        assertFalse(listed("bulletinRead", "7401"));
        MessageDetailActivity detail = AppDriver.open("[系统]端午节期间运费结算时间调整通知", MessageDetailActivity.class);
        assertTrue(detail.getPageInfo().contains("端午节期间运费结算时间调整通知"));
        assertTrue(listed("bulletinRead", "7401"));
        assertFalse(listed("bulletinRead", "7402"));
    }

    @Test
    public void goodsTabNoticeStopsAfterNoMoreReminders() throws Exception {
        AppDriver.loginByPassword("13800000001", "123456");
        AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(), DriverMainActivity.class));
        settle(2000);
        tap("tv_takeorder");
        settle(1500);
        view("货源大厅上线价格日历");
        // 货源页也说明要定位权限 (它的框叠在重要消息上面或下面, 看谁后弹出): 像司机那样先关上面的, 定位不给
        List<View> roots = AppDriver.roots();
        boolean noticeOnTop = AppDriver.find(roots.subList(roots.size() - 1, roots.size()), "我知道了") != null;
        if (!noticeOnTop) {
            tap("取消");
        }
        tap("不再提醒");
        tap("我知道了");
        if (noticeOnTop) {
            tap("取消");
        }
        settle(500);
        assertTrue(listed("bulletinOff", "7402"));
        // 回到接单页签再来货源页签: 不再弹出
        tap("tv_order");
        settle(1000);
        tap("tv_takeorder");
        settle(1500);
        assertNull(AppDriver.find(AppDriver.roots(), "货源大厅上线价格日历"));
    }
}
