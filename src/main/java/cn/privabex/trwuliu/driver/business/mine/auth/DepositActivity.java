/*
 * Shows the driver's deposit balance and leads to paying, withdrawing or viewing the deposit
 * history. onCreate registers with the event bus, binds views, asks the presenter for the account
 * and then wires clicks. The presenter answers through updateDepositAccountResult, which sets the
 * balance text and picks which buttons show. The account is fetched again in three cases: the pay
 * screen started with request code 17 returns RESULT_OK, a BondEventRefresh arrives, or an
 * unfreeze status is 0 or 1. The extract button's original look is captured in initView, so an
 * unfrozen result can restore it after a frozen result greyed it out.
 */
package cn.privabex.trwuliu.driver.business.mine.auth;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.privabex.trwuliu.driver.base.DriverBasePActivity;
import cn.privabex.trwuliu.driver.bean.DepositAccountEntity;
import cn.privabex.trwuliu.driver.business.CashDepositPayActivity;
import cn.privabex.trwuliu.driver.business.mine.auth.detail.CashDepositDetailsActivity;
import cn.privabex.trwuliu.driver.business.mine.auth.extract.ExtractBondActivity;
import cn.privabex.trwuliu.driver.event.BondEventRefresh;
import cn.privabex.trwuliu.driver.popdialog.MessageDialog3;
import cn.privabex.trwuliu.driver.popdialog.QuantityInputPopup;
import cn.privabex.trwuliu.driver.utils.ClickUtils;
import cn.privabex.trwuliu.driver.utils.EventBusUtil;
import cn.privabex.trwuliu.driver.utils.ToastUtil;

import com.umeng.union.R;

import java.math.BigDecimal;

import app.deposit2.DepositAccountPresenter;
import app.deposit2.DepositAccountView;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;

public class DepositActivity extends DriverBasePActivity<DepositAccountView, DepositAccountPresenter<DepositAccountView>> implements DepositAccountView, View.OnClickListener {
    private ConstraintLayout rootLayout;
    private RelativeLayout backLayout;
    private TextView titleText, actionText, noticeText;
    private TextView balanceText, depositButton, extractButton;
    private RelativeLayout detailsLayout;
    /**
     * The extract button's original background, text colours and label are captured once in
     * initView, before any account result changes them; the unfrozen branch of
     * updateDepositAccountResult puts them back.
     */
    private Drawable extractBackground;
    private ColorStateList extractTextColors;
    private CharSequence extractText;
    /**
     * Last available balance from the account result, passed as the "deposit" extra to the extract
     * screen; it is 0 until the first result arrives.
     */
    private double availableAmount;

    /**
     * Opens a bottom popup for the amount to pay; a non-empty entry closes it and starts the pay
     * screen with the amount rounded to two decimals.
     */
    private void showAmountDialog() {
        QuantityInputPopup quantityInputPopup = new QuantityInputPopup(this);
        quantityInputPopup.setOnClickListener(new QuantityInputPopup.QuantityInputListener() {
            @Override
            public void onConfirm(String quantity) {
                // Empty input keeps the popup open and does nothing.
                if (!TextUtils.isEmpty(quantity)) {
                    quantityInputPopup.dismiss();
                    // The text is parsed to a double first and then rounded half up, so "7.125"
                    // gives 7.13 and "20" gives 20.0.
                    BigDecimal bigDecimal1 = new BigDecimal(Double.valueOf(quantity));
                    double deposit = bigDecimal1.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

                    // onActivityResult checks request code 17 to refetch the account once payment
                    // succeeds.
                    startActivityForResult(new Intent(DepositActivity.this, CashDepositPayActivity.class).putExtra("deposit", deposit), 17);
                }
            }

            @Override
            public void onDismiss() {
                quantityInputPopup.dismiss();
            }
        });
        quantityInputPopup.showBottom();
    }

    /**
     * One-button notice built from deposit_dialog_content, shown when an unfreeze result reports
     * status -1.
     */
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
        // The reply comes back through updateDepositAccountResult, which uses the bound views, so
        // initView must run before this.
        presenter.submitDepositAccount();
    }

    private void initListener() {
        backLayout.setOnClickListener(this);
        detailsLayout.setOnClickListener(this);
        // The balance text has no case in onClick, so a tap on it passes the fast-click check and
        // then does nothing.
        balanceText.setOnClickListener(this);
        depositButton.setOnClickListener(this);
        extractButton.setOnClickListener(this);
    }

    private void initView() {
        titleText = (TextView) findViewById(R.id.tv_title);
        actionText = (TextView) findViewById(R.id.tv_action_menu);
        backLayout = (RelativeLayout) findViewById(R.id.rl_back);
        noticeText = (TextView) findViewById(R.id.tv_notice);
        detailsLayout = (RelativeLayout) findViewById(R.id.rl_close);
        rootLayout = (ConstraintLayout) findViewById(R.id.cly_root);
        balanceText = (TextView) findViewById(R.id.tv_balance);
        extractButton = (TextView) findViewById(R.id.tv_extract);
        depositButton = (TextView) findViewById(R.id.tv_deposit);

        // The title bar's right-side area is shown here as the entry to the deposit details list,
        // handled as rl_close in onClick.
        detailsLayout.setVisibility(View.VISIBLE);
        noticeText.setVisibility(View.VISIBLE);

        titleText.setText(getResources().getString(R.string.my_deposit));
        actionText.setText(getResources().getString(R.string.back));
        noticeText.setText(getResources().getString(R.string.deposit_notice));

        // The snapshot is taken before any result restyles the button; reading these later could
        // capture the greyed frozen style instead.
        extractBackground = extractButton.getBackground();
        extractTextColors = extractButton.getTextColors();
        extractText = extractButton.getText();
    }

    @Override
    protected DepositAccountPresenter<DepositAccountView> createPresenter() {
        return new DepositAccountPresenter<>();
    }

    /**
     * Sticky delivery means an event posted before registration is still received once this
     * activity registers; removing it afterwards keeps the same event from triggering another
     * refetch on a later registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void executeNetChangeEvent(BondEventRefresh event) {
        presenter.submitDepositAccount();
        EventBusUtil.getInstance().removeStickyEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the pay screen started in showAmountDialog refreshes the
        // balance; a cancelled payment leaves it unchanged.
        if (requestCode == 17 && resultCode == RESULT_OK) {
            presenter.submitDepositAccount();
        }
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick()) return;
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_close:
                startActivity(new Intent(this, CashDepositDetailsActivity.class).putExtra("backName", getResources().getString(R.string.my_deposit)));
                break;
            case R.id.tv_deposit: // 缴纳保证金
                showAmountDialog();
                break;
            case R.id.tv_extract: // 申请提取保证金
                // The extract screen shows this as its deposit amount; it carries whatever the
                // last account result set, or 0.
                startActivity(new Intent(this, ExtractBondActivity.class).putExtra("deposit", availableAmount));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.driver_activity_deposit);
        // This registration is paired with the unregister in onDestroy.
        EventBusUtil.getInstance().register(this);
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.getInstance().unregister(this);

    }

    @Override
    public void updateDepositAccountResult(DepositAccountEntity depositAccountEntity) {
        // A null result leaves the previous balance and buttons as they were.
        if (null == depositAccountEntity) {
            return;
        }

        availableAmount = depositAccountEntity.getAvailableAmount();
        // The double is printed with %s, so 12.5 shows as "¥ 12.5" and 100 as "¥ 100.0".
        balanceText.setText(String.format("¥ %s", availableAmount));

        // Any frozen amount replaces the pay button with a disabled grey extract button labelled
        // deposit_extract, whatever the available balance.
        if (depositAccountEntity.getFreezeAmount() > 0) { // 冻结了
            depositButton.setVisibility(View.GONE);
            extractButton.setVisibility(View.VISIBLE);

            extractButton.setClickable(false);
            extractButton.setBackgroundResource(R.drawable.driver_bg_s_ff999999_c_5_a);
            extractButton.setTextColor(getResources().getColor(R.color.driver_color_ffffff));
            extractButton.setText(getResources().getString(R.string.deposit_extract));
        } else { // 未冻结
            depositButton.setVisibility(View.VISIBLE);
            extractButton.setClickable(true);
            extractButton.setBackground(extractBackground);
            extractButton.setTextColor(extractTextColors);
            extractButton.setText(extractText);
            if (availableAmount <= 0) {
                extractButton.setVisibility(View.GONE);
            } else {
                extractButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Status 0 or 1 refetches the account, 2 shows the deposit_extracting toast and -1 shows the
     * notice dialog; null or any other value is ignored.
     */
    public void unfreezeDepositResult(Integer status) {
        if (null == status) return;

        if (status == 1 || status == 0) {
            presenter.submitDepositAccount();
        } else if (status == 2) {
            ToastUtil.showShortToast(getResources().getString(R.string.deposit_extracting));
        } else if (status == -1) {
            showConfirmDialog();
        }
    }
}
