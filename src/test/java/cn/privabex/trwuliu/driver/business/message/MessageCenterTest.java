package cn.privabex.trwuliu.driver.business.message;

import static cn.privabex.trwuliu.driver.host.Start.AppDriver.opened;
import static cn.privabex.trwuliu.driver.host.Start.AppDriver.settle;
import static cn.privabex.trwuliu.driver.host.Start.AppDriver.tap;
import static cn.privabex.trwuliu.driver.host.Start.AppDriver.text;
import static cn.privabex.trwuliu.driver.host.Start.AppDriver.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.view.ViewGroup;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.activity.CommonH5ADActivity;
import cn.privabex.trwuliu.driver.activity.NewsWebViewActivity;
import cn.privabex.trwuliu.driver.business.message.goods.GoodsRecommendActivity;
import cn.privabex.trwuliu.driver.business.message.news.BridaViaActivity;
import cn.privabex.trwuliu.driver.business.mine.help.HelpAndFeedbackActivity;
import cn.privabex.trwuliu.driver.host.Start.AppDriver;

import com.google.gson.JsonElement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.PlatformServer;

/**
 * 消息中心: 打开货源推荐, 这一类消息在替身里记为已读; 政策新闻列出替身的资讯;
 * 跳内部 H5 的轮播图打开 H5 页并载入它的网址; 帮助与反馈列出替身的常见问题。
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
        AppDriver.stopTestServer();
    }

    private Activity openMessageCenter() throws Exception {
        AppDriver.openTab("接单");
        return AppDriver.open("message", MessageActivity.class);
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
        openMessageCenter();
        assertFalse(read("7006"));
        AppDriver.open("货源推荐", GoodsRecommendActivity.class);
        view("为您推荐铁矿石货源");
        assertTrue(read("7006"));
        assertTrue(read("7007"));
        // 预警提醒是另一类, 仍未读
        assertFalse(read("7008"));
    }

    @Test
    public void policyNewsListsStandInNews() throws Exception {
        openMessageCenter();
        AppDriver.open("热门政策", BridaViaActivity.class);
        // 替身的三条资讯, 第一条在最上面
        assertEquals(server.state.table("news").size(), AppDriver.rows("交通运输部：进一步规范网络货运平台运价行为"));
        assertEquals("交通运输部：进一步规范网络货运平台运价行为", text("tv_bn_title"));
        // 资讯页的 分享 打开分享的选择, 可以取消
        NewsWebViewActivity news = AppDriver.open("交通运输部：进一步规范网络货运平台运价行为", NewsWebViewActivity.class);
        tap("分享");
        view("取消");
        tap("取消");
        // 返回的名字 消息 在 info_back 里, 点它回到资讯列表
        tap("消息");
        assertTrue(news.isFinishing());
    }

    @Test
    public void helpCentreListsStandInFaq() throws Exception {
        AppDriver.openTab("我的");
        AppDriver.open("layout_help", HelpAndFeedbackActivity.class);
        // 替身的常见问题, 按替身的次序, 最后一条在同一张列表里
        assertEquals(server.state.table("faq").size(), AppDriver.rows("如何接单？"));
        assertEquals(server.state.table("faq").size(), AppDriver.rows("保证金如何退还？"));
    }

    @Test
    public void h5BannerOpensH5PageWithItsUrl() throws Exception {
        AppDriver.openTab("货源");
        // 货源页的定位说明: 不给
        tap("取消");
        settle(500);
        // 轮播图按 sort 排, 第一张 8006 跳内部 H5; 它显示替身的图
        ImageView page = (ImageView) ((ViewGroup) ((ViewGroup) view("banner")).getChildAt(0)).getChildAt(0);
        for (int i = 0; i < 30 && page.getDrawable() == null; i++) {
            settle(100);
        }
        assertTrue(page.getDrawable() != null);
        // 轮播图自己翻页: 等第一张转回来再点
        androidx.viewpager.widget.ViewPager pager = (androidx.viewpager.widget.ViewPager) page.getParent();
        for (int i = 0; i < 100 && pager.getCurrentItem() != 0; i++) {
            settle(100);
        }
        tap("banner");
        CommonH5ADActivity h5 = opened(CommonH5ADActivity.class);
        settle(300);
        assertEquals("https://h5.example.com/banner/fuel-guide.html",
                shadowOf((android.webkit.WebView) h5.findViewById(R.id.wb_news_web)).getLastLoadedUrl());
    }
}
