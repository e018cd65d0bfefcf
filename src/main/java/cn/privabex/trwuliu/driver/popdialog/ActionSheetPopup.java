/*
 * Shows a bottom popup with up to two rows and two buttons, and passes button taps on to an
 * ActionSheetListener. generateCustomView inflates the layout and stores the rows, texts, buttons
 * and divider in fields that setMode and onClick later use, so those calls depend on the view
 * having been built. setMode picks which row and button pair is visible. onClick drops fast repeat
 * taps before calling the listener, and the popup does not close itself after a tap.
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.solrevel.zpopupwindowlib.BottomPopupWindow;

import cn.privabex.trwuliu.driver.utils.ClickUtils;

import com.hyphenate.helpdesk.R;

/**
 * <p>Description: ActionSheet<p>
 */


public class ActionSheetPopup extends BottomPopupWindow implements View.OnClickListener {

    private View view;
    private final Context context;
    private LinearLayout row1, row2;
    private Button firstButton, secondButton;
    private TextView tipView, subtitleView, descView;
    private TextView hintView;
    private View divider;
    /**
     * Null until setListener is called; while it is null every tap is ignored after the fast-click
     * check.
     */
    private ActionSheetListener listener;

    public ActionSheetPopup(Context context) {
        super(context, false);
        this.context = context;
        setOutsideTouch(true);
    }

    public void setListener(ActionSheetListener actionSheetListener) {
        this.listener = actionSheetListener;
    }

    //1只显示第一行，2只显示第二行，3显示一二行
    public ActionSheetPopup setMode(int mode) {
        // Any value other than 1, 2 or 3 falls through every branch and leaves visibility as it
        // was; the divider shows only in mode 3, the one case where both buttons are visible.
        if(mode == 1) {
            row1.setVisibility(View.VISIBLE);
            row2.setVisibility(View.GONE);
            firstButton.setVisibility(View.VISIBLE);
            secondButton.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);

        } else if(mode == 2) {
            row1.setVisibility(View.GONE);
            row2.setVisibility(View.VISIBLE);
            firstButton.setVisibility(View.GONE);
            secondButton.setVisibility(View.VISIBLE);
            divider.setVisibility(View.GONE);

        } else if(mode == 3) {
            row1.setVisibility(View.VISIBLE);
            row2.setVisibility(View.VISIBLE);
            firstButton.setVisibility(View.VISIBLE);
            secondButton.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        }

        // Returns this so the mode can be set in a chain, e.g. new
        // ActionSheetPopup(ctx).setMode(3).
        return this;
    }

    @Override
    protected View generateCustomView(Context context) {
        // Inflated with no parent, so the popup window is the only container of this view; each
        // view found below is kept in a field for setMode and onClick.
        view = LayoutInflater.from(context).inflate(R.layout.driver_layout_bottom_withdraw_certificate_supp_pop, null);
        row1 = view.findViewById(R.id.layout_row_1);
        row2 = view.findViewById(R.id.layout_row_2);
        tipView = view.findViewById(R.id.tv_tip);
        subtitleView = view.findViewById(R.id.tv_subtitle);
        descView = view.findViewById(R.id.first_item_icon);
        hintView = view.findViewById(R.id.second_item_icon);
        firstButton = view.findViewById(R.id.first_button);
        secondButton = view.findViewById(R.id.second_button);
        divider = view.findViewById(R.id.view_line);

        // Both buttons share this one handler, which tells them apart by view id.
        firstButton.setOnClickListener(this);
        secondButton.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        // A tap that ClickUtils judges too soon after the previous one is dropped, so a double tap
        // gives at most one callback.
        if (ClickUtils.isFastClick()) { return; }

        switch (v.getId()) {
            case R.id.forget_text:
                if(listener != null) { listener.onCancel(); }
                break;

            case R.id.first_button:
                if(listener != null) { listener.onFirstClick(); }
                break;

            case R.id.second_button:
                if(listener != null) { listener.onSecondClick(); }
                break;

            default:
                break;
        }
    }

    /**
     * Callbacks for the sheet; the popup stays open after each one, so the implementer decides
     * when to dismiss it.
     */
    public interface ActionSheetListener {
        void onCancel();

        void onFirstClick();

        void onSecondClick();
    }

}
