/*
 * Binds a plain string to the row's single TextView.
 */
package app.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;

import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

public class StringViewHolder extends BaseViewHolder<View, String> {
    private final TextView textView;

    public StringViewHolder(View itemView) {
        super(itemView);
        textView = itemView.findViewById(R.id.textView);
    }

    @Override
    public void onBind(String s) {
        super.onBind(s);
        // Null or empty strings skip setText, so a reused row keeps whatever text it showed
        // before.
        if (!TextUtils.isEmpty(s)) {
            textView.setText(s);
        }
    }
}
