package cn.privabex.trwuliu.driver.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 加油列表的公告跑马灯，同MarqueeTextView
 */
public class CustomMarqueeTextView extends MarqueeTextView {

    public CustomMarqueeTextView(Context context) {
        super(context);
    }

    public CustomMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomMarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
