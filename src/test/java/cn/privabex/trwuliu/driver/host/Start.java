package cn.privabex.trwuliu.driver.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.provider.MediaStore;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.startup.AppInitializer;
import androidx.work.impl.WorkManagerImpl;

import cn.privabex.trwuliu.driver.activity.MainActivity;
import cn.privabex.trwuliu.driver.activity.SplashActivity;
import cn.privabex.trwuliu.driver.utils.ClickUtils;
import cn.privabex.trwuliu.driver.utils.MyContents;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.umeng.message.UmengIntentService;
import com.zendara.android.localdatalib.sqlite.DatabaseHelper;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.grandcentrix.tray.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowViewRootImpl;
import org.robolectric.util.ReflectionHelpers;

import server.PlatformServer;

/**
 * 宿主: 在 Robolectric 里从清单的启动入口启动应用, 再从标准输入读命令, 让人使用它。
 * 由 README 的启动命令运行 (JUnitCore), 不在 mvn test 中运行。
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {PhoneCamera.class, Relaunch.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    private static final String HELP = "命令: screen | tap <id名或文字 (也点网页里的链接、按钮)> [#第几个] | type <id名> <文字> | back | wait [毫秒]"
            + " | shot <文件.png> | open <类名> | grant | refuse | gps <纬度> <经度> | scroll [id名或文字] | later <秒>"
            + " | push <文字或 JSON> | photo [键=值;...] | photo qr=<文字> | help | quit";

    private final PrintStream out = new PrintStream(System.out, true, StandardCharsets.UTF_8);
    private int shownToasts;

    @Test
    public void run() throws Exception {
        AppDriver.log = out;
        AppDriver.startServer(out);
        AppDriver.boot();
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().queryIntentActivities(launcher, 0).get(0);
        launcher.setComponent(new ComponentName(app, info.activityInfo.name));
        try {
            AppDriver.launch(launcher);
        } catch (ClassNotFoundException e) {
            out.println("启动页还没有编入构建: " + e.getMessage());
        }
        settle(1000);
        out.println(HELP);
        printScreen();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while (prompt() && (line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            String[] words = line.split("\\s+", 3);
            try {
                if (!command(words, line)) {
                    break;
                }
            } catch (Throwable e) {
                out.println("出错: " + e);
                e.printStackTrace(out);
                settle(300);
            }
        }
        AppDriver.stopServer();
    }

    private boolean prompt() {
        out.print("> ");
        out.flush();
        return true;
    }

    private boolean command(String[] w, String line) throws Exception {
        switch (w[0]) {
            case "quit":
            case "exit":
                return false;
            case "help":
                out.println(HELP);
                return true;
            case "screen":
                printScreen();
                return true;
            case "tap":
                String key = line.substring(4).trim();
                // "id名 #N": 同一 id 的第 N 个 (列表的各行里各有一个时)
                Matcher nth = Pattern.compile("(.+) #(\\d+)").matcher(key);
                if (nth.matches()) {
                    View v = AppDriver.find(roots(), nth.group(1), Integer.parseInt(nth.group(2)), true);
                    if (v == null) {
                        out.println("找不到: " + key);
                        return true;
                    }
                    AppDriver.tap(v, key);
                    break;
                }
                // 屏幕上没有时点通知栏里的通知
                if (!AppDriver.press(key, true) && !AppDriver.tapNotification(key)) {
                    out.println("找不到: " + key);
                    return true;
                }
                break;
            case "type":
                View field = w.length > 1 ? AppDriver.find(roots(), w[1]) : null;
                if (!(field instanceof TextView)) {
                    out.println("找不到输入框: " + (w.length > 1 ? w[1] : ""));
                    return true;
                }
                ((TextView) field).setText(w.length > 2 ? w[2] : "");
                break;
            case "back":
                if (!PhoneCamera.cancel()) {
                    AppDriver.back();
                }
                break;
            case "scroll":
                AppDriver.scroll(line.substring(6).trim());
                break;
            case "wait":
                settle(w.length > 1 ? Integer.parseInt(w[1]) : 2000);
                printScreen();
                return true;
            case "later":
                AppDriver.passTime(Long.parseLong(w[1]));
                out.println("过了 " + w[1] + " 秒");
                break;
            case "push":
                out.println("推送通知 " + AppDriver.push(line.substring(4).trim()));
                break;
            case "shot":
                String file = w.length > 1 ? w[1] : "screen.png";
                screenshot(file);
                out.println("已保存 " + file);
                return true;
            case "open":
                open(w[1]);
                break;
            case "grant":
            case "refuse":
                if (AppDriver.pendingPermissions() == null) {
                    out.println("没有待回答的权限申请");
                    return true;
                }
                AppDriver.answerPermissions(w[0].equals("grant"));
                break;
            case "photo":
                out.println(PhoneCamera.photo(AppDriver.top(), line.substring(5).trim()));
                break;
            case "gps":
                String[] at = line.split("\\s+");
                AppDriver.gps(Double.parseDouble(at[1]), Double.parseDouble(at[2]));
                out.println("手机位置: " + at[1] + ", " + at[2]);
                break;
            default:
                out.println(HELP);
                return true;
        }
        settle(500);
        printScreen();
        return true;
    }

    /** 打开清单中的组件 (系统或别的应用启动的页面、服务、广播接收器)。 */
    private void open(String name) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        if (name.startsWith(".")) {
            name = app.getPackageName() + name;
        }
        Class<?> cls = Class.forName(name);
        Intent intent = new Intent().setComponent(new ComponentName(app, cls));
        if (Activity.class.isAssignableFrom(cls)) {
            AppDriver.launch(intent);
        } else if (Service.class.isAssignableFrom(cls)) {
            Robolectric.buildService(cls.asSubclass(Service.class), intent).create().startCommand(0, 1);
        } else if (BroadcastReceiver.class.isAssignableFrom(cls)) {
            ((BroadcastReceiver) cls.getDeclaredConstructor().newInstance()).onReceive(app, intent);
        } else {
            out.println("不是页面、服务或接收器: " + name);
        }
    }

    private void settle(long millis) throws Exception {
        AppDriver.settle(millis);
    }

    private List<View> roots() {
        return AppDriver.roots();
    }

    private void printScreen() {
        Activity top = AppDriver.top();
        if (top == null) {
            out.println("[没有页面] 应用已退出");
            return;
        }
        if (AppDriver.inBackground()) {
            out.println("[应用在后台] " + top.getClass().getName() + " 已停下 (open <类名> 或点通知回到应用)");
        } else {
            out.println("[" + top.getClass().getName() + "]");
        }
        // 新弹出的 Toast 也是屏幕上的内容
        int toasts = org.robolectric.shadows.ShadowToast.shownToastCount();
        if (toasts > shownToasts) {
            out.println("-- 提示 \"" + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + "\"");
            shownToasts = toasts;
        }
        for (View root : roots()) {
            if (root.isShown()) {
                out.println("-- 窗口 " + root.getClass().getSimpleName());
                AppDriver.dump(root, out, "  ");
            }
        }
        List<StatusBarNotification> notices = AppDriver.notifications();
        if (!notices.isEmpty()) {
            out.println("-- 通知栏 (tap 标题打开)");
            for (StatusBarNotification n : notices) {
                android.os.Bundle extras = n.getNotification().extras;
                out.println("  " + extras.getCharSequence(Notification.EXTRA_TITLE) + ": "
                        + extras.getCharSequence(Notification.EXTRA_TEXT));
            }
        }
        String[] asked = AppDriver.pendingPermissions();
        if (asked != null) {
            out.println("-- 系统的权限申请 (grant 允许 / refuse 拒绝): " + String.join(", ", asked));
        }
        if (PhoneCamera.pending() != null) {
            out.println("-- 系统的" + PhoneCamera.pending() + "等照片 (photo [键=值;...] 拍照或选图 / back 返回)");
        }
    }

    private void screenshot(String file) throws Exception {
        List<View> roots = roots();
        View base = roots.get(0);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, base.getWidth()), Math.max(1, base.getHeight()),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (View root : roots) {
            if (root.isShown()) {
                int[] at = new int[2];
                root.getLocationOnScreen(at);
                canvas.save();
                canvas.translate(at[0], at[1]);
                AppDriver.frameTime(root);
                root.draw(canvas);
                canvas.restore();
            }
        }
        try (FileOutputStream os = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
    }

    /** 界面的查找、点击、打印; 测试也用它们。 */
    public static final class AppDriver {

        private static PlatformServer server;
        /** 测试的后台替身 (stopTestServer 停掉它) */
        private static PlatformServer testServer;

        /** 打印宿主消息的地方 (启动时是控制台) */
        static PrintStream log = System.out;

        /** 手机上的页面栈, 最上面的在最后。 */
        private static final List<Page> stack = new ArrayList<>();
        /** 应用退到了后台 (页面 moveTaskToBack): 页面都停下, 窗口不显示, 直到又打开一页 */
        private static boolean background;
        /** 等用户回答的权限申请 (系统的权限框): 申请的页面和它发出的 Intent */
        private static Activity asking;
        private static Intent askIntent;

        /** 栈里的一页: 启动它的页面、应用发出的 Intent 和请求码 (不要结果时为 -1)。 */
        private static final class Page {
            final ActivityController<? extends Activity> controller;
            final Activity caller;
            final Intent started;
            final int requestCode;
            /** 被上面的页盖住 (已停下) */
            boolean stopped;
            /** 盖住时藏起的窗口 (页面和它的对话框、弹窗) */
            final List<View> hidden = new ArrayList<>();
            /** 上面的页关掉时留给这一页的结果, 回到前台前交给它 */
            final List<Runnable> results = new ArrayList<>();

            Page(ActivityController<? extends Activity> controller, Activity caller, Intent started, int requestCode) {
                this.controller = controller;
                this.caller = caller;
                this.started = started;
                this.requestCode = requestCode;
            }
        }

        private AppDriver() {
        }

        /** 测试的后台替身都开在这个端口: 应用的网络单例在同一沙箱的各个测试间留着第一次的地址 */
        private static int testPort;

        /** 为一个测试启动新的后台替身 (新的状态), 让应用的各个地址指向它; 手机上还没有页面, 应用是新的进程。 */
        public static PlatformServer startTestServer() throws IOException {
            stack.clear();
            background = false;
            asking = null;
            askIntent = null;
            PhoneCamera.forget();
            PhoneCamera.install();
            services.clear();
            phone = false;
            // 上一个测试的 WorkManager、启动初始化和数据库连接属于上一个进程
            try {
                for (Field field : new Field[]{WorkManagerImpl.class.getDeclaredField("sDelegatedInstance"),
                        WorkManagerImpl.class.getDeclaredField("sDefaultInstance"),
                        AppInitializer.class.getDeclaredField("sInstance"), DatabaseHelper.class.getDeclaredField("instance")}) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            // 上一个测试按返回键的时刻也是
            ReflectionHelpers.setStaticField(ClickUtils.class, "lastBackTime", 0L);
            // 和 FileProvider 记下的各个 authority 的目录 (上一个进程的临时文件夹, 拍照的地址不在这次的目录下)
            ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
            // 窗口管理器像手机上那样给对话框、弹窗它要的大小, 按它的 gravity 放在屏幕上 (不然都铺满屏幕, 画在左上角;
            // 弹窗盖住哪里、手指落在它里面还是外面, 都按它在屏幕上的位置)
            System.setProperty("robolectric.windowManager.useRequestedSize", "true");
            testServer = PlatformServer.start(testPort);
            testPort = URI.create(testServer.baseUrl()).getPort();
            System.setProperty("driver.base.url", testServer.baseUrl());
            return testServer;
        }

        /** 停掉测试的后台替身, 应用的地址回到代码自己的。 */
        public static void stopTestServer() {
            testServer.stop();
            System.clearProperty("driver.base.url");
        }

        /** 启动后台替身 (stubs/server), 让应用的各个地址指向本机。 */
        static void startServer(PrintStream out) throws IOException {
            server = startTestServer();
            out.println("后台替身: " + server.baseUrl());
        }

        static void stopServer() {
            if (server != null) {
                server.stop();
            }
        }

        /** 开机后 (boot) settle 的每一步也响起到时的闹钟、运行应用启动的服务 */
        private static boolean phone;
        /** 运行中的服务, 每个类一个实例 (像系统那样), 和它收到的最后一个启动号 */
        private static final Map<Class<?>, ServiceController<? extends Service>> services = new HashMap<>();
        private static int startId;

        /**
         * 像手机开机后启动应用的进程: 建立清单里的 content provider (WorkManager 在那里初始化),
         * 网络连通且已验证 (WorkManager 的联网条件); 此后到时的闹钟响起, 应用启动的服务运行。
         */
        public static void boot() throws Exception {
            // 屏幕按帧刷新 (每 16 毫秒一帧, 随模拟时钟): 走马灯等每帧都要下一帧的视图不会让主线程停不下来
            ShadowChoreographer.setPaused(true);
            ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
            Application app = RuntimeEnvironment.getApplication();
            ProviderInfo[] providers = app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
            for (ProviderInfo provider : providers == null ? new ProviderInfo[0] : providers) {
                Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(android.content.ContentProvider.class))
                        .create(provider);
            }
            ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
            shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), capabilities);
            phone = true;
        }

        /**
         * Robolectric 只记下应用启动、停止的服务: 像系统那样把每个启动的 Intent 交给服务的实例 (没有时先创建),
         * 停下 (stopService 或 stopSelf) 的服务销毁 (onDestroy)。然后等结果 (0.5 秒)。
         */
        public static void runStartedServices() throws Exception {
            runServices();
            settle(500);
        }

        private static boolean runServices() throws Exception {
            Application app = RuntimeEnvironment.getApplication();
            boolean changed = false;
            for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; changed = true) {
                Class<? extends Service> cls = serviceClass(started);
                ServiceController<? extends Service> controller = services.get(cls);
                if (controller == null) {
                    controller = Robolectric.buildService(cls, started).create();
                    services.put(cls, controller);
                }
                controller.withIntent(started).startCommand(0, ++startId);
            }
            for (Intent stopped; (stopped = shadowOf(app).getNextStoppedService()) != null; changed = true) {
                ServiceController<? extends Service> controller = services.remove(serviceClass(stopped));
                if (controller != null) {
                    controller.destroy();
                }
            }
            for (Class<?> cls : new ArrayList<>(services.keySet())) {
                if (shadowOf(services.get(cls).get()).isStoppedBySelf()) {
                    services.remove(cls).destroy();
                    changed = true;
                }
            }
            return changed;
        }

        private static Class<? extends Service> serviceClass(Intent intent) throws ClassNotFoundException {
            ComponentName component = intent.getComponent();
            if (component == null) {
                ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveService(intent, 0);
                component = new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
            }
            return Class.forName(component.getClassName()).asSubclass(Service.class);
        }

        /** 运行中的 cls 服务 (没有运行时为 null)。 */
        public static Service service(Class<? extends Service> cls) {
            ServiceController<? extends Service> controller = services.get(cls);
            return controller == null ? null : controller.get();
        }

        /** 时间过去 seconds 秒 (一秒一秒地走): 到时的闹钟响起, 定时的消息运行, 启动的服务随之运行。 */
        public static void passTime(long seconds) throws Exception {
            for (long s = 0; s < seconds; s++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                deliverAlarms();
                runServices();
                Thread.sleep(10);
                follow();
            }
            settle(300);
        }

        /** 到时的闹钟响起 (闹钟的 PendingIntent 发出, 或监听器运行)。 */
        private static boolean deliverAlarms() {
            AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
            boolean fired = false;
            for (ShadowAlarmManager.ScheduledAlarm alarm : new ArrayList<>(shadowOf(alarms).getScheduledAlarms())) {
                boolean wall = alarm.getType() == AlarmManager.RTC || alarm.getType() == AlarmManager.RTC_WAKEUP;
                if (alarm.getTriggerAtMs() <= (wall ? ShadowSystem.currentTimeMillis() : SystemClock.elapsedRealtime())) {
                    shadowOf(alarms).fireAlarm(alarm);
                    fired = true;
                }
            }
            return fired;
        }

        /**
         * 平台推送: 在后台替身里给这台手机上登录的司机记下一条通知 (文字, 或通知那一行的 JSON: key、title、content、objId ...;
         * activity 是点开时打开的页面), 再经友盟的收消息入口推给司机的别名 (手机号)。返回记下的通知。
         */
        public static JsonObject push(String notice) throws Exception {
            Application app = RuntimeEnvironment.getApplication();
            JsonObject driver = testServer.state.byToken(new AppPreferences(app).getString(MyContents.ACCESSTOKEN, ""));
            if (driver == null) {
                throw new AssertionError("手机上没有登录的司机");
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", String.valueOf(testServer.state.newId()));
            row.add("driverId", driver.get("id"));
            row.addProperty("kind", "notice");
            row.addProperty("key", 2);
            row.addProperty("title", notice);
            row.addProperty("content", notice);
            if (notice.startsWith("{")) {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(notice).getAsJsonObject().entrySet()) {
                    row.add(e.getKey(), e.getValue());
                }
            }
            JsonElement activity = row.remove("activity");
            row.addProperty("read", false);
            row.addProperty("createTime", System.currentTimeMillis());
            testServer.state.table("messages").add(row);
            JsonObject body = new JsonObject();
            body.add("title", row.get("title"));
            body.add("text", row.get("content"));
            body.addProperty("after_open", activity == null ? "go_app" : "go_activity");
            body.add("activity", activity);
            JsonObject message = new JsonObject();
            message.addProperty("msg_id", "uq" + row.get("id").getAsString());
            message.addProperty("display_type", "notification");
            message.add("body", body);
            app.startService(new Intent(app, UmengIntentService.class).putExtra("alias", driver.get("driverTel").getAsString())
                    .putExtra("alias_type", "DRIVER").putExtra("body", message.toString()));
            runStartedServices();
            return row;
        }

        /** 通知栏里的通知。 */
        public static List<StatusBarNotification> notifications() {
            NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            return List.of(manager.getActiveNotifications());
        }

        /** 点通知栏里标题或文字是 key 的通知: 发出它的 PendingIntent, 自动取消的通知随之消失; 没有这条通知时为 false。 */
        public static boolean tapNotification(String key) throws Exception {
            for (StatusBarNotification n : notifications()) {
                Notification shown = n.getNotification();
                if ((key.equals(String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TITLE)))
                        || key.equals(String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TEXT))))
                        && shown.contentIntent != null) {
                    shown.contentIntent.send();
                    if ((shown.flags & Notification.FLAG_AUTO_CANCEL) != 0) {
                        ((NotificationManager) RuntimeEnvironment.getApplication()
                                .getSystemService(Context.NOTIFICATION_SERVICE)).cancel(n.getTag(), n.getId());
                    }
                    return true;
                }
            }
            return false;
        }

        /** 让主线程的消息和后台线程投递回来的结果跑完, 模拟时钟随真实时间前进; 每一步跟随页面的启动和关闭。 */
        public static void settle(long millis) throws Exception {
            long end = System.currentTimeMillis() + millis;
            do {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                // Robolectric 不画窗口: 像手机上每画一帧那样让平滑滚动的视图 (ViewPager 翻页等) 滚到这一刻的位置
                for (View root : roots()) {
                    for (View v : views(root, View.class, true, new ArrayList<>())) {
                        v.computeScroll();
                    }
                }
                Thread.sleep(20);
                follow();
                WebPage.reportLoads(roots());
                drawFrames();
            } while (System.currentTimeMillis() < end);
        }

        /** 屏幕一帧的画布 (画出的东西不用, 够最大的窗口) */
        private static Bitmap frame;

        /**
         * 像手机的屏幕那样重画有了变化 (invalidate) 的窗口。Robolectric 不画窗口, 只靠画来往前走的动画
         * (Glide 从占位图淡入照片用的 TransitionDrawable) 要到截图时才开始, 截图里还是占位图。
         * 只在真画的图形模式 (NATIVE, 宿主用的) 下画; 测试默认的 LEGACY 画布不真画, 画地图替身时还会出错。
         */
        private static void drawFrames() {
            if (ConfigurationRegistry.get(GraphicsMode.Mode.class) != GraphicsMode.Mode.NATIVE) {
                return;
            }
            for (View root : roots()) {
                if (!root.isShown() || !root.isDirty() || root.getWidth() == 0 || root.getHeight() == 0) {
                    continue;
                }
                if (frame == null || frame.getWidth() < root.getWidth() || frame.getHeight() < root.getHeight()) {
                    frame = Bitmap.createBitmap(Math.max(root.getWidth(), frame == null ? 0 : frame.getWidth()),
                            Math.max(root.getHeight(), frame == null ? 0 : frame.getHeight()), Bitmap.Config.ARGB_8888);
                }
                frameTime(root);
                root.draw(new Canvas(frame));
            }
        }

        /**
         * 像 ViewRootImpl 画一帧前那样记下这一帧的时刻。视图动画 (Glide 把照片淡入格子的 AlphaAnimation) 按它往前走;
         * 直接 draw 窗口时它一直是 0, 动画停在开头: 卸货页后传的磅单格一直是全透明的。还没有挂上窗口 (第一次布局前) 时不用记。
         */
        private static void frameTime(View root) {
            Object attachInfo = ReflectionHelpers.getField(root, "mAttachInfo");
            if (attachInfo != null) {
                ReflectionHelpers.setField(attachInfo, "mDrawingTime", SystemClock.uptimeMillis());
            }
        }

        /** 最上面的页面 (没有页面时为 null)。 */
        public static Activity top() {
            return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
        }

        /** 应用在后台 (页面 moveTaskToBack 后, 还没有再打开一页)。 */
        public static boolean inBackground() {
            return background;
        }

        /** 等到最上面是 cls 的页面 (至多 15 秒, 机器忙时页面来得慢), 返回它: 应用启动的页面经宿主打开后在这里取。 */
        public static <T extends Activity> T opened(Class<T> cls) throws Exception {
            for (int i = 0; i < 150 && !cls.isInstance(top()); i++) {
                settle(100);
            }
            Activity top = top();
            if (!cls.isInstance(top)) {
                throw new AssertionError("最上面不是 " + cls.getSimpleName() + ": " + top);
            }
            return cls.cast(top);
        }

        /** 点一下, 等到它打开的 cls 页面, 再等它载入 (1 秒)。 */
        public static <T extends Activity> T open(String key, Class<T> cls) throws Exception {
            tap(key);
            T page = opened(cls);
            settle(1000);
            return page;
        }

        /** 相机应用拍下一张照片 (宿主的 photo 命令): 交回打开相机的页面, 再等上传 (3 秒)。 */
        public static void camera() throws Exception {
            PhoneCamera.photo(top(), "");
            settle(3000);
        }

        /** 镜头对着一张二维码 (宿主的 photo qr=...): 扫码页的预览拍到它, 再等解码和它引起的请求 (1 秒)。 */
        public static void showQr(String text) throws Exception {
            PhoneCamera.photo(top(), "qr=" + text);
            settle(1000);
        }

        /** 像系统或别的应用那样启动一个页面 (不要结果), 返回它。 */
        public static Activity launch(Intent intent) throws Exception {
            Activity launched = push(intent, null, -1);
            settle(300);
            return launched;
        }

        /** 跟随应用启动的页面 (按启动的先后) 和关闭的页面, 权限申请交给系统的权限框。 */
        private static void follow() throws Exception {
            Application app = RuntimeEnvironment.getApplication();
            boolean changed = true;
            while (changed) {
                changed = phone && (deliverAlarms() | runServices());
                // Robolectric 把每次启动同时记在两张表里, 取出时从最后一个取起
                List<ShadowActivity.IntentForResult> started = new ArrayList<>();
                for (ShadowActivity.IntentForResult s; (s = shadowOf(app).getNextStartedActivityForResult()) != null; ) {
                    started.add(0, s);
                }
                while (shadowOf(app).getNextStartedActivity() != null) {
                    // 同一批启动
                }
                for (ShadowActivity.IntentForResult s : started) {
                    Activity caller = top();
                    if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(s.intent.getAction()) && caller != null) {
                        ask(caller, s.intent);
                    } else {
                        push(s.intent, caller, s.requestCode);
                    }
                    changed = true;
                }
                for (int i = stack.size() - 1; i >= 0; i--) {
                    Activity a = stack.get(i).controller.get();
                    if (a.isFinishing() || a.isDestroyed()) {
                        close(i);
                        changed = true;
                        break;
                    }
                }
                // 最上面的页面把应用退到后台 (moveTaskToBack): 它像被盖住那样停下, 窗口都不再显示
                Activity front = top();
                if (front != null && shadowOf(front).isTaskMovedToBack()) {
                    ReflectionHelpers.setField(shadowOf(front), "isTaskMovedToBack", false);
                    stop(stack.get(stack.size() - 1));
                    background = true;
                    changed = true;
                }
                // 在后台时应用新开的对话框、弹窗也不显示
                if (background && !stack.isEmpty()) {
                    hide(stack.get(stack.size() - 1));
                }
                // 屏幕随最上面的页面要的方向转
                if (!background && !stack.isEmpty() && turn(stack.get(stack.size() - 1))) {
                    changed = true;
                }
            }
        }

        /**
         * 像手机那样按页面要的方向 (setRequestedOrientation) 转屏幕: 手机竖着拿, 要横屏的页面在上面时屏幕转成横的, 别的页面
         * (要竖屏的、什么也没要的) 在上面时转回竖的; 转时屏幕的宽高对调, 显示转过 90 度, 各个窗口按新的大小重新布局。
         * 看得见的页面随屏幕: 清单的 configChanges 接得住这些变化时它收到 onConfigurationChanged, 接不住时系统重建它
         * (见 recreate); 停下的页面等它回到前台。屏幕转了或页面随之变了时为 true。
         */
        private static boolean turn(Page page) throws Exception {
            Activity a = page.controller.get();
            Configuration screen = Resources.getSystem().getConfiguration();
            boolean land = screen.orientation == Configuration.ORIENTATION_LANDSCAPE;
            boolean turned = land != ActivityInfo.isFixedOrientationLandscape(a.getRequestedOrientation());
            if (turned) {
                RuntimeEnvironment.setQualifiers("+w" + screen.screenHeightDp + "dp-h" + screen.screenWidthDp
                        + "dp-" + (land ? "port" : "land"));
                screen = Resources.getSystem().getConfiguration();
                for (View root : roots()) {
                    if (root.getViewRootImpl() != null) {
                        ((ShadowViewRootImpl) Shadow.extract(root.getViewRootImpl())).callDispatchResized();
                    }
                }
            }
            Configuration own = ReflectionHelpers.getField(a, "mCurrentConfig");
            if (page.stopped || own.orientation == screen.orientation) {
                return turned;
            }
            int changes = own.diff(screen) & ~ActivityInfo.CONFIG_WINDOW_CONFIGURATION;
            if ((a.getPackageManager().getActivityInfo(a.getComponentName(), 0).configChanges & changes) == changes) {
                page.controller.configurationChange(new Configuration(screen));
            } else {
                recreate(a);
            }
            return true;
        }

        /** 打开一页: 按 Intent 的标志清掉栈里的页面, 停下原来最上面的一页。 */
        private static Activity push(Intent intent, Activity caller, int requestCode) throws Exception {
            Application app = RuntimeEnvironment.getApplication();
            ComponentName component = intent.resolveActivity(app.getPackageManager());
            if (component == null && PhoneCamera.ask(intent, caller)) {
                return null;
            }
            if (component == null) {
                log.println("没有页面能处理: " + intent);
                return null;
            }
            int flags = intent.getFlags();
            if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                while (!stack.isEmpty()) {
                    destroy(stack.remove(stack.size() - 1));
                }
            } else if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
                for (int i = stack.size() - 1; i >= 0; i--) {
                    if (stack.get(i).controller.get().getComponentName().equals(component)) {
                        while (stack.size() > i) {
                            destroy(stack.remove(stack.size() - 1));
                        }
                        break;
                    }
                }
            }
            // 应用在后台时最上面的一页已停下, 新的一页把应用带回前台
            if (!stack.isEmpty() && !stack.get(stack.size() - 1).stopped) {
                stop(stack.get(stack.size() - 1));
            }
            background = false;
            Class<? extends Activity> cls = Class.forName(component.getClassName()).asSubclass(Activity.class);
            // 应用发出的 Intent 留着原样: 交回结果时 Robolectric 按它找请求码
            ActivityController<? extends Activity> controller =
                    Robolectric.buildActivity(cls, new Intent(intent).setComponent(component));
            stack.add(new Page(controller, caller, intent, requestCode));
            controller.setup();
            return controller.get();
        }

        /**
         * 像 Android 那样重建栈里的这一页 (Activity.recreate): 旧的实例停下、存下状态后销毁 (窗口随它关上),
         * 同一个 Intent 的新实例带着这些状态建立, 在栈里的同一处; 不是栈里的页面时为 false。
         */
        static boolean recreate(Activity activity) {
            for (int i = 0; i < stack.size(); i++) {
                Page page = stack.get(i);
                if (page.controller.get() != activity) {
                    continue;
                }
                if (!page.stopped) {
                    page.controller.pause().stop();
                    page.stopped = true;
                }
                Bundle state = new Bundle();
                page.controller.saveInstanceState(state);
                // 系统重建页面时旧的实例 isChangingConfigurations() 为 true
                ReflectionHelpers.setField(activity, "mChangingConfigurations", true);
                destroy(page);
                Page again = new Page(Robolectric.buildActivity(activity.getClass(), activity.getIntent()),
                        page.caller, page.started, page.requestCode);
                stack.set(i, again);
                again.controller.setup(state);
                return true;
            }
            return false;
        }

        /** 停下这一页 (被盖住或退到后台)。 */
        private static void stop(Page below) {
            below.controller.pause().stop();
            below.stopped = true;
            hide(below);
        }

        /** 停下的页面的窗口 (页面和它的对话框、弹窗) 都不再显示。 */
        private static void hide(Page below) {
            Activity stopped = below.controller.get();
            for (View root : roots()) {
                boolean own = root == stopped.getWindow().getDecorView() || activityOf(root.getContext()) == stopped;
                if (own && root.getVisibility() == View.VISIBLE) {
                    root.setVisibility(View.INVISIBLE);
                    below.hidden.add(root);
                }
            }
        }

        /**
         * 关掉第 i 页, 把它的结果留给启动它的页面 (那一页回到前台前收到);
         * 关的是最上面一页时让下面的一页回到前台。
         */
        private static void close(int i) throws Exception {
            Page page = stack.remove(i);
            Activity a = page.controller.get();
            boolean top = i == stack.size();
            destroy(page);
            if (page.requestCode >= 0 && page.caller != null && !page.caller.isDestroyed()) {
                ShadowActivity sa = shadowOf(a);
                int code = sa.getResultCode();
                Intent data = sa.getResultIntent();
                for (Page p : stack) {
                    if (p.controller.get() == page.caller) {
                        p.results.add(() -> shadowOf(page.caller).receiveResult(page.started, code, data));
                    }
                }
            }
            if (!top || stack.isEmpty()) {
                return;
            }
            Page below = stack.get(stack.size() - 1);
            // 它露出来之前屏幕先随它要的方向转过来
            turn(below);
            below.controller.restart();
            below.stopped = false;
            for (View root : below.hidden) {
                root.setVisibility(View.VISIBLE);
            }
            below.hidden.clear();
            for (Runnable result : below.results) {
                result.run();
            }
            below.results.clear();
            below.controller.resume();
        }

        private static Activity activityOf(Context context) {
            while (context instanceof ContextWrapper && !(context instanceof Activity)) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            return context instanceof Activity ? (Activity) context : null;
        }

        private static void destroy(Page page) {
            if (page.controller.get().isDestroyed()) {
                return;
            }
            if (!page.stopped) {
                page.controller.pause().stop();
            }
            page.controller.destroy();
            // 页面的窗口 (对话框、弹窗) 随它关上, 像手机上那样
            Activity a = page.controller.get();
            for (View root : roots()) {
                if (activityOf(root.getContext()) == a) {
                    a.getWindowManager().removeViewImmediate(root);
                }
            }
        }

        /** 系统的权限框: 已全部允许过的申请不再问, 马上答允许; 否则等用户回答。 */
        private static void ask(Activity caller, Intent intent) {
            asking = caller;
            askIntent = intent;
            for (String p : pendingPermissions()) {
                if (caller.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
            }
            answerPermissions(true);
        }

        /** 等用户回答的权限申请里的权限 (没有时为 null)。 */
        public static String[] pendingPermissions() {
            return askIntent == null ? null
                    : askIntent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        }

        /**
         * 像系统的权限框那样回答申请: 允许时给这些权限; 拒绝时先前已允许的仍答允许。
         * 然后申请的页面的 onRequestPermissionsResult 运行。
         */
        public static void answerPermissions(boolean grant) {
            String[] names = pendingPermissions();
            Activity caller = asking;
            Intent request = askIntent;
            asking = null;
            askIntent = null;
            if (grant) {
                shadowOf(caller.getApplication()).grantPermissions(names);
            }
            int[] results = new int[names.length];
            for (int i = 0; i < names.length; i++) {
                results[i] = caller.checkSelfPermission(names[i]);
            }
            Intent data = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
            shadowOf(caller).receiveResult(request, Activity.RESULT_OK, data);
        }

        /** 用户回答权限申请: 允许。 */
        public static void grant() throws Exception {
            if (pendingPermissions() == null) {
                throw new AssertionError("没有待回答的权限申请");
            }
            answerPermissions(true);
            settle(300);
        }

        /** 用户回答权限申请: 拒绝。 */
        public static void refuse() throws Exception {
            if (pendingPermissions() == null) {
                throw new AssertionError("没有待回答的权限申请");
            }
            answerPermissions(false);
            settle(300);
        }

        /** 用户先前已在手机上允许了这些权限。 */
        public static void grantPermissions(String... permissions) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        }

        /** 手机的位置: 打开定位, GPS 与网络定位都报告这个点 (定位替身读的就是它)。 */
        public static void gps(double lat, double lng) {
            LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication()
                    .getSystemService(Context.LOCATION_SERVICE);
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                shadowOf(lm).setProviderEnabled(provider, true);
                Location at = new Location(provider);
                at.setLatitude(lat);
                at.setLongitude(lng);
                at.setAccuracy(10f);
                at.setTime(System.currentTimeMillis());
                at.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
                shadowOf(lm).simulateLocation(at);
            }
        }

        /**
         * 像司机那样从启动页用密码登录 (登录按钮、切到密码登录、手机号、密码、同意协议、登录),
         * 返回登录后打开的主页。后台替身要已在运行 (startTestServer)。
         */
        public static Activity loginByPassword(String phone, String password) throws Exception {
            launch(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
            settle(2500);
            tap("btn_login");
            settle(300);
            tap("tv_switch_login");
            settle(300);
            type("et_phone", phone);
            type("et_password", password);
            ((CompoundButton) view("cb_agreement")).setChecked(true);
            tap("btn_login");
            settle(1500);
            return opened(MainActivity.class);
        }

        /** 登录后点底部的一个页签, 返回主页。 */
        public static Activity openTab(String tab) throws Exception {
            Activity main = loginByPassword("13800000001", "123456");
            tap(tab);
            settle(1500);
            return main;
        }

        /** 等到按 id 名或文字找得到的可见视图 (至多 15 秒, 机器忙时请求的结果来得慢)。 */
        public static View view(String key) throws Exception {
            return view(key, false);
        }

        /** 同上, sized 时只要手指点得到的 (见 target), 先找文字相同的。 */
        private static View view(String key, boolean sized) throws Exception {
            View v = find(key, sized);
            for (int i = 0; v == null && i < 150; i++) {
                settle(100);
                v = find(key, sized);
            }
            if (v == null) {
                throw new AssertionError("找不到: " + key);
            }
            return v;
        }

        private static View find(String key, boolean sized) {
            if (!sized) {
                return find(roots(), key);
            }
            View v = target(roots(), key, false);
            return v != null ? v : target(roots(), key, true);
        }

        public static String text(String key) throws Exception {
            return ((TextView) view(key)).getText().toString();
        }

        /** 点屏幕上网页里文字是 key 的链接或按钮 (见 WebPage), 再等它引起的事 (0.5 秒)。 */
        public static void tapWeb(String key) throws Exception {
            if (!press(key, false)) {
                throw new AssertionError("网页里找不到: " + key);
            }
            settle(500);
        }

        /** 点地图上名字是 key 的标记 (见 markers; 至多等它 5 秒), 再等它引起的事 (0.5 秒)。 */
        public static void tapMarker(String key) throws Exception {
            boolean tapped = tapMarker(roots(), key, false);
            for (int i = 0; !tapped && i < 50; i++) {
                settle(100);
                tapped = tapMarker(roots(), key, false);
            }
            if (!tapped) {
                throw new AssertionError("地图上没有标记: " + key);
            }
            settle(500);
        }

        /**
         * 像手指那样点文字是 key 的东西: 先找文字相同的, 再找文字包含它的; 每一轮先找视图 (views 为 false 时不找),
         * 再找网页里的链接或按钮, 再找地图上的标记。点到了时为 true。
         */
        static boolean press(String key, boolean views) throws Exception {
            for (boolean partial : new boolean[]{false, true}) {
                View v = views ? target(roots(), key, partial) : null;
                if (v != null) {
                    tap(v, key);
                    return true;
                }
                if (WebPage.tap(roots(), key, partial) || views && tapMarker(roots(), key, partial)) {
                    return true;
                }
            }
            return false;
        }

        /**
         * 地图 (高德 MapView 替身) 上落在地图范围里的标记: 名字 (标题; 没有标题时 "标记N", N 是它在地图上的序号, 从 1 数起)
         * 和手指按它的一点 (见 shownPoint)。
         */
        static Map<String, Point> markers(MapView map) {
            Map<String, Point> found = new LinkedHashMap<>();
            List<Marker> all = map.getMap().getMapScreenMarkers();
            for (int i = 0; i < all.size(); i++) {
                Marker m = all.get(i);
                Point p = m.getPosition() == null ? null : map.getMap().getProjection().toScreenLocation(m.getPosition());
                if (p != null && p.x >= 0 && p.y >= 0 && p.x < map.getWidth() && p.y < map.getHeight()) {
                    found.putIfAbsent(m.getTitle() == null || m.getTitle().isEmpty() ? "标记" + (i + 1) : m.getTitle(),
                            shownPoint(map, all, i, p));
                }
            }
            return found;
        }

        /**
         * 标记露出来的一点: 地图替身把带位图的图标画成底边中点在标记的位置 p 上 (没有位图的画成 p 上的圆点), 层级高的、
         * 一样高时后放上的画在上面; 从它的方框底边往上、往两边找方框里 (离边 1 像素, 免得取整落到边外) 没被上面的图标或圆点
         * 盖住的一点, 全被盖住时是 p。
         */
        private static Point shownPoint(MapView map, List<Marker> all, int i, Point p) {
            int[] r = iconRect(map, all.get(i));
            for (int y = r[3] - 1; y > Math.max(r[1], 0); y -= 4) {
                for (int dx = 0; p.x - dx > r[0]; dx += 4) {
                    for (int x : new int[]{p.x - dx, p.x + dx}) {
                        boolean hidden = false;
                        for (int j = 0; j < all.size() && !hidden; j++) {
                            Marker above = all.get(j);
                            if (j != i && above.getPosition() != null && (above.getZIndex() > all.get(i).getZIndex()
                                    || above.getZIndex() == all.get(i).getZIndex() && j > i)) {
                                int[] a = iconRect(map, above);
                                hidden = x >= a[0] - 1 && x <= a[2] + 1 && y >= a[1] - 1 && y <= a[3] + 1;
                            }
                        }
                        if (!hidden && x >= 0 && x < map.getWidth()) {
                            return new Point(x, y);
                        }
                    }
                }
            }
            return p;
        }

        /** 地图替身画出的标记图标或圆点所占的方框 {左, 上, 右, 下} (MapView.markerBox)。 */
        private static int[] iconRect(MapView map, Marker m) {
            RectF r = map.markerBox(m);
            return new int[]{Math.round(r.left), Math.round(r.top), Math.round(r.right), Math.round(r.bottom)};
        }

        /** 手指按在地图上名字是 key (partial 时包含 key) 的标记上, 从最上面的窗口找起; 找不到时为 false。 */
        private static boolean tapMarker(List<View> roots, String key, boolean partial) {
            for (int i = roots.size() - 1; i >= 0; i--) {
                for (MapView map : views(roots.get(i), MapView.class, true, new ArrayList<>())) {
                    for (Map.Entry<String, Point> m : markers(map).entrySet()) {
                        if (partial ? !key.isEmpty() && m.getKey().contains(key) : m.getKey().equals(key)) {
                            if (!covered(map, m.getValue().x, m.getValue().y)) {
                                touch(map, m.getValue().x, m.getValue().y);
                            }
                            return true;
                        }
                    }
                }
            }
            return false;
        }

        /** v 里的 cls 类视图 (shownOnly 时只要看得见的)。 */
        static <T extends View> List<T> views(View v, Class<T> cls, boolean shownOnly, List<T> found) {
            if (shownOnly && !v.isShown()) {
                return found;
            }
            if (cls.isInstance(v)) {
                found.add(cls.cast(v));
            }
            for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
                views(((ViewGroup) v).getChildAt(i), cls, shownOnly, found);
            }
            return found;
        }

        /**
         * 点按 id 名或文字找到的视图; 像司机那样先等盖住它的对话框 (如"加载中") 关上 (至多 15 秒, 机器忙时关得慢)。
         * "加载中"还在时司机按返回键取消它 (测试机很忙时, 偶尔有请求在后台线程里迟迟回不来)。
         */
        public static void tap(String key) throws Exception {
            View v = view(key, true);
            for (int i = 0; i < 150 && cover(v, v.getWidth() / 2f, v.getHeight() / 2f) != null; i++) {
                settle(100);
                v = view(key, true);
            }
            View w = cover(v, v.getWidth() / 2f, v.getHeight() / 2f);
            if (w != null && find(w, "加载中", true) != null) {
                back();
                settle(300);
                v = view(key, true);
            }
            tap(v, key);
        }

        /** 点按视图; 文字里有文字是 key 的链接 (ClickableSpan) 时, 像手指那样按在这个链接上。 */
        public static void tap(View v, String key) throws Exception {
            if (v instanceof TextView && ((TextView) v).getText() instanceof Spanned && ((TextView) v).getLayout() != null) {
                TextView tv = (TextView) v;
                Spanned text = (Spanned) tv.getText();
                for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
                    int start = text.getSpanStart(span);
                    int end = text.getSpanEnd(span);
                    if (text.subSequence(start, end).toString().contains(key)) {
                        int at = (start + end) / 2;
                        int line = tv.getLayout().getLineForOffset(at);
                        float x = tv.getLayout().getPrimaryHorizontal(at) + tv.getTotalPaddingLeft() - tv.getScrollX();
                        float y = (tv.getLayout().getLineTop(line) + tv.getLayout().getLineBottom(line)) / 2f
                                + tv.getTotalPaddingTop() - tv.getScrollY();
                        if (!covered(v, x, y)) {
                            touch(v, x, y);
                        }
                        return;
                    }
                }
            }
            tap(v);
        }

        /** 按返回键 (交给最上面的窗口)。 */
        public static void back() {
            List<View> roots = roots();
            // 应用已退出时没有窗口, 返回键没有可交的; 在后台时返回键到不了它
            if (roots.isEmpty() || background) {
                return;
            }
            View top = roots.get(roots.size() - 1);
            top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }

        /**
         * 像手指上划那样, 把这个视图所在的可滚动的列表或页面往下滚大半屏; 它不在列表里 (或已滚出屏幕) 时,
         * 滚最上面的窗口里第一个还能往下滚的列表或页面。到底了不再滚, 宿主说出来。
         */
        public static void scroll(String key) {
            boolean inList = false;
            for (View v = key.isEmpty() ? null : find(roots(), key); v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (canScrollDown(v)) {
                    v.scrollBy(0, v.getHeight() * 2 / 3);
                    return;
                }
                inList |= v.canScrollVertically(-1);
            }
            List<View> windows = roots();
            for (int i = windows.size() - 1; i >= 0 && !inList; i--) {
                View list = scrollable(windows.get(i));
                if (list != null) {
                    list.scrollBy(0, list.getHeight() * 2 / 3);
                    return;
                }
            }
            log.println("已到底, 不能再往下滚");
        }

        /**
         * 手指还能不能往下拖。关了平滑滚动条的 RecyclerView 按行数估算滚动范围, 只剩最后一行在窗口下面时
         * canScrollVertically 说不能, 手指却还拖得动: 看最后一行是否还没整个露出来。
         */
        private static boolean canScrollDown(View v) {
            if (v instanceof RecyclerView && ((RecyclerView) v).getChildCount() > 0 && ((RecyclerView) v).getLayoutManager().canScrollVertically()) {
                RecyclerView list = (RecyclerView) v;
                View last = list.getChildAt(list.getChildCount() - 1);
                return last.getBottom() > list.getHeight() - list.getPaddingBottom() || list.getChildAdapterPosition(last) < list.getAdapter().getItemCount() - 1;
            }
            return v.canScrollVertically(1);
        }

        private static View scrollable(View v) {
            if (!v.isShown() || canScrollDown(v)) {
                return v.isShown() ? v : null;
            }
            for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
                View found = scrollable(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
            return null;
        }

        /** 在输入框里输入。 */
        public static void type(String key, String text) throws Exception {
            ((TextView) view(key)).setText(text);
        }

        /** 按 id 名或文字找到的视图所在的列表里与它那一行同类的行数 (不算列表的头尾)。 */
        public static int rows(String key) throws Exception {
            for (View v = view(key); v.getParent() instanceof ViewGroup; v = (View) v.getParent()) {
                ViewGroup list = (ViewGroup) v.getParent();
                int n = 0;
                if (list instanceof RecyclerView) {
                    RecyclerView.Adapter<?> adapter = ((RecyclerView) list).getAdapter();
                    int type = ((RecyclerView) list).getChildViewHolder(v).getItemViewType();
                    for (int i = 0; i < adapter.getItemCount(); i++) {
                        n += adapter.getItemViewType(i) == type ? 1 : 0;
                    }
                    return n;
                }
                if (list instanceof AdapterView) {
                    AdapterView<?> adapterView = (AdapterView<?>) list;
                    int type = adapterView.getAdapter().getItemViewType(adapterView.getPositionForView(v));
                    for (int i = 0; i < adapterView.getCount(); i++) {
                        n += adapterView.getAdapter().getItemViewType(i) == type ? 1 : 0;
                    }
                    return n;
                }
            }
            throw new AssertionError(key + " 不在列表里");
        }

        /** 所有窗口的根视图, 最上面的在最后。 */
        @SuppressWarnings("unchecked")
        public static List<View> roots() {
            try {
                Class<?> global = Class.forName("android.view.WindowManagerGlobal");
                Object instance = global.getMethod("getInstance").invoke(null);
                Field views = global.getDeclaredField("mViews");
                views.setAccessible(true);
                return new ArrayList<>((List<View>) views.get(instance));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }

        public static String idName(View v) {
            if (v.getId() == View.NO_ID || v.getId() < 0x01000000) {
                return null;
            }
            try {
                return v.getResources().getResourceEntryName(v.getId());
            } catch (RuntimeException e) {
                return null;
            }
        }

        /** 按 id 名或文字找可见的视图, 从最上面的窗口找起。 */
        public static View find(List<View> roots, String key) {
            View v = find(roots, key, false);
            return v != null ? v : find(roots, key, true);
        }

        /**
         * 按 id 名或文字 (partial 时文字包含 key 即可) 找手指点得到的视图: 没有大小的 (如随藏起的图标缩成零的字) 和它里面的
         * 不算; 先找中间在屏幕上的, 再像司机那样把它滚进屏幕 (翻页列表别的页里的同样的字滚不进来, 在后)。
         */
        static View target(List<View> roots, String key, boolean partial) {
            View v = find(roots, key, partial, AppDriver::onScreen);
            v = v != null ? v : find(roots, key, partial, w -> bringOnScreen(w) && onScreen(w));
            return v != null ? v : find(roots, key, partial, AppDriver::sized);
        }

        /** 第 n 个 (从 1 数起) id 名或文字是 key 的可见视图, 从最上面的窗口找起; 没有这么多时为 null。 */
        public static View find(List<View> roots, String key, int n) {
            return find(roots, key, n, false);
        }

        /** 第 n 个 (从 1 数起) id 名或文字是 key 的可见视图 (sized 时只数有大小的), 从最上面的窗口找起; 没有这么多时为 null。 */
        static View find(List<View> roots, String key, int n, boolean sized) {
            List<View> all = new ArrayList<>();
            for (int i = roots.size() - 1; i >= 0; i--) {
                collect(roots.get(i), key, sized, all);
            }
            return n >= 1 && n <= all.size() ? all.get(n - 1) : null;
        }

        private static void collect(View v, String key, boolean sized, List<View> all) {
            if (!shown(v) || sized && !sized(v)) {
                return;
            }
            if (key.equals(idName(v)) || v instanceof TextView && ((TextView) v).getText().toString().equals(key)) {
                all.add(v);
            }
            for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), key, sized, all);
            }
        }

        /** 按 id 名或文字 (partial 时文字包含 key 即可) 找可见的视图, 从最上面的窗口找起。 */
        public static View find(List<View> roots, String key, boolean partial) {
            return find(roots, key, partial, (Predicate<View>) null);
        }

        /** 同上, 只找 target 说是的 (target 不是 null 时, 没有大小的视图里面的也不找)。 */
        private static View find(List<View> roots, String key, boolean partial, Predicate<View> target) {
            for (int i = roots.size() - 1; i >= 0; i--) {
                View v = roots.get(i).isShown() ? find(roots.get(i), key, partial, target) : null;
                if (v != null) {
                    return v;
                }
            }
            return null;
        }

        /** 有大小的视图 (宽高都不是零): 手指点得到它。 */
        private static boolean sized(View v) {
            return v.getWidth() > 0 && v.getHeight() > 0;
        }

        /** 视图的中间在屏幕上 (在它的窗口里露出来, 没被滚出去)。 */
        private static boolean onScreen(View v) {
            int[] at = new int[2];
            v.getLocationInWindow(at);
            Rect shown = new Rect();
            return v.getGlobalVisibleRect(shown) && shown.contains(at[0] + v.getWidth() / 2, at[1] + v.getHeight() / 2);
        }

        /** 手指只按得到屏幕上的: 视图的中间不在屏幕上时, 像司机那样先把它滚进来 (所在的可滚动的页面或列表滚到它)。 */
        private static boolean bringOnScreen(View v) {
            if (!onScreen(v)) {
                v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
                shadowOf(Looper.getMainLooper()).idle();
            }
            return true;
        }

        private static View find(View v, String key, boolean partial) {
            return find(v, key, partial, null);
        }

        private static View find(View v, String key, boolean partial, Predicate<View> target) {
            if (!shown(v) || target != null && !sized(v)) {
                return null;
            }
            boolean match = key.equals(idName(v));
            if (v instanceof TextView) {
                String text = ((TextView) v).getText().toString();
                match |= partial ? !key.isEmpty() && text.contains(key) : text.equals(key);
                // 空的输入框按它的提示找
                CharSequence hint = ((TextView) v).getHint();
                match |= v instanceof EditText && text.isEmpty() && hint != null && key.equals(hint.toString());
            }
            if (match && (target == null || target.test(v))) {
                return v;
            }
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) {
                    View found = find(g.getChildAt(i), key, partial, target);
                    if (found != null) {
                        return found;
                    }
                }
            }
            return null;
        }

        /**
         * 点击: 像手指那样按在视图的中间, 交给窗口的根视图分发, 由按下处接住手指的视图响应 (叠在图标上的字下面的图标,
         * 字所在的列表项或能点的上层, 轮播图当前的一页), 再让它的点击 (列表项的点击晚一点) 发生。
         * 停用的 (setEnabled(false)) 能点的视图接住手指却不响应, 没有视图接住时, 有点击监听却不能点的视图也不响应, 宿主说出来。
         */
        public static void tap(View v) throws Exception {
            bringOnScreen(v);
            // 滚进来时列表可能加载下一页: 像司机那样先等它的对话框 (如"请求中") 关上, 至多 15 秒
            for (int i = 0; i < 150 && cover(v, v.getWidth() / 2f, v.getHeight() / 2f) != null; i++) {
                settle(100);
            }
            if (covered(v, v.getWidth() / 2f, v.getHeight() / 2f)) {
                return;
            }
            int[] at = new int[2];
            v.getLocationInWindow(at);
            View taker = touch(v.getRootView(), at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration()));
            if (taker != null && !taker.isEnabled()) {
                log.println("已停用, 点了没有反应: " + name(taker));
            }
            for (View p = v; taker == null && p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
                if (p.hasOnClickListeners()) {
                    log.println("现在不能点, 点了没有反应: " + name(p));
                    return;
                }
            }
        }

        /**
         * 盖住视图 v 上 (x, y) 处的窗口 (没有时为 null): 像手机那样, 上面的窗口接住落在它里面的手指;
         * 对话框的窗口 (能取得焦点且不是 FLAG_NOT_TOUCH_MODAL) 也接住落在它外面的, 不能取得焦点的弹窗让它们穿过去。
         */
        static View cover(View v, float x, float y) {
            List<View> roots = roots();
            int[] at = new int[2];
            v.getLocationOnScreen(at);
            float sx = at[0] + x;
            float sy = at[1] + y;
            for (int i = roots.indexOf(v.getRootView()) + 1; i > 0 && i < roots.size(); i++) {
                View w = roots.get(i);
                int flags = ((WindowManager.LayoutParams) w.getLayoutParams()).flags;
                if (!w.isShown() || (flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0) {
                    continue;
                }
                w.getLocationOnScreen(at);
                boolean inside = sx >= at[0] && sy >= at[1] && sx < at[0] + w.getWidth() && sy < at[1] + w.getHeight();
                if (inside || (flags & (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)) == 0) {
                    return w;
                }
            }
            return null;
        }

        /**
         * 手指落在视图 v 的 (x, y) 处: 被上面的窗口盖住时宿主说出来 (为 true)。没盖住时, 上面要知道手指落在它外面的
         * 弹窗 (setOutsideTouchable) 像手机上那样收到 ACTION_OUTSIDE (弹窗随之关上), 手指照样落到 v 上。
         */
        static boolean covered(View v, float x, float y) {
            View w = cover(v, x, y);
            if (w != null) {
                String what = idName(v) == null && v instanceof TextView ? ((TextView) v).getText().toString() : name(v);
                log.println("被对话框盖住, 点不到: " + what + " (上面的窗口 " + w.getClass().getSimpleName() + " 接住了手指)");
                return true;
            }
            List<View> roots = roots();
            for (int i = roots.indexOf(v.getRootView()) + 1; i > 0 && i < roots.size(); i++) {
                View above = roots.get(i);
                if (above.isShown() && (((WindowManager.LayoutParams) above.getLayoutParams()).flags
                        & WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH) != 0) {
                    long now = SystemClock.uptimeMillis();
                    MotionEvent e = MotionEvent.obtain(now, now, MotionEvent.ACTION_OUTSIDE, 0, 0, 0);
                    above.dispatchTouchEvent(e);
                    e.recycle();
                }
            }
            return false;
        }

        private static String name(View v) {
            return idName(v) != null ? idName(v) : v.getClass().getSimpleName();
        }

        /** 手指按下又抬起在视图的 (x, y) 处; 返回接住按下的视图 (没有视图接住时为 null)。 */
        private static View touch(View v, float x, float y) {
            long now = SystemClock.uptimeMillis();
            View taker = null;
            for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
                if (v.dispatchTouchEvent(e) && action == MotionEvent.ACTION_DOWN) {
                    // 顺着各层记下的触摸目标找到接住手指的视图
                    taker = v;
                    for (Object t; taker instanceof ViewGroup && (t = ReflectionHelpers.getField(taker, "mFirstTouchTarget")) != null; ) {
                        taker = ReflectionHelpers.getField(t, "child");
                    }
                }
                e.recycle();
            }
            return taker;
        }

        /**
         * 手机上看得到的视图: 可见, 且不是列表换数据时正移走的旧行 (它淡出时还挂在列表下, 列表的
         * LayoutManager 已不算它; 新的一行已在它的位置上)。
         */
        private static boolean shown(View v) {
            if (!v.isShown()) {
                return false;
            }
            RecyclerView.LayoutManager lm = v.getParent() instanceof RecyclerView
                    ? ((RecyclerView) v.getParent()).getLayoutManager() : null;
            if (lm == null) {
                return true;
            }
            for (int i = 0; i < lm.getChildCount(); i++) {
                if (lm.getChildAt(i) == v) {
                    return true;
                }
            }
            return false;
        }

        public static void dump(View v, PrintStream out, String indent) {
            if (!shown(v)) {
                return;
            }
            String id = idName(v);
            String text = null;
            if (v instanceof EditText) {
                EditText e = (EditText) v;
                text = e.getText().length() > 0 ? e.getText().toString()
                        : (e.getHint() != null ? "(提示) " + e.getHint() : "");
            } else if (v instanceof TextView) {
                text = ((TextView) v).getText().toString();
            }
            if (v instanceof CompoundButton) {
                text = (((CompoundButton) v).isChecked() ? "[x] " : "[ ] ") + text;
            }
            boolean shown = id != null || (text != null && !text.isEmpty());
            if (shown) {
                out.println(indent + (id != null ? id : "-") + " " + v.getClass().getSimpleName()
                        + (text != null ? " \"" + text.replace('\n', ' ') + "\"" : ""));
            }
            WebPage page = v instanceof WebView ? WebPage.of((WebView) v) : null;
            if (page != null && (page.url != null || page.html != null)) {
                out.println(indent + "  网页 " + (page.url != null ? page.url + " " : "") + page.text());
            }
            Map<String, Point> marks = v instanceof MapView ? markers((MapView) v) : Map.of();
            if (!marks.isEmpty()) {
                out.println(indent + "  地图标记 [" + String.join("] [", marks.keySet()) + "]");
            }
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) {
                    dump(g.getChildAt(i), out, shown ? indent + "  " : indent);
                }
            }
        }
    }
}
