/*
 * Driver settings screen: it shows account rows and two personalization toggles, and runs the
 * phone-change, login-password, pay-password, logout and unsubscribe flows through an
 * AccountSecurityPresenter. onCreate calls initView, initData and initListener in that order. Row
 * clicks become presenter requests, and the presenter answers through the AccountSettingView
 * callbacks here, which open the next bottom popup or face verification. Fields carry flow state
 * between callbacks, such as the verify type, the new phone number and the matched ID record. The
 * push and recommend toggles share one 10-second cooldown. Logout wipes stored preferences,
 * cancels cached work and trajectory reporting, and opens the login screen.
 */
package cn.privabex.trwuliu.driver.business.mine.setting;

import android.app.job.JobScheduler;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.activity.AboutDYActivity;
import cn.privabex.trwuliu.driver.activity.DriverApplication;
import cn.privabex.trwuliu.driver.activity.MyContractActivity;
import cn.privabex.trwuliu.driver.activity.PermissionCenterActivity;
import cn.privabex.trwuliu.driver.activity.PrivacyActivity;
import cn.privabex.trwuliu.driver.activity.TransactionRulesActivity;
import cn.privabex.trwuliu.driver.base.afr.DriverAfrActivity;
import cn.privabex.trwuliu.driver.bean.AFRConfigEntity;
import cn.privabex.trwuliu.driver.bean.CheckVerifyEntity;
import cn.privabex.trwuliu.driver.bean.DriverInfoBean;
import cn.privabex.trwuliu.driver.bean.FrameEntity;
import cn.privabex.trwuliu.driver.bean.MatchMobileIdcardEntity;
import cn.privabex.trwuliu.driver.bean.OrderNoEntity;
import cn.privabex.trwuliu.driver.bean.SettingEntity;
import cn.privabex.trwuliu.driver.bean.TrajectoryEntity;
import cn.privabex.trwuliu.driver.bean.TransitEntity;
import cn.privabex.trwuliu.driver.bean.WayBillDetailEntity;
import cn.privabex.trwuliu.driver.body.ChangePhoneBody;
import cn.privabex.trwuliu.driver.body.RequestSetPayPwdBody;
import cn.privabex.trwuliu.driver.business.auth.DriverAuthActivity;
import cn.privabex.trwuliu.driver.business.login.DriverLoginActivity;
import cn.privabex.trwuliu.driver.business.mine.set.security.SecurityCenterActivity;
import cn.privabex.trwuliu.driver.dto.request.LoginPasswordSet;
import cn.privabex.trwuliu.driver.dto.request.LoginRequest;
import cn.privabex.trwuliu.driver.dto.request.SettingPost;
import cn.privabex.trwuliu.driver.event.ChangePhone;
import cn.privabex.trwuliu.driver.htpp.ApiRequests;
import cn.privabex.trwuliu.driver.htpp.LoadingResponseHandler;
import cn.privabex.trwuliu.driver.popdialog.CommonDialogHelper;
import cn.privabex.trwuliu.driver.popdialog.ConfirmDialog2;
import cn.privabex.trwuliu.driver.popdialog.PasswordVerifyCodePopup;
import cn.privabex.trwuliu.driver.popdialog.PayPasswordSettingPopup;
import cn.privabex.trwuliu.driver.popdialog.PasswordPopup;
import cn.privabex.trwuliu.driver.popdialog.ModifyMobilePopup;
import cn.privabex.trwuliu.driver.popdialog.PhoneInputPopup;
import cn.privabex.trwuliu.driver.popdialog.PhoneMaskPopup;
import cn.privabex.trwuliu.driver.popdialog.SetPayPasswordDialog;
import cn.privabex.trwuliu.driver.popdialog.SmsCodePopup;
import cn.privabex.trwuliu.driver.popdialog.TwoButtonPopup;
import cn.privabex.trwuliu.driver.utils.DesUtil;
import cn.privabex.trwuliu.driver.utils.EventBusUtils;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.ToastUtil;
import cn.privabex.trwuliu.driver.utils.UmengUtil;
import cn.privabex.trwuliu.driver.utils.Utils;
import cn.privabex.trwuliu.driver.utils.cache.DriverInfoUtil;
import cn.privabex.trwuliu.driver.utils.cache.TrajectoryInfoUtil;
import cn.privabex.trwuliu.driver.utils.cache.TransitInfoUtil;

import com.google.gson.Gson;
import com.hdgq.locationlib.LocationOpenApi;
import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.hdgq.locationlib.listener.OnResultListener;
import com.hyphenate.chat.ChatClient;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import androidx.work.WorkManager;
import net.grandcentrix.tray.AppPreferences;
import app.account.presenter.AccountSecurityPresenter;
import app.account.presenter.AccountSettingView;
import app.driver.adapter.StatusBarUtil;
import preference.PreferenceHelper;
import app.camera.ActionThrottle;
import app.tracking.LocationReportManager;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the presenter's view and as the single click listener for every view registered in
 * initListener; onClick dispatches on the view id.
 */
public class SettingActivity extends DriverAfrActivity<AccountSettingView, AccountSecurityPresenter<AccountSettingView>> implements AccountSettingView, View.OnClickListener {

    //公共
    private TextView toolbarTitle;
    private RelativeLayout backButton;

    private TextView headerText;
    /**
     * Points at the value TextView of whichever row setRowItem configured last; updateRowValue and
     * the phone-changed dismiss handler write into it, so a row must be passed through setRowItem
     * before its value is set.
     */
    private TextView valueText;

    private TextView helpText;
    private ImageView arrowIcon;

    //进入其它
    private View phoneRow;
    private View passwordRow;
    private View payPwdRow;
    private View aboutRow;
    private View versionRow;
    private View contractRow;
    private View transactionRulesRow;
    private View privacyPolicyRow;
    private View userAgreementRow;
    private View securityCenterRow;
    private View permissionRow;
    private View sdkListRow;
    private View permissionCenterRow;

    //功能提示
    private TextView recommendText;
    private TextView pushText;

    //开关
    private Switch pushSwitch;
    private ImageView pushIcon;
    private ImageView recommendIcon;
    /**
     * Created in initData, so any method that reads or clears stored account values must run after
     * onCreate has reached initData.
     */
    private AppPreferences prefs;
    private String versionName;
    private String comment;
    private float score;
    private File photoFile = null;
    /**
     * Raw stored phone number captured when the phone row is clicked; showCodeInputDialog passes
     * it as the old number when checking a new-number code.
     */
    private String telephone;
    /**
     * Set by checkPayPwdResult to either the "modify" or the "set" pay-password string;
     * setPayPwdResult compares against the "modify" string to pick its toast.
     */
    private String payPwdStatus;
    private PhoneMaskPopup telChangeDialog;
    private PasswordVerifyCodePopup verifyCodeDialog;
    private PasswordPopup forgetPwdDialog;
    private PhoneInputPopup phoneDialog;
    private SmsCodePopup codeInputDialog;
    private PayPasswordSettingPopup payPwdDialog;
    /**
     * Both toggle flags are changed before the server confirms; setReturn and setReturnTwo persist
     * them on success or reload them from preferences on failure.
     */
    private boolean pushEnabled = false;
    private boolean recommendEnabled = false;
    private CommonDialogHelper pushDescDialog;
    private CommonDialogHelper recommendDescDialog;
    /**
     * Wall-clock time in milliseconds until which toggle changes and server setting reads are held
     * off; 0 means no cooldown is running.
     */
    private long cooldownUntil = 0;

    /**
     * ID match result kept so its id can be passed to face verification after the new-number code
     * check and again if saving that verification fails.
     */
    private MatchMobileIdcardEntity matchedIdcard;
    /**
     * New number and its verification code held across face verification, then sent by
     * onSaveSucceeded or onCheckPassed to confirm the change.
     */
    private String newTel;
    private String newTelCode;
    /**
     * Stored number after Utils.phoneForm with spaces removed; used as the username in
     * login-password requests and as the target of security codes.
     */
    private String phone;
    private String verifyCode;
    /**
     * 1 when no login password is stored, 2 when one exists; it sets the reset popup's mode, and
     * setNewPasswordResult uses the same values to choose its set or modify toast.
     */
    private int verifyType;

    /**
     * ACTION_APP_NOTIFICATION_SETTINGS needs API 26, so older releases fall back to the app
     * details page, addressed by a "package:" URI.
     */
    private void openNotificationSettings() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent intent = new Intent();
            intent.setAction(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, getPackageName());
            startActivity(intent);
        } else {
            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
        }
    }


    private void startSettingCooldown() {
        // Opens a 10-second window: a toggle at time t sets cooldownUntil to t+10000, and
        // isCooldownActive stays true until the clock passes it.
        cooldownUntil = System.currentTimeMillis() + 10000;
    }

    private void pauseShippingNote(ShippingNoteInfo info) {
        // Pauses reporting for a single shipping note by wrapping it in a one-element array; the
        // empty string fills the third argument, and both callbacks are empty, so the outcome is
        // not acted on.
        LocationOpenApi.pause(SettingActivity.this, info.getVehicleNumber(),
                info.getDriverName(), "", new ShippingNoteInfo[]{info}, new OnResultListener() {
                    @Override
                    public void onSuccess(List<ShippingNoteInfo> shippingNoteInfos) {
                    }

                    @Override
                    public void onFailure(String s, String s1) {

                    }
                });
    }

    @Override
    public void checkOldTelCodeNotLogin(String oldTel, String newTel) {
        // The old-number code has been accepted, so the code popup closes and the phone dialog
        // reopens in type 5, the step for getting a code on the new number.
        if (codeInputDialog != null) {
            codeInputDialog.dismiss();
        }

        showPhoneVerifyDialog(null, oldTel, newTel, false, 5);
    }

    @Override
    public void checkPwdCodeResult(boolean result, String pwdCode) {
        // On a valid pay-password code the pay-password popup opens with that code for the set
        // request; on failure the code popup's countdown is reset so another code can be
        // requested.
        if (result) {
            showPayPasswordDialog(false, pwdCode);

            if (codeInputDialog != null && codeInputDialog.isShowing()) {
                codeInputDialog.dismiss();
            }
        } else {
            if (codeInputDialog != null && codeInputDialog.isShowing()) {
                codeInputDialog.resetCountdown();
            }
        }
    }

    @Override
    public void matchMobileIdCardResult(MatchMobileIdcardEntity entity) {
        // A null match ends the flow silently; otherwise the matched name, number and ID are
        // cached as driver info before the phone dialog opens in type 6.
        if (entity == null) return;

        matchedIdcard = entity;

        DriverInfoBean info = new DriverInfoBean();
        info.setDriverName(matchedIdcard.getDriverName());
        info.setDriverTel(matchedIdcard.getDriverTel());
        info.setIdcard(matchedIdcard.getIdcard());
        DriverInfoUtil.saveDriverInfo(info);

        showPhoneVerifyDialog(null, null, null, false, 6);
    }


    @Override
    public void setPayPwdResult(Boolean isSuccess) {
        // payPwdStatus must already be set by checkPayPwdResult, which the checkPayPwd call in
        // initData triggers.
        if (payPwdStatus.equals(getResources().getString(R.string.pay_password_modify))) {
            ToastUtil.showShortToast("已成功修改支付密码，请您确保只有本人知晓，避免泄露造成资金损失");
        } else {
            ToastUtil.showShortToast("已成功设置支付密码，请您妥善保管，避免泄露造成财产损失");
        }
    }

    @Override
    public void forgetPwdCodeCheckResult(Boolean isSuccess, String verifyCode, int type) {
        // A correct code closes the code popup and opens the new-password popup with the same code
        // and type; a wrong one resets the code popup and shows a toast.
        if (isSuccess) {
            if (verifyCodeDialog != null) verifyCodeDialog.dismiss();
            showSetPasswordDialog(type, verifyCode);
        } else {
            if (verifyCodeDialog != null && verifyCodeDialog.isShowing()) verifyCodeDialog.reset();
            ToastUtil.showShortToast("验证码有误");
        }
    }

    /**
     * 协议签署
     */
    @Override
    public void checkFrameSignResult(FrameEntity entity) {
        // The contract screen opens only when the entity exists and reports it is signed; a null
        // entity is treated as unsigned.
        if (entity != null && entity.isSign()) {
            startActivity(new Intent(this, MyContractActivity.class));
        } else {
            ToastUtil.showShortToast(getResources().getString(R.string.txt_unsigned));
        }
    }

    @Override
    public void confirmModifyTelResult(Boolean isSuccess, String newTel) {
        // The change is reported finished whatever isSuccess holds; the popup's dismiss handler
        // then logs the driver out.
        showPhoneChangedDialog(newTel);
    }


    public void modifyOldPhoneResult(String oldTel) {
        if (codeInputDialog != null) {
            codeInputDialog.dismiss();
        }
    }

    /**
     * Fills the row's value view according to which row it is. An 11-digit number such as
     * 12345678901 shows as "123 **** 8901", and a number of any other length leaves the value
     * untouched. The version row needs versionName, which initView reads before initData runs.
     */
    private void updateRowValue(View view) {
        switch (view.getId()) {
            case R.id.ll_setting_tel:
                String phone = prefs.getString(MyContents.TELEPHONE, "").trim();
                if (phone.length() == 11) {
                    String s = phone.substring(0, 3) + " **** " + phone.substring(7, 11);
                    valueText.setText(s);
                }
                break;
            case R.id.ll_setting_version:
                valueText.setText("V " + versionName);

                break;
            case R.id.ll_seting_security:
                valueText.setText(getResources().getString(R.string.security_not_set));
                valueText.setTextColor(getResources().getColor(R.color.driver_color_999999));
                break;
        }
    }

    private void showNoticeDialog() {
        // Shown when the face check fails, with a single confirm button that only closes the
        // popup.
        SetPayPasswordDialog setPayPasswordDialog = new SetPayPasswordDialog(this);
        setPayPasswordDialog.setContentText(getResources().getString(R.string.face_verify_not_passed));
        setPayPasswordDialog.setConfirmText(getResources().getString(R.string.i_got_it));
        setPayPasswordDialog.setListener(new SetPayPasswordDialog.MessageDialogListener() {
            @Override
            public void onConfirm() {
                setPayPasswordDialog.dismiss();
            }
        }).show();
    }

    /**
     * The popup is created once and reused, but a new listener is set on each call so the type,
     * oldTel and newTel captured by it belong to the current step; isOldTel is passed in but not
     * read here.
     */
    private void showPhoneVerifyDialog(String tel, String oldTel, String newTel, boolean isOldTel, int type) {
        if (phoneDialog == null) {
            phoneDialog = new PhoneInputPopup(this);
        }
        phoneDialog.setPhone(tel).setListener(new PhoneInputPopup.PhoneInputListener() {
            @Override
            public void onSkip() {
                umengBuriedPoint(UmengUtil.CLICK_SETTINGS_UNAVAILABLE_VERIFICATION_CODE);
                phoneDialog.dismiss();
                showPhoneConfirmDialog();
            }

            @Override
            public void onSubmit(String verifyCode) {
                phoneDialog.dismiss();

                // Type 4 is the first step, started from the phone row: the submitted value is
                // passed on to have a code sent to the current number.
                if (type == 4) {
                    umengBuriedPoint(UmengUtil.CLICK_SETTINGS_CHANGE_NUMBER_CONFIRM);
                    ((AccountSecurityPresenter) presenter).sendCodeToOldTelNotLogin2(verifyCode, type);
                    return;
                }

                // Types 5 and 6 come after the old number or the ID match has been verified, and
                // both request a code for the new number.
                if (type == 5 || type == 6) {
                    umengBuriedPoint(UmengUtil.CLICK_SETTINGS_NEW_NUMBER_GET_VERIFICATION_CODE);
                    ((AccountSecurityPresenter) presenter).sendCodeToNewTelNotLogin2(type, oldTel, newTel, verifyCode);
                    return;
                }
            }
        });

        phoneDialog.showBottom();
    }


    /**
     * 手机验证码
     */
    private void showCodeInputDialog(boolean isOldTel, int type, String tel, String newTel) {
        // Unlike the other popups, a fresh code popup is built on every call, so callbacks that
        // later dismiss or reset it act on the latest one.
        codeInputDialog = new SmsCodePopup(this);

        // In type 5 the code goes to the new number, so that number is shown; other types show
        // tel.
        if (type == 5) {
            codeInputDialog.setPhoneNumber(newTel);
        } else {
            codeInputDialog.setPhoneNumber(tel);
        }

        codeInputDialog.setCountdownSeconds(60L);
        // The "change phone" link is visible only while the old number is being verified, and it
        // leads to the ID-based flow.
        if (isOldTel) {
            codeInputDialog.setChangeTextVisibility(View.VISIBLE);
        } else {
            codeInputDialog.setChangeTextVisibility(View.GONE);
        }

        codeInputDialog.setVerifyListener(new SmsCodePopup.VerifyCodeListener() {
            @Override
            public void onInputFinish(String verifyCode) {
                // The type picks the check: 4 checks the old number's code, 5 and 6 check the new
                // number's code against the telephone field, and 2 checks a pay-password code.
                // Other types do nothing.
                if (4 == type) {
                    ((AccountSecurityPresenter) presenter).checkOldTelCodeNotLogin2(tel, verifyCode);
                } else if (5 == type || 6 == type) {
                    ((AccountSecurityPresenter) presenter).checkNewTelAndCode(type, telephone, newTel, verifyCode);
                } else if (2 == type) {
                    ((AccountSecurityPresenter) presenter).checkPwdCode(verifyCode);
                }
            }

            @Override
            public void onConfirm() {
                // Resend: type 4 asks for a new code on the old number; every other type asks for
                // a pay-password security code with type 2, which sendPwdSecurityCodeResult reads
                // as a resend.
                if (type == 4) {
                    ((AccountSecurityPresenter) presenter).sendCodeToOldTelNotLogin2(tel, 4);
                } else {
                    ((AccountSecurityPresenter) presenter).sendPwdSecurityCode(2, tel);
                }

            }
        });
        codeInputDialog.setPhoneListener(new SmsCodePopup.ChangePhoneListener() {
            @Override
            public void onChangePhone() {
                // Closes the code popup before opening the ID-based flow so the two bottom popups
                // do not stack.
                if (codeInputDialog != null) {
                    codeInputDialog.dismiss();
                }
                showPhoneConfirmDialog();
            }
        });
        codeInputDialog.showBottom();
    }

    private void showPasswordResetDialog(int type) {
        if (verifyCodeDialog == null) {
            verifyCodeDialog = new PasswordVerifyCodePopup(this);
        }

        // The mode comes from the verifyType field set on the password row click, while the type
        // argument is passed on to the code check and the resend.
        verifyCodeDialog.setMode(verifyType);
        verifyCodeDialog.showPhoneNumber(phone);
        verifyCodeDialog.setListener(new PasswordVerifyCodePopup.PasswordListener() {
            @Override
            public void onForgetPassword() {

            }


            @Override
            public void onPasswordEntered(String verifyCode) {
                // Keeps the last entered code in the field, then checks it as a login request for
                // user type "3".
                SettingActivity.this.verifyCode = verifyCode;
                LoginRequest request = new LoginRequest();
                request.setUsername(phone);
                request.setUserType("3");
                request.setVerifyCode(verifyCode);
                ((AccountSecurityPresenter) presenter).checkForgetPwdCode(request, verifyCode, type);
            }

            @Override
            public void onConfirm() {
                ((AccountSecurityPresenter) presenter).forgetPwdCode(false, phone, type);
            }
        });
        verifyCodeDialog.showBottom();
    }

    /**
     * 更改手机号
     */
    private void showPhoneConfirmDialog() {
        // A new popup is built each time; it collects a number and code for ID matching.
        ModifyMobilePopup phoneCodePopup = new ModifyMobilePopup(this);
        phoneCodePopup.setListener(new ModifyMobilePopup.OnPhoneLoginListener() {
            @Override
            public void onShow() {
                // When the popup reports onShow it opens a two-button prompt on top of it (see
                // showCompleteDialog).
                showCompleteDialog(phoneCodePopup);
            }

            @Override
            public void onSubmit(String phone, String code) {
                // The popup closes before matching; matchMobileIdCardResult continues the flow
                // with type 6.
                phoneCodePopup.dismiss();
                ((AccountSecurityPresenter) presenter).matchMobileIdCard(phone, code);
            }

            @Override
            public void onDismiss() {
                phoneCodePopup.dismiss();
            }
        }).showBottom();
    }

    private void showPushDescDialog() {
        // Created once and reused; show() is called before the title and text are set, and the
        // cancel button is hidden, so confirm is the only way out.
        if (pushDescDialog == null) {
            pushDescDialog = new CommonDialogHelper(this);
        }
        pushDescDialog.show();
        pushDescDialog.setTitle("功能说明");
        pushDescDialog.hideCancelButton();
        pushDescDialog.setDesc("个性化推送设置是基于第三方友盟提供的推送服务，关闭后将失去个性化推送消息")
                .setListener(new CommonDialogHelper.DialogClickListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm() {
                        pushDescDialog.dismiss();
                    }
                });
    }

    private void showRecommendDescDialog() {
        // Same reuse pattern as the push dialog, with the long text explaining the personalized
        // recommendation toggle.
        if (recommendDescDialog == null) {
            recommendDescDialog = new CommonDialogHelper(this);
        }

        recommendDescDialog.show();
        recommendDescDialog.setTitle("内容推荐算法说明");
        recommendDescDialog.hideCancelButton();
        recommendDescDialog.setDesc("个性化货源推荐，是指为您提供更加便捷、更加符合您运输需求的货源/线路及服务信息展示，有助于提升您的找货效率。\n\n" +
                        " 我们致力于为您提供更好的服务，为您展示相关度更高、更符合您需求的货源信息，我们可能会使用到以下必要的信息：\n" +
                        "您操作、使用的行为信息（包括浏览、搜索、点击、收藏、分享、接单、完单）" +
                        "位置信息（包括您授权的GPS定位以及WLAN接入点、基站等传感器信息）" +
                        "设备信息（包括设备型号、操作系统版本、设备设置、设备环境、MAC地址及IMEI等设备标识符、电信运营商等软硬件特征信息）" +
                        "以及将您在平台账号下使用货源服务中提供的信息与来自其他服务中的信息结合起来，进行综合统计、分析以提取您的偏好特征用来向您推荐或展示您可能感兴趣的货源/线路及服务信息。\n\n" +
                        "若您不想看到为您推荐的货源/线路及服务等信息，您可以在\\\"我的\\\"→\\\"设置\\\"→\\\"个性化内容推荐\\\"中点击相应按钮进行关闭，关闭后将会影响客户端的默认推荐内容。您可以自主决定开启或关闭，这有助于您对推荐内容的控制及自主决策。")
                .setListener(new CommonDialogHelper.DialogClickListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm() {
                        recommendDescDialog.dismiss();
                    }
                });
    }

    /**
     * Prompt shown over the ID-based popup: cancel closes both the prompt and that popup if it is
     * still showing, while confirm closes only the prompt.
     */
    private void showCompleteDialog(ModifyMobilePopup dialog) {
        TwoButtonPopup popup = new TwoButtonPopup(this);
        popup.setOnClickListener(new TwoButtonPopup.TwoButtonListener() {
            @Override
            public void onCancel() {
                popup.dismiss();
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onConfirm() {
                popup.dismiss();
            }
        });
        popup.showBottom();
    }

    /**
     * The popup is reused, but its listener is replaced on each call so the code and type are
     * current; updateSubmitText changes the button wording by type.
     */
    private void showSetPasswordDialog(int type, String code) {
        if (forgetPwdDialog == null) {
            forgetPwdDialog = new PasswordPopup(this);
        }

        forgetPwdDialog.updateSubmitText(type);
        forgetPwdDialog.setListener(new PasswordPopup.PasswordListener() {
            @Override
            public void onCloseClick() {
                forgetPwdDialog.dismiss();
            }

            @Override
            public void onSubmit(String password) {
                // The password is encrypted with DesUtil before sending, and the code accepted in
                // the check goes along so the server can match the reset; success comes back in
                // setNewPasswordResult.
                LoginPasswordSet body = new LoginPasswordSet();
                body.setVerifyCode(code);
                body.setPassword(DesUtil.encrypt(password));
                body.setUserType("3");
                body.setUsername(phone);
                ((AccountSecurityPresenter) presenter).setNewPassword(body, type);
            }

            @Override
            public void onForgetClick() {

            }
        });
        forgetPwdDialog.showBottom();
    }

    /**
     * Reused popup, reset on each call; isForget comes from the caller, and checkPwdCodeResult
     * passes false.
     */
    private void showPayPasswordDialog(boolean isForget, String pwdCode) {
        if (payPwdDialog == null) {
            payPwdDialog = new PayPasswordSettingPopup(this);
        }

        payPwdDialog.reset(isForget);
        payPwdDialog.setPasswordListener(new PayPasswordSettingPopup.PasswordListener() {


            @Override
            public void onPasswordVerified(String password) {
                // This success toast appears as soon as the popup reports a verified password;
                // setPayPwdResult shows another toast once the presenter answers.
                ToastUtil.showMessage("设置成功", SettingActivity.this);
                RequestSetPayPwdBody body = new RequestSetPayPwdBody();
                body.password = password;
                body.verifyCode = pwdCode;
                ((AccountSecurityPresenter) presenter).setPayPwd(body);
            }
        });
        payPwdDialog.showBottom();// 底部显示
    }

    private void stopShippingNote(ShippingNoteInfo info) {
        // Same as pauseShippingNote but stops reporting for the note; results are ignored.
        LocationOpenApi.stop(SettingActivity.this, info.getVehicleNumber(),
                info.getDriverName(), "", new ShippingNoteInfo[]{info}, new OnResultListener() {
                    @Override
                    public void onSuccess(List<ShippingNoteInfo> shippingNoteInfos) {
                    }

                    @Override
                    public void onFailure(String s, String s1) {

                    }
                });
    }

    /**
     * 停止定时任务
     */
    private void stopJobService() {
        try {
            // Cancels the scheduled job with id 100; a missing service is skipped, and any
            // exception is caught so logout continues.
            JobScheduler jobScheduler = (JobScheduler) getSystemService(JOB_SCHEDULER_SERVICE);
            if (jobScheduler != null) {
                jobScheduler.cancel(100);
            }
        } catch (Exception e) {
            new StringBuilder().append("stopSptService error: ").append(e.getMessage());
        }
    }

    /**
     * 清除轨迹上传缓存文件
     */
    private void clearTrajectoryCache() {
        // Reads the cached trajectory list to cancel each order's unique WorkManager job; it has
        // to run before TrajectoryInfoUtil.clearTrajectoryInfo, or the order ids would be gone.
        List<TrajectoryEntity> trajectoryInfo = TrajectoryInfoUtil.getTrajectoryInfo();
        if (trajectoryInfo == null)
            return;
        for (TrajectoryEntity entity : trajectoryInfo) {
            if (entity != null) {
                WorkManager.getInstance(this)
                        .cancelUniqueWork(entity.getOrderId());
            }
        }
    }

    /**
     * 清除中转 接单状态 缓存文件
     */
    private void clearTransitCache() {
        // Cancels each cached transit entry's unique WorkManager job by its id; it must run before
        // TransitInfoUtil.clearTransitInfo. A null list or null entries are skipped.
        List<TransitEntity> transitInfo = TransitInfoUtil.getTransitInfo();
        if (transitInfo == null)
            return;
        for (TransitEntity entity : transitInfo) {
            if (entity != null) {
                WorkManager.getInstance(this)
                        .cancelUniqueWork(entity.getId());
            }
        }
    }


    private void setPushEnabled(boolean value) {
        // A second tap within 10 seconds of either toggle only shows a "submitting" toast, which
        // prevents overlapping save requests.
        if (isCooldownActive()) {
            ToastUtil.showShortToast("设置提交中，请稍候");
            return;
        }
        startSettingCooldown();
        // The flag and icon change before the request; the push value goes in the second
        // SettingPost argument with the first left null, and the reply comes to setReturn.
        pushEnabled = value;
        refreshToggleIcons();
        ((AccountSecurityPresenter) presenter).saveSetting(new SettingPost(null, value));
    }

    @Override
    public void getReturn(SettingEntity entity) {
        // Server values are ignored during the cooldown, so a read that finishes while a save is
        // pending cannot overwrite the toggle the driver just changed.
        if (entity == null) {
            return;
        }

        if (isCooldownActive()) {
            return;
        }
        Boolean push = entity.isPersonalizedMessagePush();
        // Only fields the server actually returned (non-null) replace the local flag and its
        // stored preference; a missing field keeps the current value.
        if (push != null) {
            pushEnabled = push;
            PreferenceHelper.getInstance().put(MyContents.UMENG_PUSH_SETTING, push);
        }

        Boolean recommend = entity.isPersonalizedContentRecommend();
        if (recommend != null) {
            recommendEnabled = recommend;
            PreferenceHelper.getInstance().put(MyContents.PERSONAL_CONTENT_RECOMMEND, recommend);
        }

        refreshToggleIcons();
    }

    @Override
    public void logout() {
        logoutAndClear();
    }

    private void logoutAndClear() {
        // Ends the analytics profile, then blanks every stored account field, token and flag
        // listed below so no data from the signed-out driver is left behind.
        MobclickAgent.onProfileSignOff();
        prefs.put(MyContents.ID, "");
        prefs.put(MyContents.NAME, "");
        prefs.put(MyContents.TELEPHONE, "");
        prefs.put(MyContents.IDCARD, "");
        prefs.put(MyContents.SEX, "");
        prefs.put(MyContents.NATION, "");
        prefs.put(MyContents.REALSTATUS, "");
        prefs.put(MyContents.VERIFYSTATUS, "");  //实名状态
        prefs.put(MyContents.LICENSEIMG, "");
        prefs.put(MyContents.FONTCARDIMG, "");
        prefs.put(MyContents.RESCARDIMG, "");
        prefs.put(MyContents.ACCESSTOKEN, "");
        prefs.put(MyContents.REFRESHTOKEN, "");
        prefs.put(MyContents.VERIFYSTATUS_IS_SHOW, "");
        prefs.put(MyContents.JUMP_BIND_CAR, "");
        prefs.put(MyContents.ISSETPWD, false);
        prefs.put(MyContents.BRAND_UPGRADE, false);
        prefs.put(MyContents.WAYBILLID, "");//运单id
        prefs.put(MyContents.ORDERNO, "");//运单号
        prefs.put(MyContents.LOCSECOND, "");
        prefs.put(MyContents.CUSTOMIZEORGCODE, "");
        prefs.put("vehicle_verify_status", false);  //车辆认证状态
        prefs.put("ad_dialog_show_flag", "");//广告
        prefs.put("ad_launch_show_flag", "");//广告

        deleteAlias();
        // Personalization flags reset to false; the cooldown is cleared first so loadSwitchState
        // can show those false values at once.
        PreferenceHelper.getInstance().put(MyContents.UMENG_PUSH_SETTING, false);
        PreferenceHelper.getInstance().put(MyContents.HAS_PERSONAL, false);
        PreferenceHelper.getInstance().put(MyContents.PERSONAL_CONTENT_RECOMMEND, false);

        clearCooldown();
        loadSwitchState();

        DriverApplication.getAppInstance().tokenClear();
        DriverApplication.getAppInstance().userClear();
        DriverApplication.getAppInstance().deleteAlias();

        // Cached work is cancelled before each cache is cleared, and authTrajectories reads the
        // trajectory list before clearTrajectoryInfo empties it.
        clearTransitCache();
        TransitInfoUtil.clearTransitInfo();//清除本地中转运单
        clearTrajectoryCache();
        //授权后暂停或停止轨迹上报
        authTrajectories();
        TrajectoryInfoUtil.clearTrajectoryInfo();//清除本地轨迹运单

        // Stops the location reporting manager and the scheduled job, so no further reporting runs
        // after logout.
        LocationReportManager.getInstance().stopReporting(this);
        stopJobService();

        //环信退出登录
        ChatClient.getInstance().logout(true, null);

        // Opens the login screen and finishes this one, so back does not return to settings.
        Intent intent = new Intent();
        intent.setClass(SettingActivity.this,
                DriverLoginActivity.class);
        startActivity(intent);
        SettingActivity.this.finish();
    }

    @Override
    protected void onSaveFailed(AFRConfigEntity afrConfigEntity, String msg, int code) {
        // If saving the face verification fails, verification is shown again with the same
        // arguments as in checkNewTelAndCodeResult; without a matched record nothing happens.
        if (matchedIdcard != null) {
            showAfrPopupWindow(getResources().getString(R.string.afr_title), 9, matchedIdcard.getId(), "v1.1");
        }
    }

    @Override
    protected void onSaveSucceeded(int verifyStatus) {
        ((AccountSecurityPresenter) presenter).confirmModifyTel(newTel, newTelCode);
    }


    @Override
    protected void onCheckFailed(CheckVerifyEntity entity) {
        showNoticeDialog();
    }


    @Override
    protected void onCheckPassed(int verifyStatus) {
        ((AccountSecurityPresenter) presenter).confirmModifyTel(newTel, newTelCode);
    }


    private void setRecommendEnabled(boolean value) {
        // Same cooldown as setPushEnabled: the recommend value goes in the first SettingPost
        // argument with the push value null, and the reply comes to setReturnTwo.
        if (isCooldownActive()) {
            ToastUtil.showShortToast("设置提交中，请稍候");
            return;
        }
        startSettingCooldown();
        recommendEnabled = value;
        refreshToggleIcons();
        ((AccountSecurityPresenter) presenter).saveSettingTwo(new SettingPost(value, null));
    }

    private void loadSwitchState() {
        // Restores both flags from stored preferences, defaulting to false, and redraws the icons;
        // it is also how a failed save is rolled back.
        pushEnabled = PreferenceHelper.getInstance().getBoolean(MyContents.UMENG_PUSH_SETTING, false);
        recommendEnabled = PreferenceHelper.getInstance().getBoolean(MyContents.PERSONAL_CONTENT_RECOMMEND, false);
        refreshToggleIcons();
    }

    private void initData() {
        toolbarTitle.setText("设置");
        headerText.setText(getResources().getString(R.string.back));

        // Must be created before the phone and password-state reads below and before any click
        // handler uses stored values.
        prefs = new AppPreferences(this);
        // 我的页带来的信用星级和评语, 安全中心和注销页要用
        score = getIntent().getFloatExtra("star", 0);
        comment = getIntent().getStringExtra("comment");
        // The stored number is formatted and then has its spaces removed, so password requests get
        // a plain number; an empty number is left as is.
        phone = Utils.phoneForm(prefs.getString(MyContents.TELEPHONE, ""));
        if (!TextUtils.isEmpty(phone)) {
            phone = phone.replaceAll(" ", "");
        }

        // The password row says "modify" or "set" depending on whether a login password is stored.
        if (prefs.getBoolean(MyContents.ISSETPWD, false)) {
            setRowItem(passwordRow, getResources().getString(R.string.login_password_modify));
        } else {
            setRowItem(passwordRow, getResources().getString(R.string.login_password_setting));
        }

        setRowItem(aboutRow, getResources().getString(R.string.about_us));
        setRowItem(versionRow, getResources().getString(R.string.current_version));
        setRowItem(phoneRow, getResources().getString(R.string.setting_phone));
        setRowItem(contractRow, getResources().getString(R.string.setting_contract));
        setRowItem(transactionRulesRow, getResources().getString(R.string.transaction_rules));
        setRowItem(securityCenterRow, getResources().getString(R.string.security_center));
        setRowItem(permissionRow, getResources().getString(R.string.permission_setting));
        // Both permission rows get titles but are hidden; their click cases stay wired in onClick.
        permissionRow.setVisibility(View.GONE);
        setRowItem(permissionCenterRow, getResources().getString(R.string.permission_center));
        permissionCenterRow.setVisibility(View.GONE);

        setRowItem(sdkListRow, getResources().getString(R.string.sdk_list));
        setRowItem(privacyPolicyRow, getResources().getString(R.string.privacy_policy));
        setRowItem(userAgreementRow, getResources().getString(R.string.user_agreement));
        // The system-notification switch is set before the stored toggle states are loaded.
        initSwitch();


        //加载开关状态
        loadSwitchState();

        // checkPayPwd answers in checkPayPwdResult, which labels the pay-password row; getSetting
        // answers in getReturn, which may replace the stored toggle values.
        presenter.checkPayPwd();

        presenter.getSetting();
    }

    private void initListener() {
        backButton.setOnClickListener(this);
        helpText.setOnClickListener(this);
        phoneRow.setOnClickListener(this);
        passwordRow.setOnClickListener(this);
        payPwdRow.setOnClickListener(this);
        aboutRow.setOnClickListener(this);
        versionRow.setOnClickListener(this);
        contractRow.setOnClickListener(this);
        transactionRulesRow.setOnClickListener(this);
        permissionCenterRow.setOnClickListener(this);
        privacyPolicyRow.setOnClickListener(this);
        userAgreementRow.setOnClickListener(this);
        securityCenterRow.setOnClickListener(this);
        permissionRow.setOnClickListener(this);
        sdkListRow.setOnClickListener(this);
        recommendText.setOnClickListener(this);
        pushText.setOnClickListener(this);
        pushIcon.setOnClickListener(this);
        recommendIcon.setOnClickListener(this);
    }


    private void initView() {
        // Binds every view, hides the version row's arrow and reads the app's versionName, which
        // initData later shows through updateRowValue.
        headerText = findViewById(R.id.tv_setting_text);
        toolbarTitle = findViewById(com.umeng.union.R.id.tv_title);
        backButton = findViewById(R.id.back_rl);
        helpText = findViewById(R.id.tv_help);
        phoneRow = findViewById(R.id.ll_setting_tel);
        passwordRow = findViewById(R.id.ll_setting_secret);
        payPwdRow = findViewById(R.id.ll_setting_payment_password);
        aboutRow = findViewById(R.id.ll_setting_about);
        versionRow = findViewById(R.id.ll_setting_version);
        securityCenterRow = findViewById(R.id.ll_seting_security);
        permissionRow = findViewById(R.id.ll_setting_permission_management);
        privacyPolicyRow = findViewById(R.id.ll_setting_privacy_policy);
        sdkListRow = findViewById(R.id.ll_setting_sdk_list);
        userAgreementRow = findViewById(R.id.ll_setting_user_registration_agreement);
        pushSwitch = findViewById(R.id.sw_push);
        pushIcon = findViewById(R.id.iv_push_toggle);
        recommendIcon = findViewById(R.id.iv_recommend_toggle);
        recommendText = findViewById(R.id.tv_recommend_desc);
        pushText = findViewById(R.id.tv_push_desc);
        contractRow = findViewById(R.id.ll_setting_contract);
        transactionRulesRow = findViewById(R.id.ll_setting_transaction_rules);
        permissionCenterRow = findViewById(R.id.ll_setting_permission_management_center);

        //不显示更多箭头
        arrowIcon = versionRow.findViewById(R.id.iv_more);
        arrowIcon.setVisibility(View.INVISIBLE);


        // If the package lookup fails, versionName stays null and the version row shows "V null".
        PackageManager manager = getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void checkOrderStatus(ShippingNoteInfo info) {
        // Looks up the order by the note's shipping number with the stored token and device id,
        // then pauses or stops the matching reporting.
        Map map = new HashMap<>();
        map.put("orderNo", info.getShippingNoteNumber());
        ApiRequests.getRequest("common/order/v1.0/get_by_orderno",
                prefs.getString(MyContents.ACCESSTOKEN, ""), prefs.getString(MyContents.DEVICEID, ""), map,
                new LoadingResponseHandler(SettingActivity.this, "") {
                    @Override
                    public void onFailure(Throwable error) {
                        // A network failure pauses the note rather than stopping it.
                        super.onFailure(error);
                        pauseShippingNote(info);
                    }

                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        OrderNoEntity orderNoEntity = new Gson().fromJson(content, OrderNoEntity.class);
                        // A response code of 200 with an order entity is required; any other code
                        // pauses the note, and a null entity leaves it alone.
                        if (orderNoEntity != null && orderNoEntity.getCode() == 200) {
                            WayBillDetailEntity data = orderNoEntity.getEntity();
                            if (data == null)
                                return;
                            String status = data.getStatus();
                            // Fills in a missing vehicle number from the order before pausing or
                            // stopping, since both calls pass it to the location API.
                            if (TextUtils.isEmpty(info.getVehicleNumber())) {
                                info.setVehicleNumber(data.getVehicleNo());
                            }
                            // Order status "3" pauses the note; any other status stops it.
                            if ("3".equals(status)) {
                                pauseShippingNote(info);
                            } else {
                                stopShippingNote(info);
                            }
                        } else {
                            pauseShippingNote(info);
                        }
                    }
                });
    }

    private void openAppSettings() {
        // Carries out the same intent choice as openNotificationSettings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent intent = new Intent();
            intent.setAction(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, getPackageName());
            startActivity(intent);
        } else {
            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
        }
    }

    private void clearCooldown() {
        cooldownUntil = 0;
    }

    /**
     * 按系统通知权限设置开关状态
     */
    private void initSwitch() {
        // The switch shows whether the system allows notifications, not the stored push flag;
        // onSwitchChanged only leads to system settings.
        boolean isOpen = NotificationManagerCompat.from(this).areNotificationsEnabled();
        pushSwitch.setChecked(isOpen);
        pushSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> onSwitchChanged(compoundButton, isChecked));
    }

    private void setRowItem(View view, String title) {
        // Hides the row's arrow, points valueText at this row's value view, sets the title, and
        // fills the value through updateRowValue.
        view.findViewById(R.id.iv_arrow).setVisibility(View.GONE);
        TextView titleText = view.findViewById(R.id.title_text);
        valueText = view.findViewById(R.id.tv_value);
        titleText.setText(title);
        updateRowValue(view);
    }

    private void authTrajectories() {
        // Authenticates with the credentials of the first cached trajectory entry, then checks
        // each returned shipping note's order so it can be paused or stopped; an empty cache skips
        // this.
        List<TrajectoryEntity> trajectoryInfo = TrajectoryInfoUtil.getTrajectoryInfo();

        if (trajectoryInfo == null || trajectoryInfo.size() == 0) return;
        TrajectoryEntity trajectoryEntity = trajectoryInfo.get(0);

        LocationOpenApi.auth(SettingActivity.this, "cn.privabex.trwuliu.driver",
                trajectoryEntity.getSecret(),
                trajectoryEntity.getAccount(),
                trajectoryEntity.getEnv(), new OnResultListener() {
                    @Override
                    public void onSuccess(List<ShippingNoteInfo> shippingNoteInfos) {
                        if (shippingNoteInfos != null && shippingNoteInfos.size() > 0) {
                            for (ShippingNoteInfo trajectories : shippingNoteInfos) {
                                if (trajectories != null) checkOrderStatus(trajectories);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String s, String s1) {
                    }
                });
    }


    private void refreshToggleIcons() {
        // Null checks let the icons be refreshed even if called before initView has bound them.
        if (pushIcon != null) {
            pushIcon.setImageResource(pushEnabled ? R.mipmap.ic_switch_on : R.mipmap.ic_switch_off);
        }

        if (recommendIcon != null) {
            recommendIcon.setImageResource(recommendEnabled ? R.mipmap.ic_switch_on : R.mipmap.ic_switch_off);
        }
    }


    private void showRealNameDialog() {
        // Offers real-name authentication; confirming opens the auth screen and finishes settings.
        ConfirmDialog2 dialog = new ConfirmDialog2(this);

        dialog.setTitle(getResources().getString(R.string.auth_required_title))
                .setTitleColor(getResources().getColor(R.color.driver_color_000000))
                .setContentText(getResources().getString(R.string.real_name_required_message))
                .setConfirmText(getResources().getString(R.string.go_auth)).setCancelText(getResources().getString(R.string.cancel))
                .setListener(new ConfirmDialog2.ConfirmDialogListener() {
                    @Override
                    public void onCancel() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onConfirm() {
                        dialog.dismiss();
                        startActivity(new Intent(SettingActivity.this, DriverAuthActivity.class));
                        finish();
                    }
                })
                .showBottom();
    }

    private void showVerifyNeededDialog() {
        // Offers to unsubscribe the unverified account; confirming calls the presenter, whose
        // success callback is unauthorizedUserUnsubscribe.
        ConfirmDialog2 dialog = new ConfirmDialog2(this);

        dialog.setTitle(getResources().getString(R.string.notice))
                .setTitleColor(getResources().getColor(R.color.driver_color_000000))
                .setContentText(getResources().getString(R.string.unsubscribe_unverified_content))
                .setConfirmText(getResources().getString(R.string.confirm_account_action)).setCancelText(getResources().getString(R.string.cancel))
                .setListener(new ConfirmDialog2.ConfirmDialogListener() {
                    @Override
                    public void onCancel() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onConfirm() {
                        dialog.dismiss();
                        ((AccountSecurityPresenter) presenter).unsubscribeUnauthorizedUser();
                    }
                })
                .showBottom();
    }

    private boolean isCooldownActive() {
        return System.currentTimeMillis() < cooldownUntil;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is removed before setChecked, because setChecked would fire onSwitchChanged
        // and open system settings again on every resume; it is reattached afterwards.
        if (pushSwitch != null) {
            boolean isOpen = NotificationManagerCompat.from(this).areNotificationsEnabled();
            pushSwitch.setOnCheckedChangeListener(null);
            pushSwitch.setChecked(isOpen);
            pushSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> onSwitchChanged(compoundButton, isChecked));
        }
    }

    private void onSwitchChanged(CompoundButton button, boolean isChecked) {
        // Switch changes are dropped when ActionThrottle reports a fast click; either direction
        // sends the driver to system settings, and onResume syncs the switch on return.
        if (ActionThrottle.isFastClick()) return;

        if (isChecked) {
            openNotificationSettings();
        } else {
            openAppSettings();
        }
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat clicks are ignored for every view handled here.
        if (ActionThrottle.isFastClick()) return;
        switch (v.getId()) {
            case R.id.back_rl:
                finish();
                break;

            case R.id.tv_recommend_desc:
                showRecommendDescDialog();
                break;

            case R.id.tv_push_desc:
                showPushDescDialog();
                break;

            case R.id.iv_push_toggle:
                // Each tap requests the opposite of the current flag; the cooldown in
                // setPushEnabled may refuse it.
                setPushEnabled(!pushEnabled);
                break;

            case R.id.iv_recommend_toggle:
                setRecommendEnabled(!recommendEnabled);
                break;

            case R.id.tv_help:
                ((AccountSecurityPresenter) presenter).logout2();
                break;

            case R.id.ll_setting_secret:
                // The password row sends a code with true as the first argument and verifyType 1
                // or 2; forgetPwdCodeResult opens the reset popup.
                if (!prefs.getBoolean(MyContents.ISSETPWD, false)) {
                    verifyType = 1;
                } else {
                    verifyType = 2;
                }

                ((AccountSecurityPresenter) presenter).forgetPwdCode(true, phone, verifyType);
                break;
            case R.id.ll_setting_payment_password:
                ((AccountSecurityPresenter) presenter).sendPwdSecurityCode(1, phone);
                break;
            case R.id.ll_setting_tel:
                umengBuriedPoint(UmengUtil.CLICK_SETTINGS_PHONE_NUMBER);
                // Stores the current number for the new-number code check, then starts the phone
                // flow at type 4 with the old-number link visible.
                telephone = prefs.getString(MyContents.TELEPHONE, "");
                showPhoneVerifyDialog(telephone, null, null, true, 4);
                break;
            case R.id.ll_seting_security:
                // Verify status 3 opens the security center with the forwarded rating and comment;
                // status 0 offers unsubscribe, and any other value asks for real-name
                // authentication.
                int status = DriverInfoUtil.getDriverInfo().getVerifyStatus();
                if (status == 3) {
                    startActivity(new Intent(SettingActivity.this, SecurityCenterActivity.class).putExtra("star", score).putExtra("comment", comment));
                } else if (status == 0) {
                    showVerifyNeededDialog();
                } else {
                    showRealNameDialog();
                }
                break;
            case R.id.ll_setting_contract:
                ((AccountSecurityPresenter) presenter).checkFrameSign();
                break;
            case R.id.ll_setting_transaction_rules://交易规则
                startActivity(new Intent(this, TransactionRulesActivity.class).putExtra("backname", "我的"));
                break;
            case R.id.ll_setting_about:
                startActivity(new Intent(SettingActivity.this, AboutDYActivity.class));
                break;
            case R.id.ll_setting_permission_management:
                startActivity(new Intent(this, PermissionCenterActivity.class));
                break;
            case R.id.ll_setting_permission_management_center:
                startActivity(new Intent(this, PermissionCenterActivity.class));
                break;
            // The privacy policy, user agreement and SDK list rows open the same web screen, each
            // with its own title and page address.
            case R.id.ll_setting_privacy_policy:
                startActivity(new Intent(this, PrivacyActivity.class).putExtra("title", getResources().getString(R.string.privacy_policy)).putExtra("url", "http://terms.example/privacyProtect.html"));
                break;
            case R.id.ll_setting_user_registration_agreement:
                startActivity(new Intent(this, PrivacyActivity.class).putExtra("title", getResources().getString(R.string.user_agreement)).putExtra("url", "https://terms.example/yhxyjgz.html"));
                break;
            case R.id.ll_setting_sdk_list:
                startActivity(new Intent(this, PrivacyActivity.class)
                        .putExtra("title", getResources().getString(R.string.sdk_list))
                        .putExtra("url", "http://terms.example/sdkList.html"));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.driver_activity_setting);
        StatusBarUtil.setColor(this, Utils.getColor(this, R.color.driver_color_fff5f5f5));
        StatusBarUtil.setLightMode(this);

        initView();
        initData();
        initListener();
    }

    @Override
    protected AccountSecurityPresenter<AccountSettingView> createPresenter() {
        return new AccountSecurityPresenter<>();
    }

    /**
     * A success shows a toast; otherwise a code is sent with type 1, and
     * sendChangeCodeOldCodeResult opens the code popup for it.
     */
    public void commonUserIsExistResult(Boolean isSuccess, String newTel, boolean isOldTel) {
        if (isSuccess) {
            ToastUtil.showShortToast(getResources().getString(R.string.setting_success));
        } else {
            ((AccountSecurityPresenter) presenter).sendChangeCodeOldCode(1, newTel, isOldTel);
        }
    }

    @Override
    public void sendChangeCodeOldCodeResult(Boolean isSuccess, int type, String tel, boolean isOldTel) {
        // With type 1 the phone dialog is closed and a code popup opens; other types only restart
        // the countdown of a popup already showing. A null or false result does nothing.
        if (isSuccess != null && isSuccess) {
            if (type == 1) {
                cc.solrevel.zpopupwindowlib.BottomPopupWindow popup = phoneDialog;
                if (popup != null) {
                    popup.dismiss();
                }
                ToastUtil.showShortToast("已经成功发送验证码");
                showCodeInputDialog(isOldTel, 1, tel, null);
            } else {
                if (codeInputDialog != null && codeInputDialog.isShowing()) {
                    codeInputDialog.startCountdown();
                }
                ToastUtil.showShortToast("已经成功发送验证码");
            }
        }
    }

    @Override
    public void sendCodeToNewTelNotLogin(int type, String tel, String newTel) {
        showCodeInputDialog(false, type, tel, newTel);
    }

    @Override
    public void sendCodeToNewTelNotLoginError(int type, String tel, String newTel) {
    }

    @Override
    public void sendCodeToOldTelNotLogin(String tel, int type) {
        showCodeInputDialog(true, type, tel, null);
    }

    @Override
    public void sendPwdSecurityCodeResult(int type, String verifyValue) {
        // Type 1 is the first send from the pay-password row and opens a code popup in type 2; any
        // other type, such as a resend, restarts the existing popup's countdown.
        if (type == 1) {
            ToastUtil.showShortToast("已经成功发送验证码");
            showCodeInputDialog(false, 2, verifyValue, null);
        } else {
            ToastUtil.showShortToast("已经成功发送验证码");
            if (codeInputDialog != null) {
                codeInputDialog.startCountdown();
            }
        }
    }

    @Override
    public void setNewPasswordResult(int type) {
        // Type 1 means a first-time password was set and type 2 means it was changed. After
        // either, the driver is logged out 800 ms later, which gives the toast time to appear
        // before the login screen.
        if (type == 1) {
            ToastUtil.showShortToast("已成功设置登录密码，请您确保只有本人知晓，避免泄露造成资金损失");
        } else if (type == 2) {
            ToastUtil.showShortToast("已成功修改登录密码，请您确保只有本人知晓，避免泄露造成资金损失");
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                logout();
            }
        }, 800);
    }

    @Override
    public void forgetPwdCodeResult(boolean result, int type) {
        // The toast is shown for both outcomes; true opens the reset popup, false restarts the
        // countdown of the popup already open.
        ToastUtil.showShortToast("已经成功发送验证码");
        if (result) {
            showPasswordResetDialog(type);
        } else {
            if (verifyCodeDialog != null) verifyCodeDialog.startCountDown();
        }
    }

    @Override
    public void checkPayPwdResult(Boolean result) {
        // A null result counts as no pay password, so the row offers "set"; payPwdStatus records
        // the label for setPayPwdResult.
        if (result != null && result) {
            payPwdStatus = getResources().getString(R.string.pay_password_modify);
            setRowItem(payPwdRow, getResources().getString(R.string.pay_password_modify));
        } else {
            payPwdStatus = getResources().getString(R.string.pay_password_set);
            setRowItem(payPwdRow, getResources().getString(R.string.pay_password_set));
        }
    }

    @Override
    public void unauthorizedUserUnsubscribe() {
        ToastUtil.showLongToast(getResources().getString(R.string.unsubscribe_success));
        logoutAndClear();
    }

    @Override
    public void checkOldTelCodeNotLoginError(String oldTel) {
        if (codeInputDialog != null && codeInputDialog.isShowing()) {
            codeInputDialog.resetCountdown();
        }
    }

    @Override
    public void checkNewTelAndCodeResult(int type, String newTel, String code) {
        // In type 6 (ID-based flow) the number and code are saved and face verification must pass
        // before confirmModifyTel; in type 5 the change is confirmed at once.
        if (type == 6) {
            this.newTel = newTel;
            this.newTelCode = code;
            if (codeInputDialog != null) {
                codeInputDialog.dismiss();
            }
            showAfrPopupWindow(getResources().getString(R.string.afr_title), 9, matchedIdcard.getId(), "v1.1");
            return;
        }

        ((AccountSecurityPresenter) presenter).confirmModifyTel(newTel, code);
    }

    @Override
    public void checkNewTelAndCodeFail(int type, String oldTel, String newTel) {
        if (codeInputDialog != null && codeInputDialog.isShowing()) {
            codeInputDialog.resetCountdown();
        }
    }

    @Override
    public void setReturn(Boolean result) {
        // Any reply ends the cooldown. On success the push flag is stored; on failure or null,
        // loadSwitchState reverts the flag to the last stored value.
        clearCooldown();
        if (result != null && result) {
            PreferenceHelper.getInstance().put(MyContents.UMENG_PUSH_SETTING, pushEnabled);
            refreshToggleIcons();
            ToastUtil.showShortToast("操作成功");
        } else {
            loadSwitchState();
        }
    }

    @Override
    public void setReturnTwo(Boolean result) {
        // Same as setReturn for the recommend flag: clear the cooldown, then store or revert.
        clearCooldown();
        if (result != null && result) {
            PreferenceHelper.getInstance().put(MyContents.PERSONAL_CONTENT_RECOMMEND, recommendEnabled);
            refreshToggleIcons();
            ToastUtil.showShortToast("操作成功");
        } else {
            loadSwitchState();
        }
    }

    public void deleteAlias() {
        // Removes the push alias stored under the telephone with alias type "DRIVER"; nothing is
        // sent when no telephone is stored, and the callback result is ignored.
        String id = prefs.getString(MyContents.TELEPHONE, "");
        if (!TextUtils.isEmpty(id)) {
            PushAgent.getInstance(this).deleteAlias(id, "DRIVER", new UTrack.ICallBack() {
                @Override
                public void onMessage(boolean b, String s) {
                }
            });
        }
    }

    public void modifyTelResult(Boolean result, ChangePhoneBody body) {
        // The new number is stored as both telephone and account before the popup opens, because
        // its dismiss handler masks the stored telephone.
        prefs.put(MyContents.TELEPHONE, body.getTel());
        prefs.put(MyContents.ACCOUNT, body.getTel());

        ToastUtil.showShortToast("您已成功修改手机号");

        showPhoneChangedDialog(body.getTel());
    }

    private void showPhoneChangedDialog(String newTel) {
        // Reused popup showing the new number masked. Dismissing it completes the change by
        // signing the driver out.
        if (telChangeDialog == null) {
            telChangeDialog = new PhoneMaskPopup(this);
        }

        telChangeDialog.setMaskedPhone(newTel);

        telChangeDialog.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The masked value is built before prefs.clear wipes the number, and setRowItem
                // points valueText at the phone row before the text is set.
                String tel = prefs.getString(MyContents.TELEPHONE, "");
                String s = tel.substring(0, 3) + " **** " + tel.substring(7, 11);
                setRowItem(phoneRow, getResources().getString(R.string.setting_phone));
                valueText.setText(s);

                // Posts the ChangePhone event, then clears all stored preferences except three
                // flags that are written back, clears the app's token and user, and opens the
                // login screen.
                EventBusUtils.post(new ChangePhone());
                prefs.clear();
                prefs.put("firstOpenPermission", false);
                prefs.put("has_sub_guide", true);
                prefs.put("has_calender_guide", true);
                DriverApplication.getAppInstance().tokenClear();
                DriverApplication.getAppInstance().userClear();
                DriverApplication.getAppInstance().deleteAlias();
                startActivity(new Intent(SettingActivity.this, DriverLoginActivity.class));
                finish();
            }
        });

        telChangeDialog.showBottom();
    }
}
