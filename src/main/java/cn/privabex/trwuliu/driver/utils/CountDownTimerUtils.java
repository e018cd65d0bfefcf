/*
 * Shows a countdown on a TextView: each tick blocks clicks and displays the whole seconds left in
 * grey, and on finish the view is cleared, turned blue and made clickable again.
 */
package cn.privabex.trwuliu.driver.utils;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

public class CountDownTimerUtils extends CountDownTimer {
    private final TextView mTextView;

    public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mTextView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setClickable(false);
        // Integer division truncates, so 59,800 ms left shows 59.
        mTextView.setText(millisUntilFinished / 1000 + "");
        SpannableString spannableString = new SpannableString(mTextView.getText().toString());
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.GRAY);
        // Math.min keeps the span inside the text: a single-digit count such as 9 is one
        // character, and an end of 2 would throw.
        spannableString.setSpan(colorSpan, 0, Math.min(2, spannableString.length()), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTextView.setText(spannableString);
    }

    @Override
    public void onFinish() {
        mTextView.setText("");
        mTextView.setTextColor(Color.BLUE);
        cancel();
        mTextView.setClickable(true);
    }
}
