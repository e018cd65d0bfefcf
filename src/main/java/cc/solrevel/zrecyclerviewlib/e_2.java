package cc.solrevel.zrecyclerviewlib;

import android.view.View;

/**
 * BaseViewHolder混淆后的名称，a_2的条目用它
 *
 * @param <V> 条目根视图类型
 * @param <T> 条目数据类型
 */
public class e_2<V extends View, T> extends BaseViewHolder<V, T> {

    public e_2(View itemView) {
        super(itemView);
    }
}
