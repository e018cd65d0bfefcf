// 替身: 友盟推送 SDK (com.umeng.umsdk:push 6.0.1) 的 PushAgent。真的包在 Robolectric 下加载即
// VerifyError, 且要原生库和友盟推送长连接; 这里没有推送通道: 只在进程内记下各类型的别名,
// 设置、删除别名的结果在主线程回调。推送给别名的消息由 UmengIntentService 按这里的别名收下。
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class PushAgent {
    private static PushAgent instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    // 别名类型 → 别名
    private final Map<String, String> aliases = new HashMap<>();

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    /**
     * 统计应用启动; 没有推送服务, 不做事
     */
    public void onAppStart() {
    }

    /**
     * 同一类型只有一个别名, 新的替换旧的
     */
    public void setAlias(String alias, String type, UTrack.ICallBack callBack) {
        synchronized (aliases) {
            aliases.put(type, alias);
        }
        answer(callBack, true, "");
    }

    public void deleteAlias(String alias, String type, UTrack.ICallBack callBack) {
        boolean removed;
        synchronized (aliases) {
            removed = alias != null && alias.equals(aliases.get(type));
            if (removed) {
                aliases.remove(type);
            }
        }
        answer(callBack, removed, removed ? "" : "别名不存在");
    }

    /**
     * 推送按别名投递: 应用设了这个类型的这个别名才收
     */
    boolean hasAlias(String alias, String type) {
        synchronized (aliases) {
            return alias != null && alias.equals(aliases.get(type));
        }
    }

    private void answer(final UTrack.ICallBack callBack, final boolean success, final String message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onMessage(success, message);
                }
            }
        });
    }
}
