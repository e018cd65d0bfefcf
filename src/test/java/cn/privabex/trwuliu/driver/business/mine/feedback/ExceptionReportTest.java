package cn.privabex.trwuliu.driver.business.mine.feedback;

import static cn.privabex.trwuliu.driver.host.Start.AppDriver.opened;
import static cn.privabex.trwuliu.driver.host.Start.AppDriver.settle;
import static cn.privabex.trwuliu.driver.host.Start.AppDriver.tap;
import static cn.privabex.trwuliu.driver.host.Start.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;

import cn.privabex.trwuliu.driver.activity.WayBillDetailActivity;
import cn.privabex.trwuliu.driver.business.login.DriverLoginActivity;
import cn.privabex.trwuliu.driver.business.mine.feedback.commit.CommitFeedbackActivity;
import cn.privabex.trwuliu.driver.business.mine.feedback.exception.ExceptionReportDetailActivity;
import cn.privabex.trwuliu.driver.business.mine.feedback.service.ExceptionReportActivity;
import cn.privabex.trwuliu.driver.business.mine.help.HelpAndFeedbackActivity;
import cn.privabex.trwuliu.driver.host.Start.AppDriver;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;


import server.PlatformServer;

/**
 * 异常上报: 运单详情的客服 → 异常上报打开的页选原因、写说明、拍照片提交, 成为工单; 我的反馈的异常上报页列出它, 点开是工单详情。
 * 没有照片不能提交。
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ExceptionReportTest {

    private PlatformServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startTestServer();
        AppDriver.grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        AppDriver.gps(39.7, 117.6);
        // 类型 3 的运单在提货、卸货时, 详情的客服先问异常上报还是在线客服 (类型 1 的直接进在线客服)
        server.state.row("waybills", "6001").addProperty("type", 3);
        AppDriver.openTab("运单");
        tap("进行中");
        settle(1500);
        // 待卸货的在待接单的下面
        AppDriver.scroll("YD20240616000087");
        AppDriver.open("YD20240615000121", WayBillDetailActivity.class);
        settle(1000);
        tap("客服");
        // 连点一秒内的第二下不算
        settle(1200);
        AppDriver.open("异常上报", ExceptionReportActivity.class);
        settle(1500);
        tap("车辆故障");
        settle(1500);
        AppDriver.type("remark_edit_text", "左后轮爆胎, 正在更换");
    }

    @After
    public void tearDown() {
        AppDriver.stopTestServer();
    }

    @Test
    public void reportedExceptionBecomesAWorkOrderListedInMyFeedback() throws Exception {
        tap("Tv_delete");
        settle(500);
        tap("拍照片");
        settle(500);
        AppDriver.camera();
        tap("forgot_pwd_button");
        settle(2000);

        JsonObject order = server.state.table("workOrders").get(0).getAsJsonObject();
        assertEquals("车辆故障", order.get("feedbackType").getAsString());
        assertEquals("左后轮爆胎, 正在更换", order.get("problemDesc").getAsString());
        assertEquals("YD20240615000121", order.get("orderNo").getAsString());
        assertTrue(server.files.containsKey("/" + order.get("doc").getAsString()));
        assertTrue(text("tv_work_order").contains(order.get("workOrderNumber").getAsString()));

        AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(), HelpAndFeedbackActivity.class));
        AppDriver.open("我的反馈", FeedbackActivity.class);
        tap("异常上报");
        settle(1500);
        // 跟进工单: 点开它的详情
        AppDriver.open("车辆故障", ExceptionReportDetailActivity.class);
        assertEquals("左后轮爆胎, 正在更换", text("tv_info_submit_opinion"));
        assertEquals("YD20240615000121", text("tv_order_no_content"));
    }

    @Test
    public void reportWithoutPhotoOrVideoIsRefused() throws Exception {
        tap("forgot_pwd_button");
        settle(1000);
        assertEquals("图片和视频至少需要添加一种", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.state.table("workOrders").size());
    }

    @Test
    public void expiredLoginOnTheReportListOpensLogin() throws Exception {
        AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(), HelpAndFeedbackActivity.class));
        AppDriver.open("我的反馈", FeedbackActivity.class);
        tap("异常上报");
        settle(1500);
        // 令牌在后台作废: 回到我的反馈时异常上报列表答 403, 应用登出到登录页
        server.state.tokens.clear();
        AppDriver.open("tv_commit_feedback", CommitFeedbackActivity.class);
        AppDriver.back();
        settle(1500);
        opened(DriverLoginActivity.class);
    }
}
