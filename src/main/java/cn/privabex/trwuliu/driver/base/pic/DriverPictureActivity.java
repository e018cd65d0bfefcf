/*
 * Lets a subclass screen take a photo with the camera or pick one from the gallery, compress it
 * and upload it through its presenter, reporting each stage back through three abstract hooks.
 * checkPermissionsThenOpen records which source was asked for, then opens it at once or first asks
 * for camera and storage permission, and onRequestPermissionsResult resumes with the recorded
 * source. Camera results arrive as a file path. Gallery results first pass through
 * RotatePictureActivity, whose returned path is used instead. Both routes meet in
 * compressAndUpload, which shows the loading dialog; the presenter's success or failure callback
 * closes it and forwards to the subclass.
 */
package cn.privabex.trwuliu.driver.base.pic;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cc.solrevel.zcameralib.RotatePictureActivity;
import cc.solrevel.zcameralib.TakePictureActivity;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.base.DriverBasePActivity;
import cn.privabex.trwuliu.driver.bean.UploadImageEntity;
import cn.privabex.trwuliu.driver.popdialog.ConfirmDialog3;
import cn.privabex.trwuliu.driver.popdialog.LoadingDialog;
import cn.privabex.trwuliu.driver.utils.ConstantsUtil;
import cn.privabex.trwuliu.driver.utils.FileUtilsMy;
import cn.privabex.trwuliu.driver.utils.UrlFormatUtil;
import cn.privabex.trwuliu.driver.utils.Utils;

import preview.ImagePreview;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;
import upload.UploadImagePresenter;
import upload.UploadImageView;

/**
 * Generic over the upload view and presenter so that presenter.uploadImage can be called here; the
 * class also implements UploadImageView itself, so the presenter's result callbacks land in the
 * two overrides at the end.
 */
public abstract class DriverPictureActivity<V extends UploadImageView, T extends UploadImagePresenter<V>> extends DriverBasePActivity<V, T> implements UploadImageView {

    public final static int REQUEST_TYPE_CAMERA = 1;//相机
    public final static int REQUEST_TYPE_GALLERY = 2;//相册

    /**
     * Kept between checkPermissionsThenOpen and onRequestPermissionsResult, so that after
     * permission is granted the same source is opened without the caller asking again.
     */
    private int requestType;//1拍照 2相册
    /**
     * Read only after a denial, to decide whether the settings dialog may be shown.
     */
    private boolean showRationale;//是否提示用户选了拒绝后的提示

    private LoadingDialog loadingDialog;

    /**
     * onActivityResult tells the three returned screens apart by these codes, so they must stay
     * distinct from each other.
     */
    private final int cameraRequestCode = 100, galleryRequestCode = 200, cropRequestCode = 300;

    /**
     * Receives the compressed file just before its upload starts; the loading dialog is still
     * showing at that point.
     */
    protected abstract void onImageCompressed(File file);

    protected abstract void onUploadSucceeded(UploadImageEntity entity);

    protected abstract void onUploadFailed(String error);

    /**
     * Does nothing when the dialog was never created or is already hidden, so both upload
     * callbacks and a compression error can call it without checks.
     */
    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Created on first use and reused afterwards, so repeated uploads show the same dialog
     * instance.
     */
    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(DriverPictureActivity.this);
        }
        loadingDialog.show();
    }

    //压缩然后上传
    private void compressAndUpload(File file) {
        // Luban leaves files of 180 KB or less uncompressed; output goes to the directory from
        // FileUtilsMy.getSDCardPath, and the callbacks below drive the loading dialog.
        Luban.with(this).load(file).ignoreBy(180).setTargetDir(FileUtilsMy.getSDCardPath(this)).setCompressListener(new OnCompressListener() {

            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onSuccess(File file) {
                // The subclass sees the file before the upload; the dialog stays open until
                // uploadImageSuccess or uploadImageFailed runs.
                onImageCompressed(file);
                presenter.uploadImage(file, false);
            }

            @Override
            public void onError(Throwable e) {
                // On a compression error no upload runs and no subclass hook is called; only the
                // dialog is closed.
                dismissLoading();
            }
        }).launch();
    }


    /**
     * 检查权限
     *
     * @param showRationale 是否提示用户选了拒绝后的提示
     * @param requestType   ：请求类型 REQUEST_TYPE_GALLERY->相册 REQUEST_TYPE_CAMERA->相机
     */
    protected void checkPermissionsThenOpen(boolean showRationale, int requestType) {
        // Stored before the permission check so the permission result callback can continue with
        // the same choice.
        this.requestType = requestType;
        this.showRationale = showRationale;
        List<String> deniedPermissions = new ArrayList<>();
        //如果没有发现这个权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            deniedPermissions.add(Manifest.permission.CAMERA);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            deniedPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (!deniedPermissions.isEmpty()) {
            showPermissionDialog(deniedPermissions);//过去只想打开权限的弹出自定义窗口
        } else {
            // Any other requestType value, such as 0, opens nothing.
            if (requestType > 0 && requestType == REQUEST_TYPE_CAMERA) {
                camera();
            } else if (requestType > 0 && requestType == REQUEST_TYPE_GALLERY) {
                gallery();
            }
        }
    }


    /**
     * A null list returns without showing a dialog.
     */
    private void showPermissionDialog(List<String> permissions) {
        if (permissions == null) {
            return;
        }
        final ConfirmDialog3 dialog3 = new ConfirmDialog3(this);
        dialog3.setTitle(getResources().getString(R.string.must_permission));
        dialog3.setDesc(getResources().getString(R.string.need_permission));
        dialog3.setListener(new ConfirmDialog3.ConfirmListener() {
            @Override
            public void onCancel() {
                dialog3.dismiss();
            }

            @Override
            public void onConfirm() {
                dialog3.dismiss();
                String[] array = permissions.toArray(new String[permissions.size()]);
                // Request code 1 is the one onRequestPermissionsResult checks; choosing cancel
                // requests nothing, so no result callback follows.
                ActivityCompat.requestPermissions(DriverPictureActivity.this, array, 1);
            }
        });

        dialog3.show();
    }

    /**
     * 拍照
     */
    public void camera() {
        Intent intent = new Intent(this, TakePictureActivity.class);
        // onActivityResult reads the saved photo's path from the "filePath" extra of the returned
        // Intent.
        startActivityForResult(intent, cameraRequestCode);
    }

    /**
     * 相册
     */
    public void gallery() {
        Intent intentFromGallery = new Intent(Intent.ACTION_PICK);
        intentFromGallery.setType("image/*"); // 设置文件类型
        startActivityForResult(intentFromGallery, galleryRequestCode);
    }

    /**
     * 一个功能里面涉及到裁剪和选择，要在一个回调里面运行，这里会用到请求码
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branching is by requestCode alone; a returned screen with no data Intent stops at the
        // null checks below.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == cameraRequestCode) {
            if (data == null) {
                return;
            }
            String path = data.getStringExtra("filePath");
            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);
                compressAndUpload(file);
            }
        } else if (requestCode == galleryRequestCode) {
            if (data == null) {
                return;
            }
            //得到图形链接之后进行裁剪，在裁剪回调中上传压缩

            Uri uri = data.getData();
            // The picked image's URI goes to RotatePictureActivity, and its result comes back
            // under cropRequestCode.
            Intent intent = new Intent(this, RotatePictureActivity.class).setData(uri);
            startActivityForResult(intent, cropRequestCode);
        } else if (requestCode == cropRequestCode) {
            if (data == null) {
                return;
            }
            //压缩上传文件地址
            String filePath = data.getStringExtra("filePath");

            // A missing or empty path uploads nothing and never shows the loading dialog.
            if (!TextUtils.isEmpty(filePath)) {
                File file = new File(filePath);
                compressAndUpload(file);
            }
        }
    }


    /**
     * 显示图像
     */
    public void showBigImage(String url, ImageView imgView) {
        // An empty or null url shows no preview; the url is passed through UrlFormatUtil.formatUrl
        // first.
        if (!TextUtils.isEmpty(url)) {
            new ImagePreview.ImagePreviewBuilder(this).asImageViewer(
                    imgView,
                    UrlFormatUtil.formatUrl(url),
                    false,
                    -1,
                    -1,
                    50,
                    false,
                    new Utils.ImageLoader(R.mipmap.default_square_pic)).show();

        }
    }

    /**
     * Only request code 1, sent from showPermissionDialog, is handled; an empty grantResults array
     * does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        //1是请求码
        if (requestCode == 1) {
            if (grantResults.length > 0) {
                //防止多个权限，通过判断和容器里面是否有-1负数来解决
                for (int result : grantResults) {
                    //遍历容器，只要其中有一个不满足就返回
                    if (result != PackageManager.PERMISSION_GRANTED) {//如果数据里面不等于0那么说明没有允许全部授权 负1；
                        //iShouldShowRequestPermissionRationale判断导向请求
                        if (Utils.shouldShowRequestPermissionRationale(this, ConstantsUtil.cameraPers)) {
                            if (showRationale) {
                                showJumpPermissionSettingDialog();
                            }
                        }
                        return;
                    }
                }
                //判断是进入拍照还是进行相册
                if (requestType == REQUEST_TYPE_CAMERA) {
                    camera();
                } else if (requestType == REQUEST_TYPE_GALLERY) {
                    gallery();
                }
            }
        }
    }


    /**
     * The dialog is closed before the subclass hook runs.
     */
    @Override
    public void uploadImageSuccess(UploadImageEntity entity) {
        dismissLoading();
        onUploadSucceeded(entity);
    }

    /**
     * The error text is forwarded unchanged to the subclass.
     */
    @Override
    public void uploadImageFailed(String error) {
        dismissLoading();
        onUploadFailed(error);
    }
}
