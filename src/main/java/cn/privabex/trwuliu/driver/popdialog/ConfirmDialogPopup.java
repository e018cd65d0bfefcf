/*
 * Bottom popup window that asks the user to confirm or cancel and forwards the choice to a
 * DialogActionListener. generateCustomView inflates the layout and caches the title, content and
 * button views. The chained setters use those cached fields, so they work only once
 * generateCustomView has run. Each setter returns this for chaining, and clicks pass through a
 * fast-click throttle before they reach the listener.
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.camera.ActionThrottle;

import com.umeng.union.R;

public class ConfirmDialogPopup extends cc.solrevel.zpopupwindowlib.BottomPopupWindow implements View.OnClickListener {

    private TextView contentView;
    private TextView titleView;
    private TextView confirmButton;
    private TextView cancelButton;
    private DialogActionListener listener;

    public ConfirmDialogPopup(Context context) {
        super(context);
    }

    /**
     * Null or empty content leaves the content view's visibility and text as they were; otherwise
     * the view is made visible and filled.
     */
    public ConfirmDialogPopup setContent(String content) {
        if (!TextUtils.isEmpty(content)) {
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(content);
            return this;
        }
        return this;
    }

    /**
     * Takes a View visibility constant such as View.GONE and passes it straight to the cancel
     * button.
     */
    public ConfirmDialogPopup setCancelVisibility(int visibility) {
        cancelButton.setVisibility(visibility);
        return this;
    }

    public ConfirmDialogPopup setListener(DialogActionListener l) {
        listener = l;
        return this;
    }

    /**
     * A null or empty title leaves whatever text the layout already shows; setConfirmText follows
     * the same rule.
     */
    public ConfirmDialogPopup setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        return this;
    }

    public ConfirmDialogPopup setConfirmText(String text) {
        if (!TextUtils.isEmpty(text)) {
            confirmButton.setText(text);
        }
        return this;
    }

    @Override
    protected View generateCustomView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.vehicle_layout_icbc_dialog, null);
        view.findViewById(R.id.confirm_button8).setOnClickListener(this);
        titleView = view.findViewById(R.id.tv_title);
        contentView = view.findViewById(R.id.content_view2);
        confirmButton = view.findViewById(R.id.confirm_button8);
        cancelButton = view.findViewById(R.id.btn_back);
        cancelButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (ActionThrottle.isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.confirm_button8) {
            if (listener != null) {
                listener.onConfirm();
            }
        } else if (id == R.id.btn_back) {
            if (listener != null) {
                listener.onCancel();
            }
        }
    }

    public interface DialogActionListener {
        void onConfirm();
        void onCancel();
    }
}
