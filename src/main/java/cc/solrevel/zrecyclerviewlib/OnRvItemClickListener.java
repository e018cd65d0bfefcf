package cc.solrevel.zrecyclerviewlib;

import android.view.View;

/**
 * 列表条目点击事件
 */
public interface OnRvItemClickListener {
    /**
     * @param view     被点击的条目
     * @param position 条目在数据中的位置
     * @param viewType 条目的类型
     */
    void onRvItemClick(View view, int position, int viewType);
}
