package cn.privabex.trwuliu.driver.business.mine.transportfare;

import static cn.privabex.trwuliu.driver.host.Start.AppDriver.settle;
import static cn.privabex.trwuliu.driver.host.Start.AppDriver.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.content.res.Configuration;

import cn.privabex.trwuliu.driver.business.camera.CameraActivity;
import cn.privabex.trwuliu.driver.business.mine.transportfare.payeelist.PayeeListActivity;
import cn.privabex.trwuliu.driver.business.mine.transportfare.payeelist.add.PayeeInputActivity;
import cn.privabex.trwuliu.driver.business.mine.transportfare.wallet.WalletActivity;
import cn.privabex.trwuliu.driver.business.mine.transportfare.withdraw.WithdrawCashActivity;
import cn.privabex.trwuliu.driver.business.mine.transportfare.withdraw.other.WithdrawOtherActivity;
import cn.privabex.trwuliu.driver.business.sign.autograph.AutographWebActivity;
import cn.privabex.trwuliu.driver.host.PhoneCamera;
import cn.privabex.trwuliu.driver.host.Start.AppDriver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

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
 * 转给他人: 提现页的 "立即申请" → 填收款人、拍身份证、签线下转账协议、输支付密码 → 处理中的转出;
 * 收款人列表 (只在清单里) 添加收款人。
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = PhoneCamera.class)
public class TransferTest {

    private PlatformServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startTestServer();
        driver().addProperty("payPassword", "135790");
    }

    @After
    public void tearDown() {
        AppDriver.stopTestServer();
    }

    private JsonObject driver() {
        return server.state.drivers.get("13800000001");
    }

    /** 拍一张身份证: 横过来的相机页上预览开始, 按快门, 确定后带着照片回来, 屏幕随下面的页竖回来。 */
    private void takePhoto(String side) throws Exception {
        tap(side);
        settle(800);
        tap("拍照");
        AppDriver.opened(CameraActivity.class);
        AppDriver.camera();
        tap("拍照");
        settle(1500);
        tap("确定");
        settle(3000);
        assertEquals(Configuration.ORIENTATION_PORTRAIT, AppDriver.top().getResources().getConfiguration().orientation);
    }

    @Test
    public void transferToAnotherPayeeIsPendingAfterSigning() throws Exception {
        AppDriver.grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppDriver.openTab("我的");
        AppDriver.open("layout_expenses", TransportationExpensesActivity.class);
        AppDriver.open("layout_freight_withdraw", WalletActivity.class);
        AppDriver.open("提现", WithdrawCashActivity.class);
        // 提现页的 "立即申请 >" 链接
        tap("立即申请");
        AppDriver.opened(WithdrawOtherActivity.class);
        settle(800);
        AppDriver.type("amount_edit_text", "300");
        AppDriver.type("name_edit_text", "王小明");
        AppDriver.type("id_card_edit_text", "130102199001011234");
        AppDriver.type("bank_card_edit_text", "6228481234567890123");
        AppDriver.type("phone_edit_text", "13900001111");
        takePhoto("btn_upload_front_photo");
        takePhoto("label_upload_back_photo");
        tap("btn_submit");
        settle(1000);
        tap("tvConfirm");
        // 四要素、法大大 (已实名, 不用刷脸)、起草协议, 打开签署页
        AppDriver.opened(AutographWebActivity.class);
        // 网页载完, 签署页的加载中随之关上
        settle(500);
        assertNull(AppDriver.find(AppDriver.roots(), "加载中...", false));
        // 签署页 (替身上的网页) 里的签署链接
        AppDriver.tapWeb("签署");
        settle(1500);
        AppDriver.type("password_input", "135790");
        settle(1500);
        JsonArray statements = server.state.table("statements");
        JsonObject transfer = statements.get(statements.size() - 1).getAsJsonObject();
        assertEquals(-2, transfer.get("businessType").getAsInt());
        assertEquals(0, transfer.get("transactionStatus").getAsInt());
        assertEquals("6228481234567890123", transfer.get("bankAccountNo").getAsString());
        assertEquals(2960.5, driver().get("freight").getAsDouble(), 0.001);
        assertTrue(server.state.table("transferContracts").get(0).getAsJsonObject().get("signed").getAsBoolean());
        // 转出页与提现页都关上, 回到钱包
        AppDriver.opened(WalletActivity.class);
    }

    @Test
    public void payeeIsAddedButNotTheDriverHimself() throws Exception {
        AppDriver.loginByPassword("13800000001", "123456");
        AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(), PayeeListActivity.class).putExtra("backname", "返回"));
        settle(800);
        tap("btn_add_bank");
        settle(500);
        AppDriver.open("确定", PayeeInputActivity.class);
        AppDriver.type("et_contact", "王小明");
        AppDriver.type("et_card_no", "6228481234567890123");
        // 本人的身份证号: 应用自己拦下
        AppDriver.type("et_idcard", "110101198001010010");
        tap("btn_next_step");
        settle(800);
        assertEquals(1, server.state.table("bankCards").size());
        assertEquals("请输入正确的收款人信息", ShadowToast.getTextOfLatestToast());
        settle(800);
        AppDriver.type("et_idcard", "130102199001011234");
        tap("btn_next_step");
        AppDriver.opened(PayeeListActivity.class);
        settle(1000);
        JsonObject payee = server.state.table("bankCards").get(1).getAsJsonObject();
        assertEquals("王小明", payee.get("bankCardOwerName").getAsString());
        assertEquals(false, payee.get("selfBank").getAsBoolean());
        assertEquals(1, AppDriver.rows("王小明"));
    }
}
