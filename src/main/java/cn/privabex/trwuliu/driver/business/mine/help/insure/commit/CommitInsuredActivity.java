/*
 * Collects photos of a vehicle's insurance documents, uploads each one, and submits their
 * identifiers for the vehicle whose id came in the intent. The grid is backed by imageList, which
 * holds up to nine entries. While there is room, the last entry is an empty placeholder used to
 * add a photo, and it is dropped once nine images are present. A photo flows from the source
 * dialog through a permission check to the camera or gallery, then for gallery picks through a
 * rotate screen, then through compressAndUpload to the presenter. The result comes back in
 * uploadImageResult and is inserted before the placeholder. A successful commit returns RESULT_OK
 * to the caller.
 */
package cn.privabex.trwuliu.driver.business.mine.help.insure.commit;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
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

import app.adapter.InsuredImageAdapter;
import app.camera.ActionThrottle;
import insured.CommitInsuredPresenter;
import insured.CommitInsuredView;
import cc.solrevel.zcameralib.RotatePictureActivity;
import cc.solrevel.zcameralib.TakePictureActivity;
import cc.solrevel.zrecyclerviewlib.ZRecyclerView;

import cn.privabex.trwuliu.driver.base.DriverBasePActivity;
import cn.privabex.trwuliu.driver.bean.InsuredImageEntity;
import cn.privabex.trwuliu.driver.bean.UploadImageEntity;
import cn.privabex.trwuliu.driver.bean.VehicleInsuredEntity;
import cn.privabex.trwuliu.driver.body.VehicleInsuredRequest;
import cn.privabex.trwuliu.driver.popdialog.ConfirmDialog3;
import cn.privabex.trwuliu.driver.popdialog.TextPopup;
import cn.privabex.trwuliu.driver.utils.ConstantsUtil;
import cn.privabex.trwuliu.driver.utils.FileUtilsMy;
import cn.privabex.trwuliu.driver.utils.ToastUtil;
import cn.privabex.trwuliu.driver.utils.Utils;

import com.umeng.union.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class CommitInsuredActivity extends DriverBasePActivity<CommitInsuredView, CommitInsuredPresenter<CommitInsuredView>>
        implements View.OnClickListener, CommitInsuredView {
    // View
    private TextView headerTitle;
    private RelativeLayout backLayout;
    private TextView titleView;
    // 提交
    private TextView submitView;
    // 图片视图
    private ZRecyclerView imageRecyclerView;

    // data
    private long vehicleId;
    // Data
    private List<InsuredImageEntity> imageList;
    // Adapter
    private InsuredImageAdapter imageAdapter;
    // 当前点击的Postion
    private int clickedPosition;


    // REQUEST CODES
    private final int REQUEST_TAKE_PICTURE = 100;
    /**
     * Request codes let onActivityResult tell the three returning screens apart. A gallery pick
     * always goes on to the rotate screen before an upload.
     */
    private final int REQUEST_PICK_IMAGE = 200;
    private final int REQUEST_ROTATE_IMAGE = 300;
    /**
     * The source chosen before a permission request, so onRequestPermissionsResult can resume it:
     * 1 is camera and 2 is gallery. The initial -1 matches neither branch and opens nothing.
     */
    private int pendingSourceType = -1;
    // photoFile
    private File photoFile = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.driver_activity_commit_insured);

        initView();
        initData();
        initListener();
    }

    /**
     * 初始化View
     */
    private void initView() {
        headerTitle = findViewById(R.id.tv_header_title);
        backLayout = findViewById(R.id.rl_back);
        titleView = findViewById(R.id.tv_title);
        submitView = findViewById(R.id.tv_submit);
        imageRecyclerView = findViewById(R.id.zrv_image_list);
        imageAdapter = new InsuredImageAdapter();
        // Three columns, so the nine possible entries fill a three by three grid.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        imageRecyclerView.setLayoutManager(manager);
        imageRecyclerView.setAdapter(imageAdapter);
    }

    /**
     * 初始化Data
     */
    private void initData() {
        headerTitle.setText(getResources().getString(R.string.back));
        titleView.setText(getResources().getString(R.string.insured_vehicle_title));

        // 先获取车辆ID
        Intent in = getIntent();
        // Both extras default to 0 when absent. Status 2 means existing documents are fetched from
        // the server, and any other value starts with just the placeholder.
        int insVerifyStatus = in.getIntExtra("insVerifyStatus", 0);
        vehicleId = in.getLongExtra("vehicleId", 0);

        imageList = new ArrayList<>();
        // The adapter gets the same list object that the upload and detail callbacks later add to.
        imageAdapter.setData(imageList);
        if (insVerifyStatus == 2) {
            presenter.loadInsuredDetail(vehicleId);
        } else {
            imageList.add(new InsuredImageEntity(""));
            imageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 初始化Listener
     */
    private void initListener() {
        submitView.setOnClickListener(this);
        // Submit starts disabled and is enabled by updateSubmitButton once imageList has more than
        // one entry.
        submitView.setClickable(false);
        backLayout.setOnClickListener(this);
        imageAdapter.setOnItemClickListener(new InsuredImageAdapter.InsuredImageListener() {
            @Override
            public void onImageClick(int position, ImageView imageView) {

            }

            @Override
            public void onDeleteClick(int position) {
                // 选择照片来源
                showPhotoSourceDialog(position);
            }

            // Despite the callback's name, this removes the tapped image and then recomputes the
            // submit button.
            @Override
            public void onPreviewClick(int position) {
                // 删除该图片
                List<InsuredImageEntity> tempList = imageAdapter.getData();
                // Nine entries with a non-empty last url means the grid is full and has no
                // placeholder. An empty entry is added to imageList so an add slot exists again
                // after the removal.
                if (tempList.size() == 9 && !TextUtils.isEmpty(tempList.get(8).getUrl())) {
                    imageList.add(new InsuredImageEntity(""));
                }
                tempList.remove(position);
                imageAdapter.notifyDataSetChanged();
                // 更新提交按钮的状态
                updateSubmitButton();
            }
        });
    }

    @Override
    protected CommitInsuredPresenter<CommitInsuredView> createPresenter() {
        return new CommitInsuredPresenter<>();
    }

    @Override
    public void commitVehicleInsuredResult(String data) {
        // 提交结果
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed returns from any of the three screens are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_TAKE_PICTURE) {
                // The camera screen returns a file path in the "filePath" extra. An empty path
                // uploads nothing.
                String filePath = data.getStringExtra("filePath");
                if (!TextUtils.isEmpty(filePath)) {
                    compressAndUpload(new File(filePath));
                }
            } else if (requestCode == REQUEST_PICK_IMAGE) {
                Uri uri = data.getData();
                // The gallery result is a content Uri, which is handed to the rotate screen. That
                // screen returns a file path that goes through the same compress-and-upload step
                // as a camera shot.
                startActivityForResult(new Intent(this, RotatePictureActivity.class).setData(uri), REQUEST_ROTATE_IMAGE);
            } else if (requestCode == REQUEST_ROTATE_IMAGE) {
                String filePath = data.getStringExtra("filePath");
                if (!TextUtils.isEmpty(filePath)) {
                    compressAndUpload(new File(filePath));
                }
            }
        }
    }

    /**
     * 压缩图片上传服务器
     */
    private void compressAndUpload(final File file) {
        // Luban leaves files below the ignoreBy threshold of 360 uncompressed and writes
        // compressed copies into the app's SD card directory. Compression runs asynchronously, so
        // the upload starts from onSuccess. Nothing is uploaded if compression fails.
        Luban.with(this).load(file).ignoreBy
                (360).setTargetDir(FileUtilsMy.getSDCardPath(this)).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(File file) {
                photoFile = file;
                // The presenter reports the uploaded file back through uploadImageResult.
                presenter.uploadImage(photoFile, false);
            }

            @Override
            public void onError(Throwable e) {

            }
        }).launch();
    }

    @Override
    public void onClick(View v) {
        if (ActionThrottle.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.rl_back:// 返回
                finish();
                break;
            case R.id.tv_submit:// 提交
                // 提交信息
                VehicleInsuredRequest insuredInfo = new VehicleInsuredRequest();
                insuredInfo.setId(vehicleId);
                List<String> docIds = new ArrayList<>();
                // A list of size one holds only the placeholder, so docIds stays empty in that
                // case.
                if (imageList != null && imageList.size() > 1) {
                    for (InsuredImageEntity entity : imageList) {
                        if (entity == null) {
                            continue;
                        }
                        String fileName = entity.getFileName();
                        String tUrl = entity.getUrl();
                        // Freshly uploaded images carry a file name, which is sent in preference
                        // to their url. Images loaded from existing details have only a url.
                        // Entries with neither value add nothing.
                        if (!TextUtils.isEmpty(fileName)) {// 上传图片的有这个值
                            docIds.add(fileName);
                        } else if (!TextUtils.isEmpty(tUrl)) {// 加载图片数据的有这个值
                            docIds.add(tUrl);
                        }
                    }
                }
                insuredInfo.setVehicleInsDocs(docIds);
                presenter.commitInsured(insuredInfo);
                break;
            default:
                break;
        }
    }

    private void checkPermissionsAndOpen(int sourceType) {
        pendingSourceType = sourceType;
        List<String> permissions = new ArrayList<String>();
        // Camera and storage permissions are both required for either source, so choosing the
        // gallery also asks for the camera.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.CAMERA);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (!permissions.isEmpty()) {
            // The dialog explains the request first. On confirm it asks for only the missing
            // permissions with request code 1.
            showPermissionDialog(permissions);
        } else {
            if (sourceType > 0) {
                if (sourceType == 1) {// 拍照
                    openCamera();
                } else if (sourceType == 2) {// 相册
                    openGallery();
                }
            }
        }
    }

    /**
     * 去打开相机
     */
    private void openCamera() {
        //跳转拍摄照片界面
        Intent intent = new Intent(this, TakePictureActivity.class);
        startActivityForResult(intent, REQUEST_TAKE_PICTURE);
    }

    private void openGallery() {
        Intent picIntent = new Intent(Intent.ACTION_PICK);
        picIntent.setType("image/*");
        //请求码
        startActivityForResult(picIntent, REQUEST_PICK_IMAGE);
    }

    /**
     * The permission list is turned into an array for ActivityCompat.requestPermissions. The
     * answer arrives in onRequestPermissionsResult under code 1.
     */
    private void showPermissionDialog(final List<String> permissions) {
        if (permissions == null) {
            return;
        }
        final ConfirmDialog3 dialog = new ConfirmDialog3(this);
        dialog.setTitle(getResources().getString(R.string.permission_request_title)).setDesc(getResources()
                .getString(R.string.permission_camera_desc)).setListener(new ConfirmDialog3.ConfirmListener() {
            @Override
            public void onCancel() {
                dialog.dismiss();
            }

            @Override
            public void onConfirm() {
                dialog.dismiss();
                String[] perArray = new String[permissions.size()];
                perArray = permissions.toArray(perArray);
                ActivityCompat.requestPermissions(CommitInsuredActivity.this, perArray, 1);
            }
        });
        dialog.show();
    }

    /**
     * 选择照片来源
     */
    private void showPhotoSourceDialog(final int position) {
        final TextPopup dialog = new TextPopup(this);
        // The popup's title slot is the gallery option, its cancel slot is the camera option, and
        // its confirm slot is the dismiss button. So onTitleClick opens source 2 and onCancel
        // opens source 1.
        dialog.setTitleText(getResources().getString(R.string.insured_photo_gallery)).
                setCancelText(getResources().getString(R.string.insured_photo_camera)).
                setTitleColor(getResources().getColor(R.color.driver_color_008edd)).
                setConfirmText(getResources().getString(R.string.cancel)).
                setListener(new TextPopup.TextPopupListener() {
                    @Override
                    public void onConfirm() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onTitleClick() {
                        dialog.dismiss();
                        clickedPosition = position;
                        checkPermissionsAndOpen(2);
                    }

                    @Override
                    public void onCancel() {
                        dialog.dismiss();
                        clickedPosition = position;
                        checkPermissionsAndOpen(1);
                    }
                });
        dialog.showBottom();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // An empty result array means the request was interrupted. The screen then shows a
                // toast and closes.
                if (grantResults.length > 0) {
                    for (int i = 0; i < grantResults.length; i++) {
                        // The first denied permission ends the handling, so nothing opens. The
                        // settings prompt appears only when the helper reports that a rationale
                        // should be shown for the camera permissions.
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            if (Utils.shouldShowRequestPermissionRationale(
                                    this, ConstantsUtil.cameraPers)) {
                                // 提示
                                showJumpPermissionSettingDialog();
                            }
                            return;
                        }
                    }
                    // When everything was granted, the source remembered in pendingSourceType is
                    // opened, so the user does not have to choose again.
                    if (pendingSourceType == 1) {
                        openCamera();
                    } else if (pendingSourceType == 2) {
                        openGallery();
                    }
                } else {
                    ToastUtil.showShortToast("发生未知错误！");
                    finish();
                }
            }
            break;
            default:
        }
    }

    @Override
    public void updateInsuredDetailResult(VehicleInsuredEntity vehicleInsured) {
        // 保险详情
        if (vehicleInsured == null) {
            return;
        }
        List<VehicleInsuredEntity.InsDocs> docsList = vehicleInsured.getInsDocs();
        // Each existing document becomes an entry keyed by its url. A placeholder is appended only
        // below nine entries, so 3 documents give 4 entries and 9 documents give 9 with no add
        // slot.
        for (VehicleInsuredEntity.InsDocs docs : docsList) {
            imageList.add(new InsuredImageEntity(docs.getDoc()));
        }
        if (imageList.size() < 9) {
            imageList.add(new InsuredImageEntity(""));
        }
        imageAdapter.notifyDataSetChanged();
        updateSubmitButton();
    }

    @Override
    public void uploadImageResult(UploadImageEntity imageInfo) {
        if (imageInfo == null) {
            return;
        }
        InsuredImageEntity imageEntity = new InsuredImageEntity();
        imageEntity.setUrl(imageInfo.getUrl());
        imageEntity.setFileName(imageInfo.getFileName());
        // The new image goes just before the trailing placeholder. With [A, placeholder] of size 2
        // it is inserted at index 1, giving [A, new, placeholder]. At size 9 the placeholder at
        // index 8 is replaced, which fills the grid at nine images.
        int tempSize = this.imageList.size();
        if (tempSize <= 8) {
            this.imageList.add(tempSize - 1, imageEntity);
        } else {
            this.imageList.set(tempSize - 1, imageEntity);
        }
        imageAdapter.notifyDataSetChanged();

        updateSubmitButton();
    }

    /**
     * 更新提交的按钮
     */
    private void updateSubmitButton() {
        // 判断下提交按钮的状态
        if (this.imageList != null && this.imageList.size() > 1) {
            submitView.setClickable(true);
            submitView.setBackgroundResource(R.drawable.driver_bg_s_333333_g_c_5_a);
            submitView.setTextColor(getResources().getColor(R.color.driver_color_f7bb00));
        } else {
            submitView.setClickable(false);
            submitView.setBackgroundResource(R.drawable.driver_bg_s_ff999999_c_5_a);
            submitView.setTextColor(getResources().getColor(R.color.driver_color_ffffff));
        }
    }
}
