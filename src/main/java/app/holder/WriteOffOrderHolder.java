/*
 * Binds a FuelingOrderEntity.WriteOffOrderBean to a write-off row. It shows the order number and
 * shipper name, with empty strings for missing values, plus the write-off amount and a subsidy
 * note. The take time is normalized by formatTime to the "yy/MM/dd HH:mm" form. The icon is set to
 * the checked radio image on every bind.
 */
package app.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.FuelingOrderEntity;
import cn.privabex.trwuliu.driver.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class WriteOffOrderHolder extends BaseViewHolder<View, FuelingOrderEntity.WriteOffOrderBean> {

    private final ImageView iconImage;

    private final TextView shipperText;

    private final TextView orderNoText;

    private final TextView amountText;

    private final TextView discountText;

    private final TextView takeTimeText;

    public WriteOffOrderHolder(View view) {
        super(view);
        iconImage = view.findViewById(R.id.iv_icon);
        orderNoText = view.findViewById(R.id.tv_order_no);
        shipperText = view.findViewById(R.id.tv_shipper);
        amountText = view.findViewById(R.id.amount_text4);
        discountText = view.findViewById(R.id.tv_discount);
        takeTimeText = view.findViewById(R.id.tv_take_time);

    }

    @Override
    public void onBind(FuelingOrderEntity.WriteOffOrderBean data) {
        super.onBind(data);
        if (data == null) return;
        iconImage.setImageResource(R.mipmap.ic_radio_checked);
        orderNoText.setText(TextUtils.isEmpty(data.getOrderNo()) ? "" : data.getOrderNo());
        shipperText.setText(TextUtils.isEmpty(data.getShipperCname()) ? "" : data.getShipperCname());
        // Null amounts count as 0, so a missing discount falls into the no-subsidy branch below.
        double writeOffAmount = data.getWriteOffAmount() == null ? 0 : data.getWriteOffAmount().doubleValue();
        double discountAmount = data.getDiscountAmount() == null ? 0 : data.getDiscountAmount();
        amountText.setText(Utils.fun22(writeOffAmount) + " 元");
        // Only a positive discount shows the subsidy amount; zero or a negative value shows the
        // no-subsidy text. Each branch sets its own colour, so recycled rows are reset.
        if (discountAmount > 0) {
            discountText.setText(" | 补贴¥" + Utils.fun22(discountAmount));
            discountText.setTextColor(itemView.getResources().getColor(R.color.driver_color_e02020));
        } else {
            discountText.setText(" | 无补贴");
            discountText.setTextColor(itemView.getResources().getColor(R.color.driver_color_999999));
        }

        takeTimeText.setText(formatTime(data.getTakeTime()));

    }

    /**
     * Returns "" for null or empty input. When neither the timestamp rule nor any pattern matches,
     * it returns the original, untrimmed string.
     */
    private String formatTime(String takeTime) {
        if (TextUtils.isEmpty(takeTime)) return "";
        String raw = takeTime.trim();
        // 纯数字：时间戳，十位（秒）转毫秒
        if (raw.matches("\\d{10,13}")) {
            long ts = Long.parseLong(raw);
            if (raw.length() == 10) ts *= 1000;
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yy/MM/dd HH:mm", java.util.Locale.CHINA);
            return sdf.format(new java.util.Date(ts));
        }
        // 将T替换为空格
        String normalized = raw.replace("T", " ");
        String[] patterns = {
                "yyyy-MM-dd HH:mm:ss",
                "yyyy-MM-dd HH:mm",
                "yyyy/MM/dd HH:mm:ss",
                "yyyy/MM/dd HH:mm"
        };
        // Patterns are tried in order, with seconds before without. SimpleDateFormat.parse reads
        // from the start and ignores trailing text, and the parsers are lenient by default, so
        // out-of-range fields roll over instead of failing.
        for (String pattern : patterns) {
            try {
                java.text.SimpleDateFormat input = new java.text.SimpleDateFormat(pattern, java.util.Locale.CHINA);
                java.util.Date date = input.parse(normalized);
                if (date != null) {
                    java.text.SimpleDateFormat output = new java.text.SimpleDateFormat("yy/MM/dd HH:mm", java.util.Locale.CHINA);
                    return output.format(date);
                }
            } catch (java.text.ParseException ignored) {}
        }
        return takeTime;
    }
}
