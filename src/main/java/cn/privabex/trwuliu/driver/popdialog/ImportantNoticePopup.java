/*
 * Shows a bottom popup titled 重要提示 with cancel and confirm buttons. Its body is styled text
 * assembled from four string resources and one fixed warning sentence. generateCustomView wires
 * both buttons and fills the text once, and onClick forwards the choice to a NoticeListener before
 * dismissing. The static openPermissionCenter starts PermissionCenterActivity from whatever
 * context it is given and does not depend on a popup instance.
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.camera.ActionThrottle;

import cn.privabex.trwuliu.driver.activity.PermissionCenterActivity;

import com.umeng.union.R;

/**
 * 重要提示
 */
public class ImportantNoticePopup extends cc.solrevel.zpopupwindowlib.BottomPopupWindow implements View.OnClickListener {

    private final Context context;
    private TextView titleView;
    private TextView descView;
    private TextView cancelButton;
    private TextView confirmButton;
    private NoticeListener listener;

    public ImportantNoticePopup(Context context) {
        super(context);
        this.context = context;
        setOutsideTouch(false);
    }

    /**
     * Each highlighted piece is placed by recording the builder length before and after it is
     * appended, so a span covers exactly that text. The order is header, key text in red bold,
     * body, the fixed warning in red bold, then the action text in bold #008EDD, with a blank line
     * between parts.
     */
    private SpannableString buildNoticeText(Context context) {
        String header = context.getString(R.string.important_notice_header);
        String keyText = context.getString(R.string.important_notice_key);
        String body = context.getString(R.string.important_notice_body);
        String action = context.getString(R.string.important_notice_action);

        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(header).append("\n\n");

        int keyStart = builder.length();
        builder.append(keyText);
        int keyEnd = builder.length();
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended later, such as the following blank lines,
        // from picking up the red bold style.
        builder.setSpan(new ForegroundColorSpan(Color.RED), keyStart, keyEnd,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), keyStart, keyEnd,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        builder.append("\n\n");
        builder.append(body).append("\n\n");

        int warnStart = builder.length();
        // The warning says that a waybill is marked invalid if the vehicle track after unloading
        // fails the check; it is hard-coded rather than read from a resource.
        builder.append("请注意：若卸货后车辆轨迹不合格，对应运单将被标记为无效运单。");
        int warnEnd = builder.length();
        builder.setSpan(new ForegroundColorSpan(Color.RED), warnStart, warnEnd,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), warnStart, warnEnd,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        builder.append("\n\n");
        int actionStart = builder.length();
        builder.append(action);
        int actionEnd = builder.length();
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#008EDD")), actionStart, actionEnd,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), actionStart, actionEnd,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return new SpannableString(builder);
    }

    /**
     * A null context returns without doing anything.
     */
    public static void openPermissionCenter(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, PermissionCenterActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected View generateCustomView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.driver_layout_track_tip_dialog, null, false);
        titleView = view.findViewById(R.id.tv_title);
        descView = view.findViewById(R.id.tv_desc);
        cancelButton = view.findViewById(R.id.cancel_view);
        confirmButton = view.findViewById(R.id.negative_button);

        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        titleView.setText("重要提示");
        SpannableString finalSpannedString = buildNoticeText(context);

        descView.setText(finalSpannedString);
        return view;
    }

    @Override
    public void onClick(View v) {

        if (ActionThrottle.isFastClick()) {
            return;
        }
        int i = v.getId();
        // Cancel and confirm each notify the listener first and then dismiss; taps on any other id
        // do nothing.
        if (i != R.id.cancel_view) {
            if (i != R.id.negative_button) {
                return;
            }
            if (listener != null) {
                listener.onConfirm();
            }
            dismiss();
        } else {
            if (listener != null) {
                listener.onCancel();
            }
            dismiss();
            return;
        }
    }

    public void setOnClickListener(NoticeListener listener) {
        this.listener = listener;
    }

    public interface NoticeListener {
        void onConfirm();

        void onCancel();
    }
}
