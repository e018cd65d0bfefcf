package cn.privabex.trwuliu.driver.activity;

import static cn.privabex.trwuliu.driver.host.Start.AppDriver.settle;
import static cn.privabex.trwuliu.driver.host.Start.AppDriver.tap;
import static cn.privabex.trwuliu.driver.host.Start.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.viewpager.widget.ViewPager;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.business.vehicle.list.VehicleListActivity;
import cn.privabex.trwuliu.driver.business.waybill.unload.UnSubmitListActivity;
import cn.privabex.trwuliu.driver.host.Start.AppDriver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.PlatformServer;

/**
 * 运单详情: 待签收运单的计划时间、费用和保证金, 退还被驳回后重新申请; 评价后不再提示评价; 交了保证金的运单取消时退还;
 * 联系人一栏可收起。
 * 待接单运单的立即接单先签运输合同 (取消则不签), 签好后选车接单; 已签时直接选车。待卸货的运单取消前经平台验证, 被拒。
 * 待卸货运单的卸货先查证件: 缺证时可申请忘记携带。
 * 天津项目的运单 (specialMark tianjin) 打开天津的详情页, 它的电子路单亮出运单的二维码。
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WayBillDetailActivityTest {

    private PlatformServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startTestServer();
    }

    @After
    public void tearDown() {
        AppDriver.stopTestServer();
    }

    /** 从运单页签的一页打开一张运单的详情。 */
    private static WayBillDetailActivity openDetail(String page, String orderNo) throws Exception {
        AppDriver.openTab("运单");
        tap(page);
        settle(1500);
        return AppDriver.open(orderNo, WayBillDetailActivity.class);
    }

    /** 司机在装货地, 打开待接单运单的详情, 点立即接单: 出来接单的确认框。 */
    private static void openTakeOrderPopup() throws Exception {
        // 立即接单要定位权限和打开的定位
        AppDriver.grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        AppDriver.gps(35.122, 119.318);
        openDetail("进行中", "YD20240616000087");
        settle(2000);
        tap("transport_button");
        settle(1500);
    }

    /** 接单的确认框里点确定 (运输合同未签): 出来签约公司的合同页。 */
    private static void openTransportContract() throws Exception {
        openTakeOrderPopup();
        tap("waybillConfirmButton");
        settle(1500);
    }

    @Test
    public void rejectedDepositRefundIsAppliedAgainFromDetail() throws Exception {
        // 待签收的 6005 在磅单未提交的列表里
        AppDriver.openTab("运单");
        AppDriver.open("您共有1条单据尚未提交磅单，点击查看", UnSubmitListActivity.class);
        WayBillDetailActivity detail = AppDriver.open("YD20240613000055", WayBillDetailActivity.class);
        assertEquals("待签收", text("status_button"));
        assertFalse(text("plan_time_text").startsWith("70/01/01"));
        assertEquals("0 元", text("advance_amount_text"));
        assertEquals("500.0 元", text("confirm_text"));
        assertEquals("已支付", text("takeTimeText"));
        assertEquals("申请被驳回", text("driver_view"));
        assertEquals("运单还没签收, 签收后再申请", text("cancel_view"));

        tap("cancel_reason_button");
        settle(1000);
        // 没选原因不能提交
        tap("tv_submit");
        settle(300);
        assertEquals("请选择取消原因", ShadowToast.getTextOfLatestToast());
        // 连点一秒内的第二下不算
        settle(1000);
        tap("tv_select_reason");
        settle(500);
        tap("运单已完成");
        settle(300);
        AppDriver.type("et_content", "运单已签收");
        tap("tv_submit");
        settle(1500);

        JsonObject deposit = server.state.row("waybills", "6005").getAsJsonObject("driverDeposit");
        assertEquals(5, deposit.get("status").getAsInt());
        assertEquals("运单已完成", deposit.get("refundApplyMsg").getAsString());
        assertEquals("运单已签收", deposit.get("refundComment").getAsString());
        assertTrue(detail.isFinishing());
    }

    /** 李建国 (13800000002) 登录, 从运单 → 进行中打开他运往天津港的 6007 (天津的详情页)。 */
    static void openTianjinDetail() throws Exception {
        AppDriver.loginByPassword("13800000002", "123456");
        tap("运单");
        settle(1500);
        tap("进行中");
        settle(1500);
        AppDriver.open("YD20240616000133", WayBillDetailTjActivity.class);
    }

    @Test
    public void tianjinWaybillOpensTheTianjinDetailAndItsRoadSlip() throws Exception {
        // 李建国运往天津港的 6007 待提货
        AppDriver.grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        AppDriver.gps(39.576, 118.085);
        openTianjinDetail();
        assertEquals("待提货", text("tv_status"));
        assertEquals("提货", text("btn_action"));
        assertEquals("DZLD20240616000133", text("tv_electric_waybill"));
        AppDriver.open("rl_electric_waybill", LightOutQRCodeActivity.class);
        assertEquals("运单号：YD20240616000133\n车牌号：晋K32516", text("车牌号："));
    }

    @Test
    public void ratingClosesTheRatingPromptAndIsKept() throws Exception {
        AppDriver.openTab("运单");
        tap("未结清");
        settle(1500);
        // 已签收的 6003 在待签收的 6005 之下
        AppDriver.scroll("YD20240613000055");
        AppDriver.open("YD20240610000342", WayBillDetailActivity.class);
        // 已签收而未评价: 稍后弹出评价
        settle(1500);
        assertEquals("运单已完成, 请为货主评价", text("score_tip_text"));
        tap("btn_rating_confirm");
        settle(1500);
        JsonObject waybill = server.state.row("waybills", "6003");
        assertTrue(waybill.get("isScore").getAsBoolean());
        assertEquals(4, waybill.getAsJsonArray("scores").size());
        assertNull(AppDriver.find(AppDriver.roots(), "运单已完成, 请为货主评价"));
    }

    @Test
    public void ratingReloadsTheDetailWithoutRepeatingThePictures() throws Exception {
        // 已签收的 6003 有一张卸货图片, 没有装货图片; 评价后详情重新载入, 仍各是一页
        AppDriver.openTab("运单");
        tap("未结清");
        settle(1500);
        AppDriver.scroll("YD20240613000055");
        WayBillDetailActivity detail = AppDriver.open("YD20240610000342", WayBillDetailActivity.class);
        settle(1500);
        tap("btn_rating_confirm");
        settle(1500);
        assertTrue(server.state.row("waybills", "6003").get("isScore").getAsBoolean());
        ViewPager unload = detail.findViewById(R.id.r2).findViewById(R.id.view_pager);
        assertEquals(1, unload.getAdapter().getCount());
    }

    @Test
    public void unloadPicturesTurnByTheArrowsAndTheDots() throws Exception {
        // 已签收的 6003 有两张卸货图片: 点 下一张 / 上一张 翻页, 亮的圆点随之; 点圆点翻到它的那张
        server.state.row("waybills", "6003").addProperty("unloadDoc", "[\"pound/6003.jpg\",\"pound/6004.jpg\"]");
        AppDriver.openTab("运单");
        tap("未结清");
        settle(1500);
        AppDriver.scroll("YD20240613000055");
        WayBillDetailActivity detail = AppDriver.open("YD20240610000342", WayBillDetailActivity.class);
        // 关上评价的弹窗
        settle(1500);
        AppDriver.back();
        settle(500);
        View frame = detail.findViewById(R.id.r2);
        ViewPager pager = frame.findViewById(R.id.view_pager);
        View dots = frame.findViewById(R.id.indicator);
        // 滚到图片框整个露出来
        View page = detail.findViewById(R.id.scrollView);
        int[] at = new int[2];
        int[] pageAt = new int[2];
        page.getLocationInWindow(pageAt);
        for (int i = 0; i < 5; i++) {
            pager.getLocationInWindow(at);
            if (at[1] + pager.getHeight() <= pageAt[1] + page.getHeight()) {
                break;
            }
            AppDriver.scroll("r2");
        }
        // 圆点在图片框的底边, 不盖住翻页
        assertEquals(pager.getBottom(), dots.getBottom());
        assertTrue(dots.getHeight() < pager.getHeight() / 4);
        AppDriver.tap(AppDriver.find(AppDriver.roots(), "下一张", 2));
        settle(1000);
        assertEquals(1, pager.getCurrentItem());
        AppDriver.tap(AppDriver.find(AppDriver.roots(), "上一张", 2));
        settle(1000);
        assertEquals(0, pager.getCurrentItem());
        // 手指按在第二个圆点上
        dots.getLocationInWindow(at);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(0, 0, action, at[0] + dots.getWidth() - dots.getHeight() / 2f, at[1] + dots.getHeight() / 2f, 0);
            dots.getRootView().dispatchTouchEvent(e);
            e.recycle();
        }
        settle(300);
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void cancellingWithPaidDepositRefundsTheDeposit() throws Exception {
        // 已交保证金 (3) 的待接单运单: 取消时先选退还原因, 运单取消, 保证金进入退还审核
        JsonObject waybill = server.state.row("waybills", "6002");
        JsonObject deposit = new JsonObject();
        deposit.addProperty("status", 3);
        deposit.addProperty("money", 200);
        waybill.add("driverDeposit", deposit);
        WayBillDetailActivity detail = openDetail("进行中", "YD20240616000087");
        assertEquals("已支付", text("takeTimeText"));
        tap("cancel_order_button");
        settle(1000);
        tap("tv_select_reason");
        settle(500);
        tap("运单已取消");
        settle(300);
        tap("tv_submit");
        settle(1500);
        assertEquals("7", waybill.get("status").getAsString());
        assertEquals(5, deposit.get("status").getAsInt());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void unpaidDepositWaybillShowsTheDepositToPay() throws Exception {
        // 私货运单 (type 6) 还没交保证金: 保证金一栏是平台的运费保证金, 未支付
        server.state.row("waybills", "6002").addProperty("type", 6);
        openDetail("进行中", "YD20240616000087");
        assertEquals("200.0 元", text("confirm_text"));
        assertEquals("未支付", text("takeTimeText"));
    }

    @Test
    public void cancellingAnUnloadingWaybillIsVerifiedAndRefused() throws Exception {
        // 类型 1 的运单在待卸货时取消先经平台验证: 已提货的不能取消
        AppDriver.openTab("运单");
        tap("进行中");
        settle(1500);
        AppDriver.scroll("YD20240616000087");
        WayBillDetailActivity detail = AppDriver.open("YD20240615000121", WayBillDetailActivity.class);
        // 已提货: 提货量已有, 提货单据没传
        assertEquals("33.2 吨", text("capacity_text"));
        assertEquals("未上传", text("tv_receiver"));
        // 联系人一栏 (装货、卸货联系人的电话) 可收起
        assertEquals("139 0477 1235", text("load_call_button"));
        tap("收起");
        settle(1200);
        assertEquals("展开", text("contact_button"));
        assertNull(AppDriver.find(AppDriver.roots(), "load_call_button"));
        tap("cancel_order_button");
        settle(1500);
        assertEquals("运单已提货, 不能取消", ShadowToast.getTextOfLatestToast());
        assertEquals("3", server.state.row("waybills", "6001").get("status").getAsString());
        assertFalse(detail.isFinishing());
    }

    @Test
    public void unloadingWithARejectedRoadLicenceAppliesForForgetCarry() throws Exception {
        // 道路运输证被驳回的车: 卸货先查证件, 缺证提示关上 (不补) 后申请忘记携带
        for (JsonElement doc : server.state.row("vehicles", "2001").getAsJsonArray("docList")) {
            if ("2".equals(doc.getAsJsonObject().get("type").getAsString())) {
                doc.getAsJsonObject().addProperty("verifyStatus", 2);
            }
        }
        AppDriver.grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        AppDriver.gps(39.832, 118.162);
        AppDriver.openTab("运单");
        tap("进行中");
        settle(1500);
        AppDriver.scroll("YD20240616000087");
        AppDriver.open("YD20240615000121", WayBillDetailActivity.class);
        tap("transport_button");
        settle(1500);
        tap("同意");
        settle(2000);
        assertEquals("- 资料缺失", text("second_item_text"));
        tap("忘记携带证件");
        settle(1000);
        tap("忘记携带（可申请）");
        settle(1500);
        assertEquals("提交成功，稍后会有客服与您确认", ShadowToast.getTextOfLatestToast());
        JsonObject request = server.state.drivers.get("13800000001").getAsJsonObject("lackRequest");
        assertEquals(2, request.get("type").getAsInt());
        assertEquals("2001", request.get("vehicleId").getAsString());
    }

    @Test
    public void takingAWaitingOrderSignsTheTransportContract() throws Exception {
        JsonObject driver = server.state.drivers.get("13800000001");
        openTransportContract();
        // 签约公司的合同页, 同意后是签署框; 先取消: 不签
        tap("同意");
        settle(500);
        tap("tv_cancel");
        settle(500);
        assertFalse(driver.has("transContractId"));
        settle(1000);
        tap("waybillConfirmButton");
        settle(1500);
        tap("同意");
        settle(500);
        tap("同意并签署");
        settle(1500);
        assertEquals("抢单成功，请选择车辆", ShadowToast.getTextOfLatestToast());
        assertTrue(driver.has("transContractId"));
        // 签好后选车; 先不选, 回到详情再确定: 已签, 不再看合同
        AppDriver.opened(VehicleListActivity.class);
        AppDriver.back();
        settle(500);
        tap("waybillConfirmButton");
        AppDriver.opened(VehicleListActivity.class);
        settle(1000);
        // 在途的运单已卸货, 选车接单
        server.state.row("waybills", "6001").addProperty("status", "4");
        tap("选择");
        settle(1500);
        assertEquals("2", server.state.row("waybills", "6002").get("status").getAsString());
    }

    @Test
    public void transportContractPageLoadsOverHttps() throws Exception {
        openTransportContract();
        // 合同页的脚本能取司机的姓名和身份证号: 页面走 https, 其中不载入 http 的脚本
        WebView web = (WebView) AppDriver.view("webView");
        assertNotEquals(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW, web.getSettings().getMixedContentMode());
        assertEquals("https://agreement.example/transportAgreement.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void takeOrderAgreementPageLoadsOverHttps() throws Exception {
        server.state.row("waybills", "6002").addProperty("busiName", "日照港顺达矿石贸易有限公司");
        openTakeOrderPopup();
        tap("找货服务协议");
        settle(1500);
        // 找货服务协议页的脚本能取司机的姓名、身份证号和电话: 页面走 https
        assertEquals("https://terms.example/zhaohuofuwuxieyi.html", shadowOf((WebView) AppDriver.view("wv_contract")).getLastLoadedUrl());
    }
}
