package cn.privabex.trwuliu.driver.business.mine.help;

import static cn.privabex.trwuliu.driver.host.Start.AppDriver.opened;
import static cn.privabex.trwuliu.driver.host.Start.AppDriver.settle;
import static cn.privabex.trwuliu.driver.host.Start.AppDriver.tap;
import static cn.privabex.trwuliu.driver.host.Start.AppDriver.text;
import static cn.privabex.trwuliu.driver.host.Start.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import cc.solrevel.zcameralib.TakePictureActivity;

import cn.privabex.trwuliu.driver.business.mine.feedback.FeedbackActivity;
import cn.privabex.trwuliu.driver.business.mine.feedback.commit.CommitFeedbackActivity;
import cn.privabex.trwuliu.driver.business.mine.feedback.detail.FeedbackDetailActivity;
import cn.privabex.trwuliu.driver.business.mine.help.detail.HelpAndFeedbackDetailActivity;
import cn.privabex.trwuliu.driver.business.mine.help.insure.InsuredVehicleActivity;
import cn.privabex.trwuliu.driver.business.mine.help.insure.commit.CommitInsuredActivity;
import cn.privabex.trwuliu.driver.host.Start.AppDriver;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.PlatformServer;

/**
 * 帮助与反馈: 意见反馈按选中的类型提交; 常见问题页的"提交保单"经车辆列表提交保单照片。
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HelpServiceTest {

    private PlatformServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startTestServer();
        AppDriver.openTab("我的");
        AppDriver.open("layout_help", HelpAndFeedbackActivity.class);
    }

    @After
    public void tearDown() {
        AppDriver.stopTestServer();
    }

    @Test
    public void feedbackIsSentWithTheCheckedType() throws Exception {
        AppDriver.open("txtFeedback", CommitFeedbackActivity.class);
        tap("提现问题");
        type("et_description", "提现三天还没到账");
        tap("tv_submit");
        settle(1200);
        JsonObject f = server.state.mine("feedbacks", server.state.drivers.get("13800000001")).get(0);
        assertEquals(4, f.get("type").getAsInt());
        AppDriver.open("rl_close", FeedbackActivity.class);
        assertEquals("提现问题", text("type_text_view"));
        // 处理中的反馈还不能评价: 列表和详情都不给 满意 / 不满意
        assertNull(AppDriver.find(AppDriver.roots(), "operModifyView"));
        AppDriver.open("提现三天还没到账", FeedbackDetailActivity.class);
        assertNull(AppDriver.find(AppDriver.roots(), "tv_satisfied"));
    }

    @Test
    public void emptyPhotoCellsWordsOpenThePhotoSheet() throws Exception {
        AppDriver.open("txtFeedback", CommitFeedbackActivity.class);
        // 空格的 上传图片 盖在 添加 上, 点它落到 添加
        tap("上传图片");
        assertNotNull(AppDriver.find(AppDriver.roots(), "从相册选择"));
    }

    @Test
    public void insuranceDocumentsAreSubmittedFromTheFaqPage() throws Exception {
        AppDriver.grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppDriver.open("如何申请车辆保单？", HelpAndFeedbackDetailActivity.class);
        // 网页上的"提交保单"按钮经 android 桥调用
        AppDriver.tapWeb("提交保单");
        opened(InsuredVehicleActivity.class);
        settle(1000);
        assertEquals("未投保", text("state_tv"));
        AppDriver.open("tv_vehicle_plate_expired_dates", CommitInsuredActivity.class);
        tap("添加");
        settle(300);
        tap("拍照");
        Activity camera = opened(TakePictureActivity.class);
        File photo = new File(camera.getCacheDir(), "policy.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        camera.setResult(Activity.RESULT_OK, new Intent().putExtra("filePath", photo.getAbsolutePath()));
        camera.finish();
        settle(3000);
        tap("tv_submit");
        opened(InsuredVehicleActivity.class);
        settle(1000);
        JsonObject vehicle = server.state.row("vehicles", "2001");
        assertEquals(1, vehicle.get("insVerifyStatus").getAsInt());
        assertEquals(1, vehicle.getAsJsonArray("insDocs").size());
        assertEquals("审核中", text("state_tv"));
    }
}
