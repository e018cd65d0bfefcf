/*
 * Bottom popup with an optional clickable title, a confirm button and a cancel button, each
 * configurable for text, color and size through chained setters. generateCustomView inflates the
 * layout and gives all three views the same click handler. onClick forwards each tap to the
 * TextPopupListener after a fast-click check. The popup never dismisses itself on a tap, so the
 * listener decides when to close it.
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cc.solrevel.zpopupwindowlib.BottomPopupWindow;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.utils.ClickUtils;

public class TextPopup extends BottomPopupWindow implements View.OnClickListener {
    private final Context context;
    private TextPopupListener listener;
    private View rootView;
    private TextView titleView;
    private View dividerView;
    private TextView cancelView;
    private TextView confirmView;

    public interface TextPopupListener {
        void onConfirm();

        void onTitleClick();

        void onCancel();
    }

    public TextPopup(Context context) {
        super(context, false);
        this.context = context;
        setOutsideTouch(false);
    }

    /**
     * Empty or null text keeps the layout's default. setCancelText and setTitleText follow the
     * same rule.
     */
    public TextPopup setConfirmText(String text) {
        if (!TextUtils.isEmpty(text)) {
            confirmView.setText(text);
        }
        return this;
    }

    /**
     * Takes a resolved color int, not a color resource id; the same holds for the other color
     * setters.
     */
    public TextPopup setConfirmTextColor(int color) {
        confirmView.setTextColor(color);
        return this;
    }

    public TextPopup setConfirmTextSize(int size) {
        // The size is read as sp, so 16 gives 16 sp, scaled by the user's font-size setting; the
        // other size setters work the same way.
        confirmView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        return this;
    }

    public TextPopup setCancelText(String text) {
        if (!TextUtils.isEmpty(text)) {
            cancelView.setText(text);
        }
        return this;
    }

    public TextPopup setCancelTextColor(int color) {
        cancelView.setTextColor(color);
        return this;
    }

    public TextPopup setCancelTextSize(int size) {
        cancelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        return this;
    }

    public void setListener(TextPopupListener listener) {
        this.listener = listener;
    }

    @Override
    protected View generateCustomView(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.popup_text, null);
        titleView = rootView.findViewById(R.id.tv_popup_title);
        dividerView = rootView.findViewById(R.id.view_divider);
        // The right view is cancel and the left view is confirm; onClick matches on these same
        // ids.
        cancelView = rootView.findViewById(R.id.tv_right);
        confirmView = rootView.findViewById(R.id.tv_left);
        titleView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        return rootView;
    }

    public TextPopup setTitleText(String text) {
        if (!TextUtils.isEmpty(text)) {
            titleView.setText(text);
        }
        return this;
    }

    public TextPopup setTitleColor(int color) {
        titleView.setTextColor(color);
        return this;
    }

    public TextPopup setTitleSize(int size) {
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        return this;
    }

    public TextPopup setTitleVisible(boolean status) {
        // The divider is shown or hidden together with the title, so no stray line remains when
        // the title is GONE.
        if (status) {
            titleView.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        }
        return this;
    }

    @Override
    public void onClick(View v) {
        // ClickUtils.isFastClick drops a tap that comes too soon after the previous one.
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_right:
                if (listener != null) {
                    listener.onCancel();
                }
                break;
            case R.id.tv_left:
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
            case R.id.tv_popup_title:
                if (listener != null) {
                    listener.onTitleClick();
                }
                break;
        }
    }

}
