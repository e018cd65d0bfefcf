/*
 * Collects photos of two or three documents, a main road permit, a trailer permit (only when the
 * "qy" extra is true) and a qualification certificate, in a two-column grid of slots, then submits
 * them to the presenter. Tapping a slot sets currentUploadIndex and opens a picker popup. The
 * chosen camera or gallery image is compressed with Luban and uploaded, and the returned file name
 * is posted as vehicle papers or driver doc info depending on the slot. When that post succeeds,
 * the slot is marked uploaded. Server auth info pre-fills slots and the ids bindId, driverId and
 * hangId. Submitting chains driver doc info, vehicle papers, then driverApply or
 * submitVehicleAudit, ending on the success screen.
 */
package cn.privabex.trwuliu.driver.business.author.perfectinfo;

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
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.XPopupCallback;

import cc.solrevel.zrecyclerviewlib.ZRecyclerView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.base.DriverBasePActivity;
import cn.privabex.trwuliu.driver.bean.DicBean;
import cn.privabex.trwuliu.driver.bean.DriverAuthInfoBean;
import cn.privabex.trwuliu.driver.bean.UpdateVehicleDoc;
import cn.privabex.trwuliu.driver.bean.UploadImageEntity;
import cn.privabex.trwuliu.driver.bean.VehicleDocResult;
import cn.privabex.trwuliu.driver.body.UploadDriverDocInfoBody;
import cn.privabex.trwuliu.driver.business.author.joinsuccess.DriverJoinSubmitSuccessActivity;
import cn.privabex.trwuliu.driver.business.camera.CameraActivity;
import cn.privabex.trwuliu.driver.popdialog.PhotoGuidePopup;
import cn.privabex.trwuliu.driver.popdialog.ConfirmDialog3;
import cn.privabex.trwuliu.driver.popdialog.PhotoPickPopup;
import cn.privabex.trwuliu.driver.popdialog.ConfirmPopup5;
import cn.privabex.trwuliu.driver.utils.ActivityUtil;
import cn.privabex.trwuliu.driver.utils.ConstantsUtil;
import cn.privabex.trwuliu.driver.utils.DialogUtils;
import cn.privabex.trwuliu.driver.utils.EventBusUtil;
import cn.privabex.trwuliu.driver.utils.FileUtilsMy;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.PicUtils;
import cn.privabex.trwuliu.driver.utils.ToastUtil;
import cn.privabex.trwuliu.driver.utils.UrlFormatUtil;
import cn.privabex.trwuliu.driver.utils.Utils;
import cn.privabex.trwuliu.driver.utils.cache.DriverInfoUtil;

import event.BackNameEvent;

import doc.PerfectInfoItem;

import net.grandcentrix.tray.AppPreferences;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class PerfectInfoActivity extends DriverBasePActivity<PerfectInfoView, PerfectInfoPresenter<PerfectInfoView>> implements PerfectInfoView, View.OnClickListener, DocListAdapter.DocUploadListener {

    private ZRecyclerView recyclerView;
    private DocGridAdapter docAdapter;
    private LinearLayoutManager layoutManager;
    private boolean submitEnabled;

    /**
     * Request codes that onActivityResult matches to route results; the custom camera screen and
     * the gallery picker each use their own code.
     */
    private final int cameraRequestCode = 100;
    private final int galleryRequestCode = 200;
    private final int extraRequestCode = 300;
    // 1 拍照，2 相册
    private int pendingAction = -1;
    /**
     * Read from the "autoAudit" extra and passed to presenter.driverApply when the submit chain
     * reaches the driver application step.
     */
    private Boolean autoAudit;
    /**
     * The most recent compressed (and possibly PNG-to-JPG converted) image; markUploadedAndRefresh
     * shows it in the current slot once the server accepts it.
     */
    private File imageFile = null;
    private File cameraTempFile;
    private long bindId;
    private Boolean isEnterprise;
    /**
     * Slot the user last tapped; every upload callback reads it to decide which document the new
     * image belongs to, so it must not change while an upload is in flight.
     */
    private int currentUploadIndex;
    private long driverId;
    /**
     * Trailer id sent with trailer uploads and the final vehicle papers; 0 means not yet known,
     * and the trailer upload then omits hang info.
     */
    private long hangId;
    /**
     * verifyStatus and bindVerifyStatus come from driverAuthInfoSuccess; after the final vehicle
     * papers post, a 0 in either decides whether driverApply or submitVehicleAudit runs next.
     */
    private int verifyStatus;
    private int bindVerifyStatus;
    private String telephone;
    private LinearLayout contentLayout;
    private LinearLayout mainRoadLayout;
    private LinearLayout hangRoadLayout;
    private LinearLayout qualificationLayout;
    private LinearLayout extraLayout;
    private EditText busiNoInput;
    private EditText certificateInput;
    private EditText licenseNumberInput;
    private ProgressDialog progressDialog;
    private String uploadedFileName;
    private Button submitButton;
    private int expectedSize;
    private ArrayList<DicBean> dicBeans = new ArrayList<>();
    /**
     * Positions of each document in the adapter list: enterprise gives road 0, hang 1,
     * qualification 2; otherwise road 0, qualification 1, and hangIndex keeps its default 0, so
     * every hang access is guarded by isEnterprise.
     */
    private int roadIndex, hangIndex, qualificationIndex;
    AppPreferences prefsHelper;

    /**
     * 判断SD卡是否被挂载
     */
    private boolean isSdCardMounted() {
        return Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);
    }

    private PhotoPickPopup pageDialog;

    /**
     * 显示图片选择弹窗（横版）
     */
    private void showPageDialog(final int status) {
        // One popup instance is reused across taps; only its status and listener are refreshed
        // each time it is shown.
        if (null == pageDialog) {
            pageDialog = new PhotoPickPopup(this);
        }
        pageDialog.setStatus(status);
        // The listener is replaced on every call so the status captured here is the one the image
        // preview reopens with.
        pageDialog.setListener(new PhotoPickPopup.ActionListener() {
            @Override
            public void onTipClick() {
                pageDialog.dismiss();
            }

            /**
             * 相册
             */
            @Override
            public void onPhotoClick() {
                pageDialog.dismiss();

                // The choice is stored before the permission check because, if permissions must be
                // requested, the action runs later from onRequestPermissionsResult.
                pendingAction = 2;
                ensurePermissionsAndPick();
            }

            /**
             * 拍照
             */
            @Override
            public void onCloseClick() {
                pageDialog.dismiss();

                pendingAction = 1;
                ensurePermissionsAndPick();
            }

            @Override
            public void onIconClick(int index, int typeId) {

                // Only a positive index opens the previewer; an index of 0 leaves the popup open
                // and does nothing.
                if (index > 0) {
                    pageDialog.dismiss();
                    showImagePreview(index, typeId, false);
                }
            }

            @Override
            public void onDismiss() {
                pageDialog.dismiss();
            }
        });
        pageDialog.showBottom();
    }

    private PhotoGuidePopup photoDialog;

    /**
     * 显示拍照弹窗
     */
    private void showPhotoDialog(final int status) {


        // Same lazy single-instance pattern as the horizontal picker; this variant is the one the
        // road and trailer slots use.
        if (null == photoDialog) {
            photoDialog = new PhotoGuidePopup(this);
        }
        photoDialog.setType(status);
        photoDialog.setListener(new PhotoGuidePopup.PhotoActionListener() {

            /**
             * 相册
             */
            @Override
            public void onPhotoClick() {

                pendingAction = 2;
                ensurePermissionsAndPick();
                photoDialog.dismiss();
            }

            /**
             * 拍照
             */
            @Override
            public void onConfirm() {

                pendingAction = 1;
                ensurePermissionsAndPick();
                photoDialog.dismiss();
            }

            @Override
            public void onUpload(int index, int typeId) {
                if (index > 0) {
                    photoDialog.dismiss();
                    // Passing true makes the preview reopen this photo dialog, not the horizontal
                    // picker, when it is dismissed.
                    showImagePreview(index, typeId, true);

                }
            }

            @Override
            public void onDismiss() {
                photoDialog.dismiss();

            }

            @Override
            public void onSkip() {
                photoDialog.dismiss();

            }
        });
        photoDialog.showBottom();

    }

    private void initEvent(ArrayList<PerfectInfoItem> docItems) {
        // The list must be in the adapter before getDriverAuthInfo is called, because
        // driverAuthInfoSuccess writes into docAdapter.getData() by slot index.
        docAdapter.setData(docItems);
        docAdapter.notifyDataSetChanged();
        presenter.getDriverAuthInfo();
    }


    private void initData() {
        // Missing extras default to a non-enterprise, non-auto-audit flow with bindId 0.
        isEnterprise = getIntent().getBooleanExtra("qy", false);
        autoAudit = getIntent().getBooleanExtra("autoAudit", false);
        expectedSize = getIntent().getIntExtra("size", 0);
        bindId = getIntent().getLongExtra("bindId", 0);
        telephone = prefsHelper.getString(MyContents.TELEPHONE, "");
        // Uses the cached driver id and falls back to the stored preference only when the cache
        // reports 0.
        driverId = DriverInfoUtil.getDriverInfo().getId();
        if (driverId == 0) {

            driverId = prefsHelper.getLong(MyContents.ID, 0L);

        }
        // Slots are always built in road, trailer, qualification order, and the index assignments
        // below must match that order.
        ArrayList<PerfectInfoItem> docItems = new ArrayList<>();
        docItems.add(new PerfectInfoItem("主车道路运输证", null, false, false));
        if (isEnterprise) {
            docItems.add(new PerfectInfoItem("挂车道路运输证", null, false, false));
        }
        docItems.add(new PerfectInfoItem("从业资格证", null, false, false));
        if (isEnterprise) {
            roadIndex = 0;
            hangIndex = 1;
            qualificationIndex = 2;
        } else {
            roadIndex = 0;
            qualificationIndex = 1;
        }
        initEvent(docItems);


    }

    private void initView() {
        View viewById = findViewById(R.id.titleBarView);
        TextView tv_title = (TextView) viewById.findViewById(com.umeng.union.R.id.tv_title);
        tv_title.setText(getResources().getString(R.string.driver_auth_title));
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(com.umeng.union.R.id.rl_close).setVisibility(View.VISIBLE);
        ImageView imgCall = (ImageView) findViewById(R.id.imgCall);
        imgCall.setVisibility(View.VISIBLE);
        imgCall.setBackgroundResource(R.drawable.call_service);
        imgCall.setOnClickListener(this);
        findViewById(R.id.tvRule).setVisibility(View.GONE);

        contentLayout = (LinearLayout) findViewById(R.id.contentLayout);
        mainRoadLayout = (LinearLayout) findViewById(R.id.mainRoadLayout);
        hangRoadLayout = (LinearLayout) findViewById(R.id.hangRoadLayout);
        busiNoInput = (EditText) findViewById(R.id.busiNoInput);
        licenseNumberInput = (EditText) findViewById(R.id.licenseNumberInput);
        qualificationLayout = (LinearLayout) findViewById(R.id.qualificationLayout);
        certificateInput = (EditText) findViewById(R.id.certificateInput);
        extraLayout = (LinearLayout) findViewById(R.id.extraLayout);
        submitButton = (Button) findViewById(R.id.confirmButton);
        submitButton.setOnClickListener(this);
        submitButton.setClickable(false);

        recyclerView = findViewById(R.id.recyclerView);
        // The recycler shows slots in a two-column grid.
        GridLayoutManager layoutManager1 = new GridLayoutManager(PerfectInfoActivity.this, 2);
        layoutManager = new LinearLayoutManager(PerfectInfoActivity.this);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);

        recyclerView.setLayoutManager(layoutManager1);


        // The adapter is created and attached before initData, which fills it and triggers the
        // auth info request.
        docAdapter = new DocGridAdapter();
        docAdapter.setUploadListener(this);
        recyclerView.setAdapter(docAdapter);
        initData();
        // Makes the submit button clickable right after setup; markUploadedAndRefresh calls this
        // again after each upload.
        enableSubmitButton();
    }

    @Override
    protected PerfectInfoPresenter<PerfectInfoView> createPresenter() {
        return new PerfectInfoPresenter<>();
    }

    private void showImagePreview(int showIndex, int status, boolean flag) {

        // Opens the image viewer at showIndex; when it is dismissed, the user is returned to
        // whichever picker opened it, with the same status.
        new XPopup.Builder(this).setPopupCallback(new XPopupCallback() {
            @Override
            public boolean onBackPressed() {
                return false;
            }

            @Override
            public void onCreated() {

            }

            @Override
            public void beforeShow() {

            }

            @Override
            public void onShow() {

            }

            @Override
            public void onDismiss() {

                if (flag) {
                    // 重新显示拍照弹窗
                    showPhotoDialog(status);
                } else {
                    showPageDialog(status);
                }
            }
        }).asImageViewer(null, showIndex, false, -1, -1, -1,
                false, new Utils.ImageLoader(R.mipmap.cui)).show();
    }

    private void requestPermissions(List<String> perList) {

        // A null list is ignored; otherwise an explanation dialog is shown first, and the system
        // request only happens if the user confirms.
        if (perList == null) {
            return;
        }
        ConfirmDialog3 confirmDialog3 = new ConfirmDialog3(this);
        confirmDialog3.setTitle(getResources().getString(R.string.home_runner_loc_per)).setDesc(getResources().getString(R.string.home_runner_phone_per)).setListener(new ConfirmDialog3.ConfirmListener() {
            @Override
            public void onCancel() {
                confirmDialog3.dismiss();
            }

            @Override
            public void onConfirm() {
                confirmDialog3.dismiss();

                String[] perStr = perList.toArray(new String[perList.size()]);

                // Request code 1 is the only code onRequestPermissionsResult acts on; cancelling
                // the dialog leaves pendingAction set but starts nothing.
                ActivityCompat.requestPermissions(PerfectInfoActivity.this, perStr, 1);

            }
        });


        confirmDialog3.show();

    }

    /**
     * 上传驾驶员信息
     */
    private void postDocInfo(UploadDriverDocInfoBody docInfoBody, boolean mainSuccessFlag) {

        presenter.uploadDriverDocInfo(docInfoBody, mainSuccessFlag);
    }

    @Override
    public void onClick(View v) {


        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.imgCall:
                DialogUtils.showCallDialog(this, getResources().getString(R.string.callphone_number2),
                        getResources().getString(R.string.service_hour));
                break;

            case R.id.confirmButton:
                // Readiness depends on the slot count: enterprise needs three image paths plus
                // business number, license number and certificate; otherwise two paths plus
                // business number and certificate. An empty slot has a null path.
                boolean isReady = isEnterprise ?
                        docAdapter.getData().get(0).getPath() != null
                                && docAdapter.getData().get(1).getPath() != null
                                && docAdapter.getData().get(2).getPath() != null
                                && !TextUtils.isEmpty(busiNoInput.getText().toString())
                                && !TextUtils.isEmpty(licenseNumberInput.getText().toString())
                                && !TextUtils.isEmpty(certificateInput.getText().toString()) :
                        docAdapter.getData().get(0).getPath() != null
                                && docAdapter.getData().get(1).getPath() != null
                                && !TextUtils.isEmpty(busiNoInput.getText().toString())
                                && !TextUtils.isEmpty(certificateInput.getText().toString());
                if (!isReady) {
                    // When something is missing, the user is asked to confirm, and confirming
                    // posts the same body as the ready branch below.
                    showSubmitConfirm();
                } else {
                    UploadDriverDocInfoBody docInfoBody = new UploadDriverDocInfoBody();
                    // An unverified qualification slot gets verify status 3 in the body; a
                    // verified one leaves that field unset.
                    if (!docAdapter.getData().get(qualificationIndex).isVerified()) {
                        docInfoBody.setRoadQualificationVerifyStatus(3);
                    }
                    docInfoBody.setCertificate(certificateInput.getText().toString());
                    // Passing true starts the submit chain: the driver doc result then continues
                    // with the final vehicle papers post.
                    postDocInfo(docInfoBody, true);
                }
                break;


        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_perfect_info);
        // Registering here delivers any sticky BackNameEvent posted earlier straight away, which
        // finishes this screen as soon as it opens.
        EventBusUtil.getInstance().register(this);
        // The preferences helper must exist before initView, because initData reads the telephone
        // number and fallback driver id from it.
        prefsHelper = new AppPreferences(PerfectInfoActivity.this);
        initView();


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the bus and removes itself from the activity registry, and dismisses
        // any progress dialog so it is not left attached to a finished activity.
        EventBusUtil.getInstance().unregister(this);
        ActivityUtil.getInstance().removeActivity(this);
        imageFile = null;
        cameraTempFile = null;
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void setBackName(BackNameEvent refreshMsgEvent) {
        finish();
    }


    /**
     * 相机获取图片
     */

    public void camera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The temp file name starts with a timestamp prefix, and createTempFile appends a unique
        // suffix before ".jpg".
        String filename = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + "_";
        File path = Environment.getExternalStorageDirectory();
        cameraTempFile = null;
        //如果sd卡已经被挂载
        if (isSdCardMounted()) {
            try {
                // The file is created only when external storage is mounted; on failure or no
                // storage, cameraTempFile stays null and the method stops with a toast.
                cameraTempFile = File.createTempFile(filename, ".jpg", path);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (cameraTempFile == null) {
            ToastUtil.showMessage("图片获取失败，请重试", this);
            return;
        }
        // The authority is the package name plus ".fileprovider", so a FileProvider must be
        // declared with exactly that authority, or getUriForFile throws.
        Uri imageUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".fileprovider", cameraTempFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, 100);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Any denied permission stops the pending action; the settings dialog appears only when
        // the rationale check for the camera permissions returns true.
        if (requestCode == 1) {
            if (grantResults.length > 0) {
                for (int i : grantResults) {
                    if (i != PackageManager.PERMISSION_GRANTED) {
                        Boolean mustRequire = Utils.shouldShowRequestPermissionRationale(PerfectInfoActivity.this, ConstantsUtil.cameraPers);
                        if (mustRequire) {
                            showJumpPermissionSettingDialog();
                        }
                        return;
                    }

                }
                if (pendingAction == 1) {
                    launchCameraActivity();
                } else if (pendingAction == 2) {
                    launchGalleryPick();
                }
            } else {
                ToastUtil.showShortToast("发生未知错误！");
                finish();
            }


        }
    }


    /**
     * 从相册选择图片
     **/
    public void gallery() {
        //打开相册Intent
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, 200);
    }

    /**
     * 申请相机权限和存储权限
     */
    private void ensurePermissionsAndPick() {
        // Camera and storage permissions are both required for either action, so a gallery pick
        // also asks for the camera.
        List<String> perList = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            perList.add(Manifest.permission.CAMERA);
        }
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            perList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (!perList.isEmpty()) {
            requestPermissions(perList);
        } else {
            // A pendingAction of -1 (nothing chosen yet) starts nothing.
            if (pendingAction > 0 && pendingAction == 1) {
                launchCameraActivity();
            } else if (pendingAction > 0 && pendingAction == 2) {
                launchGalleryPick();
            }
        }
    }

    /**
     * 启动自定义拍照界面
     */
    private void launchCameraActivity() {
        Intent intent = new Intent(this, CameraActivity.class);
        // The custom camera is launched with type 4, and its result is expected to carry a
        // "filePath" string extra, which onActivityResult reads.
        intent.putExtra("type", 4);
        startActivityForResult(intent, cameraRequestCode);
    }

    /**
     * 启动相册并选择图片
     */
    private void launchGalleryPick() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, galleryRequestCode);
    }

    /**
     * 压缩图片并上传
     */
    private void compressAndSetImage(File file) {
        // A missing or non-existent file aborts before compression, closing the progress dialog
        // and showing a retry toast.
        if (file == null || !file.exists()) {
            progressDialog.dismiss();
            ToastUtil.showMessage("图片获取失败，请重试", this);
            return;
        }
        // Luban leaves files under 360 KB uncompressed and writes its output to the app's SD card
        // path.
        Luban.with(this).load(file).ignoreBy(360)
                .setTargetDir(FileUtilsMy.getSDCardPath(this))
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onSuccess(File file) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // PNG output is converted to JPG before upload; any other output is
                        // uploaded as is.
                        if (file.getName().endsWith("png")) {
                            imageFile = PicUtils.ImgToJPGTwo(PerfectInfoActivity.this, file);
                        } else {
                            imageFile = file;
                        }
                        // The upload result reaches uploadImageResult or uploadImageError, which
                        // decide what happens to the slot.
                        presenter.uploadImage(imageFile, false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onStart() {
                    }
                })
                .launch();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK) {
            // Only RESULT_OK is handled for the pickers; the gallery branch shows a progress
            // dialog and resolves the content Uri to a file path.
            if (requestCode == galleryRequestCode) {
                progressDialog = ProgressDialog.show(this, "", "数据处理。。。");
                if (intent != null && intent.getData() != null) {
                    Uri uri = intent.getData();
                    File file = new File(Utils.getFilePathFromUri(uri.toString(), this));
                    compressAndSetImage(file);
                } else {
                    ToastUtil.showMessage("图片获取失败，请重试", this);
                }
            } else if (requestCode == cameraRequestCode) {
                // The camera result is read from the "filePath" extra, and an empty path is
                // ignored without any message.
                String filePath = intent.getStringExtra("filePath");
                if (!TextUtils.isEmpty(filePath)) {
                    File file = new File(filePath);
                    compressAndSetImage(file);
                }
            }
        } else if (requestCode == 2) {
            finish();
        } else if (resultCode == 10002 && requestCode == 10002) {
            setResult(10002);
            finish();
        }
    }

    @Override
    public void uploadImageResult(UploadImageEntity uploadImageEntity) {
        // The server file name, not the local file, is what gets sent in the follow-up document
        // post.
        uploadedFileName = uploadImageEntity.getFileName();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (isEnterprise) {
            // The road slot posts the image as the vehicle road image with the current bindId and
            // driverId, passing false as the last flag, unlike the submit chain, which passes
            // true.
            if (currentUploadIndex == roadIndex) {
                contentLayout.setVisibility(View.VISIBLE);
                mainRoadLayout.setVisibility(View.VISIBLE);
                UpdateVehicleDoc vehicleDoc = new UpdateVehicleDoc();
                vehicleDoc.setRoadImg(uploadedFileName);
                vehicleDoc.setId(bindId);
                vehicleDoc.setDriverId(driverId);
                presenter.uploadVehiclePapers(vehicleDoc, true, false);
            } else if (currentUploadIndex == hangIndex) {
                contentLayout.setVisibility(View.VISIBLE);
                hangRoadLayout.setVisibility(View.VISIBLE);
                UpdateVehicleDoc vehicleDoc = new UpdateVehicleDoc();
                vehicleDoc.setHangRoadImg(uploadedFileName);
                vehicleDoc.setId(bindId);
                vehicleDoc.setDriverId(driverId);
                // Trailer info is attached only once a hangId is known; otherwise the server
                // receives the trailer image without a hang record id.
                if (hangId != 0) {
                    UpdateVehicleDoc.VehicleHangDTO vehicleHangDTO = new UpdateVehicleDoc.VehicleHangDTO();
                    vehicleHangDTO.setId(hangId);
                    vehicleDoc.setHangInfo(vehicleHangDTO);
                }
                presenter.uploadVehiclePapers(vehicleDoc, true, false);
            } else if (currentUploadIndex == qualificationIndex) {
                contentLayout.setVisibility(View.VISIBLE);
                qualificationLayout.setVisibility(View.VISIBLE);
                // The qualification image goes through driver doc info with false, so
                // uploadDriverResult takes its non-submit branch and only marks the slot.
                UploadDriverDocInfoBody infoBody = new UploadDriverDocInfoBody();
                infoBody.setRoadQualificationImg(uploadedFileName);
                postDocInfo(infoBody, false);
            }
        } else {
            // Without a trailer slot, only the road and qualification cases apply; hangIndex is
            // never checked here because it would alias the road slot.
            if (currentUploadIndex == roadIndex) {
                contentLayout.setVisibility(View.VISIBLE);
                mainRoadLayout.setVisibility(View.VISIBLE);
                UpdateVehicleDoc vehicleDoc = new UpdateVehicleDoc();
                vehicleDoc.setRoadImg(uploadedFileName);
                vehicleDoc.setId(bindId);
                vehicleDoc.setDriverId(driverId);
                presenter.uploadVehiclePapers(vehicleDoc, true, false);
            } else if (currentUploadIndex == qualificationIndex) {
                contentLayout.setVisibility(View.VISIBLE);
                qualificationLayout.setVisibility(View.VISIBLE);
                UploadDriverDocInfoBody infoBody = new UploadDriverDocInfoBody();
                infoBody.setRoadQualificationImg(uploadedFileName);
                postDocInfo(infoBody, false);
            }
        }
    }

    @Override
    public void uploadImageError(String message) {
        progressDialog.dismiss();
    }

    @Override
    public void driverApplyReturn(Long driverInfoId) {
        // After the driver application, a vehicle binding whose status is 0 still needs its own
        // audit; otherwise the flow goes straight to the success screen.
        if (bindVerifyStatus == 0) {
            presenter.submitVehicleAudit(bindId, 0L);
        } else {
            Intent intent = new Intent(this, DriverJoinSubmitSuccessActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void uploadDriverResult(Long driverInfoId, boolean postParam) {
        // The id returned by the server replaces the cached driver id before it is used in the
        // vehicle papers below.
        driverId = driverInfoId;
        if (postParam) {
            // In the submit chain, each unverified road or trailer slot is posted with status 3,
            // together with the business number and trailer license number, as the final vehicle
            // papers with both flags true.
            ArrayList<PerfectInfoItem> docItems = (ArrayList<PerfectInfoItem>) docAdapter.getData();
            UpdateVehicleDoc vehicleDoc = new UpdateVehicleDoc();
            vehicleDoc.setId(bindId);
            vehicleDoc.setDriverId(driverId);
            if (!docItems.get(roadIndex).isVerified()) {
                vehicleDoc.setRoadImgVerifyStatus(3);
            }
            // The isEnterprise check is needed because, without a trailer slot, hangIndex is 0 and
            // would re-check the road slot.
            if (isEnterprise && !docItems.get(hangIndex).isVerified()) {
                vehicleDoc.setHangRoadImgVerifyStatus(3);
            }
            vehicleDoc.setBusiNo(busiNoInput.getText().toString());
            UpdateVehicleDoc.VehicleHangDTO vehicleHangDTO = new UpdateVehicleDoc.VehicleHangDTO();
            vehicleHangDTO.setLicenseFileNumber(licenseNumberInput.getText().toString());
            vehicleHangDTO.setId(hangId);
            vehicleDoc.setHangInfo(vehicleHangDTO);
            presenter.uploadVehiclePapers(vehicleDoc, true, true);
        } else {
            // The non-submit branch follows a qualification image upload and marks the current
            // slot as uploaded.
            markUploadedAndRefresh();
        }
    }

    private void showSubmitConfirm() {
        ConfirmPopup5 submitDialog = new ConfirmPopup5(this);
        submitDialog.setMessage(getResources().getString(R.string.sfsmytj)).setMessageStyle(14, Gravity.START)
                .setCancelText(getResources().getString(R.string.cancel))
                .setConfirmText(getResources().getString(R.string.determine))
                .setListener(new ConfirmPopup5.ConfirmListener() {
                    @Override
                    public void onCancel() {
                        submitDialog.dismiss();
                    }

                    @Override
                    public void onConfirm() {
                        submitDialog.dismiss();
                        // Builds the same body as the ready branch of onClick, so a confirmed
                        // incomplete submission follows the same chain.
                        UploadDriverDocInfoBody docInfoBody = new UploadDriverDocInfoBody();
                        if (!docAdapter.getData().get(qualificationIndex).isVerified()) {
                            docInfoBody.setRoadQualificationVerifyStatus(3);
                        }
                        docInfoBody.setCertificate(certificateInput.getText().toString());
                        postDocInfo(docInfoBody, true);
                    }
                });
        submitDialog.showBottom();
    }

    /**
     * Same branching as uploadDriverResult, except that driverId is left unchanged.
     */
    public void uploadDriveRejectDocResult(boolean postParam) {
        if (postParam) {
            ArrayList<PerfectInfoItem> docItems = (ArrayList<PerfectInfoItem>) docAdapter.getData();
            UpdateVehicleDoc vehicleDoc = new UpdateVehicleDoc();
            vehicleDoc.setId(bindId);
            vehicleDoc.setDriverId(driverId);
            if (!docItems.get(roadIndex).isVerified()) {
                vehicleDoc.setRoadImgVerifyStatus(3);
            }
            if (isEnterprise && !docItems.get(hangIndex).isVerified()) {
                vehicleDoc.setHangRoadImgVerifyStatus(3);
            }
            vehicleDoc.setBusiNo(busiNoInput.getText().toString());
            UpdateVehicleDoc.VehicleHangDTO vehicleHangDTO = new UpdateVehicleDoc.VehicleHangDTO();
            vehicleHangDTO.setLicenseFileNumber(licenseNumberInput.getText().toString());
            vehicleHangDTO.setId(hangId);
            vehicleDoc.setHangInfo(vehicleHangDTO);
            presenter.uploadVehiclePapers(vehicleDoc, true, true);
        } else {
            markUploadedAndRefresh();
        }
    }

    @Override
    public void uploadVehiclePapersResult(VehicleDocResult vehicleDocResult, boolean isMainPost) {
        // A null result is ignored, so a failed post leaves the slot and submit chain unchanged.
        if (null != vehicleDocResult) {
            if (isMainPost) {
                // Submit chain: an unapplied driver (verifyStatus 0) applies first; otherwise an
                // unaudited binding is sent for audit; if neither status is 0, nothing further
                // happens.
                if (verifyStatus == 0) {
                    presenter.driverApply(driverId, autoAudit);
                } else if (bindVerifyStatus == 0) {
                    presenter.submitVehicleAudit(bindId, 0L);
                }
            } else {
                // A single-image post keeps an existing bindId and only adopts the server's bindId
                // when none is known yet; hangId is updated only with a non-zero value.
                if (bindId == 0) {
                    bindId = vehicleDocResult.getBindId();
                }
                if (vehicleDocResult.getHangId() != 0) {
                    hangId = vehicleDocResult.getHangId();
                }
                markUploadedAndRefresh();
            }
        }
    }

    @Override
    public void uploadVehiclePapersErr() {
    }

    private void markUploadedAndRefresh() {
        // The local imageFile is shown in the slot at currentUploadIndex, so both must still refer
        // to the same upload when this runs.
        docAdapter.getData().get(currentUploadIndex).setPath(imageFile);
        docAdapter.getData().get(currentUploadIndex).setUploaded(true);
        docAdapter.notifyDataSetChanged();
        enableSubmitButton();
    }

    private void enableSubmitButton() {
        submitEnabled = true;
        submitButton.setClickable(true);
        submitButton.setBackground(getResources().getDrawable(R.drawable.roundcorner_login));
        submitButton.setTextColor(getResources().getColor(R.color.style_color_main_blue));
    }

    @Override
    public void driverAuthInfoSuccess(DriverAuthInfoBean driverAuthInfoBean) {
        // The server ids replace those from the intent and cache, and the two statuses are kept
        // for the submit chain.
        if (driverAuthInfoBean == null) {
            return;
        }
        if (driverAuthInfoBean != null) {
            bindId = driverAuthInfoBean.getBindId();
            driverId = driverAuthInfoBean.getId();
            hangId = driverAuthInfoBean.getHangId();
        }
        verifyStatus = driverAuthInfoBean.getVerifyStatus();
        bindVerifyStatus = driverAuthInfoBean.getBindVerifyStatus();
        if (driverAuthInfoBean.getDriverDocList() != null && driverAuthInfoBean.getDriverDocList().size() > 0) {
            for (int index = 0; index < driverAuthInfoBean.getDriverDocList().size(); index++) {
                DriverAuthInfoBean.DriverDocList docList = driverAuthInfoBean.getDriverDocList().get(index);
                if (!TextUtils.isEmpty(docList.getDoc())) {
                    String type = docList.getType();
                    // A driver doc of type "4" with a non-empty doc fills the qualification slot
                    // with the formatted URL and reveals its input section.
                    if ("4".equals(type)) {
                        docAdapter.getData().get(qualificationIndex).setUploaded(true);
                        docAdapter.getData().get(qualificationIndex).setPath(UrlFormatUtil.formatUrl(docList.getDoc()));
                        contentLayout.setVisibility(View.VISIBLE);
                        qualificationLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        if (driverAuthInfoBean.getVehicleDocList() != null && driverAuthInfoBean.getVehicleDocList().size() > 0) {
            for (int index = 0; index < driverAuthInfoBean.getVehicleDocList().size(); index++) {
                DriverAuthInfoBean.VehicleDocList docList = driverAuthInfoBean.getVehicleDocList().get(index);
                if (!TextUtils.isEmpty(docList.getDoc())) {
                    String vehicleDocType = docList.getType();
                    // A vehicle doc of type "9" fills the trailer slot only in enterprise mode;
                    // type "2" fills the road slot.
                    if (isEnterprise && "9".equals(vehicleDocType)) {
                        docAdapter.getData().get(hangIndex).setUploaded(true);
                        docAdapter.getData().get(hangIndex).setPath(UrlFormatUtil.formatUrl(docList.getDoc()));
                        contentLayout.setVisibility(View.VISIBLE);
                        hangRoadLayout.setVisibility(View.VISIBLE);
                    }
                    if ("2".equals(vehicleDocType)) {
                        docAdapter.getData().get(roadIndex).setUploaded(true);
                        docAdapter.getData().get(roadIndex).setPath(UrlFormatUtil.formatUrl(docList.getDoc()));
                        contentLayout.setVisibility(View.VISIBLE);
                        mainRoadLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
            // The grid is redrawn once after the vehicle doc loop, picking up both the vehicle and
            // driver doc changes made above.
            docAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void vehicleAuditReturn(Long bindId) {
        // Both final steps of the chain show a success toast, open the success screen and finish
        // this one.
        showToast("提交成功");
        Intent intent = new Intent(this, DriverJoinSubmitSuccessActivity.class);
        startActivity(intent);
        finish();
    }

    public void driverRejectSubmitResult(Object object) {
        showToast("提交成功");
        Intent intent = new Intent(this, DriverJoinSubmitSuccessActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onUpload(int index) {
        currentUploadIndex = index;
        // The slot picks the dialog variant: the main road slot shows status 5, the trailer slot
        // status 6, and the qualification slot uses the horizontal picker with status 4.
        // currentUploadIndex must be set first, because the upload result is routed by it.
        if (index == roadIndex) {
            showPhotoDialog(5);
        } else if (isEnterprise && index == hangIndex) {
            showPhotoDialog(6);
        } else if (index == qualificationIndex) {
            showPageDialog(4);
        }
    }

}
