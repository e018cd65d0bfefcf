/*
 * Runs the driver identity-verification screen, where the driver photographs or picks images of
 * two ID card sides, a driving licence and a road qualification certificate, then submits name and
 * number fields. Each image goes through camera or gallery, Luban compression, an OCR call for the
 * first three photo slots, an image upload and then a one-document update; photoStep names the
 * slot throughout, and presenter callbacks carry the flow forward. Server data from getDriverInfo
 * sets a review status per document, which locks inputs, picks hint texts and gates the submit
 * button. Submitting verifies the name and ID number, uploads the form, then either resubmits a
 * rejected application or applies a return, and closes the screen.
 */
package cn.privabex.trwuliu.driver.business.auth;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import app.dialog.DialogListener;

import app.glide.RoundedCornersTransformation;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.base.DriverBasePActivity;
import cn.privabex.trwuliu.driver.bean.DicBean;
import cn.privabex.trwuliu.driver.bean.DocListBean;
import cn.privabex.trwuliu.driver.bean.DriverInfoBean;
import cn.privabex.trwuliu.driver.bean.DriverInfoEntity;
import cn.privabex.trwuliu.driver.bean.DriverLicenseBean;
import cn.privabex.trwuliu.driver.bean.LackOfLicenseInfoBean;
import cn.privabex.trwuliu.driver.bean.OcrCardBean;
import cn.privabex.trwuliu.driver.bean.OcrDriverLicenseEntity;
import cn.privabex.trwuliu.driver.bean.OcrIdCardBackEntity;
import cn.privabex.trwuliu.driver.bean.OcrIdCardFaceEntity;
import cn.privabex.trwuliu.driver.bean.UploadImageEntity;
import cn.privabex.trwuliu.driver.body.UploadDriverDocInfoBody;
import cn.privabex.trwuliu.driver.business.camera.CameraActivity;
import cn.privabex.trwuliu.driver.business.main.DriverMainActivity;
import cn.privabex.trwuliu.driver.event.NotifyUserMsgEvent;
import cn.privabex.trwuliu.driver.popdialog.ConfirmDialog3;
import cn.privabex.trwuliu.driver.popdialog.IdCardOnlyConfirmPopup;
import cn.privabex.trwuliu.driver.popdialog.ForgetCarryPopup;
import cn.privabex.trwuliu.driver.popdialog.PhotoPickPopup;
import cn.privabex.trwuliu.driver.utils.ConstantsUtil;
import cn.privabex.trwuliu.driver.utils.EventBusUtil;
import cn.privabex.trwuliu.driver.utils.FileUtilsMy;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.MyLog;
import cn.privabex.trwuliu.driver.utils.PicUtils;
import cn.privabex.trwuliu.driver.utils.ToastUtil;
import cn.privabex.trwuliu.driver.utils.UrlFormatUtil;
import cn.privabex.trwuliu.driver.utils.Utils;
import cn.privabex.trwuliu.driver.utils.cache.DriverInfoUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.grandcentrix.tray.AppPreferences;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Acts as the view for DriverAuthPresenter: it starts presenter requests and handles their results
 * in the DriverAuthView overrides, so most fields are state shared between a request and its later
 * callback.
 */
public class DriverAuthActivity extends DriverBasePActivity<DriverAuthView, DriverAuthPresenter<DriverAuthView>> implements DriverAuthView, View.OnClickListener {
    private RelativeLayout backLayout, annualLayout, frontLayout, licenseLayout, roadLayout;
    private TextView backNameView, titleView,
            statusHintView, tipTitleView, tipSubView,
            sideTitleView,
            annualTakeView,
            roadTakeHintView,
            idCardHeaderView, annualReviewHintView, cardHintView,
            licenseTakeView, idFrontHintView, roadTakeView, sideHintView, roadHintView, roadHeaderView,
            idBackTakeView, idBackRetakeView, permitTakeView, frontTakeView, backRetakeView, roadRetakeLabel,
            licenseRetakeView, roadRetakeView, frontTakeHintView,
            licenseHintView, roadLabelView, frontRetakeView;
    private ImageView idCardStatusIcon, annualImageView, frontImageView, licenseStatusIcon, licenseImageView, roadImageView;
    private Button submitButton;
    private EditText driverNameInput, idCardNumInput, licenseNumInput, certificateInput;

    /**
     * Set by getLackOfLicenseResult; the forget button reads its lack status when clicked.
     */
    private LackOfLicenseInfoBean lackInfo;

    // 忘带行驶证
    private ForgetCarryPopup forgetCarryPopup;
    private TextView forgetButton, lackMsgView;

    // 图片选择弹窗
    private PhotoPickPopup photoPickPopup;

    private LinearLayout lackInfoLayout, bottomLayout;

    /**
     * Slot of the current pick or upload: 1 is shown in annualImageView and stored in idBackPhoto,
     * 2 is the idFrontPhoto slot, 3 the licence and 4 the road certificate. It is set on each take
     * or retake click and read by every later step of that upload, so it must not change until
     * that upload's callbacks have run.
     */
    private int photoStep;

    // 照片设置标识符
    private final int takePhotoRequestCode = 100;
    private final int pickPhotoRequestCode = 200;

    /**
     * The compressed file of the current slot; OCR, upload and the local preview all read it after
     * compression.
     */
    private File photoFile = null;
    /**
     * Source to open once permissions are granted: 1 opens CameraActivity, 2 the gallery; -1 until
     * a popup choice is made.
     */
    private int pendingCameraType = -1;
    /**
     * Review statuses of document types "3", "2", "1" and "4" from getDriverInfo. Status 1 locks
     * the matching inputs and counts as approved, and 2 requires a new upload before submit; each
     * stays 0 when the server sends no such document.
     */
    private int annualStatus, idCardStatus, licenseStatus, roadStatus;

    /**
     * The *File fields hold server file names of images uploaded in this session and are checked
     * on submit for rejected documents. ocrName, ocrCode and licenseNum keep the last OCR-filled
     * values for comparison in the upload callbacks, and the *Msg fields hold review hints.
     */
    private String idCardFrontFile, idCardBackFile, licenseFile, roadFile, licenseNum, ocrName, ocrCode, annualReviewMsg, idCardBackMsg, licenseReviewMsg, roadReviewMsg;
    /**
     * Launch value of disType, kept because the switch changes disType; driverApplyReturn uses it
     * to choose where to go after a return.
     */
    private int backDisType;

    /**
     * Result of the last ID back OCR; its issue and expiry dates go into the slot 2 upload body.
     */
    private OcrCardBean ocrBackBean;
    /**
     * Face OCR result; refreshCardFields copies its name and code into the inputs.
     */
    private OcrCardBean ocrFaceBean;
    private DriverLicenseBean licenseBean;
    /**
     * Each holds either a server URL string or a local File; previewImage accepts both, and
     * refreshSubmitButton only checks them for null.
     */
    private Object idFrontPhoto, licensePhoto, roadDocPhoto, idBackPhoto;
    /**
     * Built by fillOcrCard with sex, nation and address, and completed with the image name when
     * the slot 1 upload finishes.
     */
    private UploadDriverDocInfoBody idCardUploadBody;
    private ConstraintLayout licenseConstraint, idCardLayout;
    private View idCardPanelView, licensePanelView;

    private IdCardOnlyConfirmPopup confirmPopup;
    private LinearLayout vehicleFormLayout;

    /**
     * 0 submits the full form with licence data, 1 submits only the ID card; formSwitch flips it.
     */
    private int disType;
    private RelativeLayout vehicleFormMainLayout;
    private Switch formSwitch;

    /**
     * Overall application status from getDriverInfo: 3 routes uploads to the reject endpoints and
     * caches driver info, 4 checks the switch and disables submit in ID-only mode.
     */
    private int currentVerifyStatus;
    private NestedScrollView scrollView;

    /**
     * Filled by type 3 and type 4 dictionary requests; fillOcrCard uses them to turn OCR text into
     * codes.
     */
    private ArrayList<DicBean> nationDicList = new ArrayList<>();
    private ArrayList<DicBean> sexDicList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, and initView must run before initData, because
        // initData writes to views and starts requests whose callbacks fill them.
        setContentView(R.layout.driver_activity_driver_auth);
        initView();
        initData();
        initListener();
    }

    /**
     * 初始化布局
     */
    private void initView() {
        lackInfoLayout = findViewById(R.id.lack_info_layout);
        submitButton = findViewById(R.id.submit_btn);
        backLayout = findViewById(R.id.back_layout);
        backNameView = findViewById(R.id.back_name_txt);
        // This id comes from the com.umeng.union R class, so the layout must contain a view with
        // that id or titleView is null when initData sets the title.
        titleView = findViewById(com.umeng.union.R.id.tv_title);
        tipTitleView = findViewById(R.id.tip_title);
        tipSubView = findViewById(R.id.tip_subTitle);
        idCardStatusIcon = findViewById(R.id.id_card_status_icon);
        annualImageView = findViewById(R.id.annual_review_imageview);
        frontImageView = findViewById(R.id.front_imageview);
        sideTitleView = findViewById(R.id.side_title);
        idBackTakeView = findViewById(R.id.id_back_take_tv);
        idBackRetakeView = findViewById(R.id.id_back_retake_tv);
        permitTakeView = findViewById(R.id.permit_take_tv);
        frontRetakeView = findViewById(R.id.front_retake_tv);
        frontTakeView = findViewById(R.id.front_take_tv);
        backRetakeView = findViewById(R.id.back_retake_tv);
        roadRetakeLabel = findViewById(R.id.road_retake_label);
        driverNameInput = findViewById(R.id.name_input);
        roadTakeHintView = findViewById(R.id.road_take_hint);
        idCardNumInput = findViewById(R.id.id_card_num_input);
        idCardHeaderView = findViewById(R.id.id_card_header);
        annualReviewHintView = findViewById(R.id.annual_review_hint);
        licenseStatusIcon = findViewById(R.id.license_status_icon);
        licenseImageView = findViewById(R.id.license_imageview);
        roadImageView = findViewById(R.id.road_imageview);

        cardHintView = findViewById(R.id.card_hint);
        licenseTakeView = findViewById(R.id.license_take_tv);
        licenseRetakeView = findViewById(R.id.license_retake_tv);
        idFrontHintView = findViewById(R.id.id_front_hint);
        roadTakeView = findViewById(R.id.road_take_tv);
        roadRetakeView = findViewById(R.id.road_retake_tv);
        sideHintView = findViewById(R.id.side_hint);
        roadHintView = findViewById(R.id.road_hint);
        licenseNumInput = findViewById(R.id.license_num_input);
        roadHeaderView = findViewById(R.id.road_header_tv);
        certificateInput = findViewById(R.id.driver_card_input);

        idCardPanelView = findViewById(R.id.id_card_panel);
        licensePanelView = findViewById(R.id.license_panel);
        licensePanelView = findViewById(R.id.license_panel);
        idCardLayout = findViewById(R.id.id_card_layout);
        licenseConstraint = findViewById(R.id.license_num_layout);
        lackInfoLayout = findViewById(R.id.lack_info_layout);
        lackMsgView = findViewById(R.id.lack_info_tip);
        forgetButton = findViewById(R.id.forget_btn);
        bottomLayout = findViewById(R.id.bottom_layout);
        annualTakeView = findViewById(R.id.annual_take_tv);
        frontTakeHintView = findViewById(R.id.id_front_hint1);
        licenseHintView = findViewById(R.id.license_take_hint);
        roadLabelView = findViewById(R.id.road_take_label);
        annualLayout = findViewById(R.id.annual_review_layout);
        frontLayout = findViewById(R.id.id_card_front_layout);
        licenseLayout = findViewById(R.id.license_layout);
        roadLayout = findViewById(R.id.road_layout);
        statusHintView = findViewById(R.id.status_hint);

        vehicleFormLayout = findViewById(R.id.vehicle_form_layout);
        vehicleFormMainLayout = findViewById(R.id.vehicle_form_main_layout);
        formSwitch = findViewById(R.id.form_switch);
        scrollView = findViewById(R.id.scrollView);
    }

    /**
     * 初始化页面
     */
    private void initData() {
        Intent intent = getIntent();
        // A null intent leaves the title, dictionaries and driver info unloaded.
        if (intent == null) return;
        String name = intent.getStringExtra("backname");
        if (!TextUtils.isEmpty(name)) {
            backNameView.setText(name);
        }
        titleView.setText("身份认证");
        // 入驻须知页以 disType 打开本页, 主页与运输页以 startType 打开
        disType = intent.getIntExtra("disType", intent.getIntExtra("startType", 0));
        backDisType = disType;
        // Type codes 3 and 4 come back in commonDicListResult and decide which list gets filled.
        presenter.getCommonDicList("mzdm", 3);
        presenter.getCommonDicList("xbdm", 4);
        // driverInfoResult and getLackOfLicenseResult fill the page from these two calls.
        presenter.getDriverInfo();
        presenter.getLackOfLicense(null);
    }

    /**
     * 初始化监听
     */
    private void initListener() {
        idBackTakeView.setOnClickListener(this);
        idBackRetakeView.setOnClickListener(this);
        licenseTakeView.setOnClickListener(this);
        roadTakeView.setOnClickListener(this);
        frontRetakeView.setOnClickListener(this);
        frontTakeView.setOnClickListener(this);
        licenseRetakeView.setOnClickListener(this);
        roadRetakeView.setOnClickListener(this);

        annualImageView.setOnClickListener(this);
        frontImageView.setOnClickListener(this);
        licenseImageView.setOnClickListener(this);
        roadImageView.setOnClickListener(this);

        forgetButton.setOnClickListener(this);

        submitButton.setOnClickListener(this);
        backLayout.setOnClickListener(this);

        // On a user tap, CompoundButton toggles its state before calling the click listener, so
        // this listener has already set disType to 1 when the confirm popup below opens.
        // setChecked calls made from code also land here but never open the popup.
        formSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Checked means ID-card-only: the vehicle form hides and refreshSubmitButton stops
                // requiring the licence photo.
                if (b) {
                    vehicleFormLayout.setVisibility(View.GONE);
                    disType = 1;
                } else {
                    vehicleFormLayout.setVisibility(View.VISIBLE);
                    disType = 0;
                }
                refreshSubmitButton();
            }
        });

        formSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a move to checked asks for confirmation; unchecking needs none.
                if (formSwitch.isChecked()) {
                    showConfirmPopup();
                }
            }
        });
    }

    private void showConfirmPopup() {
        confirmPopup = new IdCardOnlyConfirmPopup(this);
        confirmPopup.setOnClickListener(new IdCardOnlyConfirmPopup.ConfirmListener() {
            @Override
            public void onConfirm() {
                // Confirm keeps the checked state.
                confirmPopup.dismiss();
                formSwitch.setChecked(true);
            }

            @Override
            public void onDismiss() {
                // Dismissing unchecks the switch, which through the checked-change listener
                // restores disType 0 and the vehicle form.
                confirmPopup.dismiss();
                formSwitch.setChecked(false);
            }
        });
        confirmPopup.showBottom();
    }

    @Override
    public void onClick(View view) {
        // Take and retake views share one case per slot; each sets photoStep before the popup so
        // later callbacks know the slot. Image views preview whatever that slot holds, a URL or a
        // File.
        switch (view.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.annual_review_imageview:
                previewImage(idBackPhoto);
                break;
            case R.id.front_imageview:
                previewImage(idFrontPhoto);
                break;
            case R.id.license_imageview:
                previewImage(licensePhoto);
                break;
            case R.id.road_imageview:
                previewImage(roadDocPhoto);
                break;
            case R.id.license_retake_tv:
            case R.id.license_take_tv:
                photoStep = 3;
                showPhotoPopup(3);
                break;
            case R.id.road_retake_tv:
            case R.id.road_take_tv:
                photoStep = 4;
                showPhotoPopup(4);
                break;
            case R.id.submit_btn:
                // Both branches validate inputs and end in verifyDriverIdCard; disType 0 also
                // checks the licence and road certificate.
                if (disType == 0) {
                    submitIdCardInfo();
                } else {
                    submitIdCardOnly();
                }
                break;
            case R.id.forget_btn:
                // lackInfo is set in getLackOfLicenseResult, which is also where this button is
                // made visible.
                showForgetPopup(lackInfo.getLackStatus());
                break;
            case R.id.id_back_retake_tv:
            case R.id.id_back_take_tv:
                photoStep = 1;
                showPhotoPopup(1);
                break;
            case R.id.front_retake_tv:
            case R.id.front_take_tv:
                photoStep = 2;
                showPhotoPopup(2);
                break;
        }
    }

    @Override
    protected DriverAuthPresenter<DriverAuthView> createPresenter() {
        return new DriverAuthPresenter<>();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Code 190 with RESULT_OK passes success to the caller and closes this screen.
            case 190:
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK, new Intent());
                    finish();
                }
                break;
            default:
                // Canceled or failed results are ignored without a message.
                if (resultCode == RESULT_OK) {
                    if (requestCode == pickPhotoRequestCode) {
                        if (data != null && data.getData() != null) {
                            // The picker returns a content URI, which is turned into a file path
                            // before compression.
                            String filePath = Utils.getFilePathFromUri(data.getData().toString(), this);
                            if (filePath != null) {
                                compressAndUpload(new File(filePath));
                            } else {
                                ToastUtil.showMessage("图片获取失败，请重试", this);
                            }
                        } else {
                            ToastUtil.showMessage("图片获取失败，请重试", this);
                        }
                    } else if (requestCode == takePhotoRequestCode) {
                        // The camera result carries the saved image path in the "filePath" extra.
                        String filePath = data.getStringExtra("filePath");
                        if (!TextUtils.isEmpty(filePath)) {
                            compressAndUpload(new File(filePath));
                        } else {
                            ToastUtil.showMessage("图片获取失败，请重试", this);
                        }
                    }

                }
        }
    }

    /**
     * Camera and storage permissions are both required for either source. If any is missing, a
     * rationale dialog asks first; otherwise the pending source opens at once.
     */
    private void checkPermission() {
        List<String> permissions = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.CAMERA);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (!permissions.isEmpty()) {
            showPermissionDialog(permissions);
        } else {
            // A pendingCameraType of -1 opens nothing.
            if (pendingCameraType > 0) {
                if (pendingCameraType == 1) {
                    camera();
                } else if (pendingCameraType == 2) {
                    gallery();
                }
            }
        }
    }

    /**
     * 拍照
     */
    public void camera() {
        Intent intent = new Intent(this, CameraActivity.class);
        // mapPhotoType turns the slot into the type value sent to CameraActivity.
        intent.putExtra("type", mapPhotoType(photoStep));
        startActivityForResult(intent, takePhotoRequestCode);
    }

    /**
     * 图片选择
     */
    public void gallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, pickPhotoRequestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Code 1 is the one used by showPermissionDialog.
            case 1:
                if (grantResults.length > 0) {
                    boolean allGranted = true;
                    // Stops at the first denial; if the system would still show a rationale for
                    // ConstantsUtil.cameraPers, a dialog pointing to the settings appears.
                    for (int i : grantResults) {
                        if (i != PackageManager.PERMISSION_GRANTED) {
                            allGranted = false;
                            if (Utils.shouldShowRequestPermissionRationale(this, ConstantsUtil.cameraPers)) {
                                showJumpPermissionSettingDialog();
                            }
                            break;
                        }
                    }
                    // Only a full grant continues to the source chosen in the photo popup.
                    if (allGranted) {
                        if (pendingCameraType == 1) {
                            camera();
                        } else if (pendingCameraType == 2) {
                            gallery();
                        }
                    }
                }
        }
    }

    /**
     * 权限弹窗
     */
    private void showPermissionDialog(List<String> permissions) {
        if (permissions == null) return;
        ConfirmDialog3 dialog = new ConfirmDialog3(this);
        dialog.setTitle(getResources().getString(R.string.permission_request_title)).setDesc(getResources().getString(R.string.permission_camera_desc)).setListener(new ConfirmDialog3.ConfirmListener() {
            @Override
            public void onCancel() {
                dialog.dismiss();
            }

            @Override
            public void onConfirm() {
                dialog.dismiss();
                // Requests only the permissions checkPermission found missing, with code 1.
                String[] needPermissions = permissions.toArray(new String[permissions.size()]);
                ActivityCompat.requestPermissions(DriverAuthActivity.this, needPermissions, 1);
            }
        });
        dialog.show();
    }

    /**
     * 忘带行驶证
     */
    private void showForgetPopup(int lackStatus) {
        // Created once and reused; updateForgetState refreshes it for the current lack status on
        // each show.
        if (forgetCarryPopup == null) {
            forgetCarryPopup = new ForgetCarryPopup(this);
        }
        forgetCarryPopup.updateForgetState(lackStatus).setCallback(new ForgetCarryPopup.ForgetCarryListener() {
            @Override
            public void onApply() {
                if (forgetCarryPopup != null) {
                    forgetCarryPopup.dismiss();
                }
                // Apply sends request type 2 and cancel sends type 1, each after dismissing; on
                // success forgetLicenseReqResult reloads the lack info.
                presenter.requestForgetLicense(null, 2);
            }

            @Override
            public void onCancel() {
                if (forgetCarryPopup != null) {
                    forgetCarryPopup.dismiss();
                }
                presenter.requestForgetLicense(null, 1);
            }
        });
        forgetCarryPopup.showBottom();
    }

    /**
     * 拍照或相册选择弹窗
     */
    private void showPhotoPopup(int action) {
        if (photoPickPopup == null) {
            photoPickPopup = new PhotoPickPopup(this);
        }
        // The popup is reused, but its status and listener are replaced on every show.
        photoPickPopup.setStatus(action);
        photoPickPopup.setListener(new PhotoPickPopup.ActionListener() {
            @Override
            public void onPhotoClick() {
                // The photo button picks from the gallery (type 2) and the close button opens the
                // camera (type 1); both go through the permission check.
                pendingCameraType = 2;
                photoPickPopup.dismiss();
                checkPermission();
            }

            @Override
            public void onCloseClick() {
                pendingCameraType = 1;
                photoPickPopup.dismiss();
                checkPermission();
            }

            @Override
            public void onTipClick() {
                photoPickPopup.dismiss();
            }

            @Override
            public void onIconClick(int icon, int title) {
                // Only a positive icon id opens a sample preview; the icon and title ids are
                // passed on to showPreviewDialog.
                if (icon > 0) {
                    photoPickPopup.dismiss();
                    showPreviewDialog(icon, title);
                }
            }

            @Override
            public void onDismiss() {
                photoPickPopup.dismiss();
            }
        });
        photoPickPopup.showBottom();
    }

    private void showPreviewDialog(int imgId, int action) {
        new preview.ImagePreview.ImagePreviewBuilder(this).setCallback(new DialogListener() {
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
                // Reopens the photo popup, using the second argument as its status, once the
                // preview closes.
                showPhotoPopup(action);
            }
        }).asImageViewer(null, imgId, false, -1, -1, -1, false, new Utils.ImageLoader(R.mipmap.ic_driver_photo_placeholder)).show();
    }

    /**
     * The object may be a server URL string or a local File uploaded in this session.
     */
    private void previewImage(Object object) {
        new preview.ImagePreview.ImagePreviewBuilder(this).asImageViewer(null, object, false, -1, -1, -1, false, new Utils.ImageLoader(R.mipmap.ic_driver_photo_placeholder)).show();
    }

    @Override
    public void driverInfoResult(DriverInfoEntity entity) {
        showDriverInfo(entity);
    }

    @Override
    public void uploadImageError(String errMsg) {

    }

    /**
     * Final step of a photo upload: it stores the local file for preview and the returned file
     * name for the submit checks, then sends a one-document update through uploadDocBody.
     */
    @Override
    public void uploadImageResult(UploadImageEntity entity) {
        if (entity == null) return;
        refreshSubmitButton();
        String filename = entity.getFileName();
        entity.getUrl();
        switch (photoStep) {
            case 1:
                idBackPhoto = photoFile;
                idCardBackFile = filename;
                // Reuses the body from fillOcrCard when face OCR was verified, so sex, nation and
                // address go with the image; otherwise a new body carries only the image.
                if (idCardUploadBody == null) {
                    idCardUploadBody = new UploadDriverDocInfoBody();
                }
                idCardUploadBody.setResCardImg(filename);
                uploadDocBody(idCardUploadBody);
                break;
            case 2:
                idFrontPhoto = photoFile;
                idCardFrontFile = filename;
                UploadDriverDocInfoBody body_2 = new UploadDriverDocInfoBody();
                body_2.setFontCardImg(filename);
                // Adds the dates from the last back OCR and leaves each one unset when it is
                // missing or empty.
                if (ocrBackBean != null) {
                    String idCardStartTime = ocrBackBean.getIssueDate();
                    String idCardEndTime = ocrBackBean.getExpiryDate();
                    if (!TextUtils.isEmpty(idCardStartTime)) {
                        body_2.setStartTime(idCardStartTime);
                    }
                    if (!TextUtils.isEmpty(idCardEndTime)) {
                        body_2.setEndTime(idCardEndTime);
                    }
                }
                uploadDocBody(body_2);
                break;
            case 3:
                licensePhoto = photoFile;
                licenseFile = filename;
                UploadDriverDocInfoBody body_3 = new UploadDriverDocInfoBody();
                body_3.setLicenseImg(filename);
                // Licence start and end dates come from the licence OCR result when it exists.
                if (licenseBean != null) {
                    String licenceStart = licenseBean.getStart_date();
                    String licenceEnd = licenseBean.getEnd_date();

                    if (!TextUtils.isEmpty(licenceStart)) {
                        body_3.setLicenceStartTime(licenceStart);
                    }
                    if (!TextUtils.isEmpty(licenceEnd)) {
                        body_3.setLicenceEndTime(licenceEnd);
                    }
                }
                uploadDocBody(body_3);
                break;
            case 4:
                roadDocPhoto = photoFile;
                roadFile = filename;
                UploadDriverDocInfoBody body_4 = new UploadDriverDocInfoBody();
                body_4.setRoadQualificationImg(filename);
                uploadDocBody(body_4);
                break;
        }
    }

    /**
     * A null response keeps the previous ocrBackBean; the photo uploads either way.
     */
    @Override
    public void ocrIDCardBack(OcrIdCardBackEntity data) {
        if (data != null) {
            ocrBackBean = data.getOcrRet();
        }
        presenter.uploadImage(photoFile, true);
    }

    /**
     * A null response stops here with no upload, and a null OCR bean is handled as an OCR error,
     * which still uploads. Otherwise the recognized name and number are verified; the non-null
     * bean passed along makes driverIdCardVerifyResult continue to fillOcrCard instead of the form
     * upload.
     */
    @Override
    public void ocrIDCardFace(OcrIdCardFaceEntity data) {
        if (data == null) return;
        OcrCardBean bean = data.getOcrRet();
        ocrFaceBean = bean;
        if (bean == null) {
            idCardOcrError();
            return;
        }
        presenter.verifyDriverIdCard(bean.getName(), bean.getCode(), ocrFaceBean);
    }

    /**
     * requestIdCard true follows a full form upload and moves the application on; false follows a
     * one-document update and only redraws the slot, the input fields and the button.
     */
    @Override
    public void uploadDriverResult(Long driverId, boolean requestIdCard) {
        if (requestIdCard) {
            // Status 3 resubmits the rejected application instead of applying a return.
            if (currentVerifyStatus == 3) {
                presenter.submitDriverReject();
            } else {
                // True when the ID document is approved, or when both inputs still equal the
                // stored OCR name and number. Example: OCR read a name and ID, then the driver
                // edited the ID, so it is false.
                boolean idCardEquals = false;
                if (annualStatus == 1) {
                    idCardEquals = true;
                } else {
                    if (ocrName != null && ocrName.equals(driverNameInput.getText().toString())) {
                        if (ocrCode != null && ocrCode.equals(idCardNumInput.getText().toString())) {
                            idCardEquals = true;
                        }
                    }
                }
                // With an approved licence this copies idCardEquals; otherwise it is true only
                // when the licence input still equals the OCR number kept in licenseNum.
                boolean licenseChanged = false;
                if (licenseStatus == 1) {
                    licenseChanged = idCardEquals;
                } else {
                    if (licenseNum != null && licenseNum.equals(licenseNumInput.getText().toString())) {
                        licenseChanged = true;
                    }
                }
                // DriverInfoUtil must hold driver info here, since getId is called on its result
                // directly.
                presenter.applyDriverReturn(DriverInfoUtil.getDriverInfo().getId(), licenseChanged);
            }
        } else {
            refreshPhotoViews();
            refreshCardFields();
            refreshSubmitButton();
        }
    }

    /**
     * Makes the same decisions as uploadDriverResult, keyed on success instead of the request
     * flag; an unsuccessful reject upload redraws the current slot.
     */
    @Override
    public void uploadDriveRejectDocResult(boolean success) {
        if (success) {
            if (currentVerifyStatus == 3) {
                presenter.submitDriverReject();
            } else {
                boolean idCardEquals = false;
                if (annualStatus == 1) {
                    idCardEquals = true;
                } else {
                    if (ocrName != null && ocrName.equals(driverNameInput.getText().toString())) {
                        if (ocrCode != null && ocrCode.equals(idCardNumInput.getText().toString())) {
                            idCardEquals = true;
                        }
                    }
                }
                boolean licenseChanged = false;
                if (licenseStatus == 1) {
                    licenseChanged = idCardEquals;
                } else {
                    if (licenseNum != null && licenseNum.equals(licenseNumInput.getText().toString())) {
                        licenseChanged = true;
                    }
                }
                presenter.applyDriverReturn(DriverInfoUtil.getDriverInfo().getId(), licenseChanged);
            }
        } else {
            refreshPhotoViews();
            refreshSubmitButton();
            refreshCardFields();
        }
    }

    /**
     * Swaps slots 1 and 2 and passes 3 through; any other value, 4 included, gives 4. Example:
     * photoStep 1 sends type 2 to CameraActivity.
     */
    private int mapPhotoType(int type) {
        int num = 1;
        if (type == 1) {
            num = 2;
        } else if (type == 2) {
            num = 1;
        } else if (type == 3) {
            num = 3;
        } else {
            num = 4;
        }
        return num;
    }

    private void compressAndUpload(File sourceFile) {
        // A missing or absent file stops before compression with a retry message.
        if (sourceFile == null || !sourceFile.exists()) {
            ToastUtil.showMessage("图片获取失败，请重试", this);
            return;
        }
        // Luban leaves files under 360 KB uncompressed and writes its output to the path from
        // FileUtilsMy. The callbacks run after launch, so photoStep must still name the same slot
        // when they arrive.
        Luban.with(this).load(sourceFile).ignoreBy(360).setTargetDir(FileUtilsMy.getSDCardPath(this)).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(File file) {
                MyLog.i("path", file.getAbsolutePath());
                // PNG results go through PicUtils.ImgToJPGTwo before use; other files are used as
                // compressed.
                if (file.getName().endsWith("png")) {
                    photoFile = PicUtils.ImgToJPGTwo(DriverAuthActivity.this, file);
                } else {
                    photoFile = file;
                }
                // Slot 1 goes to face OCR, 2 to back OCR, 3 to licence OCR, and 4 or any other
                // value straight to upload; the OCR callbacks later upload photoFile.
                if (photoStep == 1) {
                    presenter.ocrIdCardFace(photoFile);
                } else if (photoStep == 2) {
                    presenter.ocrIdCardBack(photoFile);
                } else if (photoStep == 3) {
                    presenter.ocrDriverLicense(photoFile);
                } else {
                    presenter.uploadImage(photoFile,true);
                }
            }

            // A compression failure ends the flow here: nothing is uploaded and no message shows.
            @Override
            public void onError(Throwable e) {
            }
        }).launch();
    }

    @Override
    public void forgetLicenseReqResult(Boolean succ) {
        // A null or false result changes nothing and shows no message.
        if (succ != null && succ) {
            presenter.getLackOfLicense(null);
            ToastUtil.showShortToast(getResources().getString(R.string.upload_success));
        }
    }

    /**
     * The notice shows only when there is a message, and the forget button only when the forget
     * tag is set; a null result hides the notice but keeps the old lackInfo.
     */
    @Override
    public void getLackOfLicenseResult(LackOfLicenseInfoBean entity) {
        if (entity != null) {
            lackInfo = entity;
            if (TextUtils.isEmpty(entity.getMsg())) {
                lackInfoLayout.setVisibility(View.GONE);
            } else {
                lackInfoLayout.setVisibility(View.VISIBLE);
                lackMsgView.setText(entity.getMsg());
                if (entity.isForgetTag()) forgetButton.setVisibility(View.VISIBLE);
                else forgetButton.setVisibility(View.GONE);
            }
        } else {
            lackInfoLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void idCardOcrError() {
        // Clearing these makes refreshCardFields empty the name and ID inputs, and makes the OCR
        // comparison in uploadDriverResult fail unless the ID document is approved; the photo
        // still uploads.
        ocrFaceBean = null;
        ocrName = null;
        ocrCode = null;
        presenter.uploadImage(photoFile, true);

    }

    @Override
    public void ocrDriverLicence(OcrDriverLicenseEntity data) {
        // A null response stops here; a response with a null OCR bean still uploads, and
        // refreshCardFields then empties the licence number input.
        if (data == null) return;
        licenseBean = data.getOcrRet();
        presenter.uploadImage(photoFile, true);
    }

    @Override
    public void driverLicenseOcrError() {
        // Clearing these makes refreshCardFields empty the licence number input and keeps an older
        // OCR number out of the later comparison; the photo still uploads.
        licenseBean = null;
        licenseNum = null;
        presenter.uploadImage(photoFile, true);

    }

    public void idCardOcrResult(OcrCardBean cardBean, int verifyType) {
        // A null bean stops without uploading. verifyType 1 verifies the recognized identity, and
        // that path reaches the upload through fillOcrCard; any other type uploads at once.
        if (cardBean == null) return;
        if (verifyType == 1) {
            this.ocrFaceBean = cardBean;
            presenter.verifyDriverIdCard(cardBean.getName(), cardBean.getCode(), cardBean);
        } else {
            presenter.uploadImage(photoFile, true);
        }
    }

    public void driverPapersOcrResult(DriverLicenseBean data) {
        // Stores the licence OCR result for the slot 3 body and the licence number, then uploads.
        if (data == null) return;
        licenseBean = data;
        presenter.uploadImage(photoFile, true);
    }

    private void showDriverInfo(DriverInfoEntity entity) {
        // No driver record yet: the vehicle form shows and, in ID-only launch mode, the switch is
        // checked without the confirmation popup.
        if (entity == null) {
            vehicleFormLayout.setVisibility(View.VISIBLE);
            if (disType == 1) {
                formSwitch.setChecked(true);
            }
            return;
        }
        currentVerifyStatus = entity.getVerifyStatus();
        // Status 3 hides the switch row so only the full form applies; status 4 forces ID-only
        // mode.
        if (3 == currentVerifyStatus) {
            vehicleFormMainLayout.setVisibility(View.GONE);
            vehicleFormLayout.setVisibility(View.VISIBLE);
        } else if (4 == currentVerifyStatus) {
            vehicleFormMainLayout.setVisibility(View.VISIBLE);
            formSwitch.setChecked(true);
        } else {
            vehicleFormMainLayout.setVisibility(View.VISIBLE);
            vehicleFormLayout.setVisibility(View.VISIBLE);
            if (disType == 1) {
                formSwitch.setChecked(true);
            }
        }
        licenseConstraint.setVisibility(View.VISIBLE);
        idCardLayout.setVisibility(View.VISIBLE);
        List<DocListBean> docList = entity.getDocList();
        // Without a document list, the inputs, icons, submit state, bottom bar and cache are all
        // left as they were.
        if (docList == null) return;
        fillDriverFields(entity);
        for (DocListBean docBean : docList) {
            String type = docBean.getType();
            int verifyStatus = docBean.getVerifyStatus();
            String verifyMsg = docBean.getVerifyMsg();
            String doc = docBean.getDoc();
            String photoUrl = UrlFormatUtil.formatUrl(doc);
            // Any document not yet approved makes the submit button and the status hint visible;
            // nothing here hides them again.
            if (1 != verifyStatus && submitButton.getVisibility() != View.VISIBLE) {
                submitButton.setVisibility(View.VISIBLE);
                statusHintView.setVisibility(View.VISIBLE);
            }
            // Document types: "1" licence, "2" the idFrontPhoto slot, "3" the idBackPhoto slot,
            // which also locks the name and ID inputs, and "4" the road certificate.
            switch (type) {
                case "1":
                    licenseStatus = verifyStatus;
                    if (!TextUtils.isEmpty(photoUrl)) {
                        licensePhoto = photoUrl;
                    }

                    licenseReviewMsg = resolveReviewMsg(verifyStatus, verifyMsg);
                    // loadPhoto must run before refreshRetakeHint, which shows the retake label
                    // only when loadPhoto has already hidden the take label.
                    loadPhoto(licenseImageView, licenseTakeView, photoUrl, licenseReviewMsg);
                    refreshRetakeHint(verifyStatus, licenseRetakeView, licenseTakeView);
                    bindPhotoHint(licenseReviewMsg, licenseHintView, licenseLayout);
                    if (verifyStatus == 1) {
                        licenseNumInput.setEnabled(false);
                        licenseNumInput.setFocusable(false);
                    } else {
                        licenseNumInput.setEnabled(true);
                        licenseNumInput.setFocusable(true);
                    }

                    break;
                case "2":
                    idCardStatus = verifyStatus;
                    if (!TextUtils.isEmpty(photoUrl)) {
                        idFrontPhoto = photoUrl;
                    }
                    idCardBackMsg = resolveReviewMsg(verifyStatus, verifyMsg);
                    loadPhoto(frontImageView, frontRetakeView, photoUrl, idCardBackMsg);
                    refreshRetakeHint(verifyStatus, frontTakeView, frontRetakeView);
                    bindPhotoHint(idCardBackMsg, frontTakeHintView, frontLayout);
                    break;
                case "3":
                    annualStatus = verifyStatus;
                    if (!TextUtils.isEmpty(photoUrl)) {
                        idBackPhoto = photoUrl;
                    }

                    annualReviewMsg = resolveReviewMsg(verifyStatus, verifyMsg);
                    loadPhoto(annualImageView, idBackTakeView, photoUrl, annualReviewMsg);
                    refreshRetakeHint(verifyStatus, idBackRetakeView, idBackTakeView);
                    setInputsEnabled(verifyStatus);
                    bindPhotoHint(annualReviewMsg, annualTakeView, annualLayout);
                    break;
                case "4":
                    roadStatus = verifyStatus;
                    if (!TextUtils.isEmpty(photoUrl)) {
                        roadDocPhoto = photoUrl;
                    }

                    roadReviewMsg = resolveReviewMsg(verifyStatus, verifyMsg);
                    loadPhoto(roadImageView, roadTakeView, photoUrl, roadReviewMsg);
                    refreshRetakeHint(verifyStatus, roadRetakeView, roadTakeView);
                    bindPhotoHint(roadReviewMsg, roadLabelView, roadLayout);
                    if (verifyStatus == 1) {
                        certificateInput.setEnabled(false);
                        certificateInput.setFocusable(false);
                    } else {
                        certificateInput.setEnabled(true);
                        certificateInput.setFocusable(true);
                    }
                    break;
            }
        }
        // Each icon combines two statuses: types 3 and 2 for the ID card row, types 1 and 4 for
        // the licence row.
        setStatusIcon(idCardStatusIcon, annualStatus, idCardStatus);
        setStatusIcon(licenseStatusIcon, licenseStatus, roadStatus);
        refreshSubmitButton();
        // The bottom bar hides only when all four documents are approved; a missing document keeps
        // its status at 0 and the bar visible.
        if (1 == annualStatus && 1 == idCardStatus && 1 == licenseStatus && 1 == roadStatus) {
            bottomLayout.setVisibility(View.GONE);
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
        }
        // Only status 3 is cached, which cacheDriverInfo checks itself.
        cacheDriverInfo(entity);
    }

    private String resolveReviewMsg(int verifyStatus, String verifyMsg) {
        // Status 2 gives the server's message, status 3 a fixed failure text, and any other status
        // an empty string. The empty string hides the hint in bindPhotoHint and lets loadPhoto
        // show the take label when there is no photo.
        String msg = "";
        if (2 == verifyStatus) {
            msg = verifyMsg;
        } else if (3 == verifyStatus) {
            msg = getResources().getString(R.string.verify_status_failed);
        }
        return msg;
    }

    private void refreshPhotoViews() {
        // Shows the just-uploaded local file in the current slot and sets one of the slot's labels
        // to the reupload text; other photoStep values change nothing.
        switch (photoStep) {
            case 1:
                showPhotoFile(annualImageView);
                hideHintLabel(annualTakeView, idBackRetakeView);
                break;
            case 2:
                showPhotoFile(frontImageView);
                hideHintLabel(frontTakeHintView, frontTakeView);
                break;
            case 3:
                showPhotoFile(licenseImageView);
                hideHintLabel(licenseHintView, licenseRetakeView);
                break;
            case 4:
                showPhotoFile(roadImageView);
                hideHintLabel(roadLabelView, roadRetakeView);
                break;
        }
    }

    private void refreshSubmitButton() {
        // Full mode needs photos in the idBackPhoto, idFrontPhoto and licence slots, while the
        // road certificate is checked later in submitIdCardInfo. ID-only mode needs both ID slots
        // and is disabled at overall status 4. Example: ID-only with both ID photos and status 2
        // enables the button.
        if (disType == 0) {
            if (idBackPhoto == null || idFrontPhoto == null || licensePhoto == null) {
                submitButton.setClickable(false);
                submitButton.setEnabled(false);
                submitButton.setBackground(getResources().getDrawable(R.drawable.driver_bg_s_b7b7b7_c_5_a));
                submitButton.setTextColor(getResources().getColor(R.color.driver_color_ffffff));
            } else {
                submitButton.setClickable(true);
                submitButton.setEnabled(true);
                submitButton.setBackground(getResources().getDrawable(R.drawable.driver_bg_s_333333_g_c_5_a));
                submitButton.setTextColor(getResources().getColor(R.color.driver_color_f7b500));
            }
        } else {
            if (currentVerifyStatus == 4) {
                submitButton.setClickable(false);
                submitButton.setEnabled(false);
                submitButton.setBackground(getResources().getDrawable(R.drawable.driver_bg_s_b7b7b7_c_5_a));
                submitButton.setTextColor(getResources().getColor(R.color.driver_color_ffffff));
            } else if (idBackPhoto == null || idFrontPhoto == null) {
                submitButton.setClickable(false);
                submitButton.setEnabled(false);
                submitButton.setBackground(getResources().getDrawable(R.drawable.driver_bg_s_b7b7b7_c_5_a));
                submitButton.setTextColor(getResources().getColor(R.color.driver_color_ffffff));
            } else {
                submitButton.setClickable(true);
                submitButton.setEnabled(true);
                submitButton.setBackground(getResources().getDrawable(R.drawable.driver_bg_s_333333_g_c_5_a));
                submitButton.setTextColor(getResources().getColor(R.color.driver_color_f7b500));
            }
        }
    }

    private void bindPhotoHint(String msg, TextView textView, RelativeLayout layout) {
        // An empty message hides the hint and clears the slot's highlight background; otherwise
        // both show, with the message as the text.
        if (TextUtils.isEmpty(msg)) {
            textView.setVisibility(View.GONE);
            layout.setBackground(null);
        } else {
            layout.setBackground(getResources().getDrawable(R.drawable.driver_bg_008edd_c_5_a));
            textView.setVisibility(View.VISIBLE);
            textView.setText(msg);
        }
    }

    private void setStatusIcon(ImageView iconView, int status1, int status2) {
        // Any status of 2 shows failed, two statuses of 1 show passed, and every other mix, such
        // as 1 with 0 or with 3, shows pending.
        if (2 == status1 || 2 == status2) {
            iconView.setBackground(this.getResources().getDrawable(R.mipmap.ic_auth_status_failed));
        } else if (1 == status1 && 1 == status2) {
            iconView.setBackground(this.getResources().getDrawable(R.mipmap.ic_auth_status_passed));
        } else {
            iconView.setBackground(this.getResources().getDrawable(R.mipmap.ic_auth_status_pending));
        }
    }

    private void hideHintLabel(TextView textView, TextView textView1) {
        // Hides the first label only if it is visible, and always sets the second to the reupload
        // text.
        if (textView.getVisibility() == View.VISIBLE) {
            textView.setVisibility(View.GONE);
        }
        textView1.setText(getResources().getString(R.string.driver_auth_reupload));
    }

    private void setInputsEnabled(int verifyStatus) {
        // An approved ID document locks the name and ID number, and the submit checks skip them
        // too; any other status unlocks both.
        if (1 == verifyStatus) {
            driverNameInput.setEnabled(false);
            driverNameInput.setFocusable(false);
            idCardNumInput.setEnabled(false);
            idCardNumInput.setFocusable(false);
        } else {
            driverNameInput.setEnabled(true);
            driverNameInput.setFocusable(true);
            idCardNumInput.setEnabled(true);
            idCardNumInput.setFocusable(true);
        }
    }

    private void fillDriverFields(DriverInfoEntity entity) {
        // Fills the inputs from server values before the document loop, so they show data even
        // when no OCR has run.
        driverNameInput.setText(entity.getDriverName());
        idCardNumInput.setText(entity.getIdcard());
        licenseNumInput.setText(entity.getLicenceNo());
        certificateInput.setText(entity.getCertificate());
    }

    private void loadPhoto(ImageView imageView, TextView textView, String photoUrl, String errMsg) {
        // The take label shows only when the slot has neither a photo nor a review hint.
        if (TextUtils.isEmpty(photoUrl) && TextUtils.isEmpty(errMsg)) {
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
        // Skipping both Glide caches means each load fetches the URL anew, with the placeholder
        // shown meanwhile.
        Glide.with(this).load(photoUrl).skipMemoryCache(true).placeholder(R.mipmap.ic_driver_photo_placeholder).diskCacheStrategy(DiskCacheStrategy.NONE).transform(new CenterCrop(this), new RoundedCornersTransformation(this, 3)).into(imageView);

    }

    /**
     * Shows the local file of the current slot with the same settings as loadPhoto, but with a
     * larger corner radius.
     */
    private void showPhotoFile(ImageView imageView) {
        Glide.with(this).load(photoFile).skipMemoryCache(true).placeholder(R.mipmap.ic_driver_photo_placeholder).diskCacheStrategy(DiskCacheStrategy.NONE).transform(new CenterCrop(this), new RoundedCornersTransformation(this, 5)).into(imageView);
    }

    private void refreshCardFields() {
        // Slot 1 copies the face OCR name and number into the inputs and into ocrName and ocrCode;
        // slot 3 copies the licence number into licenseNum. Null OCR data empties those inputs,
        // and other slots change nothing.
        if (photoStep == 1) {
            if (idCardLayout.getVisibility() != View.VISIBLE) {
                idCardLayout.setVisibility(View.VISIBLE);
                idCardPanelView.setVisibility(View.VISIBLE);
            }
            if (ocrFaceBean != null) {
                ocrName = ocrFaceBean.getName();
                ocrCode = ocrFaceBean.getCode();
                driverNameInput.setText(ocrName);
                idCardNumInput.setText(ocrCode);
            } else {
                driverNameInput.setText("");
                idCardNumInput.setText("");
            }
        } else if (photoStep == 3) {
            if (licenseConstraint.getVisibility() != View.VISIBLE) {
                licenseConstraint.setVisibility(View.VISIBLE);
                licensePanelView.setVisibility(View.VISIBLE);
            }
            if (licenseBean != null) {
                licenseNum = licenseBean.getNum();
                licenseNumInput.setText(licenseNum);
            } else {
                licenseNumInput.setText("");
            }
        }
    }

    private void refreshRetakeHint(int verifyStatus, TextView retakeView, TextView takePhotoView) {
        // Approved hides the retake label; otherwise the label appears only when the take label is
        // already GONE, reading the reset text for status 3 and the upload-again text for any
        // other status.
        if (1 == verifyStatus) {
            retakeView.setVisibility(View.GONE);
        } else {
            if (takePhotoView != null) {
                if (takePhotoView.getVisibility() == View.GONE) {
                    retakeView.setVisibility(View.VISIBLE);
                    if (3 == verifyStatus) {
                        retakeView.setText(getResources().getString(R.string.reset_action));
                    } else {
                        retakeView.setText(getResources().getString(R.string.upload_again));
                    }
                }
            }
        }
    }

    private void submitIdCardInfo() {
        // A rejected document blocks submit until a new image is uploaded in this session, because
        // the file name fields are set only in uploadImageResult.
        if (annualStatus == 2 && TextUtils.isEmpty(idCardBackFile)) {
            ToastUtil.showShortToast("身份证人像面被驳回,请重新上传后提交");
            return;
        }
        if (idCardStatus == 2 && TextUtils.isEmpty(idCardFrontFile)) {
            ToastUtil.showShortToast("身份证国徽面被驳回,请重新上传后提交");
            return;
        }
        if (licenseStatus == 2 && TextUtils.isEmpty(licenseFile)) {
            ToastUtil.showShortToast("驾驶证被驳回,请重新上传后提交");
            return;
        }
        if (roadStatus == 2 && TextUtils.isEmpty(roadFile)) {
            ToastUtil.showShortToast("从业资格证被驳回,请重新上传后提交");
            return;
        }

        // The name and ID checks apply only while the ID document is unapproved; the name is
        // checked trimmed but sent as typed.
        if (annualStatus != 1) {
            String name = driverNameInput.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                ToastUtil.showShortToast("司机姓名不能为空");
                return;
            }
            String idCardNum = idCardNumInput.getText().toString();
            if (TextUtils.isEmpty(idCardNum)) {
                showToast("请输入身份证号");
                return;
            }
            // Exactly 18 characters pass; 17 or 19 fail, and no other format check is made.
            if (idCardNum.length() != 18) {
                ToastUtil.showShortToast("请输入正确的身份证号");
                return;
            }
        }

        if (licenseStatus != 1) {
            String licenseNum = licenseNumInput.getText().toString();
            if (TextUtils.isEmpty(licenseNum)) {
                ToastUtil.showShortToast("请输入驾驶证号");
                return;
            }
            // The licence number follows the same 18-character rule.
            if (licenseNum.length() != 18) {
                ToastUtil.showShortToast("请输入正确的驾驶证号");
                return;
            }
        }

        // A road certificate photo is required only while that document is unapproved.
        if (roadStatus != 1 && roadDocPhoto == null) {
            ToastUtil.showShortToast("请上传从业资格证");
            return;
        }

        String name = driverNameInput.getText().toString();
        String idCardNum = idCardNumInput.getText().toString();
        // The null bean makes driverIdCardVerifyResult continue with uploadDriverInfo or
        // uploadIdCardInfo instead of fillOcrCard.
        presenter.verifyDriverIdCard(name, idCardNum, null);
    }

    private void submitIdCardOnly() {
        // Runs the same ID card checks as submitIdCardInfo, without the licence or road
        // certificate checks.
        if (annualStatus == 2 && TextUtils.isEmpty(idCardBackFile)) {
            ToastUtil.showShortToast("身份证人像面被驳回,请重新上传后提交");
            return;
        }
        if (idCardStatus == 2 && TextUtils.isEmpty(idCardFrontFile)) {
            ToastUtil.showShortToast("身份证国徽面被驳回,请重新上传后提交");
            return;
        }
        if (annualStatus != 1) {
            String name = driverNameInput.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                ToastUtil.showShortToast("司机姓名不能为空");
                return;
            }
            String idCardNum = idCardNumInput.getText().toString();
            if (TextUtils.isEmpty(idCardNum)) {
                showToast("请输入身份证号");
                return;
            }
            if (idCardNum.length() != 18) {
                ToastUtil.showShortToast("请输入正确的身份证号");
                return;
            }
        }

        String name = driverNameInput.getText().toString();
        String idCardNum = idCardNumInput.getText().toString();
        presenter.verifyDriverIdCard(name, idCardNum, null);
    }

    @Override
    public void driverRejectSubmitResult(Object success) {
        // Closes the screen whatever the value.
        finish();
    }

    private void cacheDriverInfo(DriverInfoEntity entity) {
        if (entity == null) return;
        // Only status 3 writes id, name, phone and ID number to AppPreferences and DriverInfoUtil;
        // other statuses leave the stored values as they were.
        if (entity.getVerifyStatus() == 3) {
            AppPreferences preferences = new AppPreferences(this);
            preferences.put(MyContents.ID, entity.getId());
            preferences.put(MyContents.NAME, entity.getDriverName());
            preferences.put(MyContents.TELEPHONE, entity.getDriverTel());
            preferences.put(MyContents.IDCARD, entity.getIdcard());

            DriverInfoBean driverInfo = new DriverInfoBean();
            driverInfo.setId(entity.getId());
            driverInfo.setDriverName(entity.getDriverName());
            driverInfo.setDriverTel(entity.getDriverTel());
            driverInfo.setIdcard(entity.getIdcard());
            driverInfo.setVerifyStatus(entity.getVerifyStatus());
            DriverInfoUtil.updateDriverInfo(driverInfo);
        }
    }

    private void uploadDocBody(UploadDriverDocInfoBody body) {
        // The false flag marks a one-document update, so its result redraws one slot instead of
        // finishing the application; status 3 uses the reject endpoint.
        if (currentVerifyStatus == 3) {
            presenter.uploadRejectDoc(body, false);
        } else {
            presenter.uploadDriverDoc(body, false);
        }
    }

    @Override
    public void driverIdCardVerifyResult(Boolean verify, OcrCardBean cardBean) {
        // A non-null card bean means the check came from face OCR, which continues to fillOcrCard
        // and the upload. A null bean means a form submit, sent in full or ID-only form depending
        // on disType. A failed check only shows a toast, and that OCR photo is not uploaded.
        if (verify) {
            if (cardBean != null) {
                fillOcrCard(cardBean);
            } else {
                if (disType == 0) {
                    uploadDriverInfo();
                } else {
                    uploadIdCardInfo();
                }
            }
        } else {
            ToastUtil.showShortToast("实名认证未通过");
        }
    }

    private void fillOcrCard(OcrCardBean result) {
        // A fresh body replaces any earlier one, so only the latest verified OCR data goes with
        // the slot 1 image.
        idCardUploadBody = new UploadDriverDocInfoBody();
        String gender = null;
        // Sex and nation text is matched by exact name against the dictionaries and takes the
        // first match's code; with no match or an empty list, the field is left unset.
        if (result.getSex() != null && sexDicList != null) {
            for (DicBean sexDic : sexDicList) {
                if (result.getSex().equals(sexDic.getName())) {
                    gender = sexDic.getCode();
                    break;
                }
            }
        }
        if (!TextUtils.isEmpty(gender)) {
            idCardUploadBody.setSex(gender);
        }

        String nation = null;
        if (result.getNation() != null && nationDicList != null) {
            for (DicBean sexDic : nationDicList) {
                if (result.getNation().equals(sexDic.getName())) {
                    nation = sexDic.getCode();
                    break;
                }
            }
        }
        if (!TextUtils.isEmpty(nation)) {
            idCardUploadBody.setNation(nation);
        }

        // The address is always set, even when the OCR result has none.
        idCardUploadBody.setAddr(result.getAddress());

        // The slot 1 branch of uploadImageResult adds the image name to this body and sends it.
        presenter.uploadImage(photoFile,true);
    }

    private void uploadIdCardInfo() {
        // The ID-only submit always uses the normal endpoint with type disType; the true flag
        // makes uploadDriverResult continue to resubmit or apply a return.
        String name = driverNameInput.getText().toString();
        String idCardNum = idCardNumInput.getText().toString();
        UploadDriverDocInfoBody body = new UploadDriverDocInfoBody();
        body.setDriverName(name);
        body.setIdcard(idCardNum);
        body.setType(disType);
        presenter.uploadDriverDoc(body, true);
    }

    private void uploadDriverInfo() {
        String name = driverNameInput.getText().toString();
        String idCardNum = idCardNumInput.getText().toString();
        String licenseNum = licenseNumInput.getText().toString();
        UploadDriverDocInfoBody body = new UploadDriverDocInfoBody();
        body.setDriverName(name);
        body.setIdcard(idCardNum);
        body.setLicenceNo(licenseNum);
        body.setType(disType);
        // The certificate number goes along when a rejected application's road document is still
        // unapproved, or when a road photo is present. Example: status 3, road status 2 and no new
        // photo still sends it.
        if ((currentVerifyStatus == 3 && roadStatus != 1) || roadDocPhoto != null) {
            body.setCertificate(certificateInput.getText().toString());
        }
        // Rejected applications use the reject endpoint, and all others the normal one; the true
        // flag marks a full form upload.
        if (currentVerifyStatus == 3) {
            presenter.uploadRejectDoc(body, true);
        } else {
            presenter.uploadDriverDoc(body, true);
        }
    }

    @Override
    public void commonDicListResult(ArrayList<DicBean> data, int type) {
        // Type 3 replaces the nation list and type 4 the sex list, matching the requests in
        // initData; null data and other types are ignored.
        if (data == null) return;
        if (type == 3) {
            nationDicList.clear();
            nationDicList.addAll(data);
        } else if (type == 4) {
            sexDicList.clear();
            sexDicList.addAll(data);
        }
    }

    @Override
    public void driverApplyReturn(Long id) {
        // A launch value of 0 notifies listeners through EventBus and returns to the caller; any
        // other launch value opens DriverMainActivity before finishing.
        if (backDisType == 0) {
            EventBusUtil.getInstance().post(new NotifyUserMsgEvent());
            finish();
        } else {
            Intent intent = new Intent(this, DriverMainActivity.class);
            startActivity(intent);
            finish();
        }
    }
}
