/*
 * Lets the driver pick one deposit application and ask for part of its frozen amount back. The
 * amount passed as the "deposit" extra is shown on open. Tapping the application number asks the
 * presenter for the list, and its reply opens a bottom popup; a selection fills in the details and
 * sets the limit and id used on submit. Submit parses the typed amount, refuses it when it exceeds
 * the selected remaining frozen amount, and otherwise sends it with the application id. A status
 * of 0 or 1 posts BondEventRefresh so the deposit screen refetches its balance, then closes this
 * screen.
 */
package cn.privabex.trwuliu.driver.business.mine.auth.extract;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.deposit.DepositPresenter;
import app.deposit.DepositView;

import cn.privabex.trwuliu.driver.base.DriverBasePActivity;
import cn.privabex.trwuliu.driver.bean.DepositApplyBean;
import cn.privabex.trwuliu.driver.event.BondEventRefresh;
import cn.privabex.trwuliu.driver.popdialog.DepositApplyPopup;
import cn.privabex.trwuliu.driver.popdialog.MessageDialog3;
import cn.privabex.trwuliu.driver.utils.EventBusUtil;
import cn.privabex.trwuliu.driver.utils.StringUtil;
import cn.privabex.trwuliu.driver.utils.TimeUtils;
import cn.privabex.trwuliu.driver.utils.ToastUtil;

import com.umeng.union.R;

import java.util.List;

public class ExtractBondActivity extends DriverBasePActivity<DepositView, DepositPresenter<DepositView>> implements DepositView, View.OnClickListener {
    private RelativeLayout backLayout;
    private TextView titleText, subtitleText, depositAmountText, applyNoText;
    private ConstraintLayout detailLayout, resultLayout;
    private TextView applyAmountText, remainFreezeText, payTypeText, applyTimeText;
    private EditText amountEdit;
    private Button submitButton;
    /**
     * Created on the first list result and reused afterwards; each later result replaces its list
     * and listener.
     */
    private DepositApplyPopup applyDialog;
    private double depositAmount; // 保证金
    /**
     * Remaining frozen amount of the selected application, the upper bound for a submitted amount;
     * it is 0 until one is selected.
     */
    private double remainFreezeAmount;
    /**
     * Id of the selected application, sent with the unfreeze request; it is 0 until one is
     * selected.
     */
    private long applyId;

    private void onBackClick(View v) {
        finish();
    }

    private void showConfirmDialog() {
        MessageDialog3 dialog = new MessageDialog3(this);
        dialog.setContentText(getResources().getString(R.string.deposit_dialog_content))
                .setConfirmText(getResources().getString(R.string.i_got_it))
                .setListener(new MessageDialog3.MessageDialogListener() {
                    @Override
                    public void onConfirm() {
                        dialog.dismiss();
                    }
                }).show();
    }

    private void initData() {
        titleText.setText(getResources().getString(R.string.extract_bond_title));
        subtitleText.setText(getResources().getString(R.string.back));

        // Defaults to 0 when the extra is missing; the value is only displayed and does not limit
        // the submitted amount.
        depositAmount = getIntent().getDoubleExtra("deposit", 0);
        depositAmountText.setText("￥ " + StringUtil.formatDoubleDigits(depositAmount, true));
    }

    private void initListener() {
        backLayout.setOnClickListener(this :: onBackClick);
        applyNoText.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        // setOnClickListener makes a view clickable, so this call must come after it to keep
        // submit disabled until the amount field has text.
        submitButton.setClickable(false);
        amountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The check is only for emptiness. Text like "." still enables submit, and then
                // onClick ignores the tap.
                if (TextUtils.isEmpty(s.toString())) {
                    submitButton.setClickable(false);
                    submitButton.setBackgroundResource(R.drawable.driver_bg_s_ff999999_c_5_a);
                    submitButton.setTextColor(getResources().getColor(R.color.driver_color_ffffff));
                } else {
                    submitButton.setClickable(true);
                    submitButton.setBackgroundResource(R.drawable.driver_bg_s_333333_g_c_5_a);
                    submitButton.setTextColor(getResources().getColor(R.color.driver_color_f7bb00));
                }
            }
        });
    }

    private void initView() {
        titleText = (TextView) findViewById(R.id.tv_title);
        subtitleText = (TextView) findViewById(R.id.tv_action_menu);
        backLayout = (RelativeLayout) findViewById(R.id.rl_back);
        depositAmountText = (TextView) findViewById(R.id.tv_deposit_amount);
        applyNoText = (TextView) findViewById(R.id.tv_apply_no);
        detailLayout = (ConstraintLayout) findViewById(R.id.cly_apply_detail);
        applyAmountText = (TextView) findViewById(R.id.tv_apply_amount);
        remainFreezeText = (TextView) findViewById(R.id.tv_deposit_remain);
        payTypeText = (TextView) findViewById(R.id.tv_pay_method);
        applyTimeText = (TextView) findViewById(R.id.tv_apply_time);
        amountEdit = (EditText) findViewById(R.id.ev_amount);
        submitButton = (Button) findViewById(R.id.btn_submit);
        resultLayout = (ConstraintLayout) findViewById(R.id.cly_apply_result);
    }

    @Override
    protected DepositPresenter<DepositView> createPresenter() {
        return new DepositPresenter<>();
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.tv_apply_no) { // 选择申请单
            // Each tap reloads the list from the presenter before the popup opens.
            presenter.loadDepositApplyList();
        } else if (id == R.id.btn_submit) { // 提取
            double amount;
            try {
                // Double.parseDouble also accepts forms such as "1e3" (read as 1000) and numbers
                // with surrounding spaces.
                amount = Double.parseDouble(amountEdit.getText().toString());
            } catch (NumberFormatException e) {
                return;
            }

            // An amount equal to the limit is allowed: with 300 remaining, 300 is sent and 300.01
            // shows the toast. Before any selection the limit is 0, so every positive amount is
            // refused.
            if (amount > remainFreezeAmount) {
                showToast("输入金额不可超过保证金可提取金额");
            } else {
                presenter.unfreezeDepositFunds(amount, applyId);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.driver_activity_extract_bond);

        initView();
        initData();
        initListener();
    }

    @Override
    public void accountDepositApplyListResult(List<DepositApplyBean> depositApplyBeanList) {
        if (applyDialog == null) {
            applyDialog = new DepositApplyPopup(this);
        }
        applyDialog.setApplyList(depositApplyBeanList);
        applyDialog.setListener(new DepositApplyPopup.OnDepositApplyListener() {
            @Override
            public void onApplySelected(DepositApplyBean applyBean) {
                applyDialog.dismiss();

                // The selection sets the limit and id that the submit branch of onClick reads.
                remainFreezeAmount = applyBean.getRemainFreezeAmount();
                applyId = applyBean.getId();
                // Both detail sections stay hidden until the first selection, and nothing here
                // hides them again.
                detailLayout.setVisibility(View.VISIBLE);
                resultLayout.setVisibility(View.VISIBLE);

                applyNoText.setText(applyBean.getBankPrepayNo());
                applyNoText.setTextColor(getResources().getColor(R.color.driver_color_008edd));
                applyAmountText.setText("￥ " + StringUtil.formatDoubleDigits(applyBean.getApplyAmount(), true));
                remainFreezeText.setText("￥ " + StringUtil.formatDoubleDigits(applyBean.getRemainFreezeAmount(), true));
                // Only pay types 6 and 7 have labels; any other type leaves the text from an
                // earlier selection or from the layout.
                if (applyBean.getPayType() == 6) {
                    payTypeText.setText("光大支付");
                } else if (applyBean.getPayType() == 7) {
                    payTypeText.setText("微信支付");
                }
                applyTimeText.setText(TimeUtils.getLineTotalTimeStr1(applyBean.getApplyTime()));
            }

            @Override
            public void onCancel() {
                applyDialog.dismiss();
            }
        });
        applyDialog.showBottom();
    }

    @Override
    public void unfreezeDepositResult(Integer status) {
        if (null == status) return;
        // DepositActivity's BondEventRefresh subscriber handles the posted event and refetches the
        // account; 2 shows the deposit_extracting toast, -1 the notice dialog, and other values
        // leave this screen open.
        if (status == 1 || status == 0) {
            EventBusUtil.getInstance().post(new BondEventRefresh());
            finish();
        } else if (status == 2) {
            ToastUtil.showShortToast(getResources().getString(R.string.deposit_extracting));
        } else if (status == -1) {
            showConfirmDialog();
        }
    }
}
