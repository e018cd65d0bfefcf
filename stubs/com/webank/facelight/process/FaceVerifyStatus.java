// 替身: 代替微众刷脸 SDK 旧包名 (com.webank.facelight, 这里没有) 的 FaceVerifyStatus。
package com.webank.facelight.process;

public class FaceVerifyStatus {

    public static class Mode {
        // 活体检测模式: 按等级检测
        public static final int GRADE = 1;
    }
}
