/*
 * Screen where a driver enters an oil card number and attaches a photo of the card. Typing enables
 * the submit button, and tapping it opens a camera/gallery choice and checks camera and storage
 * permissions before an image is obtained through startActivityForResult. The file is compressed
 * with Luban and uploaded; on success the returned URL, file name and typed number go to
 * AddOilCardResultActivity. pickSource, cameraFile and compressedFile carry state between these
 * asynchronous steps, and request code 10002 lets a successful bind on the result screen close
 * this one as well.
 */
package cn.privabex.trwuliu.driver.oilfare;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import cn.privabex.trwuliu.driver.activity.BaseActivity;
import cn.privabex.trwuliu.driver.htpp.ApiRequests;
import cn.privabex.trwuliu.driver.htpp.JsonCallback;
import cn.privabex.trwuliu.driver.popdialog.PermissionDialog;
import cn.privabex.trwuliu.driver.popdialog.PhotoSourceBottomPopup;
import cn.privabex.trwuliu.driver.utils.AppManager;
import cn.privabex.trwuliu.driver.utils.ConstantsUtil;
import cn.privabex.trwuliu.driver.utils.FileUtilsMy;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.MyLog;
import cn.privabex.trwuliu.driver.utils.ToastUtil;
import cn.privabex.trwuliu.driver.utils.UrlFormatUtil;
import cn.privabex.trwuliu.driver.utils.Utils;

import com.umeng.union.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 添加加油卡
 */
public class AddOilCardActivity extends BaseActivity implements TextWatcher {

    private RelativeLayout closeLayout;
    private TextView titleView;
    private TextView detailView;
    private TextView hintView;
    private Button submitButton;
    /**
     * Target file the camera app writes into; set by camera() and read back in onActivityResult.
     */
    private File cameraFile;
    private final int cameraRequestCode = 100;
    private final int galleryRequestCode = 200;
    /**
     * Which source the user chose: -1 before any choice, 1 for camera, 2 for gallery. It is kept
     * so the action can resume after a permission prompt.
     */
    private int pickSource = -1;
    /**
     * Output of compression; uploadImage reads this field rather than taking a parameter.
     */
    private File compressedFile = null;
    /**
     * Ties requestPermissions in showPermissionDialog to the check in onRequestPermissionsResult.
     */
    private final int permissionRequestCode = 1;
    private PhotoSourceBottomPopup bottomDialog;
    private EditText oilNumInput;
    private String uploadUrl;
    private String uploadFileName;
    private String cachedFileName;

    @Override
    public void init() {
        setContentLayout(R.layout.activity_add_oilcard);
        initView();
    }

    @Override
    public void loadData() {

    }

    @Override
    public void setContrl() {

    }

    /**
     * With showClose false only the close area is hidden; the hint keeps whatever visibility the
     * layout gives it.
     */
    private void setHeader(String title, String detail, String hint, boolean showClose) {
        if (showClose) {
            closeLayout.setVisibility(View.VISIBLE);
            hintView.setVisibility(View.VISIBLE);
        } else {
            closeLayout.setVisibility(View.GONE);
        }
        titleView.setText(title);
        detailView.setText(detail);
        hintView.setText(hint);
    }

    private void initView() {
        detailView = (TextView) findViewById(R.id.tv_detail);
        titleView = (TextView) findViewById(R.id.tv_title);
        findViewById(R.id.iv_back).setOnClickListener(this);
        closeLayout = (RelativeLayout) findViewById(R.id.rl_close);
        hintView = (TextView) findViewById(R.id.tv_hint);
        hintView.setOnClickListener(this);
        setHeader(getResources().getString(R.string.add_oil), getResources().getString(R.string
                .add_oil_detail), "", false);
        oilNumInput = (EditText) findViewById(R.id.oil_card_num);
        oilNumInput.addTextChangedListener(this);
        submitButton = (Button) findViewById(R.id.submit_button);
        submitButton.setOnClickListener(this);
        // Starts unclickable; afterTextChanged enables it once the card number field is non-empty.
        submitButton.setClickable(false);
    }

    /**
     * Creates an empty .jpg in external storage, exposes it through the app's FileProvider and
     * asks a camera app to write the photo there; the result arrives in onActivityResult under
     * cameraRequestCode.
     */
    public void camera() {
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); // "android.media.action.IMAGE_CAPTURE"
        // 用于保存调用相机拍照后所生成的文件
        SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String timestamp = timeStampFormat.format(new Date());
        // The 14-digit timestamp plus underscore is only a prefix; createTempFile appends its own
        // unique digits before the .jpg suffix.
        String filename = timestamp + "_";
        // 存放在手机SD卡的指定目录
        File path = Environment.getExternalStorageDirectory();
        // Cleared first so a file left from an earlier capture is not reused when storage is
        // unmounted or file creation fails.
        cameraFile = null;
        if (isSdCardMounted()) {
            try {
                // 生成临时文件
                cameraFile = File.createTempFile(filename, ".jpg", path);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (cameraFile == null) {
            ToastUtil.showMessage("图片获取失败，请重试", mContext);
            return;
        }
        // The authority is the package name plus ".fileprovider"; getUriForFile throws if no
        // provider with that authority covers the file's directory.
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                FileProvider.getUriForFile(mContext, mContext.getApplicationContext().getPackageName() + "" +
                        ".fileprovider", cameraFile));
        startActivityForResult(captureIntent, cameraRequestCode);
    }

    /**
     * Compresses asynchronously into the directory from FileUtilsMy.getSDCardPath. Success
     * triggers the upload, while an error is only logged, so the user sees no message and nothing
     * is uploaded.
     */
    private void compressImage(File file) {
        Luban.with(this).load(file).ignoreBy(360).setTargetDir(FileUtilsMy.getSDCardPath(this)).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(File file) {
                // 压缩成功后调用，返回压缩后的图片文件
                MyLog.i("path", file.getAbsolutePath());
                // Must be assigned before uploadImage runs, because that method sends this field.
                compressedFile = file;
                uploadImage();
            }

            @Override
            public void onError(Throwable e) {
                MyLog.e("onError", e.getMessage());
            }
        }).launch();
    }

    /**
     * 判断SD卡是否被挂载
     *
     * @return boolean
     */
    private boolean isSdCardMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public void gallery() {
        // 激活系统图库，选择一张图片
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        // 开启一个带有返回值的Activity，请求码为galleryRequestCode
        startActivityForResult(intent, galleryRequestCode);
    }

    @Override
    protected void onDestroy() {
        // Drops the file references and calls AppManager.finishActivity for this activity before
        // the base teardown; the bottom sheet is dismissed afterwards if it was ever created.
        compressedFile = null;
        cameraFile = null;
        AppManager.getAppManager().finishActivity(this);
        super.onDestroy();
        if (bottomDialog != null) {
            bottomDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or capture does nothing; only RESULT_OK proceeds.
        if (resultCode == RESULT_OK) {

            if (requestCode == galleryRequestCode) {// 相册请求码
                if (data != null && data.getData() != null) {
                    Uri originalUri = data.getData();
                    // The content Uri is turned into a file path by Utils.getFilePathFromUri
                    // before compression.
                    File file = new File(Utils.getFilePathFromUri(originalUri.toString(),
                            mContext));
                    compressImage(file);
                } else {
                    ToastUtil.showMessage("图片获取失败，请重试", mContext);
                }
            } else if (requestCode == cameraRequestCode) {
                // Uses the file prepared in camera(); the camera app does not return the image in
                // data here.
                compressImage(cameraFile);
            }
        } else if (resultCode == 10002 && requestCode == 10002) {
            setResult(10002);
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.submit_button:
                showPickDialog();
                break;
        }
    }

    private void showPickDialog() {
        // Created once and reused; the button texts and listener are reassigned on every show.
        if (bottomDialog == null) {
            bottomDialog = new PhotoSourceBottomPopup(mContext);
        }
        bottomDialog.setTopButtonText(mContext.getResources().getString(R.string.select_from_camara));
        bottomDialog.setMiddleButtonText(mContext.getResources().getString(R.string
                .select_from_gallery));

        bottomDialog.setListener(new PhotoSourceBottomPopup.PickDialogListener() {
            @Override
            public void onMiddleClick() {
                // Records the choice before the permission check, which may defer the action to
                // onRequestPermissionsResult.
                pickSource = 2;
                checkPermissions();
            }

            @Override
            public void onTopClick() {
                pickSource = 1;
                checkPermissions();
            }
        });
        bottomDialog.showBottom();
    }

    /**
     * Both CAMERA and WRITE_EXTERNAL_STORAGE are required for either source. Example: if camera is
     * granted but storage is not, the list has one entry, so the explanation dialog appears and
     * the chosen action waits; with both granted the list is empty and camera() or gallery() runs
     * directly.
     */
    private void checkPermissions() {
        List<String> permissionList = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) !=
                PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.CAMERA);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (!permissionList.isEmpty()) {
            showPermissionDialog(permissionList);
        } else {
            if (pickSource > 0 && pickSource == 1) {
                camera();
            } else if (pickSource > 0 && pickSource == 2) {
                gallery();
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Any single denial stops the flow, and the settings dialog is offered only when
        // Utils.shouldShowRequestPermissionRationale returns true for ConstantsUtil.cameraPers.
        // When every result is granted, the saved pickSource decides the action.
        if (requestCode == permissionRequestCode) {
            if (grantResults.length > 0) {
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        if (Utils.shouldShowRequestPermissionRationale(this, ConstantsUtil.cameraPers)) {
                            showJumpPermissionSettingDialog();
                        }
                        return;
                    }
                }
                if (pickSource == 1) {
                    camera();
                } else if (pickSource == 2) {
                    gallery();
                }
            } else {
                // An empty result array is treated as an error and closes the screen.
                ToastUtil.showShortToast("发生未知错误！");
                finish();
            }
        }
    }

    private void showPermissionDialog(final List<String> needRequestPermissionList) {
        if (needRequestPermissionList == null) {
            return;
        }
        final PermissionDialog dialog = new PermissionDialog(this);
        dialog.setTitle(getResources().getString(R.string.dlg_permission_title)).setDesc(getResources().getString(R.string.dlg_camera_permission_title)).setListener(new
                PermissionDialog.PermissionListener() {
                    @Override
                    public void onCancel() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onConfirm() {
                        dialog.dismiss();
                        // Requests only the permissions that checkPermissions found missing.
                        ActivityCompat.requestPermissions(AddOilCardActivity.this, needRequestPermissionList.toArray(new String[needRequestPermissionList.size()]), permissionRequestCode);
                    }
                });
        dialog.show();
    }

    /**
     * Uploads compressedFile to file/upload_oss with the stored access token and device id. On a
     * "200" code it reads entity.url and entity.fileName and opens the result screen with request
     * code 10002; otherwise it shows the server's message.
     */
    private void uploadImage() {
        ApiRequests.uploadFile("file/upload_oss", compressedFile, appPreferences.getString(MyContents
                .ACCESSTOKEN, ""), appPreferences.getString(MyContents.DEVICEID, ""), true, new JsonCallback
                (mContext, "图片上传") {
            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                ToastUtil.showMessage("服务器繁忙,请重试", AddOilCardActivity.this.mContext);
            }

            @Override
            public void onSuccess(String strResult) {
                super.onSuccess(strResult);
                try {
                    JSONObject jsonObject = new JSONObject(strResult);
                    // Android's JSONObject.getString coerces numbers, so a numeric 200 also
                    // matches this string comparison.
                    if (jsonObject.getString("code").equals("200")) {
                        JSONObject entity = jsonObject.getJSONObject("entity");
                        uploadUrl = entity.getString("url");
                        uploadFileName = entity.getString("fileName");
                        Intent intent = new Intent(AddOilCardActivity.this,
                                AddOilCardResultActivity.class);
                        // The result screen gets the URL after UrlFormatUtil.formatUrl; the raw
                        // value stays in uploadUrl.
                        intent.putExtra("url", UrlFormatUtil.formatUrl(uploadUrl));
                        // The card number is read now, at upload time, so the latest text in the
                        // field is sent.
                        intent.putExtra("oilNum", oilNumInput.getText().toString());
                        intent.putExtra("fileName", uploadFileName);
                        startActivityForResult(intent, 10002);
                    } else {
                        ToastUtil.showMessage(jsonObject.getJSONObject("message").getString
                                ("message"), AddOilCardActivity.this.mContext);
                    }
                } catch (Exception e) {
                    // Any JSON problem, including a missing entity or message object, ends here.
                    ToastUtil.showMessage("网络异常", AddOilCardActivity.this.mContext);
                }

            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Only emptiness is checked; any non-empty text, even whitespace, enables the button.
        if (!TextUtils.isEmpty(editable.toString())) {
            submitButton.setClickable(true);
            submitButton.setBackground(getResources().getDrawable(R.drawable.shape_main_blue_corner_6));
            submitButton.setTextColor(getResources().getColor(R.color.yellow));
        } else {
            submitButton.setClickable(false);
            submitButton.setBackground(getResources().getDrawable(R.drawable.shape_gray_corner_6));
            submitButton.setTextColor(getResources().getColor(R.color.white));
        }
    }
}
