/*
 * Shows a bottom popup with a message area and one confirm view that forwards taps to an optional
 * listener. Outside touches are switched off in the constructor, so tapping around the popup does
 * not close it.
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;

/**
 * 确认提示弹窗
 */
public class PayFailHintPopup extends cc.solrevel.zpopupwindowlib.BottomPopupWindow {

    private TextView tvMessage;
    private Context context;
    private OnConfirmListener listener;

    public PayFailHintPopup(Context context) {
        super(context);
        this.context = context;
        setOutsideTouch(false);
    }

    public void setListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    protected View generateCustomView(Context context) {
        // The confirm view is kept only as a plain View because nothing but its click is used. The
        // listener field is read at click time, so setListener may be called before or after this
        // view is built.
        View contentView = View.inflate(context, R.layout.layout_confirm2, null);
        tvMessage = contentView.findViewById(R.id.tv_message);
        View tvConfirm = contentView.findViewById(R.id.tv_confirm);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        return contentView;
    }

    public interface OnConfirmListener {
        void onConfirm();
    }

}
