/*
 * Shows the details of one waybill, fetched by id, and lets the user edit or delete it. The id
 * arrives in the launching intent. onResume posts a detail request, and the handler hands a
 * successful reply to pressJson. pressJson fills the views, shows or hides the buttons by status,
 * and keeps the values that onClick forwards to the modify screen. Delete sends a second request
 * whose reply, on success, closes the screen; both requests share one loading dialog.
 */
package cn.privabex.trwuliu.driver.ui.waybillfor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.AppParam;
import cn.privabex.trwuliu.driver.bean.UnconfirmPlan;
import cn.privabex.trwuliu.driver.bean.WBUnfirm;
import cn.privabex.trwuliu.driver.utils.App;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.MyDialog;
import cn.privabex.trwuliu.driver.utils.TRurl;
import cn.privabex.trwuliu.driver.utils.Utils;
import cn.privabex.trwuliu.driver.utils.XUtilsPost;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class WbDetailForNoActivity extends Activity implements View.OnClickListener{
	private Context context;
	private ImageView img_back;//返回键
	private TextView tv_wy_number,tv_wy_goodsname,tv_wb_weight;
	private TextView name1,phone1,name2,phone2,tv_wb_starttime,tv_wb_endtime,tv_total_money;
	private TextView tv_start_address,tv_end_address;
	private TextView tv_no_essage;//回复的信息
	private Button btn_modify,btn_delete;//修改,删除按钮
	private TextView tv_wbno_chezhu,tv_wbno_chezhuphone,tv_wbno_car;//车主，车电话，车牌号
	private RelativeLayout rl_wb_reson;//操作不成功原因
	/**
	 * These fields are filled by pressJson from the latest detail reply and read only when the
	 * modify button builds its intent.
	 */
	private String starttime,endtime;
	private String vehicleid="";
	private String overweight;
	private String traffic="";
	private double num;
	private Double price;
	private String waybillid="";
	private XUtilsPost post;
	private SharedPreferences sp;
	private Dialog dialog;
	private Bundle bundle;
	private TextView tv_send; // 发货方
	private TextView tv_rec; // 收货方
	private TextView tv_shipper; // 提供服务的承运商
	private WBUnfirm wbUnfirm;
	App app;

	/***请求成功*/
	private static final int CHENGGONG =300;
	/***网络有问题*/
	private static final int WANGLUOYOUWENTI = 301;

	/***删除请求成功*/
	private static final int RECHENGGONG =400;
	/***删除请求网络有问题*/
	private static final int REWANGLUOYOUWENTI = 401;

	/**
	 * The handler is passed to the post helper in onCreate. Each message carries the raw response
	 * text in obj, and one of the four codes above in what picks the branch.
	 */
	private Handler Handler =new Handler(){
		public void handleMessage(Message msg) {
			String result = (String) msg.obj;
			Gson gson = new Gson();
			switch(msg.what){
				case CHENGGONG:
					dialog.dismiss();
					wbUnfirm = gson.fromJson(result, WBUnfirm.class);
					// A code of "000000" means success. pressJson then parses the same text a
					// second time into its own local object rather than reusing this field.
					if ("000000".equals(wbUnfirm.code)){
						pressJson((String)msg.obj);
					}
					else {
						Utils.toastShort(App.getContext(), "请求失败");
					}
					break;
				case WANGLUOYOUWENTI:
					dialog.dismiss();
					Utils.toastShort(App.getContext(), "网络异常！");
					break;
				case RECHENGGONG:
					dialog.dismiss();
					try {
						JSONObject jsonObject = new JSONObject(result);
						// Only a success code closes the screen. Any other code shows the server's
						// message field, and a reply without these keys is just printed as a stack
						// trace.
						if ("000000".equals(jsonObject.getString("code"))) {
							Utils.toastShort(App.getContext(), "操作成功");
							finish();
						} else {
							Utils.toastShort(App.getContext(), jsonObject.getString("message"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
				case REWANGLUOYOUWENTI:
					dialog.dismiss();
					Utils.toastShort(App.getContext(), "网络异常！");
					break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wb_detailforno);
		// The preferences and this handler are both given to the post helper, so it must be built
		// after both exist and before onResume fires the first request.
		sp = getSharedPreferences(MyContents.SP_NAME, 0);
		context = this;
		post =new XUtilsPost(context, Handler, sp);
		app = (App) getApplication();
		dialog = MyDialog.MyDialogloading(context);
		Intent intent = getIntent();
		bundle = intent.getExtras();
		// The waybill id is read from the "key" extra and used by both the detail and the delete
		// request. getExtras returns null when the intent has no extras, and this line would then
		// throw.
		waybillid = bundle.getString("key");
		initView();
	}

	private void initView() {
		img_back =(ImageView) findViewById(R.id.img_back);
		tv_wy_number =(TextView) findViewById(R.id.tv_wy_number);
		tv_wy_goodsname =(TextView) findViewById(R.id.tv_wy_goodsname);
		tv_wb_weight =(TextView) findViewById(R.id.tv_wb_weight);

		name1 =(TextView) findViewById(R.id.name1);
		phone1 =(TextView) findViewById(R.id.phone1);
		name2 =(TextView) findViewById(R.id.name2);
		phone2 =(TextView) findViewById(R.id.phone2);
		tv_wb_starttime =(TextView) findViewById(R.id.tv_wb_starttime);
		tv_wb_endtime =(TextView) findViewById(R.id.tv_wb_endtime);
		tv_total_money =(TextView) findViewById(R.id.tv_total_money);

		tv_start_address =(TextView) findViewById(R.id.tv_start_address);
		tv_end_address =(TextView) findViewById(R.id.tv_end_address);

		btn_modify =(Button) findViewById(R.id.btn_modify);
		btn_delete =(Button) findViewById(R.id.btn_delete);

		tv_no_essage =(TextView) findViewById(R.id.tv_no_essage);

		tv_wbno_chezhu =(TextView) findViewById(R.id.tv_wbno_chezhu);
		tv_wbno_chezhuphone =(TextView) findViewById(R.id.tv_wbno_chezhuphone);
		tv_wbno_car =(TextView) findViewById(R.id.tv_wbno_car);
		rl_wb_reson =(RelativeLayout) findViewById(R.id.rl_wb_reson);
		tv_send =(TextView) findViewById(R.id.tv_send);
		tv_rec =(TextView) findViewById(R.id.tv_rec);
		tv_shipper =(TextView) findViewById(R.id.tv_shipper);

		img_back.setOnClickListener(this);
		btn_modify.setOnClickListener(this);
		btn_delete.setOnClickListener(this);
	}

	/**
	 * Nothing is sent when the device is offline, so the dialog is not shown and the views keep
	 * their previous contents.
	 */
	private void getData() {
		if (!Utils.isNetworkConnected(context)) {
			Utils.toastShort(App.getContext(), "请检查网络");
		} else {
			AppParam<UnconfirmPlan> appParam = new AppParam();
			UnconfirmPlan body = new UnconfirmPlan();
			body.setId(waybillid);
			appParam.setBody(body);
			dialog.show();
			post.doPost(TRurl.WAYBILLDETAIL,appParam);
		}
	}

	/**
	 * Fills every view from the reply's returnData and stores the fields that the modify button
	 * passes on. It assumes returnData is present once the code check in the handler has passed.
	 */
	private void pressJson(String result) {
		Gson gson = new Gson();
		WBUnfirm wbUnfirm = gson.fromJson(result, WBUnfirm.class);
		WBUnfirm.WbReturn wbset  = wbUnfirm.returnData;
		starttime = wbset.starttime;
		endtime = wbset.endtime;
		vehicleid = wbset.vehicleid;
		overweight = wbset.overweight;
		traffic = wbset.desc1;
		// An empty shipper or consignee shows the "not selected" text instead of a blank after the
		// label.
		if (TextUtils.isEmpty(wbset.getShipper())) {
			tv_send.setText("发货方：" + "未选择");
		} else {
			tv_send.setText("发货方：" + wbset.getShipper());
		}
		tv_shipper.setText("承运方：" + wbset.getSystemShipper());
		if (TextUtils.isEmpty(wbset.getConsignee())) {
			tv_rec.setText("收货方：" + "未选择");
		} else {
			tv_rec.setText("收货方：" + wbset.getConsignee());
		}

		tv_wy_number.setText(getString(R.string.wbnumber, getRealString(wbset.waybillno)));
		tv_wy_goodsname.setText(getString(R.string.wy_goodsname,
				getRealString(wbset.cargoname)));
		// desc1 is appended straight after the formatted weight, and the same value is also kept
		// as traffic for the modify screen.
		tv_wb_weight.setText(getString(R.string.wb_weight,
				getRealString(wbset.weight))
				+ wbset.desc1);

		name1.setText( getString(R.string.tv_name1,
				getRealString(wbset.consignorname)));
		phone1.setText( getString(R.string.tv_phone1,
				getRealString(wbset.consignortel)));
		name2.setText( getString(R.string.tv_name2,
				getRealString(wbset.receivername)));
		phone2.setText( getString(R.string.tv_phone2,
				getRealString(wbset.receivertel)));
		tv_wb_starttime.setText(getString(R.string.wb_starttime,
				getRealString(wbset.starttime)));
		tv_wb_endtime.setText(getString(R.string.wb_endtime,
				getRealString(wbset.endtime)));

		tv_wbno_chezhu.setText("车   主：" + wbset.venderName);
		tv_wbno_chezhuphone.setText( getString(R.string.tv_phone1,
				getRealString(wbset.consignortel)));
		tv_wbno_car.setText("车   辆：" + wbset.vehicleno);
		price = wbset.price;
		try{
			// A non-numeric weight falls back to 0, so the total becomes price times 0 and the
			// modify screen receives "0.0" as num.
			num = Double.parseDouble(wbset.weight);
		}catch(Exception e){
			num = 0;
		}
		// price is a boxed Double that gets unboxed here. For example, a price of 50.0 and a
		// weight of "10" give 500.0, shown as "500.0元". Because the argument always ends in 元,
		// getRealString never replaces it with the placeholder.
		tv_total_money.setText(getString(R.string.total_money,
				getRealString(price*num+"元")));
		tv_start_address.setText(getString(R.string.wb_start_address,
				getRealString(wbset.startcity)));
		tv_end_address.setText(getString(R.string.wb_end_address,
				getRealString(wbset.endcity)));
		try {
			tv_no_essage.setText(wbset.refuseReson);
		} catch (Exception e) {
			tv_no_essage.setText("");
		}

		// The second check runs after the first and can override it. With status -1, both buttons
		// show and the reason row is hidden. With status 7, the first branch hides the buttons,
		// then the second shows them again along with the reason row. Every other status hides all
		// three.
		if (-1 == wbset.status) {
			btn_delete.setVisibility(View.VISIBLE);
			btn_modify.setVisibility(View.VISIBLE);
		} else {
			btn_delete.setVisibility(View.GONE);
			btn_modify.setVisibility(View.GONE);
		}
		if (7 == wbset.status) {
			btn_delete.setVisibility(View.VISIBLE);
			btn_modify.setVisibility(View.VISIBLE);
			rl_wb_reson.setVisibility(View.VISIBLE);
		} else {
			rl_wb_reson.setVisibility(View.GONE);
		}
	}

	/**
	 * Maps empty text, null, and the literal string "null" to the placeholder text, so missing
	 * JSON fields never show up as blank or "null" in the labels.
	 */
	private String getRealString(String string) {
		String realString="";
		if( TextUtils.isEmpty(string)||string.equals("null")){
			realString="暂无数据";
		}else{
			realString=string;
		}
		return realString;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.img_back:
				finish();
				break;
			case R.id.btn_modify:
				// The values captured by the last successful detail load are passed on as strings;
				// before any load, price shows as "null" and num as "0.0".
				Intent intent = new Intent(WbDetailForNoActivity.this,
						ModifyWaybillActivity.class);
				intent.putExtra("waybillid", waybillid);
				intent.putExtra("price", price + "");
				intent.putExtra("num", num + "");
				intent.putExtra("starttime", starttime);
				intent.putExtra("endtime", endtime);
				intent.putExtra("vehicleid", vehicleid);
				intent.putExtra("overweight", overweight);
				intent.putExtra("traffic", traffic);
				startActivity(intent);
				break;
			case R.id.btn_delete:
				// Deletion runs at once on tap, with no confirmation step in this screen.
				returnData();
				break;
		}
	}

	// 发送删除运单请求
	private void returnData() {
		if (!Utils.isNetworkConnected(context)) {
			Utils.toastShort(App.getContext(), "请检查网络");
		} else {
			// The delete request sends the same body as the detail request, just the waybill id,
			// but it goes through doPostTwo to the delete endpoint.
			AppParam<UnconfirmPlan> appParam = new AppParam();
			UnconfirmPlan body =new UnconfirmPlan();
			body.setId(waybillid);
			appParam.setBody(body);
			post.doPostTwo(TRurl.WAYBILLDELETE, appParam);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The detail reloads on every resume, including the return from the modify screen. That
		// way, edits made there show up here and in the values the next modify tap forwards.
		getData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the plan id held on the application object, so state shared through App does not
		// outlive this screen.
		app.setPlanId("");
	}
}
