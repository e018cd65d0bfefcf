package com.garvimex.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 高度随内容撑满的 ListView (放在 ScrollView 里时全部条目都显示)
 */
public class MyListViewFill extends ListView {

	public MyListViewFill(Context context) {
		super(context);
	}

	public MyListViewFill(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyListViewFill(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
