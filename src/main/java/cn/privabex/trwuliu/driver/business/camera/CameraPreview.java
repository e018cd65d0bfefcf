/*
 * Provides a SurfaceView that holds an android.hardware.Camera for as long as its surface exists:
 * the camera is opened and configured when the surface is created and released when it is
 * destroyed. Configuration takes the rotation from the current screen orientation and uses the
 * widest supported 16:9 size for both preview and picture. If that fails, a fallback keeps the
 * default sizes. The public methods restart the preview, take a picture, toggle torch mode and
 * start autofocus, and each does nothing when no camera is held.
 */
package cn.privabex.trwuliu.driver.business.camera;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.util.List;

import camera.CameraUtils;

public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    private Camera camera;
    /**
     * True while an autofocus request is pending. Its callback clears it, as do a failed request
     * and releasing the camera.
     */
    private boolean focusing = false;

    // Picks the widest 16:9 size, or null when none is supported
    private Camera.Size chooseBestPreviewSize(List<Camera.Size> sizes) {
        Camera.Size bestSize = null;
        for (Camera.Size size: sizes) {
            // Exact float comparison: 1920x1080 and 1280x720 both give 1.7777778f and match, while
            // 1920x1088 does not.
            if (1.0f * size.width / size.height == 16f / 9 && (bestSize == null || size.width > bestSize.width)) {
                bestSize = size;
            }
        }
        return bestSize;
    }

    public CameraPreview(Context context) {
        super(context);
        initHolder();
    }

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHolder();
    }

    public CameraPreview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHolder();
    }

    private void initHolder() {
        SurfaceHolder holder = getHolder();
        holder.addCallback(this);
        holder.setKeepScreenOn(true);
        // Ignored from API 11 on, where the surface type is set automatically.
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // openCamera can return null; the view then keeps no camera and every public method does
        // nothing.
        camera = CameraUtils.openCamera();
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(holder);
            Camera.Parameters parameters = camera.getParameters();
            // In portrait both the on-screen preview and the saved picture's rotation are set to
            // 90 degrees, otherwise to 0. CameraActivity forces landscape, which leads to the 0
            // branch.
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                camera.setDisplayOrientation(90);
                parameters.setRotation(90);
            } else {
                camera.setDisplayOrientation(0);
                parameters.setRotation(0);
            }
            Camera.Size size = chooseBestPreviewSize(parameters.getSupportedPreviewSizes());
            if (size != null) {
                parameters.setPreviewSize(size.width, size.height);
                // Picture size equals preview size, so the captured image has the same size and
                // aspect ratio as the preview.
                parameters.setPictureSize(size.width, size.height);
            } else {
                // When no 16:9 size exists, 1920x1080 is requested anyway. If the device rejects
                // it, setParameters throws and the catch below retries.
                parameters.setPreviewSize(1920, 1080);
                parameters.setPictureSize(1920, 1080);
            }
            camera.setParameters(parameters);
            camera.startPreview();
            autoFocus();
        } catch (IOException | RuntimeException e1) {
            e1.printStackTrace();
            // Retry without the preview size settings
            try {
                // Fresh parameters are used with only the orientation reapplied, so preview and
                // picture keep the camera's default sizes.
                Camera.Parameters parameters = camera.getParameters();
                if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    camera.setDisplayOrientation(90);
                    parameters.setRotation(90);
                } else {
                    camera.setDisplayOrientation(0);
                    parameters.setRotation(0);
                }
                camera.setParameters(parameters);
                camera.startPreview();
                autoFocus();
            } catch (Exception e2) {
                e1.printStackTrace();
                // When both attempts fail the camera is released and cleared, so the other methods
                // see no camera.
                camera.release();
                camera = null;
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // A new surface later opens a fresh camera in surfaceCreated.
        releaseCamera();
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
            // Reset so that a request still pending on the released camera cannot keep autoFocus
            // blocked for the next camera.
            focusing = false;
        }
    }

    /**
     * Needed after a capture, because the picture callback in CameraActivity stops the preview.
     */
    public void restartPreview() {
        if (camera != null) {
            camera.startPreview();
        }
    }

    public void takePicture(Camera.PictureCallback callback) {
        if (camera != null) {
            try {
                // Only the JPEG callback is passed; the shutter and raw callbacks are null.
                // Exceptions are swallowed, in which case the callback never runs.
                camera.takePicture(null, null, callback);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Switches between off and torch mode, and returns true only when torch was just turned on. A
     * null flash mode means the camera offers no flash control, so nothing changes.
     */
    public boolean toggleFlash() {
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            String flashMode = parameters.getFlashMode();
            if (flashMode == null) {
                return false;
            }
            // Only off leads to torch; any other mode is switched to off.
            if (flashMode.equals(Camera.Parameters.FLASH_MODE_OFF)) {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                camera.setParameters(parameters);
                return true;
            } else {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(parameters);
            }
        }
        return false;
    }

    public void autoFocus() {
        // Returns early while a request is pending, so repeated taps do not stack autoFocus calls.
        if (focusing || camera == null) {
            return;
        }
        focusing = true;
        if (camera != null) {
            try {
                camera.autoFocus(new Camera.AutoFocusCallback() {
                    @Override
                    public void onAutoFocus(boolean success, Camera camera) {
                        focusing = false;
                    }
                });
            } catch (Exception e) {
                focusing = false;
            }
        }
    }
}
