/*
 * Lets the driver edit the set of weighbridge-slip photos for a re-weighing and hands the result
 * back to the calling screen. Existing image URLs arrive in the launching intent and fill a
 * three-column grid; an entry with an empty URL at the end serves as the add slot, and the grid
 * holds at most nine photos. A new photo is taken with the camera, or picked from the gallery and
 * passed through a rotate screen; it is then compressed, stamped with the current time and
 * address, saved and uploaded through the presenter. The uploaded entry goes in before the add
 * slot. Submitting returns the kept URLs, the URLs of removed original photos, and the file names
 * of new uploads.
 */
package cn.privabex.trwuliu.driver.business.goods.modify.pound;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import preview.ImagePreview;

import app.adapter.WeightAdapter;
import app.camera.ActionThrottle;
import app.driver.upload2.UploadImagePresenter;
import app.driver.upload2.UploadImageView;

import cc.solrevel.zcameralib.RotatePictureActivity;
import cc.solrevel.zcameralib.TakePictureActivity;
import cc.solrevel.zrecyclerviewlib.ZRecyclerView;

import cn.privabex.trwuliu.driver.base.DriverBasePActivity;
import cn.privabex.trwuliu.driver.bean.UploadImageEntity;
import cn.privabex.trwuliu.driver.bean.WeightEntity;
import cn.privabex.trwuliu.driver.popdialog.ConfirmDialog3;
import cn.privabex.trwuliu.driver.popdialog.LoadingDialog;
import cn.privabex.trwuliu.driver.popdialog.ReceiptPhotoPopup;
import cn.privabex.trwuliu.driver.utils.BitmapUtils;
import cn.privabex.trwuliu.driver.utils.ConstantsUtil;
import cn.privabex.trwuliu.driver.utils.FileUtilsMy;
import cn.privabex.trwuliu.driver.utils.TimeUtils;
import cn.privabex.trwuliu.driver.utils.UrlFormatUtil;
import cn.privabex.trwuliu.driver.utils.Utils;
import cn.privabex.trwuliu.driver.utils.WatermarkUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.umeng.union.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 重新过磅——上传过磅单
 */
public class ModifyPoundImageActivity extends DriverBasePActivity<UploadImageView, UploadImagePresenter<UploadImageView>>
        implements UploadImageView, View.OnClickListener {

    private WeightAdapter imageAdapter;
    /**
     * Set just before the permission check and read again after the permission result, so the
     * chosen source survives the permission dialog round trip.
     */
    private int pickType; // 1拍照 2相册

    private RelativeLayout backLayout;
    private TextView titleView;
    private TextView hintView;
    private TextView submitButton;
    private TextView subHintView;

    /**
     * Only URLs of photos that came in through the intent end up here, because those entries never
     * get a file name; removed new uploads are simply dropped.
     */
    List<String> deleteUrls = new ArrayList<>();
    /**
     * Handed to the adapter in initView and later changed directly, always followed by
     * notifyDataSetChanged; when fewer than nine photos are present, its last entry is the
     * empty-URL add slot.
     */
    List<WeightEntity> imageEntities = new ArrayList<>();

    private LoadingDialog loadingDialog;
    private ZRecyclerView recyclerView;
    private String address;
    private int modifyType;


    /**
     * Request codes for the three child screens; gallery results are sent on to the rotate screen
     * under REQUEST_CROP, and camera and rotate results are handled the same way.
     */
    private final int REQUEST_CAMERA = 100;
    private final int REQUEST_GALLERY = 200;
    private final int REQUEST_CROP = 300;


    /**
     * initView must run before initData, because initData writes to the text views and initImages
     * notifies the adapter that initView creates.
     */
    @Override
    protected void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);
        setContentView(R.layout.driver_activity_modify_pound_image);

        initView();

        initData();

        initListener();
    }


    private void initView() {
        backLayout = findViewById(R.id.rl_back);
        titleView = findViewById(R.id.tv_head_content);
        hintView = findViewById(R.id.tv_title);
        submitButton = findViewById(R.id.tv_submit);
        subHintView = findViewById(R.id.tv_sub_hint);

        recyclerView = findViewById(R.id.rv_images);
        imageAdapter = new WeightAdapter();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(imageAdapter);
        imageAdapter.setData(imageEntities);

    }

    /**
     * Without an intent nothing is loaded, so not even the add slot is added to the grid.
     */
    private void initData() {

        Intent intent = getIntent();
        if (intent == null) {
            return;
        }


        String images = intent.getStringExtra("docs"); //照片字符串
        address = intent.getStringExtra("addr");

        // A missing extra defaults to 1, which selects the loading hint texts; any other value
        // selects the unloading texts.
        modifyType = intent.getIntExtra("modifyType", 1);
        titleView.setText(getResources().getString(R.string.back));

        if(modifyType == 1){
            hintView.setText(getResources().getString(R.string.modify_pound_hint_load));
            subHintView.setText(getResources().getString(R.string.modify_pound_sub_hint_load));
        }else{
            hintView.setText(getResources().getString(R.string.modify_pound_hint_unload));
            subHintView.setText(getResources().getString(R.string.modify_pound_sub_hint_unload));
        }

        initImages(images);
    }

    private void initListener() {
        backLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        submitButton.setClickable(false);

        imageAdapter.setOnItemClickListener(new WeightAdapter.OnWeightClickListener() {
            @Override
            public void onImageClick(int position, ImageView imageView) {//点击图片放大显示
                WeightEntity weightEntity = imageAdapter.getData().get(position);
                if (weightEntity == null) {
                    return;
                }

                showBigImage(weightEntity.getUrl(), imageView);
            }

            @Override
            public void onIconClick(int position) {//去掉图片
                // Examples for a full grid: with nine photos and no add slot, an add slot is
                // appended before removal, so removing any photo leaves eight photos plus the
                // slot.
                List<WeightEntity> data = imageAdapter.getData();
                int size = data.size();
                WeightEntity weightEntity = data.get(position);
                if (weightEntity == null) {
                    return;
                }
                // An empty file name marks an original photo from the intent, so its URL is
                // recorded for the server-side delete list.
                if (TextUtils.isEmpty(weightEntity.getFileName())) {
                    deleteUrls.add(weightEntity.getUrl());
                }

                if (size == 9) {
                    WeightEntity weightEntity8 = data.get(8);
                    if (!TextUtils.isEmpty(weightEntity8.getUrl())) {
                        imageEntities.add(new WeightEntity(""));
                    }
                }
                data.remove(position);
                int dataSize = data.size();
                // More than one entry means at least one photo remains beside the add slot;
                // removing the last photo of two entries leaves only the slot and disables submit.
                setSubmitEnabled(dataSize > 1);
                imageAdapter.notifyDataSetChanged();
            }

            @Override
            public void onButtonClick(int position) {
                showPickTypeDialog();
            }
        });
    }

    /**
     * A value containing "[" is parsed as a JSON array of strings; anything else is treated as one
     * URL. For example, three URLs give four entries (three photos plus the slot), while nine or
     * more give no slot.
     */
    private void initImages(String images) {
        if (!TextUtils.isEmpty(images)) {
            List<String> list = new ArrayList<>();
            if (images.contains("[")) {
                JSONArray docsArray = JSON.parseArray(images);
                if (docsArray != null && docsArray.size() > 0) {
                    list = JSON.parseArray(docsArray.toString(), String.class);
                }
            } else {
                list.add(images);
            }

            for (String url : list) {
                WeightEntity weightEntity = new WeightEntity(url);
                imageEntities.add(weightEntity);
            }

            int size = imageEntities.size();
            if (size < 9) {
                imageEntities.add(new WeightEntity(""));
            }

            // Submit is enabled only when photos were supplied; with none, the grid holds just the
            // add slot.
            setSubmitEnabled(true);
        } else { // 没有照片
            imageEntities.add(new WeightEntity(""));
        }
        imageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        // Repeated taps arriving too quickly are dropped, so submit cannot return a result twice.
        if (ActionThrottle.isFastClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.rl_back: {
                finish();
                break;
            }
            case R.id.tv_submit: {//完成拍摄
                returnResult();
                break;
            }
        }
    }

    /**
     * 返回拿到的值
     */
    private void returnResult() {
        // Empty URLs are skipped, which leaves out the add slot. Only uploaded entries carry a
        // file name, so fileNames can be shorter than images, and its positions do not line up
        // with the images list.
        List<String> images = new ArrayList<>();
        List<String> fileNames = new ArrayList<>();
        for (WeightEntity entity : imageEntities) {
            if (entity == null) {
                continue;
            }
            String fileName = entity.getFileName();
            String url = entity.getUrl();
            if (!TextUtils.isEmpty(url)) {
                images.add(url);
                if (!TextUtils.isEmpty(fileName)) {
                    fileNames.add(fileName);
                }
            }
        }
        Intent intent = new Intent();
        // The extras need ArrayList instances, so each list is copied into one.
        intent.putStringArrayListExtra("images", new ArrayList<>(images));
        intent.putStringArrayListExtra("delete", new ArrayList<>(deleteUrls));
        intent.putStringArrayListExtra("fileNames", new ArrayList<>(fileNames));
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 显示拍照/相册选择弹窗
     */
    private void showPickTypeDialog() {
        ReceiptPhotoPopup receiptPhotoPopup = new ReceiptPhotoPopup(ModifyPoundImageActivity.this);
        receiptPhotoPopup.setListener(new ReceiptPhotoPopup.PhotoListener() {
            @Override
            public void onPhotoClick() {//去相册
                pickType = 2;
                receiptPhotoPopup.dismiss();
                checkPermissionsAndPick();
            }

            @Override
            public void onSkipClick() {//准备拍摄新照片
                pickType = 1;
                receiptPhotoPopup.dismiss();
                checkPermissionsAndPick();
            }
        });

        receiptPhotoPopup.showBottom();
    }

    /**
     * Camera and storage permissions are both required, whichever source was chosen. If either is
     * missing, the explanation dialog runs first and the pick continues from
     * onRequestPermissionsResult.
     */
    private void checkPermissionsAndPick() {
        List<String> listPermission = new ArrayList<>();
        int camera = ContextCompat.checkSelfPermission(ModifyPoundImageActivity.this, Manifest.permission.CAMERA);
        if (camera != PackageManager.PERMISSION_GRANTED) {
            listPermission.add(Manifest.permission.CAMERA);
        }

        int write = ContextCompat.checkSelfPermission(ModifyPoundImageActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (write != PackageManager.PERMISSION_GRANTED) {
            listPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (!listPermission.isEmpty()) {
            requestCameraPermissions(listPermission);
        } else {
            if (pickType > 0 && pickType == 1) { // 相机
                camera();
            } else if (pickType > 0 && pickType == 2) {// 相册
                gallery();
            }
        }
    }

    public void camera() {
        Intent intent = new Intent(ModifyPoundImageActivity.this, TakePictureActivity.class);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * 请求相册权限成功后，选择相册
     */
    public void gallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_GALLERY);
    }

    /**
     * resultCode is not checked; a cancelled child screen is recognised only by returning null
     * data.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_GALLERY) { // 相册
            if (data == null) {
                return;
            }
            // A gallery pick is not used directly. Its URI goes to the rotate screen, which
            // returns a file path under REQUEST_CROP.
            Uri uri = data.getData();
            Intent intent = new Intent(ModifyPoundImageActivity.this, RotatePictureActivity.class);
            intent.setData(uri);
            startActivityForResult(intent, REQUEST_CROP);
        } else if (requestCode == REQUEST_CAMERA) { //拍照
            if (data == null) {
                return;
            }
            // Camera and rotate results both supply the file under the "filePath" extra, and both
            // go to compression.
            String filePath = data.getStringExtra("filePath");
            if (!TextUtils.isEmpty(filePath)) {
                File file = new File(filePath);
                compressImage(file);//去压缩
            }
        } else if (requestCode == REQUEST_CROP) {
            if (data == null) {
                return;
            }
            String filePath = data.getStringExtra("filePath");
            if (!TextUtils.isEmpty(filePath)) {
                File file = new File(filePath);
                compressImage(file);//去压缩
            }
        }

    }

    /**
     * Request code 1 matches the one used in requestCameraPermissions. A single denied permission
     * (non-zero result) stops the flow. The settings dialog appears only when the rationale check
     * returns true.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {
            // An empty result array, as with an interrupted request, continues neither pick.
            if (grantResults.length > 0) {
                for (int grantResult : grantResults) {
                    if (grantResult != 0) { // 请求权限被拒绝
                        if (Utils.shouldShowRequestPermissionRationale(this, ConstantsUtil.cameraPers)) {
                            showJumpPermissionSettingDialog();
                        }
                        return;
                    }
                }

                // All permissions were granted, so the source saved in pickType is opened now.
                if (pickType == 1) {
                    camera();
                } else if (pickType == 2) {
                    gallery();
                }
            }
        }
    }

    /**
     * The dialog is shown when compression starts; it is hidden here on compression failure, on
     * upload failure, or when an upload result arrives.
     */
    private void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 压缩图片
     *
     * @param file 压缩前的图片路径
     */
    private void compressImage(File file) {
        //使用内置压缩处理
        Luban.with(this)
                .load(file)
                .ignoreBy(180)//表示压缩的工作在一个指定大小(单位是K)下工作
                .setTargetDir(FileUtilsMy.getSDCardPath(this))//输出的压缩文件目录
                .setCompressListener(new OnCompressListener() {//实现回调方法接口
                    // Luban leaves files under 180 KB uncompressed and writes the output to the
                    // directory from FileUtilsMy. Its success callback stores the file in
                    // photoFile and then runs the watermark and upload step.
                    @Override
                    public void onStart() {//压缩开始之前的动作
                        showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(File photoFile) {//压缩后的图片路径
                        ModifyPoundImageActivity.this.photoFile = photoFile;
                        // 将压缩之后的图片加上当前时间,地址水印，并上传
                        addWatermarkAndUpload();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoadingDialog();
                    }
                }).launch();
    }

    /**
     * Passes the compressed file from the Luban callback to addWatermarkAndUpload.
     */
    private File photoFile = null;

    /**
     * 对压缩后的图片加上当前时间和地址水印,并上传
     */
    private void addWatermarkAndUpload() {
        Bitmap photo = null;
        try {
            photo = BitmapFactory.decodeStream(new FileInputStream(photoFile));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // A null address is replaced with an empty string, so the watermark always gets a text
        // value for the location.
        if (address == null) {
            address = "";
        }
        photo = WatermarkUtils.drawTextToLeftBottom(this, photo, TimeUtils.getTimeResult(System.currentTimeMillis()), address);
        // The stamped bitmap is saved under the fixed name "bound.jpg", and the upload starts only
        // from the save callback, with the saved file.
        BitmapUtils.saveBitmap(photo, "bound.jpg", this, new BitmapUtils.Callback() {
            @Override
            public void onSuccess(File file) {
                // 上传
                presenter.uploadImage(file, false);
            }
        });
    }

    /**
     * The new entry goes before the add slot. For example, with four entries (three photos plus
     * the slot) it is inserted at index 3 and the slot moves to index 4. With nine entries (eight
     * photos plus the slot) it replaces the slot, which fills the grid at nine photos.
     */
    @Override
    public void uploadImageResult(UploadImageEntity result) {
        if (result == null) {
            return;
        }
        hideLoadingDialog();
        setSubmitEnabled(true);

        WeightEntity weightEntity = new WeightEntity();
        weightEntity.setUrl(result.getUrl());
        weightEntity.setFileName(result.getFileName());

        int removeIndex = imageEntities.size();
        if (removeIndex <= 8) {
            imageEntities.add(removeIndex - 1, weightEntity);
        } else {
            imageEntities.set(removeIndex - 1, weightEntity);
        }
        imageAdapter.notifyDataSetChanged();
    }

    /**
     * On upload failure nothing is added to the grid, so the user can try again from the add slot.
     */
    @Override
    public void uploadImageError(String error) {
        hideLoadingDialog();
    }

    /**
     * Both clickability and colours change together, so the button's look matches whether submit
     * will respond.
     */
    private void setSubmitEnabled(boolean click) {
        new StringBuilder().append("click = ").append(click);
        if (click) {
            submitButton.setClickable(true);
            submitButton.setBackground(getResources().getDrawable(R.drawable.driver_bg_s_333333_g_c_5_a));
            submitButton.setTextColor(getResources().getColor(R.color.driver_color_f7b500));
        } else {
            submitButton.setClickable(false);
            submitButton.setBackground(getResources().getDrawable(R.drawable.driver_bg_s_b7b7b7_c_5_a));
            submitButton.setTextColor(getResources().getColor(R.color.driver_color_ffffff));
        }
    }

    /**
     * 请求权限
     */
    private void requestCameraPermissions(final List<String> listPermission) {
        // The explanation dialog appears before the system request. Cancelling drops the pick
        // entirely, and confirming asks for only the missing permissions.
        if (listPermission == null) {
            return;
        }

        final ConfirmDialog3 dialog = new ConfirmDialog3(this);
        dialog.setTitle(getResources().getString(R.string.permission_request_title)).setDesc(getResources().getString(R.string.permission_camera_desc))
                .setListener(new ConfirmDialog3.ConfirmListener() {
                    @Override
                    public void onCancel() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onConfirm() {
                        dialog.dismiss();
                        String[] permissions = listPermission.toArray(new String[listPermission.size()]);
                        ActivityCompat.requestPermissions(ModifyPoundImageActivity.this, permissions, 1);
                    }
                });

        dialog.show();
    }

    /**
     * One dialog instance is created on first use and reused for later uploads.
     */
    private void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
    }

    /**
     * The add slot has an empty URL, so tapping it does not open a preview. Other URLs pass
     * through UrlFormatUtil before the viewer loads them.
     */
    private void showBigImage(String url, ImageView imageView) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        new ImagePreview.ImagePreviewBuilder(this)
                .asImageViewer(imageView, UrlFormatUtil.formatUrl(url), false, -1, -1, 50, false, new Utils.ImageLoader(R.mipmap.ic_image_loading))
                .show();
    }

    /**
     * The base activity calls this to build the presenter that addWatermarkAndUpload uses for the
     * upload and that reports back through uploadImageResult and uploadImageError.
     */
    @Override
    protected UploadImagePresenter<UploadImageView> createPresenter() {
        return new UploadImagePresenter<>();
    }
}
