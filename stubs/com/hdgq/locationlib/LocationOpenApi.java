// 替身: 网络货运 (交通运输部) 省平台定位 SDK (com.hdgq.locationlib) 的 LocationOpenApi。
// 真的 SDK 把运单和司机位置报给省平台服务器; 这里在进程内记下认证和各运单 (按运单号) 的状态:
// 认证后才能开始、上报、暂停、重新开始、结束; 开始过的运单再开始答 888883, 未开始 (或已暂停、已结束)
// 的运单上报答 888884, 未认证答 888889。平台给的上报间隔为 3 分钟, 每次上报成功已上报次数加一。
// 结果在主线程回调。
package com.hdgq.locationlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.hdgq.locationlib.listener.OnResultListener;
import com.hdgq.locationlib.listener.OnSendResultListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LocationOpenApi {
    // 未认证
    private static final String CODE_NOT_AUTHED = "888889";
    // 运单已开始
    private static final String CODE_STARTED = "888883";
    // 运单未开始
    private static final String CODE_NOT_STARTED = "888884";
    // 平台给的上报间隔 (毫秒)
    private static final long SEND_INTERVAL = 180000;

    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static boolean authed;
    // 进行中的和暂停的运单, 按运单号
    private static final Map<String, ShippingNoteInfo> started = new LinkedHashMap<>();
    private static final Map<String, ShippingNoteInfo> paused = new LinkedHashMap<>();

    /**
     * 认证: 密钥和账号都有才通过, 成功时回调进行中的运单
     */
    public static synchronized void auth(Context context, String appId, String appSecurity, String account,
            String environment, OnResultListener listener) {
        if (TextUtils.isEmpty(appSecurity) || TextUtils.isEmpty(account)) {
            authed = false;
            fail(listener, CODE_NOT_AUTHED, "认证失败: 密钥或账号为空");
            return;
        }
        authed = true;
        succeed(listener, new ArrayList<>(started.values()));
    }

    public static synchronized void start(Context context, String vehicleNumber, String driverName, String remark,
            ShippingNoteInfo[] infos, OnResultListener listener) {
        if (!authed) {
            fail(listener, CODE_NOT_AUTHED, "未认证");
            return;
        }
        for (ShippingNoteInfo info : notes(infos)) {
            if (started.containsKey(info.getShippingNoteNumber())) {
                fail(listener, CODE_STARTED, "运单已开始");
                return;
            }
        }
        List<ShippingNoteInfo> result = new ArrayList<>();
        for (ShippingNoteInfo info : notes(infos)) {
            fill(info, vehicleNumber, driverName);
            info.setInterval(SEND_INTERVAL);
            info.setSendCount(0);
            paused.remove(info.getShippingNoteNumber());
            started.put(info.getShippingNoteNumber(), info);
            result.add(info);
        }
        succeed(listener, result);
    }

    public static synchronized void send(Context context, String vehicleNumber, String driverName, String remark,
            ShippingNoteInfo[] infos, final OnSendResultListener listener) {
        final List<ShippingNoteInfo> given = notes(infos);
        if (!authed) {
            failSend(listener, CODE_NOT_AUTHED, "未认证", given);
            return;
        }
        List<ShippingNoteInfo> notStarted = new ArrayList<>();
        for (ShippingNoteInfo info : given) {
            if (!started.containsKey(info.getShippingNoteNumber())) {
                notStarted.add(info);
            }
        }
        if (given.isEmpty() || !notStarted.isEmpty()) {
            failSend(listener, CODE_NOT_STARTED, "运单未开始", notStarted);
            return;
        }
        final List<ShippingNoteInfo> result = new ArrayList<>();
        for (ShippingNoteInfo info : given) {
            ShippingNoteInfo note = started.get(info.getShippingNoteNumber());
            note.setSendCount(note.getSendCount() + 1);
            result.add(note);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(result);
            }
        });
    }

    public static synchronized void pause(Context context, String vehicleNumber, String driverName, String remark,
            ShippingNoteInfo[] infos, OnResultListener listener) {
        if (!authed) {
            fail(listener, CODE_NOT_AUTHED, "未认证");
            return;
        }
        List<ShippingNoteInfo> given = notes(infos);
        for (ShippingNoteInfo info : given) {
            if (!started.containsKey(info.getShippingNoteNumber())) {
                fail(listener, CODE_NOT_STARTED, "运单未开始");
                return;
            }
        }
        List<ShippingNoteInfo> result = new ArrayList<>();
        for (ShippingNoteInfo info : given) {
            ShippingNoteInfo note = started.remove(info.getShippingNoteNumber());
            paused.put(note.getShippingNoteNumber(), note);
            result.add(note);
        }
        succeed(listener, result);
    }

    public static synchronized void restart(Context context, String vehicleNumber, String driverName, String remark,
            ShippingNoteInfo[] infos, OnResultListener listener) {
        if (!authed) {
            fail(listener, CODE_NOT_AUTHED, "未认证");
            return;
        }
        List<ShippingNoteInfo> given = notes(infos);
        for (ShippingNoteInfo info : given) {
            String number = info.getShippingNoteNumber();
            if (!paused.containsKey(number) && !started.containsKey(number)) {
                fail(listener, CODE_NOT_STARTED, "运单未开始");
                return;
            }
        }
        List<ShippingNoteInfo> result = new ArrayList<>();
        for (ShippingNoteInfo info : given) {
            String number = info.getShippingNoteNumber();
            ShippingNoteInfo note = paused.containsKey(number) ? paused.remove(number) : started.get(number);
            started.put(number, note);
            result.add(note);
        }
        succeed(listener, result);
    }

    public static synchronized void stop(Context context, String vehicleNumber, String driverName, String remark,
            ShippingNoteInfo[] infos, OnResultListener listener) {
        if (!authed) {
            fail(listener, CODE_NOT_AUTHED, "未认证");
            return;
        }
        List<ShippingNoteInfo> given = notes(infos);
        for (ShippingNoteInfo info : given) {
            String number = info.getShippingNoteNumber();
            if (!paused.containsKey(number) && !started.containsKey(number)) {
                fail(listener, CODE_NOT_STARTED, "运单未开始");
                return;
            }
        }
        for (ShippingNoteInfo info : given) {
            started.remove(info.getShippingNoteNumber());
            paused.remove(info.getShippingNoteNumber());
        }
        succeed(listener, given);
    }

    private static List<ShippingNoteInfo> notes(ShippingNoteInfo[] infos) {
        List<ShippingNoteInfo> list = new ArrayList<>();
        if (infos != null) {
            for (ShippingNoteInfo info : infos) {
                if (info != null) {
                    list.add(info);
                }
            }
        }
        return list;
    }

    // 运单上没写车牌、司机的, 用调用时给的
    private static void fill(ShippingNoteInfo info, String vehicleNumber, String driverName) {
        if (TextUtils.isEmpty(info.getVehicleNumber())) {
            info.setVehicleNumber(vehicleNumber);
        }
        if (TextUtils.isEmpty(info.getDriverName())) {
            info.setDriverName(driverName);
        }
    }

    private static void succeed(final OnResultListener listener, final List<ShippingNoteInfo> list) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(list);
            }
        });
    }

    private static void fail(final OnResultListener listener, final String code, final String message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onFailure(code, message);
            }
        });
    }

    private static void failSend(final OnSendResultListener listener, final String code, final String message,
            final List<ShippingNoteInfo> list) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onFailure(code, message, list);
            }
        });
    }
}
