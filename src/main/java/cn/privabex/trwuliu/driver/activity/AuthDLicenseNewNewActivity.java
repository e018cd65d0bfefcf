/*
 * Lets a driver view, replace and submit two document photos: a front image (license) and a back
 * image (road qualification), submitted through a PersonAuth the caller passes in. On load it
 * fetches the driver's documents and sets each slot's image and review badge from its verify
 * status. Tapping a slot records the side in uploadSide, opens a camera-or-gallery popup, checks
 * permissions, then starts the picker. The picked image is compressed with Luban; a front image is
 * first sent for license OCR, and then the file is uploaded. The upload result fills the URL and
 * file-name fields that the submit button copies into PersonAuth.
 */
package cn.privabex.trwuliu.driver.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.net.ApiClient;
import cn.privabex.trwuliu.driver.net.LoadingCallback;
import cn.privabex.trwuliu.driver.bean.DrivingLicensePost;
import cn.privabex.trwuliu.driver.bean.MyInfoBean;
import cn.privabex.trwuliu.driver.body.PersonAuth;
import cn.privabex.trwuliu.driver.popdialog.PhotoSourceBottomPopup;
import cn.privabex.trwuliu.driver.utils.FileUtilsMy;
import cn.privabex.trwuliu.driver.utils.MYBase64Util;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.MyLog;
import cn.privabex.trwuliu.driver.utils.PicUtils;
import cn.privabex.trwuliu.driver.utils.ToastUtil;
import cn.privabex.trwuliu.driver.utils.Utils;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class AuthDLicenseNewNewActivity extends BaseActivity {

    private TextView titleText;
    private RelativeLayout backLayout;
    private ImageView licenseFrontImage, licenseBackImage;
    private TextView frontStatusText, backStatusText;
    private RelativeLayout frontRejectLayout, backRejectLayout;
    private RelativeLayout backPendingLayout, frontPendingLayout;
    private RelativeLayout frontUploadLayout, backUploadLayout;
    /**
     * Which slot the current pick targets: 1 for front, 2 for back. It is set on tap and read
     * again only when compression and upload finish, so those callbacks act on whichever side was
     * tapped last.
     */
    private int uploadSide;
    /**
     * Temp file the camera app writes into; onActivityResult compresses it for request code 100.
     */
    private File cameraFile;
    private PhotoSourceBottomPopup photoPopup;
    private Button submitButton;

    private String licenseImageUrl;
    private String licenseFileName;

    /**
     * 1 means camera, 2 means gallery, and -1 means the popup has not been used yet. The value is
     * kept across the permission request so onRequestPermissionsResult can resume the same pick.
     */
    private int pickAction = -1;
    private String roadQualificationUrl;
    private String roadQualificationFileName;
    private PersonAuth personAuth;
    /**
     * Created in onActivityResult, relabelled as OCR and upload proceed, and dismissed by the
     * upload or compression-error callbacks.
     */
    private ProgressDialog progressDialog;
    /**
     * Compressed output (converted to JPG if it was PNG) that uploadImage sends and the OCR call
     * encodes.
     */
    private File compressedFile = null;
    /**
     * Set from an OCR response only when its success flag is true.
     */
    private String vehicleType;
    private String startDate;
    private String endDate;

    /**
     * Posts an empty parameter map with the stored token and device id, then fills both slots from
     * the returned entity's docList. Any exception while parsing is caught and leaves the views as
     * they were.
     */
    private void loadDrivingInfo() {

        HashMap<String, String> map = new HashMap<String, String>();

        ApiClient.postParams("driver/v1.0/get_info", appPreferences.getString(MyContents.ACCESSTOKEN, ""), appPreferences.getString(MyContents.DEVICEID, ""), map, new LoadingCallback(mContext, "请求中。。。") {


            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);

                ToastUtil.showMessage("服务器繁忙,请重试", mContext);
            }

            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);

                try {
                    JSONObject json = new JSONObject(s);
                    if (json.getString("code").equals("200")) {


                        // A null entity means the driver has no documents yet, so badges and
                        // reject overlays are hidden and both slots show their placeholder
                        // drawables.
                        if (json.isNull("entity")) {
                            frontStatusText.setVisibility(View.GONE);
                            backStatusText.setVisibility(View.GONE);
                            frontRejectLayout.setVisibility(View.GONE);
                            backRejectLayout.setVisibility(View.GONE);
                            backPendingLayout.setVisibility(View.VISIBLE);
                            backPendingLayout.setVisibility(View.VISIBLE);
                            loadImage(R.drawable.ic_idcard_a, "", licenseFrontImage);
                            loadImage(R.drawable.ic_idcard_b, "", licenseBackImage);

                        } else {
                            MyInfoBean bean = new Gson().fromJson(s, MyInfoBean.class);

                            // Scans every doc for type "1", which drives the front slot and
                            // licenseImageUrl. Docs of other types load an empty URL into the
                            // front view.
                            for (int i = 0; i < bean.getEntity().getDocList().size(); i++) {
                                if (bean.getEntity().getDocList().get(i).getType().equals("1")) {
                                    licenseImageUrl = bean.getEntity().getDocList().get(i).getDoc();
                                    loadImage(R.drawable.ic_idcard_a, "http://" + bean.getEntity().getDocList().get(i).getDoc(), licenseFrontImage);
                                    // Verify status 0 shows only the pending overlay, 1 shows the
                                    // pass badge with both overlays hidden, and 2 shows the fail
                                    // badge with both overlays visible. Any other value leaves the
                                    // views untouched.
                                    if (bean.getEntity().getDocList().get(i).getVerifyStatus() == 0) {
                                        frontStatusText.setVisibility(View.GONE);
                                        frontRejectLayout.setVisibility(View.GONE);
                                        frontPendingLayout.setVisibility(View.VISIBLE);
                                    } else if (bean.getEntity().getDocList().get(i).getVerifyStatus() == 1) {
                                        frontStatusText.setVisibility(View.VISIBLE);
                                        frontStatusText.setBackgroundResource(R.drawable.tag_pass);
                                        frontStatusText.setText("审核成功");
                                        frontPendingLayout.setVisibility(View.GONE);
                                        frontRejectLayout.setVisibility(View.GONE);
                                    } else if (bean.getEntity().getDocList().get(i).getVerifyStatus() == 2) {
                                        frontStatusText.setVisibility(View.VISIBLE);
                                        frontStatusText.setBackgroundResource(R.drawable.tag_fail);
                                        frontStatusText.setText("审核失败");
                                        frontPendingLayout.setVisibility(View.VISIBLE);
                                        frontRejectLayout.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    loadImage(R.drawable.ic_idcard_a, "", licenseFrontImage);
                                }
                            }
                            // Same scan for type "4", which drives the back slot and
                            // roadQualificationUrl with the same status mapping.
                            for (int i = 0; i < bean.getEntity().getDocList().size(); i++) {
                                if (bean.getEntity().getDocList().get(i).getType().equals("4")) {
                                    roadQualificationUrl = bean.getEntity().getDocList().get(i).getDoc();
                                    loadImage(R.drawable.ic_idcard_b, "http://" + bean.getEntity().getDocList().get(i).getDoc(), licenseBackImage);
                                    if (bean.getEntity().getDocList().get(i).getVerifyStatus() == 0) {
                                        backStatusText.setVisibility(View.GONE);
                                        backRejectLayout.setVisibility(View.GONE);
                                        backPendingLayout.setVisibility(View.VISIBLE);
                                    } else if (bean.getEntity().getDocList().get(i).getVerifyStatus() == 1) {
                                        backStatusText.setVisibility(View.VISIBLE);
                                        backStatusText.setBackgroundResource(R.drawable.tag_pass);
                                        backStatusText.setText("审核成功");
                                        backPendingLayout.setVisibility(View.GONE);
                                        backRejectLayout.setVisibility(View.GONE);
                                    } else if (bean.getEntity().getDocList().get(i).getVerifyStatus() == 2) {
                                        backStatusText.setVisibility(View.VISIBLE);
                                        backStatusText.setBackgroundResource(R.drawable.tag_fail);
                                        backStatusText.setText("审核失败");
                                        backPendingLayout.setVisibility(View.VISIBLE);
                                        backRejectLayout.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    loadImage(R.drawable.ic_idcard_b, "", licenseBackImage);
                                }
                            }

                        }

                    } else {
                        // For a non-200 code, the error text is read from message.message. If that
                        // object is absent, the exception is swallowed and no toast appears.
                        ToastUtil.showMessage(json.getJSONObject("message").getString("message"), mContext);
                    }

                } catch (Exception e) {

                }
            }
        });
    }

    @Override
    public void init() {
        setContentLayout(R.layout.activity_driver_auth);
        // The caller must supply a serializable PersonAuth under "personAuth", because the submit
        // handler calls setters on it without a null check.
        personAuth = (PersonAuth) getIntent().getSerializableExtra("personAuth");
        TextView forget_text = (TextView) findViewById(R.id.forget_text);
        titleText = (TextView) findViewById(R.id.title_textview);
        backLayout = (RelativeLayout) findViewById(R.id.back_layout);
        LinearLayout upLayout = (LinearLayout) findViewById(R.id.up_layout);
        licenseFrontImage = (ImageView) findViewById(R.id.license_img_front);
        licenseBackImage = (ImageView) findViewById(R.id.license_img_back);
        frontStatusText = (TextView) findViewById(R.id.front_status_text);
        backStatusText = (TextView) findViewById(R.id.back_status_text);
        TextView frontTextView = (TextView) findViewById(R.id.front_text);
        TextView backTextView = (TextView) findViewById(R.id.back_text);
        frontPendingLayout = (RelativeLayout) findViewById(R.id.front_pending_layout);
        backPendingLayout = (RelativeLayout) findViewById(R.id.back_pending_layout);
        frontRejectLayout = (RelativeLayout) findViewById(R.id.front_reject_layout);
        backRejectLayout = (RelativeLayout) findViewById(R.id.back_reject_layout);
        frontUploadLayout = (RelativeLayout) findViewById(R.id.front_upload_layout);
        backUploadLayout = (RelativeLayout) findViewById(R.id.back_upload_layout);
        submitButton = (Button) findViewById(R.id.submit_button);
        frontUploadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The side must be recorded before the popup opens, since later steps only read
                // this field to decide where the result goes.
                uploadSide = 1;
                showPhotoPopup();

            }
        });

        backUploadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadSide = 2;
                showPhotoPopup();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submit sends the front slot as its URL and the back slot as its uploaded file
                // name. roadQualificationFileName is set only by a back-side upload, so it stays
                // null until one succeeds.
                personAuth.setLicenseImg(licenseImageUrl);
                personAuth.setRoadQualificationImg(roadQualificationFileName);
                submitAuth(personAuth);

            }
        });


    }

    @Override
    public void loadData() {
        loadDrivingInfo();
    }

    @Override
    public void setContrl() {
        // The back bar is routed to this activity's onClick(View).
        titleText.setText("身份认证");
        backLayout.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Collects any missing CAMERA or WRITE_EXTERNAL_STORAGE grants. If any are missing, it
     * requests them together under request code 1; otherwise it starts the pick chosen in
     * pickAction straight away.
     */
    private void checkPermissionsThenPick() {
        List<String> needPermission = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            needPermission.add(Manifest.permission.CAMERA);
        }
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            needPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (!needPermission.isEmpty()) {
            ActivityCompat.requestPermissions(this,
                    needPermission.toArray(new String[needPermission.size()]), 1);
        } else {
            // pickAction is still -1 if this runs before the popup sets it, in which case nothing
            // starts.
            if (pickAction > 0) {
                if (pickAction == 1) {
                    camera();
                } else if (pickAction == 2) {
                    gallery();
                }
            }
        }
    }

    /**
     * Handles request code 1 only. Every entry must be granted; for example, grants of [GRANTED,
     * DENIED] toast a warning and return without starting the picker.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        if (requestCode == 1) {
            // An empty result array, which Android delivers when the request is interrupted,
            // toasts an error and closes the screen.
            if (grantResults.length > 0) {
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        ToastUtil.showShortToast("必须同意权限才能使用！");
                        return;
                    }
                }
                if (pickAction == 1) {
                    camera();
                } else if (pickAction == 2) {
                    gallery();
                }
            } else {
                ToastUtil.showShortToast("发生未知错误！");
                finish();
            }
        }
    }

    /**
     * Creates a timestamp-named temp JPG in external storage and asks the camera app to write into
     * it. The result comes back as request code 100.
     */
    public void camera() {
        //启动拍照,并保存到临时文件
        Intent mIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String filename = timeStampFormat.format(new Date());
        File mImgDir = Environment.getExternalStorageDirectory();
        if (isSdCardMounted()) {
            cameraFile = null;
            try {
                // createTempFile adds a unique suffix between the "_" and ".jpg", so two shots in
                // the same second do not collide.
                cameraFile = File.createTempFile(filename + "_", ".jpg", mImgDir);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The authority is the package name plus ".fileprovider" and must match the provider
        // declared in the manifest for getUriForFile to succeed.
        mIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(mContext, mContext.getApplicationContext().getPackageName() + ".fileprovider", cameraFile));
        startActivityForResult(mIntent, 100);
    }


    private boolean isSdCardMounted() {
        return Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Loads a URL into the view through Glide, centre-cropped, with the given drawable shown while
     * loading. Callers pass an empty URL for slots without a document.
     */
    private void loadImage(int resourceId, String url, ImageView view) {
        DrawableTypeRequest<String> thumbnailRequest = Glide.with(mContext)
                .load(url);
        // Both memory and disk caching are off, so a re-uploaded image is fetched fresh rather
        // than served from cache.
        thumbnailRequest.skipMemoryCache(true);
        thumbnailRequest.placeholder(resourceId);
        thumbnailRequest.diskCacheStrategy(
                DiskCacheStrategy.NONE
        );
        thumbnailRequest.centerCrop();
        thumbnailRequest.into(view);
    }


    /**
     * Creates the popup once and reuses it, but installs a new listener each time it opens. Top
     * picks the camera and middle picks the gallery, each through the permission check.
     */
    private void showPhotoPopup() {
        if (null == photoPopup) {
            photoPopup = new PhotoSourceBottomPopup(mContext);
        }

        photoPopup.setListener(new PhotoSourceBottomPopup.PickDialogListener() {

            @Override
            public void onMiddleClick() {

                // 从相册选择图片
                pickAction = 2;
                checkPermissionsThenPick();

            }

            @Override
            public void onTopClick() {

                // 照相机拍照
                pickAction = 1;
                checkPermissionsThenPick();

            }
        });
        photoPopup.showBottom();


    }

    /**
     * Sends the Base64 image and a configure string to an external OCR endpoint. On every outcome
     * (failure, success, unsuccessful result or parse error) it continues to uploadImage, so
     * recognition never blocks the upload.
     */
    private void recognizeDrivingLicense(String imageBase64, String configure) {
        // Assumes progressDialog is already showing. That holds only because this is reached from
        // compressImage after onActivityResult created the dialog.
        progressDialog.setMessage("图片识别中");
        final DrivingLicensePost post = new DrivingLicensePost();
        post.setImage(imageBase64);
        post.setConfigure(configure);

        final Map<String, String> header = new HashMap<String, String>();
        header.put("Authorization", "APPCODE " + "YOUR_APP_CODE");

        // The endpoint takes a JSON body of image and configure, with an "APPCODE" Authorization
        // header.
        ApiClient.postJsonWithHeaders("http://dm-52.data.aliyun.com/rest/160601/ocr/ocr_driver_license.json", header, new Gson().toJson(post), new LoadingCallback(mContext, "") {

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                progressDialog.setMessage("图片上传中");
                uploadImage();
                switch (error.getMessage()) {
                }

            }

            @Override
            public void onSuccessd(String result) {
                super.onSuccessd(result);
                try {
                    JSONObject json = new JSONObject(result);
                    // Recognised fields are stored only when success is present and true. A
                    // missing vehicle_type, start_date or end_date throws into the catch below,
                    // which still uploads, possibly with some fields already set.
                    if (!json.isNull("success") && json.getBoolean("success")) {
                        vehicleType = json.getString("vehicle_type");
                        startDate = json.getString("start_date");
                        endDate = json.getString("end_date");
                        ToastUtil.showMessage("识别成功！", mContext);
                    }
                    progressDialog.setMessage("图片上传中");
                    uploadImage();
                } catch (Exception e) {
                    progressDialog.setMessage("图片上传中");
                    uploadImage();
                }
            }
        });

    }

    /**
     * Uploads compressedFile with the token and device id. On code 200 it stores the returned url
     * and fileName into the fields for the side in uploadSide and shows the new image. Every
     * branch dismisses progressDialog if it is showing.
     */
    private void uploadImage() {
        ApiClient.uploadFile("file/upload_oss", compressedFile, appPreferences.getString(MyContents.ACCESSTOKEN, ""),
                appPreferences.getString(MyContents.DEVICEID, ""), true, new LoadingCallback(mContext, "") {
                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        ToastUtil.showMessage("服务器繁忙,请重试", mContext);
                    }


                    @Override
                    public void onSuccess(String t) {
                        super.onSuccess(t);
                        try {
                            JSONObject json = new JSONObject(t);
                            if (json.getString("code").equals("200")) {
                                JSONObject entity = json.getJSONObject("entity");
                                // A side other than 1 or 2 stores nothing but still dismisses the
                                // dialog.
                                if (uploadSide == 1) {
                                    licenseImageUrl = entity.getString("url");
                                    licenseFileName = entity.getString("fileName");
                                    loadImage(R.drawable.ic_idcard_a, "http://" + licenseImageUrl, licenseFrontImage);
                                } else if (uploadSide == 2) {
                                    roadQualificationUrl = entity.getString("url");
                                    roadQualificationFileName = entity.getString("fileName");
                                    loadImage(R.drawable.ic_idcard_b, "http://" + roadQualificationUrl, licenseBackImage);
                                }
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            } else {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                // If message.message is missing, the exception falls into the
                                // catch and shows the generic network toast instead.
                                ToastUtil.showMessage(json.getJSONObject("message").getString("message"), mContext);
                            }
                        } catch (Exception e) {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            ToastUtil.showMessage("网络异常", mContext);
                        }
                    }
                }

        );
    }

    /**
     * Opens the system image picker; the chosen content URI returns as request code 200.
     */
    public void gallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, 200);

    }

    /**
     * Request code 200 is the gallery, 100 is the camera, and 190 is handled separately. Cancelled
     * results for 100 and 200 do nothing and show no dialog.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful result for request code 190 passes RESULT_OK to the caller and closes this
        // screen.
        if (requestCode == 190) {

            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK, new Intent());
                finish();
            }

        } else {
            if (RESULT_OK == resultCode) {
                if (requestCode == 200) {

                    // The dialog is shown before compression so the whole compress, OCR and upload
                    // chain runs under one progress indicator.
                    progressDialog = ProgressDialog.show(mContext, "", "数据处理。。。");
                    String path;
                    if (data != null && data.getData() != null) {
                        Uri uri = data.getData();
                        // The content URI is converted to a file path, because Luban is given a
                        // File here.
                        path = Utils.getFilePathFromUri(uri.toString(), mContext);
                        File file = new File(path);
                        compressImage(file);
                    } else {
                        progressDialog.dismiss();
                        ToastUtil.showMessage("图片获取失败，请重试", mContext);
                        return;
                    }

                } else if (requestCode == 100) {
                    // Compresses the temp file that camera() created. This relies on cameraFile
                    // still holding the file made for this capture.
                    progressDialog = ProgressDialog.show(mContext, "", "数据处理。。。");
                    compressImage(cameraFile);

                }
            }
        }
    }

    /**
     * Compresses the image into the SD card directory, converts PNG output to JPG, and then either
     * runs OCR (front side) or uploads directly (back side). Luban calls back asynchronously, so
     * the side is read from uploadSide when compression finishes.
     */
    private void compressImage(File sourImgFile) {
        Luban.Builder builder = Luban.with(this);
        builder.load(sourImgFile);
        // Luban's ignore threshold is in kilobytes, so files of 360 KB or less are passed through
        // uncompressed.
        builder.ignoreBy(360);
        builder.setTargetDir(FileUtilsMy.getSDCardPath());
        builder.setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(File file) {
                MyLog.i("path", file.getAbsolutePath());
                // The check is on the file name suffix and is case-sensitive, so a name ending in
                // "PNG" is kept as is.
                if (file.getName().endsWith("png")) {
                    compressedFile = PicUtils.ImgToJPGTwo(file);
                } else {
                    compressedFile = file;
                }
                // 正面先做驾驶证识别，识别结束后再上传
                if (uploadSide == 1) {
                    // The configure string is the JSON object {"side":"face"}, which selects the
                    // front side of the license for recognition.
                    JSONObject json = new JSONObject();
                    try {
                        json.put("side", "face");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    recognizeDrivingLicense(MYBase64Util.fileToBase64(compressedFile), json.toString());
                } else {
                    progressDialog.setMessage("图片上传");
                    uploadImage();
                }
            }

            // A compression error only closes the dialog, with no toast, so the slot keeps its
            // previous image.
            @Override
            public void onError(Throwable e) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
        builder.launch();
    }

    /**
     * Dismissing the popup here keeps it from outliving the activity window it was attached to.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (photoPopup != null) {
            photoPopup.dismiss();
        }
    }

    /**
     * Serialises PersonAuth with Gson and posts it as JSON. Both a 200 code and any other code
     * close the screen, but only 200 returns RESULT_OK to the caller.
     */
    private void submitAuth(PersonAuth personAuthe) {
        String json = new Gson().toJson(personAuthe);
        ApiClient.postJson("driver/v2.0/real_apply", appPreferences.getString(MyContents.ACCESSTOKEN, ""), appPreferences.getString(MyContents.DEVICEID, ""), json, new LoadingCallback(mContext, "请求中。。。") {
            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                ToastUtil.showMessage("服务器繁忙,请重试", mContext);
            }

            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                try {
                    JSONObject json = new JSONObject(s);
                    if (json.getString("code").equals("200")) {
                        // getBoolean throws if entity is not a boolean. That jumps to the catch,
                        // which shows the network toast and leaves the screen open.
                        boolean success = json.getBoolean("entity");
                        Intent intent = new Intent();
                        setResult(RESULT_OK, intent);
                        ToastUtil.showMessage("提交成功！", mContext);
                        finish();
                    } else {
                        // A rejected submission closes the screen before showing the server's
                        // message. The toast is built from the activity context, so it still
                        // appears after finish.
                        finish();

                        ToastUtil.showMessage(json.getJSONObject("message").getString("message"), mContext);
                    }

                } catch (Exception e) {
                    ToastUtil.showMessage("网络异常", mContext);
                }
            }
        });
    }
}
