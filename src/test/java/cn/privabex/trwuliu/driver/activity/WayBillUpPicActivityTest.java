package cn.privabex.trwuliu.driver.activity;

import static cn.privabex.trwuliu.driver.host.Start.AppDriver.opened;
import static cn.privabex.trwuliu.driver.host.Start.AppDriver.settle;
import static cn.privabex.trwuliu.driver.host.Start.AppDriver.tap;
import static cn.privabex.trwuliu.driver.host.Start.AppDriver.text;
import static cn.privabex.trwuliu.driver.host.Start.AppDriver.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import androidx.recyclerview.widget.RecyclerView;

import cc.solrevel.zcameralib.TakePictureActivity;
import cn.privabex.trwuliu.driver.business.transport.TransportActivity;
import cn.privabex.trwuliu.driver.host.Start.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

import server.PlatformServer;

/**
 * J17 提货: 运输任务页的去提货打开磅单页, 拍下的磅单照片上传并留在后台替身。
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WayBillUpPicActivityTest {

    private PlatformServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startTestServer();
    }

    @After
    public void tearDown() {
        AppDriver.stopTestServer();
    }

    @Test
    public void pickUpUploadsPoundSlipPhotoFromCamera() throws Exception {
        AppDriver.grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // 司机在装货地
        AppDriver.gps(35.122, 119.318);
        // 已接单 (待提货) 的运单
        server.state.row("waybills", "6002").addProperty("status", "2");
        server.state.row("waybills", "6002").addProperty("vehicleId", "2001");
        AppDriver.loginByPassword("13800000001", "123456");
        AppDriver.open("action_btn", TransportActivity.class);
        assertEquals("去提货", text("tv_action"));
        tap("tv_action");
        settle(2000);
        tap("confirmButton");
        settle(300);
        WayBillUpPicActivity page = opened(WayBillUpPicActivity.class);
        assertEquals("6002", page.getIntent().getStringExtra("orderId"));
        settle(1700);
        assertEquals("装货", text("tv_title"));

        // 添加照片 -> 拍照; 相机页以 filePath 回来
        tap("imageIcon");
        settle(300);
        tap("top_button");
        settle(300);
        Activity camera = opened(TakePictureActivity.class);
        File photo = new File(camera.getCacheDir(), "pound.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        camera.setResult(Activity.RESULT_OK, new Intent().putExtra("filePath", photo.getAbsolutePath()));
        camera.finish();
        settle(3000);

        assertEquals(1, server.files.size());
        assertTrue(server.files.values().iterator().next().length > 0);
        // 照片排在添加格之前
        assertEquals(2, ((RecyclerView) view("pic_recycler")).getAdapter().getItemCount());
    }
}
