/*
 * Contract for a list adapter with a pinned header: for each position it gives one of the three
 * states below, sets up the header view and supplies a Filter.
 */
package com.garvimex.mobile.widget;

import android.view.View;
import android.widget.Filter;

/**
 * 可以定制不同Position的列表视图框
 *
 */
public interface IPinnedHeader {

    /**
     * Adapter接口，可以定制不同Position的列表视图框
     */
    public static final int PINNED_HEADER_GONE = 0;
    public static final int PINNED_HEADER_VISIBLE = 1;
    public static final int PINNED_HEADER_PUSHED_UP = 2;

    int getPinnedHeaderState(int position);

    void configurePinnedHeader(View header, int position);

    /**
     * 获取在选中位置的Filter
     */
    Filter getFilter(int position);
}
