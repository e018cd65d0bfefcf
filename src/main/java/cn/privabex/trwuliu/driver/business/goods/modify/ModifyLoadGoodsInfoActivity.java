/*
 * Lets a driver revise the pickup and unloading record of one waybill: the two times, the two
 * quantities and the weighing-slip photos for each side. onCreate binds the views, reads the
 * WayBillDetailEntity from the intent extras, fills the form and asks the presenter for the
 * remaining modification count. That count comes back through updateLimitResult, which enables or
 * disables submit. Photos are edited in ModifyPoundImageActivity under request codes 400 and 500,
 * and onActivityResult stores the returned lists that submitModify later copies into a
 * ModifyLoadGoodsRequest. Dictionary lookups resolve the goods unit asynchronously and then
 * reshape both quantity inputs, while a continuous AMap location runs until an address is found
 * for the photo screen.
 */
package cn.privabex.trwuliu.driver.business.goods.modify;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.amaplib2.AmapLocationUtil;
import cn.privabex.trwuliu.driver.base.DriverBasePActivity;
import cn.privabex.trwuliu.driver.bean.DicBean;
import cn.privabex.trwuliu.driver.bean.OrderExtendEntity;
import cn.privabex.trwuliu.driver.bean.OrderPoundExtend;
import cn.privabex.trwuliu.driver.bean.WayBillDetailEntity;
import cn.privabex.trwuliu.driver.body.ModifyLoadGoodsRequest;
import cn.privabex.trwuliu.driver.business.goods.modify.pound.ModifyPoundImageActivity;
import cn.privabex.trwuliu.driver.popdialog.ConfirmDialog3;
import cn.privabex.trwuliu.driver.popdialog.TimePickerPopup;
import cn.privabex.trwuliu.driver.popdialog.TitleDescDialog;
import cn.privabex.trwuliu.driver.utils.ConstantsUtil;
import cn.privabex.trwuliu.driver.utils.DefaultDicUtil;
import cn.privabex.trwuliu.driver.utils.DicLocUtil;
import cn.privabex.trwuliu.driver.utils.TimeUtils;
import cn.privabex.trwuliu.driver.utils.ToastUtil;
import cn.privabex.trwuliu.driver.utils.Utils;
import cn.privabex.trwuliu.driver.view.ScaleCircleNavigator;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClientOption;

import app.driver.callback.DicCallback;
import app.driver.callback.IntResultCallback;
import app.driver.callback.TextCallback;
import app.loadgoods.LoadGoodsPresenter;
import app.loadgoods.LoadGoodsView;
import app.camera.ActionThrottle;
import app.adapter.ImagePagerAdapter;
import net.grandcentrix.tray.AppPreferences;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Serves as both the presenter's view, receiving modifyConfirmResult and updateLimitResult, and
 * the single click listener for every control. It dispatches clicks on view id and tells the two
 * duplicated photo panels apart by the "load" tag.
 */
public class ModifyLoadGoodsInfoActivity extends DriverBasePActivity<LoadGoodsView, LoadGoodsPresenter<LoadGoodsView>> implements LoadGoodsView, View.OnClickListener {

    private RelativeLayout backButton;
    private TextView titleBackName;
    private TextView titleText;

    //地址
    private TextView loadAddrText;
    private TextView loadAddrAliasText;
    private TextView unloadAddrText;
    private TextView unloadAddrAliasText;

    //里程
    private TextView mileageText;
    /**
     * Copied from the waybill in initData; bindWayBill reads the entity again to build the
     * displayed mileage text.
     */
    private double mileage;

    //时间
    private ImageView takeTimeIcon;     //提货时间可修改提示
    private ImageView unloadTimeIcon;   //卸货时间可修改提示
    private TextView takeTimeText;  //提货时间
    private TextView unloadTimeText;//卸货时间
    /**
     * Seeded from the waybill and replaced by the time picker. submitModify rejects an unloadTime
     * earlier than takeTime, then always sends both values as the modified times.
     */
    private long takeTime, unloadTime;  // 时间戳（用于接口调用）
    /**
     * Stays null for waybills of type 2; otherwise it is handed to the time picker as its initial
     * value.
     */
    private Long planCreateTime = null; //计划派单时间
    /**
     * Used as the lower bound of both time pickers.
     */
    private long orderTime; //填单时间

    //载重
    private EditText takeCapacityInput;
    private EditText unloadCapacityInput;
    private TextView takeUnitText;
    private TextView unloadUnitText;

    //提交
    private TextView submitButton;
    private TextView limitCountText;

    //照片页码指示器
    private MagicIndicator takeIndicator;
    private MagicIndicator unloadIndicator;

    /**
     * Both panels come from the same layout, so their children share ids. initView looks each
     * child up inside its own panel, and onClick separates them by tag.
     */
    private View takePanel;
    private View unloadPanel;
    private ViewPager takePager;
    private ViewPager unloadPager;
    private ImageView takePrevButton;
    private ImageView takeNextButton;
    private ImageView unloadPrevButton;
    private ImageView unloadNextButton;
    private TextView takeCountText;
    private TextView unloadCountText;
    private TextView takePoundTip;
    private TextView unloadPoundTip;

    //上传磅单照片
    private ImageView takeAddDocIcon;   //提货
    /**
     * Found inside unloadPanel, this add icon carries no tag. onClick therefore routes it to the
     * unloading branch, and updatePoundVisibility hides it when hasPoundType is 1.
     */
    private ImageView takeAddDocButton; //卸货
    //磅单图片适配器
    private ImagePagerAdapter takeAdapter;
    private ImagePagerAdapter unloadAdapter;

    //货物类型
    private int goodsType = -1;
    private String goodsUnit;
    private ArrayList<DicBean> goodsUnitList;

    /**
     * The delete and object-name lists are filled only by onActivityResult from the photo screen's
     * "delete" and "fileNames" extras, so they are null until that screen returns OK. The image
     * lists start as whatever loadDocImages parsed from the waybill.
     */
    private List<String> takeDocsToBeDeleted;
    private List<String> unloadDocsToBeDeleted;
    private List<String> takeDocs = new ArrayList<>();
    private List<String> unloadDocs = new ArrayList<>();
    private List<String> takeDocObjectNames;
    private List<String> unloadDocObjectNames;
    /**
     * Raw document strings from the waybill. Only bindWayBill assigns them, so the photo screen
     * always receives the waybill's value, not the lists edited since.
     */
    private String takeDocsText;
    private String unloadDocsText;
    private String orderId;

    /**
     * Created in initData before bindWayBill, because every DicLocUtil lookup for the goods unit
     * is handed this preferences store.
     */
    private AppPreferences dicLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run first, since bindWayBill and setupImageIndicator write into the views
        // it finds. Listeners are attached only after the form is filled.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_load_goods);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        backButton = findViewById(R.id.rl_back);
        titleBackName = findViewById(R.id.title_back_name);
        titleText = findViewById(com.umeng.union.R.id.tv_title);
        loadAddrText = findViewById(R.id.loadPhysicalAddress);
        loadAddrAliasText = findViewById(R.id.loadPhysicalLabel);
        unloadAddrText = findViewById(R.id.unloadPhysicalAddress);
        unloadAddrAliasText = findViewById(R.id.unloadPhysicalLabel);
        mileageText = findViewById(R.id.distance);
        takeTimeText = findViewById(R.id.loadPhysicalTime);
        unloadTimeText = findViewById(R.id.unloadPhysicalTime);
        takeCapacityInput = findViewById(R.id.et_load_capacity);
        unloadCapacityInput = findViewById(R.id.et_unload_capacity);
        takeUnitText = findViewById(R.id.load_unit);
        unloadUnitText = findViewById(R.id.unload_unit);
        submitButton = findViewById(R.id.tv_submit);
        takeTimeIcon = findViewById(R.id.iv_load_time);
        unloadTimeIcon = findViewById(R.id.iv_unload_time);
        limitCountText = findViewById(com.umeng.union.R.id.tv_count);
        takePanel = findViewById(R.id.item_0);
        unloadPanel = findViewById(R.id.item_1);

        takePager = takePanel.findViewById(com.umeng.union.R.id.view_pager);
        takeIndicator = takePanel.findViewById(R.id.magic_indicator);
        takePrevButton = takePanel.findViewById(R.id.iv_previous);
        takeNextButton = takePanel.findViewById(R.id.iv_next);
        takeCountText = takePanel.findViewById(com.umeng.union.R.id.tv_count);
        takePoundTip = takePanel.findViewById(R.id.tv_description);
        takeAddDocIcon = takePanel.findViewById(R.id.iv_add);

        unloadPager = unloadPanel.findViewById(com.umeng.union.R.id.view_pager);
        unloadIndicator = unloadPanel.findViewById(R.id.magic_indicator);
        unloadPrevButton = unloadPanel.findViewById(R.id.iv_previous);
        unloadNextButton = unloadPanel.findViewById(R.id.iv_next);
        unloadCountText = unloadPanel.findViewById(com.umeng.union.R.id.tv_count);
        unloadPoundTip = unloadPanel.findViewById(R.id.tv_description);
        takeAddDocButton = unloadPanel.findViewById(R.id.iv_add);

        // Only pickup-panel controls get the "load" tag. The unloading controls stay untagged and
        // land in the else branches of onClick.
        takeCountText.setTag("load");
        takePrevButton.setTag("load");
        takeNextButton.setTag("load");
        takePoundTip.setTag("load");
        takeAddDocIcon.setTag("load");

        takePoundTip.setText(getResources().getString(R.string.no_load_document_can_not_submit));
        unloadPoundTip.setText(getResources().getString(R.string.no_unload_document_can_not_submit));


        // The adapters start empty; loadDocImages and onActivityResult fill them through
        // setImages.
        takeAdapter = new ImagePagerAdapter(this);
        unloadAdapter = new ImagePagerAdapter(this);

        takePager.setAdapter(takeAdapter);
        unloadPager.setAdapter(unloadAdapter);
    }

    private long billingCid;
    private String address;
    private long shipperCid;
    /**
     * Null when the waybill has no orderPound. A value of 1 hides the unloading photo entry and 2
     * hides the pickup entry, in both updatePoundVisibility and applyDocCheckStatus.
     */
    private Integer hasPoundType;

    private void initData() {
        dicLoader = new AppPreferences(this);
        titleText.setText("修改提卸货信息");
        // The launching intent must carry extras holding "backName" and a parcelable "entity".
        Bundle bundle = getIntent().getExtras();
        String title = bundle.getString("backName");
        titleBackName.setText(title);

        WayBillDetailEntity entity = bundle.getParcelable("entity");
        // Without an entity the screen keeps its empty views: no limit check, no binding and no
        // location request.
        if (entity == null) {
            return;
        }
        this.mileage = entity.getMileage();
        this.orderId = entity.getId();
        this.orderTime = entity.getOrderTime();
        this.billingCid = entity.getBillingCid();
        this.shipperCid = entity.getShipperCid();
        // For any type other than 2 the planned dispatch time becomes the picker's starting value;
        // for type 2 it stays null.
        if (entity.getType() != 2) {
            planCreateTime = entity.getPlanCreateTime();
        }
        // The answer arrives asynchronously in updateLimitResult, which toggles the submit button.
        presenter.checkLimit(orderId, 1);
        bindWayBill(entity);

        //检查定位权限
        checkLocationPermissions();

    }

    private void initListener() {
        backButton.setOnClickListener(this);

        takePoundTip.setOnClickListener(this);
        unloadPoundTip.setOnClickListener(this);

        takePrevButton.setOnClickListener(this);
        takeNextButton.setOnClickListener(this);
        unloadPrevButton.setOnClickListener(this);
        unloadNextButton.setOnClickListener(this);

        takeAddDocIcon.setOnClickListener(this);
        takeAddDocButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        takeTimeText.setOnClickListener(this);
        unloadTimeText.setOnClickListener(this);

        takeTimeIcon.setOnClickListener(this);
        unloadTimeIcon.setOnClickListener(this);
    }

    private void bindWayBill(WayBillDetailEntity entity) {
        // The resolved value may be a dictionary code or a display name; loadGoodsUnitType takes a
        // different lookup path for each. Those lookups can finish later, and their callbacks then
        // reshape the inputs and unit labels through refreshGoodsInputs.
        goodsUnit = DefaultDicUtil.getDic("hwzldwdm", entity.getGoodsWeightUnit());

        //初始化计量类型
        loadGoodsUnitType(goodsUnit);

        String strVal;
        loadAddrText.setText(entity.getLoadAddr());
        unloadAddrText.setText(entity.getUnloadAddr());

        strVal = entity.getLoadAddrAlias();
        if (!TextUtils.isEmpty(strVal)) {
            loadAddrAliasText.setText("别名:" + strVal);
        } else {
            loadAddrAliasText.setVisibility(View.GONE);
        }

        strVal = entity.getUnloadAddrAlias();
        if (!TextUtils.isEmpty(strVal)) {
            unloadAddrAliasText.setText("别名:" + strVal);
        } else {
            unloadAddrAliasText.setVisibility(View.GONE);
        }

        takeTime = entity.getTakeTime();
        unloadTime = entity.getUnloadTime();
        takeTimeText.setText(TimeUtils.getDotTimeStr(this.takeTime));
        unloadTimeText.setText(TimeUtils.getDotTimeStr(this.unloadTime));

        takeDocsText = entity.getTakeDoc();
        unloadDocsText = entity.getUnloadDoc();
        double mileage = entity.getMileage();
        mileageText.setText(mileage + " 公里");

        String temp;
        temp = entity.getTakeCapacity();
        // A quantity is written only when the waybill has one, so an empty value leaves the
        // layout's hint showing.
        if (!TextUtils.isEmpty(temp)) {
            takeCapacityInput.setText(temp);
        }
        temp = entity.getUnloadCapacity();
        if (!TextUtils.isEmpty(temp)) {
            unloadCapacityInput.setText(temp);
        }

        takeUnitText.setText(goodsUnit);
        unloadUnitText.setText(goodsUnit);

        //加载磅单图片信息
        loadDocImages(takeDocsText, unloadDocsText);

        // The photos are loaded above before pound visibility and check status are applied,
        // because those later steps may hide the add icons that loadDocImages makes visible.
        // updatePoundVisibility runs first, and applyDocCheckStatus re-shows a tip only when
        // hasPoundType does not exclude that side, so the hiding holds.
        OrderPoundExtend orderPound = entity.getOrderPound();
        if (orderPound != null) {
            hasPoundType = orderPound.getHasPoundType();
        }
        updatePoundVisibility();
        OrderExtendEntity extendEntity = entity.getExtend();
        if (extendEntity == null) {
            // With no extend data both check statuses stay null. In that case the time pickers
            // never open and submitModify leaves out every photo change.
            return;
        }
        applyDocCheckStatus(extendEntity);
    }


    //1:提货 2:卸货
    private void showTimePicker(long minDate, long maxDate, Long initDate, int type) {
        // Type 1 writes the chosen value back to takeTime, and any other type writes it to
        // unloadTime. minDate and maxDate bound the choice, and initDate may be null.
        TimePickerPopup timePopup = new TimePickerPopup(this);
        timePopup.setData(minDate, maxDate, initDate, type, true);
        timePopup.setOnClickListener(new TimePickerPopup.TimeSelectListener() {
            @Override
            public void onTimeSelected(long ts) {
                // The popup is dismissed before the chosen value is stored and shown with the same
                // dotted format as bindWayBill.
                timePopup.dismiss();
                if (type == 1) {
                    takeTime = ts;
                    takeTimeText.setText(TimeUtils.getDotTimeStr(ts));
                } else {
                    unloadTime = ts;
                    unloadTimeText.setText(TimeUtils.getDotTimeStr(ts));
                }
            }

            @Override
            public void onCancel() {
                timePopup.dismiss();
            }
        });
        timePopup.showBottom();
    }

    /**
     * Applies the same rule to each side. Status 3 shows the pound tip unless hasPoundType
     * excludes that side. Any other non-null status hides the tip and locks the quantity input by
     * removing focus and cursor, and status 2 additionally hides the time icon. A null status only
     * hides the tip. Example: takeDocCheckStatus 3 with hasPoundType 2 takes the else branch, so
     * the pickup input is locked and its tip hidden.
     */
    private void applyDocCheckStatus(OrderExtendEntity entity) {
        takeDocCheckStatus = entity.getTakeDocCheckStatus();
        unloadDocCheckStatus = entity.getUnloadDocCheckStatus();

        if (takeDocCheckStatus != null) {
            if (takeDocCheckStatus == 3 && ((hasPoundType == null) || (hasPoundType != 2))) {
                takePoundTip.setVisibility(View.VISIBLE);
            } else {
                if (takeDocCheckStatus == 2) {
                    takeTimeIcon.setVisibility(View.INVISIBLE);
                }
                takePoundTip.setVisibility(View.GONE);

                takeCapacityInput.setTextColor(getResources().getColor(R.color.color_62666C));
                takeCapacityInput.setCursorVisible(false);
                takeCapacityInput.setFocusable(false);
                takeCapacityInput.setFocusableInTouchMode(false);
            }
        } else {
            takePoundTip.setVisibility(View.GONE);
        }

        // Mirrors the pickup rule, except that hasPoundType 1 is the value that excludes the
        // unloading side.
        if (unloadDocCheckStatus != null) {
            //与磅单检测状态相关联
            if (unloadDocCheckStatus == 3 && ((hasPoundType == null) || (hasPoundType != 1))) {
                unloadPoundTip.setVisibility(View.VISIBLE);
            } else {
                if (unloadDocCheckStatus == 2) {
                    unloadTimeIcon.setVisibility(View.INVISIBLE);
                }
                unloadPoundTip.setVisibility(View.GONE);

                unloadCapacityInput.setCursorVisible(false);
                unloadCapacityInput.setTextColor(getResources().getColor(R.color.color_62666C));
                unloadCapacityInput.setFocusable(false);
                unloadCapacityInput.setFocusableInTouchMode(false);
            }
        } else {
            unloadPoundTip.setVisibility(View.GONE);
        }

    }

    /**
     * Receives either a dictionary code or, after refreshGoodsInputs has mapped a code to its
     * name, a display name. Numeric codes pick an input shape: 3 fixes both quantities at 1 and
     * disables them, 2 allows whole numbers, and 4 allows decimals through decimalInputFilter.
     * Other codes fall back on goodsType, where 1 means whole numbers and anything else decimals.
     * A value Utils.isNumber rejects is only written as both unit labels.
     */
    private void applyGoodsUnitCode(String goodsUnitCode) {
        if (Utils.isNumber(goodsUnitCode)) {
            if ("3".equals(goodsUnitCode)) {//车
                takeCapacityInput.setText("1");
                takeCapacityInput.setEnabled(false);
                takeUnitText.setText("车");
                unloadCapacityInput.setText("1");
                unloadCapacityInput.setEnabled(false);
                unloadUnitText.setText("车");
            } else if ("2".equals(goodsUnitCode)) {//件
                takeCapacityInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                takeCapacityInput.setHint("请填写磅单重量");
                takeUnitText.setText("件");
                unloadCapacityInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                unloadCapacityInput.setHint("请填写磅单重量");
                unloadUnitText.setText("件");
            } else if ("4".equals(goodsUnitCode)) {//立方米
                // setFilters replaces the input's whole filter array, so any filter declared in
                // the layout no longer applies.
                takeCapacityInput.setFilters(new InputFilter[]{decimalInputFilter});
                takeCapacityInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                takeUnitText.setText("立方米");
                unloadCapacityInput.setFilters(new InputFilter[]{decimalInputFilter});
                unloadCapacityInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                unloadUnitText.setText("立方米");
            } else if (goodsType == 1) {
                takeCapacityInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                takeCapacityInput.setHint("请填写磅单数量");
                unloadCapacityInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                unloadCapacityInput.setHint("请填写磅单数量");
            } else {
                takeCapacityInput.setFilters(new InputFilter[]{decimalInputFilter});
                takeCapacityInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                unloadCapacityInput.setFilters(new InputFilter[]{decimalInputFilter});
                unloadCapacityInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            }
        } else {
            takeUnitText.setText(goodsUnitCode);
            unloadUnitText.setText(goodsUnitCode);
        }
    }

    /**
     * Validation runs in a fixed order and stops at the first failure with a toast: pickup photos,
     * pickup quantity, unloading photos, unloading quantity, then time order. Equal times pass,
     * since only unloadTime < takeTime is rejected.
     */
    private void submitModify() {
        if (takeDocs.size() <= 0) {
            ToastUtil.showShortToast("请上传提货榜单照片");
            return;
        }

        if (TextUtils.isEmpty(takeCapacityInput.getText())) {
            ToastUtil.showShortToast("请输入提货量");
            return;
        }

        if (unloadDocs.size() <= 0) {
            ToastUtil.showShortToast("请上传卸货榜单照片");
            return;
        }

        if (TextUtils.isEmpty(unloadCapacityInput.getText())) {
            ToastUtil.showShortToast("请输入卸货量");
            return;
        }

        if (unloadTime < takeTime) {
            ToastUtil.showShortToast("卸货时间不应早于提货时间");
            return;
        }
        ModifyLoadGoodsRequest request = new ModifyLoadGoodsRequest();

        // An empty orderId leaves the id unset. A non-numeric one makes Long.valueOf throw
        // NumberFormatException.
        if (!TextUtils.isEmpty(orderId)) {
            request.setOrderId(Long.valueOf(orderId));
        }
        CharSequence temp;
        temp = takeCapacityInput.getText();
        request.setTakeCapacity(temp.toString());
        temp = unloadCapacityInput.getText();
        request.setUnloadCapacity(temp.toString());
        request.setShipperCid(shipperCid);
        // Photo changes are sent only for a side whose check status is 3; for any other status the
        // edited lists stay local. The lists are still null if the photo screen never returned OK.
        if (takeDocCheckStatus != null && takeDocCheckStatus == 3) {
            request.setTakeDocs(takeDocObjectNames);
            request.setDelTakeDocs(takeDocsToBeDeleted);
        }
        if (unloadDocCheckStatus != null && unloadDocCheckStatus == 3) {
            request.setUnloadDocs(unloadDocObjectNames);
            request.setDelUnloadDocs(unloadDocsToBeDeleted);
        }
        request.setModifyTakeTime(takeTime);
        request.setModifyUnloadTime(unloadTime);
        // The outcome arrives in modifyConfirmResult.
        presenter.modifyLoadGoods(request);
    }

    @Override
    public void modifyConfirmResult(Boolean result) {
        // Only a non-null true closes the screen with RESULT_OK; false or null leaves the form
        // open.
        if (result != null && result) {
            setResult(RESULT_OK);
            finish();
        }
    }

    //载重
    private final InputFilter decimalInputFilter = new InputFilter() {
        // Returns null to accept the typed text, "" to reject it, or a replacement string. A dot
        // typed into an empty field becomes "0.". Once the existing text already has three digits
        // after its dot, any edit ending past the dot is rejected. Example: dest "12.345" with
        // typing at the end gives dend 6 > dotPos 2 and dotVal length 3, so "" is returned; typing
        // at dend 1, before the dot, is accepted.
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            int dotPos = dest.toString().indexOf(".");
            //处理第一个数字为小数点的情况，改为“0.”
            if (dest.length() == 0 && source.equals(".")) {
                return "0.";
            }
            String[] strSplit = dest.toString().split("\\.");
            if (strSplit.length > 1) {
                String dotVal = strSplit[1];
                //限制小数点后最多三位
                if (dotPos < dend && dotVal.length() == 3) {
                    return "";
                }
            }
            return null;
        }
    };
    //检查位置权限
    private void checkLocationPermissions() {
        // Collects whichever of fine location, coarse location and phone state are not yet
        // granted. Any missing permission routes through the rationale dialog. Otherwise GPS is
        // checked, and location either starts or the GPS dialog appears.
        List<String> locationPers = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            locationPers.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            locationPers.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            locationPers.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (!locationPers.isEmpty()) {
            requestLocationPermissions(locationPers);
        } else {
            //判断GPS是否开启
            if (isGpsEnabled()) {
                startLocation8();
            } else {
                showGpsDialog();
                ToastUtil.showMessage("GPS未开启!", this);
            }
        }
    }

    /**
     * Matched in onRequestPermissionsResult to recognise this screen's request.
     */
    private final int REQUEST_PERMISSIONS = 101;

    //依赖GPS特性的权限列表
    private void requestLocationPermissions(List<String> permissions) {
        // The system request happens only after the user confirms. Cancelling just dismisses the
        // dialog, so no onRequestPermissionsResult follows.
        if (permissions == null) {
            return;
        }
        ConfirmDialog3 confirmDialog = new ConfirmDialog3(this);
        confirmDialog.setTitle(getResources().getString(R.string.location_permission_apply)).setDesc(getResources().getString(R.string.location_permission_app_need)).setListener(new ConfirmDialog3.ConfirmListener() {
            @Override
            public void onCancel() {
                confirmDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                confirmDialog.dismiss();
                List<String> pers = permissions;
                String[] allPer = pers.toArray(new String[pers.size()]);
                ActivityCompat.requestPermissions(ModifyLoadGoodsInfoActivity.this, allPer, REQUEST_PERMISSIONS);
            }
        });
        confirmDialog.show();
    }

    //GPS是否开启
    private boolean isGpsEnabled() {
        // Only the GPS provider is consulted; an enabled network provider does not count.
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Matched in onActivityResult to re-check GPS after the system settings screen closes.
     */
    private final int REQUEST_GPS_SETTINGS = 99;

    //显示开启GPS的提示框
    private void showGpsDialog() {
        // The dialog is created once and reused, but a fresh listener is attached on every show.
        if (locationDialog == null) {
            locationDialog = new TitleDescDialog(this);
        }
        locationDialog.show().setTitle(getResources().getString(R.string.enable_gps))
                .setDesc(getResources().getString(R.string.mind_service_which_need_gps))
                .setRightButtonText(getResources().getString(R.string.sett))
                .setLeftButtonText(getResources().getString(R.string.cancel)).setListener(new TitleDescDialog.TitleDescListener() {
            @Override
            public void onLeftClick() {
                // Declining closes this whole screen, not just the dialog.
                ToastUtil.showMessage(getResources().getString(R.string.dialog_enable_gps), ModifyLoadGoodsInfoActivity.this);
                finish();
            }

            @Override
            public void onRightClick() {
                //跳转到系统的GPS设置
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // Returning from the settings screen lands in onActivityResult, which checks GPS
                // again and may show this dialog again.
                startActivityForResult(intent, REQUEST_GPS_SETTINGS);
                locationDialog.dismiss();
            }
        });
    }

    private void startLocation8() {
        // The options object belongs to the shared AmapLocationUtil instance.
        // setOnceLocation(false) keeps updates coming until stopLocation is called.
        AmapLocationUtil.getInstance().getAMapLocationClientOption()
                .setNeedAddress(true).setWifiScan(true)
                .setOnceLocation(false).setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        AmapLocationUtil.getInstance().setzLocationListener(new AmapLocationUtil.ZLocationListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFail(AMapLocation response) {

            }

            @Override
            public void onNext(AMapLocation response) {
                // Failures are ignored, and updates continue until one carries a non-empty
                // address. address stays null until then, and a photo-entry click passes whatever
                // value it holds at that moment.
                address = response.getAddress();
                if (!TextUtils.isEmpty(address)) {
                    AmapLocationUtil.getInstance().stopLocation();
                }
            }
        }).startLocation(this);
    }

    @Override
    protected void onDestroy() {
        // Stops the shared locator so it does not keep reporting after this screen is gone.
        AmapLocationUtil.getInstance().stopLocation();
        super.onDestroy();
    }

    private TitleDescDialog locationDialog;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checked regardless of resultCode; the GPS state is read again instead.
        if (requestCode == REQUEST_GPS_SETTINGS) {
            //判断GPS是否开启
            if (isGpsEnabled()) {
                startLocation8();
            } else {
                showGpsDialog();
                ToastUtil.showMessage("GPS未开启!", this);
            }
        } else if (requestCode == 400 && resultCode == RESULT_OK) {//更新提货磅单信息
            takeDocsToBeDeleted = data.getStringArrayListExtra("delete");
            takeDocObjectNames = data.getStringArrayListExtra("fileNames");
            takeDocs = data.getStringArrayListExtra("images");
            // The pager content and indicator are rebuilt for the new count; for example, four
            // returned images give a 1/4 counter.
            takeAdapter.setImages(takeDocs);
            setupImageIndicator(takeDocs.size(), takeIndicator, takePager, takePrevButton, takeNextButton, takeCountText);
        } else if (requestCode == 500 && resultCode == RESULT_OK) {//更新卸货磅单信息
            unloadDocsToBeDeleted = data.getStringArrayListExtra("delete");
            unloadDocObjectNames = data.getStringArrayListExtra("fileNames");
            unloadDocs = data.getStringArrayListExtra("images");
            unloadAdapter.setImages(unloadDocs);
            setupImageIndicator(unloadDocs.size(), unloadIndicator, unloadPager, unloadPrevButton, unloadNextButton, unloadCountText);
        }
    }

    private Integer takeDocCheckStatus;
    private Integer unloadDocCheckStatus;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Location starts only when every returned grant is PERMISSION_GRANTED. An empty result
        // array does nothing.
        if (requestCode == REQUEST_PERMISSIONS && grantResults.length > 0) {
            boolean canRunLocation = true;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    canRunLocation = false;
                    break;
                }
            }
            if (canRunLocation) {
                //可以执行依赖定位的任务
                startLocation8();
            } else {
                //不能执行依赖定位的任务
                if (Utils.shouldShowRequestPermissionRationale(ModifyLoadGoodsInfoActivity.this, ConstantsUtil.locationPers)) {
                    // Shown only when Utils.shouldShowRequestPermissionRationale returns true for
                    // ConstantsUtil.locationPers; otherwise the denial passes without feedback.
                    showJumpPermissionSettingDialog();
                }
            }
        }
    }

    /**
     * Each string is either a JSON array of paths or a single path. Text containing "[" is parsed
     * with fastjson and replaces the list only when the array is non-empty. Other text is appended
     * as one entry, and empty text appends "" so the pager shows one blank page and the add icon
     * becomes visible. Example: ["a.jpg","b.jpg"] gives two pages and a 1/2 counter, while a.jpg
     * alone gives one page with the indicator hidden.
     */
    private void loadDocImages(String takeDocsJson, String unloadDocJson) {
        if (!TextUtils.isEmpty(takeDocsJson)) {
            if (takeDocsJson.contains("[")) {
                JSONArray images = JSON.parseArray(takeDocsJson);
                if (images != null && images.size() > 0) {
                    takeDocs = JSON.parseArray(images.toString(), String.class);
                }
            } else {
                takeDocs.add(takeDocsJson);
            }
        } else {
            takeDocs.add("");
            takeAddDocIcon.setVisibility(View.VISIBLE);
        }
        takeAdapter.setImages(takeDocs);
        setupImageIndicator(takeDocs.size(), takeIndicator, takePager, takePrevButton, takeNextButton, takeCountText);

        if (!TextUtils.isEmpty(unloadDocJson)) {
            if (unloadDocJson.contains("[")) {
                JSONArray images = JSON.parseArray(unloadDocJson);
                if (images != null && images.size() > 0) {
                    unloadDocs = JSON.parseArray(images.toString(), String.class);
                }
            } else {
                unloadDocs.add(unloadDocJson);
            }
        } else {
            unloadDocs.add("");
            takeAddDocButton.setVisibility(View.VISIBLE);
        }
        unloadAdapter.setImages(unloadDocs);
        setupImageIndicator(unloadDocs.size(), unloadIndicator, unloadPager, unloadPrevButton, unloadNextButton, unloadCountText);
    }

    @Override
    protected LoadGoodsPresenter<LoadGoodsView> createPresenter() {
        return new LoadGoodsPresenter<>();
    }

    /**
     * A count of zero or one hides the indicator, both arrows and the counter; a larger count
     * shows the indicator and the counter at 1/count. A new ScaleCircleNavigator with count
     * circles is built on every call.
     */
    private void setupImageIndicator(final int count, final MagicIndicator indicator, final ViewPager pager, final ImageView previousButton, final ImageView nextButton, final TextView CountText) {

        if (count <= 1) {
            indicator.setVisibility(View.GONE);
            previousButton.setVisibility(View.GONE);
            nextButton.setVisibility(View.GONE);
            CountText.setVisibility(View.GONE);
        } else {
            indicator.setVisibility(View.VISIBLE);
            CountText.setVisibility(View.VISIBLE);
            CountText.setText("1/" + count);
        }
        ScaleCircleNavigator navigator = new ScaleCircleNavigator(this);
        navigator.setCircleCount(count);
        navigator.setNormalCircleColor(Color.DKGRAY);
        navigator.setSelectedCircleColor(Color.WHITE);
        navigator.setCircleClickListener(new ScaleCircleNavigator.OnCircleClickListener() {
            @Override
            public void onClick(int index) {
                // Tapping a circle moves the pager and refreshes the counter, but only when the
                // counter is visible.
                pager.setCurrentItem(index);
                if (CountText.getVisibility() == View.VISIBLE) {
                    CountText.setText((index + 1) + "/" + count);
                }
            }
        });
        indicator.setNavigator(navigator);
        bindPageIndicator(count, indicator, pager, previousButton, nextButton, CountText);
    }

    /**
     * The count is captured when the listener is added. Every pager event is forwarded to the
     * indicator so the circles follow swipes. On selection, the previous arrow shows for any page
     * after the first and the next arrow hides on the last page. With count 3, selecting index 2
     * shows 3/3, shows the previous arrow and hides the next one.
     */
    private void bindPageIndicator(final int count, final MagicIndicator indicator, ViewPager pager, final ImageView previousButton, final ImageView nextButton, final TextView countText) {
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                indicator.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                indicator.onPageScrolled(arg0, arg1, arg2);
            }

            @Override
            public void onPageSelected(int index) {
                indicator.onPageSelected(index);
                if (countText.getVisibility() == View.VISIBLE) {
                    countText.setText((index + 1) + "/" + count);
                }
                if (index > 0) {
                    previousButton.setVisibility(View.VISIBLE);
                } else {
                    previousButton.setVisibility(View.GONE);
                }
                if (index == count - 1) {
                    nextButton.setVisibility(View.GONE);
                } else {
                    nextButton.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // A click that ActionThrottle.isFastClick reports as too quick is dropped before any
        // dispatch.
        if (ActionThrottle.isFastClick()) {
            return;
        }
        int position;
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.iv_previous:
                // Both panels' arrows share ids, so the tag picks the pager. Each move stays
                // inside 0 and the list size minus one.
                if ("load".equals(v.getTag())) {
                    position = takePager.getCurrentItem();
                    if (position > 0) {
                        takePager.setCurrentItem(position - 1);
                    }
                } else {
                    position = unloadPager.getCurrentItem();
                    if (position > 0) {
                        unloadPager.setCurrentItem(position - 1);
                    }
                }
                break;
            case R.id.iv_next:
                if ("load".equals(v.getTag())) {
                    position = takePager.getCurrentItem();
                    if (position < takeDocs.size() - 1) {
                        takePager.setCurrentItem(position + 1);
                    }
                } else {
                    position = unloadPager.getCurrentItem();
                    if (position < unloadDocs.size() - 1) {
                        unloadPager.setCurrentItem(position + 1);
                    }
                }
                break;
            case R.id.tv_description:
            case R.id.iv_add:
                // The pound tip and the add icon both open the photo editor: modifyType 1 with
                // request 400 for pickup, and 2 with request 500 for unloading. The untagged
                // unloading tip and icon take the else branch.
                if ("load".equals(v.getTag())) {
                    Intent intent = new Intent(this, ModifyPoundImageActivity.class);
                    intent.putExtra("docs", takeDocsText);
                    intent.putExtra("addr", address);
                    intent.putExtra("modifyType", 1);
                    startActivityForResult(intent, 400);
                } else {
                    Intent intent = new Intent(this, ModifyPoundImageActivity.class);
                    intent.putExtra("docs", unloadDocsText);
                    intent.putExtra("addr", address);
                    intent.putExtra("modifyType", 2);
                    startActivityForResult(intent, 500);
                }
                break;
            case R.id.tv_submit:
                submitModify();
                break;
            case R.id.loadPhysicalTime:
            case R.id.iv_load_time:
                // Waybills with billingCid 17 or 18 only get a toast. Otherwise the picker opens
                // only when that side's check status is non-null and not 2; a null or 2 status
                // ignores the tap silently. The range runs from orderTime up to the current time
                // value and starts at planCreateTime.
                if (billingCid != 17 && billingCid != 18) {
                    if (takeDocCheckStatus!=null && takeDocCheckStatus != 2) {
                        showTimePicker(orderTime, takeTime, planCreateTime, 1);
                    }
                } else {
                    showToast("运单禁止修改提卸货时间");
                }
                break;
            case R.id.unloadPhysicalTime:
            case R.id.iv_unload_time:
                if (billingCid != 17 && billingCid != 18) {
                    if (unloadDocCheckStatus!=null && unloadDocCheckStatus != 2) {
                        showTimePicker(orderTime, unloadTime, planCreateTime, 2);
                    }
                } else {
                    showToast("运单禁止修改提卸货时间");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void updateLimitResult(final Integer limitCount) {
        // A null count is ignored. A count of 0 or less shows the no-more text and makes submit
        // unclickable with the grey style. A positive count, for example 2, shows the
        // remaining-uses text and restores the orange clickable button.
        if (limitCount == null) {
            return;
        }
        if (limitCount <= 0) {
            limitCountText.setText(String.format("%s%d%s", getResources().getString(R.string.your_plate_number_has_been_used_then), limitCount, getResources().getString(R.string.would_not_input_any_more)));
            submitButton.setClickable(false);
            submitButton.setBackgroundResource(R.drawable.solid_d5d7dc_d6d9df_corner_4);
            submitButton.setTextColor(getResources().getColor(R.color.color_D5D7DC));
        } else {
            limitCountText.setText(String.format("%s%d%s", getResources().getString(R.string.your_plate_number_has_been_used_then), limitCount, getResources().getString(R.string.you_still_could_use_it_up_to_times)));
            submitButton.setClickable(true);
            submitButton.setBackgroundResource(R.drawable.point_orange_e6600033_solid_orange_6_corner);
            submitButton.setTextColor(getResources().getColor(R.color.color_FFFFFF));
        }
    }

    /**
     * A numeric value is treated as a unit code and its type is fetched directly. A non-numeric or
     * null value is first mapped to a code under "hwzldwdm", and then that code's type is fetched.
     * goodsType stays -1 unless a type arrives. Both a delivered type and a cancelled type lookup
     * end in refreshGoodsInputs, while cancelling the code lookup leaves the inputs as they are.
     */
    private void loadGoodsUnitType(final String goodsUnit) {

        if (goodsUnit != null && Utils.isNumber(goodsUnit)) {
            DicLocUtil.getInstance().getGoodsWeightUnitType(goodsUnit, this, dicLoader, new IntResultCallback() {
                @Override
                public void onResult(int type) {
                    goodsType = type;
                    refreshGoodsInputs();
                }

                @Override
                public void onCancel() {
                    refreshGoodsInputs();
                }
            });
        } else {
            DicLocUtil.getInstance().getGoodsWeightUnitCode("hwzldwdm", goodsUnit, this, dicLoader, new TextCallback() {
                @Override
                public void onResult(String unitCode) {
                    DicLocUtil.getInstance().getGoodsWeightUnitType(unitCode, ModifyLoadGoodsInfoActivity.this, dicLoader, new IntResultCallback() {
                        @Override
                        public void onResult(int type) {
                            goodsType = type;
                            refreshGoodsInputs();
                        }

                        @Override
                        public void onCancel() {
                            refreshGoodsInputs();
                        }
                    });
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }

    //重新刷新输入框的状态
    private void refreshGoodsInputs() {
        // With a numeric goodsUnit the unit dictionary is loaded, and the entry whose code matches
        // replaces goodsUnit with its name. applyGoodsUnitCode then runs on the result: a matched
        // non-numeric name only becomes the labels, while an unmatched code drives the numeric
        // branches. A failed load applies the code itself, and a null list skips the step.
        if (Utils.isNumber(goodsUnit)) {
            DicLocUtil.getInstance().getTypeList("hwzldwdm", 0, dicLoader, this, new DicCallback() {

                @Override
                public void onStart() {


                }

                @Override
                public void onFailure() {
                    applyGoodsUnitCode(goodsUnit);
                }

                @Override
                public void onDicLoaded(final ArrayList<DicBean> listBean) {

                    goodsUnitList = listBean;
                    if (goodsUnitList != null) {
                        for (DicBean info : goodsUnitList) {
                            if (info.getCode().equals(goodsUnit)) {
                                // The field itself is overwritten, so every later use of goodsUnit
                                // sees the name rather than the code.
                                goodsUnit = info.getName();
                                break;
                            }
                        }

                        applyGoodsUnitCode(goodsUnit);
                    }
                }

                @Override
                public void onComplete() {

                }
            });
        } else {
            // The non-numeric path compares the display name directly. It shapes the inputs the
            // same way the code path does and then writes the name into both unit labels.
            if ("车".equals(goodsUnit)) {
                takeCapacityInput.setText("1");
                takeCapacityInput.setEnabled(false);
                unloadCapacityInput.setText("1");
                unloadCapacityInput.setEnabled(false);

            } else if ("件".equals(goodsUnit)) {
                takeCapacityInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                takeCapacityInput.setHint("请填写磅单重量");
                unloadCapacityInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                unloadCapacityInput.setHint("请填写磅单重量");
            } else if (goodsType == 1) {
                takeCapacityInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                takeCapacityInput.setHint("请填写磅单数量");
                unloadCapacityInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                unloadCapacityInput.setHint("请填写磅单数量");
            } else {
                takeCapacityInput.setFilters(new InputFilter[]{decimalInputFilter});
                takeCapacityInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                unloadCapacityInput.setFilters(new InputFilter[]{decimalInputFilter});
                unloadCapacityInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            }
            takeUnitText.setText(goodsUnit);
            unloadUnitText.setText(goodsUnit);
        }
    }

    /**
     * hasPoundType 1 hides the unloading tip and add icon, and 2 hides the pickup ones. Null or
     * any other value leaves visibility untouched.
     */
    private void updatePoundVisibility() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("hasPoundType = ").append(hasPoundType);
        if (hasPoundType == null) {
            return;
        }
        if (hasPoundType == 1) {
            // 1: 隐藏卸货磅单入口
            unloadPoundTip.setVisibility(View.GONE);
            takeAddDocButton.setVisibility(View.GONE);
        } else if (hasPoundType == 2) {
            // 2: 隐藏提货磅单入口
            takePoundTip.setVisibility(View.GONE);
            takeAddDocIcon.setVisibility(View.GONE);
        }
    }
}
