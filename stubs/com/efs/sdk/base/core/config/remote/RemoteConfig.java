// 替身: 友盟 APM 的日志底座 efs-base (com.efs.sdk.base) 的 RemoteConfig: 服务端下发的配置,
// 这里只有各日志类型的采样率 (百分比, 日志类型 → 采样率)。served 的 umsdk:apm 1.8.0 里没有这个包。
package com.efs.sdk.base.core.config.remote;

import java.util.HashMap;
import java.util.Map;

public class RemoteConfig {
    public final Map<String, Double> f = new HashMap<>();
}
