package cn.privabex.trwuliu.driver.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;

import app.tracking.LocationReportManager;

import cn.privabex.trwuliu.driver.activity.MainActivity;
import cn.privabex.trwuliu.driver.activity.OrderStatusActivity;
import cn.privabex.trwuliu.driver.body.OrderTrackRequestList;
import cn.privabex.trwuliu.driver.business.transport.TransportActivity;
import cn.privabex.trwuliu.driver.business.waybill.track.TrackActivity;
import cn.privabex.trwuliu.driver.host.Start.AppDriver;
import cn.privabex.trwuliu.driver.utils.cache.TrackUtil;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.grandcentrix.tray.AppPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.PlatformServer;

/**
 * 后台的三件事: 运输中定位并上传轨迹 (主页查运输中的运单后启动保活定位服务; 提货后的上报服务、:tracker 采集
 * 和它们的闹钟), 轨迹页显示上传的点; 登录后设推送别名, 推送的运单状态通知点开是运单状态页。
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BackgroundJobsTest {

    private PlatformServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startTestServer();
    }

    @After
    public void tearDown() {
        AppDriver.stopTestServer();
    }

    /** 后台替身收下的运单 6001 的轨迹点 {纬度, 经度}。 */
    private List<double[]> points() {
        List<double[]> points = new ArrayList<>();
        for (JsonElement e : server.state.table("tracks")) {
            JsonObject t = e.getAsJsonObject();
            if ("6001".equals(t.get("orderId").getAsString())) {
                points.add(new double[]{t.get("lat").getAsDouble(), t.get("lon").getAsDouble()});
            }
        }
        return points;
    }

    @Test
    public void inTransitWaybillIsTrackedAndTrajectoryScreenShowsItsPoints() throws Exception {
        AppDriver.gps(37.607, 112.358);
        AppDriver.loginByPassword("13800000001", "123456");
        AppDriver.grant();
        // 主页查到运输中的运单 6001, 启动保活定位服务, 它按服务端给的间隔 (60 秒) 上传位置
        AppDriver.runStartedServices();
        assertNotNull(AppDriver.service(LocationKeepLive.class));
        int first = points().size();
        assertTrue(first > 0);
        assertEquals(37.607, points().get(first - 1)[0], 1e-9);
        assertEquals("山西省太原市清徐县清源镇", server.state.table("tracks").get(0).getAsJsonObject().get("addr").getAsString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        AppDriver.gps(39.576, 118.085);
        AppDriver.settle(500);
        assertEquals(first + 1, points().size());
        assertEquals(118.085, points().get(first)[1], 1e-9);

        // 运输任务 -> 轨迹: 运输中的点按上传的先后标在地图上
        AppDriver.open("action_btn", TransportActivity.class);
        AppDriver.open("btn_track", TrackActivity.class);
        List<String> titles = new ArrayList<>();
        for (Marker marker : ((MapView) AppDriver.view("map_track")).getMap().getMapScreenMarkers()) {
            if (marker.getTitle().startsWith("运输中")) {
                titles.add(marker.getTitle() + " " + marker.getPosition().latitude);
            }
        }
        assertEquals(first + 1, titles.size());
        assertEquals("运输中·轨迹1 37.607", titles.get(0));
        assertEquals("运输中·轨迹" + (first + 1) + " 39.576", titles.get(first));
    }

    @Test
    public void refusedLocationPermissionClosesAppAndUploadsNoPoint() throws Exception {
        AppDriver.gps(37.607, 112.358);
        MainActivity main = (MainActivity) AppDriver.loginByPassword("13800000001", "123456");
        AppDriver.refuse();
        assertEquals("需要您同意打开网络、定位等权限，才能使用", ShadowToast.getTextOfLatestToast());
        assertTrue(main.isFinishing() || main.isDestroyed());
        // 接单页已为它的运单启动的定位服务没有定位权限, 一个点也不传
        AppDriver.runStartedServices();
        assertNotNull(AppDriver.service(LocationKeepLive.class));
        AppDriver.settle(1000);
        assertEquals(0, points().size());
    }

    @Test
    public void trackerCollectsOnItsAlarmsAndBothServicesStopWhenUnloaded() throws Exception {
        AppDriver.gps(39.576, 118.085);
        AppDriver.loginByPassword("13800000001", "123456");
        AppDriver.grant();
        Application app = RuntimeEnvironment.getApplication();
        // 这里只看提货后的上报: 主页启动的保活定位服务不运行
        while (shadowOf(app).getNextStartedService() != null) {
            // 丢掉
        }
        // 提货后应用开始上报 (里程 980 公里: 每 2 分钟采集一次); 上报服务启动 :tracker 的采集服务, 它马上采集一次
        LocationReportManager.getInstance().startReporting(app, "6001", "YD20240615000121", 980);
        AppDriver.runStartedServices();
        assertTrue(LocationReportService.running && TrackerService.running);
        assertEquals(1, points().size());
        AppDriver.gps(39.70, 118.12);
        AppDriver.passTime(121);
        assertEquals(2, points().size());
        assertEquals(39.70, points().get(1)[0], 1e-9);

        // 卸货后停止上报: 两个服务都停下, 闹钟取消, 不再采集
        LocationReportManager.getInstance().stopReporting(app);
        AppDriver.runStartedServices();
        assertNull(AppDriver.service(LocationReportService.class));
        assertNull(AppDriver.service(TrackerService.class));
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            assertFalse(alarm.getTriggerAtMs() < SystemClock.elapsedRealtime() + 200_000);
        }
        AppDriver.gps(39.832, 118.162);
        AppDriver.passTime(121);
        assertEquals(2, points().size());
    }

    /** 运单 6001 的一个轨迹点 (采集存下的那样) */
    private static OrderTrackRequestList track(double lat, double lon) {
        OrderTrackRequestList t = new OrderTrackRequestList();
        t.setOrderId("6001");
        t.setOrderNo("YD20240615000121");
        t.setLat(lat);
        t.setLon(lon);
        t.setTrackTime(System.currentTimeMillis());
        return t;
    }

    @Test
    public void pointStoredWhileUploadIsInFlightIsKeptForTheNextUpload() throws Exception {
        AppDriver.loginByPassword("13800000001", "123456");
        AppPreferences prefs = new AppPreferences(RuntimeEnvironment.getApplication());
        // 缓存的一个点正在上传时, 采集又存下一个点: 服务端收下前一个后, 后一个仍在缓存里, 下次上传
        TrackUtil.insertTrack(track(39.70, 118.12));
        TrackUploader.uploadTracks(prefs, null);
        TrackUtil.insertTrack(track(39.832, 118.162));
        AppDriver.settle(1000);
        assertEquals(1, points().size());
        assertEquals(1, TrackUtil.getTrackEntities().size());
        TrackUploader.uploadTracks(prefs, null);
        AppDriver.settle(1000);
        assertEquals(2, points().size());
        assertEquals(39.832, points().get(1)[0], 1e-9);
        assertTrue(TrackUtil.getTrackEntities().isEmpty());
    }

    @Test
    public void pushedOrderStatusNoticeOpensOrderStatusScreen() throws Exception {
        AppDriver.loginByPassword("13800000001", "123456");
        // 平台记下一条运单状态通知, 推送给司机的别名 (登录时应用以手机号设的)
        AppDriver.push("{\"title\":\"运单已到达卸货地\",\"content\":\"运单YD20240615000121已到达卸货地, 请及时卸货\","
                + "\"objId\":\"6001\",\"activity\":\"cn.privabex.trwuliu.driver.activity.OrderStatusActivity\"}");
        assertTrue(AppDriver.tapNotification("运单已到达卸货地"));
        AppDriver.opened(OrderStatusActivity.class);
        AppDriver.settle(1000);
        assertEquals("运单已到达卸货地", AppDriver.text("order_title_text"));
        assertEquals("运单YD20240615000121已到达卸货地, 请及时卸货", AppDriver.text("content_text"));
        assertEquals("YD20240615000121", AppDriver.text("content_title_text"));
    }
}
