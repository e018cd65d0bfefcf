/*
 * Screen where a driver enters a certificate number and attaches one photo, then submits them.
 * Tapping the add area opens a photo-source popup; the chosen source is stored in pendingAction,
 * permissions are checked or requested, and the camera or gallery is launched. The returned image
 * is compressed with Luban and uploaded. The returned file name is sent in a document body, and
 * only when that succeeds does the photo become certificateImage and appear in the preview. The
 * submit button sends the certificate text with isSubmit true, which starts a chain of presenter
 * calls ending on the success screen.
 */
package cn.privabex.trwuliu.driver.business.author.temporary;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import app.dialog.DialogListener;

import preview.ImagePreview;

import i2.DriverPresenter;
import i2.DriverView;

import cn.privabex.trwuliu.driver.base.DriverBasePActivity;
import cn.privabex.trwuliu.driver.bean.UploadImageEntity;
import cn.privabex.trwuliu.driver.body.UploadDriverDocInfoBody;
import cn.privabex.trwuliu.driver.business.author.joinsuccess.DriverJoinSubmitSuccessActivity;
import cn.privabex.trwuliu.driver.business.main.DriverMainActivity;
import cn.privabex.trwuliu.driver.popdialog.ConfirmPopup5;
import cn.privabex.trwuliu.driver.popdialog.PermissionDialog;
import cn.privabex.trwuliu.driver.popdialog.PhotoSourcePopup;
import cn.privabex.trwuliu.driver.utils.ActivityUtil;
import cn.privabex.trwuliu.driver.utils.ConstantsUtil;
import cn.privabex.trwuliu.driver.utils.DialogUtils;
import cn.privabex.trwuliu.driver.utils.FileUtilsMy;
import cn.privabex.trwuliu.driver.utils.PicUtils;
import cn.privabex.trwuliu.driver.utils.ToastUtil;
import cn.privabex.trwuliu.driver.utils.Utils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.umeng.union.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 资质完善
 */
public class TemporaryLicensePerfectActivity extends DriverBasePActivity<DriverView, DriverPresenter<DriverView>> implements DriverView, View.OnClickListener {

    /**
     * Read from the launching Intent and default to 0 when absent; bindId is passed to
     * auditVehicle and driverId to applyDriverReturn.
     */
    private long bindId, driverId;
    /**
     * Both are compared with STATUS_APPROVED to pick the next submit step, so a missing extra
     * (default 0) takes the approved path.
     */
    private int verifyStatus, bindVerifyStatus;
    private ImageView certificateImageView;
    /**
     * The File shown in the preview; stays null until an upload round-trip succeeds, and the
     * submit branch checks it.
     */
    private Object certificateImage;
    /**
     * Output file for the camera, created in launchCamera and read back in onActivityResult, so it
     * must survive between the two calls.
     */
    private File tempPhotoFile;
    private String uploadedFileName;
    /**
     * Shared by the result handling: shown in onActivityResult, then dismissed by
     * compressAndUpload, its callbacks, uploadImageError or onDestroy.
     */
    private ProgressDialog progressDialog;
    private RelativeLayout imageContainer;
    private TextView hintText, actionText;
    private LinearLayout imageLayout;
    private EditText certificateEdit;
    /**
     * Forwarded unchanged to applyDriverReturn.
     */
    private boolean autoAudit;
    private Button submitButton;
    /**
     * Created lazily on first use and reused; its listener is replaced on every showPhotoChooser
     * call.
     */
    private PhotoSourcePopup photoChooserDialog;
    // 定义图片请求的code
    private final int cameraRequestCode = 100;
    private final int galleryRequestCode = 200;
    /**
     * Result code set for the caller in driverRejectSubmitResult.
     */
    private final int resultSuccessCode = 300;

    // 权限通过后要执行的动作：1 拍照，2 相册
    private int pendingAction = -1;
    // 待上传的本地图片
    private File selectedImage = null;

    /**
     * Intent extra keys read in initData; a caller must use the same strings.
     */
    private static final String KEY_BIND_ID = "bindId";
    private static final String KEY_DRIVER_ID = "driverId";
    private static final String KEY_VERIFY_STATUS = "verifyStatus";
    private static final String KEY_BIND_VERIFY_STATUS = "bindVerifyStatus";
    private static final String KEY_AUTO_AUDIT = "autoAudit";
    /**
     * Status value treated as approved by the submit chain.
     */
    private static final int STATUS_APPROVED = 0;

    
    @Override
    protected DriverPresenter<DriverView> createPresenter() {
        return new DriverPresenter<>();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Missing extras fall back to 0, 0L or false rather than failing.
        Intent intent = getIntent();
        bindId = intent.getLongExtra(KEY_BIND_ID, 0L);
        driverId = intent.getLongExtra(KEY_DRIVER_ID, 0L);
        verifyStatus = intent.getIntExtra(KEY_VERIFY_STATUS, 0);
        bindVerifyStatus = intent.getIntExtra(KEY_BIND_VERIFY_STATUS, 0);
        autoAudit = intent.getBooleanExtra(KEY_AUTO_AUDIT, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, whose findViewById calls would otherwise return
        // null; initData runs first so the fields are filled before any click can use them.
        setContentView(R.layout.activity_temporary_license_perfect);
        initData();
        initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        TextView title = findViewById(R.id.title_layout).findViewById(R.id.tv_title);
        title.setText(getResources().getString(R.string.temporary_authorization));
        //返回
        findViewById(R.id.ll_title_back).setOnClickListener(this::onClick);
        //关闭
        findViewById(R.id.rl_close).setVisibility(View.VISIBLE);
        // The customer icon opens the service hotline call dialog in onClick.
        ImageView customerImageView = (ImageView) findViewById(R.id.image_customer);
        customerImageView.setVisibility(View.VISIBLE);
        customerImageView.setBackgroundResource(R.drawable.title_ico_phone);
        customerImageView.setOnClickListener(this::onClick);
        //图片
        certificateImageView = findViewById(R.id.image);
        certificateImageView.setOnClickListener(this::onClick);
        imageContainer = findViewById(R.id.rl_add);
        imageContainer.setOnClickListener(this::onClick);
        hintText = findViewById(R.id.tv_hint);
        actionText = findViewById(R.id.tv);
        actionText.setOnClickListener(this::onClick);
        imageLayout = findViewById(R.id.ll);
        //证书编码
        certificateEdit = findViewById(R.id.edit);
        //提交
        submitButton = findViewById(R.id.for_result);
        submitButton.setOnClickListener(this::onClick);
        // Submit is always enabled; incomplete data is handled at click time by the confirm
        // dialog.
        submitButton.setClickable(true);
        submitButton.setBackground(getResources().getDrawable(R.drawable.login_btn_bg_green));
        submitButton.setTextColor(getResources().getColor(R.color.ff));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_title_back:
                finish();
                break;
            case R.id.image_customer:
                DialogUtils.showCallDialog(this, getResources().getString(R.string.driver_service_hotline),
                        getResources().getString(R.string.contact_us));
                break;
            case R.id.image:
                // Previews whatever certificateImage holds, which is null until an upload has
                // succeeded.
                new ImagePreview.ImagePreviewBuilder(this).asImageViewer(null, certificateImage, false, -1, -1, -1, false,
                        new Utils.ImageLoader(R.drawable.icon_image)).show();
                break;
            case R.id.rl_add:
            case R.id.tv:
                // Both the add area and the action text open the same chooser with status 4.
                showPhotoChooser(4);
                break;
            case R.id.for_result:
                //验证证书编码和图片
                if (certificateImage != null && !TextUtils.isEmpty(certificateEdit.getText().toString())) {
                    UploadDriverDocInfoBody driverDocInfoBody = new UploadDriverDocInfoBody();
                    driverDocInfoBody.setCertificate(certificateEdit.getText().toString());
                    if (certificateImage == null) {
                        driverDocInfoBody.setRoadQualificationVerifyStatus(3);
                    }
                    // isSubmit true sends the reply into the submit chain in uploadDriverResult
                    // instead of the preview branch.
                    presenter.uploadDriverDoc(driverDocInfoBody, true);
                } else {
                    showSubmitConfirmDialog();
                }
                break;
        }
    }


    /**
     * Lets the user submit even when the certificate number or image is missing; on confirm it
     * sends the same body as the direct path.
     */
    private void showSubmitConfirmDialog() {
        final ConfirmPopup5 dialog = new ConfirmPopup5(this);
        dialog.setMessage(getResources().getString(R.string
                .uncompletedData)).setMessageStyle(14, Gravity.START)
                .setCancelText(getResources().getString(R.string.cancel))
                .setConfirmText(getResources().getString(R.string
                        .describe_permission_right))
                .setListener(new ConfirmPopup5.ConfirmListener() {
                    @Override
                    public void onCancel() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onConfirm() {
                        dialog.dismiss();
                        // 提交资质信息
                        UploadDriverDocInfoBody driverDocInfoBody = new UploadDriverDocInfoBody();
                        driverDocInfoBody.setCertificate(certificateEdit.getText().toString());
                        // With no image the body also carries road qualification verify status 3.
                        if (certificateImage == null) {
                            driverDocInfoBody.setRoadQualificationVerifyStatus(3);
                        }
                        presenter.uploadDriverDoc(driverDocInfoBody, true);
                    }
                });
        dialog.showBottom();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 is the request code used by showPermissionRationale.
        if (requestCode == 1) {
            if (grantResults.length > 0) {
                // A single denied permission aborts the action; the settings dialog is offered
                // only when the system no longer allows a rationale for the camera permissions.
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        if (!Utils.shouldShowRequestPermissionRationale(this, ConstantsUtil.cameraPers)) {
                            showJumpPermissionSettingDialog();
                        }
                        return;
                    }
                }
                //符合条件，允许执行该动作
                if (pendingAction == 1) {
                    launchCamera();
                } else if (pendingAction == 2) {
                    launchGallery();
                }
            } else {
                // An empty result array gives no answer to act on, so the screen shows an error
                // and closes.
                ToastUtil.showShortToast("发生未知错误！");
                finish();
            }

        }
    }

    /**
     * Collects only CAMERA and WRITE_EXTERNAL_STORAGE permissions not yet granted; when none are
     * missing it launches at once according to pendingAction, and the initial -1 launches nothing.
     */
    private void checkPermissionsThenLaunch() {
        List<String> permissionsList = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
            permissionsList.add(Manifest.permission.CAMERA);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
            permissionsList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // 权限是否已经 都授权了
        if (permissionsList.isEmpty()) {
            // 判断是相机操作还是读取本地图片
            if (pendingAction > 0 && pendingAction == 1)
                launchCamera();
            else if (pendingAction > 0 && pendingAction == 2)
                launchGallery();
        } else {
            // 请求权限方法
            showPermissionRationale(permissionsList);
        }
    }

    /**
     * @param permissionsList 需要的权限列表
     */
    private void showPermissionRationale(List<String> permissionsList) {
        // Null guard; a non-null list is turned into one request with code 1 once the user
        // confirms the explanation dialog.
        if (permissionsList == null) {
            return;
        }
        final PermissionDialog dialog = new PermissionDialog(this);
        dialog.setTitle(getResources().getString(R.string.describe_permission))
                .setDesc(getResources().getString(R.string.describe_permission_desc))
                .setListener(new PermissionDialog.PermissionListener() {
                    @Override
                    public void onCancel() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onConfirm() {
                        dialog.dismiss();
                        String[] permissions = permissionsList.toArray(new String[permissionsList.size()]);
                        // The answer arrives in onRequestPermissionsResult, which resumes the
                        // pending action.
                        ActivityCompat.requestPermissions(TemporaryLicensePerfectActivity.this, permissions, 1);
                    }
                });
        dialog.show();
    }

    /**
     * 拍照
     */
    private void launchCamera() {
        // 创建拍照
        Intent photoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 文件名前缀
        String time = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + "_";
        // 默认路径
        File file = Environment.getExternalStorageDirectory();
        // The file is only created while external storage is mounted; resetting to null first
        // means a failed createTempFile is caught by the check below.
        if (isSdCardMounted()) {
            tempPhotoFile = null;
            try {
                // The prefix is a 14-digit timestamp plus an underscore; createTempFile adds
                // random characters and the .jpg suffix.
                tempPhotoFile = File.createTempFile(time, ".jpg", file);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (tempPhotoFile == null) {
            ToastUtil.showMessage("无法创建图片文件，请检查存储权限", TemporaryLicensePerfectActivity.this);
            return;
        }
        // 将拍摄的照片保存到创建文件的绝对路径中
        Uri imageUri = FileProvider.getUriForFile(TemporaryLicensePerfectActivity.this, getApplicationContext().getPackageName() + ".fileprovider", tempPhotoFile);
        // With EXTRA_OUTPUT the camera writes into tempPhotoFile, so the camera branch of
        // onActivityResult reads that file and not the result Intent.
        photoIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // Handled by the cameraRequestCode branch of onActivityResult.
        startActivityForResult(photoIntent, cameraRequestCode);
    }

    /**
     * 相册
     */
    private void launchGallery() {
        // ACTION_PICK with an image type returns the chosen item's content URI in the result data.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, galleryRequestCode);
    }

    /**
     * 拍照
     */
    public void camera() {
        // 创建拍照
        Intent photoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 文件名前缀
        String time = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + "_";
        // 默认路径
        File file = Environment.getExternalStorageDirectory();
        // Same steps as launchCamera, sharing tempPhotoFile and the same request code.
        if (isSdCardMounted()) {
            tempPhotoFile = null;
            try {
                tempPhotoFile = File.createTempFile(time, ".jpg", file);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (tempPhotoFile == null) {
            ToastUtil.showMessage("无法创建图片文件，请检查存储权限", TemporaryLicensePerfectActivity.this);
            return;
        }
        // 将拍摄的照片保存到创建文件的绝对路径中
        Uri imageUri = FileProvider.getUriForFile(TemporaryLicensePerfectActivity.this, getApplicationContext().getPackageName() + ".fileprovider", tempPhotoFile);
        photoIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(photoIntent, cameraRequestCode);
    }

    /**
     * 相册
     */
    public void gallery() {
        // Same as launchGallery; the result goes to the galleryRequestCode branch.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, galleryRequestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 结果码不等于取消时候
        if (resultCode == RESULT_OK) {
            if (requestCode == galleryRequestCode) {
                // 显示等待对话框
                progressDialog = ProgressDialog.show(TemporaryLicensePerfectActivity.this, "", "数据处理。。。");
                if (data != null && data.getData() != null) {
                    // 1.获得Uri路径
                    Uri uri = data.getData();
                    // 2.此处路径直接使用
                    String path = Utils.getFilePathFromUri(uri.toString(), TemporaryLicensePerfectActivity.this);
                    File file = new File(path);

                    compressAndUpload(file);
                } else {
                    progressDialog.dismiss();
                    ToastUtil.showMessage("图片获取失败，请重试", TemporaryLicensePerfectActivity.this);
                }
            } else if (requestCode == cameraRequestCode) {
                progressDialog = ProgressDialog.show(TemporaryLicensePerfectActivity.this, "", "数据处理。。。");
                // Uses the file passed to the camera via EXTRA_OUTPUT.
                compressAndUpload(tempPhotoFile);
            }
        } else if (requestCode == 2) {
            finish();
        } else if (resultCode == 10002 && requestCode == 10002) {
            setResult(10002);
            finish();
        }
    }

    private void compressAndUpload(File sourceFile) {
        // A null or missing file, such as a camera result after temp file creation failed, ends
        // the flow with a toast; progressDialog is non-null here because both callers show it
        // first.
        if (sourceFile == null || !sourceFile.exists()) {
            progressDialog.dismiss();
            ToastUtil.showMessage("图片获取失败，请重试", TemporaryLicensePerfectActivity.this);
            return;
        }

        // Files within the 360 KB ignore threshold are passed through uncompressed; output goes to
        // the app's SD card directory from FileUtilsMy.
        Luban.with(this)
                .load(sourceFile)
                .ignoreBy(360)
                .setTargetDir(FileUtilsMy.getSDCardPath(this))
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // PNG output is converted to JPG before upload; other files are used as
                        // they are. selectedImage is kept so the preview can show it after the
                        // server accepts the upload.
                        if (file.getName().endsWith("png")) {
                            selectedImage = PicUtils.ImgToJPGTwo(TemporaryLicensePerfectActivity.this, file);
                        } else {
                            selectedImage = file;
                        }
                        presenter.uploadImage(selectedImage, false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                }).launch();
    }

    @Override
    public void uploadImageResult(UploadImageEntity entity) {
        // The server's file name is sent alone as the road qualification image with isSubmit
        // false, so uploadDriverResult takes the preview branch, not the submit chain.
        uploadedFileName = entity.getFileName();
        UploadDriverDocInfoBody driverDocInfoBody = new UploadDriverDocInfoBody();
        driverDocInfoBody.setRoadQualificationImg(uploadedFileName);
        presenter.uploadDriverDoc(driverDocInfoBody, false);
    }


    @Override
    public void uploadImageError(String s) {
        // Upload failure only closes the dialog; selectedImage stays set but is not shown.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this screen from the ActivityUtil registry and releases the file references and
        // any open dialog.
        ActivityUtil.getInstance().removeActivity(this);
        selectedImage = null;
        tempPhotoFile = null;
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * 判断是否存在sdcard
     */
    private boolean isSdCardMounted() {
        // Compares the storage state with MEDIA_MOUNTED; read-only or removed media count as
        // absent.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * true triggers rejectSubmit, whose answer arrives in driverRejectSubmitResult; false shows
     * the uploaded image just like uploadDriverResult.
     */
    public void uploadDriveRejectDocResult(boolean b) {
        if (b) {
            presenter.rejectSubmit();
        } else {
            certificateImage = selectedImage;
            imageLayout.setVisibility(View.VISIBLE);
            showImagePreview(imageContainer, actionText, certificateImageView, certificateImage);
        }
    }

    @Override
    public void uploadDriverResult(Long aLong, boolean isSubmit) {
        // Submit chain: if verifyStatus is approved (0), apply for driver return first and let
        // driverApplyReturn continue to the vehicle audit; otherwise go straight to the vehicle
        // audit when bindVerifyStatus is also 0, otherwise open the success screen.
        if (isSubmit) {
            if (verifyStatus == STATUS_APPROVED) {
                presenter.applyDriverReturn(driverId, autoAudit);
            } else {
                if (bindVerifyStatus == STATUS_APPROVED) {
                    presenter.auditVehicle(bindId, 0L);
                } else {
                    startActivity(new Intent(this, DriverJoinSubmitSuccessActivity.class));
                    finish();
                }
            }
        } else {
            // Only after the server stored the image does certificateImage take selectedImage, so
            // the submit check sees a non-null image.
            certificateImage = selectedImage;
            imageLayout.setVisibility(View.VISIBLE);
            showImagePreview(imageContainer, actionText, certificateImageView, certificateImage);
        }
    }

    /**
     * Hides the add area and shows the action text, which reopens the chooser for a replacement.
     * Glide skips both memory and disk caches so each load reads the file afresh.
     */
    private void showImagePreview(final View addImageView, final View descriptionText, ImageView previewImage, Object source) {
        addImageView.setVisibility(View.GONE);
        descriptionText.setVisibility(View.VISIBLE);
        Glide.with(this)
                .load(source)
                .skipMemoryCache(true)
                .placeholder(R.drawable.icon_image)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .centerCrop()
                .into(previewImage);
    }

    public void changeSuccess(String s) {
    }

    @Override
    public void vehicleAuditReturn(Long aLong) {
        // Last step of the submit chain: confirm, open the success screen, close this one.
        showToast("提交成功");
        startActivity(new Intent(TemporaryLicensePerfectActivity.this, DriverJoinSubmitSuccessActivity.class));
        finish();
    }

    @Override
    public void driverApplyReturn(Long aLong) {
        // Continues the chain after the driver return request: the vehicle audit when
        // bindVerifyStatus is approved, otherwise the success screen.
        if (bindVerifyStatus == STATUS_APPROVED) {
            presenter.auditVehicle(bindId, 0L);
        } else {
            startActivity(new Intent(this, DriverJoinSubmitSuccessActivity.class));
            finish();
        }
    }

    @Override
    public void driverRejectSubmitResult(Object o) {
        // Opens the main screen and returns code 300 to the caller before closing.
        startActivity(new Intent(this, DriverMainActivity.class));
        setResult(resultSuccessCode);
        finish();
    }

    /**
     * onCloseClick picks the gallery (2) and onPhotoClick the camera (1), both going through the
     * permission check; onIconClick with an index above 0 opens the image viewer.
     */
    private void showPhotoChooser(int type) {
        if (photoChooserDialog == null) {
            photoChooserDialog = new PhotoSourcePopup(this);
        }
        // type sets the popup's status; the viewer's dismiss reopens the popup with the type it
        // was given.
        photoChooserDialog.setStatus(type);
        photoChooserDialog.setListener(new PhotoSourcePopup.ActionListener() {
            @Override
            public void onCloseClick() {
                photoChooserDialog.dismiss();
                pendingAction = 2;
                checkPermissionsThenLaunch();
            }

            @Override
            public void onPhotoClick() {
                photoChooserDialog.dismiss();
                pendingAction = 1;
                checkPermissionsThenLaunch();
            }

            @Override
            public void onTipClick() {
                photoChooserDialog.dismiss();
            }

            @Override
            public void onIconClick(int index, int type) {
                if (index > 0) {
                    photoChooserDialog.dismiss();
                    showImagePicker(index, type);
                }
            }

            @Override
            public void onDismiss() {
                photoChooserDialog.dismiss();
            }
        });
        photoChooserDialog.showBottom();
    }

    /**
     * Shows the image viewer at selectedIndex; when it is dismissed the chooser is shown again
     * with targetIndex, so the user returns to choosing a photo source.
     */
    private void showImagePicker(int selectedIndex, final int targetIndex) {
        new ImagePreview.ImagePreviewBuilder(this).setCallback(new DialogListener() {
            @Override
            public void onShow() {
            }

            @Override
            public boolean canDismiss() {
                return false;
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onNegative() {
            }

            @Override
            public void onDismiss() {
                showPhotoChooser(targetIndex);
            }
        }).asImageViewer(null, selectedIndex, false, -1, -1, -1, false, new Utils.ImageLoader(R.drawable.icon_image)).show();
    }

}
