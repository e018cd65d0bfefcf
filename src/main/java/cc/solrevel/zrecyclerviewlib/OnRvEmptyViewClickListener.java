package cc.solrevel.zrecyclerviewlib;

import android.view.View;

/**
 * 空视图点击事件
 */
public interface OnRvEmptyViewClickListener {
    /**
     * @param emptyView 被点击的空视图
     */
    void onRvEmptyViewClick(View emptyView);
}
