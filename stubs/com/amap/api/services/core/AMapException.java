// 替身: 高德搜索 SDK (com.amap.api:search) 的 AMapException 和结果码。
package com.amap.api.services.core;

public class AMapException extends Exception {
    // 查询成功
    public static final int CODE_AMAP_SUCCESS = 1000;

    public AMapException(String message) {
        super(message);
    }
}
