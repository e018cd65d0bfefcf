/*
 * Confirmation screen shown after submission, leading either to the main screen or on to
 * completing further details, while the back key signs out. Setup reads the page type and the qy,
 * autoAudit, driverId and bindId extras, and posts a BackEvent on the event bus. The perfect-info
 * button picks its target screen from the page type and forwards driverId, bindId, qy and
 * autoAudit to it.
 */
package cn.privabex.trwuliu.driver.business.author.joinsuccess;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.activity.DriverApplication;
import cn.privabex.trwuliu.driver.base.DriverBasePActivity;
import cn.privabex.trwuliu.driver.business.author.perfectinfo.PerfectInfoActivity;
import cn.privabex.trwuliu.driver.business.author.temporary.TemporaryLicensePerfectActivity;
import cn.privabex.trwuliu.driver.business.login.DriverLoginActivity;
import cn.privabex.trwuliu.driver.business.main.DriverMainActivity;
import cn.privabex.trwuliu.driver.utils.DialogUtils;
import cn.privabex.trwuliu.driver.utils.EventBusUtil;

import com.umeng.union.R;

import auth.BackEvent;

import app.loader.LoadTask;

import mvp.base.BaseView;

public class DriverJoinSubmitSuccessActivity extends DriverBasePActivity<BaseView, LoadTask<BaseView>> implements BaseView , View.OnClickListener{

    // 资料完善（2） 临时牌证（3）
    private int pageType;
    private boolean enterprise;
    private boolean autoAudit;
    /**
     * Both ids default to 0 when the launching intent lacks them.
     */
    private long driverId;
    private long bindId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_join_submit_success);
        initView();
    }

    /**
     * Clears token, user and alias through the application and opens the login screen, but unlike
     * the identity screen's sign-out it leaves stored preferences as they are.
     */
    private void logout(){
        DriverApplication.getAppInstance().tokenClear();
        DriverApplication.getAppInstance().userClear();
        DriverApplication.getAppInstance().deleteAlias();
        startActivity(new Intent(this, DriverLoginActivity.class));
        finish();
    }

    /**
     * The back arrow is hidden, so the back key is the only way back, and it signs out. Extras are
     * read after the listeners are wired; no tap is handled before onCreate returns, so the fields
     * are filled by then.
     */
    private void initView() {
        TextView title = findViewById(R.id.title2).findViewById(R.id.tv_title);
        title.setText(getResources().getString(R.string.driver_auth_title));

        findViewById(R.id.back_layout).setVisibility(View.GONE);
        findViewById(R.id.rl_close).setVisibility(View.VISIBLE);
        ImageView kefu = (ImageView)findViewById(R.id.kefu);
        kefu.setVisibility(View.VISIBLE);
        kefu.setBackgroundResource(R.mipmap.ic_customer_service);
        kefu.setOnClickListener(this);

        findViewById(R.id.home_button).setOnClickListener(this);
        findViewById(R.id.perfect_info_button).setOnClickListener(this);


        // A missing page extra gives 2, which leads to the perfect-info screen.
        pageType = getIntent().getIntExtra("page",2);
        enterprise = getIntent().getBooleanExtra("qy",false);
        autoAudit = getIntent().getBooleanExtra("autoAudit",false);
        driverId = getIntent().getLongExtra("driverId",0);
        bindId = getIntent().getLongExtra("bindId",0);
        EventBusUtil.getInstance().post(new BackEvent());
    }

    @Override
    protected LoadTask<BaseView> createPresenter() {
        return new LoadTask<>();
    }

    /**
     * Skips super, so leaving by back always signs out.
     */
    @Override
    public void onBackPressed() {
        logout();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.kefu:
                DialogUtils.showCallDialog(this, getResources().getString(R.string.service_phone),
                        getResources().getString(R.string.call_phone));
                break;
            // Opens the main screen and closes this one.
            case R.id.home_button:
                startActivity(new Intent(this, DriverMainActivity.class));
                finish();
                break;
            // Page type 2 opens PerfectInfoActivity and 3 opens TemporaryLicensePerfectActivity;
            // this screen is not finished, so returning from either lands back here.
            case R.id.perfect_info_button:
                Intent intent = null;
                if (pageType == 2) {
                    intent = new Intent(this, PerfectInfoActivity.class);
                } else if (pageType == 3) {
                    intent = new Intent(this, TemporaryLicensePerfectActivity.class);
                }
                intent.putExtra("driverId",driverId);
                intent.putExtra("bindId",bindId);
                intent.putExtra("qy",enterprise);
                intent.putExtra("autoAudit",autoAudit);
                startActivity(intent);
                break;
        }
    }
}
