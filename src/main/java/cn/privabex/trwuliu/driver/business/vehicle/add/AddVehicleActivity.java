/*
 * Walks a driver through adding a vehicle by photographing its documents, filling the form from
 * OCR of the licence photos, and then binding the vehicle. A photo comes from the camera or the
 * gallery and is compressed. The two licence steps (photoStep 1 and 3) then go through face and
 * back OCR and a bind check before upload, while the other steps upload straight away. Each
 * uploaded image is saved into a per-step UpdateVehicleDoc, and the first save returns the ids
 * reused by later ones. Every async callback reads the shared photoStep to decide which document
 * it belongs to, so it must still hold the step whose photo is in flight. The submit button
 * validates the form, repeats the bind and waybill checks, then builds one final document and
 * calls bindVehicle.
 */
package cn.privabex.trwuliu.driver.business.vehicle.add;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.inputmethodservice.KeyboardView;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.lxj.xpopup.interfaces.XPopupCallback;

import preview.ImagePreview;

import app.glide.RoundedCornersTransformation;

import app.camera.ActionThrottle;

import app.vehicle.VehiclePresenter;
import app.vehicle.VehicleView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.base.DriverBasePActivity;
import cn.privabex.trwuliu.driver.bean.CheckDriverBindBean;
import cn.privabex.trwuliu.driver.bean.DicBean;
import cn.privabex.trwuliu.driver.bean.DrivingLicenseBean;
import cn.privabex.trwuliu.driver.bean.OcrPermitEntity;
import cn.privabex.trwuliu.driver.bean.ResultEntity;
import cn.privabex.trwuliu.driver.bean.UpdateVehicleDoc;
import cn.privabex.trwuliu.driver.bean.UploadImageEntity;
import cn.privabex.trwuliu.driver.bean.VehicleDocResult;
import cn.privabex.trwuliu.driver.business.author.vehicleinfo.DriverCarAuthDoneActivity;
import cn.privabex.trwuliu.driver.business.camera.CameraActivity;
import cn.privabex.trwuliu.driver.business.vehicle.temp.TempVehicleNumActivity;
import cn.privabex.trwuliu.driver.popdialog.WheelPickerPopup;
import cn.privabex.trwuliu.driver.popdialog.PhotoGuidePopup;
import cn.privabex.trwuliu.driver.popdialog.ConfirmDialog3;
import cn.privabex.trwuliu.driver.popdialog.MessageDialog;
import cn.privabex.trwuliu.driver.utils.ConstantsUtil;
import cn.privabex.trwuliu.driver.utils.FileUtilsMy;
import cn.privabex.trwuliu.driver.utils.KeyboardUtil;
import cn.privabex.trwuliu.driver.utils.PicUtils;
import cn.privabex.trwuliu.driver.utils.RegularExpressionUtil;
import cn.privabex.trwuliu.driver.utils.ToastUtil;
import cn.privabex.trwuliu.driver.utils.UmengUtil;
import cn.privabex.trwuliu.driver.utils.Utils;
import cn.privabex.trwuliu.driver.utils.cache.DriverInfoUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * @Title: AddVehicleActivity
 * @Description:添加车辆
 */
public class AddVehicleActivity extends DriverBasePActivity<VehicleView, VehiclePresenter<VehicleView>> implements VehicleView, View.OnClickListener {

    /**
     * 返回
     */
    private RelativeLayout backLayout;
    /**
     * 标题
     */
    private TextView titleView;

    /**
     * Second heading, set to the add-vehicle text in initData, while titleView carries the
     * vehicle-list title.
     */
    private TextView titleText;

    /**
     * 持有临时车牌
     */
    private TextView tempPlateView;

    /**
     * 行驶证拍摄
     */
    private TextView licenseAllTakeView;
    /**
     * 行驶证重新拍摄
     */
    private TextView licenseAllRetakeView;
    /**
     * 检审记录拍摄
     */
    private TextView annualTakeView;
    /**
     * 检审记录重新拍摄
     */
    private TextView annualRetakeView;
    /**
     * 挂车行驶证拍摄
     */
    private TextView hangLicenseTakeView;
    /**
     * 挂车行驶证重新拍摄
     */
    private TextView hangLicenseRetakeView;
    /**
     * 挂车检审记录拍摄
     */
    private TextView hangAnnualTakeView;
    /**
     * 挂车检审记录重新拍摄
     */
    private TextView hangAnnualRetakeView;
    /**
     * Take and retake buttons for the step-5 photo. refreshPhotoViews hides the first and shows
     * the second once that photo's document is saved.
     */
    private TextView roadTakeView;
    private TextView roadRetakeView;
    /**
     * Take and retake buttons for the step-6 photo, swapped by refreshPhotoViews like the step-5
     * pair.
     */
    private TextView hangRoadTakeView;
    private TextView hangRoadRetakeView;
    private TextView hangSubLabelView;
    private TextView hangLabelView;
    /**
     * 行驶证图片
     */
    private ImageView licenseAllImageView;
    /**
     * 检审记录图片
     */
    private ImageView annualReviewImageView;
    /**
     * 挂车行驶证图片
     */
    private ImageView hangLicenseImageView;
    /**
     * 挂车检审记录图片
     */
    private ImageView hangAnnualImageView;
    /**
     * Thumbnails for steps 5 and 6. Tapping them previews roadPhoto or hangRoadPhoto, and
     * previewImage ignores the tap while that photo is null.
     */
    private ImageView roadImageView;
    private ImageView hangRoadImageView;
    /**
     * Shown by showHangLayout(true) and by a step-4 save, and made invisible by
     * showHangLayout(false).
     */
    private TextView hangHintView;
    /**
     * 车牌号输入
     */
    private EditText plateNumInput;
    /**
     * 挂车车牌号输入
     */
    private EditText hangPlateInput;
    /**
     * 挂车核定载质量
     */
    private EditText hangApprovedLoadInput;
    /**
     * Its text becomes transCard on the final document in submitVehicleDoc. validateAndSubmit does
     * not require it.
     */
    private EditText transCardInput;
    /**
     * Hidden together with hangTransCardInput for the non-tractor layout, and shown again only
     * after a step-6 photo is saved (fillFormByStep).
     */
    private TextView hangTransCardLabel;
    /**
     * 挂车车辆总质量
     */
    private EditText hangTotalWeightInput;
    /**
     * 主车整备质量
     */
    private EditText loadQualityInput;
    /**
     * 车辆类型
     */
    private TextView vehicleTypeView;
    /**
     * 能源类型
     */
    private TextView energyTypeView;
    /**
     * 已选中车辆类型
     */
    private String vehicleTypeCode;
    /**
     * 已选中能源类型
     */
    private String fuelTypeCode;
    /**
     * 车辆类型字典
     */
    private ArrayList<DicBean> plateTypeDicList = new ArrayList<>();
    /**
     * 能源类型字典
     */
    private ArrayList<DicBean> energyDicList = new ArrayList<>();
    /**
     * 车辆类型列表
     */
    private ArrayList vehicleTypeList = new ArrayList<>();
    /**
     * 能源类型列表
     */
    private ArrayList fuelTypeList = new ArrayList<>();
    /**
     * The two trailer photo blocks. showHangLayout hides them with INVISIBLE rather than GONE, so
     * they keep their space in the layout.
     */
    private RelativeLayout hangPhotoLayoutA;
    private RelativeLayout hangPhotoLayoutB;
    private ConstraintLayout hangInfoLayout;
    /**
     * Made visible after the first step-1 save, or when step-1 OCR fails and setupHangVehicle
     * takes over.
     */
    private ConstraintLayout vehicleFormLayout;
    /**
     * Trailer plate and weight form, revealed by fillFormByStep at step 3 or by a step-3 OCR
     * failure.
     */
    private ConstraintLayout hangFormLayout;
    /**
     * Revealed after a step-5 save, or after a step-6 save when it is still GONE.
     */
    private ConstraintLayout roadFormLayout;
    private ConstraintLayout hangRoadFormLayout;
    /**
     * Standalone plate block. showHangLayout always sets it to the opposite of
     * vehicleFormLayoutMain's visibility.
     */
    private ConstraintLayout plateInputLayout;
    private View hangDivider;
    private EditText hangTransCardInput;
    /**
     * setSubmitEnabled toggles its clickable flag and colours, not View.setEnabled.
     */
    private Button submitButton;
    private ConstraintLayout vehicleFormLayoutMain;
    /**
     * 拍照回调的请求码
     */
    private final int takePhotoRequestCode = 100;
    /**
     * 从相册选择之后回调的请求码
     */
    private final int pickPhotoRequestCode = 200;
    /**
     * 输入主车总质量
     */
    private EditText totalWeightInput;
    /**
     * 输入主车核定载重
     */
    private EditText approvedLoadInput;
    /**
     * 输入主车使用性质
     */
    private EditText useCharacterInput;
    /**
     * 待绑定车辆id
     */
    private Long vehicleBindId;
    /**
     * 待绑定车辆挂车id
     */
    private Long hangBindId;
    /**
     * 是否为牵引车（需填写挂车信息）
     */
    private boolean isHangVehicle;
    /**
     * 行驶证图片
     */
    private Object licenseAllPhoto;
    /**
     * 检审记录图片
     */
    private Object annualReviewPhoto;
    /**
     * 挂车行驶证图片
     */
    private Object hangLicenseAllPhoto;
    /**
     * 挂车检审记录图片
     */
    private Object hangAnnualPhoto;
    /**
     * Compressed files from steps 5 and 6. While one is null, submitVehicleDoc sets the matching
     * verify status to 3 on the final document.
     */
    private Object roadPhoto;
    private Object hangRoadPhoto;
    /**
     * Step-1 document, created by fillFromLicense or setupHangVehicle before the licence image
     * uploads. onImageUploaded case 1 writes into it without a null check, so one of those must
     * have run first.
     */
    private UpdateVehicleDoc pendingDoc;
    /**
     * The step 2, 4, 5 and 6 documents are created on first use and then reused across retakes.
     * hangLicenseDoc is rebuilt on every step-3 save.
     */
    private UpdateVehicleDoc annualReviewDoc;
    private UpdateVehicleDoc hangLicenseDoc;
    private UpdateVehicleDoc hangAnnualDoc;
    private UpdateVehicleDoc roadDoc;
    private UpdateVehicleDoc hangRoadDoc;
    /**
     * 自定义键盘
     */
    private KeyboardView keyboardView;
    /**
     * Created once, by the first bindKeyboardInput call (the main plate field). Touches later
     * retarget it to whichever plate field was touched.
     */
    private KeyboardUtil keyboardUtil;
    private NestedScrollView scrollView;
    /**
     * Only read when uploadVehiclePapersResult passes it to bindVehicle, so the value sent from
     * this class is -1.
     */
    private long pendingRequestId = -1;
    /**
     * 当前正在拍摄的步骤，用于区分拍的是哪个资料
     */
    private int photoStep;
    /**
     * 当前拍摄的照片文件
     */
    private File currentPhotoFile;
    /**
     * 拍摄类型
     */
    private int pendingCameraType;
    /**
     * 1:拍照 2:从相册选择
     */
    private int permissionAction;
    /**
     * Copy of isAutoFill from the last bind check that found a plate. It is forwarded to
     * checkVehicleExistWaybill when the auth screen returns with 300, to choose between resuming
     * the OCR fill and the final submit.
     */
    private boolean waitingForAuth;
    /**
     * 行驶证正面OCR返回结果
     */
    private DrivingLicenseBean licenseBean;
    /**
     * 行驶证背面OCR返回结果
     */
    private DrivingLicenseBean ocrBackBean;
    /**
     * 挂车行驶证正面OCR返回结果
     */
    private DrivingLicenseBean permitFaceBean;
    /**
     * 挂车行驶证背面OCR返回结果
     */
    private DrivingLicenseBean permitBackBean;
    /**
     * 是否正在滑动
     */
    private boolean scrolling;

    /**
     * Without an intent the titles, picker labels and dictionary queries are all skipped. Until
     * the dictionaries arrive in commonDicListResult, the code lookups return "" or null.
     */
    private void initData() {
        if (getIntent() == null) {
            return;
        }
        titleView.setText("我的车辆");
        titleText.setText("添加车辆");
        tempPlateView.setVisibility(View.VISIBLE);
        tempPlateView.setText("持有临时车牌");
        tempPlateView.setTextColor(getResources().getColor(R.color.color_3377FF));
        // Picker labels. showPickerDialog reads the chosen label back by position, and only the
        // first entry contains "牵引车", which is what switches on the tractor layout.
        vehicleTypeList.add("重型半挂牵引车");
        vehicleTypeList.add("重型自卸货车");
        vehicleTypeList.add("重型仓栅式货车");
        vehicleTypeList.add("轻型仓栅式货车");
        vehicleTypeList.add("重型厢式货车");
        vehicleTypeList.add("轻型厢式货车");
        vehicleTypeList.add("其他");
        fuelTypeList.add("柴油");
        fuelTypeList.add("天然气");
        fuelTypeList.add("新能源");
        // The second argument comes back as dicIndex: 1 fills plateTypeDicList and 2 fills
        // energyDicList.
        presenter.queryCommonDicList("clcxdm", 1);
        presenter.queryCommonDicList("clrylxdm", 2);
    }

    /**
     * Routes every tappable view to onClick, wires both plate fields to the custom keyboard, and
     * hides that keyboard when the user drags the page downward.
     */
    private void initListener() {
        backLayout.setOnClickListener(this);
        licenseAllTakeView.setOnClickListener(this);
        annualTakeView.setOnClickListener(this);
        licenseAllRetakeView.setOnClickListener(this);
        annualRetakeView.setOnClickListener(this);
        hangLicenseTakeView.setOnClickListener(this);
        hangAnnualTakeView.setOnClickListener(this);
        hangLicenseRetakeView.setOnClickListener(this);
        hangAnnualRetakeView.setOnClickListener(this);
        roadTakeView.setOnClickListener(this);
        hangRoadTakeView.setOnClickListener(this);
        roadRetakeView.setOnClickListener(this);
        hangRoadRetakeView.setOnClickListener(this);
        licenseAllImageView.setOnClickListener(this);
        annualReviewImageView.setOnClickListener(this);
        hangLicenseImageView.setOnClickListener(this);
        hangAnnualImageView.setOnClickListener(this);
        roadImageView.setOnClickListener(this);
        hangRoadImageView.setOnClickListener(this);
        tempPlateView.setOnClickListener(this);
        vehicleTypeView.setOnClickListener(this);
        energyTypeView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        bindKeyboardInput(plateNumInput,false);
        bindKeyboardInput(hangPlateInput,true);
        // Records whether a finger is dragging, so the scroll listener reacts only to user drags
        // and not to flings after ACTION_UP or programmatic scrolls. Every branch returns false,
        // so the scroll view still handles the touch itself.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        return false;
                    case MotionEvent.ACTION_MOVE:
                        scrolling = true;
                        return false;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        scrolling = false;
                        return false;
                }
                return false;
            }
        });
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(final NestedScrollView v, final int scrollX, final int scrollY, final int oldScrollX, final int oldScrollY) {
                // Both conditions are required: scrollY must grow during an active drag, and the
                // keyboard must be showing. A fling that continues after ACTION_UP therefore
                // leaves the keyboard open.
                if ((scrolling && scrollY > oldScrollY) && keyboardUtil != null && keyboardUtil.isShow()) {//y轴往下滑
                    keyboardUtil.hideKeyboard();
                }
            }
        });
    }

    /**
     * Binds fields to layout ids whose names do not follow the fields; for example,
     * tv_set_password is the temporary-plate link. The close button is made visible here.
     */
    private void initView() {
        backLayout = findViewById(R.id.rl_back);
        titleView = findViewById(R.id.tv_titlebar_center);
        titleText = findViewById(R.id.tv_title);
        tempPlateView = findViewById(R.id.tv_set_password);
        findViewById(R.id.rl_close).setVisibility(View.VISIBLE);
        licenseAllTakeView = findViewById(R.id.tv_take_picture_tow);
        licenseAllRetakeView = findViewById(R.id.tv_take_picture_try_again_zero);
        annualTakeView = findViewById(R.id.tv_take_picture_tow_four);
        annualRetakeView = findViewById(R.id.tv_take_picture_try_again_two);
        hangLicenseTakeView = findViewById(R.id.tv_take_picture_tow_two);
        hangLicenseRetakeView = findViewById(R.id.tv_take_picture_try_again_three);
        hangAnnualTakeView = findViewById(R.id.tv_take_picture_tow_three);
        hangAnnualRetakeView = findViewById(R.id.tv_take_picture_try_again_four);
        roadTakeView = findViewById(R.id.tv_take_picture_tow_five);
        roadRetakeView = findViewById(R.id.tv_take_picture_try_again_five);
        hangRoadTakeView = findViewById(R.id.tv_take_picture_tow_six);
        hangRoadRetakeView = findViewById(R.id.tv_take_picture_try_again_six);
        hangSubLabelView = findViewById(R.id.tvTitleHangRoad);
        hangLabelView = findViewById(R.id.tvTitleHangRoadDesc);
        licenseAllImageView = findViewById(R.id.imPhotoOneA);
        annualReviewImageView = findViewById(R.id.imPhotoTwoA);
        hangLicenseImageView = findViewById(R.id.imPhotoThreeA);
        hangAnnualImageView = findViewById(R.id.imPhotoFourA);
        roadImageView = findViewById(R.id.imPhotoFiveA);
        hangRoadImageView = findViewById(R.id.imPhotoSixA);
        hangHintView = findViewById(R.id.tvHintFour);
        plateNumInput = findViewById(R.id.etInputPlate);
        hangPlateInput = findViewById(R.id.etInputTrailerPlate);
        hangApprovedLoadInput = findViewById(R.id.etInputTrailerLoad);
        transCardInput = findViewById(R.id.etInputRecord);
        hangApprovedLoadInput = findViewById(R.id.etInputTrailerLoad);
        hangTotalWeightInput = findViewById(R.id.etInputTrailerTotalWeight);
        loadQualityInput = findViewById(R.id.etInputTowCarWeight);
        energyTypeView = findViewById(R.id.tv_choose_energy);
        vehicleTypeView = findViewById(R.id.tv_choose_vehicle_type);
        hangInfoLayout = findViewById(R.id.form_trailer_hang);
        hangPhotoLayoutB = findViewById(R.id.trailer_photo_b);
        hangPhotoLayoutA = findViewById(R.id.trailer_photo_a);
        vehicleFormLayout = findViewById(R.id.form_vehicle_main);
        hangFormLayout = findViewById(R.id.form_tractor);
        roadFormLayout = findViewById(R.id.form_photo_vehicle);
        hangRoadFormLayout = findViewById(R.id.form_photo_hang);
        hangDivider = findViewById(R.id.divider);
        hangTransCardInput = findViewById(R.id.etInputTrailerRecord);
        hangTransCardLabel = findViewById(R.id.tvTitleTransCardTime);
        submitButton = findViewById(R.id.btn_submit);
        vehicleFormLayoutMain = findViewById(R.id.form_vehicle);
        plateInputLayout = findViewById(R.id.form_plate);
        totalWeightInput = findViewById(R.id.etInputTotalWeight);
        approvedLoadInput = findViewById(R.id.etInputApprovedLoad);
        useCharacterInput = findViewById(R.id.etInputStartUse);
        keyboardView = findViewById(R.id.kv_keyboard);
        scrollView = findViewById(R.id.scrollView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData, which writes to the views, and before initListener,
        // which attaches listeners to them.
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_add_vehicle_new);
        initView();
        initData();
        initListener();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes the custom keyboard if it is open; only a second back press finishes
        // the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (keyboardUtil != null && keyboardUtil.isShow()) {
                keyboardUtil.hideKeyboard();
            } else {
                finish();
            }
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        // Drops taps that ActionThrottle treats as too fast, so one double tap cannot open two
        // guides or submit twice.
        if (ActionThrottle.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            // Reached only while setSubmitEnabled has made the button clickable. Logs an analytics
            // event, then runs validation.
            case R.id.btn_submit:
				umengBuriedPoint(null, UmengUtil.CLICK_ADD_CAR_SUBMIT);
                validateAndSubmit();
                break;
            case R.id.imPhotoOneA:
                if(keyboardUtil!=null&&keyboardUtil.isShow()) {
                    keyboardUtil.hideKeyboard();
                }
                previewImage(licenseAllPhoto);
                break;
            case R.id.imPhotoTwoA:
                if(keyboardUtil!=null&&keyboardUtil.isShow()) {
                    keyboardUtil.hideKeyboard();
                }
                previewImage(annualReviewPhoto);
                break;
            case R.id.imPhotoFiveA:
                if(keyboardUtil!=null&&keyboardUtil.isShow()) {
                    keyboardUtil.hideKeyboard();
                }
                previewImage(roadPhoto);
                break;
            case R.id.imPhotoSixA:
                if(keyboardUtil!=null&&keyboardUtil.isShow()) {
                    keyboardUtil.hideKeyboard();
                }
                previewImage(hangRoadPhoto);
                break;
            case R.id.imPhotoThreeA:
                if(keyboardUtil!=null&&keyboardUtil.isShow()) {
                    keyboardUtil.hideKeyboard();
                }
                previewImage(hangLicenseAllPhoto);
                break;
            case R.id.imPhotoFourA:
                if(keyboardUtil!=null&&keyboardUtil.isShow()) {
                    keyboardUtil.hideKeyboard();
                }
                previewImage(hangAnnualPhoto);
                break;
            case R.id.rl_back:
				if(keyboardUtil!=null&&keyboardUtil.isShow()) {
					keyboardUtil.hideKeyboard();
				}
                finish();
                break;
            case R.id.tv_set_password:
                if(keyboardUtil!=null&&keyboardUtil.isShow()) {
                    keyboardUtil.hideKeyboard();
                }
				umengBuriedPoint(null, UmengUtil.CLICK_ADD_CAR_TEMPORARY_CAR);
                startActivity(new Intent(this, TempVehicleNumActivity.class));
                break;
            case R.id.tv_choose_energy:
                if(keyboardUtil!=null&&keyboardUtil.isShow()) {
                    keyboardUtil.hideKeyboard();
                }
                // The current label is passed so the wheel opens on the existing choice.
                showPickerDialog(getResources().getString(R.string.select_energy_type), fuelTypeList, energyTypeView.getText().toString());
                break;
            // Take and retake ids share a branch. Steps map as: licence 1, inspection record 2,
            // trailer licence 3, trailer inspection record 4, ids ending in five to 5, and six to
            // 6.
            case R.id.tv_take_picture_try_again_zero:
            case R.id.tv_take_picture_tow:
                /*拍摄行驶证*/
                if(keyboardUtil!=null&&keyboardUtil.isShow()) {
                    keyboardUtil.hideKeyboard();
                }
                showPhotoGuide(1);
                break;
            case R.id.tv_take_picture_tow_four:
            case R.id.tv_take_picture_try_again_two:
                /*拍摄检审记录*/
                if(keyboardUtil!=null&&keyboardUtil.isShow()) {
                    keyboardUtil.hideKeyboard();
                }
                showPhotoGuide(2);
                break;
            case R.id.tv_take_picture_try_again_five:
            case R.id.tv_take_picture_tow_five:
                if(keyboardUtil!=null&&keyboardUtil.isShow()) {
                    keyboardUtil.hideKeyboard();
                }
                showPhotoGuide(5);
                break;
            case R.id.tv_take_picture_try_again_six:
            case R.id.tv_take_picture_tow_six:
                if(keyboardUtil!=null&&keyboardUtil.isShow()) {
                    keyboardUtil.hideKeyboard();
                }
                showPhotoGuide(6);
                break;
            case R.id.tv_take_picture_try_again_three:
            case R.id.tv_take_picture_tow_two:
                /*挂车拍摄行驶证*/
                if(keyboardUtil!=null&&keyboardUtil.isShow()) {
                    keyboardUtil.hideKeyboard();
                }
                showPhotoGuide(3);
                break;
            case R.id.tv_take_picture_try_again_four:
            case R.id.tv_take_picture_tow_three:
                /*挂车拍摄检审记录*/
                if(keyboardUtil!=null&&keyboardUtil.isShow()) {
                    keyboardUtil.hideKeyboard();
                }
                showPhotoGuide(4);
                break;
            case R.id.tv_choose_vehicle_type:
                if(keyboardUtil!=null&&keyboardUtil.isShow()) {
                    keyboardUtil.hideKeyboard();
                }
                showPickerDialog(getResources().getString(R.string.choose_vehicle_type), vehicleTypeList, vehicleTypeView.getText().toString());
                break;
            default:
                break;
        }
    }

    /**
     * 相机和存储权限申请结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 1 comes from showPermissionDialog. One denied result stops the flow, and
        // the settings dialog is offered only when Utils reports that a rationale should be shown.
        // With every result granted, the action recorded in permissionAction resumes.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            if (grantResults.length > 0) {
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        if (Utils.shouldShowRequestPermissionRationale(this, ConstantsUtil.cameraPers)) {
                            showJumpPermissionSettingDialog();
                        }
                        return;
                    }
                }
                if (permissionAction == 1) {
                    openCamera(pendingCameraType);
                } else if (permissionAction == 2) {
                    openGallery();
                }
            }
        }
    }

    /**
     * 拍照、相册选择及车辆认证页面的返回结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 200 is the gallery, 100 is CameraActivity and 300 is DriverCarAuthDoneActivity.
        // Each successful photo ends in compressPhoto, which keeps photoStep as set when the guide
        // opened.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == pickPhotoRequestCode) {
                if (data == null || data.getData() == null) {
                    ToastUtil.showMessage("图片获取失败，请重试", this);
                    return;
                }
                // A gallery result is a content URI, so it is resolved to a file path before Luban
                // can load it.
                Uri imageUri = data.getData();
                String uriStr = imageUri.toString();
                // 从URI获取文件路径
                String filePath = Utils.getFilePathFromUri(uriStr, this);
                File file = new File(filePath);
                compressPhoto(file);
            } else if (requestCode == takePhotoRequestCode) {
                // CameraActivity returns its saved file path under the "filePath" extra. An empty
                // value ends the flow silently.
                String filePath = data.getStringExtra("filePath");
                if (!TextUtils.isEmpty(filePath)) {
                    File file = new File(filePath);
                    compressPhoto(file);
                }
            }
        } else if (resultCode == 300 && requestCode == 300) {
            presenter.checkVehicleExistWaybill(plateNumInput.getText().toString(), waitingForAuth);
        }
    }

    /**
     * 更新页面布局
     */
    private void showHangLayout(boolean show) {
        // true shows the combined tractor and trailer form and hides the standalone plate block.
        // false reverses that and also hides the trailer transport-card row, which a step-6 save
        // may have shown.
        if (show) {
            vehicleFormLayoutMain.setVisibility(View.VISIBLE);
            plateInputLayout.setVisibility(View.GONE);
            hangInfoLayout.setVisibility(View.VISIBLE);
            hangPhotoLayoutB.setVisibility(View.VISIBLE);
            hangPhotoLayoutA.setVisibility(View.VISIBLE);
            hangHintView.setVisibility(View.VISIBLE);
            hangDivider.setVisibility(View.VISIBLE);
        } else {
            vehicleFormLayoutMain.setVisibility(View.GONE);
            plateInputLayout.setVisibility(View.VISIBLE);
            hangInfoLayout.setVisibility(View.GONE);
            hangPhotoLayoutB.setVisibility(View.INVISIBLE);
            hangPhotoLayoutA.setVisibility(View.INVISIBLE);
            hangHintView.setVisibility(View.INVISIBLE);
            hangDivider.setVisibility(View.GONE);
            hangTransCardLabel.setVisibility(View.GONE);
            hangTransCardInput.setVisibility(View.GONE);
        }
    }

    /**
     * 填充表单
     */
    private void fillFormByStep() {
        // Runs after each non-final document upload. Weights have any "kg" removed, so "4500kg"
        // becomes "4500". For non-tractors the main weights come from the back OCR; for tractors
        // the unladen mass was already set in fillFromLicense.
        if (photoStep == 1) {/*行驶证*/
            vehicleFormLayout.setVisibility(View.VISIBLE);
            if (isHangVehicle) {
                showHangLayout(true);
            } else {
                showHangLayout(false);
                if (ocrBackBean != null) {
                    // 总质量
                    String mass = ocrBackBean.getGross_mass();
                    if (!TextUtils.isEmpty(mass) && mass.contains("kg")) {
                        mass = mass.replace("kg", "");
                    }
                    totalWeightInput.setText(mass);
                    // 核定载质量
                    mass = ocrBackBean.getApproved_load();
                    if (!TextUtils.isEmpty(mass) && mass.contains("kg")) {
                        mass = mass.replace("kg", "");
                    }
                    approvedLoadInput.setText(mass);
                }
            }
            if (licenseBean != null) {
                plateNumInput.setText(licenseBean.getPlate_num());
                useCharacterInput.setText(licenseBean.getUse_character());
                // OCR vehicle types are collapsed to the three labels getVehicleCategory can
                // return.
                vehicleTypeView.setText(getVehicleCategory(licenseBean.getVehicle_type()));
            }
            // With fuelTypeCode null or unmatched, getFuelTypeName shows "柴油".
            energyTypeView.setText(getFuelTypeName(fuelTypeCode));
        } else if (photoStep == 3) {/*挂车行驶证*/
            hangFormLayout.setVisibility(View.VISIBLE);
            if (null != permitFaceBean) {
                hangPlateInput.setText(permitFaceBean.getPlate_num());
            }
            if (null != permitBackBean) {
                // 核定载质量
                String mass = permitBackBean.getApproved_load();
                if (!TextUtils.isEmpty(mass) && mass.contains("kg")) {
                    mass = mass.replace("kg", "");
                }
                hangApprovedLoadInput.setText(mass);
                // 总质量
                mass = permitBackBean.getGross_mass();
                if (!TextUtils.isEmpty(mass) && mass.contains("kg")) {
                    mass = mass.replace("kg", "");
                }
                hangTotalWeightInput.setText(mass);
            }
        } else if (photoStep == 5) {
            roadFormLayout.setVisibility(View.VISIBLE);
        } else if (photoStep == 6) {
            // Makes sure the photo form is shown even when the step-6 photo is taken before any
            // step-5 photo.
            if (roadFormLayout.getVisibility() == View.GONE) {
                roadFormLayout.setVisibility(View.VISIBLE);
            }
            hangDivider.setVisibility(View.VISIBLE);
            hangTransCardLabel.setVisibility(View.VISIBLE);
            hangTransCardInput.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 预览图片
     */
    private void previewImage(Object photo) {
        // photo is the File saved in onImageUploaded, or null before that step's first save, in
        // which case nothing opens.
        if (photo != null) {
            new ImagePreview.ImagePreviewBuilder(this)
                    .asImageViewer(null, photo, false, -1, -1, -1, false, new Utils.ImageLoader(R.drawable.img_vehicle_default))
                    .show();
        }
    }

    /**
     * 预览示例图片，关闭后重新显示拍摄提示框
     */
    private void previewResource(int resId, int photoType) {
        // Shows a sample image from the guide. When the viewer closes, the guide reopens for the
        // same photoType, so the user returns to the choice of camera or gallery.
        new ImagePreview.ImagePreviewBuilder(this)
                .setCallback(new XPopupCallback() {
                    @Override
                    public void onShow() {

                    }

                    @Override
                    public void onCreated() {

                    }

                    @Override
                    public boolean onBackPressed() {
                        return false;
                    }

                    @Override
                    public void beforeShow() {

                    }

                    @Override
                    public void onDismiss() {
                        showPhotoGuide(photoType);
                    }
                })
                .asImageViewer(null, resId, false, -1, -1, -1, false, new Utils.ImageLoader(R.drawable.img_vehicle_default))
                .show();
    }

    /**
     * 权限申请提示框
     */
    private void showPermissionDialog(List<String> permissionList) {
        // Confirm requests the missing permissions with request code 1, handled in
        // onRequestPermissionsResult. Cancel only closes the dialog and ends the photo flow.
        if (permissionList == null) {
            return;
        }
        ConfirmDialog3 dialog = new ConfirmDialog3(this);
        dialog.setTitle(getResources().getString(R.string.allow_app_use_authority)).
                setDesc(getResources().getString(R.string.apply_camera_manage_authority)).
                setListener(new ConfirmDialog3.ConfirmListener() {
                    @Override
                    public void onCancel() {
                        dialog.dismissDialog();
                    }

                    @Override
                    public void onConfirm() {
                        dialog.dismissDialog();/*再次请求授权*/
                        String[] permission = permissionList.toArray(new String[permissionList.size()]);
                        ActivityCompat.requestPermissions(AddVehicleActivity.this, permission, 1);
                    }
                });
        dialog.showDialog();
    }

    /**
     * 显示拍摄提示框
     */
    private void showPhotoGuide(int type) {
        // photoStep changes as soon as the guide opens, even if the user then skips. Every later
        // compress, OCR and upload callback reads it to pick the document.
        this.photoStep = type;
        PhotoGuidePopup popup = new PhotoGuidePopup(this);
        popup.setType(type);
        popup.setListener(new PhotoGuidePopup.PhotoActionListener() {
            @Override
            public void onPhotoClick() {
                popup.dismiss();
                // permissionAction 2 means gallery and 1 means camera. It is set before
                // requestPhoto so that a permission grant can resume the same action.
                permissionAction = 2;
                requestPhoto(type);
            }

            @Override
            public void onConfirm() {
                popup.dismiss();
                permissionAction = 1;
                requestPhoto(type);
            }

            @Override
            public void onSkip() {
                popup.dismiss();
            }

            @Override
            public void onUpload(int resId, int photoType) {
                // A non-positive resId means there is no sample image, so the guide stays open.
                if (resId > 0) {
                    popup.dismiss();
                    previewResource(resId, photoType);
                }
            }

            @Override
            public void onDismiss() {
                popup.dismiss();
            }
        });
        popup.showBottom();
    }

    /**
     * 申请相机或存取权限后开始拍照或从相册获取照片
     */
    private void requestPhoto(int type) {
        // Collects whichever of CAMERA and WRITE_EXTERNAL_STORAGE is missing; both are checked for
        // the gallery as well. With none missing, the recorded action starts immediately.
        List<String> permissionList = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.CAMERA);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (!permissionList.isEmpty()) {
            showPermissionDialog(permissionList);
        } else {
            if ((permissionAction > 0 && permissionAction == 1)) {
                // Stores the step so that onRequestPermissionsResult can reopen the camera with it
                // later.
                pendingCameraType = type;
                openCamera(type);
            } else if ((permissionAction > 0 && permissionAction == 2)) {
                openGallery();
            }
        }
    }

    /**
     * 打开相机
     */
    private void openCamera(int type) {
        // The camera type comes from toCameraType. The result returns through takePhotoRequestCode
        // (100) with a "filePath" extra.
        Intent intent = new Intent(this, CameraActivity.class);
        intent.putExtra("type", toCameraType(type));
        startActivityForResult(intent, takePhotoRequestCode);
    }

    /**
     * 打开图库
     */
    private void openGallery() {
        // ACTION_PICK limited to images; the chosen URI returns on pickPhotoRequestCode (200).
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
        photoPickerIntent.setType("image/*");
        startActivityForResult(photoPickerIntent, pickPhotoRequestCode);
    }

    /**
     * 显示选择窗口
     */
    private void showPickerDialog(String title, ArrayList itemList, String oldText) {
        // The selection callback tells which list it is serving by comparing the title with the
        // energy-type string resource, so any other title is handled as the vehicle-type list.
        WheelPickerPopup picker = new WheelPickerPopup(this);
        picker.setTitleAndItems(title, itemList);
        picker.selectItem(oldText);
        picker.setListener(new WheelPickerPopup.WheelSelectListener() {
            @Override
            public void onItemSelected(int pos, String item) {
                if (title.equals(getResources().getString(R.string.select_energy_type))) {
                    // The label is converted to a dictionary code. This stays null if the energy
                    // dictionary has not loaded or has no matching name.
                    fuelTypeCode = getFuelTypeCode((String) fuelTypeList.get(pos));
                    energyTypeView.setText("" + fuelTypeList.get(pos));
                } else {
                    vehicleTypeCode = getVehicleTypeCode((String) vehicleTypeList.get(pos));
                    vehicleTypeView.setText((String) vehicleTypeList.get(pos));
                    // A label containing "牵引车" switches to the tractor form and changes the submit
                    // rule, so the submit state is recomputed. For example, a tractor also needs a
                    // trailer licence photo.
                    isHangVehicle = ((String) vehicleTypeList.get(pos)).contains("牵引车");
                    if (isHangVehicle) {
                        showHangLayout(true);
                    } else {
                        showHangLayout(false);
                    }
                    updateSubmitState();
                }
            }
        });
        picker.showBottom();
    }

    /**
     * 校验表单数据
     */
    private void validateAndSubmit() {
        // Checks run in order and the first failure shows a toast and returns. The plate must
        // match RegularExpressionUtil.isVehicleNum, and a use character containing "非营运" is
        // rejected.
        if (TextUtils.isEmpty(plateNumInput.getText())) {
            ToastUtil.showShortToast("请输入车牌号");
            return;
        } else if (!RegularExpressionUtil.isVehicleNum(plateNumInput.getText().toString())) {
            ToastUtil.showShortToast("请输入正确的车牌号");
            return;
        }
        if (TextUtils.isEmpty(vehicleTypeView.getText())) {
            ToastUtil.showShortToast("请选择车辆类型");
            return;
        }
        if (TextUtils.isEmpty(energyTypeView.getText())) {
            ToastUtil.showShortToast("请选择能源类型");
            return;
        }
        if (TextUtils.isEmpty(useCharacterInput.getText())) {
            ToastUtil.showShortToast(getResources().getString(R.string.driver_auth_use_character_hint));
            return;
        }
        String useCharacter = useCharacterInput.getText().toString();
        if (null != useCharacter && useCharacter.contains("非营运")) {
            ToastUtil.showShortToast(getResources().getString(R.string.driver_auth_use_character_non));
            return;
        }
        // Tractors need the unladen mass and the full trailer plate and weights. Other vehicles
        // need only the main total weight and approved load.
        if (isHangVehicle) {
            if (TextUtils.isEmpty(loadQualityInput.getText())) {
                ToastUtil.showShortToast("请输入主车整备质量");
                return;
            } else if (TextUtils.isEmpty(hangPlateInput.getText())) {
                ToastUtil.showShortToast("请输入挂车车牌号");
                return;
            } else if (!RegularExpressionUtil.isVehicleNum(hangPlateInput.getText().toString())) {
                ToastUtil.showShortToast("请输入正确的挂车车牌号");
                return;
            } else if (TextUtils.isEmpty(hangApprovedLoadInput.getText())) {
                ToastUtil.showShortToast("请输入挂车核定载质量");
                return;
            } else if (TextUtils.isEmpty(hangTotalWeightInput.getText())) {
                ToastUtil.showShortToast("请输入挂车车辆总质量");
                return;
            }
        } else {
            if (TextUtils.isEmpty(totalWeightInput.getText())) {
                ToastUtil.showShortToast("请输入车辆总质量");
                return;
            } else if (TextUtils.isEmpty(approvedLoadInput.getText())) {
                ToastUtil.showShortToast("请输入车辆核定载质量");
                return;
            }
        }
        // The licence bean is null and isAutoFill is false, so each branch of the bind check ends
        // in submitVehicleDoc rather than the OCR fill.
        presenter.checkBindByNo(plateNumInput.getText().toString(), null, false);
    }

    /**
     * 压缩图片
     */
    private void compressPhoto(File filePath) {
        // Luban leaves files under the 360 threshold (in KB) uncompressed and writes output under
        // FileUtilsMy.getSDCardPath.
        if (filePath == null || !filePath.exists()) {
            ToastUtil.showMessage("图片获取失败，请重试", this);
            return;
        }
        Luban.with(this)
                .load(filePath)
                .ignoreBy(360)
                .setTargetDir(FileUtilsMy.getSDCardPath(this))
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        // PNG output is converted to JPG before it is stored in currentPhotoFile,
                        // which OCR, upload and the thumbnails all read.
                        if (file.getName().endsWith("png")) {
                            currentPhotoFile = PicUtils.ImgToJPGTwo(AddVehicleActivity.this, file);
                        } else {
                            currentPhotoFile = file;
                        }
                        // Licence steps 1 and 3 go through face OCR, then back OCR, before any
                        // upload. The other steps upload at once and continue in
                        // uploadImageResult.
                        if (photoStep == 1 || photoStep == 3) {
                            presenter.recognizePermitFace(currentPhotoFile);
                        } else {
                            presenter.uploadVehicleImage(currentPhotoFile, true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }).launch();
    }

    /**
     * 转换相机类型
     */
    private int toCameraType(int action) {
        // Values of 0 or less count as 1. Licence steps map to 5 and every other step to 4. For
        // example, 0 becomes 1 and then 5, while 6 gives 4.
        if (action <= 0) {
            action = 1;
        }
        if (action == 1 || action == 3) {
            return 5;
        }
        return 4;
    }

    /**
     * 提交按钮显示
     */
    private void setSubmitEnabled(boolean isClick) {
        // Clicks are gated by setClickable alone, and the drawable and text colour show the state.
        if (isClick) {
            submitButton.setClickable(true);
            submitButton.setBackground(getResources().getDrawable(R.drawable.bg_3377ff_23dp));
            submitButton.setTextColor(getResources().getColor(R.color.color_FFFFFF));
        } else {
            submitButton.setClickable(false);
            submitButton.setBackground(getResources().getDrawable(R.drawable.bg_cccccc_23dp));
            submitButton.setTextColor(getResources().getColor(R.color.color_999999));
        }
    }

    /**
     * 判断是否启用提交按钮
     */
    private void updateSubmitState() {
        // A tractor needs both the main and the trailer licence photos; other vehicles need only
        // the main one. The remaining photos are optional and flagged with status 3 at submit.
        if (isHangVehicle) {
            if (licenseAllPhoto != null && hangLicenseAllPhoto != null) {
                setSubmitEnabled(true);
            } else {
                setSubmitEnabled(false);
            }
        } else {
            if (licenseAllPhoto != null) {
                setSubmitEnabled(true);
            } else {
                setSubmitEnabled(false);
            }
        }
    }

    /**
     * 获取能源类型名称
     */
    private String getFuelTypeName(String nyzlDm) {
        // Returns "柴油" when the code is empty, the dictionary is empty or no entry matches. The
        // break stops at the first entry whose code matches and whose name is non-empty.
        String result = "柴油";
        if (TextUtils.isEmpty(nyzlDm)) {
            return result;
        }
        if (energyDicList != null && energyDicList.size() > 0) {
            String name = null;
            for (DicBean dic : energyDicList) {
                if (dic == null || dic.getCode() == null) {
                    continue;
                } else if (dic.getCode().equals(nyzlDm)) {
                    name = dic.getName();
                }
                if (!TextUtils.isEmpty(name)) {
                    break;
                }
            }
            if (!TextUtils.isEmpty(name)) {
                result = name;
            }
        }
        return result;
    }

    /**
     * 获取能源类型编码
     */
    private String getFuelTypeCode(String nyzlMc) {
        // An empty name is treated as "柴油". The result is null when the dictionary is empty or no
        // name matches, and the first match wins.
        String result = null;
        if (TextUtils.isEmpty(nyzlMc)) {
            nyzlMc = "柴油";
        }
        if (energyDicList != null && energyDicList.size() > 0) {
            String code = null;
            for (DicBean dic : energyDicList) {
                if (dic == null || dic.getName() == null) {
                    continue;
                } else if (dic.getName().equals(nyzlMc)) {
                    code = dic.getCode();
                }
                if (!TextUtils.isEmpty(code)) {
                    break;
                }
            }
            if (!TextUtils.isEmpty(code)) {
                result = code;
            }
        }
        return result;
    }

    /**
     * 获取车辆类型编码
     */
    private String getVehicleTypeCode(String clxlmc) {
        // Returns "" for an empty name or no match. The loop has no break, so when names repeat
        // the last matching entry's code is returned. OCR types are passed raw and match only an
        // identical dictionary name.
        String result = "";
        if (TextUtils.isEmpty(clxlmc)) {
            return result;
        }
        if (plateTypeDicList != null && plateTypeDicList.size() > 0) {
            String code = null;
            for (DicBean dic : plateTypeDicList) {
                if (dic == null || dic.getName() == null) {
                    continue;
                } else if (dic.getName().equals(clxlmc)) {
                    code = dic.getCode();
                }
            }
            if (!TextUtils.isEmpty(code)) {
                result = code;
            }
        }
        return result;
    }

    /**
     * 转换成车辆类型
     */
    private String getVehicleCategory(String clxlmc) {
        // Empty text, or text containing "牵引车", gives "重型半挂牵引车". Text containing "重型自卸货车" keeps
        // that label, and anything else gives "其他". For example, "重型厢式货车" becomes "其他".
        String category = "重型半挂牵引车";
        if (!TextUtils.isEmpty(clxlmc) && !clxlmc.contains("牵引车")) {
            category = "重型自卸货车";
            if (!clxlmc.contains("重型自卸货车")) {
                category = "其他";
            }
        }
        return category;
    }

    /**
     * 获取车辆类型
     */
    private String getVehicleTypeName(String vechicleType) {
        // Reverse of getVehicleTypeCode: returns the name for a code, "其他" when nothing matches,
        // and the last match when codes repeat.
        String result = "其他";
        if (TextUtils.isEmpty(vechicleType)) {
            return result;
        }
        String name = null;
        if (plateTypeDicList != null && plateTypeDicList.size() > 0) {
            for (DicBean dic : plateTypeDicList) {
                if (dic == null || dic.getCode() == null) {
                    continue;
                } else if (dic.getCode().equals(vechicleType)) {
                    name = dic.getName();
                }
            }
        }
        if (!TextUtils.isEmpty(name)) {
            result = name;
        }
        return result;
    }

	/**
	 * 根据行驶证OCR结果填充页面信息
	 */
    private void fillFromLicense(DrivingLicenseBean bean) {
        // Builds pendingDoc from the face bean and the stored back bean, then uploads the current
        // photo. onImageUploaded case 1 attaches the file name and saves the document.
        if (bean == null) {
            return;
        }
        String vehicleTypeCn = bean.getVehicle_type();
        this.pendingDoc = new UpdateVehicleDoc();
        String nyzlmc = "";
        if (ocrBackBean != null) {
            nyzlmc = ocrBackBean.getEnergy_type();
            //主车整备质量
            if (isHangVehicle) {
                String load = ocrBackBean.getUnladen_mass();
                if (!TextUtils.isEmpty(load) && load.contains("kg")) {
                    load = load.replace("kg", "");
                }
                // Written only when what is left after removing "kg" is numeric; "8800kg" becomes
                // "8800", while an unreadable value leaves the field untouched.
                if (RegularExpressionUtil.isNumber(load)) {
                    loadQualityInput.setText(load);
                    if (!TextUtils.isEmpty(vehicleTypeCn) && vehicleTypeCn.contains("牵引车")) {
                        this.pendingDoc.setVehicleLoadMain(load);
                    }
                }
            }
        }
        vehicleTypeCode = getVehicleTypeCode(vehicleTypeCn);
        fuelTypeCode = getFuelTypeCode(nyzlmc);
        pendingDoc.setId(vehicleBindId);
        pendingDoc.setVehicleNo(bean.getPlate_num());
        pendingDoc.setIssueDate(bean.getIssue_date());
        if (vehicleTypeCode != null) {
            pendingDoc.setVehicleType(vehicleTypeCode);
        }
        pendingDoc.setFuelType(fuelTypeCode);
        pendingDoc.setOwner(bean.getOwner());
        pendingDoc.setVin(bean.getVin());
        pendingDoc.setUseCharacter(bean.getUse_character());
        pendingDoc.setRegisterDate(bean.getRegister_date());
        // An empty OCR vehicle type counts as a tractor, which matches the tractor default that
        // getVehicleCategory gives for empty text.
        this.isHangVehicle = TextUtils.isEmpty(vehicleTypeCn) || vehicleTypeCn.contains("牵引车");
        presenter.uploadVehicleImage(this.currentPhotoFile, true);
    }

	/**
	 * 行驶证识别失败时默认按重型半挂牵引车添加
	 */
    private void setupHangVehicle() {
        // Fallback for a failed step-1 OCR: the document carries only the bind id, the codes
        // default to the tractor and diesel, and the photo is still uploaded.
        pendingDoc = new UpdateVehicleDoc();
        if (vehicleBindId != null) {
            pendingDoc.setId(vehicleBindId);
        }
        vehicleFormLayout.setVisibility(View.VISIBLE);
        vehicleTypeCode = getVehicleTypeCode("重型半挂牵引车");
        fuelTypeCode = getFuelTypeCode("柴油");
        presenter.uploadVehicleImage(currentPhotoFile, true);
    }

    /**
     * 图片上传完成后保存到对应的资料
     */
    private void onImageUploaded(String fileName) {
        // Dispatches on photoStep. Each case stores the file name in its document, keeps
        // currentPhotoFile as that step's photo for previews and submit rules, and saves the
        // document.
        switch (photoStep) {
            case 1: /*行驶证*/
				pendingDoc.setLicenseAllImg(fileName);
                licenseAllPhoto = currentPhotoFile;
                uploadDoc(pendingDoc);
                break;
            case 2: /*检审记录*/
                if (annualReviewDoc == null) {
                    annualReviewDoc = new UpdateVehicleDoc();
                }
                annualReviewDoc.setId(vehicleBindId);
                annualReviewDoc.setLicenseAnnualReviewImg(fileName);
                annualReviewPhoto = currentPhotoFile;
                uploadDoc(annualReviewDoc);
                break;
            case 3: /*挂车行驶证*/
                // Rebuilt each time, so no field from an earlier trailer-licence save is carried
                // over.
                hangLicenseDoc = new UpdateVehicleDoc();
                hangLicenseDoc.setHangLicenseAllImg(fileName);
                hangLicenseDoc.setId(vehicleBindId);
                if (hangLicenseDoc.getHangInfo() == null) {
                    UpdateVehicleDoc.VehicleHangDTO hangInfo = new UpdateVehicleDoc.VehicleHangDTO();
                    // Trailer info is attached only once hangBindId is positive, which happens
                    // after an earlier save returns a hang id.
                    if (hangBindId != null && hangBindId > 0) {
                        hangInfo.setId(hangBindId);
                        hangLicenseDoc.setHangInfo(hangInfo);
                    }
                }
                hangLicenseAllPhoto = currentPhotoFile;
                uploadDoc(hangLicenseDoc);
                break;
            case 4: /*挂车检审记录*/
                // A trailer inspection photo also reveals trailer block A, the hint and the
                // divider, whatever the current layout.
                hangPhotoLayoutA.setVisibility(View.VISIBLE);
                hangHintView.setVisibility(View.VISIBLE);
                hangDivider.setVisibility(View.VISIBLE);
                if (hangAnnualDoc == null) {
                    hangAnnualDoc = new UpdateVehicleDoc();
                }
                hangAnnualDoc.setId(vehicleBindId);
                hangAnnualDoc.setHangLicenseAnnualReviewImg(fileName);
                if (hangAnnualDoc.getHangInfo() == null) {
                    UpdateVehicleDoc.VehicleHangDTO hangInfo = new UpdateVehicleDoc.VehicleHangDTO();
                    if (hangBindId != null && hangBindId > 0) {
                        hangInfo.setId(hangBindId);
                        hangAnnualDoc.setHangInfo(hangInfo);
                    }
                }
                hangAnnualPhoto = currentPhotoFile;
                uploadDoc(hangAnnualDoc);
                break;
            case 5:
                if (roadDoc == null) {
                    roadDoc = new UpdateVehicleDoc();
                }
                roadDoc.setId(vehicleBindId);
                roadDoc.setRoadImg(fileName);
                roadPhoto = currentPhotoFile;
                uploadDoc(roadDoc);
                break;
            case 6:
                if (hangRoadDoc == null) {
                    hangRoadDoc = new UpdateVehicleDoc();
                }
                hangRoadDoc.setId(vehicleBindId);
                hangRoadDoc.setHangRoadImg(fileName);
                if (hangRoadDoc.getHangInfo() == null) {
                    UpdateVehicleDoc.VehicleHangDTO hangInfo = new UpdateVehicleDoc.VehicleHangDTO();
                    if (hangBindId != null && hangBindId > 0) {
                        hangInfo.setId(hangBindId);
                        hangRoadDoc.setHangInfo(hangInfo);
                    }
                }
                hangRoadPhoto = currentPhotoFile;
                uploadDoc(hangRoadDoc);
                break;
        }
    }

	/**
	 * 上传资料
	 */
    private void uploadDoc(UpdateVehicleDoc doc) {
        // Stamps the cached driver id. isSubmit false makes uploadVehiclePapersResult refresh the
        // form rather than bind.
        doc.setDriverId(DriverInfoUtil.getDriverInfo().getId());
		presenter.uploadVehiclePapers(doc, false);
    }

	/**
	 * 处理已绑定结果
	 */
    private void handleBindResult(boolean isAuthor, DrivingLicenseBean ocrBean) {
        // isAuthor is the isAutoFill flag: true came from the licence OCR and continues the
        // autofill, and false came from the submit button and builds the final document.
        if (isAuthor) {
            fillFromLicense(ocrBean);
        } else {
			submitVehicleDoc();
        }
    }

    /**
     * 统一绑定车辆
     */
    private void submitVehicleDoc() {
        // Builds a new document from the current form, not from the per-step documents, and sends
        // it with isSubmit true so that the result triggers bindVehicle.
        UpdateVehicleDoc doc = new UpdateVehicleDoc();
        /*待绑定车辆id*/
        doc.setId(vehicleBindId);
        doc.setDriverId(DriverInfoUtil.getDriverInfo().getId());
        doc.setVehicleType(this.vehicleTypeCode);
        doc.setVehicleNo(plateNumInput.getText().toString());
        doc.setUseCharacter(useCharacterInput.getText().toString());
        doc.setFuelType(fuelTypeCode);
        doc.setTransCard(transCardInput.getText().toString());
        // 3 is set only when the matching photo was never saved.
        if (annualReviewPhoto == null) {
            /*检审记录*/
            doc.setLicenseAnnualReviewImgVerifyStatus(3);
        }
        if (roadPhoto == null) {
            doc.setRoadImgVerifyStatus(3);
        }
        if (isHangVehicle) {
            doc.setVehicleLoadMain(loadQualityInput.getText().toString());
            UpdateVehicleDoc.VehicleHangDTO hangInfo = new UpdateVehicleDoc.VehicleHangDTO();
            /*待绑定挂车车辆id*/
            hangInfo.setId(hangBindId);
            hangInfo.setVehicleNo(hangPlateInput.getText().toString());
            // Same mapping as the main vehicle: total weight goes to vehicleLoad and approved load
            // goes to vehicleTonnage.
            hangInfo.setVehicleLoad(hangTotalWeightInput.getText().toString());
            hangInfo.setVehicleTonnage(hangApprovedLoadInput.getText().toString());
            hangInfo.setTransCard(hangTransCardInput.getText().toString());
            if (hangAnnualPhoto == null) {
                /*挂车检审记录*/
                doc.setHangLicenseAnnualReviewImgVerifyStatus(3);
            }
            if (hangRoadPhoto == null) {
                doc.setHangRoadImgVerifyStatus(3);
            }
            doc.setHangInfo(hangInfo);
        } else {
            doc.setVehicleLoad(totalWeightInput.getText().toString());
            doc.setVehicleTonnage(approvedLoadInput.getText().toString());
        }
		presenter.uploadVehiclePapers(doc, true);
    }

	/**
	 * 自定义键盘输入设置
	 */
	private void bindKeyboardInput(EditText inputImp,final boolean isHang){
		// The first call creates the shared KeyboardUtil for this field. A touch then retargets it
		// with the trailer flag and shows it, and returning false lets the EditText still take
		// focus and place the cursor.
		inputImp.setFocusableInTouchMode(true);
		if(keyboardUtil==null){
			keyboardUtil = new KeyboardUtil(this, inputImp, keyboardView);
		}
		inputImp.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				keyboardUtil.setInputTarget(inputImp,false,isHang);
				keyboardUtil.showKeyboard();
				return false;
			}
		});
		inputImp.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Losing focus hides the custom keyboard, so it does not stay open over another
				// field.
				if(!hasFocus) {
					if(keyboardUtil!=null&&keyboardUtil.isShow()) {
						keyboardUtil.hideKeyboard();
					}
				}
			}
		});
	}

    /**
     * 查询车辆字典信息
     *
     * @param dicIndex 1:车辆类型  2：能源类型
     */
    @Override
    public void commonDicListResult(ArrayList<DicBean> dicInfoList, int dicIndex) {
        // A null list keeps the previous dictionary. Index 1 replaces the vehicle-type dictionary,
        // and every other index replaces the energy dictionary.
        if (dicInfoList == null) {
            return;
        }
        if (dicIndex == 1) {
            plateTypeDicList.clear();
            plateTypeDicList.addAll(dicInfoList);
        } else {
            energyDicList.clear();
            energyDicList.addAll(dicInfoList);
        }
    }

    @Override
    public void commonDicListError() {

    }

    /**
     * 行驶证OCR识别失败
     */
    @Override
    public void drivingLicenseOcrError() {
        // Step 1 clears the main fields, defaults to a diesel tractor and continues through
        // setupHangVehicle. Step 3 clears the trailer fields and uploads the photo anyway. Other
        // steps do nothing.
        if (photoStep == 1) {
            plateNumInput.setText("");
            loadQualityInput.setText("");
            totalWeightInput.setText("");
            approvedLoadInput.setText("");
            vehicleTypeView.setText("重型半挂牵引车");
            energyTypeView.setText("柴油");
            vehicleTypeCode = getVehicleTypeCode("重型半挂牵引车");
            fuelTypeCode = getFuelTypeCode("柴油");
            isHangVehicle = true;
            showHangLayout(true);
            setupHangVehicle();
        } else if (photoStep == 3) {
            if (hangFormLayout.getVisibility() == View.GONE) {
                hangFormLayout.setVisibility(View.VISIBLE);
            }
            hangPlateInput.setText("");
            hangApprovedLoadInput.setText("");
            hangTotalWeightInput.setText("");
            presenter.uploadVehicleImage(currentPhotoFile, true);
        }
    }

    /**
     * OCR识别(正面)回调
     */
    @Override
    public void ocrPermitFace(OcrPermitEntity ocrBean) {
        // A null entity stops the flow. Otherwise the face bean is stored for step 1 or 3 even
        // when it is null, and a null bean leads to the OCR failure path.
        if (ocrBean == null) {
            return;
        }
        //面
        DrivingLicenseBean licenseFace = ocrBean.getOcrRet();
        if (photoStep == 1) {
            this.licenseBean = licenseFace;
        } else if (photoStep == 3) {
            this.permitFaceBean = licenseFace;
        }
        if (licenseFace == null) {
            drivingLicenseOcrError();
        } else {
            // The same file is sent for back recognition, handled in ocrPermitBack.
            presenter.recognizeDrivingPermit(this.currentPhotoFile);
        }
    }

    /**
     * OCR识别(背面)回调
     */
    @Override
    public void ocrPermitBack(OcrPermitEntity ocrBean) {
        if (ocrBean == null) {
            return;
        }
        // For step 1 the plate is checked for an existing binding with isAutoFill true before
        // anything uploads. Step 3 skips that check and uploads straight away.
        if (photoStep == 1) {
            this.ocrBackBean = ocrBean.getOcrRet();
            if (licenseBean != null) {
                presenter.checkBindByNo(licenseBean.getPlate_num(), licenseBean, true);
            }
        } else if (photoStep == 3) {
            this.permitBackBean = ocrBean.getOcrRet();
            presenter.uploadVehicleImage(currentPhotoFile, true);
        }
    }

    @Override
    public void uploadVehiclePapersResult(VehicleDocResult result, boolean isSubmit) {
        // A null result leaves the screen unchanged. For a step save, ids are taken only while
        // missing or non-positive, so the first returned ids are kept for every later document.
        if (result == null) {
            return;
        }
        if (isSubmit) {
            // A final submit now binds with the kept vehicle id and pendingRequestId.
            presenter.bindVehicle(vehicleBindId, pendingRequestId);
        } else {
            fillFormByStep();
            refreshPhotoViews();
            updateSubmitState();
            if (vehicleBindId == null || vehicleBindId <= 0) {
                vehicleBindId = result.getBindId();
            }
            if (hangBindId == null || hangBindId <= 0) {
                hangBindId = result.getHangId();
            }
        }
    }

    /**
     * 更新已拍摄图片的显示
     */
    private void refreshPhotoViews() {
        // Swaps the step's take button for retake and shows currentPhotoFile in that step's
        // thumbnail.
        switch (photoStep) {
            case 1:
                licenseAllTakeView.setVisibility(View.GONE);
                licenseAllRetakeView.setVisibility(View.VISIBLE);
                loadPhoto(licenseAllImageView);
                break;
            case 2:
                annualTakeView.setVisibility(View.GONE);
                annualRetakeView.setVisibility(View.VISIBLE);
                loadPhoto(annualReviewImageView);
                break;
            case 3:
                hangLicenseTakeView.setVisibility(View.GONE);
                hangLicenseRetakeView.setVisibility(View.VISIBLE);
                loadPhoto(hangLicenseImageView);
                break;
            case 4:
                hangAnnualTakeView.setVisibility(View.GONE);
                hangAnnualRetakeView.setVisibility(View.VISIBLE);
                loadPhoto(hangAnnualImageView);
                break;
            case 5:
                roadTakeView.setVisibility(View.GONE);
                roadRetakeView.setVisibility(View.VISIBLE);
                loadPhoto(roadImageView);
                break;
            case 6:
                hangRoadTakeView.setVisibility(View.GONE);
                hangRoadRetakeView.setVisibility(View.VISIBLE);
                loadPhoto(hangRoadImageView);
                break;
            default:
                break;
        }
    }

    /**
     * 加载图片
     */
    private void loadPhoto(ImageView imageView) {
        // Memory and disk caches are skipped so that a retake saved under the same path still
        // shows the new image. The photo is centre-cropped with a corner radius of 3.
        Glide.with(this)
                .load(currentPhotoFile)
                .skipMemoryCache(true)
                .placeholder(R.drawable.img_vehicle_default)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .transform(new BitmapTransformation[]{new CenterCrop(this), new RoundedCornersTransformation(this, 3)})
                .into(imageView);
    }

    @Override
    public void uploadVehiclePapersErr() {
        // No document was saved, so only the layout is reapplied for the current vehicle kind; the
        // photos and submit state stay as they were.
        showHangLayout(isHangVehicle);
    }

    @Override
    public void uploadImageResult(UploadImageEntity fileEntity) {
        // The returned file name goes to onImageUploaded, which reads photoStep to pick the
        // document.
        if (fileEntity == null) {
            return;
        }
        onImageUploaded(fileEntity.getFileName());
    }

    @Override
    public void uploadImageError(String error) {
        showHangLayout(isHangVehicle);
    }

    /**
     * 检测是否已绑定
     */
    @Override
    public void checkBindByNoError(DrivingLicenseBean drivingLicenseBean) {
        // In the OCR flow a failed bind check does not block, and the fill continues. On the
        // submit path the bean is null, so nothing happens.
        if (drivingLicenseBean == null) {
            return;
        }
        fillFromLicense(drivingLicenseBean);
    }

    /**
     * 检测是否已绑定
     */
    @Override
    public void checkBindByNoResult(CheckDriverBindBean info, DrivingLicenseBean drivingLicenseBean, boolean isAutoFill) {
        if (info != null) {
            // A non-null brokerId with rentStatus 0 stops the flow with a toast.
            if (info.getBrokerId() != null && info.getRentStatus() == 0) {
                ToastUtil.showShortToast(getResources().getString(R.string.driver_no_bind_vehicle_can_login));
            } else {
                String plateNum = info.getVehicleNo();
                if (!TextUtils.isEmpty(plateNum)) {
                    // Saved because the auth screen sits between here and the waybill check, and
                    // the flag must survive that round trip.
                    waitingForAuth = isAutoFill;
                    presenter.checkDriverHasBindCar(plateNum, info, drivingLicenseBean);
                } else {
					handleBindResult(isAutoFill, drivingLicenseBean);
                }
            }
        } else {
			handleBindResult(isAutoFill, drivingLicenseBean);
        }
    }

    /**
     * 检测是否绑定车辆
     */
    @Override
    public void checkDriverHasBindCar(Boolean hasDriverInBindCar, CheckDriverBindBean info, DrivingLicenseBean drivingLicenseBeanFace) {
        // If the driver is already bound, the flow stops with a toast. Otherwise the plate is
        // written into the field and the auth screen opens with request code 300, which
        // onActivityResult resumes.
        if (hasDriverInBindCar != null && hasDriverInBindCar) {
            ToastUtil.showShortToast(getResources().getString(R.string.driver_exist_bind_vehicle_auth));
        } else {
            if (info == null) {
                return;
            }
            this.licenseBean = drivingLicenseBeanFace;
            // The OCR plate is preferred, and the plate reported by the bind check is used when no
            // bean exists, as on the submit path.
            String plateNum = (drivingLicenseBeanFace != null) ? drivingLicenseBeanFace.getPlate_num() : info.getVehicleNo();
            plateNumInput.setText(TextUtils.isEmpty(plateNum) ? "" : plateNum);
            Intent intent = new Intent(this, DriverCarAuthDoneActivity.class);
            intent.putExtra("weight", (drivingLicenseBeanFace != null) ? drivingLicenseBeanFace.getApproved_load() : "");
            intent.putExtra("vehicleNo", plateNum);
            intent.putExtra("verifyStatus", 1);
            intent.putExtra("bindVerifyStatus", 0);
            intent.putExtra("vehicleType", (drivingLicenseBeanFace != null) ? drivingLicenseBeanFace.getVehicle_type() : getVehicleTypeName(info.getVehicleType()));
            intent.putExtra("vehicleId", info.getId());
            intent.putExtra("type", "auth");
            startActivityForResult(intent, 300);
        }
    }

    /**
     * 检测车辆是否有运输中运单
     */
    @Override
    public void checkVehicleExistWaybill(ResultEntity entity, boolean isBindFacade) {
        // An existing waybill asks for confirmation first. Otherwise isBindFacade true resumes the
        // licence fill and false builds the final document.
        if (entity != null && entity.isResult()) {
            showConfirmDialog(isBindFacade);
        } else if(isBindFacade){
            // Forced back to 1 because the photo guide may have changed photoStep since the
            // licence OCR, and the coming upload must be saved as the licence.
            photoStep=1;
            fillFromLicense(this.licenseBean);
        }else {
            submitVehicleDoc();
        }
    }

    /**
     * 车辆运输中运单弹框显示
     */
    private void showConfirmDialog(boolean isCheck){
        // Cancel abandons the current bind or submit. Confirm continues exactly as the no-waybill
        // branch of checkVehicleExistWaybill does.
        MessageDialog dialog = new MessageDialog(this);
        dialog.setDesc(getResources().getString(R.string.msg_un_complete_work));
        dialog.setLeftButtonText(getResources().getString(R.string.str_cancel));
        dialog.setRightButtonText(getResources().getString(R.string.str_confirm));
        dialog.setListener(new MessageDialog.MessageListener() {
            @Override
            public void onLeftClick() {
                dialog.dismiss();
            }
            @Override
            public void onRightClick() {
                dialog.dismiss();
                if(isCheck){
                    photoStep = 1;
                    fillFromLicense(licenseBean);
                }else {
                    submitVehicleDoc();
                }
            }
        });
        dialog.show();
    }

    @Override
    public void vehicleBindResult(Long result) {
        // Any non-null result closes the screen, and a null result leaves it open.
        if (result != null) finish();
    }

    @Override
    protected VehiclePresenter<VehicleView> createPresenter() {
        return new VehiclePresenter<>();
    }

}
