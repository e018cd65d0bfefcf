/*
 * Bottom popup offering a 'forget to carry' application or a cancel, reporting taps to the
 * ForgetCarryListener set through setCallback. updateForgetState switches forget_text between an
 * applicable and a non-applicable look. It must run after generateCustomView has assigned
 * forgetText. Outside touch is enabled in the constructor.
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cc.solrevel.zpopupwindowlib.BottomPopupWindow;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.utils.ClickUtils;

/**
 * 忘记携带
 */
public class ForgetCarryPopup extends BottomPopupWindow implements View.OnClickListener {

    private final Context context;
    private TextView forgetText;
    private ForgetCarryListener listener2;
    /**
     * Holds the inflated root view, not a callback; the callback lives in listener2.
     */
    private View listener;

    public ForgetCarryPopup(Context context) {
        super(context, false);
        this.context = context;
        setOutsideTouch(true);
    }

    @Override
    protected View generateCustomView(Context context) {
        listener = LayoutInflater.from(context).inflate(R.layout.driver_layout_bottom_leaky_band_pop, null);
        forgetText = listener.findViewById(R.id.forget_text);
        forgetText.setOnClickListener(this);
        View cancel = listener.findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
        return listener;
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickUtils.isFastClick() flags are dropped.
        if (ClickUtils.isFastClick()){
            return;
        }
        int viewId = v.getId();
        if (viewId == R.id.forget_text){
            //忘携带
            if (listener2 != null){
                listener2.onApply();
            }
        }else if (viewId == R.id.cancel){
            if (listener2 != null){
                listener2.onCancel();
            }
        }
    }

    /**
     * Only -1 allows an application: the text turns blue and clickable. Any other value greys it
     * out and stops it being clickable, so onApply is no longer reached from that view.
     */
    public ForgetCarryPopup updateForgetState(int forgetState){
        if (forgetState == -1){
            forgetText.setText("忘记携带（可申请）");
            forgetText.setTextColor(context.getResources().getColor(R.color.driver_color_008edd));
            forgetText.setClickable(true);
        }else {
            forgetText.setText("忘记携带（不可申请）");
            forgetText.setTextColor(context.getResources().getColor(R.color.driver_color_999999));
            forgetText.setClickable(false);
        }

        return this;
    }

    public void setCallback(ForgetCarryListener listener){
        this.listener2 = listener;
    }

    public interface ForgetCarryListener{
        void onApply();
        void onCancel();
    }


}
