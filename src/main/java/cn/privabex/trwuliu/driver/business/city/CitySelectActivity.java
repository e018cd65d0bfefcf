/*
 * Lets the driver pick a province and then a city from an administrative-division dictionary, or
 * take the currently located city, and returns the choice to the caller as result extras. onCreate
 * binds the views, reads the needNationWide extra, checks location permissions and loads the
 * province level. The presenter answers through commonAddrDicListResult, which rebuilds either the
 * province list or the city list and sets cityMode so that onItemClick reads the matching list.
 * Location runs only after permissions are granted and GPS is handled, and
 * queryLocationCityCodeResult turns a located adCode into stored province and city codes that the
 * location label returns when tapped.
 */
package cn.privabex.trwuliu.driver.business.city;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ProvinceAdapter2;
import app.driver.callback.ItemClickListener;
import pinyin.Pinyin;

import cn.privabex.trwuliu.driver.amaplib2.AmapLocationUtil;
import cn.privabex.trwuliu.driver.base.DriverBasePActivity;
import cn.privabex.trwuliu.driver.bean.CityCodeEntity;
import cn.privabex.trwuliu.driver.bean.DicLevelBean;
import cn.privabex.trwuliu.driver.bean.ProvinceBean;
import cn.privabex.trwuliu.driver.popdialog.ConfirmDialog3;
import cn.privabex.trwuliu.driver.utils.ConstantsUtil;
import cn.privabex.trwuliu.driver.utils.ToastUtil;
import cn.privabex.trwuliu.driver.utils.Utils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClientOption;
import com.umeng.union.R;

import driver.citycode.CityCodePresenter;
import driver.citycode.CityCodeView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CitySelectActivity extends DriverBasePActivity<CityCodeView, CityCodePresenter<CityCodeView>>
        implements CityCodeView, ItemClickListener {

    private TextView titleView;
    private RelativeLayout backLayout;
    private TextView locationView;
    private TextView hintView;
    private TextView provinceView;
    private TextView cityView;
    private RecyclerView listView;

    /**
     * True while the adapter shows cityList rather than provinceList. Only commonAddrDicListResult
     * sets it, and onItemClick reads it to choose which list the tapped position indexes.
     */
    private boolean cityMode = false;
    /**
     * Both lists are cleared and refilled on each matching dictionary result and are handed to the
     * adapter as the same instances.
     */
    private ArrayList<ProvinceBean> provinceList = new ArrayList<>();
    private ArrayList<ProvinceBean> cityList = new ArrayList<>();
    private RelativeLayout cityLayout;
    /**
     * Set when a province row is tapped, and reused as the province fields of a city result and as
     * the key of the 全省 row.
     */
    private String selectedProvinceName;
    private String selectedProvinceCode;
    /**
     * cityName and provinceName come from the location fix, and provinceCode and cityCode come
     * from queryLocationCityCodeResult. These four feed the result returned by the location label.
     */
    private String cityName;
    private String provinceName;
    private String provinceCode;
    private String cityCode;
    private ProvinceAdapter2 adapter;
    /**
     * Defaults to true, including when the launching intent lacks the extra; when it is false the
     * province list gets no 全国 row.
     */
    private boolean needNationWide = true;

    @Override
    protected CityCodePresenter<CityCodeView> createPresenter() {
        return new CityCodePresenter<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.driver_activity_city_select);

        // initView must run first, because initData and initListener use its views and the adapter
        // it creates.
        initView();

        initData();

        initListener();
    }

    private void initData() {
        titleView.setText(getResources().getString(R.string.city_select_title));
        // 获取传参
        Intent intent = getIntent();
        if (intent != null) {
            needNationWide = intent.getBooleanExtra("needNationWide", true);
        }

        // Starts the permission and GPS checks, and location begins only after they pass.
        checkLocationPermissions();

        // An empty parent code with isCity false requests the province level, and the answer
        // arrives in commonAddrDicListResult.
        presenter.loadCommonAddrDicList("xzqhdm","",false);

    }

    private void initListener() {
        adapter.addOnItemClickListener(this);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        locationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the label before a fix has set cityName, and before any code has been
                // stored, does nothing. The codes stay null until queryLocationCityCodeResult has
                // answered.
                if (!TextUtils.isEmpty(cityName) || !TextUtils.isEmpty(cityCode)) {
                    // 带返回值
                    Intent intent = new Intent();
                    intent.putExtra("provinceCode",provinceCode);
                    intent.putExtra("province", provinceName);
                    intent.putExtra("cityCode", cityCode);
                    intent.putExtra("city", cityName);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    private void initLocation() {
        AMapLocationClientOption option = AmapLocationUtil.getInstance().getAMapLocationClientOption();
        // Asks for repeated updates every 5000 ms with addresses, so onNext keeps firing until a
        // fix carries an adCode.
        option.setNeedAddress(true)
                .setWifiScan(true)
                .setOnceLocation(false)
                .setInterval(1000 * 5)
                .setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        AmapLocationUtil.getInstance().setzLocationListener(new AmapLocationUtil.ZLocationListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onNext(AMapLocation aMapLocation) {
                // The names are overwritten by every fix, including one without an adCode.
                cityName = aMapLocation.getCity();
                provinceName = aMapLocation.getProvince();

                String adCode = aMapLocation.getAdCode();
                // Only a fix with a non-empty adCode updates the label, triggers the code lookup
                // and stops further updates. Fixes without an adCode leave location running.
                if(!TextUtils.isEmpty(adCode)) {
                    // 通过区域码，查询本地可编辑的code
                    locationView.setText("当前定位: "+cityName);
                    presenter.loadLocationCityCodes(adCode,"xzqhdm");
                    AmapLocationUtil.getInstance().stopLocation();
                }
            }

            @Override
            public void onFail(AMapLocation aMapLocation) {

            }
        }).startLocation(this);
    }

    private void initView() {
        titleView = (TextView) findViewById(R.id.tv_title);
        backLayout = (RelativeLayout)findViewById(R.id.back_layout);
        locationView = (TextView)findViewById(com.hyphenate.helpdesk.R.id.tv_location);
        hintView = (TextView) findViewById(R.id.hint_view2);
        provinceView = (TextView)findViewById(R.id.province_view);
        cityView = (TextView) findViewById(R.id.city_view);
        listView = (RecyclerView)findViewById(R.id.list_view);
        cityLayout = (RelativeLayout)findViewById(R.id.city_layout);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layoutManager.setSmoothScrollbarEnabled(true);
        listView.setLayoutManager(layoutManager);
        // The adapter is created here because initListener registers the item click listener on
        // it.
        adapter = new ProvinceAdapter2(this);
        listView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(int pos) {
        // cityMode decides whether pos indexes cityList or provinceList, which keeps the tap tied
        // to the rows currently shown.
        if (cityMode) {
            ProvinceBean bean = cityList.get(pos);
            if (bean == null) {
                return;
            }
            // These locals shadow the location fields, so the located city stays unchanged.
            // Tapping the 全省 row at position 0 returns the province code as cityCode and 全省 as
            // city.
            String cityName = bean.getValue();
            String cityCode = bean.getKey();
            cityView.setText(cityName);
            // 带返回值
            Intent intent = new Intent();
            intent.putExtra("provinceCode",selectedProvinceCode);
            intent.putExtra("province", selectedProvinceName);
            intent.putExtra("cityCode", cityCode);
            intent.putExtra("city", cityName);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            ProvinceBean bean = provinceList.get(pos);
            if(bean == null) {
                return;
            }

            selectedProvinceName = bean.getValue();

            // Choosing 全国 returns only the province extra, with no codes, and skips the city
            // level.
            if (!TextUtils.isEmpty(selectedProvinceName) && "全国".equals(selectedProvinceName)) {
                // 带返回值
                Intent intent = new Intent();
                intent.putExtra("province", selectedProvinceName);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                selectedProvinceCode = bean.getKey();

                // Swaps the hint for the province and city header before the city list arrives.
                hintView.setVisibility(View.GONE);
                cityLayout.setVisibility(View.VISIBLE);

                provinceView.setText(selectedProvinceName);

                // Requests the selected province's cities. The result comes back with isCity true,
                // which switches cityMode.
                presenter.loadCommonAddrDicList("xzqhdm",selectedProvinceCode,true);
            }
        }
    }

    @Override
    public void commonAddrDicListResult(ArrayList<DicLevelBean> dataList, boolean isCity) {
        // Setting the mode here, together with replacing the list, keeps later clicks in step with
        // the rows shown.
        this.cityMode = isCity;
        if (isCity) {
            if (cityList != null && cityList.size() > 0) {
                cityList.clear();
            }
            for (DicLevelBean data : dataList) {
                ProvinceBean item = new ProvinceBean();
                item.setKey(data.getKey());
                item.setValue(data.getValue());
                // An entry with a null or empty value gets no pname. Otherwise the pname comes
                // from the first character only, for example the initial of bei for 北京.
                if (data.getValue() != null && data.getValue().length() > 0) {
                    char c = data.getValue().charAt(0);
                    if (c == '重') {
                        //“重庆”的“重”读chong，首字母取C
                        item.setPname("C");
                    } else {
                        //否则取汉字拼音的首字母
                        item.setPname(Pinyin.toPinyin(c).substring(0, 1));
                    }
                }
                cityList.add(item);
            }
            // Sorting uses ProvinceBean's natural ordering and runs before the 全省 row is inserted,
            // so that row stays first.
            Collections.sort(cityList);
            ProvinceBean nation = new ProvinceBean();
            nation.setKey(selectedProvinceCode);
            nation.setValue("全省");
            // With an empty dataList, the city list holds only this row.
            cityList.add(0, nation);
            adapter.setProvinces(cityList);
        } else {
            if (provinceList != null && provinceList.size() > 0) {
                provinceList.clear();
            }

            for (DicLevelBean data : dataList) {
                ProvinceBean item = new ProvinceBean();
                item.setKey(data.getKey());
                item.setValue(data.getValue());
                if (data.getValue() != null && data.getValue().length() > 0) {
                    char c = data.getValue().charAt(0);
                    if (c == '重') {
                        //“重庆”的“重”读chong，首字母取C
                        item.setPname("C");
                    } else {
                        //否则取汉字拼音的首字母
                        item.setPname(Pinyin.toPinyin(c).substring(0, 1));
                    }
                }
                provinceList.add(item);
            }
            Collections.sort(provinceList);
            // The 全国 row is inserted after sorting, so it sits at position 0, where the 全国 branch
            // in onItemClick catches it.
            if(needNationWide) {
                ProvinceBean nation = new ProvinceBean();
                nation.setKey(selectedProvinceCode);
                nation.setValue("全国");
                provinceList.add(0, nation);
            }
            adapter.setProvinces(provinceList);
        }
        // A single notify covers both branches.
        adapter.notifyDataSetChanged();
    }

    //--------------------------------- 权限 -----------------------------------------

    private boolean isGpsEnabled() {
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Checks only the GPS provider, not network location.
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    private void checkLocationPermissions() {
        List<String> permissionList = new ArrayList<>();
        // Fine location, coarse location and phone state are each checked. Any missing one routes
        // to the explanation dialog, and the GPS check runs only when none is missing.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) !=
                PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (!permissionList.isEmpty()) {
            requestLocationPermissions(permissionList);
        } else {
            if (isGpsEnabled()) {
                initLocation();
            } else {
                // Both dialog buttons end in starting location: cancel starts it directly, and
                // settings starts it through onActivityResult.
                showGpsDialog();
                ToastUtil.showMessage("GPS未开启!", this);
            }
        }
    }

    private void showGpsDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        // The dialog cannot be dismissed with back, so one of the two buttons must be chosen.
        dialog.setTitle("提示")
                .setMessage("GPS未开启，是否前往设置")
                .setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                ToastUtil.showMessage("GPS未开启!", CitySelectActivity.this);
                                initLocation();
                            }
                        })
                .setPositiveButton("设置",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(
                                        Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                // 1111 is the code onActivityResult matches to restart location.
                                startActivityForResult(intent, 1111);
                            }
                        }).setCancelable(false).show();
    }

    private void requestLocationPermissions(List<String> permissions) {
        // A null list returns without showing any dialog.
        if (permissions == null) {
            return;
        }

        ConfirmDialog3 dialog = new ConfirmDialog3(this);
        dialog.setTitle(getResources().getString(R.string.permission_location_title))
                .setDesc(getResources().getString(R.string.permission_track_location_desc))
                .setListener(new ConfirmDialog3.ConfirmListener() {
                    @Override
                    public void onCancel() {
                        // Cancelling only dismisses the dialog, so no permission request and no
                        // location start follow.
                        dialog.dismiss();
                    }

                    @Override
                    public void onConfirm() {
                        //申请权限
                        dialog.dismiss();
                        String[] temp = new String[permissions.size()];
                        String[] per = permissions.toArray(temp);
                        // 1002 is the request code onRequestPermissionsResult checks.
                        ActivityCompat.requestPermissions(CitySelectActivity.this, per, 1002);
                    }
                });
        dialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1002) {
            // An empty grantResults array, as when the request is interrupted, leaves location
            // unstarted.
            if (grantResults.length > 0) {
                for (int result : grantResults) {
                    //如果有权限没有被允许
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        // The first denied result ends the method, so location does not start. The
                        // settings dialog appears only when the rationale check returns true.
                        if (Utils.shouldShowRequestPermissionRationale(CitySelectActivity.this, ConstantsUtil.locationPers)) {
                            showJumpPermissionSettingDialog();
                        }
                        return;
                    }
                }
                // Reached only when every permission was granted, and it follows the same GPS path
                // as checkLocationPermissions.
                if (isGpsEnabled()) {
                    initLocation();
                } else {
                    showGpsDialog();
                    ToastUtil.showMessage("GPS未开启!", this);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1111 matches the request code used in showGpsDialog. The settings screen reports no
        // result code, so location starts on any return.
        if (requestCode == 1111) {
            initLocation();
        }
    }

    @Override
    public void queryLocationCityCodeResult(List<CityCodeEntity> codeList) {
        // The first entry supplies the province code and the second the city code. A single entry
        // leaves cityCode unchanged, and a null or empty list changes nothing.
        if (codeList != null) {
            int size = codeList.size();
            if (size > 0) {
                provinceCode = codeList.get(0).getCode();
            }
            if (size > 1) {
                cityCode = codeList.get(1).getCode();
            }
        }
    }
}
