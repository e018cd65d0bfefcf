/*
 * Runs the driver's settings screen: it binds the setting rows and handles phone-number change,
 * setting or resetting the login password, setting the pay password, logout, and the about and
 * privacy pages. Each flow is a chain of asynchronous server calls and bottom popups. A row click
 * requests an SMS code, success opens a code popup, that popup's input callback checks the code,
 * and a passing check opens the next popup. The fields phone, verifyCode, pendingCode,
 * passwordMode and payPasswordState carry values between these steps, so a later step depends on
 * an earlier one having stored them. Every response handler treats code "200" as success and
 * otherwise shows the nested message.message text.
 */
package cn.privabex.trwuliu.driver.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.net.ApiClient;
import cn.privabex.trwuliu.driver.net.LoadingCallback;
import cn.privabex.trwuliu.driver.bean.MsgCode;
import cn.privabex.trwuliu.driver.body.ChangePhoneBody;
import cn.privabex.trwuliu.driver.business.login.DriverLoginActivity;
import cn.privabex.trwuliu.driver.dto.request.LoginPasswordSet;
import cn.privabex.trwuliu.driver.dto.request.LoginRequest;
import cn.privabex.trwuliu.driver.event.ChangePhone;
import cn.privabex.trwuliu.driver.popdialog.PasswordVerifyCodePopup;
import cn.privabex.trwuliu.driver.popdialog.PayPasswordSettingPopup;
import cn.privabex.trwuliu.driver.popdialog.PasswordPopup;
import cn.privabex.trwuliu.driver.popdialog.PhoneInputPopup;
import cn.privabex.trwuliu.driver.popdialog.PhoneMaskPopup;
import cn.privabex.trwuliu.driver.popdialog.VerifyCodePopup;
import cn.privabex.trwuliu.driver.service.LocationKeepLive;
import cn.privabex.trwuliu.driver.utils.AppManager;
import cn.privabex.trwuliu.driver.utils.EventBusUtils;
import cn.privabex.trwuliu.driver.utils.JsonMap;
import cn.privabex.trwuliu.driver.utils.Md5UtilsNew;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.ToastUtil;
import cn.privabex.trwuliu.driver.utils.Utils;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rows register this activity as their click listener through bindClickListener, so every row tap
 * ends up in onClick, which switches on the view id.
 */
public class SettingActivity extends BaseActivity {
    private Intent intent;
    private TextView backNameView;
    private TextView titleView;
    private RelativeLayout backLayout;
    private TextView logoutButton;
    private View phoneItem;
    private View loginPasswordItem;
    private View payPasswordItem;
    private View aboutItem;
    private View versionItem;
    //登录密码设置
    private PasswordVerifyCodePopup forgetPasswordPopup;
    /**
     * Phone number used by the login-password and phone-change popups. setContrl stores it
     * formatted by Utils.phoneForm, and requestForgetCode overwrites it with the stored telephone
     * stripped of spaces, so its exact form depends on which of the two ran last.
     */
    private String phone;
    /**
     * Code typed into the forget-password popup. setLoginPassword sends it with the new password
     * after verifyForgetCode has accepted it.
     */
    private String verifyCode;
    //支付密码设置
    private PayPasswordSettingPopup payPasswordPopup;
    /**
     * Holds either the is_reset or the not_set string once checkPayPasswordSet returns, and is
     * null before that. setPayPassword compares it with is_reset to pick the "changed" or the
     * "set" success message.
     */
    private String payPasswordState;
    /**
     * Sent as the code parameter by sendNewPhoneCode. onClick first fills it with the stored
     * telephone, and showVerifyCode replaces it with the code typed for the old phone.
     */
    private String pendingCode;
    //处理修改密码
    private PasswordPopup passwordInputPopup;

    private PhoneInputPopup phoneInputPopup;

    private VerifyCodePopup verifyCodePopup;

    private PhoneMaskPopup phoneChangedPopup;

    /**
     * Filled in init from PackageInfo and shown on the version row by updatePhoneDisplay. It stays
     * null if the package lookup throws.
     */
    private String versionName;
    private ImageView arrowImage;
    private View privacyItem;
    /**
     * 1 means the login password is being set for the first time and 2 means it is being reset.
     * onClick chooses the value from ISSETPWD, showForgetPassword passes it to the popup, and
     * setLoginPassword uses it to pick the success text.
     */
    private int passwordMode = 1;

    //修改手机号
    private void changePhoneNumber(ChangePhoneBody bean) {
        // Last step of the phone change: the bean carries the new number and the code sent to it.
        // The code popup is dismissed before the body is parsed, so it closes on any parsed
        // result. On 200 both TELEPHONE and ACCOUNT take the new number, and showPhoneChanged
        // later reads TELEPHONE back when it refreshes the row.
        Gson gson = new Gson();
        String body = gson.toJson(bean);
        ApiClient.postJson("driver/v2.0/change_tel", appPreferences.getString(MyContents.ACCESSTOKEN, ""), appPreferences.getString(MyContents.DEVICEID, ""), body, new LoadingCallback(mContext, "请求中。。。") {

            @Override
            public void onFailure(Throwable t) {
                super.onFailure(t);
                // 此处访问出错
                ToastUtil.showMessage("服务器繁忙,请重试", mContext);
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                JSONObject jsonObject;
                try {
                    if (verifyCodePopup != null) {
                        if (verifyCodePopup.isShowing()) {
                            verifyCodePopup.dismiss();
                        }
                    }
                    jsonObject = new JSONObject(t);
                    String code = jsonObject.getString("code");
                    if (code.equals("200")) {
                        appPreferences.put(MyContents.TELEPHONE, bean.getTel());
                        appPreferences.put(MyContents.ACCOUNT, bean.getTel());
                        ToastUtil.showShortToast("您已成功修改手机号");
                        showPhoneChanged(bean.getTel());
                    } else {
                        // Error bodies hold a message object whose own message field is the text
                        // shown. If either key is missing, the JSONException lands in the catch
                        // below and the generic network toast is shown instead.
                        JSONObject recevieObject = jsonObject.getJSONObject("message");
                        String recevieMessage = recevieObject.getString("message");
                        ToastUtil.showMessage(recevieMessage, mContext);
                    }
                } catch (Exception e) {
                    ToastUtil.showMessage("网络异常", mContext);
                }
            }
        });
    }

    //"支付密码"发送验证码-校验
    private void verifyPayPasswordCode(String smsCode) {
        // Checks the pay-password SMS code. If entity is true, the pay-password popup opens
        // holding this same code, which setPayPassword later sends together with the password. If
        // entity is false, the code popup stays open with only a toast. Any non-200 reply clears
        // the typed digits while the popup is still showing.
        Map<String, Object> params = new HashMap<>();
        params.put("verifyCode", smsCode);
        ApiClient.postJson("common/v1.0/pay_password/verify_code/check", appPreferences.getString(MyContents.ACCESSTOKEN, ""), appPreferences.getString(MyContents.DEVICEID, ""), new Gson().toJson(params), new LoadingCallback(mContext, "请求中。。。") {

            @Override
            public void onFailure(Throwable t) {
                super.onFailure(t);
                // 此处访问出错
                ToastUtil.showMessage("服务器繁忙,请重试", mContext);
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(t);
                    String code = jsonObject.getString("code");
                    if (code.equals("200")) {
                        if (jsonObject.getBoolean("entity")) {
                            showPayPassword(false, smsCode);
                            if (verifyCodePopup != null) {
                                if (verifyCodePopup.isShowing()) {
                                    verifyCodePopup.dismiss();
                                }
                            }
                        } else {
                            ToastUtil.showMessage("验证码有误", mContext);
                        }
                    } else {
                        if (verifyCodePopup != null) {
                            if (verifyCodePopup.isShowing()) {
                                verifyCodePopup.clearCode();
                            }
                        }
                        JSONObject recevieObject = jsonObject.getJSONObject("message");
                        String recevieMessage = recevieObject.getString("message");
                        ToastUtil.showMessage(recevieMessage, mContext);
                    }
                } catch (Exception e) {
                    ToastUtil.showMessage("网络异常", mContext);
                }
            }
        });
    }

    //"修改手机"发送验证码-校验
    private void verifyOldPhoneCode(ChangePhoneBody bean) {
        // Checks the code sent to the current phone. The code popup is dismissed first whatever
        // the outcome, and a 200 reply moves on to showPhoneInput to collect the new number.
        Gson gson = new Gson();
        String body = gson.toJson(bean);
        ApiClient.postJson("driver/v2.0/check_change_code_old_code", appPreferences.getString(MyContents.ACCESSTOKEN, ""), appPreferences.getString(MyContents.DEVICEID, ""), body, new LoadingCallback(mContext, "请求中。。。") {

            @Override
            public void onFailure(Throwable t) {
                super.onFailure(t);
                // 此处访问出错
                ToastUtil.showMessage("服务器繁忙,请重试", mContext);
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                JSONObject jsonObject;
                try {
                    if (verifyCodePopup != null) {
                        if (verifyCodePopup.isShowing()) {
                            verifyCodePopup.dismiss();
                        }
                    }
                    jsonObject = new JSONObject(t);
                    String code = jsonObject.getString("code");
                    if (code.equals("200")) {
                        showPhoneInput();
                    } else {
                        JSONObject recevieObject = jsonObject.getJSONObject("message");
                        String recevieMessage = recevieObject.getString("message");
                        ToastUtil.showMessage(recevieMessage, mContext);
                    }
                } catch (Exception e) {
                    ToastUtil.showMessage("网络异常", mContext);
                }
            }
        });
    }

    //"重置登录密码"发送验证码-校验
    private void verifyForgetCode(String code) {
        // Sent with an empty access token, and identifies the user by the phone field and userType
        // "3". That phone field must already have been set by requestForgetCode. If entity is
        // true, the code popup is swapped for the new-password popup. If entity is false, the code
        // popup is reset so the user can type the code again.
        LoginRequest request = new LoginRequest();
        request.setUsername(phone);
        request.setUserType("3");
        request.setVerifyCode(code);
        ApiClient.postJson("common/forget_password/verify_code/check", "", appPreferences.getString(MyContents.DEVICEID, ""), new Gson().toJson(request), new LoadingCallback(mContext, "请求中。。。") {

            @Override
            public void onFailure(Throwable t) {
                super.onFailure(t);
                // 此处访问出错
                ToastUtil.showMessage("服务器繁忙,请重试", mContext);
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(t);
                    // This local code is the response status and hides the method parameter. The
                    // entered code was already copied into verifyCode by the popup listener.
                    String code = jsonObject.getString("code");
                    if (code.equals("200")) {
                        if (jsonObject.getBoolean("entity")) {
                            if (forgetPasswordPopup != null) {
                                forgetPasswordPopup.dismiss();
                            }
                            // The new-password popup always gets mode 2 here. passwordMode still
                            // decides the toast text in setLoginPassword.
                            showPasswordInput(2);
                        } else {
                            if (forgetPasswordPopup != null) {
                                if (forgetPasswordPopup.isShowing()) {
                                    forgetPasswordPopup.reset();
                                }
                            }
                            ToastUtil.showMessage("验证码有误", mContext);
                        }
                    } else {
                        JSONObject recevieObject = jsonObject.getJSONObject("message");
                        String recevieMessage = recevieObject.getString("message");
                        ToastUtil.showMessage(recevieMessage, mContext);
                    }
                } catch (Exception e) {
                    ToastUtil.showMessage("网络异常", mContext);
                }
            }
        });
    }

    //登录密码-获取验证码
    private void requestForgetCode() {
        // Starts the login-password flow. It takes the stored telephone with every space removed,
        // e.g. "123 4567 8901" becomes "12345678901", and keeps it in phone for the verify and set
        // steps. The field is updated before the network check, so it changes even when no request
        // is sent.
        phone = appPreferences.getString(MyContents.TELEPHONE, "").replaceAll(" ", "");
        if (!Utils.isNetworkConnected(mContext)) {
            ToastUtil.showShortToast("请检查网络");
            return;
        }
        MsgCode code = new MsgCode();
        code.setUsername(phone);
        code.setUserType("3");
        // MsgCode is turned into JSON and then into a map by JsonMap, so requestWithParams sends
        // its fields as plain parameters. No access token is passed.
        ApiClient.requestWithParams("common/forget_password/verify_code", "", appPreferences.getString(MyContents.DEVICEID, ""), JsonMap.getMap(new Gson().toJson(code)), new LoadingCallback(mContext, "获取验证码") {

            @Override
            public void onFailure(Throwable t) {
                super.onFailure(t);
                // 此处访问出错
                ToastUtil.showMessage("服务器繁忙,请重试", mContext);
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(t);
                    String code = jsonObject.getString("code");
                    if (code.equals("200")) {
                        ToastUtil.showMessage("已经成功发送验证码", mContext);
                        showForgetPassword();
                    } else {
                        JSONObject recevieObject = jsonObject.getJSONObject("message");
                        String recevieMessage = recevieObject.getString("message");
                        ToastUtil.showMessage(recevieMessage, mContext);
                    }
                } catch (Exception e) {
                    ToastUtil.showMessage("网络异常", mContext);
                }
            }
        });
    }

    //"是否设置过支付密码"?set/noSet
    private void checkPayPasswordSet() {
        // Called from init with an empty parameter map. If entity is true, a pay password already
        // exists. The reply sets both payPasswordState and the pay row's title. Only JSONException
        // is caught here. On failure or a non-200 reply the row keeps its layout text and
        // payPasswordState stays null, so setPayPassword would then show the first-time message.
        Map<String, Object> params = new HashMap<>();
        ApiClient.requestWithParams("common/v1.0/pay_password/has_set", appPreferences.getString(MyContents.ACCESSTOKEN, ""), appPreferences.getString(MyContents.DEVICEID, ""), params, new LoadingCallback(this, "") {

            @Override
            public void onFailure(Throwable t) {
                super.onFailure(t);
                // 此处访问出错
                ToastUtil.showShortToast("网络异常，请稍后重试");
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(t);
                    String code = jsonObject.getString("code");
                    if (code.equals("200")) {
                        if (jsonObject.getBoolean("entity")) {//"true":"设置过"==="修改"
                            payPasswordState = getResources().getString(R.string.is_reset);//"修改"
                            bindItem(payPasswordItem, getResources().getString(R.string.is_reset));//"修改"
                        } else {
                            payPasswordState = getResources().getString(R.string.not_set);
                            bindItem(payPasswordItem, getResources().getString(R.string.not_set));
                        }
                    } else {
                        JSONObject recevieObject = jsonObject.getJSONObject("message");
                        String recevieMessage = recevieObject.getString("message");
                        ToastUtil.showMessage(recevieMessage, mContext);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Hides the row's vertical line, sets its title and points phoneTextView at this row's value
     * text before updatePhoneDisplay fills it. The order matters, because updatePhoneDisplay
     * writes into whatever phoneTextView currently holds.
     */
    private void bindItem(View item, String text) {//标题
        View view = item.findViewById(R.id.vertical_line);
        view.setVisibility(View.GONE);
        TextView textView = item.findViewById(R.id.item_name_text);
        textView.setText(text);
        phoneTextView = item.findViewById(R.id.item_phone_text);
        updatePhoneDisplay(item);
    }

    /**
     * Logs out with the current token. Only when entity is true does it clear the stored account
     * fields, set ISSETPWD and vehicle_verify_status to false, and clear the application's token
     * and user data. It then stops the location service, opens the login screen and finishes this
     * activity. Also triggered 800 ms after a successful login-password change.
     */
    private void logout() {
        Map<String, Object> params = new HashMap<>();
        ApiClient.requestWithParams("common/logout", appPreferences.getString(MyContents.ACCESSTOKEN, ""), appPreferences.getString(MyContents.DEVICEID, ""), params, new LoadingCallback(mContext, "请求中。。。") {

            @Override
            public void onFailure(Throwable t) {
                super.onFailure(t);
                // 此处访问出错
                ToastUtil.showMessage("服务器繁忙,请重试", mContext);
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(t);
                    String code = jsonObject.getString("code");
                    if (code.equals("200")) {
                        if (jsonObject.getBoolean("entity")) {
                            //用户退出登录清除用户数据
                            appPreferences.put(MyContents.ID, "");
                            appPreferences.put(MyContents.NAME, "");
                            appPreferences.put(MyContents.TELEPHONE, "");
                            appPreferences.put(MyContents.IDCARD, "");
                            appPreferences.put(MyContents.SEX, "");
                            appPreferences.put(MyContents.NATION, "");
                            appPreferences.put(MyContents.REALSTATUS, "");
                            appPreferences.put(MyContents.VERIFYSTATUS, "");//认证
                            appPreferences.put(MyContents.LICENSEIMG, "");//驾驶证
                            appPreferences.put(MyContents.FONTCARDIMG, "");//身份证正面
                            appPreferences.put(MyContents.RESCARDIMG, "");//身份证反面
                            appPreferences.put(MyContents.ACCESSTOKEN, "");
                            appPreferences.put(MyContents.REFRESHTOKEN, "");
                            appPreferences.put(MyContents.VERIFYSTATUS_IS_SHOW, "");
                            appPreferences.put(MyContents.JUMP_BIND_CAR, "");
                            appPreferences.put(MyContents.ISSETPWD, false);
                            appPreferences.put(MyContents.WAYBILLID, "");//运单id
                            appPreferences.put(MyContents.ORDERNO, "");
                            appPreferences.put(MyContents.LOCSECOND, "");//定位时间间隔
                            appPreferences.put(MyContents.CUSTOMIZEORGCODE, "");//组织编码
                            appPreferences.put("vehicle_verify_status", false);
                            DriverApplication.getAppInstance().tokenClear();
                            DriverApplication.getAppInstance().userClear();

                            Intent intervice = new Intent(mContext, LocationKeepLive.class);
                            SettingActivity.this.stopService(intervice);

                            Intent it = new Intent();
                            it.setClass(mcontext, DriverLoginActivity.class);
                            mcontext.startActivity(it);
                            finish();
                        } else {
                            ToastUtil.showMessage("操作失败", mContext);
                        }
                    } else {
                        JSONObject recevieObject = jsonObject.getJSONObject("message");
                        String recevieMessage = recevieObject.getString("message");
                        ToastUtil.showMessage(recevieMessage, mContext);
                    }
                } catch (Exception e) {
                    ToastUtil.showMessage("数据异常！", mContext);
                }
            }
        });
    }

    //修改手机号-第二步骤
    private void sendNewPhoneCode(int step, final String phone) {
        // Sends a code to the new number, passing pendingCode along with it. Step 1 comes from the
        // phone-input popup and opens a fresh code popup for the new number with step 1. Step 2 is
        // a resend from that popup and only restarts its countdown.
        Map<String, Object> params = new HashMap<>();
        params.put("tel", phone);//新手机号
        params.put("code", pendingCode);//旧验证码
        ApiClient.requestWithParams("driver/v2.0/tel_change_code", appPreferences.getString(MyContents.ACCESSTOKEN, ""), appPreferences.getString(MyContents.DEVICEID, ""), params, new LoadingCallback(mContext, "请求中。。。") {

            @Override
            public void onFailure(Throwable t) {
                super.onFailure(t);
                // 此处访问出错
                ToastUtil.showMessage("服务器繁忙,请重试", mContext);
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(t);
                    String code = jsonObject.getString("code");
                    if (code.equals("200")) {
                        if (step == 1) {
                            showVerifyCode(false, 1, phone);//新手机号验证码,type=1
                        } else {
                            if (verifyCodePopup != null) {
                                verifyCodePopup.startCountdown();
                            }
                            ToastUtil.showMessage("发送成功", mContext);
                        }
                    } else {
                        JSONObject recevieObject = jsonObject.getJSONObject("message");
                        String recevieMessage = recevieObject.getString("message");
                        ToastUtil.showMessage(recevieMessage, mContext);
                    }
                } catch (Exception e) {
                    ToastUtil.showMessage("网络异常", mContext);
                }
            }
        });
    }

    //修改手机号机制-发送验证码-旧手机-第一步骤
    private void sendOldPhoneCode(int step) {//1获取验证码,2重发验证码
        // Requests a code for the current phone with no parameters. Step 1 opens the old-phone
        // code popup, with typeBool true, showing the phone field. Step 2 is a resend and only
        // restarts that popup's countdown.
        HashMap<String, Object> params = new HashMap<>();
        ApiClient.requestWithParams("driver/v2.0/send_change_code_old_code", appPreferences.getString(MyContents.ACCESSTOKEN, ""), appPreferences.getString(MyContents.DEVICEID, ""), params, new LoadingCallback(mContext, "请求中。。。") {

            @Override
            public void onFailure(Throwable t) {
                super.onFailure(t);
                // 此处访问出错
                ToastUtil.showMessage("服务器繁忙,请重试", mContext);
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(t);
                    String code = jsonObject.getString("code");
                    if (code.equals("200")) {
                        if (step == 1) {//"修改手机"-选择原手机号验证
                            ToastUtil.showShortToast("已经成功发送验证码");
                            showVerifyCode(true, 1, phone);//旧手机号验证码
                        } else {
                            if (verifyCodePopup != null) {
                                verifyCodePopup.startCountdown();
                            }
                            ToastUtil.showMessage("已经成功发送验证码", mContext);
                        }
                    } else {
                        JSONObject recevieObject = jsonObject.getJSONObject("message");
                        String recevieMessage = recevieObject.getString("message");
                        ToastUtil.showMessage(recevieMessage, mContext);
                    }
                } catch (Exception e) {
                    ToastUtil.showMessage("网络异常", mContext);
                }
            }
        });
    }

    //支付密码-获取验证码
    private void sendPayPasswordCode(int step) {//1获取验证码,2重试
        // Requests the pay-password code. A 200 reply still needs entity true before either step
        // acts. Step 1 opens the code popup with step 2 so its input goes to
        // verifyPayPasswordCode, and step 2 restarts the countdown of the popup already showing.
        Map<String, Object> params = new HashMap<>();
        ApiClient.requestWithParams("common/v1.0/pay_password/verify_code", appPreferences.getString(MyContents.ACCESSTOKEN, ""), appPreferences.getString(MyContents.DEVICEID, ""), params, new LoadingCallback(mContext, "请求中。。。") {

            @Override
            public void onFailure(Throwable t) {
                super.onFailure(t);
                // 此处访问出错
                ToastUtil.showMessage("服务器繁忙,请重试", mContext);
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(t);
                    String code = jsonObject.getString("code");
                    if (code.equals("200")) {
                        if (jsonObject.getBoolean("entity")) {
                            if (step == 1) {
                                ToastUtil.showMessage("已经成功发送验证码", mContext);
                                showVerifyCode(false, 2, phone);//type=2支付密码
                            } else {
                                ToastUtil.showMessage("已经成功发送验证码", mContext);
                                if (verifyCodePopup != null) {
                                    verifyCodePopup.startCountdown();
                                }
                            }
                        } else {
                            ToastUtil.showShortToast("发送验证码失败，请重试");
                        }
                    } else {
                        JSONObject recevieObject = jsonObject.getJSONObject("message");
                        String recevieMessage = recevieObject.getString("message");
                        ToastUtil.showMessage(recevieMessage, mContext);
                    }
                } catch (Exception e) {
                    ToastUtil.showMessage("网络异常", mContext);
                }
            }
        });
    }

    /**
     * Every row is routed to onClick. The version row has no case there, so tapping it does
     * nothing.
     */
    private void bindClickListener(View item) {
        item.setOnClickListener(this);
    }

    /**
     * Sends the code accepted by verifyPayPasswordCode together with the password exactly as the
     * popup returns it; setLoginPassword, by contrast, hashes its password with MD5. The success
     * text depends on payPasswordState matching is_reset, and only JSONException is caught.
     */
    private void setPayPassword(String password, String code) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("verifyCode", code);//验证码
        params.put("password", password);
        Gson gson = new Gson();
        ApiClient.postJson("common/v1.0/pay_password/set", appPreferences.getString(MyContents.ACCESSTOKEN, ""), appPreferences.getString(MyContents.DEVICEID, ""), gson.toJson(params), new LoadingCallback(this, "") {

            @Override
            public void onFailure(Throwable t) {
                super.onFailure(t);
                // 此处访问出错
                ToastUtil.showShortToast("网络异常，请稍后重试");
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                JSONObject jsonObject;
                boolean bl = false;
                try {
                    jsonObject = new JSONObject(t);
                    String code = jsonObject.getString("code");
                    if (code.equals("200")) {
                        bl = jsonObject.getBoolean("entity");
                        if (bl) {
                            if (getResources().getString(R.string.is_reset).equals(payPasswordState)) {//支付密码-修改
                                ToastUtil.showShortToast("已成功修改支付密码，请您确保只有本人知晓，避免泄露造成资金损失");
                            } else {
                                ToastUtil.showShortToast("已成功设置支付密码，请您妥善保管，避免泄露造成财产损失");
                            }
                        } else {
                            ToastUtil.showShortToast("设置失败，请稍后重试");
                        }
                    } else {
                        JSONObject recevieObject = jsonObject.getJSONObject("message");
                        String recevieMessage = recevieObject.getString("message");
                        ToastUtil.showMessage(recevieMessage, mContext);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends the verifyCode and phone captured earlier in the flow, plus the MD5 of the new
     * password, with an empty token. On success it shows the set or reset text according to
     * passwordMode, then schedules logout after 800 ms, so the session ends once the password
     * changes. If entity is false, the nested message is shown.
     */
    private void setLoginPassword(String password) {//登录密码-重置
        if (!Utils.isNetworkConnected(mContext)) {
            ToastUtil.showShortToast("请检查网络");
            return;
        }
        LoginPasswordSet requestBean = new LoginPasswordSet();
        requestBean.setVerifyCode(verifyCode);
        requestBean.setPassword(Md5UtilsNew.getMD5Code(password));
        requestBean.setUserType("3");
        requestBean.setUsername(phone);
        ApiClient.postJson("common/forget_password/new_password", "", appPreferences.getString(MyContents.DEVICEID, ""), new Gson().toJson(requestBean), new LoadingCallback(mContext, "请求中。。。") {

            @Override
            public void onFailure(Throwable t) {
                super.onFailure(t);
                // 此处访问出错
                ToastUtil.showMessage("服务器繁忙,请重试", mContext);
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                JSONObject jsonObject;
                boolean bl = false;
                try {
                    jsonObject = new JSONObject(t);
                    String code = jsonObject.getString("code");
                    if (code.equals("200")) {
                        bl = jsonObject.getBoolean("entity");
                        if (bl) {
                            if (passwordMode == 1) {
                                ToastUtil.showMessage("已成功设置登录密码，请您确保只有本人知晓，避免泄露造成资金损失", mContext);
                            } else if (passwordMode == 2) {
                                ToastUtil.showMessage("已成功修改登录密码，请您确保只有本人知晓，避免泄露造成资金损失", mContext);
                            }
                            // A Handler made with no Looper argument attaches to the looper of the
                            // thread running this callback.
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    //修改密码后退出登录
                                    logout();
                                }
                            }, 800);//800毫秒后执行
                        } else {
                            JSONObject recevieObject = jsonObject.getJSONObject("message");
                            String recevieMessage = recevieObject.getString("message");
                            ToastUtil.showMessage(recevieMessage, mContext);
                        }
                    } else {
                        JSONObject recevieObject = jsonObject.getJSONObject("message");
                        String recevieMessage = recevieObject.getString("message");
                        ToastUtil.showMessage(recevieMessage, mContext);
                    }
                } catch (Exception e) {
                    ToastUtil.showMessage("网络异常", mContext);
                }
            }
        });
    }

    /**
     * Shared by every bindItem call, it ends up pointing at the value text of whichever row was
     * bound last, including the asynchronous rebind in checkPayPasswordSet. Callers that set text
     * afterwards must bind the intended row first.
     */
    private TextView phoneTextView;

    /**
     * For the phone row, an 11-character trimmed number is masked as its first 3 characters, "
     * **** " and its last 4, so "12345678901" becomes "123 **** 8901". Any other length leaves the
     * row text as it was. The version row shows versionName, and other rows are not touched.
     */
    private void updatePhoneDisplay(View item) {
        switch (item.getId()) {
            case R.id.setting_item_phone:
                String phone = appPreferences.getString(MyContents.TELEPHONE, "").trim();
                if (phone.length() == 11) {
                    phone = phone.substring(0, 3)
                            + " **** "
                            + phone.substring(7, 11);
                    phoneTextView.setText(phone);
                }
                break;
            case R.id.setting_item_version:
                phoneTextView.setText(versionName);
                break;
            default:
                break;
        }
    }

    /*
     * 验证手机号
     */
    private void showPhoneInput() {
        // The popup instance is reused, but its listener is set again on each opening. Submitting
        // a number starts sendNewPhoneCode with step 1, and skip does nothing.
        if (phoneInputPopup == null) {
            //参1上下文
            phoneInputPopup = new PhoneInputPopup(this);
        }
        phoneInputPopup.setListener(new PhoneInputPopup.PhoneInputListener() {
            @Override
            public void onSubmit(String phone) {
                //发送验证码,type=1新手机号
                sendNewPhoneCode(1, phone);
            }

            @Override
            public void onSkip() {
            }
        });
        phoneInputPopup.showBottom();
    }

    /*
     *验证码
     * 参1typeBool-true:旧手机号,false:新手机号或支付密码
     */
    private void showVerifyCode(boolean typeBool, final int step, final String phone) {
        // A new popup is built on each call and replaces the field, so later dismiss, clear and
        // countdown calls act on the latest one. Input is routed by typeBool and step. true is the
        // old phone and goes to verifyOldPhoneCode. false with step 1 is the new phone and goes to
        // changePhoneNumber. false with step 2 is the pay password and goes to
        // verifyPayPasswordCode.
        verifyCodePopup = new VerifyCodePopup(mContext);
        verifyCodePopup.setPhoneNumber(phone);//默认手机号
        verifyCodePopup.setVerifyListener(new VerifyCodePopup.VerifyCodeListener() {
            @Override
            public void onInputFinish(String code) {//验证码输入完成
                if (typeBool) {//true:旧手机号
                    // Kept so that sendNewPhoneCode can later send the old-phone code along with
                    // the new number.
                    pendingCode = code;
                    ChangePhoneBody bean = new ChangePhoneBody();
                    bean.setCode(code);
                    bean.setTel(phone);
                    verifyOldPhoneCode(bean);
                } else {
                    if (1 == step) {//type=1-新手机号
                        ChangePhoneBody bean = new ChangePhoneBody();
                        bean.setCode(code);
                        bean.setTel(phone);
                        changePhoneNumber(bean);
                    } else if (2 == step) {//type=2-支付密码
                        verifyPayPasswordCode(code);
                    }
                }
            }

            @Override
            public void onResend() {//发送验证码"重新获取"(获取第二次开始)
                // Resend follows the same routing as input: old phone, then new phone with the
                // stored number, and any other case falls to the pay-password resend.
                if (typeBool) {//旧手机号
                    sendOldPhoneCode(2);//type=2重试
                } else if (1 == step) {//新手机号
                    sendNewPhoneCode(2, phone);//重发新手机号验证码
                } else {//支付密码
                    sendPayPasswordCode(2);//type=2重试
                }
            }
        });
        verifyCodePopup.showBottom();
    }

    //输入验证码
    private void showForgetPassword() {
        // The popup's mode comes from passwordMode, which onClick sets before calling
        // requestForgetCode. onPasswordEntered stores the code in verifyCode before checking it,
        // because setLoginPassword needs that code later. onConfirm is used here as the resend
        // action.
        if (forgetPasswordPopup == null) {
            forgetPasswordPopup = new PasswordVerifyCodePopup(this);
        }
        forgetPasswordPopup.setMode(passwordMode);//"1":"设置","2":"重置"
        forgetPasswordPopup.showPhoneNumber(phone);
        forgetPasswordPopup.setListener(new PasswordVerifyCodePopup.PasswordListener() {
            @Override
            public void onPasswordEntered(String text) {
                verifyCode = text;
                verifyForgetCode(text);//验证码输入完成
            }

            @Override
            public void onConfirm() {
                resendForgetCode();//重发验证码
            }

            @Override
            public void onForgetPassword() {
            }
        });
        forgetPasswordPopup.showBottom();
    }

    //重发验证码
    private void resendForgetCode() {
        // Sends the same request as requestForgetCode but reuses the phone already stored. On
        // success it only restarts the popup's countdown instead of opening a new popup.
        if (!Utils.isNetworkConnected(mContext)) {
            ToastUtil.showShortToast("请检查网络");
            return;
        }
        MsgCode code = new MsgCode();
        code.setUsername(phone);
        code.setUserType("3");
        ApiClient.requestWithParams("common/forget_password/verify_code", "", appPreferences.getString(MyContents.DEVICEID, ""), JsonMap.getMap(new Gson().toJson(code)), new LoadingCallback(mContext, "获取验证码") {

            @Override
            public void onFailure(Throwable t) {
                super.onFailure(t);
                // 此处访问出错
                ToastUtil.showMessage("服务器繁忙,请重试", mContext);
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(t);
                    String code = jsonObject.getString("code");
                    if (code.equals("200")) {
                        ToastUtil.showMessage("已经成功发送验证码", mContext);
                        if (forgetPasswordPopup != null) {
                            forgetPasswordPopup.startCountDown();
                        }
                    } else {
                        JSONObject recevieObject = jsonObject.getJSONObject("message");
                        String recevieMessage = recevieObject.getString("message");
                        ToastUtil.showMessage(recevieMessage, mContext);
                    }
                } catch (Exception e) {
                    ToastUtil.showMessage("网络异常", mContext);
                }
            }
        });
    }

    //新密码
    private void showPasswordInput(int mode) {
        // The instance is reused. Mode only changes the submit button text, and submitting calls
        // setLoginPassword with the raw input, which that method hashes.
        if (passwordInputPopup == null) {
            passwordInputPopup = new PasswordPopup(mContext);
        }
        passwordInputPopup.updateSubmitText(mode);
        passwordInputPopup.setListener(new PasswordPopup.PasswordListener() {//输入新密码完成
            @Override
            public void onSubmit(String input) {
                setLoginPassword(input);//重置登录密码
            }

            @Override
            public void onCloseClick() {//取消
                passwordInputPopup.dismiss();
            }

            @Override
            public void onForgetClick() {//切换界面
            }
        });
        passwordInputPopup.showBottom();
    }


    //输入支付密码
    private void showPayPassword(boolean typeBool, final String code) {
        // typeBool is passed to reset, and verifyPayPasswordCode always passes false. The listener
        // keeps the code the server accepted so setPayPassword can send it with the chosen
        // password.
        if (payPasswordPopup == null) {
            payPasswordPopup = new PayPasswordSettingPopup(this);
        }
        payPasswordPopup.reset(typeBool);
        payPasswordPopup.setPasswordListener(new PayPasswordSettingPopup.PasswordListener() {
            @Override
            public void onPasswordVerified(String password) {
                ToastUtil.showMessage("设置成功", SettingActivity.this);
                setPayPassword(password, code);
            }
        });
        payPasswordPopup.showBottom();
    }

    /*
     * 修改电话成功
     */
    private void showPhoneChanged(String phone) {
        // Masking and the row refresh happen when this popup closes, reading TELEPHONE, which
        // changePhoneNumber has already updated. The substring calls need at least 11 characters.
        // After refreshing, a ChangePhone event is posted through EventBusUtils.
        if (phoneChangedPopup == null) {
            phoneChangedPopup = new PhoneMaskPopup(mContext);
        }
        phoneChangedPopup.setMaskedPhone(phone);//新手机号
        phoneChangedPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {//关闭监听
            @Override
            public void onDismiss() {
                String phone = appPreferences.getString(MyContents.TELEPHONE, "");
                phone = phone.substring(0, 3)
                        + " **** "
                        + phone.substring(7, 11);
                // Binding phoneItem again points phoneTextView back at the phone row before its
                // text is set. It also re-runs the phone-row masking in updatePhoneDisplay.
                bindItem(phoneItem, getResources().getString(R.string.modity_phone));
                bindClickListener(phoneItem);
                phoneTextView.setText(phone);
                EventBusUtils.post(new ChangePhone());
            }
        });
        phoneChangedPopup.showBottom();
    }

    @Override
    public void init() {
        // Looks up views and the version name, then starts the pay-password check, whose reply
        // arrives later and rebinds the pay row.
        setContentLayout(R.layout.activity_setting);
        backNameView = (TextView) findViewById(R.id.basetitlebar_back);
        titleView = (TextView) findViewById(R.id.basetitlebar_title);
        backLayout = (RelativeLayout) findViewById(R.id.basetitlebar_back_rlyt);
        logoutButton = (TextView) findViewById(R.id.setting_logout);
        phoneItem = findViewById(R.id.setting_item_phone);
        loginPasswordItem = findViewById(R.id.setting_item_login_password);
        payPasswordItem = findViewById(R.id.setting_item_pay_password);
        aboutItem = findViewById(R.id.setting_item_about);
        versionItem = findViewById(R.id.setting_item_version);
        privacyItem = findViewById(R.id.setting_item_private);
        // The installed package's versionName feeds the version row. A NameNotFoundException is
        // only printed.
        PackageManager manager = this.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        checkPayPasswordSet();//"是否设置过
    }

    @Override
    public void loadData() {
        // The backname extra, when present and not empty, replaces the back label. A missing extra
        // leaves the layout text.
        intent = getIntent();
        String backName = intent.getStringExtra("backname");
        if (!TextUtils.isEmpty(backName)) {
            backNameView.setText(intent.getStringExtra("backname"));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.basetitlebar_back_rlyt:
                finish();
                break;
            case R.id.setting_logout:
                logout();
                break;
            case R.id.setting_item_private:
                startActivity(new Intent(mContext, PrivacyActivity.class));
                break;
            case R.id.setting_item_about:
                startActivity(new Intent(mContext, AboutDYActivity.class));
                break;
            case R.id.setting_item_phone://修改手机号机制
                // Gets the stored telephone for now. Once the old-phone code popup reports input,
                // the typed code replaces it.
                pendingCode = appPreferences.getString(MyContents.TELEPHONE, "");//得到旧手机号
                sendOldPhoneCode(1);//选择手机号验证,type=1
                break;
            case R.id.setting_item_login_password://登录密码-重置
                // ISSETPWD false chooses mode 1 (set) and true chooses mode 2 (reset). The value
                // must be set before requestForgetCode, because showForgetPassword reads it once
                // the code is sent.
                if (!appPreferences.getBoolean(MyContents.ISSETPWD, false)) {//false:"设置","1":"设置","2":"重置"
                    passwordMode = 1;
                } else {
                    passwordMode = 2;
                }
                requestForgetCode();//获取验证码
                break;
            case R.id.setting_item_pay_password:
                // Step 1 both sends the code and opens the code popup. Whether a password exists
                // is already held in payPasswordState from init.
                sendPayPasswordCode(1);//获取验证码
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Each popup that was ever created is dismissed, so none is left attached to this
        // activity's window after it is destroyed.
        AppManager.getAppManager().finishActivity(this);
        super.onDestroy();
        if (payPasswordPopup != null) {
            payPasswordPopup.dismiss();
        }
        if (passwordInputPopup != null) {
            passwordInputPopup.dismiss();
        }
        if (forgetPasswordPopup != null) {
            forgetPasswordPopup.dismiss();
        }
        if (phoneInputPopup != null) {
            phoneInputPopup.dismiss();
        }
        if (verifyCodePopup != null) {
            verifyCodePopup.dismiss();
        }
        if (phoneChangedPopup != null) {
            phoneChangedPopup.dismiss();
        }
    }

    @Override
    public void setContrl() {
        // Binds each row's title and click handling. The login-password title follows ISSETPWD.
        // The pay row only gets its click here, because its title comes from checkPayPasswordSet.
        // phone is stored here in the form Utils.phoneForm returns.
        titleView.setText("设置");
        phone = Utils.phoneForm(appPreferences.getString(MyContents.TELEPHONE, ""));
        backLayout.setOnClickListener(this);
        logoutButton.setOnClickListener(this);
        bindItem(phoneItem, getResources().getString(R.string.modity_phone));
        bindClickListener(phoneItem);
        if (appPreferences.getBoolean(MyContents.ISSETPWD, false)) {//false:"设置","1":"设置","2":"重置"
            bindItem(loginPasswordItem, getResources().getString(R.string.reset_action));
        } else {
            bindItem(loginPasswordItem, getResources().getString(R.string.login_password_set));
        }
        bindClickListener(loginPasswordItem);
        bindClickListener(payPasswordItem);
        bindItem(aboutItem, getResources().getString(R.string.about_diyun));
        bindClickListener(aboutItem);
        bindItem(versionItem, getResources().getString(R.string.is_version));
        bindClickListener(versionItem);
        bindItem(privacyItem, getResources().getString(R.string.private_content));
        bindClickListener(privacyItem);
        // The version row has no click action in onClick, so its arrow is hidden.
        arrowImage = versionItem.findViewById(R.id.setting_arrow_img);
        arrowImage.setVisibility(View.INVISIBLE);
    }
}
