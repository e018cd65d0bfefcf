package com.garvimex.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 高度随内容撑满的 GridView (放在 ScrollView 里时全部格子都显示)
 */
public class MyGridViewFill extends GridView {

	public MyGridViewFill(Context context) {
		super(context);
	}

	public MyGridViewFill(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyGridViewFill(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
