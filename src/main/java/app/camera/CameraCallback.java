/*
 * Callback interface for camera events: captured photos and frames as byte arrays, errors,
 * autofocus results and the shutter.
 */
package app.camera;

import android.hardware.Camera;

/**
 * 摄像头回调
 */

public interface CameraCallback {

    void onPhotoCaptured(byte[] bytes, Camera camera);

    void onFrameCaptured(byte[] bytes, Camera camera);

    void onError(int what, Camera camera);

    void onAutoFocus(boolean success, Camera camera);

    void onShutter();
}
