/*
 * Shows a paged, searchable list of waybills filtered by appStatus 3 and the plan id held by App,
 * and opens a detail screen for a tapped row. Every load goes through getData, which posts a page
 * request through XUtilsPost; the reply comes back to wbhandler, which hands the JSON to parseJson
 * when the code is 000000. Page one replaces the adapter's list and later pages append to it, with
 * pageNo, count and loading_lv shared across these steps to decide whether the load-more footer
 * stays attached. Tab visibility, pull to refresh and typing in the search box each reload from
 * page one, while the footer button asks for the next page.
 */
package cn.privabex.trwuliu.driver.ui.waybillforfragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.AppParam;
import cn.privabex.trwuliu.driver.bean.MyTranWayBillPost;
import cn.privabex.trwuliu.driver.bean.MyWayBillTrain;
import cn.privabex.trwuliu.driver.bean.MyWayBillTrain.WBTrain;
import cn.privabex.trwuliu.driver.listviewrefresh.PullToRefreshLayout;
import cn.privabex.trwuliu.driver.listviewrefresh.PullableListView;
import cn.privabex.trwuliu.driver.ui.waybillfor.WbDetailForNoActivity;
import cn.privabex.trwuliu.driver.utils.App;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.MyDialog;
import cn.privabex.trwuliu.driver.utils.TRurl;
import cn.privabex.trwuliu.driver.utils.Utils;
import cn.privabex.trwuliu.driver.utils.XUtilsPost;
import cn.privabex.trwuliu.driver.view.ViewHolder;

import com.google.gson.Gson;

import java.util.List;

public class WbFiveFragment extends Fragment implements View.OnClickListener {
	private View loadMoreView;
	private Button load;
	private PullableListView lv_unplan; // listview
	private SharedPreferences sp;
	private App app;
	private XUtilsPost post;
	/**
	 * Tracks whether loadMoreView is meant to be attached as the list footer, so that adding and
	 * removing it stay paired.
	 */
	private boolean loading_lv = true;
	private int pageNo=1; // 当前页
	/**
	 * Page length used only on this side to judge whether a page is the last; it is never put in
	 * the request body.
	 */
	private int pageSize =10;
	/**
	 * Status filter sent with every request.
	 */
	private int appStatus=3;
	private UnconfirmWbAdapter adapter;
	/**
	 * Overall number of matching rows reported by the server, not the size of the current page;
	 * onClick compares it with the rows already loaded.
	 */
	private int count=0; // 总条数
	private int rf =5;
	/**
	 * Set by the first pull to refresh and never cleared, so every later load of any kind also
	 * ends its animation through refreshFinish.
	 */
	private PullToRefreshLayout refresh;
	private PullToRefreshLayout refreshable_view;
	private Dialog dialog;
	private EditText search_input;
	private String search;
	
	private boolean hasStarted = false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		app = (App) getActivity().getApplication();
		sp = getActivity().getSharedPreferences(MyContents.SP_NAME, getActivity().MODE_PRIVATE);
		// The post helper is given wbhandler. The dialog is built here, so setUserVisibleHint can
		// tell from a non-null dialog that onCreate has run.
		post = new XUtilsPost(context, wbhandler, sp);
		dialog = MyDialog.MyDialogloading(context);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_list_view, container, false);
		refreshable_view = (PullToRefreshLayout) view.findViewById(R.id.refreshable_view);
		lv_unplan = (PullableListView) view.findViewById(R.id.lv_waybill_all);
		tv_no_message = (TextView) view.findViewById(R.id.tv_no_message);
		tv_no_message.setText("");
		search_input=(EditText)view.findViewById(R.id.search_input);

		initView();
		// Only a visible tab loads at once; a hidden tab waits until setUserVisibleHint reports it
		// visible.
		if (getUserVisibleHint()) {
			PostRequest_updata();
		}
		return view;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Every time this tab becomes visible, the list is reset to page one and reloaded with the
		// loading dialog shown. When this runs before onCreate, the load is left to onCreateView.
		if (isVisibleToUser && dialog != null) {
			hasStarted = true;
				rf = 6;
				count = 0;
				pageNo = 1;
				dialog.show();
				getData(pageNo, appStatus);
		} else {
			if (hasStarted) {
				hasStarted = false;
			}

		}
	}
	private void initView() {
		loadMoreView = getActivity().getLayoutInflater().inflate(R.layout.loading, null);
		load = (Button) loadMoreView.findViewById(R.id.load);
		load.setOnClickListener(this);
		refreshable_view.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
				// The reload is posted with a 500 ms delay through a new Handler. The layout is
				// kept in refresh so that the reply can end the pull with refreshFinish(0) on
				// success or refreshFinish(1) on failure.
				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						refresh=pullToRefreshLayout;
						rf = 6;
						count = 0;
						pageNo = 1;
						getData(pageNo, appStatus);
					}
				}.sendEmptyMessageDelayed(0, 500);
			}
		});
		lv_unplan.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getActivity(), WbDetailForNoActivity.class);
				// The row position indexes the adapter's current list directly. The row's plan id
				// is stored on App, and getData reads it back as planId, so later requests carry
				// it.
				String waybillid = adapter.getWaybillList().get(position).id;
				app.setPlanId(adapter.getWaybillList().get(position).planid);
				Bundle bundle = new Bundle();
				bundle.putString("key", waybillid);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		search_input.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after){

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Every edit, including clearing the box, reloads page one with the trimmed text
				// as the search key; no loading dialog is shown on this path.
				rf = 6;
				count = 0;
				pageNo = 1;
				search=search_input.getText().toString().trim();
				getData(pageNo, appStatus);
			}
		});
	}

	private Handler wbhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			// what 300 carries the response body and 301 marks a network failure; both dismiss the
			// loading dialog, and other codes are ignored.
			String result = (String) msg.obj;
			Gson gson = new Gson();
			switch (msg.what) {

			case 300:
				dialog.dismiss();
				try {
					// A body that is not valid JSON, or whose total is not a number, throws; the
					// catch only ends the pull refresh as failed and shows no toast.
					myWayBillTrain = gson.fromJson(result, MyWayBillTrain.class);
					if ("000000".equals(myWayBillTrain.code)) {
						parseJson(result);
						if (refresh != null) {
							refresh.refreshFinish(0);
						}
					} else {
						if (refresh != null) {
							refresh.refreshFinish(1);
						}
						Utils.toastShort(App.getContext(), "请求失败");
					}
				} catch (Exception e) {
					if (refresh != null) {
						refresh.refreshFinish(1);
					}
				}
				break;

			case 301:
				dialog.dismiss();
				if (refresh != null) {
					refresh.refreshFinish(1);
				}
				Utils.toastShort(App.getContext(), "网络异常！");

				break;

			default:
				break;
			}
		}
	};


	private MyWayBillTrain myWayBillTrain;

	public void PostRequest_updata() {
		rf = 6;
		count = 0;
		pageNo = 1;
		if (dialog != null) {
			dialog.show();
		}
		getData(pageNo, appStatus);
	}

	/**
	 * The pageNo parameter shadows the field, but parseJson reads the field to choose between
	 * replacing and appending. Each caller here sets the field to the same page before calling.
	 */
	private void getData(int pageNo, int appStatus) {
		// When the device is offline a toast is shown, the loading dialog is dismissed and any
		// pull refresh is ended.
		if (!Utils.isNetworkConnected(context)) {
			Utils.toastShort(App.getContext(), "请检查网络");
			dialog.dismiss();
			if (refresh != null) {
				refresh.refreshFinish(1);
			}
		} else {
			// The body holds only the page number, status, plan id and search key.
			AppParam<MyTranWayBillPost> appParam = new AppParam<MyTranWayBillPost>();
			MyTranWayBillPost body = new MyTranWayBillPost();
			body.setPageNo(pageNo + "");
			body.setAppStatus(appStatus + "");
			body.setPlanId(app.getPlanId());
			body.setKey(search);
			appParam.setBody(body);
			post.doPost(TRurl.WAYBILLPAGE, appParam);
		}
	}

	private TextView tv_no_message;

	private void parseJson(String json) {
		Gson gson = new Gson();
		// 解析json串到自定义的实体类
		MyWayBillTrain waybillBean = gson.fromJson(json, MyWayBillTrain.class);
		// A total of zero or less takes the branch below that empties the list.
		count = Integer.parseInt(waybillBean.total);
		if (count > 0) {
			tv_no_message.setText("");
			List<WBTrain> waybillList = waybillBean.returnData;

			// The first successful load creates the adapter. The footer is added only for a full
			// page, because a shorter page means nothing remains: for example, 7 rows gives no
			// footer, while 10 rows adds it.
			if (adapter == null) {
				adapter = new UnconfirmWbAdapter(context, waybillList);
				lv_unplan.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				lv_unplan.setLoadmoreVisible(false);
				lv_unplan.setHasMoreData(false);
				if (waybillList.size() < pageSize) {
					rf = 5;
					loading_lv = false;
				} else {
					lv_unplan.addFooterView(loadMoreView);
					loading_lv = true;
					load.setText("点击加载更多");
					rf = 5;

				}
			} else {
				// Page one marks a reload, so this page replaces the list; any later page
				// appends. Every path then sets rf back to 5.
				if (pageNo == 1) {
					adapter.setWaybillList(waybillList);
					adapter.notifyDataSetChanged();
					if (waybillList.size() < pageSize) {
						rf = 5;
						if (loading_lv) {
							lv_unplan.removeFooterView(loadMoreView);
							loading_lv = false;

						}
					} else {
						rf = 5;
						if (loading_lv) {
							load.setText("点击加载更多");
						} else {
							lv_unplan.addFooterView(loadMoreView);
							loading_lv = true;
							load.setText("点击加载更多");

						}
					}
					rf = 5;
				} else {
					// Rows are added to the list the adapter holds, which is the very list parsed
					// from an earlier page, so that list grows in place.
					for (int i = 0; i < waybillList.size(); i++) {
						if (adapter != null) {
							adapter.addItem(waybillList.get(i));
						}
					}
					adapter.notifyDataSetChanged();
					// A short page ends the paging: the footer is removed and the toast appears
					// once, because loading_lv is cleared.
					if (waybillList.size() < pageSize) {
						if (loading_lv) {
							lv_unplan.removeFooterView(loadMoreView);
							loading_lv = false;
							Utils.toastShort(App.getContext(), "没有数据更多了");
						}
					} else {
						if (loading_lv) {
							load.setText("点击加载更多");
						} else {
							lv_unplan.addFooterView(loadMoreView);
							loading_lv = true;
							load.setText("点击加载更多");
						}

					}
				}
			}

		} else {
			// The existing adapter is kept and its list is emptied in place, then the no-data text
			// is shown.
			if (adapter != null) {
				adapter.getWaybillList().clear();
				adapter.notifyDataSetChanged();
			}
			if (loading_lv) {
				loading_lv = false;
				lv_unplan.removeFooterView(loadMoreView);

			}
			tv_no_message.setText("没有数据");
		}
	}


	public Context context;

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		pageNo = 1;
		// With adapter null, the next parseJson builds a new adapter and sets it on the newly
		// created list view.
		adapter = null;
		loading_lv = true;
		lv_unplan.removeFooterView(loadMoreView);
	}

	/**
	 * Renders the WBTrain list it holds by reference; getItemId is simply the position.
	 */
	private class UnconfirmWbAdapter extends BaseAdapter {
		private List<WBTrain> waybillList;
		private Context context;

		public UnconfirmWbAdapter(Context context, List<WBTrain> waybillList) {
			this.waybillList = waybillList;
			this.context = context;
			mInflater = getActivity().getLayoutInflater();
		}

		public List<WBTrain> getWaybillList() {
			return waybillList;
		}

		public void setWaybillList(List<WBTrain> waybillList) {
			this.waybillList = waybillList;
		}

		@Override
		public int getCount() {
			return waybillList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		private LayoutInflater mInflater = null;

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Child views are looked up only when a row is first inflated; recycled rows reuse the
			// holder stored in the tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.item_waybillfor_list, null);
				holder.waybillNumber = (TextView) convertView.findViewById(R.id.waybill_number);
				holder.goods = (TextView) convertView.findViewById(R.id.goods);
				holder.startpoint = (TextView) convertView.findViewById(R.id.start_point);
				holder.endpoint = (TextView) convertView.findViewById(R.id.end_point);
				holder.tv_goods_cr = (TextView) convertView.findViewById(R.id.tv_goods_cr);
				holder.tv_goods_name = (TextView) convertView.findViewById(R.id.tv_goods_name);
				holder.plan_number = (TextView) convertView.findViewById(R.id.plan_number);
				holder.tv_carno = (TextView) convertView.findViewById(R.id.tv_carno);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.waybillNumber.setText(getString(R.string.wb_waybill_id, waybillList.get(position).waybillno));
			holder.goods.setText(waybillList.get(position).cargoname);
			holder.startpoint.setText(waybillList.get(position).startcity);
			holder.endpoint.setText(waybillList.get(position).endcity);
			holder.tv_goods_cr.setText(waybillList.get(position).createtimeStr);
			holder.tv_goods_name.setText("司机姓名：" + waybillList.get(position).drivername + "  " + waybillList.get(position).drivertel);
			holder.plan_number.setText(getString(R.string.wb_plan_id, waybillList.get(position).plancode));
			holder.tv_carno.setText("车   辆：" + waybillList.get(position).vehicleno);
			// When desc4 is "1", a fixed suffix is added to the waybill number text that was just
			// set.
			if ("1".equals(waybillList.get(position).desc4)) {
				holder.waybillNumber.setText(holder.waybillNumber.getText() + "(车主委派)");
			}
			return convertView;
		}

		public void addItem(WBTrain info) {
			waybillList.add(info);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.load:
			load.setText("正在加载...");
			// The adapter exists here because the footer is only added after it is created.
			// Example: count 23 with 10 rows loaded leaves 13, so pageNo is 10 / 10 + 1 = 2; with
			// 20 rows loaded it is 3. The integer division counts on every earlier page having
			// been full. When nothing remains, the footer is removed.
			if (count - adapter.getCount() > 0) {
				pageNo = adapter.getCount() / pageSize + 1;
				getData(pageNo, appStatus);
			} else {
				if (loading_lv) {
					lv_unplan.removeFooterView(loadMoreView);
					loading_lv = false;
					Utils.toastShort(App.getContext(), "没有更多数据了");
				}
			}
			break;

		default:
			break;
		}
	}
}
