/*
 * Shows a full-width drop-down filter panel with three toggle options and a clear button, and dims
 * the screen behind it with a mask view. show() adds the mask to a container the caller supplies
 * and then anchors the popup below a view. dismiss() removes the mask before closing the window,
 * whether a mask tap, an outside touch or the caller triggers it. Each option tap updates
 * selectedIndex and repaints all three options so at most one is highlighted, then reports 1, 2, 3
 * or -1 (nothing selected) through OnOptionSelectedListener. Taps do nothing until a listener is
 * registered with setOnClickListener.
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;

import app.camera.ActionThrottle;

/**
 * @description：筛选弹窗
 */
public class ChoicePopupWindow extends PopupWindow implements View.OnClickListener {

    private Context context;
    private TextView optionOne;
    private TextView optionTwo;
    private TextView optionThree;
    private TextView clearButton;
    private View maskView;
    private View anchorView;
    /**
     * Starts at 0 because no option is chosen, holds 1 to 3 for the highlighted option, and
     * becomes -1 after a deselect or a clear. Both 0 and -1 mean nothing is highlighted.
     */
    private int selectedIndex;  //选中目前是第几个
    /**
     * Receives every selection change; onClick ignores taps while this is null.
     */
    private OnOptionSelectedListener listener;

    public ChoicePopupWindow(Context context) {
        super(context);
        this.context = context;

        // 加载布局
        View view = View.inflate(context, R.layout.popupwindow_choice, null);
        optionOne = view.findViewById(R.id.optionOne);
        optionTwo = view.findViewById(R.id.optionTwo);
        optionThree = view.findViewById(R.id.optionThree);
        clearButton = view.findViewById(R.id.clearButton);

        // The popup itself handles all four buttons in onClick, which dispatches on the view id.
        optionOne.setOnClickListener(this);
        optionTwo.setOnClickListener(this);
        optionThree.setOnClickListener(this);
        clearButton.setOnClickListener(this);

        setContentView(view);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置可以获取焦点
        setFocusable(true);
        //让点击区域外可以被点击
        setOutsideTouchable(true);
        // A background drawable is set together with outside-touchable so that touches outside the
        // content reach the window and dismiss it; white also fills behind the content.
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setAnimationStyle(R.style.zpopup_anim_style); // 加动画
    }

    /**
     * The mask is added to maskContainer before the popup appears, and it fills the container with
     * MATCH_PARENT, so the container decides which area is dimmed. A later dismiss() takes it out
     * again.
     */
    public void show(View anchor, ViewGroup maskContainer) {
        anchorView = anchor;

        // 创建遮罩层
        maskView = new View(anchor.getContext());
        // The ARGB string has alpha 0x80 over black, which gives roughly half-transparent black.
        maskView.setBackgroundColor(Color.parseColor("#80000000"));
        maskView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
        // Tapping the dimmed area closes the popup through the overridden dismiss(), so the mask
        // is removed as well.
        maskView.setOnClickListener(this::onMaskClick);
        maskContainer.addView(maskView);

        // 显示 popup
        showAsDropDown(anchor);
    }

    /**
     * Overridden so that every way of closing the popup also removes the mask view.
     */
    @Override
    public void dismiss() {
        // If show() has not run or the mask is already detached, the removal is skipped and only
        // the window closes, so repeated calls do not fail.
        if (maskView != null && maskView.getParent() != null) {
            ((ViewGroup) maskView.getParent()).removeView(maskView);
        }
        super.dismiss();
    }

    private void onMaskClick(View view) {
        dismiss();
    }


    @Override
    public void onClick(View view) {
        // Taps that ActionThrottle reports as too fast are dropped entirely, with no repaint and
        // no callback.
        if (!ActionThrottle.isFastClick()) {
            // Without a listener the method returns before any repaint, so selectedIndex and the
            // highlight stay unchanged.
            if (listener == null) {
                return;
            }
            switch (view.getId()) {
                case R.id.optionOne:
                    // Tapping the option that is already selected toggles it off. All three
                    // options revert to _262626 text and the unselected background, and the
                    // listener gets -1. For example, with selectedIndex 1 a tap on optionOne gives
                    // -1 and onSelected(-1).
                    if (selectedIndex == 1) {
                        optionOne.setTextColor(context.getResources().getColor(R.color._262626));
                        optionTwo.setTextColor(context.getResources().getColor(R.color._262626));
                        optionThree.setTextColor(context.getResources().getColor(R.color._262626));
                        optionOne.setBackgroundResource(R.drawable.bg_unselected_toggle);
                        optionTwo.setBackgroundResource(R.drawable.bg_unselected_toggle);
                        optionThree.setBackgroundResource(R.drawable.bg_unselected_toggle);
                        selectedIndex = -1;
                        listener.onSelected(-1);
                    } else {
                        // Otherwise optionOne becomes the only highlighted option, whatever was
                        // selected before. For example, with selectedIndex 3 a tap on optionOne
                        // gives 1 and onSelected(1).
                        selectedIndex = 1;
                        optionOne.setTextColor(context.getResources().getColor(R.color._FB4341));
                        optionTwo.setTextColor(context.getResources().getColor(R.color._262626));
                        optionThree.setTextColor(context.getResources().getColor(R.color._262626));
                        optionOne.setBackgroundResource(R.drawable.bg_selected_toggle);
                        optionTwo.setBackgroundResource(R.drawable.bg_unselected_toggle);
                        optionThree.setBackgroundResource(R.drawable.bg_unselected_toggle);
                        listener.onSelected(1);
                    }
                    break;
                case R.id.optionTwo:
                    // This follows the same toggle rule for option 2: with selectedIndex 2 a tap
                    // clears to -1, and any other state moves the highlight to optionTwo and
                    // reports 2.
                    if (selectedIndex == 2) {
                        optionOne.setTextColor(context.getResources().getColor(R.color._262626));
                        optionTwo.setTextColor(context.getResources().getColor(R.color._262626));
                        optionThree.setTextColor(context.getResources().getColor(R.color._262626));
                        optionOne.setBackgroundResource(R.drawable.bg_unselected_toggle);
                        optionTwo.setBackgroundResource(R.drawable.bg_unselected_toggle);
                        optionThree.setBackgroundResource(R.drawable.bg_unselected_toggle);
                        selectedIndex = -1;
                        listener.onSelected(-1);
                    } else {
                        selectedIndex = 2;
                        optionOne.setTextColor(context.getResources().getColor(R.color._262626));
                        optionTwo.setTextColor(context.getResources().getColor(R.color._FB4341));
                        optionThree.setTextColor(context.getResources().getColor(R.color._262626));
                        optionOne.setBackgroundResource(R.drawable.bg_unselected_toggle);
                        optionTwo.setBackgroundResource(R.drawable.bg_selected_toggle);
                        optionThree.setBackgroundResource(R.drawable.bg_unselected_toggle);
                        listener.onSelected(2);
                    }
                    break;
                case R.id.optionThree:
                    // This follows the same toggle rule for option 3, which reports either -1 or
                    // 3.
                    if (selectedIndex == 3) {
                        optionOne.setTextColor(context.getResources().getColor(R.color._262626));
                        optionTwo.setTextColor(context.getResources().getColor(R.color._262626));
                        optionThree.setTextColor(context.getResources().getColor(R.color._262626));
                        optionOne.setBackgroundResource(R.drawable.bg_unselected_toggle);
                        optionTwo.setBackgroundResource(R.drawable.bg_unselected_toggle);
                        optionThree.setBackgroundResource(R.drawable.bg_unselected_toggle);
                        selectedIndex = -1;
                        listener.onSelected(-1);
                    } else {
                        selectedIndex = 3;
                        optionOne.setTextColor(context.getResources().getColor(R.color._262626));
                        optionTwo.setTextColor(context.getResources().getColor(R.color._262626));
                        optionThree.setTextColor(context.getResources().getColor(R.color._FB4341));
                        optionOne.setBackgroundResource(R.drawable.bg_unselected_toggle);
                        optionTwo.setBackgroundResource(R.drawable.bg_unselected_toggle);
                        optionThree.setBackgroundResource(R.drawable.bg_selected_toggle);
                        listener.onSelected(3);
                    }
                    break;
                // Clear resets all options and reports -1 even when nothing was selected. The
                // popup stays open, as it does after an option tap.
                case R.id.clearButton:
                    optionOne.setTextColor(context.getResources().getColor(R.color._262626));
                    optionTwo.setTextColor(context.getResources().getColor(R.color._262626));
                    optionThree.setTextColor(context.getResources().getColor(R.color._262626));
                    optionOne.setBackgroundResource(R.drawable.bg_unselected_toggle);
                    optionTwo.setBackgroundResource(R.drawable.bg_unselected_toggle);
                    optionThree.setBackgroundResource(R.drawable.bg_unselected_toggle);
                    selectedIndex = -1;
                    listener.onSelected(-1);
                    break;
            }
        }
    }

    /**
     * Despite its name, this sets the OnOptionSelectedListener and is the only way to register it.
     */
    public void setOnClickListener(OnOptionSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * onSelected receives 1, 2 or 3 for the option now highlighted, or -1 when no option is
     * highlighted.
     */
    public interface OnOptionSelectedListener {
        void onSelected(int i);
    }
}
