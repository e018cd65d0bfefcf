/*
 * Binds one driver row as the name, a space and the phone number. The name is bolded when present,
 * and the text color follows the item's checked flag.
 */
package app.holder;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.DriverEntity;

public class DriverHolder extends BaseViewHolder<View, DriverEntity> {

    private final Context context;
    private final TextView driverView;

    public DriverHolder(View v) {
        super(v);
        context = v.getContext();
        driverView = (TextView) v.findViewById(R.id.driver_view);
    }

    @Override
    public void onBind(DriverEntity data) {
        super.onBind(data);
        if (data == null) {
            return;
        }
        String name = data.getDriverName();
        // StringBuilder appends a null name or phone as the word "null", so a missing name gives
        // text like "null 138"; in that case the name is not bolded because the name is empty.
        StringBuilder textBuilder = new StringBuilder().append(name).append(" ").append(data.getDriverTel());
        SpannableString spannableString = new SpannableString(textBuilder.toString());
        boolean isEmptyName = TextUtils.isEmpty(name);
        if (!isEmptyName) {
            // The span ends at name.length() + 1, so it covers the name and the space after it.
            // For name "Li" and phone "138" the text is "Li 138" and characters 0 to 2 are bold.
            spannableString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, name.length() + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);//设置字体风格为粗体
            driverView.setText(spannableString);
        } else {
            driverView.setText(textBuilder.toString());
        }

        if (data.isChecked()) {
            driverView.setTextColor(context.getResources().getColor(R.color.driver_color_008edd));
        } else {
            driverView.setTextColor(context.getResources().getColor(R.color.driver_color_000000));
        }
    }

}
