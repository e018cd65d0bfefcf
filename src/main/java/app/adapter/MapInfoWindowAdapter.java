/*
 * Supplies a custom AMap info window that shows one fixed location string. The string is given to
 * the constructor, and every marker gets the same text because the marker argument is not read.
 * getInfoWindow builds the whole window, and getInfoContents adds nothing.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.activity.DriverApplication;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.hyphenate.helpdesk.R;

public class MapInfoWindowAdapter implements AMap.InfoWindowAdapter {

    private Context context;
    private TextView locationView;
    private String location;

    public MapInfoWindowAdapter(String location) {
        // The application context is used for inflation, not the activity hosting the map.
        this.context = DriverApplication.getInstance();
        this.location = location;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        View view = LayoutInflater.from(context).inflate(cn.privabex.trwuliu.driver.R.layout.layout_map_info_window, null);
        // The view id comes from the imported helpdesk library's R class, while the layout id
        // above is the app's own R.
        locationView = (TextView) view.findViewById(R.id.tv_location);
        if (!TextUtils.isEmpty(location)) {
            locationView.setText(location);
        }
        return view;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }
}
