package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 弹框共用的控件：标题、内容、按钮行、底部菜单条目，按统一的字号和颜色创建
 */
public final class DialogViews {
    public static final int COLOR_THEME = 0xFF3377FF;
    public static final int COLOR_TEXT = 0xFF333333;
    public static final int COLOR_TEXT_GRAY = 0xFF666666;
    public static final int COLOR_DIVIDER = 0xFFEEEEEE;

    private DialogViews() {
    }

    public static int dp(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 白底竖直排列的根布局
     */
    public static LinearLayout root(Context context) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        return root;
    }

    public static TextView title(Context context) {
        TextView title = new TextView(context);
        title.setTextColor(COLOR_TEXT);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setGravity(Gravity.CENTER);
        int padding = dp(context, 16);
        title.setPadding(padding, padding, padding, 0);
        return title;
    }

    public static TextView content(Context context) {
        TextView content = new TextView(context);
        content.setTextColor(COLOR_TEXT_GRAY);
        content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        content.setGravity(Gravity.CENTER);
        content.setLineSpacing(dp(context, 4), 1);
        int padding = dp(context, 20);
        content.setPadding(padding, dp(context, 12), padding, padding);
        return content;
    }

    /**
     * 按钮，primary为主题色
     */
    public static TextView button(Context context, String text, boolean primary) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(primary ? COLOR_THEME : COLOR_TEXT_GRAY);
        button.setGravity(Gravity.CENTER);
        return button;
    }

    /**
     * 上方有分割线、按钮之间有竖线的按钮行
     */
    public static void addButtonRow(LinearLayout root, TextView... buttons) {
        Context context = root.getContext();
        root.addView(divider(context), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < buttons.length; i++) {
            if (i > 0) {
                row.addView(divider(context), new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT));
            }
            row.addView(buttons[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        root.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(context, 48)));
    }

    /**
     * 底部菜单的一行
     */
    public static TextView addItem(LinearLayout root, String text) {
        Context context = root.getContext();
        if (root.getChildCount() > 0) {
            root.addView(divider(context), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        TextView item = button(context, text, false);
        item.setTextColor(COLOR_TEXT);
        root.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(context, 50)));
        return item;
    }

    /**
     * 底部菜单的取消：上方留一条灰色间隔
     */
    public static TextView addCancel(LinearLayout root, String text) {
        Context context = root.getContext();
        View gap = new View(context);
        gap.setBackgroundColor(0xFFF5F5F5);
        root.addView(gap, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(context, 8)));
        TextView cancel = button(context, text, false);
        cancel.setTextColor(COLOR_TEXT);
        root.addView(cancel, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(context, 50)));
        return cancel;
    }

    /**
     * 弹窗顶部：居中的标题，右边是关闭按钮
     */
    public static TextView addTitleBar(LinearLayout root, TextView closeButton) {
        Context context = root.getContext();
        FrameLayout bar = new FrameLayout(context);
        TextView title = title(context);
        title.setPadding(0, 0, 0, 0);
        bar.addView(title, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        closeButton.setText("×");
        closeButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        closeButton.setTextColor(COLOR_TEXT_GRAY);
        closeButton.setGravity(Gravity.CENTER);
        bar.addView(closeButton, new FrameLayout.LayoutParams(dp(context, 50),
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.END));
        root.addView(bar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(context, 50)));
        root.addView(divider(context), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        return title;
    }

    /**
     * 手机号脱敏：中间四位换成*
     */
    public static String maskPhone(String phone) {
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    public static View divider(Context context) {
        View divider = new View(context);
        divider.setBackgroundColor(COLOR_DIVIDER);
        return divider;
    }
}
