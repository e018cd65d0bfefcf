/*
 * Dialog for entering a Bluetooth device number and watching progress. It is centred and 80% of
 * the screen wide, and the back key closes it. The button, input, scroll view and progress bar are
 * static fields, so other classes can reach them, and each new dialog overwrites them with its own
 * views.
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
import android.widget.ProgressBar;
import android.widget.ScrollView;

import com.garvimex.mobile.application.BaseApplication;
import com.garvimex.mobile.sdk.etc.R;

@SuppressLint("NewApi")
public class CustomDialogToolth extends Dialog{
	public static Button btn_ok;
	public static CustEditTextLRTB bluetoothNumber;
	Context context;
	public static ScrollView scroll_content;
	public static ProgressBar progressbar; //更新条
	/**
	 * Back dismisses the dialog and consumes the event; other keys get the default handling.
	 */
	@Override  
    public boolean onKeyDown(int keyCode, KeyEvent event) {  
        if (keyCode == KeyEvent.KEYCODE_BACK ) {  
            dismiss();  
            return true;  
        }  
        return super.onKeyDown(keyCode, event);  
    }  
	public CustomDialogToolth(Context context) {
		super(context, R.style.edit_AlertDialog_style);
		this.context = context;
		this.setContentView(R.layout.garvimex_bluetooth_dialog);
		Window dialogWindow = this.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// With ScreenWidth 1080 the width is 864 px; the cast drops any fraction.
		lp.width = (int) (BaseApplication.ScreenWidth * 0.8); 
		lp.gravity = Gravity.CENTER;
		dialogWindow.setAttributes(lp);
		btn_ok = (Button) this.findViewById(R.id.connectOk);
		bluetoothNumber=(CustEditTextLRTB) this.findViewById(R.id.bluetoothNumber);
		bluetoothNumber.setChildHint("请输入蓝牙设备号");
		progressbar = (ProgressBar) this.findViewById(R.id.progressbar);
		// A maximum of 100 lets callers pass the progress as a percentage.
		progressbar.setMax(100);
		this.setCanceledOnTouchOutside(true);

	}

}
