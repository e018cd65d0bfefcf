/*
 * Bottom popup for choosing why a fulfilment is cancelled: a radio group of four reasons, plus a
 * note field of up to 150 characters that is shown only for the fourth, "other" choice.
 * generateCustomView inflates the layout and wires the listeners. Both a change of selection and
 * typing in the note feed updateSubmitState, which makes the submit button blue and clickable or
 * gray and unclickable. On submit, the chosen reason label and the note text are passed to
 * CancelSubmitListener.
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.camera.ActionThrottle;
import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.utils.SoftInputUtil;
import cn.privabex.trwuliu.driver.view.LineWrapRadioGroup;

/**
 * 取消履约
 * <p>
 */
public class CancelReasonPopup extends cc.solrevel.zpopupwindowlib.BottomPopupWindow implements View.OnClickListener {
    private LineWrapRadioGroup reasonGroup;
    private EditText contentEdit;
    /**
     * Label sent with submit; it stays null until a radio button is first checked.
     */
    private String reason;//取消履约的原因
    private TextView otherHint;
    private TextView otherLabel;
    private TextView submitButton;
    private TextView countView;
    private CancelSubmitListener listener;
    // -1=未选 1=接错单 2=运价低 3=客观原因 4=其它
    private int reasonType = -1;
    private Context context;

    public CancelReasonPopup(Context context) {
        super(context);
        this.context = context;
        //设置跟随软键盘弹出而移动
        setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * 取消履约原因与取消履约的额外描述，取消原因为其它时需填写必填项
     * 提交按钮是否可用
     */
    private void updateSubmitState(CharSequence cs) {

        // && binds tighter than ||, so this reads (type 4 and a non-empty note) or type 1, 2 or 3.
        // E.g. type 4 with an empty note disables submit, and typing one character enables it;
        // type 2 enables it whatever the note holds; -1 (nothing chosen) disables it.
        if (reasonType == 4 && cs != null && cs.length() > 0
                || reasonType == 1
                || reasonType == 2
                || reasonType == 3) {
            submitButton.setClickable(true);
            submitButton.setBackgroundResource(R.drawable.btn_blue_bg);
            submitButton.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            submitButton.setClickable(false);
            submitButton.setBackgroundResource(R.drawable.btn_gray_bg);
            submitButton.setTextColor(context.getResources().getColor(R.color.gray));
        }
    }

    private void initListener() {
        submitButton.setOnClickListener(this);
        // Must come after setOnClickListener, which makes the view clickable again; in the reverse
        // order submit would be active before any reason is picked.
        submitButton.setClickable(false);
        // Emoji are filtered out and length is capped at 150, the same cap the counter displays.
        contentEdit.setFilters(new InputFilter[]{
                SoftInputUtil.emojiFilter,
                new InputFilter.LengthFilter(150)
        });
        reasonGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Every change first hides the note field, its counter and its label; only the
                // "other" branch below shows them again, so they are visible exactly while reason
                // 4 is checked. Hiding does not clear the typed text.
                if (contentEdit.getVisibility() == View.VISIBLE) {
                    contentEdit.setVisibility(View.GONE);
                    countView.setVisibility(View.GONE);
                    otherLabel.setVisibility(View.GONE);
                }
                switch (checkedId) {
                    case R.id.rb_wrong_order:
                        reason = "接错单了";
                        reasonType = 1;
                        break;
                    case R.id.rb_police:
                        reason = "运价低，不想运了";
                        reasonType = 2;
                        break;
                    case R.id.rb_objective:
                        reason = "客观原因，无法正常履约";
                        reasonType = 3;
                        break;
                    case R.id.rb_other:
                        reason = "其他原因";
                        reasonType = 4;
                        if (contentEdit.getVisibility() == View.GONE) {
                            contentEdit.setVisibility(View.VISIBLE);
                            countView.setVisibility(View.VISIBLE);
                            otherLabel.setVisibility(View.VISIBLE);
                        }
                        break;
                }
                // Re-checked against the current note, so switching to "other" with a note already
                // typed enables submit at once, and switching with an empty note disables it.
                updateSubmitState(contentEdit.getText());
            }
        });
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows current length over the cap, e.g. 12 characters gives "12/150".
                countView.setText(String.format("%d/150", s.length()));
                updateSubmitState(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected View generateCustomView(Context context) {// View转化过程
        View view = View.inflate(context, R.layout.p_cancel_reason, null);
        reasonGroup = view.findViewById(R.id.reason_group);
        contentEdit = view.findViewById(R.id.et_cancel_desc);
        otherLabel = view.findViewById(R.id.tv_label_other);//其它label
        otherHint = view.findViewById(R.id.tv_hint_other);
        submitButton = view.findViewById(R.id.tv_submit);
        countView = view.findViewById(com.umeng.union.R.id.tv_count);
        initListener();
        return view;
    }

    @Override
    public void onClick(View v) {
        // Taps that ActionThrottle reports as too quick after the last one are ignored, so one
        // press submits once.
        if (ActionThrottle.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_submit:
                if (listener != null)
                    listener.onSubmit(reason, contentEdit.getText().toString());
                break;
            default:
                break;
        }
    }

    /**
     * Stores the submit callback only; it does not change any view's click listener.
     */
    public void setOnClickListener(CancelSubmitListener listener) {
        this.listener = listener;
    }

    /**
     * 提交取消原因
     */
    public interface CancelSubmitListener {
        /**
         * 提交取消原因
         *
         * @param reason 取消履约原因标题
         * @param other  输入框中的补充说明
         */
        void onSubmit(String reason, String other);
    }
}
