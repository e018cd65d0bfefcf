package cn.privabex.trwuliu.driver.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.GridLayoutManager;

import cc.solrevel.zcameralib.RotatePictureActivity;
import cc.solrevel.zrecyclerviewlib.ZRecyclerView;

import cn.privabex.trwuliu.driver.amaplib2.AmapLocationUtil;
import cn.privabex.trwuliu.driver.bean.WeightEntity;
import cn.privabex.trwuliu.driver.body.WayBillLoadEntity;
import cn.privabex.trwuliu.driver.business.search.container.ContainerSearchActivity;
import cn.privabex.trwuliu.driver.event.AddBankToWayBillEvent;
import cn.privabex.trwuliu.driver.popdialog.BottomMenuPopup;
import cn.privabex.trwuliu.driver.popdialog.TitleDescDialog;
import cn.privabex.trwuliu.driver.popdialog.TitleDescPromptDialog;
import cn.privabex.trwuliu.driver.utils.ConstantsUtil;
import cn.privabex.trwuliu.driver.utils.EventBusUtil;
import cn.privabex.trwuliu.driver.utils.InputUtil;
import cn.privabex.trwuliu.driver.utils.ToastUtil;
import cn.privabex.trwuliu.driver.utils.Utils;

import app.adapter.WeightAdapter;
import app.camera.ActionThrottle;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WayBillUpPicActivity extends BaseActivity {

    private String shuntNo;
    private ProgressDialog progressDialog;
    private TextView tvLocationAddress;
    private TextView address_say;
    private ConstraintLayout oilCardView;
    private Switch oilSwitch;
    private TextView zjTip;
    private EditText input_money;
    private CheckBox agreement_checkBox;
    private TextView unit_tv;
    private WayBillLoadEntity loadEntity;
    private String boxNo;
    private View oilDivider;
    private TitleDescPromptDialog bindCardDialog;
    private TextView tvBackName;
    private TextView tvTitle;
    private RelativeLayout button_rl;
    private Group containerGroup;
    private Button btn_ok;
    private ConstraintLayout contractLayout;
    private TextView tv_orderid;
    private TextView contractNo;
    private TextView contractNoTv;
    private EditText unloadCapacityInput;
    private TextView tvCompany;
    private ConstraintLayout get_order_layout;
    private Group upload_group;
    private TextView hyTip;
    private BottomMenuPopup photoSourceDialog;
    private TextView cjymoney;
    private TitleDescDialog locationDialog;
    private TextView tvToCompany;
    private ZRecyclerView picRecycler;
    private TextView tvUnitPrice;
    private TextView containerNo;
    private TextView tvCompanyName;
    private TextView containerTv;
    private LinearLayout top_company;
    private String orderId;
    private WeightAdapter adapter;
    private ConstraintLayout order_info_layout;
    private String actionType;
    private ConstraintLayout constraint_layout3;
    private String vehicleNo;
    private TextView tvLocation;
    private ImageView imgLocation;
    private String pickUpNo;
    private ConstraintLayout locationLayout;
    private EditText edit_note;
    private String billMode;
    private String mode;
    private long billingCid;
    private double weightValue;
    private final int maxCount;
    private int pendingCount;
    private int loadType;
    private final int limitCount;
    List<WeightEntity> weightList;
    List<String> deletedUrls;
    private boolean isLocated;
    private final InputFilter countFilter;

    @Override
    public void init() {
        setContentLayout(2131558621);
        tvBackName = (TextView) findViewById(2131363582);
        tvTitle = (TextView) findViewById(com.umeng.union.R.id.tv_title);
        button_rl = (RelativeLayout) findViewById(2131363169);
        btn_ok = (Button) findViewById(2131361956);
        address_say = (TextView) findViewById(2131363779);
        get_order_layout = (ConstraintLayout) findViewById(2131362175);
        order_info_layout = (ConstraintLayout) findViewById(2131362127);
        contractLayout = (ConstraintLayout) findViewById(2131362166);
        contractNo = (TextView) findViewById(2131364739);
        contractNoTv = (TextView) findViewById(2131364736);
        tv_orderid = (TextView) findViewById(2131364749);
        tvCompany = (TextView) findViewById(2131364656);
        tvToCompany = (TextView) findViewById(2131364657);
        tvUnitPrice = (TextView) findViewById(2131364658);
        unloadCapacityInput = (EditText) findViewById(2131362323);
        tvCompanyName = (TextView) findViewById(2131364391);
        top_company = (LinearLayout) findViewById(2131362899);
        edit_note = (EditText) findViewById(2131362304);
        upload_group = (Group) findViewById(2131362404);
        agreement_checkBox = (CheckBox) findViewById(2131361997);
        hyTip = (TextView) findViewById(2131364374);
        cjymoney = (TextView) findViewById(2131364373);
        picRecycler = (ZRecyclerView) findViewById(2131363309);
        constraint_layout3 = (ConstraintLayout) findViewById(2131362133);

        // The note rejects emoji and holds at most 10 characters.
        edit_note.setFilters(new InputFilter[] {InputUtil.emojiFilter, new InputFilter.LengthFilter(10)});
        adapter = new WeightAdapter();
        // Pictures are shown three per row.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        picRecycler.setLayoutManager(manager);
        picRecycler.setAdapter(adapter);
        // The adapter is given weightList itself, so later changes to weightList appear in the
        // grid after a notify.
        adapter.setData(weightList);
        containerNo = (TextView) findViewById(2131363754);
        containerGroup = (Group) findViewById(2131362387);
        containerTv = (TextView) findViewById(2131363753);
        containerNo.setOnClickListener(this);
        locationLayout = (ConstraintLayout) findViewById(2131362097);
        imgLocation = (ImageView) findViewById(2131362508);
        tvLocation = (TextView) findViewById(com.hyphenate.helpdesk.R.id.tv_location);
        tvLocationAddress = (TextView) findViewById(2131364291);
        zjTip = (TextView) findViewById(2131364261);
        input_money = (EditText) findViewById(2131362295);
        unit_tv = (TextView) findViewById(2131364260);
        oilDivider = findViewById(2131365134);
        zjTip.setOnClickListener(this);
        oilCardView = (ConstraintLayout) findViewById(2131362109);
        oilSwitch = (Switch) findViewById(2131363412);
        oilSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The oil card unit, amount input and divider are shown or hidden together with
                // the switch.
                if (isChecked) {
                    WayBillUpPicActivity.getOilUnitView(WayBillUpPicActivity.this).setVisibility(View.VISIBLE);
                    WayBillUpPicActivity.getOilAmountInput(WayBillUpPicActivity.this).setVisibility(View.VISIBLE);
                    WayBillUpPicActivity.getOilDividerView(WayBillUpPicActivity.this).setVisibility(View.VISIBLE);
                } else {
                    WayBillUpPicActivity.getOilUnitView(WayBillUpPicActivity.this).setVisibility(View.GONE);
                    WayBillUpPicActivity.getOilAmountInput(WayBillUpPicActivity.this).setVisibility(View.GONE);
                    WayBillUpPicActivity.getOilDividerView(WayBillUpPicActivity.this).setVisibility(View.GONE);
                }
            }
        });

        // countFilter limits what can be typed into the oil card amount.
        input_money.setFilters(new InputFilter[] {countFilter});
        // Confirm starts disabled and greyed; the listeners in setContrl and the container result
        // enable it only once the required inputs are present.
        btn_ok.setClickable(false);
        btn_ok.setBackgroundResource(2131231100);
        btn_ok.setTextColor(mContext.getResources().getColor(2131099918));
        EventBusUtil.getInstance().register(this);
    }

    @Override
    public void loadData() {
        checkLocationPermission();
        // getExtras is used without a null check, so this page must be opened with extras; the
        // keys orderId, origin and handle are read here.
        BaseBundle bundle = getIntent().getExtras();
        orderId = bundle.getString("orderId");
        mode = bundle.getString("origin");
        actionType = bundle.getString("handle");
        String backName = bundle.getString("backname");
        // The back label keeps its layout text unless a non-empty "backname" is passed.
        if (!TextUtils.isEmpty(backName)) {
            tvBackName.setText(backName);
        }
        loadOrderDetail();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; a cancelled camera, gallery or search screen leaves
        // the page unchanged.
        if (resultCode == RESULT_OK) {
            // Code 99 returns from the location settings screen; GPS is checked again because the
            // user may have returned without turning it on.
            if (requestCode == 99) {
                if (isGpsEnabled()) {
                    startLocationTracking(false, false);
                } else {
                    showLocationDialog();
                    ToastUtil.showMessage("GPS未开启!", mContext);
                }
            } else if (requestCode == 100) {
                String filePath = data.getStringExtra("filePath");
                if (!TextUtils.isEmpty(filePath)) {
                    compressImage(new File(filePath));
                }
            } else if (requestCode == 200) {
                Uri uri = data.getData();
                Intent intent = new Intent(WayBillUpPicActivity.this, RotatePictureActivity.class).setData(uri);
                startActivityForResult(intent, 300);
            } else if (requestCode == 300) {
                String filePath = data.getStringExtra("filePath");
                if (!TextUtils.isEmpty(filePath)) {
                    compressImage(new File(filePath));
                }
            } else if (requestCode == 102) {
                updateContractStatus();
            } else if (requestCode == 500) {
                // The container search may return no data or no number; the field then keeps its
                // previous text.
                if (data != null) {
                    boxNo = data.getStringExtra("number");  // 集装箱号
                    if (boxNo != null) {
                        containerNo.setText(boxNo);
                    }
                }
                // The confirm button is enabled here only if a capacity value was already typed,
                // because the text watcher does not run on return from the search.
                if (unloadCapacityInput.getText().toString().length() > 0) {
                    unloadCapacityInput.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                    btn_ok.setClickable(true);
                    btn_ok.setBackgroundResource(2131231075);
                    btn_ok.setTextColor(mContext.getResources().getColor(2131099868));
                }
            } else if (requestCode == 600) {
                uploadTakeGoods(loadEntity);
            } else if (requestCode == 700) {
                checkPinganVerify();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks arriving faster than ActionThrottle allows are ignored, so a double tap on
        // confirm cannot submit twice.
        if (!ActionThrottle.isFastClick()) {
            switch (v.getId()) {
                case 2131361956:
                    // Location updates are stopped before submitting, so no further location
                    // callbacks arrive while the bill is being sent.
                    AmapLocationUtil.getInstance().onDestroy();
                    // Bill modes "2" and "4" go through bank card loading first; every other mode,
                    // including a null mode, submits directly.
                    if ("2".equals(billMode) || "4".equals(billMode)) {
                        loadBankCards();
                    } else {
                        submitTakeDelivery();
                    }
                    break;
                case 2131363169:
                    finish();
                    break;
                case 2131364261:
                    showFreightAgreement(null, "https://docs.example/oilCardAgreement.html", getResources().getString(2131756126), false);
                    break;
                case 2131363754:
                    Intent intent = new Intent(WayBillUpPicActivity.this, ContainerSearchActivity.class);
                    intent.putExtra("shuntNo", shuntNo);
                    startActivityForResult(intent, 500);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // EventBus is unregistered here so that events published after the page closes do not
        // reach this dead activity.
        super.onDestroy();
        EventBusUtil.getInstance().unregister(this);
        clearAddressPrefs();
        AmapLocationUtil.getInstance().onDestroy();
        // Dialogs still showing are dismissed, so they do not stay attached to a window that no
        // longer exists.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (photoSourceDialog != null) {
            photoSourceDialog.dismiss();
        }
        if (locationDialog != null) {
            locationDialog.close();
        }
        if (bindCardDialog != null) {
            bindCardDialog.close();
        }
    }

    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void onEvent(AddBankToWayBillEvent addBankEvent) {
        // The event is removed from the sticky cache so it is not delivered again when this page
        // or another subscriber registers later.
        EventBusUtil.getInstance().removeStickyEvent(addBankEvent);
        // Card reload is delayed 200 ms on the main thread; a new Handler is bound to the calling
        // looper, which is main here because of ThreadMode.MAIN.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                WayBillUpPicActivity.reloadBankCards(WayBillUpPicActivity.this);
            }
        }, 200L);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 is the camera and storage request. pendingCount records which action asked for
        // it: 1 opens the camera and 2 the gallery, so the action the user tapped continues once
        // permission is granted.
        if (requestCode == 1) {
            // An empty grant array means the request was interrupted; it is treated as an error
            // and the page closes.
            if (grantResults.length > 0) {
                for (int p : grantResults) {
                    // One denied permission stops the whole flow. The settings dialog is shown
                    // only when the system would still show a rationale; otherwise the request
                    // ends silently.
                    if (p != PackageManager.PERMISSION_GRANTED) {
                        if (Utils.shouldShowRequestPermissionRationale(this, ConstantsUtil.cameraPers)) {
                            showJumpPermissionSettingDialog();
                        }
                        return;
                    }
                }
                if (pendingCount == 1) {
                    camera();
                } else if (pendingCount == 2) {
                    gallery();
                }
            } else {
                ToastUtil.showShortToast("发生未知错误！");
                finish();
            }
        } else if (requestCode == 101) {
            if (grantResults.length > 0) {
                for (int p : grantResults) {
                    if (p != PackageManager.PERMISSION_GRANTED) {
                        if (Utils.shouldShowRequestPermissionRationale(this, ConstantsUtil.locationPers)) {
                            showJumpPermissionSettingDialog();
                        }
                        finish();
                        return;
                    }
                }
                startLocationTracking(false, false);
            } else {
                ToastUtil.showShortToast("定位权限未开启！");
                finish();
            }
        }
    }

    @Override
    public void setContrl() {
        btn_ok.setOnClickListener(this);
        button_rl.setOnClickListener(this);
        tvCompanyName.setOnClickListener(this);
        btn_ok.setClickable(false);
        agreement_checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Editable editable = WayBillUpPicActivity.getCapacityInput(WayBillUpPicActivity.this).getText();
                // With no pound number, confirm needs a capacity value and a ticked agreement.
                // With a pound number, a non-empty city code and a ticked agreement are enough;
                // without that it falls back to needing both a capacity value and document text.
                // This fallback does not check the box.
                if (TextUtils.isEmpty(WayBillUpPicActivity.getPoundNo(WayBillUpPicActivity.this))) {
                    if (!TextUtils.isEmpty(editable) && isChecked) {
                        WayBillUpPicActivity.getConfirmButton(WayBillUpPicActivity.this).setClickable(true);
                        WayBillUpPicActivity.getConfirmButton(WayBillUpPicActivity.this).setBackgroundResource(2131231075);
                        WayBillUpPicActivity.getConfirmButton(WayBillUpPicActivity.this)
                                .setTextColor(mContext.getResources().getColor(2131099868));
                    } else {
                        WayBillUpPicActivity.getConfirmButton(WayBillUpPicActivity.this).setClickable(false);
                        WayBillUpPicActivity.getConfirmButton(WayBillUpPicActivity.this).setBackgroundResource(2131231100);
                        WayBillUpPicActivity.getConfirmButton(WayBillUpPicActivity.this)
                                .setTextColor(mContext.getResources().getColor(2131099918));
                    }
                } else {
                    if (!TextUtils.isEmpty(WayBillUpPicActivity.getCityCode2(WayBillUpPicActivity.this)) && isChecked) {
                        WayBillUpPicActivity.getConfirmButton(WayBillUpPicActivity.this).setClickable(true);
                        WayBillUpPicActivity.getConfirmButton(WayBillUpPicActivity.this).setBackgroundResource(2131231075);
                        WayBillUpPicActivity.getConfirmButton(WayBillUpPicActivity.this)
                                .setTextColor(mContext.getResources().getColor(2131099868));
                    } else {
                        if (!TextUtils.isEmpty(editable)
                                && !TextUtils.isEmpty(WayBillUpPicActivity.getDocText(WayBillUpPicActivity.this))) {
                            WayBillUpPicActivity.getConfirmButton(WayBillUpPicActivity.this).setClickable(true);
                            WayBillUpPicActivity.getConfirmButton(WayBillUpPicActivity.this).setBackgroundResource(2131231075);
                            WayBillUpPicActivity.getConfirmButton(WayBillUpPicActivity.this)
                                    .setTextColor(mContext.getResources().getColor(2131099868));
                        } else {
                            WayBillUpPicActivity.getConfirmButton(WayBillUpPicActivity.this).setClickable(false);
                            WayBillUpPicActivity.getConfirmButton(WayBillUpPicActivity.this).setBackgroundResource(2131231100);
                            WayBillUpPicActivity.getConfirmButton(WayBillUpPicActivity.this)
                                    .setTextColor(mContext.getResources().getColor(2131099918));
                        }
                    }
                }
            }
        });

        unloadCapacityInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                if (!TextUtils.isEmpty(str) && WayBillUpPicActivity.getAgreementCheckBox(WayBillUpPicActivity.this).isChecked()) {
                    // For pick type 7 with take type "2", confirm also needs a plate number; a
                    // null plate keeps the button disabled even when capacity is filled and the
                    // agreement is ticked.
                    if (WayBillUpPicActivity.getPickType(WayBillUpPicActivity.this) == 7
                            && "2".equals(WayBillUpPicActivity.getTakeType(WayBillUpPicActivity.this))) {
                        if (WayBillUpPicActivity.getPlateNumber(WayBillUpPicActivity.this) == null) {
                            WayBillUpPicActivity.getConfirmButton(WayBillUpPicActivity.this).setClickable(false);
                            WayBillUpPicActivity.getConfirmButton(WayBillUpPicActivity.this).setBackgroundResource(2131231100);
                            WayBillUpPicActivity.getConfirmButton(WayBillUpPicActivity.this)
                                    .setTextColor(mContext.getResources().getColor(2131099918));
                        } else {
                            WayBillUpPicActivity.getConfirmButton(WayBillUpPicActivity.this).setClickable(true);
                            WayBillUpPicActivity.getConfirmButton(WayBillUpPicActivity.this).setBackgroundResource(2131231075);
                            WayBillUpPicActivity.getConfirmButton(WayBillUpPicActivity.this)
                                    .setTextColor(mContext.getResources().getColor(2131099868));
                        }
                    } else {
                        WayBillUpPicActivity.getConfirmButton(WayBillUpPicActivity.this).setClickable(true);
                        WayBillUpPicActivity.getConfirmButton(WayBillUpPicActivity.this).setBackgroundResource(2131231075);
                        WayBillUpPicActivity.getConfirmButton(WayBillUpPicActivity.this)
                                .setTextColor(mContext.getResources().getColor(2131099868));
                    }
                } else {
                    // An empty capacity or an unticked agreement always disables confirm, whatever
                    // the other fields hold.
                    WayBillUpPicActivity.getConfirmButton(WayBillUpPicActivity.this).setClickable(false);
                    WayBillUpPicActivity.getConfirmButton(WayBillUpPicActivity.this).setBackgroundResource(2131231100);
                    WayBillUpPicActivity.getConfirmButton(WayBillUpPicActivity.this)
                            .setTextColor(mContext.getResources().getColor(2131099918));
                }
            }
        });

        adapter.setOnItemClickListener(new WeightAdapter.OnWeightClickListener() {
            @Override
            public void onAddClick(int position) {
                WayBillUpPicActivity.onAddPicture(WayBillUpPicActivity.this);
            }

            @Override
            public void onPicClick(int position, ImageView view) {
                WeightEntity weightEntity = WayBillUpPicActivity.getPicAdapter(WayBillUpPicActivity.this).getData().get(position);
                if (weightEntity == null) {
                    return;
                }
                WayBillUpPicActivity.showBigImageOf(WayBillUpPicActivity.this, weightEntity.getUrl(), view);
            }

            @Override
            public void onDeleteClick(int position) {
                List<WeightEntity> weights = WayBillUpPicActivity.getPicAdapter(WayBillUpPicActivity.this).getData();
                // The size is taken before removal so the cap check above sees the full count,
                // including the placeholder.
                int size = weights.size();
                WeightEntity weightEntity = weights.get(position);
                if (weightEntity == null) {
                    return;
                }
                // pictures that are already uploaded have no local file name
                if (TextUtils.isEmpty(weightEntity.getFileName())) {
                    deletedUrls.add(weightEntity.getUrl());
                }
                // At the cap of 9 slots a filled last slot means the add placeholder was pushed
                // out; after removal a new empty-URL placeholder is appended so the grid keeps an
                // add cell. Below 9, or when slot 8 is already the placeholder, nothing is
                // appended. The placeholder goes into weightList, which assumes the adapter's list
                // and weightList are the same list.
                if (size == 9 && !TextUtils.isEmpty(weights.get(8).getUrl())) {
                    weightList.add(new WeightEntity(""));
                }
                // Removal happens after the size check and the slot-8 read, because both rely on
                // the list as it was before this delete.
                weights.remove(position);
                WayBillUpPicActivity.getPicAdapter(WayBillUpPicActivity.this).notifyDataSetChanged();
            }
        });
    }
}
