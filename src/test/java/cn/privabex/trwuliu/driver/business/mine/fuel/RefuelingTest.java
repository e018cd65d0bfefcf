package cn.privabex.trwuliu.driver.business.mine.fuel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.business.mine.fuel.dy.DYStationDetailActivity;
import cn.privabex.trwuliu.driver.business.mine.fuel.dypay.DYPayOrderActivity;
import cn.privabex.trwuliu.driver.business.mine.fuel.list.RefuelingListActivity;
import cn.privabex.trwuliu.driver.host.Start.AppDriver;
import cn.privabex.trwuliu.driver.oilfare.AddOilCardResultActivity;
import cn.privabex.trwuliu.driver.oilfare.OilCardActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.PlatformServer;

/**
 * J32 油站列表 (我的 → 我的加油, 不给定位权限时按默认位置查询)、J33 在油站下单并用微信额度支付、
 * J35 绑定油卡。
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RefuelingTest {

    private PlatformServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startTestServer();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("driver.base.url");
    }

    /** 等到视图出现 (至多 5 秒)。 */
    private View view(String key) throws Exception {
        View v = AppDriver.find(AppDriver.roots(), key);
        for (int i = 0; v == null && i < 50; i++) {
            AppDriver.settle(100);
            v = AppDriver.find(AppDriver.roots(), key);
        }
        assertNotNull(key, v);
        return v;
    }

    /** 打开 from 刚启动的页面。 */
    private <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        while (intent != null && !type.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(from).getNextStartedActivity();
        }
        assertNotNull(type.getSimpleName(), intent);
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        AppDriver.settle(800);
        return activity;
    }

    /** 登录, 我的 → 我的加油, 定位权限提示点取消 (按默认位置查油站)。 */
    private RefuelingListActivity openStations() throws Exception {
        Activity main = AppDriver.loginByPassword("13800000001", "123456").get();
        AppDriver.tap(view("我的"));
        AppDriver.settle(500);
        AppDriver.tap(view("layout_entry_refuel"));
        RefuelingListActivity list = next(main, RefuelingListActivity.class);
        AppDriver.tap(view("取消"));
        AppDriver.settle(1000);
        return list;
    }

    @Test
    public void stationListShowsNearestStations() throws Exception {
        openStations();
        assertEquals("中石化北京东三环加油站", ((TextView) view("name_view2")).getText().toString());
        assertEquals("7.41", ((TextView) view("price_view")).getText().toString());
    }

    @Test
    public void weChatRefuelOrderReachesServerUnpaid() throws Exception {
        RefuelingListActivity list = openStations();
        AppDriver.tap(view("中石化北京东三环加油站"));
        DYStationDetailActivity detail = next(list, DYStationDetailActivity.class);
        // 450 元超过油费余额 420, 在微信额度 (在途运单的油卡金额 500) 之内: 走微信支付
        ((TextView) view("amount_input")).setText("450");
        AppDriver.tap(view("pay"));
        AppDriver.settle(800);
        AppDriver.tap(view("pay_button"));
        next(detail, DYPayOrderActivity.class);
        AppDriver.tap(view("btn_pay"));
        AppDriver.settle(800);
        JsonObject order = null;
        for (JsonElement e : server.state.table("fuelOrders")) {
            order = e.getAsJsonObject().has("driverId") ? e.getAsJsonObject() : order;
        }
        assertNotNull("没有加油订单", order);
        assertEquals("11001", order.get("stationId").getAsString());
        assertEquals(448.59, order.get("realPayAmount").getAsDouble(), 0.001);
        assertEquals(0, order.get("payStatus").getAsInt());
    }

    @Test
    public void amountOverBothQuotasOffersLargestQuota() throws Exception {
        RefuelingListActivity list = openStations();
        AppDriver.tap(view("中石化北京东三环加油站"));
        next(list, DYStationDetailActivity.class);
        ((TextView) view("amount_input")).setText("600");
        AppDriver.tap(view("pay"));
        AppDriver.settle(500);
        view("您当前可下单油气商品的额度不足，最多只能下单500.00元");
    }

    @Test
    public void bindOilCardShowsItApplying() throws Exception {
        AppDriver.loginByPassword("13800000001", "123456");
        // 上传油卡照片后 AddOilCardActivity 带着这些启动绑卡确认页
        Intent intent = new Intent().setClassName("cn.privabex.trwuliu.driver", AddOilCardResultActivity.class.getName())
                .putExtra("url", server.baseUrl() + "/upload/oilcard.jpg").putExtra("oilNum", "1000113200012345678")
                .putExtra("fileName", "oilcard.jpg");
        Robolectric.buildActivity(AddOilCardResultActivity.class, intent).setup();
        AppDriver.settle(300);
        AppDriver.tap(view("submit_button"));
        AppDriver.settle(800);
        JsonArray cards = server.state.table("oilCards");
        JsonObject card = cards.get(cards.size() - 1).getAsJsonObject();
        assertEquals("1001", card.get("driverId").getAsString());
        assertEquals(1, card.get("status").getAsInt());
        Robolectric.buildActivity(OilCardActivity.class).setup();
        AppDriver.settle(800);
        // 新绑的卡排在已激活的卡之后
        view("1000113200012345678");
        view("申请中");
    }
}
