/*
 * Final confirmation screen for deregistering a driver account. onCreate binds the views and reads
 * the rating and comment passed in the intent. It then asks the presenter for the deregistration
 * status and for the balance and withheld amounts. The callbacks fill the status rows and keep the
 * returned UnsubscribeEntity, which onClick checks to decide whether a tapped row opens a detail
 * screen. The agreement row reports back through request code 1000. When the presenter reports
 * deregistration, logout wipes stored user data, cancels background work for cached orders and
 * opens the login screen.
 */
package cn.privabex.trwuliu.driver.business.mine.set.unsubscribe.confirm;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.camera.ActionThrottle;
import app.driver.account.AccountPresenter;
import app.driver.account.AccountView;
import net.grandcentrix.tray.AppPreferences;

import cn.privabex.trwuliu.driver.activity.DriverApplication;
import cn.privabex.trwuliu.driver.base.DriverBasePActivity;
import cn.privabex.trwuliu.driver.bean.AccountBalanceEntity;
import cn.privabex.trwuliu.driver.bean.TrajectoryEntity;
import cn.privabex.trwuliu.driver.bean.TransitEntity;
import cn.privabex.trwuliu.driver.bean.UnsubscribeEntity;
import cn.privabex.trwuliu.driver.business.login.DriverLoginActivity;
import cn.privabex.trwuliu.driver.business.mine.set.unsubscribe.balance.BalanceAccountActivity;
import cn.privabex.trwuliu.driver.business.mine.set.unsubscribe.fin.FinancialAccountActivity;
import cn.privabex.trwuliu.driver.business.mine.set.unsubscribe.payment.PaymentAccountActivity;
import cn.privabex.trwuliu.driver.business.mine.transportfare.withhold.WaitWithholdDetailsActivity;
import cn.privabex.trwuliu.driver.business.waybill.page.WaybillActivity;
import cn.privabex.trwuliu.driver.popdialog.RatingDialog;
import cn.privabex.trwuliu.driver.utils.DialogUtils;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.ToastUtil;
import cn.privabex.trwuliu.driver.utils.Utils;
import cn.privabex.trwuliu.driver.utils.cache.DriverInfoUtil;
import cn.privabex.trwuliu.driver.utils.cache.TrajectoryInfoUtil;
import cn.privabex.trwuliu.driver.utils.cache.TransitInfoUtil;

import com.umeng.analytics.MobclickAgent;

import androidx.work.WorkManager;
import cn.privabex.trwuliu.driver.R;

import java.util.List;

public class ConfirmUnsubscribeActivity extends DriverBasePActivity<AccountView, AccountPresenter<AccountView>>
        implements AccountView, View.OnClickListener {

    private TextView tvDriverName, btnBack, tvStar, tvPhone, tvAgreementStatus, tvBalance, tvAccountStatus;
    private TextView tvUnSettleNum, tvUnloadNum, tvProcessNum, tvServiceEntry, tvWithheld;
    private ImageView ivCall, ivAgreement, ivBalanceArrow, ivFinancialArrow, ivUnSettleArrow, ivUnloadArrow, ivProcessArrow;
    /**
     * Rating from the launching intent, 0 when the extra is absent. The comment dialog opens only
     * when it is above zero.
     */
    private float star;
    /**
     * Null when the launching intent carries no "comment" extra.
     */
    private String comment;
    /**
     * Null until unsubscribeInfoResult delivers a non-null entity. Every click branch that reads
     * it checks for null first, so taps before the response do nothing.
     */
    private UnsubscribeEntity unsubscribeEntity;
    private ConstraintLayout layoutContent;

    /**
     * 退出登录
     */
    private void logout() {
        AppPreferences preferences = new AppPreferences(ConfirmUnsubscribeActivity.this);
        // 友盟登出
        MobclickAgent.onProfileSignOff();
        // Each user key is overwritten with an empty string or false rather than removed, so later
        // readers of these keys see blank values.
        preferences.put(MyContents.ID, "");
        preferences.put(MyContents.NAME, "");
        preferences.put(MyContents.TELEPHONE, "");
        preferences.put(MyContents.IDCARD, "");
        preferences.put(MyContents.SEX, "");
        preferences.put(MyContents.NATION, "");
        preferences.put(MyContents.REALSTATUS, "");
        preferences.put(MyContents.VERIFYSTATUS, "");
        preferences.put(MyContents.LICENSEIMG, "");
        preferences.put(MyContents.FONTCARDIMG, "");
        preferences.put(MyContents.RESCARDIMG, "");
        preferences.put(MyContents.ACCESSTOKEN, "");
        preferences.put(MyContents.REFRESHTOKEN, "");
        preferences.put(MyContents.VERIFYSTATUS_IS_SHOW, "");
        preferences.put(MyContents.JUMP_BIND_CAR, "");
        preferences.put(MyContents.ISSETPWD, false);
        preferences.put(MyContents.BRAND_UPGRADE, false);
        preferences.put(MyContents.WAYBILLID, "");
        preferences.put(MyContents.ORDERNO, "");
        preferences.put(MyContents.LOCSECOND, "");
        preferences.put(MyContents.CUSTOMIZEORGCODE, "");
        preferences.put("vehicle_verify_status", false);
        preferences.put("ad_dialog_show_flag", "");
        preferences.put("ad_launch_show_flag", "");

        // Clears the token and user state held by the application object in addition to the
        // preferences above.
        DriverApplication.getAppInstance().tokenClear();
        DriverApplication.getAppInstance().userClear();
        // 清除推送别名
        DriverApplication.getAppInstance().deleteAlias();

        // Work must be cancelled before each cache is cleared, because the clear*Orders methods
        // read those caches to find the order IDs; clearing first would leave that background work
        // running.
        clearTransitOrders();
        TransitInfoUtil.clearTransitInfo();
        clearTrajectoryOrders();
        TrajectoryInfoUtil.clearTrajectoryInfo();

        // 跳转登录页
        Intent intent = new Intent();
        intent.setClass(ConfirmUnsubscribeActivity.this, DriverLoginActivity.class);
        startActivity(intent);
        // Finishing here removes this screen, so going back from login does not return to it.
        finish();
    }

    /**
     * 沉浸式状态栏
     */
    private void setTransparentStatusBar() {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // With the translucent flag cleared and system-bar backgrounds enabled, the transparent
        // status bar colour takes effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        // The layout flags are OR-ed into the existing visibility so earlier flags survive, and
        // they let content draw beneath the status bar.
        window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() | option);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * Displays the rating and comment received from the intent; the close callback only dismisses
     * the dialog.
     */
    private void showCommentDialog() {
        RatingDialog dialog = new RatingDialog(ConfirmUnsubscribeActivity.this);
        dialog.setRatingAndText(star, comment);
        dialog.setOnClickListener(new RatingDialog.RatingDialogListener() {
            @Override
            public void onClose() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 移除轨迹记录中的订单缓存
     */
    private void clearTrajectoryOrders() {
        List<TrajectoryEntity> entities = TrajectoryInfoUtil.getTrajectoryInfo();
        // With no cached trajectory list there is nothing to cancel; null entries are skipped
        // below.
        if (entities == null) {
            return;
        }

        for (TrajectoryEntity entity : entities) {
            if (entity != null) {
                // Cancels the unique work whose name is the order ID.
                WorkManager.getInstance(this).cancelUniqueWork(entity.getOrderId());
            }
        }
    }

    /**
     * 移除在途记录中的订单缓存
     */
    private void clearTransitOrders() {
        List<TransitEntity> entities = TransitInfoUtil.getTransitInfo();
        if (entities == null) {
            return;
        }

        for (TransitEntity entity : entities) {
            if (entity != null) {
                // Transit records use the entity ID, not an order ID, as the unique work name.
                WorkManager.getInstance(this).cancelUniqueWork(entity.getId());
            }
        }
    }

    private void initData() {
        // The cached driver info is dereferenced directly, so it must already be present when this
        // screen opens.
        tvDriverName.setText(DriverInfoUtil.getDriverInfo().getDriverName());
        tvPhone.setText(Utils.phoneForm(DriverInfoUtil.getDriverInfo().getDriverTel()));
        Intent intent = getIntent();
        if (intent != null) {
            // The float is printed with its default formatting, so 4.5 shows as "4.5" and a
            // missing extra shows as "0.0".
            star = intent.getFloatExtra("star", 0f);
            tvStar.setText(String.format("%s", star));
            comment = intent.getStringExtra("comment");
        }
        // 获取账户状态
        presenter.requestUnsubscribeInfo();
        // 获取账户余额和代扣款
        presenter.requestAccountBalance();
    }

    private void initListener() {
        btnBack.setOnClickListener(this);
        ivCall.setOnClickListener(this);
        tvStar.setOnClickListener(this);
        tvServiceEntry.setOnClickListener(this);
        tvAgreementStatus.setOnClickListener(this);
        tvBalance.setOnClickListener(this);
        tvAccountStatus.setOnClickListener(this);
        tvUnSettleNum.setOnClickListener(this);
        tvUnloadNum.setOnClickListener(this);
        tvWithheld.setOnClickListener(this);
        tvProcessNum.setOnClickListener(this);
    }

    private void initView() {
        setTransparentStatusBar();

        tvDriverName = findViewById(R.id.alias_view);
        btnBack = findViewById(R.id.btn_back);
        tvStar = findViewById(R.id.tv_star);
        tvPhone = findViewById(R.id.detail_text);
        tvAgreementStatus = findViewById(R.id.tv_agreement_status);
        tvBalance = findViewById(R.id.tv_balance);
        tvAccountStatus = findViewById(R.id.tv_account_status);
        tvUnSettleNum = findViewById(R.id.tv_un_settle_num);
        tvUnloadNum = findViewById(R.id.tv_unload_num);
        tvProcessNum = findViewById(R.id.tv_process_num);
        tvWithheld = findViewById(R.id.tv_withheld);
        ivAgreement = findViewById(R.id.iv_agreement);
        ivBalanceArrow = findViewById(R.id.iv_balance_arrow);
        ivFinancialArrow = findViewById(R.id.iv_financial_arrow);
        ivUnSettleArrow = findViewById(R.id.iv_un_settle_arrow);
        ivUnloadArrow = findViewById(R.id.iv_unload_arrow);
        ivProcessArrow = findViewById(R.id.iv_process_arrow);
        tvServiceEntry = findViewById(R.id.tv_service_entry);
        ivCall = findViewById(R.id.iv_call);
        layoutContent = findViewById(R.id.layout_content);
    }

    @Override
    protected AccountPresenter<AccountView> createPresenter() {
        return new AccountPresenter<>();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 1000 is the request code used when the agreement row opens PaymentAccountActivity, and
        // only RESULT_OK counts as agreement. The entity is updated locally, so a second tap no
        // longer opens the page.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            if (unsubscribeEntity != null) {
                unsubscribeEntity.setAgreeDelAgreement(true);
            }
            ivAgreement.setVisibility(View.GONE);
            tvAgreementStatus.setText(getResources().getString(R.string.agreement_agreed));
        }
    }

    @Override
    public void onClick(View view) {
        // Rapid repeated taps are dropped, so one burst cannot send the deregistration request
        // twice or stack duplicate screens.
        if (ActionThrottle.isFastClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.iv_call:
                DialogUtils.showCallDialog(ConfirmUnsubscribeActivity.this, getResources().getString(R.string.service_phone), getResources().getString(R.string.call_phone));
                break;
            case R.id.tv_star:
                if (star > 0) {
                    showCommentDialog();
                }
                break;
            case R.id.tv_service_entry:
                //注销账号
                presenter.requestUnsubscribeAccount();
                break;
            case R.id.tv_agreement_status:
                // Opens the agreement page only when the status is known and the agreement is not
                // yet accepted.
                if (unsubscribeEntity != null && (!unsubscribeEntity.isAgreeDelAgreement())) {
                    startActivityForResult(new Intent(ConfirmUnsubscribeActivity.this, PaymentAccountActivity.class), 1000);
                }
                break;
            case R.id.tv_balance:
                // A zero balance does nothing; only a positive balance opens the balance details.
                if (unsubscribeEntity != null && unsubscribeEntity.getBalance() > 0) {
                    startActivity(new Intent(this, BalanceAccountActivity.class));
                }
                break;
            case R.id.tv_account_status:
                if (unsubscribeEntity == null) {
                    // Returning inside the switch ends onClick, which has the same effect as break
                    // here.
                    return;
                }
                boolean isClean = unsubscribeEntity.isClean();
                boolean isDel = unsubscribeEntity.isDel();
                // 是否可以跳转清账
                if (!isClean || !isDel) {
                    // Opens when either flag is false, for example isClean true with isDel false.
                    // Both flags are passed on so the financial screen receives each value.
                    startActivity(new Intent(this, FinancialAccountActivity.class)
                            .putExtra("isClean", isClean)
                            .putExtra("isDel", isDel));
                }
                break;
            case R.id.tv_un_settle_num:
                if (unsubscribeEntity != null && unsubscribeEntity.getUnSettleNum() > 0) {
                    startActivity(new Intent(this, WaybillActivity.class));
                }
                break;
            case R.id.tv_unload_num:
                if (unsubscribeEntity != null && unsubscribeEntity.getUnloadNum() > 0) {
                    // Waybills waiting for unloading are only reported with a toast; no screen is
                    // opened.
                    ToastUtil.showShortToast(getResources().getString(R.string.unsubscribe_has_unload_waybill));
                }
                break;
            case R.id.tv_withheld:
                // The withheld row opens its details unconditionally, even before any status
                // arrives.
                startActivity(new Intent(this, WaitWithholdDetailsActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.driver_activity_confirm_unsubscribe);
        initView();
        initData();
        initListener();
    }

    @Override
    public void updateAccountError() {

    }

    @Override
    public void updateAccountResult(AccountBalanceEntity entity) {
        if (entity == null) {
            return;
        }
        tvWithheld.setText(entity.getTotalWithheld() + "元");
    }

    @Override
    public void unsubscribeInfoResult(UnsubscribeEntity entity) {
        if (entity == null) {
            return;
        }

        // The content stays hidden until the first non-null status arrives.
        layoutContent.setVisibility(View.VISIBLE);

        // Stored before the views are updated, so click handlers use the latest state from here
        // on.
        this.unsubscribeEntity = entity;
        // 协议状态
        if (entity.isAgreeDelAgreement()) {
            ivAgreement.setVisibility(View.GONE);
            tvAgreementStatus.setText(getResources().getString(R.string.agreement_agreed));
        } else {
            ivAgreement.setVisibility(View.VISIBLE);
            tvAgreementStatus.setText(getResources().getString(R.string.agreement_not_agreed));
        }
        // 账户余额
        double balance = entity.getBalance();
        // The double uses Java's default formatting, so 0 shows as "0.0元" and 12.5 shows as
        // "12.5元".
        tvBalance.setText(balance + "元");

        // 账户余额图标箭头根据余额为0判断
        if (balance > 0) {
            ivBalanceArrow.setVisibility(View.VISIBLE);
        } else {
            ivBalanceArrow.setVisibility(View.GONE);
        }

        // 财务账户状态
        if (entity.isClean() && entity.isDel()) {
            tvAccountStatus.setText(getResources().getString(R.string.account_cleared));
            ivFinancialArrow.setVisibility(View.GONE);
        } else {
            tvAccountStatus.setText(getResources().getString(R.string.account_not_cleared));
            ivFinancialArrow.setVisibility(View.VISIBLE);
        }

        // 未结算运单
        int unSettleNum = entity.getUnSettleNum();
        tvUnSettleNum.setText(unSettleNum + "单");

        // The arrow is shown exactly when tapping opens the waybill list.
        if (unSettleNum > 0) {
            ivUnSettleArrow.setVisibility(View.VISIBLE);
        } else {
            ivUnSettleArrow.setVisibility(View.GONE);
        }

        // 等待卸货
        int unloadNum = entity.getUnloadNum();
        tvUnloadNum.setText(unloadNum + "单");

        // The arrow appears for waiting-to-unload waybills, but tapping this row only shows a
        // toast.
        if (unloadNum > 0) {
            ivUnloadArrow.setVisibility(View.VISIBLE);
        } else {
            ivUnloadArrow.setVisibility(View.GONE);
        }

        // The process count has a click listener but no matching case in onClick, so taps reach
        // the default branch and do nothing.
        tvProcessNum.setText(entity.getProcessNum() + "条");
    }

    @Override
    public void unsubscribeAccountResult(Boolean is) {
        // The Boolean argument is not read; any call here shows the success toast and logs out.
        ToastUtil.showShortToast(getResources().getString(R.string.unsubscribe_success));
        // 退出登录
        logout();
    }
}
