package cc.solrevel.zrecyclerviewlib;

import android.view.View;

/**
 * 条目点击和FooterView点击监听，
 * 两个方法都给空实现，实现者只重写自己需要的一个。
 */
public interface OnRvItemOrFooterClickListener extends OnRvItemClickListener {

    @Override
    default void onRvItemClick(View view, int position, int viewType) {
    }

    /**
     * 点击FooterView
     */
    default void onRvFooterViewClick(View footerView) {
    }
}
