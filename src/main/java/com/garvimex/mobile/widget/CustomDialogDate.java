/*
 * Shows a centered date-picker dialog with a title, capped at the current time and optionally
 * preset from a year-month-day string. The picker and both buttons are published through static
 * fields so callers can attach listeners after construction. The date listener is installed only
 * when a preset string is given, and it pulls the picker back when the year leaves its allowed
 * range.
 */
package com.garvimex.mobile.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import com.garvimex.mobile.application.BaseApplication;
import com.garvimex.mobile.sdk.etc.R;

import java.util.Calendar;
import java.util.Date;

@SuppressLint("NewApi")
public class CustomDialogDate extends Dialog {
	Context context;
	Calendar calendar = Calendar.getInstance();
	public static DatePicker datepicker;
	public static Button btn_ok;
	public static Button btn_cancle;

	public CustomDialogDate(Context context, String title, String birthday) {
		super(context, R.style.edit_AlertDialog_style);

		this.context = context;

		setContentView(R.layout.garvimex_dialog_datetime);
		Window window = getWindow(); // 得到对话框窗口
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.width = (int) ((BaseApplication.ScreenWidth) * 0.8); // 设置宽度
		wl.gravity = Gravity.CENTER;
		window.setAttributes(wl);
		TextView txt_title = (TextView) findViewById(R.id.txt_title);
		txt_title.setText(title);
		datepicker = (DatePicker) findViewById(R.id.datePicker1);
		// Stops the picker's inner fields from taking focus, so its values are changed by the
		// picker controls rather than typed.
		datepicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);

		datepicker.setMaxDate(System.currentTimeMillis());
		if (birthday != null && !"".equals(birthday)) {
			// Splits on '-' with a 1-based month: '1990-05-12' initialises 1990, 4, 12 because
			// DatePicker months start at 0. A string without three numeric parts throws here.
			datepicker.init(Integer.parseInt(birthday.split("-")[0]), Integer.parseInt(birthday.split("-")[1]) - 1, Integer.parseInt(birthday.split("-")[2]),
					new DatePicker.OnDateChangedListener() {
						@Override
						public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
							// A year after the current one resets the picker near today, and a
							// year before 1949 resets it to a fixed date. Passing this keeps the
							// same listener attached after each reset.
							if (isDateAfter(view)) {
								view.init(calendar.get(Calendar.YEAR), new Date().getMonth() + 1, calendar.get(Calendar.DAY_OF_MONTH), this);
							}
							if (isDateBefore(view)) {
								view.init(1949, 10, 1, this);
							}
						}

						private boolean isDateBefore(DatePicker tempView) {
							if (tempView.getYear() < 1949) {
								return true;
							}
							return false;
						}

						private boolean isDateAfter(DatePicker tempView) {
							if (tempView.getYear() > calendar.get(Calendar.YEAR)) {
								return true;
							}
							return false;
						}

					});
		}
		btn_ok = (Button) findViewById(R.id.custom_dialog_cancel);
		btn_ok.setText("确认");
		btn_cancle = (Button) findViewById(R.id.custom_dialog_ensure);
	}

}
