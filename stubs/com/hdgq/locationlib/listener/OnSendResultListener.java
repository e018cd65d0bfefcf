// 替身: 网络货运 (交通运输部) 省平台定位 SDK (com.hdgq.locationlib) 的 OnSendResultListener: 上报位置的结果。
package com.hdgq.locationlib.listener;

import com.hdgq.locationlib.entity.ShippingNoteInfo;

import java.util.List;

public interface OnSendResultListener {
    void onSuccess(List<ShippingNoteInfo> list);

    void onFailure(String code, String message, List<ShippingNoteInfo> list);
}
