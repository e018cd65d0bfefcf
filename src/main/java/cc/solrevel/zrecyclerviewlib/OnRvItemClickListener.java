package cc.solrevel.zrecyclerviewlib;

import android.view.View;

/**
 * 列表条目点击事件
 */
public interface OnRvItemClickListener {
    /**
     * @param view         被点击的条目
     * @param position     条目在列表中的位置
     * @param dataPosition 条目在数据中的位置 (列表没有头部, 与 position 相同; 调用处两个都当下标用)
     */
    void onRvItemClick(View view, int position, int dataPosition);
}
