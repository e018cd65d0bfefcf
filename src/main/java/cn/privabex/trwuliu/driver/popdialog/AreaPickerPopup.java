/*
 * Shows a bottom popup with a province list, a city list, a location label and a close icon. The
 * caller fills the provinces with setProvinceData. A province tap reports that province's key and
 * value to the PickerListener, and setCityData then fills the city list. A city tap marks that
 * city as selected, shows its value in the label and reports the stored province together with the
 * city. Closing only notifies the listener.
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.adapter.ProvinceAdapter;
import app.adapter.ProvinceListAdapter;

import cc.solrevel.zpopupwindowlib.BottomPopupWindow;
import cc.solrevel.zrecyclerviewlib.ZRecyclerView;
import cc.solrevel.zrecyclerviewlib.OnRvItemClickListener;

import cn.privabex.trwuliu.driver.bean.ProvinceBean;

import com.hyphenate.helpdesk.R;

import java.util.List;

import screen.ScreenUtils;
import app.camera.ActionThrottle;

public class AreaPickerPopup extends BottomPopupWindow implements View.OnClickListener {

    private TextView getLocationView;
    private ImageView getCloseView;
    private ZRecyclerView getProvinceRecyclerView;
    private ZRecyclerView getCityAdapter;
    private ProvinceListAdapter provinceAdapter;
    private ProvinceAdapter cityAdapter;

    private ProvinceBean selectedProvince;
    private ProvinceBean selectedCity;

    private PickerListener listener;

    /**
     * Height fills the screen below the status bar, minus a 56 dp gap at the top, and outside
     * touches do not close the popup.
     */
    public AreaPickerPopup(Context context) {
        super(context);
        setHeight(ScreenUtils.getScreenHeight(context)
                - ScreenUtils.getStatusBarHeight(context)
                - ScreenUtils.dp2px(context, 56));

        setOutsideTouch(false);
    }

    @Override
    protected View generateCustomView(Context context) {
        View contentView = View.inflate(context, R.layout.popup_layout_picker, null);
        getLocationView = contentView.findViewById(R.id.tv_location);
        getCloseView = contentView.findViewById(R.id.image_close);
        getProvinceRecyclerView = contentView.findViewById(R.id.rv_province);
        getCityAdapter = contentView.findViewById(R.id.rv_city);

        provinceAdapter = new ProvinceListAdapter();
        getProvinceRecyclerView.setAdapter(provinceAdapter);
        cityAdapter = new ProvinceAdapter();
        getCityAdapter.setAdapter(cityAdapter);

        initListener();

        return contentView;
    }

    private void initListener() {
        getCloseView.setOnClickListener(this);
        provinceAdapter.setRvItemClickListener(new OnRvItemClickListener() {
            @Override
            public void onRvItemClick(View view, int position, int dataPosition) {
                // The tapped province is looked up by dataPosition and kept in selectedProvince
                // only while a listener is set. Its key and value are then passed to
                // onProvinceSelected.
                if (listener != null) {
                    List<ProvinceBean> data = provinceAdapter.getData();
                    if (data != null) {
                        selectedProvince = data.get(dataPosition);
                        listener.onProvinceSelected(selectedProvince.getKey(), selectedProvince.getValue());
                    }
                }
            }
        });

        cityAdapter.setRvItemClickListener(new OnRvItemClickListener() {
            @Override
            public void onRvItemClick(View view, int position, int dataPosition) {
                // Selection is single. Every city's select flag is cleared before the tapped one
                // is set, and notifyDataSetChanged redraws the whole list so the old highlight
                // disappears.
                List<ProvinceBean> data = cityAdapter.getData();

                for (ProvinceBean bean : data) {
                    if (bean != null) {
                        bean.setSelect(false);
                    }
                }
                selectedCity = data.get(position);
                if (selectedCity != null) {
                    selectedCity.setSelect(true);
                    cityAdapter.notifyDataSetChanged();
                    getLocationView.setText(selectedCity.getValue());
                }

                // selectedProvince is the province last recorded by a province tap, or null if
                // none was recorded since the popup was built.
                if (listener != null) {
                    listener.onCitySelected(selectedProvince, selectedCity);
                }
            }
        });
    }

    /**
     * Only redraws the province list. Changes made in place to the list given to setProvinceData
     * become visible this way.
     */
    public void refreshProvinces() {
        provinceAdapter.notifyDataSetChanged();
    }

    public void setCityData(List<ProvinceBean> datas) {
        cityAdapter.setData(datas);
        cityAdapter.notifyDataSetChanged();
    }

    /**
     * Null or empty text is ignored, and the current label stays.
     */
    public void setLocation(String locationText) {
        if (!TextUtils.isEmpty(locationText)) {
            getLocationView.setText(locationText);
        }
    }

    public void setProvinceData(List<ProvinceBean> datas) {
        provinceAdapter.setData(datas);
        provinceAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Taps that ActionThrottle reports as too fast are dropped. The close icon does not
        // dismiss the popup here; onDismiss is the host's cue to do so.
        if (ActionThrottle.isFastClick()) return;
        switch (v.getId()) {
            case R.id.image_close:
                if (listener != null) {
                    listener.onDismiss();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Callbacks to the host: a province id and name, the chosen province and city pair, and a
     * close request.
     */
    public interface PickerListener {
        void onProvinceSelected(String id, String value);
        void onCitySelected(ProvinceBean province, ProvinceBean city);
        void onDismiss();
    }

    public void setOnClickListener(PickerListener listener) {
        this.listener = listener;
    }
}
