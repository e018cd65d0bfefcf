/*
 * Shows the result of a fuel card recharge using the OilChargeResultEntity passed as the "result"
 * extra. The screen lists the formatted amount, the card number and the apply time. init reads the
 * extra before initView, which dereferences result. Pressing done posts user-info and oil-balance
 * update events and then closes the screen.
 */
package cn.privabex.trwuliu.driver.oilfare;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.activity.BaseActivity;
import cn.privabex.trwuliu.driver.event.UpdateOilBalanceEvent;
import cn.privabex.trwuliu.driver.event.UpdateUserInfoEvent;
import cn.privabex.trwuliu.driver.oilfare.bean.OilChargeResultEntity;
import cn.privabex.trwuliu.driver.utils.EventBusUtils;
import cn.privabex.trwuliu.driver.utils.TimeUtils;

import com.umeng.union.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class OilChargeResultActivity extends BaseActivity {
    private Intent intent;
    private OilChargeResultEntity result;
    private TextView titleTv, tvRight;
    private RelativeLayout llClose;

    /**
     * result stays null when there is no intent or no "result" extra.
     */
    private void initData() {
        Intent i = getIntent();
        if (i != null) {
            result = (OilChargeResultEntity) i.getSerializableExtra("result");
        }
    }

    /**
     * 控件
     */
    private TextView money;
    private TextView cardId;
    private TextView state;
    private TextView time;
    private Button over;
    private void initView() {
        tvRight = findViewById(R.id.tv_right);
        titleTv = findViewById(R.id.tv_title);
        llClose = findViewById(R.id.rl_back);
        money = findViewById(R.id.tv_money);
        cardId = findViewById(R.id.tv_card_num);
        state = findViewById(R.id.tv_status);
        time = findViewById(R.id.tv_time);
        over = findViewById(R.id.btn_done);
        over.setOnClickListener(this);
        // Hides the back entry in the title bar, so the done button is the on-screen way to leave.
        llClose.setVisibility(View.GONE);
        // An amount of "1234.5" is shown as "¥1,234.50". A null amount would make the BigDecimal
        // constructor throw.
        String rechargeAmount = new DecimalFormat("#,##0.00").format(new BigDecimal(result.rechargeAmount));
        money.setText(String.format("¥%s", rechargeAmount));
        cardId.setText(result.cardNo);
        String timeStr = TimeUtils.getLineTotalTimeStr(result.applyTime);
        time.setText(timeStr);
    }

    @Override
    public void init() {
        setContentLayout(R.layout.activity_oil_charge_result);
        initData();
        initView();
    }

    @Override
    public void loadData() {

    }

    @Override
    public void setContrl() {
        intent = getIntent();
        titleTv.setText("油卡充值");
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_done:
                // Both events are posted before finish(), so they are sent before the screen
                // closes.
                EventBusUtils.post(new UpdateUserInfoEvent());
                EventBusUtils.post(new UpdateOilBalanceEvent());
                finish();
                break;

        }


    }
}
