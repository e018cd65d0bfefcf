/*
 * Keeps a single-line text view scrolling as a marquee only while its text is wider than the space
 * inside its padding. Setting text, a size change, attaching, and becoming visible all lead to
 * checkTextOverflow. That method measures the text, records the overflowing flag, and then starts
 * or stops scrolling. The focus overrides report the view as always focused and pass on only gain
 * events. While the text overflows, setSelected keeps the view selected.
 */
package cn.privabex.trwuliu.driver.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import java.lang.reflect.Field;

public class MarqueeTextView extends AppCompatTextView {

    // 记录文字是否超出边界
    private boolean overflowing = false;
    // 记录跑马灯状态
    private boolean marqueeActive = false;

    public MarqueeTextView(Context context) {
        super(context);
        initMarquee();
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initMarquee();
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initMarquee();
    }

    // 初始化跑马灯配置
    private void initMarquee() {
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setHorizontallyScrolling(true);
        setFocusable(true);
        setFocusableInTouchMode(true);
        // Android 7.0 / 7.1 使用 Integer.MAX_VALUE 作为无限循环次数
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N ||
                Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
            setMarqueeRepeatLimit(Integer.MAX_VALUE);
        } else {
            setMarqueeRepeatLimit(-1);
        }

        // Focusability is switched off again at the end of setup, so the view does not take focus
        // from touch or key navigation; scrolling then depends on the isFocused override and on
        // selection.
        setFocusable(false);
        setFocusableInTouchMode(false);
    }

    // === 焦点管理核心逻辑 ===

    @Override
    public boolean isFocused() {
        // 永远返回true，让framework认为视图已聚焦
        return true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // 只传递获得焦点的事件
        if (hasFocus) super.onWindowFocusChanged(true);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // 只传递获得焦点的事件
        if (focused) super.onFocusChanged(true, direction, previouslyFocusedRect);
    }

    @Override
    public void setSelected(boolean selected) {
        // A request to deselect is turned into a select while the text overflows, so
        // stopMarqueeScroll only really deselects once overflowing has been cleared.
        if (overflowing && !selected) {
            super.setSelected(true);
        } else {
            super.setSelected(selected);
        }
    }

    private void startMarqueeIfNeeded() {
        if (!overflowing) return;

        // Restarts when this view has not started scrolling itself, or when the reflected status
        // check returns false.
        if (!marqueeActive || !isMarqueeStarted()) {
            startMarqueeScroll();
        }
    }

    private void startMarqueeScroll() {
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setSelected(true);
        marqueeActive = true;
    }

    // 通过反射检查跑马灯状态
    private boolean isMarqueeStarted() {
        try {
            // Reads TextView's private marquee object and its status byte; if there is no marquee
            // object yet or any reflection step throws, the result is false, which makes the
            // caller start scrolling again.
            Field mMarquee = TextView.class.getDeclaredField("mMarquee");
            mMarquee.setAccessible(true);
            Object marquee = mMarquee.get(this);
            if (marquee != null) {
                Field mStatus = marquee.getClass().getDeclaredField("mStatus");
                mStatus.setAccessible(true);
                return (byte) mStatus.get(marquee) == 1;
            }
        } catch (Exception ignore) {}
        return false;
    }

    private void checkTextOverflow() {
        // Hidden views and empty text return early, so overflowing keeps its previous value in
        // those cases.
        if (getVisibility() != VISIBLE) return;

        String text = getText().toString();
        if (text.isEmpty()) return;

        // Example: text 320px wide in a 300px view with 10px padding on each side gives 320 > 280,
        // so it overflows; before layout getWidth is 0, so any non-empty text counts as
        // overflowing.
        float textWidth = getPaint().measureText(text);
        int availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();

        if (textWidth > availableWidth) {
            overflowing = true;
            startMarqueeIfNeeded();
        } else {
            // The flag is cleared before stopMarqueeScroll so that its setSelected(false) is not
            // turned back into true.
            overflowing = false;
            stopMarqueeScroll();
            setEllipsize(null); // 不需要跑马灯时移除ellipsize
        }
    }

    private void stopMarqueeScroll() {
        setSelected(false);
        marqueeActive = false;
    }

    // === 生命周期事件 ===

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        checkTextOverflow();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        post(this::checkTextOverflow);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) {
            checkTextOverflow();
        } else {
            // Clearing marqueeActive here means the next visible check starts scrolling again.
            stopMarqueeScroll();
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // The check is posted rather than run inline, so it runs on a later turn of the message
        // queue.
        post(this::checkTextOverflow);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopMarqueeScroll();
    }

}
