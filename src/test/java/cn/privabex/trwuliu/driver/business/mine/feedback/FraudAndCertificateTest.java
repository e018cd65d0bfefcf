package cn.privabex.trwuliu.driver.business.mine.feedback;

import static cn.privabex.trwuliu.driver.host.Start.AppDriver.settle;
import static cn.privabex.trwuliu.driver.host.Start.AppDriver.tap;
import static cn.privabex.trwuliu.driver.host.Start.AppDriver.text;
import static cn.privabex.trwuliu.driver.host.Start.AppDriver.type;
import static cn.privabex.trwuliu.driver.host.Start.AppDriver.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.business.mine.feedback.certificate.ElectronicCertificatesActivity;
import cn.privabex.trwuliu.driver.business.mine.feedback.report.FraudReportActivity;
import cn.privabex.trwuliu.driver.business.mine.feedback.report.detail.FraudReportDetailActivity;
import cn.privabex.trwuliu.driver.business.mine.feedback.report.record.FraudReportRecordActivity;
import cn.privabex.trwuliu.driver.host.Start.AppDriver;
import cn.privabex.trwuliu.driver.utils.UrlFormatUtil;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import server.PlatformServer;

/**
 * 举报: 提交的举报记在替身里 (处理中), 举报记录新的在前, 已处理的详情有处理意见;
 * 电子凭证: 签收的运单凭证处理中, 完成的已处理并有处理时间。
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FraudAndCertificateTest {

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
    public void fraudReportIsRecordedAndListedFirst() throws Exception {
        FraudReportActivity report = AppDriver.open("layout_report", FraudReportActivity.class);
        // 只有空的添加格: 没有照片可删, 不显示删除
        assertNull(AppDriver.find(AppDriver.roots(), "Tv_delete"));
        tap("虚假货源");
        type("et_accused_businessmen", "李某 13900001111");
        type("et_description", "发布的货源到了装货地没有货, 要求先付定金");
        tap("tv_submit");
        settle(1200);
        List<JsonObject> informs = server.state.mine("informs", server.state.drivers.get("13800000001"));
        assertEquals(2, informs.size());
        JsonObject added = informs.get(1);
        assertEquals("虚假货源", added.get("type").getAsString());
        assertEquals(1, added.get("state").getAsInt());
        // 提交后举报页关上; 再进举报中心看记录
        assertTrue(report.isFinishing());
        AppDriver.open("layout_report", FraudReportActivity.class);
        AppDriver.open("rl_close", FraudReportRecordActivity.class);
        assertEquals("虚假货源", text("tv_type"));
        assertEquals("处理中", text("tv_status"));
        // 已处理的那条: 详情里有处理意见和处理时间
        AppDriver.open("乱收费", FraudReportDetailActivity.class);
        assertEquals("已核实, 装车费已退回, 该装车点已整改", text("tv_process_suggestion"));
        assertTrue(text("tv_process_time").startsWith("2024-06-0"));
        // 处理中的那条没有处理结果那一组
        AppDriver.back();
        settle(500);
        AppDriver.open("虚假货源", FraudReportDetailActivity.class);
        assertNull(AppDriver.find(AppDriver.roots(), "tv_process_suggestion"));
    }

    @Test
    public void reportWithAVideoThatCannotBeReadStillOpens() throws Exception {
        // 乱收费那条的附件是一段视频, 文件已不在服务器上: 手机读不出它的画面
        JsonArray attachments = new JsonArray();
        attachments.add("evidence/7301.mp4");
        server.state.row("informs", "7301").add("attachments", attachments);
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(UrlFormatUtil.formatUrl("evidence/7301.mp4"),
                new HashMap<String, String>()), new RuntimeException("setDataSource failed: status = 0x80000000"));
        AppDriver.open("layout_report", FraudReportActivity.class);
        AppDriver.open("rl_close", FraudReportRecordActivity.class);
        AppDriver.open("乱收费", FraudReportDetailActivity.class);
        assertEquals("已核实, 装车费已退回, 该装车点已整改", text("tv_process_suggestion"));
        assertEquals(View.VISIBLE, view("iv_play").getVisibility());
    }

    @Test
    public void certificatesFollowTheWaybillStatus() throws Exception {
        AppDriver.open("layout_certificate", ElectronicCertificatesActivity.class);
        assertEquals("YD20240610000342", text("order_no_text2"));
        assertEquals("处理中", text("status_text2"));
        View done = view("YD20240604000219");
        View row = (View) done.getParent().getParent();
        assertEquals("已完成", ((TextView) row.findViewById(R.id.status_text2)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.process_time_text)).getText().length() > 0);
        // 凭证图片在替身上
        assertTrue(server.files.containsKey("/evidence/YD20240604000219.jpg"));
    }
}
