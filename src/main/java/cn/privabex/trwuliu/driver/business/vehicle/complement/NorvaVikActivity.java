/*
 * Shows a vehicle's document review result and lets the driver resupply documents that have not
 * passed: the vehicle license and transport card, plus the trailer's license and transport card
 * for tractor-type vehicles. Loading runs in order: initData requests the vehicle type dictionary,
 * either dictionary callback then requests the detail, and updateNorvaVikDetail decides whether a
 * trailer exists before bindComplementDocs fills each section. A photo passes from the source
 * dialog through permission, camera or gallery, Luban compression and upload. pendingPhotoType and
 * photoFile carry across those asynchronous steps so uploadImageResult knows which section to
 * fill. submit checks and sends only sections not yet passed.
 */
package cn.privabex.trwuliu.driver.business.vehicle.complement;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import app.camera.ActionThrottle;
import complement.ComplementPresenter;
import complement.ComplementView;
import app.dialog.DialogListener;
import preview.ImagePreview;
import app.glide.RoundedCornersTransformation;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.base.DriverPermissionActivity;
import cn.privabex.trwuliu.driver.bean.NorvaVikDetailEntity;
import cn.privabex.trwuliu.driver.bean.DicBean;
import cn.privabex.trwuliu.driver.bean.UploadImageEntity;
import cn.privabex.trwuliu.driver.body.NorvaVikRequest;
import cn.privabex.trwuliu.driver.business.camera.CameraActivity;
import cn.privabex.trwuliu.driver.popdialog.PhotoGuidePopup;
import cn.privabex.trwuliu.driver.utils.FileUtilsMy;
import cn.privabex.trwuliu.driver.utils.InputUtil;
import cn.privabex.trwuliu.driver.utils.PicUtils;
import cn.privabex.trwuliu.driver.utils.ToastUtil;
import cn.privabex.trwuliu.driver.utils.UrlFormatUtil;
import cn.privabex.trwuliu.driver.utils.Utils;
import cn.privabex.trwuliu.driver.view.LineWrapRadioGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Acts as the ComplementView for its presenter and as the single click and switch listener for the
 * page, so every handled view id is dispatched inside onClick or onCheckedChanged.
 */
public class NorvaVikActivity extends DriverPermissionActivity<ComplementView, ComplementPresenter<ComplementView>> implements ComplementView, View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private TextView headerTitleText;
    private TextView headerSubtitleText;
    private RelativeLayout backButton;

    private TextView vehicleNoText;
    private TextView hangVehicleNoText;
    private ImageView vehicleLicenseImage;
    private TextView vehicleLicenseEditButton;
    private TextView vehicleLicenseErrorText;
    private TextView vehicleLicenseRetryLabel;
    private ImageView trailerLicenseImage;
    private TextView trailerLicenseEditButton;
    private TextView trailerLicenseErrorText;
    private TextView trailerLicenseRetryLabel;
    private Group trailerLicenseGroup;
    private Group hangVehicleGroup;
    private Switch transCardSwitch;
    private Switch hangTransCardSwitch;
    private ConstraintLayout transCardLackLayout;
    private ConstraintLayout transCardHaveLayout;
    private ConstraintLayout hangTransCardLackLayout;
    private ConstraintLayout hangTransCardHaveLayout;
    private ImageView transCardImage;
    private TextView transCardEditButton;
    private TextView transCardErrorText;
    private TextView transCardRetryLabel;
    private EditText transCardInput;
    private ImageView hangTransCardImage;
    private TextView hangTransCardEditButton;
    private TextView hangTransCardErrorText;
    private TextView hangTransCardRetryLabel;
    private EditText hangTransCardInput;
    private TextView hangTransCardTitle;
    private ConstraintLayout hangTransCardLayout;
    private EditText transCardLackReasonInput;
    private EditText hangTransCardLackReasonInput;
    private LineWrapRadioGroup transCardReasonGroup;
    private LineWrapRadioGroup hangTransCardReasonGroup;
    private TextView submitButton;

    /**
     * Each FileName field holds the name returned by the upload service and is what submit sends.
     * The matching Object field holds whatever previewImage should show: a URL string set from the
     * loaded detail, or the local File set after a new upload.
     */
    private String vehicleLicenseFileName;   // 行驶证照片
    private Object vehicleLicenseFile;  // 展示图片用
    private String trailerLicenseFileName;   // 挂车行驶证照片
    private Object trailerLicenseFile;  // 展示图片用
    private String transCardFileName;   // 道路运输证照片
    private Object transCardFile;  // 展示图片用
    private String hangTransCardFileName;   // 挂车道路运输证照片
    private Object hangTransCardFile;  // 展示图片用
    /**
     * Set only by the reason radio groups in initListener. The text comes from string resources,
     * and submit prefixes it to the typed explanation.
     */
    private String transCardLackReason;  // 无道路运输证原因
    private String hangTransCardLackReason;  // 无挂车道路运输证原因

    private long vehicleId;  // 车辆ID
    /**
     * Filled by commonDicListResult. getVehicleTypeName searches it for the type code, so it must
     * be loaded before the detail is bound.
     */
    private ArrayList<DicBean> vehicleTypeList = new ArrayList<>();
    /**
     * Becomes true only in updateNorvaVikDetail when the type name marks a tractor. It gates the
     * trailer sections in both bindComplementDocs and submit.
     */
    private boolean hasTrailer = false;
    /**
     * The four status fields copy each document's verify status from the detail and stay null when
     * the detail has no document of that type. A value of 1 means passed, and submit then skips
     * that document entirely.
     */
    private Integer transCardStatus;
    private Integer hangTransCardStatus;
    private Integer vehicleLicenseStatus;
    private Integer trailerLicenseStatus;

    /**
     * Shared between the compression callback, which sets it, and uploadImageResult, which reads
     * it. It must still be the uploaded photo when the upload result arrives.
     */
    private File photoFile;    // 拍照/本地照片文件
    /**
     * One of 2, 4, 5 or 6, chosen by onClick for vehicle license, trailer license, transport card
     * and trailer transport card respectively. uploadImageResult and openCamera both read it
     * later.
     */
    private int pendingPhotoType; // 当前点击上传的照片类型
    private int pendingPermissionType; // 当前权限类型：1-拍照，2-相册

    /**
     * Distinguishes the camera screen's result from the gallery picker's result in
     * onActivityResult.
     */
    private final int cameraRequestCode = 100;
    private final int pickRequestCode = 200;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.driver_activity_complement_vehicle);
        // Views must be found before initData writes titles and before initListener attaches
        // listeners to them.
        initView();
        initData();
        initListener();
    }

    private void initView(){
        headerTitleText = findViewById(R.id.tv_titlebar_title);
        headerSubtitleText = findViewById(com.umeng.union.R.id.tv_title);
        backButton = findViewById(R.id.rl_titlebar_left);

        vehicleNoText = findViewById(R.id.tv_vehicle_number);
        hangVehicleNoText = findViewById(R.id.tv_vehicle_number_trailer);
        vehicleLicenseImage = findViewById(R.id.iv_vehicle_certification);
        vehicleLicenseEditButton = findViewById(R.id.tv_vehicle_certification_edit);
        vehicleLicenseErrorText = findViewById(R.id.tv_vehicle_certification_error);
        vehicleLicenseRetryLabel = findViewById(R.id.tv_vehicle_certification_label);
        trailerLicenseImage = findViewById(R.id.iv_vehicle_certification_trailer);
        trailerLicenseEditButton = findViewById(R.id.tv_vehicle_certification_trailer_edit);
        trailerLicenseErrorText = findViewById(R.id.tv_vehicle_certification_trailer_error);
        trailerLicenseRetryLabel = findViewById(R.id.tv_vehicle_certification_trailer_label);
        trailerLicenseGroup = findViewById(R.id.group_vehicle_certification_trailer);
        hangVehicleGroup = findViewById(R.id.group_vehicle_number_trailer);
        transCardSwitch = findViewById(R.id.sw_transport_card);
        hangTransCardSwitch = findViewById(R.id.sw_transport_card_trailer);
        transCardLackLayout = findViewById(R.id.cl_transport_card_no);
        transCardHaveLayout = findViewById(R.id.cl_transport_card_have);
        hangTransCardLackLayout = findViewById(R.id.cl_transport_card_trailer_no);
        hangTransCardHaveLayout = findViewById(R.id.cl_transport_card_trailer_have);
        transCardImage = findViewById(R.id.iv_transport_card);
        transCardEditButton = findViewById(R.id.tv_transport_card_edit);
        transCardErrorText = findViewById(R.id.tv_transport_card_error);
        transCardRetryLabel = findViewById(R.id.tv_transport_card_label);
        transCardInput = findViewById(R.id.et_transport_card);
        hangTransCardImage = findViewById(R.id.iv_transport_card_trailer);
        hangTransCardEditButton = findViewById(R.id.tv_transport_card_trailer_edit);
        hangTransCardErrorText = findViewById(R.id.tv_transport_card_trailer_error);
        hangTransCardRetryLabel = findViewById(R.id.tv_transport_card_trailer_label);
        hangTransCardInput = findViewById(R.id.et_transport_card_trailer);
        hangTransCardTitle = findViewById(R.id.tv_transport_card_trailer_title);
        hangTransCardLayout = findViewById(R.id.cl_transport_card_trailer);
        transCardLackReasonInput = findViewById(R.id.et_transport_card_no);
        hangTransCardLackReasonInput = findViewById(R.id.et_transport_card_trailer_no);
        transCardReasonGroup = findViewById(R.id.rg_transport_reason);
        hangTransCardReasonGroup = findViewById(R.id.rg_transport_reason_transport);
        submitButton = findViewById(R.id.tv_submit);
    }

    private void initData(){
        headerTitleText.setText(getResources().getString(R.string.back));
        headerSubtitleText.setText(getResources().getString(R.string.norva_vik_title));

        Intent intent = getIntent();
        // Without an intent the page shows only its titles, because no dictionary or detail
        // request is made.
        if (intent == null) return;
        // A missing extra gives -1. That value is still passed on to the dictionary request.
        vehicleId = intent.getLongExtra("vehicleId", -1);
        // Starts the load chain. Both commonDicListResult and commonDicListError then call
        // loadDetail, so the detail is requested whether or not the dictionary arrives.
        presenter.loadDicList("clcxdm", vehicleId);
    }

    private void initListener(){
        backButton.setOnClickListener(this);
        transCardSwitch.setOnCheckedChangeListener(this);
        hangTransCardSwitch.setOnCheckedChangeListener(this);
        vehicleLicenseEditButton.setOnClickListener(this);
        // Edit buttons, retry labels and images all route to onClick. The edit and retry views of
        // one document open the same photo dialog, and tapping an image previews its current
        // photo.
        vehicleLicenseRetryLabel.setOnClickListener(this);
        transCardEditButton.setOnClickListener(this);
        transCardRetryLabel.setOnClickListener(this);
        trailerLicenseEditButton.setOnClickListener(this);
        hangTransCardRetryLabel.setOnClickListener(this);
        hangTransCardEditButton.setOnClickListener(this);
        hangTransCardRetryLabel.setOnClickListener(this);
        vehicleLicenseImage.setOnClickListener(this);
        transCardImage.setOnClickListener(this);
        trailerLicenseImage.setOnClickListener(this);
        hangTransCardImage.setOnClickListener(this);
        trailerLicenseRetryLabel.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        // Both lack-reason inputs reject emoji through InputUtil.emojiFilter and cap the typed
        // text at 120 characters.
        transCardLackReasonInput.setFilters(new InputFilter[]{InputUtil.emojiFilter, new InputFilter.LengthFilter(120)});
        hangTransCardLackReasonInput.setFilters(new InputFilter[]{InputUtil.emojiFilter, new InputFilter.LengthFilter(120)});
        // Converts the checked radio button into the transport card lack reason text. An id not
        // listed leaves the previous reason unchanged.
        transCardReasonGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_transport_card_customer:
                        transCardLackReason = getResources().getString(R.string.trans_card_lack_customer);
                        break;
                    case R.id.rb_transport_card_driver:
                        transCardLackReason = getResources().getString(R.string.trans_card_lack_driver);
                        break;
                    case R.id.rb_transport_card_vehicle:
                        transCardLackReason = getResources().getString(R.string.trans_card_lack_vehicle);
                        break;
                    case R.id.rb_transport_card_other:
                        transCardLackReason = getResources().getString(R.string.trans_card_lack_other);
                        break;
                    default:
                        break;
                }
            }
        });
        // Same mapping for the trailer's transport card. It shares the same four string resources,
        // so both reasons use identical wording.
        hangTransCardReasonGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_transport_card_trailer_customer:
                        hangTransCardLackReason = getResources().getString(R.string.trans_card_lack_customer);
                        break;
                    case R.id.rb_transport_card_trailer_driver:
                        hangTransCardLackReason = getResources().getString(R.string.trans_card_lack_driver);
                        break;
                    case R.id.rb_transport_card_trailer_vehicle:
                        hangTransCardLackReason = getResources().getString(R.string.trans_card_lack_vehicle);
                        break;
                    case R.id.rb_transport_card_trailer_other:
                        hangTransCardLackReason = getResources().getString(R.string.trans_card_lack_other);
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or picker gives a result other than RESULT_OK, and nothing happens,
        // so the section keeps its previous photo.
        if (resultCode == RESULT_OK) {
            if (requestCode == pickRequestCode) {
                if (data != null && data.getData() != null) {
                    // The picker returns a content URI. Utils.getFilePathFromUri turns it into a
                    // file path so Luban can read it from disk.
                    String filePath = Utils.getFilePathFromUri(data.getData().toString(), this);
                    compressPhotoFile(new File(filePath));
                } else {
                    ToastUtil.showMessage("图片获取失败，请重试", this);
                }
            } else if (requestCode == cameraRequestCode) {
                // The camera screen reports the saved picture through the "filePath" extra rather
                // than the intent data URI.
                String filePath = data.getStringExtra("filePath");
                compressPhotoFile(new File(filePath));
            }
        }
    }

    @Override
    protected void onCameraPermissionGranted(int requestCode) {
        // The branches here match the values that showPhotoSourceDialog passes to
        // checkCameraPermissions: 1 for taking a photo and 2 for picking from the gallery.
        if (requestCode > 0 && requestCode == 1) {
            openCamera();
        } else if (requestCode > 0 && requestCode == 2) {
            openGallery();
        }
    }

    @Override
    protected ComplementPresenter<ComplementView> createPresenter() {
        return new ComplementPresenter<>();
    }

    /**
     * 更新待审核车辆详情信息（包括错误信息）
     */
    @Override
    public void updateNorvaVikDetail(NorvaVikDetailEntity detailEntity) {
        // A null detail leaves the page as first laid out, with no trailer sections and all
        // statuses null.
        if (detailEntity == null) {
            return;
        }

        // 车辆
        String vehicleNo = detailEntity.getVehicleNo();
        StringBuilder stringBuilder = new StringBuilder();
        // Inserts a dot after the first two characters, so "AB12345" is shown as "AB•12345". A
        // number of two characters or fewer, or an empty one, shows an empty text.
        if (!TextUtils.isEmpty(vehicleNo) && vehicleNo.length() > 2) {
            stringBuilder.append(vehicleNo.substring(0, 2));
            stringBuilder.append("•");
            stringBuilder.append(vehicleNo.substring(2));
        }
        vehicleNoText.setText(stringBuilder.toString());

        // 车辆类型
        String vehicleType = getVehicleTypeName(detailEntity.getVehicleType());
        if (!TextUtils.isEmpty(vehicleType) && vehicleType.contains("牵引车")) {
            hasTrailer = true;
            String hangVehicleNo = detailEntity.getHangVehicleNo();
            showHangVehicleNo(hangVehicleNo);
        }

        // 整合：详细错误信息
        bindComplementDocs(detailEntity, hasTrailer);
    }

    /**
     * 根据车辆类型id获取对应的车辆类型名称
     */
    private String getVehicleTypeName(String type) {
        // An empty code and a code missing from the dictionary both give "其他". If several entries
        // share a code, the last one in the list wins because the loop does not stop at a match.
        if (TextUtils.isEmpty(type)) return "其他";

        String vehicleTypeName = null;
        if (vehicleTypeList != null && vehicleTypeList.size() > 0) {
            for (DicBean bean : vehicleTypeList) {
                if (bean == null || bean.getCode() == null) continue;
                if (bean.getCode().equals(type)) {
                    vehicleTypeName = bean.getName();
                }
            }
        }
        if (TextUtils.isEmpty(vehicleTypeName)) {
            vehicleTypeName = "其他";
        }
        return vehicleTypeName;
    }

    @Override
    public void commonDicListResult(ArrayList<DicBean> list, long requestId) {
        // Replaces rather than appends, so a repeated dictionary load does not accumulate
        // duplicate entries before the detail request.
        vehicleTypeList.clear();
        vehicleTypeList.addAll(list);
        presenter.loadDetail(requestId);
    }

    @Override
    public void commonDicListError(long requestId) {
        presenter.loadDetail(requestId);
    }

    /**
     * @param isChecked 是否切换为有道路运输证
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked means the vehicle has the card: the upload and number layout is shown and the
        // lack-reason layout hidden. Unchecked reverses this, and submit reads the same switch to
        // choose which fields to validate.
        switch (buttonView.getId()){
            case R.id.sw_transport_card:
                if(isChecked){
                    transCardLackLayout.setVisibility(View.GONE);
                    transCardHaveLayout.setVisibility(View.VISIBLE);
                }else{
                    transCardLackLayout.setVisibility(View.VISIBLE);
                    transCardHaveLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.sw_transport_card_trailer:
                if(isChecked){
                    hangTransCardLackLayout.setVisibility(View.GONE);
                    hangTransCardHaveLayout.setVisibility(View.VISIBLE);
                }else{
                    hangTransCardLackLayout.setVisibility(View.VISIBLE);
                    hangTransCardHaveLayout.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // When ActionThrottle.isFastClick() reports true the tap is dropped. This keeps a double
        // tap from opening two photo dialogs or submitting twice.
        if (ActionThrottle.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.rl_titlebar_left:
                finish();
                break;
            case R.id.tv_vehicle_certification_edit:
            case R.id.tv_vehicle_certification_label:
                // The number passed here becomes pendingPhotoType and later selects the section
                // that uploadImageResult fills.
                showPhotoSourceDialog(2);
                break;
            case R.id.tv_vehicle_certification_trailer_edit:
            case R.id.tv_vehicle_certification_trailer_label:
                showPhotoSourceDialog(4);
                break;
            case R.id.tv_transport_card_edit:
            case R.id.tv_transport_card_label:
                showPhotoSourceDialog(5);
                break;
            case R.id.tv_transport_card_trailer_edit:
            case R.id.tv_transport_card_trailer_label:
                showPhotoSourceDialog(6);
                break;
            case R.id.iv_vehicle_certification:
                // The preview shows the server URL from the detail until a new upload replaces it
                // with the local file.
                previewImage(vehicleLicenseFile);
                break;
            case R.id.iv_vehicle_certification_trailer:
                previewImage(trailerLicenseFile);
                break;
            case R.id.iv_transport_card:
                previewImage(transCardFile);
                break;
            case R.id.iv_transport_card_trailer:
                previewImage(hangTransCardFile);
                break;
            case R.id.tv_submit:
                submit();
                break;
            default:
                break;
        }
    }

    /**
     * 处理上传成功后回调——新增文档文件名到文件对象，以供后续提交使用
     *
     * @param entity 文件上传出参
     */
    @Override
    public void uploadImageResult(UploadImageEntity entity) {
        // Relies on pendingPhotoType and photoFile still describing the photo just uploaded. If
        // another type is chosen before the result arrives, the file name lands in the newer
        // section. Any other type value is ignored.
        switch (pendingPhotoType) {
            case 2:
                vehicleLicenseFileName = entity.getFileName();
                vehicleLicenseFile = photoFile;
                loadPhotoFile(photoFile, vehicleLicenseImage);
                // After a successful upload the edit button disappears, the retry label appears
                // for another attempt, and any old rejection message is hidden.
                updateUploadViews(vehicleLicenseEditButton, vehicleLicenseRetryLabel, vehicleLicenseErrorText);
                break;
            case 4:
                trailerLicenseFileName = entity.getFileName();
                trailerLicenseFile = photoFile;
                loadPhotoFile(photoFile, trailerLicenseImage);
                updateUploadViews(trailerLicenseEditButton, trailerLicenseRetryLabel, trailerLicenseErrorText);
                break;
            case 5:
                transCardFileName = entity.getFileName();
                transCardFile = photoFile;
                loadPhotoFile(photoFile, transCardImage);
                updateUploadViews(transCardEditButton, transCardRetryLabel, transCardErrorText);
                break;
            case 6:
                hangTransCardFileName = entity.getFileName();
                hangTransCardFile = photoFile;
                loadPhotoFile(photoFile, hangTransCardImage);
                updateUploadViews(hangTransCardEditButton, hangTransCardRetryLabel, hangTransCardErrorText);
                break;
        }
    }

    @Override
    public void uploadImageError(String errorStr) {

    }

    /**
     * 提交数据
     */
    private void submit() {
        // Documents are checked in a fixed order: vehicle license, trailer license, transport
        // card, then trailer transport card. The first missing item shows a toast and returns, so
        // nothing is sent until all non-passed items are complete.
        NorvaVikRequest request = new NorvaVikRequest();
        List<NorvaVikRequest.Doc> docs = new ArrayList<>();
        request.setId(vehicleId);
        NorvaVikRequest.Doc doc;
        // A status other than 1, including null when the detail had no such document, requires a
        // newly uploaded photo. Type "6" is the vehicle license code also used in
        // bindComplementDocs.
        if (vehicleLicenseStatus == null || vehicleLicenseStatus != 1) {
            if (TextUtils.isEmpty(vehicleLicenseFileName)) {
                ToastUtil.showShortToast(getResources().getString(R.string.vehicle_license_required));
                return;
            }
            doc = new NorvaVikRequest.Doc();
            doc.setType("6");
            doc.setDoc(vehicleLicenseFileName);
            docs.add(doc);
        }
        // Trailer documents are checked and sent only when the vehicle was recognised as a
        // tractor. Type "8" is the trailer license.
        if (hasTrailer) {
            if (trailerLicenseStatus == null || trailerLicenseStatus != 1) {
                if (TextUtils.isEmpty(trailerLicenseFileName)) {
                    ToastUtil.showShortToast(getResources().getString(R.string.trailer_license_required));
                    return;
                }
                doc = new NorvaVikRequest.Doc();
                doc.setType("8");
                doc.setDoc(trailerLicenseFileName);
                docs.add(doc);
            }
        }
        if (transCardStatus == null || transCardStatus != 1) {
            // Without a card, both a selected reason and typed text are required. For example,
            // reason "R" and text "lost" are sent as "R,lost".
            if (!transCardSwitch.isChecked()) {
                if (TextUtils.isEmpty(transCardLackReason)) {
                    ToastUtil.showShortToast(getResources().getString(R.string.trans_card_lack_reason_select));
                    return;
                }
                if (TextUtils.isEmpty(transCardLackReasonInput.getText())) {
                    ToastUtil.showShortToast(getResources().getString(R.string.trans_card_reason_required));
                    return;
                }
                request.setTransCardHaveStatus(false);
                request.setTransCardLackReason(transCardLackReason + "," + transCardLackReasonInput.getText().toString());
            } else {
                // With a card, both an uploaded photo and a typed number are needed. The photo is
                // sent as document type "2" alongside the number.
                if (TextUtils.isEmpty(transCardFileName)) {
                    ToastUtil.showShortToast(getResources().getString(R.string.trans_card_required));
                    return;
                }
                if (TextUtils.isEmpty(transCardInput.getText())) {
                    ToastUtil.showShortToast(getResources().getString(R.string.trans_card_no_required));
                    return;
                }
                request.setTransCardHaveStatus(true);
                request.setTransCard(transCardInput.getText().toString());
                doc = new NorvaVikRequest.Doc();
                doc.setType("2");
                doc.setDoc(transCardFileName);
                docs.add(doc);
            }
        }

        // Mirrors the transport card rules for the trailer's card, sending its photo as document
        // type "9".
        if (hasTrailer) {
            if (hangTransCardStatus == null || hangTransCardStatus != 1) {
                if (!hangTransCardSwitch.isChecked()) {
                    if (TextUtils.isEmpty(hangTransCardLackReason)) {
                        ToastUtil.showShortToast(getResources().getString(R.string.hang_trans_card_lack_reason_select));
                        return;
                    }
                    if (TextUtils.isEmpty(hangTransCardLackReasonInput.getText())) {
                        ToastUtil.showShortToast(getResources().getString(R.string.hang_trans_card_reason_required));
                        return;
                    }
                    request.setHangTransCardHaveStatus(false);
                    request.setHangTransCardLackReason(hangTransCardLackReason + "," + hangTransCardLackReasonInput.getText().toString());
                } else {
                    if (TextUtils.isEmpty(hangTransCardFileName)) {
                        ToastUtil.showShortToast(getResources().getString(R.string.hang_trans_card_required));
                        return;
                    }
                    if (TextUtils.isEmpty(hangTransCardInput.getText())) {
                        ToastUtil.showShortToast(getResources().getString(R.string.hang_trans_card_no_required));
                        return;
                    }
                    request.setHangTransCardHaveStatus(true);
                    request.setHangTransCard(hangTransCardInput.getText().toString());
                    doc = new NorvaVikRequest.Doc();
                    doc.setType("9");
                    doc.setDoc(hangTransCardFileName);
                    docs.add(doc);
                }
            }
        }
        // The docs list can be empty when every document had already passed. The request is still
        // sent with only the id and any card status fields set.
        request.setDocs(docs);
        presenter.commitComplement2(request);
    }

    @Override
    public void commitComplement(String result) {
        // Reports RESULT_OK to the opening screen before closing, so that screen can tell a
        // completed resubmission from the back button, which finishes without a result.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * 将上传的照片类型映射为相机页的拍摄类型
     *
     * @param dialogType 照片类型
     * @return 相机页的拍摄类型
     */
    private int mapToPhotoType(int dialogType) {
        // Zero or negative input is treated as 1. Types 1 and 3 map to camera type 5 and
        // everything else to 4. The types this page uses are 2, 4, 5 and 6, so they all open the
        // camera with type 4, while the initial pendingPhotoType of 0 would give 5.
        if (dialogType <= 0) {
            dialogType = 1;
        }
        switch (dialogType) {
            case 1:
            case 3:
                return 5;
            default:
                return 4;
        }
    }

    /**
     * 绑定输入提示和图片预览，以及错误原因
     *
     * @param detailEntity  车辆信息
     * @param hasAndroidPie 是否包含挂车信息
     */
    private void bindComplementDocs(NorvaVikDetailEntity detailEntity, boolean hasAndroidPie) {
        List<NorvaVikDetailEntity.Doc> docList = detailEntity.getDocs();
        String transCardNo = detailEntity.getTransCard();
        String hangTransCardNo = detailEntity.getHangTransCard();
        // Each document is handled by its type code. Status 1 locks the section as passed, and
        // status 2 shows the rejection with a retry label and message. Any other status records
        // the status and file but leaves the views as laid out.
        for (NorvaVikDetailEntity.Doc doc : docList) {
            Integer status = doc.getVerifyStatus();
            String remark = doc.getVerifyMsg();
            String photoFile = UrlFormatUtil.formatUrl(doc.getDoc());
            boolean unPass = false;
            boolean pass = false;
            if (status != null && status == 1) { // 通过
                pass = true;
            }
            if (status != null && status == 2) { // 不通过
                unPass = true;
            }
            new StringBuilder().append("doc.getType() = ").append(doc.getType()).append(", verifyStatus = ")
                    .append(status).append(", notEditable = ").append(pass).append(", unPass = ").append(unPass);
            switch (doc.getType()) {
                case "6":
                    // 行驶证照
                    vehicleLicenseStatus = status;
                    // The URL string is stored in the Object field so previewImage can show the
                    // server copy before any new upload.
                    vehicleLicenseFile = photoFile;
                    if (pass) {
                        vehicleLicenseEditButton.setVisibility(View.GONE);
                        vehicleLicenseRetryLabel.setVisibility(View.GONE);
                        loadImage(photoFile, vehicleLicenseImage);
                    } else if (unPass) {
                        loadImage(photoFile, vehicleLicenseImage);
                        vehicleLicenseRetryLabel.setVisibility(View.VISIBLE);
                        vehicleLicenseEditButton.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(remark)) {
                            vehicleLicenseErrorText.setVisibility(View.VISIBLE);
                            vehicleLicenseErrorText.setText(remark);
                        }
                    }
                    break;
                case "8":
                    // 挂车行驶证照
                    if (!hasAndroidPie) {
                        break;
                    }
                    trailerLicenseFile = photoFile;
                    trailerLicenseStatus = status;
                    // Trailer sections start hidden in the layout and are revealed only when the
                    // detail actually contains a trailer document.
                    trailerLicenseGroup.setVisibility(View.VISIBLE);
                    if (pass) {
                        trailerLicenseEditButton.setVisibility(View.GONE);
                        trailerLicenseRetryLabel.setVisibility(View.GONE);
                        loadImage(photoFile, trailerLicenseImage);
                    } else if (unPass) {
                        loadImage(photoFile, trailerLicenseImage);
                        trailerLicenseRetryLabel.setVisibility(View.VISIBLE);
                        trailerLicenseEditButton.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(remark)) {
                            trailerLicenseErrorText.setVisibility(View.VISIBLE);
                            trailerLicenseErrorText.setText(remark);
                        }
                    }
                    break;
                case "2":
                    // 道路运输证照
                    transCardStatus = status;
                    transCardFile = photoFile;
                    if (pass) {
                        // A passed transport card locks the switch and number field, and shows the
                        // stored number so the driver can still see it.
                        transCardSwitch.setEnabled(false);
                        transCardEditButton.setVisibility(View.GONE);
                        transCardRetryLabel.setVisibility(View.GONE);
                        loadImage(photoFile, transCardImage);
                        if (!TextUtils.isEmpty(transCardNo)) {
                            transCardInput.setText(transCardNo);
                        }
                        transCardInput.setEnabled(false);
                    } else if (unPass) {
                        transCardEditButton.setVisibility(View.GONE);
                        transCardRetryLabel.setVisibility(View.VISIBLE);
                        transCardErrorText.setVisibility(View.VISIBLE);
                        // Unlike the license sections, the error text is shown even when the
                        // remark is empty.
                        transCardErrorText.setText(remark);
                        loadImage(photoFile, transCardImage);
                        if (!TextUtils.isEmpty(transCardNo)) {
                            transCardInput.setText(transCardNo);
                        }
                    }
                    break;
                case "9":
                    // 挂车道路运输证照
                    if (!hasAndroidPie) {
                        break;
                    }
                    hangTransCardFile = photoFile;
                    hangTransCardStatus = status;
                    hangTransCardTitle.setVisibility(View.VISIBLE);
                    hangTransCardLayout.setVisibility(View.VISIBLE);
                    // Shows the have-card layout directly because the trailer switch's listener
                    // fires only on a change. The switch's own checked state is not set here.
                    hangTransCardHaveLayout.setVisibility(View.VISIBLE);
                    if (pass) {
                        hangTransCardSwitch.setEnabled(false);
                        hangTransCardEditButton.setVisibility(View.GONE);
                        hangTransCardRetryLabel.setVisibility(View.GONE);
                        loadImage(photoFile, hangTransCardImage);
                        if (!TextUtils.isEmpty(hangTransCardNo)) {
                            hangTransCardInput.setText(hangTransCardNo);
                        }
                        hangTransCardInput.setEnabled(false);
                    } else if (unPass) {
                        hangTransCardEditButton.setVisibility(View.GONE);
                        hangTransCardRetryLabel.setVisibility(View.VISIBLE);
                        hangTransCardErrorText.setVisibility(View.VISIBLE);
                        hangTransCardErrorText.setText(remark);
                        loadImage(photoFile, hangTransCardImage);
                        if (!TextUtils.isEmpty(hangTransCardNo)) {
                            hangTransCardInput.setText(hangTransCardNo);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * 加载网络照片
     *
     * @param url       照片路径
     * @param imageView 展示控件
     */
    private void loadImage(String url, ImageView imageView) {
        // Memory and disk caching are both disabled so a re-fetched document always reflects the
        // server's current file. The image is center-cropped and then rounded with radius 5.
        Glide.with(this).load(url)
                .skipMemoryCache(true)
                .placeholder(R.mipmap.ic_driver_photo_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .transform(new CenterCrop(this), new RoundedCornersTransformation(this, 5)).into(imageView);
    }

    /**
     * 加载本地照片
     *
     * @param photoFile 照片文件
     * @param imageView 展示控件
     */
    private void loadPhotoFile(File photoFile, ImageView imageView) {
        // Uses the same cache-free, cropped and rounded settings as loadImage, but reads the local
        // file that was just uploaded.
        Glide.with(this).load(photoFile)
                .skipMemoryCache(true)
                .placeholder(R.mipmap.ic_driver_photo_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .transform(new CenterCrop(this), new RoundedCornersTransformation(this, 5)).into(imageView);
    }

    /**
     * 照片上传后更新UI：编辑/重试
     *
     * @param editButton 编辑按钮
     * @param retryLabel 重试（重拍）按钮
     * @param errorText  错误提示
     */
    private void updateUploadViews(TextView editButton, TextView retryLabel, TextView errorText) {
        // Each change is made only if needed, so calling this again after a second upload leaves
        // the views unchanged.
        if (editButton.getVisibility() == View.VISIBLE) {
            editButton.setVisibility(View.GONE);
        }
        if (retryLabel.getVisibility() == View.GONE) {
            retryLabel.setVisibility(View.VISIBLE);
        }
        if (errorText.getVisibility() == View.VISIBLE) {
            errorText.setVisibility(View.GONE);
        }
    }

    private void showHangVehicleNo(String vehicleNo) {
        // Called only for tractors. It reveals the trailer number group and formats the number
        // with the same dot insertion as the main vehicle number.
        hangVehicleGroup.setVisibility(View.VISIBLE);
        StringBuilder stringBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(vehicleNo) && vehicleNo.length() > 2) {
            stringBuilder.append(vehicleNo.substring(0, 2));
            stringBuilder.append("•");
            stringBuilder.append(vehicleNo.substring(2));
        }
        hangVehicleNoText.setText(stringBuilder.toString());

    }

    /**
     * 压缩照片后上传；文件不存在时提示获取失败
     *
     * @param file 文件
     */
    private void compressPhotoFile(File file) {
        // Covers both a picker path that could not be resolved and a camera file that was not
        // written.
        if (file == null || !file.exists()) {
            ToastUtil.showMessage("图片获取失败，请重试", this);
            return;
        }
        Luban
                .with(this)
                .load(file)
                .ignoreBy(360)
                .setTargetDir(FileUtilsMy.getSDCardPath(this))
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // A PNG result is converted to JPEG before upload; other results are
                        // uploaded as produced. photoFile is set here so uploadImageResult can
                        // show and store the same file.
                        if (file.getName().endsWith("png")) {
                            photoFile = PicUtils.ImgToJPGTwo(NorvaVikActivity.this, file);
                        } else {
                            photoFile = file;
                        }
                        presenter.uploadImage(photoFile, true);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                }).launch();
    }

    /**
     * 预览照片
     *
     * @param previewPic 图片地址
     */
    private void previewImage(Object previewPic) {
        // Nothing happens for a section with no photo yet, since its Object field is still null.
        if (previewPic != null) {
            new ImagePreview.ImagePreviewBuilder(this)
                    .asImageViewer(null, previewPic, false, -1, -1, -1, false, new Utils.ImageLoader(R.mipmap.ic_driver_photo_placeholder))
                    .show();
        }
    }

    /**
     * 展示图片选择对话框：拍照/从相册选择
     *
     * @param photoType 照片类型
     */
    private void showPhotoSourceDialog(int photoType) {
        // Stored before the dialog opens because the choice outlives the popup: openCamera reads
        // it to choose the camera type and uploadImageResult reads it to choose the section.
        pendingPhotoType = photoType;
        PhotoGuidePopup mPopup = new PhotoGuidePopup(this);
        mPopup.setType(photoType);
        mPopup.setListener(new PhotoGuidePopup.PhotoActionListener() {
            @Override
            public void onConfirm() {
                mPopup.dismiss();
                // pendingPermissionType records the choice: 1 for the camera and 2 for the
                // gallery, and this value is passed to the permission check.
                pendingPermissionType = 1;
                checkCameraPermissions(pendingPermissionType);
            }

            @Override
            public void onPhotoClick() {
                mPopup.dismiss();
                pendingPermissionType = 2;
                checkCameraPermissions(pendingPermissionType);
            }

            @Override
            public void onUpload(int sampleImage, int photoType) {
                // A non-positive sample resource means there is no example picture, so the popup
                // stays open.
                if (sampleImage > 0) {
                    mPopup.dismiss();
                    showPhotoPreview(sampleImage, photoType);
                }
            }

            @Override
            public void onSkip() {
                mPopup.dismiss();
            }

            @Override
            public void onDismiss() {
                mPopup.dismiss();
            }
        });
        mPopup.showBottom();
    }

    /**
     * 预览示例图片，关闭后重新打开选择对话框
     *
     * @param sampleImage 示例图片
     * @param photoType   照片类型
     */
    private void showPhotoPreview(int sampleImage, int photoType) {
        ImagePreview.ImagePreviewBuilder imagePreviewBuilder = new ImagePreview.ImagePreviewBuilder(this)
                .setCallback(new DialogListener() {
                    @Override
                    public void onShow() {
                    }

                    @Override
                    public void onDismiss() {
                        // Closing the example preview reopens the source dialog for the same type.
                        // This also resets pendingPhotoType to that type.
                        showPhotoSourceDialog(photoType);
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
                });
        imagePreviewBuilder.asImageViewer(null, sampleImage, false, -1, -1, -1, false, new Utils.ImageLoader(R.mipmap.ic_driver_photo_placeholder)).show();
    }

    /**
     * 打开照相机
     */
    private void openCamera() {
        Intent intent = new Intent(this, CameraActivity.class);
        // pendingPhotoType is one of the document types set by showPhotoSourceDialog.
        // mapToPhotoType turns it into the camera screen's "type" extra.
        int photoType = mapToPhotoType(pendingPhotoType);
        intent.putExtra("type", photoType);
        startActivityForResult(intent, cameraRequestCode);
    }

    /**
     * 打开相册选择
     */
    private void openGallery() {
        // Any image MIME type may be chosen. The result returns to onActivityResult under
        // pickRequestCode.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, pickRequestCode);
    }
}
