/*
 * Shows the details of one waybill as a two-column list of labels and values. onCreate takes the
 * waybill id from the "key" extra, and getData posts it to the detail endpoint through XUtilsPost,
 * which is built with the Handler field. The Handler's 300 case parses the reply with Gson. When
 * code is "000000", pressJson pairs each label in title with the value at the same index and binds
 * the rows to the ListView. A 301 message, a reply that fails to parse or any other code only
 * dismisses the loading dialog and shows a toast.
 */
package cn.privabex.trwuliu.driver.ui.MyDriverFromUi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.AppParam;
import cn.privabex.trwuliu.driver.bean.MyMessage;
import cn.privabex.trwuliu.driver.bean.VenderFormDetailBean;
import cn.privabex.trwuliu.driver.utils.App;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.MyDialog;
import cn.privabex.trwuliu.driver.utils.TRurl;
import cn.privabex.trwuliu.driver.utils.Utils;
import cn.privabex.trwuliu.driver.utils.XUtilsPost;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OwnerFormDetail extends Activity implements  View.OnClickListener {
	private Context context;
	private XUtilsPost post;
	private Dialog dialog;
	private SharedPreferences sp;
	private ListView lv_form_detail;
	private VenderFormDetailBean dfBean;
	private Bundle bundle;
	private String id;
	/**
	 * Labels in display order; pressJson matches them to its values array by index, so both must
	 * keep the same order and length.
	 */
	private  String[] title = new String[]{"运单日期","计划单号","是否委派","委派车主","车牌号","司机姓名","运单号","货物名称","预提量","签收量","含税单价","含税金额","运单状态","路线","起运地","目的地"};
	/**
	 * Display text for the waybill status, indexed by the integer status code: for example "2"
	 * gives 运输中 and "8" gives 支付完成.
	 */
	private  String[] billstatues = new String[]{"","待提货","运输中","  ","  ","待签收","待运费确认","待付款","支付完成"};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_form_detail);
		sp = getSharedPreferences(MyContents.SP_NAME, Context.MODE_PRIVATE);
		context = OwnerFormDetail.this;//软编码 context 作用 返回上下文
		dialog = MyDialog.MyDialogloading(context);//加载中弹窗
		// The Handler field is already set here, because Java runs field initializers before the
		// onCreate body.
		post = new XUtilsPost(context,Handler,sp);
		Intent intent = getIntent();
		bundle = intent.getExtras();
		id = bundle.getString("key");
		initView();
		getData();
	}

	private void initView() {//初始化控件
		findViewById(R.id.img_back_from).setOnClickListener(this);
		lv_form_detail = (ListView) findViewById(R.id.lv_form_detail);
	}

	private void getData() {//请求详情数据
		// Without a network connection no request is sent and the dialog is never shown, so the
		// list stays empty.
		if(Utils.isNetworkConnected(context)){
			AppParam<MyMessage> appParam=new AppParam<MyMessage>();
			MyMessage msg=new MyMessage();
			msg.setId(id);
			appParam.setBody(msg);
			//网络加载弹出窗
			dialog.show();
			post.doPost(TRurl.VFDETAIL, appParam);
		}else {
			Utils.toastShort(App.getContext(), "请检查网络");
		}
	}

	@Override
	public void onClick(View v) {//点击事件
		switch (v.getId()) {
		case R.id.img_back_from:
			finish();
			break;
		}
	}

	private Handler Handler = new Handler() {//接收返回数据
		public void handleMessage(Message msg) {
			String result = (String) msg.obj;
			Gson gson = new Gson();
			switch (msg.what) {
				case 300:
					dialog.dismiss();//关闭加载窗
					try {
						// A malformed reply is handled like a rejected one: dfBean becomes null,
						// so the check below falls through to the failure toast.
						dfBean=gson.fromJson(result, VenderFormDetailBean.class);//解析数据
					} catch (JsonParseException e) {
						dfBean=null;
					}

					if(dfBean!=null && "000000".equals(dfBean.code)){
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
		};
	};

	private void pressJson(VenderFormDetailBean json) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		VenderFormDetailBean.DetailBean vdbean=json.returnData;
		Map<String, Object> maps;
		String [] values;
		// A non-empty signed quantity decides the layout: with it, the 16 rows include 签收量 and the
		// computed 含税金额; without it, both rows are left out.
		if (vdbean.trueweight != null && !vdbean.trueweight.equals("")) {
			// Amount is unit price times signed quantity, e.g. 50.5 × 20 = 1010.00, computed in
			// decimal and rounded half up to two places.
			String amount=new BigDecimal(vdbean.price.trim()).multiply(new BigDecimal(vdbean.trueweight.trim()))
					.setScale(2, RoundingMode.HALF_UP).toPlainString();
			// isAppoint "1" shows 是 and any other value shows 否; billStatus is parsed to an int
			// and used as the index into billstatues.
			values = new String[] {vdbean.billcreatetimeStr,
			vdbean.planCode,vdbean.isAppoint.equals("1")?"是":"否",vdbean.vendername,vdbean.vehicleno,vdbean.drivername,vdbean.waybillno,
			vdbean.cargoname,vdbean.weight,vdbean.trueweight,vdbean.price,amount,
					billstatues[Integer.valueOf(vdbean.billStatus)],vdbean.routename,vdbean.startcity,vdbean.endcity};
		} else {
			// Replaces the field with the 14-label set, so that it lines up index by index with
			// the shorter values array below.
			title = new String[]{"运单日期","计划单号","是否委派","委派车主","车牌号","司机姓名","运单号","货物名称","预提量", "含税单价","运单状态","路线","起运地","目的地"};
			values = new String[] {vdbean.billcreatetimeStr,
					vdbean.planCode,vdbean.isAppoint.equals("1")?"是":"否",vdbean.vendername,vdbean.vehicleno,vdbean.drivername,vdbean.waybillno,
					vdbean.cargoname,vdbean.weight,vdbean.price,billstatues[Integer.valueOf(vdbean.billStatus)],vdbean.routename,vdbean.startcity,vdbean.endcity};
		}
		// Each row is a map whose "title" and "values" keys the adapter binds to tv_form_title and
		// tv_form_values in item_form.
		for (int i = 0; i < values.length; i++) {
			maps = new HashMap<String, Object>();
			maps.put("title",title[i]);
			maps.put("values",values[i]);
			list.add(maps);
		}
		// 新建适配器
		String[] from = { "title","values" };
		int[] to = { R.id.tv_form_title,R.id.tv_form_values };
		SimpleAdapter adapter = new SimpleAdapter(OwnerFormDetail.this, list,
				R.layout.item_form, from, to);
		// 设置listview适配器
		lv_form_detail.setAdapter(adapter);
	}
}
