package cn.privabex.trwuliu.driver.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/**
 * 用图片做的翻页指示器，画在当前标题下方，翻页时跟着滑动
 * mode：0 与标题同宽，1 与标题文字同宽，2 固定宽度drawableWidth
 */
public class CommonPagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;
    public static final int MODE_EXACTLY = 2;

    private int mode = MODE_MATCH_EDGE;
    private Drawable indicatorDrawable;
    private int drawableHeight;
    private int drawableWidth;
    private List<PositionData> positions;
    private float left;
    private float right;

    public CommonPagerIndicator(Context context) {
        super(context);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setIndicatorDrawable(Drawable indicatorDrawable) {
        this.indicatorDrawable = indicatorDrawable;
    }

    public void setDrawableHeight(int drawableHeight) {
        this.drawableHeight = drawableHeight;
    }

    public void setDrawableWidth(int drawableWidth) {
        this.drawableWidth = drawableWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (indicatorDrawable == null || right <= left) {
            return;
        }
        int bottom = getHeight();
        indicatorDrawable.setBounds((int) left, bottom - drawableHeight, (int) right, bottom);
        indicatorDrawable.draw(canvas);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (positions == null || positions.isEmpty()) {
            return;
        }
        PositionData current = positions.get(Math.min(position, positions.size() - 1));
        PositionData next = positions.get(Math.min(position + 1, positions.size() - 1));
        float currentLeft = leftOf(current);
        float nextLeft = leftOf(next);
        float currentRight = rightOf(current);
        float nextRight = rightOf(next);
        left = currentLeft + (nextLeft - currentLeft) * positionOffset;
        right = currentRight + (nextRight - currentRight) * positionOffset;
        invalidate();
    }

    private float leftOf(PositionData data) {
        if (mode == MODE_EXACTLY) {
            return data.horizontalCenter() - drawableWidth / 2f;
        } else if (mode == MODE_WRAP_CONTENT) {
            return data.mContentLeft;
        }
        return data.mLeft;
    }

    private float rightOf(PositionData data) {
        if (mode == MODE_EXACTLY) {
            return data.horizontalCenter() + drawableWidth / 2f;
        } else if (mode == MODE_WRAP_CONTENT) {
            return data.mContentRight;
        }
        return data.mRight;
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        positions = dataList;
    }
}
