/*
 * Shows a modal two-button choice dialog and reports which button was tapped. The first call to
 * show() inflates the layout and builds the DiyDialog. Later calls reuse both and only show the
 * dialog if it is hidden, so repeated calls never stack dialogs. Taps reach onClick, which
 * forwards them to the ChoiceListener set through the chainable setListener and then dismisses the
 * dialog. Back presses and outside taps can't close it.
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cc.solrevel.zdialoglib.DiyDialog;

import cn.privabex.trwuliu.driver.utils.ClickUtils;

import com.hyphenate.helpdesk.R;

public class ChoiceDialog implements View.OnClickListener {

    private final Context context;
    private ChoiceListener listener;
    private View dialogView;
    private DiyDialog dialog;
    TextView firstButton, secondButton;

    public interface ChoiceListener {
        void onFirstClick();

        void onSecondClick();
    }

    public ChoiceDialog(Context context) {
        this.context = context;
    }

    public ChoiceDialog setListener(ChoiceListener listener) {
        this.listener = listener;
        return this;
    }

    public ChoiceDialog show() {
        if (dialogView == null) {
            dialogView = LayoutInflater.from(context).inflate(R.layout.driver_layout_vehicle_warning, null);
            firstButton = dialogView.findViewById(R.id.first_button);
            // The second button is the view with id tv_pending_evaluation, and onClick matches
            // that same id to route taps to onSecondClick.
            secondButton = dialogView.findViewById(R.id.tv_pending_evaluation);
            firstButton.setOnClickListener(this);
            secondButton.setOnClickListener(this);
        }
        if (dialog == null) {
            dialog = new DiyDialog(context, dialogView);
            dialog.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.zdialog_bg_white_gray_border));
            dialog.setWidthPercent(75);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
        return this;
    }

    @Override
    public void onClick(View v) {
        // Taps for which ClickUtils.isFastClick returns true are dropped before any listener call
        // or dismissal, so the dialog stays open.
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_pending_evaluation:
                // The listener runs before the dismiss, and a null listener still lets either
                // button close the dialog.
                if (listener != null) {
                    listener.onSecondClick();
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            case R.id.first_button:
                if (listener != null) {
                    listener.onFirstClick();
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            default:
                break;
        }
    }
}
