/*
 * Bottom popup for cancelling a deposit or prepayment. The user picks a reason from a secondary
 * ReasonPickerPopup, may add a note of up to 100 characters, and then confirms or cancels.
 * setReasons fills the reasons list that the picker receives, and each time the picker opens, the
 * entry matching the current reason text is marked as selected first. Submit checks that a real
 * reason was chosen before passing the reason and the note to DepositReasonListener.
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.camera.ActionThrottle;
import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.CashDepositReasonEntity;
import cn.privabex.trwuliu.driver.utils.SoftInputUtil;
import cn.privabex.trwuliu.driver.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择原因弹窗
 * <p>
 */
public class DepositReasonPopup extends cc.solrevel.zpopupwindowlib.BottomPopupWindow implements View.OnClickListener {
    private TextView titleView;
    private TextView reasonText;
    private ImageView arrowIcon;
    private EditText contentEdit;
    private TextView countView;
    private TextView cancelButton;
    private TextView submitButton;
    private Context context;
    /**
     * Picker entries with their selection flags; filled by setReasons and re-flagged before each
     * time the picker opens.
     */
    private List<CashDepositReasonEntity> reasons = new ArrayList<>();
    private DepositReasonListener listener;

    public DepositReasonPopup(Context context) {
        super(context, false);
        this.context = context;
        setOutsideTouch(false);
    }

    private void showReasonPicker() {
        // A new picker is built on every opening, but it receives this same reasons list.
        ReasonPickerPopup pickerPopup = new ReasonPickerPopup(context);
        pickerPopup.setReasons(reasons);
        pickerPopup.setListener(new ReasonPickerPopup.ReasonSelectListener() {
            @Override
            public void onReasonSelected(String reason) {
                // The picked text goes into reasonText, which submit later reads as the chosen
                // reason.
                pickerPopup.dismiss();
                reasonText.setText(reason);
            }

            @Override
            public void onDismiss() {
                pickerPopup.dismiss();
            }
        });
        pickerPopup.showBottom();
    }

    private void initListener() {
        reasonText.setOnClickListener(this);
        arrowIcon.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        // Emoji are filtered out and length is capped at 100, the cap shown by the counter.
        contentEdit.setFilters(new InputFilter[]{
                SoftInputUtil.emojiFilter,
                new InputFilter.LengthFilter(100)
        });
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the counter is updated, e.g. "37/100"; the note is optional and does not
                // affect whether submit works.
                countView.setText(String.format("%d/100", s.length()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Each call appends, so calling it twice with the same list shows every reason twice. A null
     * list is ignored, and every new entry starts unselected.
     */
    public void setReasons(List<String> reasonList) {
        if (reasons == null || reasonList == null) {
            return;
        }
        for (String reason : reasonList) {
            CashDepositReasonEntity reasonEntity = new CashDepositReasonEntity();
            reasonEntity.setSelect(false);
            reasonEntity.setReason(reason);
            reasons.add(reasonEntity);
        }
    }

    /**
     * 根据类型设置标题
     *
     * @param type 类型，1 与其它值显示不同的标题
     */
    public DepositReasonPopup setTitleType(int type) {
        // titleView exists only after generateCustomView. Type 1 shows R.string.cancel_prepay, and
        // any other value shows R.string.cancel_deposit.
        if (type == 1) {
            titleView.setText(context.getResources().getString(R.string.cancel_prepay));
        } else {
            titleView.setText(context.getResources().getString(R.string.cancel_deposit));
        }
        return this;
    }

    public void setListener(DepositReasonListener listener) {
        this.listener = listener;
    }

    @Override
    protected View generateCustomView(Context context) {
        View view = View.inflate(context, R.layout.p_deposit_reason, null);
        titleView = view.findViewById(com.umeng.union.R.id.tv_title);
        reasonText = view.findViewById(R.id.tv_select_reason);
        arrowIcon = view.findViewById(R.id.iv_arrow);
        contentEdit = view.findViewById(R.id.et_content);
        countView = view.findViewById(com.umeng.union.R.id.tv_count);
        cancelButton = view.findViewById(R.id.tv_cancel);
        submitButton = view.findViewById(R.id.tv_submit);
        initListener();
        return view;
    }

    @Override
    public void onClick(View v) {
        // Quick repeated taps, as judged by ActionThrottle, are ignored.
        if (ActionThrottle.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_cancel:
                if (listener != null)
                    listener.onCancel();
                break;
            case R.id.tv_submit:
                String reason = reasonText.getText().toString();
                // Empty text or the placeholder prompt both mean no reason was picked, so a toast
                // is shown and nothing is sent.
                if (TextUtils.isEmpty(reason) || "点击选择原因".equals(reason)) {
                    ToastUtil.showShortToast(context.getResources().getString(R.string.deposit_tip_1));
                    return;
                }
                String content = contentEdit.getText().toString();
                if (content == null) {
                    content = "";
                }
                if (listener != null)
                    listener.onConfirm(reason, content);
                break;
            // The reason text and its arrow both open the picker.
            case R.id.tv_select_reason:
            case R.id.iv_arrow:
                String oldSelect = reasonText.getText().toString();
                // The entry equal to the current text is marked and all others are cleared, so the
                // picker can show the current choice. While the placeholder is shown, no entry
                // matches and all are cleared; empty text leaves the flags untouched.
                if (!TextUtils.isEmpty(oldSelect) && reasons != null) {
                    for (CashDepositReasonEntity reasonEntity : reasons) {
                        if (oldSelect != null && oldSelect.equals(reasonEntity.getReason())) {
                            reasonEntity.setSelect(true);
                        } else {
                            reasonEntity.setSelect(false);
                        }
                    }
                }
                showReasonPicker();
                break;
            default:
                break;
        }
    }

    /**
     * 原因提交与取消回调
     */
    public interface DepositReasonListener {
        void onConfirm(String reason, String extra);

        void onCancel();
    }
}
