package cn.privabex.trwuliu.driver.business.author;

import static cn.privabex.trwuliu.driver.business.vehicle.VehiclesTest.audit;
import static cn.privabex.trwuliu.driver.business.vehicle.VehiclesTest.shoot;
import static cn.privabex.trwuliu.driver.host.Start.AppDriver.open;
import static cn.privabex.trwuliu.driver.host.Start.AppDriver.settle;
import static cn.privabex.trwuliu.driver.host.Start.AppDriver.tap;
import static org.junit.Assert.assertEquals;
import static cn.privabex.trwuliu.driver.host.Start.AppDriver.opened;
import static cn.privabex.trwuliu.driver.host.Start.AppDriver.text;
import static cn.privabex.trwuliu.driver.host.Start.AppDriver.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.auth.DriverAuthNoteActivity;
import cn.privabex.trwuliu.driver.business.auth.DriverAuthActivity;
import cn.privabex.trwuliu.driver.bean.WayBillDetailEntity;
import cn.privabex.trwuliu.driver.business.goods.modify.ModifyLoadGoodsInfoActivity;
import cn.privabex.trwuliu.driver.business.vehicle.mine.MineVehicleActivity;
import cn.privabex.trwuliu.driver.host.Start.AppDriver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;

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
 * 我的车辆 (我的 -> 我的车辆 列出司机的车辆), 入驻填写司机信息 (提交后资料进入后台),
 * 被平台驳回的身份证照片重拍后提交,
 * 从运单详情修改提卸货信息 (后台记下的修改次数决定能否提交)。
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DriverAuthTest {

    private PlatformServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startTestServer();
    }

    @After
    public void tearDown() {
        AppDriver.stopTestServer();
    }

    /** 像入驻那样打开填写页: 认证须知 (主页的审核弹框打开它) -> 重新认证。 */
    private DriverJoiningActivity openJoining() throws Exception {
        AppDriver.loginByPassword("13800000001", "123456");
        AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(), DriverAuthNoteActivity.class).putExtra("size", 0));
        AppDriver.settle(200);
        DriverJoiningActivity joining = AppDriver.open("bt_to_again", DriverJoiningActivity.class);
        return joining;
    }

    /** 司机此前已拍过的三张证件 (驾驶证、身份证国徽页、人像页)。 */
    private void uploadedDocs() {
        JsonArray docs = new JsonArray();
        for (String type : new String[]{"1", "2", "3"}) {
            JsonObject d = new JsonObject();
            d.addProperty("type", type);
            d.addProperty("doc", "upload/doc" + type + ".jpg");
            docs.add(d);
        }
        server.state.drivers.get("13800000001").add("driverDocList", docs);
    }

    private void fillDriver(String idCard) throws Exception {
        AppDriver.type("et_hang_owner_name", "张师傅");
        AppDriver.type("et_id_no", idCard);
        AppDriver.type("et_driving_no", idCard);
        AppDriver.settle(300);
        AppDriver.tap("btn_surrey");
        AppDriver.settle(1500);
    }

    @Test
    public void mineVehiclesListsDriversVehicles() throws Exception {
        AppDriver.openTab("fl_nav_mine_tab");
        AppDriver.open("layout_entry_vehicle", MineVehicleActivity.class);

        // 替身里张师傅的两辆车, 第一行是豫A5K821
        assertEquals(2, AppDriver.rows("vp_plate_no_text_view"));
        assertEquals("豫A•5K821", text("vp_plate_no_text_view"));
    }

    @Test
    public void joiningSubmitSavesDriverInfo() throws Exception {
        uploadedDocs();
        openJoining();
        fillDriver("110101199003074477");

        JsonObject driver = server.state.drivers.get("13800000001");
        assertEquals("110101199003074477", driver.get("idcard").getAsString());
        assertEquals("110101199003074477", driver.get("licenceNo").getAsString());
        // 提交后进入第二步: 第一步的提示收起, 车辆信息的输入显示出来
        assertNull(AppDriver.find(AppDriver.roots(), "step_hint_view"));
        assertEquals(View.VISIBLE, view("rl_ocr_two").getVisibility());
    }

    @Test
    public void joiningRefusesWrongIdCardNumber() throws Exception {
        uploadedDocs();
        openJoining();
        fillDriver("110101199003074478");

        assertEquals("司机实名未通过", ShadowToast.getTextOfLatestToast());
        assertFalse(server.state.drivers.get("13800000001").has("licenceNo"));
    }

    @Test
    public void modifyPickUpInfoBlockedWhenLimitUsedUp() throws Exception {
        AppDriver.loginByPassword("13800000001", "123456");
        JsonObject row = server.state.row("waybills", "6001");
        row.addProperty("modifyCount", 3);
        // 运单详情的 "修改" 这样启动它
        Bundle bundle = new Bundle();
        bundle.putParcelable("entity", new Gson().fromJson(row, WayBillDetailEntity.class));
        bundle.putString("backName", "运单详情");
        ModifyLoadGoodsInfoActivity modify = (ModifyLoadGoodsInfoActivity) AppDriver.launch(new Intent(
                RuntimeEnvironment.getApplication(), ModifyLoadGoodsInfoActivity.class).putExtras(bundle));
        AppDriver.settle(1200);

        assertEquals(row.get("loadAddr").getAsString(),
                ((TextView) modify.findViewById(R.id.loadPhysicalAddress)).getText().toString());
        assertFalse(modify.findViewById(R.id.tv_submit).isClickable());
    }

    @Test
    public void rejectedIdPhotoIsTakenAgainAndResubmitted() throws Exception {
        // 平台驳回了张师傅的身份证人像页; 他从 我的 → 我的认证 重拍, 再提交
        AppDriver.grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        audit(server, "driverTel=13800000001&pass=false&doc=3&reason=" + URLEncoder.encode("照片模糊", "UTF-8"));
        AppDriver.openTab("fl_nav_mine_tab");
        open("layout_auth", DriverAuthActivity.class);
        assertEquals("照片模糊", text("照片模糊"));
        shoot(server, "id_back_retake_tv", "close_button", "name=张师傅;code=110101198001010010");

        tap("submit_btn");
        settle(2000);

        JsonObject face = null;
        for (JsonElement e : server.state.drivers.get("13800000001").getAsJsonArray("driverDocList")) {
            face = "3".equals(e.getAsJsonObject().get("type").getAsString()) ? e.getAsJsonObject() : face;
        }
        assertEquals(0, face.get("verifyStatus").getAsInt());
        assertEquals("3", server.state.drivers.get("13800000001").get("verifyStatus").getAsString());
    }

    @Test
    public void identityOnlyKeepsTheLicenceFormFolded() throws Exception {
        // 未认证的司机从主页的"您还未认证"弹框去认证: 只认证身份证, 驾驶证和从业资格证收起; 关掉开关才填
        JsonObject me = server.state.drivers.get("13800000001");
        me.addProperty("verifyStatus", "0");
        me.remove("driverDocList");
        AppDriver.loginByPassword("13800000001", "123456");
        open("btn_confirm", DriverAuthActivity.class);
        // 司机信息到了才收起驾驶证一栏 (showDriverInfo); 它和缺证提示各是一个请求, 忙时它后到
        settle(1000);
        for (int i = 0; i < 20 && AppDriver.find(AppDriver.roots(), "license_retake_tv") != null; i++) {
            settle(200);
        }
        assertEquals("司机证件未认证, 请补全证件", text("lack_info_tip"));
        // 新表上没有证件被驳回的提示
        assertNull(AppDriver.find(AppDriver.roots(), "status_hint"));
        assertNull(AppDriver.find(AppDriver.roots(), "license_retake_tv"));
        tap("form_switch");
        settle(300);
        assertEquals("拍摄驾驶证", text("license_retake_tv"));
    }
}
