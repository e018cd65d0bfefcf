package com.garvimex.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新的 ListView: 第一行是提示头 (所以条目位置比数据多 1),
 * 列表在顶部 (firstItemIndex 为 0) 时下拉超过一定距离松手即刷新, 刷新完调用 onRefreshComplete
 */
public class MyListView extends ListView {
	private static final int PULL_TO_REFRESH = 0, RELEASE_TO_REFRESH = 1, REFRESHING = 2, DONE = 3;
	/* 实际下拉距离与头部移动距离的比例 */
	private static final int RATIO = 3;

	/* 当前第一个可见条目, 由页面的 onScroll 设置 */
	public int firstItemIndex;
	private final TextView headView;
	private final int headHeight;
	private int state = DONE;
	private boolean isRecored;
	private int startY;
	private OnRefreshListener refreshListener;

	public MyListView(Context context) {
		this(context, null);
	}

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		headView = new TextView(context);
		headView.setGravity(Gravity.CENTER);
		headView.setText("下拉刷新");
		headView.measure(0, 0);
		headHeight = headView.getMeasuredHeight();
		headView.setPadding(0, -headHeight, 0, 0);
		addHeaderView(headView, null, false);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (firstItemIndex == 0 && !isRecored) {
					isRecored = true;
					startY = (int) event.getY();
				}
				break;
			case MotionEvent.ACTION_MOVE:
				int tempY = (int) event.getY();
				if (!isRecored && firstItemIndex == 0) {
					isRecored = true;
					startY = tempY;
				}
				if (state != REFRESHING && isRecored) {
					int offset = (tempY - startY) / RATIO;
					if (offset > 0) {
						state = offset >= headHeight ? RELEASE_TO_REFRESH : PULL_TO_REFRESH;
						headView.setText(state == RELEASE_TO_REFRESH ? "松开刷新" : "下拉刷新");
						headView.setPadding(0, offset - headHeight, 0, 0);
					}
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (state == RELEASE_TO_REFRESH) {
					state = REFRESHING;
					headView.setText("正在刷新...");
					headView.setPadding(0, 0, 0, 0);
					if (refreshListener != null) {
						refreshListener.onRefresh();
					}
				} else if (state == PULL_TO_REFRESH) {
					state = DONE;
					headView.setPadding(0, -headHeight, 0, 0);
				}
				isRecored = false;
				break;
		}
		return super.onTouchEvent(event);
	}

	public void setonRefreshListener(OnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	/**
	 * 刷新完成, 收起头部
	 */
	public void onRefreshComplete() {
		state = DONE;
		headView.setText("下拉刷新");
		headView.setPadding(0, -headHeight, 0, 0);
	}

	public interface OnRefreshListener {
		void onRefresh();
	}
}
