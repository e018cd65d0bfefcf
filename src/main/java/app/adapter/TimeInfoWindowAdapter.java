/*
 * Builds the custom AMap info window for a marker from four values fixed in the constructor: a
 * loan flag, a start time, a status and an end time. Each getInfoWindow call inflates a fresh view
 * and picks one of three title and content pairs. getInfoContents returns null.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.activity.DriverApplication;
import cn.privabex.trwuliu.driver.utils.TimeUtils;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;

public class TimeInfoWindowAdapter implements AMap.InfoWindowAdapter {

    /**
     * Application context from DriverApplication, so the adapter holds no reference to an
     * activity.
     */
    private Context context;

    /**
     * Boxed so it can be null. A null flag leaves both text views showing the layout's own text.
     */
    private Boolean loanFlag;
    private String startTime;
    private int status;
    private String endTime;

    /**
     * Reassigned on each getInfoWindow call to the views of the window just inflated.
     */
    private TextView titleView;
    private TextView contentView;

    public TimeInfoWindowAdapter(Boolean loanFlag, String startTime, int status, String endTime) {
        context = DriverApplication.getInstance();
        this.loanFlag = loanFlag;
        this.startTime = startTime;
        this.status = status;
        this.endTime = endTime;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        View infoWindow = LayoutInflater.from(context).inflate(R.layout.view_time_infowindow, null);

        titleView = infoWindow.findViewById(R.id.tv_title);
        contentView = infoWindow.findViewById(R.id.tv_content);

        Context context = infoWindow.getContext();

        if (loanFlag != null) {
            // true shows the start time. false shows the end time when status is 1, and a waiting
            // message for any other status.
            if (loanFlag) {

                titleView.setText(context.getResources().getString(R.string.start_time));

                String data = null;

                // An empty or null time leaves data null, and setText then shows empty text.
                // Otherwise the string is parsed with Long.valueOf, which throws
                // NumberFormatException on non-numeric text, and then formatted by
                // TimeUtils.getTimeLoanResultStr.
                if (!TextUtils.isEmpty(startTime)) {
                    data = TimeUtils.getTimeLoanResultStr(Long.valueOf(startTime));
                }

                contentView.setText(data);
            } else {
                if (status == 1) {
                    titleView.setText(context.getResources().getString(R.string.end_time));

                    String data = null;

                    if (!TextUtils.isEmpty(endTime)) {
                        data = TimeUtils.getTimeLoanResultStr(Long.valueOf(endTime));
                    }

                    contentView.setText(data);
                } else {
                    titleView.setText(context.getResources().getString(R.string.is_loanning));
                    contentView.setText(context.getResources().getString(R.string.wait_loan_result));
                }
            }
        }

        return infoWindow;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }
}
