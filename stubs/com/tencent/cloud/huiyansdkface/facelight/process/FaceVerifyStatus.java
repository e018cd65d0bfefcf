// 替身: 代替腾讯慧眼人脸核身 SDK (com.tencent.cloud.huiyansdkface, 这里没有) 的 FaceVerifyStatus。
// 调用方把 Mode.GRADE 当作 int 使用, 这里就是一个 int 常量。
package com.tencent.cloud.huiyansdkface.facelight.process;

public class FaceVerifyStatus {

    public static class Mode {
        // 活体检测模式: 按等级检测
        public static final int GRADE = 1;
    }
}
