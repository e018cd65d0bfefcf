package com.garvimex.mobile.etcsdk.activity;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;

import com.garvimex.mobile.etcsdk.data.GetData;
import com.garvimex.mobile.etcsdk.interfaces.MYRequestCallBack;
import com.garvimex.mobile.http.HttpsUtils;
import com.garvimex.mobile.http.URLUtils;
import com.garvimex.mobile.interf.CallBackParent;
import com.garvimex.mobile.interf.HttpData;
import com.garvimex.mobile.utils.Common;

import org.json.JSONObject;

/**
 * ETC SDK 的全局信息：接入方认证参数、当前订单号、终端类型和蓝牙设备号
 */
public class GSETC {
	public static final String APP_TYPE = "3";
	/* 接入方认证参数 */
	public static AuthParam authParam;
	/* 当前充值订单号 */
	public static String orderNo = "";
	/* 读卡终端类型 */
	public static String terminalType = "";
	/* 蓝牙读卡器设备号 */
	public static String blueThoothDeviceId = "";
	/* 分享人手机号 */
	public static String sharePhone = "";

	private static GSETC instance;

	public static GSETC getInstance(Context context) {
		if (instance == null) {
			synchronized (GSETC.class) {
				if (instance == null) {
					instance = new GSETC();
				}
			}
		}
		return instance;
	}

	/**
	 * 校验接入方身份, 没有认证参数时直接失败
	 */
	public void checkApp(Activity context, LinearLayout myprogress, final MYRequestCallBack callBack) {
		if (authParam == null) {
			callBack.onFailed("");
			return;
		}
		GetData.getInstance().checkApp(context, myprogress, authParam.getAppKey(), authParam.getUser(),
				authParam.getPackageName(), authParam.getPhone(), authParam.getUnicode(), authParam.getSignInfo(),
				new HttpData() {
					@Override
					public void onSuccess(Object datalist) {
						callBack.onSuccess(datalist.toString());
					}

					@Override
					public void onFailed(String resp) {
						callBack.onFailed(resp);
					}
				});
	}

	/**
	 * 提交ETC开卡申请
	 */
	public void submitOpenEtcCard(Activity context, LinearLayout myprogress, String json, final MYRequestCallBack callBack) {
		try {
			HttpsUtils.sendHttpData(context, json, URLUtils.HOST + "/app/etccard/apply", new CallBackParent(context, myprogress) {
				@Override
				public void Get_Result(String result) {
					callBack.onSuccess(result);
				}

				@Override
				public void Get_Result_faile(JSONObject jo) {
					callBack.onFailed(jo.toString());
				}
			});
		} catch (Exception e) {
			Common.printLog(e.toString());
			callBack.onFailed(e.toString());
		}
	}

	/**
	 * 接入方认证参数 (appKey、用户、包名、手机号、设备标识、签名)
	 */
	public static class AuthParam {
		private final String appKey, user, packageName, phone, unicode, signInfo;

		public AuthParam(String appKey, String user, String packageName, String phone, String unicode, String signInfo) {
			this.appKey = appKey;
			this.user = user;
			this.packageName = packageName;
			this.phone = phone;
			this.unicode = unicode;
			this.signInfo = signInfo;
		}

		public String getAppKey() {
			return appKey;
		}

		public String getUser() {
			return user;
		}

		public String getPackageName() {
			return packageName;
		}

		public String getPhone() {
			return phone;
		}

		public String getUnicode() {
			return unicode;
		}

		public String getSignInfo() {
			return signInfo;
		}
	}
}
