/*
 * Bottom popup that takes a driver through relocating for a pickup or an unload. showLocating
 * switches to the located state, whose action button means check-in or check-out.
 * showLocationFailed and showTypedState show the failed or timed-out state with retry and cancel
 * options. Tapping cancel swaps the two layouts and cycles a loading text every second on a
 * Handler; after five seconds the cycling stops and onTimeout is reported. The type stored by
 * showTypedState chooses between pickup ("2") and unload strings for every later state.
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.privabex.trwuliu.driver.R;

import com.hyphenate.helpdesk.easeui.util.DensityUtil;

import cc.solrevel.zpopupwindowlib.BottomPopupWindow;
import app.camera.ActionThrottle;

/**
 * 重新定位的弹窗
 */

public class RelocatePopup extends BottomPopupWindow implements View.OnClickListener {
    /**
     * Set through setOnClickListener; while it is null, clicks and the timeout report nothing.
     */
    private RelocateListener callback;//回调
    private ImageView iconView;
    private TextView titleView;
    private ImageView statusIcon;
    private TextView locationView;//地址
    private ConstraintLayout resultLayout;
    private TextView loadingTextView;//加载文案
    private ConstraintLayout locatingLayout;
    private TextView messageView;
    private TextView cancelButton;
    private TextView actionButton;
    /**
     * Only showTypedState sets it, so showLocating called before it takes the non-"2" branch, as
     * it does for null.
     */
    private String type;//类型
    /**
     * Created in generateCustomView on the thread that builds the view, so the ticks and the
     * timeout run on that thread's Looper.
     */
    private Handler handler;
    private String[] loadingTexts = {"重新定位中.", "重新定位中..", "重新定位中..."};
    private int loadingIndex = 0;// 加载文案的下标
    /**
     * Passed to onActionClick so the listener can tell a check-in/out tap (true) from a retry tap
     * (false).
     */
    private boolean located = false;// 是否已定位
    private final Context context;

    public RelocatePopup(Context context) {
        super(context);
        this.context = context;
        int mScreenHeight = DensityUtil.getScreenH(context);
        int mStatusBarHeight = DensityUtil.getStatusHeight(context);
        // The popup height is the screen height minus the status bar minus 46dp.
        setHeight(mScreenHeight - mStatusBarHeight - DensityUtil.dp2px(context, 46));
        setOutsideTouch(false);
    }

    /**
     * Reschedules itself every 1000 ms, so it keeps running until startTimeout or its delayed
     * runnable removes it.
     */
    final Runnable loadingTicker = new Runnable() {
        public void run() {
            nextLoadingText();
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * 设置类型和地址，并展示超时状态
     */
    public void showTypedState(String state, String location) {
        // The type must be stored before showFailedState runs, because that method reads it to
        // choose its strings.
        this.type = state;
        this.locationView.setText(location);
        // true selects the timeout variant, which hides the action button and leaves only cancel.
        showFailedState(true);
    }


    @Override
    protected View generateCustomView(Context context) {
        View contentView = View.inflate(context, R.layout.popup_relocate_layout, null);
        iconView = contentView.findViewById(R.id.iv_icon);
        titleView = contentView.findViewById(R.id.title);
        statusIcon = contentView.findViewById(R.id.iv_status_icon);
        locationView = contentView.findViewById(R.id.tv_location);
        resultLayout = contentView.findViewById(R.id.resultLayout);
        loadingTextView = contentView.findViewById(R.id.loading);
        locatingLayout = contentView.findViewById(R.id.locatingLayout);
        messageView = contentView.findViewById(R.id.message);
        cancelButton = contentView.findViewById(R.id.cancelButton);
        actionButton = contentView.findViewById(R.id.actionButton);
        handler = new Handler();
        initListener();
        return contentView;
    }

    private void initListener() {
        cancelButton.setOnClickListener(this);
        actionButton.setOnClickListener(this);
    }

    /**
     * 展示已定位状态
     */
    public void showLocating(String location) {
        this.locationView.setText(location);
        showLocatingState();
    }

    /**
     * 定位失败
     */
    public void showLocationFailed(String location) {
        locationView.setText(location);
        showFailedState(false);
    }

    /**
     * 展示加载的文案
     */
    private void nextLoadingText() {
        this.loadingTextView.setText(loadingTexts[loadingIndex]);
        // Wraps using modulo the array length, so the index goes 0, 1, 2, 0. The index is not
        // reset, so a later run continues from where the previous one stopped.
        loadingIndex = (loadingIndex + 1) % loadingTexts.length;
    }

    private void showLocatingState() {
        located = true;
        iconView.setImageResource(R.mipmap.locating);
        statusIcon.setImageResource(R.mipmap.ic_location_white);
        // The cancel button is hidden here, and showFailedState restores its text and its
        // visibility.
        cancelButton.setVisibility(View.GONE);
        actionButton.setVisibility(View.VISIBLE);
        locatingLayout.setVisibility(View.VISIBLE);
        resultLayout.setVisibility(View.GONE);
        actionButton.setBackground(context.getResources().getDrawable(R.drawable.corner_button_theme));
        actionButton.setTextColor(context.getResources().getColor(R.color.white));
        // "2" gets the pickup title, tip and check_in label; every other type, including null,
        // gets the unload strings and check_out.
        if ("2".equals(type)) {
            titleView.setText(context.getResources().getString(R.string.re_loading_upload));
            messageView.setText(context.getResources().getString(R.string.re_upload_tip));
            actionButton.setText(context.getResources().getString(R.string.check_in));
        } else {
            titleView.setText(context.getResources().getString(R.string.re_loading_unload));
            messageView.setText(context.getResources().getString(R.string.re_unload_tip));
            actionButton.setText(context.getResources().getString(R.string.check_out));
        }
    }

    /**
     * 展示定位失败状态
     */
    private void showFailedState(boolean isTimeout) {
        located = false;
        iconView.setImageResource(R.mipmap.fix_location_failed);
        statusIcon.setImageResource(R.mipmap.ic_ban_top);
        // An outlined button with blue text marks the retry action, while the located state uses a
        // filled button with white text.
        actionButton.setBackground(context.getResources().getDrawable(R.drawable.corner_stroke_button));
        actionButton.setTextColor(context.getResources().getColor(R.color.theme_blue));
        locatingLayout.setVisibility(View.VISIBLE);
        resultLayout.setVisibility(View.GONE);
        cancelButton.setVisibility(View.VISIBLE);
        if ("2".equals(type)) {
            titleView.setText(context.getResources().getString(R.string.re_uploading));
            cancelButton.setText(context.getResources().getString(R.string.still_not));
            if (isTimeout) {
                // In the timed-out variant only the cancel button stays visible, labelled
                // still_not.
                actionButton.setVisibility(View.GONE);
                messageView.setText(context.getResources().getString(R.string.upload_count_time));
            } else {
                messageView.setText(context.getResources().getString(R.string.upload_mis));
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setText(context.getResources().getString(R.string.re_location));
            }
        } else {
            titleView.setText(context.getResources().getString(R.string.re_unload));
            cancelButton.setText(context.getResources().getString(R.string.still_not));
            if (isTimeout) {
                actionButton.setVisibility(View.GONE);
                messageView.setText(context.getResources().getString(R.string.unload_count_time));
            } else {
                messageView.setText(context.getResources().getString(R.string.unload_mis));
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setText(context.getResources().getString(R.string.re_location_mis));
            }
        }
    }

    /**
     * 增加超时的倒计时
     */
    private void startTimeout() {
        // Removing the ticker first keeps a single ticker running if cancel is tapped again. post
        // runs the first tick right away instead of after one second.
        handler.removeCallbacks(loadingTicker);
        handler.post(loadingTicker);// 开始执行
        // After 5000 ms the ticker is stopped and onTimeout fires, with the layouts left as the
        // cancel tap set them.
        handler.postDelayed(new Runnable() {
            public void run() {
                handler.removeCallbacks(loadingTicker);
                if (callback != null) {
                    callback.onTimeout();
                }
            }
        }, 5000);
    }

    public interface RelocateListener {
        void onActionClick(boolean located);

        void onTimeout();//超时

        void onRelocateCancel();
    }

    @Override
    public void onClick(View view) {
        if (ActionThrottle.isFastClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.cancelButton) {
            // Hides locatingLayout and shows resultLayout before the countdown starts, then tells
            // the listener about the cancel.
            locatingLayout.setVisibility(View.GONE);
            resultLayout.setVisibility(View.VISIBLE);
            loadingTextView.setText(context.getResources().getString(R.string.try_again));
            startTimeout();
            if (callback != null) {
                callback.onRelocateCancel();
            }
        } else if (id == R.id.actionButton) {
            if (callback != null) {
                callback.onActionClick(located);
            }
        }
    }


    public void setOnClickListener(RelocateListener listener) {
        this.callback = listener;
    }


}
