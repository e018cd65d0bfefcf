/*
 * Shows the outcome of an advance settlement request identified by the creditNo intent extra. On
 * creation it posts an AdvanceSettlementEvent, binds the views and asks the presenter to load the
 * credit order. The presenter answers through setAdvanceRecordsData on success or
 * contractCreditOrderError on failure. Those two callbacks leave state that onClick reads:
 * resultBean is set only by a successful load, and an INVISIBLE content layout marks the failed
 * state. The lower button therefore opens the records list, retries the request or closes the
 * screen, depending on which callback ran last.
 */
package cn.privabex.trwuliu.driver.business.settlement.result;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.camera.ActionThrottle;
import app.driver.credit.CreditOrderPresenter;
import app.driver.credit.CreditOrderView;
import app.flag.AdvanceSettlementEvent;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.base.DriverBasePActivity;
import cn.privabex.trwuliu.driver.bean.CreditOrderResultBean;
import cn.privabex.trwuliu.driver.business.records.AdvanceRecordsActivity;
import cn.privabex.trwuliu.driver.utils.EventBusUtil;
import cn.privabex.trwuliu.driver.view.ToolBarView;

public class AdvanceSettlementResultActivity extends DriverBasePActivity<CreditOrderView,CreditOrderPresenter<CreditOrderView>>
        implements CreditOrderView, View.OnClickListener {

    private ToolBarView toolBar;
    /**
     * 申请编号
     */
    private TextView applyNoTv;
    /**
     * 提现金额
     */
    private TextView amountTv;
    /**
     * 订单总数
     */
    private TextView orderNumTv;
    /**
     * 银行卡
     */
    private TextView bankTv;

    private static final String CREDIT_NO = "creditNo";
    String creditNo;
    private TextView doneTv;
    private LinearLayout contentLayout;
    private TextView tipTv;
    private ImageView iconView;
    private TextView recordsBtn;
    /**
     * Null until a non-null bean arrives in setAdvanceRecordsData; onClick uses it to decide
     * whether the records list may be opened.
     */
    private CreditOrderResultBean resultBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advance_settlement_result);

        // Posted on every creation, including a recreated instance, before the order request is
        // made and whatever its outcome.
        EventBusUtil.getInstance().postSticky(new AdvanceSettlementEvent());
        initView();
        initData();
    }

    private void initData() {
        creditNo = getIntent().getStringExtra(CREDIT_NO);
        // Without the extra no request is sent, so neither callback runs and the layout keeps its
        // initial state.
        if(null != creditNo){
            presenter.requestCreditOrder(this,creditNo);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected CreditOrderPresenter<CreditOrderView> createPresenter() {
        return new CreditOrderPresenter<>();
    }

    private void initView() {
        toolBar = findViewById(R.id.toolbar_laginfo);
        applyNoTv = findViewById(R.id.tv_apply_num);
        amountTv = findViewById(R.id.tv_money_num);
        orderNumTv = findViewById(R.id.tv_order_num);
        bankTv = findViewById(R.id.tv_bank_info);

        iconView = findViewById(R.id.icon_img_iv);
        tipTv = findViewById(R.id.tip_tv);
        contentLayout = findViewById(R.id.ll_content);

        doneTv = toolBar.getRightOneTv();
        doneTv.setText("完成");
        doneTv.setOnClickListener(this);
        // The back control is hidden, leaving the Done text and the lower button as the on-screen
        // ways out.
        toolBar.getBackTv().setVisibility(View.GONE);


        recordsBtn = findViewById(R.id.records_btn);
        recordsBtn.setOnClickListener(this);
    }

    @Override
    public void contractCreditOrderError() {
        iconView.setBackgroundResource(R.drawable.icon_record_error);
        tipTv.setText(getResources().getString(R.string.tip_accounts_record_load_failed));
        // INVISIBLE rather than GONE, because onClick checks for exactly this visibility to
        // recognise the failed state and retry instead of closing.
        contentLayout.setVisibility(View.INVISIBLE);
        recordsBtn.setText(getResources().getString(R.string.txt_refresh));
    }

    @Override
    public void setAdvanceRecordsData(CreditOrderResultBean bean) {
        // A null bean is ignored, so an earlier error state stays on screen.
        if(bean != null){
            resultBean = bean;
            contentLayout.setVisibility(View.VISIBLE);
            iconView.setBackgroundResource(0);
            tipTv.setText("");
            recordsBtn.setText("查看详情");
            String applyNo = bean.getApplyNo();
            // An empty apply number shows a placeholder saying the number is still being
            // generated.
            if(TextUtils.isEmpty(applyNo)){
                applyNoTv.setText("生成中");
            }else{
                applyNoTv.setText(applyNo);
            }

            amountTv.setText(bean.getAmount()+"元");
            orderNumTv.setText(bean.getOrderNum()+" 单");

            String cardNum = bean.getBankNo();
            // Only the last four digits are shown, so "6222021234567890" becomes BankName(7890); a
            // number of four characters or fewer leaves bankTv unchanged.
            if(cardNum != null && cardNum.length() > 4){
                String last4No = cardNum.substring(cardNum.length()-4, cardNum.length());
                bankTv.setText(bean.getBankName() + "(" + last4No + ")");
            }
        }

    }

    @Override
    public void onClick(View view) {
        // Rapid repeat taps are dropped before any branch runs.
        if(ActionThrottle.isFastClick()) return;
        int id = view.getId();
        if(id == R.id.records_btn ){
            //查看详情
            if(resultBean != null){
                // Records open only once a result has loaded; after a failed load the tap reloads
                // the request, otherwise the screen closes.
                startActivity(new Intent(this, AdvanceRecordsActivity.class).putExtra("backname","返回"));
            }else if(creditNo != null && contentLayout.getVisibility() == View.INVISIBLE){
                presenter.requestCreditOrder(this,creditNo);
                return;
            }
            // Reached after the records screen is started, and also when there is neither a result
            // nor a failed load, such as while the request is still pending.
            finish();

        }else if(id == R.id.tv_toolbar_right_one){
            finish();
        }
    }
}
