/*
 * Shared flow for ETC card reading screens, whose subclasses are checked here as NFC, Bluetooth or
 * USB readers, driven by callbacks from CardSDK. onResume starts NFC dispatch; a successful action
 * 1001 goes to getEtcInfoOnline, which saves the card fields into map and runs the blocking
 * onLineQuery on a worker thread, then hands the reply to analyData on the UI thread. analyData
 * shows errors and calls queryAfterFailed, or, if queryAfterSuccess allows, records the balance
 * fields and routes to the card info screen, a balance correction, or the recharge home screen.
 * isRead, read from the launching intent, chooses between read-only display and the recharge flow,
 * and map carries the collected card fields to the next activity.
 */
package com.garvimex.mobile.etcsdk.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garvimex.mobile.baseactivity.ParentActivity;
import com.garvimex.mobile.etcsdk.data.GetData;
import com.garvimex.mobile.interf.HttpData;
import com.garvimex.mobile.sdk.etc.R;
import com.garvimex.mobile.utils.Common;
import com.garvimex.mobile.utils.MobclickAgent;
import com.garvimex.mobile.utils.ParentFunction;
import com.garvimex.mobile.widget.CustomDialog;
import com.soldavan.cardsdk.CardSDK;
import com.soldavan.cardsdk.IActionCallback;
import com.soldavan.cardsdk.config.SysConstant;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseReadEtc extends ParentActivity implements IActionCallback, SysConstant, View.OnClickListener {
    protected boolean isRead;
    protected ProgressBar progressBar;
    private ImageView image_ship;
    private TextView noCardCharge;// 无卡充值
    private View viewLine;
    private final boolean HAS_PAY = true;
    protected boolean autoWriteCard = false;// 是否可以自动充值写卡
    /**
     * Collects card fields (vlp, balance, cardno, cardfullno, storemoney, adjustmoney, username)
     * across the query steps; it is passed whole as the "data" extra.
     */
    final HashMap<String, String> map = new HashMap<String, String>();
    /**
     * Set true in onResume and false in onStop.
     */
    protected boolean thisActivityRuning;// 当前Activity是否处于可见的状态下

    @SuppressLint("ResourceAsColor")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	progress_layout.setVisibility(View.VISIBLE);
	progressBar = (ProgressBar) findViewById(R.id.progress);
	progressBar.setVisibility(View.INVISIBLE);
	// Clears the shared order number each time a reading screen is created.
	GSETC.orderNo = "";
	getEtcCardError();
	isRead = getIntent().getBooleanExtra("isRead", false);
	// In read-only mode the no-card recharge entry, its divider line and image are hidden.
	if (isRead) {
	    viewLine = findViewById(R.id.viewLine);
	    image_ship = (ImageView) findViewById(R.id.image_ship);
	    noCardCharge = (TextView) findViewById(R.id.noCardCharge);
	    viewLine.setVisibility(View.GONE);
	    image_ship.setVisibility(View.GONE);
	    noCardCharge.setVisibility(View.GONE);
	}
	// Looked up again because the block above runs only in read mode; if the layout lacks these
	// views, the resulting exception is swallowed.
	try {
	    noCardCharge = (TextView) findViewById(R.id.noCardCharge);
	    TextView changeDevice = (TextView) findViewById(R.id.changeDevice);
	    noCardCharge.setOnClickListener(this);
	    changeDevice.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View v) {
		    // Switching device restarts at EtcTranferShip with the same isRead mode and closes
		    // this screen.
		    startActivity(new Intent(this_context, EtcTranferShip.class).putExtra("isRead", isRead)
			    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		    finish();
		}
	    });
	} catch (Exception e) {
	}
    }

    @Override
    protected void onNewIntent(Intent intent) {
	super.onNewIntent(intent);
	// Only the NFC reader passes new intents to CardSDK, tagged as action 1001 with empty
	// parameters so the read leads to an online query.
	if ((this instanceof ReadEtcNFC)) {
	    Common.printLog(getClass().getName());
	    intent.putExtra("ACTION_ID", 1001);
	    intent.putExtra("ACTION_PARAMS", "");
	    CardSDK.instance().onNewIntent(intent);
	}
	if ((this instanceof ReadETCBlueTooth)) {
	    Common.printLog(getClass().getName());
	}
	if ((this instanceof ReadEtcUSB)) {
	    Common.printLog(getClass().getName());
	}
    }

    @Override
    protected void onResume() {
	super.onResume();
	thisActivityRuning = true;
	// Only the NFC subclass registers as the callback, but NFC init and dispatch below run for
	// every subclass.
	if ((this instanceof ReadEtcNFC)) {
	    CardSDK.instance().registerActionCallBack(this);
	}
	boolean isBlueTooth = (this instanceof ReadETCBlueTooth);
	boolean isUsb = (this instanceof ReadEtcUSB);
	Common.printLog(getClass().getName());
	Intent intent = getIntent();
	intent.putExtra("ACTION_ID", 1001);
	intent.putExtra("ACTION_PARAMS", "");
	CardSDK.instance().onNFCInit(this_context, intent);
	CardSDK.instance().enableDispatch(this);
    }

    @Override
    public void onFailed(int actionId, String resp) {
	// Failures and timeouts pass the raw SDK reply with an empty online reply, so result handling
	// still runs but correctCard does nothing.
	analyData(resp, "", "");
    }

    @Override
    public void onSuccess(int actionId, String resp) {
	switch (actionId) {
	case 1001:// 联机查询
	    getEtcInfoOnline(resp);
	    break;
	}
    }

    @Override
    public void onTimeout(int actionId, String resp) {
	analyData(resp, "", "");
    }

    /**
     * 获取etc联机查询信息
     * 
     * @param respData
     */
    protected void getEtcInfoOnline(final String respData) {
	progress_content.setText("正在联机查询，请稍后");
	try {
	    JSONObject respObj = new JSONObject(respData);
	    // A "result" of "0" means the card read succeeded; any other value only shows the server's
	    // "desc" text.
	    if ("0".equals(respObj.optString("result"))) {
		JSONObject respObj1 = respObj.optJSONObject("data");
		map.put("vlp", respObj1.optString("vlp"));
		map.put("balance", respObj1.optString("balance"));
		final String strCardNo = respObj1.optString("cardno"); // etc短卡号
		map.put("cardno", strCardNo);
		final String strFullCardNo = respObj1.optString("cardfullno"); // etc完整卡号
		map.put("cardfullno", strFullCardNo);
		// onLineQuery blocks, so it runs off the UI thread; analyData is posted back with
		// runOnUiThread because it touches views and starts activities.
		new Thread() {
		    @Override
		    public void run() {
			super.run();
			final String resp = CardSDK.instance().onLineQuery(strCardNo);
			try {
			    GSETC.blueThoothDeviceId = CardSDK.instance().getBlDeviceId();
			    Common.printLog("设备号：" + GSETC.blueThoothDeviceId);
			} catch (Exception e) {
			    Common.printLog(e.toString());
			}
			runOnUiThread(new Runnable() {
			    @Override
			    public void run() {
				analyData(resp, respData, strFullCardNo);
			    }
			});
		    }
		}.start();
	    } else {
		Common.showToast(this, ParentFunction.myfunction.getString(respObj, "desc"));
	    }
	} catch (JSONException e1) {
	    MobclickAgent.reportError(this, e1);
	}
    }

    /***
     * 有些判断的不同之处，直接在子类中去重写
     * 
     * @param dataSource
     * @param respData
     *            与后台交互数据源-联机接口数据
     */
    protected void analyData(final String dataSource, final String respData, final String etcNO) {
	try {
	    JSONObject json = new JSONObject(dataSource);

	    Common.printLog(dataSource);
	    // Integer.valueOf throws NumberFormatException on a missing or non-numeric "result". That
	    // exception is reported by its own handler below; storemoney is parsed separately.
	    int result = Integer.valueOf(ParentFunction.myfunction.getString(json, "result"));
	    if (result != 0) {
		String desc = ParentFunction.myfunction.getString(json, "desc");
		Common.showToast(this, desc);
		queryAfterFailed(result);
	    } else {
		// A false return from queryAfterSuccess means the subclass handled the result, and nothing
		// further happens here.
		if (queryAfterSuccess()) {
		    json = json.optJSONObject("data");
		    String storemoney = ParentFunction.myfunction.getString(json, "storemoney");
		    String adjustmoney = ParentFunction.myfunction.getString(json, "adjustmoney");
		    String username = ParentFunction.myfunction.getString(json, "username");
		    map.put("storemoney", storemoney);
		    map.put("adjustmoney", adjustmoney);
		    map.put("username", username);

		    // Example: storemoney "12.50" in read mode opens the info screen with type 3; "0" or
		    // unparseable triggers correctCard first.
		    if (isRead) {// 读卡直接展示etc卡信息
			if (isPositiveMoney(storemoney)) {
			    showEtcInfo();
			} else {// 金额有问题，优先校正
			    correctCard(respData);
			}
		    } else {
			if (isPositiveMoney(storemoney)) {
			    Intent intent = new Intent(this, EtcTranferInfoActivity.class);
			    intent.putExtra("data", map);
			    // Recharge flow with a positive balance opens the info screen as type 0 when auto
			    // card writing is on, otherwise type 2.
			    intent.putExtra("type", autoWriteCard ? 0 : 2);
			    startActivity(intent);
			    finish();
			} else {
			    Intent intent = new Intent(this_context, EtcTranferHomeActivity.class)
				    .putExtra("position", 0).putExtra("packageName", "com.garvimex.mobile.etc")
				    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			    // With no positive balance, the plate, full card number and user name are handed
			    // over through static fields on EtcTranferHomeActivity.
			    EtcTranferHomeActivity.tempCardNo = map.get("vlp");
			    EtcTranferHomeActivity.tempEtcNo = map.get("cardfullno");
			    EtcTranferHomeActivity.tempName = map.get("username");
			    startActivity(intent);
			    finish();
			}
		    }
		}
	    }
	} catch (JSONException e) {
	    MobclickAgent.reportError(this, e);
	} catch (NumberFormatException e) {
	    MobclickAgent.reportError(this, e.toString());
	}
    }

    /**
     * True only for a value that parses as a number above zero; "0.00" and "abc" both give false.
     */
    private boolean isPositiveMoney(String money) {
	try {
	    return Double.parseDouble(money) > 0;
	} catch (NumberFormatException e) {
	    return false;
	}
    }

    protected abstract boolean queryAfterSuccess();

    /**
     * Called after the error toast with the non-zero result code.
     */
    protected abstract void queryAfterFailed(int result);

    /***
     * 获取错误信息
     */
    private void getEtcCardError() {
	// Fetches a server-side notice; a non-empty string is shown as a continue/exit dialog.
	GetData.getInstance().getETCCardError(this, new LinearLayout(this_context), new HttpData() {
	    @Override
	    public void onFailed(String resp) {

	    }

	    @Override
	    public void onSuccess(Object result) {
		if (!"".equals((String) result)) {
		    try {
			showDialog((String) result);
		    } catch (Exception e) {

		    }
		}
	    }
	});
    }

    /**
     * Left button only closes the dialog; right button closes the whole screen.
     */
    private void showDialog(String title) {
	final CustomDialog dialog = new CustomDialog(this_context);
	dialog.setTitle(title);
	dialog.setRightText("退出");
	dialog.setLeftText("继续");
	dialog.setLeftOnClick(new View.OnClickListener() {
	    @Override
	    public void onClick(View v) {
		dialog.dismiss();
	    }
	});
	dialog.setRightOnClick(new View.OnClickListener() {
	    @Override
	    public void onClick(View v) {
		finish();
	    }
	});
	dialog.show();
    }

    @Override
    protected void onStop() {
	super.onStop();
	thisActivityRuning = false;
	try {
	    // Stops any running card read task when the screen is hidden; errors are reported rather
	    // than thrown.
	    CardSDK.instance().stopICReadTask();
	} catch (Exception e) {
	    MobclickAgent.reportError(this, e);
	}
    }

    // 无卡充值直接去
    @Override
    public void onClick(View v) {
	if (v.getId() == R.id.noCardCharge) {
	    // Goes to the recharge home screen with the noCardCharge extra set to 0 and closes this
	    // screen.
	    Intent intent = new Intent(this_context, EtcTranferHomeActivity.class).putExtra("noCardCharge", 0)
		    .putExtra("position", 0).putExtra("packageName", "com.garvimex.mobile.etc")
		    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    startActivity(intent);
	    finish();
	}
    }

    // 金额异常时冲正校对，然后展示卡信息
    private void correctCard(String respData) {
	// Needs the online-query reply; with an empty one, such as from onFailed or onTimeout, no
	// correction runs and no screen opens.
	if (!"".equals(respData)) {
	    try {
		final JSONObject jo = new JSONObject(respData).optJSONObject("data");
		progress_content.setText("正在进行金额校对，请稍后");
		new Thread() {
		    @Override
		    public void run() {
			super.run();
			Common.printLog(getJsonString(jo, "cardfullno") + " " + getJsonString(jo, "initbalance") + " "
				+ getJsonString(jo, "onlinesn"));
			// loadReverse gets the card number, initial balance and online serial from that reply
			// and runs on a worker thread because it blocks.
			final String result = CardSDK.instance().loadReverse(getJsonString(jo, "cardfullno"),
				getJsonString(jo, "initbalance"), getJsonString(jo, "onlinesn"));
			runOnUiThread(new Runnable() {
			    @Override
			    public void run() {
				try {
				    JSONObject joData = new JSONObject(result);
				    Common.printLog(joData.toString());
				    // On success the reply's "desc" replaces storemoney; the info screen opens
				    // whether or not the correction succeeded.
				    if ("0".equals(getJsonString(joData, "result"))) {// 校正成功，信息返回
					map.put("storemoney", getJsonString(joData, "desc"));
				    }
				    showEtcInfo();
				} catch (JSONException e) {
				    MobclickAgent.reportError(this_context, e.toString());
				} catch (Exception ee) {
				    MobclickAgent.reportError(this_context, ee.toString());
				}
			    }
			});
		    }
		}.start();
	    } catch (JSONException e) {
		e.printStackTrace();
	    }
	}
    }

    // ETC信息展示-读卡
    private void showEtcInfo() {
	Intent intent = new Intent(this, EtcTranferInfoActivity.class);
	intent.putExtra("data", map);
	// Type 3 marks the read-only display in EtcTranferInfoActivity.
	intent.putExtra("type", 3);
	startActivity(intent);
	finish();
    }
}
