/*
 * Supplies the content of a bottom popup with a finish button and a cancel button, which forward
 * their taps to an OnClickListener. The base class obtains the view through generateCustomView.
 * The listener field is read at tap time, so setOnClickListener may be called before or after the
 * view is built, and taps with no listener do nothing.
 */
package com.hyphenate.helpdesk.easeui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import cc.solrevel.zpopupwindowlib.BottomPopupWindow;

import com.hyphenate.helpdesk.R;

public class CecClosePopupWindow extends BottomPopupWindow {
    private final Context context;
    private WindowManager wm;
    private OnClickListener onClickListener;

    public CecClosePopupWindow(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected View generateCustomView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.cec_close_popup_layout, null);
        view.findViewById(R.id.tv_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) onClickListener.onFinish();
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) onClickListener.onCancel();
            }
        });
        return view;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Neither callback dismisses the popup; the receiver decides what each tap does.
     */
    public interface OnClickListener {
        void onFinish();
        void onCancel();
    }
}
