/*
 * A tall bottom popup that lets the user step through province, city and district lists. The
 * caller supplies each level's list through setProvinceList and fills in the chosen names with
 * setProvinceName, setCityName and setDistrictName. Item taps and header taps go back through
 * RegionListener, which lets the caller load the matching list. The header row, indicator lines,
 * hint and the confirm button's colour and clickability are shared state changed by all of these
 * calls. emptyFlag records whether the last list was empty with isHide set, and dismiss resets the
 * headers so the next opening starts from the first level.
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ProvinceAdapter2;
import app.camera.ActionThrottle;
import app.driver.callback.ItemClickListener;

import cc.solrevel.zpopupwindowlib.BottomPopupWindow;

import cn.privabex.trwuliu.driver.bean.ProvinceBean;

import com.umeng.union.R;

import java.util.ArrayList;

import screen.ScreenUtils;

public class RegionPickerPopup extends BottomPopupWindow implements View.OnClickListener {

    private RecyclerView recyclerView;
    private ProvinceAdapter2 adapter;
    private TextView closeButton, confirmButton, hintView;
    private LinearLayoutManager layoutManager;
    private TextView provinceView, cityView, districtView;//省，市，区（县）
    private View provinceLine, cityLine, districtLine;//省，市，区（县）的指示线
    private RegionListener listener;
    private RelativeLayout selectedLayout;

    private Context context;
    //true表示区县列表为空，此时确认按钮可用；每次设置列表时更新
    private boolean emptyFlag;

    public RegionPickerPopup(Context context) {
        super(context, false);
        this.context = context;

        // Height is screen height minus status bar minus 46dp; e.g. with a 2340 px screen, an 80
        // px status bar and 46dp coming to 138 px, the popup is 2122 px tall and leaves that strip
        // above it uncovered.
        int deviceHeight = ScreenUtils.getScreenHeight(context);
        int statusBarHeight = ScreenUtils.getStatusBarHeight(context);
        int height = ScreenUtils.dp2px(context, 46f);

        setHeight(deviceHeight - statusBarHeight - height);
    }

    /**
     * false uses INVISIBLE rather than GONE, so the row keeps its space in the layout; dismiss and
     * the province-header reset use GONE instead.
     */
    public void setSelectedLayoutVisible(boolean fla) {
        if (fla) {
            selectedLayout.setVisibility(View.VISIBLE);
        } else {
            selectedLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * A non-empty district name ends the selection: the list is hidden, confirm turns blue and
     * clickable and the hint is cleared. Null or empty changes nothing, so confirm stays as
     * setProvinceList left it.
     */
    public void setDistrictName(String districtName) {
        if (!TextUtils.isEmpty(districtName)) {
            districtView.setText(districtName);
            districtView.setTextColor(context.getResources().getColor(R.color.driver_color_000000));
            provinceLine.setBackground(context.getResources().getDrawable(R.drawable.vehicle_shape_round_solid_008edd));
            recyclerView.setVisibility(View.GONE);

            confirmButton.setTextColor(context.getResources().getColor(R.color.driver_color_008edd));
            confirmButton.setClickable(true);
            hintView.setText("");
        }
    }

    /**
     * A non-empty city name completes the city step and opens the district step: the district
     * header and its line appear and the hint asks for a district.
     */
    public void setCityName(String cityName) {
        if (!TextUtils.isEmpty(cityName)) {
            cityView.setText(cityName);
            cityView.setTextColor(context.getResources().getColor(R.color.driver_color_000000));
            cityLine.setBackground(context.getResources().getDrawable(R.drawable.vehicle_shape_round_solid_008edd));

            provinceLine.setVisibility(View.VISIBLE);

            districtLine.setVisibility(View.VISIBLE);
            districtView.setVisibility(View.VISIBLE);
            hintView.setText("选择区县");
        }
    }


    @Override
    public void dismiss() {
        // super.dismiss runs first, then the headers and lines are reset and the listener is told;
        // the cancel button closes through this method too, so onDismiss fires for it as well.
        super.dismiss();
        selectedLayout.setVisibility(View.GONE);
        provinceView.setText("");
        cityView.setText("");
        districtView.setText("");
        districtView.setVisibility(View.GONE);

        provinceLine.setVisibility(View.GONE);
        districtLine.setVisibility(View.GONE);

        if (listener != null) {
            listener.onDismiss();
        }
    }



    /**
     * onItemClick passes the adapter position, onLevelReset passes 1, 2 or 3 for the province,
     * city or district header that was tapped, and onConfirm passes emptyFlag.
     */
    public interface RegionListener {
        void onConfirm(boolean emptyFlag);

        void onItemClick(int position);

        void onLevelReset(int type);//type 1  2  3 省 市 区

        void onDismiss();
    }

    public void setListener(RegionListener listener) {
        this.listener = listener;
    }

    /**
     * At the province step only the text and the hint change; no colour or line is touched.
     */
    public void setProvinceName(String provinceName) {
        if (!TextUtils.isEmpty(provinceName)) {
            provinceView.setText(provinceName);
            hintView.setText("选择市");
        }
    }

    /**
     * 展示出省数据，和是否隐藏区县信息
     *
     * @param provincePhotoArrayList 要展示的数据
     * @param isHide 是否隐藏区县信息
     */
    public void setProvinceList(ArrayList<ProvinceBean> provincePhotoArrayList, boolean isHide) {

        // A null list is ignored entirely, so emptyFlag, the confirm button and the list all stay
        // as they were.
        if (provincePhotoArrayList == null) {
            return;
        }

        //如果没有区县信息，隐藏区县
        if (provincePhotoArrayList.size() == 0 && isHide) {
            // emptyFlag becomes true only here; an empty list with isHide false takes the else
            // branch and shows an empty list with confirm disabled.
            emptyFlag = isHide;
            confirmButton.setTextColor(context.getResources().getColor(R.color.driver_color_008edd));
            confirmButton.setClickable(true);
            hintView.setVisibility(View.GONE);
            districtView.setVisibility(View.GONE);
            provinceLine.setVisibility(View.GONE);

            districtLine.setVisibility(View.GONE);
        } else {//如果有区县信息，显示区县
            // Any non-empty list, or an empty one with isHide false, greys out confirm and makes
            // it unclickable until setDistrictName turns it blue again.
            emptyFlag = false;
            confirmButton.setTextColor(context.getResources().getColor(R.color.driver_color_999999));
            confirmButton.setClickable(false);
            districtView.setVisibility(View.VISIBLE);
            provinceLine.setVisibility(View.VISIBLE);

            districtLine.setVisibility(View.VISIBLE);
            hintView.setVisibility(View.VISIBLE);
            hintView.setText(context.getResources().getString(R.string.region_picker_hint));
        }
        // The list is shown in both branches, which undoes the GONE that setDistrictName sets.
        recyclerView.setVisibility(View.VISIBLE);
        //展示数据
        adapter.setProvinces(provincePhotoArrayList);

    }


    @Override
    protected View generateCustomView(Context context) {
        // Inflates the three-level layout and keeps every header, line and button in fields that
        // the setters, dismiss and onClick use.
        View showView = View.inflate(context, R.layout.driver_layout_three_addr_select, null);
        recyclerView = showView.findViewById(R.id.rv_province);
        closeButton = showView.findViewById(R.id.cancel_btn);
        confirmButton = showView.findViewById(R.id.confirm_button);
        hintView = showView.findViewById(R.id.tv_hint);//提示文本

        selectedLayout = showView.findViewById(R.id.selected_layout);
        provinceView = showView.findViewById(R.id.province_view);
        cityView = showView.findViewById(R.id.city_view);
        districtView = showView.findViewById(R.id.district_view);
        provinceView.setOnClickListener(this);
        cityView.setOnClickListener(this);
        districtView.setOnClickListener(this);

        provinceLine = showView.findViewById(R.id.province_view_line);
        cityLine = showView.findViewById(R.id.city_view_line);
        districtLine = showView.findViewById(R.id.district_view_line);


        closeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);


        // A vertical, non-reversed list shows one region per row.
        layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new ProvinceAdapter2(context);
        recyclerView.setAdapter(adapter);

        // Item taps carry only the position, so the caller must map it back to the list it last
        // passed to setProvinceList.
        adapter.addOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });



        return showView;
    }

    @Override
    public void onClick(View v) {
        // Taps that ActionThrottle judges too fast are dropped before any branch runs.
        if (ActionThrottle.isFastClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.cancel_btn:
                dismiss();
                break;

            case R.id.confirm_button:
                // Confirm does not dismiss; the caller receives emptyFlag and closes the popup
                // itself if it wants to.
                if (listener != null) {
                    listener.onConfirm(emptyFlag);
                }
                break;

            case R.id.province_view://选择省
                // Each header reset runs only when a listener is set, so without one a header tap
                // changes nothing on screen.
                if (listener != null) {
                    // The province header returns to the start: the caller is told level 1, the
                    // selected row hides, city and district fall back to blue prompts, and the
                    // district header and lines are hidden.
                    listener.onLevelReset(1);
                    selectedLayout.setVisibility(View.GONE);
                    provinceView.setText("");

                    cityView.setText("请选择市");
                    cityView.setTextColor(context.getResources().getColor(R.color.driver_color_008edd));

                    districtView.setText("请选择区/县");
                    districtView.setTextColor(context.getResources().getColor(R.color.driver_color_008edd));
                    districtView.setVisibility(View.GONE);
                    cityLine.setBackground(context.getResources().getDrawable(R.drawable.driver_shape_round_hollow_008edd));
                    //province_view_line
                    provinceLine.setVisibility(View.GONE);
                    provinceLine.setBackground(context.getResources().getDrawable(R.drawable.driver_shape_round_hollow_008edd));
                    districtLine.setVisibility(View.GONE);
                }
                break;
            case R.id.city_view://选择市

                if (listener != null) {
                    // Going back to the city level keeps the province name, resets city and
                    // district to prompts and hides the district header and lines.
                    listener.onLevelReset(2);
                    cityView.setText("请选择市");
                    cityView.setTextColor(context.getResources().getColor(R.color.driver_color_008edd));

                    districtView.setText("请选择区/县");
                    districtView.setTextColor(context.getResources().getColor(R.color.driver_color_008edd));
                    districtView.setVisibility(View.GONE);

                    provinceLine.setVisibility(View.GONE);
                    provinceLine.setBackground(context.getResources().getDrawable(R.drawable.driver_shape_round_hollow_008edd));
                    districtLine.setVisibility(View.GONE);
                }
                break;
            case R.id.district_view://选择三级
                if (listener != null) {
                    // Going back to the district level resets only the district text and the
                    // province line's shape; the district header stays visible.
                    listener.onLevelReset(3);
                    districtView.setText("请选择区/县");
                    districtView.setTextColor(context.getResources().getColor(R.color.driver_color_008edd));
                    provinceLine.setBackground(context.getResources().getDrawable(R.drawable.driver_shape_round_hollow_008edd));

                }
                break;
            default:
                break;
        }
    }

}
