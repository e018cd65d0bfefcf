package cn.privabex.trwuliu.driver.host;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * 宿主的一部分: 页面的 recreate()。像 Android 那样, 系统稍后 (主线程的下一个消息) 重建这一页: 宿主栈里的页面由
 * AppDriver.recreate 换成新的实例; 不在栈里的照 Robolectric 的做法。
 */
@Implements(Activity.class)
public class Relaunch extends ShadowActivity {

    @Implementation
    @Override
    protected void recreate() {
        Activity activity = realActivity;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!Start.AppDriver.recreate(activity)) {
                super.recreate();
            }
        });
    }
}
