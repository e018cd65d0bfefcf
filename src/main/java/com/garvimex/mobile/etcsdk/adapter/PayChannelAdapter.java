/*
 * Shows payment channels in a list, where each row has an icon and a title from parallel lists and
 * an optional second line of text. The divider under a row is hidden only on the last row. Null
 * lists given to the constructor leave the empty defaults in place, so a missing title list yields
 * zero rows rather than a failure.
 */
package com.garvimex.mobile.etcsdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvimex.mobile.etcsdk.activity.WalletPaySelect;
import com.garvimex.mobile.sdk.etc.R;

import java.util.ArrayList;

public class PayChannelAdapter extends BaseAdapter {
	private ArrayList<String> datalistTitle = new ArrayList<String>();
	private ArrayList<String> datablistContent = new ArrayList<String>();
	private ArrayList<Integer> datalistDrawable = new ArrayList<Integer>();

	public static final int INTRODUCEMPOS = 10;
	public static final int APPLYMOPS = 20;

	private static final int VIEW_TYPE_COUNT = 2;
	/**
	 * The WalletPaySelect passed in; it is used both to inflate rows and to read the colour
	 * resource.
	 */
	private Context thisContext;

	/**
	 * Row count follows datalistTitle; datalistDrawable should be at least as long, and
	 * datablistContent either empty or just as long.
	 */
	public PayChannelAdapter(ArrayList<String> datalistTitle,
			ArrayList<Integer> datalistDrawable,
			ArrayList<String> datablistContent, WalletPaySelect walletInfoUserIfo) {
		if (null != datalistTitle) {
			this.datalistTitle = datalistTitle;
		}
		if (null != datalistDrawable) {
			this.datalistDrawable = datalistDrawable;
		}
		if(null != datablistContent){
			this.datablistContent = datablistContent;
		}
		this.thisContext = walletInfoUserIfo;
	}

	@Override
	public int getCount() {
		return datalistTitle.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		HolderView myholder;
		if (null == convertView) {
			myholder = new HolderView();
			convertView = LayoutInflater.from(thisContext).inflate(
					R.layout.garvimex_sing_text_leftdrawble, null);
			myholder.imageIco = (ImageView) convertView
					.findViewById(R.id.image_ico);
			myholder.txt1 = (TextView) convertView.findViewById(R.id.txt_1);
			myholder.viewLine = convertView.findViewById(R.id.view_line);
			myholder.txt2 = (TextView) convertView.findViewById(R.id.txt_2);
			myholder.txtShip = (TextView) convertView.findViewById(R.id.txt_ship);

			convertView.setTag(myholder);
		} else {
			myholder = (HolderView) convertView.getTag();
		}
		// An exception while setting the icon or title, such as an index past the end of
		// datalistDrawable, is caught here, so the divider and description below are still set for
		// the row.
		try {
			myholder.imageIco.setImageResource(datalistDrawable.get(position));
			myholder.txt1.setText(datalistTitle.get(position));
			// Removes all four compound drawables from the title, so the row's only icon is
			// imageIco.
			myholder.txt1.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		} catch (Exception e) {
		}
		// 最后一项不显示分隔线
		if (position == datalistTitle.size() -1) {
			myholder.viewLine.setVisibility(View.INVISIBLE);
		} else {
			// Reset explicitly because a recycled view may come from the last row, where the
			// divider was hidden.
			myholder.viewLine.setVisibility(View.VISIBLE);
		}
		// An empty content list hides every description. Otherwise the list needs an entry at each
		// position, because this get is outside the try. For example, 3 titles with 2 contents
		// throws at position 2. GONE also frees the line's space, unlike INVISIBLE.
		if(datablistContent.size() >0&&datablistContent.get(position).length() >0){
			myholder.txt2.setVisibility(View.VISIBLE);
			myholder.txt2.setTextColor(thisContext.getResources().getColor(R.color.my_color_home_description));
			myholder.txt2.setText(datablistContent.get(position));
		}else{
			myholder.txt2.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Caches a row's child views in its tag so findViewById runs once per inflated view.
	 */
	class HolderView {
		ImageView imageIco;
		TextView txt1; // 文字描述
		TextView txt2; // 文字描述
		TextView txt3; // 文字描述
		View viewLine;
		TextView txtShip;
		
	}
}
