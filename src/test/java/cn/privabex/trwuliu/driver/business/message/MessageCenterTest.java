package cn.privabex.trwuliu.driver.business.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.activity.CommonH5ADActivity;
import cn.privabex.trwuliu.driver.business.message.goods.GoodsRecommendActivity;
import cn.privabex.trwuliu.driver.business.message.news.BridaViaActivity;
import cn.privabex.trwuliu.driver.business.mine.help.HelpAndFeedbackActivity;
import cn.privabex.trwuliu.driver.host.Start.AppDriver;

import com.google.gson.JsonElement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.PlatformServer;

/**
 * J37 消息中心: 打开货源推荐, 这一类消息在替身里记为已读; J38 政策新闻列出替身的资讯;
 * J39 跳内部 H5 的轮播图打开 H5 页并载入它的网址, 不跳转的轮播图什么也不打开; J40 帮助与反馈列出替身的常见问题。
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MessageCenterTest {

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

    /** 登录后点底部的一个页签, 取走打开页签时已启动的页面, 返回主页。 */
    private Activity openTab(String tab) throws Exception {
        Activity main = AppDriver.loginByPassword("13800000001", "123456").get();
        AppDriver.tap(view(tab));
        AppDriver.settle(1500);
        while (shadowOf(main).getNextStartedActivity() != null) {
            // 取走
        }
        return main;
    }

    /** 点一下, 照应用启动的 Intent 打开下一页。 */
    private <T extends Activity> T tapOpens(Activity from, String key, Class<T> cls) throws Exception {
        AppDriver.tap(view(key));
        AppDriver.settle(300);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(key + " 没有打开页面", next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        T activity = Robolectric.buildActivity(cls, next).setup().get();
        AppDriver.settle(1000);
        return activity;
    }

    private Activity openMessageCenter() throws Exception {
        return tapOpens(openTab("接单"), "message", MessageActivity.class);
    }

    private boolean read(String id) {
        for (JsonElement e : server.state.table("messages")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject().get("read").getAsBoolean();
            }
        }
        throw new AssertionError(id);
    }

    @Test
    public void openingGoodsRecommendMarksThemRead() throws Exception {
        Activity center = openMessageCenter();
        assertFalse(read("7006"));
        tapOpens(center, "货源推荐", GoodsRecommendActivity.class);
        view("为您推荐铁矿石货源");
        assertTrue(read("7006"));
        assertTrue(read("7007"));
        // 预警提醒是另一类, 仍未读
        assertFalse(read("7008"));
    }

    @Test
    public void policyNewsListsStandInNews() throws Exception {
        tapOpens(openMessageCenter(), "热门政策", BridaViaActivity.class);
        view("交通运输部：进一步规范网络货运平台运价行为");
        view("夏季高温行车安全提示：注意轮胎与刹车检查");
    }

    @Test
    public void helpCentreListsStandInFaq() throws Exception {
        tapOpens(openTab("我的"), "layout_help", HelpAndFeedbackActivity.class);
        view("如何接单？");
        view("保证金如何退还？");
    }

    /** 货源页的轮播图 (按 sort 排: 8006 跳内部 H5, 8001 不跳转) 的第 position 张。 */
    private View banner(int position) {
        ViewGroup pager = (ViewGroup) ((ViewGroup) view("banner")).getChildAt(0);
        return pager.getChildAt(position);
    }

    @Test
    public void h5BannerOpensH5PageWithItsUrl() throws Exception {
        Activity main = openTab("货源");
        banner(0).performClick();
        AppDriver.settle(300);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull(next);
        CommonH5ADActivity h5 = Robolectric.buildActivity(CommonH5ADActivity.class, next).setup().get();
        AppDriver.settle(300);
        assertEquals("https://h5.example.com/banner/fuel-guide.html",
                shadowOf((android.webkit.WebView) h5.findViewById(R.id.wb_news_web)).getLastLoadedUrl());
    }

    @Test
    public void bannerWithoutJumpOpensNothing() throws Exception {
        Activity main = openTab("货源");
        banner(1).performClick();
        AppDriver.settle(300);
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
