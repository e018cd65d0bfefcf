/*
 * Shows a bottom popup with a title, a message and one button, all taken from a shared layout. The
 * setters write non-empty text into views found in generateCustomView. The button and the title
 * view both accept taps, each mapped to one listener callback, with fast repeat taps ignored. The
 * popup itself does not dismiss on either tap.
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cc.solrevel.zpopupwindowlib.BottomPopupWindow;
import cn.privabex.trwuliu.driver.utils.ClickUtils;

import com.umeng.union.R;

public class TwoButtonPopup2 extends BottomPopupWindow implements View.OnClickListener {
    /**
     * Has no access modifier, so other classes in this package can reach the button directly.
     */
    TextView negativeButton;
    private OnButtonClickListener listener;
    private View rootView;
    private TextView messageView;
    private TextView titleView;

    public interface OnButtonClickListener {
        void onNegativeClick();
        void onPositiveClick();
    }

    public TwoButtonPopup2(Context context) {
        super(context);
    }

    /**
     * Null or empty text leaves the layout's default title in place. Like the other setters, it
     * needs the views from generateCustomView.
     */
    public TwoButtonPopup2 setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        return this;
    }

    /**
     * Empty or null input keeps the layout's default message.
     */
    public TwoButtonPopup2 setMessage(String message) {
        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
        }
        return this;
    }

    /**
     * Empty or null input keeps the button's default label.
     */
    public TwoButtonPopup2 setNegativeText(String text) {
        if (!TextUtils.isEmpty(text)) {
            negativeButton.setText(text);
        }
        return this;
    }

    public TwoButtonPopup2 setListener(OnButtonClickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected View generateCustomView(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.driver_layout_common_single_window, null);
        negativeButton = rootView.findViewById(R.id.negative_button);
        messageView = rootView.findViewById(R.id.tv_desc);
        // The title view is looked up by id cancel_view and given a click listener, so it acts as
        // a second tap target.
        titleView = rootView.findViewById(R.id.cancel_view);
        negativeButton.setOnClickListener(this);
        titleView.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View view) {
        // ClickUtils throttles taps here, where the other popups use ActionThrottle.
        if (ClickUtils.isFastClick()) return;

        switch (view.getId()) {
            // The button calls onPositiveClick and the title view calls onNegativeClick. Any other
            // view falls to the empty default case.
            case R.id.negative_button:
                if (listener != null) {
                    listener.onPositiveClick();
                }
                break;
            case R.id.cancel_view:
                if (listener != null) {
                    listener.onNegativeClick();
                }
                break;
            default:
                break;
        }
    }
}
