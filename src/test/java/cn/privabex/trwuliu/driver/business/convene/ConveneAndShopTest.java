package cn.privabex.trwuliu.driver.business.convene;

import static cn.privabex.trwuliu.driver.host.Start.AppDriver.opened;
import static cn.privabex.trwuliu.driver.host.Start.AppDriver.settle;
import static cn.privabex.trwuliu.driver.host.Start.AppDriver.text;
import static cn.privabex.trwuliu.driver.host.Start.AppDriver.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.business.shop.EShopActivity;
import cn.privabex.trwuliu.driver.host.Start.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.PlatformServer;

/**
 * 运力召集: "我的"页轮播图的召集广告打开司机召集页, 显示替身里该线路的司机群二维码;
 * 商城: "我的" → 商城打开商城 H5 页, 带上登录的 token。
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ConveneAndShopTest {

    private PlatformServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startTestServer();
        AppDriver.openTab("我的");
    }

    @After
    public void tearDown() {
        AppDriver.stopTestServer();
    }

    @Test
    public void recruitBannerShowsTheDriverGroupQrCode() throws Exception {
        // 轮播图第一张 (sort 0) 是运力召集
        ((ViewGroup) ((ViewGroup) view("banner")).getChildAt(0)).getChildAt(0).performClick();
        opened(ConveneActivity.class);
        settle(1000);
        assertEquals("星运【鄂尔多斯-唐山】专属司机群", text("group_text"));
        assertTrue(server.files.containsKey("/qr/recruit_7601.png"));
    }

    @Test
    public void shopOpensTheMallPageWithTheLoginToken() throws Exception {
        EShopActivity shop = AppDriver.open("layout_shop", EShopActivity.class);
        String url = shadowOf((WebView) shop.findViewById(R.id.shop_web_view)).getLastLoadedUrl();
        String token = url.substring(url.indexOf("token=") + 6);
        assertEquals("13800000001", server.state.tokens.get(token));
    }
}
