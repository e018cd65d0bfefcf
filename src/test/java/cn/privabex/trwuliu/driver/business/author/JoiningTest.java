package cn.privabex.trwuliu.driver.business.author;

import static cn.privabex.trwuliu.driver.business.vehicle.VehiclesTest.audit;
import static cn.privabex.trwuliu.driver.business.vehicle.VehiclesTest.shoot;
import static cn.privabex.trwuliu.driver.business.vehicle.VehiclesTest.startWithCamera;
import static cn.privabex.trwuliu.driver.business.vehicle.VehiclesTest.vehicle;
import static cn.privabex.trwuliu.driver.host.Start.AppDriver.open;
import static cn.privabex.trwuliu.driver.host.Start.AppDriver.settle;
import static cn.privabex.trwuliu.driver.host.Start.AppDriver.tap;
import static cn.privabex.trwuliu.driver.host.Start.AppDriver.text;
import static cn.privabex.trwuliu.driver.host.Start.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import cn.privabex.trwuliu.driver.activity.MainActivity;
import cn.privabex.trwuliu.driver.activity.SplashActivity;
import cn.privabex.trwuliu.driver.auth.DriverAuthNoteActivity;
import cn.privabex.trwuliu.driver.business.auth.DriverAuthActivity;
import cn.privabex.trwuliu.driver.business.author.idinfo.DriverAuthDoneActivity;
import cn.privabex.trwuliu.driver.business.author.joinsuccess.DriverJoinSubmitSuccessActivity;
import cn.privabex.trwuliu.driver.business.author.perfectinfo.PerfectInfoActivity;
import cn.privabex.trwuliu.driver.business.main.DriverMainActivity;
import cn.privabex.trwuliu.driver.host.Start.AppDriver;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.PlatformServer;

/**
 * 新司机入驻 (短信登录 → 去认证: 身份证照片识别与实名 → 入驻: 驾驶证、车辆行驶证、完善资料 → 审核 → 刷脸),
 * 身份证已在别的手机号注册时换号。
 * 照片由相机页交回 (VehiclesTest.shoot), 证件识别读照片里写着的字段。
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class JoiningTest {

    private static final String NEW_DRIVER = "13900000003";
    private static final String ID_FACE = "name=王小明;code=110101199003074477;sex=男;nation=汉;address=北京市东城区";

    private PlatformServer server;

    @Before
    public void setUp() throws Exception {
        server = startWithCamera();
    }

    @After
    public void tearDown() {
        AppDriver.stopTestServer();
    }

    /** 新司机用短信验证码登录 (不设密码), 主页弹出 "您还未认证", 点去认证。 */
    private void newDriverToIdentity() throws Exception {
        AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        settle(2500);
        tap("btn_login");
        settle(300);
        type("et_phone", NEW_DRIVER);
        ((CompoundButton) AppDriver.view("cb_agreement")).setChecked(true);
        tap("btn_get_code");
        settle(500);
        type("et_code", server.state.codes.get(NEW_DRIVER));
        settle(1500);
        tap("tv_skip");
        AppDriver.opened(MainActivity.class);
        settle(1500);
        open("去认证", DriverAuthActivity.class);
    }

    @Test
    public void newDriverJoinsAndPassesAudit() throws Exception {
        newDriverToIdentity();
        shoot(server, "id_back_retake_tv", "close_button", ID_FACE);
        shoot(server, "front_take_tv", "close_button", "issue=北京市公安局;issueDate=2020.01.01;expiryDate=2040.01.01");
        // 两面传好后都读 重新上传
        assertEquals("重新上传", text("id_back_retake_tv"));
        assertEquals("重新上传", text("front_take_tv"));
        assertEquals("王小明", text("name_input"));
        tap("submit_btn");
        AppDriver.opened(DriverMainActivity.class);
        settle(1000);
        // 主页要定位权限: 允许
        AppDriver.grant();
        // 实名后还没入驻: 主页的审核框请他认证, 经认证须知去入驻。审核框上叠着重要消息和定位说明 (谁在上面看谁后弹出):
        // 像司机那样从上面的关起, 定位说明不给
        // 定位说明取消后货源页重载, 加载中的框叠在最上面一会儿: 等它关上再看谁在上面
        for (int i = 0; i < 2; i++) {
            settle(1000);
            List<View> roots = AppDriver.roots();
            tap(AppDriver.find(roots.subList(roots.size() - 1, roots.size()), "我知道了") != null ? "我知道了" : "取消");
        }
        open("立即认证", DriverAuthNoteActivity.class);
        open("bt_to_again", DriverJoiningActivity.class);
        shoot(server, "rl_driving_photocopy", "拍照", "num=110101199003074477;start_date=2018-05-01;end_date=2028-05-01");
        tap("btn_surrey");
        settle(1500);
        shoot(server, "rl_driving_info", "close_button", "plate_num=豫B66881;vehicle_type=重型厢式货车;use_character=货运;"
                + "approved_load=18000;gross_mass=25000");
        // 下一步要行驶证的主页和副页
        shoot(server, "rl_grain_info", "close_button", "");
        tap("btn_surrey");
        AppDriver.opened(PerfectInfoActivity.class);
        // 没有挂车时第二格是从业资格证: 它的 "点击上传" 选从业资格证的拍摄方式
        AppDriver.tap(AppDriver.find(AppDriver.roots(), "点击上传", 2), "点击上传");
        settle(1000);
        assertEquals("从业资格证", text("title_view6"));
        tap("iv_close");
        settle(500);
        // 没拍道路运输证和从业资格证: 证号的输入不显示, 提交时确认资料不全
        tap("confirmButton");
        settle(500);
        tap("确定");
        AppDriver.opened(DriverJoinSubmitSuccessActivity.class);

        JsonObject driver = server.state.drivers.get(NEW_DRIVER);
        assertEquals("1", driver.get("verifyStatus").getAsString());
        assertEquals("110101199003074477", driver.get("licenceNo").getAsString());
        assertEquals("8", vehicle(server, "豫B66881").get("verifyStatus").getAsString());

        // 平台审核通过; 回首页, 司机和车都认证了, 主页要刷脸, 替身默认不通过
        audit(server, "driverTel=" + NEW_DRIVER + "&pass=true");
        audit(server, "vehicleNo=" + java.net.URLEncoder.encode("豫B66881", "UTF-8") + "&pass=true");
        ShadowToast.reset();
        tap("home_button");
        AppDriver.opened(DriverMainActivity.class);
        settle(2000);
        assertEquals("3", driver.get("verifyStatus").getAsString());
        // 回首页后的提示里有它: 新司机没有运单, 订单页签也提示 暂无运单, 两个提示谁后到不定
        assertTrue(ShadowToast.showedToast(RuntimeEnvironment.getApplication().getString(cn.privabex.trwuliu.driver.R.string.face_verify_failed)));
    }

    @Test
    public void idCardOfAnotherPhoneMovesThatAccountHere() throws Exception {
        // 新手机号拍的身份证是李建国 (13800000002) 的: 换号后他的账号用新手机号
        newDriverToIdentity();
        AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(), DriverAuthNoteActivity.class));
        open("bt_to_again", DriverJoiningActivity.class);
        shoot(server, "rl_id_card", "拍照", "name=李建国;code=140102197806153315");
        AppDriver.opened(DriverAuthDoneActivity.class);
        tap("更换账户");
        settle(1100);

        tap("确定");
        settle(1500);

        assertEquals("1002", server.state.drivers.get(NEW_DRIVER).get("id").getAsString());
        assertEquals(null, server.state.drivers.get("13800000002"));
    }
}
