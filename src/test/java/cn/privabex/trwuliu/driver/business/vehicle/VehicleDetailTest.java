package cn.privabex.trwuliu.driver.business.vehicle;

import static cn.privabex.trwuliu.driver.business.vehicle.VehiclesTest.shoot;
import static cn.privabex.trwuliu.driver.business.vehicle.VehiclesTest.startWithCamera;
import static cn.privabex.trwuliu.driver.business.vehicle.VehiclesTest.vehicle;
import static cn.privabex.trwuliu.driver.host.Start.AppDriver.open;
import static cn.privabex.trwuliu.driver.host.Start.AppDriver.settle;
import static cn.privabex.trwuliu.driver.host.Start.AppDriver.tap;
import static cn.privabex.trwuliu.driver.host.Start.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import cn.privabex.trwuliu.driver.business.vehicle.add.AddVehicleActivity;
import cn.privabex.trwuliu.driver.business.vehicle.mine.MineVehicleActivity;
import cn.privabex.trwuliu.driver.business.vehicle.temp.TempVehicleNumActivity;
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
 * 我的车辆里的一辆车: 临时车牌 (照片、车牌、有效期, 提交审核), 改传被驳回的证件, 有未完成运单的车不能删。
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VehicleDetailTest {

    private PlatformServer server;

    @Before
    public void setUp() throws Exception {
        server = startWithCamera();
    }

    @After
    public void tearDown() {
        AppDriver.stopTestServer();
    }

    @Test
    public void temporaryPlateGoesToAudit() throws Exception {
        AppDriver.openTab("fl_nav_mine_tab");
        open("layout_entry_vehicle", MineVehicleActivity.class);
        tap("tv_status");
        settle(1100);
        open("cancel_button2", AddVehicleActivity.class);
        open("tv_set_password", TempVehicleNumActivity.class);
        shoot(server, "tv_temp_license_hint", "close_button", "");
        AppDriver.type("et_vehicle_num_hint_edit", "豫A12388");
        tap("tv_validity");
        settle(300);
        // 有效期就选滚轮上的今天 (当天仍有效)
        tap("确定");
        settle(1100);
        tap("btn_submit");
        AppDriver.opened(MineVehicleActivity.class);
        settle(1000);

        JsonObject temp = vehicle(server, "豫A12388");
        assertEquals("8", temp.get("verifyStatus").getAsString());
        assertEquals(true, temp.get("isTempLicense").getAsBoolean());
        assertEquals("豫A•12388", text("豫A•12388"));
    }

    @Test
    public void verifiedVehicleWithANewAnnualCheckGoesBackToAudit() throws Exception {
        // 平台驳回了豫A5K821的行驶证年审页
        VehiclesTest.audit(server, "vehicleNo=" + java.net.URLEncoder.encode("豫A5K821", "UTF-8") + "&pass=false&doc=6");
        AppDriver.openTab("fl_nav_mine_tab");
        open("layout_entry_vehicle", MineVehicleActivity.class);
        open("豫A•5K821", VehicleDetailActivity.class);
        assertEquals("审核未通过，请修改后重新提交", text("tv_review_reload_photo"));
        shoot(server, "tv_review_reload_photo", "close_button", "");
        tap("btn_commit");
        AppDriver.opened(MineVehicleActivity.class);

        // 新的年审页待审核, 车回到审核中
        JsonObject v = vehicle(server, "豫A5K821");
        assertEquals("8", v.get("verifyStatus").getAsString());
        assertEquals("0", v.getAsJsonArray("docList").get(1).getAsJsonObject().get("verifyStatus").getAsString());
        settle(1000);
        assertEquals("审核中", text("tv_action"));
    }

    @Test
    public void vehicleWithOpenWaybillCannotBeDeleted() throws Exception {
        AppDriver.openTab("fl_nav_mine_tab");
        open("layout_entry_vehicle", MineVehicleActivity.class);
        open("豫A•5K821", VehicleDetailActivity.class);
        // 证件齐全的已认证车: 没有缺证的提示
        assertEquals(null, AppDriver.find(AppDriver.roots(), "tv_evidence_not_completed_desc"));
        tap("删除车辆");
        settle(1100);
        tap("确认删除");
        settle(1500);

        // 豫A5K821 在运单 6001 (待卸货) 上: 提示去看运单, 车还在
        assertEquals("该车辆有未完成的运单，暂不能删除", text("该车辆有未完成的运单，暂不能删除"));
        assertNotNull(AppDriver.view("查看运单"));
        assertNotNull(vehicle(server, "豫A5K821"));
    }
}
