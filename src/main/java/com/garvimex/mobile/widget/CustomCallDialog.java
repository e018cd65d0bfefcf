/*
 * Wraps a plain Dialog, rather than subclassing it, to present a call-style prompt with a title,
 * detail text and left and right buttons. The constructor inflates the layout, sizes and centers
 * the window, then caches the views. Each setter changes one cached view, so they can run before
 * or after show(). show() and dismiss() pass straight to the inner dialog.
 */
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

import com.garvimex.mobile.application.BaseApplication;
import com.garvimex.mobile.sdk.etc.R;

public class CustomCallDialog {

	private TextView title;
	private TextView detial;
	private Button cancel;
	private Button ensure;
	private View line;
	private TextView callTitle;
	private static final int COLOR = Color.rgb(14,168, 95);
	/**
	 * Fraction of BaseApplication.ScreenWidth used as the window width, e.g. 1080 px gives 864 px.
	 */
	private static final double WIDTH = 0.8;

	/**
	 * Divider height in pixels, the unit LayoutParams height uses.
	 */
	private static final int HEIGHT = 3;

	private final Dialog mDialog;

	public CustomCallDialog(Context context) {
		mDialog = new Dialog(context, R.style.edit_AlertDialog_style);
		LayoutInflater mInflater = LayoutInflater.from(context);
		// Inflated with a null root, so the root view's own layout params are dropped and the
		// window attributes set below decide the width.
		View dialogView = mInflater.inflate(R.layout.garvimex_custom_dialog, null);
		Window window = mDialog.getWindow(); // 得到对话框窗口
		window.setContentView(dialogView);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.width = (int) ((BaseApplication.ScreenWidth) * WIDTH); // 设置宽度
		wl.gravity = Gravity.CENTER;
		window.setAttributes(wl);
		findView(window);
	}

	/**
	 * Hides the generic title and shows the call title, which is the view setTitle writes to. The
	 * constructor runs this first, so the setters never see null fields.
	 */
	private void findView(Window window) {
		title = (TextView) window.findViewById(R.id.custom_dialog_title);
		title.setVisibility(View.GONE);
		callTitle = (TextView) window.findViewById(R.id.custom_dialog_title_call);
		callTitle.setVisibility(View.VISIBLE);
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
		// The cast needs the divider's parent to be a LinearLayout; any other parent makes this
		// throw ClassCastException.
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

	// 设置右边按钮是否显示
	public void setRightbtnboolean(boolean b) {
		if (b) {
			ensure.setVisibility(View.VISIBLE);
		} else {
			ensure.setVisibility(View.GONE);
		}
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
		callTitle.setText(t);
	}

	// 设置内容文本
	public void setDetial(String g) {
		detial.setText(g);
	}

	public void setCancelBg(int cancelBg) {
		cancel.setBackgroundResource(cancelBg);
	}

	public void setEnsureBg(int ensureBg) {
		ensure.setBackgroundResource(ensureBg);
	}

	public void setCancelTextColor(int color) {
		cancel.setTextColor(color);
	}

	public void setEnsureTextColor(int color) {
		ensure.setTextColor(color);
	}

	public void setLeftVisible(int ensureBg) {
		cancel.setVisibility(View.GONE);
	}

	public void show() {
		mDialog.show();
	}

	public void dismiss() {
		mDialog.dismiss();
	}
}
