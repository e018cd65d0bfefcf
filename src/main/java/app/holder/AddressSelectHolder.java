package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.AddressSelectBean;

/**
 * Grid cell for one address choice; the background and text colour show whether it is selected.
 */
public class AddressSelectHolder extends BaseViewHolder<View, AddressSelectBean> {

    private Context context;

    private TextView valueText;

    private final View rootView;

    public AddressSelectHolder(View view) {
        super(view);
        context = view.getContext();
        rootView = view;
        valueText = view.findViewById(R.id.title);
    }

    @Override
    public void onBind(AddressSelectBean data) {
        // super.onBind is not called here, unlike the other holders.
        if (data == null) {
            return;
        }

        if (data.isSelect()) {
            rootView.setBackgroundResource(2131231427);
            valueText.setTextColor(context.getResources().getColor(2131099837));

        } else {
            rootView.setBackgroundResource(2131230932);
            valueText.setTextColor(context.getResources().getColor(2131099763));
        }

        // Names are cut to their first four characters, so "ABCDEF" shows as "ABCD". A null value
        // throws here.
        if (data.getValue().length() > 4) {
            valueText.setText(data.getValue().substring(0, 4));
        } else {
            valueText.setText(data.getValue());
        }

    }
}
