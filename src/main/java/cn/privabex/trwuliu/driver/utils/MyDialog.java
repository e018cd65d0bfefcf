package cn.privabex.trwuliu.driver.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

/**
 * 旧版页面的对话框：加载中、底部弹出和居中弹出，由调用方 show/dismiss
 */
public class MyDialog {

    /**
     * 加载中（转圈），点外面不消失
     */
    public static Dialog MyDialogloading(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(context));
        dialog.setCanceledOnTouchOutside(false);
        transparentBackground(dialog);
        return dialog;
    }

    /**
     * 从底部弹出、宽度占满的对话框
     */
    public static Dialog MyDialogloading(Context context, int layoutId) {
        return create(context, layoutId, Gravity.BOTTOM);
    }

    /**
     * 从底部弹出的途经点信息
     */
    public static Dialog MyDialogtujing(Context context, int layoutId) {
        return create(context, layoutId, Gravity.BOTTOM);
    }

    /**
     * 居中的对话框
     */
    public static Dialog MyDialogloadingcenter(Context context, int layoutId) {
        return create(context, layoutId, Gravity.CENTER);
    }

    private static Dialog create(Context context, int layoutId, int gravity) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layoutId);
        transparentBackground(dialog);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(gravity);
            window.setLayout(gravity == Gravity.BOTTOM ? WindowManager.LayoutParams.MATCH_PARENT
                    : WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    private static void transparentBackground(Dialog dialog) {
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
