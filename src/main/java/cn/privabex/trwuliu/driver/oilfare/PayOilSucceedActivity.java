/*
 * Shows the result of an oil payment: the amount paid, the payment time and, for some sources, the
 * entered amount and the discount. initData reads the intent extras in a fixed order, "entity",
 * "fuelingOrder", "OilPaymentWX", "payMoney", then the serializable "result", and the first one
 * present fills the views. init binds the views before initData writes to them, and setContrl
 * picks the title from the "from" extra. Both the done button and the back key post the user-info
 * and oil-balance update events, set RESULT_OK and close the screen.
 */
package cn.privabex.trwuliu.driver.oilfare;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.activity.BaseActivity;
import cn.privabex.trwuliu.driver.bean.FuelingOrderPaymentEntity;
import cn.privabex.trwuliu.driver.bean.NewlinkPayEntity;
import cn.privabex.trwuliu.driver.bean.OilPaymentReturn;
import cn.privabex.trwuliu.driver.event.UpdateOilBalanceEvent;
import cn.privabex.trwuliu.driver.event.UpdateUserInfoEvent;
import cn.privabex.trwuliu.driver.oilfare.bean.RalriRelQrResultEntity;
import cn.privabex.trwuliu.driver.utils.EventBusUtils;
import cn.privabex.trwuliu.driver.utils.TimeUtils;
import cn.privabex.trwuliu.driver.utils.Utils;

import com.umeng.union.R;

import java.text.ParseException;

/**
 * 油卡支付
 */
public class PayOilSucceedActivity extends BaseActivity {

    //扫码返回数据
    private RalriRelQrResultEntity qrResult;
    private TextView txt_header, tv_title, txt_right;
    private RelativeLayout backLayout, closeLayout;
    private TextView txt_amount, txt_time, inputAmount, txt_discount;
    private LinearLayout ll_discount, ll_subsidy;
    /**
     * Value of the "from" extra; setContrl uses it to choose the title.
     */
    private String fromSource;

    private void initData() {
        Intent intent = getIntent();
        // Everything below depends on the intent, so nothing is filled in without one.
        if (intent != null) {
            fromSource = intent.getStringExtra("from");
            NewlinkPayEntity entity = intent.getParcelableExtra("entity");
            FuelingOrderPaymentEntity fuelingOrder = intent.getParcelableExtra("fuelingOrder");
            OilPaymentReturn oilPaymentWX = intent.getParcelableExtra("OilPaymentWX");
            if (null != entity) {
                // The discount rows are shown only for a positive discount. For example, a
                // discount of 5.0 is shown as "-¥5.0" through double-to-string concatenation.
                double abc = entity.getDiscountAmount();
                if (abc > 0) {
                    ll_discount.setVisibility(View.VISIBLE);
                    ll_subsidy.setVisibility(View.VISIBLE);
                    inputAmount.setText("¥" + entity.getDriverInputAmount());
                    txt_discount.setText("-¥" + abc);
                }
                txt_amount.setText("¥" + entity.getRealPayAmount());
                txt_time.setText(entity.getPayTime());
            }else if(null != fuelingOrder) {
                String abc = fuelingOrder.getSubsidyAmount();
                ll_discount.setVisibility(View.VISIBLE);
                ll_subsidy.setVisibility(View.VISIBLE);
                inputAmount.setText("¥" + fuelingOrder.getAmount());
                txt_discount.setText("-¥" + abc);
                txt_amount.setText("¥" + fuelingOrder.getRealPayAmount());
                txt_time.setText(TimeUtils.getDotTimeStr(fuelingOrder.getPayTime()));
            } else if(null != oilPaymentWX) {
                // Any exception here, for example from Long.valueOf on a non-numeric transaction
                // time, is swallowed. The amounts set before it stay, and the time stays empty.
                try {
                    String abc = oilPaymentWX.getSubsidyAmount();
                    ll_discount.setVisibility(View.VISIBLE);
                    ll_subsidy.setVisibility(View.VISIBLE);
                    inputAmount.setText("¥" + oilPaymentWX.getShouldReceiptAmount());
                    txt_discount.setText("-¥" + abc);
                    txt_amount.setText("¥" + oilPaymentWX.getTransactionAmount());
                    txt_time.setText(TimeUtils.getDotTimeStr(Long.valueOf(oilPaymentWX.getTransactionTime())));
                } catch (Exception e) {
                }
            } else if (!TextUtils.isEmpty(intent.getStringExtra("payMoney"))) {
                txt_amount.setText("¥" + intent.getStringExtra("payMoney"));
                try {
                    String time = Utils.longToStringdd(System.currentTimeMillis(), "yyyy/MM/dd HH:mm");
                    txt_time.setText(time);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                //卡扫码
                qrResult = (RalriRelQrResultEntity) intent.getSerializableExtra("result");
                txt_amount.setText("¥" + qrResult.amount);
                try {
                    String time = Utils.longToStringdd(System.currentTimeMillis(), "yyyy/MM/dd HH:mm");
                    txt_time.setText(time);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
        }
    }


    private void initView() {
        txt_header = (TextView) findViewById(R.id.txt_header);
        tv_title = (TextView) findViewById(R.id.tv_title);
        backLayout = (RelativeLayout) findViewById(R.id.rl_back);
        closeLayout = (RelativeLayout) findViewById(R.id.rl_close);
        txt_right = (TextView) findViewById(R.id.txt_right);
        ll_discount = (LinearLayout) findViewById(R.id.ll_discount);
        inputAmount = (TextView) findViewById(R.id.inputAmount);
        ll_subsidy = (LinearLayout) findViewById(R.id.ll_subsidy);
        txt_discount = (TextView) findViewById(R.id.txt_discount);
        txt_right = (TextView) findViewById(R.id.txt_right);
        // The back area is hidden and the close area and right text are shown, so the done button
        // and the hardware back key are the ways out.
        backLayout.setVisibility(View.GONE);
        closeLayout.setVisibility(View.VISIBLE);
        txt_right.setVisibility(View.VISIBLE);
        txt_amount = (TextView) findViewById(R.id.txt_amount);
        txt_time = (TextView) findViewById(R.id.txt_time);
    }

    @Override
    public void init() {
        setContentLayout(R.layout.activity_pay_oil_succeed);
        // The views must be bound before initData writes amounts and times into them.
        initView();
        initData();
    }

    @Override
    public void loadData() {
    }

    @Override
    public void setContrl() {
        // A missing or empty "from" gets a third title. "ralrirel" overrides the title set just
        // above it.
        if (!TextUtils.isEmpty(fromSource)) {
            if ("oil".equals(fromSource)) {
                tv_title.setText(getResources().getString(R.string.pay_success_title));
            } else {
                tv_title.setText(getResources().getString(R.string.oil_pay_success_title));
            }
            if("ralrirel".equals(fromSource)) {
                tv_title.setText("支付详情");
            }
        } else {
            tv_title.setText(getResources().getString(R.string.pay_detail_title));
        }
        // The right text acts as the done button, and its clicks go to onClick.
        txt_right.setText(getResources().getString(R.string.pay_oil_done));
        txt_right.setTextColor(getResources().getColor(R.color.text_blue));
        txt_right.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_right:
                // Posts two events so the user info and oil balance can refresh, then returns
                // RESULT_OK to the caller.
                EventBusUtils.post(new UpdateUserInfoEvent());
                EventBusUtils.post(new UpdateOilBalanceEvent());
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors the done button. Returning true stops the default back handling from finishing
        // the screen a second time without a result.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventBusUtils.post(new UpdateUserInfoEvent());
            EventBusUtils.post(new UpdateOilBalanceEvent());
            setResult(RESULT_OK);
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
