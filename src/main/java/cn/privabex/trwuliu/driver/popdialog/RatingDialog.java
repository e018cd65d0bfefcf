/*
 * Non-cancelable dialog that shows a star rating and a line of text, plus a close text that only
 * reports onClose to the listener. The constructor builds the whole view and dialog, so
 * setRatingAndText, show and dismiss can be called right away and chained.
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cc.solrevel.zdialoglib.DiyDialog;

import cn.privabex.trwuliu.driver.R;

import per.wsj.library.AndRatingBar;

public class RatingDialog {

    private Context context;
    private DiyDialog dialog;
    private final AndRatingBar ratingBar;
    private final TextView ratingText;
    private RatingDialogListener listener;

    public RatingDialog(Context context) {
        this.context = context;
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_rating, null);
        TextView close = (TextView) contentView.findViewById(R.id.tvClose);
        ratingBar = (AndRatingBar) contentView.findViewById(R.id.rating_bar);
        ratingText = (TextView) contentView.findViewById(R.id.tvRatingText);
        // A new object has no dialog yet, so one is always created here.
        if (dialog == null) {
            dialog = new DiyDialog(context, contentView);
        }
        // Back presses and outside taps cannot close the dialog, so the listener's onClose has to
        // call dismiss.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setWidthPercent(Gravity.BOTTOM);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onClose();
            }
        });
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public RatingDialog setRatingAndText(float star, String text) {
        // The rating is always applied but the text only when it is non-empty, so passing an empty
        // text keeps the previous line.
        ratingBar.setRating(star);
        if (!TextUtils.isEmpty(text)) {
            ratingText.setText(text);
        }
        return this;
    }

    public RatingDialog show() {
        if (dialog != null) {
            // Avoids calling show on a dialog that is already visible.
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
        return this;
    }

    public interface RatingDialogListener {
        void onClose();
    }

    public void setOnClickListener(RatingDialogListener listener) {
        this.listener = listener;
    }
}
