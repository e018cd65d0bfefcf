/*
 * Full-screen activity that takes one document photo with the legacy Camera API and returns the
 * saved file path to its caller. startMe checks storage and camera permissions, then launches it
 * with an overlay type and an upStatus code. onResume opens the camera and stacks a preview and a
 * focus overlay, and onPause releases both. The shutter captures a JPEG into pictureData and
 * freezes the preview; the user then either resets to shoot again or accepts, which writes the
 * bytes under DCIM/Camera, sets the result and finishes. Touches start a tap-to-focus that a
 * three-second timeout ends if the camera never reports back.
 */
package cc.solrevel.zcameralib.camera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.camera.ActionThrottle;
import app.permission.Permission;
import app.permission.PermissionUtils;
import app.size.CameraBitmapUtils;

import cc.solrevel.zcameralib.CircleImageView;
import cc.solrevel.zcameralib.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 单证件照
 *
 */
public class SingleCameraActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Intent extra key under which the saved image path is returned to the caller.
     */
    public static final String KEY_IMAGE_PATH = "filePath";
    private CircleImageView previewImage;
    private Camera camera;
    private FrameLayout previewLayout;
    private TextView titleView;
    private RelativeLayout titleLayout;
    private ImageView takePictureButton, rotateButton;
    private TextView completeButton;
    private ImageView arrowDownButton;
    /**
     * True from a tap until autofocus reports back or the timeout fires; further taps are ignored
     * in the meantime.
     */
    private boolean focusing;
    /**
     * Set when a shot is requested and cleared only by resetPreview, or by onPause when no picture
     * was kept; while set, it blocks the shutter and tap-to-focus.
     */
    private boolean capturing;
    private Handler handler = new Handler();
    private Runnable focusTimeoutTask;
    private OverCameraView overCameraView;
    private CameraPreview cameraPreview;
    private LinearLayout showPicLayout;
    /**
     * JPEG bytes of the last shot, kept for savePicture; null means nothing has been captured
     * since the last reset.
     */
    private byte[] pictureData;
    private MongolianLayerType layerType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_id_picture);
        //获取传递过来的值
        layerType = (MongolianLayerType) getIntent().getSerializableExtra("MongolianLayerType");
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Camera 0 is opened anew on every resume because onPause releases it, and a fresh preview
        // and overlay are built for the new instance.
        camera = Camera.open(0);
        CameraPreview preview = new CameraPreview(this, camera);
        cameraPreview = preview;
        overCameraView = new OverCameraView(this);
        previewLayout.addView(preview);
        // The overlay is added after the preview, so the FrameLayout draws it on top.
        previewLayout.addView(overCameraView);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (camera != null) {
            camera.release();
            camera = null;
        }
        // The views are removed so that the next onResume does not stack a second preview and
        // overlay over the old ones.
        previewLayout.removeView(cameraPreview);
        previewLayout.removeView(overCameraView);
        // A taken picture survives a pause with capturing still true, so the shutter stays blocked
        // until the user resets or saves.
        if (pictureData == null) {
            capturing = false;
        }
    }

    private void initData() {
    }

    /**
     * 初始化控件
     */
    private void initView() {
        previewLayout = findViewById(R.id.camera_preview_layout);
        previewImage = findViewById(R.id.iv_preview);
        titleView = findViewById(R.id.tv_title);
        titleLayout = findViewById(R.id.rl_title);
        showPicLayout = findViewById(R.id.ll_show_pic);

        arrowDownButton = findViewById(R.id.iv_arrow_down);
        arrowDownButton.setOnClickListener(this);
        takePictureButton = findViewById(R.id.iv_takepic);
        takePictureButton.setOnClickListener(this);
        completeButton = findViewById(R.id.tv_complete);
        completeButton.setOnClickListener(this);
        rotateButton = findViewById(R.id.iv_rotate);
        rotateButton.setOnClickListener(this);

        findViewById(R.id.tv_back).setOnClickListener(this);
        findViewById(R.id.tv_use).setOnClickListener(this);
        findViewById(R.id.tv_reset).setOnClickListener(this);

        // Codes 1, 2, 3 and 6 each choose a specific document title; any other value, including 0
        // when the extra is absent, uses the generic title.
        int upStatus = getIntent().getIntExtra("upStatus", 0);
        if (upStatus == 1) {
            titleView.setText("身份证人像页");
        } else if (upStatus == 2) {
            titleView.setText("身份证国徽页");
        } else if (upStatus == 3) {
            titleView.setText("驾驶证主页");
        } else if (upStatus == 6) {
            titleView.setText("临时车牌");
        } else {
            titleView.setText("证件照片");
        }
    }

    /**
     * startMe
     *
     * @param activity        activity
     * @param requestCode     requestCode
     * @param mongolianType   蒙层类型
     * @param upStatus        upStatus
     */
    public static void startMe(final Activity activity, final int requestCode,
                               final MongolianLayerType mongolianType, final int upStatus) {
        // The activity is started only after both storage and camera are granted. The extra keys
        // set here must match the ones read in onCreate and initView.
        PermissionHelper.requestPermissions(activity, new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted(Context context) {
                final Intent intent = new Intent(activity, SingleCameraActivity.class);
                intent.putExtra("MongolianLayerType", mongolianType);
                intent.putExtra("upStatus", upStatus);
                activity.startActivityForResult(intent, requestCode);
            }

            @Override
            public void onDenied(Context context) {
                // The system settings screen opens only when both permissions are permanently
                // denied; the toast appears on every denial.
                if (PermissionUtils.hasAlwaysDeniedPermission(context, Permission.CAMERA)
                        && PermissionUtils.hasAlwaysDeniedPermission(context, Permission.STORAGE)) {
                    PermissionUtils.with(context).runtime().setting().start();
                }
                Toast.makeText(context, context.getString(R.string.permission_camra_storage), Toast.LENGTH_SHORT).show();
            }
        }, Permission.STORAGE, Permission.CAMERA);
    }

    @Override
    public void onClick(View v) {
        // 防抖动
        if (ActionThrottle.isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.iv_takepic) {
            if (!capturing) {
                takePicture();
            }
        } else if (id == R.id.tv_back) {
            finish();
        } else if (id == R.id.tv_complete || id == R.id.tv_use) {
            savePicture();
        } else if (id == R.id.iv_arrow_down || id == R.id.tv_reset) {
            resetPreview();
        }
    }

    /**
     * 继续拍摄
     */
    private void resetPreview() {
        showPicLayout.setVisibility(View.GONE);
        // Restarts the preview that onPictureTaken stopped, and clears the held picture so the
        // shutter works again.
        camera.startPreview();
        pictureData = null;
        capturing = false;
    }

    /**
     * 存储图片
     */
    private void savePicture() {
        // 图片路径
        String filePath = Environment.getExternalStorageDirectory().getPath()
                + File.separator + "DCIM" + File.separator + "Camera";
        // 创建文件夹
        File fileDir = new File(filePath);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        // The name uses local date and time down to the second, in the form
        // IMG_yyyyMMdd_HHmmss.jpg.
        DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        filePath = fileDir.getAbsolutePath() + File.separator + "IMG_" + dateFormat.format(new Date()) + ".jpg";
        // 创建文件
        File pictureFile = new File(filePath);
        FileOutputStream fos = null;
        // written records that the raw bytes reached the file, so decoding and the OK result
        // happen only after a successful write.
        boolean written = false;
        try {
            fos = new FileOutputStream(pictureFile);
            fos.write(pictureData);
            written = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
                if (written) {
                    // The written JPEG is read back, passed through CameraBitmapUtils.rotateBitmap
                    // with 0 as its first argument, and saved again over the same path.
                    Bitmap bitmap = BitmapFactory.decodeFile(filePath);
                    bitmap = CameraBitmapUtils.rotateBitmap(0, bitmap);
                    CameraBitmapUtils.saveBitmap(bitmap, filePath);
                    // 拍摄结果
                    final Intent intent = new Intent();
                    intent.putExtra(KEY_IMAGE_PATH, filePath);
                    // RESULT_OK with the path is set only when the picture was written.
                    setResult(RESULT_OK, intent);
                }
            } catch (IOException e) {
                // A failure while closing or re-saving reports result code 1 instead of RESULT_OK.
                setResult(1);
                e.printStackTrace();
            }
            // finish runs on every path, so the caller gets RESULT_OK with the path, result 1, or
            // the default canceled result when the write failed.
            finish();
        }
    }

    /**
     * 拍照
     */
    private void takePicture() {
        // Set before the asynchronous capture, so a second press that arrives before the callback
        // cannot start another takePicture.
        capturing = true;
        // Only the fourth argument, the JPEG callback, is given; the shutter and raw callbacks are
        // null.
        camera.takePicture(null, null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] bytes, Camera camera) {
                titleLayout.setBackgroundResource(R.color.zcamera_000000);
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                previewImage.setImageBitmap(bitmap);
                showPicLayout.setVisibility(View.VISIBLE);
                pictureData = bytes;
                // The preview stays frozen on the captured frame until resetPreview restarts it.
                SingleCameraActivity.this.camera.stopPreview();
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (!focusing) {
                float x = event.getX();
                float y = event.getY();
                focusing = true;
                // focusing is set even when no focus starts, so the timeout still runs and is what
                // clears it.
                if (camera != null && !capturing) {
                    overCameraView.startFocus(camera, autoFocusCallback, x, y);
                }
                focusTimeoutTask = new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(SingleCameraActivity.this, "自动聚焦超时,请调整合适的位置拍摄！", Toast.LENGTH_SHORT).show();
                        focusing = false;
                        overCameraView.setFoucuing(false);
                        overCameraView.clearFocusRect();
                    }
                };
                // If autofocus has not called back within 3000 ms, this task shows a message and
                // clears the focus state and overlay.
                handler.postDelayed(focusTimeoutTask, 3000);
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Called by the camera when autofocus ends, successfully or not; it clears the focus state and
     * cancels the pending timeout so its message is not shown.
     */
    private Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            focusing = false;
            overCameraView.setFoucuing(false);
            overCameraView.clearFocusRect();
            handler.removeCallbacks(focusTimeoutTask);
        }
    };

    /**
     * Overlay type passed through the intent as a Serializable extra and read back in onCreate.
     */
    public enum MongolianLayerType {
        /**
         * 护照，个人信息页
         */
        PASSPORT_PERSON_INFO,
        /**
         * 护照，出入境页
         */
        PASSPORT_ENTRY_AND_EXIT,
        /**
         * 身份证，正面
         */
        IDCARD_POSITIVE,
        /**
         * 身份证，反面
         */
        IDCARD_NEGATIVE,
        /**
         * 港澳台通行证，正面
         */
        HK_MACAO_TAIWAN_PASSES_POSITIVE,
        /**
         * 港澳台通行证，反面
         */
        HK_MACAO_TAIWAN_PASSES_NEGATIVE,
        /**
         * 银行卡
         */
        BANK_CARD
    }
}
