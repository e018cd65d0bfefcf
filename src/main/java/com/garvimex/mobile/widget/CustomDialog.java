package com.garvimex.mobile.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvimex.mobile.sdk.etc.R;

/**
 * 通用提示框：标题、内容、左右两个按钮
 */
public class CustomDialog {

	private TextView title;
	private TextView detial;
	private Button cancel;
	private Button ensure;
	private View line;
	private static final int COLOR = Color.rgb(14, 168, 95);
	private static final double WIDTH = 0.8;

	private static final int HEIGHT = 3;

	private final Dialog mDialog;

	public CustomDialog(Context context) {
		mDialog = new Dialog(context, R.style.edit_AlertDialog_style);
		LayoutInflater mInflater = LayoutInflater.from(context);
		View dialogView = mInflater.inflate(R.layout.garvimex_custom_dialog, null);
		Window window = mDialog.getWindow(); // 得到对话框窗口
		window.setContentView(dialogView);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.width = (int) ((context.getResources().getDisplayMetrics().widthPixels) * WIDTH); // 设置宽度
		wl.gravity = Gravity.CENTER;
		window.setAttributes(wl);
		findView(window);
	}

	private void findView(Window window) {
		title = (TextView) window.findViewById(R.id.custom_dialog_title);
		detial = (TextView) window.findViewById(R.id.custom_dialog_detial);
		cancel = (Button) window.findViewById(R.id.custom_dialog_cancel);
		ensure = (Button) window.findViewById(R.id.custom_dialog_ensure);
		line = window.findViewById(R.id.line);
	}

	// 设置点击Dialog外部是否关闭
	public void setDisMiss(boolean d) {
		mDialog.setCanceledOnTouchOutside(d);
	}

	// 设置线的颜色
	public void setlinecolor() {
		line.setBackgroundColor(COLOR);
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) line.getLayoutParams();
		linearParams.height = HEIGHT;
		line.setLayoutParams(linearParams);
	}

	// 设置内容显示
	public void setContentboolean(boolean c) {
		if (c) {
			detial.setVisibility(View.VISIBLE);
		} else {
			detial.setVisibility(View.GONE);
		}
	}

	// 设置Left文本
	public void setLeftText(String lefttext) {
		cancel.setText(lefttext);
	}

	// 设置左边按钮点击事件
	public void setLeftOnClick(View.OnClickListener leflistener) {
		cancel.setOnClickListener(leflistener);
	}

	// 设置右边文本
	public void setRightText(String righttext) {
		ensure.setText(righttext);
	}

	// 设置右边按钮点击事件
	public void setRightOnClick(View.OnClickListener rightlistener) {
		ensure.setOnClickListener(rightlistener);
	}

	// 设置标题
	public void setTitle(String t) {
		title.setText(t);
	}

	// 设置内容文本
	public void setDetial(String g) {
		detial.setText(g);
	}

	public void show() {
		mDialog.show();
	}

	public void dismiss() {
		mDialog.dismiss();
	}
}
