/*
 * A blank view that ignores its layout parameters and measures itself to the width its parent
 * offers and the height returned by Utils.getStateHeight.
 */
package com.hyphenate.helpdesk.easeui.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.hyphenate.helpdesk.easeui.util.Utils;

public class StatusView extends View {

    public StatusView(Context context) {
        super(context);
    }

    public StatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StatusView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Only the size is read and the spec's mode is ignored, so under an UNSPECIFIED width spec
        // the view may measure to 0 wide.
        int screenWidth = MeasureSpec.getSize(widthMeasureSpec);
        int stateHeight = Utils.getStateHeight(getContext());

        int widthSpec = MeasureSpec.makeMeasureSpec(screenWidth, MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(stateHeight, MeasureSpec.EXACTLY);
        super.onMeasure(widthSpec, heightSpec);
        // This call sets the final size, overriding whatever the super.onMeasure calls recorded.
        setMeasuredDimension(screenWidth, stateHeight);
    }

}
