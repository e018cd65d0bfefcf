/*
 * A form screen that collects vehicle and owner details into one AuthTicketpost request and
 * submits it to the server. Taps go through onClick. Text fields open AuthSecond for input, and
 * the results come back in onActivityResult. Weight is picked in a popup and the date on a wheel.
 * ok() sends the bean through XUtilsPost, and the reply comes back to the handler field, which
 * closes the loading dialog that ok() opened.
 */
package cn.privabex.trwuliu.driver.ui.carreges;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.AppParam;
import cn.privabex.trwuliu.driver.bean.AuthTicketpost;
import cn.privabex.trwuliu.driver.ui.regist.AuthSecond;
import cn.privabex.trwuliu.driver.utils.App;
import cn.privabex.trwuliu.driver.utils.JudgeDate;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.MyDialog;
import cn.privabex.trwuliu.driver.utils.TRurl;
import cn.privabex.trwuliu.driver.utils.Utils;
import cn.privabex.trwuliu.driver.utils.XUtilsPost;
import cn.privabex.trwuliu.driver.wheel.ScreenInfo;
import cn.privabex.trwuliu.driver.wheel.WheelMain;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each value the user enters is written both to its TextView and to the shared authTicketpost
 * bean, so the bean holds what ok() sends.
 */
public class Kprzactivity  extends Activity implements View.OnClickListener {
	private Context context;
	private App app;
	private SharedPreferences sp;
	private Dialog dialog;
	private ImageView img_back,iv_sex_male,iv_sex_fmale;
	private TextView tv_ownerid,tv_totalweight,tv_djzsid,tv_ysrq,tv_clsbm,tv_fdjh;
	private XUtilsPost post;
	private AuthTicketpost authTicketpost;
//	quality (String, optional): 载重 ,
//	idcardno (String, optional): 身份证号 ,
//	certificateno (String, optional): 登记证书编号 ,
//	identification (String, optional): 车辆识别码 ,
//	motor (String, optional): 发动机号
	private LinearLayout ll_sex_male,ll_sex_fmale;//选中时 nature 分别为 1、2
	private Button bt_ok;
	private PopupWindow ppw;
	private WheelMain wheelMain;
	/**
	 * Gets the outcome of the post started in ok(). It dismisses the loading dialog before
	 * checking what, so the dialog closes on success, on a server error and on a network failure.
	 * 300 carries the response JSON as a String in obj; 301 means the request failed.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			dialog.dismiss();
			switch (msg.what) {
				case 300:
					String result= (String) msg.obj;
					try {
						JSONObject jsonObject=new JSONObject(result);
						// Only code "000000" counts as success, which closes the screen. Any other
						// code shows the server's message and keeps the form open. A reply that is
						// not valid JSON or lacks these keys only prints a stack trace, so nothing
						// is shown to the user.
						if ("000000".equals(jsonObject.getString("code"))){
							Utils.toastShort(App.getContext(), "开票成功");
							finish();
						}
						else {
							Utils.toastShort(App.getContext(), jsonObject.getString("message"));
						}
					} catch (JSONException e) {

						e.printStackTrace();
					}

					break;
				case 301:
					Utils.toastShort(App.getContext(), "网络异常");
					break;
				default:
					break;
			}
		}
	};
	private String word = "";
	/**
	 * Uses the same pattern that choiceTime checks with JudgeDate, so text that passes the check
	 * also parses here.
	 */
	private DateFormat dateFormat =  new SimpleDateFormat("yyyy-MM-dd");
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_kprz);
		context=this;
		sp = getSharedPreferences(MyContents.SP_NAME, MODE_PRIVATE);
		dialog = MyDialog.MyDialogloading(context);
		app = (App) getApplication();
		sp = getSharedPreferences(MyContents.SP_NAME, MODE_PRIVATE);
		dialog = MyDialog.MyDialogloading(context);
		authTicketpost=new AuthTicketpost();
		// Matches the first option row being selected by default, so a form sent without touching
		// either row still has nature "1".
		authTicketpost.setNature("1");
		init();
		loaddata();
	}

	private void init() {
		img_back=(ImageView)findViewById(R.id.img_back);
		iv_sex_male=(ImageView)findViewById(R.id.iv_sex_male);
		iv_sex_fmale=(ImageView)findViewById(R.id.iv_sex_fmale);
		ll_sex_male=(LinearLayout)findViewById(R.id.ll_sex_male);
		ll_sex_fmale=(LinearLayout)findViewById(R.id.ll_sex_fmale);
		tv_totalweight=(TextView)findViewById(R.id.tv_totalweight);
		tv_ownerid=(TextView)findViewById(R.id.tv_ownerid);
		tv_djzsid=(TextView)findViewById(R.id.tv_djzsid);
		tv_ysrq=(TextView)findViewById(R.id.tv_ysrq);
		tv_clsbm=(TextView)findViewById(R.id.tv_clsbm);
		tv_fdjh=(TextView)findViewById(R.id.tv_fdjh);
		bt_ok=(Button)findViewById(R.id.bt_ok);
	}
	private void loaddata() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.img_back:
				finish();
				break;
			case R.id.bt_ok:
				ok();
				break;
			case R.id.ll_sex_male:
				iv_sex_male.setImageResource(R.drawable.radiobutton_select_true);
				iv_sex_fmale.setImageResource(R.drawable.radiobutton_select_false);
				authTicketpost.setNature("1");
				break;
			case R.id.ll_sex_fmale:
				iv_sex_fmale.setImageResource(R.drawable.radiobutton_select_true);
				iv_sex_male.setImageResource(R.drawable.radiobutton_select_false);
				authTicketpost.setNature("2");
				break;
			case R.id.tv_totalweight:
				chooseweight();
				break;
			case R.id.tv_ownerid:
				// The request code matches the "key" extra (5, 9, 10, 11), and onActivityResult
				// uses it to route the returned text to the right field.
				startActivityForResult(new Intent(context,AuthSecond.class).putExtra("key","5").putExtra("title","身份证号"),5);
				break;
			case R.id.tv_djzsid:
				startActivityForResult(new Intent(context,AuthSecond.class).putExtra("key","9").putExtra("title","登记证书编号"),9);
				break;
			case R.id.tv_ysrq:
				choiceTime(tv_ysrq);
				break;
			case R.id.tv_clsbm:
				startActivityForResult(new Intent(context,AuthSecond.class).putExtra("key","10").putExtra("title","车辆识别码"),10);
				break;
			case R.id.tv_fdjh:
				startActivityForResult(new Intent(context,AuthSecond.class).putExtra("key","11").putExtra("title","发动机号"),11);
				break;
			default:
				break;
		}
	}
	private void ok() {
		dialog.show();
		// A new poster is made for each submit, bound to this screen's handler so its reply
		// reaches handleMessage.
		post=new XUtilsPost(context,handler,sp);
		if (!(Utils.isNetworkConnected(context))){
			Utils.toastShort(App.getContext(), "请检查网络");
			dialog.dismiss();
		}
		else {
			// The record id comes from the intent that opened this screen and is set just before
			// sending, so it always reflects the launching extra.
			AppParam<AuthTicketpost> appParam=new AppParam<>();
			authTicketpost.setId(getIntent().getStringExtra("id"));
			appParam.setBody(authTicketpost);
			post.doPost(TRurl.AUTHTICKET,appParam);
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A value is taken only when the result code equals the request code, e.g. request 9 needs
		// result 9. Any other result, such as a cancel, leaves the field and bean unchanged, and
		// data is read only in that case.
		switch (requestCode){
			case 5:
				if (resultCode==5){
					tv_ownerid.setText(data.getStringExtra("return"));
					authTicketpost.setIdcardno(data.getStringExtra("return"));
				}
				break;
			case 9:
				if (resultCode==9){
					tv_djzsid.setText(data.getStringExtra("return"));
					authTicketpost.setCertificateno(data.getStringExtra("return"));
				}
				break;
			case 10:
				if (resultCode==10){
					tv_clsbm.setText(data.getStringExtra("return"));
					authTicketpost.setIdentification(data.getStringExtra("return"));
				}
				break;
			case 11:
				if (resultCode==11){
					tv_fdjh.setText(data.getStringExtra("return"));
					authTicketpost.setMotor(data.getStringExtra("return"));
				}
				break;
			default:
				break;
		}
	}
	/**
	 * Shows a full-screen weight picker with two ways in. Tapping a preset applies it right away,
	 * while typed input applies only through the confirm button. Both paths set tv_totalweight and
	 * the bean's quality and then close the popup.
	 */
	private void chooseweight() {
		View popv = LayoutInflater.from(context).inflate(
				R.layout.dialog_choosecarlegth, null);
		// 获取屏幕大小
		final Display display = ((WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		// Sized to the whole display so the dim background covers the screen behind the picker.
		ppw = new PopupWindow(popv, display.getWidth(), display.getHeight());
		ppw.setFocusable(true);
		ppw.setOutsideTouchable(false);
		// ARGB colour: alpha 0xb0 (176 of 255, about 69% opaque) over black, dimming the form
		// underneath.
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		ppw.setBackgroundDrawable(dw);
		ppw.showAtLocation(popv, Gravity.TOP, 0, 0);
		ppw.update();
		Button btn_ok = (Button) popv.findViewById(R.id.btn_ok);
		TextView tv_title = (TextView) popv.findViewById(R.id.tv_title);
		TextView tv_mi = (TextView) popv.findViewById(R.id.tv_mi);
		ImageView iv_close = (ImageView) popv.findViewById(R.id.iv_close);
		GridView gv_company = (GridView) popv.findViewById(R.id.gv_company);
		final EditText et_input = (EditText) popv.findViewById(R.id.et_input);
		tv_title.setText("请选择载重（吨）");
		tv_mi.setText("吨");
		// Preset weights in tonnes. Each becomes a grid cell whose "title" is bound to tv_length
		// by the SimpleAdapter below.
		final String[] legths = new String[] { "6.5", "10", "12.5", "16", "20",
				"25", "30", "38", "40" };
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < legths.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("title", legths[i]);
			list.add(map);
		}
		SimpleAdapter gadapter = new SimpleAdapter(
				context,
				list,
				R.layout.item_length,
				new String[] { "title" }, new int[] {
				R.id.tv_length});
		gv_company.setAdapter(gadapter);
		btn_ok.setText("确 定");
		gv_company
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {
						// position indexes the same list the adapter shows, so tapping the fourth
						// cell sets "16".
						tv_totalweight.setText(list.get(position).get("title").toString());
						authTicketpost.setQuality(list.get(position).get("title").toString());
						ppw.dismiss();
					}
				});
		iv_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ppw.dismiss();
			}
		});
		btn_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Blank or whitespace-only input keeps the popup open with a prompt. Otherwise the
				// trimmed text is used, so " 18 " becomes "18".
				if (et_input.getText().toString().trim()
						.equals("")) {
					Utils.toastShort(App.getContext(), "请输入载重");
				} else {
					ppw.dismiss();
					tv_totalweight
							.setText(et_input.getText().toString().trim());
					authTicketpost.setQuality(et_input.getText().toString().trim());
				}
			}
		});
	}
	/**
	 * Opens a date wheel that starts at the date already in textView. On confirm, the wheel's time
	 * string is written back into that same view.
	 */
	private void choiceTime(final TextView textView) {
		View timepickerview = LayoutInflater.from(getApplicationContext()).inflate(R.layout.timepicker, null);
		ScreenInfo screenInfo = new ScreenInfo(this);
		wheelMain = new WheelMain(timepickerview, false);
		wheelMain.screenheight = screenInfo.getHeight();
		String time = textView.getText().toString();
		Calendar calendar = Calendar.getInstance();
		// Text that is not a valid yyyy-MM-dd date, such as an empty field, leaves calendar at the
		// current date as the starting value.
		if (JudgeDate.isDate(time, "yyyy-MM-dd")) {
			try {
				calendar.setTime(dateFormat.parse(time));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		int year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so March is passed as 2. The month is handed to WheelMain
		// in that form.
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		wheelMain.initDateTimePicker(year, month, day);
		new AlertDialog.Builder(this).setTitle("选择时间").setView(timepickerview).setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Reads the wheel only when the user confirms. Cancel leaves the field as it was.
				textView.setText(wheelMain.getTime());
			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		}).show();
	}
}
