/*
 * Shows the member's driver archive list in a pull-to-refresh list that loads ten records per
 * page. Requests go through an XUtilsPost helper built with myDhandler, where each reply is
 * handled: the 400/401 branches feed list pages into parseJson, and the 300/301 branches handle a
 * code/message reply. The shared fields rf, pageNo, count and loading_lv decide whether a reply
 * replaces, extends or empties the list, and whether the "load more" footer is attached. Screens
 * opened from the popups report back through onActivityResult, and a reported change reloads page
 * one.
 */
package cn.privabex.trwuliu.driver.ui.carreges;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.adapter.MydriverarchivesAdapter;
import cn.privabex.trwuliu.driver.bean.AppParam;
import cn.privabex.trwuliu.driver.bean.MyCarReturn;
import cn.privabex.trwuliu.driver.bean.MyDrivers;
import cn.privabex.trwuliu.driver.bean.Mydriverlistbean;
import cn.privabex.trwuliu.driver.bean.RemoveDriverToCar;
import cn.privabex.trwuliu.driver.listviewrefresh.PullToRefreshLayout;
import cn.privabex.trwuliu.driver.listviewrefresh.PullToRefreshLayout.OnRefreshListener;
import cn.privabex.trwuliu.driver.listviewrefresh.PullableListView;
import cn.privabex.trwuliu.driver.ui.Capacity.AddCarActivity;
import cn.privabex.trwuliu.driver.ui.Capacity.AddCarTempActivity;
import cn.privabex.trwuliu.driver.ui.Capacity.ChoiceDriver;
import cn.privabex.trwuliu.driver.ui.regist.InvoiceRegist;
import cn.privabex.trwuliu.driver.utils.App;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.MyDialog;
import cn.privabex.trwuliu.driver.utils.TRurl;
import cn.privabex.trwuliu.driver.utils.Utils;
import cn.privabex.trwuliu.driver.utils.XUtilsPost;

import com.google.gson.Gson;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的司机档案
 */
public class DriverarchivesActivity extends Activity implements OnClickListener {
	private ImageView img_back;
	private TextView add_car, tv_title, tv_mycar_total, tv_no_message;
	private RelativeLayout rl_search, relativeLayout1;
	private PullToRefreshLayout refreshable_view;

	private PullableListView lv_mydrive;// 司机档案列表view

	private MydriverarchivesAdapter mydriverarchivesAdapter;

	private Mydriverlistbean mydriverlistbean;
	/**
	 * Serves as the record of whether loadMoreView is attached as the footer. Every add or remove
	 * checks it first, so the footer is not added twice or removed twice.
	 */
	private boolean loading_lv = true;// 列表加载更多开关
	private SharedPreferences sp;
	/**
	 * Last page already merged into the adapter. Load-more asks for pageNo + 1, and only the
	 * append path of parseJson advances it, so a failed request leaves it unchanged.
	 */
	private int pageNo = 1;

	/**
	 * Total reported by the server in the reply's total field. onClick compares it with the
	 * adapter's row count to decide whether another page exists.
	 */
	private int count = 0;
	private int pageSize = 10;
	private View loadMoreView;
	private Button load;

	/**
	 * 成功码
	 */
	protected static final int SUCCESS = 0;
	/**
	 * 失败码
	 */
	protected static final int FAILTURE = 1;
	private PullToRefreshLayout refresh;
	private Context context;
	private PopupWindow popWindow;
	private PopupWindow ppw;
	private Dialog dialog;
	/**
	 * 检查公司记录
	 */
	private String companypercheck;
	/**
	 * 检查用户权限
	 */
	private String userpercheck;

	private XUtilsPost post;
	/**
	 * Reply mode: 6 makes the next list reply replace the adapter rows, and 5 makes it append a
	 * page. parseJson returns it to 5 after a replace.
	 */
	private int rf = 5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_car);
		context = this;
		sp = getSharedPreferences(MyContents.SP_NAME, MODE_PRIVATE);
		// myDhandler is handed to the post helper, and this activity reads request outcomes only
		// through that handler's message codes.
		post = new XUtilsPost(context, myDhandler, sp);
		dialog = MyDialog.MyDialogloading(context);
		companypercheck = sp.getString(MyContents.COMPANYPERCHECK, "");
		userpercheck = sp.getString(MyContents.USERPERCHECK, "");

		initView();
		// The loading dialog stays up until myDhandler dismisses it when the first page reply or
		// its failure arrives.
		dialog.show();
		getData("", pageNo);
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		img_back = (ImageView) findViewById(R.id.img_back);
		add_car = (TextView) findViewById(R.id.add_car);
		refreshable_view = (PullToRefreshLayout) findViewById(R.id.refreshable_view);
		lv_mydrive = (PullableListView) findViewById(R.id.lv_mydrive);
		tv_no_message = (TextView) findViewById(R.id.tv_no_message);

		tv_no_message.setText("");

		relativeLayout1 = (RelativeLayout) findViewById(R.id.relativeLayout1);
		// Inflated once and kept detached. parseJson attaches it as the list footer only when a
		// page comes back full.
		loadMoreView = getLayoutInflater().inflate(R.layout.loading, null);
		load = (Button) loadMoreView.findViewById(R.id.load);
		load.setOnClickListener(this);

		tv_title = (TextView) findViewById(R.id.tv_title);
		rl_search = (RelativeLayout) findViewById(R.id.rl_search);
		tv_title.setText("驾驶员档案");
		rl_search.setVisibility(View.GONE);
		relativeLayout1.setVisibility(View.GONE);

		img_back.setOnClickListener(this);
		add_car.setOnClickListener(this);

		/** 设置点击事件 **/
		img_back.setOnClickListener(this);
		add_car.setOnClickListener(this);

		refreshable_view.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
				// 下拉刷新操作
				new Handler() {
					@Override
					public void handleMessage(Message msg) {

						// Once stored, refresh stays set, so every later list reply also calls
						// refreshFinish on this layout.
						refresh = pullToRefreshLayout;
						rf = 6;
						count = 0;
						pageNo = 1;
						getData("", pageNo);
					}
				}.sendEmptyMessageDelayed(0, 500);
			}

		});
	}

	/**
	 * Requests one page for the member id stored in preferences, with page number and size sent as
	 * strings. Without a network it shows a toast and sends nothing. The reply is processed in
	 * myDhandler, not returned here.
	 */
	public void getData(String search, int pageNo) {
		if (!Utils.isNetworkConnected(this)) {
			Utils.toastShort(App.getContext(), "请检查网络");
			return;
		}
		AppParam<MyDrivers> appParam = new AppParam<>();
		MyDrivers body = new MyDrivers();
		body.setMemberId(sp.getString(MyContents.ID, ""));
		body.setSearch(search);
		body.setPageNo(pageNo + "");
		body.setPageSize(pageSize + "");

		appParam.setBody(body);

		post.doPostTwo(TRurl.DRIVERPAGE, appParam);
	}

	/**
	 * Takes one of three paths: first load when no adapter exists, replace when rf is 6, otherwise
	 * append. Example with pageSize 10 and total 23: the first reply has 10 rows and attaches the
	 * footer. A click requests page 2 (23 - 10 = 13 > 0), the append raises pageNo to 2 and keeps
	 * the footer. The next click requests page 3 (23 - 20 = 3), whose 3 rows are fewer than 10, so
	 * the footer is removed and a toast says there is no more data.
	 */
	private void parseJson(String json) {
		Gson gson = new Gson();
		// This local variable shadows the field of the same name. The field was already set from
		// the same string in myDhandler.
		Mydriverlistbean mydriverlistbean = gson.fromJson(json,
				Mydriverlistbean.class);
		// Integer.parseInt throws NumberFormatException if total is missing or not numeric.
		count = Integer.parseInt(mydriverlistbean.total);

		// 总数控件未绑定时跳过显示
		if (tv_mycar_total != null)
			tv_mycar_total.setText("全部司机档案数:" + count);

		if (count > 0) {
			tv_no_message.setText("");
			List<Mydriverlistbean.Mydriver> mydriverList = mydriverlistbean.returnData;

			if (mydriverarchivesAdapter == null) {
				mydriverarchivesAdapter = new MydriverarchivesAdapter(context,
						mydriverList);
				lv_mydrive.setAdapter(mydriverarchivesAdapter);
				rf = 5;
				mydriverarchivesAdapter.notifyDataSetChanged();
				lv_mydrive.setLoadmoreVisible(false);
				lv_mydrive.setHasMoreData(false);
				// A short first page leaves nothing more to fetch, so no footer is added. A full
				// page may have more, so the footer is attached.
				if (mydriverList.size() < pageSize) {
					loading_lv = false;
				} else {
					lv_mydrive.addFooterView(loadMoreView);
					loading_lv = true;
					load.setText("点击加载更多");
				}

			} else if (rf == 6) {
				// Replaces the adapter's rows instead of appending, then adds or removes the
				// footer to match whether this page is full.
				mydriverarchivesAdapter.setMycars(mydriverList);
				mydriverarchivesAdapter.notifyDataSetChanged();
				if (mydriverList.size() < pageSize) {
					if (loading_lv) {
						loading_lv = false;
						lv_mydrive.removeFooterView(loadMoreView);
					}
				} else {
					if (loading_lv) {
						load.setText("点击加载更多");
					} else {

						lv_mydrive.addFooterView(loadMoreView);
						loading_lv = true;
						load.setText("点击加载更多");
					}
				}
				rf = 5;
			} else {
				// Advanced only here, after a page has actually arrived, so pageNo always names
				// the last page merged.
				pageNo++;
				for (int i = 0; i < mydriverList.size(); i++) {
					if (mydriverarchivesAdapter != null)
						mydriverarchivesAdapter.addItem(mydriverList.get(i));

				}
				mydriverarchivesAdapter.notifyDataSetChanged();
				// A short page ends paging. The footer is removed and the toast shown once,
				// guarded by loading_lv.
				if (mydriverList.size() < pageSize) {
					if (loading_lv) {
						lv_mydrive.removeFooterView(loadMoreView);
						loading_lv = false;
						Utils.toastShort(App.getContext(), "没有更多数据了");
					}
				} else {
					if (loading_lv) {
						load.setText("点击加载更多");
					} else {
						lv_mydrive.addFooterView(loadMoreView);
						loading_lv = true;
						load.setText("点击加载更多");
					}
				}
			}
		} else {
			// A zero total clears the rows in place through getMycars so the list shows empty.
			// Then the footer is dropped and the no-data text shown.
			if (mydriverarchivesAdapter != null) {
				mydriverarchivesAdapter.getMycars().clear();
				mydriverarchivesAdapter.notifyDataSetChanged();
			}
			if (loading_lv) {
				loading_lv = false;
				lv_mydrive.removeFooterView(loadMoreView);
			}
			tv_no_message.setText("没有数据");
		}
	}

	/*
	 * 移除车辆司机
	 */
	public void removeDriver(MyCarReturn.Mycar mycar) {
		if (!Utils.isNetworkConnected(context)) {
			Utils.toastShort(App.getContext(), "请检查网络");
			return;
		}
		dialog.show();
		AppParam<RemoveDriverToCar> appParam = new AppParam<>();

		RemoveDriverToCar body = new RemoveDriverToCar();
		body.setId(mycar.vehiDriverId);

		appParam.setBody(body);
		post.doPost(TRurl.CARREMOVEDRIVER, appParam);
	}

	/**
	 * 展示对话款
	 * 
	 * @param message
	 * @param btn
	 * @param mycars
	 * @param key
	 */
	public void showCustomMessage(String message, String btn,
			final MyCarReturn.Mycar mycars, int key) {

		LayoutInflater mLayoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = mLayoutInflater.inflate(R.layout.message_dialog, null);
		Display d = ((WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		// The popup covers the whole default display, and its translucent dark background (alpha
		// 0xb0) dims the screen beneath.
		ppw = new PopupWindow(v, d.getWidth(), d.getHeight());// 设置宽高

		ppw.setFocusable(true);
		// Focusable but not dismissed by outside touches, so it closes only through the close icon
		// or the OK button.
		ppw.setOutsideTouchable(false);
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		ppw.setBackgroundDrawable(dw);
		ppw.showAtLocation(v, Gravity.TOP, 0, 0);
		ppw.update();

		Button btn_ok = (Button) v.findViewById(R.id.btn_ok);
		ImageView iv_close = (ImageView) v.findViewById(R.id.iv_close);
		TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
		tv_title.setText(message);
		btn_ok.setText(btn);
		iv_close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ppw.dismiss();
			}
		});
		btn_ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle msg = new Bundle();
				// key picks the follow-up screen. 1 and 4 open AddCarActivity with the vehicle's
				// fields plus an "again" or "temp" marker (request 111). 2 opens InvoiceRegist and
				// 3 opens ChoiceDriver (request 110). Any other key only closes the popup.
				switch (key) {
				case 1:
					Intent intent = new Intent(context, AddCarActivity.class);
					msg.putString("again", "again");
					msg.putString("vehicleId", mycars.id);
					msg.putString("vehiPrefix", mycars.vehiPrefix);
					msg.putString("vehiNo", mycars.vehiNo);
					msg.putString("vehiLength", mycars.vehiLength);
					msg.putString("vehiWeight", mycars.vehiWeight);
					msg.putString("vehiOwnerName", mycars.vehiOwnerName);
					msg.putString("vehiOwnerTel", mycars.vehiOwnerTel);
					msg.putString("vehiHeadImgPath", mycars.vehiHeadImgPath);
					msg.putString("vehilicenseimgpath",
							mycars.vehilicenseimgpath);
					msg.putString("opercode", mycars.opercode);
					msg.putString("operimage", mycars.operimage);
					msg.putString("registcode", mycars.registcode);
					msg.putString("registimage", mycars.registimage);
					intent.putExtras(msg);
					startActivityForResult(intent, 111);
					break;
				case 2:
					Intent intent2 = new Intent(context, InvoiceRegist.class);
					intent2.putExtra("inv", "0");
					intent2.putExtra("vehicleid", mycars.id);
					intent2.putExtra("vehiOwnerName", mycars.vehiOwnerName);
					startActivityForResult(intent2, 110);
					break;
				case 3:
					Bundle bundle = new Bundle();
					Intent intent3 = new Intent(context, ChoiceDriver.class);
					bundle.putString("vehicleId", mycars.id);
					bundle.putString("vehicleNo", mycars.vehiPrefix
							+ mycars.vehiNo);
					bundle.putString("vehicleTypeName", mycars.vehiTypeName);
					intent3.putExtras(bundle);
					startActivityForResult(intent3, 110);
					break;
				case 4:
					Intent intent4 = new Intent(context, AddCarActivity.class);
					msg.putString("temp", "temp");
					msg.putString("vehicleId", mycars.id);
					msg.putString("vehiPrefix", mycars.vehiPrefix);
					msg.putString("vehiNo", mycars.vehiNo);
					msg.putString("vehiLength", mycars.vehiLength);
					msg.putString("vehiWeight", mycars.vehiWeight);
					msg.putString("vehiOwnerName", mycars.vehiOwnerName);
					msg.putString("vehiOwnerTel", mycars.vehiOwnerTel);
					msg.putString("vehiHeadImgPath", mycars.vehiHeadImgPath);
					msg.putString("vehilicenseimgpath",
							mycars.vehilicenseimgpath);
					msg.putString("opercode", mycars.opercode);
					msg.putString("operimage", mycars.operimage);
					msg.putString("registcode", mycars.registcode);
					msg.putString("registimage", mycars.registimage);
					intent4.putExtras(msg);
					startActivityForResult(intent4, 111);
					break;

				default:
					break;
				}
				ppw.dismiss();
			}
		});
	}

	@SuppressLint("HandlerLeak")
	private Handler myDhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String result;
			switch (msg.what) {
			case 300:
				dialog.dismiss();
				result = (String) msg.obj;
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(result);

					// "000000" is the success code, and success reloads page one. Any other code
					// shows the server's message text.
					if ("000000".equals(jsonObject.getString("code"))) {
						PostRequest_updata();
					} else {
						Utils.toastShort(App.getContext(),
								jsonObject.getString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 301:
				dialog.dismiss();
				Utils.toastShort(App.getContext(), "网络异常！");
				break;

			case 400:
				dialog.dismiss();
				result = (String) msg.obj;
				Gson gson = new Gson();
				// The string is parsed here only to check the code; parseJson parses it again for
				// the rows.
				mydriverlistbean = gson.fromJson(result,
						Mydriverlistbean.class);
				if ("000000".equals(mydriverlistbean.code)) {
					parseJson(result);
					// When a refresh layout is stored, refreshFinish ends its refresh state with 0
					// on success and 1 on failure.
					if (refresh != null)
						refresh.refreshFinish(0);
				} else {
					if (refresh != null)
						refresh.refreshFinish(1);
					Utils.toastShort(App.getContext(), "请求失败");
				}
				break;
			case 401:
				dialog.dismiss();
				String obj = (String) msg.obj;
				if (refresh != null)
					refresh.refreshFinish(1);
				Utils.toastShort(App.getContext(), "网络异常！");
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;
		case R.id.add_car:
			Intent intent = new Intent(this, Adddriver_driver.class);
			startActivity(intent);

			break;
		case R.id.load:// 点击加载更多
			load.setText("正在加载...");
			// Requests another page only while the server total exceeds the rows shown. Otherwise
			// the footer is removed once. The loading label is reset by parseJson when a full page
			// arrives.
			if (count - mydriverarchivesAdapter.getCount() > 0) {
				dialog.show();
				getData("", pageNo + 1);
			} else {
				if (loading_lv) {
					lv_mydrive.removeFooterView(loadMoreView);
					loading_lv = false;
					Utils.toastShort(App.getContext(), "没有更多数据了");
				}
			}
			break;

		default:
			break;
		}

	}

	/**
	 * Reloads from page one in replace mode with the loading dialog shown. It runs after a
	 * successful code/message reply and after a child screen reports a change.
	 */
	public void PostRequest_updata() {
		rf = 6;
		count = 0;
		pageNo = 1;
		dialog.show();
		getData("", pageNo);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Child screens report a change with key 1 in the result data. Case 111 has no break and
		// falls into case 110, so a 111 result reloads on code 77 and also on RESULT_OK.
		switch (requestCode) {
		case 111:
			if (resultCode == 77) {
				if (1 == data.getIntExtra("key", 0)) {
					PostRequest_updata();
				}
			}
		case 110:
			if (resultCode == RESULT_OK) {
				if (1 == data.getIntExtra("key", 0)) {
					PostRequest_updata();
				}
			}
			break;
		}

	}

	/**
	 * 点击+ 弹出选择框
	 * 
	 * @param v
	 */
	private void showSelectAddcar(View v) {
		// A call while the popup is showing only dismisses it; otherwise a new popup is built.
		if (popWindow != null && popWindow.isShowing()) {
			popWindow.dismiss();
		} else {
			View contentView = getLayoutInflater().inflate(
					R.layout.popuwindow_addcar, null);
			TextView tv_one = (TextView) contentView.findViewById(R.id.tv_one);
			TextView tv_two = (TextView) contentView.findViewById(R.id.tv_two);
			popWindow = new PopupWindow(contentView,
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// The colour 0x000000 has zero alpha, so this background is fully transparent.
			popWindow.setBackgroundDrawable(new ColorDrawable(0x000000));
			// 使其聚集
			popWindow.setFocusable(true);
			// 设置允许在外点击消失
			popWindow.setOutsideTouchable(true);
			int[] location = new int[2];
			v.getLocationOnScreen(location);
			// Placed at the anchor's horizontal centre and 74 pixels below its top edge, in the
			// screen coordinates from getLocationOnScreen.
			popWindow.showAtLocation(v, Gravity.NO_GRAVITY,
					(location[0] + v.getWidth() / 2), (location[1]) + 74);

			tv_one.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					// Both options use request 111, so their results go through the 111 branch of
					// onActivityResult.
					startActivityForResult(new Intent(context,
							AddCarActivity.class), 111);
					popWindow.dismiss();
				}
			});
			tv_two.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					startActivityForResult(new Intent(context,
							AddCarTempActivity.class), 111);
					popWindow.dismiss();
				}
			});

			popWindow.update();
		}

	}

}
