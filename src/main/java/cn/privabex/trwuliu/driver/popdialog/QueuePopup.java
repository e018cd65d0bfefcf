/*
 * Shows a queue-status bottom popup with two counts and several tap targets, which are routed to
 * three listener callbacks. updateCounts fills one count from the caller's value and the other
 * from a random number whose range depends on the hour of day, so each call can show a different
 * wait figure. Every click passes a fast-click check before the switch on view id. The views are
 * bound in generateCustomView, which has to run before updateCounts.
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.utils.ClickUtils;

import java.util.Calendar;
import java.util.Random;

public class QueuePopup extends cc.solrevel.zpopupwindowlib.BottomPopupWindow implements View.OnClickListener {

    private final Context context;

    private ImageView ivCheck;
    private ImageView ivClose;
    private TextView tvWaitCount;
    private TextView tvCallCount;
    private TextView tvRefresh;
    private TextView tvConfirm;
    private TextView tvCancel;
    private QueueActionListener listener;

    public QueuePopup(Context context) {
        super(context);
        this.context = context;
        setOutsideTouch(false);
    }

    // Random queue number whose range depends on the current hour of day
    private int generateQueueNumber() {
        // The hour comes from Calendar.getInstance, so it uses the device's default time zone.
        Calendar calendar = Calendar.getInstance();
        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        new StringBuilder().append("currentHour = ").append(currentHour);
        Random random = new Random();
        int queueNumber;

        // The bounds are inclusive because nextInt(11) returns 0 to 10. From 8:00 to 15:59 the
        // number is 20 to 30, from 16:00 to 17:59 it is 10 to 20, and at any other hour it is 0 to
        // 10.
        if (currentHour >= 8 && currentHour < 16) {
            queueNumber = 20 + random.nextInt(11);
        } else if (currentHour >= 16 && currentHour < 18) {
            queueNumber = 10 + random.nextInt(11);
        } else {
            queueNumber = random.nextInt(11);
        }
        new StringBuilder().append("queueNumber = ").append(queueNumber);
        return queueNumber;
    }


    public void updateCounts(int excessVehicleNum) {
        // A zero or negative count clears the text instead of showing zero.
        if (excessVehicleNum > 0) {
            tvCallCount.setText(String.format(this.context.getResources().getString(R.string.queue_call_count), excessVehicleNum));
        } else {
            tvCallCount.setText("");

        }
        // In the off-hours range the random value can be 0, and then the wait text is cleared just
        // as a zero call count is.
        int queueCount = generateQueueNumber();
        if (queueCount > 0) {
            tvWaitCount.setText(String.format(this.context.getResources().getString(R.string.queue_call_count), queueCount));
        } else {
            tvWaitCount.setText("");

        }
    }

    @Override
    protected View generateCustomView(Context context) {
        View contentView = View.inflate(context, R.layout.layout_queue_dialog, null);
        ivCheck = contentView.findViewById(R.id.iv_check);
        ivClose = contentView.findViewById(R.id.iv_close);
        tvWaitCount = contentView.findViewById(R.id.tv_queue_wait_count);
        tvCallCount = contentView.findViewById(R.id.tv_queue_call_count);
        tvRefresh = contentView.findViewById(R.id.tv_queue_refresh);
        tvConfirm = contentView.findViewById(R.id.tv_queue_confirm);
        tvCancel = contentView.findViewById(R.id.tv_cancel);
        ivCheck.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        tvWaitCount.setOnClickListener(this);
        tvCallCount.setOnClickListener(this);
        tvRefresh.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        return contentView;
    }

    @Override
    public void onClick(View v) {
        // When ClickUtils.isFastClick returns true, the tap is dropped before any callback runs.
        if (ClickUtils.isFastClick()) {
            return;
        }
        // Each group of ids shares one callback. Ids not listed here do nothing.
        switch (v.getId()) {
            case R.id.iv_close:
            case R.id.tv_queue_refresh:
            case R.id.tv_queue_call_count:
                if (listener != null) {
                    listener.onCallNext();
                }
                break;
            case R.id.iv_check:
            case R.id.tv_queue_confirm:
            case R.id.tv_queue_wait_count:
                if (listener != null) {
                    listener.onCancelClick();
                }
                break;
            case R.id.tv_cancel:
                if (listener != null) {
                    listener.onDismiss();
                }
                break;
        }
    }

    public void setOnClickListener(QueueActionListener listener) {
        this.listener = listener;
    }

    public interface QueueActionListener {
        void onCancelClick();

        void onCallNext();

        void onDismiss();
    }
}
