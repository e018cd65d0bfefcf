// 替身: 代替微众刷脸 SDK 的刷脸结果类 (混淆名 api.c.b_2); a() 是错误 (通过时为 null), b() 是否通过。
package com.webank.facelight.api.c;

public class b_2 {
    private final boolean success;
    private final a_2 error;

    public b_2(boolean success, a_2 error) {
        this.success = success;
        this.error = error;
    }

    public a_2 a() {
        return error;
    }

    public boolean b() {
        return success;
    }
}
