/*
 * Builds JSON request bodies: a flat object from key/value pairs, an order submission with an item
 * list, and a rectangle given by two corner coordinates. The order builder reads the app key from
 * GSETC.authParam, which must already be set, and lets JSONException reach the caller. The other
 * two builders log such errors and return whatever was built.
 */
package com.garvimex.mobile.http;

import com.garvimex.mobile.etcsdk.activity.GSETC;
import com.garvimex.mobile.utils.Common;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BusinessUtis {



	/**
	 * 公用信息
	 * 
	 * @param objects
	 * @return
	 */
	public static JSONObject requestParams(String[][] objects) {
		// Each row gives a key at index 0 and a value at index 1; a repeated key overwrites the
		// earlier value, and a row whose put fails is logged and skipped.
		JSONObject jsonObject = new JSONObject();
		for (int i = 0; i < objects.length; i++) {
			try {
				jsonObject.put(objects[i][0], objects[i][1]);
			} catch (JSONException e) {
				Common.printLog(e.toString());
			}
		}
		return jsonObject;
	}

	
	/**
	 * 提交申请车辆列表
	 * 
	 * @param isInvoice
	 *            是否是开发票的列表
	 * @param carList
	 * @return
	 */
	public static String requestSubmitOrder(boolean isInvoice, String userId,
			String payId, String paidAmount, String payableAmount,
			String discountAmount, int memberType, int itemNum,
			String deviceSn, List<Map<String, String>> carList)
			throws JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("appKey", GSETC.authParam.getAppKey());
		jsonObject.put("userId", userId);
		jsonObject.put("paidAmount", paidAmount);
		jsonObject.put("payableAmount", payableAmount);
		jsonObject.put("discountAmount", discountAmount);
		jsonObject.put("itemNum", itemNum);
		jsonObject.put("type", memberType);
		// At the top level, payId is sent as etcCode and memberType as type.
		jsonObject.put("etcCode", payId);
		jsonObject.put("deviceSn", deviceSn);
		JSONArray itemJsons = new JSONArray();
		if (isInvoice) {
			int count = carList.size();
			for (int i = 0; i < count; i++) {
				Map<String, String> hm = carList.get(i);
				JSONObject json = new JSONObject();
				// In an invoice list, rows whose type is etcInvoice become invoice items, and all
				// other rows become plain etc items built as in the non-invoice branch.
				if("etcInvoice".equals(hm.get("type"))){
					String ticketType = hm.get("ticketType");
					// Ticket type "2" carries the postal address and addressee; any other ticket
					// type sends both blank and adds ticketPrint instead.
					if("2".equals(ticketType)){
						json.put("postAddress", hm.get("postAddress"));
						json.put("addressee", hm.get("addressee"));
						json.put("taxID", hm.get("taxID"));
						json.put("ticketCheck", hm.get("ticketCheck"));
					}else{
						json.put("postAddress", "");
						json.put("addressee", "");
						json.put("taxID", hm.get("taxID"));
						json.put("ticketCheck", hm.get("ticketCheck"));
						json.put("ticketPrint", hm.get("ticketPrint"));
					}
					json.put("invoiceHeader", hm.get("invoiceHeader"));
					json.put("amount", hm.get("amount"));
					json.put("payableAmount", hm.get("payableAmount"));
					json.put("userId", userId);
					json.put("type", "etcInvoice");
					json.put("phone", hm.get("phone"));
					json.put("ticketType", hm.get("ticketType"));
				}else{
					json.put("ETCCode", hm.get("ETCCode"));
					json.put("plateNum", hm.get("plateNum"));
					json.put("payableAmount", hm.get("payableAmount"));
					json.put("userId", userId);
					json.put("type", "etc");
				}

				// Each item is added as a JSON string, not a nested object, so itemJsons is an
				// array of strings that the receiver must parse again.
				itemJsons.put(json.toString());
			}
		} else {
			// Without isInvoice, every row is built as an etc item whatever its type field holds.
			for (Map<String, String> hm : carList) {
				JSONObject json = new JSONObject();
				json.put("ETCCode", hm.get("ETCCode"));
				json.put("plateNum", hm.get("plateNum"));
				json.put("payableAmount", hm.get("payableAmount"));
				json.put("userId", userId);
				json.put("type", "etc");
				itemJsons.put(json.toString());
			}
		}
		jsonObject.put("itemJsons", itemJsons);
		return jsonObject.toString();
	}

	/**
	 * 组装区域坐标信息（左上角与右下角）
	 * 
	 * @return
	 */
	public static JSONObject submitCoordinate(double slattitude,
			double slongitude, double dlattitude, double dlongitude) {
		JSONObject jObj = new JSONObject();
		try {
			JSONObject topLeft = new JSONObject();
			// Latitude goes under x and longitude under y; the s pair is the top-left corner and
			// the d pair the lower-right.
			topLeft.put("x", slattitude);
			topLeft.put("y", slongitude);
			jObj.put("topLeft", topLeft);

			JSONObject lowerRight = new JSONObject();
			lowerRight.put("x", dlattitude);
			lowerRight.put("y", dlongitude);

			jObj.put("lowerRight", lowerRight);
		} catch (JSONException e) {
			Common.printLog(e.toString());
		}

		return jObj;
	}

}
