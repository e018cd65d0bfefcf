/*
 * Shows a list of Bluetooth devices in a styled dialog, backed by whatever adapter the caller
 * passes in; the public list field lets callers attach listeners to it.
 */
package com.garvimex.mobile.widget;

import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.garvimex.mobile.sdk.etc.R;

import java.util.List;

public class CustomDialogReadCard extends Dialog{
	Context context;
	private BaseAdapter myAdapter;
	private List<BluetoothDevice> deviceList;
	public ListView list;
	
	public CustomDialogReadCard(Context context,BaseAdapter adapter,List<BluetoothDevice> deviceList) {
		super(context, R.style.edit_AlertDialog_style);
		this.myAdapter = adapter;
		this.setContentView(R.layout.garvimex_select_custom_readcard);

		list = (ListView) this.findViewById(R.id.mylist);
		list.setAdapter(adapter);
	}
	
	/**
	 * Reports the device list's size as its count, returns null and id 0 for every item, and
	 * returns the recycled view unchanged.
	 */
	private class My_adapter extends BaseAdapter{

		@Override
		public int getCount() {
			return deviceList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return convertView;
		}
		  
	}
}
