/*
 * Shows the virtual account a driver transfers to when topping up fuel funds, and leads the driver
 * to choose and verify one of their own bank cards as payee. On create the presenter loads the
 * accounts, and updateVirtualAccount shows the first one; for bank type 9 it also asks the
 * presenter for payee cards. updatePayee filters those cards and opens either a picker or the
 * verification dialog. In the dialog, requesting a code stores verifyCodeId through
 * bankCardAuthVerifyCode, and submitting the code sends it with that id, so the two steps must
 * happen in that order. Long-pressing the company name or account number copies it.
 */
package cn.privabex.trwuliu.driver.business.mine.fuel.tu;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.bankcard3.BankCardPresenter;
import app.bankcard3.BankCardView;

import cn.privabex.trwuliu.driver.base.DriverBasePActivity;
import cn.privabex.trwuliu.driver.bean.BankCardEntity;
import cn.privabex.trwuliu.driver.body.BankCardAuthRequest;
import cn.privabex.trwuliu.driver.body.CardAuthVerifyRequest;
import cn.privabex.trwuliu.driver.business.mine.transportfare.mycard.MineCardsActivity;
import cn.privabex.trwuliu.driver.oilfare.bean.AccountEntity;
import cn.privabex.trwuliu.driver.popdialog.AccountSelectPopup;
import cn.privabex.trwuliu.driver.popdialog.BankCardAuthDialog;
import cn.privabex.trwuliu.driver.popdialog.BankCardPopup;
import cn.privabex.trwuliu.driver.popdialog.TextPopup;
import cn.privabex.trwuliu.driver.utils.ToastUtil;

import com.bumptech.glide.Glide;
import com.umeng.union.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 加油金额充值
 */
public class RechargeFuelActivity extends DriverBasePActivity<BankCardView, BankCardPresenter<BankCardView>> implements BankCardView, View.OnClickListener, View.OnLongClickListener {

    /**
     * Accounts last delivered by the presenter; null until updateVirtualAccount runs. The account
     * picker is only offered when this holds more than one entry.
     */
    private List<AccountEntity> accountList;
    private TextView bankTypeText, companyNameText, accountNoText;
    private ImageView logoImage;
    /**
     * Kept in a field so the bankCardAuth callback can dismiss it; each call to
     * showBankCardAuthDialog replaces it with a new dialog.
     */
    private BankCardAuthDialog authDialog;

    /**
     * Set by bankCardAuthVerifyCode once a code has been requested; onAuthRequest refuses to
     * submit while this is null or not positive.
     */
    private Long verifyCodeId;//验证码ID

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_fuel);
        // initView must run before initData because the presenter callbacks write into the views
        // looked up there.
        initView();
        initData();
    }

    private void initView() {
        TextView tvTitle = findViewById(R.id.tv_title);
        TextView tvRight = findViewById(R.id.tv_header);
        tvTitle.setText("油费充值");
        tvRight.setText(getResources().getString(R.string.common_question));

        findViewById(R.id.rl_back).setOnClickListener(this);
        bankTypeText = findViewById(R.id.tv_bank_type);
        logoImage = findViewById(R.id.iv_bank_logo);
        companyNameText = findViewById(R.id.tv_company_name);
        accountNoText = findViewById(R.id.tv_account_no);

        bankTypeText.setOnClickListener(this);
        companyNameText.setOnLongClickListener(this);
        accountNoText.setOnLongClickListener(this);
    }

    private void initData() {
        // The result comes back through updateVirtualAccount.
        presenter.loadVirtualAccount();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_bank_type:
                // The size check also ignores taps made before any list has arrived.
                if(accountList != null && accountList.size() > 1){
                    showAccountPicker();
                }
                break;
        }
    }

    @Override
    public boolean onLongClick(View view) {
        ClipboardManager clipboard = null;
        switch (view.getId()) {
            case R.id.tv_company_name:
                clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                String companyName = companyNameText.getText().toString();
                // Spaces are stripped before copying, so "6222 0000 1111" is copied as
                // "622200001111"; empty text copies an empty string, and the toast is shown either
                // way.
                clipboard.setText(!TextUtils.isEmpty(companyName) ? companyName.replaceAll(" ", "") : "");
                ToastUtil.showShortToast("已复制");
                return true;
            case R.id.tv_account_no:
                clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                String accountNo = accountNoText.getText().toString();
                clipboard.setText(!TextUtils.isEmpty(accountNo) ? accountNo.replaceAll(" ", ""): "");
                ToastUtil.showShortToast("已复制");
                return true;
            // Returning false for any other view lets the long click fall through to default
            // handling.
            default:
                return false;
        }
    }

    @Override
    protected BankCardPresenter<BankCardView> createPresenter() {
        return new BankCardPresenter<>();
    }

    /* ===================== MVP Method Start ============================= */
    @Override
    public void updateVirtualAccount(List<AccountEntity> list) {
        accountList = list;
        // accountList is assigned before this check, so a null or empty list also clears it, and
        // onClick then won't open the picker.
        if(list == null || list.size() <= 0) return;
        // The down arrow and clickability show the driver that another account can be chosen.
        if(accountList.size() > 1){
            Drawable drawable = getResources().getDrawable(R.drawable.image_arrow_down);
            bankTypeText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            bankTypeText.setClickable(true);
        } else{
            bankTypeText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            bankTypeText.setClickable(false);
        }
        // The first account is the default; the checked flag stays on the entity inside
        // accountList, which showAccountPicker later hands to the popup.
        AccountEntity entity = accountList.get(0);
        entity.setChecked(true);
        showAccount(entity);//默认显示第一个
        //查询用户收款账户
        if(entity.getBankType() == 9){
            // Only bank type 9 needs a payee card; the answer arrives in updatePayee with this
            // same entity.
            presenter.queryPayees(entity);
        }
    }

    @Override
    public void updatePayee(ArrayList<BankCardEntity> list, AccountEntity entity) {
        // Without the account the payee cards would have nothing to be verified against, so
        // nothing is shown.
        if(entity == null) return;
        if(list == null || list.size() <= 0){
            // With no cards at all, the message dialog's buttons either close the screen or go to
            // card management.
            showMessageDialog(getResources().getString(R.string.no_payee_cards));
            return;
        }
        ArrayList<BankCardEntity> selfBanks = new ArrayList<>();//自己名下的银行卡列表
        //获取自己名下的银行卡列表
        for(BankCardEntity cardEntity : list){
            // Keeps only cards that are the driver's own and whose isChecked value is 2.
            if(cardEntity.isSelfBank() && cardEntity.getIsChecked() == 2){
                selfBanks.add(cardEntity);
            }
        }
        int size = selfBanks.size();
        // None left shows the message dialog, several open the picker, and exactly one goes
        // straight to verification; a single card whose auth status is already 2 passes with no UI
        // at all.
        if(size <= 0){
            showMessageDialog(getResources().getString(R.string.without_cards_prompt));
        } else if(size > 1){//自己有多张银行卡
            showBankCardPicker(selfBanks, entity);
        } else{
            BankCardEntity cardEntity = selfBanks.get(0);
            if(cardEntity == null) return;

            if(cardEntity.getAuthStatus() != 2){
                showBankCardAuthDialog(cardEntity, entity);
            }
        }
    }

    /**
     * 弹出银行卡认证框
     */
    private void showBankCardAuthDialog(final BankCardEntity bankCardEntity, final AccountEntity accountEntity){
        authDialog = new BankCardAuthDialog(this);
        authDialog.initView();
        authDialog.setOnClickListener(new BankCardAuthDialog.BankCardAuthListener() {
            @Override
            public void onVerifyCodeSubmit(String tel, int authFlag) {
                // Requests a verification code; the returned id arrives later through
                // bankCardAuthVerifyCode.
                authDialog.showLoading();

                CardAuthVerifyRequest request = new CardAuthVerifyRequest();
                // The request links the virtual account number to the chosen card, plus the phone
                // number and authFlag entered in the dialog.
                request.setAccountNo(accountEntity.getAccountNo());
                request.setBankCardNo(bankCardEntity.getBankCardNo());
                request.setTel(tel);
                request.setAuthFlag(authFlag);
                presenter.verifyBankCardCode(request);
            }

            @Override
            public void onAuthRequest(String phone, String code) {
                if(verifyCodeId == null || verifyCodeId <= 0){
                    ToastUtil.showShortToast(getResources().getString(R.string.error_verify_code));
                    return;
                }
                // Success comes back through bankCardAuth, which closes the dialog; failure comes
                // through bankCardAuthError, which closes the whole screen.
                presenter.authBankCard(new BankCardAuthRequest(verifyCodeId, code), bankCardEntity);
            }

            @Override
            public void onDismiss() {
                authDialog.dismiss();
            }
        });
        authDialog.showBottom();
    }

    private void showBankCardPicker(ArrayList<BankCardEntity> cards, final AccountEntity accountEntity){
        final BankCardPopup popup = new BankCardPopup(this);
        popup.setTitle(getResources().getString(R.string.please_select_payee_card)).setCards(cards).setOnClickListener(new BankCardPopup.BankCardListener() {
            @Override
            public void onBankCardSelected(BankCardEntity bankCardEntity) {
                // A null selection leaves the picker open.
                if(bankCardEntity == null) return;
                popup.dismiss();
                // Picking a card whose auth status is already 2 just closes the picker.
                if(bankCardEntity.getAuthStatus() != 2){
                    showBankCardAuthDialog(bankCardEntity, accountEntity);
                }
            }

            @Override
            public void onDismiss() {
                popup.dismiss();
            }
        });
        popup.showBottom();
    }

    @Override
    public void bankCardAuth(BankCardEntity entity) {
        // authDialog is null if no verification dialog was ever opened on this screen.
        if(authDialog != null) authDialog.dismiss();
    }

    @Override
    public void bankCardAuthError() {
        // Any verification failure ends the screen rather than letting the driver retry.
        finish();
    }

    @Override
    public void bankCardAuthVerifyCode(Long verifyCodeId) {
        this.verifyCodeId = verifyCodeId;
    }

    @Override
    public void bankCardAuthVerifyCodeError() {

    }

    /**
     * 账户选择弹窗
     */
    private void showAccountPicker(){
        final AccountSelectPopup popup = new AccountSelectPopup(this);
        // The popup gets the same list object held in accountList.
        popup.setAccounts(accountList);
        popup.setListener(new AccountSelectPopup.OnAccountSelectListener() {
            @Override
            public void onAccountSelected(AccountEntity account) {
                // The popup is dismissed before the null check, so it closes even when no account
                // comes back.
                popup.dismiss();
                if (account == null) return;

                showAccount(account);
                // Same rule as updateVirtualAccount: only bank type 9 triggers the payee lookup.
                if(account.getBankType() == 9){
                    presenter.queryPayees(account);
                }
            }

            @Override
            public void onCancel() {
                popup.dismiss();
            }
        });
        popup.showBottom();
    }

    /**
     * 弹出对话框
     * @param message
     */
    private void showMessageDialog(String message){
        final TextPopup popup = new TextPopup(this);
        popup.setTitleText(message);
        // Both buttons leave this screen: confirm just closes it, while cancel (given the
        // common_look label) first opens MineCardsActivity with a "backname" extra.
        popup.setCancelText(getResources().getString(R.string.common_look)).setListener(new TextPopup.TextPopupListener() {
            @Override
            public void onConfirm() {
                popup.dismiss();
                finish();
            }

            @Override
            public void onTitleClick() {

            }

            @Override
            public void onCancel() {
                popup.dismiss();
                startActivity(new Intent(RechargeFuelActivity.this, MineCardsActivity.class).putExtra("backname", "返回"));
                finish();
            }
        });

        popup.showBottom();
    }

    /**
     * 显示账号商户信息
     * @param account
     */
    private void showAccount(AccountEntity account){
        if(account == null) return;
        int bankType = account.getBankType();
        // This logo stays in place when bankType is none of 6, 9 or 1, and in that case the bank
        // label keeps whatever text it had.
        int resId = R.drawable.image_hx_logo;//银行资源id
        if(bankType == 9){
            String zyAccountNo = account.getPaRechargeAccountNo();
            String zyCompanyName = account.getPaRechargeAccountName();
            // Type 9 shows the recharge account number and name, each falling back to fixed text
            // when empty; other types show accountNo and companyName as given.
            accountNoText.setText(TextUtils.isEmpty(zyAccountNo) ? "00000000000000" : zyAccountNo);
            companyNameText.setText(TextUtils.isEmpty(zyCompanyName) ? "示例商户" : zyCompanyName);
        } else{
            accountNoText.setText(account.getAccountNo());
            companyNameText.setText(account.getCompanyName());
        }
        if(bankType == 6){
            bankTypeText.setText(getResources().getString(R.string.hx_card));
            resId = R.drawable.image_hx_logo;
        } else if(bankType == 9){
            bankTypeText.setText(getResources().getString(R.string.zy_card));
            resId = R.drawable.image_zy_logo;
        } else if(bankType == 1){
            bankTypeText.setText(getResources().getString(R.string.jbd_card));
            resId = R.drawable.image_jbd_logo;
        }
        // Glide loads the chosen local drawable into the logo view.
        Glide.with(this).load(resId).into(logoImage);
    }
}
