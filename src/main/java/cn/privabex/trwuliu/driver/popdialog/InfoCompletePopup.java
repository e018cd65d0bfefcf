/*
 * Bottom prompt showing up to two information items, each with an icon and an action button.
 * setItemTexts fills each row's text. When a row's text ends with the fixed suffix checked below,
 * that row switches to the passed icon and hides its button. The two buttons and the close text
 * report through ActionListener, and tapping outside may dismiss the popup.
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.solrevel.zpopupwindowlib.BottomPopupWindow;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.utils.ClickUtils;

/**
 * 功能描述: 信息完整度提示框
 */
public class InfoCompletePopup extends BottomPopupWindow implements View.OnClickListener {
    private final Context context;
    private View contentView;
    private TextView closeView;
    private ActionListener listener;
    private TextView firstItemText;
    private TextView secondItemText;
    private TextView firstItemIcon;
    private TextView secondItemIcon;
    private Button firstActionButton;
    private Button secondActionButton;
    private LinearLayout firstItemLayout;
    private LinearLayout secondItemLayout;

    public InfoCompletePopup(Context context) {
        super(context, false);
        this.context = context;
        // Unlike the other popups here, touches outside are allowed to close it.
        setOutsideTouch(true);
    }

    @SuppressWarnings("unused")
    public interface ActionListener {
        void onFirstAction();
        void onSecondAction();
        void onClose();
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    /**
     * Needs generateCustomView to have run. An empty or null string leaves that row as it was. The
     * icon swap and hidden button are never undone by a later call with different text.
     */
    public InfoCompletePopup setItemTexts(String firstString, String secondString) {
        if (!TextUtils.isEmpty(firstString)) {
            firstItemText.setText("- " + firstString);
            // Only an exact suffix match counts; text that contains the phrase mid-string keeps
            // its action button.
            if (firstString.endsWith("资料完整")) {
                // The drawable goes on the left side of the icon view; the other three sides are
                // cleared.
                firstItemIcon.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.ic_auth_status_passed), null, null, null);
                firstActionButton.setVisibility(View.GONE);
            }
        }
        if (!TextUtils.isEmpty(secondString)) {
            secondItemText.setText("- " + secondString);
            if (secondString.endsWith("资料完整")) {
                secondItemIcon.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.ic_auth_status_passed), null, null, null);
                secondActionButton.setVisibility(View.GONE);
            }
        }
        return this;
    }

    @Override
    protected View generateCustomView(Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.driver_layout_bottom_certificate_supp_pop, null);
        firstItemLayout = contentView.findViewById(R.id.first_item_layout);
        secondItemLayout = contentView.findViewById(R.id.second_item_layout);
        firstItemText = contentView.findViewById(R.id.first_item_text);
        secondItemText = contentView.findViewById(R.id.second_item_text);
        firstItemIcon = contentView.findViewById(R.id.first_item_icon);
        secondItemIcon = contentView.findViewById(R.id.second_item_icon);
        firstActionButton = contentView.findViewById(R.id.first_action_button);
        secondActionButton = contentView.findViewById(R.id.second_action_button);
        // The close control is the view with id forget_text. It maps to onClose, not to a direct
        // dismiss.
        closeView = contentView.findViewById(R.id.forget_text);
        closeView.setOnClickListener(this);
        firstActionButton.setOnClickListener(this);
        secondActionButton.setOnClickListener(this);
        return contentView;
    }

    @Override
    public void onClick(View view) {
        // Rapid repeat taps, as judged by ClickUtils, are discarded before any listener call.
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.forget_text:
                if (listener == null) {
                    return;
                }
                listener.onClose();
                break;
            case R.id.first_action_button:
                if (listener == null) {
                    return;
                }
                listener.onFirstAction();
                break;
            case R.id.second_action_button:
                if (listener == null) {
                    return;
                }
                listener.onSecondAction();
                break;
            default:
                break;
        }
    }
}
