/*
 * Builds a non-cancelable call-confirmation dialog with a title, a phone number and two buttons.
 * It is set up through chained setters that each return this. The cancel button closes the dialog
 * by itself, but the call button only reports to OnDialogClickListener. The dialog stays open
 * until closeCallDialog() is called, and showCallDialog() shows it only if it is not already
 * showing.
 */
package com.hyphenate.helpdesk.easeui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cc.solrevel.zdialoglib.DiyDialog;

import com.hyphenate.helpdesk.R;

public class CallDialog implements View.OnClickListener{
    private final Context context;
    private DiyDialog diyDialog;
    TextView tvTitle;
    TextView tvPhone;
    TextView tvCancel;
    TextView tvCall;
    private OnDialogClickListener onDialogClickListener;

    public CallDialog(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.driver_layout_call_dialog, null);
        tvTitle = view.findViewById(R.id.tv_title);
        tvPhone = view.findViewById(R.id.tv_apply_order_tel);
        tvCancel = view.findViewById(R.id.tv_apply_order_left);
        tvCall = view.findViewById(R.id.tv_apply_order_right);

        tvCancel.setOnClickListener(this);
        tvCall.setOnClickListener(this);

        diyDialog = new DiyDialog(context, view);
        diyDialog.setCancelable(false);
        diyDialog.setCanceledOnTouchOutside(false);
    }

    public CallDialog closeCallDialog() {
        if (diyDialog != null) diyDialog.dismiss();
        return this;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_apply_order_left) {
            diyDialog.dismiss();
        } else if (id == R.id.tv_apply_order_right) {
            onDialogClickListener.onCallClick();
        }
    }

    /**
     * Replaces the call button's label; null or empty text keeps the layout's label, as the other
     * text setters do.
     */
    public CallDialog setCallDesc(String callDesc) {
        if (!TextUtils.isEmpty(callDesc)) tvCall.setText(callDesc);
        return this;
    }

    public CallDialog setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
        return this;
    }

    public CallDialog setTvPhone(String tvPhone) {
        if (!TextUtils.isEmpty(tvPhone)) this.tvPhone.setText(tvPhone);
        return this;
    }

    public CallDialog setTvTitle(String tvTitle) {
        if (!TextUtils.isEmpty(tvTitle)) this.tvTitle.setText(tvTitle);
        return this;
    }

    public CallDialog showCallDialog() {
        if (diyDialog != null && !diyDialog.isShowing()) diyDialog.show();
        return this;
    }

    /**
     * Receives the call-button tap; closing the dialog afterwards is left to the caller.
     */
    public interface OnDialogClickListener {
        void onCallClick();
    }
}
