/*
 * Collects a waybill for a plan. The incoming Intent supplies the plan's time window, remaining
 * amount and unit; the user picks start and end times on wheel dialogs, types a weight and picks
 * cars through SelectagentActivity. postplan checks the form against the plan bounds, and postok
 * then sends a PostPlanPost through XUtilsPost. Replies come back on myDhandler, which closes the
 * loading dialog and finishes the activity when the server code is "000000". carlist must be
 * filled by onActivityResult before postok reads its first entry.
 */
package cn.privabex.trwuliu.driver.ui.postplan;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.AppParam;
import cn.privabex.trwuliu.driver.bean.CarNative;
import cn.privabex.trwuliu.driver.bean.PostPlanPost;
import cn.privabex.trwuliu.driver.utils.App;
import cn.privabex.trwuliu.driver.utils.JudgeDate;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.MyDialog;
import cn.privabex.trwuliu.driver.utils.Utils;
import cn.privabex.trwuliu.driver.utils.XUtilsPost;
import cn.privabex.trwuliu.driver.wheel.ScreenInfo;
import cn.privabex.trwuliu.driver.wheel.WheelMain;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布计划Activity
 * 
 */
public class PostActivity extends Activity {

	protected static final int ERROR = 2;
	protected static final int FAILTURE = 1;
	protected static final int SUCCESS = 0;

	private ImageView plan_back;
	private TextView plan_start_date, plan_end_date, plan_else, post_plan,
			traffic;
	private EditText edit_traffic;
	private RelativeLayout rel_plan;
	private ListView lv_choice_chezhu;
	/**
	 * planelse is the plan's remaining amount as text; it is only compared numerically after
	 * isNumber accepts it.
	 */
	private String price, planelse;
	private SharedPreferences sp;
	private Context context;
	private XUtilsPost post;
	private Dialog dialog;
	/**
	 * Filled from the car picker's result; it backs both the list adapter and the vendor fields
	 * sent by postok.
	 */
	ArrayList<CarNative> carlist;
	App app;
	private WheelMain wheelMain;
	private boolean isstart = false;
	private boolean isend = false;

	private String starttime;
	private String endtime;

	/**
	 * Used by both wheel pickers to read the current field text. It has the same pattern that
	 * JudgeDate checks and that todate parses with its own formatter.
	 */
	@SuppressLint("SimpleDateFormat")
	private DateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_post_plan);
		context = this;
		sp = getSharedPreferences(MyContents.SP_NAME, Context.MODE_PRIVATE);
		app = (App) getApplication();
		dialog = MyDialog.MyDialogloading(context);
		// myDhandler is passed in here; its cases 101/102 and 300/301 handle the replies.
		post = new XUtilsPost(context, myDhandler, sp);
		Intent intent = getIntent();
		price = intent.getStringExtra("price");
		planelse = intent.getStringExtra("planelse");
		// 计划的时间
		starttime = intent.getStringExtra("starttime");
		endtime = intent.getStringExtra("endtime");
		init();
		addlistener();
	}

	/**
	 * 初始化
	 * */
	private void init() {
		plan_back = (ImageView) findViewById(R.id.plan_back);
		plan_start_date = (TextView) findViewById(R.id.plan_start_date);
		plan_end_date = (TextView) findViewById(R.id.plan_end_date);
		plan_else = (TextView) findViewById(R.id.plan_else);
		post_plan = (TextView) findViewById(R.id.post_plan);
		traffic = (TextView) findViewById(R.id.traffic);
		edit_traffic = (EditText) findViewById(R.id.edit_traffic);
		rel_plan = (RelativeLayout) findViewById(R.id.rel_plan);
		lv_choice_chezhu = (ListView) findViewById(R.id.lv_choice_chezhu);
		plan_start_date.setText(starttime);
		plan_end_date.setText(endtime);
		// The unit from the traffic extra is appended right after the remaining amount with no
		// space, and is also shown in parentheses beside the weight field.
		plan_else.setText("计划剩余量:" + planelse
				+ getIntent().getStringExtra("traffic"));
		traffic.setText("(" + getIntent().getStringExtra("traffic") + ")");
	}

	/**
	 * listener监听
	 * */
	private void addlistener() {
		plan_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		plan_start_date.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startTime();
			}
		});
		plan_end_date.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				endTime();
			}
		});
		rel_plan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Request code 123 is the value onActivityResult matches to read the chosen cars.
				startActivityForResult(new Intent(PostActivity.this,
						SelectagentActivity.class), 123);
			}
		});
		edit_traffic.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Empty text is skipped, so the color stays as it was. A non-empty value above
				// planelse turns the remaining-amount line red. For example, with planelse "30",
				// typing "35.5" turns it red and "30" turns it dark. A value that does not parse
				// leaves the color as it was.
				if (isNumber(edit_traffic.getText().toString()) && isNumber(planelse)) {
					if (Double
							.valueOf(edit_traffic.getText().toString()) > Double
							.valueOf(planelse)) {
						plan_else.setTextColor(getResources().getColor(
								R.color.red));
					} else {
						plan_else.setTextColor(getResources().getColor(
								R.color.dark));
					}
				}
			}
		});
		post_plan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				postplan();
			}
		});
	}

	/**
	 * 选择起始时间
	 * */
	private void startTime() {
		View timepickerview = LayoutInflater.from(getApplicationContext())
				.inflate(R.layout.timepicker, null);
		ScreenInfo screenInfo = new ScreenInfo(this);
		wheelMain = new WheelMain(timepickerview, true);
		wheelMain.screenheight = screenInfo.getHeight();
		// The picker starts at the field's current value when it fits the full yyyy-MM-dd HH:mm:ss
		// pattern, otherwise at the current moment. Because init prefills the field with the plan
		// start, the first open shows that start when the extra has this format.
		String time = plan_start_date.getText().toString();
		Calendar calendar = Calendar.getInstance();
		if (JudgeDate.isDate(time, "yyyy-MM-dd HH:mm:ss")) {
			try {
				calendar.setTime(dateFormat.parse(time));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		int year = calendar.get(Calendar.YEAR);
		// Calendar months are zero-based and are passed to initDateTimePicker unchanged.
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		// Hour, minute and second are read from the Date rather than the Calendar; both give the
		// same instant in the default time zone.
		int h = calendar.getTime().getHours();
		int m = calendar.getTime().getMinutes();
		int s = calendar.getTime().getSeconds();
		wheelMain.initDateTimePicker(year, month, day, h, m, s);
		new AlertDialog.Builder(PostActivity.this)
				.setTitle("选择时间")
				.setView(timepickerview)
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Only the confirm button writes back; cancelling leaves the field
								// as it was.
								plan_start_date.setText(wheelMain.getTime());
								isstart = true;
							}
						})
				.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {

							}
						}).show();
	}

	/**
	 * 选择结束时间
	 * */
	private void endTime() {
		// Same flow as startTime, but it reads and writes the end field.
		View timepickerview = LayoutInflater.from(getApplicationContext())
				.inflate(R.layout.timepicker, null);
		ScreenInfo screenInfo = new ScreenInfo(this);
		wheelMain = new WheelMain(timepickerview, true);
		wheelMain.screenheight = screenInfo.getHeight();
		String time = plan_end_date.getText().toString();
		Calendar calendar = Calendar.getInstance();
		if (JudgeDate.isDate(time, "yyyy-MM-dd HH:mm:ss")) {
			try {
				calendar.setTime(dateFormat.parse(time));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		int h = calendar.getTime().getHours();
		int m = calendar.getTime().getMinutes();
		int s = calendar.getTime().getSeconds();
		wheelMain.initDateTimePicker(year, month, day, h, m, s);
		new AlertDialog.Builder(PostActivity.this)
				.setTitle("选择时间")
				.setView(timepickerview)
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								plan_end_date.setText(wheelMain.getTime());
								isend = true;
							}
						})
				.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
							}
						}).show();
	}

	/**
	 * 给指定手机拨打电话对话框
	 * 
	 */

	private void phonedialog(final String phone) {
		// Builds a dialog from dialog_phone that shows the number. Confirming fires ACTION_CALL
		// for tel:number, which dials directly rather than opening the dialer; the quit button
		// only dismisses.
		final Dialog dialog = new Dialog(this, R.style.FullHeightDialog);
		dialog.setContentView(R.layout.dialog_phone);
		dialog.setCanceledOnTouchOutside(true);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		window.setAttributes(lp);
		window.setBackgroundDrawableResource(R.color.touming); // 设置窗口背景
		TextView tv_phone_title = (TextView) dialog
				.findViewById(R.id.tv_phone_title);
		TextView bt_phone_ok = (TextView) dialog.findViewById(R.id.bt_phone_ok);
		TextView bt_phone_quite = (TextView) dialog
				.findViewById(R.id.bt_phone_quite);
		final String number = phone;
		tv_phone_title.setText("呼叫" + "\n" + number);

		bt_phone_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent();
				intent.setAction("android.intent.action.CALL");
				intent.setData(Uri.parse("tel:" + number));
				startActivity(intent);
			}
		});

		bt_phone_quite.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}
		});
		dialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 123:
			if (resultCode == Activity.RESULT_OK) {
				// Each result replaces carlist and builds a new adapter, so cars picked earlier
				// are dropped rather than merged.
				carlist = data.getExtras().getParcelableArrayList("resulto");
				MycAdapter adapter = new MycAdapter(carlist);

				lv_choice_chezhu.setAdapter(adapter);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Checks run in a fixed order and stop at the first failure with a toast: network, both date
	 * fields non-empty, chosen start not before plan start, chosen end not after plan end, start
	 * not after end, numeric weight, at least one car, then weight not above the remaining amount.
	 * Only when all pass does postok run.
	 */
	private void postplan() {
		if (!Utils.isNetworkConnected(context)) {
			Toast.makeText(App.getContext(), "请检查网络", Toast.LENGTH_SHORT).show();
		} else {
			if (plan_start_date.getText().toString().trim().equals("")) {
				Utils.toastShort(App.getContext(), "请选择开始时间");
			} else if (plan_end_date.getText().toString().trim().equals("")) {
				Utils.toastShort(App.getContext(), "请选结束时间");
			} else if (starttimecheck()) {
				Utils.toastShort(App.getContext(), "运单开始时间不能早于计划时间");
			} else if (endtimecheck()) {
				Utils.toastShort(App.getContext(), "运单结束时间不能晚于计划时间");
			} else if (todate(plan_start_date.getText().toString()).getTime() > todate(
					plan_end_date.getText().toString()).getTime()) {
				Utils.toastShort(App.getContext(), "运单结束时间不能早于开始时间");
			} else if (!isNumber(edit_traffic.getText().toString().trim())) {
				Utils.toastShort(App.getContext(), "请填写运输重量");
			} else if (lv_choice_chezhu.getCount() <= 0) {
				Utils.toastShort(App.getContext(), "请添加运输车辆");
			} else if (isNumber(planelse) && Double.valueOf(planelse) < Double.valueOf(edit_traffic
					.getText().toString().trim())) {
				final Dialog dialog = new Dialog(this, R.style.FullHeightDialog);
				dialog.setContentView(R.layout.dialog_phone);
				dialog.setCanceledOnTouchOutside(true);
				Window window = dialog.getWindow();
				WindowManager.LayoutParams lp = window.getAttributes();
				window.setAttributes(lp);
				window.setBackgroundDrawableResource(R.color.touming); // 设置窗口背景
				TextView tv_phone_title = (TextView) dialog
						.findViewById(R.id.tv_phone_title);
				TextView bt_phone_ok = (TextView) dialog
						.findViewById(R.id.bt_phone_ok);
				TextView bt_phone_quite = (TextView) dialog
						.findViewById(R.id.bt_phone_quite);
				tv_phone_title.setText("订单运输量已超出剩余货物量,请重新输入");
				bt_phone_ok.setText("确定");
				// The quit button is hidden, so confirm is the only button. It clears the weight
				// and restores the dark color that the text watcher may have turned red.
				bt_phone_quite.setVisibility(View.GONE);
				bt_phone_ok.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						edit_traffic.setText("");
						plan_else.setTextColor(getResources().getColor(
								R.color.dark));
						dialog.dismiss();

					}
				});

				bt_phone_quite.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						edit_traffic.setText("");
						dialog.dismiss();

					}
				});
				dialog.show();
			} else {
				postok();
			}
		}
	}

	/**
	 * Empty, missing or non-numeric text such as "." is not a number, so the weight counts as not
	 * filled in and a missing remaining amount skips the comparison.
	 */
	private boolean isNumber(String text) {
		if (TextUtils.isEmpty(text)) {
			return false;
		}
		try {
			Double.valueOf(text);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * Parses with a fresh formatter in the fixed pattern; on a parse failure it logs and returns
	 * null.
	 */
	private Date todate(String text) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = null;
		try {
			date = sdf.parse(text);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * True when the plan start is later than the chosen start, meaning the waybill would begin
	 * before the plan window; equal times pass.
	 */
	private boolean starttimecheck() {
		return todate(starttime).getTime() > todate(
				plan_start_date.getText().toString()).getTime();
	}

	/**
	 * True when the chosen end is later than the plan end, meaning the waybill would run past the
	 * plan window; equal times pass.
	 */
	private boolean endtimecheck() {
		return todate(endtime).getTime() < todate(
				plan_end_date.getText().toString()).getTime();
	}

	/**
	 * Repeats the network check, then copies the form into a PostPlanPost wrapped in AppParam and
	 * passes it to doPost with the type extra as the first argument.
	 */
	private void postok() {
		if (!Utils.isNetworkConnected(context)) {
			Utils.toastShort(App.getContext(), "请检查网络");
		} else {
			AppParam<PostPlanPost> appParam = new AppParam<PostPlanPost>();
			PostPlanPost dr = new PostPlanPost();

			dr.setBegintime(plan_start_date.getText().toString().trim());
			dr.setEndtime(plan_end_date.getText().toString().trim());
			dr.setPlanid(app.getPlanId());
			// The weight is sent as typed, untrimmed, while postplan validated the trimmed text.
			dr.setTotalplanned(edit_traffic.getText().toString());
			// Only the first chosen car supplies the vendor id, name and phone. postplan's row
			// count check means carlist holds at least one entry by this point.
			dr.setVenderid(carlist.get(0).getCarid());
			dr.setVenderName(carlist.get(0).getName());
			dr.setVenderTel(carlist.get(0).getTelephone());
			appParam.setBody(dr);
			post.doPost(getIntent().getStringExtra("type"), appParam);
		}

	}

	/**
	 * Built with the default constructor during activity construction, so messages are handled on
	 * the main looper. Cases 101 and 300 parse a JSON reply, and 102 and 301 show a network error;
	 * every case listed dismisses the loading dialog.
	 */
	private Handler myDhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 101:
				dialog.dismiss();
				String result = (String) msg.obj;
				try {
					JSONObject jsonObject = new JSONObject(result);

					String code = jsonObject.getString("code");
					// Any other code shows the server's message and keeps the activity open so the
					// user can correct and resend.
					if ("000000".equals(code)) {
						Utils.toastShort(App.getContext(), "等待对方确认！");
						finish();
					} else {
						Utils.toastShort(App.getContext(),
								jsonObject.getString("message"));
						dialog.dismiss();
					}
				} catch (JSONException e) {
					// A malformed reply is only logged; the dialog is already dismissed and the
					// activity stays open.
					e.printStackTrace();
				}
				break;
			case 102:
				dialog.dismiss();
				Utils.toastShort(App.getContext(), "网络异常！");
				break;
			case 300:

				dialog.dismiss();
				String result0 = (String) msg.obj;
				try {
					JSONObject ja = new JSONObject(result0);
					String code = ja.getString("code");
					// Unlike case 101, success here shows the server's returnData text before
					// finishing.
					if ("000000".equals(code)) {
						Utils.toastShort(App.getContext(),
								ja.getString("returnData"));
						finish();
					} else {
						Utils.toastShort(App.getContext(),
								ja.getString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 301:
				dialog.dismiss();
				String obj = (String) msg.obj;
				Utils.toastShort(App.getContext(), "网络异常！");
				break;
			default:
				break;
			}
		}

	};

	/**
	 * Shows each chosen car as one row of name and telephone. It reuses the listview_driver_item
	 * layout with its count editor, delete and stepper views hidden.
	 */
	public class MycAdapter extends BaseAdapter {
		private ViewHolder vh = null;
		private ArrayList<CarNative> carlist;

		public MycAdapter(ArrayList<CarNative> carlist) {
			this.carlist = carlist;
		}

		@Override
		public int getCount() {
			return carlist.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			// Recycled rows reuse the ViewHolder stored in the view tag, so findViewById runs only
			// when a row is first inflated.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.listview_driver_item, null);
				vh = new ViewHolder();
				vh.license_plate = (TextView) convertView
						.findViewById(R.id.license_plate);
				vh.iv_secletdriver_phone = (ImageView) convertView
						.findViewById(R.id.iv_secletdriver_phone);
				vh.et_celectdriver_times = (EditText) convertView
						.findViewById(R.id.et_celectdriver_times);
				vh.ppw_del = (TextView) convertView.findViewById(R.id.ppw_del);
				vh.tv_tang = (TextView) convertView.findViewById(R.id.tv_tang);

				vh.bt_celectdriver_reduce = (RelativeLayout) convertView
						.findViewById(R.id.bt_celectdriver_reduce);
				vh.bt_celectdriver_plus = (RelativeLayout) convertView
						.findViewById(R.id.bt_celectdriver_plus);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			// Visibility is reset on every bind because a recycled row keeps whatever state it was
			// last given.
			vh.et_celectdriver_times.setVisibility(View.GONE);
			vh.ppw_del.setVisibility(View.GONE);
			vh.tv_tang.setVisibility(View.GONE);
			vh.bt_celectdriver_reduce.setVisibility(View.GONE);
			vh.bt_celectdriver_plus.setVisibility(View.GONE);

			vh.license_plate.setText(carlist.get(position).getName() + " "
					+ carlist.get(position).getTelephone());
			// A new listener is set on each bind so a recycled row calls the number for its
			// current position, not the one it first showed.
			vh.iv_secletdriver_phone.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					phonedialog(carlist.get(position).getTelephone());

				}
			});

			return convertView;
		}

	}

	/**
	 * Caches the row views found once in getView so later binds skip the lookups.
	 */
	public class ViewHolder {
		TextView license_plate, tv_tang, ppw_del; // 车牌
		ImageView iv_secletdriver_phone; // 电话

		EditText et_celectdriver_times;
		RelativeLayout bt_celectdriver_reduce, bt_celectdriver_plus;

	}
}
