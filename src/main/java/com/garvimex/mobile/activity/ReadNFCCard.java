/*
 * Activity that reads a card over NFC through the card SDK and returns the card's identifiers to
 * its caller. onCreate fetches the SDK instance. onResume initialises NFC with the launch intent,
 * enables dispatch and registers this activity as the callback, and onPause disables dispatch
 * again, so tags are handled only while the activity is in the foreground. Each intent handed to
 * the SDK is tagged with action id 1001 and empty parameters. A successful read looks up ETC
 * account data by card number; if that lookup succeeds, the activity sets RESULT_OK with etcno,
 * cardno and name extras and finishes.
 */
package com.garvimex.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.garvimex.mobile.baseactivity.ParentActivity;
import com.garvimex.mobile.data.GetData;
import com.garvimex.mobile.interf.State;
import com.garvimex.mobile.sdk.etc.R;
import com.garvimex.mobile.utils.Common;
import com.garvimex.mobile.utils.ParentFunction;
import com.soldavan.cardsdk.CardSDK;
import com.soldavan.cardsdk.IActionCallback;
import com.soldavan.cardsdk.config.SysConstant;

import org.json.JSONException;
import org.json.JSONObject;

public class ReadNFCCard extends ParentActivity implements IActionCallback, SysConstant {
    private static final String TAG = "garvimex";
    private CardSDK mCardSDK;
    private String bankCardId;
    private String joinOrgId;
    private int joinState;
	private RelativeLayout layoutHead;

	@Override
	protected void onNewIntent(Intent intent) {
	    // New NFC intents get the same action id 1001 as in onResume, so the SDK reports the read
	    // under the id that onSuccess checks.
	    intent.putExtra("ACTION_ID", 1001);
	    intent.putExtra("ACTION_PARAMS", "");
	    mCardSDK.onNewIntent(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.garvimex_layout_readnfc);
		super.onCreate(savedInstanceState);
		// Fetched here because onResume, onPause and onNewIntent all use it, and those run only
		// after onCreate.
		mCardSDK = CardSDK.instance();
		layoutHead = (RelativeLayout) findViewById(R.id.layout_head);
		layoutHead.setVisibility(View.VISIBLE);
		setInitHeadStatus(true,false,true,"读卡",R.color.my_color_1,0,0,1);
	}
	@Override
	protected void onResume() {
	    super.onResume();
	    Intent intent = getIntent();
	    intent.putExtra("ACTION_ID", 1001);
	    intent.putExtra("ACTION_PARAMS", "");

	    mCardSDK.onNFCInit(this, intent);
	    mCardSDK.enableDispatch(this);
	    mCardSDK.registerActionCallBack(this);
	}

	@Override
	protected void onPause() {
	    super.onPause();  
	    mCardSDK.disableDispatch(this);
	}
	
	@Override
    public void onFailed(int actionId, String errMsg) {
		// errMsg is parsed as a JSON reply; analyData shows its desc when its result is nonzero.
		analyData(errMsg);
    }
    @Override
    public void onSuccess(int actionId, String result) {
        // Results for any other action id are ignored.
        if (actionId == 1001) {
            try {
				JSONObject respObj = new JSONObject(result);
				final String strCardNo = respObj.optJSONObject("data").optString("cardfullno");
				final String strVlp = respObj.optJSONObject("data").optString("vlp");
				// strCardNo is the lookup key. Both values are final so the callback below can
				// read them after this method returns.
				GetData.getInstance().getEtcInfo(this_context, progress_layout, strCardNo, new State() {
					
					@Override
					public void onSuccess(String resp) {
						try {
							JSONObject jo = new JSONObject(resp).getJSONObject("data");
							Intent intent = new Intent(this_context,CardNoEtcNo.class)
								.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
								.putExtra("etcno", strCardNo)
								.putExtra("cardno", strVlp)
								.putExtra("name", getJsonString(jo, "username"));
							// The caller receives etcno as the card number
							// and cardno as the plate value.
							setResult(RESULT_OK,intent);
							finish();
						} catch (JSONException e) {
							Common.printLog(e.toString());
						}
					}
					
					@Override
					public void onFailed(String resp) {
						Common.showToast(this_context, resp);
						// Finishes without calling setResult, so the caller receives
						// RESULT_CANCELED.
						finish();
					}
				});
				
			} catch (JSONException e) {
				Common.printLog(e.toString());
			}
        }
    }
    @Override
    public void onTimeout(int actionId, String errMsg) {
        Log.i(TAG, errMsg);
        System.out.println(errMsg);
    }
  //解析返回数据，result不为0时提示desc
  		private void analyData(String dataSource)
  		{
  			int result;
  			String desc;
  			
  			JSONObject json;
  			try
  			{
  				json = new JSONObject(dataSource);
  				// A result that is not an integer throws NumberFormatException, which is only
  				// logged, so no toast appears. For example, result "0" shows nothing and result
  				// "3" shows desc.
  				result = Integer.valueOf(ParentFunction.myfunction.getString(json, "result"));
  				if (result != 0)
  				{
  					desc = ParentFunction.myfunction.getString(json, "desc");
  					Common.showToast(this, desc);
  				}
  			} catch (JSONException e)
  			{
  				Common.printLog(e.toString());
  			} catch (NumberFormatException e)
  			{
  				Common.printLog(e.toString());
  			}
  		}
}
