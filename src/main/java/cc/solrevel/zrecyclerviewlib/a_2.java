package cc.solrevel.zrecyclerviewlib;

import android.view.ViewGroup;

import java.util.List;

/**
 * BaseRvAdapter混淆后的名称，条目用e_2
 *
 * @param <T> 条目数据类型
 */
public abstract class a_2<T> extends BaseRvAdapter<T> {

    public a_2() {
        super();
    }

    public a_2(List<T> data) {
        super(data);
    }

    @Override
    public abstract e_2 onCreateItemViewHolder(ViewGroup parent, int viewType);

    /**
     * 绑定条目数据
     */
    public abstract void onBindItemViewHolder(e_2 holder, int position);

    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, int position) {
        onBindItemViewHolder((e_2) holder, position);
    }
}
