/*
 * A recycler view whose fling speed is capped on each axis before the base class handles the
 * fling.
 */
package cn.privabex.trwuliu.driver.view;

import android.content.Context;
import android.util.AttributeSet;

import cc.solrevel.zrecyclerviewlib.ZRecyclerView;

public class SlideRecyclerView extends ZRecyclerView {

    public SlideRecyclerView(Context context) {
        super(context);
    }

    public SlideRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Limits a velocity to ±8000 and keeps its sign: 12000 becomes 8000, -9500 becomes -8000, and
     * 0 passes through unchanged.
     */
    private int clampFling(int velocity) {
        if (velocity > 0) {
            return Math.min(velocity, 8000); // 上限值
        } else {
            return Math.max(velocity, -8000);
        }
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        return super.fling(clampFling(velocityX), clampFling(velocityY));
    }
}
