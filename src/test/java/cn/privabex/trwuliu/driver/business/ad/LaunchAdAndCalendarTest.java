package cn.privabex.trwuliu.driver.business.ad;

import static cn.privabex.trwuliu.driver.host.Start.AppDriver.opened;
import static cn.privabex.trwuliu.driver.host.Start.AppDriver.settle;
import static cn.privabex.trwuliu.driver.host.Start.AppDriver.tap;
import static cn.privabex.trwuliu.driver.host.Start.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.activity.CommonH5ADActivity;
import cn.privabex.trwuliu.driver.bean.CalenderPriceEntity;
import cn.privabex.trwuliu.driver.business.calendar.CalenderActivity;
import cn.privabex.trwuliu.driver.business.main.DriverMainActivity;
import cn.privabex.trwuliu.driver.host.Start.AppDriver;
import cn.privabex.trwuliu.driver.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.PlatformServer;

/**
 * 启动页广告: 首页缓存了替身的启动广告, 再打开广告页点"查看详情"进入它的 H5 页;
 * 价格日历: 每天显示当天可装货源的最高运价, 选今天回传以今天为首的 7 天。
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchAdAndCalendarTest {

    private PlatformServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startTestServer();
        AppDriver.loginByPassword("13800000001", "123456");
    }

    @After
    public void tearDown() {
        AppDriver.stopTestServer();
    }

    @Test
    public void launchAdCachedByHomeOpensItsH5Page() throws Exception {
        AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(), DriverMainActivity.class));
        settle(2000);
        AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(), LaunchADActivity.class));
        tap("查看详情");
        CommonH5ADActivity h5 = opened(CommonH5ADActivity.class);
        settle(300);
        assertEquals("夏季安全行车", text("tv_title"));
        assertEquals("https://h5.example.com/ad/summer-safety.html",
                shadowOf((WebView) h5.findViewById(R.id.wb_news_web)).getLastLoadedUrl());
        // 关掉广告页进入首页
        h5.finish();
        opened(DriverMainActivity.class);
    }

    @Test
    public void calendarShowsDailyMaxPriceAndReturnsTheWeekFromToday() throws Exception {
        Activity calendar = AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(), CalenderActivity.class));
        settle(1000);
        assertEquals(TimeUtils.getDotTimeStr4(System.currentTimeMillis()), text("tv_cal_date"));
        // 今天能装的货源里运价最高的是鄂尔多斯 → 唐山的煤炭 (168 元)
        tap(String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH)));
        settle(300);
        assertTrue(calendar.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(calendar).getResultCode());
        ArrayList<CalenderPriceEntity> week = shadowOf(calendar).getResultIntent().getParcelableArrayListExtra("data");
        assertEquals(7, week.size());
        int checked = 0;
        for (CalenderPriceEntity day : week) {
            if (day.isChecked()) {
                checked++;
                assertEquals(168.0, day.getMaxPrice(), 0);
            }
        }
        assertEquals(1, checked);
    }
}
