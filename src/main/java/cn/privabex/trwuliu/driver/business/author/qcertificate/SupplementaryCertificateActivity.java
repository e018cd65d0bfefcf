package cn.privabex.trwuliu.driver.business.author.qcertificate;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import app.driver.supply.DriverSupplyPresenter;
import app.driver.supply.DriverSupplyView;
import cc.solrevel.zcameralib.TakePictureActivity;
import cn.privabex.trwuliu.driver.base.DriverBasePActivity;
import cn.privabex.trwuliu.driver.bean.DocBean;
import cn.privabex.trwuliu.driver.bean.DriverSupplyDetailBean;
import cn.privabex.trwuliu.driver.bean.UploadImageEntity;
import cn.privabex.trwuliu.driver.body.DriverSupplyRequest;
import cn.privabex.trwuliu.driver.popdialog.PhotoSourcePopup;
import cn.privabex.trwuliu.driver.utils.FileUtilsMy;
import cn.privabex.trwuliu.driver.utils.PicUtils;
import cn.privabex.trwuliu.driver.utils.ToastUtil;
import cn.privabex.trwuliu.driver.utils.UrlFormatUtil;
import cn.privabex.trwuliu.driver.utils.Utils;
import com.bumptech.glide.Glide;
import com.umeng.union.R;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 补充证件：提现前补充道路运输从业资格证（拍照/相册上传 + 证号），由补充资料的 DriverSupplyPresenter 提交
 */
public class SupplementaryCertificateActivity extends DriverBasePActivity<DriverSupplyView, DriverSupplyPresenter<DriverSupplyView>> implements DriverSupplyView, View.OnClickListener {

    private ImageView certificateImageView;
    private EditText certificateEdit;
    private PhotoSourcePopup photoChooserDialog;
    private ProgressDialog progressDialog;
    // 待上传的本地图片
    private File selectedImage;
    // 已上传成功的图片文件名
    private String certificateImage;
    // 定义图片请求的code
    private final int cameraRequestCode = 100;
    private final int galleryRequestCode = 200;
    // 权限通过后要执行的动作：1 拍照，2 相册
    private int pendingAction = -1;

    @Override
    protected DriverSupplyPresenter<DriverSupplyView> createPresenter() {
        return new DriverSupplyPresenter<>();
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
        presenter.loadDriverSupplyDetail();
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
                    DocBean doc = new DocBean();
                    doc.setDoc(certificateImage);
                    DriverSupplyRequest request = new DriverSupplyRequest();
                    request.setDoc(doc);
                    request.setCertificate(certificateEdit.getText().toString());
                    request.setRoadQualificationHaveStatus(true);
                    presenter.applyDriverSupply(request);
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
                // 拍照
                photoChooserDialog.dismiss();
                pendingAction = 1;
                checkPermissionsThenLaunch();
            }

            @Override
            public void onPhotoClick() {
                // 从相册选择
                photoChooserDialog.dismiss();
                pendingAction = 2;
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
            startActivityForResult(new Intent(this, TakePictureActivity.class), cameraRequestCode);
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
            String path = data == null ? null : data.getStringExtra("filePath");
            compressAndUpload(TextUtils.isEmpty(path) ? null : new File(path));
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
        // 上传后的文件名随提交带上
        certificateImage = entity.getFileName();
        Glide.with(this).load(selectedImage).placeholder(R.drawable.icon_image).centerCrop().into(certificateImageView);
    }

    @Override
    public void uploadImageError(String s) {
    }

    @Override
    public void getDriverSupplyDetailResult(DriverSupplyDetailBean detail) {
        // 已交过的证号和照片
        if (detail == null) {
            return;
        }
        if (!TextUtils.isEmpty(detail.getCertificate())) {
            certificateEdit.setText(detail.getCertificate());
        }
        if (detail.getDoc() != null && !TextUtils.isEmpty(detail.getDoc().getDoc())) {
            certificateImage = detail.getDoc().getDoc();
            Glide.with(this).load(UrlFormatUtil.formatUrl(detail.getDoc().getDoc())).placeholder(R.drawable.icon_image)
                    .centerCrop().into(certificateImageView);
        }
    }

    @Override
    public void applyDriverSupplyResult(String result) {
        showToast("提交成功");
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
