package cn.privabex.trwuliu.driver.fragment.mine;

import static cn.privabex.trwuliu.driver.host.Start.AppDriver.settle;
import static cn.privabex.trwuliu.driver.host.Start.AppDriver.tap;
import static cn.privabex.trwuliu.driver.host.Start.AppDriver.text;
import static cn.privabex.trwuliu.driver.host.Start.AppDriver.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import cn.privabex.trwuliu.driver.business.mine.feedback.FeedbackActivity;
import cn.privabex.trwuliu.driver.business.mine.feedback.commit.CommitFeedbackActivity;
import cn.privabex.trwuliu.driver.business.mine.findcar.FindCarActivity;
import cn.privabex.trwuliu.driver.business.mine.fuel.charge.ChargingActivity;
import cn.privabex.trwuliu.driver.business.mine.help.HelpAndFeedbackActivity;
import cn.privabex.trwuliu.driver.business.mine.task.MelmeFenActivity;
import cn.privabex.trwuliu.driver.host.Start.AppDriver;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.PlatformServer;

/**
 * "我的"页打开的页面: 意见反馈、我的任务、帮找车记录、充电额度。
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TabMineFragmentTest {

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
    public void feedbackReachesServerAndShowsInHistory() throws Exception {
        AppDriver.open("layout_help", HelpAndFeedbackActivity.class);
        Activity commit = AppDriver.open("txtFeedback", CommitFeedbackActivity.class);
        AppDriver.type("et_description", "装货地址定位不准");
        tap("tv_submit");
        settle(1200);
        JsonObject f = server.state.mine("feedbacks", server.state.drivers.get("13800000001")).get(0);
        assertEquals("装货地址定位不准", f.get("commitContent").getAsString());
        assertTrue(commit.isFinishing());
        AppDriver.open("rl_close", FeedbackActivity.class);
        view("装货地址定位不准");
        view("处理中");
    }

    @Test
    public void missionsListTheDriversNotStartedTask() throws Exception {
        AppDriver.open("layout_entry_task", MelmeFenActivity.class);
        // 未开始页签: 替身里张师傅未开始的两个任务, 第一个是唐山 → 鄂尔多斯的空驶
        assertEquals(2, AppDriver.rows("cm_task_number_view"));
        assertEquals("RW2406160002-空驶", text("cm_task_number_view"));
        assertEquals("未开始", text("cm_loading_state_view"));
        assertEquals("河北省唐山市", text("cm_file_start_place_view"));
        assertEquals("1980.00 元", text("cm_file_oil_fee_view"));
    }

    @Test
    public void findCarHistoryShowsTheAssistRecord() throws Exception {
        AppDriver.open("layout_find_car_history", FindCarActivity.class);
        // 替身里张师傅的一条帮找车记录
        assertEquals(1, AppDriver.rows("tv_flash_no"));
        assertEquals("GY2406150001", text("tv_flash_no"));
        assertEquals("张师傅(13800000001)", text("tv_driver"));
        assertEquals("内蒙古自治区鄂尔多斯市东胜区 - 河北省唐山市", text("tv_route"));
    }

    @Test
    public void chargingShowsTheOilFeeQuota() throws Exception {
        AppDriver.open("layout_entry_charging", ChargingActivity.class);
        assertEquals("￥420.00", text("tv_quota_text"));
    }
}
