package cn.privabex.trwuliu.driver.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.solrevel.zcameralib.TakePictureActivity;
import cn.privabex.trwuliu.driver.business.transport.TransportActivity;
import cn.privabex.trwuliu.driver.host.Start.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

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
        server.stop();
        System.clearProperty("driver.base.url");
    }

    private static View view(String key) {
        View v = AppDriver.find(AppDriver.roots(), key);
        assertNotNull(key, v);
        return v;
    }

    /** from 以 startActivityForResult 启动的 cls 页面 (跳过别的页面先前启动的)。 */
    private static ShadowActivity.IntentForResult started(Activity from, Class<?> cls) {
        ShadowActivity.IntentForResult next;
        do {
            next = shadowOf(from).getNextStartedActivityForResult();
            assertNotNull(cls.getSimpleName(), next);
        } while (!cls.getName().equals(next.intent.getComponent().getClassName()));
        return next;
    }

    @Test
    public void pickUpUploadsPoundSlipPhotoFromCamera() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // 已接单 (待提货) 的运单
        server.state.row("waybills", "6002").addProperty("status", "2");
        server.state.row("waybills", "6002").addProperty("vehicleId", "2001");
        ActivityController<? extends Activity> main = AppDriver.loginByPassword("13800000001", "123456");
        AppDriver.tap(view("action_btn"));
        AppDriver.settle(300);
        ActivityController<TransportActivity> transport =
                Robolectric.buildActivity(TransportActivity.class, started(main.get(), TransportActivity.class).intent).setup();
        AppDriver.settle(1500);
        assertEquals("去提货", ((TextView) view("tv_action")).getText().toString());
        AppDriver.tap(view("tv_action"));
        AppDriver.settle(2000);
        AppDriver.tap(view("confirmButton"));
        AppDriver.settle(300);
        Intent upload = started(transport.get(), WayBillUpPicActivity.class).intent;
        assertEquals("6002", upload.getStringExtra("orderId"));
        ActivityController<WayBillUpPicActivity> page = Robolectric.buildActivity(WayBillUpPicActivity.class, upload).setup();
        AppDriver.settle(2000);
        assertEquals("装货", ((TextView) view("tv_title")).getText().toString());

        // 添加照片 -> 拍照; 相机页以 filePath 回来
        AppDriver.tap(view("imageIcon"));
        AppDriver.settle(300);
        AppDriver.tap(view("top_button"));
        AppDriver.settle(300);
        ShadowActivity.IntentForResult camera = started(page.get(), TakePictureActivity.class);
        File photo = new File(app.getCacheDir(), "pound.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(page.get()).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("filePath", photo.getAbsolutePath()));
        AppDriver.settle(3000);

        assertEquals(1, server.files.size());
        assertTrue(server.files.values().iterator().next().length > 0);
        // 照片排在添加格之前
        assertEquals(2, ((RecyclerView) view("pic_recycler")).getAdapter().getItemCount());
    }
}
