/*
 * Spreads a fixed spacing evenly across a grid of spanCount columns, either with gaps on the outer
 * edges too or only between items.
 */
package app.driver.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private int spacing;
    private int spanCount;
    private boolean includeEdge;

    /**
     * 构造函数
     * @param spanCount     列数
     * @param spacing       间距
     * @param includeEdge   是否包含边缘
     */
    public GridSpacingDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    /**
     * With includeEdge, spanCount 3 and spacing 30, the columns get left/right offsets of 30/10,
     * 20/20 and 10/30. Each item loses 40 pixels of width, and every gap, outer ones included, is
     * 30.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // 获取当前条目位置
        int position = parent.getChildAdapterPosition(view);
        // 当前条目的列数
        int column = position % spanCount;
        //是否显示边距
        if (includeEdge) {
            // 左边距
            outRect.left = spacing - column * spacing / spanCount;
            // 右边距
            outRect.right = (column + 1) * spacing / spanCount;
            //顶部边距
            if (position < spanCount) {
                // Only the first row gets a top gap; every row gets a bottom gap.
                outRect.top = spacing;
            }
            //底部边距
            outRect.bottom = spacing;
        } else {
            // 左边距
            outRect.left = column * spacing / spanCount;
            // 右边距
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            //顶部边距
            if (position >= spanCount) {
                // Without edges, the gap above each row comes from this top offset, so the first
                // row has none.
                outRect.top = spacing;
            }
        }
    }
}
