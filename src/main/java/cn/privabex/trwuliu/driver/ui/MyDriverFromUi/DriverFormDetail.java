/*
 * Shows the details of one waybill whose id arrives in the launching intent's extras under "key".
 * onCreate builds the views, then getData wraps the id in a MyMessage inside an AppParam and posts
 * it to TRurl.DFDETAIL through XUtilsPost, which is given the Handler below. The handler takes
 * what 300 as a response body and 301 as a network error. On 300 it parses the body into a
 * DriverFormDetailBean and, when the code is "000000", pressJson copies the fields into the text
 * views. The loading dialog shown in getData is dismissed in both branches.
 */
package cn.privabex.trwuliu.driver.ui.MyDriverFromUi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.AppParam;
import cn.privabex.trwuliu.driver.bean.DriverFormDetailBean;
import cn.privabex.trwuliu.driver.bean.MyMessage;
import cn.privabex.trwuliu.driver.utils.App;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.MyDialog;
import cn.privabex.trwuliu.driver.utils.TRurl;
import cn.privabex.trwuliu.driver.utils.Utils;
import cn.privabex.trwuliu.driver.utils.XUtilsPost;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class DriverFormDetail extends Activity implements View.OnClickListener{

	private Context context;
	private SharedPreferences sp;
	private XUtilsPost post;
	private Dialog dialog;
	
	@SuppressLint("HandlerLeak")
	private Handler Handler = new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
			
			// The cast runs before the switch for every message, so any message sent to this
			// handler must carry a String or null in obj.
			String result = (String) msg.obj;
			Gson gson = new Gson();
			switch (msg.what) {
			case 300:
				dialog.dismiss();
				// Parsing happens before the code check; a body that is empty or not valid JSON
				// leaves the bean null and reaches the "请求失败" toast.
				try {
					dfBean = gson.fromJson(result, DriverFormDetailBean.class);
				} catch (JsonParseException e) {
					dfBean = null;
				}
				// Comparing from the literal side sends a bean with a null code to the failure
				// toast instead of throwing.
				if (dfBean != null && "000000".equals(dfBean.code)) {
				    pressJson(dfBean);
				}else{
					Utils.toastShort(App.getContext(), "请求失败");
				}
				break;
			case 301:
				dialog.dismiss();
				Utils.toastShort(App.getContext(), "网络异常！");
				break;
			}
			
		}
		
	};
	
	/**
	 * Holds the most recently parsed response; it is written and read only inside the handler.
	 */
	private DriverFormDetailBean dfBean;
	private Bundle bundle;
    private TextView waybill_id;
    private TextView time;
    private TextView cargoname;
    private TextView yu_weight;
    private TextView state;
    private TextView sign;
    private TextView line;
    private TextView start;
    private TextView end;
    private String id;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_driver_form_detail);
		sp = getSharedPreferences(MyContents.SP_NAME, MODE_PRIVATE);
		context = this;
		dialog = MyDialog.MyDialogloading(context);
		post = new XUtilsPost(context, Handler, sp);
		Intent intent = getIntent();
		bundle = intent.getExtras();
		// getExtras returns null when the intent has no extras, so the caller must supply a
		// bundle; a missing "key" gives a null id that is still posted.
		id = bundle.getString("key");
		initView();
		getData();
		
	}

	private void initView() {
		findViewById(R.id.img_back).setOnClickListener(this);
		waybill_id = (TextView) findViewById(R.id.waybill_id);
		time = (TextView) findViewById(R.id.time);
		cargoname = (TextView) findViewById(R.id.cargoname);
		yu_weight = (TextView) findViewById(R.id.yu_weight);
		sign = (TextView) findViewById(R.id.sign);
		state = (TextView) findViewById(R.id.state);
		line = (TextView) findViewById(R.id.line);
		start = (TextView) findViewById(R.id.start);
		end = (TextView) findViewById(R.id.end);
	}

	/**
	 * With no connection this only toasts; the dialog is never shown and no request is made, so
	 * the screen keeps its layout defaults.
	 */
	private void getData() {
		if(!Utils.isNetworkConnected(context))
		{
			Utils.toastShort(App.getContext(),"请检查网络");
			
		}else{
			AppParam<MyMessage> appParam = new AppParam<>();
			MyMessage body = new MyMessage();
			body.setId(id);
			appParam.setBody(body);
			dialog.show();
			post.doPost(TRurl.DFDETAIL, appParam);
		}
	}

	/**
	 * Assumes returnData and its bill status are non-null, because a switch on a null String
	 * throws.
	 */
	private void pressJson(DriverFormDetailBean json) {
		waybill_id.setText(json.returnData.getWaybillno());
		time.setText(json.returnData.getBillcreatetimeStr());
		cargoname.setText(json.returnData.getCargoname());
		yu_weight.setText(json.returnData.getWeight());
		// The codes map to labels, e.g. "2" gives 运输中; a code such as "3" matches no case and
		// leaves the state view's previous text.
		switch (json.returnData.getBillStatus()) {
		case "":
			state.setText("全部");
			break;
		case "1":
			state.setText("待提货");
			break;
		case "2":
			state.setText("运输中");
			break;
		case "5":
			state.setText("待签收");
			break;
		case "6":
			state.setText("已完成");
			break;
		}
		line.setText(json.returnData.getRoutename());
		start.setText(json.returnData.getStartcity());
		end.setText(json.returnData.getEndcity());
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;

		default:
			break;
		}
	}


}
