// 替身: 网络货运 (交通运输部) 省平台定位 SDK (com.hdgq.locationlib) 的 OnResultListener:
// 认证、开始、暂停、重新开始、结束运单的结果。
package com.hdgq.locationlib.listener;

import com.hdgq.locationlib.entity.ShippingNoteInfo;

import java.util.List;

public interface OnResultListener {
    void onSuccess(List<ShippingNoteInfo> list);

    void onFailure(String code, String message);
}
