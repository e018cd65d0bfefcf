// 替身: 代替微众刷脸 SDK 的初始化 (登录) 监听 (混淆名 api.b.a_2): a(错误) 失败, b() 成功。
package com.webank.facelight.api.b;

public interface a_2 {

    void a(com.webank.facelight.api.c.a_2 error);

    void b();
}
