/*
 * Shows the driver's fleet membership page and runs the join and exit flows through
 * MiroroPresenter callbacks. onCreate requests the membership, and updateMineMiroroResult picks a
 * layout or dialog from the fleet status. Status 0 opens a chain of bottom popups. Confirming the
 * sign popup checks real-name verification; if that reports no status and no message, it fetches
 * face-verification config, runs the face SDK and accepts the invitation with inviteMiroro(1).
 * Declining sends inviteMiroro(2), and the exit button confirms before calling exitMiroro. A
 * successful invite or exit reloads the membership, and a stored flag controls the status 5
 * refused-exit dialog.
 */
package cn.privabex.trwuliu.driver.business.mine.miroro;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.miroro.MiroroPresenter;
import app.miroro.MiroroView;
import app.camera.ActionThrottle;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.base.DriverBasePActivity;
import cn.privabex.trwuliu.driver.bean.AFRConfigEntity;
import cn.privabex.trwuliu.driver.bean.CheckVerifyEntity;
import cn.privabex.trwuliu.driver.bean.MiroroEntity;
import cn.privabex.trwuliu.driver.popdialog.AgreementDialog;
import cn.privabex.trwuliu.driver.popdialog.ConfirmDialog4;
import cn.privabex.trwuliu.driver.popdialog.MiroroSignConfirmPopup;
import cn.privabex.trwuliu.driver.popdialog.FleetAgreementPopup;
import cn.privabex.trwuliu.driver.popdialog.ExitRefusedDialog;
import cn.privabex.trwuliu.driver.utils.ToastUtil;
import cn.privabex.trwuliu.driver.utils.cache.DriverInfoUtil;

import com.tencent.cloud.huiyansdkface.facelight.api.WbCloudFaceVerifySdk;
import com.tencent.cloud.huiyansdkface.facelight.process.FaceVerifyStatus;

import net.grandcentrix.tray.AppPreferences;

import facecallback.FaceVerifyCallback;
import facelistener.FaceVerifyResultCallback;

import faceresult.AfrVerifyResult;
import faceresult.FaceVerifyError;

/**
 * description 我的车队 page
 */
public class MineMiroroActivity extends DriverBasePActivity<MiroroView, MiroroPresenter<MiroroView>> implements
        MiroroView, View.OnClickListener {

    private RelativeLayout backLayout;
    private TextView titleText;
    private TextView headerText;

    private ConstraintLayout contentLayout;
    private TextView brokerNameText;
    private TextView brokerTelText;
    private TextView actionButton;

    private ConstraintLayout emptyLayout;


    /**
     * Stores the "clickExitMotoRefuse" flag: it is set true when the refused-exit dialog is
     * acknowledged, read for status 5, and reset false after a successful exit.
     */
    private AppPreferences sessionCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_miroro);
        initView();
        initListener();
        initData();
    }

    @Override
    protected MiroroPresenter<MiroroView> createPresenter() {
        return new MiroroPresenter<>();
    }

    private void initData() {
        headerText.setText(getResources().getString(R.string.txt_mine_miroro));
        titleText.setText(getResources().getString(R.string.txt_broker_info));
        // The answer arrives in updateMineMiroroResult; miroroInviteResult and exitMiroroResult
        // repeat this same request to refresh the page.
        presenter.updateMineMiroro();
    }

    private void initListener() {
        backLayout.setOnClickListener(this);
        actionButton.setOnClickListener(this);
    }

    private void initView() {
        headerText = findViewById(R.id.header_text);
        backLayout = findViewById(R.id.back_image);
        titleText = findViewById(R.id.tv_title);
        brokerNameText = findViewById(R.id.tv_broker_name);
        brokerTelText = findViewById(R.id.tv_broker_phone);
        actionButton = findViewById(R.id.btn_action);
        contentLayout = findViewById(R.id.cl_content);
        emptyLayout = findViewById(R.id.cl_empty);

        // Created in initView, so it exists before any presenter callback or dialog reads or
        // writes the flag.
        sessionCache = new AppPreferences(this);
    }

    @Override
    public void updateMineMiroroResult(MiroroEntity entity) {
        // A null entity or a null status leaves both layouts exactly as they were.
        if (null == entity) {
            return;
        }
        Integer status = entity.getFleetStatus();
        if (status == null) {
            return;
        }
        // Example: status 3 shows the broker with a greyed, unclickable button; status 5 shows it
        // enabled and may add the refused dialog; values such as 2 or 4 change nothing.
        switch (status) {
            case -1:
                contentLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                break;
            // Shows only the invitation popup; the content and empty layouts keep their current
            // visibility.
            case 0:
                showBrokerDialog(entity);
                break;
            case 1:
                bindMiroroView(entity, true);
                break;
            case 3:
                bindMiroroView(entity, false);
                break;
            case 5:
                bindMiroroView(entity, true);
                // The default of false means the dialog appears on every status 5 load until the
                // user acknowledges it once.
                if (!sessionCache.getBoolean("clickExitMotoRefuse", false)) {
                    showExitRefusedDialog();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void checkVerifyStatusResult(CheckVerifyEntity entity, String source) {
        if (null == entity) {
            return;
        }
        // Three outcomes: status true accepts the invitation; status false with a message only
        // toasts it; status false with a null message starts face verification with the same
        // source.
        if (entity.getStatus() || entity.getMsg() != null) {
            if (entity.getStatus()) {
                presenter.inviteMiroro(1);
            } else {
                ToastUtil.showShortToast(entity.getMsg());
            }
        } else {
            // 未实名认证
            presenter.getAfrConfig(source);
        }
    }

    @Override
    public void getAFRConfigResult(AFRConfigEntity entity, String source) {
        if (null == entity) {
            return;
        }
        // A null or empty faceId stops here without any toast, so the user sees nothing happen.
        if (!TextUtils.isEmpty(entity.getFaceId())) {
            startFaceVerify(entity, source);
        }
    }

    @Override
    public void miroroInviteResult(Boolean success) {
        // The Boolean may be null; null or false leaves the page unchanged.
        if (null != success && success) {
            presenter.updateMineMiroro();
        }
    }

    @Override
    public void exitMiroroResult(Boolean success) {
        if (null != success && success) {
            // Clears the flag so a later status 5 shows the refused dialog again.
            sessionCache.put("clickExitMotoRefuse", false);
            presenter.updateMineMiroro();
        }
    }

    @Override
    public void saveAFRResultDone(Boolean success) {
    }

    @Override
    public void onClick(View view) {
        // Taps that ActionThrottle reports as too fast are dropped before any view is checked.
        if (ActionThrottle.isFastClick()) {
            return;
        }
        int viewId = view.getId();
        if (viewId == R.id.back_image) {
            finish();
        } else if (viewId == R.id.btn_action) {
            // In status 3, bindMiroroView makes this button unclickable, so the exit dialog is
            // reachable only in the enabled states.
            showExitConfirmDialog();
        }
    }

    /**
     * Builds the SDK input from the config and the cached driver phone, initialises the SDK and
     * starts verification only after init succeeds. A non-null result is reported to saveAfrResult
     * with the same orderNo and source whether it passed or failed, and a pass also accepts the
     * invitation.
     */
    private void startFaceVerify(AFRConfigEntity entity, String source) {
        Bundle bundle = new Bundle();
        WbCloudFaceVerifySdk.InputData inputData = new WbCloudFaceVerifySdk.InputData(entity.getFaceId(), entity.getOrderNo(),
                entity.getAppid(),
                "1.0.0",
                entity.getOpenApiNonce(),
                DriverInfoUtil.getDriverInfo().getDriverTel(),
                entity.getOpenApiSign(),
                FaceVerifyStatus.Mode.GRADE,
                entity.getLicence()
        );
        bundle.putSerializable("inputData", inputData);
        // 整个活体服务的取色方案
        bundle.putString("colorMode", "white");
        // 是否上传视频
        bundle.putBoolean("videoUpload", true);
        // sdk播放提示音
        bundle.putBoolean("playVoice", true);
        // 比对类型
        bundle.putString("compareType", "idCard");
        // 是否打开日志
        bundle.putBoolean("isEnableLog", true);
        // An init failure only toasts; no result is saved and the invitation stays pending.
        WbCloudFaceVerifySdk.getInstance().initSdk(this, bundle, new FaceVerifyCallback() {
            @Override
            public void onInitFailed(FaceVerifyError errorResult) {
                ToastUtil.showShortToast(getResources().getString(R.string.txt_verified_failed));
            }

            @Override
            public void onSuccess() {
                WbCloudFaceVerifySdk.getInstance().startWbFaceVerifySdk(MineMiroroActivity.this, new FaceVerifyResultCallback() {
                    @Override
                    public void onResult(AfrVerifyResult result) {
                        if (null != result) {
                            boolean success = result.isSuccess();
                            if (success) {
                                ToastUtil.showShortToast(getResources().getString(R.string.txt_verified_success));
                                // 认证成功
                                presenter.inviteMiroro(1);
                            } else {
                                ToastUtil.showShortToast(getResources().getString(R.string.txt_verified_failed));
                            }
                            FaceVerifyError faceResult = result.getError();
                            // Stays empty when the result carries no error object, so
                            // saveAfrResult never receives a null message.
                            String errorMsg = "";
                            if (null != faceResult) {
                                errorMsg = faceResult.getMessage();
                            }
                            presenter.saveAfrResult(entity.getOrderNo(), result.isSuccess(), errorMsg, source);
                        } else {
                            // A null result toasts failure and saves nothing.
                            ToastUtil.showShortToast(getResources().getString(R.string.txt_verified_failed));
                        }
                    }
                });
            }
        });
    }

    /**
     * The button roles are inverted: onConfirm only closes the dialog, while onCancel is what
     * calls exitMiroro.
     */
    private void showExitConfirmDialog() {
        ConfirmDialog4 dialog4 = new ConfirmDialog4(this);
        dialog4.setTitle(getResources().getString(R.string.txt_exit_miroro))
                .setMessage(getResources().getString(R.string.txt_exit_confirm_message))
                .setConfirmText(getResources().getString(R.string.txt_still_chesu))
                .setCancelText(getResources().getString(R.string.bottom_exit_ok))
                .setListener(new ConfirmDialog4.ConfirmDialogListener() {
                    @Override
                    public void onConfirm() {
                        dialog4.dismiss();
                    }

                    @Override
                    public void onCancel() {
                        dialog4.dismiss();
                        presenter.exitMiroro();
                    }
                })
                .show();
    }

    /**
     * Acknowledging stores the flag as true, which stops the dialog from showing on later status 5
     * loads.
     */
    private void showExitRefusedDialog() {
        ExitRefusedDialog dialog2 = new ExitRefusedDialog(this);
        dialog2.setTitleText(getResources().getString(R.string.txt_exit_miroro))
                .setContentText(getResources().getString(R.string.txt_stil_chesu_toast))
                .setConfirmText(getResources().getString(R.string.im_accept_confirm))
                .setListener(new ExitRefusedDialog.MessageListener() {
                    @Override
                    public void onConfirm() {
                        dialog2.dismiss();

                        sessionCache.put("clickExitMotoRefuse", true);
                    }
                })
                .show();
    }

    /**
     * Confirm dismisses and asks the presenter for verification status, continuing in
     * checkVerifyStatusResult; cancel reopens the broker popup so the user can still decline or
     * read the agreement.
     */
    private void showSignDialog(final MiroroEntity entity) {
        MiroroSignConfirmPopup confirmPopup3 = new MiroroSignConfirmPopup(this);
        confirmPopup3.setOnClickListener(new MiroroSignConfirmPopup.ConfirmPopupListener() {
            @Override
            public void onConfirm() {
                confirmPopup3.dismiss();
                presenter.checkVerifyStatus(7, "v1.0");
            }

            @Override
            public void onCancel() {
                confirmPopup3.dismiss();
                showBrokerDialog(entity);
            }
        });
        confirmPopup3.showBottom();
    }

    /**
     * Closing the agreement reopens the broker popup, so reading it never ends the invitation
     * flow.
     */
    private void showAgreementDialog(final MiroroEntity entity) {
        AgreementDialog dialog = new AgreementDialog(this);
        dialog.setTitleText(getResources().getString(R.string.txt_fleet_agreement));
        dialog.setUrl("http://agreement.example/fleetAgreement.html");
        dialog.setListener(new AgreementDialog.ContractListener() {
            @Override
            public void onClose() {
                dialog.dismiss();
                showBrokerDialog(entity);
            }
        });
        dialog.showBottom();
    }

    /**
     * Fills the broker name and phone, shows the content layout and sets the button text,
     * background and clickability from enabled.
     */
    private void bindMiroroView(MiroroEntity entity, boolean enabled) {
        brokerNameText.setText(entity.getBrokerName());
        brokerTelText.setText(entity.getBrokerTel());
        contentLayout.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        if (enabled) {
            actionButton.setText(getResources().getString(R.string.txt_exit_miroro));
            actionButton.setBackground(getResources().getDrawable(R.drawable.bg_ffffff_c_5_a));
            actionButton.setClickable(true);
        } else {
            actionButton.setText(getResources().getString(R.string.txt_been_breached));
            actionButton.setBackground(getResources().getDrawable(R.drawable.bg_c7c7c7_c_5_a));
            actionButton.setClickable(false);
        }
    }

    /**
     * Decline sends inviteMiroro(2), accept opens the sign popup and the agreement link opens the
     * agreement dialog. onDismiss makes no presenter call, so the invitation stays pending.
     */
    private void showBrokerDialog(final MiroroEntity entity) {
        String msgPrefix = getResources().getString(R.string.txt_fleet_prefix);
        String msgName = entity.getBrokerName();
        String msgMobile = entity.getBrokerTel();
        String msgSuffix = getResources().getString(R.string.txt_fleet_suffix);
        final FleetAgreementPopup dialog = new FleetAgreementPopup(this);
        dialog.setTitleText(msgPrefix + msgName + "+" + msgMobile + msgSuffix).setListener(new FleetAgreementPopup.FleetAgreementListener() {
            @Override
            public void onCancel() {
                dialog.dismiss();
                presenter.inviteMiroro(2);
            }

            @Override
            public void onConfirm() {
                dialog.dismiss();
                showSignDialog(entity);
            }

            @Override
            public void onAgreementClick() {
                dialog.dismiss();
                showAgreementDialog(entity);
            }

            @Override
            public void onDismiss() {
                dialog.dismiss();
            }
        }).showBottom();
    }
}
