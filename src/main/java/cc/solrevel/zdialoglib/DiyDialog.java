package cc.solrevel.zdialoglib;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 自定义内容的居中对话框。
 */
public class DiyDialog {
    private final Context context;
    private final Dialog dialog;
    /**
     * 宽、高占屏幕的百分比，0表示包裹内容
     */
    private int widthPercent;
    private int heightPercent;

    public DiyDialog(Context context, View contentView) {
        this.context = context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        dialog.setContentView(contentView);
        // 默认白色圆角背景
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(8 * context.getResources().getDisplayMetrics().density);
        setBackgroundDrawable(background);
    }

    /**
     * 对话框窗口背景
     */
    public void setBackgroundDrawable(Drawable drawable) {
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(drawable);
        }
    }

    /**
     * 宽度占屏幕宽度的百分比
     */
    public void setWidthPercent(int percent) {
        this.widthPercent = percent;
    }

    /**
     * 高度占屏幕高度的百分比
     */
    public void setHeightPercent(int percent) {
        this.heightPercent = percent;
    }

    /**
     * 返回键可否关闭
     */
    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    /**
     * 点击外部可否关闭
     */
    public void setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
    }

    /**
     * 显示
     */
    public void show() {
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = widthPercent > 0 ? metrics.widthPixels * widthPercent / 100
                    : WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = heightPercent > 0 ? metrics.heightPixels * heightPercent / 100
                    : WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    /**
     * 关闭
     */
    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * 是否在显示
     */
    public boolean isShowing() {
        return dialog.isShowing();
    }
}
