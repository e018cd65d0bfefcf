/*
 * Android screen where a driver enters or edits a vehicle's certificate details and submits them.
 * onCreate creates the loading dialog and an XUtilsPost bound to myDhandler. setData then reads
 * the "inv" extra: "0" opens an empty form with the owner prefilled, and "1" loads the saved
 * record through getData. Most fields are edited in AuthSecond, whose reply onActivityResult
 * copies back into the form; the date field uses a wheel picker instead. submit validates the
 * fields, fills ticket and posts it. myDhandler handles replies on the main thread: case 500 fills
 * the form and sets id, and case 400 ends the screen after a successful save.
 */
package cn.privabex.trwuliu.driver.ui.regist;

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
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.AppParam;
import cn.privabex.trwuliu.driver.bean.ModifyCarPost;
import cn.privabex.trwuliu.driver.bean.Ticket;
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
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class InvoiceRegist extends Activity implements View.OnClickListener {
	private Context context;
	private SharedPreferences sp;
	/**
	 * Shared by loading and submitting; it is shown before each request and dismissed in every
	 * handler branch, and by getData when there is no network.
	 */
	private Dialog dialog; // 数据加载框
	private XUtilsPost post;
	private WheelMain wheelMain;
	/**
	 * Same pattern that choiceTime passes to JudgeDate.isDate, so any text that passes that check
	 * can be parsed here.
	 */
	private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Sent as the ticket's nature; "1" and "2" match the two radio images, and "1" holds until a
	 * loaded record or a tap changes it.
	 */
	private String operation = "1";
	/**
	 * Taken from the launching intent and used both as the record key in getData and as the
	 * vehicle id in submit.
	 */
	private String vehicleid;
	/**
	 * Empty until case 500 loads a record; submit uses its emptiness to choose between the add and
	 * the update URL.
	 */
	private String id;
	/**
	 * Held in a field so the popup's click listeners can dismiss it.
	 */
	private PopupWindow ppw;
	/**
	 * Created once in setData and refilled on each submit.
	 */
	private Ticket ticket;

	private ScrollView scrollview;
	private Button submit_invoice;

	private ImageView iv_operation;
	private ImageView iv_un_operation;
	private TextView tv_error_msg;

	private TextView et_invoice_name;

	private TextView et_invoice_license;

	private TextView et_invoice_date;

	private TextView et_invoice_code;

	private TextView tv_engine_num;

	private TextView et_invoice_weight;

	private TextView et_invoice_number;

	private TextView tv_engine_model;

	/**
	 * Created in a field initializer during Activity construction, so it binds to the main looper
	 * and may touch views directly.
	 */
	private Handler myDhandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// A code of "000000" means the save succeeded: the caller gets RESULT_OK with key 1
			// and the screen closes. Any other code shows the server's message and keeps the form
			// for correction.
			case 400:
				dialog.dismiss();
				String result = "";
				result = (String) msg.obj;
				try {
					JSONObject jsonObject = new JSONObject(result);
					if ("000000".equals(jsonObject.getString("code"))) {
						Utils.toastShort(App.getContext(), "提交成功！");
						Intent intent = new Intent();
						intent.putExtra("key", 1);
						setResult(RESULT_OK, intent);
						finish();
					} else {
						Utils.toastShort(App.getContext(),
								jsonObject.getString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 401:
				dialog.dismiss();
				Utils.toastShort(App.getContext(), "网络异常！");
				break;

			// Load reply: returnData holds a JSON string, so it is parsed a second time before the
			// fields are read.
			case 500:
				dialog.dismiss();
				String result1 = "";
				result1 = (String) msg.obj;
				try {
					JSONObject jsonObject = new JSONObject(result1);
					if ("000000".equals(jsonObject.getString("code"))) {

						JSONObject jc = new JSONObject(jsonObject
								.getString("returnData"));
						id=jc.getString("id");
						// Only "1" selects the first option; any other nature selects the second
						// and sets operation to "2".
						if(jc.getString("nature").equals("1")){
							iv_operation.setImageResource(R.drawable.icon_yuan_chick);
							iv_un_operation
							.setImageResource(R.drawable.icon_yuan_default);
							operation="1";
						}else{
							iv_un_operation.setImageResource(R.drawable.icon_yuan_chick);
							iv_operation
							.setImageResource(R.drawable.icon_yuan_default);
							operation="2";
						}
						
						et_invoice_name.setText(jc.getString("owner"));
						et_invoice_license.setText(jc.getString("idcard"));
						et_invoice_date.setText(jc.getString("expirydata"));
						et_invoice_code.setText(jc.getString("identification"));
						tv_engine_num.setText(jc.getString("motorno"));
						et_invoice_weight.setText(jc.getString("quality"));
						et_invoice_number.setText(jc.getString("certificateno"));
						tv_engine_model.setText(jc.getString("motor"));
						// A successful load swaps the retry text for the form.
						tv_error_msg.setVisibility(View.GONE);
						scrollview.setVisibility(View.VISIBLE);
						//审核失败时提示原因
						if(jc.getString("status").equals("-1")){
							// desc4 is taken as the rejection reason and shown in a full-screen
							// popup.
							showCustomMessage(
									"认证失败原因:\n"+jc.getString("desc4"),"重新认证");
						}
					} else {
						// On a failed load the form is hidden and tv_error_msg shown; tapping it
						// calls getData again through onClick.
						tv_error_msg.setVisibility(View.VISIBLE);
						scrollview.setVisibility(View.GONE);
						Utils.toastShort(App.getContext(),
								jsonObject.getString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			// Network failure on load leaves the same retry state as a server error.
			case 501:
				dialog.dismiss();
				tv_error_msg.setVisibility(View.VISIBLE);
				scrollview.setVisibility(View.GONE);
				Utils.toastShort(App.getContext(), "网络异常！");
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invoice_regist);
		context = InvoiceRegist.this;
		sp = getSharedPreferences(MyContents.SP_NAME, 0);
		// The dialog and post must exist before setData, because setData may call dialog.show and
		// getData right away.
		dialog = MyDialog.MyDialogloading(context);
		post = new XUtilsPost(context, myDhandler, sp);
		initView();
		setData();
	}

	private void initView() {
		findViewById(R.id.img_back).setOnClickListener(this);
		scrollview = (ScrollView) findViewById(R.id.scrollview);
		tv_error_msg = (TextView) findViewById(R.id.tv_error_msg);
		iv_operation = (ImageView) findViewById(R.id.iv_operation);
		iv_un_operation = (ImageView) findViewById(R.id.iv_un_operation);
		et_invoice_name = (TextView) findViewById(R.id.et_invoice_name);
		et_invoice_license = (TextView) findViewById(R.id.et_invoice_license);
		et_invoice_date = (TextView) findViewById(R.id.et_invoice_date);
		et_invoice_code = (TextView) findViewById(R.id.et_invoice_code);
		tv_engine_num = (TextView) findViewById(R.id.tv_engine_num);
		submit_invoice = (Button) findViewById(R.id.submit_invoice);
		et_invoice_weight = (TextView) findViewById(R.id.et_invoice_weight);
		et_invoice_number = (TextView) findViewById(R.id.et_invoice_number);
		tv_engine_model = (TextView) findViewById(R.id.tv_engine_model);

		tv_error_msg.setOnClickListener(this);
		et_invoice_weight.setOnClickListener(this);
		et_invoice_name.setOnClickListener(this);
		et_invoice_license.setOnClickListener(this);
		et_invoice_number.setOnClickListener(this);
		et_invoice_code.setOnClickListener(this);
		tv_engine_num.setOnClickListener(this);
		tv_engine_model.setOnClickListener(this);
		iv_operation.setOnClickListener(this);
		iv_un_operation.setOnClickListener(this);
		et_invoice_date.setOnClickListener(this);
		submit_invoice.setOnClickListener(this);
	}

	private void setData() {
		ticket = new Ticket();
		Intent intent = getIntent();
		// The caller is expected to pass "inv"; a value other than "0" or "1" leaves vehicleid
		// unset and the views as the layout declares them.
		if (intent.getStringExtra("inv").equals("0")) {
			vehicleid = intent.getStringExtra("vehicleid");
			et_invoice_name.setText(intent.getStringExtra("vehiOwnerName"));
			tv_error_msg.setVisibility(View.GONE);
			scrollview.setVisibility(View.VISIBLE);
		}
		if (intent.getStringExtra("inv").equals("1")) {
			vehicleid =intent.getStringExtra("vehicleid");
			dialog.show();
			getData();
		}
	}

	/**
	 * Each text field opens AuthSecond with request code 3 and a "key" from 9 to 15;
	 * onActivityResult expects that same number back as the result code to know which field to
	 * fill.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;
		case R.id.tv_error_msg:
			dialog.show();
			getData();
			break;
		case R.id.iv_un_operation:
			iv_un_operation.setImageResource(R.drawable.icon_yuan_chick);
			iv_operation.setImageResource(R.drawable.icon_yuan_default);
			operation = "2";
			break;
		case R.id.iv_operation:
			iv_operation.setImageResource(R.drawable.icon_yuan_chick);
			iv_un_operation.setImageResource(R.drawable.icon_yuan_default);
			operation = "1";
			break;
		case R.id.et_invoice_weight:
			startActivityForResult(
					new Intent(context, AuthSecond.class).putExtra("key", "9")
							.putExtra("title", "总质量"), 3);
			break;
		case R.id.et_invoice_name:
			startActivityForResult(
					new Intent(context, AuthSecond.class).putExtra("key", "10")
							.putExtra("title", "所有人"), 3);
			break;
		case R.id.et_invoice_license:
			startActivityForResult(
					new Intent(context, AuthSecond.class).putExtra("key", "11")
							.putExtra("title", "身份证"), 3);
			break;
		case R.id.et_invoice_number:
			startActivityForResult(
					new Intent(context, AuthSecond.class).putExtra("key", "12")
							.putExtra("title", "证书编号"), 3);
			break;
		// The date is chosen in place with a wheel dialog rather than in AuthSecond.
		case R.id.et_invoice_date:
			choiceTime(et_invoice_date);
			break;
		case R.id.et_invoice_code:
			startActivityForResult(
					new Intent(context, AuthSecond.class).putExtra("key", "13")
							.putExtra("title", "车辆识别码"), 3);
			break;
		case R.id.tv_engine_num:
			startActivityForResult(
					new Intent(context, AuthSecond.class).putExtra("key", "14")
							.putExtra("title", "发动机号"), 3);
			break;
		case R.id.tv_engine_model:
			startActivityForResult(
					new Intent(context, AuthSecond.class).putExtra("key", "15")
							.putExtra("title", "发动机型号"), 3);
			break;
		case R.id.submit_invoice:
			submit();
			break;
		}
	}

	/**
	 * With no network a toast is shown and the loading dialog opened by the caller is dismissed
	 * here, because no handler message will arrive.
	 */
	public void getData() {
		if (!Utils.isNetworkConnected(this)) {
			dialog.dismiss();
			Utils.toastShort(App.getContext(), "请检查网络");
			return;
		} else {
			AppParam<ModifyCarPost> appParam = new AppParam<ModifyCarPost>();
			ModifyCarPost body = new ModifyCarPost();
			body.setId(vehicleid);
			appParam.setBody(body);
			post.doPostThree(TRurl.TICKETUPTDATA, appParam);

		}

	}

	/**
	 * Fields are checked in a fixed order (weight, owner, ID card, certificate number, date,
	 * identification code, engine number), and the first empty one shows its own toast and sends
	 * nothing. For example, a filled weight with an empty owner shows "所有人不能为空" and stops. Engine
	 * model is not checked and is sent even when empty.
	 */
	private void submit() {
		ticket.setVehicleid(vehicleid);
		ticket.setNature(operation);

		if (!TextUtils.isEmpty(et_invoice_weight.getText().toString().trim())) {
			ticket.setQuality(et_invoice_weight.getText().toString().trim());

			if (!TextUtils.isEmpty(et_invoice_name.getText().toString().trim())) {
				ticket.setOwner(et_invoice_name.getText().toString().trim());
				if (!TextUtils.isEmpty(et_invoice_license.getText().toString()
						.trim())) {
					ticket.setIdcard(et_invoice_license.getText().toString()
							.trim());

					if (!TextUtils.isEmpty(et_invoice_number.getText()
							.toString().trim())) {
						ticket.setCertificateno(et_invoice_number.getText()
								.toString().trim());
						if (!TextUtils.isEmpty(et_invoice_date.getText()
								.toString().trim())) {
							ticket.setExpirydata(et_invoice_date.getText()
									.toString().trim());
							if (!TextUtils.isEmpty(et_invoice_code.getText()
									.toString().trim())) {
								ticket.setIdentification(et_invoice_code
										.getText().toString().trim());
								if (!TextUtils.isEmpty(tv_engine_num.getText()
										.toString().trim())) {
									ticket.setMotor(tv_engine_model.getText()
											.toString().trim());
									ticket.setMotorno(tv_engine_num.getText()
											.toString().trim());
									// No loaded id means a new record goes to TICKETADD; otherwise
									// the id is attached and the update goes to TICKEUPT.
									if (TextUtils.isEmpty(id)) {
										dialog.show();
										AppParam<Ticket> appParam = new AppParam<Ticket>();
										appParam.setBody(ticket);
										post.doPostTwo(TRurl.TICKETADD,
												appParam);
									} else {
										ticket.setId(id);
										dialog.show();
										AppParam<Ticket> appParam = new AppParam<Ticket>();
										appParam.setBody(ticket);
										post.doPostTwo(TRurl.TICKEUPT,
												appParam);
									}
										
								} else {
									Utils.toastShort(App.getContext(), "发动机号不能为空");
								}
							} else {
								Utils.toastShort(App.getContext(), "车辆识别代码不能为空");
							}
						} else {
							Utils.toastShort(App.getContext(),
									"道路运输证号检验有效期不能为空");
						}
					} else {
						Utils.toastShort(App.getContext(), "证书编号不能为空");
					}
				} else {
					Utils.toastShort(App.getContext(), "证件号码不能为空");
				}
			} else {
				Utils.toastShort(App.getContext(), "所有人不能为空");
			}
		} else {
			Utils.toastShort(App.getContext(), "总质量不能为空");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent date) {
		super.onActivityResult(requestCode, resultCode, date);
		// Only request code 3 is handled, and only result codes 9 to 15; any other result, such as
		// a cancel, leaves every field unchanged.
		switch (requestCode) {
		case 3:
			switch (resultCode) {
			case 9:
				et_invoice_weight.setText(date.getStringExtra("return"));
				break;
			case 10:
				et_invoice_name.setText(date.getStringExtra("return"));
				break;
			case 11:
				et_invoice_license.setText(date.getStringExtra("return"));
				break;
			case 12:
				et_invoice_number.setText(date.getStringExtra("return"));
				break;
			case 13:
				et_invoice_code.setText(date.getStringExtra("return"));
				break;
			case 14:
				tv_engine_num.setText(date.getStringExtra("return"));
				break;
			case 15:
				tv_engine_model.setText(date.getStringExtra("return"));
				break;

			}
		}
	}

	/**
	 * The picker opens on the date already in the field when it parses as yyyy-MM-dd, and
	 * otherwise on today.
	 */
	private void choiceTime(final TextView textView) {
		final View timepickerview = LayoutInflater.from(
				getApplicationContext()).inflate(R.layout.timepicker, null);
		ScreenInfo screenInfo = new ScreenInfo(this);
		wheelMain = new WheelMain(timepickerview, false);
		wheelMain.screenheight = screenInfo.getHeight();
		String time = textView.getText().toString();
		Calendar calendar = Calendar.getInstance();
		if (JudgeDate.isDate(time, "yyyy-MM-dd")) {
			try {
				// The isDate check above makes a ParseException unlikely; if one occurs the
				// calendar keeps today's date.
				calendar.setTime(dateFormat.parse(time));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		int year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based and is passed unchanged to initDateTimePicker.
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		wheelMain.initDateTimePicker(year, month, day);
		new AlertDialog.Builder(this).setTitle("选择时间").setView(timepickerview)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The field gets whatever text WheelMain.getTime returns; cancel leaves
						// the field untouched.
						textView.setText(wheelMain.getTime());
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				}).show();
	}
	
	/**
	 * Shows message and button text in a popup the size of the whole display.
	 */
	public void showCustomMessage(String message, String btn) {
		View view = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.message_dialog, null);
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		ppw = new PopupWindow(view, display.getWidth(), display.getHeight());
		ppw.setFocusable(true);
		// Focusable and not outside-touchable, so the popup keeps input until the close icon or
		// the button dismisses it.
		ppw.setOutsideTouchable(false);
		// A semi-transparent black background dims the screen behind the message.
		ppw.setBackgroundDrawable(new ColorDrawable(0xb0000000));
		ppw.showAtLocation(view, Gravity.TOP, 0, 0);
		ppw.update();
		Button btn_ok = (Button) view.findViewById(R.id.btn_ok);
		ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		tv_title.setText(message);
		btn_ok.setText(btn);
		iv_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ppw.dismiss();

			}
		});
		// The button only closes the popup, the same as the close icon; the form stays open for
		// the driver to edit and submit again.
		btn_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ppw.dismiss();

			}
		});
	}

}
