package cn.privabex.trwuliu.driver.business.mine.center;

import static cn.privabex.trwuliu.driver.host.Start.AppDriver.settle;
import static cn.privabex.trwuliu.driver.host.Start.AppDriver.tap;
import static cn.privabex.trwuliu.driver.host.Start.AppDriver.text;
import static org.junit.Assert.assertEquals;

import cn.privabex.trwuliu.driver.business.mine.center.detail.PointsDetailsActivity;
import cn.privabex.trwuliu.driver.business.mine.task.MelmeFenActivity;
import cn.privabex.trwuliu.driver.host.Start.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.PlatformServer;

/**
 * 会员中心: 点积分看积分明细 (新的在前); 我的任务: 行上的"完成"完成进行中的任务, "返回"让未开始的空驶任务开始。
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MemberAndTaskTest {

    private PlatformServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startTestServer();
        AppDriver.openTab("我的");
    }

    @After
    public void tearDown() {
        AppDriver.stopTestServer();
    }

    @Test
    public void pointsDetailListsTheChangesNewestFirst() throws Exception {
        AppDriver.open("layout_member", MemberCenterActivity.class);
        assertEquals("860", text("tv_score_balance"));
        AppDriver.open("tv_score_balance", PointsDetailsActivity.class);
        assertEquals(4, AppDriver.rows("tv_policy_action"));
        assertEquals("违约扣分", text("tv_policy_action"));
        assertEquals("- 20", text("tv_score"));
    }

    private int status(String id) {
        return server.state.row("missions", id).get("missionStatus").getAsInt();
    }

    @Test
    public void taskActionsMoveTasksOn() throws Exception {
        AppDriver.open("layout_entry_task", MelmeFenActivity.class);
        // 未开始页签的第一行: 空驶任务, 按钮是"返回"
        assertEquals("返回", text("tv_action"));
        tap("tv_action");
        settle(1000);
        assertEquals(1, status("8102"));
        tap("rb_task_ongoing");
        settle(1000);
        assertEquals("RW2406150001-重驶", text("cm_task_number_view"));
        assertEquals("完成", text("tv_action"));
        tap("tv_action");
        settle(1000);
        assertEquals(2, status("8101"));
        tap("rb_task_done");
        settle(1000);
        assertEquals(2, AppDriver.rows("cm_task_number_view"));
    }
}
