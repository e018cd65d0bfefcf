/*
 * Binds a DicBean to a list row, showing its code text; the views are found once in the
 * constructor and reused on every bind.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.DicBean;

public class DicViewHolder extends cc.solrevel.zrecyclerviewlib.BaseViewHolder<View, DicBean> {

    private Context context;
    private TextView codeView;
    private LinearLayout container;

    public DicViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        codeView = (TextView) itemView.findViewById(R.id.code_tv);
        container = (LinearLayout) itemView.findViewById(R.id.container);
    }

    @Override
    public void onBind(DicBean bean) {
        super.onBind(bean);
        // A null bean leaves the code view showing whatever text the reused row last held.
        if (bean == null) {
            return;
        }
        codeView.setText(bean.getCode());
    }
}
