package camera;

import android.hardware.Camera;

/**
 * 相机工具
 */
public class CameraUtils {

    /**
     * 打开后置摄像头，相机不可用或被占用时返回 null
     */
    public static Camera openCamera() {
        Camera camera = null;
        try {
            camera = Camera.open();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return camera;
    }
}
