/*
 * Shows the user's invoice bills as a paged list with filters. onCreate builds the views and
 * requests page 0. getData posts a filtered page request, mypayhandler receives the reply, and
 * parseJson fills or extends MyAdapter and shows or hides the "load more" footer. The fields
 * pageNo, count, rf and loading_lv carry the paging state between these calls: rf 6 means replace
 * the rows (pull-to-refresh, search, return from a detail screen) and rf 5 means append them. A
 * full-screen popup sets the filter fields that getData reads on every request, and tapping a row
 * opens a detail screen for result code 113.
 */
package cn.privabex.trwuliu.driver.ui.Money;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.AppParam;
import cn.privabex.trwuliu.driver.bean.PayInvoiceList;
import cn.privabex.trwuliu.driver.bean.PayInvoiceMoney;
import cn.privabex.trwuliu.driver.listviewrefresh.PullToRefreshLayout;
import cn.privabex.trwuliu.driver.listviewrefresh.PullableListView;
import cn.privabex.trwuliu.driver.utils.App;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.MyDialog;
import cn.privabex.trwuliu.driver.utils.TRurl;
import cn.privabex.trwuliu.driver.utils.Utils;
import cn.privabex.trwuliu.driver.utils.XUtilsPost;

import com.google.gson.Gson;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import net.sf.json.JSONObject;

import org.json.JSONException;

public class PayInvoice extends Activity implements OnClickListener{
    /**
     * Created on the first reply that has rows and null until then; the load-more footer is only
     * attached after it exists.
     */
    private MyAdapter adapter;
	private PullToRefreshLayout refreshable_view;
	/**
	 * Set only once the user has pulled to refresh, so before that the refreshFinish calls are
	 * skipped.
	 */
	private PullToRefreshLayout refresh;
	private Context context;
	private XUtilsPost post;
	/**
	 * True while loadMoreView is attached as a list footer, so each add or remove happens only
	 * when the footer is in the other state.
	 */
	private boolean loading_lv = false;
	private View loadMoreView;
	private Button load;
	private PullableListView lv_mydrive;
	/**
	 * Total record count reported by the last successful reply; R.id.load compares it with the
	 * adapter's row count to decide whether another page exists.
	 */
	private int count = 0;
	/**
	 * Mode flag read by parseJson: 6 replaces the adapter rows with the reply, 5 appends them.
	 * parseJson sets it back to 5 after building or replacing the rows.
	 */
	private int rf = 5;
	/**
	 * Zero-based page index sent to the server; raised before a load-more request and stepped back
	 * by restorePage when that request fails.
	 */
	private int pageNo = 0;
	private int pageSize = 10;
	private EditText search_bill_num;
    private EditText search_cargo;
    private RelativeLayout btn_cartopic_ok;
	private TextView search_time;
	private TextView search_state;
	private TextView tv_no_message;
	private TextView et_name;
	/**
	 * Sent as searchKey; taken from search_bill_num when the user searches.
	 */
	private String paycode = "";
	private String invoiceName="";
    private PopupWindow ppw;
	private Dialog dialog;
	private EditText search_waybill_num;
	/**
	 * Taken from search_waybill_num on search and sent as likeBillCode.
	 */
	public  String likeBillCode="";
    public  String likeCargoName="";
	private TextView tv_one;
	private TextView tv_two;
	private TextView tv_three;
	private TextView tv_four;
	private TextView tv_five;
	private TextView tv_six;
	private PopupWindow ppww;
	private Button btn_reset;
	private Button btn_search;
	private SharedPreferences sp;
	private PayInvoiceMoney payInvoiceMoney;
	private int pay=0;// 状态查询：1-未审核，2-未推单，3-推单中，4-已推单，5-支付中，6-已支付
	/**
	 * Read from the launching intent; the value "1" sends row taps to the pay-fail or bill-detail
	 * screens instead of the default detail screen.
	 */
	private String payeeIdentity = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_invoice);
		// Mode 0 is Context.MODE_PRIVATE; the same preferences are given to XUtilsPost and read
		// for the role in getData.
		sp = getSharedPreferences(MyContents.SP_NAME, 0);
		context = this;
		// Every reply to post arrives on mypayhandler, so the message codes in that handler must
		// match what XUtilsPost sends.
		post = new XUtilsPost(this, mypayhandler, sp);
		dialog = MyDialog.MyDialogloading(context);
		// initView must run before getData, because an offline getData calls restorePage, which
		// writes to the load button created in initView.
		initView();
		dialog.show();
		getData(pageNo,paycode,invoiceName);
    }

	private void initView() {
		this.payeeIdentity = this.getIntent().getStringExtra("payeeIdentity");
		findViewById(R.id.img_back).setOnClickListener(this);
		refreshable_view = (PullToRefreshLayout) findViewById(R.id.refreshable_view);
		lv_mydrive = (PullableListView) findViewById(R.id.lv_mydrive);
		tv_no_message = (TextView) findViewById(R.id.tv_no_message);
		tv_no_message.setText("");

		// Inflated once and reused; it is attached to the list only when a full page arrives.
		loadMoreView = getLayoutInflater().inflate(R.layout.loading, null);
		load = (Button) loadMoreView.findViewById(R.id.load);
		load.setOnClickListener(this);
		btn_cartopic_ok = (RelativeLayout) findViewById(R.id.btn_cartopic_ok);
		btn_cartopic_ok.setOnClickListener(this);
		// When payeeIdentity is "1", rows with payStatus "3" open PayfailActivity with the amounts
		// as extras, and other rows open PayInvoicebilldetail. For any other identity, rows open
		// PayinvolcedetailActivity. Both non-fail routes receive the id and the audit and pay
		// statuses in a bundle.
		lv_mydrive.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				Intent intent = new Intent(context,PayinvolcedetailActivity.class);
				if(payeeIdentity.equals("1")){
					if(adapter.getmDatas().get(i).payStatus.equals(""+3)){
						intent.setClass(context,PayfailActivity.class);
						intent.putExtra("id",adapter.getmDatas().get(i).id);
						intent.putExtra("code",adapter.getmDatas().get(i).code);
						intent.putExtra("type",adapter.getmDatas().get(i).invoiceName);
						intent.putExtra("price",adapter.getmDatas().get(i).amountPayable);
						intent.putExtra("paied",adapter.getmDatas().get(i).paidAmount);
						// Request code 113 is the one onActivityResult handles, where a result key
						// of 1 reloads the list.
						startActivityForResult(intent,113);
						return;
					}else{
						intent.setClass(context,PayInvoicebilldetail.class);
					}
				}
				String str_Id = adapter.getmDatas().get(i).id;
				String adviceStatus = adapter.getmDatas().get(i).auditStatus;
				String payStatus = adapter.getmDatas().get(i).payStatus;
				Bundle bundle = new Bundle();
				bundle.putString("key", str_Id);
				bundle.putString("adviceStatus", adviceStatus);
				bundle.putString("payStatus", payStatus);
				intent.putExtras(bundle);
				startActivityForResult(intent,113);
			}
		});
		// On a pull, waits 500 ms through a Handler message, then resets paging and reloads page 0
		// in replace mode. The layout is stored in refresh so the reply can end the spinner.
		refreshable_view.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						refresh = pullToRefreshLayout;
						rf = 6;
						count = 0;
						pageNo = 0;
						getData(pageNo, paycode, invoiceName);
					};
				}.sendEmptyMessageDelayed(0, 500);
			}
		});
	}

	/**
	 * Builds one page request from the current filters and posts it; the reply comes back to
	 * mypayhandler as what 300 (success) or 301 (network failure). When offline, a toast is
	 * shown, the loading state is ended and nothing is sent.
	 */
	private void getData(int pageNo,String paycode,String invoiceName) {
	    if(!Utils.isNetworkConnected(PayInvoice.this)){
            Utils.toastShort(App.getContext(), "请检查网络");
            dialog.dismiss();
            if (refresh != null) {
                refresh.refreshFinish(1);
            }
            restorePage();
        }else{
            AppParam<PayInvoiceList> param = new AppParam<PayInvoiceList>();
            PayInvoiceList body = new PayInvoiceList();
            body.setPageNo(pageNo + "");
            body.setPageSize(pageSize + "");
            body.setSearchKey(paycode);
            body.setLikeBillCode(likeBillCode);//账单编码
            body.setPay(pay);
            body.setInvoiceName(invoiceName);
            body.setPayeeIdentity(payeeIdentity);
            // billType is "2" when the saved role is "cz" and "1" for any other role, including an
            // empty one.
            body.setBillType(sp.getString(MyContents.ROLE, "").equals("cz") ? "2" : "1");
            param.setBody(body);
            post.doPost(TRurl.PAGEINVOICE, param);
        }

	}

	/**
	 * Undoes the pageNo increment of a failed load-more, but only in append mode and past page 0.
	 * For example, if the page 2 request fails, pageNo goes from 2 back to 1, so the next tap asks
	 * for page 2 again. Failed replace requests leave pageNo unchanged.
	 */
	private void restorePage() {
		if (rf == 5 && pageNo > 0) {
			pageNo--;
			load.setText("点击加载更多");
		}
	}

	/**
	 * 用来解析json小数据的
	 *
	 * @param json
	 */
	private void parseJson(String json) {
		// Extracts the returnData string from the reply. If that throws, the exception is printed
		// and Gson parses the whole reply text instead.
		try {
			org.json.JSONObject object = new org.json.JSONObject(json);
			json = object.getString("returnData");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Gson gson = new Gson();
		PayInvoiceMoney.returnData paraJson = gson.fromJson(json, PayInvoiceMoney.returnData.class);
		count = paraJson.total;
		if (count > 0) {
			tv_no_message.setText("");
			List<PayInvoiceMoney.returnData.item> mycarList = paraJson.list;
			// First page with rows: the adapter is built, and the footer is added only for a full
			// page. For example, with pageSize 10, a reply of 7 rows gets no footer and a reply of
			// 10 rows does.
			if (adapter == null) {
				adapter = new MyAdapter(this, mycarList);
				rf = 5;
				lv_mydrive.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				lv_mydrive.setLoadmoreVisible(false);
				lv_mydrive.setHasMoreData(false);
				if (mycarList.size() >= pageSize) {
					lv_mydrive.addFooterView(loadMoreView);
					loading_lv = true;
					load.setText("点击加载更多");
				}
			} else {
				// Replace mode: the reply list becomes the adapter's list. The footer is removed
				// for a short page, and it is kept or attached for a full page.
				if (rf == 6) {
					adapter.setmDatas(mycarList);
					adapter.notifyDataSetChanged();

					if (mycarList.size() < pageSize) {
						if (loading_lv) {
							lv_mydrive.removeFooterView(loadMoreView);
							loading_lv = false;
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

					// Append mode: the rows are added after the existing ones. A short page marks
					// the end, so the footer is removed and the "no more data" toast is shown.
					for (int i = 0; i < mycarList.size(); i++) {
						if (adapter != null) {
							adapter.addItem(mycarList.get(i));
						}
					}
					adapter.notifyDataSetChanged();

					if (mycarList.size() < pageSize) {
						if (loading_lv) {
							lv_mydrive.removeFooterView(loadMoreView);
							loading_lv = false;
							Utils.toastShort(context, "没有更多数据了");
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

			}

		} else {
			// A total of 0 clears the adapter's live list in place, drops the footer and shows the
			// empty message.
			if (adapter != null) {
				adapter.getmDatas().clear();
				adapter.notifyDataSetChanged();
			}
			if (loading_lv) {
				loading_lv = false;
				lv_mydrive.removeFooterView(loadMoreView);
			}
			tv_no_message.setText("没有数据");
		}
	}

	/**
	 * Codes 300 and 301 answer page requests. Code 400 parses a reply with code and message fields
	 * and closes the screen when the code is "000000". Code 401 only reports a network error.
	 * Every case first dismisses the loading dialog.
	 */
	private Handler mypayhandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 300:
					dialog.dismiss();
					String result = (String) msg.obj;
					Gson gson = new Gson();
					// The full reply is parsed first only to check its code. parseJson then parses
					// returnData separately.
					payInvoiceMoney = gson.fromJson(result, PayInvoiceMoney.class);
					if ("000000".equals(payInvoiceMoney.code)) {
						parseJson(result);
						if (refresh != null) {
							// refreshFinish gets 0 after a successful reply and 1 after any
							// failure.
							refresh.refreshFinish(0);
						}
					} else {
						if (refresh != null) {
							refresh.refreshFinish(1);
						}
						restorePage();
						Utils.toastShort(App.getContext(), "请求失败");
					}
					break;
				case 301:
					dialog.dismiss();
					if (refresh != null) {
						refresh.refreshFinish(1);
					}
					restorePage();
					Utils.toastShort(App.getContext(), "网络异常！");
					break;
				case 400:
					dialog.dismiss();
					try {
						// Parsed with net.sf.json, unlike parseJson. A parse exception is printed
						// and no toast is shown.
						JSONObject jsonObject = JSONObject.fromObject(msg.obj);

						String code = jsonObject.getString("code");

						if ("000000".equals(code)) {

							Utils.toastShort(App.getContext(), "提交成功");
							finish();

						} else {

							Utils.toastShort(App.getContext(), jsonObject.getString("message"));

						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case 401:
					dialog.dismiss();
					Utils.toastShort(App.getContext(), "网络异常！");
					break;
				default:
					break;
			}
		};
	};
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.img_back:
				finish();
				break;
			// A tap closes the filter popup if it is showing; otherwise a new popup is built below
			// the button. Because the popup is rebuilt on each opening, its views start from the
			// layout's defaults, while paycode, pay, invoiceName and likeBillCode keep their last
			// values.
			case R.id.btn_cartopic_ok:
				if (ppw != null && ppw.isShowing()) {
					ppw.dismiss();
					break;
				} else {
					LayoutInflater mLayoutInflater = (LayoutInflater) context
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					View view = mLayoutInflater.inflate(
							R.layout.window_popuw_search_two, null);

					DisplayMetrics dm = new DisplayMetrics();
					getWindowManager().getDefaultDisplay().getMetrics(dm);
					// Sized to the whole display in pixels, so the translucent background covers
					// the screen.
					ppw = new PopupWindow(view, dm.widthPixels, dm.heightPixels);
					ppw.setFocusable(true);
					// 实例化一个ColorDrawable颜色为半透明
					ColorDrawable dw = new ColorDrawable(0xB0000000);
					// 设置弹出窗体的背景
					ppw.setBackgroundDrawable(dw);
					ppw.showAsDropDown(btn_cartopic_ok);
					search_waybill_num = ( EditText ) view.findViewById(R.id.search_waybill_num);
					search_bill_num = (EditText) view.findViewById(R.id.search_bill_num);
					et_name = (TextView ) view.findViewById(R.id.et_name);
					search_state = (TextView) view.findViewById(R.id.search_state);
					search_time = (TextView) view
							.findViewById(R.id.search_time);
					btn_reset = (Button) view.findViewById(R.id.btn_reset);
					btn_search = (Button) view.findViewById(R.id.btn_search);
					// Opens the status picker, which writes both the label and pay.
					search_state.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							showSelect(search_state);
						}
					});
					search_time.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							Utils.ppw_date_tv(PayInvoice.this,
									search_time);
						}
					});
					// Resets the filter fields and labels without sending a request. The list only
					// changes when search is tapped.
					btn_reset.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							paycode = "";
							pay=0;//支付状态
							invoiceName = "";//运输费用
							likeBillCode="";
							search_state.setText("未审核");
							search_waybill_num.setText(paycode);
							et_name.setText("请输入");
						}
					});
					et_name.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							showSelectname(et_name);
						}
					});
					// Copies the popup's values into the filter fields, then reloads page 0 in
					// replace mode and closes the popup.
					btn_search.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							// The bill number field feeds searchKey, and the waybill field below
							// feeds likeBillCode.
							paycode = search_bill_num.getText().toString();
							// The label text is turned into the query value by removing the
							// placeholder and the shared suffix. For example, "熟料运输费用" becomes
							// "熟料", and "请输入" or "请选择" becomes "".
							invoiceName = et_name.getText().toString().replace("请输入", "").replace("请选择", "").replace("运输费用","");
							likeBillCode= search_waybill_num.getText().toString();
							rf = 6;
							count = 0;
							pageNo = 0;
							dialog.show();
							getData(pageNo, paycode, invoiceName);
							ppw.dismiss();
						}
					});
					ppw.update();
					break;
				}
				// Requests the next page only while the server's total exceeds the rows shown. For
				// example, with count 25 and 20 rows, pageNo goes from 1 to 2 and a request is
				// sent. With count 20 and 20 rows, the footer is removed and a toast is shown
				// instead.
				case R.id.load:
					load.setText("正在加载...");
					if (count - adapter.getCount() > 0) {
						pageNo++;
						dialog.show();
						getData(pageNo, paycode, invoiceName);
					} else {
						if (loading_lv) {
							lv_mydrive.removeFooterView(loadMoreView);
							loading_lv = false;
							Toast.makeText(context, "没有更多数据了", Toast.LENGTH_SHORT)
									.show();
						}
					}
					break;
				default:
					break;
        }
    }

	/**
	 * Opens a second full-screen popup with six choices. Each choice sets the label on tv and sets
	 * pay to 1 through 6, in the order given at pay's declaration, then closes the popup.
	 */
	private void showSelect(final TextView tv) {
		LayoutInflater mLayoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View view = mLayoutInflater.inflate(R.layout.popuwindow_rate_two, null);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// ppww is shared with showSelectname; each opening replaces the reference with a new
		// popup.
		ppww = new PopupWindow(view, dm.widthPixels, dm.heightPixels);
		ppww.setFocusable(true);
		ppww.setOutsideTouchable(false);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xB0000000);
		// 设置弹出窗体的背景
		ppww.setBackgroundDrawable(dw);
		ppww.showAsDropDown(btn_cartopic_ok);
		tv_one = (TextView) view.findViewById(R.id.tv_one);
		tv_two = (TextView) view.findViewById(R.id.tv_two);
		tv_three = (TextView) view.findViewById(R.id.tv_three);
		tv_four = (TextView) view.findViewById(R.id.tv_four);
		tv_five = (TextView) view.findViewById(R.id.tv_five);
		tv_six = (TextView) view.findViewById(R.id.tv_six);
		tv_one.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				tv.setText("未审核");
				pay=1;
				ppww.dismiss();
			}
		});
		tv_two.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				tv.setText("未推单");
				pay=2;
				ppww.dismiss();
			}
		});
		tv_three.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				tv.setText("推单中");
				pay=3;
				ppww.dismiss();
			}
		});
		tv_four.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				tv.setText("已推单");
				pay=4;
				ppww.dismiss();
			}
		});
		tv_five.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				tv.setText("支付中");
				pay=5;
				ppww.dismiss();
			}
		});
		tv_six.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				tv.setText("已支付");
				pay=6;
				ppww.dismiss();
			}
		});
		ppww.update();
	}
	/**
	 * Reuses the six-slot layout from showSelect: the first four slots are relabelled with
	 * bill-type names and the last two are hidden. A choice only changes the label, and the search
	 * button turns that label into invoiceName.
	 */
	private void showSelectname(final TextView tv) {
		LayoutInflater mLayoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View view = mLayoutInflater.inflate(R.layout.popuwindow_rate_two, null);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		ppww = new PopupWindow(view, dm.widthPixels, dm.heightPixels);
		ppww.setFocusable(true);
		ppww.setOutsideTouchable(false);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xB0000000);
		// 设置弹出窗体的背景
		ppww.setBackgroundDrawable(dw);
		ppww.showAsDropDown(btn_cartopic_ok);
		tv_one = (TextView) view.findViewById(R.id.tv_one);
		tv_two = (TextView) view.findViewById(R.id.tv_two);
		tv_three = (TextView) view.findViewById(R.id.tv_three);
		tv_four = (TextView) view.findViewById(R.id.tv_four);
		tv_five = (TextView) view.findViewById(R.id.tv_five);
		tv_six = (TextView) view.findViewById(R.id.tv_six);
		tv_one.setText("请选择");
		tv_two.setText("熟料运输费用");
		tv_three.setText("原煤运输费用");
		tv_four.setText("水泥运输费用");
		tv_one.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				tv.setText("请选择");
				ppww.dismiss();
			}
		});
		tv_two.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				tv.setText("熟料运输费用");
				ppww.dismiss();
			}
		});
		tv_three.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				tv.setText("原煤运输费用");
				ppww.dismiss();
			}
		});
		tv_four.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				tv.setText("水泥运输费用");
				ppww.dismiss();
			}
		});
		tv_five.setVisibility(View.GONE);
		tv_six.setVisibility(View.GONE);
		ppww.update();
	}

/**
 * Holds the rows as a list of items. setmDatas swaps in a reply list for replace mode, and addItem
 * appends rows for append mode. getmDatas returns the live list, which the row-click handler reads
 * and parseJson clears.
 */
public class MyAdapter extends BaseAdapter {
		private List<PayInvoiceMoney.returnData.item> mDatas = new ArrayList<PayInvoiceMoney.returnData.item>();
		private LayoutInflater mInflater;
		private Context mContext;

		public Context getmContext() {
			return mContext;
		}

		public void setmContext(Context mContext) {
			this.mContext = mContext;
		}

		public List<PayInvoiceMoney.returnData.item> getmDatas() {
			return mDatas;
		}

		public void setmDatas(List<PayInvoiceMoney.returnData.item> mDatas) {
			// Keeps the given reference, so later addItem calls grow that same list.
			this.mDatas = mDatas;
		}

		@Override
		public int getCount() {
			return mDatas.size();
		}

		@Override
		public Object getItem(int position) {
			return mDatas.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position is used as the id, because items carry their own string id.
			return position;
		}

		public MyAdapter(Context context,
						 List<PayInvoiceMoney.returnData.item> mDatas) {
			super();
			mContext = context;
			// Keeps the caller's list; parseJson passes the reply's list.
			this.mDatas = mDatas;
			mInflater = LayoutInflater.from(mContext);
		}


		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.list_item_data_two, null);
				holder = new ViewHolder();

				holder.waybill_num_one = (TextView) convertView.findViewById(R.id.waybill_num_one);
				holder.text_desc = (TextView) convertView.findViewById(R.id.text_desc);
				holder.waybill_num_time = (TextView) convertView.findViewById(R.id.waybill_num_time);

				holder.waybill_allmony = (TextView) convertView.findViewById(R.id.waybill_allmony);
				holder.waybill_pay_ok = (TextView) convertView.findViewById(R.id.waybill_pay_ok);
				holder.waybill_pay_no = (TextView) convertView.findViewById(R.id.waybill_pay_no);
				holder.way_bill_status = (TextView) convertView.findViewById(R.id.way_bill_status);
				convertView.setTag(holder);
			} else {

				holder = (ViewHolder) convertView.getTag();
			}
			PayInvoiceMoney.returnData.item myFollow =mDatas.get(position);
			if (myFollow!=null){
				holder.waybill_num_one.setText("账单编号:"+myFollow.code);
				try {
					holder.waybill_num_time.setText(Utils.longToStringdd(myFollow.applicationTime));
				} catch (Exception e) {
					e.printStackTrace();
				}
				holder.text_desc.setText("账单类型:"+myFollow.invoiceName);
				holder.waybill_allmony.setText("账单总价:" + myFollow.amountPayable + "元");
				holder.waybill_pay_ok.setText("已付款:"+myFollow.paidAmount + "元");
				// The unpaid amount is amountPayable minus paidAmount, both parsed as doubles. For
				// example, "100.5" and "40" give 60.5, shown as "待付款:60.5元". If parsing throws,
				// the exception message is toasted and 0.0 is shown.
				double pay = 0;
				try {
					pay = Double.valueOf(myFollow.amountPayable) - Double.valueOf(myFollow.paidAmount);
				}catch (Exception e){
					Toast.makeText(PayInvoice.this,e.getMessage(),Toast.LENGTH_SHORT).show();
				}
				holder.waybill_pay_no.setText("待付款:"+pay+"元");
				// The colour is reset on every bind, because a recycled row may have been turned
				// red for a failed payment.
				holder.way_bill_status.setTextColor(getResources().getColor(R.color.text_color_one));
				// 复用的条目可能被隐藏过金额，先恢复显示
				holder.waybill_allmony.setVisibility(View.VISIBLE);
				holder.waybill_pay_ok.setVisibility(View.VISIBLE);
				holder.waybill_pay_no.setVisibility(View.VISIBLE);
				// The first match decides the label: payStatus 2, 1 and 3 are checked first, then
				// pushStatus 2 and 1, then auditStatus 2 and 0. So a paid bill shows as paid
				// whatever its push or audit state.
				if(myFollow.payStatus.equals("2")){
					holder.way_bill_status.setText("账单状态:支付完成");
				}else if(myFollow.payStatus.equals("1")){
					holder.way_bill_status.setText("账单状态:支付中");
				}else if(myFollow.payStatus.equals("3")){
					holder.way_bill_status.setText("账单状态:支付失败");
					holder.way_bill_status.setTextColor(getResources().getColor(R.color.red));
					holder.waybill_allmony.setVisibility(View.GONE);
					holder.waybill_pay_ok.setVisibility(View.GONE);
					holder.waybill_pay_no.setVisibility(View.GONE);
				}else if(myFollow.pushStatus.equals("2")){
					holder.way_bill_status.setText("账单状态:已推送");
				}else if(myFollow.pushStatus.equals("1")){
					holder.way_bill_status.setText("账单状态:推送中");
				}else if(myFollow.auditStatus.equals("2")){
					holder.way_bill_status.setText("账单状态:已审核");
				}else if(myFollow.auditStatus.equals("0")){
					holder.way_bill_status.setText("账单状态:未审核");
				}
			}
			return convertView;
		}
		public void addItem(PayInvoiceMoney.returnData.item info) {
			mDatas.add(info);
		}

		/**
		 * 用来装载textView 的控件，防止getView中取ID浪费时间.
		 */
		private class ViewHolder {
			public  RelativeLayout layout_summary;
			public  TextView way_bill_status;
			public  TextView waybill_allmony;
			public  TextView waybill_pay_ok;
			public  TextView waybill_pay_no;
			public TextView waybill_num_one; // 账单编号
			public TextView text_desc;// 账单类型
			public TextView waybill_num_time;
		}
	}
	/**
	 * Only request 113 with RESULT_OK and an int extra key of 1 triggers a reload; a missing key
	 * reads as 0. The reload is page 0 in replace mode, and the loading dialog is not shown.
	 */
	@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data)
		{
			super.onActivityResult(requestCode, resultCode, data);
			switch (requestCode) {
				case 113:
					if (resultCode == RESULT_OK) {
						// 获取到返回的key
						int key = data.getIntExtra("key", 0);
						if (1 == key) {
							rf = 6;
							count = 0;
							pageNo = 0;
							getData(pageNo, paycode, invoiceName);
						}
					}
					break;
			}
		}
	}
