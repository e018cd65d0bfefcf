/*
 * Shows a recharge screen. On creation it binds views, wires clicks, then asks the presenter for
 * the virtual account list. The presenter answers through updateVirtualAccountResult, which writes
 * the first account's number into the card-number view. Tapping either the large copy text or the
 * number itself copies that number to the clipboard with spaces removed, and the back image closes
 * the screen. Both copy paths read the view's current text, so a copy made before the result
 * arrives copies whatever the layout initially shows.
 */
package cn.privabex.trwuliu.driver.business.mine.wallet;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.base.DriverBasePActivity;
import cn.privabex.trwuliu.driver.oilfare.bean.AccountEntity;
import cn.privabex.trwuliu.driver.utils.StringUtil;
import cn.privabex.trwuliu.driver.utils.ToastUtil;

import com.umeng.union.R;

import java.util.List;

import walletrecharge.WalletRechargePresenter;
import walletrecharge.WalletRechargeView;

public class WalletRechargeActivity extends DriverBasePActivity<WalletRechargeView, WalletRechargePresenter<WalletRechargeView>>
        implements WalletRechargeView, View.OnClickListener {

    private TextView titleView;
    private TextView copyNumberView;
    private TextView virtualAccountView, freightTitleView;

    private ImageView backView;

    ///////////////////////////////////   onCreate and onCreate drived method ////////////////
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_wallet_recharge);

        // Views must be bound before listeners are attached and before initData, because the
        // presenter result writes into virtualAccountView.
        initView();
        initListener();
        initData();
    }

    private void initView() {
        titleView = findViewById(R.id.tv_title);
        freightTitleView = findViewById(R.id.tv_virtual_account_title);
        copyNumberView = findViewById(R.id.big_text);
        virtualAccountView = findViewById(R.id.tv_card_no);

        backView = findViewById(R.id.back_img);

        titleView.setText("充值");
        freightTitleView.setText("星途运费");

    }

    private void initListener() {
        copyNumberView.setOnClickListener(this);
        virtualAccountView.setOnClickListener(this);
        backView.setOnClickListener(this);
    }

    private void initData() {
        // The account list comes back later through updateVirtualAccountResult, not as a return
        // value.
        presenter.getVirtualAccount();
    }

    @Override
    protected WalletRechargePresenter<WalletRechargeView> createPresenter() {
        return new WalletRechargePresenter<>();
    }

    @Override
    public void updateVirtualAccountResult(List<AccountEntity> virtualAccountEntityList) {
        // A null or empty list leaves the card-number view unchanged, and only the first entry is
        // shown, so any further accounts are ignored.
        if (virtualAccountEntityList != null && virtualAccountEntityList.size() > 0) {
            virtualAccountView.setText(StringUtil.formatBankCardNum(virtualAccountEntityList.get(0).getAccountNo()));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.big_text:
                ClipboardManager cmb = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the account number shown in tv_card_no, without its display spacing.
                cmb.setText(virtualAccountView.getText().toString().replace(" ", ""));
                ToastUtil.showShortToast("已复制");
                break;
            // Copies the same text as the big_text branch, but checks the view text for null
            // before copying.
            case R.id.tv_card_no:
                ClipboardManager clipboardManager = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
                CharSequence cardNo = virtualAccountView.getText();
                if (cardNo != null) {
                    clipboardManager.setText(cardNo.toString().replace(" ", ""));
                    ToastUtil.showShortToast("已复制");
                }
                break;
        }
    }
}
