package cn.privabex.trwuliu.driver.business.goodlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.business.gooddetail.GoodsDetailActivity;
import cn.privabex.trwuliu.driver.host.Start.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import server.PlatformServer;

/**
 * J8 货源大厅列出替身的货源, J9 点货源进入货源详情; 未认证的司机点货源只看到去认证的提示。
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TabGoodsFragmentTest {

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

    private View view(String key) {
        View v = AppDriver.find(AppDriver.roots(), key);
        assertNotNull(key, v);
        return v;
    }

    private String text(String key) {
        return ((TextView) view(key)).getText().toString();
    }

    /** 登录后点底部的货源, 返回主页 (打开货源页时申请定位权限等已启动的页面取走)。 */
    private Activity openGoodsTab() throws Exception {
        ActivityController<? extends Activity> main = AppDriver.loginByPassword("13800000001", "123456");
        AppDriver.tap(view("货源"));
        AppDriver.settle(2000);
        while (shadowOf(main.get()).getNextStartedActivity() != null) {
            // 取走
        }
        return main.get();
    }

    @Test
    public void goodsTabListsStandInGoods() throws Exception {
        openGoodsTab();
        // 装货早的在前: 5001 鄂尔多斯 → 唐山
        assertEquals("内蒙鄂尔多斯", text("tv_goods_loadArea"));
        assertEquals("河北唐山市", text("tv_goods_unload_area"));
        assertEquals("鄂尔多斯市恒泰煤炭运销有限公司  |  约980KM", text("tv_goods_shipper"));
    }

    @Test
    public void goodsItemOpensDetailOfThatGoods() throws Exception {
        Activity main = openGoodsTab();
        AppDriver.tap(view("tv_goods_loadArea"));
        AppDriver.settle(300);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertNotNull("点货源没有打开货源详情", detail);
        assertEquals(5001L, detail.getLongExtra("planId", 0L));
        Robolectric.buildActivity(GoodsDetailActivity.class, detail).setup();
        AppDriver.settle(1000);
        assertEquals("GY2406150001", text("plan_no_text"));
        assertEquals("鄂尔多斯市恒泰煤炭运销有限公司", text("shipper_text"));
    }

    @Test
    public void unverifiedDriverGetsVerifyPrompt() throws Exception {
        server.state.drivers.get("13800000001").addProperty("verifyStatus", "1");
        Activity main = openGoodsTab();
        AppDriver.tap(view("tv_goods_loadArea"));
        AppDriver.settle(300);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("您还未完成司机认证，认证通过后才能接单", text("messageView"));
        assertEquals("去认证", text("confirmButton"));
    }
}
