/*
 * Shows the waybills grouped under one payment invoice and lets the user submit, audit or remove
 * that invoice. onCreate reads the invoice id, advice status and pay status from the launching
 * intent. init then sets up the action buttons from those values and the stored role, getdata
 * posts a detail request whose reply lvhandler turns into list rows, and addlistener wires the
 * clicks. Each button click goes through putbill, and wbhandler shows the outcome. Both handlers
 * share one loading dialog, which is shown before each post and dismissed on code 300 or 301.
 */
package cn.privabex.trwuliu.driver.ui.Money;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.AppParam;
import cn.privabex.trwuliu.driver.bean.InvoiceBean;
import cn.privabex.trwuliu.driver.bean.UnconfirmPlan;
import cn.privabex.trwuliu.driver.bean.WayBillPayPost;
import cn.privabex.trwuliu.driver.utils.App;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.MyDialog;
import cn.privabex.trwuliu.driver.utils.TRurl;
import cn.privabex.trwuliu.driver.utils.Utils;
import cn.privabex.trwuliu.driver.utils.XUtilsPost;

import com.google.gson.Gson;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付列表--》详情
 */

public class PayinvolcedetailActivity extends Activity implements View.OnClickListener{
	protected static final int SUCCESS = 0;
	protected static final int FAILTURE = 1;
	protected static final int ERROR = 2;
	private ImageView img_paydetaill_back;
	private ListView ll_payinvolcedetail;
	private  Button bt_payinvolceddetail_put;
	private XUtilsPost post;
	private String time;
	private String adviceStatus;//推单状态，"0"时为审核
	private Button bt_payinvolceddetail_delete;//去除选择按钮
	private  SharedPreferences sp;
	/**
	 * Paired by index with to: each key of a row map fills the view at the same position, e.g.
	 * "suilv" goes to tv_payinvoicedetaill_suilv.
	 */
	private String[] from = {"id","name","time","total","weight","price","suilv"};
	private int[] to = {R.id.waybill_num_two,R.id.tv_payinvoicedetaill_name,R.id.tv_payinvoicedetaill_time,
			R.id.tv_payinvoicedetaill_total,R.id.tv_payinvoicedetaill_weight,R.id.tv_payinvoicedetaill_price,R.id.tv_payinvoicedetaill_suilv};
	private TextView tv_no_message;//查不到数据时，提示信息
	private Dialog dialog;
	/**
	 * Invoice id from the "key" extra; it is sent as payInvoiceId in the detail request and as id
	 * in every operation request.
	 */
	private String payid;
	private String paystatus;//未推单0,已推单1,支付中2,支付完成3
	private Context context;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payinvoicedetaill);
		context = this;
		sp = getSharedPreferences(MyContents.SP_NAME, Context.MODE_PRIVATE);
		dialog = MyDialog.MyDialogloading(context);
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		payid = bundle.getString("key");
		// Without an "adviceStatus" extra the fallback is a value other than "0", so the screen
		// takes the submit path rather than the audit path.
		if (bundle.getString("adviceStatus") == null) {
			adviceStatus = "已推单";
		} else {
			adviceStatus = bundle.getString("adviceStatus");
		}
		// Must be present whenever adviceStatus is not "0", since init switches on it in that
		// case.
		paystatus = bundle.getString("payStatus");
		// init must run first: getdata's reply writes into tv_no_message and the list view, and
		// addlistener attaches to the buttons, all of which init looks up.
		init();
		getdata();
		addlistener();
	}


	private void init() {
		img_paydetaill_back = (ImageView) findViewById(R.id.img_paydetaill_back);
		ll_payinvolcedetail = (ListView) findViewById(R.id.ll_payinvolcedetail);
		bt_payinvolceddetail_put = (Button) findViewById(R.id.bt_payinvolceddetail_put);//操作按钮
		bt_payinvolceddetail_delete = (Button) findViewById(R.id.bt_payinvolceddetail_delete);//去除选择按钮
		// For role "sj" both buttons are hidden, and later steps never make them visible again.
		if(sp.getString(MyContents.ROLE,"").equals("sj")){
			bt_payinvolceddetail_put.setVisibility(View.GONE);
			bt_payinvolceddetail_delete.setVisibility(View.GONE);
		}
		tv_no_message = (TextView) findViewById(R.id.tv_no_message);
		// "0" turns the button into audit, and onClick then posts to PAYAUDIT; pay status is
		// ignored in this branch.
		if ("0".equals(adviceStatus)) {
			bt_payinvolceddetail_put.setText("审 核");
		} else {
			bt_payinvolceddetail_put.setText("提 交");
			// States "1" to "3" disable the submit button and hide delete. "0", or any value not
			// listed, leaves the button enabled as submit.
			switch (paystatus) {
				case "0":
					bt_payinvolceddetail_put.setText("提 交");
					break;
				case "1":
					bt_payinvolceddetail_put.setText("已推单");
					bt_payinvolceddetail_put.setEnabled(false);
					bt_payinvolceddetail_put.setTextColor(ContextCompat.getColor(context, R.color.nopress_bkg));
					bt_payinvolceddetail_delete.setVisibility(View.GONE);
					break;
				case "2":
					bt_payinvolceddetail_put.setText("支付中");
					bt_payinvolceddetail_put.setEnabled(false);
					bt_payinvolceddetail_put.setTextColor(ContextCompat.getColor(context, R.color.nopress_bkg));
					bt_payinvolceddetail_delete.setVisibility(View.GONE);
					break;
				case "3":
					bt_payinvolceddetail_put.setText("支付完成");
					bt_payinvolceddetail_put.setEnabled(false);
					bt_payinvolceddetail_put.setTextColor(ContextCompat.getColor(context, R.color.nopress_bkg));
					bt_payinvolceddetail_delete.setVisibility(View.GONE);
					break;
			}
		}
}
	//接收数据
	private Handler lvhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// A what of 300 carries the reply text in obj; 301 only dismisses the dialog and shows
			// a network error.
			String result = (String) msg.obj;
			switch (msg.what) {
				case 300:
					dialog.dismiss();
					try {
						JSONObject jo = new JSONObject(result);
						String code = jo.getString("code");
						// "000000" is treated as success; any other code shows the server's
						// message, and the list is left as it was.
						if ("000000".equals(code)){
							result = jo.getString("returnData");
							Gson gson = new Gson();
							InvoiceBean.returnData messageBean = gson.fromJson(result, InvoiceBean.returnData.class);
							// A total of 0 only sets the hint text and attaches no adapter, so no
							// rows are shown.
							int num = messageBean.total;
							if (num == 0) {
								tv_no_message.setText("暂无数据");
							} else {
								tv_no_message.setText("");
								List<InvoiceBean.returnData.item> returnDatas = messageBean.list;

								List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
								for (int i = 0; i < returnDatas.size(); i++) {
									Map<String, Object> map = new HashMap<String, Object>();
									map.put("id", "运单号:" + returnDatas.get(i).billCode);
									map.put("name", "货物名称:" + returnDatas.get(i).cargoName);
									map.put("time", "创建时间:" + Utils.longToStringdd(returnDatas.get(i).createTime));
									// An empty string keeps the price view blank in every row.
									map.put("price", "");//预留空间
									map.put("weight", "到货量:" + returnDatas.get(i).billWeight);
									// Amounts arrive as strings. When backstageBillTotalPrice is
									// anything but "0" or "0.00" the backstage figures are shown,
									// otherwise the reception ones; a value like "0.0" still
									// counts as nonzero. Each shown total is price minus four
									// deductions, e.g. 1000 - 100 - 50 - 0 - 20 = 830.0.
									if(!(returnDatas.get(i).backstageBillTotalPrice.equals("0") || returnDatas.get(i).backstageBillTotalPrice.equals("0.00"))){
										map.put("total", "实际支付:" + (Double.valueOf(returnDatas.get(i).backstageBillTotalPrice) - Double.valueOf(returnDatas.get(i).backstageDeductMoney)
												- Double.valueOf(returnDatas.get(i).backstageDeductOilCard) - Double.valueOf(returnDatas.get(i).backstageDeductOther)-Double.valueOf(returnDatas.get(i).backstageDeductWeightMisc)));
									}else{
										map.put("total", "实际支付:" + (Double.valueOf(returnDatas.get(i).receptionBillTotalPrice) - Double.valueOf(returnDatas.get(i).receptionDeductMoney)
												- Double.valueOf(returnDatas.get(i).receptionDeductOilCard) - Double.valueOf(returnDatas.get(i).receptionDeductOther)-Double.valueOf(returnDatas.get(i).receptionDeductWeightMisc)));
									}
									// The merge state comes from whetherClose, and the suffix is
									// chosen by remark equal to "dy"; any other remark gets the
									// second label.
									map.put("suilv", (returnDatas.get(i).whetherClose ? "已合单" + (returnDatas.get(i).remark.equals("dy") ? "(大易运单)" : "(安联运单)") : "未合单" + (returnDatas.get(i).remark.equals("dy") ? "(大易运单)" : "(安联运单)")));
									list.add(map);
								}

								SimpleAdapter adapter=new SimpleAdapter(PayinvolcedetailActivity.this, list, R.layout.item_payinvolcedetail, from, to);
								ll_payinvolcedetail.setAdapter(adapter);

							}

						} else {
							Utils.toastShort(App.getContext(), jo.getString("message"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case 301:
					dialog.dismiss();
					Utils.toastShort(App.getContext(), "网络异常！");
					break;
				default:
					break;
			}
		}
	};
	//操作结果
	private Handler wbhandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			String result=(String) msg.obj;
			switch (msg.what) {
				case 300:
					dialog.dismiss();
					try {
						JSONObject jo = new JSONObject(result);
						// On success the result carries extra "key" = 1 with RESULT_OK, and the
						// screen closes; any other code keeps the screen open with the server's
						// message.
						if ("000000".equals(jo.getString("code"))) {
							Utils.toastShort(App.getContext(), "操作成功！");
							Intent intent = new Intent();
							intent.putExtra("key", 1);
							setResult(RESULT_OK, intent);
							finish();
						}else{
							Utils.toastShort(App.getContext(), jo.getString("message"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
				case 301:
					dialog.dismiss();
					Utils.toastShort(App.getContext(), "网络异常！");
					break;
			}
		}
	};
	private void getdata() {
		// When offline, no request is sent and the dialog is never shown.
		if (!Utils.isNetworkConnected(App.getContext())) {
			Utils.toastShort(App.getContext(), "请检查网络");
			return;
		}
		AppParam<WayBillPayPost> ap = new AppParam<>();
		WayBillPayPost wp = new WayBillPayPost();
		wp.setPayInvoiceId(payid);
		// billType is "2" for role "cz" and "1" for any other role, including an empty one.
		wp.setBillType(sp.getString(MyContents.ROLE,"").equals("cz")?"2":"1");
		ap.setBody(wp);
		dialog.show();
		// Each request builds a new XUtilsPost bound to lvhandler and replaces the post field.
		post = new XUtilsPost(App.getContext(), lvhandler, sp);
		post.doPost(TRurl.PAGEDETAIL, ap);
	}


	private void addlistener() {
		img_paydetaill_back.setOnClickListener(this);//返回
		bt_payinvolceddetail_put.setOnClickListener(this);//操作
	    bt_payinvolceddetail_delete.setOnClickListener(this);//删除

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.img_paydetaill_back:
				finish();
				break;
			case R.id.bt_payinvolceddetail_put//提交 ，审核
				:
				if (adviceStatus.equals("0")) {
					putbill(TRurl.PAYAUDIT);
				} else {
					putbill(TRurl.PAYINVOICESAVE);
				}
				break;
			// Delete goes through putbill as well, so a successful delete also returns RESULT_OK
			// and closes.
			case R.id.bt_payinvolceddetail_delete:
				putbill(TRurl.PAYDELETE);
				break;
			default:
				break;
		}

	}

	private void putbill(String url) {
		if (!Utils.isNetworkConnected(App.getContext())) {
			Utils.toastShort(App.getContext(), "请检查网络");
			return;
		}
		AppParam<UnconfirmPlan> ap = new AppParam<>();
		UnconfirmPlan un = new UnconfirmPlan();
		// Only the invoice id is sent; which action happens depends solely on the url passed in.
		un.setId(payid);
		ap.setBody(un);
		dialog.show();
		// Operation replies go to wbhandler, kept apart from the list replies handled by
		// lvhandler.
		post = new XUtilsPost(App.getContext(), wbhandler, sp);
		post.doPost(url, ap);
	}
}
