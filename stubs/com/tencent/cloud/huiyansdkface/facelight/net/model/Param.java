// 替身: 代替腾讯慧眼 SDK 的 facelight.net.model.Param: 随请求上报的设备参数, 这里只有机型。
package com.tencent.cloud.huiyansdkface.facelight.net.model;

import android.os.Build;

public class Param {

    public static String getDeviceModel() {
        return Build.MODEL;
    }
}
