package cn.privabex.trwuliu.driver.business.vehicle;

import static cn.privabex.trwuliu.driver.host.Start.AppDriver.open;
import static cn.privabex.trwuliu.driver.host.Start.AppDriver.settle;
import static cn.privabex.trwuliu.driver.host.Start.AppDriver.tap;
import static cn.privabex.trwuliu.driver.host.Start.AppDriver.text;
import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import cc.solrevel.zcameralib.TakePictureActivity;
import cn.privabex.trwuliu.driver.business.camera.CameraActivity;
import cn.privabex.trwuliu.driver.business.vehicle.add.AddVehicleActivity;
import cn.privabex.trwuliu.driver.business.vehicle.mine.MineVehicleActivity;
import cn.privabex.trwuliu.driver.host.Start.AppDriver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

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
 * 我的车辆: 添加车辆 (行驶证照片识别、提交审核、平台审核), 已有的车牌。
 * 照片由相机页交回: 测试在应用打开的相机页上像拍好照片那样交回文件; 照片的 JPEG 注释写着证件上的字段,
 * 后台替身的证件识别读它。
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VehiclesTest {

    private PlatformServer server;

    @Before
    public void setUp() throws Exception {
        server = startWithCamera();
    }

    @After
    public void tearDown() {
        AppDriver.stopTestServer();
    }

    /** 启动测试的后台替身; 司机已在手机上允许了相机和存储。 */
    public static PlatformServer startWithCamera() throws Exception {
        PlatformServer server = AppDriver.startTestServer();
        AppDriver.grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        return server;
    }

    /** 一张 JPEG 照片, 注释段里写着证件上的字段 ("键=值;..."), 像拍下的证件那样。 */
    public static File photo(String name, String fields) throws Exception {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(640, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, jpeg);
        byte[] bytes = jpeg.toByteArray();
        byte[] text = fields.getBytes(StandardCharsets.UTF_8);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes, 0, 2);
            out.write(new byte[]{(byte) 0xFF, (byte) 0xFE, (byte) ((text.length + 2) >> 8), (byte) (text.length + 2)});
            out.write(text);
            out.write(bytes, 2, bytes.length - 2);
        }
        return file;
    }

    /**
     * 点照片格 slot, 在弹出的选择里点拍照 (camera), 在打开的相机页 (CameraActivity 或 TakePictureActivity)
     * 交回一张写着 fields 的照片。点击之间隔一秒: 应用丢掉一秒内的连点。
     */
    public static void shoot(PlatformServer server, String slot, String camera, String fields) throws Exception {
        tap(slot);
        settle(1100);
        tap(camera);
        settle(300);
        Activity page = AppDriver.top();
        if (!(page instanceof CameraActivity || page instanceof TakePictureActivity)) {
            throw new AssertionError("没有打开相机页: " + page);
        }
        int uploaded = server.files.size();
        page.setResult(Activity.RESULT_OK, new Intent().putExtra("filePath", photo(slot + ".jpg", fields).getAbsolutePath()));
        page.finish();
        // 等照片压缩、识别、上传完 (至多 5 秒)
        for (int i = 0; i < 50 && server.files.size() == uploaded; i++) {
            settle(100);
        }
        settle(800);
    }

    /** 平台的审核步骤 (后台替身的 platform/audit, 见 README)。 */
    public static void audit(PlatformServer server, String query) throws Exception {
        try (InputStream in = new URL(server.baseUrl() + "/platform/audit?" + query).openStream()) {
            assertEquals(200, com.google.gson.JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getAsJsonObject().get("code").getAsInt());
        }
    }

    /** 后台替身里这个车牌的车。 */
    public static JsonObject vehicle(PlatformServer server, String plate) {
        for (JsonElement e : server.state.table("vehicles")) {
            if (plate.equals(e.getAsJsonObject().get("vehicleNo").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String plate(String plate) throws Exception {
        return URLEncoder.encode(plate, "UTF-8");
    }

    /** 我的 → 我的车辆 → 添加车辆。 */
    private void openAddVehicle() throws Exception {
        AppDriver.openTab("fl_nav_mine_tab");
        open("layout_entry_vehicle", MineVehicleActivity.class);
        tap("tv_status");
        settle(1100);
        open("cancel_button2", AddVehicleActivity.class);
    }

    @Test
    public void addedVehicleWaitsForAuditThenShowsVerified() throws Exception {
        openAddVehicle();
        shoot(server, "tv_take_picture_tow", "close_button", "plate_num=豫A12345;vehicle_type=重型厢式货车;use_character=货运;"
                + "approved_load=18000;gross_mass=25000;owner=张师傅");
        // 识别出的车牌和载质量填进表里
        assertEquals("豫A12345", text("etInputPlate"));
        assertEquals("18000", text("etInputApprovedLoad"));
        // 厢式货车不是牵引车: 挂车行驶证那一格不显示
        assertEquals(null, AppDriver.find(AppDriver.roots(), "tv_take_picture_tow_two"));
        tap("btn_submit");
        settle(2500);

        assertEquals("8", vehicle(server, "豫A12345").get("verifyStatus").getAsString());
        AppDriver.opened(MineVehicleActivity.class);
        assertEquals(3, AppDriver.rows("vp_plate_no_text_view"));
        audit(server, "vehicleNo=" + plate("豫A12345") + "&pass=true");
        assertEquals("7", vehicle(server, "豫A12345").get("verifyStatus").getAsString());
    }

    @Test
    public void unreadableLicenceOpensTheFormForTyping() throws Exception {
        openAddVehicle();
        shoot(server, "tv_take_picture_tow", "close_button", "");
        // 读不出的行驶证: 表照牵引车打开, 车牌由司机手填
        assertEquals("重型半挂牵引车", text("tv_choose_vehicle_type"));
        assertEquals("", text("etInputPlate"));
    }

    @Test
    public void addingAPlateAlreadyOnTheListIsRefused() throws Exception {
        openAddVehicle();
        shoot(server, "tv_take_picture_tow", "close_button", "plate_num=豫AD7736;vehicle_type=重型厢式货车;use_character=货运");

        assertEquals("您已绑定认证车辆", ShadowToast.getTextOfLatestToast());
        assertEquals(3, server.state.table("vehicles").size());
    }

}
