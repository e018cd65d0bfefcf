package com.garvimex.mobile.etcsdk.adapter;

import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器的父类: 数据就是传入的 datalist, 子类只写 getView
 */
public abstract class ParentAdapter extends BaseAdapter {
	protected List<Object> datalist;

	public ParentAdapter(List<Object> datalist) {
		this.datalist = datalist;
	}

	@Override
	public int getCount() {
		return datalist.size();
	}

	@Override
	public Object getItem(int position) {
		return datalist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
