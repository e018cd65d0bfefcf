/*
 * Lets a driver withdraw a company account balance to a bank card through a chain of presenter
 * calls whose answers return via the WithdrawView callbacks here. Loading runs updateAccount, then
 * updatePayee and the whitelist check, which choose selectedAccount and selectedCard. Submitting
 * runs validation, then optional identity and face verification, then a pay-password existence and
 * attempt check, the password dialog, a unique request number and the withdraw request. Setting or
 * resetting the pay password goes through an SMS code and two entries of the new password. The
 * values chosen so far and the reused dialogs live in fields that these callbacks share.
 */
package cn.privabex.trwuliu.driver.business.mine.transportfare.withdraw;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import app.wallet.WalletPresenter;
import app.wallet.WithdrawView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.base.DriverBasePActivity;
import cn.privabex.trwuliu.driver.bean.AFRConfigEntity;
import cn.privabex.trwuliu.driver.bean.AccountBalanceEntity;
import cn.privabex.trwuliu.driver.bean.BankCardEntity;
import cn.privabex.trwuliu.driver.bean.CheckVerifyEntity;
import cn.privabex.trwuliu.driver.bean.TransferEntity;
import cn.privabex.trwuliu.driver.bean.TransferWhiteListEntity;
import cn.privabex.trwuliu.driver.bean.WithdrawValidatorEntity;
import cn.privabex.trwuliu.driver.body.BankCardAuthRequest;
import cn.privabex.trwuliu.driver.body.CardAuthVerifyRequest;
import cn.privabex.trwuliu.driver.body.WithdrawRequest;
import cn.privabex.trwuliu.driver.body.WithdrawValidatorRequest;
import cn.privabex.trwuliu.driver.business.mine.transportfare.mycard.MineCardsActivity;
import cn.privabex.trwuliu.driver.business.mine.transportfare.withdraw.other.WithdrawOtherActivity;
import cn.privabex.trwuliu.driver.popdialog.BankCardAuthDialog;
import cn.privabex.trwuliu.driver.popdialog.BankCardPopup;
import cn.privabex.trwuliu.driver.popdialog.ConfirmDialogBuilder;
import cn.privabex.trwuliu.driver.popdialog.DetailListPopup;
import cn.privabex.trwuliu.driver.popdialog.DriverIdentityPopup;
import cn.privabex.trwuliu.driver.popdialog.MessageDialog3;
import cn.privabex.trwuliu.driver.popdialog.PasswordInputPopup;
import cn.privabex.trwuliu.driver.popdialog.PayPasswordInputPopup;
import cn.privabex.trwuliu.driver.popdialog.TextPopup;
import cn.privabex.trwuliu.driver.popdialog.VerifyCodePopup;
import cn.privabex.trwuliu.driver.utils.ClickUtils;
import cn.privabex.trwuliu.driver.utils.CopyUtil;
import cn.privabex.trwuliu.driver.utils.ToastUtil;
import cn.privabex.trwuliu.driver.utils.UIUtils;
import cn.privabex.trwuliu.driver.utils.UrlFormatUtil;
import cn.privabex.trwuliu.driver.utils.cache.DriverInfoUtil;

import com.bumptech.glide.Glide;
import com.tencent.cloud.huiyansdkface.facelight.api.WbCloudFaceVerifySdk;
import com.tencent.cloud.huiyansdkface.facelight.process.FaceVerifyStatus;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WithdrawCashActivity extends DriverBasePActivity<WithdrawView, WalletPresenter<WithdrawView>> implements WithdrawView, View.OnClickListener {

   /**
    * Last whitelist result, kept so showAccountSelector can reapply the transfer-entry visibility
    * rule after an account switch.
    */
   private TransferWhiteListEntity whiteList;
   private TextView titleView;
   private RelativeLayout backView;
   private TextView backName;
   private TextView bankTypeView;
   private ImageView bankTypeIcon;
   private TextView companyNameText;//公司名称
   private TextView mainBalanceText;//账户余额
   private TextView bankNameText;//银行名称
   private ImageView bankIconView;//银行图标
   private TextView cardNoText;//银行卡号
   private TextView companySwitchView;//切换公司
   private TextView bankSwitchView;//切换银行卡
   private TextView copyCardNoView;//复制银行卡号
   private TextView withdrawableText;//可提现金额
   private TextView withheldText;//冻结金额
   private EditText amountInput;
   private TextView withdrawAllText;//全部提现
   private TextView withdrawButton;//确认提现
   /**
    * Card the withdraw will use, set only by showCard; while a bank-type-9 account has no
    * authorized card it stays null, so submit shows the select-card toast.
    */
   BankCardEntity selectedCard = null;
   /**
    * Last payee list from updatePayeeResult, unfiltered; results with empty true and empty false
    * both replace it.
    */
   private ArrayList<BankCardEntity> bankCards;
   /**
    * One popup reused both for entering the withdraw password (type 1) and for the first
    * new-password entry (type 2).
    */
   private PasswordInputPopup payPasswordDialog;
   /**
    * Second entry of a new pay password, compared against firstPayPassword in submitPayPassword.
    */
   private PayPasswordInputPopup passwordInputDialog;
   private BankCardAuthDialog cardAuthDialog;
   /**
    * SMS code typed in the verify dialog, stored before checkCode so submitPayPassword can send it
    * with setPayPwd.
    */
   private String smsCode;
   /**
    * First new-password entry, overwritten on every type-2 completion, including entries the
    * format check rejects.
    */
   private String firstPayPassword;
   private VerifyCodePopup smsDialog;
   /**
    * Serial number from bankCardAuthVerifyCode; onAuthSubmit only calls bankCardAuth2 while it is
    * positive, and nothing here clears it.
    */
   private Long authSerialNo;
   /**
    * Company id from the launching intent, -1 when absent; only used to preselect an account in
    * updateAccountResult.
    */
   private long companyId;
   /**
    * Accounts with a positive main balance, highest balance first; feeds the company switch popup.
    */
   private List<AccountBalanceEntity.Details> accountDetails;
   private AccountBalanceEntity.Details selectedAccount;//资金方信息
   private Group contentGroup;
   private TextView emptyHintText;
   private TextView transferLinkText;
   private TextView transferHintView;
   private ConstraintLayout transferLayout;
   private TextView forgetPwdText;

   /**
    * 金额输入框过滤
    */
   private final InputFilter iFilter = new InputFilter() {
      @Override
      public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
         // A lone dot typed into an empty field becomes "0.", so the text never starts with a dot;
         // "0." later parses to 0.0 at submit.
         if (source.equals(".") & dest.toString().length() == 0) {
            return "0.";
         }
         // Once the text holds a dot followed by two digits, every insertion is refused: dest
         // "12.34" gives index 2 and substring ".34" of length 3, so "" is returned, while "12.3"
         // gives length 2 and null keeps the input. Only dest is checked, so digits typed before
         // the dot are blocked as well.
         if (dest.toString().contains(".")) {
            int index = dest.toString().indexOf(".");
            int mlength = dest.toString().substring(index).length();
            if (mlength == 3) {
               return "";
            }
         }
         return null;
      }
   };

   /**
    * 底部提示对话框
    */
   private void showNoticeDialog(String desc) {
      // Both buttons close this screen: confirm just finishes, while the manage-cards button opens
      // MineCardsActivity first.
      final TextPopup payResultDialog = new TextPopup(this);
      payResultDialog.setTitleText(desc);
      payResultDialog.setCancelText(getResources().getString(R.string.withdraw_manage_card)).setListener(new TextPopup.TextPopupListener() {
         @Override
         public void onTitleClick() {
         }

         @Override
         public void onConfirm() {
            payResultDialog.dismiss();
            finish();
         }

         @Override
         public void onCancel() {
            payResultDialog.dismiss();
            startActivity(new Intent(WithdrawCashActivity.this, MineCardsActivity.class).putExtra("backname", "返回"));
            finish();
         }
      });
      payResultDialog.showBottom();
   }

   /**
    * 底部支付密码输入对话框
    */
   private void showPayPasswordInput() {
      // One popup is reused; input is cleared and the listener replaced on each call, and the
      // listener reads the smsCode field at the moment the entry finishes.
      if (passwordInputDialog == null) {
         passwordInputDialog = new PayPasswordInputPopup(this);
      }
      passwordInputDialog.clearInput();
      passwordInputDialog.setListener(new PayPasswordInputPopup.OnPasswordInputListener() {
         @Override
         public void onInputFinish(String password) {
            submitPayPassword(password, smsCode);
         }
      });
      passwordInputDialog.showBottom();
   }

   /**
    * 选择银行卡时触发
    */
   private void showBankCardSelector() {
      // Without a loaded payee list the selector is not shown.
      if (bankCards == null) {
         return;
      }
      ArrayList<BankCardEntity> bankCardList = new ArrayList<>();
      for (BankCardEntity bankCard : bankCards) {
         // Only self-bank cards not marked isChecked 3 are offered, which is looser than
         // updatePayeeResult's isChecked 2 filter, so a card with another status can be picked
         // here but is never preselected.
         if (bankCard == null || !bankCard.isSelfBank()) {
            continue;
         }
         if (bankCard.getIsChecked() == 3) {
            continue;
         }
         bankCardList.add(bankCard);
      }
      BankCardPopup popup = new BankCardPopup(this);
      popup.setCards(bankCardList);
      popup.setOnClickListener(new BankCardPopup.BankCardListener() {
         @Override
         public void onDismiss() {
            popup.dismiss();
         }

         @Override
         public void onBankCardSelected(BankCardEntity card) {
            if (card == null) {
               return;
            }
            popup.dismiss();
            // Bank type 9 accounts need an authorized card (authStatus 2); any other card goes to
            // the auth dialog, and showCard runs for it only after bankCardAuth succeeds.
            if (selectedAccount != null && selectedAccount.getBankType() == 9) {
               if (card.getAuthStatus() != null && card.getAuthStatus() == 2) {
                  showCard(card);
               } else {
                  showCardAuthDialog(card, selectedAccount);
               }
            } else {
               showCard(card);
            }
         }
      });
      popup.showBottom();
   }

   /**
    * Maps the account bank type to a label and icon: 1, 4, 6 and 9 each have their own, and any
    * other value clears the label and shows the default icon.
    */
   private void updateBankTypeView(int bankType, ImageView Icon, TextView Content) {
      switch (bankType) {
         case 1:
            Content.setText(getResources().getString(R.string.account_type_alipay));
            Icon.setBackgroundResource(R.mipmap.ic_withdraw_processing);
            break;
         case 4:
            Content.setText(getResources().getString(R.string.account_type_epay));
            Icon.setBackgroundResource(R.mipmap.ic_withdraw_success);
            break;
         case 6:
            Content.setText(getResources().getString(R.string.account_type_wechat));
            Icon.setBackgroundResource(R.mipmap.ic_withdraw_failed);
            break;
         case 9:
            Content.setText(getResources().getString(R.string.account_type_cash));
            Icon.setBackgroundResource(R.mipmap.ic_withdraw_returned);
            break;
         default:
            Content.setText("");
            Icon.setBackgroundResource(R.mipmap.ic_withdraw_default);
            break;
      }
   }

   /**
    * 提现前校验
    */
   private void requestWithdrawValidation(double amount) {
      // Reads selectedCard, which onClick has already checked for null; the amount is also passed
      // separately so withdrawValidatorResult can continue with it.
      WithdrawValidatorRequest request = new WithdrawValidatorRequest();
      request.setCardId(selectedCard.getId());
      request.setBankName(selectedCard.getBankName());
      request.setWithdraw(true);
      request.setBankNo(selectedCard.getBankCardNo());
      request.setAmount(amount);
      request.setAccountName(selectedCard.getBankCardOwerName());
      presenter.withdrawValidator(request, amount);
   }

   //提现请求
   private void requestWithdraw(double amount, long cardId, String payPassword, long companyId) {
      // Needs selectedAccount for the bank type; the request goes to uniqueRequestNo with the
      // driver id, and uniqueRequestNoResult then submits the request it receives through
      // withdrawRequest.
      WithdrawRequest request = new WithdrawRequest();
      request.setAmount(amount);
      request.setCardId(cardId);
      request.setPayPassword(payPassword);
      request.setCompanyId(companyId);
      request.setWithdraw(true);
      request.setBankName(selectedCard.getBankName());
      request.setBankNo(selectedCard.getBankCardNo());
      request.setAccountName(selectedCard.getBankCardOwerName());
      request.setBankType(selectedAccount.getBankType());
      presenter.uniqueRequestNo(request, String.valueOf(DriverInfoUtil.getDriverInfo().getId()));
   }

   /**
    * Shared gate after validation, after a passed verify status and after a saved face result: it
    * rechecks the amount against the current withdrawable value, then asks whether a pay password
    * exists.
    */
   private void checkBalanceAndProceed(double amount) {
      if (selectedAccount == null) {
         return;
      }
      if (amount > selectedAccount.getWithdrawable()) {
         ToastUtil.showShortToast("可提现金额不足");
      } else {
         presenter.hasPayPwd();
      }
   }

   @Override
   public void hasPayPwdResult(Boolean hasPayPwd) {
      // With a password, checkTimes decides whether entry is still allowed; without one, the
      // set-password flow starts.
      if (hasPayPwd) {
         presenter.checkTimes();
      } else {
         showSetPayPasswordDialog();
      }
   }

   /**
    * 校验支付密码强度
    */
   private void validatePayPasswordFormat(String payPwd) {
      // Java's \d matches only ASCII digits by default, so every character parsed below is 0 to 9.
      Pattern pattern = Pattern.compile("^\\d{6}$");//6位数字
      Matcher matches = pattern.matcher(payPwd);
      //必须是6位数字
      if (matches.matches()) {
         // Rejects six copies of one digit, such as "888888", through a back-reference to the
         // first digit.
         Pattern pattern1 = Pattern.compile("^(\\d)\\1+$");//相同数字
         Matcher matches1 = pattern1.matcher(payPwd);
         if (matches1.matches()) {
            ToastUtil.showShortToast("支付密码强度过低，不支持相同6位数字");
            if (payPasswordDialog != null && payPasswordDialog.isShowing()) {
               payPasswordDialog.clearPassword();
            }
            return;
         }
         List<Integer> mPwdData = new ArrayList<>();
         for (int i = 0; i < payPwd.length(); i++) {
            int parseInt = Integer.parseInt(String.valueOf(payPwd.charAt(i)));
            mPwdData.add(parseInt);
         }

         //连续数字
         int res = 0;
         // res adds 1 for each descending step and subtracts 1 for each ascending step; the last
         // index compares with itself and adds nothing. With five steps, |res| reaches 5 only when
         // all run one way: "123456" gives -5 and "654321" gives +5, both rejected, while "121212"
         // gives -1 and "890123" gives -4, both accepted.
         int nex = 0;
         for (int i = 0; i < mPwdData.size(); i++) {
            if (i == mPwdData.size() - 1) {
               nex = mPwdData.size() - 1;
            } else {
               nex = i + 1;
            }
            if (mPwdData.get(i) - mPwdData.get(nex) == 1) {
               res++;
            } else if (mPwdData.get(i) - mPwdData.get(nex) == -1) {
               res--;
            }
         }
         if (Math.abs(res) == mPwdData.size() - 1) {
            //连续数字
            ToastUtil.showShortToast("支付密码强度过低，不支持连续6位数字");
            if (payPasswordDialog != null && payPasswordDialog.isShowing()) {
               payPasswordDialog.clearPassword();
            }
         } else {
            //第一次输入支付密码
            if (payPasswordDialog != null && payPasswordDialog.isShowing()) {
               payPasswordDialog.dismiss();
            }
            showPayPasswordInput();
         }
      } else {
         // Input that is not six digits only shows a toast; the dialog keeps its text.
         ToastUtil.showShortToast("请输入6位数字");
      }
   }

   /**
    * 设置/确认支付密码
    */
   private void submitPayPassword(String password, String smsCode) {
      // firstPayPassword is only set by the type-2 dialog, so that dialog must have completed
      // earlier in this flow.
      if (firstPayPassword.equals(password)) {
         presenter.setPayPwd(password, smsCode);
         // On a match the pay password dialog stays closed while setPayPwd is still pending. The
         // withdraw starts again from the submit button.
         // On a mismatch it reopens in mode 2 with the error shown, and the user starts over.
         if (payPasswordDialog != null && payPasswordDialog.isShowing()) {
            payPasswordDialog.dismiss();
         }
      } else {
         ToastUtil.showShortToast("请与支付密码保持一致");
         if (payPasswordDialog != null && !payPasswordDialog.isShowing()) {
            showPayPasswordDialog(2, true);
         }
      }
      // The confirm popup closes on both a match and a mismatch.
      if (passwordInputDialog != null && passwordInputDialog.isShowing()) {
         passwordInputDialog.dismiss();
      }
   }

   private void initData() {
      Intent intent = getIntent();
      // Only whether the backName extra is empty picks the label; its value is never shown.
      if (TextUtils.isEmpty(intent.getStringExtra("backName"))) {
         backName.setText(getResources().getString(R.string.back));
      } else {
         backName.setText(getResources().getString(R.string.back_name_default));
      }
      titleView.setText(getResources().getString(R.string.withdraw_title));
      // With no extra, -1 is used; updateAccountResult falls back to the first sorted account when
      // no company id matches.
      companyId = intent.getLongExtra("companyId", -1);
      // Starts loading; updateAccountResult or updateAccountError continues the setup.
      presenter.updateAccount();
   }

   private void initListener() {
      backView.setOnClickListener(this);
      withdrawButton.setOnClickListener(this);
      withdrawAllText.setOnClickListener(this);
      forgetPwdText.setOnClickListener(this);
      companySwitchView.setOnClickListener(this);
      bankSwitchView.setOnClickListener(this);
      copyCardNoView.setOnClickListener(this);
      transferLinkText.setOnClickListener(this);
      amountInput.setFilters(new InputFilter[]{iFilter});
      transferHintView.setOnClickListener(this);
      amountInput.addTextChangedListener(new TextWatcher() {

         @Override
         public void beforeTextChanged(CharSequence s, int start, int count, int after) {
         }

         @Override
         public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Empty input returns to the small grey hint style and a greyed, non-clickable submit
            // button.
            if (TextUtils.isEmpty(amountInput.getText().toString().trim()) || TextUtils.isEmpty(s)) {
               amountInput.setTextColor(getResources().getColor(R.color.driver_color_999999));
               amountInput.setTextSize(14);
               amountInput.setTypeface(Typeface.DEFAULT);
               withdrawButton.setTextColor(getResources().getColor(R.color.driver_color_ffffff));
               withdrawButton.setBackgroundResource(R.drawable.driver_bg_s_b7b7b7_c_5_a);
               withdrawButton.setClickable(false);
            } else {
               // Restyles only when the text is below 32sp, so the large bold style is applied
               // once rather than on every keystroke.
               if (UIUtils.px2sp(WithdrawCashActivity.this, amountInput.getTextSize()) < 32) {
                  amountInput.setTextColor(getResources().getColor(R.color.driver_color_000000));
                  amountInput.setTextSize(32);
                  amountInput.setTypeface(Typeface.DEFAULT_BOLD);
               }
               withdrawButton.setBackgroundResource(R.drawable.driver_bg_s_333333_g_c_5_a);
               withdrawButton.setTextColor(getResources().getColor(R.color.driver_color_f7b500));
               withdrawButton.setClickable(true);
            }
         }

         @Override
         public void afterTextChanged(Editable s) {
         }
      });
   }

   private void initView() {
      titleView = findViewById(com.umeng.union.R.id.tv_title);
      backName = findViewById(R.id.tv_back_name);
      backView = findViewById(R.id.rlyt_back_before);
      bankTypeView = findViewById(R.id.tv_account_bank_logo);
      bankNameText = findViewById(R.id.bank_name_text);
      companyNameText = findViewById(R.id.tv_company_name);
      bankTypeIcon = findViewById(R.id.iv_bank_logo);
      bankIconView = findViewById(R.id.iv_bank_icon);
      cardNoText = findViewById(R.id.tv_bank_no);
      mainBalanceText = findViewById(R.id.tv_main_balance);
      companySwitchView = findViewById(R.id.tv_switch_company);
      bankSwitchView = findViewById(R.id.tv_switch_bank);
      copyCardNoView = findViewById(R.id.tv_copy_bank_no);
      withdrawableText = findViewById(R.id.tv_available_balance);
      withheldText = findViewById(R.id.tv_withholding_balance);
      amountInput = findViewById(R.id.input_withdrawal_amount);
      withdrawAllText = findViewById(R.id.tv_all_withdrawal);
      withdrawButton = findViewById(R.id.tv_withdrawal_submit);
      contentGroup = findViewById(R.id.group_content);
      emptyHintText = findViewById(R.id.tv_empty);
      transferHintView = findViewById(R.id.icon_transfer_hint);
      transferLinkText = findViewById(R.id.tv_transfer_link);
      transferLayout = findViewById(R.id.clyt_transfer);
      forgetPwdText = findViewById(R.id.tv_reset_paypwd);
      // Needs transferLinkText, so it has to stay after the view lookups.
      setupTransferLink();
   }

   private void showCard(BankCardEntity bankCard) {
      selectedCard = bankCard;
      bankNameText.setText(bankCard.getBankName());
      // Adds a space after every four characters: "6222021234567890" becomes "6222 0212 3456 7890
      // ", with a trailing space whenever the length is a multiple of four.
      cardNoText.setText(bankCard.getBankCardNo().replaceAll("(.{4})", "$1 "));
      Glide.with(this).load(UrlFormatUtil.formatUrl(bankCard.getBankIcon())).into(bankIconView);
   }

   /**
    * 非自行结算银行卡对应的处理方式
    */
   private void handleNonSelfBankCard(BankCardEntity bankCard) {
      // Cards coming from updatePayeeResult's list passed isSelfBank when filtered, so the first
      // check holds for them; the notice dialog, which closes the screen, is for a card failing
      // both checks.
      if (bankCard.isSelfBank() || bankCard.getStatus() == 2) {
         showCard(bankCard);
      } else {
         showNoticeDialog(getResources().getString(R.string.no_available_bank_card));
      }
   }

   /**
    * 需要通过授权才能使用的银行卡对应的处理方式
    */
   private void handleAuthorizedCard(BankCardEntity bankCard) {
      // authStatus 2 counts as authorized; null or any other value opens the auth dialog for
      // selectedAccount, and selectedCard stays as it was until bankCardAuth.
      Integer authStatus = bankCard.getAuthStatus();
      if (authStatus != null && authStatus == 2) {
         showCard(bankCard);
      } else {
         showCardAuthDialog(bankCard, selectedAccount);
      }
   }

   /**
    * 申请转账
    */
   private void setupTransferLink() {
      // LinkMovementMethod is what lets the ClickableSpan receive taps.
      transferLinkText.setMovementMethod(LinkMovementMethod.getInstance());
      ClickableSpan clickableSpan = new ClickableSpan() {
         @Override
         public void onClick(View view) {
            transferLinkText.setHighlightColor(getResources().getColor(android.R.color.transparent));
            // Request code 10: RESULT_OK from the transfer screen also closes this one in
            // onActivityResult.
            startActivityForResult(new Intent(WithdrawCashActivity.this, WithdrawOtherActivity.class).putExtra("details", selectedAccount), 10);
         }

         @Override
         public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.parseColor("#008EDD"));
         }
      };
      SpannableString spannableString = new SpannableString("如本人银行卡无法收款，可通过申请转账给他人的方式转出资金。立即申请 >");
      // Indices 29 to 35 cover the trailing "立即申请 >", characters 29 to 34 of a 35-character text;
      // editing the text means recomputing them, and an end past the length makes setSpan throw.
      spannableString.setSpan(clickableSpan, 29, 35, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
      transferLinkText.setText(spannableString);
   }

   private void launchFaceVerifySdk(AFRConfigEntity entity, double amount,
                                    int level, String callbackUrl, int countRule) {
      // The bundle carries the settings read by the SDK's initSdk; inputData holds the
      // server-issued face id, order number, app id, nonce, sign and licence plus the driver's
      // phone.
      Bundle data = new Bundle();
      /*
       * 请填写您的从服务器获取到的同名参数
       */
      WbCloudFaceVerifySdk.InputData inputData = new WbCloudFaceVerifySdk.InputData(
            entity.getFaceId(),
            entity.getOrderNo(),
            entity.getAppid(),
            "1.0.0",
            entity.getOpenApiNonce(),
            DriverInfoUtil.getDriverInfo().getDriverTel(),
            entity.getOpenApiSign(),
            FaceVerifyStatus.Mode.GRADE,
            entity.getLicence()
      );
      data.putSerializable("inputData", inputData);
      data.putString("colorMode", "white");
      data.putBoolean("videoUpload", true);
      data.putBoolean("playVoice", true);
      data.putString("compareType", "idCard");
      data.putBoolean("isEnableLog", true);
      // callbackUrl travels as the listener's token and reaches saveAfrResult together with amount
      // and countRule.
      FaceVerifyListener listener = new FaceVerifyListener(this, entity, callbackUrl, amount, countRule);
      WbCloudFaceVerifySdk.getInstance().initSdk(this, data, listener);
   }

   private void refreshAccountView() {
      // A null account shows the empty state; otherwise amounts use "#,##0.00", so 12345.6 shows
      // as "¥ 12,345.60".
      if (selectedAccount == null) {
         showNoAccount();
      } else {
         contentGroup.setVisibility(View.VISIBLE);
         emptyHintText.setVisibility(View.GONE);
         DecimalFormat df = new DecimalFormat("#,##0.00");
         companyNameText.setText(selectedAccount.getCompanyName());
         mainBalanceText.setText(String.format("¥ %s", df.format(selectedAccount.getMainBalance())));
         withdrawableText.setText(String.format("¥ %s", df.format(selectedAccount.getWithdrawable())));
         withheldText.setText(String.format("¥ %s", df.format(selectedAccount.getTotalWithheld())));
         updateBankTypeView(selectedAccount.getBankType(), bankTypeIcon, bankTypeView);
      }
   }

   /**
    * Resets only the two amount texts; company, card and main balance texts keep their last values
    * behind the hidden group.
    */
   private void showNoAccount() {
      withdrawableText.setText("¥ 0.00");
      withheldText.setText("¥ 0.00");
      contentGroup.setVisibility(View.GONE);
      emptyHintText.setVisibility(View.VISIBLE);
   }

   //触发风控的情况下，先显示司机基本信息确认页面
   private void showRiskControlDialog(double amount, int countRule) {
      // Shown when validation flags risk control and again after a failed save; confirming calls
      // checkVerifyStatus, whose result proceeds, starts face verification or shows the failure
      // dialog, and cancelling drops the withdraw.
      DriverIdentityPopup dialog = new DriverIdentityPopup(this);
      dialog.fillDriverInfo();
      dialog.setOnClickListener(new DriverIdentityPopup.IdentityListener() {
         @Override
         public void onConfirm() {
            dialog.dismiss();
            presenter.checkVerifyStatus(5, amount, "v1.0", countRule);
         }

         @Override
         public void onCancel() {
            dialog.dismiss();
         }
      });
      dialog.showBottom();
   }

   //人脸验证未通过的时候，显示警告消息
   private void showVerifyFailedDialog() {
      // Information only; the withdraw ends here and has to be submitted again.
      MessageDialog3 dialog = new MessageDialog3(this);
      dialog.setContentText(getResources().getString(R.string.face_verify_not_passed));
      dialog.setConfirmText(getResources().getString(R.string.i_got_it));
      dialog.setListener(new MessageDialog3.MessageDialogListener() {
         @Override
         public void onConfirm() {
            dialog.dismiss();
         }
      }).show();
   }

   //人脸验证信息保存失败的时候，给司机消息提示，询问是否再次发起验证
   private void showFaceRetryDialog(double amount, int countRule) {
      // Confirming loops back to the identity dialog, so face verification can be retried with the
      // same amount and count rule.
      MessageDialog3 dialog = new MessageDialog3(this);
      dialog.setContentText(getResources().getString(R.string.face_info_save_failed));
      dialog.setConfirmText(getResources().getString(R.string.i_got_it));
      dialog.setListener(new MessageDialog3.MessageDialogListener() {
         @Override
         public void onConfirm() {
            dialog.dismiss();
            showRiskControlDialog(amount, countRule);
         }
      }).show();
   }

   private void showCardAuthDialog(BankCardEntity card, AccountBalanceEntity.Details details) {
      // A new dialog replaces cardAuthDialog on each call; card and details are captured so the
      // code request and the auth use the same card and account.
      cardAuthDialog = new BankCardAuthDialog(this);
      cardAuthDialog.init();
      cardAuthDialog.setOnClickListener(new BankCardAuthDialog.BankCardAuthListener() {
         @Override
         public void onDismiss() {
            cardAuthDialog.dismiss();
         }

         @Override
         public void onAuthSubmit(String tel, String smsCode) {
            // Submit needs a serial number from an earlier code request; without one only a toast
            // is shown and no auth is sent.
            if (authSerialNo != null && authSerialNo > 0) {
               BankCardAuthRequest request = new BankCardAuthRequest(authSerialNo, smsCode);
               presenter.bankCardAuth2(request, card, details.getMainAccountNo());
            } else {
               ToastUtil.showShortToast(getResources().getString(R.string.face_verify_success));
            }
         }

         @Override
         public void onSendCode(String tel, int channel) {
            // The countdown starts before the code request is sent, whatever its outcome.
            cardAuthDialog.startCountdown();
            CardAuthVerifyRequest request = new CardAuthVerifyRequest();
            request.setAccountNo(details.getMainAccountNo());
            request.setBankCardNo(card.getBankCardNo());
            request.setTel(tel);
            request.setAuthFlag(channel);
            presenter.bankCardAuthVerifyCode2(request, card);
         }
      });
      cardAuthDialog.showBottom();
   }

   /**
    * 设置支付密码
    */
   private void showSetPayPasswordDialog() {
      TextPopup setPwdDialog = new TextPopup(WithdrawCashActivity.this);
      setPwdDialog.setTitleVisible(false);
      // The cancel-side button carries the go-set label and starts the SMS flow with sendCode(1);
      // the confirm side only closes.
      setPwdDialog.setCancelText(getResources().getString(R.string.go_set_pay_password)).setListener(new TextPopup.TextPopupListener() {
         @Override
         public void onTitleClick() {
         }

         @Override
         public void onConfirm() {
            setPwdDialog.dismiss();
         }

         @Override
         public void onCancel() {
            presenter.sendCode(1);
            setPwdDialog.dismiss();
         }
      });
      setPwdDialog.showBottom();
   }

   /**
    * 收款人转账
    */
   private void showTransferHint() {
      ConfirmDialogBuilder builder = new ConfirmDialogBuilder(this);
      builder.setTitleText(getResources().getString(R.string.withdraw_tip_title))
            .setDescText(getResources().getString(R.string.withdraw_tip_desc))
            .setButtonText(getResources().getString(R.string.i_got_it)).setListener(new ConfirmDialogBuilder.ConfirmListener() {
         @Override
         public void onConfirm() {
            builder.dismissDialog();
         }
      }).show();
   }

   /**
    * 切换公司账户
    */
   private void showAccountSelector() {
      DetailListPopup popup = new DetailListPopup(this);
      popup.setDetails(accountDetails);
      popup.setOnClickListener(new DetailListPopup.DetailListener() {
         @Override
         public void onDismiss() {
            popup.dismiss();
         }

         @Override
         public void onDetailClick(AccountBalanceEntity.Details details) {
            popup.dismiss();
            if (details == null) return;
            selectedAccount = details;
            refreshAccountView();
            // Switching to a bank-type-9 account while the current card is unauthorized opens the
            // auth dialog at once; with no card selected nothing is asked.
            if (details.getBankType() == 9) {
               if (selectedCard != null && (selectedCard.getAuthStatus() == null || selectedCard.getAuthStatus() != 2)) {
                  showCardAuthDialog(selectedCard, details);
               }
            }
            // Same rule as checkTransferWhiteList: the transfer entry shows only when the
            // whitelist is enabled and the new account has a positive withdrawable amount.
            if (whiteList != null && whiteList.isEnabled() && selectedAccount != null && selectedAccount.getWithdrawable() > 0) {
               transferLayout.setVisibility(View.VISIBLE);
            } else {
               transferLayout.setVisibility(View.GONE);
            }
         }
      });
      popup.showBottom();
   }

   /**
    * 底部支付密码对话框，type为1时输入支付密码提现，为2时设置支付密码
    */
   private void showPayPasswordDialog(int type, boolean showError) {
      // The single popup is reused and its listener replaced on every call, so type is always that
      // of the latest call.
      if (payPasswordDialog == null) {
         payPasswordDialog = new PasswordInputPopup(this);
      }
      payPasswordDialog.clearPassword();
      payPasswordDialog.updateTip(type, showError);
      payPasswordDialog.setPasswordListener(new PasswordInputPopup.PasswordCompleteListener() {
         @Override
         public void onPasswordCompleted(String password) {
            if (type == 1) {
               if (payPasswordDialog != null && payPasswordDialog.isShowing()) {
                  payPasswordDialog.dismiss();
               }
               if (selectedAccount == null) {
                  return;
               }
               // The amount is read from the field again here, and an empty field sends 0.0; the
               // company id comes from selectedAccount, not from the companyId field.
               String input = amountInput.getText().toString();
               requestWithdraw(TextUtils.isEmpty(input) ? 0.0 : Double.parseDouble(input), selectedCard.getId(),
                     password, selectedAccount.getCompanyId());
            } else if (type == 2) {
               // Stored before the format check, so a rejected entry is simply overwritten by the
               // next one.
               firstPayPassword = password;
               validatePayPasswordFormat(password);
            }
         }
      });
      payPasswordDialog.showBottom();
   }

   private void showSmsCodeDialog(String phoneNumber) {
      // A new popup each time with a 60-second countdown; its confirm button resends through
      // sendCode(2), answered in the else branch of sendCodeResult.
      smsDialog = new VerifyCodePopup(this);
      smsDialog.setPhoneNumber(phoneNumber);
      smsDialog.setCountdownSeconds(60L);
      smsDialog.setVerifyListener(new VerifyCodePopup.VerifyCodeListener() {
         @Override
         public void onConfirm() {
            presenter.sendCode(2);
         }

         @Override
         public void onInputFinish(String code) {
            // Kept for submitPayPassword; checkCodeResult opens the new-password dialog when the
            // code passes.
            smsCode = code;
            presenter.checkCode(code);
         }
      });
      smsDialog.showBottom();
   }

   @Override
   protected WalletPresenter<WithdrawView> createPresenter() {
      return new WalletPresenter<>();
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.driver_activity_withdraw_cash);
      // initView has to run first because initData and initListener use the views it finds.
      initView();
      initData();
      initListener();
   }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // 1888 comes from the pay-success screen and 10 from the transfer screen; RESULT_OK from
      // either is passed up and closes this screen.
      if (resultCode == RESULT_OK && (requestCode == 1888 || requestCode == 10)) {
         setResult(RESULT_OK);
         finish();
      }
   }

   @Override
   public void onClick(View v) {
      // Rapid repeated taps are dropped for every button here, including back.
      if (ClickUtils.isFastClick()) {
         return;
      }
      switch (v.getId()) {
         case R.id.rlyt_back_before:
            finish();
            break;
         case R.id.tv_copy_bank_no://复制
            if (selectedCard != null) {
               CopyUtil.copyToClipboard(this, selectedCard.getBankCardNo());
               ToastUtil.showShortToast(getResources().getString(R.string.copy_order_no_success));
            }
            break;
         case R.id.tv_switch_company://切换公司账户
            // With no loaded accounts the tap reloads them instead of opening the selector.
            if (accountDetails != null && accountDetails.size() > 0) {
               showAccountSelector();
            } else {
               presenter.updateAccount();
            }
            break;
         case R.id.tv_reset_paypwd://重置支付密码: 与设置同一条路 (短信验证码, 两次输入新密码)
            presenter.sendCode(1);
            break;
         case R.id.tv_switch_bank://切换银行卡
            showBankCardSelector();
            break;
         case R.id.icon_transfer_hint://收款人转账属性
            showTransferHint();
            break;
         case R.id.tv_all_withdrawal://全部提现
            if (selectedAccount == null) return;
            double withdrawable = selectedAccount.getWithdrawable();
            // A non-positive withdrawable amount leaves the field alone; setting text fires
            // onTextChanged, which enables submit, and String.valueOf turns 1234.5 into "1234.5".
            if (withdrawable > 0) {
               amountInput.setText(String.valueOf(withdrawable));
               amountInput.setTextColor(getResources().getColor(R.color.driver_color_000000));
               amountInput.setTextSize(32);
               amountInput.setTypeface(Typeface.DEFAULT_BOLD);
            }
            break;
         case R.id.tv_withdrawal_submit://提现
            if (selectedCard == null) {
               ToastUtil.showShortToast(getResources().getString(R.string.withdraw_select_card));
            } else {
               String input = amountInput.getText().toString();
               if (!TextUtils.isEmpty(input)) {
                  // "0." parses to 0.0 and gets the zero-amount toast; an amount above
                  // withdrawable gets a toast showing the limit.
                  double amount = Double.valueOf(input);
                  if (amount <= 0) {
                     ToastUtil.showShortToast(getResources().getString(R.string.withdraw_amount_zero));
                  } else {
                     if (selectedAccount == null) return;
                     double available = selectedAccount.getWithdrawable();
                     if (amount > available) {
                        ToastUtil.showShortToast(String.format(getResources().getString(R.string.withdraw_amount_exceed), available));
                     } else {
                        // Passing amounts start the validation chain, which continues in
                        // withdrawValidatorResult.
                        requestWithdrawValidation(amount);
                     }
                  }
               } else {
                  ToastUtil.showShortToast(getResources().getString(R.string.withdraw_amount_invalid));
               }
            }
            break;
      }
   }

   @Override
   public void updateAccountResult(AccountBalanceEntity info) {
      // A null result shows the empty state and stops, so card and whitelist loading happen only
      // for a non-null result.
      if (info == null) {
         showNoAccount();
      } else {
         contentGroup.setVisibility(View.VISIBLE);
         emptyHintText.setVisibility(View.GONE);
         accountDetails = new ArrayList<>();
         for (AccountBalanceEntity.Details detail : info.getDetails()) {
            // Accounts with zero or negative main balance are dropped before sorting.
            if (detail != null && detail.getMainBalance() > 0) {
               accountDetails.add(detail);
            }
         }
         Collections.sort(accountDetails, new Comparator<AccountBalanceEntity.Details>() {
            @Override
            public int compare(AccountBalanceEntity.Details o1, AccountBalanceEntity.Details o2) {
               // Arguments are reversed for descending order, so balances 50, 200 and 120 sort to
               // 200, 120, 50.
               return Double.compare(o2.getMainBalance(), o1.getMainBalance());
            }
         });
         //查找指定id的账户
         for (AccountBalanceEntity.Details detail : accountDetails) {
            // The account whose company id matches the intent's companyId wins; otherwise the
            // highest-balance account is taken if none is selected yet.
            if (detail != null && detail.getCompanyId() == companyId) {
               selectedAccount = detail;
               break;
            }
         }
         if (selectedAccount == null && accountDetails.size() > 0) {
            selectedAccount = accountDetails.get(0);
         }
         // A single account hides the company switch, and nothing here shows it again.
         if (accountDetails.size() == 1) {
            companySwitchView.setVisibility(View.GONE);
         }
         refreshAccountView();
         // empty true asks updatePayeeResult to choose a default card; the account number is null
         // when no account is selected.
         presenter.updatePayee(true, selectedAccount != null ? selectedAccount.getMainAccountNo() : null);
         presenter.checkTransferWhiteList2(17);
      }
   }

   @Override
   public void updateAccountError() {
      // The payee list still loads, with a null account number.
      showNoAccount();
      presenter.updatePayee(true, null);
   }

   @Override
   public void updatePayeeResult(boolean empty, ArrayList<BankCardEntity> bankArray) {
      // empty false only refreshes the cached list, as after a card auth; no card is chosen and no
      // dialog is shown.
      if (!empty) {
         //只缓存数据
         bankCards = bankArray;
         return;
      }
      if (bankArray != null && bankArray.size() > 0) {
         // The card choice restarts from null, so a card shown earlier is not kept.
         selectedCard = null;
         bankCards = bankArray;
         ArrayList<BankCardEntity> bankCardList = new ArrayList<>();
         for (BankCardEntity bankCard : bankArray) {
            // Default candidates are self-bank cards with isChecked 2.
            if (bankCard.getIsChecked() == 2 && bankCard.isSelfBank()) {
               bankCardList.add(bankCard);
            }
         }
         int bankCardCount = bankCardList.size();
         if (bankCardCount == 0) {
            //无可用银行卡
            showNoticeDialog(getResources().getString(R.string.no_available_bank_card));
         } else {
            //设置默认银行卡的显示内容
            if (bankCardCount <= 1) {
               // One candidate or fewer hides the card switch.
               bankSwitchView.setVisibility(View.GONE);
            }
            // Type-9 accounts prefer the first authorized card, else the first candidate, which
            // then goes to the auth dialog; other accounts prefer the main card, else the first
            // candidate.
            if (selectedAccount != null && selectedAccount.getBankType() == 9) {
               for (BankCardEntity bankCard : bankCardList) {
                  Integer authStatus = bankCard.getAuthStatus();
                  if (authStatus != null && authStatus == 2) {
                     selectedCard = bankCard;
                     break;
                  }
               }
               handleAuthorizedCard(selectedCard == null ? bankCardList.get(0) : selectedCard);
            } else {
               for (BankCardEntity bankCard : bankCardList) {
                  if (bankCard.isMainCard()) {
                     selectedCard = bankCard;
                     break;
                  }
               }
               handleNonSelfBankCard(selectedCard == null ? bankCardList.get(0) : selectedCard);
            }
         }
      } else {
         //暂无银行卡
         showNoticeDialog(getResources().getString(R.string.no_bank_card));
      }
   }

   @Override
   public void updatePayeeError() {

   }

   @Override
   public void bankCardAuthVerifyCode(Long serialNo, BankCardEntity bankCard) {
      // Stored for the auth dialog's submit.
      authSerialNo = serialNo;
   }

   @Override
   public void bankCardAuthVerifyCodeError() {

   }

   @Override
   public void bankCardAuth(BankCardEntity bankCard, String bankCardNo) {
      // Auth succeeded: the card becomes selected and the payee cache reloads with empty false, so
      // no new default is picked.
      if (cardAuthDialog != null) {
         cardAuthDialog.dismiss();
      }
      showCard(bankCard);
      presenter.updatePayee(false, bankCardNo);
   }

   @Override
   public void bankCardAuthError() {
      // A failed auth closes the whole screen.
      finish();
   }

   @Override
   public void sendCodeResult(int type) {
      // Type 1 opens the code dialog with a masked phone, so "13812345678" shows as "138****5678";
      // the phone needs at least 11 characters or substring throws. Other types are resends that
      // only restart the countdown.
      if (type == 1) {
         ToastUtil.showMessage("发送成功", this);
         String phoneNumber = DriverInfoUtil.getDriverInfo().getDriverTel();
         showSmsCodeDialog(phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(7, 11));
      } else {
         ToastUtil.showMessage("发送成功", this);
         if (smsDialog != null) smsDialog.startCountdown();
      }
   }

   @Override
   public void checkCodeResult() {
      //第二次输入支付密码
      showPayPasswordDialog(2, false);
      // The new-password dialog opens before the SMS dialog closes.
      if (smsDialog != null && smsDialog.isShowing()) {
         smsDialog.dismiss();
      }
   }

   @Override
   public void checkTimesResult(Integer times) {
      // Zero remaining attempts blocks the withdraw; any other count opens the password dialog in
      // withdraw mode.
      if (times == 0) {
         ToastUtil.showShortToast("支付密码连续输入错误超限，请在明日再次尝试支付操作");
      } else {
         //输入支付密码
         showPayPasswordDialog(1, false);
      }
   }

   @Override
   public void setPayPwdResult(Boolean success) {
      if (success) {
         ToastUtil.showShortToast("已成功设置支付密码，请您妥善保管，避免泄露造成财产损失");
      } else {
         //请稍后重试
         ToastUtil.showShortToast("设置失败，请稍后重试");
      }
   }

   @Override
   public void getAFRConfigResult(AFRConfigEntity entity, double amount,
                                  int level, String callbackUrl, int countRule) {
      // Without a config or a face id nothing further happens and no message is shown.
      if (entity == null) return;
      if (!TextUtils.isEmpty(entity.getFaceId())) {
         launchFaceVerifySdk(entity, amount, level, callbackUrl, countRule);
      }
   }

   @Override
   public void saveAFRResultDone(boolean verifyResult, double amount, int countRule) {
      // A saved pass goes on to the balance gate; a failed save offers a retry through the
      // identity dialog.
      if (verifyResult) {
         ToastUtil.showShortToast("人脸验证通过");
         checkBalanceAndProceed(amount);
      } else {
         showFaceRetryDialog(amount, countRule);
      }
   }

   @Override
   public void checkVerifyStatusResult(CheckVerifyEntity result, Double amount, int level, String callbackUrl, int countRule) {
      if (result == null) return;
      // Status false with no message means verification is still needed, so the face config is
      // fetched; status true proceeds, and false with a message shows the failure dialog.
      if (!result.getStatus() && result.getMsg() == null) {
         presenter.getAfrConfig(amount, callbackUrl, level, countRule);
      } else if (result.getStatus()) {
         checkBalanceAndProceed(amount);
      } else {
         showVerifyFailedDialog();
      }
   }

   @Override
   public void withdrawValidatorResult(WithdrawValidatorEntity entity, double amount) {
      // A failed four-element check stops with the server message before risk control is looked
      // at.
      if (!entity.isFourElementCheck()) {
         ToastUtil.showShortToast(entity.getMsg());
      } else if (entity.isRiskControl()) {
         showRiskControlDialog(amount, entity.getCountRule());
      } else {
         checkBalanceAndProceed(amount);
      }
   }

   @Override
   public void uniqueRequestNoResult(WithdrawRequest request) {
      // The request that now carries its unique number is sent for the actual withdraw.
      presenter.withdrawRequest(request);
   }

   @Override
   public void withdrawRequestResult(TransferEntity result) {
      if (result == null) return;
      String remark = result.getRemark();
      // A non-empty remark is shown as the final outcome and the screen closes with RESULT_OK;
      // otherwise the success screen opens with request code 1888, and its RESULT_OK closes this
      // screen too.
      if (!TextUtils.isEmpty(remark)) {
         ToastUtil.showLongToast(remark);
         setResult(RESULT_OK);
         finish();
      } else {
         ToastUtil.showShortToast("提现申请成功");
         if (payPasswordDialog != null && payPasswordDialog.isShowing()) {
            payPasswordDialog.dismiss();
         }
         startActivityForResult(new Intent(WithdrawCashActivity.this, PaySucceedActivity.class)
                     .putExtra("money", result.getTransactionAmount())
                     .putExtra("name", result.getBankAccountName())
                     .putExtra("cardNum", result.getBankAccountNo())
                     .putExtra("bankName", result.getBankName())
                     .putExtra("time", result.getTransactionTime())
                     .putExtra("backname", "我的"), 1888);
      }
   }

   @Override
   public void checkTransferWhiteList(TransferWhiteListEntity entity) {
      // Stored for showAccountSelector; an enabled whitelist with withdrawable 0 still hides the
      // transfer entry.
      whiteList = entity;
      if (entity != null && entity.isEnabled() && selectedAccount != null && selectedAccount.getWithdrawable() > 0) {
         transferLayout.setVisibility(View.VISIBLE);
      } else {
         transferLayout.setVisibility(View.GONE);
      }
   }

   @Override
   public void resetBtnStatus() {
      // Only a showing SMS dialog has its countdown reset.
      if (smsDialog != null && smsDialog.isShowing()) {
         smsDialog.resetCountdown();
      }
   }
}
