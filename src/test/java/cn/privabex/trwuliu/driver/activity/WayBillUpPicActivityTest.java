package cn.privabex.trwuliu.driver.activity;

import static cn.privabex.trwuliu.driver.host.Start.AppDriver.opened;
import static cn.privabex.trwuliu.driver.host.Start.AppDriver.settle;
import static cn.privabex.trwuliu.driver.host.Start.AppDriver.tap;
import static cn.privabex.trwuliu.driver.host.Start.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.text.InputType;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;


import cc.solrevel.zcameralib.TakePictureActivity;
import cn.privabex.trwuliu.driver.body.OrderTrackRequestList;
import cn.privabex.trwuliu.driver.business.contract.ContractConfirmActivity;
import cn.privabex.trwuliu.driver.business.orders.success.TakeOrderSuccessActivity;
import cn.privabex.trwuliu.driver.business.sign.autograph.AutographWebActivity;
import cn.privabex.trwuliu.driver.business.transport.TransportActivity;
import cn.privabex.trwuliu.driver.host.Start.AppDriver;
import cn.privabex.trwuliu.driver.utils.cache.TrackUtil;


import com.google.gson.Gson;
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
 * 提货、卸货: 运输任务页的去提货、去卸货打开磅单页, 拍下的磅单照片上传, 提交后运单到下一个状态。
 * 天津的运单由它的详情页打开天津的磅单页: 磅单、人车合照、货物照片, 先签货物运输合同再提货。
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WayBillUpPicActivityTest {

    private PlatformServer server;
    /** 播种的图片 */
    private java.util.Set<String> seeded;

    private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startTestServer();
        seeded = new java.util.HashSet<>(server.files.keySet());
        // 提货、卸货成功后排上报轨迹的 WorkManager 任务
        AppDriver.boot();
    }

    @After
    public void tearDown() {
        AppDriver.stopTestServer();
    }

    /** 添加照片 -> 拍照; 相机页以 filePath 回来, 照片上传。 */
    private static void takePoundPhoto() throws Exception {
        tap("上传磅单");
        settle(300);
        tap("top_button");
        settle(300);
        AppDriver.camera();
    }

    /** 拍磅单、填重量、提交。 */
    private static void submitWithPhoto(String weight) throws Exception {
        takePoundPhoto();
        AppDriver.type("unload_capacity_input", weight);
        tap("transport_button");
        settle(3000);
    }

    /** 天津的磅单页: 点 slot 打开选择, 点 take 打开相机, 拍下一张。 */
    private static void tianjinPhoto(String slot, String take) throws Exception {
        tap(slot);
        settle(600);
        tap(take);
        settle(300);
        AppDriver.camera();
    }

    /** 上传到后台替身的文件 (不算播种的磅单)。 */
    private int uploads() {
        int n = 0;
        for (String path : server.files.keySet()) {
            n += path.startsWith("/upload/") && !seeded.contains(path) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void pickUpWithPoundSlipPhotoMovesWaybillToUnloading() throws Exception {
        AppDriver.grantPermissions(PERMISSIONS);
        // 司机在装货地
        AppDriver.gps(35.122, 119.318);
        // 已接单 (待提货) 的运单
        server.state.row("waybills", "6002").addProperty("status", "2");
        server.state.row("waybills", "6002").addProperty("vehicleId", "2001");
        server.state.row("waybills", "6001").addProperty("status", "4");
        AppDriver.loginByPassword("13800000001", "123456");
        // 接单页载入当前运单后按钮才有用
        settle(1500);
        AppDriver.open("action_btn", TransportActivity.class);
        assertEquals("去提货", text("tv_action"));
        tap("tv_action");
        settle(2000);
        tap("confirmButton");
        settle(300);
        WayBillUpPicActivity page = opened(WayBillUpPicActivity.class);
        assertEquals("6002", page.getIntent().getStringExtra("orderId"));
        settle(1700);
        assertEquals("装货", text("tv_title"));

        takePoundPhoto();
        AppDriver.type("unload_capacity_input", "34.5");
        // 装货时勾选协议后提交才能点
        tap("check_box");
        tap("transport_button");
        settle(3000);
        assertEquals(1, uploads());

        JsonObject waybill = server.state.row("waybills", "6002");
        assertEquals("3", waybill.get("status").getAsString());
        assertEquals("34.5", waybill.get("takeCapacity").getAsString());
        assertTrue(server.files.containsKey("/" + waybill.get("takeDoc").getAsString()));
        // 回到运输任务: 下一步是去卸货
        assertTrue(page.isFinishing());
        opened(TransportActivity.class);
        settle(1500);
        assertEquals("待卸货", text("tv_status"));
        assertEquals("去卸货", text("tv_action"));
    }

    @Test
    public void pickUpOfAWaybillSettledByAnotherPartyShowsItsAgreement() throws Exception {
        AppDriver.grantPermissions(PERMISSIONS);
        AppDriver.gps(35.122, 119.318);
        // 待提货的运单, 结算方不是货主、联盟: 不载入提货合同, 协议一栏没有合同名
        server.state.row("waybills", "6002").addProperty("status", "2");
        server.state.row("waybills", "6002").addProperty("vehicleId", "2001");
        server.state.row("waybills", "6002").addProperty("settleObj", "3");
        server.state.row("waybills", "6001").addProperty("status", "4");
        AppDriver.loginByPassword("13800000001", "123456");
        settle(1500);
        AppDriver.open("action_btn", TransportActivity.class);
        tap("tv_action");
        settle(2000);
        tap("confirmButton");
        settle(300);
        opened(WayBillUpPicActivity.class);
        settle(1700);
        assertEquals("装货", text("tv_title"));
        assertTrue(text("agreement_text").startsWith("我已阅读并同意《"));
        assertFalse(text("agreement_text").contains("null"));
    }

    @Test
    public void unloadAfterAgreeingToNewUnloadAddressMovesWaybillToSigning() throws Exception {
        AppDriver.grantPermissions(PERMISSIONS);
        // 司机在卸货地
        AppDriver.gps(39.832, 118.162);
        AppDriver.loginByPassword("13800000001", "123456");
        // 接单页载入当前运单后按钮才有用
        settle(1500);
        AppDriver.open("action_btn", TransportActivity.class);
        assertEquals("去卸货", text("tv_action"));
        tap("tv_action");
        settle(1500);
        // 货主改了卸货地址, 司机同意
        assertTrue(text("tv_desc").contains("丰润经济开发区冀东钢厂二号料场"));
        tap("negative_button");
        settle(2000);
        tap("confirmButton");
        settle(300);
        WayBillUpPicActivity page = opened(WayBillUpPicActivity.class);
        settle(1700);
        assertEquals("卸货", text("tv_title"));
        submitWithPhoto("33.1");

        JsonObject waybill = server.state.row("waybills", "6001");
        assertEquals("4", waybill.get("status").getAsString());
        assertEquals("33.1", waybill.get("unloadCapacity").getAsString());
        assertTrue(server.files.containsKey("/" + waybill.get("unloadDoc").getAsString()));
        assertEquals("丰润经济开发区冀东钢厂二号料场", waybill.get("unloadDetail").getAsString());
        assertTrue(page.isFinishing());
        opened(TakeOrderSuccessActivity.class);
    }

    @Test
    public void unloadOfAUnitDroppedByThePlatformStillSetsUpTheWeightInput() throws Exception {
        AppDriver.grantPermissions(PERMISSIONS);
        server.state.row("waybills", "6001").remove("modifies");
        AppDriver.loginByPassword("13800000001", "123456");
        // 接单页载入当前运单后按钮才有用; 它也存下了重量单位字典
        settle(1500);
        // 平台随后删去了单位"吨" (运单 6001 的单位), 查它的输入方式得到"单位不存在"
        server.state.data.getAsJsonObject("dictionaries").getAsJsonArray("hwzldwdm").remove(0);
        AppDriver.open("action_btn", TransportActivity.class);
        tap("tv_action");
        settle(1500);
        tap("confirmButton");
        settle(300);
        opened(WayBillUpPicActivity.class);
        settle(1700);
        // 查不到时像请求失败那样按吨的输入方式: 可带小数的数字
        assertEquals(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL,
                ((EditText) AppDriver.view("unload_capacity_input")).getInputType());
    }

    @Test
    public void unloadAwayFromUnloadingSiteIsRefused() throws Exception {
        // 相机权限到拍磅单时才问
        AppDriver.grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // 司机还在路上, 离卸货地一百多公里
        AppDriver.gps(39.5, 117.0);
        server.state.row("waybills", "6001").remove("modifies");
        AppDriver.loginByPassword("13800000001", "123456");
        // 接单页载入当前运单后按钮才有用
        settle(1500);
        AppDriver.open("action_btn", TransportActivity.class);
        tap("tv_action");
        settle(1500);
        tap("confirmButton");
        settle(300);
        WayBillUpPicActivity page = opened(WayBillUpPicActivity.class);
        settle(1700);
        // 说明权限、允许后相机就打开 (不用再点拍照)
        tap("上传磅单");
        settle(300);
        tap("top_button");
        settle(1000);
        tap("tv_confirm");
        settle(300);
        AppDriver.grant();
        opened(TakePictureActivity.class);
        AppDriver.camera();
        AppDriver.type("unload_capacity_input", "33.1");
        tap("transport_button");
        settle(3000);

        assertEquals("当前位置不在卸货地范围内, 请到达后再提交", ShadowToast.getTextOfLatestToast());
        assertEquals("3", server.state.row("waybills", "6001").get("status").getAsString());
        assertFalse(page.isFinishing());
    }

    @Test
    public void tianjinPickUpNeedsItsContractSignedAndSendsThreePhotos() throws Exception {
        AppDriver.grantPermissions(PERMISSIONS);
        AppDriver.gps(39.576, 118.085);
        WayBillDetailActivityTest.openTianjinDetail();
        tap("btn_action");
        WayBillUpPicTjActivity page = opened(WayBillUpPicTjActivity.class);
        settle(1500);
        assertEquals("上传提货磅单", text("tv_title"));
        tianjinPhoto("tv_receipt_take", "tv_camera");
        tianjinPhoto("tv_crew_take", "btn_camera");
        tap("checkBox");
        settle(600);
        AppDriver.type("edit_weight", "34.6");
        tap("btn_submit");
        assertEquals("货物照片不能为空", ShadowToast.getTextOfLatestToast());
        settle(600);
        tianjinPhoto("tv_goods_photo_hint_left", "close_button");
        // 合同还没签: 平台不收
        tap("btn_submit");
        settle(1500);
        assertEquals("请先签署货物运输合同", ShadowToast.getTextOfLatestToast());
        tap("layout_sign");
        settle(1500);
        opened(AutographWebActivity.class);
        AppDriver.back();
        settle(500);
        tap("btn_submit");
        settle(3000);

        JsonObject waybill = server.state.row("waybills", "6007");
        assertEquals("3", waybill.get("status").getAsString());
        assertEquals("34.6", waybill.get("contractCapacity").getAsString());
        assertEquals(3, com.google.gson.JsonParser.parseString(waybill.get("takeDoc").getAsString()).getAsJsonArray().size());
        assertTrue(page.isFinishing());
        opened(TransportActivity.class);
        settle(1500);
        assertEquals("待卸货", text("tv_status"));
    }

    /** 天津运单 6007 的一个轨迹点 (采集存下的那样) */
    private static OrderTrackRequestList track(double lat, double lon) {
        return new Gson().fromJson("{\"orderId\": \"6007\", \"orderNo\": \"YD20240616000133\", \"lat\": " + lat + ", \"lon\": " + lon
                + ", \"trackTime\": " + System.currentTimeMillis() + "}", OrderTrackRequestList.class);
    }

    @Test
    public void tianjinUnloadKeepsAPointStoredWhileItsCachedTracksAreSent() throws Exception {
        AppDriver.grantPermissions(PERMISSIONS);
        AppDriver.gps(39.003, 117.71);
        // 已提货的天津运单
        server.state.row("waybills", "6007").addProperty("status", "3");
        WayBillDetailActivityTest.openTianjinDetail();
        tap("btn_action");
        opened(WayBillUpPicTjActivity.class);
        settle(1500);
        tianjinPhoto("tv_receipt_take", "tv_camera");
        tianjinPhoto("tv_crew_take", "btn_camera");
        tianjinPhoto("tv_goods_photo_hint_left", "close_button");
        // 缓存里有一个没上报的点, 重量填成 0: 先补传这个点, 补传途中采集又存下一个点; 平台收下补传的点, 不收卸货
        AppDriver.type("edit_weight", "0");
        TrackUtil.insertTrack(track(39.20, 117.90));
        tap("btn_submit");
        TrackUtil.insertTrack(track(39.10, 117.80));
        settle(3000);
        assertEquals("请输入重量", ShadowToast.getTextOfLatestToast());
        // 后一个点还在缓存里, 下次提交时补传
        assertEquals(1, TrackUtil.getTrackEntities().size());
        assertEquals(39.10, TrackUtil.getTrackEntities().get(0).getLat(), 1e-9);
    }

    @Test
    public void pickUpAgreementPagesOfAPayPerOrderWaybillLoadOverHttps() throws Exception {
        AppDriver.loginByPassword("13800000001", "123456");
        // 提货时点单支付的运单打开的协议页: 先是匹配协议, 知道了之后是代收协议 (开票方 1)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContractConfirmActivity.class);
        intent.putExtra("brokerId", "1").putExtra("billingCid", 1L).putExtra("checkPay", true).putExtra("collectionContract", false);
        AppDriver.launch(intent);
        WebView web = (WebView) AppDriver.view("web_view");
        // https 页面里不载入 http 的脚本
        assertNotEquals(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW, web.getSettings().getMixedContentMode());
        assertEquals("https://protocol.example/hwysxy.html", shadowOf(web).getLastLoadedUrl());
        settle(6000);
        tap("confirm_tv");
        settle(2000);
        assertEquals("https://protocol.example/agentProtocol2.html", shadowOf(web).getLastLoadedUrl());
    }
}
