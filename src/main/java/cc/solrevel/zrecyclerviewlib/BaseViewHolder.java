package cc.solrevel.zrecyclerviewlib;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表条目的ViewHolder基类
 *
 * @param <V> 条目根视图类型
 * @param <T> 条目数据类型
 */
public class BaseViewHolder<V extends View, T> extends RecyclerView.ViewHolder {
    private T data;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * 绑定数据，子类重写时先调用super
     */
    public void onBind(T data) {
        this.data = data;
    }

    @SuppressWarnings("unchecked")
    public V getItemView() {
        return (V) itemView;
    }

    public Context getContext() {
        return itemView.getContext();
    }

    public T getData() {
        return data;
    }
}
