/*
 * Binds a plain string label. It is styled green on a light green background when the text
 * contains one of three marker phrases, and dark gray on a light gray background otherwise.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.privabex.trwuliu.driver.R;

public class StringHolder extends cc.solrevel.zrecyclerviewlib.BaseViewHolder<View, String> {

    private final TextView labelText;
    private final Context context;

    public StringHolder(@NonNull View itemView) {
        super(itemView);
        context   = itemView.getContext();
        labelText  = itemView.findViewById(R.id.label_tv);
    }
    @Override
    public void onBind(String data) {
        super.onBind(data);
        if (data == null){return;}
        // The check is a substring match, so text containing any of the three phrases anywhere,
        // even inside a longer sentence, gets the highlighted style.
        if (data.contains("承接过") || data.contains("大易") || data.contains("距您")) {
            labelText.setTextColor(context.getResources().getColor(R.color.green));
            labelText.setBackground(context.getResources().getDrawable(R.drawable.shape_eaf3e5_ffffff_radius4));
        } else {
            labelText.setTextColor(context.getResources().getColor(R.color.gray_262626));
            labelText.setBackground(context.getResources().getDrawable(R.drawable.shape_f2f3f5_radius4));
        }
        // The text is set after the style, and a null string returns before any style or text
        // changes.
        labelText.setText(data);
    }
}
