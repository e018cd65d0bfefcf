/*
 * Shows a single string in a row's text view.
 */
package app.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;

public class TextViewHolder extends cc.solrevel.zrecyclerviewlib.BaseViewHolder<View, String> {

    private final TextView textView;

    public TextViewHolder(View itemView) {
        super(itemView);

        textView = (TextView) itemView.findViewById(R.id.text_view);
    }

    @Override
    public void onBind(String text) {
        super.onBind(text);

        // Null or empty input is shown as an empty string, which clears any text left from a
        // reused row.
        textView.setText(TextUtils.isEmpty(text) ? "" : text);
    }
}
