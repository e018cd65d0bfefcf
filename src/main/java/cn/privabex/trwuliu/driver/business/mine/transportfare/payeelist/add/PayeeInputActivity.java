/*
 * Collects an account holder name, a bank card number and an ID number, and uses them to add a new
 * payee card or, when a card arrives as the "entity" extra, to edit that card. While the user
 * types, the card field reformats itself into groups of four digits. The submit button is enabled
 * only when all three fields are non-empty. On submit the digit count is checked and the number
 * goes to presenter.queryCardBin, then cardBinQueryResult sends either an edit or a bind request
 * built from the returned bin data. A failed bind opens the AFR popup inherited from
 * DriverAfrActivity, and its success callbacks resend the stored bind body with the check flag
 * set.
 */
package cn.privabex.trwuliu.driver.business.mine.transportfare.payeelist.add;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.camera.ActionThrottle;

import cn.privabex.trwuliu.driver.base.afr.DriverAfrActivity;
import cn.privabex.trwuliu.driver.bean.AFRConfigEntity;
import cn.privabex.trwuliu.driver.bean.BankCardEntity;
import cn.privabex.trwuliu.driver.bean.BindBankCardEntity;
import cn.privabex.trwuliu.driver.bean.CardBinEntity;
import cn.privabex.trwuliu.driver.bean.CheckVerifyEntity;
import cn.privabex.trwuliu.driver.body.AddBankCardBody;
import cn.privabex.trwuliu.driver.body.EditBankCardBody;
import cn.privabex.trwuliu.driver.popdialog.MessageDialog3;
import cn.privabex.trwuliu.driver.utils.ToastUtil;
import cn.privabex.trwuliu.driver.utils.cache.DriverInfoUtil;

import com.umeng.union.R;

import payeeinputmvp.PayeeInputPresenter;
import payeeinputmvp.PayeeInputView;

/**
 * 新增银行卡
 */
public class PayeeInputActivity extends DriverAfrActivity<PayeeInputView, PayeeInputPresenter<PayeeInputView>>
        implements PayeeInputView,View.OnClickListener{
    private EditText ownerNameInput,cardNoInput,idCardInput;
    private RelativeLayout backLayout;
    private Button submitButton;
    private TextView subtitleText,titleText;

    /**
     * Length of the card text before the current edit; it is set in beforeTextChanged and compared
     * in onTextChanged to decide whether to reformat.
     */
    private int lastLength = 0;
    /**
     * Working copy of the card text: cleared in beforeTextChanged, filled with the new text in
     * onTextChanged, then regrouped in afterTextChanged.
     */
    private final StringBuffer stringBuffer = new StringBuffer();
    /**
     * True from the moment onTextChanged asks for a reformat until afterTextChanged finishes. It
     * is still true while afterTextChanged calls setText, so the nested onTextChanged takes the
     * reset branch instead of asking for another pass.
     */
    private boolean isUpDate = false;
    /**
     * Spaces in the text before the edit, used to move the cursor forward only by the number of
     * spaces newly added.
     */
    private int spaceCount = 0;
    /**
     * Upper bound for the cursor position after reformatting.
     */
    private int bank_card_number_total = 27;
    private cn.privabex.trwuliu.driver.bean.CardBinEntity CardBinEntity;

    //新增银行卡bean
    private cn.privabex.trwuliu.driver.body.AddBankCardBody addBankCardBody;
    //编辑银行卡bean
    private BankCardEntity editCardBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payee_bind_card);
        initView();
        initData();
        initListener();
    }

    private void initView(){
        subtitleText = findViewById(R.id.tv_back_title);
        titleText = findViewById(R.id.tv_title);
        ownerNameInput = findViewById(R.id.et_contact);
        cardNoInput = findViewById(R.id.et_card_no);
        idCardInput = findViewById(R.id.et_idcard);
        backLayout = findViewById(R.id.ll_backs);
        submitButton = findViewById(R.id.btn_next_step);
    }

    private void initData(){
        Intent intent = getIntent();
        if (intent==null){
            return;
        }
        String backName = intent.getStringExtra("backName");
        if (!TextUtils.isEmpty(backName)){
            subtitleText.setText(backName);
        }
        Bundle bundle = intent.getExtras();
        if (bundle!=null){
            // A Parcelable under "entity" selects edit mode; without it editCardBean stays null
            // and the screen adds a new card.
            editCardBean = bundle.getParcelable("entity");
        }
        if (editCardBean==null){
            titleText.setText(getResources().getString(R.string.payee_bind_title));
        }else{
            titleText.setText(getResources().getString(R.string.payee_bind_edit_title));
            ownerNameInput.setText(editCardBean.getBankCardOwerName());
            cardNoInput.setText(editCardBean.getBankCardNo());
            idCardInput.setText(editCardBean.getBankCardOwerIdcard());
            // Called directly because the fields were filled before addInputWatchers runs in
            // initListener, so no watcher has updated the button yet.
            updateSubmitButton();
        }
    }
    private void initListener(){
        backLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        if (editCardBean==null){
           // In add mode the button starts unclickable until updateSubmitButton finds all three
           // fields filled.
           submitButton.setClickable(false);
        }
        addInputWatchers();
    }

    @Override
    protected PayeeInputPresenter<PayeeInputView> createPresenter() {
        return new PayeeInputPresenter<>();
    }

    @Override
    public void cardBinQueryResult(CardBinEntity bin, String name, String card) {
        // A null bin result sends nothing.
        if (bin == null) return;
        this.CardBinEntity = bin;
        // Edit mode sends the card id with the new values; the number sent is bin.getCardNo() from
        // the lookup, not the typed text.
        if (editCardBean != null) {
            EditBankCardBody body = new EditBankCardBody();
            body.setId(editCardBean.getId());
            body.setAccountName(name);
            body.setBankNo(bin.getCardNo());
            body.setBankName(bin.getBankName());
            body.setIdcardNo(card);
            presenter.editCard(body);
        } else {
            // Kept in a field so the AFR callbacks can resend it; the first attempt goes out with
            // the check flag false.
            addBankCardBody = new AddBankCardBody();
            addBankCardBody.setAccountName(name);
            addBankCardBody.setBankNo(bin.getCardNo());
            addBankCardBody.setBankName(bin.getBankName());
            addBankCardBody.setIdcardNo(card);
            addBankCardBody.setSelfBank(false);
            addBankCardBody.setBindCardCheckFlg(false);
            presenter.bindCard(addBankCardBody, false);
        }
    }

    @Override
    public void bindCardResult(BindBankCardEntity bean, boolean success) {
        if (success) {
            setResult(RESULT_OK);
            ToastUtil.showShortToast(getResources().getString(
                    R.string.payee_bind_success_message));
            finish();
        } else {
            // A failed bind opens the AFR popup with the arguments 8, 0 and "v1.0".
            showAfrPopupWindow(getResources().getString(R.string
                    .app_service_afr_risk), 8, 0, "v1.0");
        }
    }

    @Override
    public void editCardResult(BindBankCardEntity bean) {
        setResult(RESULT_OK);
        ToastUtil.showShortToast(getResources().getString(
                R.string.payee_bind_not_edit_success));
        finish();
    }

    @Override
    public void bindCardError() {
    }
    @Override
    public void onClick(View view) {
        // Taps for which ActionThrottle.isFastClick() returns true are dropped before any
        // handling.
        if (ActionThrottle.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_backs:
                finish();
                break;
            case R.id.btn_next_step:
                String strCard = cardNoInput.getText().toString()
                        .trim();
                String name = ownerNameInput.getText().toString()
                        .trim();
                String idCard = idCardInput.getText().toString()
                        .trim();
                // The grouping spaces are removed before counting digits, so "6222 0212 3456"
                // counts as 12 digits and is rejected by the check below 15.
                String strNewCard = strCard.replaceAll(" ", "");
                if (strNewCard.length() < 15) {
                    ToastUtil
                            .showShortToast(getResources().getString(R.string.app_common_input_wrong_no_two));
                } else {
                    String userIdCard = DriverInfoUtil.getDriverInfo()
                            .getIdcard();
                    // A holder ID equal to the logged-in driver's own ID is refused; any other ID
                    // goes on to the bin lookup, which continues in cardBinQueryResult.
                    if (idCard != null && idCard.equals(userIdCard)) {
                        ToastUtil.showShortToast(getResources().getString(R.string.app_common_add_bankcard_input_contacts_add_bankcard_tips));
                    } else {
                        presenter.queryCardBin(strNewCard, name, idCard);
                    }
                }
                break;
        }
    }
    @Override
    protected void onCheckPassed(int type) {
        // Resends the stored body with the check flag true; in edit mode no body is ever stored,
        // so this does nothing.
        if (addBankCardBody == null) return;
        addBankCardBody.setBindCardCheckFlg(true);
        presenter.bindCard(addBankCardBody, true);
    }
    @Override
    protected void onSaveSucceeded(int type) {
        if (addBankCardBody == null) return;
        addBankCardBody.setBindCardCheckFlg(true);
        presenter.bindCard(addBankCardBody, true);
    }
    @Override
    protected void onSaveFailed(AFRConfigEntity bean, String path, final int type) {
        // The path is handed to showVerifyDialog, which later passes it to the AFR popup as its
        // last argument, together with the same type.
        showVerifyDialog(path, type);
    }
    @Override
    protected void onCheckFailed(CheckVerifyEntity res) {
        showCardInvalidDialog();
    }

    /**
     * 输入框监听
     */
    private void addInputWatchers(){
        // 监听银行卡号
        cardNoInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // The button state is refreshed on every change, including the reformatting
                // setText below.
                updateSubmitButton();
                int length = s.length();
                stringBuffer.append(s.toString());
                // A reformat is requested only when the length changed, is over 3 and no reformat
                // is already under way; every other case clears the flag.
                if (length != lastLength && length > 3 && !isUpDate) {
                    isUpDate = true;
                    return;
                }
                isUpDate = false;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                lastLength = s.length();
                if (stringBuffer.length() > 0) {
                    stringBuffer.delete(0, stringBuffer.length());
                }
                spaceCount = 0;
                for (int i = 0; i < s.length(); i++) {
                    if (s.charAt(i) == ' ') {
                        spaceCount++;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (isUpDate) {
                    int selection = cardNoInput.getSelectionEnd();
                    int index = 0;
                    // Strips every space first; index advances only when nothing was removed, so
                    // runs of consecutive spaces are all deleted.
                    while (index < stringBuffer.length()) {
                        if (stringBuffer.charAt(index) == ' ') {
                            stringBuffer.deleteCharAt(index);
                            continue;
                        }
                        index++;
                    }
                    int insertedSpaces = 0;
                    // Spaces go at indices 4, 9, 14, 19 and 24 of the growing buffer, which is
                    // after each four digits once earlier spaces count. Example: typing a fifth
                    // digit into "6222" gives "62220", a space at 4 makes "6222 0", and
                    // insertedSpaces 1 against spaceCount 0 moves the cursor from 5 to 6.
                    for (int i = 0; i < stringBuffer.length(); i++) {
                        // 每四位数字后插入一个空格
                        if (i == 4 || i == 9 || i == 14 || i == 19 || i == 24) {
                            stringBuffer.insert(i, ' ');
                            insertedSpaces++;
                        }
                    }
                    if (insertedSpaces > spaceCount) {
                        selection += insertedSpaces - spaceCount;
                    }
                    char[] chars = new char[stringBuffer.length()];
                    stringBuffer.getChars(0, stringBuffer.length(), chars, 0);
                    String text = stringBuffer.toString();
                    // Clamped to the new text so setSelection gets a valid index.
                    if (selection > text.length()) {
                        selection = text.length();
                    } else if (selection < 0) {
                        selection = 0;
                    }
                    // Replacing the whole text runs this watcher again; see isUpDate for why that
                    // nested pass does not reformat.
                    cardNoInput.setText(text);
                    Selection.setSelection(cardNoInput.getText(),
                            selection >= bank_card_number_total ? bank_card_number_total : selection);
                    isUpDate = false;
                }
            }
        });
        // 联系人输入框监听
        ownerNameInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                updateSubmitButton();
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });
        // 身份证输入框监听
        idCardInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                updateSubmitButton();
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });
    }
    /**
     * 完善信息后更改提交按钮状态
     */
    private void updateSubmitButton() {
        String strCard = cardNoInput.getText().toString().trim();
        String strName = ownerNameInput.getText().toString().trim();
        String strIdcard = idCardInput.getText().toString().trim();
        // Only emptiness is checked here; the digit count and the ID rule are enforced on click.
        if (TextUtils.isEmpty(strCard) || TextUtils.isEmpty(strName) || TextUtils.isEmpty(strIdcard)) {
            submitButton.setTextColor(Color.parseColor("#ffffff"));
            submitButton.setBackgroundResource(R.drawable.bg_payee_button_gray);
            submitButton.setClickable(false);
        } else {
            submitButton.setBackgroundResource(R.drawable.bg_payee_button);
            submitButton.setTextColor(Color.parseColor("#F7BB00"));
            submitButton.setClickable(true);
            submitButton.setEnabled(true);
        }
    }

    /**
     * Opened from onCheckFailed; its only action closes it.
     */
    private void showCardInvalidDialog() {
        MessageDialog3 dialog = new MessageDialog3(this);
        dialog.setContentText(getResources().getString(R.string.payee_bind_verify_fail_message));
        dialog.setConfirmText(getResources().getString(R.string.button_confirm));
        dialog.setListener(new MessageDialog3.MessageDialogListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Confirming reopens the AFR popup, passing sceneId as the second argument and publicKey,
     * which holds the path from onSaveFailed, as the last.
     */
    private void showVerifyDialog(final String publicKey, final int sceneId) {
        MessageDialog3 dialog = new MessageDialog3(this);
        dialog.setContentText(getResources().getString(R.string.payee_bind_verify_message));
        dialog.setConfirmText(getResources().getString(R.string.button_confirm));
        dialog.setListener(new MessageDialog3.MessageDialogListener() {

            @Override
            public void onConfirm() {
                dialog.dismiss();
                showAfrPopupWindow(getResources().getString(
                        R.string.app_service_afr_risk), sceneId, 0, publicKey);
            }
        }).show();
    }
}
