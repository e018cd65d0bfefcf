/*
 * Shows a plain string in one text view of a list row. A null item skips the update and leaves the
 * previous text in place.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cc.solrevel.zrecyclerviewlib.BaseViewHolder;
import cn.privabex.trwuliu.driver.R;

public class StringItemHolder extends BaseViewHolder<View, String> {
    private final Context context;
    private final TextView contentText;

    public StringItemHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        contentText = itemView.findViewById(R.id.oil_content_text_view);
    }

    @Override
    public void onBind(String item) {
        super.onBind(item);
        if (item == null) {
            return;
        }
        contentText.setText(item);
    }
}
