/*
 * Collects a result code, a description and a JSON data object, and serialises them as one JSON
 * object with keys result, desc and data. Setters may be called in any order;
 * buildJsonRespString() and toString() build the same text from the fields, while the
 * three-argument overload ignores the fields and uses its arguments.
 */
package com.soldavan.cardsdk.biz;

import org.json.JSONException;
import org.json.JSONObject;

public class Response {
	private static final String JK_RESP_RESULT = "result";
	private static final String JK_RESP_DESC = "desc";
	private static final String JK_RESP_DATA = "data";
	
	/**
	 * Stays -1 until setResult is called.
	 */
	private int 
		mResult = -1;
		
	private String 
		mDesc = "";
		
	/**
	 * While null, JSONObject.put removes the key, so the output has no data entry.
	 */
	private JSONObject 
		mDataJsonObj = null;
		
	public Response() {}
	
	public void setResult(int result) {
		mResult = result;
	}
	
	public void setDesc(String desc) {
		mDesc = desc;
	}
	
	public void setJsonData(JSONObject jsonObj) {
		mDataJsonObj =  jsonObj;
	}
	
	/**
	 * A string that does not parse as a JSON object throws before the field is assigned, which
	 * leaves the previous data in place.
	 */
	public void setJsonData(String jsonString) throws JSONException {
		JSONObject tmpObj = new JSONObject(jsonString);
		
		mDataJsonObj = tmpObj;
	}
	
	public String buildJsonRespString() {
		JSONObject respObj = new JSONObject();
		
		try {
			respObj.put(JK_RESP_RESULT, mResult);
			respObj.put(JK_RESP_DESC, mDesc);
			respObj.put(JK_RESP_DATA, mDataJsonObj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return respObj.toString();
	}
	
	public String buildJsonRespString(int result, String desc, JSONObject jsonObj) {
		JSONObject respObj = new JSONObject();
		
		try {
			respObj.put(JK_RESP_RESULT, result);
			respObj.put(JK_RESP_DESC, desc);
			respObj.put(JK_RESP_DATA, jsonObj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return respObj.toString();
	}
	
	@Override
	public String toString() {
		JSONObject respObj = new JSONObject();
		
		try {
			respObj.put(JK_RESP_RESULT, mResult);
			respObj.put(JK_RESP_DESC, mDesc);
			respObj.put(JK_RESP_DATA, mDataJsonObj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return respObj.toString();
	}
}
