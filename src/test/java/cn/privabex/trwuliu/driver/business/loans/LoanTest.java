package cn.privabex.trwuliu.driver.business.loans;

import static cn.privabex.trwuliu.driver.host.Start.AppDriver.settle;
import static cn.privabex.trwuliu.driver.host.Start.AppDriver.tap;
import static cn.privabex.trwuliu.driver.host.Start.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import cn.privabex.trwuliu.driver.business.loans.open.OpenFinancingActivity;
import cn.privabex.trwuliu.driver.business.mine.fin.FinancialServiceActivity;
import cn.privabex.trwuliu.driver.business.mine.transportfare.bank.BankCardActivity;
import cn.privabex.trwuliu.driver.business.personinfo.PersonInfoActivity;
import cn.privabex.trwuliu.driver.business.records.AdvanceRecordsActivity;
import cn.privabex.trwuliu.driver.business.settlement.AdvanceSettlementActivity;
import cn.privabex.trwuliu.driver.business.settlement.result.AdvanceSettlementResultActivity;
import cn.privabex.trwuliu.driver.business.sign.autograph.AutographWebActivity;
import cn.privabex.trwuliu.driver.host.Start.AppDriver;

import com.google.gson.JsonObject;

import java.util.List;

import memorycache.MemoryCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.PlatformServer;

/**
 * 物流贷 (我的 → 金融服务 → 物流贷): 申请融资资格、开户 (短信验证码)、提前结算运单 (签合同) 与结算记录。
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LoanTest {

    private PlatformServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startTestServer();
    }

    @After
    public void tearDown() {
        AppDriver.stopTestServer();
    }

    private JsonObject driver() {
        return server.state.drivers.get("13800000001");
    }

    /** 已放白的司机的工行开户状态。 */
    private JsonObject icbc(int accountStatus) {
        JsonObject icbc = new JsonObject();
        icbc.addProperty("whiteListStatus", 2);
        icbc.addProperty("accountStatus", accountStatus);
        icbc.addProperty("errMessage", "");
        icbc.addProperty("remark", "");
        driver().add("icbc", icbc);
        return icbc;
    }

    private LogisticsLoanActivity openLoan() throws Exception {
        AppDriver.openTab("我的");
        AppDriver.open("layout_entry_finance", FinancialServiceActivity.class);
        return AppDriver.open("物流贷", LogisticsLoanActivity.class);
    }

    @Test
    public void applyingAndOpeningTheLoanAccount() throws Exception {
        // 开户要的个人信息以前填过
        for (String[] kv : new String[][]{{"profession", "货车司机"}, {"maritalStatus", "已婚"}, {"credentials", "高中/中专"},
                {"liveAddr", "北京市朝阳区"}, {"liveCounty", "110105"}, {"liveAddrDetail", "东三环中路28号"}}) {
            driver().addProperty(kv[0], kv[1]);
        }
        driver().addProperty("icbcInfoIsWhole", true);
        openLoan();
        assertEquals("申请融资资格", text("btn_confirm"));
        tap("btn_confirm");
        settle(800);
        tap("tv_ensure");
        AppDriver.opened(FinancialServiceActivity.class);
        // 已认证、有本人已验证的卡: 放白
        assertEquals(2, driver().getAsJsonObject("icbc").get("whiteListStatus").getAsInt());
        settle(1200);
        AppDriver.open("物流贷", LogisticsLoanActivity.class);
        AppDriver.open("btn_confirm", OpenFinancingActivity.class);
        AppDriver.open("收款银行卡", BankCardActivity.class);
        // 选卡时每行是选择, 没有我的银行卡那样的详情 (解绑)
        assertEquals("选择", text("actionText"));
        assertNull(AppDriver.find(AppDriver.roots(), "详情"));
        // 返回 (在 btn_back 里) 回到开户页
        AppDriver.open("返回", OpenFinancingActivity.class);
        AppDriver.open("收款银行卡", BankCardActivity.class);
        // 本人已验证的卡可以选
        tap("cardLayout");
        AppDriver.opened(OpenFinancingActivity.class);
        settle(800);
        tap("tv_activity_openfinancing_submit");
        settle(1500);
        // 验证码输错: 验证码框留着重输
        AppDriver.type("et_verify_code", "000000".equals(server.state.codes.get("icbc1001")) ? "111111" : "000000");
        settle(1500);
        AppDriver.view("et_verify_code");
        AppDriver.type("et_verify_code", server.state.codes.get("icbc1001"));
        AppDriver.opened(LogisticsLoanActivity.class);
        settle(800);
        assertEquals(5, driver().getAsJsonObject("icbc").get("accountStatus").getAsInt());
        assertEquals("7001", driver().getAsJsonObject("icbc").get("bindCardId").getAsString());
        assertEquals("物流贷", text("tv_title"));
        // 收款卡是开户时选的卡
        assertEquals("当前收款卡号: **** 4455 中国工商", text("tv_receiptAccount"));
        AppDriver.view("提前结算");
        // 开户成功页只有卡片信息, 没有开通与重新开户
        assertNull(AppDriver.find(AppDriver.roots(), "btn_confirm"));
        assertNull(AppDriver.find(AppDriver.roots(), "btn_retry"));
    }

    @Test
    public void personalInfoPickersListNamesAndSaveThem() throws Exception {
        // 已放白、未开户, 居住地址以前填过
        icbc(1);
        for (String[] kv : new String[][]{{"liveAddr", "北京市朝阳区"}, {"liveCounty", "110105"}, {"liveAddrDetail", "东三环中路28号"}}) {
            driver().addProperty(kv[0], kv[1]);
        }
        openLoan();
        AppDriver.open("btn_confirm", OpenFinancingActivity.class);
        AppDriver.open("个人信息", PersonInfoActivity.class);
        String[][] picks = {{"layout_profession", "个体运输户", "tv_profession"}, {"layout_marital", "已婚", "tv_marital"},
                {"layout_credentials", "大专", "tv_credentials"}};
        for (String[] pick : picks) {
            tap(pick[0]);
            settle(800);
            tap(pick[1]);
            settle(300);
            assertEquals(pick[1], text(pick[2]));
        }
        // 新打开的选择框里没选就点确认: 提示, 不沿用上一个列表选过的位置
        tap("layout_marital");
        settle(800);
        tap("tv_select_confirm");
        settle(300);
        assertEquals("已婚", text("tv_marital"));
        tap("未婚");
        settle(300);
        // 地区选择框选了省又点取消: 居住地址不变
        tap("layout_location");
        settle(800);
        // 没选省时不显示省、市、区那几行
        assertNull(AppDriver.find(AppDriver.roots(), "district_view"));
        tap("河北省");
        settle(800);
        tap("取消");
        settle(300);
        assertEquals("北京市朝阳区", text("tv_location"));
        tap("保存");
        settle(1000);
        AppDriver.opened(OpenFinancingActivity.class);
        assertEquals("个体运输户", driver().get("profession").getAsString());
        assertEquals("大专", driver().get("credentials").getAsString());
        assertEquals("未婚", driver().get("maritalStatus").getAsString());
    }

    @Test
    public void regionPickedAfterACityWithoutCountiesKeepsItsCounty() throws Exception {
        icbc(1);
        openLoan();
        AppDriver.open("btn_confirm", OpenFinancingActivity.class);
        AppDriver.open("个人信息", PersonInfoActivity.class);
        tap("layout_location");
        settle(1500);
        // 北京市没有区县; 再从省那一格重选, 这回选到区县
        tap("北京市");
        settle(1500);
        AppDriver.tap(((RecyclerView) AppDriver.view("rv_province")).getChildAt(0));
        settle(1500);
        tap("province_view");
        settle(1500);
        tap("河北省");
        settle(1500);
        // 查这个省的市时, 先前取到的省列表 (也存在缓存里) 不被清空
        assertFalse(((List<?>) MemoryCache.getInstance().get("dayi56_diclevel_savexzqhdm")).isEmpty());
        tap("唐山市");
        settle(1500);
        tap("丰南区");
        settle(300);
        tap("confirm_button");
        settle(300);
        assertEquals("河北省 唐山市 丰南区", text("tv_location"));
    }

    @Test
    public void advanceSettlementIsSignedAndRecorded() throws Exception {
        // 已开户, 待扣费用已付清
        icbc(5).addProperty("bindCardId", "7001");
        for (String w : new String[]{"6001", "6003", "6004"}) {
            server.state.row("waybills", w).addProperty("withholdPaid", true);
        }
        openLoan();
        AppDriver.open("提前结算", AdvanceSettlementActivity.class);
        // 已卸货 (6005、6009) 与已签收 (6003) 的运单
        assertEquals(3, AppDriver.rows("YD20240613000055"));
        tap("选择");
        settle(1200);
        tap("sbm_btn");
        AutographWebActivity sign = AppDriver.opened(AutographWebActivity.class);
        WebView web = (WebView) AppDriver.view("web_view");
        String page = sign.getIntent().getStringExtra("url");
        String creditNo = page.substring(page.lastIndexOf('/') + 1).replace(".html", "");
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, page + "?credit_no=" + creditNo);
        AppDriver.opened(AdvanceSettlementResultActivity.class);
        settle(1000);
        JsonObject credit = server.state.table("credits").get(0).getAsJsonObject();
        assertEquals(creditNo, text("tv_apply_num"));
        assertEquals("提前结算结果", text("tv_title"));
        assertEquals(3, credit.get("status").getAsInt());
        assertEquals(1, credit.getAsJsonArray("orderIds").size());
        AppDriver.back();
        settle(800);
        AppDriver.opened(LogisticsLoanActivity.class);
        AppDriver.open("提前结算记录", AdvanceRecordsActivity.class);
        assertEquals("提前结算记录", text("tv_title"));
        AppDriver.view("银行审核中");
    }
}
