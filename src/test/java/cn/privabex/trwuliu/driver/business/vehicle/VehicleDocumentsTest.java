package cn.privabex.trwuliu.driver.business.vehicle;

import static cn.privabex.trwuliu.driver.business.vehicle.VehiclesTest.audit;
import static cn.privabex.trwuliu.driver.business.vehicle.VehiclesTest.shoot;
import static cn.privabex.trwuliu.driver.business.vehicle.VehiclesTest.startWithCamera;
import static cn.privabex.trwuliu.driver.business.vehicle.VehiclesTest.vehicle;
import static cn.privabex.trwuliu.driver.host.Start.AppDriver.open;
import static cn.privabex.trwuliu.driver.host.Start.AppDriver.settle;
import static cn.privabex.trwuliu.driver.host.Start.AppDriver.tap;
import static cn.privabex.trwuliu.driver.host.Start.AppDriver.text;
import static org.junit.Assert.assertEquals;


import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import cn.privabex.trwuliu.driver.business.author.qcertificate.SupplementaryCertificateActivity;
import cn.privabex.trwuliu.driver.business.mine.transportfare.TransportationExpensesActivity;
import cn.privabex.trwuliu.driver.business.mine.transportfare.wallet.WalletActivity;
import cn.privabex.trwuliu.driver.business.vehicle.complement.NorvaVikActivity;
import cn.privabex.trwuliu.driver.business.vehicle.complement.list.NorvaVikListActivity;
import cn.privabex.trwuliu.driver.business.vehicle.mine.MineVehicleActivity;
import cn.privabex.trwuliu.driver.business.vehicle.truck.CarrierTruckActivity;
import cn.privabex.trwuliu.driver.business.vehicle.truck.bind.BindingCarrierTruckActivity;
import cn.privabex.trwuliu.driver.host.Start.AppDriver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.PlatformServer;

/**
 * 绑定挂车与副驾 (我的车辆 → 管理), 提现前补全被驳回的证件 (钱包 → 提现 → 补充证件 / 补充车辆)。
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VehicleDocumentsTest {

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
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void trailerAndCoDriverBoundThenUnbound() throws Exception {
        AppDriver.openTab("fl_nav_mine_tab");
        open("layout_entry_vehicle", MineVehicleActivity.class);
        open("管理", CarrierTruckActivity.class);
        open("tv_btn", BindingCarrierTruckActivity.class);
        tap("tv_first_vehicle");
        settle(1100);
        tap("豫A5K821");
        settle(1100);
        tap("tv_second_vehicle");
        settle(300);
        AppDriver.type("et_vehicle_no", "晋K3");
        settle(1100);
        tap("晋K32516");
        tap("tv_confirm");
        settle(1100);
        tap("tv_second_driver");
        settle(1100);
        tap("李建国");
        settle(1100);
        shoot(server, "tv_vehicle_front", "close_button", "");
        shoot(server, "tv_vehicle_back", "close_button", "");
        // 两个格子画出拍的照片 (黑色), 不是占位图
        for (String cell : new String[]{"iv_vehicle_front", "iv_vehicle_back"}) {
            View v = AppDriver.view(cell);
            Bitmap drawn = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
            v.draw(new Canvas(drawn));
            assertEquals(cell, 0, Color.green(drawn.getPixel(v.getWidth() / 2, v.getHeight() / 2)), 16);
        }
        tap("btn_submit");
        settle(1500);

        JsonObject bound = server.state.table("relatedVehicles").get(0).getAsJsonObject();
        assertEquals("晋K32516", bound.get("secondVehicleNo").getAsString());
        assertEquals("李建国", bound.get("secondDriverName").getAsString());
        assertEquals(1, bound.get("verifyStatus").getAsInt());
        AppDriver.opened(CarrierTruckActivity.class);
        assertEquals("晋K•32516", text("tv_vehicle_no2"));
        tap("iv_edit");
        settle(1100);
        tap("确定解除");
        settle(1500);
        assertEquals(0, server.state.table("relatedVehicles").size());
    }

    @Test
    public void withdrawalAsksForRejectedCertificatesWhichAreThenSupplied() throws Exception {
        // 平台驳回了张师傅的从业资格证和豫A5K821的道路运输证
        audit(server, "driverTel=13800000001&pass=false&doc=4");
        audit(server, "vehicleNo=" + URLEncoder.encode("豫A5K821", "UTF-8") + "&pass=false&doc=2");
        AppDriver.openTab("我的");
        open("layout_expenses", TransportationExpensesActivity.class);
        open("layout_freight_withdraw", WalletActivity.class);
        tap("tv_fragment_account_balance_already_paid");
        settle(1500);
        open("去补充证件", SupplementaryCertificateActivity.class);
        shoot(server, "tv", "拍照", "");
        AppDriver.type("edit", "410100198001010011");
        settle(1100);
        tap("for_result");
        settle(1500);

        tap("tv_fragment_account_balance_already_paid");
        settle(1500);
        open("去补充车辆", NorvaVikListActivity.class);
        open("豫A•5K821", NorvaVikActivity.class);
        // 有道路运输证 (开关开着): 拍新的一张, 填证号
        shoot(server, "tv_transport_card_label", "close_button", "");
        AppDriver.type("et_transport_card", "410101000009");
        settle(1100);
        tap("tv_submit");
        settle(1500);

        // 两张证件都换上了新的, 待平台审核; 车的运输证号改了
        JsonObject driver = server.state.drivers.get("13800000001");
        assertEquals("0", doc(driver.getAsJsonArray("driverDocList"), "4").get("verifyStatus").getAsString());
        JsonObject v = vehicle(server, "豫A5K821");
        assertEquals("0", doc(v.getAsJsonArray("docList"), "2").get("verifyStatus").getAsString());
        assertEquals("410101000009", v.get("transCard").getAsString());
        assertEquals("审核中", text("statusText"));
    }

    private static JsonObject doc(JsonArray docs, String type) {
        for (JsonElement e : docs) {
            if (type.equals(e.getAsJsonObject().get("type").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
