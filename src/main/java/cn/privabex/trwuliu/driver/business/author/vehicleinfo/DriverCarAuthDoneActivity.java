/*
 * Shows the vehicle number, type and weight passed in by the caller and lets the driver either
 * reject them or confirm binding the vehicle as their regular vehicle. Confirming opens a dialog
 * whose confirm action starts a chain of presenter calls, and each step's callback picks the next
 * step. The chain runs uploadDriverDocInfo → uploadDriverResult for the fast audit type, then
 * driverApply → driverApplyReturn while the driving licence is unverified, then vehicleAudit →
 * vehicleAuditReturn while the binding is unverified. Finishing a successful chain, rejecting the
 * data or pressing back in the "auth" flow all return result code 300 to the caller.
 */
package cn.privabex.trwuliu.driver.business.author.vehicleinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.activity.DriverApplication;
import cn.privabex.trwuliu.driver.base.DriverBasePActivity;
import cn.privabex.trwuliu.driver.body.UploadDriverDocInfoBody;
import cn.privabex.trwuliu.driver.business.login.DriverLoginActivity;
import cn.privabex.trwuliu.driver.business.main.DriverMainActivity;
import cn.privabex.trwuliu.driver.popdialog.DialogHelper;
import cn.privabex.trwuliu.driver.utils.DialogUtils;

import com.umeng.union.R;

import net.grandcentrix.tray.AppPreferences;
import app.vehicleauth.VehicleAuthPresenter;
import app.vehicleauth.VehicleAuthView;

/**
 * 车辆信息识别完成后的确认页面，确认后弹框将该车辆绑定为常规使用车辆
 */
public class DriverCarAuthDoneActivity extends DriverBasePActivity<VehicleAuthView,
        VehicleAuthPresenter<VehicleAuthView>> implements VehicleAuthView, View.OnClickListener {
    private TextView vehicleNoView;
    private TextView vehicleTypeView;
    private TextView weightView;
    private String vehicleNo;
    private String vehicleType;
    private String weight;
    /**
     * The value "fast" selects the document-upload path in the dialog. Any other value, including
     * null, is passed unchanged to the presenter.
     */
    private String auditType;
    private boolean autoAudit;
    private long driverId;
    private String idCard;
    private long vehicleId;
    private int verifyStatus;// 驾驶证审核状态
    private int bindVerifyStatus;// 车辆绑定审核状态
    /**
     * Only the value "auth" makes the title-bar back button report result 300 before finishing.
     */
    private String type;
    /**
     * Created in onCreate and used only by onBackPressed, which wipes it.
     */
    private AppPreferences prefs;
    // 绑定车辆确认弹框
    private DialogHelper bindDialog;

    /**
     * The helper is created on first use and reused on later taps. The description and listener
     * are set after show() on every call, so each time they reflect the current vehicleNo.
     */
    private void showBindDialog() {
        if (bindDialog == null) {
            bindDialog = new DialogHelper(this);
        }
        bindDialog.show();
        bindDialog.setDesc("\u76f4\u63a5\u7ed1\u5b9a\u3010" + vehicleNo + "\u3011\u4e3a\u60a8\u7684\u5e38\u89c4\u4f7f\u7528\u8f66\u8f86").setListener(new DialogHelper.DialogActionListener() {
            @Override
            public void onCancel() {
                bindDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                // The equals check is null-safe because of the preceding null test, so a missing
                // auditType falls through to the ordinary branch.
                if (auditType != null && auditType.equals("fast")) {
                    // 快速审核：直接提交驾驶证资料
                    UploadDriverDocInfoBody body = new UploadDriverDocInfoBody();
                    // The body carries only this road-qualification status. Its result arrives in
                    // uploadDriverResult, which continues the chain.
                    body.setRoadQualificationVerifyStatus(3);
                    presenter.uploadDriverDocInfo(body);
                } else {
                    // 驾驶证未审核时先提交驾驶证，否则直接绑定车辆
                    if (verifyStatus == 0) {
                        presenter.driverApply(driverId, auditType, autoAudit);
                    } else if (bindVerifyStatus == 0) {
                        presenter.vehicleAudit(null, vehicleId, auditType);
                    }
                }
            }
        });
    }

    /**
     * 获取传递的数据
     */
    private void initData() {
        Intent intent = getIntent();
        vehicleNo = intent.getStringExtra("vehicleNo");
        vehicleType = intent.getStringExtra("vehicleType");
        weight = intent.getStringExtra("weight");
        idCard = intent.getStringExtra("idCard");
        // Missing extras fall back to 0, false or null. With the status defaults at 0, a caller
        // that omits them gets the driverApply path first.
        vehicleId = intent.getLongExtra("vehicleId", 0L);
        driverId = intent.getLongExtra("driverId", 0L);
        auditType = intent.getStringExtra("auditType");
        verifyStatus = intent.getIntExtra("verifyStatus", 0);
        bindVerifyStatus = intent.getIntExtra("bindVerifyStatus", 0);
        type = intent.getStringExtra("type");
        autoAudit = intent.getBooleanExtra("autoAudit", false);
    }

    private void initView() {
        // The title TextView is looked up inside the rl_top container rather than the whole
        // layout.
        TextView titleView = (TextView) findViewById(R.id.rl_top).
                findViewById(R.id.tv_title);
        titleView.setText(getResources().getString(R.string.vehicle_auth_done_title));
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.rl_close).setVisibility(View.VISIBLE);
        // 添加右侧客服icon
        ImageView rlRight = (ImageView) findViewById(R.id.rl_right);
        rlRight.setVisibility(View.VISIBLE);
        rlRight.setBackgroundResource(R.mipmap.ic_customer_service);
        rlRight.setOnClickListener(this);
        vehicleNoView = (TextView) findViewById(R.id.tv_dialog_number);
        vehicleTypeView = (TextView) findViewById(R.id.tv_car_info);
        weightView = (TextView) findViewById(R.id.tv_certification_type);
        vehicleNoView.setText(vehicleNo);
        vehicleTypeView.setText(vehicleType);
        weightView.setText(weight);
        findViewById(R.id.vehicle_auth_error).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The error button returns 300 whatever the value of type is.
                setResult(300);
                finish();
            }
        });
        findViewById(R.id.vehicle_auth_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBindDialog();
            }
        });
    }

    @Override
    protected VehicleAuthPresenter<VehicleAuthView> createPresenter() {
        return new VehicleAuthPresenter<>();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_back) {
            if (type != null && "auth".equals(type)) {
                setResult(300);
            }
            finish();
        } else if (id == R.id.rl_right) { // 拨打客服电话
            DialogUtils.showCallDialog(this
                    , getResources().getString(R.string.service_phone), getResources().getString(R.string.call_phone));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_car_auth_done);
        // 获取所有的需要显示的数据
        initData();
        // Must be assigned before the user can press back, because onBackPressed dereferences
        // prefs.
        prefs = new AppPreferences(this);
        initView();
    }

    public void changeSuccess(String key) {

    }

    @Override
    public void uploadDriverResult(Long id) {
        // Applies the same choice as the dialog's ordinary branch, so a fast-audit upload
        // continues into driver application or vehicle binding.
        if (verifyStatus == 0) {
            presenter.driverApply(driverId, auditType, autoAudit);
        } else if (bindVerifyStatus == 0) {
            // 直接车辆绑定
            presenter.vehicleAudit(null, vehicleId, auditType);
        }
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, all stored preferences are wiped and the two guide
        // flags are re-set to true, so those guides stay suppressed. The session token, user and
        // alias are then cleared and the login screen is opened.
        super.onBackPressed();
        prefs.clear();
        prefs.put("has_sub_guide", true);
        prefs.put("has_calender_guide", true);
        DriverApplication.getAppInstance().tokenClear();
        DriverApplication.getAppInstance().userClear();
        DriverApplication.getAppInstance().deleteAlias();
        startActivity(new Intent(this, DriverLoginActivity.class));
        finish();
    }

    @Override
    public void driverApplyReturn(Long id) {
        // After the driver application, the vehicle is bound if binding is still unverified.
        // Otherwise the flow ends at the main screen with result 300.
        if (bindVerifyStatus == 0) {
            // 直接车辆绑定
            presenter.vehicleAudit(null, vehicleId, auditType);
        } else {
            startActivity(new Intent(this, DriverMainActivity.class));
            setResult(300);
            finish();
        }
    }

    @Override
    public void vehicleAuditReturn(Long id) {
        // End of the chain: opens the main screen and reports 300 to the caller.
        startActivity(new Intent(this, DriverMainActivity.class));
        setResult(300);
        finish();
    }
}
