package cc.solrevel.zrecyclerviewlib;

import android.view.View;

/**
 * 列表条目长按事件
 */
public interface OnRvItemLongClickListener {
    /**
     * @param view     被长按的条目
     * @param viewType 条目的类型
     * @param position 条目在数据中的位置
     */
    void onRvItemLongClick(View view, int viewType, int position);
}
