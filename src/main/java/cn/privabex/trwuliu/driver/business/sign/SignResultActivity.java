/*
 * Confirms that a contract has been signed; the confirm button and the back and close areas each
 * report RESULT_OK to the caller and then finish the screen.
 */
package cn.privabex.trwuliu.driver.business.sign;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import sign.SignResultPresenter;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.base.DriverBasePActivity;

import mvp.base.BaseView;

/**
 * desc: 合同签署完成
 */
public class SignResultActivity extends DriverBasePActivity<BaseView, SignResultPresenter<BaseView>> implements BaseView,
        View.OnClickListener {
    private TextView backTv;
    private TextView titleTv;
    private RelativeLayout backLayout;
    private RelativeLayout closeLayout;
    private TextView doneTv;
    private Button confirmBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_result);

        initView();
        initData();
    }

    private void initData() {

    }


    private void initView() {
        backTv = findViewById(R.id.tv_action_back);
        titleTv = findViewById(R.id.tv_title);
        backLayout = findViewById(R.id.rl_back);
        closeLayout = findViewById(R.id.rl_close);
        doneTv = findViewById(R.id.tv_action_right_one);
        confirmBtn = findViewById(R.id.btn_ok);

        // The close area and the Done text are made visible here and the back label is set, so the
        // screen offers both back and close.
        closeLayout.setVisibility(View.VISIBLE);
        doneTv.setVisibility(View.VISIBLE);
        doneTv.setText("完成");
        backTv.setText("返回");

        backLayout.setOnClickListener(this);
        closeLayout.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
    }

    @Override
    protected SignResultPresenter<BaseView> createPresenter() {
        return new SignResultPresenter<>();
    }

    @Override
    public void onClick(View view) {
        // Any other clicked view is ignored; the three listed views all return the same RESULT_OK,
        // so the caller cannot tell which one was used.
        int id = view.getId();
        if (id == R.id.btn_ok ||
                id == R.id.rl_back ||
                id == R.id.rl_close) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
