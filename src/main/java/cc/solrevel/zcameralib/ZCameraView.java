package cc.solrevel.zcameralib;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.camera.CameraCallback;

import java.io.IOException;

/**
 * 后置摄像头预览和拍照: init 后在界面可见时打开摄像头 (没有权限时先申请),
 * 拍照的 JPEG 经 CameraCallback.onFrameCaptured 交给页面
 */
public class ZCameraView extends SurfaceView implements SurfaceHolder.Callback {
    private static final int CAMERA_REQUEST_CODE = 0x2101;
    private static final int CAMERA_ID = Camera.CameraInfo.CAMERA_FACING_BACK;
    private final String[] needPermissions = new String[]{Manifest.permission.CAMERA};
    private Camera camera;
    private CameraCallback callback;

    public ZCameraView(Context context) {
        super(context);
    }

    public ZCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init() {
        getHolder().addCallback(this);
        getHolder().setKeepScreenOn(true);
        if (!hasPermissions(needPermissions) && getContext() instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) getContext(), needPermissions, CAMERA_REQUEST_CODE);
        }
    }

    public void setCameraTakePicListener(CameraCallback callback) {
        this.callback = callback;
    }

    public int getCameraRequestCode() {
        return CAMERA_REQUEST_CODE;
    }

    public String[] getNeedPermissions() {
        return needPermissions;
    }

    public boolean hasPermissions(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 摄像头传感器相对竖屏的角度
     */
    public int getCameraOrientation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(CAMERA_ID, info);
        return info.orientation;
    }

    public void takePicture() {
        if (camera == null) {
            if (callback != null) callback.onError(-1, null);
            return;
        }
        camera.takePicture(new Camera.ShutterCallback() {
            @Override
            public void onShutter() {
                if (callback != null) callback.onShutter();
            }
        }, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                if (callback != null) callback.onFrameCaptured(data, camera);
            }
        });
    }

    public void autoFocus() {
        if (camera == null) {
            return;
        }
        camera.autoFocus(new Camera.AutoFocusCallback() {
            @Override
            public void onAutoFocus(boolean success, Camera camera) {
                if (callback != null) callback.onAutoFocus(success, camera);
            }
        });
    }

    public void release() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!hasPermissions(needPermissions)) {
            return;
        }
        try {
            camera = Camera.open(CAMERA_ID);
            camera.setErrorCallback(new Camera.ErrorCallback() {
                @Override
                public void onError(int error, Camera camera) {
                    if (callback != null) callback.onError(error, camera);
                }
            });
            camera.setDisplayOrientation(getCameraOrientation());
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            if (callback != null) callback.onError(-1, camera);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        release();
    }
}
