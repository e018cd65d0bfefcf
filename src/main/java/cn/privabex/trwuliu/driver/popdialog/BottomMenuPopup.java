/*
 * Bottom menu popup with a title, two action buttons and a cancel button. generateCustomView binds
 * the views into fields, the setters change their text and visibility, and onClick reports a top
 * or middle tap to a MenuListener. Every handled tap, cancel included, ends in dismiss, and fast
 * repeat taps are dropped before that. The setters use fields bound in generateCustomView, so they
 * depend on the view having been built.
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cc.solrevel.zpopupwindowlib.BottomPopupWindow;

import cn.privabex.trwuliu.driver.utils.ClickUtils;

import com.umeng.union.R;

/**
 * 带标题和两个按钮的弹出菜单
 */


public class BottomMenuPopup extends BottomPopupWindow implements View.OnClickListener {

    private Button topButton, middleButton, cancelButton;
    private TextView titleView;
    private View divider;
    private MenuListener listener;

    public BottomMenuPopup(Context context) {
        super(context, false);
    }

    //设置上按钮文本，为空时隐藏
    public void setTopText(String topText) {
        // TextUtils.isEmpty treats null and "" alike, so either one hides the button; a hidden
        // button keeps its old text.
        if(!TextUtils.isEmpty(topText)) {
            topButton.setText(topText);
            topButton.setVisibility(View.VISIBLE);
        } else {
            topButton.setVisibility(View.GONE);
        }
    }

    //设置中间按钮文本，为空时隐藏
    public void setMiddleText(String middleText) {
        if(!TextUtils.isEmpty(middleText)) {
            middleButton.setText(middleText);
            middleButton.setVisibility(View.VISIBLE);
        } else {
            middleButton.setVisibility(View.GONE);
        }
    }

    //弹框按钮监听
    public void setListener(MenuListener menuListener) {
        listener = menuListener;
    }

    //设置标题可见性
    public void setTitleVisibility(int visibility) {
        // The divider follows the title, so hiding the title with View.GONE hides the line as
        // well.
        titleView.setVisibility(visibility);
        divider.setVisibility(visibility);
    }

    @Override
    protected View generateCustomView(Context context) {
        // The middle button's id comes from a different R class than the others; onClick matches
        // the same id, so the two must stay in step.
        View showView = View.inflate(context, R.layout.driver_layout_image_select, null);
        titleView = showView.findViewById(R.id.tv_title);
        divider = showView.findViewById(R.id.divider);
        topButton = showView.findViewById(R.id.top_button);
        middleButton = showView.findViewById(com.hyphenate.helpdesk.R.id.btn_photo);
        cancelButton = showView.findViewById(R.id.cancel_button);

        topButton.setOnClickListener(this);
        middleButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        return showView;
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick()) { return; }

        switch (v.getId()) {
            case R.id.top_button:
                // The listener runs before dismiss, so it is called while the popup is still open.
                if(listener != null) { listener.onTopClick(); }
                dismiss();
                break;

            // Cancel has no callback; it only closes the popup.
            case R.id.cancel_button:
                dismiss();
                break;

            case com.hyphenate.helpdesk.R.id.btn_photo:
                if(listener != null) { listener.onMiddleClick(); }
                dismiss();
                break;

            default:
                break;
        }
    }

    /**
     * There is no cancel callback, so a close through the cancel button is not reported.
     */
    public interface MenuListener {

        void onMiddleClick();

        void onTopClick();

    }

}
