package cc.solrevel.zpopupwindowlib;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 从屏幕底部弹出的PopupWindow基类，子类在generateCustomView里创建内容（构造时调用）。
 *
 * touchable：点击外部是否关闭；isNeedDelay：等界面布局完成后再显示；isDismiss：返回键是否关闭
 */
public abstract class BottomPopupWindow extends PopupWindow {
    private final Context mContext;
    private final boolean isNeedDelay;

    public BottomPopupWindow(Context context) {
        this(context, true);
    }

    public BottomPopupWindow(Context context, boolean touchable) {
        this(context, touchable, false, true);
    }

    public BottomPopupWindow(Context context, boolean touchable, boolean isNeedDelay, boolean isDismiss) {
        super(context);
        this.mContext = context;
        this.isNeedDelay = isNeedDelay;
        setContentView(generateCustomView(context));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 透明背景，外部点击和返回键才生效
        setBackgroundDrawable(new ColorDrawable(0));
        setAnimationStyle(android.R.style.Animation_InputMethod);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setFocusable(isDismiss);
        setOutsideTouch(touchable);
    }

    /**
     * 创建弹窗内容
     */
    protected abstract View generateCustomView(Context context);

    /**
     * 设置是否点击外部关闭窗体
     */
    public void setOutsideTouch(boolean touchable) {
        setOutsideTouchable(touchable);
    }

    /**
     * 底部显示
     */
    public void showBottom() {
        if (!(mContext instanceof Activity)) {
            return;
        }
        final View parent = ((Activity) mContext).getWindow().getDecorView();
        if (isNeedDelay) {
            parent.post(new Runnable() {
                @Override
                public void run() {
                    showAtLocation(parent, Gravity.BOTTOM, 0, 0);
                }
            });
        } else {
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
    }
}
