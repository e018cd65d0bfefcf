/*
 * Non-cancelable waiting dialog whose texts are advanced by one-second Handler messages. The
 * constructor inflates the view, builds the DiyDialog and creates the Handler. startCountdown
 * resets step, the counter shared by all chains, and starts one of three message chains, and
 * show() displays the dialog. Message 1 cycles the step texts with no end, message 3 walks them
 * once and then calls onFinish, and message 2 counts down on screen to onFinish. A null finish
 * listener is simply skipped when a chain ends.
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.solrevel.zdialoglib.DiyDialog;

import com.umeng.union.R;

public class CountdownDialog {
    /**
     * Called when a type 2 or type 3 chain ends; a type 1 chain never reaches it.
     */
    private CountdownListener finishListener;

    private View dialogView;
    private DiyDialog dialog;
    /**
     * Built with the no-argument Handler constructor, which binds to the calling thread's Looper,
     * so this dialog must be constructed on a Looper thread such as the main thread.
     */
    private Handler timerHandler;
    /**
     * Shared counter: the index of the current step text for messages 1 and 3, and the seconds
     * left for message 2.
     */
    private int step;

    private ImageView iconView;
    private TextView titleText;
    private TextView messageText;
    private TextView countText;

    public interface CountdownListener {
        void onFinish();
    }

    public CountdownDialog(Context context) {
        this.context = context;

        if (dialogView == null) {
            dialogView = LayoutInflater.from(context).inflate(R.layout.driver_layout_pay_waiting_dialog, null);
            iconView = dialogView.findViewById(R.id.help_icon);
            titleText = dialogView.findViewById(R.id.card_type_text);
            messageText = dialogView.findViewById(R.id.message_text);
            countText = dialogView.findViewById(R.id.tv_count);
        }

        if (dialog == null) {
            dialog = new DiyDialog(context, dialogView);
            dialog.setWidthPercent(85);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }

        initHandler();
    }

    private final Context context;

    private void initHandler() {
        timerHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        // Example for type 1, which starts at 1: ticks give 2, then 3 (reset to
                        // 0), then 1, 2, 3 and so on, so the three texts rotate every second until
                        // the messages are removed.
                        step++;
                        if (step == 1) {
                            messageText.setText(context.getResources().getString(R.string.countdown_step_1));
                        } else if (step == 2) {
                            messageText.setText(context.getResources().getString(R.string.countdown_step_2));
                        } else if (step == 3) {
                            messageText.setText(context.getResources().getString(R.string.countdown_step_3));
                            step = 0;
                        }
                        timerHandler.sendEmptyMessageDelayed(1, 1000);
                        break;
                    case 2:
                        // Example from step 4: ticks show (3), (2), (1), and the fourth tick
                        // reaches 0, clears the Handler and fires onFinish about four seconds
                        // after the start.
                        step--;
                        if (step == 0) {
                            timerHandler.removeCallbacksAndMessages(null);
                            if (finishListener != null) {
                                finishListener.onFinish();
                            }
                        } else {
                            SpannableString message = new SpannableString("(" + step + ")秒后将跳转 ");
                            // Colors only index 1, the character right after the opening
                            // parenthesis, which holds the whole count while it is a single digit,
                            // as the values 3 to 1 are.
                            message.setSpan(new ForegroundColorSpan(Color.parseColor("#008EDD")), 1, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                            countText.setText(message);
                            timerHandler.sendEmptyMessageDelayed(2, 1000);
                        }
                        break;
                    case 3:
                        step++;
                        if (step == 1) {
                            messageText.setText(context.getResources().getString(R.string.countdown_step_1));
                        } else if (step == 2) {
                            messageText.setText(context.getResources().getString(R.string.countdown_step_2));
                        } else if (step == 3) {
                            messageText.setText(context.getResources().getString(R.string.countdown_step_3));
                            step = 0;
                            timerHandler.removeCallbacksAndMessages(null);
                            if (finishListener != null) {
                                finishListener.onFinish();
                            }
                            // This break leaves the switch, so no further message 3 is posted.
                            // Example from step 0: ticks give 1, 2, 3, and onFinish fires about
                            // three seconds after the start.
                            break;
                        }
                        timerHandler.sendEmptyMessageDelayed(3, 1000);
                        break;
                    default:
                        break;
                }
            }
        };
    }

    public void dismissDialog() {
        // Only pending message 1 ticks are removed here; chains for messages 2 and 3 keep running
        // after dismissal and can still reach onFinish.
        timerHandler.removeMessages(1);
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public CountdownDialog setFinishListener(CountdownListener listener) {
        this.finishListener = listener;
        return this;
    }

    public CountdownDialog startCountdown(int type) {
        // Clears any chain already running, so a restart never leaves two chains ticking against
        // the same step counter.
        timerHandler.removeCallbacksAndMessages(null);
        if (type == 3) {
            step = 0;
            iconView.setBackgroundResource(R.mipmap.ic_countdown_loading);
            titleText.setText(context.getResources().getString(R.string.countdown_step_1));
            messageText.setText(context.getResources().getString(R.string.countdown_wait));
            timerHandler.sendEmptyMessageDelayed(3, 1000);
            countText.setVisibility(View.GONE);
        } else if (type == 1) {
            step = 1;
            iconView.setBackgroundResource(R.mipmap.ic_countdown_loading);
            titleText.setText(context.getResources().getString(R.string.countdown_step_1));
            messageText.setText(context.getResources().getString(R.string.countdown_wait));
            timerHandler.sendEmptyMessageDelayed(1, 1000);
            countText.setVisibility(View.GONE);
        } else {
            step = 4;
            iconView.setBackgroundResource(R.mipmap.ic_countdown_success);
            titleText.setText(context.getResources().getString(R.string.pay_success));
            messageText.setText(context.getResources().getString(R.string.countdown_finish_message));
            timerHandler.sendEmptyMessageDelayed(2, 1000);
            countText.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public CountdownDialog show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
        return this;
    }
}
