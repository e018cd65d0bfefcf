package cn.privabex.trwuliu.driver.business.mine.transportfare.addcard;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.bankcard.BankCardPresenter;
import app.bankcard.BankCardView;
import app.camera.ActionThrottle;

import cn.privabex.trwuliu.driver.base.DriverBasePActivity;
import cn.privabex.trwuliu.driver.bean.BindBankCardEntity;
import cn.privabex.trwuliu.driver.bean.CardBinEntity;
import cn.privabex.trwuliu.driver.bean.DriverInfoBean;
import cn.privabex.trwuliu.driver.bean.OcrBankCardBean;
import cn.privabex.trwuliu.driver.bean.UploadImageEntity;
import cn.privabex.trwuliu.driver.body.AddBankCardBody;
import cn.privabex.trwuliu.driver.utils.ToastUtil;
import cn.privabex.trwuliu.driver.utils.cache.DriverInfoUtil;

import cn.privabex.trwuliu.driver.R;

/**
 * 添加本人银行卡：先查卡bin得到银行名，再绑定
 */
public class AddBankCardActivity extends DriverBasePActivity<BankCardView, BankCardPresenter<BankCardView>>
        implements BankCardView, View.OnClickListener {

    private TextView subtitleText;
    private TextView titleText;
    private EditText ownerNameInput;
    private EditText cardNoInput;
    private EditText idCardInput;
    private RelativeLayout backLayout;
    private Button submitButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payee_bind_card);
        initView();
        initData();
        backLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    private void initView() {
        subtitleText = findViewById(R.id.tv_back_title);
        titleText = findViewById(R.id.tv_title);
        ownerNameInput = findViewById(R.id.et_contact);
        cardNoInput = findViewById(R.id.et_card_no);
        idCardInput = findViewById(R.id.et_idcard);
        backLayout = findViewById(R.id.ll_backs);
        submitButton = findViewById(R.id.btn_next_step);
    }

    private void initData() {
        titleText.setText(getResources().getString(R.string.add_bank_card_title));
        String backName = getIntent().getStringExtra("backname");
        if (!TextUtils.isEmpty(backName)) {
            subtitleText.setText(backName);
        }
        // 本人银行卡，持卡人和身份证号默认取司机信息
        DriverInfoBean info = DriverInfoUtil.getDriverInfo();
        if (info != null) {
            ownerNameInput.setText(info.getDriverName());
            idCardInput.setText(info.getIdcard());
        }
    }

    @Override
    protected BankCardPresenter<BankCardView> createPresenter() {
        return new BankCardPresenter<>();
    }

    @Override
    public void onClick(View view) {
        if (ActionThrottle.isFastClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.ll_backs) {
            finish();
        } else if (id == R.id.btn_next_step) {
            String cardNo = cardNoInput.getText().toString().replaceAll(" ", "");
            if (cardNo.length() < 15) {
                ToastUtil.showShortToast(getResources().getString(R.string.add_bank_card_no_wrong));
            } else {
                presenter.queryCardBin(cardNo);
            }
        }
    }

    @Override
    public void cardBinQueryResult(CardBinEntity entity) {
        if (entity == null) return;
        AddBankCardBody body = new AddBankCardBody();
        body.setAccountName(ownerNameInput.getText().toString().trim());
        body.setBankNo(entity.getCardNo());
        body.setBankName(entity.getBankName());
        body.setIdcardNo(idCardInput.getText().toString().trim());
        body.setSelfBank(true);
        body.setBindCardCheckFlg(false);
        presenter.bindBankCard(body);
    }

    @Override
    public void bindBack(BindBankCardEntity entity) {
        setResult(RESULT_OK);
        ToastUtil.showShortToast(getResources().getString(R.string.add_bank_card_success));
        finish();
    }

    @Override
    public void bindCardError() {
    }

    @Override
    public void cardBinQueryError() {
    }

    @Override
    public void ocrBack(OcrBankCardBean bean) {
    }

    @Override
    public void uploadBack(UploadImageEntity bean) {
    }

}
