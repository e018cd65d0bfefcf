/*
 * Shows a notice in a bottom popup whose title embeds a plate number in larger bold text, with
 * dismiss and confirm buttons. Both buttons are throttled against fast repeat taps and only report
 * to the NoticeListener. Neither button dismisses the popup itself.
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.hyphenate.helpdesk.R;

import app.camera.ActionThrottle;

/**
 * 通知
 */
public class NoticePopup extends cc.solrevel.zpopupwindowlib.BottomPopupWindow implements View.OnClickListener {

    private final Context context;
    private TextView titleView;
    private TextView dismissView;
    private TextView confirmView;
    private NoticeListener listener;

    public NoticePopup(Context context) {
        super(context);
        this.context = context;
        setOutsideTouch(false);
    }

    @Override
    protected View generateCustomView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.popup_notice, null);
        titleView = (TextView) view.findViewById(R.id.message_text);
        dismissView = (TextView) view.findViewById(R.id.tv_negative);
        confirmView = (TextView) view.findViewById(R.id.tv_positive);
        dismissView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        return view;
    }

    public void setFormattedTitle(String plateNo) {
        // An empty plate number leaves the title unchanged.
        if (TextUtils.isEmpty(plateNo)) {
            return;
        }
        int length = plateNo.length();
        String title = String.format(context.getString(R.string.dialog_notice_title), plateNo);

        // Both spans cover length characters starting at index 2 of the formatted title, so they
        // line up with the plate only when the format places it after two characters. For example,
        // a 7-character plate is styled over indices 2 to 8. The title must be at least length + 2
        // long or setSpan rejects the range.
        SpannableString spannableString = new SpannableString(title);
        // The size is 18sp converted to pixels, because AbsoluteSizeSpan takes pixels by default.
        AbsoluteSizeSpan textSizeSpan = new AbsoluteSizeSpan(com.azhon.appupdate.numberprogressbar.DensityUtil.sp2px(context, 18.0F));
        spannableString.setSpan(textSizeSpan,
                2, length + 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        spannableString.setSpan(styleSpan,
                2, length + 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        titleView.setText(spannableString);
    }

    public void setOnClickListener(NoticeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Fast repeat taps reported by the throttle are dropped before either listener call.
        if (ActionThrottle.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_negative:
                if (listener != null) {
                    listener.onDismiss();
                }
                break;
            case R.id.tv_positive:
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
            default:
                break;
        }
    }

    public interface NoticeListener {

        void onConfirm();

        void onDismiss();
    }
}
