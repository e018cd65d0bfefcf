/*
 * Shows the summary of one plan and how much of it is completed. onCreate reads the plan id from
 * "key" and the completed amount from "completed"; every onResume calls getDetail, which posts the
 * id to the plan statistics endpoint. In the Handler, the 500 case checks that reply, stores
 * returnData.tranTotal and calls doPostQuery, which posts the same id to the plan detail endpoint.
 * The 300 case checks the detail reply, and pressJson then fills the text views and the progress
 * bar. Network failures arrive as 301 or 501 and only dismiss the dialog and show a toast.
 */
package cn.privabex.trwuliu.driver.ui.MyPlan;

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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.AppParam;
import cn.privabex.trwuliu.driver.bean.UnconfirmPlan;
import cn.privabex.trwuliu.driver.bean.UnconfirmPlanBean;
import cn.privabex.trwuliu.driver.ui.WaybillForActivity;
import cn.privabex.trwuliu.driver.utils.App;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.MyDialog;
import cn.privabex.trwuliu.driver.utils.TRurl;
import cn.privabex.trwuliu.driver.utils.Utils;
import cn.privabex.trwuliu.driver.utils.XUtilsPost;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class PlanCompleteActivity extends Activity implements View.OnClickListener {
	private Context context;
	private XUtilsPost post;
	private Dialog dialog;
	private SharedPreferences sp;
	private TextView tv_look_waybill;
	private TextView tv_plan_total;
	private TextView tv_telephone;
	private TextView tv_end_time;
	private TextView tv_start_time;
	private TextView tv_plan_money;
	private TextView tv_jijia_mode;
	private TextView tv_jijia;
	private TextView tv_rec_name;
	private TextView tv_send_name;
	private TextView tv_mileage;
	private TextView tv_end_address;
	private TextView tv_start_address;
	private TextView tv_unit;
	private TextView tv_goods_name;
	private TextView tv_planid;
	private TextView tv_progress;
	private ProgressBar bar;
	/**
	 * Plan id from the "key" extra; it is sent in both requests and left on App for the waybill
	 * screen.
	 */
	private String planid="";
	/**
	 * Completed amount as the caller passed it; it is shown before the slash in tv_progress and
	 * parsed again in addPro.
	 */
	private String compTotal;
	private UnconfirmPlanBean unconfirmPlanBean;
	private TextView tv_send;
	private TextView tv_rec;
	private TextView tv_shipper;
	private LinearLayout linearLayout4;
	Bundle bundle;
	App app;
	/**
	 * Set from the statistics reply just before the detail request is sent.
	 */
	private String tranTotal;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_plan_complete);
		sp = getSharedPreferences(MyContents.SP_NAME, Context.MODE_PRIVATE);
		context = PlanCompleteActivity.this;//软编码 context 作用 返回上下文
		app = (App) getApplication();
		post = new XUtilsPost(context,Handler,sp);
		dialog = MyDialog.MyDialogloading(context);//加载中弹窗
		Intent intent = getIntent();
		bundle = intent.getExtras();
		planid = bundle.getString("key");
		compTotal  = bundle.getString("completed");
		initView();
	}

	/**
	 * Requests fresh data on every resume, so coming back from the waybill list reloads the page
	 * and shows the loading dialog again.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		getDetail();
	}

	private void initView() {//初始化控件
		findViewById(R.id.img_back).setOnClickListener(this);
		linearLayout4 = findViewById(R.id.linearLayout4);
		bar = findViewById(R.id.bar);
		tv_progress = findViewById(R.id.tv_progress);
		tv_planid = findViewById(R.id.tv_planid);
		tv_goods_name = findViewById(R.id.tv_goods_name);
		tv_unit = findViewById(R.id.tv_unit);
		tv_start_address = findViewById(R.id.tv_start_address);
		tv_end_address = findViewById(R.id.tv_end_address);
		tv_mileage = findViewById(R.id.tv_mileage);
		tv_send_name = findViewById(R.id.tv_send_name);
		tv_rec_name = findViewById(R.id.tv_rec_name);
		tv_jijia = findViewById(R.id.tv_jijia);
		tv_jijia_mode = findViewById(R.id.tv_jijia_mode);
		tv_plan_money = findViewById(R.id.tv_plan_money);
		tv_start_time = findViewById(R.id.tv_start_time);
		tv_end_time = findViewById(R.id.tv_end_time);
		tv_plan_total = findViewById(R.id.tv_plan_total);
		tv_telephone = findViewById(R.id.tv_telephone);
		tv_look_waybill = findViewById(R.id.tv_look_waybill);
		tv_send = findViewById(R.id.tv_send);
		tv_rec = findViewById(R.id.tv_rec);
		tv_shipper = findViewById(R.id.tv_shipper);
		tv_look_waybill.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {//点击事件
		switch (v.getId()) {
			case R.id.img_back:
				finish();
				break;
			case R.id.tv_look_waybill:
				// The intent carries no extras, so the plan id is stored on App instead;
				// FLAG_ACTIVITY_SINGLE_TOP reuses a WaybillForActivity that is already on top
				// rather than stacking a second one.
				app.setPlanId(planid);
				Intent intent1 = new Intent(this, WaybillForActivity.class);
				intent1.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent1);
				break;
			default:
				break;
		}
	}
	public  void getDetail() {//请求计划统计数据
		// When offline, nothing is sent and only a toast appears; the views keep their layout
		// text.
		if(Utils.isNetworkConnected(context)){
			AppParam<UnconfirmPlan> appParam=new AppParam<UnconfirmPlan>();
			UnconfirmPlan msg=new UnconfirmPlan();
			msg.setId(planid);
			appParam.setBody(msg);
			//网络加载弹出窗
			dialog.show();
			post.doPostThree(TRurl.PLANSTAT, appParam);
		}else {
			Toast.makeText(context, "请检查网络", Toast.LENGTH_SHORT).show();
		}
	}
	private Handler Handler = new Handler() {//接收返回数据
		@Override
		public void handleMessage(Message msg) {
			Gson gson = new Gson();
			String resultone;
			switch (msg.what) {
				case 300:
					dialog.dismiss();//关闭加载窗
					resultone = (String) msg.obj;
					// Parsed here only to check code; pressJson parses the same string again for
					// display.
					unconfirmPlanBean = gson.fromJson(resultone, UnconfirmPlanBean.class);//解析数据
					if("000000".equals(unconfirmPlanBean.code)){
						pressJson((String) msg.obj);
					}else{
						Utils.toastShort(App.getContext(), "请求失败");
					}
					break;
				case 301:
					dialog.dismiss();
					Utils.toastShort(App.getContext(), "网络异常！");
					break;
				case 500:
					dialog.dismiss();
					String resulthree = (String) msg.obj;
					try {
						// The statistics reply is read with org.json, and returnData is parsed as
						// a nested object to get tranTotal. Only when that succeeds does
						// doPostQuery send the detail request; a code other than "000000" shows
						// the server's message instead.
						JSONObject  jsonObject=new JSONObject(resulthree);
						if("000000".equals(jsonObject.getString("code"))){
							try {
								JSONObject  js=new JSONObject(jsonObject.getString("returnData"));
								tranTotal =js.getString("tranTotal");
								doPostQuery();
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}else{
							Utils.toastShort(App.getContext(), jsonObject.getString("message"));
						}
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					break;
				case 501:
					dialog.dismiss();
					Utils.toastShort(App.getContext(), "网络异常！");
					break;
			}
		};
	};
	/**
	 * Second step of the request chain; the loading dialog is shown again because case 500 has
	 * just dismissed it.
	 */
	private void doPostQuery(){
		AppParam<UnconfirmPlan> appParam=new AppParam<UnconfirmPlan>();
		UnconfirmPlan msg=new UnconfirmPlan();
		msg.setId(planid);
		appParam.setBody(msg);
		//网络加载弹出窗
		dialog.show();
		post.doPost(TRurl.PLANDETAIL, appParam);
	}

	private void pressJson(String json) {

		Gson gson = new Gson();
		UnconfirmPlanBean unconfirmPlanBean = gson.fromJson(json, UnconfirmPlanBean.class);

		UnconfirmPlanBean.ReturnData returnData = unconfirmPlanBean.returnData;

		// An empty shipper or consignee is shown as 未选择 rather than as a blank label.
		if(TextUtils.isEmpty(returnData.getShipper())) {
			tv_send.setText("发货方：未选择");
		} else {
			tv_send.setText("发货方：" + returnData.getShipper());
		}
		tv_shipper.setText("承运方：" + returnData.getSystemShipper());
		if(TextUtils.isEmpty(returnData.getConsignee())) {
			tv_rec.setText("收货方：未选择");
		} else {
			tv_rec.setText("收货方：" + returnData.getConsignee());
		}
		// Progress text is completed/planned, for example "7/20".
		tv_progress.setText(compTotal+"/"+returnData.totalplanned);
		tv_planid.setText(getString(R.string.plan_id, getRealString(returnData.plancode)));
		tv_goods_name.setText(getString(R.string.goods_name, getRealString(returnData.cargoname)));
		tv_unit.setText(getString(R.string.unit, getRealString(returnData.measure)));
		tv_start_address.setText(getString(R.string.start_address, getRealString(returnData.startcity)));
		tv_end_address.setText(getString(R.string.end_address, getRealString(returnData.endcity)));
		tv_mileage.setText(getString(R.string.mileage, getRealString(returnData.distance) + "公里"));
		tv_send_name.setText(getString(R.string.send_name, getRealString(returnData.sendperson) + getRealString(returnData.sendpersonphone)));
		tv_rec_name.setText(getString(R.string.rec_name, getRealString(returnData.receiveperson) + getRealString(returnData.receivepersonphone)));
		// price is a Double turned into text, so 50 appears as "50.0", and a null price becomes
		// "null", which getRealString turns into 暂无数据.
		tv_jijia.setText(getString(R.string.jijia, getRealString(returnData.price+"")+returnData.priceunits+"(含税单价)"));

		Double price= returnData.price;
		Double num = 0.0;
		// A planned total that cannot be parsed counts as 0, so the plan money shows 0.0元 instead
		// of failing; otherwise price 50.0 with total "20" gives "1000.0元".
		try {
			num = Double.valueOf(returnData.totalplanned);
		}catch (Exception w){
			num = 0.0;
		}
		tv_jijia_mode.setText(getString(R.string.jijia_mode, returnData.tallage + "%"));
		tv_plan_money.setText(getString(R.string.plan_money, getRealString(price * num+"元")));
		tv_start_time.setText(getString(R.string.start_time, returnData.starttimeStr));
		tv_end_time.setText(getString(R.string.end_time, returnData.endtimeStr));
		tv_plan_total.setText(getString(R.string.plan_total, returnData.totalplanned));
		tv_telephone.setText(getString(R.string.telephone, returnData.telephone));
		addPro(returnData.totalplanned);
	}

	private void addPro(String total) {
		// Both values are cut to int before an integer percentage is taken: 7 of 20 gives 700/20 =
		// 35, and 1 of 3 gives 33. A planned total below 1 makes the divisor 0, and the resulting
		// ArithmeticException is swallowed, so the bar keeps its previous value.
		int completed= (int) (Double.parseDouble(compTotal));
		int totalprice= (int) (Double.parseDouble(total));
		try {
			bar.setProgress(Integer.parseInt(completed*100/totalprice+""));
		}catch (Exception e){

		}
	}
	/**
	 * Maps null, empty and the literal text "null" to 暂无数据, so a missing server field never shows
	 * as a blank or as "null".
	 */
	private String getRealString(String string) {
		if(TextUtils.isEmpty(string) || string.equals("null"))
			return "暂无数据";
		return string;
	}
}
