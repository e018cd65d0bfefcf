/*
 * Shows a vehicle number in a list row. When the row's search input appears inside the number, the
 * first occurrence is colored blue. Otherwise the plain number is shown.
 */
package app.holder;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.VehicleNoEntity;

import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

public class VehicleNoHolder extends BaseViewHolder<View, VehicleNoEntity> {
    private final Context context;
    private final TextView vehicleNoView;
    private final View lineView;

    public VehicleNoHolder(View itemView) {
        super(itemView);

        context = itemView.getContext();

        vehicleNoView = itemView.findViewById(R.id.tv_vehicle_number);
        lineView = itemView.findViewById(com.hyphenate.helpdesk.R.id.view_line);
    }

    @Override
    public void onBind(VehicleNoEntity data) {
        super.onBind(data);

        if (data == null)
            return;

        String vehicleNo = data.getVehicleNo();

        String input = data.getInput();

        // The vehicle number must be non-null here, because both the SpannableString constructor
        // and contains use it.
        SpannableString builder = new SpannableString(vehicleNo);

        // The contains check guarantees that indexOf finds a position, so the span bounds are
        // valid. For example, "ABC123" with input "C1" gives start 2 and end 4, which colors "C1".
        if (!TextUtils.isEmpty(input) && vehicleNo.contains(input)) {
            //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#008EDD"));
            //开始位置
            int start = vehicleNo.indexOf(input);
            //结束位置
            int end = start + input.length();
            // Only the first match is colored. Later occurrences of the input stay plain.
            builder.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            vehicleNoView.setText(builder);
        } else {

            // setText replaces the whole text, so a span left from a reused row is dropped.
            vehicleNoView.setText(vehicleNo);
        }

    }
}
