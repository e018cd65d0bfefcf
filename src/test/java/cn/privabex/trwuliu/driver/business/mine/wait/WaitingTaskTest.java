package cn.privabex.trwuliu.driver.business.mine.wait;

import static cn.privabex.trwuliu.driver.host.Start.AppDriver.settle;
import static cn.privabex.trwuliu.driver.host.Start.AppDriver.tap;
import static cn.privabex.trwuliu.driver.host.Start.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import cn.privabex.trwuliu.driver.business.mine.consign.batch.BatchAlteVexActivity;
import cn.privabex.trwuliu.driver.business.mine.consign.list.AlteVexListActivity;
import cn.privabex.trwuliu.driver.business.mine.consign.unload.AlterUnloadActivity;
import cn.privabex.trwuliu.driver.business.mine.wait.task.WaybillTaskActivity;
import cn.privabex.trwuliu.driver.host.Start.AppDriver;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.PlatformServer;

/**
 * 待办任务: 货主改卸货地址的申请一个同意 (运单改地址)、一个拒绝 (运单不变); 货主的取消申请同意后运单取消,
 * 已提货的运单不能同意取消; 运单修改一行数的是待处理的改承运人申请, 拒绝后不再计数。
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WaitingTaskTest {

    private PlatformServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startTestServer();
        AppDriver.openTab("我的");
        AppDriver.open("待办任务", WaitingTaskActivity.class);
    }

    @After
    public void tearDown() {
        AppDriver.stopTestServer();
    }

    /** 点一行的按钮, 在确认框里点确定。 */
    private static void answer(String button) throws Exception {
        tap(button);
        settle(500);
        tap("confirm_btn");
        settle(1500);
    }

    @Test
    public void unloadAddressChangesAreAgreedAndRefused() throws Exception {
        AppDriver.open("卸货地址变更", AlterUnloadActivity.class);
        // 最新的运单 (6001) 在前
        assertEquals("YD20240615000121", text("order_no_text"));
        answer("同意");
        assertEquals("YD20240613000055", text("order_no_text"));
        answer("拒绝");
        assertNull(AppDriver.find(AppDriver.roots(), "order_no_text"));

        JsonObject agreed = server.state.row("waybills", "6001");
        assertEquals("丰润经济开发区冀东钢厂二号料场", agreed.get("unloadDetail").getAsString());
        assertEquals("河北省唐山市丰润区丰润经济开发区冀东钢厂二号料场", agreed.get("unloadAddr").getAsString());
        JsonObject refused = server.state.row("waybills", "6005");
        assertEquals("天津港南疆港区散货码头", refused.get("unloadDetail").getAsString());
        assertEquals(3, refused.getAsJsonArray("modifies").get(0).getAsJsonObject().get("processorStatus").getAsInt());
        tap("已确认");
        settle(1500);
        assertEquals("YD20240615000121", text("order_no_text"));
        assertEquals("已通过", text("processor_status_text"));
    }

    /** 已提货的 6001 上也有一个取消申请; 重新进待办任务, 打开运单取消。 */
    private void openCancelsWithPickedUpOne() throws Exception {
        JsonObject cancel = new JsonObject();
        cancel.addProperty("id", 8202);
        cancel.addProperty("senderType", 1);
        cancel.addProperty("approvalStatus", 1);
        cancel.addProperty("createTime", System.currentTimeMillis());
        server.state.row("waybills", "6001").add("cancels", new com.google.gson.JsonArray());
        server.state.row("waybills", "6001").getAsJsonArray("cancels").add(cancel);
        AppDriver.back();
        settle(500);
        AppDriver.open("待办任务", WaitingTaskActivity.class);
        AppDriver.open("运单取消", WaybillTaskActivity.class);
    }

    @Test
    public void shipperCancelIsAgreedUnlessPickedUp() throws Exception {
        openCancelsWithPickedUpOne();
        // 没选运单不能同意
        tap("tv_cancel");
        settle(300);
        assertEquals("请先选择运单", ShadowToast.getTextOfLatestToast());
        settle(1000);
        // 待接单的 6002 (最新的在前): 同意, 运单取消
        assertEquals("YD20240616000087", text("txt_wb_Order"));
        tap("YD20240616000087");
        settle(1000);
        tap("tv_cancel");
        settle(500);
        tap("确定");
        settle(1500);
        assertEquals("7", server.state.row("waybills", "6002").get("status").getAsString());

        // 已提货的 6001: 同意被拒, 运单不变
        assertEquals("YD20240615000121", text("txt_wb_Order"));
        tap("YD20240615000121");
        settle(1000);
        tap("tv_cancel");
        settle(500);
        tap("确定");
        settle(1500);
        assertEquals("运单已提货, 不能取消", ShadowToast.getTextOfLatestToast());
        assertEquals("3", server.state.row("waybills", "6001").get("status").getAsString());
    }

    @Test
    public void uncheckingOneRowKeepsTheOtherSelected() throws Exception {
        openCancelsWithPickedUpOne();
        settle(1000);
        // 全选两行, 再取消 6002: 6001 仍选着, 同意只对它发出 (已提货, 被拒)
        tap("check_all");
        settle(500);
        assertEquals("已选2单", text("tv_count"));
        tap("YD20240616000087");
        settle(500);
        assertEquals("已选1单", text("tv_count"));
        tap("tv_cancel");
        settle(500);
        tap("确定");
        settle(1500);
        assertEquals("运单已提货, 不能取消", ShadowToast.getTextOfLatestToast());
        assertEquals("1", server.state.row("waybills", "6002").get("status").getAsString());
    }

    @Test
    public void refusedBrokerChangeLeavesTheModificationCount() throws Exception {
        // 第一行 (运单修改) 数待处理的改承运人申请
        assertEquals("1", text("tv_num"));
        AppDriver.open("运单修改", AlteVexListActivity.class);
        AppDriver.open("broker_change_view", BatchAlteVexActivity.class);
        tap("拒绝");
        settle(1500);
        assertEquals(2, server.state.row("brokerChanges", "9301").get("status").getAsInt());
        AppDriver.back();
        settle(1500);
        // 运单修改一行没有了数字, 第一个数字是卸货地址变更的 2
        assertEquals("2", text("tv_num"));
    }
}
