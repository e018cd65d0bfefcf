/*
 * Shows the details of one refused plan, including the reason it was refused. Each resume posts a
 * plan-detail request directly, and a successful detail reply (case 300) goes to pressJson, which
 * fills the views and picks the refusal text. The Handler also accepts a plan-status reply (case
 * 500): it saves the completed and transport totals, then shows the dialog and requests details
 * again. getDetail sends that status request.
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
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.AppParam;
import cn.privabex.trwuliu.driver.bean.UnconfirmPlan;
import cn.privabex.trwuliu.driver.bean.UnconfirmPlanBean;
import cn.privabex.trwuliu.driver.utils.App;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.MyDialog;
import cn.privabex.trwuliu.driver.utils.TRurl;
import cn.privabex.trwuliu.driver.utils.Utils;
import cn.privabex.trwuliu.driver.utils.XUtilsPost;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class PlanRefuseActivity extends Activity implements View.OnClickListener {
	private Context context;
	private SharedPreferences sp;
	private XUtilsPost post;
	private Dialog dialog;
	private TextView tv_rec,tv_shipper,tv_send,tv_send_name,tv_rec_name;
	// 获取传递过来的数据
	Bundle bundle;
	private TextView tv_planid, tv_goods_name, tv_unit, tv_start_address, tv_end_address, tv_mileage, tv_jijia,
			tv_jijia_mode, tv_plan_money, tv_start_time, tv_end_time, tv_plan_total, tv_telephone,tv_no_essage;
	// 运单id
	private String planid = "";
	private String compTotal,tranTotal;
	App app;
	private UnconfirmPlanBean unconfirmPlanBean;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_plan_refuse);
		sp = getSharedPreferences(MyContents.SP_NAME, 0);
		context = this;
		app = (App)getApplication();
		// The Handler field is built before onCreate runs, so the helper receives a live Handler.
		post = new XUtilsPost(context, Handler, sp);
		dialog = MyDialog.MyDialogloading(context);
		Intent intent = getIntent();
		bundle = intent.getExtras();
		// The launching intent must carry extras with the plan id under "key". Without extras,
		// bundle is null and this line throws.
		planid = bundle.getString("key");
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resume goes straight to the detail request, with no status request and no loading
		// dialog, unlike the ongoing screen.
		doPostQuery();
	}

	private void initView() {
		findViewById(R.id.img_back).setOnClickListener(this);
		tv_planid = (TextView) findViewById(R.id.tv_planid);
		tv_goods_name = (TextView) findViewById(R.id.tv_goods_name);
		tv_unit = (TextView) findViewById(R.id.tv_unit);
		tv_start_address = (TextView) findViewById(R.id.tv_start_address);
		tv_end_address = (TextView) findViewById(R.id.tv_end_address);
		tv_mileage = (TextView) findViewById(R.id.tv_mileage);
		tv_send_name = (TextView) findViewById(R.id.tv_send_name);
		tv_rec_name = (TextView) findViewById(R.id.tv_rec_name);
		tv_jijia = (TextView) findViewById(R.id.tv_jijia);
		tv_jijia_mode = (TextView) findViewById(R.id.tv_jijia_mode);
		tv_plan_money = (TextView) findViewById(R.id.tv_plan_money);
		tv_start_time = (TextView) findViewById(R.id.tv_start_time);
		tv_end_time = (TextView) findViewById(R.id.tv_end_time);
		tv_plan_total = (TextView) findViewById(R.id.tv_plan_total);
		tv_telephone = (TextView) findViewById(R.id.tv_telephone);
		tv_send = (TextView) findViewById(R.id.tv_send);
		tv_rec = (TextView) findViewById(R.id.tv_rec);
		tv_shipper = (TextView) findViewById(R.id.tv_shipper);
		tv_no_essage = (TextView) findViewById(R.id.tv_no_essage);
	}

	/**
	 * 获取详细信息
	 */
	public void getDetail() {
		if (!Utils.isNetworkConnected(context)) {
			Utils.toastShort(App.getContext(), "请检查网络");
		} else {
			AppParam<UnconfirmPlan> appParam = new AppParam<>();
			UnconfirmPlan body = new UnconfirmPlan();
			body.setId(planid);
			appParam.setBody(body);
			// No dialog is shown here, but the status reply branch dismisses and then shows it
			// before requesting details.
			post.doPostThree(TRurl.PLANSTAT, appParam);
		}
	}

	/**
	 * 查询一次接口
	 */
	private void doPostQuery() {
		AppParam<UnconfirmPlan> appParam = new AppParam<>();
		UnconfirmPlan body = new UnconfirmPlan();
		body.setId(planid);
		appParam.setBody(body);
		// Does not show the dialog itself. Case 500 shows it before calling here, and case 300 or
		// 301 dismisses it.
		post.doPost(TRurl.PLANDETAIL, appParam);
	}

	/**
	 * 处理返回数据
	 */
	private void pressJson(String json) {
		Gson gson = new Gson();
		// Parses the reply a second time, into a local that shadows the field the Handler already
		// filled.
		UnconfirmPlanBean unconfirmPlanBean = gson.fromJson(json, UnconfirmPlanBean.class);
		UnconfirmPlanBean.ReturnData returnData = unconfirmPlanBean.returnData;
		if(TextUtils.isEmpty(returnData.getShipper())){
			tv_send.setText("发货方：" + "未选择");
        }else{
        	tv_send.setText("发货方：" + returnData.getShipper());
        }
        if(TextUtils.isEmpty(returnData.getConsignee())){
        	tv_rec.setText("收货方：" + "未选择");
        }else{
        	tv_rec.setText("收货方：" + returnData.getConsignee());
        }
        tv_shipper.setText("承运方：" +  returnData.getSystemShipper());
		tv_planid.setText(getString(R.string.plan_id, getRealString(returnData.plancode)));
		tv_goods_name.setText(getString(R.string.goods_name, getRealString(returnData.cargoname)));
		tv_unit.setText(getString(R.string.unit, getRealString(returnData.measure)));
		tv_start_address.setText(getString(R.string.start_address, getRealString(returnData.startcity)));
		tv_end_address.setText(getString(R.string.end_address, getRealString(returnData.endcity)));
		tv_mileage.setText(getString(R.string.mileage, getRealString(returnData.distance)+"公里"));
		tv_send_name.setText(getString(R.string.send_name, getRealString(returnData.sendperson)+getRealString(returnData.sendpersonphone)));
		tv_rec_name.setText(getString(R.string.rec_name, getRealString(returnData.receiveperson)+getRealString(returnData.receivepersonphone)));
		// A null price becomes "null" through concatenation, which getRealString turns into the
		// placeholder.
		tv_jijia.setText(getString(R.string.jijia, getRealString(returnData.price + "")+returnData.priceunits+"(含税单价)"));
		Double price = returnData.price;
		Double num ;
		// A null or non-numeric totalplanned falls back to 0.0. Example: price 50.0 with "20"
		// shows "1000.0元".
		try {
			num = Double.valueOf(returnData.totalplanned);
		} catch (Exception e) {
			num = 0.0;
		}
		tv_jijia_mode.setText(getString(R.string.jijia_mode, returnData.tallage+"%"));
		tv_plan_money.setText(getString(R.string.plan_money, getRealString(price * num+"元")));
		tv_start_time.setText(getString(R.string.start_time, returnData.starttimeStr));
		tv_end_time.setText(getString(R.string.end_time, returnData.endtimeStr));
		tv_plan_total.setText(getString(R.string.plan_total, returnData.totalplanned));
		tv_telephone.setText(getString(R.string.telephone, returnData.telephone));
		// "其他" ("other") means the category alone says nothing, so the free-text reason is shown.
		// Otherwise the category itself is shown.
		if ("其他".equals(returnData.refuseresontype)) {
			tv_no_essage.setText(returnData.refusereson);
		}else{
			tv_no_essage.setText(returnData.refuseresontype);
		}
	}

	/**
	 * 处理null
	 * 
	 * @param s
	 * @return
	 */
	private String getRealString(String s) {
		// Empty input, null, and the literal text "null" all become the placeholder.
		if (TextUtils.isEmpty(s) || s.equals("null")) {
			s = "暂无数据";
		}
		return s;
	}

	@Override
	public void onClick(View v) {
		// Only the back button is registered, so every other id falls to default.
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;

		default:
			break;
		}
	}


	// Handler
	private Handler Handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Gson gson = new Gson();
			switch (msg.what) {
				//运单详情
				case 300:
					dialog.dismiss();
					String resultone = (String) msg.obj;
					// Only the code field decides success. Any code other than "000000" shows a
					// toast and leaves the views unfilled.
					unconfirmPlanBean = gson.fromJson(resultone, UnconfirmPlanBean.class);
					if ("000000".equals(unconfirmPlanBean.code)) {
						pressJson((String) msg.obj);
					} else {
						Utils.toastShort(App.getContext(),"请求失败");
					}
					break;
				// 请求失败
				case 301:
					dialog.dismiss();
					Utils.toastShort(App.getContext(), "网络异常！");
					break;
				case 500:// 查看运单状态接口请求成功
					dialog.dismiss();
					String resulthree = (String) msg.obj;
					try {
						JSONObject jsonObject = new JSONObject(resulthree);

						if ("000000".equals(jsonObject.getString("code"))) {
							JSONObject js = new JSONObject(jsonObject.getString("returnData"));
							// The status reply's totals are saved, then the dialog dismissed above
							// is shown again to cover the follow-up detail request. A malformed
							// reply is only logged.
							compTotal = js.getString("compTotal");
							tranTotal = js.getString("tranTotal");
							dialog.show();
							doPostQuery();
						} else {
							Utils.toastShort(App.getContext(), jsonObject.getString("message"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;

				case 501:
					dialog.dismiss();
					Utils.toastShort(App.getContext(), "网络异常！");
					break;
				default:
					break;
			}
		}
	};

}
