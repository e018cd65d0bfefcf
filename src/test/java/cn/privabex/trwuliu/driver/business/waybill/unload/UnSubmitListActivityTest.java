package cn.privabex.trwuliu.driver.business.waybill.unload;

import static cn.privabex.trwuliu.driver.host.Start.AppDriver.opened;
import static cn.privabex.trwuliu.driver.host.Start.AppDriver.settle;
import static cn.privabex.trwuliu.driver.host.Start.AppDriver.tap;
import static cn.privabex.trwuliu.driver.host.Start.AppDriver.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;

import cn.privabex.trwuliu.driver.business.waybill.unload.upload.UploadListListActivity;
import cn.privabex.trwuliu.driver.host.Start.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import server.PlatformServer;

/**
 * 补传磅单: 运单页签的磅单未提交提示打开列表, 去上传拍下卸货磅单提交, 运单有了磅单, 提示不再出现。
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class UnSubmitListActivityTest {

    private PlatformServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startTestServer();
        AppDriver.grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        AppDriver.gps(39.003, 117.710);
        AppDriver.openTab("运单");
        AppDriver.open("您共有1条单据尚未提交磅单，点击查看", UnSubmitListActivity.class);
    }

    @After
    public void tearDown() {
        AppDriver.stopTestServer();
    }

    @Test
    public void uploadedUnloadPoundSlipLeavesTheList() throws Exception {
        assertEquals("YD20240613000055", AppDriver.text("tv_number"));
        assertEquals("提货磅单、卸货磅单未上传", AppDriver.text("tv_dochint"));
        UploadListListActivity upload = AppDriver.open("去上传", UploadListListActivity.class);
        // 卸货磅单一栏的添加格: 手指按在 上传磅单 上
        tap(AppDriver.find(Collections.singletonList(view("rv_unload_recycler")), "上传磅单"));
        settle(500);
        tap("拍照");
        settle(500);
        AppDriver.camera();
        tap("tv_photo_submit_btn");
        settle(2000);

        String doc = server.state.row("waybills", "6005").get("unloadDoc").getAsString();
        assertTrue(server.files.containsKey("/" + doc));
        assertTrue(upload.isFinishing());
        opened(UnSubmitListActivity.class);
        settle(1500);
        assertNull(AppDriver.find(AppDriver.roots(), "YD20240613000055"));
    }

    @Test
    public void submittingWithoutPoundSlipIsRefused() throws Exception {
        UploadListListActivity upload = AppDriver.open("去上传", UploadListListActivity.class);
        tap("tv_photo_submit_btn");
        settle(1500);
        assertEquals("请上传磅单", ShadowToast.getTextOfLatestToast());
        assertEquals("", server.state.row("waybills", "6005").get("unloadDoc").getAsString());
        assertFalse(upload.isFinishing());
    }

    @Test
    public void subTabsShowOnlyForShortTrips() throws Exception {
        // 长途没有按运单、按计划两页签; 短途才有
        assertNull(AppDriver.find(AppDriver.roots(), "按运单"));
        tap("短途");
        settle(1000);
        view("按运单");
        view("按计划");
        tap("长途");
        settle(1000);
        assertNull(AppDriver.find(AppDriver.roots(), "按计划"));
    }
}
