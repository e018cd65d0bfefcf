/*
 * Backs an Android list of ETC devices from three parallel arrays: each row shows the number text,
 * the description text and the icon resource stored at its position. A row view is inflated only
 * when none is offered for reuse, and a holder in the view's tag keeps its child views so later
 * binds skip the lookups.
 */
package com.garvimex.mobile.etcsdk.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvimex.mobile.sdk.etc.R;

public class EtcDevicesAdapter extends BaseAdapter {
	/**
	 * Parallel arrays indexed by row position; devicesNum's length sets the row count, so the
	 * other two arrays need at least that many entries or getView throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private String[] devicesNum = new String[]{} ;
	private int[] devicesDrawable =new int[]{} ;
	private String[] devicesDescript =new String[]{} ;
	
	private Activity activity;
	
	
	/**
	 * Replaces the empty defaults with the given arrays as passed; a null devicesNum makes
	 * getCount throw NullPointerException.
	 */
	public EtcDevicesAdapter (String[] devicesNum,int[] devicesDrawable,Activity activity,String[] devicesDescript) {
		this.devicesNum =devicesNum;
		this.devicesDrawable =devicesDrawable;
		this.devicesDescript= devicesDescript;
		this.activity= activity;
	}

	@Override
	public int getCount() {
		return devicesNum.length;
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
		HolderView myholder ;
		if (null == convertView) {
			myholder = new HolderView();
			convertView = LayoutInflater.from(activity).inflate(R.layout.garvimex_etcdevices_item, null);
			myholder.imageIco = (ImageView)convertView.findViewById(R.id.image_ico);
			myholder.txt1 = (TextView)convertView.findViewById(R.id.txt_1);
			myholder.txt_2 = (TextView)convertView.findViewById(R.id.txt_2);

			convertView.setTag(myholder);  
		}else{
			// Recycled row: its holder was stored as the tag when it was first inflated.
			myholder=(HolderView) convertView.getTag();
		}

		myholder.txt1.setText(devicesNum[position]);
		myholder.txt_2.setText(devicesDescript[position]);
		myholder.imageIco.setImageResource(devicesDrawable[position]);
		
		return convertView;
	}
	
	class HolderView {
		ImageView imageIco;
		TextView txt1;
		TextView txt_2;
		
	}
}
