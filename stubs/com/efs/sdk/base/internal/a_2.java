// 替身: 友盟 APM 的日志底座 efs-base 的日志处理链节点 (混淆名 a_2, 与 s0_2 同在本包): a 处理一条日志,
// b 把它交给链上的下一个节点。
package com.efs.sdk.base.internal;

import com.efs.sdk.base.core.model.LogDto;

public abstract class a_2 {
    // 链上的下一个节点
    public a_2 c;

    public abstract void a(LogDto logDto);

    public final void b(LogDto logDto) {
        if (c != null) {
            c.a(logDto);
        }
    }
}
