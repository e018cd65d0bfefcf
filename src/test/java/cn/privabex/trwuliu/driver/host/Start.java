package cn.privabex.trwuliu.driver.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.activity.MainActivity;
import cn.privabex.trwuliu.driver.activity.SplashActivity;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import server.PlatformServer;

/**
 * 宿主: 在 Robolectric 里从清单的启动入口启动应用, 再从标准输入读命令, 让人使用它。
 * 由 README 的启动命令运行 (JUnitCore), 不在 mvn test 中运行。
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    private static final String HELP = "命令: screen | tap <id名或文字> | type <id名> <文字> | back | wait [毫秒]"
            + " | shot <文件.png> | open <类名> | help | quit";

    private final PrintStream out = new PrintStream(System.out, true, StandardCharsets.UTF_8);
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();
    private int shownToasts;

    @Test
    public void run() throws Exception {
        AppDriver.startServer(out);
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().queryIntentActivities(launcher, 0).get(0);
        launcher.setComponent(new ComponentName(app, info.activityInfo.name));
        try {
            launch(launcher, -1);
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
                View target = AppDriver.find(roots(), line.substring(4).trim());
                if (target == null) {
                    out.println("找不到: " + line.substring(4).trim());
                    return true;
                }
                AppDriver.tap(target);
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
                View top = roots().get(roots().size() - 1);
                top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                break;
            case "wait":
                settle(w.length > 1 ? Integer.parseInt(w[1]) : 2000);
                printScreen();
                return true;
            case "shot":
                String file = w.length > 1 ? w[1] : "screen.png";
                screenshot(file);
                out.println("已保存 " + file);
                return true;
            case "open":
                open(w[1]);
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
            launch(intent, -1);
        } else if (Service.class.isAssignableFrom(cls)) {
            Robolectric.buildService(cls.asSubclass(Service.class), intent).create().startCommand(0, 1);
        } else if (BroadcastReceiver.class.isAssignableFrom(cls)) {
            ((BroadcastReceiver) cls.getDeclaredConstructor().newInstance()).onReceive(app, intent);
        } else {
            out.println("不是页面、服务或接收器: " + name);
        }
    }

    private void launch(Intent intent, int requestCode) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName component = intent.resolveActivity(app.getPackageManager());
        if (component == null) {
            out.println("没有页面能处理: " + intent);
            return;
        }
        int flags = intent.getFlags();
        if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!stack.isEmpty()) {
                destroyTop();
            }
        } else if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).get().getComponentName().equals(component)) {
                    while (stack.size() > i) {
                        destroyTop();
                    }
                    break;
                }
            }
        }
        if (!stack.isEmpty()) {
            stack.get(stack.size() - 1).pause().stop();
        }
        Class<? extends Activity> cls = Class.forName(component.getClassName()).asSubclass(Activity.class);
        intent.setComponent(component);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
        stack.add(controller);
        requestCodes.add(requestCode);
        controller.setup();
    }

    private void destroyTop() {
        ActivityController<? extends Activity> c = stack.remove(stack.size() - 1);
        requestCodes.remove(requestCodes.size() - 1);
        Activity a = c.get();
        if (!a.isDestroyed()) {
            c.pause().stop().destroy();
        }
    }

    /** 让主线程的消息和后台线程投递回来的结果跑完, 每一步跟随页面的启动和关闭。 */
    private void settle(long millis) throws Exception {
        AppDriver.settle(millis, this::follow);
    }

    /** 跟随应用启动的页面和关闭的页面。 */
    private void follow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        boolean changed = true;
        while (changed) {
            changed = false;
            ShadowActivity.IntentForResult started = stack.isEmpty() ? null
                    : shadowOf(stack.get(stack.size() - 1).get()).getNextStartedActivityForResult();
            if (started != null) {
                // Robolectric 把同一次启动也记在应用的表里, 取掉它, 免得打开两次
                shadowOf(app).getNextStartedActivity();
                launch(started.intent, started.requestCode);
                changed = true;
                continue;
            }
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                launch(next, -1);
                changed = true;
                continue;
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                Activity a = stack.get(i).get();
                if (a.isFinishing() || a.isDestroyed()) {
                    boolean top = i == stack.size() - 1;
                    int code = requestCodes.get(i);
                    ActivityController<? extends Activity> c = stack.remove(i);
                    requestCodes.remove(i);
                    if (!a.isDestroyed()) {
                        c.pause().stop().destroy();
                    }
                    if (top && !stack.isEmpty()) {
                        ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
                        if (code >= 0) {
                            ShadowActivity sa = shadowOf(a);
                            shadowOf(below.get()).receiveResult(new Intent(), sa.getResultCode(), sa.getResultIntent());
                        }
                        below.restart().start().resume().visible();
                    }
                    changed = true;
                    break;
                }
            }
        }
    }

    private List<View> roots() {
        return AppDriver.roots();
    }

    private void printScreen() {
        if (stack.isEmpty()) {
            out.println("[没有页面] 应用已退出");
            return;
        }
        out.println("[" + stack.get(stack.size() - 1).get().getClass().getName() + "]");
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

        private AppDriver() {
        }

        /** 测试的后台替身都开在这个端口: 应用的网络单例在同一沙箱的各个测试间留着第一次的地址 */
        private static int testPort;

        /** 为一个测试启动新的后台替身 (新的状态), 让应用的各个地址指向它。 */
        public static PlatformServer startTestServer() throws IOException {
            PlatformServer s = PlatformServer.start(testPort);
            testPort = URI.create(s.baseUrl()).getPort();
            System.setProperty("driver.base.url", s.baseUrl());
            return s;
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

        /** 让主线程的消息和后台线程投递回来的结果跑完, 模拟时钟随真实时间前进。 */
        public static void settle(long millis) throws Exception {
            settle(millis, () -> { });
        }

        /** 每一步之后要做的事 (如跟随页面) */
        public interface Step {
            void run() throws Exception;
        }

        /** 让主线程的消息和后台线程投递回来的结果跑完, 模拟时钟随真实时间前进。 */
        public static void settle(long millis, Step step) throws Exception {
            long end = System.currentTimeMillis() + millis;
            do {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(20);
                step.run();
            } while (System.currentTimeMillis() < end);
        }

        /** 所有窗口的根视图, 最上面的在最后。 */
        @SuppressWarnings("unchecked")
        /**
         * 像司机那样从启动页用密码登录 (登录按钮、切到密码登录、手机号、密码、同意协议、登录),
         * 再打开登录后启动页启动的主页。后台替身要已在运行, driver.base.url 指向它。
         */
        public static ActivityController<? extends Activity> loginByPassword(String phone, String password) throws Exception {
            ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
            settle(2500);
            tap(find(roots(), "btn_login"));
            settle(300);
            tap(find(roots(), "tv_switch_login"));
            settle(300);
            ((TextView) find(roots(), "et_phone")).setText(phone);
            ((TextView) find(roots(), "et_password")).setText(password);
            ((CompoundButton) find(roots(), "cb_agreement")).setChecked(true);
            tap(find(roots(), "btn_login"));
            settle(1500);
            Intent main = shadowOf(splash.get()).getNextStartedActivity();
            if (main == null) {
                throw new AssertionError("登录后没有启动主页");
            }
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, main).setup();
            settle(1500);
            return controller;
        }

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
            for (int pass = 0; pass < 2; pass++) {
                for (int i = roots.size() - 1; i >= 0; i--) {
                    if (!roots.get(i).isShown()) {
                        continue;
                    }
                    View v = find(roots.get(i), key, pass == 1);
                    if (v != null) {
                        return v;
                    }
                }
            }
            return null;
        }

        private static View find(View v, String key, boolean partial) {
            if (!v.isShown()) {
                return null;
            }
            if (key.equals(idName(v))) {
                return v;
            }
            if (v instanceof TextView) {
                String text = ((TextView) v).getText().toString();
                if (partial ? !key.isEmpty() && text.contains(key) : text.equals(key)) {
                    return v;
                }
            }
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) {
                    View found = find(g.getChildAt(i), key, partial);
                    if (found != null) {
                        return found;
                    }
                }
            }
            return null;
        }

        /** 点击: 视图自己不能点时, 交给能点的上层视图或列表项。 */
        public static void tap(View v) {
            View child = v;
            for (View p = v; p != null; ) {
                ViewParent parent = p.getParent();
                if (p.isClickable() || p.hasOnClickListeners()) {
                    p.performClick();
                    return;
                }
                if (parent instanceof AdapterView) {
                    AdapterView<?> list = (AdapterView<?>) parent;
                    int pos = list.getPositionForView(p);
                    list.performItemClick(p, pos, list.getItemIdAtPosition(pos));
                    return;
                }
                child = p;
                p = parent instanceof View ? (View) parent : null;
            }
            child.performClick();
        }

        public static void dump(View v, PrintStream out, String indent) {
            if (!v.isShown()) {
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
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) {
                    dump(g.getChildAt(i), out, shown ? indent + "  " : indent);
                }
            }
        }
    }
}
