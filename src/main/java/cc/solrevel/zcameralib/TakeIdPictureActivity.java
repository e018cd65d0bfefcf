/*
 * Captures a document photo through the camera view, shows it for confirmation and returns a JPEG
 * path to the caller as the activity result. The frame callback decodes and rotates the bytes on a
 * single-thread executor and stores them in the shared bitmap field. It then posts processDoneWhat
 * to the handler, which switches the screen to its preview state. Confirming writes that bitmap to
 * the cache directory on the same executor and posts resultWhat with the path; the handler sets
 * "filePath" and "message" extras and finishes. Rotation hands the gallery URI to another activity
 * whose result is forwarded, and failures travel through statusMessage when no path arrives.
 */
package cc.solrevel.zcameralib;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.camera.ActionThrottle;
import app.camera.CameraCallback;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TakeIdPictureActivity extends AppCompatActivity implements View.OnClickListener {
    private RelativeLayout titleBar;
    private ZCameraView cameraView;
    private CircleImageView previewView;
    private LinearLayout showPicLayout;
    private ImageView arrowDownView, takePicView;
    private TextView completeView, titleView;
    private ImageView rotateView;
    private ProgressDialog progressDialog;
    /**
     * Written on executor threads and read on the UI thread after a handler message; volatile so
     * the UI thread sees the latest decoded or rotated instance, which rotation replaces rather
     * than edits.
     */
    private volatile Bitmap bitmap;//图像对象
    private ExecutorService executor;
    /**
     * processDoneWhat switches to the preview and resultWhat ends the activity; rotateRequestCode
     * matches the rotation activity's answer in onActivityResult.
     */
    private final int processDoneWhat = 111, resultWhat = 112, rotateRequestCode = 113;
    private ActivityHandler handler = new ActivityHandler(this);
    /**
     * Starts as "success" and is overwritten with failure text by background steps; it is only
     * reported when a result message carries no path.
     */
    private String statusMessage = "success";
    /**
     * Set when the captured bitmap is inserted into the media store; the rotate button reuses it,
     * so the image is inserted again only while it is still null.
     */
    private Uri imageUri;

    /**
     * Holds the activity weakly so queued messages don't keep a finished activity reachable; it is
     * built during activity construction, so its messages are handled on that thread's looper.
     */
    private static class ActivityHandler extends Handler {
        private WeakReference<TakeIdPictureActivity> activityRef;

        ActivityHandler(TakeIdPictureActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            TakeIdPictureActivity activity = activityRef.get();
            if (msg.what == activity.processDoneWhat) {
                if (activity.progressDialog != null) {
                    activity.progressDialog.dismiss();
                }
                activity.showResultView();
            } else if (msg.what == activity.resultWhat) {
                // A null obj means no file was produced, so the message falls back to
                // statusMessage while the result code stays RESULT_OK; for example a failed
                // capture returns no filePath and the capture failure text.
                String path = (String) msg.obj;
                Intent data = new Intent();
                data.putExtra("filePath", path);
                data.putExtra("message", TextUtils.isEmpty(path) ? activity.statusMessage : "success");
                activity.setResult(RESULT_OK, data);
                activity.finish();
            }
        }
    }

    //旋转图片
    private synchronized void rotateBitmap(int degree) {
        // Synchronized on the activity, like the setup part of bitmapToFile. Does nothing when
        // decoding produced no bitmap. createBitmap with filtering returns a new rotated bitmap,
        // so 90 degrees on a 4000x3000 frame yields 3000x4000 because width and height swap.
        if (bitmap != null) {
            Matrix matrix = new Matrix();
            int height = bitmap.getHeight();
            int width = bitmap.getWidth();
            matrix.setRotate(degree);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        }
    }

    //显示预览界面
    private void showResultView() {
        // Changes the screen only when a bitmap exists: it hides the live camera and shutter,
        // shows the complete and rotate controls and turns the arrow into a back arrow. onClick
        // later uses completeView's visibility to tell this preview state from the camera state.
        if (bitmap != null) {
            titleBar.setBackgroundResource(R.color.zcamera_000000);
            previewView.setImageBitmap(bitmap);
            showPicLayout.setVisibility(View.VISIBLE);
            cameraView.setVisibility(View.GONE);
            completeView.setVisibility(View.VISIBLE);
            takePicView.setVisibility(View.GONE);
            arrowDownView.setImageResource(R.mipmap.zcamera_icon_arrow_left_white);
            rotateView.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        titleBar = findViewById(R.id.rl_title);

        cameraView = findViewById(R.id.cameraView);
        cameraView.init();
        cameraView.setCameraTakePicListener(new CameraCallback() {
            @Override
            public void onFrameCaptured(final byte[] data, Camera camera) {
                // onDestroy nulls the handler, so a fresh one is made here to keep messages
                // reaching this activity.
                if (handler == null) {
                    handler = new ActivityHandler(TakeIdPictureActivity.this);
                }
                if (data != null) {
                    // The dialog is built and shown only when none exists yet; the handler
                    // dismisses it once processing is done.
                    if (progressDialog == null) {
                        progressDialog = new ProgressDialog(TakeIdPictureActivity.this);
                        progressDialog.setMessage("图片处理中...");
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.setCancelable(false);
                        progressDialog.show();
                    }
                    //启动线程增加相片
                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Decoding and gallery insertion stay off the UI thread, and the
                            // bitmap is rotated by the camera view's reported orientation before
                            // it is saved.
                            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                            rotateBitmap(cameraView.getCameraOrientation());
                            if (bitmap != null) {
                                //保存图片到系统相册
                                String insertedUri = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "img" + System.currentTimeMillis(), null);
                                imageUri = insertedUri != null ? Uri.parse(insertedUri) : null;
                                if (handler != null) {
                                    Message msg = Message.obtain();
                                    msg.what = processDoneWhat;
                                    handler.sendMessage(msg);
                                }
                            } else {
                                // Nothing is posted here; the failure text waits for a later
                                // result message.
                                statusMessage = "图片解析失败！";
                            }
                        }
                    });
                    // A single worker runs decode and save jobs one at a time in submission order;
                    // it is rebuilt if onDestroy has shut it down.
                    if (executor == null || executor.isShutdown()) {
                        executor = Executors.newSingleThreadExecutor();
                    }
                    executor.execute(thread);
                } else {
                    // Null capture data ends the activity at once, since this message carries no
                    // path and the handler reports the text instead.
                    statusMessage = "拍照失败！";
                    Message msg = Message.obtain();
                    msg.what = resultWhat;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onShutter() {

            }

            @Override
            public void onError(int msgID, Camera camera) {
                // Shows the camera's error id in a toast and leaves the activity open.
                Toast.makeText(TakeIdPictureActivity.this, "拍照出错" + msgID, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPhotoCaptured(byte[] data, Camera camera) {

            }

            @Override
            public void onAutoFocus(boolean success, Camera camera) {

            }
        });

        previewView = findViewById(R.id.iv_preview);
        showPicLayout = findViewById(R.id.ll_show_pic);

        arrowDownView = findViewById(R.id.iv_arrow_down);
        arrowDownView.setOnClickListener(this);
        takePicView = findViewById(R.id.iv_takepic);
        takePicView.setOnClickListener(this);
        completeView = findViewById(R.id.tv_complete);
        completeView.setOnClickListener(this);
        rotateView = findViewById(R.id.iv_rotate);
        rotateView.setOnClickListener(this);
        findViewById(R.id.tv_back).setOnClickListener(this);
        findViewById(R.id.tv_use).setOnClickListener(this);
        findViewById(R.id.tv_reset).setOnClickListener(this);
        findViewById(R.id.fl_camera_scan_crop).setOnClickListener(this);

        titleView = findViewById(R.id.tv_title);
        Intent intent = getIntent();
        // "upStatus" picks the title: 1, 2, 3 and 6 select specific document titles, and any other
        // value, including the default 0 when the extra is missing, selects the generic title.
        int idtag = intent.getIntExtra("upStatus", 0);
        if (idtag == 1) {
            titleView.setText("身份证人像页");
        } else if (idtag == 2) {
            titleView.setText("身份证国徽页");
        } else if (idtag == 3) {
            titleView.setText("驾驶证主页");
        } else if (idtag == 6) {
            titleView.setText("临时车牌");
        } else {
            titleView.setText("证件照片");
        }
    }

    /**
     * Saves the current bitmap as a JPEG under the cache directory and posts resultWhat with its
     * absolute path, after which the handler finishes the activity.
     */
    public synchronized void bitmapToFile() {
        if (handler == null) {
            handler = new ActivityHandler(this);
        }
        if (bitmap != null) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage("生成文件中...");
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(false);
                progressDialog.show();
            }
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    BufferedOutputStream bos = null;
                    File file = null;
                    try {
                        //保存到指定目录并命名
                        String filepath = getCacheDir().getAbsolutePath() + File.separator + "driver" + File.separator;
                        File dirFile = new File(filepath);
                        // flag carries each step's success: the directory must exist or be
                        // created, then the file; any false records a creation failure, and the
                        // missing file later means no path is sent.
                        boolean flag = dirFile.exists();
                        if (!flag) {
                            flag = dirFile.mkdirs();
                        }
                        if (flag) {
                            filepath += System.currentTimeMillis() + ".jpg";
                            file = new File(filepath);
                            flag = file.exists();
                            if (!flag) {
                                flag = file.createNewFile();
                            }
                            if (flag) {
                                bos = new BufferedOutputStream(new FileOutputStream(file));
                                // Quality 100 is the highest JPEG quality setting.
                                if (bitmap != null && !bitmap.isRecycled())
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                                else
                                    statusMessage = "图片文件丢失！";
                            } else {
                                statusMessage = "图片文件创建失败！";
                            }
                        } else {
                            file = null;
                            statusMessage = "图片文件创建失败！";
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        // The IOException's message becomes the status text returned to the
                        // caller.
                        statusMessage = e.getMessage();
                    } finally {
                        // Flush and close sit in separate try blocks so a failed flush still lets
                        // the stream be closed.
                        if (bos != null) {
                            try {
                                bos.flush();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        if (bos != null) {
                            try {
                                bos.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        if (bitmap != null && !bitmap.isRecycled()) {
                            // Clearing the field after writing means a second save call reports
                            // the missing-bitmap message.
                            bitmap = null; //释放bitmap引用
                        }
                    }
                    if (handler != null) {
                        Message msg = Message.obtain();
                        msg.what = resultWhat;
                        // Only a file that exists on disk is reported; otherwise obj stays null
                        // and the handler uses statusMessage.
                        if (file != null && file.exists()) {
                            msg.obj = file.getAbsolutePath();
                        }
                        handler.sendMessage(msg);
                    }
                }
            });
            if (executor == null || executor.isShutdown()) {
                executor = Executors.newSingleThreadExecutor();
            }
            executor.execute(thread);
        } else {
            // Without a bitmap the result is sent at once with no path.
            statusMessage = "图片对象丢失！";
            Message msg = Message.obtain();
            msg.what = resultWhat;
            handler.sendMessage(msg);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the rotation activity's path and message as this activity's result, or a
        // generic error when it returns no intent; other request codes or a cancelled rotation
        // keep this activity open.
        if (resultCode == RESULT_OK && requestCode == rotateRequestCode) {
            Intent mData = new Intent();
            if (data != null) {
                mData.putExtra("filePath", data.getStringExtra("filePath"));
                mData.putExtra("message", data.getStringExtra("message"));
            } else {
                mData.putExtra("message", "发生未知异常！");
            }
            setResult(RESULT_OK, mData);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Any click that ActionThrottle.isFastClick flags is dropped before the id is checked.
        if (ActionThrottle.isFastClick()) return;
        int id = v.getId();
        if (id == R.id.iv_takepic) {
            cameraView.takePicture();
        } else if (id == R.id.tv_back) {
            finish();
        } else if (id == R.id.iv_rotate) {
            // The button is disabled only while the URI is obtained and the rotation activity is
            // started, then re-enabled right away.
            rotateView.setEnabled(false);
            if (imageUri == null) {
                // Here insertImage runs on the UI thread, and only when the capture's own insert
                // gave no URI.
                String insertedUri = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "img" + System.currentTimeMillis(), null);
                imageUri = insertedUri != null ? Uri.parse(insertedUri) : null;
            }
            if (imageUri != null) {
                Intent intent = new Intent(this, RotatePictureActivity.class);
                intent.setData(imageUri);
                startActivityForResult(intent, rotateRequestCode);
            }
            rotateView.setEnabled(true);
        } else if (id == R.id.tv_complete || id == R.id.tv_use) {
            bitmapToFile();
        } else if (id == R.id.iv_arrow_down || id == R.id.tv_reset) {
            // In the preview state the activity is recreated to get back to the camera; in the
            // camera state it simply closes.
            showPicLayout.setVisibility(View.GONE);
            if (completeView.getVisibility() == View.VISIBLE) {
                recreate();//重建界面
            } else {
                finish();
            }
        } else if (id == R.id.fl_camera_scan_crop) cameraView.autoFocus();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zcamera_activity_id_picture);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Background jobs check handler for null before posting, so nulling it below stops late
        // results; shutdownNow also interrupts running jobs and drops queued ones.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
        if (handler != null) {
            handler.removeCallbacks(null);
            handler = null;
        }
        if (cameraView != null) {
            cameraView.release();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // After a camera permission request, a grant recreates the screen so the camera view
        // starts again; a refusal shows a toast and closes.
        if (requestCode == cameraView.getCameraRequestCode()) {
            if (cameraView.hasPermissions(cameraView.getNeedPermissions())) {
                recreate();
            } else {
                Toast.makeText(this, "所需权限未授权！", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

}
