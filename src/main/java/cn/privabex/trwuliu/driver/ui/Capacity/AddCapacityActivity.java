/*
 * Looks up one vehicle and its driver from a typed search term, shows the match in a panel, and
 * lets the user add it as capacity. A search click posts the term through XUtilsPost, and the
 * reply arrives as a Message on myDhandler, which parses it into the shared field dsr and shows or
 * hides the panel. The add button builds its request from dsr, so a search has to have returned
 * data before adding. The add reply is handled on the same handler, which hides the panel in both
 * outcomes.
 */
package cn.privabex.trwuliu.driver.ui.Capacity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.AdddriverPost;
import cn.privabex.trwuliu.driver.bean.AppParam;
import cn.privabex.trwuliu.driver.bean.CapacitySearchReturn;
import cn.privabex.trwuliu.driver.bean.DriverSearchPostBean;
import cn.privabex.trwuliu.driver.utils.App;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.MyDialog;
import cn.privabex.trwuliu.driver.utils.TRurl;
import cn.privabex.trwuliu.driver.utils.Utils;
import cn.privabex.trwuliu.driver.utils.XUtilsPost;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class AddCapacityActivity extends Activity implements OnClickListener {
	private RelativeLayout rl_drivermsg;
	private EditText search_input;
	private ImageView iv_search, imgBack;
	private TextView tv_car_num, tv_car_name;
	private Context context;
	private Button btn_add, btn_cancel;
	private SharedPreferences sp;
	private XUtilsPost post;
	private Dialog dialog;
	private boolean isReturn = true;

	protected static final int SUCCESS = 0;// 请求网络成功
	protected static final int FAILTURE = 1;// 请求网络失败
	protected static final int ERROR = 2;// 联网出错
	/**
	 * Holds the last parsed search reply; replaced on every search reply, including unsuccessful
	 * ones, and read by setData and addDriver.
	 */
	public CapacitySearchReturn dsr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_capacity);
		context = this;
		sp = getSharedPreferences(MyContents.SP_NAME, Context.MODE_PRIVATE);
		// myDhandler is a field initializer, so it already exists here when XUtilsPost is given it
		// to deliver replies as messages.
		post = new XUtilsPost(context, myDhandler, sp);
		dialog = MyDialog.MyDialogloading(context);
		initView();
	}

	private void initView() {
		imgBack = (ImageView) findViewById(R.id.img_back);
		rl_drivermsg = (RelativeLayout) findViewById(R.id.rl_drivermsg);
		search_input = (EditText) findViewById(R.id.search_input);
		iv_search = (ImageView) findViewById(R.id.iv_search);
		btn_add = (Button) findViewById(R.id.btn_add);
		btn_cancel = (Button) findViewById(R.id.btn_cancel);
		tv_car_num = (TextView) findViewById(R.id.tv_car_num);
		tv_car_name = (TextView) findViewById(R.id.tv_car_name);
		iv_search.setOnClickListener(this);
		imgBack.setOnClickListener(this);
		btn_add.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;
		case R.id.iv_search:
			// The raw input text is sent untrimmed, so an empty box still posts a search.
			searchDriver(search_input.getText().toString());
			break;
		case R.id.btn_add:
			addDriver();
			break;
		case R.id.btn_cancel:
			// Only hides the panel; dsr keeps the last result.
			rl_drivermsg.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	// 搜索司机
	private void searchDriver(String search) {
		// Without a connection only a toast appears and no request is made.
		if (!Utils.isNetworkConnected(context)) {
			Utils.toastShort(App.getContext(), "请检查网络");
		} else {
			AppParam<DriverSearchPostBean> appParam = new AppParam<DriverSearchPostBean>();
			DriverSearchPostBean dr = new DriverSearchPostBean();
			dr.setSearch(search);
			appParam.setBody(dr);
			post.doPost(TRurl.SELECTVHICLE, appParam);
		}
	}

	private Handler myDhandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// The search reply case: code "000000" fills and shows the panel, and any other code
			// hides it and toasts the server's message.
			case 300: // 请求联网成功
				dialog.dismiss();
				String result = (String) msg.obj;
				Gson gson = new Gson();
				// Gson maps the reply JSON onto CapacitySearchReturn, whose code, message and
				// returnData fields are read below.
				dsr = gson.fromJson(result, CapacitySearchReturn.class);
				if ("000000".equals(dsr.code)) {
					setData();
				} else {
					setData2();
					Utils.toastShort(App.getContext(), dsr.message);
				}
				break;
			case 301: // 联网出错
				dialog.dismiss();
				String obj = (String) msg.obj;
				Toast.makeText(context, "网络异常！", Toast.LENGTH_SHORT).show();
				break;
			// The add-driver reply case: the panel is hidden on success and on failure, and only
			// the toast text differs; a JSONException is just printed and the panel stays as it
			// was.
			case 400:// 添加司机
				dialog.dismiss();
				String aa = (String) msg.obj;
				try {
					JSONObject jsonObject = new JSONObject(aa);
					if ("000000".equals(jsonObject.getString("code"))) {
						Utils.toastShort(App.getContext(), "添加成功！");
						rl_drivermsg.setVisibility(View.GONE);
					} else {
						rl_drivermsg.setVisibility(View.GONE);
						Utils.toastShort(App.getContext(),
								jsonObject.getString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 401:// 网络异常
				dialog.dismiss();
				Utils.toastShort(App.getContext(), "网络异常！");
				break;
			default:
				break;
			}
		};
	};

	public void setData() {
		rl_drivermsg.setVisibility(View.VISIBLE);
		// Each line joins two returned fields with five spaces: plate and vehicle type, then
		// driver name and phone.
		tv_car_num.setText(dsr.returnData.vehicleno + "     "
				+ dsr.returnData.vehicletypename);
		tv_car_name.setText(dsr.returnData.drivername + "     "
				+ dsr.returnData.drivertel);
	}

	public void setData2() {
		rl_drivermsg.setVisibility(View.GONE);
	}

	// 添加司机
	public void addDriver() {
		if (!Utils.isNetworkConnected(context)) {
			Utils.toastShort(App.getContext(), "请检查网络");
		} else {
			AppParam<AdddriverPost> appParam = new AppParam<AdddriverPost>();
			AdddriverPost adddriverPost = new AdddriverPost();
			// The request copies vehicleid and vehicleno from the search result and sends its
			// creator as ownerid.
			adddriverPost.setVehicleid(dsr.returnData.vehicleid);
			adddriverPost.setVehicleno(dsr.returnData.vehicleno);
			adddriverPost.setOwnerid(dsr.returnData.creator);
			appParam.setBody(adddriverPost);
			post.doPostTwo(TRurl.CAPASAVE, appParam);
		}
	}
}
