/*
 * Placeholder helper: the constructor and both setters take arguments but do nothing with them.
 */
package app.preview;

import android.content.Context;

/**
 * 预留的人脸预览辅助类，方法均为空实现
 */
public class CameraPreviewHelper {

    public CameraPreviewHelper(Context context) {
    }

    public void setPreviewSize(int width, int height, int rotation) {
    }

    public void setCallback(pa.a_2 callback) {
    }
}
