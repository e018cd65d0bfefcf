/*
 * Shows that a transfer or withdrawal request was submitted, filled from intent extras. onCreate
 * binds the views in init and then setContrl fills them. The confirm button returns RESULT_OK,
 * posts an UpdateUserInfoEvent and finishes. A "backname" of "我的" selects withdrawal wording, and
 * any other non-empty value selects transfer wording.
 */
package cn.privabex.trwuliu.driver.business.mine.transportfare.withdraw;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.base.BaseActivity;
import cn.privabex.trwuliu.driver.event.UpdateUserInfoEvent;
import cn.privabex.trwuliu.driver.utils.EventBusUtils;
import cn.privabex.trwuliu.driver.utils.Utils;

import com.umeng.union.R;

import java.math.BigDecimal;
import java.text.ParseException;

public class PaySucceedActivity extends BaseActivity implements View.OnClickListener {

    private TextView backTitle;
    /** 标题 */
    private TextView titleView;

    private RelativeLayout backLayout;
    private Intent intent;
    private TextView statusTitle, statusDetail;// 状态title,状态detail
    private TextView amountText; // 金额
    private TextView payeeNameText; // 户名
    private TextView cardNumText, bankNameText; // 卡号，银行名称
    private TextView timeText, timeLabel; // 时间

    private Button confirmButton; // 确认按钮

    /**
     * Binds the views, so it must run after setContentView. The back layout is hidden, which
     * leaves the confirm button as the visible way out of the screen.
     */
    public void init() {

        backTitle = findViewById(R.id.tv_backname);
        titleView = findViewById(R.id.tv_title);
        backLayout = findViewById(R.id.rl_back);
        backLayout.setVisibility(View.GONE);

        statusTitle = findViewById(R.id.tv_opetrating_title);
        statusDetail = findViewById(R.id.tv_operetrating_detail);
        amountText = findViewById(R.id.rigth_text);

        payeeNameText = findViewById(R.id.tv_put_title);
        cardNumText = findViewById(R.id.tv_card);
        bankNameText = findViewById(R.id.tv_bank_name);

        timeText = findViewById(R.id.tv_put_value);
        timeLabel = findViewById(R.id.tv_reserve_title);

        confirmButton = findViewById(R.id.confirm);
    }

    @Override
    public void onClick(View v) {

        // Only the confirm id acts. Clicks on rl_back, which setContrl also listens to, fall to
        // default and do nothing.
        switch (v.getId()) {
            case R.id.confirm:
                // The caller receives RESULT_OK, and the event asks other screens to refresh user
                // info before this one closes.
                setResult(Activity.RESULT_OK);

                // 通知刷新用户信息
                EventBusUtils.post(new UpdateUserInfoEvent());

                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opetrating_layout);
        init();
        setContrl();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void setContrl() {
        intent = getIntent();
        titleView.setText("转账给他人");
        // With a missing or empty backname, the title stays "转账给他人" and the status and time labels
        // keep their layout text.
        if (!TextUtils.isEmpty(intent.getStringExtra("backname"))) {
            backTitle.setText(intent.getStringExtra("backname"));

            // 如果是从“我的页面”过来，则表示是提现操作
            if ("我的".equals(intent.getStringExtra("backname"))) {
                titleView.setText("提现");
                statusTitle.setText("提现中，请稍候");
                statusDetail.setText("提现申请已提交，等待银行处理");
                timeLabel.setText("提现时间");
            } else {
                statusTitle.setText("转账中，请稍候");
                statusDetail.setText("转账申请已提交，等待银行处理");
                timeLabel.setText("转账时间");
            }
        }

        // The "money" extra must be a numeric string: new BigDecimal throws on null or on text
        // such as "abc".
        amountText.setText("¥" + Utils.fun2(new BigDecimal(intent.getStringExtra("money"))));
        payeeNameText.setText(intent.getStringExtra("name"));
        cardNumText.setText(intent.getStringExtra("cardNum"));
        bankNameText.setText(intent.getStringExtra("bankName"));
        // A missing "time" extra defaults to 0. A ParseException is only logged, and the time text
        // keeps its layout value.
        try {
            String resultTime =
                    Utils.longToStringdd(intent.getLongExtra("time", 0), "yyyy/MM/dd HH:mm");
            timeText.setText(resultTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        backLayout.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }
}
