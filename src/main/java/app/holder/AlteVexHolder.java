/*
 * Binds one list row that shows a broker change as the old name, an arrow and the new name, plus
 * that change's order count.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.bean.AlteVexListEntity;

import com.umeng.union.R;

public class AlteVexHolder extends BaseViewHolder<View, AlteVexListEntity> {

    private final TextView brokerChangeView;
    private final TextView orderCountView;
    private final Context context;

    public AlteVexHolder(View v) {
        super(v);
        context = v.getContext();
        brokerChangeView = (TextView) v.findViewById(R.id.broker_change_view);
        orderCountView = (TextView) v.findViewById(R.id.tv_count);
    }

    @Override
    public void onBind(AlteVexListEntity data) {
        super.onBind(data);
        if (data == null) {
            return;
        }
        String oldName = data.getOldBrokerName();
        String newName = data.getNewBrokerName();
        // The names are joined as they come, so old "A" and new "B" show as "A → B", and a null
        // name appears as the word "null".
        brokerChangeView.setText(oldName + " → " + newName);
        // The count is followed by a fixed suffix, so 3 shows as "3个运单".
        orderCountView.setText(data.getOrderNum() + "个运单");
    }
}
