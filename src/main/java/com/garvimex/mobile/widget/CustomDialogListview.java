package com.garvimex.mobile.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garvimex.mobile.sdk.etc.R;

/**
 * 列表选择框: 标题、可选的提示文字和选项列表, 选项点击由调用方在 list 上设置
 */
public class CustomDialogListview extends Dialog {
	public static ListView list;

	public CustomDialogListview(Context context, String title, String[] items, String tip) {
		super(context, R.style.edit_AlertDialog_style);
		int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(0xFFFFFFFF);

		TextView txtTitle = new TextView(context);
		txtTitle.setText(title);
		txtTitle.setTextSize(18);
		txtTitle.setGravity(Gravity.CENTER);
		txtTitle.setPadding(padding, padding, padding, padding);
		layout.addView(txtTitle);

		if (!TextUtils.isEmpty(tip)) {
			TextView txtTip = new TextView(context);
			txtTip.setText(tip);
			txtTip.setPadding(padding, 0, padding, padding);
			layout.addView(txtTip);
		}

		list = new ListView(context);
		list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items));
		layout.addView(list);
		setContentView(layout);
	}
}
