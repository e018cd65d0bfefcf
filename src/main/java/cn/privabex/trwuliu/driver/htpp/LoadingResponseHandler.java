/*
 * Handles responses for a screen: it shows a blocking progress dialog from construction until
 * onFinish, and checks each response's code before passing data to the subclass's onSuccess. A 403
 * code triggers a token refresh, a logout for a session on another device, or a plain logout; a
 * 400 saying the refresh token is invalid also logs out. Logout paths blank stored session values
 * in Tray preferences and call LogoutUtil.jumpLogin. The appPreferences field is set only inside
 * onSuccessd, and refresh reads it.
 */
package cn.privabex.trwuliu.driver.htpp;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import cc.solrevel.zdialoglib.ProgressDialog;

import cn.privabex.trwuliu.driver.bean.BaseMessage;
import cn.privabex.trwuliu.driver.bean.RefreshTokenBean;
import cn.privabex.trwuliu.driver.htpp.requestinterface.BaseResponseCallback;
import cn.privabex.trwuliu.driver.utils.LogoutUtil;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.ToastUtil;

import com.google.gson.Gson;

import net.grandcentrix.tray.AppPreferences;

import org.json.JSONObject;

/**
 * @描述 方法回调的包装类，将请求阻塞对话框绑定在传入的Activity上，并处理令牌失效等返回码。
 * @备注
 */
public class LoadingResponseHandler extends BaseResponseCallback {

	private final static String TAG = "MyTextAsyncResponseHandler";
	private final DateStampHelper getDataUtil;
	protected Activity mcontext;
	private final String loadingMessage;
	private ProgressDialog progressDialog;
	/**
	 * Counts outstanding showProDialog calls, so nested shows on this handler keep one dialog open
	 * until the matching closes.
	 */
	private int progressDialogCount;
	private boolean cancel;
	private AppPreferences appPreferences;


	/**
	 * @描述 指定执行任务期间，显示的阻塞提示信息
	 * @param context
	 *            当前正在显示的Activity
	 * @param loadingMessage
	 *            阻塞提示信息，传入任意空字符串说明执行任务不显示提示信息。
	 */
	public LoadingResponseHandler(Context context, final String loadingMessage) {
		super();
		if (context == null) {
			throw new IllegalArgumentException("context can't be null");
		}
		// The cast requires an Activity; any other Context fails here with ClassCastException.
		mcontext = (Activity) context;
		this.loadingMessage = loadingMessage;
		getDataUtil = new DateStampHelper(context);
		// The dialog appears as soon as the handler is constructed, so construction must happen on
		// the UI thread.
		onStart();

	}

	public void onStart() {
		// Only whether loadingMessage is empty matters; its text is not passed to the dialog.
		if (!TextUtils.isEmpty(loadingMessage)) {
			try {
				if (mcontext != null) {
					showProDialog(mcontext);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			cancel = false;
		}
	}

	public void onFinish() {
		try {
			if (!TextUtils.isEmpty(loadingMessage)) {
				// mcontext is typed Activity, so this test fails only when it is null, and then
				// closeProDialog still runs; a finishing Activity skips the close.
				if (mcontext instanceof Activity) {
					if (!mcontext.isFinishing()) {
						closeProDialog();
					}
				} else {
					closeProDialog();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @描述 回调接口，返回码不是403且不是刷新令牌失效时调用
	 * @备注
	 * @param data
	 *            包含请求返回的数据。
	 */
	public void onSuccess(final String data) {
	};

	/**
	 * @描述 回调接口，收到服务器返回的数据时调用
	 * @备注 先检查返回码中的令牌错误，其余情况交给onSuccess处理。
	 * @param data
	 *            包含请求返回的数据。
	 */
	@Override
	public void onSuccessd(final String data) {
		try {
			// A parse error here, or a missing subCode or message below, lands in the catch and is
			// reported through onFailure.
			BaseMessage MESSAGE = new Gson().fromJson(data, BaseMessage.class);
			appPreferences = new AppPreferences(mcontext);
			appPreferences.getString("islogin", "0");
			// A null message or null code falls through without calling any callback, not even
			// onSuccess.
			if (MESSAGE != null && MESSAGE.getCode() != null) {
				// Codes are matched with contains, so any code string that includes 403 takes this
				// branch.
				if (MESSAGE.getCode().contains("403")) {

						JSONObject jsonObject = new JSONObject(data)
								.getJSONObject("message");

					// Example: code 403 with subCode TOKEN:TIMEOUT first reports onFailure to the
					// subclass, then starts an asynchronous refresh; the original request is not
					// re-sent here.
					if (jsonObject.getString("subCode").contains("TOKEN:TIMEOUT")) {
						this.onFailure(new Throwable());
						refresh();
					} else if (jsonObject.getString("subCode").contains("TOKEN:OTHER_DEVICE")) {
						// Checking the stored ID first means only the first OTHER_DEVICE response
						// after login clears the session and jumps to login; later ones find the
						// ID already blank and do nothing.
						if (!TextUtils.isEmpty(appPreferences
								.getString(MyContents.ID, ""))) {
							appPreferences.put(MyContents.ID, "");
							appPreferences.put(MyContents.ACCESSTOKEN, "");
							appPreferences.put(MyContents.CUSTOMIZEORGCODE, "");
							LogoutUtil.jumpLogin(mcontext, 1);
						}
					} else {
						ToastUtil.showMessage(jsonObject.getString("message"), mcontext);
						appPreferences.put(MyContents.ID, "");
						appPreferences.put(MyContents.ACCESSTOKEN, "");
						appPreferences.put(MyContents.CUSTOMIZEORGCODE, "");
						LogoutUtil.jumpLogin(mcontext,0);
					}
				}  else if (MESSAGE.getCode().contains("400")) {
					// For 400, the top-level message is read as a string; anything other than the
					// exact text "Refresh token invalid" goes to onSuccess.
					String message = new JSONObject(data).getString("message");
					if ("Refresh token invalid".equals(message)){
						appPreferences.put(MyContents.ID, "");
						appPreferences.put(MyContents.ACCESSTOKEN, "");
						appPreferences.put(MyContents.CUSTOMIZEORGCODE, "");
						LogoutUtil.jumpLogin(mcontext, 0);
					}else {
						onSuccess(data);
					}
				}else if (!MESSAGE.getCode().contains("200")) {
					onSuccess(data);
				}else {
					onSuccess(data);
				}
			}
		} catch (Exception e) {
			onFailure(e);
		}
	}

	/**
	 * The handler passed here is an EmptyResponseHandler, not a LoadingResponseHandler, so its
	 * response skips the 403 and 400 checks above, and it runs on the executor thread.
	 */
	private void refresh(){
		RefreshTokenBean bean = new RefreshTokenBean();
		bean.setAccessToken(appPreferences.getString(MyContents.ACCESSTOKEN,""));
		bean.setRefreshToken(appPreferences.getString(MyContents.REFRESHTOKEN, ""));
		ApiRequests.postJson("common/refresh_token", appPreferences.getString(MyContents.ACCESSTOKEN,""), appPreferences.getString(MyContents.DEVICEID,""),
					new Gson().toJson(bean), new EmptyResponseHandler(){
				@Override
				public void onFailure(Throwable error) {
					super.onFailure(error);
					closeProDialog();
					appPreferences.put(MyContents.ID, "");
					appPreferences.put(MyContents.ACCESSTOKEN, "");
					appPreferences.put(MyContents.ISSETPWD, false);
					LogoutUtil.jumpLogin(mcontext,0);
				}

				@Override
				public void onSuccessd(String resultData) {
					super.onSuccessd(resultData);
					try {

						// Closing here matches the show made by this handler's constructor; a
						// later onFinish may take the count below zero, which still just
						// dismisses.
						closeProDialog();
						JSONObject jsonObject = new JSONObject(resultData);
						// On code 200 both new tokens are read from entity and stored; any other
						// code clears the session, shows message.message from the body and jumps
						// to login.
						if (jsonObject.getString("code").equals("200")) {
							JSONObject jsonObject2 = jsonObject
									.getJSONObject("entity");
							appPreferences.put(MyContents.ACCESSTOKEN, jsonObject2.getString("accessToken"));
							appPreferences.put(MyContents.REFRESHTOKEN, jsonObject2.getString("refreshToken"));
						} else{
							appPreferences.put(MyContents.ID, "");
							appPreferences.put(MyContents.ACCESSTOKEN, "");
							appPreferences.put(MyContents.ISSETPWD, false);
							JSONObject jsonObject1 = jsonObject
									.getJSONObject("message");
							ToastUtil.showMessage(jsonObject1.getString("message"),mcontext);
							LogoutUtil.jumpLogin(mcontext,0);
						}
					} catch (Exception e) {
						appPreferences.put(MyContents.ID, "");
						appPreferences.put(MyContents.ACCESSTOKEN, "");
						appPreferences.put(MyContents.ISSETPWD, false);
						LogoutUtil.jumpLogin(mcontext,0);
					}

				}

			}
		);
	}


	/**
	 * @描述 回调接口，解析返回数据出错或令牌超时时调用，默认不处理。
	 * @param error
	 *            出错原因
	 */
	public void onFailure(Throwable error) {
	};


	/**
	 * @描述 回调接口，服务器出错时调用，默认不处理。
	 */
	public void onServerError(){

	};

	/**
	 * 显示ProgressDialog
	 *
	 * @param ctx
	 */
	public void showProDialog(Context ctx) {
		// The dialog is created once per handler and reused; cancelling it resets the count, so
		// the next close dismisses it.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(ctx);
			progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					progressDialogCount = 0;
				}
			});
		}
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
		// Example: two shows give a count of 2; the first close leaves 1 and keeps the dialog, and
		// the second reaches 0 and dismisses it.
		progressDialogCount++;
	}

	/**
	 * 关闭ProgressDialog
	 */
	public void closeProDialog() {
		progressDialogCount--;
		if (progressDialog != null && progressDialogCount <= 0) {

			progressDialog.dismiss();
		}
	}

}
