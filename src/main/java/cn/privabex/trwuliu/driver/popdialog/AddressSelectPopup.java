/*
 * Bottom popup that lets the user pick a start point and an end point, each as a province code and
 * name plus an optional city code and name, and passes them to an AddressSelectListener on
 * confirm. The popup only shows data: it calls the listener through onReset, onProvinceSelected
 * and onSearch, and the lists come back in through showProvinceList, showCityList, showCountyList
 * and showHotCityList. The pointType field decides whether a tap writes into the start fields or
 * the end fields. The level field decides whether a tap in the second grid picks a province or a
 * city. The views and adapters used by the show methods, dismiss and onClick are created in
 * generateCustomView, so those calls need it to have run first.
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import app.adapter.AddressSelectAdapter;
import app.adapter.ProvinceCityAdapter;
import app.camera.ActionThrottle;
import app.driver.adapter.GridSpacingDecoration;

import cc.solrevel.zpopupwindowlib.BottomPopupWindow;
import cc.solrevel.zrecyclerviewlib.OnRvItemClickListener;
import cc.solrevel.zrecyclerviewlib.ZRecyclerView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.AddressSelectBean;
import cn.privabex.trwuliu.driver.bean.ProvinceCityBean;
import cn.privabex.trwuliu.driver.utils.VibrationUtil;

import java.util.ArrayList;

import screen.ScreenUtils;

/**
 * A single onClick serves the close, start, end, province, city, county, reset and confirm views
 * and tells them apart by view id.
 */
public class AddressSelectPopup extends BottomPopupWindow implements View.OnClickListener {

    private final Context context;
    private AddressSelectListener listener;
    private TextView startText;
    private TextView endText;
    private EditText searchInput;
    private ZRecyclerView hotCityList;
    private ProvinceCityAdapter hotCityAdapter;
    private GridLayoutManager provinceLayoutManager;
    private GridLayoutManager cityLayoutManager;
    private ZRecyclerView provinceList;
    private TextView pointHintText;
    private TextView provinceText;
    private TextView cityText;
    private TextView countyText;
    private ZRecyclerView cityList;
    private AddressSelectAdapter provinceAdapter2;
    private AddressSelectAdapter cityAdapter;
    private Button resetButton;
    private Button confirmButton;


    //0-起点 1-终点
    private int pointType = 0;
    private TextView closeText;
    /**
     * Start selection, kept as empty strings rather than null until chosen. The city pair stays
     * empty when only a province was picked, and onConfirm passes these empty strings for any
     * unset part.
     */
    private String startProvinceCode = "";
    private String startProvinceName = "";
    private String startCityCode = "";
    private String startCityName = "";
    /**
     * End selection, filled by the same taps as the start fields whenever pointType is 1.
     */
    private String endProvinceCode = "";
    private String endProvinceName = "";
    private String endCityCode = "";
    private String endCityName = "";

    /**
     * Each handled tap gives a double-click vibration, but only when the device reports a
     * vibrator.
     */
    private VibrationUtil vibrationUtil;

    public AddressSelectPopup(Context context) {
        super(context, false);
        this.context = context;
        // Popup height is the screen height minus the status bar and a further 46dp.
        setHeight(ScreenUtils.getScreenHeight(context) - ScreenUtils.getStatusBarHeight(context) - ScreenUtils.dp2px(context, 46f));
        vibrationUtil = VibrationUtil.getInstance(context);
    }

    /**
     * 清除列表选中状态
     */
    private void clearSelection() {
        // Unmarks every item in the first grid and redraws it, leaving the second grid's marks
        // alone. It runs before a hot-city or second-grid pick and on reset, so the first grid's
        // highlight does not stay lit beside a choice made elsewhere.
        if (provinceAdapter2 != null) {
            for (AddressSelectBean data : provinceAdapter2.getData()) {
                data.setSelect(false);
            }
            provinceAdapter2.notifyDataSetChanged();
        }
    }

    /**
     * //0:省，1:市
     */
    private int level = 0;

    /**
     * Hides the soft keyboard through the given view's window token, and does nothing if the input
     * method service is unavailable.
     */
    public void hideKeyboard(Context context, View tv) {
        InputMethodManager manager =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) manager.hideSoftInputFromWindow(tv.getWindowToken(), 0);
    }

    /**
     * Fills the second grid and sets level to 1, so later taps there count as cities under the
     * province already stored. A null list is ignored, and both the grid and level stay as they
     * were.
     */
    public void showCountyList(ArrayList<AddressSelectBean> countyList) {
        if (countyList == null) {
            return;
        }
        level = 1;
        cityAdapter.setData(countyList);
        cityAdapter.notifyDataSetChanged();
    }

    /**
     * Fills the first grid, whose items carry their own key and value plus a nested province, so
     * one tap there sets both province and city. A null list is ignored.
     */
    public void showProvinceList(ArrayList<AddressSelectBean> provinceList) {
        if (provinceList == null) {
            return;
        }
        provinceAdapter2.setData(provinceList);
        provinceAdapter2.notifyDataSetChanged();
    }

    public void setListener(AddressSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Fills the second grid and sets level to 0, so taps there count as provinces and trigger
     * onProvinceSelected. A null list is ignored.
     */
    public void showCityList(ArrayList<AddressSelectBean> cityList) {
        if (cityList == null) {
            return;
        }
        level = 0;
        cityAdapter.setData(cityList);
        cityAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the hot-city grid, whose entries each hold a full province and city. Picking an entry
     * or emptying the search box hides it again. A null list leaves it unchanged.
     */
    public void showHotCityList(ArrayList<ProvinceCityBean> cityList) {
        if (cityList == null) {
            return;
        }
        hotCityList.setVisibility(View.VISIBLE);
        hotCityAdapter.setData(cityList);
        hotCityAdapter.notifyDataSetChanged();

    }

    @Override
    public void dismiss() {
        // Closes first, then returns to the start tab with placeholder labels and clears all eight
        // code/name fields, so the next show starts empty. onDismiss is called last, after that
        // state is already cleared.
        super.dismiss();
        pointType = 0;
        startText.setText("起点");
        endText.setText("终点");
        startText.setTextColor(context.getResources().getColor(R.color.hem));
        endText.setTextColor(context.getResources().getColor(R.color.text_gray));
        // Setting empty text fires the watcher's empty branch, which hides the hot-city grid.
        searchInput.setText("");
        provinceText.setText("请选择省");
        cityText.setText("请选择市");
        cityText.setVisibility(View.GONE);
        countyText.setVisibility(View.GONE);
        startProvinceCode = "";
        startProvinceName = "";
        startCityCode = "";
        startCityName = "";
        endProvinceCode = "";
        endProvinceName = "";
        endCityCode = "";
        endCityName = "";
        if (listener != null) {
            listener.onDismiss();
        }
    }

    @Override
    protected View generateCustomView(Context context) {
        // Inflates the layout, keeps its views and wires this class as click listener, then builds
        // the adapters, grids and item listeners. The returned view becomes the popup content.
        View inflate = View.inflate(context, R.layout.dialog_address_select, null);
        closeText = inflate.findViewById(R.id.tv_close);
        startText = inflate.findViewById(R.id.tv_start);
        endText = inflate.findViewById(R.id.tv_end);
        searchInput = inflate.findViewById(R.id.et_search);
        hotCityList = inflate.findViewById(R.id.rv_hot_city);
        provinceList = inflate.findViewById(R.id.rv_province);
        pointHintText = inflate.findViewById(R.id.tv_point_hint);
        provinceText = inflate.findViewById(R.id.tv_province);
        cityText = inflate.findViewById(R.id.tv_city);
        countyText = inflate.findViewById(R.id.tv_county);
        cityList = inflate.findViewById(R.id.rv_city);
        resetButton = inflate.findViewById(R.id.btn_reset);
        confirmButton = inflate.findViewById(R.id.btn_confirm);
        closeText.setOnClickListener(this);
        //起点，终点
        startText.setOnClickListener(this);
        endText.setOnClickListener(this);

        // The province, city and county labels form a breadcrumb. onClick sends the province and
        // county labels back to the province prompt.
        provinceText.setOnClickListener(this);
        cityText.setOnClickListener(this);
        countyText.setOnClickListener(this);

        resetButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);


        provinceAdapter2 = new AddressSelectAdapter();
        cityAdapter = new AddressSelectAdapter();
        hotCityAdapter = new ProvinceCityAdapter();

        // Both grids use four columns, matching the span count given to their spacing decorations.
        provinceLayoutManager = new GridLayoutManager(this.context, 4);
        cityLayoutManager = new GridLayoutManager(this.context, 4);
        provinceList.setLayoutManager(provinceLayoutManager);

        provinceList.addItemDecoration(new GridSpacingDecoration(4, 20, true));
        provinceList.setAdapter(provinceAdapter2);

        cityList.setLayoutManager(cityLayoutManager);
        cityList.addItemDecoration(new GridSpacingDecoration(4, 20, true));
        cityList.setAdapter(cityAdapter);

        hotCityList.setAdapter(hotCityAdapter);

        //监听EditText
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every non-empty edit passes the text to onSearch. Only showHotCityList makes the
                // grid visible again, so an empty box just hides it.
                String content = s.toString();
                if (!TextUtils.isEmpty(content)) {
                    if (listener != null) {
                        listener.onSearch(s.toString());
                    }

                } else {
                    hotCityList.setVisibility(View.GONE);
                }
            }
        });

        hotCityList.setRvItemClickListener(new OnRvItemClickListener() {
            @Override
            public void onRvItemClick(View view, int id, int position) {
                // Copies all four fields of the tapped hot city into the start or end side, chosen
                // by pointType, so province and city are set together.
                if (vibrationUtil.hasVibrator()) {
                    vibrationUtil.vibrateDoubleClick();
                }
                //清除选中状态
                clearSelection();
                if (pointType == 0) {
                    ProvinceCityBean bean = hotCityAdapter.getData().get(position);
                    startProvinceCode = bean.getProvinceCode();
                    startProvinceName = bean.getProvinceName();
                    startCityCode = bean.getCityCode();
                    startCityName = bean.getCityName();
                    startText.setText(startCityName);
                    provinceText.setText(startProvinceName);
                    cityText.setText(startCityName);
                } else {
                    ProvinceCityBean bean = hotCityAdapter.getData().get(position);
                    endProvinceCode = bean.getProvinceCode();
                    endProvinceName = bean.getProvinceName();
                    endCityCode = bean.getCityCode();
                    endCityName = bean.getCityName();
                    endText.setText(endCityName);
                    provinceText.setText(endProvinceName);
                    cityText.setText(endCityName);
                }
                // After the pick, onReset is called, the search is cleared and the keyboard
                // hidden. The breadcrumb then shows province and city with the county label
                // hidden.
                if (listener != null) {
                    listener.onReset();
                }
                searchInput.setText("");
                hideKeyboard(context, searchInput);
                hotCityList.setVisibility(View.GONE);
                countyText.setVisibility(View.GONE);
                cityText.setVisibility(View.VISIBLE);

            }
        });
        provinceList.setRvItemClickListener(new OnRvItemClickListener() {
            @Override
            public void onRvItemClick(View view, int id, int position) {
                if (vibrationUtil.hasVibrator()) {
                    vibrationUtil.vibrateDoubleClick();
                }
                // The breadcrumb is reset and onReset is called before the pick is stored. For
                // example, an item with key K and nested province P sets the province fields from
                // P, and the city fields from K and the item's value.
                provinceText.setText("请选择省");
                cityText.setText("请选择市");
                cityText.setVisibility(View.GONE);
                countyText.setVisibility(View.GONE);
                if (listener != null) {
                    listener.onReset();
                }
                if (pointType == 0) {
                    AddressSelectBean addressSelectBean = provinceAdapter2.getData().get(position);
                    startProvinceCode = addressSelectBean.getProvince().getKey();
                    startProvinceName = addressSelectBean.getProvince().getValue();
                    startCityCode = addressSelectBean.getKey();
                    startCityName = addressSelectBean.getValue();
                    startText.setText(startCityName);
                } else {
                    AddressSelectBean addressSelectBean = provinceAdapter2.getData().get(position);
                    endProvinceCode = addressSelectBean.getProvince().getKey();
                    endProvinceName = addressSelectBean.getProvince().getValue();
                    endCityCode = addressSelectBean.getKey();
                    endCityName = addressSelectBean.getValue();
                    endText.setText(endCityName);
                }
                //设置选中效果
                for (AddressSelectBean data : provinceAdapter2.getData()) {
                    if (provinceAdapter2.getData().get(position).getKey().equals(data.getKey())) {
                        data.setSelect(true);
                    } else {
                        data.setSelect(false);
                    }
                }
                provinceAdapter2.notifyDataSetChanged();
            }
        });
        cityList.setRvItemClickListener(new OnRvItemClickListener() {
            @Override
            public void onRvItemClick(View view, int id, int position) {
                if (vibrationUtil.hasVibrator()) {
                    vibrationUtil.vibrateDoubleClick();
                }
                //清除选中状态
                clearSelection();
                //level:0-显示省的数据
                if (level == 0) {
                    // pointType=0-起点 1-终点
                    if (pointType == 0) {
                        // Level 0, where the item is a province. Picking it replaces the side's
                        // province and empties its city, so an earlier city cannot stay paired
                        // with a new province.
                        startProvinceCode = cityAdapter.getData().get(position).getKey();
                        startProvinceName = cityAdapter.getData().get(position).getValue();
                        startCityCode = "";
                        startCityName = "";
                        startText.setText(cityAdapter.getData().get(position).getValue());
                    } else {
                        endProvinceCode = cityAdapter.getData().get(position).getKey();
                        endProvinceName = cityAdapter.getData().get(position).getValue();
                        endCityCode = "";
                        endCityName = "";
                        endText.setText(cityAdapter.getData().get(position).getValue());
                    }
                    // The breadcrumb shows the chosen province with the city prompt and county
                    // label visible. onProvinceSelected receives the province key, and
                    // showCountyList is the call that moves this grid to level 1.
                    provinceText.setText(cityAdapter.getData().get(position).getValue());
                    cityText.setText("请选择市");
                    cityText.setVisibility(View.VISIBLE);
                    countyText.setVisibility(View.VISIBLE);
                    if (listener != null) {
                        listener.onProvinceSelected(cityAdapter.getData().get(position).getKey());
                    }
                } else {
                    if (pointType == 0) {
                        // Level 1, where an item with a key sets the city. An item with an empty
                        // key clears the city and puts the province name on the side label, so it
                        // stands for the whole province.
                        if (!TextUtils.isEmpty(cityAdapter.getData().get(position).getKey())) {
                            startText.setText(cityAdapter.getData().get(position).getValue());
                            startCityCode = cityAdapter.getData().get(position).getKey();
                            startCityName = cityAdapter.getData().get(position).getValue();
                        } else {
                            startCityCode = "";
                            startCityName = "";
                            startText.setText(startProvinceName);
                        }
                        //更新所有项的选中状态
                        for (AddressSelectBean data : cityAdapter.getData()) {
                            if (cityAdapter.getData().get(position).getKey().equals(data.getKey())) {
                                data.setSelect(true);
                            } else {
                                data.setSelect(false);
                            }
                        }
                        cityAdapter.notifyDataSetChanged();

                    } else {
                        if (!TextUtils.isEmpty(cityAdapter.getData().get(position).getKey())) {
                            endText.setText(cityAdapter.getData().get(position).getValue());
                            endCityCode = cityAdapter.getData().get(position).getKey();
                            endCityName = cityAdapter.getData().get(position).getValue();
                        } else {
                            endCityCode = "";
                            endCityName = "";
                            endText.setText(endProvinceName);

                        }

                        //更新所有项的选中状态
                        for (AddressSelectBean data : cityAdapter.getData()) {
                            if (cityAdapter.getData().get(position).getKey().equals(data.getKey())) {
                                data.setSelect(true);
                            } else {
                                data.setSelect(false);
                            }
                        }
                        cityAdapter.notifyDataSetChanged();
                    }
                    // The breadcrumb city label takes the tapped value in both branches, including
                    // the empty-key item.
                    cityText.setText(cityAdapter.getData().get(position).getValue());
                }

            }
        });
        return inflate;
    }

    @Override
    public void onClick(View v) {
        // Taps that ActionThrottle.isFastClick() reports are dropped before any vibration or state
        // change.
        if (ActionThrottle.isFastClick()) {
            return;
        }
        if (vibrationUtil.hasVibrator()) {
            vibrationUtil.vibrateDoubleClick();
        }
        int viewId = v.getId();
        if (viewId == R.id.tv_close) {
            dismiss();
        } else if (viewId == R.id.tv_start) {
            //点击起点时，再次选择
            pointType = 0;
            // Switching to the start tab highlights its label and returns to the province prompt.
            // Stored start and end values are kept, and only later taps overwrite them.
            startText.setTextColor(context.getResources().getColor(R.color.hem));
            endText.setTextColor(context.getResources().getColor(R.color.text_gray));
            pointHintText.setText("起点：");
            provinceText.setText("请选择省");
            cityText.setText("请选择市");
            cityText.setVisibility(View.GONE);
            countyText.setVisibility(View.GONE);
            if (listener != null) {
                listener.onReset();
            }
        } else if (viewId == R.id.tv_end) {
            // Mirrors the start tab for the end side, so later grid and hot-city taps write into
            // the end fields.
            pointType = 1;
            startText.setTextColor(context.getResources().getColor(R.color.text_gray));
            endText.setTextColor(context.getResources().getColor(R.color.hem));
            pointHintText.setText("终点：");
            provinceText.setText("请选择省");
            cityText.setText("请选择市");
            cityText.setVisibility(View.GONE);
            countyText.setVisibility(View.GONE);
            if (listener != null) {
                listener.onReset();
            }
        } else if (viewId == R.id.tv_county) {
            // The county and province labels both step back to the province prompt and call
            // onReset, leaving the stored codes untouched.
            provinceText.setText("请选择省");
            cityText.setText("请选择市");
            cityText.setVisibility(View.GONE);
            countyText.setVisibility(View.GONE);
            if (listener != null) {
                listener.onReset();
            }
        } else if (viewId == R.id.tv_province) {
            provinceText.setText("请选择省");
            cityText.setText("请选择市");
            cityText.setVisibility(View.GONE);
            countyText.setVisibility(View.GONE);
            if (listener != null) {
                listener.onReset();
            }

        } else if (viewId == R.id.btn_reset) {
            // Unlike dismiss, reset keeps the popup open, restores the start hint text and clears
            // the first grid's highlight, and it does not call onDismiss.
            pointType = 0;
            startText.setTextColor(context.getResources().getColor(R.color.hem));
            endText.setTextColor(context.getResources().getColor(R.color.text_gray));
            startText.setText("起点");
            endText.setText("终点");
            pointHintText.setText("起点：");
            provinceText.setText("请选择省");
            cityText.setText("请选择市");
            cityText.setVisibility(View.GONE);
            countyText.setVisibility(View.GONE);
            startProvinceCode = "";
            startProvinceName = "";
            startCityCode = "";
            startCityName = "";
            endProvinceCode = "";
            endProvinceName = "";
            endCityCode = "";
            endCityName = "";
            clearSelection();
            if (listener != null) {
                listener.onReset();
            }

        } else if (viewId == R.id.btn_confirm) {
            // Passes all eight values as they stand, empty strings included. The popup neither
            // checks that a start or end was chosen nor closes itself here.
            if (listener != null) {
                listener.onConfirm(startProvinceCode, startProvinceName, startCityCode, startCityName, endProvinceCode, endProvinceName, endCityCode, endCityName);
            }

        }
    }

    /**
     * onReset runs whenever the breadcrumb returns to the province prompt, onProvinceSelected runs
     * with a province key picked in the second grid, and onSearch runs with each non-empty search
     * text. onConfirm comes from the confirm button, and onDismiss comes at the end of dismiss.
     */
    public interface AddressSelectListener {
        void onReset();

        void onProvinceSelected(String key);

        void onConfirm(String startProvinceCode, String startProvinceName, String startCityCode, String startCityName, String endProvinceCode, String endProvinceName, String endCityCode, String endCityName);

        void onSearch(String text);

        void onDismiss();
    }
}
