/*
 * Lets a driver edit profession, marital status, credentials, residence region and a detail
 * address, then submits them through the presenter. Starting values arrive as Intent extras, and
 * dictionary lists come back through presenter callbacks: getDicSuccess opens a selection popup,
 * and commonAddrDicListResult feeds the region picker one level at a time. The shared `level`
 * field ties the region picker's listener to those asynchronous results, since a click advances it
 * before requesting the next list and the callback stores the reply according to it.
 * updateSaveButton is re-run after every change, and a non-null save result closes the screen.
 */
package cn.privabex.trwuliu.driver.business.personinfo;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.base.DriverBasePActivity;
import cn.privabex.trwuliu.driver.bean.DicBean;
import cn.privabex.trwuliu.driver.bean.DicLevelBean;
import cn.privabex.trwuliu.driver.bean.DriverInfoEntity;
import cn.privabex.trwuliu.driver.bean.ProvinceBean;
import cn.privabex.trwuliu.driver.popdialog.RegionPickerPopup;
import cn.privabex.trwuliu.driver.popdialog.SelectPopup;
import cn.privabex.trwuliu.driver.utils.RegularExpressionUtil;
import cn.privabex.trwuliu.driver.utils.SoftInputUtil;
import cn.privabex.trwuliu.driver.utils.Utils;
import cn.privabex.trwuliu.driver.view.ToolBarView;

import com.hyphenate.helpdesk.R;

import java.util.ArrayList;
import java.util.Collections;

import app.driverinfo.DriverInfoPresenter;
import app.driverinfo.DriverInfoView;

import pinyin.Pinyin;

import mvp.base.ToastHelper;

public class PersonInfoActivity extends DriverBasePActivity<DriverInfoView, DriverInfoPresenter<DriverInfoView>> implements DriverInfoView, View.OnClickListener {


    private ToolBarView toolBar;
    private TextView saveTv;
    private TextView professionTv;
    private TextView maritalTv;
    private TextView credentialsTv;
    private TextView locationTv;
    private TextView nameTv;
    private TextView telTv;
    private LinearLayout addrLayout;
    private EditText addrEdit;

    /**
     * Current form values sent on save; the three dictionary fields hold the DicBean code chosen
     * in the popup, which is also the text shown in the matching TextView.
     */
    String profession;
    String maritalStatus;
    String credentials;
    /**
     * Space-joined region names built in onConfirm; liveCounty holds the matching keys joined by
     * commas.
     */
    String liveAddr;
    String liveAddrDetail;
    String liveCounty;
    String realName, phone, backName;

    private RegionPickerPopup provincePicker;
    private SelectPopup dicPicker;


    /**
     * Region selection in progress; picking a higher level clears every lower name and code so a
     * stale city or county cannot be joined into the result.
     */
    private String provinceName;
    private String provinceCode;
    private String cityName;
    private String cityCode;
    private String countyName;
    private String countyCode;
    /**
     * Cached level lists; a non-empty provinces list lets a later location tap reopen the picker
     * without a new request.
     */
    private ArrayList<ProvinceBean> provinces = new ArrayList<>();
    private ArrayList<ProvinceBean> cities = new ArrayList<>();
    private ArrayList<ProvinceBean> counties = new ArrayList<>();

    //1: province, 2:city,3:district;choose one item ,request data immediately ,level auto add
    private int level = 1;




    /**
     * Enables saving only when all four strings are non-empty and the detail edit has text; the
     * edit check uses raw text, so a space-only entry enables the button here but is rejected
     * later in onClick after spaces are stripped.
     */
    private void updateSaveButton() {
        if (!TextUtils.isEmpty(profession) && !TextUtils.isEmpty(maritalStatus) && !TextUtils.isEmpty(credentials) &&
                !TextUtils.isEmpty(liveAddr) && addrEdit.getText().toString().length() > 0) {
            saveTv.setTextColor(getResources().getColor(R.color.white));
            saveTv.setClickable(true);
        } else {
            saveTv.setTextColor(getResources().getColor(R.color.login_text_color));
            saveTv.setClickable(false);
        }
    }


    /**
     * The popup is created once and reused, but its list and listener are bound again on each call
     * so it always restarts from the province list.
     */
    private void showProvincePicker() {
        if (provincePicker == null) {
            provincePicker = new RegionPickerPopup(this);
        }
        provincePicker.setProvinceList(provinces, false);
        provincePicker.setListener(new RegionPickerPopup.RegionListener() {
            @Override
            public void onItemClick(int id) {

                // Level is advanced before the request so commonAddrDicListResult stores the reply
                // in cities rather than provinces.
                if (level == 1) {
                    level = 2;
                    provincePicker.setProvinceName(provinces.get(id).getValue());
                    provincePicker.setSelectedLayoutVisible(true);
                    provinceName = provinces.get(id).getValue();
                    provinceCode = provinces.get(id).getKey();
                    cityName = null;
                    cityCode = null;
                    countyName = null;
                    countyCode = null;
                    presenter.loadCommonAddrDicList("xzqhdm", provinceCode);

                } else if (level == 2) {
                    // Same step one level down: record the city, drop any county, then request
                    // that city's counties into the level-3 list.
                    level = 3;
                    provincePicker.setCityName(cities.get(id).getValue());
                    cityName = cities.get(id).getValue();
                    cityCode = cities.get(id).getKey();
                    countyName = null;
                    countyCode = null;
                    presenter.loadCommonAddrDicList("xzqhdm", cityCode);
                } else {
                    // Last level only records the pick; no further request is made.
                    provincePicker.setDistrictName(counties.get(id).getValue());
                    countyCode = counties.get(id).getKey();
                    countyName = counties.get(id).getValue();
                }
            }

            @Override
            public void onLevelReset(int level) {
                if (level == 1) {
                    PersonInfoActivity.this.level = 1;
                    provincePicker.setProvinceList(provinces, false);
                } else if (level == 2) {
                    PersonInfoActivity.this.level = 2;
                    provincePicker.setProvinceList(cities, false);
                } else if (level == 3) {
                    PersonInfoActivity.this.level = 3;
                    provincePicker.setProvinceList(counties, false);
                }
            }

            @Override
            public void onConfirm(boolean noDistrict) {
                if (provinceName == null) {
                    ToastHelper.showToast(PersonInfoActivity.this, "请选择省");
                    return;
                }
                if (cityName == null) {
                    ToastHelper.showToast(PersonInfoActivity.this, "请选择市");
                    return;
                }
                if (countyName == null && !noDistrict) {
                    ToastHelper.showToast(PersonInfoActivity.this, "请选择区/县");
                    return;
                }
                StringBuilder builder = new StringBuilder();
                builder.append(provinceName).append(" ").append(cityName);

                StringBuilder builder2 = new StringBuilder();
                builder2.append(provinceCode).append(",").append(cityCode);
                if (!noDistrict) {
                    builder.append(" ").append(countyName);
                    builder2.append(",").append(countyCode);
                }

                liveAddr = builder.toString();
                liveCounty = builder2.toString();
                updateSaveButton();
                locationTv.setText(liveAddr);
                locationTv.setTextColor(getResources().getColor(R.color.black_et));
                provincePicker.dismiss();
            }

            @Override
            public void onDismiss() {
                // Resets the level so the next region callback or click starts from provinces.
                level = 1;

            }
        });
        provincePicker.showBottom();
    }

    /**
     * type 1, 2 or 3 selects which field is filled; the single popup is reused, and a new listener
     * capturing this call's list, type and TextView replaces the previous one.
     */
    private void showDicPicker(int type, ArrayList<DicBean> list, String title, TextView resultTv) {

        if (dicPicker == null) {
            dicPicker = new SelectPopup(this);
        }
        dicPicker.setData(list).setTitle(title)
                .setListener(new SelectPopup.OnItemSelectListener() {
                    @Override
                    public void onItemSelected(int position) {
                        // A negative position means nothing was picked: a toast is shown and the
                        // popup stays open with the fields unchanged.
                        if (position >= 0) {
                            resultTv.setText(list.get(position).getCode());
                            resultTv.setTextColor(getResources().getColor(R.color.black_et));
                            dicPicker.dismiss();
                        } else {
                            showToast("请" + title);
                            return;
                        }
                        if (type == 1) {
                            profession = list.get(position).getCode();
                        } else if (type == 2) {
                            maritalStatus = list.get(position).getCode();
                        } else if (type == 3) {
                            credentials = list.get(position).getCode();
                        }
                        updateSaveButton();
                    }
                });
        dicPicker.showBottom();

    }

    /**
     * Must run after initView because it writes into the views; only non-empty extras overwrite
     * the layout's defaults. A null Intent returns before updateSaveButton, leaving the save
     * button as the layout defines it.
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        profession = intent.getStringExtra("profession");
        maritalStatus = intent.getStringExtra("maritalStatus");
        credentials = intent.getStringExtra("credentials");
        liveAddr = intent.getStringExtra("liveAddr");
        liveAddrDetail = intent.getStringExtra("liveAddrDetail");
        liveCounty = intent.getStringExtra("liveCounty");
        realName = intent.getStringExtra("name");
        phone = intent.getStringExtra("tel");
        backName = intent.getStringExtra("backName");

        if (!TextUtils.isEmpty(profession)) professionTv.setText(profession);
        if (!TextUtils.isEmpty(maritalStatus)) maritalTv.setText(maritalStatus);
        if (!TextUtils.isEmpty(credentials)) credentialsTv.setText(credentials);
        if (!TextUtils.isEmpty(liveAddr)) locationTv.setText(liveAddr);
        // Setting this text fires the TextWatcher, which also copies it into liveAddrDetail and
        // re-evaluates the save button.
        if (!TextUtils.isEmpty(liveAddrDetail)) addrEdit.setText(liveAddrDetail);

        if (!TextUtils.isEmpty(realName)) nameTv.setText(realName);
        if (!TextUtils.isEmpty(phone)) telTv.setText(Utils.phoneForm(phone));
        if (!TextUtils.isEmpty(backName)) toolBar.getBackTv().setText(backName);

        updateSaveButton();
    }

    private void initView() {
        toolBar = (ToolBarView) findViewById(R.id.toolbar);
        // The toolbar's second right-hand TextView serves as the save button; its clicks route to
        // onClick.
        saveTv = toolBar.getRightTwoTv();
        saveTv.setText("保存");
        saveTv.setOnClickListener(this);
        professionTv = (TextView) findViewById(R.id.tv_profession);
        maritalTv = (TextView) findViewById(R.id.tv_marital);
        credentialsTv = (TextView) findViewById(R.id.tv_credentials);
        locationTv = (TextView) findViewById(R.id.tv_location);
        nameTv = (TextView) findViewById(R.id.tv_name);
        telTv = (TextView) findViewById(R.id.tv_tel);
        addrLayout = (LinearLayout) findViewById(R.id.layout_addr_detail);
        addrEdit = (EditText) findViewById(R.id.et_addr);
        findViewById(R.id.layout_profession).setOnClickListener(this);
        findViewById(R.id.layout_marital).setOnClickListener(this);
        findViewById(R.id.layout_credentials).setOnClickListener(this);
        findViewById(R.id.layout_location).setOnClickListener(this);
        // Keeps liveAddrDetail in step with every edit and re-checks whether saving is allowed.
        addrEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                liveAddrDetail = s.toString();
                updateSaveButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
         // Blocks emoji through SoftInputUtil's filter and caps the detail address at 70
         // characters.
         addrEdit.setFilters(new InputFilter[]{SoftInputUtil.emojiFilter,new InputFilter.LengthFilter(70)});  //应用过滤器
    }


    @Override
    protected DriverInfoPresenter<DriverInfoView> createPresenter() {
        return new DriverInfoPresenter();
    }

    @Override
    public void commonAddrDicListResult(ArrayList<DicLevelBean> localBeans) {
        if (localBeans == null) {
            return;
        }
        if (level == 2) {
            if (cities != null && cities.size() > 0) {
                cities.clear();
            }
            for (DicLevelBean l : localBeans) {
                ProvinceBean b = new ProvinceBean();
                b.setKey(l.getKey());
                b.setValue(l.getValue());
                if (l.getValue() != null && l.getValue().length() > 0) {
                    b.setPname(Pinyin.toPinyin(l.getValue().charAt(0)).substring(0, 1));
                }
                cities.add(b);
            }
            provincePicker.setProvinceList(cities, false);

        } else if (level == 1) {
            if (provinces != null && provinces.size() > 0) {
                provinces.clear();
            }
            for (DicLevelBean l : localBeans) {
                ProvinceBean b = new ProvinceBean();
                b.setKey(l.getKey());
                b.setValue(l.getValue());
                if (l.getValue() != null && l.getValue().length() > 0) {
                    b.setPname(Pinyin.toPinyin(l.getValue().charAt(0)).substring(0, 1));
                }
                provinces.add(b);
            }
            // Only provinces are sorted, by ProvinceBean's natural order, and only this level
            // opens the picker; the other levels refresh the already open popup.
            Collections.sort(provinces);
            showProvincePicker();
        } else if (level == 3) {
            if (counties != null && counties.size() > 0) {
                counties.clear();
            }
            for (DicLevelBean l : localBeans) {
                ProvinceBean b = new ProvinceBean();
                b.setKey(l.getKey());
                b.setValue(l.getValue());
                if (l.getValue() != null && l.getValue().length() > 0) {
                    b.setPname(Pinyin.toPinyin(l.getValue().charAt(0)).substring(0, 1));
                }
                counties.add(b);
            }
            provincePicker.setProvinceList(counties, true);
        }
    }

    @Override
    public void getDicSuccess(ArrayList<DicBean> list, String dicCode) {
        if (list == null) {
            return;
        }
        if (dicCode == "zy") {
            showDicPicker(1, list, getResources().getString(R.string.select_profession), professionTv);

        } else if (dicCode == "huzk") {
            showDicPicker(2, list, getResources().getString(R.string.select_marital_status), maritalTv);
        } else if (dicCode == "xl") {
            showDicPicker(3, list, getResources().getString(R.string.select_credentials), credentialsTv);
        }

    }

    @Override
    public void onClick(View view) {
        // Each dictionary row requests its list, and the reply arrives later through
        // getDicSuccess; the location row either reuses cached provinces or requests the top-level
        // list.
        switch (view.getId()) {
            case R.id.layout_profession:
                presenter.loadDicList("zy", 0, "v1.0");
                break;
            case R.id.layout_marital:
                presenter.loadDicList("huzk", 0, "v1.0");
                break;
            case R.id.layout_credentials:
                presenter.loadDicList("xl", 0, "v1.0");
                break;
            case R.id.layout_location:
                // Level must be 1 before the load so the reply lands in provinces and opens the
                // picker.
                level = 1;
                if (provinces != null && provinces.size() > 0) {
                    showProvincePicker();
                } else {
                    presenter.loadCommonAddrDicList("xzqhdm", "");
                }
                break;
            case R.id.tv_right_two:
                // Checks run in a fixed order and stop at the first empty field, so only one toast
                // is shown per tap.
                if (TextUtils.isEmpty(profession)) {
                    showToast(getResources().getString(R.string.input_profession));
                    return;
                }
                if (TextUtils.isEmpty(maritalStatus)) {
                    showToast(getResources().getString(R.string.input_marital_status));
                    return;
                }
                if (TextUtils.isEmpty(credentials)) {
                    showToast(getResources().getString(R.string.input_credentials));
                    return;
                }
                if (TextUtils.isEmpty(profession)) {
                    showToast(getResources().getString(R.string.input_profession));
                    return;
                }
                if (TextUtils.isEmpty(liveAddr)) {
                    showToast(getResources().getString(R.string.input_live_location));
                    return;
                }
                // The submitted address is the edit text with ends trimmed and every space
                // removed, for example " a b " becomes "ab", not the raw liveAddrDetail.
                String addr = addrEdit.getText().toString().trim().replace(" ", "");
                if (TextUtils.isEmpty(addr)) {
                    showToast(getResources().getString(R.string.input_detail_live_addr));
                    return;
                }
                // Only an address accepted by RegularExpressionUtil.isAddress is sent; the result
                // comes back through updateDriverInfoResult.
                if (RegularExpressionUtil.isAddress(addr)) {
                    presenter.updateDriverInfo(profession, maritalStatus, credentials, liveAddr, liveCounty, addr);
                } else {
                    showToast(getResources().getString(R.string.input_rihgt_detail_live_addr));
                }

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initView looks up views, and initView must run before
        // initData fills them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_info);
        initView();
        initData();
    }

    @Override
    public void updateDriverInfoResult(DriverInfoEntity result) {
        if (result != null) {
            ToastHelper.showToast(this, "保存成功");
            finish();
        }
    }
}
