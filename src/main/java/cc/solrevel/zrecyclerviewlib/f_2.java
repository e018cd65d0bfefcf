package cc.solrevel.zrecyclerviewlib;

import android.view.View;

/**
 * 空视图点击事件（混淆后的名称）
 */
public interface f_2 {
    /**
     * @param emptyView 被点击的空视图
     */
    void a(View emptyView);
}
