/*
 * Runs the launch screen of the driver app. On creation it stores a device id, asks the server
 * whether a newer version exists, and then downloads and installs an APK or moves on. Moving on
 * either shows a login button (no stored access token) or refreshes the stored tokens and goes on
 * to fetch driver info or open MainActivity. The login button starts a chain of bottom dialogs
 * (phone input, verification code, login type, set password) whose listeners call the HTTP
 * methods; their success handlers open the next dialog or save tokens and profile fields into
 * AppPreferences. The phoneNumber and verifyCode fields carry state between these steps, and an
 * int type (1 code login, 2 forgotten password) chooses the endpoint each step uses.
 */
package cn.privabex.trwuliu.driver.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.MsgCode;
import cn.privabex.trwuliu.driver.bean.RefreshTokenBean;
import cn.privabex.trwuliu.driver.bean.UpdateBean;
import cn.privabex.trwuliu.driver.bean.UpdateEntity;
import cn.privabex.trwuliu.driver.http.BaseCallback;
import cn.privabex.trwuliu.driver.http.ContextResponseHandler;
import cn.privabex.trwuliu.driver.http.HttpClient;
import cn.privabex.trwuliu.driver.dto.request.LoginPasswordSet;
import cn.privabex.trwuliu.driver.dto.request.LoginRequest;
import cn.privabex.trwuliu.driver.popdialog.AgreementDialog;
import cn.privabex.trwuliu.driver.popdialog.ForceUpdateDialog;
import cn.privabex.trwuliu.driver.popdialog.LocationSettingsDialog;
import cn.privabex.trwuliu.driver.popdialog.LoginTypeDialog;
import cn.privabex.trwuliu.driver.popdialog.PhoneInputDialog;
import cn.privabex.trwuliu.driver.popdialog.SetPasswordDialog;
import cn.privabex.trwuliu.driver.popdialog.VerifyCodeDialog;
import cn.privabex.trwuliu.driver.utils.AppManager;
import cn.privabex.trwuliu.driver.utils.DesUtil;
import cn.privabex.trwuliu.driver.utils.JsonMap;
import cn.privabex.trwuliu.driver.utils.Md5UtilsNew;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.SystemUtil;
import cn.privabex.trwuliu.driver.utils.ToastUtil;
import cn.privabex.trwuliu.driver.utils.Utils;
import cn.privabex.trwuliu.driver.view.StatusBarHelper;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.listener.OnDownloadListener;
import com.azhon.appupdate.manager.DownloadManager;
import com.azhon.appupdate.numberprogressbar.NumberHorizontalProgressBar;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.XPopupCallback;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends Activity implements View.OnClickListener {
	private static final String TAG = SplashActivity.class.getName();
	public net.grandcentrix.tray.AppPreferences appPreferences; // Used to store App persistent parameters
	public Application mApplication; // Global Application object
	public Activity mActivity;
	public Context mContext; // Context of this activity
	public Context appContext;
	/**
	 * Set from the upgrade response just before downloadApk runs; downloadApk reads it again when
	 * the download error popup retries.
	 */
	private String downloadUrl;
	private ImageView logoView;
	private TextView versionText;
	private Button loginButton;
	/**
	 * Shown by the download listener's start callback and hidden again in done, together with
	 * progressText.
	 */
	private NumberHorizontalProgressBar progressBar;
	private TextView progressText;
	/**
	 * The dialog fields are created lazily on first use and reused afterwards; onDestroy dismisses
	 * each one that was created.
	 */
	private PhoneInputDialog phoneDialog;
	private VerifyCodeDialog verifyCodeDialog;
	private LoginTypeDialog loginTypeDialog;
	private SetPasswordDialog setPasswordDialog;
	private AgreementDialog agreementDialog;
	/**
	 * Last code typed into the verify dialog; submitPassword sends it with the forgotten-password
	 * request (type 2).
	 */
	private String verifyCode;
	/**
	 * Space-stripped number saved by the code-request methods; later login, check, resend and
	 * password requests read this field instead of taking the number as an argument.
	 */
	private String phoneNumber;
	/**
	 * Kept after downloadApk so that installApk can ask it for the file provider authority.
	 */
	private DownloadManager updateManager;

	/**
	 * Download callbacks passed to the update configuration: start shows the progress views,
	 * downloading updates the bar, done offers installation and error offers a retry.
	 */
	private final OnDownloadListener updateListener = new OnDownloadListener(){
		@Override
		public void downloading(int total, int progress) {
			// 进度条
			progressBar.setMax(100);
			// The division is done in double so it is not cut to zero by integer division before
			// scaling; for example progress 2500000 of total 10000000 gives 0.25 * 100 = 25.
			progressBar.setProgress((int) (((double) progress / (double) total) * 100));				
		}

		@Override
		public void done(File apk) {
			// Reset to zero before hiding, so the bar starts empty if another download is started
			// later.
			progressBar.setProgress(0);
			progressText.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
			ToastUtil.showMessage("下载完成", mContext);
			new XPopup.Builder(mContext)
			.dismissOnTouchOutside(Boolean.FALSE)
			.setPopupCallback(new XPopupCallback() {
				@Override
				public void onDismiss() {
				}
				@Override
				public boolean onBackPressed() {
					return true;
				}
				@Override
				public void onShow() {
				}
				@Override
				public void onCreated() {
				}
			})
			.asConfirm("下载完成", "请点击确定安装", "", "确定", new OnConfirmListener() {
				public void onConfirm() {
					// 点击确定后开始安装
					installApk(apk);
				}
			}, null, true).show();
		}

		@Override
		public void error(Exception e) {
			new XPopup.Builder(mContext)
			.dismissOnTouchOutside(Boolean.FALSE)
			.setPopupCallback(new XPopupCallback() {
				@Override
				public void onDismiss() {
				}
				@Override
				public boolean onBackPressed() {
					return true;
				}
				@Override
				public void onShow() {
				}
				@Override
				public void onCreated() {
				}
			})
			.asConfirm("下载失败", "请重新下载", "", "确定", new OnConfirmListener() {
				@Override
				public void onConfirm() {
					// Retries with the same downloadUrl field, so a failed download can be
					// repeated as often as the user confirms.
					downloadApk();
				}
			}, null, true).show();
		}

		@Override
		public void start() {
			ToastUtil.showMessage("正在下载，请稍候。。", mContext);
			progressBar.setProgressTextSize(40);
			progressText.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.VISIBLE);
		}

		@Override
		public void cancel() {
		}
	};

	/**
	 * Asks the server to send a login code. A null number returns silently. Spaces are removed
	 * first, so "138 1234 5678" becomes "13812345678" (11 characters) and passes; anything shorter
	 * than 11 is rejected with a toast, and only this lower bound is checked. On a 200 reply it
	 * closes the phone dialog and opens the code dialog in type 1.
	 */
	private void requestLoginVerifyCode(String phoneNumber) {
		if (phoneNumber == null) {
			return;
		}
		phoneNumber = phoneNumber.replaceAll(" ", "");
		// Saved before the length check, so even a rejected number replaces the stored one.
		this.phoneNumber = phoneNumber;
		if (phoneNumber.length() < 11) {
			ToastUtil.showMessage("手机号格式有误", mContext);
			return;
		}
		if (!Utils.isNetworkConnected(mContext)) {
			ToastUtil.showShortToast("请检查网络");
			return;
		}
		MsgCode msgCode = new MsgCode();
		msgCode.setTelephone(phoneNumber);
		// User type "3" is sent with every authentication request in this screen.
		msgCode.setUserType("3");
		Gson gson = new Gson();
		// Sent with an empty token because no one is logged in yet; the bean is turned into JSON
		// by Gson and then into a form map by JsonMap.
		HttpClient.post(
				"common/verify/code",
				"",
				appPreferences.getString(MyContents.DEVICEID, ""),
				JsonMap.getMap(gson.toJson(msgCode)),
				new ContextResponseHandler(mContext, "获取验证码") {

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						ToastUtil.showMessage("服务器繁忙,请重试",mContext);
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						try {
							JSONObject object = new JSONObject(content);
							// The code is read as a string; a reply without "code", or a failing
							// error path without "message", throws and ends in the catch below
							// with a generic toast.
							if (object.getString("code").equals("200")) {
								if(phoneDialog != null && phoneDialog.isShowing()) {
									phoneDialog.dismiss();
								}
								ToastUtil.showMessage("发送成功", mContext);
								showVerifyCodeDialog(1);
							} else {
								// On a non-200 reply the server's error text sits under
								// message.message.
								ToastUtil.showMessage(object.getJSONObject("message").getString("message"),mContext);
							}
						} catch (Exception e) {
							ToastUtil.showMessage("网络异常",mContext);
						}
					}

				});
	}

	/**
	 * Forgotten-password version of the code request: the number goes into username instead of
	 * telephone, a different endpoint is used, no length check is made, and success opens the code
	 * dialog in type 2.
	 */
	private void requestForgetVerifyCode(String phoneNumber) {
		if (!Utils.isNetworkConnected(mContext)) {
			ToastUtil.showShortToast("请检查网络");
			return;
		}
		phoneNumber = phoneNumber.replaceAll(" ", "");
		this.phoneNumber = phoneNumber;
		MsgCode msgCode = new MsgCode();
		msgCode.setUsername(phoneNumber);
		msgCode.setUserType("3");
		Gson gson = new Gson();
		HttpClient.post(
				"common/forget_password/verify_code",
				"",
				appPreferences.getString(MyContents.DEVICEID, ""),
				JsonMap.getMap(gson.toJson(msgCode)),
				new ContextResponseHandler(mContext, "获取验证码") {

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						ToastUtil.showMessage("服务器繁忙,请重试",mContext);
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						try {
							JSONObject object = new JSONObject(content);
							if (object.getString("code").equals("200")) {
								if(phoneDialog != null && phoneDialog.isShowing()) {
									phoneDialog.dismiss();
								}
								ToastUtil.showMessage("发送成功", mContext);
								showVerifyCodeDialog(2);
							} else {
								ToastUtil.showMessage(object.getJSONObject("message").getString("message"),mContext);
							}
						} catch (Exception e) {
							ToastUtil.showMessage("网络异常",mContext);
						}
					}

				});
	}

	/**
	 * Logs in with the number and password typed into the login type dialog. The password is sent
	 * as an MD5 digest in a JSON body. On success it saves account, tokens and the password flag,
	 * then fetches driver info whatever hasLoginPassword says.
	 */
	private void loginWithPassword(final String phoneNumber, String password) {
		if (!Utils.isNetworkConnected(mContext)) {
			ToastUtil.showShortToast("请检查网络");
			return;
		}

		LoginRequest request = new LoginRequest();
		request.setUsername(phoneNumber);
		request.setUserType("3");
		request.setPassword(Md5UtilsNew.getMD5Code(password));
		Gson gson = new Gson();
		HttpClient.postJson(
				"common/login",
				"", appPreferences.getString(MyContents.DEVICEID, ""),
				gson.toJson(request), new ContextResponseHandler(mContext,
						"获取验证码") {

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						ToastUtil.showMessage("服务器繁忙,请重试",mContext);
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						try {
							JSONObject object = new JSONObject(content);
							if (object.getString("code").equals("200")) {
								//登录成功
								JSONObject entity = object.getJSONObject("entity");
								// Tokens must be saved before fetchDriverInfo, because that
								// request reads ACCESSTOKEN from preferences.
								appPreferences.put(MyContents.ACCOUNT, phoneNumber);
								appPreferences.put(MyContents.TELEPHONE, phoneNumber);
								appPreferences.put(MyContents.ACCESSTOKEN, entity.getString("accessToken"));
								appPreferences.put(MyContents.REFRESHTOKEN, entity.getString("refreshToken"));
								appPreferences.put(MyContents.ISSETPWD, entity.getBoolean("hasLoginPassword"));
								// customizeOrgCode is optional; when it is absent or JSON null the
								// previously saved value is left in place.
								if (!entity.isNull("customizeOrgCode")) {
									appPreferences.put(MyContents.CUSTOMIZEORGCODE, entity.getString("customizeOrgCode"));
								}
								DriverApplication.getAppInstance().setPushAlias();

								fetchDriverInfo();
							} else {
								ToastUtil.showMessage(object.getJSONObject("message").getString("message"),mContext);
							}
						} catch (Exception e) {
							ToastUtil.showMessage("网络异常",mContext);
						}
					}
		});
	}

	/**
	 * Logs in with the code typed into the verify dialog, using the phoneNumber field saved at the
	 * request step. If the account has no login password yet it opens the set-password dialog in
	 * type 1 instead of fetching driver info; the access token saved here is then what
	 * submitPassword type 1 sends.
	 */
	private void loginWithVerifyCode(String verifyCode) {
		LoginRequest request = new LoginRequest();
		request.setUsername(phoneNumber);
		request.setUserType("3");
		request.setVerifyCode(verifyCode);
		Gson gson = new Gson();
		HttpClient.postJson(
				"common/login",
				"", appPreferences.getString(MyContents.DEVICEID, ""),
				gson.toJson(request), new ContextResponseHandler(mContext,
						"请求中。。。") {

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						ToastUtil.showMessage("服务器繁忙,请重试",mContext);
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						try {
							JSONObject object = new JSONObject(content);
							if (object.getString("code").equals("200")) {
								//登录成功
								JSONObject entity = object.getJSONObject("entity");
								appPreferences.put(MyContents.ACCOUNT, phoneNumber);
								appPreferences.put(MyContents.TELEPHONE, phoneNumber);
								appPreferences.put(MyContents.ACCESSTOKEN, entity.getString("accessToken"));
								appPreferences.put(MyContents.REFRESHTOKEN, entity.getString("refreshToken"));
								appPreferences.put(MyContents.ISSETPWD, entity.getBoolean("hasLoginPassword"));
								if (!entity.isNull("customizeOrgCode")) {
									appPreferences.put(MyContents.CUSTOMIZEORGCODE, entity.getString("customizeOrgCode"));
								}
								DriverApplication.getAppInstance().setPushAlias();

								// This handler only runs after the dialog's onCodeEntered
								// callback, so verifyCodeDialog has already been created.
								verifyCodeDialog.dismiss();
								if (entity.getBoolean("hasLoginPassword")) {
									fetchDriverInfo();
								} else {
									showSetPasswordDialog(1);
								}
							} else {
								ToastUtil.showMessage(object.getJSONObject("message").getString("message"),mContext);
							}
						} catch (Exception e) {
							ToastUtil.showMessage("网络异常",mContext);
						}
					}

				});
	}

	/**
	 * Checks a forgotten-password code without logging in. The server replies with a boolean
	 * entity: true closes the code dialog and opens set-password in type 2, false shows a toast
	 * and leaves the dialog open. No tokens are saved here.
	 */
	private void checkForgetVerifyCode(String verifyCode) {
		LoginRequest request = new LoginRequest();
		request.setUsername(phoneNumber);
		request.setUserType("3");
		request.setVerifyCode(verifyCode);
		Gson gson = new Gson();
		HttpClient.postJson(
				"common/forget_password/verify_code/check",
				"", appPreferences.getString(MyContents.DEVICEID, ""),
				gson.toJson(request), new ContextResponseHandler(mContext,
						"请求中。。。") {

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						ToastUtil.showMessage("服务器繁忙,请重试",mContext);
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						try {
							JSONObject object = new JSONObject(content);
							if (object.getString("code").equals("200")) {
								// getBoolean throws when entity is missing or not a boolean, which
								// lands in the catch below.
								if(object.getBoolean("entity")) {
									if (!(verifyCodeDialog == null) && verifyCodeDialog.isShowing()) {
										verifyCodeDialog.dismiss();
									}
									showSetPasswordDialog(2);
								} else {
									ToastUtil.showMessage("验证码有误",mContext);
								}
							} else {
								ToastUtil.showMessage(object.getJSONObject("message").getString("message"),mContext);
							}
						} catch (Exception e) {
							ToastUtil.showMessage("网络异常",mContext);
						}
					}

				});
	}
	// 去下载apk
	private void downloadApk() {
		// A notification is shown, the upgrade is not forced by the library, and it does not jump
		// to the install page itself; installation goes through updateListener.done and
		// installApk.
		UpdateConfiguration config = new UpdateConfiguration()
				.setEnableLog(false)
				.setJumpInstallPage(false)
				.setDialogButtonTextColor(-1)
				.setShowNotification(true)
				.setShowBgdToast(false)
				.setForcedUpgrade(false)
				.setOnDownloadListener(updateListener);
		// The manager is stored in a field because installApk later reads its authority.
		updateManager = DownloadManager.getInstance(this);
		updateManager.setApkName("示例应用.apk")
				.setApkUrl(downloadUrl)
				.setSmallIcon(R.mipmap.ic_app_icon)
				.setConfiguration(config)
				.download();
	}

	// 进入APP
	private void enterNextPage() {
		// Runs on every path that leaves the update check without a download.
		AppManager.getAppManager().finishAllOtherActivity();
		// With no access token the user has to tap the login button; with one, the stored tokens
		// are refreshed first.
		if (TextUtils.isEmpty(appPreferences.getString(MyContents.ACCESSTOKEN, ""))) {
			loginButton.setVisibility(View.VISIBLE);
		} else {
			// A stored verify status of "3" goes straight to MainActivity after the refresh (type
			// 2); any other value, including an empty one, refetches driver info (type 1) so the
			// saved profile is renewed.
			if (!"3".equals(appPreferences.getString(MyContents.VERIFYSTATUS, ""))) {
				//认证状态不是3时，刷新token后再获取司机信息
				refreshToken(1);
			} else {
				refreshToken(2);
			}
		}
		// The version label is set and saved under "versionName" on both branches.
		String versionName = getVersionName(this);
		appPreferences.put("versionName", versionName);
		versionText.setText("V " + versionName);
	}

	/**
	 * 获取 App 版本名称
	 */
	private String getVersionName(Context context) {
		// Stays null if the package lookup fails; checkUpdate then compares the server version
		// with null, which is never equal, so it treats the server version as new.
		String versionName = null;
		try {
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
			versionName = info.versionName;
		} catch (Exception e) {
		}
		return versionName;
	}

	// 刷新token
	private void refreshToken(final int type) {
		// Without network it only shows a toast; the login button is not made visible on this
		// path.
		if (!Utils.isNetworkConnected(mContext)) {
			ToastUtil.showShortToast("请检查网络");
			return;
		}
		RefreshTokenBean request = new RefreshTokenBean();
		request.setAccessToken(appPreferences.getString(MyContents.ACCESSTOKEN, ""));
		request.setRefreshToken(appPreferences.getString(MyContents.REFRESHTOKEN, ""));
		Gson gson = new Gson();
		// The current access token is passed as the token argument and also sent in the body with
		// the refresh token.
		HttpClient.postJson("common/refresh_token", appPreferences.getString(MyContents.ACCESSTOKEN, ""),
				appPreferences.getString(MyContents.DEVICEID, ""),
				gson.toJson(request), new BaseCallback() {

					@Override
					public void onSuccessd(String content) {
						super.onSuccessd(content);
						try {
							JSONObject object = new JSONObject(content);
							if (object.getString("code").equals("200")) {
								//刷新成功 保存token
								JSONObject entity = object.getJSONObject("entity");
								appPreferences.put(MyContents.ACCESSTOKEN, entity.getString("accessToken"));
								appPreferences.put(MyContents.REFRESHTOKEN, entity.getString("refreshToken"));

								// Type 1 refetches driver info with the new token; any other type
								// opens MainActivity and closes this screen.
								if (1 == type) {
									fetchDriverInfo();
								} else {
									startActivity(new Intent(mContext, MainActivity.class));
									finish();
								}
							} else if (object.getString("code").equals("400")) {
								loginButton.setVisibility(View.VISIBLE);
							} else {
								ToastUtil.showMessage(object.getJSONObject("message").getString("message"),mContext);
								loginButton.setVisibility(View.VISIBLE);
							}
						} catch (Exception e) {
							loginButton.setVisibility(View.VISIBLE);
						}
					}

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						loginButton.setVisibility(View.VISIBLE);
					}

				});
	}

	// 获取司机信息
	private void fetchDriverInfo() {
		// Empty body; the driver is identified by the access token argument.
		Map entity = new HashMap();
		HttpClient.post("driver/v1.0/get_info", appPreferences.getString(MyContents.ACCESSTOKEN, ""),
				appPreferences.getString(MyContents.DEVICEID, ""), entity,
				new ContextResponseHandler(mContext, "请求中。。。") {

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						ToastUtil.showMessage("服务器繁忙,请重试",mContext);
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						try {
							JSONObject object = new JSONObject(content);
							if (object.getString("code").equals("200")) {
								// 请求成功
								try {
									JSONObject entity = object.getJSONObject("entity");
									try {
										appPreferences.put(MyContents.ID, entity.getString("id"));
									} catch (JSONException e) {
										appPreferences.put(MyContents.ID, "");
									}
									try {
										appPreferences.put(MyContents.NAME, entity.getString("driverName"));
									} catch (JSONException e) {
										appPreferences.put(MyContents.NAME, "");
									}
									try {
										appPreferences.put(MyContents.TELEPHONE, entity.getString("driverTel"));
									} catch (JSONException e) {
										appPreferences.put(MyContents.TELEPHONE, "");
									}
									try {
										appPreferences.put(MyContents.IDCARD, entity.getString("idcard"));
									} catch (JSONException e) {
										appPreferences.put(MyContents.IDCARD, "");
									}
									try {
										appPreferences.put(MyContents.SEX, entity.getString("sex"));
									} catch (JSONException e) {
										appPreferences.put(MyContents.SEX, "");
									}
									try {
										appPreferences.put(MyContents.NATION, entity.getString("nation"));
									} catch (JSONException e) {
										appPreferences.put(MyContents.NATION, "");
									}
									try {
										appPreferences.put(MyContents.REALSTATUS, entity.getString("realStatus"));
									} catch (JSONException e) {
										appPreferences.put(MyContents.REALSTATUS, "");
									}
									try {
										appPreferences.put(MyContents.VERIFYSTATUS, entity.getString("verifyStatus"));
									} catch (JSONException e) {
										appPreferences.put(MyContents.VERIFYSTATUS, "");
									}
									try {
										appPreferences.put(MyContents.LICENSEIMG, entity.getString("licenseImg"));
									} catch (JSONException e) {
										appPreferences.put(MyContents.LICENSEIMG, "");
									}
									try {
										appPreferences.put(MyContents.FONTCARDIMG, entity.getString("fontCardImg"));
									} catch (JSONException e) {
										appPreferences.put(MyContents.FONTCARDIMG, "");
									}
									try {
										appPreferences.put(MyContents.RESCARDIMG, entity.getString("resCardImg"));
									} catch (JSONException e) {
										appPreferences.put(MyContents.RESCARDIMG, "");
									}
									try {
										appPreferences.put(MyContents.ROADQUALIFICATIONIMG, entity.getString("roadQualificationImg"));
									} catch (JSONException e) {
										appPreferences.put(MyContents.ROADQUALIFICATIONIMG, "");
									}

								} catch (JSONException e) {
									// Reached when entity itself is missing or not an object; the
									// profile keys are cleared.
									appPreferences.put(MyContents.ID, "");
									appPreferences.put(MyContents.NAME, "");
									appPreferences.put(MyContents.TELEPHONE, "");
									appPreferences.put(MyContents.IDCARD, "");
									appPreferences.put(MyContents.SEX, "");
									appPreferences.put(MyContents.NATION, "");
									appPreferences.put(MyContents.REALSTATUS, "");
									appPreferences.put(MyContents.VERIFYSTATUS, "");
									appPreferences.put(MyContents.LICENSEIMG, "");
									appPreferences.put(MyContents.FONTCARDIMG, "");
									appPreferences.put(MyContents.RESCARDIMG, "");
								}
								// Runs after either the inner fields or the outer catch, so
								// MainActivity opens even when the profile fields could not be
								// read.
								ToastUtil.showMessage("登录成功", mContext);
								startActivity(new Intent(mContext, MainActivity.class));
								finish();
							} else {
								ToastUtil.showMessage(object.getJSONObject("message").getString("message"),mContext);
							}
						} catch (Exception e) {
							// Parse failures of the whole reply show this message instead of the
							// network text used elsewhere.
							ToastUtil.showMessage("数据异常！",mContext);
						}
					}

				});
	}

	/**
	 * Must run before checkUpdate and bindClickListeners, because their callbacks and listeners
	 * use loginButton and the progress views.
	 */
	private void initViews() {
		loginButton = (Button) findViewById(R.id.btn_login);
		logoView = (ImageView) findViewById(R.id.iv_main_logo);
		progressText = (TextView) findViewById(R.id.tv_load_progress);
		progressBar = (NumberHorizontalProgressBar) findViewById(R.id.pb_loading);
		versionText = (TextView) findViewById(R.id.tv_version);
	}

	/**
	 * Checks for a newer app version. Without network it shows a popup whose only button calls
	 * checkUpdate again, and a failed request does the same, so the screen does not move on until
	 * the server answers. A successful reply either starts the update dialogs or calls
	 * enterNextPage.
	 */
	private void checkUpdate() {
		if (!Utils.isNetworkConnected(mContext)) {
			new XPopup.Builder(mContext)
					.dismissOnTouchOutside(Boolean.FALSE)
					.setPopupCallback(new XPopupCallback() {
						@Override
						public void onDismiss() {
						}

						@Override
						public boolean onBackPressed() {
							return true;
						}

						@Override
						public void onShow() {
						}

						@Override
						public void onCreated() {
						}
					})
					.asConfirm("网络异常", "请检查网络后重试", "", "确定", new OnConfirmListener() {
						@Override
						public void onConfirm() {
							checkUpdate();
						}
					}, null, true).show();
			return;
		}
		Map entity = new HashMap();
		// Fixed appId and appType values sent with the upgrade request.
		entity.put("appId", 3);
		entity.put("appType", 1);
		HttpClient.post("common/app/upgrade", appPreferences.getString(MyContents.ACCESSTOKEN, ""),
				appPreferences.getString(MyContents.DEVICEID, ""), entity,
				new ContextResponseHandler(mContext, "加载中") {

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						new XPopup.Builder(mContext)
								.dismissOnTouchOutside(Boolean.FALSE)
								.setPopupCallback(new XPopupCallback() {
									@Override
									public void onDismiss() {
									}

									@Override
									public boolean onBackPressed() {
										return true;
									}

									@Override
									public void onShow() {
									}

									@Override
									public void onCreated() {
									}
								})
								.asConfirm("网络异常", "请检查网络后重试", "", "确定", new OnConfirmListener() {
									@Override
									public void onConfirm() {
										checkUpdate();
									}
								}, null, true).show();
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						Gson gson = new Gson();
						// Here the reply is mapped with Gson to UpdateBean, so code is compared as
						// a number rather than as a string.
						UpdateBean updateBean = gson.fromJson(content, UpdateBean.class);
						if (updateBean.code == 200) {
							final UpdateEntity entity = updateBean.entity;
							// With a 200 reply but no entity it shows a toast and returns without
							// calling enterNextPage.
							if (entity == null) {
								ToastUtil.showShortToast("请稍后重试");
								return;
							}
							// An empty server version name, or one equal to the installed version,
							// goes straight on; only a different string reaches the status switch.
							if (!TextUtils.isEmpty(entity.versionName)) {
								if (!entity.versionName.equals(getVersionName(SplashActivity.this))) {
									// For example installed "1.2.0" and server "1.3.0" with status
									// 2 show the forced dialog; since only string inequality is
									// tested, a server version lower than the installed one also
									// reaches this switch.
									switch (entity.status) {
										case 2:
											// 强制更新 entity.status 2
											new ForceUpdateDialog(mContext).init().setForce(true).setTitle(mContext.getResources().getString(R.string.force_update_hint))
													.setContent(entity.upgradeDesc).setListener(new ForceUpdateDialog.ForceUpdateListener() {
												@Override
												public void onConfirm() {
													if (!TextUtils.isEmpty(entity.downloadUrl)) {
														downloadUrl = entity.downloadUrl;
														downloadApk();
													}
												}
											});
											break;
										case 1:
											// 建议更新 entity.status 1
											new LocationSettingsDialog(mContext).init().setTitle(mContext.getResources().getString(R.string.force_update_hint))
													.setContent(entity.upgradeDesc).setListener(new LocationSettingsDialog.LocationSettingsListener() {
												@Override
												public void onConfirm() {
													if (!TextUtils.isEmpty(entity.downloadUrl)) {
														downloadUrl = entity.downloadUrl;
														downloadApk();
													}
												}

												@Override
												public void onCancel() {
													enterNextPage();
												}
											});
											break;
										case 0:
											enterNextPage();
											break;
										// Status values other than 0, 1 and 2 show nothing and do
										// not call enterNextPage.
										default:
											break;
									}
								} else {
									enterNextPage();
								}
							} else {
								enterNextPage();
							}
						} else {
							// A non-200 reply still lets the user into the app after the toast.
							ToastUtil.showShortToast("请稍后重试");
							enterNextPage();
						}
					}
				});
	}

	/**
	 * The logo gets the listener too, but onClick only handles btn_login, so logo taps go to the
	 * default branch.
	 */
	private void bindClickListeners() {
		loginButton.setOnClickListener(this);
		logoView.setOnClickListener(this);
	}

	/**
	 * Sets a login password. Type 1 follows a code login: it sends the stored access token to the
	 * set-password endpoint. Type 2 follows a forgotten-password check: it sends no token but the
	 * stored code, username and user type. In both cases the password is DES-encrypted here, while
	 * login requests send it as MD5.
	 */
	private void submitPassword(final int type, final String password) {
		if (!Utils.isNetworkConnected(mContext)) {
			ToastUtil.showShortToast("请检查网络");
			return;
		}
		LoginPasswordSet request = new LoginPasswordSet();
		String accessToken = "";
		String url = "";
		if (type == 1) {
			accessToken = appPreferences.getString(MyContents.ACCESSTOKEN, "");
			url = "common/v2.0/set_login_password";
			request.setPassword(DesUtil.encrypt(password));
		} else {
			url = "common/v2.0/forget_password/new_password";
			request.setVerifyCode(verifyCode);
			request.setPassword(DesUtil.encrypt(password));
			request.setUserType("3");
			request.setUsername(phoneNumber);
		}

		Gson gson = new Gson();
		HttpClient.postJson(
				url,
				accessToken, appPreferences.getString(MyContents.DEVICEID, ""),
				gson.toJson(request), new ContextResponseHandler(mContext,
						"请求中。。。") {

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						ToastUtil.showMessage("服务器繁忙,请重试",mContext);
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						try {
							JSONObject object = new JSONObject(content);
							if (object.getString("code").equals("200")) {
								// entity is a boolean; false shows the server message and leaves
								// the dialog open.
								if (object.getBoolean("entity")) {
									// Called from the dialog's onSubmit, so setPasswordDialog is
									// not null here.
									setPasswordDialog.dismiss();
									// Type 1 already holds tokens from the code login, so it only
									// refetches driver info and returns before the automatic login
									// below.
									if (type == 1) {
										appPreferences.put(MyContents.ISSETPWD, true);

										ToastUtil.showMessageLong("已成功设置登录密码，请您确保只有本人知晓，避免泄露造成资金损失", mContext);
										DriverApplication.getAppInstance().setPushAlias();
										new Handler().postDelayed(new Runnable() {
											@Override
											public void run() {
												fetchDriverInfo();
											}
										}, 800);
										return;

									} else if (type == 2) {
										ToastUtil.showMessageLong("已成功设置登录密码，请您确保只有本人知晓，避免泄露造成资金损失", mContext);
									}
									// Type 2 then logs in with the new password, hashed with MD5
									// the same way as loginWithPassword, after 800 ms.
									new Handler().postDelayed(new Runnable() {
										@Override
										public void run() {
											LoginRequest request = new LoginRequest();
											request.setUsername(phoneNumber);
											request.setUserType("3");
											request.setPassword(Md5UtilsNew.getMD5Code(password));
											Gson gson = new Gson();
											HttpClient.postJson(
													"common/login",
													"", appPreferences.getString(MyContents.DEVICEID, ""),
													gson.toJson(request), new ContextResponseHandler(mContext,
															"登陆中。。。") {

														@Override
														public void onFailure(Throwable error) {
															super.onFailure(error);
															ToastUtil.showMessage("服务器繁忙,请重试",mContext);
														}

														@Override
														public void onSuccess(String content) {
															super.onSuccess(content);
															try {
																JSONObject object = new JSONObject(content);
																if (object.getString("code").equals("200")) {
																	//登录成功
																	JSONObject entity = object.getJSONObject("entity");
																	// In the forgotten-password flow the code dialog was
																	// created at the code step, so it is not null here.
																	verifyCodeDialog.dismiss();
																	appPreferences.put(MyContents.ACCOUNT, phoneNumber);
																	appPreferences.put(MyContents.TELEPHONE, phoneNumber);
																	appPreferences.put(MyContents.ACCESSTOKEN, entity.getString("accessToken"));
																	appPreferences.put(MyContents.REFRESHTOKEN, entity.getString("refreshToken"));
																	appPreferences.put(MyContents.ISSETPWD, entity.getBoolean("hasLoginPassword"));
																	if (!entity.isNull("customizeOrgCode")) {
																		appPreferences.put(MyContents.CUSTOMIZEORGCODE, entity.getString("customizeOrgCode"));
																	}

																	DriverApplication.getAppInstance().setPushAlias();

																	fetchDriverInfo();
																} else {
																	ToastUtil.showMessage(object.getJSONObject("message").getString("message"),mContext);
																}
															} catch (Exception e) {
																ToastUtil.showMessage("网络异常",mContext);
															}
														}

													});
										}
									}, 800);
								} else {
									ToastUtil.showMessage(object.getJSONObject("message").getString("message"),mContext);
								}
							} else {
								ToastUtil.showMessage(object.getJSONObject("message").getString("message"),mContext);
							}
						} catch (Exception e) {
							ToastUtil.showMessage("网络异常",mContext);
						}
					}

				});
	}

	/**
	 * The dialog is created once and reloads the same agreement page on each call.
	 */
	private void showAgreement() {
		if (agreementDialog == null) {
			agreementDialog = new AgreementDialog(this);
		}
		agreementDialog.loadUrl("http://terms.example/driverAgreement.html");
		agreementDialog.showBottom();
	}

	/**
	 * Opens phone input for a type: 1 requests a login code and 2 a forgotten-password code. The
	 * listener is replaced on each call so it captures the current type; for any other type, such
	 * as 3 from the login type dialog, onGetVerifyCode sends nothing.
	 */
	private void showPhoneDialog(final int type) {
		if (phoneDialog == null) {
			phoneDialog = new PhoneInputDialog(this, false, false, false);
		}
		phoneDialog.setType(type);
		phoneDialog.setListener(new PhoneInputDialog.PhoneInputListener() {
			@Override
			public void onCloseClick() {

			}

			@Override
			public void onPhoneChanged() {

			}

			@Override
			public void onAgreementClick() {
				showAgreement();
			}

			@Override
			public void onPrivacyClick() {
			}

			@Override
			public void onBackClick() {
			}

			@Override
			public void onSwitchLoginType() {
				if(phoneDialog != null && phoneDialog.isShowing()) {
					phoneDialog.dismiss();
				}
				showLoginTypeDialog();
			}

			@Override
			public void onGetVerifyCode(String phoneNumber, int vcodeType) {
				// Chooses by the type captured from showPhoneDialog, not by the vcodeType the
				// dialog passes.
				if(type == 1) {
					requestLoginVerifyCode(phoneNumber);
				} else if(type == 2) {
					requestForgetVerifyCode(phoneNumber);
				}
			}
		});
		phoneDialog.showBottom();
	}

	/**
	 * The dialog receives the phoneNumber field as it is when opened, and its listener captures
	 * the type, so entering a code routes to code login (1) or to the forgotten-password check
	 * (2).
	 */
	private void showVerifyCodeDialog(final int type) {
		if (verifyCodeDialog == null) {
			verifyCodeDialog = new VerifyCodeDialog(this);
		}
		verifyCodeDialog.setType(type);
		verifyCodeDialog.setPhoneNumber(phoneNumber);
		verifyCodeDialog.setListener(new VerifyCodeDialog.VerifyCodeListener() {
			@Override
			public void onCloseClick() {
			}

			@Override
			public void onCodeEntered(String verifyCode) {
				// Stored for submitPassword, which sends it again in the type 2 new-password
				// request.
				SplashActivity.this.verifyCode = verifyCode;
				if (type == 1) {
					loginWithVerifyCode(verifyCode);
				} else if (type == 2) {
					checkForgetVerifyCode(verifyCode);
				}
			}

			@Override
			public void onResendClick() {
				// Resending does not reopen the dialog; on success sendVerifyCode restarts the
				// countdown on the open dialog.
				sendVerifyCode(type);
			}
		});
		verifyCodeDialog.showBottom();
	}

	/**
	 * Routes the login type choices: forgotten password opens phone input type 2, code login type
	 * 1, other login type 3, and password login calls loginWithPassword.
	 */
	private void showLoginTypeDialog() {
		if (loginTypeDialog == null) {
			loginTypeDialog = new LoginTypeDialog(this);
		}
		loginTypeDialog.setListener(new LoginTypeDialog.LoginTypeListener() {
			@Override
			public void onCloseClick() {

			}

			@Override
			public void onAgreementClick() {
			}

			@Override
			public void onBackClick() {

			}

			@Override
			public void onForgetPasswordClick() {
				if (loginTypeDialog != null && loginTypeDialog.isShowing()) {
					loginTypeDialog.dismiss();
				}
				showPhoneDialog(2);
			}

			@Override
			public void onCodeLoginClick() {
				if (loginTypeDialog != null && loginTypeDialog.isShowing()) {
					loginTypeDialog.dismiss();
				}
				showPhoneDialog(1);
			}

			@Override
			public void onOtherLoginClick() {
				// Called from this dialog's own callback, so loginTypeDialog is not null here.
				loginTypeDialog.dismiss();
				showPhoneDialog(3);
			}

			@Override
			public void onPasswordLogin(String phoneNumber, String password) {
				if (loginTypeDialog != null && loginTypeDialog.isShowing()) {
					loginTypeDialog.dismiss();
				}
				loginWithPassword(phoneNumber, password);
			}
		});
		loginTypeDialog.showBottom();
	}

	/**
	 * Type 1 follows a code login without a password; type 2 follows a verified forgotten-password
	 * code.
	 */
	private void showSetPasswordDialog(final int type) {
		if (setPasswordDialog == null) {
			setPasswordDialog = new SetPasswordDialog(mContext);
		}
		setPasswordDialog.setType(type);
		setPasswordDialog.setListener(new SetPasswordDialog.SetPasswordListener() {
			@Override
			public void onSubmit(String password) {
				submitPassword(type, password);
			}

			@Override
			public void onCancel() {
				// Cancelling clears the access token, so the session from the code login is not
				// kept; only type 1 returns to phone input.
				appPreferences.put(MyContents.ACCESSTOKEN, "");
				if (type == 1) {
					showPhoneDialog(1);
				}
			}

			@Override
			public void onSkip() {
				// After 800 ms the driver info is fetched with the token from the code login, and
				// the dialog is closed.
				ToastUtil.showMessageLong(getResources().getString(R.string.set_pwd_later_hint), mContext);
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						fetchDriverInfo();
						setPasswordDialog.dismiss();
					}
				}, 800);
			}
		});
		setPasswordDialog.showBottom();
	}

	/**
	 * Resends a code for the open verify dialog. It uses the same endpoints and fields as the two
	 * request methods but skips the phone checks and, on success, only restarts the dialog's
	 * countdown. For a type other than 1 or 2 the url stays empty.
	 */
	private void sendVerifyCode(int type) {
		if (!Utils.isNetworkConnected(mContext)) {
			ToastUtil.showShortToast("请检查网络");
			return;
		}
		String url = "";
		MsgCode msgCode = new MsgCode();
		if (type == 1) {
			url = "common/verify/code";
			msgCode.setTelephone(phoneNumber);
		} else if (type == 2) {
			url = "common/forget_password/verify_code";
			msgCode.setUsername(phoneNumber);
		}
		msgCode.setUserType("3");
		Gson gson = new Gson();
		HttpClient.post(
				url,
				"",
				appPreferences.getString(MyContents.DEVICEID, ""),
				JsonMap.getMap(gson.toJson(msgCode)),
				new ContextResponseHandler(mContext, "获取验证码") {

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						ToastUtil.showMessage("服务器繁忙,请重试",mContext);
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						try {
							JSONObject object = new JSONObject(content);
							if (object.getString("code").equals("200")) {

								ToastUtil.showMessage("发送成功", mContext);
								verifyCodeDialog.startCountdown();
							} else {
								ToastUtil.showMessage(object.getJSONObject("message").getString("message"),mContext);
							}
						} catch (Exception e) {
							ToastUtil.showMessage("网络异常",mContext);
						}
					}

				});
	}

	/**
	 * 重写getResources()方法，使字体大小不随系统字体大小改变
	 *
	 * @return Resources
	 */
	@Override
	public Resources getResources() {
		// 获取Resources对象
		Resources res = super.getResources();
		if (res != null) {
			//如果当前的fontScale != 1，就对其重新赋值，使字体大小不会改变
			if (res.getConfiguration().fontScale != 1) {
				// For example a system fontScale of 1.3 is set back to 1.0; when it is already 1
				// the configuration is not updated again.
				Configuration newConfig = res.getConfiguration();
				newConfig.fontScale = 1.0f;
				res.updateConfiguration(newConfig, res.getDisplayMetrics());
			}
		}
		return res;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		//loading页面的登录按钮监听
		case R.id.btn_login:
			// The network check runs before the phone dialog opens, so the dialog chain starts
			// only with a connection.
			if(!Utils.isNetworkConnected(mContext)) {
				ToastUtil.showShortToast("请检查网络");
				return ;
			}
			showPhoneDialog(1);
			break;

		default:
			break;
		}
	}

	@SuppressLint("SourceLockedOrientationActivity")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);

		//竖屏
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// 初始化基本变量
		mContext = this;
		mActivity = this;
		appContext = getApplicationContext();
		mApplication = getApplication();
		// Created before the device id is saved and before checkUpdate, since every request in
		// this screen reads DEVICEID from it.
		appPreferences = new net.grandcentrix.tray.AppPreferences(this);
		AppManager.getAppManager().addActivity(this);
		// 设备唯一标识
		appPreferences.put(MyContents.DEVICEID, SystemUtil.getAndroidId(this));
		StatusBarHelper.prepareStatusBar(this);
		StatusBarHelper.setStatusBarColor(this, Utils.getColor(mContext, R.color.colorPrimary));
		StatusBarHelper.applyStatusBarMode(SplashActivity.this);
		initViews();
		// The update check runs first; the login button stays as the layout sets it until
		// enterNextPage or a failed refresh shows it.
		checkUpdate();
		bindClickListeners();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes this activity from AppManager and dismisses each dialog that was created.
		AppManager.getAppManager().finishActivity(this);
		if(phoneDialog != null) {
			phoneDialog.dismiss();
		}
		if(loginTypeDialog != null) {
			loginTypeDialog.dismiss();
		}
		if(setPasswordDialog != null) {
			setPasswordDialog.dismiss();
		}
		if(agreementDialog != null) {
			agreementDialog.dismiss();
		}
		if(verifyCodeDialog != null) {
			verifyCodeDialog.dismiss();
		}
	}

	/**
	 * Compares the downloaded archive with the installed app: the package name must match and both
	 * must have signatures. The two signature arrays are put into sets, so order does not matter.
	 * For example an archive with one signature equal to the installed one gives equal sets and
	 * true; an archive with an extra signature gives false.
	 */
	private boolean isSignedAsThisApp(File apk) {
		PackageManager manager = mContext.getPackageManager();
		try {
			PackageInfo archive = manager.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			PackageInfo installed = manager.getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
			// A null archive info means the file could not be parsed as a package, which returns
			// false.
			if (archive == null || archive.signatures == null || installed.signatures == null
					|| !mContext.getPackageName().equals(archive.packageName)) {
				return false;
			}
			return new HashSet<Signature>(Arrays.asList(archive.signatures))
					.equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
		} catch (PackageManager.NameNotFoundException e) {
			// The installed package not being found also returns false.
			return false;
		}
	}

	private void installApk(File apk) {
		if (apk == null || !isSignedAsThisApp(apk)) {
			ToastUtil.showMessage("安装包校验失败，请重新下载", mContext);
			return;
		}
		// Falls back to the package name when the manager gives no authority; the chosen authority
		// is passed to ApkUtil.installApk together with the file.
		String authority = updateManager.getAuthorities();
		if (TextUtils.isEmpty(authority)) {
			authority = mContext.getPackageName();
		}
		com.azhon.appupdate.utils.ApkUtil.installApk(mContext, authority, apk);
	}
}
