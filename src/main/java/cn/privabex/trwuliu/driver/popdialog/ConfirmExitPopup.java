/*
 * Bottom popup with two buttons that hands each tap to an ExitListener set through
 * setOnClickListener. Outside touch is switched off in the constructor, and onClick never
 * dismisses the popup, so closing it is left to the listener.
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.view.View;

import cc.solrevel.zpopupwindowlib.BottomPopupWindow;

import app.camera.ActionThrottle;
import cn.privabex.trwuliu.driver.R;

public class ConfirmExitPopup extends BottomPopupWindow implements View.OnClickListener{

    private ExitListener listener;

    public ConfirmExitPopup(Context context) {
        super(context);
        setOutsideTouch(false);
    }

    @Override
    protected View generateCustomView(Context context) {
        View view = View.inflate(context, R.layout.driver_layout_privacy_confirm_pop_window, null);
        view.findViewById(R.id.negative_button).setOnClickListener(this);
        view.findViewById(R.id.exit_button).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // When ActionThrottle.isFastClick() returns true the tap is dropped before the listener is
        // reached.
        if (ActionThrottle.isFastClick()){
            return;
        }
        int vid = v.getId();
        // negative_button maps to onConfirm, not onExit. With no listener set, both buttons do
        // nothing.
        if (vid == R.id.negative_button){
            if (listener != null){
                listener.onConfirm();
            }
        }else if (vid == R.id.exit_button){
            if (listener != null){
                listener.onExit();
            }
        }
    }

    public void setOnClickListener(ExitListener listener){
        this.listener = listener;
    }

    public interface ExitListener{
        void onConfirm();

        void onExit();
    }

}
