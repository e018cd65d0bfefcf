/*
 * Runs a three-step driver onboarding form. Step 1 collects both ID card faces and the driving
 * licence. Step 2 collects the vehicle licence, its annual-review page and, for tractors, two
 * trailer pages, and step 3 a temporary licence. Each photo goes from camera or gallery through
 * Luban compression to presenter.uploadImage, and uploadImageResult picks an OCR or save call by
 * the shared photoType set when the row was tapped. OCR callbacks fill the inputs and send
 * recognized data to the server; the upload callbacks then store the photo and refresh the submit
 * button. Startup chains dictionary loads into getDriverAuthInfo, which prefills saved documents.
 */
package cn.privabex.trwuliu.driver.business.author;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.dialog.DialogListener;
import app.glide.RoundedCornersTransformation;
import auth.BackEvent;
import org.greenrobot.eventbus.Subscribe;
import preview.ImagePreview;
import net.grandcentrix.tray.AppPreferences;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.auth.DriverAuthNoteActivity;
import cn.privabex.trwuliu.driver.base.DriverBasePActivity;
import cn.privabex.trwuliu.driver.bean.CheckDriverBindBean;
import cn.privabex.trwuliu.driver.bean.CheckIdCardBindBean;
import cn.privabex.trwuliu.driver.bean.DicBean;
import cn.privabex.trwuliu.driver.bean.DriverAuthInfoBean;
import cn.privabex.trwuliu.driver.bean.DriverLicenseBean;
import cn.privabex.trwuliu.driver.bean.DrivingLicenseBean;
import cn.privabex.trwuliu.driver.bean.OcrCardBean;
import cn.privabex.trwuliu.driver.bean.OcrDriverLicenseEntity;
import cn.privabex.trwuliu.driver.bean.OcrIdCardBackEntity;
import cn.privabex.trwuliu.driver.bean.OcrIdCardFaceEntity;
import cn.privabex.trwuliu.driver.bean.OcrPermitEntity;
import cn.privabex.trwuliu.driver.bean.ResultEntity;
import cn.privabex.trwuliu.driver.bean.UpdateVehicleDoc;
import cn.privabex.trwuliu.driver.bean.UploadImageEntity;
import cn.privabex.trwuliu.driver.bean.VehicleDocResult;
import cn.privabex.trwuliu.driver.bean.VehicleInfoBean;
import cn.privabex.trwuliu.driver.body.TempLicenseImgBody;
import cn.privabex.trwuliu.driver.body.UploadDriverDocInfoBody;
import cn.privabex.trwuliu.driver.business.author.idinfo.DriverAuthDoneActivity;
import cn.privabex.trwuliu.driver.business.author.perfectinfo.PerfectInfoActivity;
import cn.privabex.trwuliu.driver.business.author.temporary.TemporaryLicensePerfectActivity;
import cn.privabex.trwuliu.driver.business.author.vehicleinfo.DriverCarAuthDoneActivity;
import cn.privabex.trwuliu.driver.business.camera.CameraActivity;
import cn.privabex.trwuliu.driver.popdialog.MessageDialog;
import cn.privabex.trwuliu.driver.popdialog.PermissionDialog;
import cn.privabex.trwuliu.driver.popdialog.PhotoGuidePopup;
import cn.privabex.trwuliu.driver.popdialog.PhotoSourcePopup;
import cn.privabex.trwuliu.driver.popdialog.ValidityDateDialog;
import cn.privabex.trwuliu.driver.popdialog.WheelPickerPopup;
import cn.privabex.trwuliu.driver.utils.ActivityUtil;
import cn.privabex.trwuliu.driver.utils.ConstantsUtil;
import cn.privabex.trwuliu.driver.utils.DialogUtils;
import cn.privabex.trwuliu.driver.utils.EventBusUtil;
import cn.privabex.trwuliu.driver.utils.FileUtilsMy;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.PicUtils;
import cn.privabex.trwuliu.driver.utils.RegularExpressionUtil;
import cn.privabex.trwuliu.driver.utils.TimeUtils;
import cn.privabex.trwuliu.driver.utils.ToastUtil;
import cn.privabex.trwuliu.driver.utils.UmengUtil;
import cn.privabex.trwuliu.driver.utils.UrlFormatUtil;
import cn.privabex.trwuliu.driver.utils.Utils;
import cn.privabex.trwuliu.driver.utils.cache.DriverInfoUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 类描述：司机入驻页面
 **/

public class DriverJoiningActivity extends DriverBasePActivity<DriverAuthView, DriverAuthPresenter<DriverAuthView>> implements DriverAuthView, View.OnClickListener {
    /**
     * Request code for CameraActivity; onActivityResult reads the saved image path from its
     * filePath extra.
     */
    private final int cameraRequestCode = 100;
    /**
     * Request code for the system image picker; its result Uri is turned into a file path before
     * compression.
     */
    private final int galleryRequestCode = 200;
    /**
     * Request code for DriverCarAuthDoneActivity; a non-OK result of 300 on it re-sends the OCR
     * vehicle document.
     */
    private final int JUMP_ACTIVITY_REQUEST_CODE = 300;

    /**
     * Intent extra read once in onCreate. "perfect" opens step 2 and "temp" opens step 3, both
     * only after the saved data has loaded in driverAuthInfoSuccess.
     */
    private String fromType;
    private AppPreferences prefs;
    private View tractorDivider;

    private EditText useCharacterInput;
    private LinearLayout stepOneTab;
    private LinearLayout stepTwoTab;
    private TextView stepOneLabel;
    private TextView stepTwoLabel;

    private LinearLayout tractorLayout;
    private LinearLayout nonTractorLayout;
    private RelativeLayout idCardFaceLayout;
    private RelativeLayout idCardBackLayout;
    private RelativeLayout driverLicenseLayout;
    private ImageView idCardFaceImageView;
    private ImageView idCardBackImageView;
    private ImageView driverLicenseImageView;

    private TextView idCardFaceTakeView;
    private TextView idCardBackTakeView;
    private TextView driverLicenseTakeView;

    private TextView stepOneHintView;
    private LinearLayout idCardFaceInfoLayout;
    private LinearLayout driverLicenseInfoLayout;
    private EditText driverNameInput;
    private EditText idCardNoInput;
    private EditText licenceNoInput;
    private TextView driverNameLabel;
    private TextView idCardLabel;
    private TextView licenceNoLabel;

    private Button submitButton;

    private ScrollView driverFormScroll;
    private ScrollView vehicleFormScroll;
    private ImageView vehicleLicenseImageView;
    private ImageView annualReviewImageView;
    private RelativeLayout vehicleLicenseLayout;
    private RelativeLayout annualReviewLayout;
    private TextView plateTypeView;
    private TextView vehicleLicenseTakeView;
    private TextView annualReviewTakeView;
    private LinearLayout vehicleInfoLayout;
    private EditText plateNumInput;
    private TextView plateErrorView;
    private TextView hangPlateErrorView;

    private TextView vehicleTypeView;

    private TextView energyTypeView;
    private EditText vehicleLoadMainInput;
    private EditText vehicleLoadInput;
    private EditText vehicleTonnageInput;
    private LinearLayout tractorInfoLayout;

    private ImageView roadTransportImageView;
    private RelativeLayout roadTransportLayout;
    private TextView roadTransportHintView;
    private TextView roadTransportTakeView;
    private ImageView hangRoadTransportImageView;
    private RelativeLayout hangRoadTransportLayout;
    private TextView hangRoadTransportHintView;
    private TextView hangRoadTransportTakeView;
    private LinearLayout hangInfoLayout;
    private EditText hangPlateInput;
    private EditText totalWeightInput;

    private EditText approvedLoadInput;
    private TextView tempLicenseStepView;
    private LinearLayout tempLicenseFormLayout;

    private ImageView tempLicenseImageView;
    private RelativeLayout tempLicenseLayout;
    private TextView tempLicenseHintView;
    private TextView tempLicenseTakeView;
    private LinearLayout tempLicenseInfoLayout;
    private EditText tempPlateInput;
    private TextView tempLicenseEndDateView;

    /**
     * Each photo slot holds either the local compressed File or a formatted URL string from the
     * server. Glide and the previewer are given either kind, and updateSubmitButton treats a
     * non-null slot as the document being present.
     */
    private Object idCardFacePhoto;
    private Object idCardBackPhoto;
    private Object driverLicensePhoto;
    private Object tempLicensePhoto;
    private Object vehicleLicensePhoto;
    private Object annualReviewPhoto;
    private Object roadTransportPhoto;
    private Object hangRoadTransportPhoto;

    /**
     * Values read by OCR, kept apart from the editable inputs so driverIdCardVerifyResult can tell
     * whether the user changed them; null means OCR did not run or its result was cleared.
     */
    private String pendingDriverName;
    private String pendingIdCardNumber;
    private String pendingLicenceNumber;
    /**
     * Status values from the saved auth info, passed unchanged to DriverCarAuthDoneActivity.
     */
    private int verifyStatus;
    private int bindVerifyStatus;
    /**
     * Latest compressed image. Vehicle licence back-side OCR re-reads it, and the save callbacks
     * copy it into the photo slot that matches photoType.
     */
    private File currentPhotoFile = null;
    private String uploadedUrl;
    /**
     * Server file name of the last upload; the document bodies reference images by this name, not
     * by the URL.
     */
    private String uploadedFileName;
    private Long vehicleId;
    /**
     * Boxed so that null can mark a temporary licence record that does not exist yet;
     * uploadImageResult sets the id on the body only when it is present.
     */
    private Long tempBindId;

    /**
     * ID number from the face-side OCR, forwarded to DriverCarAuthDoneActivity.
     */
    private String idCardNumber;
    private String vehicleNoValue;

    /**
     * Current form step, 1 to 3; updateSubmitButton, submitCurrentStep, onBackPressed and several
     * callbacks branch on it.
     */
    private int step = 1;
    /**
     * Display labels for the wheel picker, filled in initView; the picker returns a position into
     * these lists. The vehicle labels are tested with contains on 牵引 for tractor handling and
     * matched by exact name against the vehicle type dictionary, so renaming one changes both the
     * layout switch and the code that is sent.
     */
    private ArrayList fuelTypeOptions = new ArrayList<>();
    private ArrayList vehicleTypeOptions = new ArrayList<>();
    /**
     * Server dictionaries of code and name pairs, used to turn OCR or picker names into codes and
     * back; they stay empty until commonDicListResult fills them.
     */
    private ArrayList<DicBean> vehicleTypeDicList = new ArrayList<>();
    private ArrayList<DicBean> fuelTypeDicList = new ArrayList<>();
    private ArrayList<DicBean> nationDicList = new ArrayList<>();
    private ArrayList<DicBean> sexDicList = new ArrayList<>();
    /**
     * Action to open after permissions are granted: 1 camera, 2 gallery, -1 before any choice.
     */
    private int pendingAction = -1;

    /**
     * Sent as autoAudit to the next screens; driverIdCardVerifyResult sets it true only when the
     * typed driver data still matches what OCR read.
     */
    private boolean autoAuditFlag = true;

    /**
     * Server ids from the auth info and later upload results; a hangId of 0 means no trailer
     * record yet, and callers then leave the trailer id unset.
     */
    private long bindId;
    private long driverId;
    private long hangId;
    private PhotoSourcePopup photoSourcePopup;
    private PhotoGuidePopup photoGuidePopup;
    private ValidityDateDialog validityDateDialog;
    private WheelPickerPopup wheelPicker;

    /**
     * Document the pending photo belongs to, set by onClick: 1 ID face, 2 ID back, 3 driving
     * licence, 4 vehicle licence, 5 and 8 the two trailer rows, 6 temporary licence, 7 annual
     * review. The upload and OCR callbacks read it, so it must not change while an upload or OCR
     * is running.
     */
    private int photoType;
    private String telephone;
    private String energyTypeName;
    private String fuelTypeCode;
    /**
     * vehicleTypeName usually holds an OCR or picker name, but driverAuthInfoSuccess stores the
     * server's vehicle type in it, which updateVehicleCategoryViews then matches against
     * dictionary codes. The code fields are what submitVehicleDoc sends.
     */
    private String vehicleTypeName;
    private String vehicleTypeCode;
    /**
     * Plate read from the front side of the vehicle licence; an empty value stops the OCR flow
     * with a toast.
     */
    private String pendingPlateNum;

    private int authNoteSize;
    /**
     * Vehicle document built in ocrPermitFace and completed in ocrPermitBack; onActivityResult
     * re-sends it after DriverCarAuthDoneActivity returns 300. hangVehicleDoc and hangInfoDto are
     * the trailer equivalents, and submitVehicleDoc reuses hangInfoDto so OCR trailer fields
     * travel with the final submit.
     */
    private UpdateVehicleDoc vehicleDoc;
    private UpdateVehicleDoc hangVehicleDoc;
    private UpdateVehicleDoc.VehicleHangDTO hangInfoDto;

    /**
     * initial the presenter
     */
    @Override
    protected DriverAuthPresenter<DriverAuthView> createPresenter() {
        // Presenter whose results come back through the DriverAuthView callbacks implemented
        // below.
        return new DriverAuthPresenter<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_joining);
        // Registered so setBackName can receive BackEvent; onDestroy unregisters.
        EventBusUtil.getInstance().register(this);
        prefs = new AppPreferences(this);
        fromType = getIntent().getStringExtra("fromType");

        initView();
    }

    private void initView() {
        View topView = findViewById(R.id.tbv_top);
        // Title text view comes from the shared title bar layout included as tbv_top.
        TextView topTitle = (TextView) topView.findViewById(com.umeng.union.R.id.tv_title);
        topTitle.setText(getResources().getString(R.string.driver_auth_title));
        findViewById(R.id.rl_back).setOnClickListener(this);

        findViewById(com.umeng.union.R.id.rl_close).setVisibility(View.VISIBLE);
        ImageView ivClose = (ImageView) findViewById(R.id.iv_close);
        ivClose.setVisibility(View.VISIBLE);
        // The close slot of the title bar is reused as a customer service button that opens a call
        // dialog in onClick.
        ivClose.setBackgroundResource(R.mipmap.ic_customer_service);
        ivClose.setOnClickListener(this);

        stepOneTab = (LinearLayout) findViewById(R.id.ll_ocr_one);
        stepTwoTab = (LinearLayout) findViewById(R.id.ll_ocr_two);
        stepOneLabel = (TextView) findViewById(R.id.ll_ocr_one_tv);
        stepTwoLabel = (TextView) findViewById(R.id.ll_ocr_two_tv);
        tractorLayout = (LinearLayout) findViewById(R.id.ll_hang_info);
        nonTractorLayout = (LinearLayout) findViewById(R.id.ll_check_vehicle_info);
        idCardFaceLayout = (RelativeLayout) findViewById(R.id.rl_id_card);
        idCardBackLayout = (RelativeLayout) findViewById(R.id.rl_id_card_back);
        driverLicenseLayout = (RelativeLayout) findViewById(R.id.rl_driving_photocopy);
        idCardFaceLayout.setOnClickListener(this);
        idCardBackLayout.setOnClickListener(this);
        driverLicenseLayout.setOnClickListener(this);
        idCardFaceImageView = (ImageView) findViewById(R.id.iv_id_front);
        idCardBackImageView = (ImageView) findViewById(R.id.iv_id_back);
        driverLicenseImageView = (ImageView) findViewById(R.id.iv_hang_card);

        idCardFaceTakeView = (TextView) findViewById(R.id.tv_hang_copy);
        idCardBackTakeView = (TextView) findViewById(R.id.tv_id_back);
        driverLicenseTakeView = (TextView) findViewById(R.id.tv_driving_photocopy);

        idCardFaceTakeView.setOnClickListener(this);
        idCardBackTakeView.setOnClickListener(this);
        driverLicenseTakeView.setOnClickListener(this);
        idCardFaceImageView.setOnClickListener(this);
        idCardBackImageView.setOnClickListener(this);
        driverLicenseImageView.setOnClickListener(this);

        stepOneHintView = (TextView) findViewById(R.id.step_hint_view);
        idCardFaceInfoLayout = (LinearLayout) findViewById(R.id.ll_id_info);
        driverLicenseInfoLayout = (LinearLayout) findViewById(R.id.ll_hang_info2);
        driverNameInput = (EditText) findViewById(R.id.et_hang_owner_name);
        idCardNoInput = (EditText) findViewById(R.id.et_id_no);
        licenceNoInput = (EditText) findViewById(R.id.et_driving_no);
        driverNameLabel = (TextView) findViewById(R.id.tv_hang_owner_name);
        idCardLabel = (TextView) findViewById(R.id.tv_id_no);
        licenceNoLabel = (TextView) findViewById(R.id.tv_driving_no);
        submitButton = (Button) findViewById(R.id.btn_surrey);
        submitButton.setOnClickListener(this);
        // Disabled until updateSubmitButton finds every required photo and field for the current
        // step; a non-clickable button does not deliver its click to onClick.
        submitButton.setClickable(false);
        driverFormScroll = (ScrollView) findViewById(R.id.scrollView);
        vehicleFormScroll = (ScrollView) findViewById(R.id.rl_ocr_two);
        vehicleLicenseImageView = (ImageView) findViewById(R.id.iv_driving_info);
        vehicleLicenseImageView.setOnClickListener(this);
        annualReviewImageView = (ImageView) findViewById(R.id.iv_grain_info);
        annualReviewImageView.setOnClickListener(this);
        vehicleLicenseLayout = (RelativeLayout) findViewById(R.id.rl_driving_info);
        vehicleLicenseLayout.setOnClickListener(this);
        annualReviewLayout = (RelativeLayout) findViewById(R.id.rl_grain_info);
        annualReviewLayout.setOnClickListener(this);
        plateTypeView = (TextView) findViewById(R.id.tv_s_grain_info);
        vehicleLicenseTakeView = (TextView) findViewById(R.id.tv_grain_info);
        annualReviewTakeView = (TextView) findViewById(R.id.tv_line_info);
        vehicleLicenseTakeView.setOnClickListener(this);
        annualReviewTakeView.setOnClickListener(this);
        vehicleInfoLayout = (LinearLayout) findViewById(R.id.ll_car_plate);
        plateNumInput = (EditText) findViewById(R.id.et_car_plate);
        plateErrorView = (TextView) findViewById(R.id.error_tip_vehicle);
        hangPlateErrorView = (TextView) findViewById(R.id.error_tip_hang_plate);
        vehicleTypeView = (TextView) findViewById(R.id.plate_type_view);
        vehicleTypeView.setOnClickListener(this);
        energyTypeView = (TextView) findViewById(R.id.car_info_view);
        // this::onClick registers the same handler as passing this.
        energyTypeView.setOnClickListener(this::onClick);
        vehicleLoadMainInput = (EditText) findViewById(R.id.et_authorised_weight);
        vehicleLoadInput = (EditText) findViewById(R.id.et_total_weight);
        vehicleTonnageInput = (EditText) findViewById(R.id.et_check_num);

        tractorInfoLayout = (LinearLayout) findViewById(R.id.ll_non_tractor);
        roadTransportImageView = (ImageView) findViewById(R.id.iv_hang_ano);
        roadTransportImageView.setOnClickListener(this);
        roadTransportLayout = (RelativeLayout) findViewById(R.id.rl_hang_ano);
        roadTransportLayout.setOnClickListener(this);
        roadTransportHintView = (TextView) findViewById(R.id.tv_name);
        roadTransportTakeView = (TextView) findViewById(R.id.tv_license_hang);
        roadTransportTakeView.setOnClickListener(this::onClick);
        hangRoadTransportImageView = (ImageView) findViewById(R.id.iv_hang_info);
        hangRoadTransportImageView.setOnClickListener(this);
        hangRoadTransportLayout = (RelativeLayout) findViewById(R.id.rl_hang_info);
        hangRoadTransportLayout.setOnClickListener(this);
        hangRoadTransportHintView = (TextView) findViewById(R.id.tv_hang_ao_name);
        hangRoadTransportTakeView = (TextView) findViewById(R.id.tv_hang_info);
        hangRoadTransportTakeView.setOnClickListener(this::onClick);
        hangInfoLayout = (LinearLayout) findViewById(R.id.ll_hang_info_all);
        hangPlateInput = (EditText) findViewById(R.id.et_hang_info);
        totalWeightInput = (EditText) findViewById(R.id.et_hang_weight);
        approvedLoadInput = (EditText) findViewById(R.id.et_hang_info_weight);
        tempLicenseStepView = (TextView) findViewById(R.id.mTabTemporary);
        tempLicenseStepView.setOnClickListener(this::onClick);
        findViewById(R.id.mTextTip).setOnClickListener(this::onClick);
        tempLicenseFormLayout = (LinearLayout) findViewById(R.id.rl_license_info);
        tempLicenseImageView = (ImageView) findViewById(R.id.iv_tp_info);
        tempLicenseImageView.setOnClickListener(this);
        tempLicenseLayout = (RelativeLayout) findViewById(R.id.rl_tp_info);
        tempLicenseLayout.setOnClickListener(this);
        tempLicenseHintView = (TextView) findViewById(R.id.tv_tp_info);
        tempLicenseTakeView = (TextView) findViewById(R.id.tv_tp_info_title);
        tempLicenseTakeView.setOnClickListener(this::onClick);
        tempLicenseInfoLayout = (LinearLayout) findViewById(R.id.ll_tp_info);
        tempPlateInput = (EditText) findViewById(R.id.et_tp_info);
        tempLicenseEndDateView = (TextView) findViewById(R.id.tv_car_time);
        tempLicenseEndDateView.setOnClickListener(this::onClick);
        tractorDivider = findViewById(R.id.view_divider);
        useCharacterInput = (EditText) findViewById(R.id.et_grain_id);
        // Despite the method name, every input listed here re-runs the submit button rules for the
        // current step on each edit; only the two plate inputs also get a format check.
        watchPlateInput(driverNameInput);
        watchPlateInput(vehicleLoadMainInput);
        watchPlateInput(idCardNoInput);
        watchPlateInput(licenceNoInput);
        watchPlateInput(plateNumInput);
        watchPlateInput(hangPlateInput);
        watchPlateInput(vehicleLoadInput);
        watchPlateInput(vehicleTonnageInput);
        watchPlateInput(totalWeightInput);
        watchPlateInput(approvedLoadInput);
        watchPlateInput(tempPlateInput);
        watchPlateInput(useCharacterInput);

        // Stored phone number, passed on to DriverAuthDoneActivity when the ID number is already
        // registered.
        telephone = prefs.getString(MyContents.TELEPHONE, "");
        // Only the vehicle type (1), nation (3) and sex (4) dictionaries are requested here. Fuel
        // type (2) and the saved auth info are chained from commonDicListResult, so prefill runs
        // only after both vehicle dictionaries have loaded.
        presenter.getCommonDicList("clcxdm", 1);
        presenter.getCommonDicList("mzdm", 3);
        presenter.getCommonDicList("xbdm", 4);

        // 重型半挂牵引车、重型自卸货车、重型仓栅式货车、轻型仓栅式货车、重型厢式货车、轻型厢式货车、其他

        vehicleTypeOptions.add("重型半挂牵引车");
        vehicleTypeOptions.add("重型自卸货车");
        vehicleTypeOptions.add("重型仓栅式货车");
        vehicleTypeOptions.add("轻型仓栅式货车");
        vehicleTypeOptions.add("重型厢式货车");
        vehicleTypeOptions.add("轻型厢式货车");
        vehicleTypeOptions.add("其他");

        // 柴油、天然气、新能源
        fuelTypeOptions.add("柴油");
        fuelTypeOptions.add("天然气");
        fuelTypeOptions.add("新能源");
    }

    /**
     * Attaches a watcher that, after each edit, recomputes the submit button for the current step
     * and toggles the format error for the two plate inputs. An empty plate hides the error, and a
     * non-empty plate that fails isVehicleNum shows it. The temporary plate reports through
     * hangPlateErrorView.
     */
    private void watchPlateInput(EditText input) {
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateSubmitButton(step);
                // Compared by equals against the two plate fields, so the other watched inputs
                // skip the format check.
                if (input.equals(plateNumInput)) {
                    if (!TextUtils.isEmpty(plateNumInput.getText().toString()) && !RegularExpressionUtil.isVehicleNum(plateNumInput.getText().toString())) {
                        plateErrorView.setVisibility(View.VISIBLE);
                    } else {
                        plateErrorView.setVisibility(View.GONE);
                    }
                } else if (input.equals(tempPlateInput)) {
                    if (!TextUtils.isEmpty(tempPlateInput.getText().toString()) && !RegularExpressionUtil.isVehicleNum(tempPlateInput.getText().toString())) {
                        hangPlateErrorView.setVisibility(View.VISIBLE);
                    } else {
                        hangPlateErrorView.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Validates the current step locally, then starts the server check whose callback continues
     * the flow. Step 1 goes through checkDriverIdCard; steps 2 and 3 go through
     * checkVehicleExistWaybill.
     */
    private void submitCurrentStep() {
        if (step == 1) {
            // Step 1 checks only the length here. The identity check runs on the server and
            // reports to checkDriverIdCardResult with a null OCR bean, which selects the manual
            // path there.
            if (idCardNoInput.getText().toString().length() != 18) {
                showToast("身份证号不是18位");
                return;
            }
            presenter.checkDriverIdCard(idCardNoInput.getText().toString(), null);
        } else if (step == 2) {
            // Tractor mode is any vehicle type label containing 牵引. It needs the main curb mass
            // and both trailer masses, while other types need the main gross mass and approved
            // load.
            if (!TextUtils.isEmpty(vehicleTypeView.getText().toString()) && vehicleTypeView.getText().toString().contains("牵引")) {
                if (Double.parseDouble(vehicleLoadMainInput.getText().toString()) <= 0.0) {
                    showToast("主车整备质量必须大于0");
                    return;
                }
                // approvedLoadInput holds the trailer gross mass, since OCR gross_mass is written
                // to it, and totalWeightInput holds the trailer approved load; the toast texts
                // follow that pairing rather than the field names.
                if (Double.parseDouble(approvedLoadInput.getText().toString()) <= 0.0) {
                    showToast("挂车车辆总质量必须大于0");
                    return;
                }
                if (Double.parseDouble(totalWeightInput.getText().toString()) <= 0.0) {
                    showToast("挂车核定载质量必须大于0");
                    return;
                }
            } else {
                if (Double.parseDouble(vehicleLoadInput.getText().toString()) <= 0.0) {
                    showToast("主车车辆总质量必须大于0");
                    return;
                }
                if (Double.parseDouble(vehicleTonnageInput.getText().toString()) <= 0.0) {
                    showToast("主车核定载质量必须大于0");
                    return;
                }
            }
            // A use character containing 非营运 blocks submission before any server call.
            String useCharacter = useCharacterInput.getText().toString();
            if (!TextUtils.isEmpty(useCharacter) && useCharacter.contains("非营运")) {
                ToastUtil.showShortToast(getResources().getString(R.string.vehicle_non_operating));
                return;
            }
            // The callback checkVehicleExistWaybill either asks for confirmation or uploads the
            // vehicle document.
            presenter.checkVehicleExistWaybill(plateNumInput.getText().toString());
        } else if (step == 3) {
            // Step 3 checks the temporary plate instead. When no confirmation is needed, the
            // callback records the road qualification status and the chain ends on the temporary
            // licence screen.
            presenter.checkVehicleExistWaybill(tempPlateInput.getText().toString());
        }
    }

    /**
     * Sends the typed name, ID and licence numbers with skip false, so uploadDriverResult moves
     * from step 1 to step 2 instead of showing a photo.
     */
    private void submitDriverDoc() {
        UploadDriverDocInfoBody bodyDriver = new UploadDriverDocInfoBody();
        bodyDriver.setDriverName(driverNameInput.getText().toString());
        bodyDriver.setIdcard(idCardNoInput.getText().toString());
        bodyDriver.setLicenceNo(licenceNoInput.getText().toString());
        presenter.uploadDriverDocInfo(bodyDriver, false);
    }

    /**
     * Builds the final vehicle document from the inputs and sends it with skip true, which makes
     * uploadVehiclePapersResult open the next screen. The local vehicleDoc hides the field of the
     * same name, so the OCR document is not touched here.
     */
    private void submitVehicleDoc() {
        UpdateVehicleDoc vehicleDoc = new UpdateVehicleDoc();
        vehicleDoc.setId(bindId);
        vehicleDoc.setDriverId(driverId);
        vehicleDoc.setVehicleType(vehicleTypeCode);
        vehicleDoc.setVehicleNo(plateNumInput.getText().toString());
        vehicleDoc.setUseCharacter(useCharacterInput.getText().toString());
        vehicleDoc.setFuelType(fuelTypeCode);
        // For tractors the main vehicle carries only the curb mass, and the trailer loads go into
        // hangInfoDto. For other types the curb mass is blanked and gross mass and approved load
        // are sent. The blank strings clear values left from a previous vehicle type.
        if (vehicleTypeView.getText().toString().contains("牵引")) {
            vehicleDoc.setVehicleLoadMain(vehicleLoadMainInput.getText().toString());
            vehicleDoc.setVehicleLoad("");
            vehicleDoc.setVehicleTonnage("");
            // hangInfoDto is reused when trailer OCR already filled it, so its VIN, owner and
            // dates are kept and only the id and typed values are overwritten.
            if (hangInfoDto == null) {
                hangInfoDto = new UpdateVehicleDoc.VehicleHangDTO();
            }
            hangInfoDto.setId(hangId);
            hangInfoDto.setVehicleNo(hangPlateInput.getText().toString());
            hangInfoDto.setVehicleLoad(approvedLoadInput.getText().toString());
            hangInfoDto.setVehicleTonnage(totalWeightInput.getText().toString());
            vehicleDoc.setHangInfo(hangInfoDto);
        } else {
            vehicleDoc.setVehicleLoadMain("");
            vehicleDoc.setVehicleLoad(vehicleLoadInput.getText().toString());
            vehicleDoc.setVehicleTonnage(vehicleTonnageInput.getText().toString());
        }

        presenter.uploadVehicleDoc(vehicleDoc, true);
    }

    /**
     * Switches the tab visuals and panels to the vehicle form. step is set before
     * updateSubmitButton so the button rules and later callbacks see step 2.
     */
    private void showStepTwo() {
        stepOneTab.setBackground(getResources().getDrawable(R.mipmap.bg_step_normal));
        stepTwoTab.setBackground(getResources().getDrawable(R.mipmap.bg_step_two_current));
        stepOneLabel.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.ic_step_current), null, null, null);
        stepTwoLabel.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.ic_step_done), null, null, null);
        stepOneLabel.setTextColor(getResources().getColor(R.color.driver_color_999999));
        stepTwoLabel.setTextColor(getResources().getColor(R.color.driver_color_ffffff));
        driverFormScroll.setVisibility(View.GONE);
        vehicleFormScroll.setVisibility(View.VISIBLE);
        stepOneHintView.setVisibility(View.GONE);
        step = 2;
        updateSubmitButton(2);
    }

    /**
     * Applies the first failing rule for the given step and leaves the button disabled, or enables
     * it when every rule passes. Step 1 example: three photos set, name "A", an 18-character ID
     * and a 17-character licence number stop at the licence length check, leaving the button grey.
     * Step 2 rules depend on whether the type label contains 牵引; step 3 needs the temporary photo,
     * plate, end date and a valid plate.
     */
    private void updateSubmitButton(int stepVal) {

        if (stepVal == 1) {
            submitButton.setText("下一步");
            // Photo slots become non-null only after the server accepts an upload or prefill loads
            // a saved URL.
            if (idCardFacePhoto == null || idCardBackPhoto == null || driverLicensePhoto == null) {
                submitButton.setClickable(false);
                submitButton.setBackground(getResources().getDrawable(R.drawable.driver_bg_s_b7b7b7_c_5_a));
                submitButton.setTextColor(getResources().getColor(R.color.driver_color_ffffff));
            } else if (TextUtils.isEmpty(driverNameInput.getText().toString())) {
                submitButton.setClickable(false);
                submitButton.setBackground(getResources().getDrawable(R.drawable.driver_bg_s_b7b7b7_c_5_a));
                submitButton.setTextColor(getResources().getColor(R.color.driver_color_ffffff));
            } else if (TextUtils.isEmpty(idCardNoInput.getText().toString())) {
                submitButton.setClickable(false);
                submitButton.setBackground(getResources().getDrawable(R.drawable.driver_bg_s_b7b7b7_c_5_a));
                submitButton.setTextColor(getResources().getColor(R.color.driver_color_ffffff));
            } else if (idCardNoInput.getText().toString().length() != 18) {
                submitButton.setClickable(false);
                submitButton.setBackground(getResources().getDrawable(R.drawable.driver_bg_s_b7b7b7_c_5_a));
                submitButton.setTextColor(getResources().getColor(R.color.driver_color_ffffff));
            } else if (TextUtils.isEmpty(licenceNoInput.getText().toString())) {
                submitButton.setClickable(false);
                submitButton.setBackground(getResources().getDrawable(R.drawable.driver_bg_s_b7b7b7_c_5_a));
                submitButton.setTextColor(getResources().getColor(R.color.driver_color_ffffff));
            } else if (licenceNoInput.getText().toString().length() != 18) {
                submitButton.setClickable(false);
                submitButton.setBackground(getResources().getDrawable(R.drawable.driver_bg_s_b7b7b7_c_5_a));
                submitButton.setTextColor(getResources().getColor(R.color.driver_color_ffffff));
            } else {
                submitButton.setClickable(true);
                submitButton.setBackground(getResources().getDrawable(R.drawable.driver_bg_s_333333_g_c_5_a));
                submitButton.setTextColor(getResources().getColor(R.color.driver_color_f7b500));
            }

        } else if (stepVal == 2) {
            submitButton.setText("下一步");
            // The tractor branch also needs both trailer photos and both trailer masses;
            // hangPlateInput must be non-empty but is not format-checked.
            if (!TextUtils.isEmpty(vehicleTypeView.getText().toString()) && vehicleTypeView.getText().toString().contains("牵引")) {
                if (vehicleLicensePhoto == null || annualReviewPhoto == null) {
                    setSubmitEnabled(false);
                } else if (TextUtils.isEmpty(plateNumInput.getText().toString())) {
                    setSubmitEnabled(false);
                } else if (TextUtils.isEmpty(vehicleLoadMainInput.getText().toString())) {
                    setSubmitEnabled(false);
                } else if (TextUtils.isEmpty(useCharacterInput.getText().toString())) {
                    setSubmitEnabled(false);
                } else if (!RegularExpressionUtil.isVehicleNum(plateNumInput.getText().toString())) {
                    setSubmitEnabled(false);
                } else if (roadTransportPhoto == null || hangRoadTransportPhoto == null) {
                    setSubmitEnabled(false);
                } else if (TextUtils.isEmpty(hangPlateInput.getText().toString())) {
                    setSubmitEnabled(false);
                } else if (TextUtils.isEmpty(approvedLoadInput.getText().toString())) {
                    setSubmitEnabled(false);
                } else if (TextUtils.isEmpty(totalWeightInput.getText().toString())) {
                    setSubmitEnabled(false);
                } else {
                    setSubmitEnabled(true);
                }
            } else {
                if (vehicleLicensePhoto == null || annualReviewPhoto == null) {
                    setSubmitEnabled(false);
                } else if (TextUtils.isEmpty(plateNumInput.getText().toString())) {
                    setSubmitEnabled(false);
                } else if (TextUtils.isEmpty(vehicleLoadInput.getText().toString())) {
                    setSubmitEnabled(false);
                } else if (TextUtils.isEmpty(useCharacterInput.getText().toString())) {
                    setSubmitEnabled(false);
                } else if (TextUtils.isEmpty(vehicleTonnageInput.getText().toString())) {
                    setSubmitEnabled(false);
                } else if (!RegularExpressionUtil.isVehicleNum(plateNumInput.getText().toString())) {
                    setSubmitEnabled(false);
                } else {
                    setSubmitEnabled(true);
                }
            }

        } else if (stepVal == 3) {
            submitButton.setText("下一步");
            if (tempLicensePhoto == null) {
                submitButton.setClickable(false);
                submitButton.setBackground(getResources().getDrawable(R.drawable.driver_bg_s_b7b7b7_c_5_a));
                submitButton.setTextColor(getResources().getColor(R.color.driver_color_ffffff));
            } else if (TextUtils.isEmpty(tempPlateInput.getText().toString())) {
                submitButton.setClickable(false);
                submitButton.setBackground(getResources().getDrawable(R.drawable.driver_bg_s_b7b7b7_c_5_a));
                submitButton.setTextColor(getResources().getColor(R.color.driver_color_ffffff));
            } else if (TextUtils.isEmpty(tempLicenseEndDateView.getText().toString())) {
                submitButton.setClickable(false);
                submitButton.setBackground(getResources().getDrawable(R.drawable.driver_bg_s_b7b7b7_c_5_a));
                submitButton.setTextColor(getResources().getColor(R.color.driver_color_ffffff));
            } else if (!RegularExpressionUtil.isVehicleNum(tempPlateInput.getText().toString())) {
                submitButton.setClickable(false);
                submitButton.setBackground(getResources().getDrawable(R.drawable.driver_bg_s_b7b7b7_c_5_a));
                submitButton.setTextColor(getResources().getColor(R.color.driver_color_ffffff));
            } else {
                submitButton.setClickable(true);
                submitButton.setBackground(getResources().getDrawable(R.drawable.driver_bg_s_333333_g_c_5_a));
                submitButton.setTextColor(getResources().getColor(R.color.driver_color_f7b500));
            }
        }
    }

    /**
     * Shared enabled and disabled styling; the step 1 and step 3 branches inline the same three
     * calls.
     */
    private void setSubmitEnabled(boolean enabled) {
        if (enabled) {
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
     * Opens the in-app camera with a frame type derived from photoType; the captured file path
     * comes back under cameraRequestCode.
     */
    private void openCamera() {
        Intent intent = new Intent(this, CameraActivity.class);
        intent.putExtra("type", mapPhotoType(photoType));
        startActivityForResult(intent, cameraRequestCode);
    }

    // 证件类型转换为相机取景框类型
    private int mapPhotoType(int type) {
        // ID face 1 maps to frame 2 and ID back 2 to frame 1. Licence 3 stays 3, and the vehicle
        // licence and trailer rows (4 and 5) use frame 5. The remaining types 6, 7 and 8 fall
        // through to frame 4.
        if (type == 1) {
            return 2;
        }
        if (type == 2) {
            return 1;
        }
        if (type == 3) {
            return 3;
        }
        if (type == 4 || type == 5) {
            return 5;
        }
        return 4;
    }

    /**
     * Opens the system picker; onActivityResult accepts the result only with RESULT_OK and a
     * non-null data Uri.
     */
    private void openGallery() {
        Intent intentFromGallery = new Intent("android.intent.action.PICK");
        intentFromGallery.setType("image/*"); // 设置文件类型
        startActivityForResult(intentFromGallery, galleryRequestCode);
    }

    /**
     * Same picker request as openGallery, answered through galleryRequestCode as well.
     */
    public void gallery() {
        Intent intentFromGallery = new Intent("android.intent.action.PICK");
        intentFromGallery.setType("image/*"); // 设置文件类型
        startActivityForResult(intentFromGallery, galleryRequestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Successful results feed the image pipeline. The branches after it run only for non-OK
        // results, since RESULT_OK is -1 and result codes such as 300 or 10002 differ from it.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == galleryRequestCode) {
                try {
                    if (data != null && data.getData() != null) {
                        onSelectFromGalleryResult(data);
                    } else {
                        ToastUtil.showMessage("图片获取失败，请重试", this);
                    }
                } catch (Exception e) {
                    showToast(e.getMessage());
                }
            } else if (requestCode == cameraRequestCode) {
                // CameraActivity returns the saved image path; an empty path is ignored without a
                // message.
                String filePath = data.getStringExtra("filePath");
                if (!TextUtils.isEmpty(filePath)) {
                    compressAndUpload(new File(filePath));
                }
            }

        } else if (requestCode == 2) {
            // A non-OK result for request code 2 closes this screen.
            finish();
        } else if (resultCode == 10002) {
            // Result 10002 from request 10002 is passed upward with the same code before
            // finishing.
            if (requestCode == 10002) {

                setResult(10002);
                finish();
            }
        } else if (requestCode == JUMP_ACTIVITY_REQUEST_CODE) {
            // Result 300 from DriverCarAuthDoneActivity re-sends the OCR vehicle document with
            // skip false, so the vehicle licence photo is stored as after a fresh upload.
            if (resultCode == 300) {
                presenter.uploadVehicleDoc(vehicleDoc, false);
            }

        }
    }

    @Override
    public void checkDriverResult(CheckDriverBindBean bindBean, UpdateVehicleDoc vehicleDoc2) {
        // Callback of checkDriverBind from ocrPermitBack. If the server reports a bound vehicle
        // with a plate, the user goes to DriverCarAuthDoneActivity for a result. Otherwise the OCR
        // document gets the current bind and driver ids and is uploaded with skip false, which
        // stores the vehicle licence photo. Without an OCR document, the full form is submitted
        // instead.
        vehicleInfoLayout.setVisibility(View.VISIBLE);

        if (vehicleDoc2 != null) {
            // The recognized plate and use character are written into the inputs before the
            // branch, so both paths show them.
            plateNumInput.setText(vehicleDoc2.getVehicleNo());
            useCharacterInput.setText(vehicleDoc2.getUseCharacter());
        }

        if (bindBean != null && bindBean.getVehicleNo() != null) {
            vehicleId = bindBean.getId();
            vehicleNoValue = bindBean.getVehicleNo();
            Intent intent = new Intent(DriverJoiningActivity.this, DriverCarAuthDoneActivity.class);
            intent.putExtra("weight", "");
            intent.putExtra("vehicleNo", vehicleNoValue);
            intent.putExtra("verifyStatus", verifyStatus);
            intent.putExtra("bindVerifyStatus", bindVerifyStatus);
            intent.putExtra("vehicleType", vehicleTypeName);
            intent.putExtra("vehicleId", vehicleId);
            intent.putExtra("idCard", idCardNumber);
            intent.putExtra("driverId", driverId);
            intent.putExtra("type", "auth");
            intent.putExtra("autoAudit", autoAuditFlag);
            startActivityForResult(intent, JUMP_ACTIVITY_REQUEST_CODE);

        } else {
            if (vehicleDoc2 != null) {
                vehicleDoc2.setId(bindId);
                vehicleDoc2.setDriverId(driverId);
                presenter.uploadVehicleDoc(vehicleDoc2, false);
            } else {
                submitVehicleDoc();
            }
        }
    }

    @Override
    public void updateTempVehicleDocResult(Long id, boolean goNext) {
        // goNext comes from the final step 3 upload and opens the temporary licence screen;
        // otherwise this answers a photo or date save. With photoType 6 the returned id becomes
        // tempBindId and the new photo is stored, and with any other photoType the id is stored as
        // bindId.
        if (goNext) {
            Intent intent = new Intent(DriverJoiningActivity.this, TemporaryLicensePerfectActivity.class);
            startNextActivity(intent, id);
        } else {
            if (photoType == 6) {
                tempBindId = id;

                tempLicenseFormLayout.setVisibility(View.VISIBLE);
                tempLicensePhoto = currentPhotoFile;
                showPhoto(tempLicenseLayout, tempLicenseTakeView, tempLicenseImageView, currentPhotoFile);
            } else {
                bindId = id;
            }

            updateSubmitButton(step);
        }
    }

    /**
     * Passes the driver id, the given bind id and a tractor flag computed from the current type
     * label; callers choose the target class and which id to pass.
     */
    private void startNextActivity(Intent intent, long bindId2) {
        intent.putExtra("driverId", driverId);
        intent.putExtra("bindId", bindId2);
        boolean isTractor = vehicleTypeView.getText().toString().contains("牵引");
        intent.putExtra("qy", isTractor);
        intent.putExtra("autoAudit", autoAuditFlag);
        startActivity(intent);
    }

    @Override
    public void checkVehicleExistWaybill(ResultEntity entity) {
        // A true result means the plate already has a waybill, so the user confirms in
        // showConfirmSubmitDialog before the vehicle document is sent.
        if (entity != null && entity.isResult()) {
            showConfirmSubmitDialog();
        } else {
            // Step 3 first uploads road qualification status 3 with skip false. uploadDriverResult
            // then sends the vehicle ids with skip true, and uploadVehiclePapersResult sends the
            // temporary licence with goNext true.
            if (step == 3) {
                UploadDriverDocInfoBody bodyDriver = new UploadDriverDocInfoBody();
                bodyDriver.setRoadQualificationVerifyStatus(3);
                presenter.uploadDriverDocInfo(bodyDriver, false);
            } else {
                submitVehicleDoc();
            }

        }
    }

    @Override
    public void checkDriverIdCardResult(CheckIdCardBindBean bindBean, OcrCardBean ocrCardBean) {
        // There are two callers: the step 1 submit passes no OCR bean, and the face OCR passes its
        // bean. A hit with a driver name means the ID is registered; the submit path then shows a
        // toast and the OCR path opens DriverAuthDoneActivity.
        if (bindBean != null && bindBean.getDriverName() != null) {
            if (ocrCardBean == null) {
                showToast("身份证号已注册");
            } else {
                Intent intent = new Intent(DriverJoiningActivity.this, DriverAuthDoneActivity.class);
                intent.putExtra("name", bindBean.getDriverName());
                intent.putExtra("idCard", bindBean.getIdcard());
                intent.putExtra("tel", bindBean.getDriverTel());
                intent.putExtra("oldId", bindBean.getId());
                // Same idCard key as above, so this typed value replaces the one from the server
                // record.
                intent.putExtra("idCard", idCardNoInput.getText().toString());
                intent.putExtra("driverId", driverId);
                intent.putExtra("telephone", telephone);
                startActivity(intent);
            }
        } else {
            // For an unregistered ID, the submit path asks the server to verify name and number,
            // answered in driverIdCardVerifyResult; the OCR path fills the inputs and uploads the
            // recognized fields.
            if (ocrCardBean == null) {
                presenter.verifyDriverIdCard(driverNameInput.getText().toString(), idCardNoInput.getText().toString());
            } else {
                driverNameInput.setText(ocrCardBean.getName());
                idCardNoInput.setText(ocrCardBean.getCode());
                applyIdCardOcr(ocrCardBean);
            }
        }

    }

    @Override
    public void driverAuthInfoSuccess(DriverAuthInfoBean bean) {
        // Prefills from the saved auth data. The ids and statuses are taken first. Driver docs by
        // type (1 licence, 3 ID face, 2 ID back) and vehicle docs (5 vehicle licence with its
        // info, 6 annual review, 7 and 8 trailer pages) then become URL photo slots. Finally the
        // button is refreshed and fromType may jump ahead.
        if (bean != null) {
            bindId = bean.getBindId();
            driverId = bean.getId();
            hangId = bean.getHangId();
            verifyStatus = bean.getVerifyStatus();
            bindVerifyStatus = bean.getBindVerifyStatus();
        }
        if (bean != null && bean.getDriverDocList() != null && bean.getDriverDocList().size() > 0) {
            for (int i = 0; i < bean.getDriverDocList().size(); i++) {
                DriverAuthInfoBean.DriverDocList driverDocList = bean.getDriverDocList().get(i);
                if (!TextUtils.isEmpty(driverDocList.getDoc())) {
                    String type = driverDocList.getType();

                    if ("1".equals(type)) {//驾驶证
                        // Doc paths go through UrlFormatUtil, so the slot holds a loadable URL
                        // string rather than a File.
                        driverLicensePhoto = UrlFormatUtil.formatUrl(driverDocList.getDoc());
                        showPhoto(driverLicenseLayout, driverLicenseTakeView, driverLicenseImageView, driverLicensePhoto);
                        driverLicenseInfoLayout.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(bean.getLicenceNo())) {
                            licenceNoInput.setText(bean.getLicenceNo());
                        }
                    } else if ("3".equals(type)) {//身份证人相面
                        idCardFacePhoto = UrlFormatUtil.formatUrl(driverDocList.getDoc());
                        showPhoto(idCardFaceLayout, idCardFaceTakeView, idCardFaceImageView, idCardFacePhoto);
                        idCardFaceInfoLayout.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(bean.getDriverName())) {
                            driverNameInput.setText(bean.getDriverName());
                        }
                        if (!TextUtils.isEmpty(bean.getIdcard())) {
                            idCardNoInput.setText(bean.getIdcard());
                        }
                    } else if ("2".equals(type)) {//身份证国徽页
                        idCardBackPhoto = UrlFormatUtil.formatUrl(driverDocList.getDoc());
                        showPhoto(idCardBackLayout, idCardBackTakeView, idCardBackImageView, idCardBackPhoto);
                    } else if ("4".equals(type)) {

                    }
                }


            }
        }
        // Docs with an empty path are skipped, so their slots stay null and keep the submit button
        // disabled.
        if (bean != null && bean.getVehicleDocList() != null && bean.getVehicleDocList().size() > 0) {
            for (int j = 0; j < bean.getVehicleDocList().size(); j++) {
                DriverAuthInfoBean.VehicleDocList vehicleDocList = bean.getVehicleDocList().get(j);
                if (!TextUtils.isEmpty(vehicleDocList.getDoc())) {
                    String type = vehicleDocList.getType();
                    if ("9".equals(type)) {

                    } else if ("2".equals(type) || "3".equals(type)) {

                    } else if ("8".equals(type)) {//挂车行驶证年审页
                        hangRoadTransportPhoto = UrlFormatUtil.formatUrl(vehicleDocList.getDoc());
                        showPhoto(hangRoadTransportLayout, hangRoadTransportTakeView, hangRoadTransportImageView, hangRoadTransportPhoto);
                    } else if ("5".equals(type)) {//行驶证
                        if (!TextUtils.isEmpty(vehicleDocList.getDoc())) {
                            vehicleLicensePhoto = UrlFormatUtil.formatUrl(vehicleDocList.getDoc());
                            showPhoto(vehicleLicenseLayout, vehicleLicenseTakeView, vehicleLicenseImageView, vehicleLicensePhoto);
                            vehicleInfoLayout.setVisibility(View.VISIBLE);
                            VehicleInfoBean vehicleInfo = bean.getVehicleInfo();
                            if (vehicleInfo != null) {
                                if (!TextUtils.isEmpty(vehicleInfo.getVehicleNo())) {
                                    plateNumInput.setText(vehicleInfo.getVehicleNo());
                                }
                                String useCharacterInputVal = vehicleInfo.getUseCharacter();
                                if (!TextUtils.isEmpty(useCharacterInputVal)) {
                                    useCharacterInput.setText(useCharacterInputVal);
                                }
                                if (vehicleInfo.getVehicleTonnage() != null) {
                                    // A "kg" suffix is removed before the isNumber check: "4500kg"
                                    // becomes "4500" and is shown. Text that isNumber rejects
                                    // leaves the input untouched.
                                    String vehicleTonnage = vehicleInfo.getVehicleTonnage().contains("kg") ? vehicleInfo.getVehicleTonnage().replace("kg", "") : vehicleInfo.getVehicleTonnage();
                                    if (RegularExpressionUtil.isNumber(vehicleTonnage)) {
                                        vehicleTonnageInput.setText(vehicleTonnage);
                                    }
                                }
                                if (vehicleInfo.getVehicleLoad() != null) {
                                    String vehicleLoad = vehicleInfo.getVehicleLoad().contains("kg") ? vehicleInfo.getVehicleLoad().replace("kg", "") : vehicleInfo.getVehicleLoad();
                                    if (RegularExpressionUtil.isNumber(vehicleLoad)) {
                                        vehicleLoadInput.setText(vehicleLoad);
                                    }
                                }
                                if (vehicleInfo.getVehicleLoadMain() != null) {
                                    String vehicleLoadMainVal = vehicleInfo.getVehicleLoadMain().contains("kg") ? vehicleInfo.getVehicleLoadMain().replace("kg", "") : vehicleInfo.getVehicleLoadMain();
                                    if (RegularExpressionUtil.isNumber(vehicleLoadMainVal)) {
                                        vehicleLoadMainInput.setText(vehicleLoadMainVal);
                                    }
                                }
                                // Here vehicleTypeName receives the stored vehicle type, which
                                // updateVehicleCategoryViews matches against dictionary codes;
                                // fuelTypeCode likewise receives a code that selectFuelType maps
                                // to a name.
                                vehicleTypeName = vehicleInfo.getVehicleType();
                                updateVehicleCategoryViews();
                                fuelTypeCode = vehicleInfo.getFuelType();
                                selectFuelType(vehicleInfo.getFuelType());
                            }

                        }
                    } else if ("6".equals(type)) {//行驶证年审附页,
                        annualReviewPhoto = UrlFormatUtil.formatUrl(vehicleDocList.getDoc());
                        showPhoto(annualReviewLayout, annualReviewTakeView, annualReviewImageView, annualReviewPhoto);
                    } else if ("7".equals(type)) {//挂车行驶证
                        if (!TextUtils.isEmpty(vehicleDocList.getDoc())) {
                            roadTransportPhoto = UrlFormatUtil.formatUrl(vehicleDocList.getDoc());
                            showPhoto(roadTransportLayout, roadTransportTakeView, roadTransportImageView, roadTransportPhoto);
                            // The trailer panels open only when the label already contains 牵引车,
                            // which depends on the vehicle licence entry having been processed
                            // earlier in the same list.
                            if (!TextUtils.isEmpty(vehicleTypeView.getText()) && vehicleTypeView.getText().toString().contains("牵引车")) {
                                tractorInfoLayout.setVisibility(View.VISIBLE);
                                hangInfoLayout.setVisibility(View.VISIBLE);
                            }
                            if (bean.getHangInfo() != null) {
                                if (!TextUtils.isEmpty(bean.getHangInfo().getVehicleNo())) {
                                    hangPlateInput.setText(bean.getHangInfo().getVehicleNo());
                                }
                                if (bean.getHangInfo().getVehicleLoad() != null) {
                                    String hangVehicleLoad = bean.getHangInfo().getVehicleLoad().contains("kg") ? bean.getHangInfo().getVehicleLoad().replace("kg", "") : bean.getHangInfo().getVehicleLoad();
                                    if (RegularExpressionUtil.isNumber(hangVehicleLoad)) {
                                        approvedLoadInput.setText(hangVehicleLoad);
                                    }
                                }
                                if (bean.getHangInfo().getVehicleTonnage() != null) {
                                    String hangVehicleTonnage = bean.getHangInfo().getVehicleTonnage().contains("kg") ? bean.getHangInfo().getVehicleTonnage().replace("kg", "") : bean.getHangInfo().getVehicleTonnage();
                                    if (RegularExpressionUtil.isNumber(hangVehicleTonnage)) {
                                        totalWeightInput.setText(hangVehicleTonnage);
                                    }
                                }

                            }
                        }
                    } else if ("10".equals(type)) {

                    }
                }
            }
        }

        // Temporary licence data is read only when a temp doc exists. Its end time is shown as
        // yyyy/MM/dd, the same text later sent back as endTime.
        if (bean != null && bean.getTempInfo() != null && bean.getTempInfo().getTempDoc() != null) {
            tempBindId = bean.getTempInfo().getBindId();
            if (bean.getTempInfo().getTempDoc().getDoc() != null) {
                tempLicensePhoto = UrlFormatUtil.formatUrl(bean.getTempInfo().getTempDoc().getDoc());
                showPhoto(tempLicenseLayout, tempLicenseTakeView, tempLicenseImageView, tempLicensePhoto);
                tempLicenseInfoLayout.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(bean.getTempInfo().getVehicleNo())) {
                    tempPlateInput.setText(bean.getTempInfo().getVehicleNo());
                }
                if (bean.getTempInfo().getEndTime() != null) {
                    String timeStrTwo = TimeUtils.getTimeFormat(bean.getTempInfo().getEndTime(), "yyyy/MM/dd");
                    tempLicenseEndDateView.setText(timeStrTwo);
                }
            }
        }

        // Refreshes for the current step before any fromType jump, which refreshes again for its
        // own step.
        updateSubmitButton(step);

        if (fromType != null && fromType.equals("perfect")) {
            showStepTwo();
        } else if (fromType != null && fromType.equals("temp")) {
            showStepTwo();
            step = 3;
            updateSubmitButton(3);
            vehicleFormScroll.setVisibility(View.GONE);
            tempLicenseFormLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void driverIdCardVerifyResult(Boolean result) {
        // On success with no OCR values, the typed data is uploaded and auto audit is off. With
        // OCR values, auto audit stays on only if the name, ID and licence inputs all equal what
        // OCR read and the OCR licence number equals the OCR ID number. Step 2 then opens without
        // a further upload, because the OCR callbacks already sent those fields. Any edit, such as
        // one changed character in the name, uploads the typed data with auto audit off.
        if (result) {
            if (pendingDriverName == null || pendingIdCardNumber == null || pendingLicenceNumber == null) {
                autoAuditFlag = false;
                submitDriverDoc();
            } else {
                if (pendingDriverName.equals(driverNameInput.getText().toString()) && pendingIdCardNumber.equals(idCardNoInput.getText().toString()) && pendingLicenceNumber.equals(licenceNoInput.getText().toString()) && pendingIdCardNumber.equals(pendingLicenceNumber)) {
                    autoAuditFlag = true;
                    showStepTwo();
                } else {
                    autoAuditFlag = false;
                    submitDriverDoc();
                }
            }
        } else {
            showToast("司机实名未通过");
        }
    }

    @Override
    public void commonDicListResult(ArrayList<DicBean> dicList, int type) {
        // Loading is chained: the vehicle type list triggers the fuel list (type 2), which
        // triggers getDriverAuthInfo. A null list ends the chain at that point, so prefill does
        // not run.
        if (type == 1 && dicList != null) {
            vehicleTypeDicList.clear();
            vehicleTypeDicList.addAll(dicList);
            presenter.getCommonDicList("clrylxdm", 2);
        } else if (type == 2 && dicList != null) {
            fuelTypeDicList.clear();
            fuelTypeDicList.addAll(dicList);
            presenter.getDriverAuthInfo();
        } else if (type == 3 && dicList != null) {
            nationDicList.clear();
            nationDicList.addAll(dicList);
        } else if (type == 4 && dicList != null) {
            sexDicList.clear();
            sexDicList.addAll(dicList);
        }
    }

    //身份证OCR失败根据传入的phototype进行返回
    @Override
    public void idCardOcrError() {

        // When face OCR fails, the image is still saved alone with skip true so uploadDriverResult
        // shows it. Name, ID and the pending OCR values are cleared, so verification treats the
        // data as typed by hand.
        if (photoType == 1) {

            UploadDriverDocInfoBody bodyDriver = new UploadDriverDocInfoBody();
            bodyDriver.setResCardImg(uploadedFileName);
            presenter.uploadDriverDocInfo(bodyDriver, true);

            driverNameInput.setText("");
            idCardNoInput.setText("");
            pendingDriverName = null;
            pendingIdCardNumber = null;

        } else if (photoType == 2) {

            // When back-side OCR fails, only the image name is saved.
            UploadDriverDocInfoBody bodyDriver = new UploadDriverDocInfoBody();
            bodyDriver.setFontCardImg(uploadedFileName);
            presenter.uploadDriverDocInfo(bodyDriver, true);
        }

    }

    //司机证件OCR失败根据传入的phototype进行返回
    @Override
    public void driverLicenseOcrError() {
        // photoType 3 saves the licence image alone and clears the licence number. Other types
        // except 6 save a vehicle document: photoType 4 resets the form to the default diesel
        // tractor and sends its codes, photoType 5 clears the trailer inputs, and 7 or 8 send only
        // the ids.
        if (photoType == 3) {
            UploadDriverDocInfoBody bodyDriver = new UploadDriverDocInfoBody();
            bodyDriver.setLicenseImg(uploadedFileName);
            presenter.uploadDriverDocInfo(bodyDriver, true);
            licenceNoInput.setText("");
            pendingLicenceNumber = null;
        } else if (photoType != 6) {
            UpdateVehicleDoc vehicleDoc = new UpdateVehicleDoc();
            if (photoType == 4) {
                vehicleDoc.setLicenseAllImg(uploadedFileName);
                plateNumInput.setText("");
                useCharacterInput.setText("");
                vehicleLoadMainInput.setText("");
                vehicleLoadInput.setText("");
                vehicleTonnageInput.setText("");

                energyTypeName = "柴油";
                energyTypeView.setText("柴油");
                vehicleTypeName = "重型半挂牵引车";
                vehicleTypeView.setText("重型半挂牵引车");

                tractorLayout.setVisibility(View.VISIBLE);
                tractorDivider.setVisibility(View.VISIBLE);
                nonTractorLayout.setVisibility(View.GONE);

                // The default name is mapped to a code by exact dictionary match; without a match,
                // vehicleTypeCode keeps its previous value.
                if (vehicleTypeName != null && vehicleTypeDicList != null) {
                    for (DicBean dic : vehicleTypeDicList) {
                        if (vehicleTypeName.equals(dic.getName())) {
                            vehicleTypeCode = dic.getCode();
                            break;
                        }
                    }
                }
                vehicleDoc.setVehicleType(vehicleTypeCode);
                resolveFuelTypeCode(energyTypeName);
                vehicleDoc.setFuelType(fuelTypeCode);
                tractorInfoLayout.setVisibility(View.VISIBLE);
            } else if (photoType == 5) {
                vehicleDoc.setHangLicenseAllImg(uploadedFileName);
                hangPlateInput.setText("");
                approvedLoadInput.setText("");
                totalWeightInput.setText("");
            }
            vehicleDoc.setId(bindId);
            vehicleDoc.setDriverId(driverId);
            presenter.uploadVehicleDoc(vehicleDoc, false);
        }
    }

    //行驶证OCR失败根据传入的phototype进行返回
    @Override
    public void ocrPermitError() {

        // Reached when licence OCR returns no data. photoType 4 resets the form to the default
        // diesel tractor, photoType 5 clears the trailer inputs, and any other type sends a
        // document carrying only the ids.
        UpdateVehicleDoc vehicleDoc = new UpdateVehicleDoc();
        if (photoType == 4) {
            vehicleDoc.setLicenseAllImg(uploadedFileName);

            plateNumInput.setText("");
            useCharacterInput.setText("");
            vehicleLoadMainInput.setText("");
            vehicleLoadInput.setText("");
            vehicleTonnageInput.setText("");
            energyTypeName = "柴油";
            energyTypeView.setText("柴油");
            vehicleTypeName = "重型半挂牵引车";
            vehicleTypeView.setText("重型半挂牵引车");
            tractorLayout.setVisibility(View.VISIBLE);
            tractorDivider.setVisibility(View.VISIBLE);
            nonTractorLayout.setVisibility(View.GONE);
            if (vehicleTypeName != null && vehicleTypeDicList != null) {
                for (DicBean dic : vehicleTypeDicList) {
                    if (vehicleTypeName.equals(dic.getName())) {
                        vehicleTypeCode = dic.getCode();
                        break;
                    }
                }
            }
            vehicleDoc.setVehicleType(vehicleTypeCode);
            resolveFuelTypeCode(energyTypeName);
            vehicleDoc.setFuelType(fuelTypeCode);
            tractorInfoLayout.setVisibility(View.VISIBLE);
        } else if (photoType == 5) {
            vehicleDoc.setHangLicenseAllImg(uploadedFileName);
            hangPlateInput.setText("");
            approvedLoadInput.setText("");
            totalWeightInput.setText("");
        }
        vehicleDoc.setId(bindId);
        vehicleDoc.setDriverId(driverId);
        presenter.uploadVehicleDoc(vehicleDoc, false);
    }

    @Override
    public void ocrPermitFace(OcrPermitEntity ocrPermitEntity, boolean whiteDown) {
        // Handles the front side of a vehicle or trailer licence; missing OCR data falls back to
        // ocrPermitError. whiteDown true is the main vehicle: the plate is required, a fresh
        // vehicleDoc starts, and the back side is read next from the same file through
        // ocrPermitBack2. Otherwise the trailer inputs are filled, and hangVehicleDoc and a new
        // hangInfoDto are built for ocrPermitBack.
        if (ocrPermitEntity == null || ocrPermitEntity.getOcrRet() == null) {
            ocrPermitError();
            return;
        }

        DrivingLicenseBean drivingLicenseBean = ocrPermitEntity.getOcrRet();
        if (whiteDown) {//行驶证
            pendingPlateNum = drivingLicenseBean.getPlate_num();
            if (TextUtils.isEmpty(pendingPlateNum)) {
                showToast("车牌号识别失败");
                return;
            }
            vehicleDoc = new UpdateVehicleDoc();
            vehicleTypeName = drivingLicenseBean.getVehicle_type();
            vehicleTypeCode = "";
            // The code comes from an exact name lookup, while the displayed label is chosen
            // separately by contains. For example, "重型厢式货车" matches neither contains test and
            // shows "其他", even if the dictionary gives it a code.
            if (vehicleTypeName != null && vehicleTypeDicList != null) {
                for (DicBean dic : vehicleTypeDicList) {
                    if (vehicleTypeName.equals(dic.getName())) {
                        vehicleTypeCode = dic.getCode();
                        break;
                    }
                }
            }

            if (drivingLicenseBean.getVehicle_type() != null && drivingLicenseBean.getVehicle_type().contains("牵引车")) {
                vehicleTypeView.setText("重型半挂牵引车");
            } else if (drivingLicenseBean.getVehicle_type() != null && drivingLicenseBean.getVehicle_type().contains("重型自卸货车")) {
                vehicleTypeView.setText("重型自卸货车");
            } else if (drivingLicenseBean.getVehicle_type() != null) {
                vehicleTypeView.setText("其他");
            } else {
                // When no type was read, the form defaults to the tractor label and layout.
                vehicleTypeView.setText("重型半挂牵引车");
            }
            boolean isTractor = drivingLicenseBean.getVehicle_type() != null && drivingLicenseBean.getVehicle_type().contains("牵引车");
            // A non-tractor with a known type hides every trailer panel; a tractor or an unknown
            // type shows the tractor sections.
            if (!isTractor && drivingLicenseBean.getVehicle_type() != null) {
                tractorLayout.setVisibility(View.GONE);
                tractorDivider.setVisibility(View.GONE);
                nonTractorLayout.setVisibility(View.VISIBLE);
                tractorInfoLayout.setVisibility(View.GONE);
                hangInfoLayout.setVisibility(View.GONE);
            } else {
                tractorLayout.setVisibility(View.VISIBLE);
                tractorDivider.setVisibility(View.VISIBLE);
                nonTractorLayout.setVisibility(View.GONE);
                tractorInfoLayout.setVisibility(View.VISIBLE);
            }

            //行驶证识别信息
            vehicleDoc.setLicenseAllImg(uploadedFileName);
            vehicleDoc.setVehicleType(vehicleTypeCode);
            vehicleDoc.setVehicleNo(drivingLicenseBean.getPlate_num());
            vehicleDoc.setOwner(drivingLicenseBean.getOwner());
            vehicleDoc.setVin(drivingLicenseBean.getVin());
            vehicleDoc.setIssueDate(drivingLicenseBean.getIssue_date());
            vehicleDoc.setRegisterDate(drivingLicenseBean.getRegister_date());
            vehicleDoc.setUseCharacter(drivingLicenseBean.getUse_character());


            // Chained OCR of the back side; ocrPermitBack relies on the vehicleDoc created just
            // above.
            presenter.ocrPermitBack2(currentPhotoFile, true);
        } else {//挂车
            hangInfoLayout.setVisibility(View.VISIBLE);

            hangPlateInput.setText(drivingLicenseBean.getPlate_num());

            String gross_mass = drivingLicenseBean.getGross_mass();
            if (!TextUtils.isEmpty(gross_mass) && RegularExpressionUtil.isNumber(gross_mass)) {
                // Trailer gross mass goes to approvedLoadInput and approved load to
                // totalWeightInput, matching the pairing used in submitVehicleDoc.
                approvedLoadInput.setText(gross_mass);
            }

            String apprdLoad = drivingLicenseBean.getApproved_load();
            if (!TextUtils.isEmpty(apprdLoad) && RegularExpressionUtil.isNumber(apprdLoad)) {
                totalWeightInput.setText(apprdLoad);
            }

            hangVehicleDoc = new UpdateVehicleDoc();

            String vehicleTypeName = drivingLicenseBean.getVehicle_type();
            String vehicleType = "";
            if (vehicleTypeName != null && vehicleTypeDicList != null) {
                for (DicBean dic : vehicleTypeDicList) {
                    if (vehicleTypeName.equals(dic.getName())) {
                        vehicleType = dic.getCode();
                        break;
                    }
                }
            }

            // The later setDriverId with the screen's driverId is the value that is sent.
            hangVehicleDoc.setDriverId(DriverInfoUtil.getDriverInfo().getId());
            hangVehicleDoc.setId(bindId);
            hangVehicleDoc.setHangLicenseAllImg(uploadedFileName);
            hangInfoDto = new UpdateVehicleDoc.VehicleHangDTO();
            hangInfoDto.setIssueDate(drivingLicenseBean.getIssue_date());
            hangInfoDto.setVehicleNo(drivingLicenseBean.getPlate_num());
            hangInfoDto.setVin(drivingLicenseBean.getVin());
            hangInfoDto.setUseCharacter(drivingLicenseBean.getUse_character());
            hangInfoDto.setRegisterDate(drivingLicenseBean.getRegister_date());
            hangInfoDto.setOwner(drivingLicenseBean.getOwner());
            // A hangId of 0 means no trailer record is known, and the id is left unset in that
            // case.
            if (hangId != 0) {
                hangInfoDto.setId(hangId);
            }
            if (vehicleType != null) {
                hangInfoDto.setVehicleType(vehicleType);
            }
            hangVehicleDoc.setDriverId(driverId);

            // The trailer back side continues in ocrPermitBack with whiteDown false.
            presenter.ocrPermitBack2(currentPhotoFile, false);
        }
    }

    @Override
    public void ocrPermitBack(OcrPermitEntity ocrPermitEntity, boolean whiteDown) {

        // Handles the back side of a licence. It requires ocrPermitFace to have run first for the
        // same whiteDown value, because it completes the vehicleDoc or hangInfoDto created there.
        if (ocrPermitEntity == null || ocrPermitEntity.getOcrRet() == null) {
            ocrPermitError();
            return;
        }

        DrivingLicenseBean drivingLicenseBean = ocrPermitEntity.getOcrRet();
        if (whiteDown) {//行驶证
            pendingPlateNum = drivingLicenseBean.getPlate_num();
            if (TextUtils.isEmpty(pendingPlateNum)) {
                showToast("车牌号识别失败");
                return;
            }
            energyTypeName = drivingLicenseBean.getEnergy_type();
            // Energy text is reduced by contains to one of the three picker labels, with diesel as
            // the fallback for empty or unrecognized text; resolveFuelTypeCode then maps the label
            // to a dictionary code.
            if (TextUtils.isEmpty(energyTypeName)) {
                energyTypeName = "柴油";
            } else if (energyTypeName.contains("柴油")) {
                energyTypeName = "柴油";
            } else if (energyTypeName.contains("天然气")) {
                energyTypeName = "天然气";
            } else if (energyTypeName.contains("新能源")) {
                energyTypeName = "新能源";
            } else {
                energyTypeName = "柴油";
            }

            energyTypeView.setText(energyTypeName);

            resolveFuelTypeCode(energyTypeName);

            if (drivingLicenseBean.getUnladen_mass() != null) {
                String unladenMass = drivingLicenseBean.getUnladen_mass().contains("kg") ? drivingLicenseBean.getUnladen_mass().replace("kg", "") : drivingLicenseBean.getUnladen_mass();
                if (RegularExpressionUtil.isNumber(unladenMass)) {
                    vehicleLoadMainInput.setText(unladenMass);
                }
                // All three inputs are filled, but the document gets only the masses that apply to
                // the current label: curb mass for tractors, and gross mass and approved load
                // otherwise, as in submitVehicleDoc.
                if (vehicleTypeView.getText().toString().contains("牵引")) {
                    vehicleDoc.setVehicleLoadMain(unladenMass);
                }
            }
            if (drivingLicenseBean.getGross_mass() != null) {
                String vehicleLoad = drivingLicenseBean.getGross_mass().contains("kg") ? drivingLicenseBean.getGross_mass().replace("kg", "") : drivingLicenseBean.getGross_mass();
                if (RegularExpressionUtil.isNumber(vehicleLoad)) {
                    vehicleLoadInput.setText(vehicleLoad);
                }
                if (!vehicleTypeView.getText().toString().contains("牵引")) {
                    vehicleDoc.setVehicleLoad(vehicleLoad);
                }
            }
            if (drivingLicenseBean.getApproved_load() != null) {
                String vehicleTonnage = drivingLicenseBean.getApproved_load().contains("kg") ? drivingLicenseBean.getApproved_load().replace("kg", "") : drivingLicenseBean.getApproved_load();
                if (RegularExpressionUtil.isNumber(vehicleTonnage)) {
                    vehicleTonnageInput.setText(vehicleTonnage);
                }
                if (!vehicleTypeView.getText().toString().contains("牵引")) {
                    vehicleDoc.setVehicleTonnage(vehicleTonnage);
                }
            }

            vehicleDoc.setVehicleLen(drivingLicenseBean.getOverall_dimension());
            vehicleDoc.setFuelType(fuelTypeCode);
            if (drivingLicenseBean.getTraction_mass() != null) {
                // replaceAll treats "kg" as a regular expression, which here matches the literal
                // text.
                vehicleDoc.setVehicleLoadOther(drivingLicenseBean.getTraction_mass().replaceAll("kg", ""));
            }

            // The bind check reports to checkDriverResult, which either uploads this document or
            // sends the user to the bound vehicle screen.
            presenter.checkDriverBind(drivingLicenseBean.getPlate_num(), vehicleDoc);
        } else {
            //挂车信息
            hangInfoDto.setVehicleLen(drivingLicenseBean.getOverall_dimension());
            // The trailer takes the main vehicle's fuelTypeCode; nothing here reads a fuel type
            // from the trailer licence.
            hangInfoDto.setFuelType(fuelTypeCode);
            if (drivingLicenseBean.getTraction_mass() != null) {
                hangInfoDto.setVehicleLoadOther(drivingLicenseBean.getTraction_mass().replaceAll("kg", ""));
            }

            String gross_mass = drivingLicenseBean.getGross_mass();
            if (gross_mass != null) {
                if (gross_mass.contains("kg")) {
                    gross_mass = gross_mass.replace("kg", "");
                }
                if (!TextUtils.isEmpty(gross_mass) && RegularExpressionUtil.isNumber(gross_mass)) {
                    approvedLoadInput.setText(gross_mass);
                    hangInfoDto.setVehicleLoad(gross_mass);
                }
            }

            String apprdLoad = drivingLicenseBean.getApproved_load();
            if (apprdLoad != null) {
                if (apprdLoad.contains("kg")) {
                    apprdLoad = apprdLoad.replace("kg", "");
                }
                if (!TextUtils.isEmpty(apprdLoad) && RegularExpressionUtil.isNumber(apprdLoad)) {
                    totalWeightInput.setText(apprdLoad);
                    hangInfoDto.setVehicleTonnage(apprdLoad);
                }
            }

            String unladenMass = drivingLicenseBean.getUnladen_mass();
            if (unladenMass != null) {
                if (unladenMass.contains("kg")) {
                    unladenMass = unladenMass.replace("kg", "");
                }
                if (!TextUtils.isEmpty(unladenMass) && RegularExpressionUtil.isNumber(unladenMass)) {
                    hangInfoDto.setVehicleLoadMain(unladenMass);
                }
            }

            // Uploaded with skip false; uploadVehiclePapersResult then stores the trailer photo
            // for photoType 5.
            hangVehicleDoc.setHangInfo(hangInfoDto);
            presenter.uploadVehicleDoc(hangVehicleDoc, false);
        }
    }

    @Override
    public void ocrDriverLicence(OcrDriverLicenseEntity ocrDriverLicenseBean) {
        // With photoType 3, driving licence OCR records the number for the later auto audit
        // comparison and sends number, dates and class with the image. Any other photoType sends
        // the image as a road qualification image. skip true means uploadDriverResult only stores
        // the photo.
        if (ocrDriverLicenseBean == null || ocrDriverLicenseBean.getOcrRet() == null) {
            driverLicenseOcrError();
            return;
        }

        DriverLicenseBean driverLicenseBean = ocrDriverLicenseBean.getOcrRet();

        UploadDriverDocInfoBody bodyDriver = new UploadDriverDocInfoBody();
        if (photoType == 3) {
            pendingLicenceNumber = driverLicenseBean.getNum();
            licenceNoInput.setText(driverLicenseBean.getNum());
            bodyDriver.setLicenseImg(uploadedFileName);
            bodyDriver.setLicenceNo(driverLicenseBean.getNum());
            bodyDriver.setLicenceStartTime(driverLicenseBean.getStart_date());
            bodyDriver.setLicenceEndTime(driverLicenseBean.getEnd_date());
            bodyDriver.setVehicleClass(driverLicenseBean.getVehicle_type());
        } else {
            bodyDriver.setRoadQualificationImg(uploadedFileName);
        }
        presenter.uploadDriverDocInfo(bodyDriver, true);
    }

    @Override
    public void ocrIDCardBack(OcrIdCardBackEntity ocrIdCardBackEntity) {
        // Back-side OCR; applyIdCardOcr takes its else branch because photoType is 2.
        if (ocrIdCardBackEntity != null && ocrIdCardBackEntity.getOcrRet() != null) {
            applyIdCardOcr(ocrIdCardBackEntity.getOcrRet());
            return;
        }
        idCardOcrError();
    }

    @Override
    public void ocrIDCardFace(OcrIdCardFaceEntity ocrIdCardFaceEntity) {
        // A null entity returns without saving the image or showing an error, so the ID face slot
        // stays as it was.
        if (ocrIdCardFaceEntity == null) {
            return;
        }
        OcrCardBean ocrCardBean = ocrIdCardFaceEntity.getOcrRet();
        if (ocrCardBean == null) {
            idCardOcrError();
            return;
        }

        // OCR values are kept as pending copies for driverIdCardVerifyResult before the inputs are
        // filled.
        idCardNumber = ocrCardBean.getCode();
        pendingIdCardNumber = ocrCardBean.getCode();
        pendingDriverName = ocrCardBean.getName();
        if (ocrCardBean.getCode() != null) {
            driverNameInput.setText(ocrCardBean.getName());
            idCardNoInput.setText(ocrCardBean.getCode());
            // The registration check runs before saving; checkDriverIdCardResult calls
            // applyIdCardOcr when the ID is not registered.
            presenter.checkDriverIdCard(ocrCardBean.getCode(), ocrCardBean);
        } else {
            // Without an ID number, the image is saved alone and the user is asked to upload the
            // face page again.
            UploadDriverDocInfoBody bodyDriver = new UploadDriverDocInfoBody();
            bodyDriver.setResCardImg(uploadedFileName);
            presenter.uploadDriverDocInfo(bodyDriver, true);
            showToast("身份证信息获取失败,请上传身份证人像页");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 comes from showPermissionRationale.
        if (requestCode == 1) {
            // An empty result array shows an error and closes the screen.
            if (grantResults.length <= 0) {
                ToastUtil.showShortToast("发生未知错误！");
                finish();
                return;
            }
            boolean deniedStatus = false;
            for (int i : grantResults) { // 判断回调的申请结果中是否有未通过的
                if (i != PackageManager.PERMISSION_GRANTED) {
                    deniedStatus = true;
                    break;
                }
            }

            // After any denial, the settings dialog appears only when
            // shouldShowRequestPermissionRationale holds for the camera permission set; otherwise
            // nothing opens.
            if (deniedStatus) {
                // 跳到设置页面
                if (Utils.shouldShowRequestPermissionRationale(this, ConstantsUtil.cameraPers)) {
                    showJumpPermissionSettingDialog();
                }
            } else if (pendingAction == 1) {
                openCamera();
            } else if (pendingAction == 2) {
                openGallery();
            }
        }
    }

    private void checkPermissionsAndOpen() {
        // Camera and storage write access are both required before either the camera or the
        // gallery opens. Missing ones go through the rationale dialog, and the grant result
        // resumes the action in onRequestPermissionsResult.
        boolean camera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED;
        boolean readPhone = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;

        List<String> permissions = new ArrayList<>();
        if (camera) {
            permissions.add(Manifest.permission.CAMERA);
        }
        if (readPhone) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (!permissions.isEmpty()) {
            showPermissionRationale(permissions);
        } else {
            if (pendingAction > 0 && pendingAction == 1) {
                openCamera();
            } else if (pendingAction > 0 && pendingAction == 2) {
                openGallery();
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate; the activity is also removed from the
        // ActivityUtil list.
        EventBusUtil.getInstance().unregister(this);
        ActivityUtil.getInstance().removeActivity(this);
        currentPhotoFile = null;
    }

    @Override
    public void onBackPressed() {
        // Back steps down one form step at a time: step 3 returns to the vehicle form, step 2
        // restores the step 1 visuals, and step 1 opens DriverAuthNoteActivity with authNoteSize
        // and closes this screen.
        if (step == 3) {
            step = 2;
            tempLicenseFormLayout.setVisibility(View.GONE);
            vehicleFormScroll.setVisibility(View.VISIBLE);
            updateSubmitButton(step);
        } else if (step == 2) {
            step = 1;
            stepTwoTab.setBackground(getResources().getDrawable(R.mipmap.bg_step_normal));
            stepOneTab.setBackground(getResources().getDrawable(R.mipmap.bg_step_one_current));
            stepTwoLabel.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.ic_step_current), null, null, null);
            stepOneLabel.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.ic_step_done), null, null, null);
            stepOneLabel.setTextColor(getResources().getColor(R.color.driver_color_ffffff));
            stepTwoLabel.setTextColor(getResources().getColor(R.color.driver_color_999999));
            driverFormScroll.setVisibility(View.VISIBLE);
            vehicleFormScroll.setVisibility(View.GONE);
            stepOneHintView.setVisibility(View.VISIBLE);
            updateSubmitButton(step);
        } else if (step == 1) {
            Intent intent = new Intent(DriverJoiningActivity.this, DriverAuthNoteActivity.class);
            intent.putExtra("size", authNoteSize);
            startActivity(intent);
            finish();

        }
    }

    // 压缩并上传图片
    private void compressAndUpload(File image) {
        // Compresses with Luban into the app's SD card directory, leaving files under the 360
        // threshold (Luban measures it in KB) uncompressed. PNG output is converted to JPG first.
        // The result becomes currentPhotoFile, which later callbacks store into a photo slot, and
        // uploadImageResult continues the flow.
        if (image != null && image.exists()) {
            Luban.with(this).load(image)
                    .ignoreBy(360)
                    .setTargetDir(FileUtilsMy.getSDCardPath(this))
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(File file) {
                            if (file.getName().endsWith("png")) {
                                currentPhotoFile = PicUtils.ImgToJPGTwo(DriverJoiningActivity.this, file);
                            } else {
                                currentPhotoFile = file;
                            }

                            presenter.uploadImage(currentPhotoFile, false);
                        }

                        @Override
                        public void onError(Throwable e) {
                        }
                    }).launch();
        } else {
            // A missing or non-existent file shows a retry message and stops the flow.
            ToastUtil.showMessage("图片获取失败，请重试", this);
        }
    }

    /**
     * 选取图库后的处理
     */
    private void onSelectFromGalleryResult(Intent data) {
        if (data == null || data.getData() == null) {
            return;
        }
        Uri imageFileUri = data.getData();
        // The content Uri is turned into a file path because Luban is given a File.
        String imagePath = Utils.getFilePathFromUri(imageFileUri.toString(), this);
        compressAndUpload(new File(imagePath));
    }

    @Override
    public void onClick(View arg0) {
        // Document rows and their labels set photoType, then open a popup; image views preview the
        // stored photo. ID and licence rows use the source popup with a type equal to photoType.
        // Vehicle rows use the guide popup with its own numbering: 4 to 1, 7 to 2, 5 to 3, 8 to 4
        // and 6 to 8.
        switch (arg0.getId()) {
            // The tip text behaves like the back button.
            case R.id.mTextTip:
            case R.id.rl_back:
                onBackPressed();
                break;
            case R.id.iv_close:
                DialogUtils.showCallDialog(this, getResources().getString(R.string.service_phone),
                        getResources().getString(R.string.call_phone));
                break;
            case R.id.btn_surrey:
                // Records an analytics click before the step checks.
                umengBuriedPoint(null, UmengUtil.CLICK_SUPPLEMENT_INFORMATION_SUBMIT);
                submitCurrentStep();
                break;
            case R.id.mTabTemporary:
                // Jumps to step 3 by swapping the vehicle form for the temporary licence form;
                // onBackPressed returns to step 2.
                step = 3;
                updateSubmitButton(3);
                vehicleFormScroll.setVisibility(View.GONE);
                tempLicenseFormLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_id_card:
            case R.id.tv_hang_copy:
                photoType = 1;
                showPhotoSourcePopup(1);
                break;
            case R.id.rl_id_card_back:
            case R.id.tv_id_back:
                photoType = 2;
                showPhotoSourcePopup(2);
                break;
            case R.id.rl_driving_photocopy:
            case R.id.tv_driving_photocopy:
                photoType = 3;
                showPhotoSourcePopup(3);
                break;
            case R.id.iv_id_front:
                previewImage(idCardFacePhoto);
                break;
            case R.id.iv_id_back:
                previewImage(idCardBackPhoto);
                break;
            case R.id.iv_hang_card:
                previewImage(driverLicensePhoto);
                break;
            case R.id.iv_tp_info:
                previewImage(tempLicensePhoto);
                break;

            case R.id.iv_driving_info:
                previewImage(vehicleLicensePhoto);
                break;
            case R.id.iv_grain_info:
                previewImage(annualReviewPhoto);
                break;

            case R.id.rl_driving_info:
            case R.id.tv_grain_info:
                photoType = 4;
                showPhotoGuidePopup(1);
                break;
            case R.id.rl_grain_info:
            case R.id.tv_line_info:
                photoType = 7;
                showPhotoGuidePopup(2);
                break;

            case R.id.iv_hang_ano:
                previewImage(roadTransportPhoto);
                break;
            case R.id.iv_hang_info:
                previewImage(hangRoadTransportPhoto);
                break;
            case R.id.plate_type_view:
                showWheelPicker(getResources().getString(R.string.vehicle_type_title), vehicleTypeOptions, vehicleTypeView.getText().toString());
                break;
            case R.id.car_info_view:
                showWheelPicker(getResources().getString(R.string.fuel_type_title), fuelTypeOptions, energyTypeView.getText().toString());
                break;
            case R.id.tv_car_time:
                showValidityDialog();
                break;
            case R.id.rl_hang_ano:
            case R.id.tv_license_hang:
                photoType = 5;
                showPhotoGuidePopup(3);
                break;
            case R.id.rl_hang_info:
            case R.id.tv_hang_info:
                photoType = 8;
                showPhotoGuidePopup(4);
                break;
            case R.id.rl_tp_info:
            case R.id.tv_tp_info_title:
                photoType = 6;
                showPhotoGuidePopup(8);
                break;
        }
    }

    private void previewImage(Object imgUrl) {

        // Opens a viewer for one image, File or URL, using the placeholder loader.
        new ImagePreview.ImagePreviewBuilder(this)
                .asImageViewer(null, imgUrl,
                        false, -1, -1, -1, false, new Utils.ImageLoader(R.mipmap.ic_driver_photo_placeholder))
                .show();
    }

    /**
     * Sticky subscription on the main thread: a BackEvent posted before this screen registers is
     * delivered at registration in onCreate, so the screen closes at once.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void setBackName(BackEvent backEvent) {
        finish();
    }

    //上传图片成功后的处理
    @Override
    public void uploadImageResult(File image, UploadImageEntity imageBean) {

        // Dispatches by photoType after upload: the ID pages and the driving licence go to their
        // OCR, the vehicle and trailer licences to front-side OCR, and the temporary licence and
        // the two review pages are saved directly. uploadedFileName is set first because each path
        // sends it.
        uploadedUrl = imageBean.getUrl();
        uploadedFileName = imageBean.getFileName();
        if (photoType == 1) {
            idCardFaceInfoLayout.setVisibility(View.VISIBLE);
            presenter.ocrIdCardFace(image);
        } else if (photoType == 2) {
            presenter.ocrIdCardBack(image);
        } else if (photoType == 3) {
            driverLicenseInfoLayout.setVisibility(View.VISIBLE);
            presenter.ocrDriverLicense(image);
        } else if (photoType == 4) {

            vehicleInfoLayout.setVisibility(View.VISIBLE);
            presenter.ocrPermitFace2(image, true);
        } else if (photoType == 5) {
            hangInfoLayout.setVisibility(View.VISIBLE);
            presenter.ocrPermitFace2(image, false);
        } else if (photoType == 6) {
            tempLicenseInfoLayout.setVisibility(View.VISIBLE);
            TempLicenseImgBody tempLicenseImgBody = new TempLicenseImgBody();
            tempLicenseImgBody.setDriverId(driverId);
            // tempBindId is null until a temporary licence record exists, and the id is left out
            // in that case.
            if (tempBindId != null) {
                tempLicenseImgBody.setId(tempBindId);
            }
            tempLicenseImgBody.setTempLicenseImg(uploadedFileName);
            presenter.updateTempVehicleDoc(tempLicenseImgBody, false);
        } else if (photoType == 7) {
            UpdateVehicleDoc vehicleDoc = new UpdateVehicleDoc();
            vehicleDoc.setLicenseAnnualReviewImg(uploadedFileName);
            vehicleDoc.setId(bindId);
            vehicleDoc.setDriverId(driverId);

            presenter.uploadVehicleDoc(vehicleDoc, false);
        } else if (photoType == 8) {
            UpdateVehicleDoc vehicleDoc = new UpdateVehicleDoc();
            vehicleDoc.setHangLicenseAnnualReviewImg(uploadedFileName);
            vehicleDoc.setId(bindId);
            vehicleDoc.setDriverId(driverId);
            // The trailer id is attached only once known, so the review page refers to the
            // existing trailer record.
            if (hangId != 0) {
                UpdateVehicleDoc.VehicleHangDTO hangInfo = new UpdateVehicleDoc.VehicleHangDTO();
                hangInfo.setId(hangId);
                vehicleDoc.setHangInfo(hangInfo);
            }

            presenter.uploadVehicleDoc(vehicleDoc, false);
        }
    }

    //上传图片失败后的处理
    @Override
    public void uploadImageError(String error) {

    }

    //行驶证上传
    @Override
    public void uploadVehiclePapersErr() {
    }

    // 车辆信息上传(牵引车、挂车)
    @Override
    public void uploadVehiclePapersResult(VehicleDocResult result, boolean skip) {
        // Keeps the server ids current. hangId is replaced only by a non-zero value, so a response
        // without trailer data does not clear it.
        if (result != null) {
            bindId = result.getBindId();
            if (result.getHangId() != 0) {
                hangId = result.getHangId();
            }
        }

        // skip true ends step 2 or 3: step 3 sends the temporary licence with goNext true, and
        // otherwise PerfectInfoActivity opens with bindId. skip false answers a photo save and
        // stores currentPhotoFile in the slot for photoType 4, 7, 5 or 8.
        if (skip) {
            // jump to next step
            if (step == 3) {
                //临时行驶证信息上传
                TempLicenseImgBody tempLicenseImgBody = new TempLicenseImgBody();
                tempLicenseImgBody.setDriverId(driverId);
                tempLicenseImgBody.setId(tempBindId);
                tempLicenseImgBody.setVehicleNo(tempPlateInput.getText().toString());
                tempLicenseImgBody.setEndTime(tempLicenseEndDateView.getText().toString());
                presenter.updateTempVehicleDoc(tempLicenseImgBody, true);

            } else {
                Intent intent = new Intent(DriverJoiningActivity.this, PerfectInfoActivity.class);
                startNextActivity(intent, bindId);
            }
        } else {
            if (photoType == 4) {//行驶证OCR
                vehicleLicensePhoto = currentPhotoFile;
                showPhoto(vehicleLicenseLayout, vehicleLicenseTakeView, vehicleLicenseImageView, currentPhotoFile);
            } else if (photoType == 7) {
                annualReviewPhoto = currentPhotoFile;
                showPhoto(annualReviewLayout, annualReviewTakeView, annualReviewImageView, currentPhotoFile);
            } else if (photoType == 5) {

                roadTransportPhoto = currentPhotoFile;
                showPhoto(roadTransportLayout, roadTransportTakeView, roadTransportImageView, currentPhotoFile);
            } else if (photoType == 8) {
                hangRoadTransportPhoto = currentPhotoFile;
                showPhoto(hangRoadTransportLayout, hangRoadTransportTakeView, hangRoadTransportImageView, currentPhotoFile);
            }
            updateSubmitButton(step);
        }

    }

    //提交司机成功后的处理
    @Override
    public void uploadDriverResult(Long id, boolean skip) {
        // Each response replaces driverId. skip true answers a photo save and shows the photo for
        // types 1 to 3. skip false comes from the step submits: on step 1 it opens step 2, and
        // otherwise, in the step 3 chain, it sends the vehicle ids with skip true.
        driverId = id;
        if (skip) {
            if (photoType == 1) {

                idCardFacePhoto = currentPhotoFile;
                showPhoto(idCardFaceLayout, idCardFaceTakeView, idCardFaceImageView, currentPhotoFile);
            } else if (photoType == 2) {

                idCardBackPhoto = currentPhotoFile;
                showPhoto(idCardBackLayout, idCardBackTakeView, idCardBackImageView, currentPhotoFile);
            } else if (photoType == 3) {

                driverLicensePhoto = currentPhotoFile;
                showPhoto(driverLicenseLayout, driverLicenseTakeView, driverLicenseImageView, currentPhotoFile);
            }
            updateSubmitButton(step);
        } else {
            if (step == 1) {
                showStepTwo();
            } else {
                UpdateVehicleDoc vehicleDoc = new UpdateVehicleDoc();

                vehicleDoc.setId(bindId);
                vehicleDoc.setDriverId(driverId);
                presenter.uploadVehicleDoc(vehicleDoc, true);

            }
        }

    }


    /**
     * Maps a fuel code to its name. When nothing matches and no name was set earlier, diesel is
     * used and its code is resolved; a name set earlier is kept when the code does not match.
     */
    private void selectFuelType(String energyType) {
        if (energyType != null && fuelTypeDicList != null) {
            for (DicBean bean : fuelTypeDicList) {
                if (energyType.equals(bean.getCode())) {
                    energyTypeName = bean.getName();
                    break;
                }
            }
        }

        if (energyTypeName == null) {
            energyTypeName = "柴油";
            resolveFuelTypeCode(energyTypeName);
        }
        energyTypeView.setText(energyTypeName);
    }

    /**
     * Maps a name to its code by exact match; with no match, fuelTypeCode keeps its previous
     * value.
     */
    private void resolveFuelTypeCode(String energyTypeText) {
        if (energyTypeText != null && fuelTypeDicList != null) {
            for (DicBean bean : fuelTypeDicList) {
                if (energyTypeText.equals(bean.getName())) {
                    fuelTypeCode = bean.getCode();
                    break;
                }
            }
        }
    }

    /**
     * Hides showView, shows takeView, and loads the photo with memory and disk caching off, so a
     * new file at the same path is not served from cache. A center crop is applied before the
     * rounded corners.
     */
    private void showPhoto(View showView, View takeView, ImageView imageView, Object photo) {
        showView.setVisibility(View.GONE);
        takeView.setVisibility(View.VISIBLE);

        Glide.with(DriverJoiningActivity.this).load(photo)
                .skipMemoryCache(true)
                .placeholder(R.mipmap.ic_driver_photo_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .transform(new CenterCrop(DriverJoiningActivity.this), new RoundedCornersTransformation(DriverJoiningActivity.this, 3))
                .into(imageView);
    }

    /**
     * 选取有效期
     *
     */
    private void showValidityDialog() {
        // One dialog is reused. On selection the date text is shown and saved at once, with the
        // current plate, through updateTempVehicleDoc with goNext false; tempBindId may still be
        // null at that point.
        if (validityDateDialog == null) {
            validityDateDialog = new ValidityDateDialog(this);
        }
        validityDateDialog.setPickerType(1);
        validityDateDialog.setTitle("有效期");
        validityDateDialog.setCallback(new ValidityDateDialog.ValidityPickerCallback() {
            @Override
            public void onValiditySelected() {
                validityDateDialog.dismiss();
                tempLicenseEndDateView.setText(validityDateDialog.getSelectedDate());
                TempLicenseImgBody tempLicenseImgBody = new TempLicenseImgBody();
                tempLicenseImgBody.setDriverId(driverId);
                tempLicenseImgBody.setId(tempBindId);
                tempLicenseImgBody.setVehicleNo(tempPlateInput.getText().toString());
                tempLicenseImgBody.setEndTime(tempLicenseEndDateView.getText().toString());
                presenter.updateTempVehicleDoc(tempLicenseImgBody, false);
                updateSubmitButton(step);
            }
        });
        validityDateDialog.showBottom();
    }

    private void showWheelPicker(final String title, final ArrayList items, String selectInfo) {
        // The title string decides which list was shown. A fuel pick sets the name and code. A
        // vehicle type pick defaults the code to the name, replaces it with the dictionary code on
        // an exact match, saves the type at once, then updates the label and switches between the
        // tractor and other layouts.
        if (wheelPicker == null) {
            wheelPicker = new WheelPickerPopup(this);
        }

        wheelPicker.setTitleAndItems(title, items);
        wheelPicker.selectItem(selectInfo);
        wheelPicker.setListener(new WheelPickerPopup.WheelSelectListener() {
            @Override
            public void onItemSelected(int position, String item) {
                if (title.equals(getResources().getString(R.string.fuel_type_title))) {
                    energyTypeName = "" + fuelTypeOptions.get(position);
                    resolveFuelTypeCode(energyTypeName);
                    energyTypeView.setText("" + fuelTypeOptions.get(position));
                } else {
                    vehicleTypeName = "" + vehicleTypeOptions.get(position);
                    vehicleTypeCode = vehicleTypeName;
                    if (vehicleTypeName != null && vehicleTypeDicList != null) {
                        for (DicBean bean : vehicleTypeDicList) {
                            if (vehicleTypeName.equals(bean.getName())) {
                                vehicleTypeCode = bean.getCode();
                                break;
                            }
                        }
                    }

                    // 同步车辆信息
                    UpdateVehicleDoc vehicleDoc = new UpdateVehicleDoc();
                    vehicleDoc.setVehicleType(vehicleTypeCode);
                    vehicleDoc.setId(bindId);
                    vehicleDoc.setDriverId(driverId);
                    presenter.uploadVehicleDoc(vehicleDoc, false);

                    vehicleTypeView.setText("" + vehicleTypeOptions.get(position));
                    // Runs after the label change, so the tractor rules apply to the newly picked
                    // type.
                    updateSubmitButton(step);
                    if (!TextUtils.isEmpty(vehicleTypeView.getText().toString()) && vehicleTypeView.getText().toString().contains("牵引")) {
                        tractorLayout.setVisibility(View.VISIBLE);
                        tractorDivider.setVisibility(View.VISIBLE);
                        nonTractorLayout.setVisibility(View.GONE);
                        // The trailer info panel reopens only if a trailer photo was already
                        // taken.
                        if (roadTransportPhoto != null) {
                            hangInfoLayout.setVisibility(View.VISIBLE);
                        }
                        tractorInfoLayout.setVisibility(View.VISIBLE);
                    } else {
                        tractorLayout.setVisibility(View.GONE);
                        tractorDivider.setVisibility(View.GONE);
                        nonTractorLayout.setVisibility(View.VISIBLE);
                        tractorInfoLayout.setVisibility(View.GONE);
                        hangInfoLayout.setVisibility(View.GONE);
                    }
                }
            }
        });
        wheelPicker.showBottom();
    }

    private void showPhotoSourcePopup(int type) {
        // One popup is reused, and its listener is replaced on each open. onPhotoClick opens the
        // gallery and onCloseClick the camera, both after the permission check. onIconClick shows
        // a sample image and reopens this popup when the viewer closes.
        if (photoSourcePopup == null) {
            photoSourcePopup = new PhotoSourcePopup(this);
        }
        photoSourcePopup.setStatus(type);
        photoSourcePopup.setListener(new PhotoSourcePopup.ActionListener() {
            @Override
            public void onPhotoClick() {
                photoSourcePopup.dismiss();
                pendingAction = 2;
                checkPermissionsAndOpen();
            }

            @Override
            public void onCloseClick() {
                photoSourcePopup.dismiss();
                pendingAction = 1;
                checkPermissionsAndOpen();
            }

            @Override
            public void onTipClick() {
                photoSourcePopup.dismiss();
            }

            @Override
            public void onIconClick(int icon, int type) {
                if (icon > 0) {
                    photoSourcePopup.dismiss();
                    showImagePreview(icon, type, false);
                }
            }

            @Override
            public void onDismiss() {
                photoSourcePopup.dismiss();
            }
        });

        photoSourcePopup.showBottom();
    }

    private void showPhotoGuidePopup(int type) {
        // Guide variant for vehicle documents: onPhotoClick opens the gallery, onConfirm the
        // camera, and onUpload shows a sample image that returns to the guide.
        if (photoGuidePopup == null) {
            photoGuidePopup = new PhotoGuidePopup(this);
        }
        photoGuidePopup.setType(type);
        photoGuidePopup.setListener(new PhotoGuidePopup.PhotoActionListener() {
            @Override
            public void onPhotoClick() {
                pendingAction = 2;
                checkPermissionsAndOpen();
                photoGuidePopup.dismiss();
            }

            @Override
            public void onConfirm() {
                pendingAction = 1;
                checkPermissionsAndOpen();
                photoGuidePopup.dismiss();
            }

            @Override
            public void onSkip() {
                photoGuidePopup.dismiss();
            }

            @Override
            public void onUpload(int icon, int type) {
                if (icon > 0) {
                    photoGuidePopup.dismiss();

                    showImagePreview(icon, type, true);
                }
            }

            @Override
            public void onDismiss() {
                photoGuidePopup.dismiss();
            }
        });
        photoGuidePopup.showBottom();
    }

    private void showImagePreview(int icon, final int type, boolean needShowGuide) {
        // canDismiss returns false to the viewer, and its onDismiss reopens the guide or source
        // popup with the same type.
        new ImagePreview.ImagePreviewBuilder(this).setCallback(new DialogListener() {

            @Override
            public boolean canDismiss() {
                return false;
            }

            @Override
            public void onShow() {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onNegative() {

            }

            @Override
            public void onDismiss() {
                if (needShowGuide) {
                    showPhotoGuidePopup(type);
                } else {
                    showPhotoSourcePopup(type);
                }
            }
        }).asImageViewer(null, icon, false, -1, -1, -1, false, new Utils.ImageLoader(R.mipmap.ic_driver_photo_placeholder)).show();
    }

    private void showPermissionRationale(List<String> permissions) {
        // Explains the permission need first. Confirming requests exactly the missing permissions
        // with code 1; cancelling leaves pendingAction set and opens nothing.
        if (permissions == null) {
            return;
        }
        PermissionDialog dialog = new PermissionDialog(this);
        dialog.setTitle(getResources().getString(R.string.permission_request_title)).setDesc(getResources().getString(R.string.permission_camera_desc)).setListener(new PermissionDialog.PermissionListener() {
            @Override
            public void onCancel() {
                dialog.dismiss();
            }

            @Override
            public void onConfirm() {
                dialog.dismiss();
                String[] pers = permissions.toArray(new String[permissions.size()]);
                ActivityCompat.requestPermissions(DriverJoiningActivity.this, pers, 1);
            }
        });
        dialog.show();
    }

    private void updateVehicleCategoryViews() {
        // vehicleTypeName holds a stored code here. A dictionary entry with that code supplies the
        // name, and its contents choose the label (tractor, dump truck or other) and the layout.
        // Without a match, the raw value is tested for 牵引车 instead. Example: a code whose name is
        // "重型仓栅式货车" shows "其他" with the non-tractor layout.
        String tractorMatch = null;
        if (vehicleTypeDicList != null && vehicleTypeDicList.size() > 0) {
            for (DicBean bean : vehicleTypeDicList) {
                if (bean != null && bean.getCode() != null && bean.getCode().equals(vehicleTypeName)) {
                    tractorMatch = bean.getName();
                    if (tractorMatch != null && tractorMatch.contains("牵引车")) {
                        vehicleTypeView.setText("重型半挂牵引车");
                    } else if (tractorMatch != null && tractorMatch.contains("重型自卸货车")) {
                        vehicleTypeView.setText("重型自卸货车");
                    } else {
                        vehicleTypeView.setText("其他");
                    }

                    if (tractorMatch != null && tractorMatch.contains("牵引车")) {
                        tractorLayout.setVisibility(View.VISIBLE);
                        tractorDivider.setVisibility(View.VISIBLE);
                        nonTractorLayout.setVisibility(View.GONE);
                        tractorInfoLayout.setVisibility(View.VISIBLE);
                    } else {
                        tractorLayout.setVisibility(View.GONE);
                        tractorDivider.setVisibility(View.GONE);
                        nonTractorLayout.setVisibility(View.VISIBLE);
                        tractorInfoLayout.setVisibility(View.GONE);
                        hangInfoLayout.setVisibility(View.GONE);
                    }
                    break;
                }
            }
        }

        if (tractorMatch == null) {
            if (vehicleTypeName != null && vehicleTypeName.contains("牵引车")) {
                vehicleTypeView.setText("重型半挂牵引车");
                tractorLayout.setVisibility(View.VISIBLE);
                tractorDivider.setVisibility(View.VISIBLE);
                nonTractorLayout.setVisibility(View.GONE);
                tractorInfoLayout.setVisibility(View.VISIBLE);
            } else {
                vehicleTypeView.setText("其他");
                tractorLayout.setVisibility(View.GONE);
                tractorDivider.setVisibility(View.GONE);
                nonTractorLayout.setVisibility(View.VISIBLE);
                tractorInfoLayout.setVisibility(View.GONE);
                hangInfoLayout.setVisibility(View.GONE);
            }
        }
    }

    private void showConfirmSubmitDialog() {
        // Shown when the plate already has a waybill. Confirming submits the full vehicle document
        // with skip true, and cancelling stops the submit.
        MessageDialog dialog = new MessageDialog(this);
        dialog.setDesc(getResources().getString(R.string.joining_dialog_desc));
        dialog.setLeftButtonText(getResources().getString(R.string.cancel));
        dialog.setRightButtonText(getResources().getString(R.string.joining_dialog_confirm));
        dialog.setListener(new MessageDialog.MessageListener() {
            @Override
            public void onLeftClick() {
                dialog.dismiss();
            }

            @Override
            public void onRightClick() {
                dialog.dismiss();
                submitVehicleDoc();
            }
        });
        dialog.show();
    }

    private void applyIdCardOcr(OcrCardBean ocrCardBean) {

        // With photoType 1, sends name, ID and address, plus sex and nation codes when the
        // dictionaries match the OCR text exactly; unmatched values are left out. Any other
        // photoType sends the back side: the image name plus start and end dates. skip true makes
        // uploadDriverResult store the photo.
        UploadDriverDocInfoBody bodyDriver = new UploadDriverDocInfoBody();
        if (photoType == 1) {
            bodyDriver.setResCardImg(uploadedFileName);
            bodyDriver.setDriverName(ocrCardBean.getName());//姓名
            bodyDriver.setIdcard(ocrCardBean.getCode());//身份证号
            bodyDriver.setAddr(ocrCardBean.getAddress());//住址

            String sex = null;
            if (ocrCardBean.getSex() != null && sexDicList != null) {
                for (DicBean sexDic : sexDicList) {
                    if (ocrCardBean.getSex().equals(sexDic.getName())) {
                        sex = sexDic.getCode();
                        break;
                    }
                }
            }
            if (!TextUtils.isEmpty(sex)) {
                bodyDriver.setSex(sex);
            }

            String nation = null;
            if (ocrCardBean.getNation() != null && nationDicList != null) {
                for (DicBean nationDic : nationDicList) {
                    if (ocrCardBean.getNation().equals(nationDic.getName())) {
                        nation = nationDic.getCode();
                        break;
                    }
                }
            }
            if (!TextUtils.isEmpty(nation)) {
                bodyDriver.setNation(nation);
            }
        } else {
            bodyDriver.setFontCardImg(uploadedFileName);
            if (ocrCardBean.getIssue() != null) {
                bodyDriver.setStartTime(ocrCardBean.getIssueDate());
            }

            if (ocrCardBean.getExpiryDate() != null) {
                bodyDriver.setEndTime(ocrCardBean.getExpiryDate());
            }
        }

        presenter.uploadDriverDocInfo(bodyDriver, true);
    }

}
