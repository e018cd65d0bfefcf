/*
 * Creates or edits a binding between a main vehicle, a second vehicle and that vehicle's second
 * driver, with a front and a back photo. When started with a positive "bindId" extra it asks the
 * presenter for the existing record, and carrierTruckDetail fills the form from it. Otherwise the
 * form starts empty and carrierTruck stays null. Clicks open bottom popups for the main vehicle
 * list, a plate search, a driver list and photo capture. Results come back through the
 * CarrierTruckView callbacks and the upload hook, which store the choices and refresh the submit
 * button. submit builds a BindingCarrierTruckRequest, using loaded values for anything not
 * re-picked in edit mode, and the screen closes once commitBindingCarrierApply is called.
 */
package cn.privabex.trwuliu.driver.business.vehicle.truck.bind;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.base.pic.DriverPictureActivity;
import cn.privabex.trwuliu.driver.bean.CarrierTruckEntity;
import cn.privabex.trwuliu.driver.bean.DriverEntity;
import cn.privabex.trwuliu.driver.bean.DriverInfoBean;
import cn.privabex.trwuliu.driver.bean.UploadImageEntity;
import cn.privabex.trwuliu.driver.bean.VehicleEntity;
import cn.privabex.trwuliu.driver.bean.VehicleNoEntity;
import cn.privabex.trwuliu.driver.body.BindingCarrierTruckRequest;
import cn.privabex.trwuliu.driver.popdialog.PhotoGuidePopup;
import cn.privabex.trwuliu.driver.popdialog.VehiclePickerPopup;
import cn.privabex.trwuliu.driver.popdialog.DriverListPopup;
import cn.privabex.trwuliu.driver.popdialog.VehicleNoPopup;
import cn.privabex.trwuliu.driver.utils.ClickUtils;
import cn.privabex.trwuliu.driver.utils.ToastUtil;
import cn.privabex.trwuliu.driver.utils.UrlFormatUtil;
import cn.privabex.trwuliu.driver.utils.cache.DriverInfoUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import app.glide.RoundedCornersTransformation;
import driver.carriertruck.CarrierTruckPresenter;
import driver.carriertruck.CarrierTruckView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 绑定副车和副驾驶
 */
public class BindingCarrierTruckActivity extends DriverPictureActivity<CarrierTruckView, CarrierTruckPresenter<CarrierTruckView>> implements CarrierTruckView, View.OnClickListener {

    /**
     * Driver picked from the list popup in this session. While it is null, submit copies the
     * loaded record's second driver in edit mode, or stops with a toast in create mode.
     */
    private DriverEntity secondDriver;
    private TextView secondDriverText;
    private TextView firstDriverText;
    private TextView secondVehicleText;
    private TextView firstVehicleText;
    private RelativeLayout backLayout;
    private TextView titleText;
    private TextView rightText;
    private ImageView frontImageView;
    private ImageView frontAddView;
    private ImageView backAddView;
    private ImageView backImageView;
    private TextView frontRemarkText;
    private TextView backRemarkText;
    private TextView frontAddText;
    private TextView backAddText;
    private TextView submitButton;
    /**
     * Set on any non-null plate selection. submit prefers it over the loaded record's second
     * vehicle.
     */
    private VehicleNoEntity secondVehicle;
    /**
     * Main vehicle number and id from the picker popup, both kept as strings. An empty vehicleId
     * means no main vehicle was picked in this session, and submit parses it with Long.valueOf.
     */
    private String vehicleNo;
    private String vehicleId;
    private long secondVehicleId;
    /**
     * Record loaded for a positive bindId. Being non-null switches submit to the edit path, where
     * fields that were not re-picked are copied from it.
     */
    private CarrierTruckEntity carrierTruck;
    private Group firstGroup;
    private Group secondGroup;
    private PhotoGuidePopup picturePopup;
    /**
     * Side the photo popup was opened for: onClick uses 9 for the front and 10 for the back.
     * onUploadSucceeded reads it when the upload finishes, so it must be set before the upload
     * starts.
     */
    private int pictureType;
    /**
     * Filled only by uploads made in this session, and submit sends their file names. A photo
     * shown from a loaded record therefore does not count as uploaded here.
     */
    private UploadImageEntity frontImage;
    private UploadImageEntity backImage;
    /**
     * URLs come from either a loaded doc or an upload. updateSubmitState needs both to be
     * non-empty, and clicking a photo only enlarges it when its URL is set.
     */
    private String frontUrl;
    private String backUrl;
    // 审核状态 1已通过  2未通过
    private int frontVerifyStatus;
    /**
     * Both values stay 0 unless a loaded doc of that type sets them. The edit path of submit
     * requires a fresh upload for any side whose value is not 1.
     */
    private int backVerifyStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound before initData and initListener, because the listeners and the detail
        // callback write to those fields.
        setContentView(R.layout.activity_binding_carrier_truck);
        initView();
        initData();
        initListener();
    }

    private void initData() {
        // -1 is the default when no extra is passed. Only a positive id loads a record; anything
        // else leaves the screen in create mode.
        long bindId = getIntent().getLongExtra("bindId", -1L);
        if (bindId > 0) {
            presenter.loadCarrierTruckDetail(bindId);
        }
    }

    private void initListener() {
        // Every clickable view routes to onClick, which dispatches by view id. The first-driver
        // label gets no listener, since it is filled from cached driver info or the loaded record.
        backLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        backAddView.setOnClickListener(this);
        frontAddView.setOnClickListener(this);
        frontImageView.setOnClickListener(this);
        backImageView.setOnClickListener(this);
        frontAddText.setOnClickListener(this);
        backAddText.setOnClickListener(this);
        firstVehicleText.setOnClickListener(this);
        secondDriverText.setOnClickListener(this);
        secondVehicleText.setOnClickListener(this);
    }

    private void initView() {
        backLayout = findViewById(R.id.rl_back);
        titleText = findViewById(R.id.tv_title);
        rightText = findViewById(R.id.tv_right);
        firstVehicleText = findViewById(R.id.tv_first_vehicle);
        secondVehicleText = findViewById(R.id.tv_second_vehicle);
        firstDriverText = findViewById(R.id.tv_first_driver);
        secondDriverText = findViewById(R.id.tv_second_driver);
        submitButton = findViewById(R.id.btn_submit);
        frontRemarkText = findViewById(R.id.tv_front_remark);
        backRemarkText = findViewById(R.id.tv_back_remark);
        frontAddText = findViewById(R.id.tv_vehicle_front);
        backAddText = findViewById(R.id.tv_vehicle_back);
        frontImageView = findViewById(R.id.iv_vehicle_front);
        frontAddView = findViewById(R.id.iv_vehicle_front_add);
        backImageView = findViewById(R.id.iv_vehicle_back);
        backAddView = findViewById(R.id.iv_vehicle_back_add);
        firstGroup = findViewById(R.id.group_first);
        secondGroup = findViewById(R.id.group_second);
        titleText.setText(getResources().getString(R.string.vehicle_binding_carrier_truck));
        rightText.setText(getResources().getString(R.string.vehicle_binding_driver_help));
    }

    /**
     * Shows one document photo and sets its hint texts for a verify status, and the add icon is
     * always hidden. Status 2 with a non-empty message shows the remark and keeps the add text.
     * Status 1 hides both the add text and the remark. Any other case, such as 0 after an upload
     * or 2 with an empty message, keeps the add text and hides the remark.
     */
    private void showDocImage(ImageView iv, ImageView addIv, TextView addText, TextView verformailText, int status, String imgUrl, String verformailMsg) {
        addIv.setVisibility(View.GONE);
        addText.setVisibility(View.VISIBLE);
        if (status == 2 && !TextUtils.isEmpty(verformailMsg)) {
            verformailText.setVisibility(View.VISIBLE);
            verformailText.setText(verformailMsg);
        } else {
            if (status == 1) {
                addText.setVisibility(View.GONE);
            }
            verformailText.setVisibility(View.GONE);
        }
        // Memory and disk caching are both off, so each call loads the image again instead of
        // reusing a cached copy. The URL passes through UrlFormatUtil first, and the image is
        // center-cropped before its corners are rounded.
        Glide.with(this)
                .load(UrlFormatUtil.formatUrl(imgUrl))
                .skipMemoryCache(true)
                .placeholder(R.mipmap.icon_default_img)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .transform(new CenterCrop(this), new RoundedCornersTransformation(this, 5))
                .into(iv);
    }

    /**
     * Bottom list for picking the second driver from the drivers returned for secondVehicleId. A
     * null selection only closes the popup. A real selection is stored, shown as name and phone
     * separated by a space, and the submit state is checked again.
     */
    private void showDriverPicker(List<DriverEntity> data) {
        DriverListPopup driverListPopup = new DriverListPopup(this);
        driverListPopup.setDrivers(data);
        driverListPopup.setOnClickListener(new DriverListPopup.DriverSelectListener() {
            @Override
            public void onDriverSelected(DriverEntity entity) {
                driverListPopup.dismiss();
                if (entity == null) {
                    return;
                }
                secondDriver = entity;
                secondDriverText.setText(entity.getDriverName() + " " + entity.getDriverTel());
                updateSubmitState();
            }

            @Override
            public void onDismiss() {
                driverListPopup.dismiss();
            }
        });
        driverListPopup.showBottom();
    }

    /**
     * pictureType is stored before the popup opens so the later upload result lands in the right
     * slot. The photo click and the confirm action both dismiss the popup if it is showing, then
     * call checkPermissionsThenOpen with second arguments 2 and 1 respectively. The skip and
     * upload callbacks do nothing.
     */
    private void showPicturePicker(int type) {
        this.pictureType = type;
        picturePopup = new PhotoGuidePopup(this);
        picturePopup.setType(type);
        picturePopup.setListener(new PhotoGuidePopup.PhotoActionListener() {

            @Override
            public void onPhotoClick() {
                if (picturePopup != null && picturePopup.isShowing()) {
                    picturePopup.dismiss();
                }
                checkPermissionsThenOpen(true, 2);
            }

            @Override
            public void onConfirm() {
                if (picturePopup != null && picturePopup.isShowing()) {
                    picturePopup.dismiss();
                }
                checkPermissionsThenOpen(true, 1);
            }

            @Override
            public void onSkip() {
            }

            @Override
            public void onUpload(int type, int status) {
            }

            @Override
            public void onDismiss() {
                // Not guarded by a null or isShowing check like the other two handlers, but
                // picturePopup is assigned before the listener can fire.
                picturePopup.dismiss();
            }
        });
        picturePopup.showBottom();
    }

    /**
     * Plate search popup for the second vehicle. Each keyword goes to presenter.searchVehicleNo
     * together with the popup. Results come back through vehicleNoSearch, which fills that same
     * popup.
     */
    private void showVehiclePlatePicker() {
        final VehicleNoPopup vehicleNoPopup = new VehicleNoPopup(this);
        vehicleNoPopup.setOnClickListener(new VehicleNoPopup.OnVehicleNoListener() {
            @Override
            public void onSearch(String keyword) {
                presenter.searchVehicleNo(keyword, vehicleNoPopup);
            }

            @Override
            public void onSelect(VehicleNoEntity entity) {
                vehicleNoPopup.dismiss();
                if (entity == null) {
                    return;
                }
                secondVehicle = entity;
                String vehicleNo = entity.getVehicleNo();
                // The number is split after its first two characters and joined with a dot, so
                // "XY123" shows as "XY•123". Numbers of two characters or fewer leave the label,
                // the id and the group unchanged.
                if (!TextUtils.isEmpty(vehicleNo) && vehicleNo.length() > 2) {
                    // secondVehicleId is the value used by the second-driver query in onClick.
                    // Until a plate is picked or a record is loaded it holds 0.
                    secondVehicleId = entity.getId();
                    String s1 = vehicleNo.substring(0, 2);
                    String s2 = vehicleNo.substring(2);
                    secondVehicleText.setText(s1 + "•" + s2);
                    secondVehicleText.setTypeface(Typeface.DEFAULT_BOLD);
                    secondGroup.setVisibility(View.VISIBLE);
                    updateSubmitState();
                }
            }

            @Override
            public void onDismiss() {
                vehicleNoPopup.dismiss();
            }
        });
        vehicleNoPopup.showBottom();
    }

    /**
     * Picker for the main vehicle, fed by the filtered list from updateVehicle. The chosen id and
     * number are stored, then the first-driver row is filled from cached driver info. If that
     * cache returns null, the method stops before the group is shown and before updateSubmitState
     * runs.
     */
    private void showVehiclePicker(List<VehicleEntity> data) {
        VehiclePickerPopup pickerPopup = new VehiclePickerPopup(this);
        pickerPopup.setData(data);
        pickerPopup.setOnClickListener(new VehiclePickerPopup.VehicleSelectListener() {
            @Override
            public void onVehicleSelected(String id, String vehicleNo) {
                pickerPopup.dismiss();
                vehicleId = id;
                BindingCarrierTruckActivity.this.vehicleNo = vehicleNo;
                StringBuilder vb = new StringBuilder();
                if (!TextUtils.isEmpty(vehicleNo)) {
                    // A number of two characters or fewer leaves vb empty, so the label is cleared
                    // and updateSubmitState treats the main vehicle as missing.
                    if (vehicleNo.length() > 2) {
                        vb.append(vehicleNo.substring(0, 2));
                        vb.append("•");
                        vb.append(vehicleNo.substring(2));
                    }
                }
                firstVehicleText.setText(vb.toString());
                firstVehicleText.setTypeface(Typeface.DEFAULT_BOLD);
                DriverInfoBean driverInfoBean = DriverInfoUtil.getDriverInfo();
                if (driverInfoBean == null) {
                    return;
                }
                firstGroup.setVisibility(View.VISIBLE);
                firstDriverText.setText(driverInfoBean.getDriverName() + " " + driverInfoBean.getDriverTel());
                updateSubmitState();
            }

            @Override
            public void onDismiss() {
                pickerPopup.dismiss();
            }
        });
        pickerPopup.showBottom();
    }

    /**
     * The button is enabled only when all three labels have text and both photo URLs are set.
     * Otherwise it is made unclickable and drawn at 30% opacity. The check reads labels rather
     * than picked objects, so values shown from a loaded record also count.
     */
    private void updateSubmitState() {
        if (TextUtils.isEmpty(firstVehicleText.getText()) || TextUtils.isEmpty(secondVehicleText.getText()) || TextUtils.isEmpty(secondDriverText.getText())
                || TextUtils.isEmpty(frontUrl) || TextUtils.isEmpty(backUrl)) {
            submitButton.setClickable(false);
            submitButton.setAlpha(0.3f);
        } else {
            submitButton.setClickable(true);
            submitButton.setAlpha(1.0f);
        }
    }

    @Override
    public void vehicleNoSearch(List<VehicleNoEntity> list, String keyword, VehicleNoPopup popup) {
        // A null list or popup is ignored. Otherwise the list and the keyword go back into the
        // popup that issued the search.
        if (list == null || popup == null) {
            return;
        }
        popup.showVehicleNoList(list, keyword);
    }

    @Override
    public void updateVehicle(List<VehicleEntity> list) {
        if (list == null) {
            return;
        }
        List<VehicleEntity> data = new ArrayList<>();
        for (VehicleEntity vehicleEntity : list) {
            if (vehicleEntity == null) {
                continue;
            }
            if (vehicleEntity.isTempLicense()) {
                continue;
            }
            if ("7".equals(vehicleEntity.getVerifyStatus())) {
                data.add(vehicleEntity);
            }
        }
        showVehiclePicker(data);
    }

    @Override
    public void queryDriverByVehicleId(List<DriverEntity> list) {
        showDriverPicker(list);
    }

    @Override
    public void carrierTruckDetail(CarrierTruckEntity carrierTruck) {
        if (carrierTruck == null) {
            return;
        }
        this.carrierTruck = carrierTruck;
        String vehicleNo = carrierTruck.getVehicleNo();
        if (!TextUtils.isEmpty(vehicleNo)) {
            firstGroup.setVisibility(View.VISIBLE);
            StringBuilder vb = new StringBuilder();
            if (vehicleNo.length() > 2) {
                vb.append(vehicleNo.substring(0, 2));
                vb.append("•");
                vb.append(vehicleNo.substring(2));
            }
            firstVehicleText.setText(vb.toString());
            firstVehicleText.setTypeface(Typeface.DEFAULT_BOLD);
            firstDriverText.setText(carrierTruck.getDriverName() + " " + carrierTruck.getDriverTel());
        }
        String secondVehicleNo = carrierTruck.getSecondVehicleNo();
        if (!TextUtils.isEmpty(secondVehicleNo)) {
            secondGroup.setVisibility(View.VISIBLE);
            StringBuilder vb = new StringBuilder();
            if (secondVehicleNo.length() > 2) {
                vb.append(secondVehicleNo.substring(0, 2));
                vb.append("•");
                vb.append(secondVehicleNo.substring(2));
            }
            secondVehicleText.setText(vb.toString());
            secondVehicleText.setTypeface(Typeface.DEFAULT_BOLD);
            secondVehicleId = carrierTruck.getSecondVehicleId();
            secondDriverText.setText(carrierTruck.getSecondDriverName() + " " + carrierTruck.getSecondDriverTel());
        }
        // A type 1 doc fills the front slot and a type 2 doc fills the back slot, storing its URL
        // and verify status. Other types are ignored, and a later doc of the same type overwrites
        // an earlier one.
        List<CarrierTruckEntity.Docs> docs = carrierTruck.getDocs();
        for (CarrierTruckEntity.Docs doc : docs) {
            int type = doc.getType();
            String img = doc.getDoc();
            String verifyMsg = doc.getVerifyMsg();
            int verifyStatus = doc.getVerifyStatus();
            if (type == 1) {
                frontUrl = img;
                frontVerifyStatus = verifyStatus;
                showDocImage(frontImageView, frontAddView, frontAddText, frontRemarkText, verifyStatus, img, verifyMsg);
            } else if (type == 2) {
                backUrl = img;
                backVerifyStatus = verifyStatus;
                showDocImage(backImageView, backAddView, backAddText, backRemarkText, verifyStatus, img, verifyMsg);
            }
        }
        // Runs after the docs loop so that loaded URLs count toward enabling the button.
        updateSubmitState();
    }

    @Override
    public void commitBindingCarrierApply(Long bindId) {
        finish();
    }

    @Override
    protected void onUploadSucceeded(UploadImageEntity uploadImageEntity) {
        if (uploadImageEntity == null) {
            return;
        }
        if (pictureType == 9) {
            frontImage = uploadImageEntity;
            frontUrl = frontImage.getUrl();
            showDocImage(frontImageView, frontAddView, frontAddText, frontRemarkText, 0, frontUrl, null);
        } else {
            backImage = uploadImageEntity;
            backUrl = backImage.getUrl();
            showDocImage(backImageView, backAddView, backAddText, backRemarkText, 0, backUrl, null);
        }
        updateSubmitState();
    }

    @Override
    protected void onUploadFailed(String message) {

    }

    @Override
    protected void onImageCompressed(File result) {

    }

    @Override
    public void onClick(View view) {
        // When ClickUtils reports a fast click, the event is dropped before any popup or request
        // is started.
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_vehicle_front:
            case R.id.iv_vehicle_front_add:
                showPicturePicker(9);
                break;
            case R.id.tv_vehicle_back:
            case R.id.iv_vehicle_back_add:
                showPicturePicker(10);
                break;
            case R.id.iv_vehicle_front:
                if (!TextUtils.isEmpty(frontUrl)) {
                    showBigImage(frontUrl, frontImageView);
                }
                break;
            case R.id.iv_vehicle_back:
                if (!TextUtils.isEmpty(backUrl)) {
                    showBigImage(backUrl, backImageView);
                }
                break;
            case R.id.tv_first_vehicle:
                // The result arrives in updateVehicle, which filters it and opens the main vehicle
                // picker.
                presenter.queryVehicles(false);
                break;
            case R.id.tv_second_vehicle:
                showVehiclePlatePicker();
                break;
            case R.id.tv_second_driver:
                // The list arrives in queryDriverByVehicleId.
                presenter.queryDriversByVehicleId(secondVehicleId);
                break;
            case R.id.btn_submit:
                submit();
                break;
            default:
                break;
        }
    }

    /**
     * Builds the request from the stored state. In edit mode the id comes from the record, and the
     * main vehicle, second vehicle and second driver each come from this session's pick when there
     * is one, else from the record. In create mode it checks the main vehicle, second vehicle,
     * second driver, front photo and back photo in that order. The first missing one shows its
     * hint toast and returns without sending.
     */
    private void submit() {
        BindingCarrierTruckRequest request = new BindingCarrierTruckRequest();
        if (carrierTruck != null) { // 编辑
            request.setId(carrierTruck.getId());
            if (!TextUtils.isEmpty(vehicleId)) { // 编辑主车
                // Long.valueOf parses the string id and throws NumberFormatException on a
                // non-numeric value.
                request.setVehicleId(Long.valueOf(vehicleId));
                request.setVehicleNo(vehicleNo);
            } else {
                request.setVehicleId(carrierTruck.getVehicleId());
                request.setVehicleNo(carrierTruck.getVehicleNo());
            }
            if (secondVehicle != null) { // 编辑副车
                request.setSecondVehicleId(secondVehicle.getId());
                request.setSecondVehicleNo(secondVehicle.getVehicleNo());
            } else {
                request.setSecondVehicleId(carrierTruck.getSecondVehicleId());
                request.setSecondVehicleNo(carrierTruck.getSecondVehicleNo());
            }
            if (secondDriver != null) {
                request.setSecondDriverId(secondDriver.getId());
                request.setSecondDriverName(secondDriver.getDriverName());
                request.setSecondDriverTel(secondDriver.getDriverTel());
            } else {
                request.setSecondDriverId(carrierTruck.getSecondDriverId());
                request.setSecondDriverName(carrierTruck.getSecondDriverName());
                request.setSecondDriverTel(carrierTruck.getSecondDriverTel());
            }
            List<BindingCarrierTruckRequest.Docs> docs = new ArrayList<>();
            // A loaded URL alone is not enough, because only an upload from this session supplies
            // the file name that is sent. For example, with the front at status 1 and the back at
            // status 2 and no new upload, the back toast appears and nothing is sent.
            if (frontVerifyStatus != 1) { // 车头审核未通过才需要重新上传
                if (frontImage == null) {
                    ToastUtil.showShortToast(getResources().getString(R.string.vehicle_front_desc));
                    return;
                }
                docs.add(new BindingCarrierTruckRequest.Docs(1, frontImage.getFileName()));
            }
            if (backVerifyStatus != 1) { // 车尾部审核未通过才需要重新上传
                if (backImage == null) {
                    ToastUtil.showShortToast(getResources().getString(R.string.vehicle_back_desc));
                    return;
                }
                docs.add(new BindingCarrierTruckRequest.Docs(2, backImage.getFileName()));
            }
            // When both sides are approved the list stays empty and docs are left unset on the
            // request.
            if (docs.size() > 0) {
                request.setDocs(docs);
            }
        } else { // 新增
            // vehicleId is set only by the picker, so create mode needs a main vehicle picked in
            // this session.
            if (TextUtils.isEmpty(vehicleId)) {
                ToastUtil.showShortToast(getResources().getString(R.string.binding_carrier_truck_main_vehicle_hint));
                return;
            }
            request.setVehicleId(Long.valueOf(vehicleId));
            request.setVehicleNo(vehicleNo);
            if (secondVehicle == null) {
                ToastUtil.showShortToast(getResources().getString(R.string.binding_carrier_truck_second_vehicle_hint));
                return;
            }
            request.setSecondVehicleId(secondVehicle.getId());
            request.setSecondVehicleNo(secondVehicle.getVehicleNo());
            if (secondDriver == null) {
                ToastUtil.showShortToast(getResources().getString(R.string.binding_carrier_truck_driver_hint));
                return;
            }
            request.setSecondDriverId(secondDriver.getId());
            request.setSecondDriverName(secondDriver.getDriverName());
            request.setSecondDriverTel(secondDriver.getDriverTel());
            List<BindingCarrierTruckRequest.Docs> docs = new ArrayList<>();
            // Checked after the vehicle and driver checks, so a missing photo is reported only
            // once those are filled.
            if (frontImage == null) {
                ToastUtil.showShortToast(getResources().getString(R.string.vehicle_front_desc));
                return;
            }
            docs.add(new BindingCarrierTruckRequest.Docs(1, frontImage.getFileName()));
            if (backImage == null) {
                ToastUtil.showShortToast(getResources().getString(R.string.vehicle_back_desc));
                return;
            }
            docs.add(new BindingCarrierTruckRequest.Docs(2, backImage.getFileName()));
            if (docs.size() > 0) {
                request.setDocs(docs);
            }
        }
        // Reached only after every check on the chosen path passes. The screen closes when the
        // presenter answers through commitBindingCarrierApply.
        presenter.commitBindingCarrier(request);
    }

    @Override
    protected CarrierTruckPresenter<CarrierTruckView> createPresenter() {
        return new CarrierTruckPresenter<>();
    }
}
