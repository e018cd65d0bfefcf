/*
 * Shows a centered notice dialog, 80% of the screen wide, with one confirm button and a tips text
 * published as static fields so callers can set the text and click handler after construction.
 */
package com.garvimex.mobile.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.garvimex.mobile.application.BaseApplication;
import com.garvimex.mobile.sdk.etc.R;

@SuppressLint("NewApi")
public class CustomDialogPrepaid extends Dialog {
	Context context;

	public static Button btn_ok;
	public static TextView tipstext;

	/**
	 * Dismisses on back and returns true so the key is consumed; other keys go to the default
	 * handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			dismiss();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public CustomDialogPrepaid(Context context) {
		super(context, R.style.edit_AlertDialog_style);

		this.context = context;

		setContentView(R.layout.garvimex_prepaid_dialog);
		Window window = getWindow(); // 得到对话框窗口
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.width = (int) ((BaseApplication.ScreenWidth) * 0.8); // 设置宽度
		wl.gravity = Gravity.CENTER;
		window.setAttributes(wl);
		btn_ok = (Button) findViewById(R.id.connectOk);
		tipstext = (TextView) findViewById(R.id.tipstext);
		// Touching outside the window also closes the dialog.
		this.setCanceledOnTouchOutside(true);
	}

}
