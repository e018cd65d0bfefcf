package cn.privabex.trwuliu.driver.business.mine.miroro;

import static cn.privabex.trwuliu.driver.host.Start.AppDriver.opened;
import static cn.privabex.trwuliu.driver.host.Start.AppDriver.settle;
import static cn.privabex.trwuliu.driver.host.Start.AppDriver.tap;
import static cn.privabex.trwuliu.driver.host.Start.AppDriver.text;
import static cn.privabex.trwuliu.driver.host.Start.AppDriver.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.TextView;

import cc.solrevel.zcameralib.TakePictureActivity;

import cn.privabex.trwuliu.driver.business.loveing.PelvidexActivity;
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
 * 我的车队: 退出车队后替身里没有车队, 页面显示没有车队; 公益: 选车、拍照、提交, 替身里的申请处理中。
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FleetAndCharityTest {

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

    private JsonObject driver() {
        return server.state.drivers.get("13800000001");
    }

    @Test
    public void leavingTheFleetEmptiesIt() throws Exception {
        AppDriver.open("layout_miroro", MineMiroroActivity.class);
        assertEquals("王经纪", text("tv_broker_name"));
        tap("退出车队");
        settle(500);
        // "我再想想"只关上对话框
        tap("我再想想");
        settle(500);
        assertEquals(1, driver().getAsJsonObject("team").get("fleetStatus").getAsInt());
        tap("退出车队");
        settle(500);
        tap("确定退出");
        settle(1000);
        assertEquals(-1, driver().getAsJsonObject("team").get("fleetStatus").getAsInt());
        view("您还没有加入车队");
    }

    @Test
    public void refusedExitIsToldOnceAcknowledged() throws Exception {
        // 5: 退出被拒。提示框唯一的按钮 (tv_confirm) 与 MessageDialog4 的取消叠在同一处
        driver().getAsJsonObject("team").addProperty("fleetStatus", 5);
        AppDriver.open("layout_miroro", MineMiroroActivity.class);
        view("您的退出申请未通过，如有疑问请联系经纪人");
        tap("我知道了");
        settle(500);
        assertNull(AppDriver.find(AppDriver.roots(), "您的退出申请未通过，如有疑问请联系经纪人"));
        AppDriver.back();
        settle(500);
        AppDriver.open("layout_miroro", MineMiroroActivity.class);
        assertNull(AppDriver.find(AppDriver.roots(), "您的退出申请未通过，如有疑问请联系经纪人"));
    }

    @Test
    public void charityHelpTipShowsItsButtonInBlue() throws Exception {
        // 公益页的 帮助: 提示框的 我知道了 用页面给的蓝色 (不透明的颜色是负数)
        AppDriver.open("btn_community", PelvidexActivity.class);
        tap("help_icon");
        settle(300);
        assertEquals(0xFF008EDD, ((TextView) view("我知道了")).getCurrentTextColor());
    }

    @Test
    public void charityRequestIsSubmittedWithVehicleAndPhoto() throws Exception {
        AppDriver.grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppDriver.open("btn_community", PelvidexActivity.class);
        tap("vehicle_group");
        settle(500);
        tap("豫A5K821");
        settle(300);
        assertEquals("豫A5K821", text("vehicle_no_view"));
        tap("添加");
        settle(300);
        tap("拍照");
        Activity camera = opened(TakePictureActivity.class);
        File photo = new File(camera.getCacheDir(), "truck.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        camera.setResult(Activity.RESULT_OK, new Intent().putExtra("filePath", photo.getAbsolutePath()));
        camera.finish();
        settle(3000);
        tap("提交");
        settle(1500);
        JsonObject request = server.state.mine("gongyi", driver()).get(0);
        assertEquals(1, request.get("auditStatus").getAsInt());
        assertEquals("豫A5K821", request.get("vehicleNo").getAsString());
        assertEquals(1, request.getAsJsonArray("imgPaths").size());
        assertEquals("平台处理中，请耐心等待", text("reason_text"));
    }
}
