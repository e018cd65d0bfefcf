/*
 * Builds the AMap marker info window that summarises nearby fuel stations and offers a navigate
 * button. getInfoWindow inflates map_infowindow with the application context and writes the counts
 * of type-1 and other stations. It then highlights the first station's name and distance and wires
 * the imageIcon view to the listener's onNavigate. The station list is fixed at construction,
 * while the listener can be set later because it is read only when the icon is tapped.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.activity.DriverApplication;
import cn.privabex.trwuliu.driver.bean.QueryStationEntity;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;

import java.util.List;

public class StationInfoWindow implements AMap.InfoWindowAdapter {
    private List<QueryStationEntity> stations;
    private OnInfoWindowActionListener listener;
    private Context context = DriverApplication.getInstance();
    /**
     * Reassigned on every getInfoWindow call to the views of the newest inflated window.
     */
    private TextView stationCountView, tipView;
    private ImageView navigateView;

    public interface OnInfoWindowActionListener {
        void onNavigate();
    }

    public StationInfoWindow(List<QueryStationEntity> stations){
        this.stations = stations;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        View infoView = LayoutInflater.from(context).inflate(R.layout.map_infowindow, null);

        tipView = infoView.findViewById(R.id.tip);
        stationCountView = infoView.findViewById(R.id.tv_stations);
        navigateView = infoView.findViewById(R.id.imageIcon);
        if (stations != null){
            int gasStation = 0;
            // 汽油站点
            for (QueryStationEntity item: stations){
                if (item != null){
                    if (item.getType() == 1){
                        gasStation++;
                    }
                }
            }
            // Example: 5 entries, 3 of type 1 and one null, show 3 and 2, since the second count
            // is the list size minus the type-1 items and so includes nulls.
            stationCountView.setText(String.format("50km内有%d个加油站,%d个加气站", gasStation,stations.size() - gasStation));

            if (!stations.isEmpty()) {
                // The first entry is taken as the nearest, so the caller's ordering decides which
                // station appears.
                QueryStationEntity nearest = stations.get(0);
                String nearestInfo = "据您最近的" + nearest.getName() + "(" + nearest.getDistance() + "km)";
                SpannableString spannableString = new SpannableString(nearestInfo);
                ForegroundColorSpan foreColorSp = new ForegroundColorSpan(Color.parseColor("#E02020"));
                // Index 5 skips the five-character prefix 据您最近的, so only the name and distance are
                // colored #E02020.
                spannableString.setSpan(foreColorSp, 5 , nearestInfo.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                tipView.setText(spannableString);
            }
        }

        navigateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null){
                    listener.onNavigate();
                }
            }
        });
        return infoView;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    public void setOnclickListener(OnInfoWindowActionListener listener){
        this.listener = listener;
    }

}
