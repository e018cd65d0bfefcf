// 替身: 友盟 APM 的日志底座 efs-base 的配置管理 (混淆名 o0_2, 与 s0_2 同在本包): 单例 (o0_2.a_2.a)
// 持有服务端配置 d, 静态的随机数 k 供采样用。
package com.efs.sdk.base.internal;

import com.efs.sdk.base.core.config.remote.RemoteConfig;

import java.util.Random;

public final class o0_2 {
    public static final Random k = new Random();

    public final RemoteConfig d = new RemoteConfig();

    public static final class a_2 {
        public static final o0_2 a = new o0_2();
    }
}
