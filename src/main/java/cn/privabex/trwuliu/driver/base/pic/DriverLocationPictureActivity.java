/*
 * Abstract base activity that gets an AMap location fix, asks for permissions, opens the camera,
 * gallery or video recorder, then compresses the result and uploads it through the presenter. The
 * usual path is startPictureFlow, then checkLocationPermissionsAndLocate and startLocation6; a fix
 * then leads to openCapture and checkCameraPermissionsAndOpen, the launched screen returns to
 * onActivityResult, and images go through compressAndUpload and applyWatermark to
 * presenter.uploadImage, whose result reaches uploadImageSuccess or uploadImageFailed and then the
 * subclass hooks. Videos go through startVideoCompress and a background compressVideo, and
 * VideoTranscodeListener and VideoReadyTask upload the output. requestType, needLocation,
 * needUpload and address are stored in fields because permission dialogs and location callbacks
 * resume the flow asynchronously.
 */
package cn.privabex.trwuliu.driver.base.pic;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import preview.ImagePreview;

import cc.solrevel.zcameralib.RotatePictureActivity;
import cc.solrevel.zcameralib.TakePictureActivity;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.amaplib2.AmapLocationUtil;
import cn.privabex.trwuliu.driver.base.DriverBasePActivity;
import cn.privabex.trwuliu.driver.bean.UploadImageEntity;
import cn.privabex.trwuliu.driver.business.mine.feedback.service.VideoRecordActivity;
import cn.privabex.trwuliu.driver.popdialog.ConfirmDialog3;
import cn.privabex.trwuliu.driver.popdialog.LoadingDialog;
import cn.privabex.trwuliu.driver.utils.BitmapUtils;
import cn.privabex.trwuliu.driver.utils.ConstantsUtil;
import cn.privabex.trwuliu.driver.utils.FileUtilsMy;
import cn.privabex.trwuliu.driver.utils.TimeUtils;
import cn.privabex.trwuliu.driver.utils.ToastUtil;
import cn.privabex.trwuliu.driver.utils.UrlFormatUtil;
import cn.privabex.trwuliu.driver.utils.Utils;
import cn.privabex.trwuliu.driver.utils.WatermarkUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClientOption;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

import upload.UploadImagePresenter;
import upload.UploadImageView;

import videocompress.VideoCompressor;

/**
 * 需要定位摄像功能的Activity，统一处理业务逻辑。
 */
public abstract class DriverLocationPictureActivity<V extends UploadImageView, T extends UploadImagePresenter<V>>
        extends DriverBasePActivity<V, T> implements UploadImageView {


    /**
     * Remembered so the location permission result (code 1002) can decide whether to start
     * locating after the user grants access.
     */
    private boolean needLocation;

    /**
     * Passed on as openCaptureOnSuccess when locating restarts from the permission result.
     */
    private boolean needUpload; // 定位成功后是否需要立即进入拍摄

    private double longitude; // 经度
    private double latitude; // 纬度
    /**
     * Stays empty until a fix with city and adcode arrives; while empty, startPictureFlow locates
     * first and compressAndUpload skips the watermark.
     */
    private String address; // 地址
    /**
     * Request codes route the results in onActivityResult.
     */
    protected final int cameraRequestCode = 100; // 摄像
    protected final int videoRequestCode = 110; // 摄像(视频)
    /**
     * Gallery picks pass through RotatePictureActivity under this code before compression.
     */
    private final int cropRequestCode = 300;
    protected final int galleryRequestCode = 200; // 相册

    /**
     * 1 opens the camera, 2 the gallery and 3 the video recorder; other values launch nothing.
     */
    public int requestType; // 请求方式（拍照\视频...）
    // 定位相关对象
    private AMapLocation lastLocation;
    /**
     * Set by VideoReadyTask to the compressed video's path just before it is uploaded.
     */
    public String vedioPath;
    /**
     * Created lazily on first use and reused for every later image upload.
     */
    private LoadingDialog loadingDialog;

    /**
     * Called once permissions are held and GPS is on, before locating starts, and also when
     * needLocation is false.
     */
    protected abstract void onLocationRequested(int requestType); // 开始定位

    /**
     * 上传成功
     *
     * @param uploadImageEntity the upload image entity
     */
    protected abstract void onUploadSuccess(UploadImageEntity uploadImageEntity);

    /**
     * Called from the location client's failure callback after the timeout message is cleared and
     * locating is stopped.
     */
    protected abstract void onLocationFailed(int requestType); // 定位失败

    /**
     * Can come from a complete fix in onNext, or from the timeout handler with the last recorded
     * fix when its coordinates are non-zero.
     */
    protected abstract void onLocationSuccess(AMapLocation aMapLocation, int requestType); // 定位成功

    /**
     * 上传失败
     *
     * @param message the message
     */
    protected abstract void onUploadFailed(String message); // 上传失败

    /**
     * Receives the Luban output before any watermark or upload, whether or not an address is
     * known.
     */
    protected abstract void onImageCompressed(File file);

    /**
     * Matches the what value posted by startLocation6 and handled by LocationHandler.
     */
    public static final int MSG_LOCATION_TIME_OUT = 1; // 定位时间过长

    /**
     * Built with this activity, which LocationHandler's cast relies on.
     */
    private LocationHandler locationHandler = new LocationHandler(this);

    /**
     * 检查定位权限并开启定位
     *
     * @param requestPermission 权限未被允许时是否弹窗请求定位权限
     * @param needLocation      是否需要重新定位
     * @param needUpload        定位成功后是否需要立即进入拍摄
     * @param requestType       请求方式（拍照\视频...）
     */
    protected void checkLocationPermissionsAndLocate(boolean requestPermission, boolean needLocation, boolean needUpload, int requestType) {
        // Stored so that onRequestPermissionsResult can resume with the same arguments after the
        // system prompt.
        this.needLocation = needLocation;
        this.needUpload = needUpload;
        this.requestType = requestType;
        // Collects only the permissions that are still missing, so the prompt asks for nothing
        // already granted.
        List<String> permissionList = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }

        // Phone state is requested together with location and must also be granted before locating
        // starts.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (!permissionList.isEmpty()) { // 权限未被允许
            // With requestPermission false and a permission missing, the method returns without
            // prompting or calling any hook.
            if (requestPermission) {
                requestLocationPermissions(permissionList);
            }
        } else { // 已经有权限进入定位

            // Only the GPS provider is checked, so network-only location counts as disabled and
            // shows the settings dialog.
            if (isGpsEnabled()) {
                onLocationRequested(this.requestType); // 开始定位

                // With needLocation false, only the subclass hook runs and no location client is
                // started.
                if (needLocation) {
                    startLocation6(requestType, needUpload);
                }
            } else {
                showGpsDisabledDialog();
                ToastUtil.showMessage("GPS未开启!", DriverLocationPictureActivity.this);
            }
        }
    }

    /**
     * Locates first while no address is known, with needUpload true so a complete fix opens the
     * capture screen; once an address exists it goes straight to the camera permission check.
     */
    protected void startPictureFlow(int requestType) {
        this.requestType = requestType;
        if (TextUtils.isEmpty(address)) {
            checkLocationPermissionsAndLocate(true, true, true, requestType);
        } else {
            checkCameraPermissionsAndOpen(true, requestType);
        }
    }

    /**
     * 检查相机相关权限并打开对应页面
     *
     * @param requestType       请求方式（拍照\视频...）
     */
    protected void checkCameraPermissionsAndOpen(boolean requestPermission, int requestType) {
        // Stored because the permission result (code 1) dispatches on this field, not on the
        // argument.
        this.requestType = requestType;

        List<String> permissionList = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.CAMERA);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        // Microphone access is needed only for video recording, type 3.
        if (requestType==3){
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.RECORD_AUDIO);
        }
        }

        // Unlike the location check, this always prompts; on a grant the request resumes in
        // onRequestPermissionsResult.
        if (!permissionList.isEmpty()) { // 权限未被允许
            requestCameraPermissions(permissionList);
        } else { // 已经有权限

            if (requestType > 0 && requestType == 1) {
                camera();
            } else if (requestType > 0 && requestType == 2) {
                gallery();
            } else if (requestType > 0 && requestType == 3) {
                // 进入拍摄视频
                Intent intent = new Intent(DriverLocationPictureActivity.this,
                        VideoRecordActivity.class);
                startActivityForResult(intent, videoRequestCode);
            }
        }
    }

    /**
     * Shown when Luban starts compressing and hidden by the upload result or a compression error.
     */
    private void showLoadingDialog() {
        if(loadingDialog == null) {
            loadingDialog = new LoadingDialog(this );
        }
        loadingDialog.show();
    }

    /**
     * 请求打开定位权限
     */
    private void requestLocationPermissions(final List<String> permissions) {
        // The explanation dialog comes before the system prompt; cancelling it only dismisses it,
        // and the flow stops.
        if (permissions == null) {
            return;
        }
        final ConfirmDialog3 dialog = new ConfirmDialog3(this);
        dialog.setTitle(getResources().getString(R.string.jurisdiction_dialog2_title));
        dialog.setDesc(getResources().getString(R.string.jurisdiction_dialog2_desc));
        dialog.setListener(new ConfirmDialog3.ConfirmListener() {
            @Override
            public void onCancel() {
                dialog.dismiss();
            }

            @Override
            public void onConfirm() {
                dialog.dismiss();
                // Code 1002 sends the result to the location branch of onRequestPermissionsResult.
                ActivityCompat.requestPermissions(DriverLocationPictureActivity.this, permissions.toArray(new String[permissions.size()]), 1002);
            }
        });
        dialog.show();
    }

    /**
     * 请求相机相关权限
     */
    private void requestCameraPermissions(final List<String> permissions) {
        if (permissions == null) {
            return;
        }
        final ConfirmDialog3 dialog = new ConfirmDialog3(this);
        dialog.setTitle(getResources().getString(R.string.jurisdiction_dialog_title));
        dialog.setDesc(getResources().getString(R.string.jurisdiction_dialog_desc));
        dialog.setListener(new ConfirmDialog3.ConfirmListener() {
            @Override
            public void onCancel() {
                dialog.dismiss();
            }

            @Override
            public void onConfirm() {
                dialog.dismiss();
                // Code 1 sends the result to the camera branch, which launches the screen chosen
                // by requestType.
                ActivityCompat.requestPermissions(DriverLocationPictureActivity.this, permissions.toArray(new String[permissions.size()]), 1);
            }
        });
        dialog.show();
    }


    /**
     * 开启定位
     *
     * @param requestType     请求方式
     * @param openCaptureOnSuccess 定位成功后是否立即进入拍摄
     */
    private void startLocation6(final int requestType, final boolean openCaptureOnSuccess) {
        // Stops any earlier session on the shared singleton before it is reconfigured and given a
        // new listener.
        AmapLocationUtil.getInstance().onDestroy();

        // Continuous updates every 5000 ms with address lookup; updates keep coming until a
        // complete fix, a failure or the timeout stops them.
        AmapLocationUtil.getInstance().getAMapLocationClientOption()
                .setNeedAddress(true)
                .setWifiScan(true)
                .setOnceLocation(false)
                .setInterval(5000)
                .setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        // 获取定位
        AmapLocationUtil.getInstance().setzLocationListener(new AmapLocationUtil.ZLocationListener() {
            @Override
            public void onStart() {
                // Posts the 5-second timeout; it is removed on a complete fix or a failure,
                // otherwise LocationHandler handles it.
                locationHandler.sendEmptyMessageDelayed(1, 5 * 1000);
            }

            @Override
            public void onNext(AMapLocation aMapLocation) {
                // Every update is recorded, even one without city or adcode, so the timeout
                // handler can fall back to it.
                lastLocation = aMapLocation;
                latitude = aMapLocation.getLatitude();
                longitude = aMapLocation.getLongitude();
                String city = aMapLocation.getCity();
                String adCode = aMapLocation.getAdCode();
                //做非空判断
                if (!TextUtils.isEmpty(city) && !TextUtils.isEmpty(adCode)) {
                    address = aMapLocation.getAddress();
                    locationHandler.removeMessages(1); // 消息清除
                    AmapLocationUtil.getInstance().onDestroy(); // 关闭定位
                    // Reports the activity's current requestType field rather than the parameter
                    // captured when locating began.
                    onLocationSuccess(aMapLocation, DriverLocationPictureActivity.this.requestType); // 定位成功

                    // Only the startPictureFlow path sets this, so a successful fix continues
                    // straight into the camera permission check.
                    if (openCaptureOnSuccess)
                        openCapture(DriverLocationPictureActivity.this.requestType);
                }
            }

            @Override
            public void onFail(AMapLocation aMapLocation) {

                // Clears the pending timeout so it cannot report a stale success after the
                // failure.
                locationHandler.removeMessages(1); // 消息清除
                AmapLocationUtil.getInstance().onDestroy(); // 关闭定位
                onLocationFailed(DriverLocationPictureActivity.this.requestType); // 定位失败
            }
        }).startLocation(DriverLocationPictureActivity.this);
    }

    /**
     * 消息处理的handler
     */
    private static class LocationHandler extends Handler {
        /**
         * A weak reference keeps the delayed timeout message from holding a finished activity in
         * memory.
         */
        WeakReference<Activity> activityRef;

        LocationHandler(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The cast works because the only instance is created with a
            // DriverLocationPictureActivity.
            DriverLocationPictureActivity activity = (DriverLocationPictureActivity) activityRef.get();

            switch (msg.what) {
                case MSG_LOCATION_TIME_OUT:
                    if (activity != null) {
                        // Coordinates of exactly 0,0 mean no update arrived; for example, a
                        // partial fix at 30.5,114.3 without a city is reported as success here,
                        // but no capture screen is opened.
                        if (activity.longitude != 0 || activity.latitude != 0) {
                            activity.onLocationSuccess(activity.lastLocation, activity.requestType); // 定位成功
                        }
                        // Locating stops on timeout whether or not any coordinates were recorded,
                        // and onLocationFailed is not called.
                        AmapLocationUtil.getInstance().onDestroy();
                    }
                    break;
            }
        }
    }

    /**
     * 封装的拍照
     */
    protected void openCapture(int requestType) {
        // Always prompts for missing camera permissions before launching the screen for
        // requestType.
        checkCameraPermissionsAndOpen(true, requestType);
    }

    /**
     * 拍照
     */
    public void camera() {
        // TakePictureActivity returns the photo path in the "filePath" extra, which the
        // cameraRequestCode branch reads.
        startActivityForResult(new Intent(this, TakePictureActivity.class), cameraRequestCode);
    }

    /**
     * 相册选择
     */
    public void gallery() {
        // The picked image returns as a content Uri under galleryRequestCode.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, galleryRequestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not read; a null Intent or an empty path ends handling, which covers a
        // cancelled screen that returns no data.
        if (requestCode == galleryRequestCode) {
            //相册选择
            if (data == null) {
                return;
            }
            // 获取返回的数据(图片信息)
            Uri uri = data.getData();
            // 进入裁剪页面
            Intent intent = new Intent(this, RotatePictureActivity.class).setData(uri);
            // The gallery Uri goes to the rotate screen first, and its "filePath" result comes
            // back under cropRequestCode.
            startActivityForResult(intent, cropRequestCode);
            return;

        } else if (requestCode == cameraRequestCode) {
            //TakePictureActivity
            if (data == null) {
                return;
            }
            String filePath = data.getStringExtra("filePath"); // 选中图片的路径
            if (TextUtils.isEmpty(filePath)) {
                return;
            }
            // Camera photos are compressed and uploaded without a rotate step.
            compressAndUpload(new File(filePath));

            return;
        } else if (requestCode == cropRequestCode) {
            if (data == null) {
                return;
            }
            // 获取返回的数据(裁剪生成的图片信息)
            String filePath = data.getStringExtra("filePath"); // 选中图片的路径
            if (TextUtils.isEmpty(filePath)) {
                return;
            }
            compressAndUpload(new File(filePath));
            return;
        } else if (requestCode == videoRequestCode) {
            if (data == null) {
                return;
            }
            // The recorder returns type 0 with a video in "path" or type 1 with a photo in
            // "imagePath"; a missing type reads as -1 and nothing happens.
            String path = data.getStringExtra("path");
            String imagePath = data.getStringExtra("imagePath");
            int type = data.getIntExtra("type", -1);
            if (type == 0) { //拍摄的视频
                new StringBuilder().append("视频地址：").append(path).append("视频大小").append(new File(path).length());

                // Videos skip Luban and are transcoded, then uploaded by VideoReadyTask.
                startVideoCompress(path);
            } else if (type == 1) { //拍摄的照片
                new StringBuilder().append("图片地址：\n\r$").append(imagePath);
                // Photos from the recorder follow the same compress, watermark and upload path as
                // camera photos.
                compressAndUpload(new File(imagePath));
            }
            return;
        }
    }

    /**
     * 上传成功
     *
     * @param imageEntity the image entity
     */
    @Override
    public void uploadImageSuccess(UploadImageEntity imageEntity) {
        // Closes the dialog shown when compression started, then passes the result to the
        // subclass.
        hideLoadingDialog();
        onUploadSuccess(imageEntity);
    }

    /**
     * 上传失败
     *
     * @param errMsg the err msg
     */
    @Override
    public void uploadImageFailed(String errMsg) {
        // The dialog is hidden on failure too, so it does not stay on screen after an error.
        hideLoadingDialog();
        onUploadFailed(errMsg);
    }

    /**
     * 检测GPS是否打开
     *
     * @return true 打开 ；false 未打开
     */
    private boolean isGpsEnabled() {
        // Asks the system location service whether the GPS provider is on.
        LocationManager lm = ((LocationManager) getSystemService(Context.LOCATION_SERVICE));
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * gps未开启dialog
     */
    private void showGpsDisabledDialog() {
        // Not cancellable, so the user must pick a button; onActivityResult has no branch for code
        // 1111, so coming back from settings does not restart locating.
        new AlertDialog.Builder(this).setTitle("提示")
                .setMessage("GPS未开启，是否前往设置")
                .setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                ToastUtil.showMessage("GPS未开启!", DriverLocationPictureActivity.this);
                            }
                        })
                .setPositiveButton("设置",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                startActivityForResult(intent, 1111);
                            }
                        })
                .setCancelable(false)
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Code 1 comes from requestCameraPermissions; any single denial ends the flow, and the
        // settings dialog appears only when Utils reports that a rationale should be shown.
        if (requestCode == 1) {
            // An empty result array, as when the request is interrupted, does nothing.
            if (grantResults.length > 0) {
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        //跳转至权限提示
                        if (Utils.shouldShowRequestPermissionRationale(this, ConstantsUtil.cameraPers)) {
                            showJumpPermissionSettingDialog();
                        }
                        return;
                    }
                }
                // Repeats the launch dispatch of checkCameraPermissionsAndOpen once every
                // permission is granted.
                if (requestType == 1) {
                    camera();
                } else if (requestType == 2) {
                    gallery();
                } else if (requestType == 3) {
                    // 进入拍摄视频
                    Intent intent = new Intent(DriverLocationPictureActivity.this,
                            VideoRecordActivity.class);
                    startActivityForResult(intent, videoRequestCode);
                }
            }
        } else if (requestCode == 1002) {
            // Code 1002 comes from requestLocationPermissions and resumes with the stored
            // requestType, needLocation and needUpload.
            if (grantResults.length > 0) {
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        if (Utils.shouldShowRequestPermissionRationale(this, ConstantsUtil.locationPers)) {
                            showJumpPermissionSettingDialog();
                        }
                        return;
                    }
                }
                // The GPS check runs again because permission was granted after the first check
                // failed.
                if (isGpsEnabled()) {
                    onLocationRequested(this.requestType); // 开始定位
                    if (needLocation) {
                        startLocation6(this.requestType, this.needUpload);
                    }
                } else {
                    showGpsDisabledDialog();
                    ToastUtil.showMessage("GPS未开启!", DriverLocationPictureActivity.this);
                }
            }
        }
    }

    /**
     * 显示大图
     * @param url 图片地址
     * @param imageView 图片控件
     */
    public void showBigImage(String url, ImageView imageView) {
        // An empty URL is ignored; other URLs are passed through UrlFormatUtil before the viewer
        // opens.
        if (!TextUtils.isEmpty(url)) {
            new ImagePreview.ImagePreviewBuilder(DriverLocationPictureActivity.this)
                    .asImageViewer(imageView, UrlFormatUtil.formatUrl(url)
                            , false, -1, -1, 50, false,
                            new Utils.ImageLoader(R.mipmap.ic_launcher))
                    .show();
        }

    }

    /**
     * 压缩以及上传
     */
    private void compressAndUpload(File imgFile) {
        // Luban leaves images under 180 KB uncompressed and writes its output to the app's SD card
        // directory.
        Luban.with(this).load(imgFile)
                .ignoreBy(180)
                .setTargetDir(FileUtilsMy.getSDCardPath(this)) // 缓存压缩图片路径
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(File file) {
                        onImageCompressed(file); // 获取到压缩后的图片
                        // Without an address the compressed file is uploaded as is; with one it is
                        // watermarked first.
                        if(TextUtils.isEmpty(address)){
                            presenter.uploadImage(file,false);
                        } else {
                            applyWatermark(file);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A compression error only hides the dialog; onUploadFailed is not called.
                        hideLoadingDialog();
                    }
                }).launch();
    }

    /**
     * 在图片左下角添加时间和地址水印后上传
     */
    private void applyWatermark(File file) {
        // Decodes the compressed file, draws the current time and the stored address at the bottom
        // left, saves the image as "bound.jpg" and uploads the saved file.
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeStream(new FileInputStream(file));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            bitmap = null;
        }
        // The loading dialog stays open through this step and closes when the presenter reports
        // the upload result.
        BitmapUtils.saveBitmap(WatermarkUtils.drawTextToLeftBottom(this, bitmap,
                TimeUtils.getTimeResult(System.currentTimeMillis()), address), "bound.jpg", this,
                new BitmapUtils.Callback() {
                    @Override
                    public void onSuccess(File file) {
                        presenter.uploadImage(file, false);
                    }
                });
    }

    /**
     * Safe to call when the dialog was never created or is already hidden.
     */
    private void hideLoadingDialog() {
        if(loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Starts from 3,000,000 bps and uses 40% of the source bitrate when the metadata has one; for
     * example, 10,000,000 becomes 4,000,000, while a metadata read error keeps the default.
     */
    private void startVideoCompress(String videoPath) {
        showProDialog();
        int bit = 3000 * 1000;
        try {
            //获取视频媒体信息
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            mmr.setDataSource(videoPath);
            String BIT_RATE = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
            new StringBuilder().append("当前视频的比特率->：").append(BIT_RATE);
            if (!TextUtils.isEmpty(BIT_RATE)) {
                bit = (int) (Integer.parseInt(BIT_RATE) * 0.4);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Copied into a variable that is never reassigned so the lambda can capture it.
        int finalBit = bit;

        // Transcoding runs on a new thread to keep the UI thread free; the progress listener
        // returns to the UI thread when it finishes.
        new Thread(() -> {
            compressVideo(videoPath, finalBit);

        }).start();
    }

    /**
     * The output name combines this timestamp with "dysj.mp4", and the same timestamp goes to the
     * listener so VideoReadyTask can rebuild the identical path; frames are dropped to reach 10
     * fps at the given bitrate.
     */
    private void compressVideo(String path, int bit) {
        try {
            long time = System.currentTimeMillis();

            VideoCompressor.with(getApplicationContext())
                    .input(path)
                    .output(FileUtilsMy.getSDCardPath(this) + "/" + time + "dysj.mp4")
                    .progressListener(new VideoTranscodeListener(this, time))
                    .dropFrames(true)
                    .bitrate(bit)
                    .frameRate(10)
                    .process();
        } catch (Exception e) {
            // On a transcoding error the progress dialog is closed and the exception message is
            // shown; nothing is uploaded.
            e.printStackTrace();
            closeProDialog();
            showToast(e.getMessage());
        }
    }

}
