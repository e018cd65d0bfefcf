/*
 * Spaces a two-column RecyclerView: items at even adapter positions get a right gap, odd ones a
 * left gap, and every item gets the same bottom gap.
 */
package app.driver.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class AlternatingSpacingDecoration extends RecyclerView.ItemDecoration {

    private int spacing;  // 间距大小
    private int bottomSpacing; // 底部间距

    public AlternatingSpacingDecoration(int spacing, int bottomSpacing) {
        this.spacing = spacing;
        this.bottomSpacing = bottomSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view with no adapter position reports -1, and -1 % 2 is -1 in Java, so neither branch
        // runs and only the bottom gap applies.
        int column = position % 2; // 0 表示左列，1 表示右列
        if (column == 0) {
            outRect.right = spacing;
        } else if (column == 1) {
            outRect.left = spacing;
        }
        outRect.bottom = bottomSpacing;
    }
}
