// 替身: 代替微众刷脸 SDK 的刷脸错误类 (代码用的是 SDK 混淆后的名字 api.c.a_2); a() 是错误原因。
package com.webank.facelight.api.c;

public class a_2 {
    private final String reason;

    public a_2(String reason) {
        this.reason = reason;
    }

    public String a() {
        return reason;
    }
}
