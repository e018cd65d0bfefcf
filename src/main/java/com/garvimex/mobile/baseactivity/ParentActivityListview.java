/*
 * Abstract base for activities that show a MyListView and load the next page of rows when the user
 * scrolls to the end. onScroll records the last visible position. onScrollStateChanged then
 * increments page and calls the subclass's dealWithData when four conditions hold: that position
 * equals listSize, listSize is a whole number of pages, no request is running and lb_working is
 * set. The inner Adapter serves rows from dataList and builds each row view through handleView.
 */
package com.garvimex.mobile.baseactivity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.garvimex.mobile.sdk.etc.R;
import com.garvimex.mobile.utils.Common;
import com.garvimex.mobile.widget.MyListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 处理listview滑动到底部时加载下一页
 */
public abstract class ParentActivityListview extends ParentActivity implements View.OnClickListener,AbsListView.OnScrollListener{

	/**
	 * 所有包含listview的activity的跳转对象
	 */
	public MyListView listView;
	public Context this_suffer;
	public List<Object> dataList = new ArrayList<Object>();
	public int page = 1;
	public boolean isTasking = false;
	protected  boolean lb_working = true;
	public int itemCount = 10;//一次获取数据的条数
	public boolean isToTop = true;
	private int lastItem; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		// Subclasses must set a layout containing R.id.mylistview before calling super.onCreate.
		// Otherwise listView is null and setOnScrollListener throws.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 强制为竖屏
		super.onCreate(savedInstanceState);
		listView = (MyListView)findViewById(R.id.mylistview);
		listView.setOnScrollListener(this);
	}

	/**
	 * 自定义的adapter 减少代码量
	 */
	public abstract class Adapter extends BaseAdapter{

		@Override
		public int getCount() {
			return dataList.size();
		}
		@Override
		public Object getItem(int position) {
			return dataList.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return handleView(position,convertView);
		}
		public abstract View handleView(int position, View convertView);

	}
	
	@Override
	public void onClick(View v)
	{

	}

	@Override
	public void onScroll(AbsListView arg0, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		listView.firstItemIndex =firstVisibleItem;   
		lastItem=arg0.getLastVisiblePosition();
		Common.printLog("visibleItemCount:"+visibleItemCount+"totalItemCount:"+totalItemCount);
	}
	@Override
	public void onScrollStateChanged(AbsListView listView, int scrollState) {
		// With itemCount 10, listSize 20 and last visible position 20, page goes up by one. A
		// listSize of 25 never triggers, since a short last page means no further rows. Subclasses
		// must keep listSize, isTasking and lb_working current.
		if( (lastItem == listSize ) && listSize%itemCount==0 && !isTasking && lb_working)
		{
			page ++;
			isToTop = false;
			dealWithData();
		}
	}
	

	abstract public void dealWithData();
	protected int listSize ;
}
