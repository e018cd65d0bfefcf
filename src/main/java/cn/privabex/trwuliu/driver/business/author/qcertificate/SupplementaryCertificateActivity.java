package cn.privabex.trwuliu.driver.business.author.qcertificate;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import i2.DriverPresenter;
import i2.DriverView;

import cn.privabex.trwuliu.driver.base.DriverBasePActivity;
import cn.privabex.trwuliu.driver.bean.UploadImageEntity;
import cn.privabex.trwuliu.driver.body.UploadDriverDocInfoBody;
import cn.privabex.trwuliu.driver.popdialog.PhotoSourcePopup;
import cn.privabex.trwuliu.driver.utils.FileUtilsMy;
import cn.privabex.trwuliu.driver.utils.PicUtils;
import cn.privabex.trwuliu.driver.utils.ToastUtil;
import cn.privabex.trwuliu.driver.utils.Utils;

import com.bumptech.glide.Glide;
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
 * 补充证件：提现前补充道路运输从业资格证（拍照/相册上传 + 证号）
 */
public class SupplementaryCertificateActivity extends DriverBasePActivity<DriverView, DriverPresenter<DriverView>> implements DriverView, View.OnClickListener {

    private ImageView certificateImageView;
    private EditText certificateEdit;
    private PhotoSourcePopup photoChooserDialog;
    private ProgressDialog progressDialog;
    private File tempPhotoFile;
    // 待上传的本地图片
    private File selectedImage;
    // 已上传成功的图片
    private Object certificateImage;
    // 定义图片请求的code
    private final int cameraRequestCode = 100;
    private final int galleryRequestCode = 200;
    // 权限通过后要执行的动作：1 拍照，2 相册
    private int pendingAction = -1;

    @Override
    protected DriverPresenter<DriverView> createPresenter() {
        return new DriverPresenter<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_supplementary_certificate);
        findViewById(R.id.ll_title_back).setOnClickListener(this);
        certificateImageView = findViewById(R.id.image);
        certificateImageView.setOnClickListener(this);
        findViewById(R.id.tv).setOnClickListener(this);
        certificateEdit = findViewById(R.id.edit);
        findViewById(R.id.for_result).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_title_back:
                finish();
                break;
            case R.id.image:
            case R.id.tv:
                showPhotoChooser();
                break;
            case R.id.for_result:
                // 图片和证号都要有才提交
                if (certificateImage == null) {
                    showToast("请上传证件照片");
                } else if (TextUtils.isEmpty(certificateEdit.getText().toString())) {
                    showToast("请输入证件号码");
                } else {
                    UploadDriverDocInfoBody driverDocInfoBody = new UploadDriverDocInfoBody();
                    driverDocInfoBody.setCertificate(certificateEdit.getText().toString());
                    presenter.uploadDriverDoc(driverDocInfoBody, true);
                }
                break;
        }
    }

    private void showPhotoChooser() {
        if (photoChooserDialog == null) {
            photoChooserDialog = new PhotoSourcePopup(this);
        }
        photoChooserDialog.setStatus(4);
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
            }

            @Override
            public void onDismiss() {
                photoChooserDialog.dismiss();
            }
        });
        photoChooserDialog.showBottom();
    }

    private void checkPermissionsThenLaunch() {
        List<String> permissionsList = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
            permissionsList.add(Manifest.permission.CAMERA);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
            permissionsList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionsList.isEmpty()) {
            launchPending();
        } else {
            ActivityCompat.requestPermissions(this, permissionsList.toArray(new String[0]), 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
            }
            launchPending();
        }
    }

    private void launchPending() {
        if (pendingAction == 1) {
            // 拍照
            String time = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + "_";
            tempPhotoFile = null;
            try {
                tempPhotoFile = File.createTempFile(time, ".jpg", Environment.getExternalStorageDirectory());
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (tempPhotoFile == null) {
                ToastUtil.showMessage("无法创建图片文件，请检查存储权限", this);
                return;
            }
            Uri imageUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".fileprovider", tempPhotoFile);
            Intent photoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            photoIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(photoIntent, cameraRequestCode);
        } else if (pendingAction == 2) {
            // 相册
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, galleryRequestCode);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == galleryRequestCode) {
            if (data != null && data.getData() != null) {
                compressAndUpload(new File(Utils.getFilePathFromUri(data.getData().toString(), this)));
            } else {
                ToastUtil.showMessage("图片获取失败，请重试", this);
            }
        } else if (requestCode == cameraRequestCode) {
            compressAndUpload(tempPhotoFile);
        }
    }

    private void compressAndUpload(File sourceFile) {
        if (sourceFile == null || !sourceFile.exists()) {
            ToastUtil.showMessage("图片获取失败，请重试", this);
            return;
        }
        progressDialog = ProgressDialog.show(this, "", "数据处理。。。");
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
                        progressDialog.dismiss();
                        selectedImage = file.getName().endsWith("png")
                                ? PicUtils.ImgToJPGTwo(SupplementaryCertificateActivity.this, file) : file;
                        presenter.uploadImage(selectedImage, false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        progressDialog.dismiss();
                    }
                }).launch();
    }

    @Override
    public void uploadImageResult(UploadImageEntity entity) {
        // 图片上传后保存为资格证图片（非最终提交）
        UploadDriverDocInfoBody driverDocInfoBody = new UploadDriverDocInfoBody();
        driverDocInfoBody.setRoadQualificationImg(entity.getFileName());
        presenter.uploadDriverDoc(driverDocInfoBody, false);
    }

    @Override
    public void uploadImageError(String s) {
    }

    @Override
    public void uploadDriverResult(Long aLong, boolean isSubmit) {
        if (isSubmit) {
            showToast("提交成功");
            setResult(RESULT_OK);
            finish();
        } else {
            certificateImage = selectedImage;
            Glide.with(this).load(certificateImage).placeholder(R.drawable.icon_image).centerCrop().into(certificateImageView);
        }
    }

    @Override
    public void driverApplyReturn(Long aLong) {
    }

    @Override
    public void driverRejectSubmitResult(Object o) {
    }

    @Override
    public void vehicleAuditReturn(Long aLong) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
