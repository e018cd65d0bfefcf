// 替身: 代替微众刷脸 SDK 的刷脸结果监听 (混淆名 api.b.b_2): a(结果)。
package com.webank.facelight.api.b;

public interface b_2 {

    void a(com.webank.facelight.api.c.b_2 result);
}
