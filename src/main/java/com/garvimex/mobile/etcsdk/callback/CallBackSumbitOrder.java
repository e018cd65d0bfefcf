/*
 * Turns the server reply to an order submission into a move to the WalletPaySelect payment screen.
 * Get_Result reads seqNo and payableAmount from the reply body and takes the card code and plate
 * number from the item list. It then publishes seqNo to GSETC.orderNo, starts the payment screen
 * and finishes the current activity. submitOrder queries the order by the seqNo field, which in
 * this class only Get_Result assigns, on a worker thread. Back on the UI thread it passes the
 * returned partner details to the same screen, or it shows the server's desc as a toast.
 * TestPayThread submits an order and, when the result is "0", chains into submitOrder.
 */
package com.garvimex.mobile.etcsdk.callback;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.garvimex.mobile.etcsdk.activity.GSETC;
import com.garvimex.mobile.etcsdk.activity.WalletPaySelect;
import com.garvimex.mobile.etcsdk.entity.RedPackage;
import com.garvimex.mobile.interf.CallBackParent;
import com.garvimex.mobile.lib.exception.HttpException;
import com.garvimex.mobile.utils.Common;
import com.garvimex.mobile.utils.ParentFunction;
import com.soldavan.cardsdk.CardSDK;
import com.soldavan.cardsdk.config.SysConstant;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CallBackSumbitOrder extends CallBackParent implements SysConstant{
	/**
	 * Passed through unchanged to WalletPaySelect as the "whichFunction" extra.
	 */
	private int whichFunction =0;
	private String payableAmount;// 充值金额
	private String seqNo;// 订单号
	private RedPackage redPackage;// 红包对象
	private String etcNo ;
	private String plateNum;
	/**
	 * The context used below comes from CallBackParent and is treated as an Activity, since finish
	 * and runOnUiThread are called on it.
	 */
	public CallBackSumbitOrder(Activity activity, LinearLayout myprogress,
			String interfaceName,int whichFunction) {
		super(activity, myprogress, interfaceName);
		this.whichFunction= whichFunction;
	}

	/**
	 * Expects {"body":{"itemList":[...],"seqNo":...,"payableAmount":...}}. A missing body, a
	 * missing itemList or an item without "type" throws JSONException, which is caught, so no
	 * navigation happens.
	 */
	@Override
	public void Get_Result(String result) {
		if (null != myprogress) {
			myprogress.setVisibility(View.VISIBLE);
		}
		try {
			JSONObject obj = new JSONObject(result);
			JSONObject body=  obj.getJSONObject("body");
			JSONArray jArrData = body.getJSONArray("itemList");
			String etcCode= "";
			String plateNum= "";
			// Each item of type "etc" overwrites both values, so the last match wins. For items
			// [etc A, card, etc B], B's code and plate are sent. With no match, both stay empty
			// strings.
			for (int i = 0; i < jArrData.length(); i++) {
				JSONObject jo = jArrData.getJSONObject(i);
				JSONObject joInfo = new JSONObject();
				if("etc".equals(jo.getString("type"))){
					etcCode = ParentFunction.myfunction.getString(jo, "etccode");
					plateNum = ParentFunction.myfunction.getString(jo, "plateNum");
				}
			}
			
			seqNo = ParentFunction.myfunction.getString(body, "seqNo");
			// Static field, so other screens can read the current order number.
			GSETC.orderNo = seqNo;
			payableAmount = ParentFunction.myfunction.getString(body, "payableAmount");
			Intent intent = new Intent(context,WalletPaySelect.class);
			intent.putExtra("whichFunction", whichFunction);
			intent.putExtra("type", 10);
			intent.putExtra("seqNo", seqNo);
			intent.putExtra("style", 1);
			intent.putExtra("redPackage", redPackage);
			intent.putExtra("amount", payableAmount);
			intent.putExtra("etcNo", etcCode);
			intent.putExtra("plateNum", plateNum);
			// If WalletPaySelect is already in the task, CLEAR_TOP closes the activities above it
			// rather than stacking a new copy. Finishing the current activity then removes it as
			// well.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent);
			context.finish();
		} catch (JSONException e) {
		}
	}

	@Override
	public void Get_Result_faile(JSONObject joRet) {
		super.Get_Result_faile(joRet);
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		super.onFailure(error, msg);
	}

	/**
	 * 查询订单，成功后跳转到支付选择页
	 */
	public void submitOrder() {
		if (null != myprogress) {
			myprogress.setVisibility(View.VISIBLE);
		}
		// querySingleOrderSync blocks, so it runs on its own thread, and all view and intent work
		// is posted back through runOnUiThread.
		new Thread() {
			@Override
			public void run() {
				super.run();
				final String result = CardSDK.instance().querySingleOrderSync(seqNo);
				context.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						try {
							JSONObject jo = new JSONObject(result);
							// Only a "result" of "0" counts as success; any other value shows the
							// reply's desc.
							if ("0".equals(ParentFunction.myfunction.getString(jo, "result"))) {
								JSONObject joData = jo.getJSONObject("data");
								Intent intent = new Intent(context,WalletPaySelect.class);
								intent.putExtra("whichFunction", whichFunction);
								intent.putExtra("type", 10);
								intent.putExtra("log_partner_id", "");
								intent.putExtra("partner_id", ParentFunction.myfunction.getString(joData, "partner_id"));
								intent.putExtra("partner_name", "");
								intent.putExtra("signKey", ParentFunction.myfunction.getString(joData, "signKey"));
								// The reply's "url" and "orderno" fields are renamed to the keys
								// the payment screen reads.
								intent.putExtra("offline_notify_url", ParentFunction.myfunction.getString(joData, "url"));
								intent.putExtra("order_id", ParentFunction.myfunction.getString(joData, "orderno"));
								intent.putExtra("card_action", "card_pay");
								intent.putExtra("seqNo", seqNo);
								intent.putExtra("amount",payableAmount);
								intent.putExtra("name", "鲁通卡充值");
								intent.putExtra("desc", "鲁通卡充值");
								intent.putExtra("redPackage", redPackage);
								intent.putExtra("etcNo", etcNo);
								intent.putExtra("plateNum", plateNum);
								intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								context.startActivity(intent);
								context.finish();
							} else {
								Common.showToast(context,ParentFunction.myfunction.getString(jo,"desc"));
							}
						} catch (JSONException e) {
						} catch (Exception e) {
						}finally{
							if (null != myprogress) {
								myprogress.setVisibility(View.GONE);
							}
						}
					}

				});
			}
		}.start();

	}
	/**
	 * Submits an order with the given parameter string on whatever thread runs it. On "0" it
	 * continues to submitOrder, which keeps the progress view visible until the query returns. A
	 * null map or a missing key throws inside the try and is ignored.
	 */
	private class TestPayThread implements Runnable {
		private String param;
	    public TestPayThread(String params) {
	        this.param = params;
	    }
	    public void run() {
	        try {
	            final Map<String, Object> map = CardSDK.instance().submitOrderSync(param);
	            context.runOnUiThread(new Runnable() 
	        	{
					@Override
					public void run() {
						try {
							if("0".equals(map.get("result").toString())){
								submitOrder();
							}else{
								Common.showToast(context,map.get("desc").toString());
								myprogress.setVisibility(View.GONE);
							}
						} catch (Exception e) {
						}
					}
				});
	        } catch (Exception e) {
	        }
	    } 
	}

	/**
	 * 获得时间戳
	 */
	private String getTimestamp() {
		// Formats the current time as 14 digits of year, month, day, hour, minute and second, and
		// returns an empty string if formatting throws.
		String timestamp = "";
		try {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddhhmmss");
			Date curDate = new Date(System.currentTimeMillis());
			timestamp = formatter.format(curDate);
		} catch (Exception e) {

		}
		return timestamp;
	}
}
