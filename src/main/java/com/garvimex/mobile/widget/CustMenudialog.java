/*
 * Builds a centered dialog with a title, two buttons and an optional content line, all filled from
 * one string array, and exposes those views as static fields so callers can set listeners after
 * construction.
 */
package com.garvimex.mobile.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.garvimex.mobile.sdk.etc.R;
import com.garvimex.mobile.utils.Common;

/**
 * @ Description:带标题和两个按钮的对话框
 */
public class CustMenudialog extends Dialog {
	/**
	 * Static, so each new dialog overwrites these references and callers reach the views of the
	 * most recently built instance.
	 */
	public static Button button1;
	public static Button button2;
	public static TextView text_1;
	public static TextView txt_content;

	public CustMenudialog(Context context, String[] text, int width,
			int height) {
		super(context, R.style.edit_AlertDialog_style);
		setContentView(R.layout.garvimex_cust_dialog_twobutton);
		Window window = getWindow(); // 获得窗口
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = width;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.gravity = Gravity.CENTER;
		window.setAttributes(params);
		this.setCanceledOnTouchOutside(true);
		button1 = (Button) findViewById(R.id.button1);
		button2 = (Button) findViewById(R.id.button2);

		text_1 = (TextView) findViewById(R.id.text_1);
		txt_content = (TextView) findViewById(R.id.txt_content);
		// Reads text[0] as title and text[1], text[2] as button labels; a shorter array throws, is
		// logged, and leaves later views untouched, while a fourth entry is shown only when the
		// length is exactly 4.
		try {
			text_1.setText(text[0]);
			button1.setText(text[1]);
			button2.setText(text[2]);
			if (text.length == 4) {
				txt_content.setText(text[3]);
				txt_content.setVisibility(TextView.VISIBLE);
			}

		} catch (Exception e) {
			Common.printLog(e.toString());
		}

	}

}
