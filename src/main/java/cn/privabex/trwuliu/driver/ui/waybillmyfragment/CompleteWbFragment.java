/*
 * Shows a pull-to-refresh, paged list of the driver's waybills with status 5, fetched from the
 * WAYBILLDRIVER endpoint through XUtilsPost. Every fetch path sets the paging fields and then
 * calls getData: becoming visible, pulling down, typing a search, the public reload and the
 * load-more button. The server answer arrives later in wbhandler, which passes successful JSON to
 * parseJson. These paths share rf, pageNo, count and loading_lv: rf 6 makes the next response
 * replace the list, rf 5 makes it append, and count holds the server total. Tapping a row stores
 * its id in App and opens WaybillTrankActivity.
 */
package cn.privabex.trwuliu.driver.ui.waybillmyfragment;

import android.annotation.SuppressLint;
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
import cn.privabex.trwuliu.driver.listviewrefresh.PullToRefreshLayout;
import cn.privabex.trwuliu.driver.listviewrefresh.PullableListView;
import cn.privabex.trwuliu.driver.ui.waybillMy.WaybillTrankActivity;
import cn.privabex.trwuliu.driver.utils.App;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.MyDialog;
import cn.privabex.trwuliu.driver.utils.TRurl;
import cn.privabex.trwuliu.driver.utils.Utils;
import cn.privabex.trwuliu.driver.utils.XUtilsPost;
import cn.privabex.trwuliu.driver.view.ViewHolder;

import com.google.gson.Gson;

import java.util.List;

public class CompleteWbFragment extends Fragment implements View.OnClickListener {
	public Context context;
	private PullableListView		lv_unplan;
	private UnconfirmWbAdapter	adapter;
	public App										app;
	private XUtilsPost						post;
	private Dialog								dialog;
	private SharedPreferences	sp;
	private MyWayBillTrain		myWayBillTrain;
	/**
	 * Tracks whether loadMoreView is attached as a footer of lv_unplan; each footer add or remove
	 * below is paired with an update of this flag, so the flag can guard the next add or remove.
	 */
	private boolean						loading_lv	= true;						// 判断底部条目是否是在加载提示
	private int								pageNo		= 1;
	private int								pageSize	= 10;
	/**
	 * Sent as the status filter on every request from this fragment.
	 */
	private int								appStatus	= 5;
	private PullToRefreshLayout refreshable_view;
	private TextView						tv_no_message;
	private EditText						search_input;
	/**
	 * Total record count reported by the last successful response; onClick compares it with the
	 * rows shown to decide whether another page exists.
	 */
	private int								count		= 0;
	/**
	 * 6 means the next successful response replaces the adapter contents; parseJson sets it back
	 * to 5, so later load-more responses append instead.
	 */
	private int										rf			= 5;
	private View									loadMoreView;
	private Button								load;
	private String								search		= "";
	private PullToRefreshLayout	refresh;
	private boolean								hasStarted	= false;	// Fragment当前状态是否可见

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this.getActivity();
		app=(App) this.getActivity().getApplication();
		sp = getActivity().getSharedPreferences(MyContents.SP_NAME,
				Context.MODE_PRIVATE);
		// Responses to post are delivered to wbhandler, which is a field initializer and so
		// already exists when this runs.
		post =new XUtilsPost(context, wbhandler, sp);
		dialog = MyDialog.MyDialogloading(context);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_list_view, container, false);
		refreshable_view = (PullToRefreshLayout) view.findViewById(R.id.refreshable_view);
		lv_unplan = (PullableListView) view.findViewById(R.id.lv_waybill_all);
		tv_no_message = (TextView) view.findViewById(R.id.tv_no_message);
		search_input = (EditText) view.findViewById(R.id.search_input);
		tv_no_message.setText("");
		initView();
		return view;

	}
	
	/**
	 * 此方法表示Fragment是否可见,如果可见则调用请求数据的方法
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Each time the page becomes visible it reloads page 1 in replace mode with the loading
		// dialog shown; the dialog is dismissed in wbhandler or on the no-network path of getData.
		if (isVisibleToUser) {
			hasStarted = true;
			rf = 6;
			count = 0;
			pageNo = 1;
			dialog.show();
			getData(pageNo,appStatus);
		} else {
			if (hasStarted) {
				hasStarted = false;
			}
		}
	}
	
	private void initView() {
		loadMoreView = getActivity().getLayoutInflater().inflate(
				R.layout.loading, null);
		load = (Button) loadMoreView.findViewById(R.id.load);
		load.setOnClickListener(this);
		refreshable_view.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
				// The reload runs after a 500 ms delay; the layout is kept in refresh so wbhandler
				// can end the pull animation with refreshFinish(0) on success or refreshFinish(1)
				// on failure.
				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						refresh = pullToRefreshLayout;
						rf = 6;
						count = 0;
						pageNo = 1;
						getData(pageNo,appStatus);
					}
				}.sendEmptyMessageDelayed(0, 500);
			}
		});
		lv_unplan.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Rows with status "-10" do nothing on tap; for the rest the waybill id is handed
				// to the tracking screen through App rather than through the Intent.
				if(!"-10".equals(adapter.getWaybillList().get(position).status)){
					Intent intent = new Intent(getActivity(), WaybillTrankActivity.class);
					String waybillid = adapter.getWaybillList().get(position).id;
					app.setWaybillid(waybillid);
					app.setGoing(false);
					startActivity(intent);
				}
			}
		});
		search_input.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s,
					int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Every edit restarts from page 1 in replace mode with the trimmed text as the
				// search key; unlike the other reload paths, no loading dialog is shown.
				rf = 6;
				count = 0;
				pageNo = 1;
				search  = search_input.getText().toString().trim();
				getData(pageNo,appStatus);
			}
		});
	}


	/**
	 * Reload entry for callers outside the fragment, doing the same reset as becoming visible.
	 */
	public void PostRequest_updata() {
		rf = 6;
		count = 0;
		pageNo = 1;
		dialog.show();
		getData(pageNo,appStatus);
	}
	/* 发送post请求的方法 */
	private void getData(int pageNo,int status) {
		// With no network nothing is sent, so the dialog, the pull animation and the page number
		// are settled here, as wbhandler does on a failed response.
		if (!Utils.isNetworkConnected(context)) {
			Utils.toastShort(App.getContext(), "请检查网络");
			dialog.dismiss();
			if (refresh != null) {
				refresh.refreshFinish(1);
			}
			restorePage();
			return;
		}else{
			AppParam<MyTranWayBillPost> appParam=new AppParam<MyTranWayBillPost>();
			MyTranWayBillPost body=new MyTranWayBillPost();
			// The page number and status travel as strings; the key is "" until something has been
			// typed.
			body.setPageNo(""+pageNo);
			body.setAppStatus(""+status);
			body.setKey(search);
			appParam.setBody(body);
			post.doPost(TRurl.WAYBILLDRIVER, appParam);
		}

	}
	
	/* 加载更多失败时退回页码 */
	private void restorePage() {
		// Undoes the pageNo++ from onClick after a failed load so the next tap asks for the same
		// page: page 3 fails, pageNo returns to 2, and the next tap requests 3 again. Page 1 is
		// never decremented.
		if (pageNo > 1) {
			pageNo--;
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler wbhandler = new Handler() {
		public void handleMessage(Message msg) {
			String result = (String) msg.obj;
			Gson gson = new Gson();
			// what 300 carries a response body to parse and 301 is handled as a failed request; in
			// the 300 branch, any parse error, including a non-numeric total in parseJson, is
			// caught and handled as a failure.
			switch (msg.what) {
			case 300:
				dialog.dismiss();
				try {
					myWayBillTrain = gson.fromJson(result, MyWayBillTrain.class);
					// Only code "000000" counts as success; any other code rolls back pageNo and
					// shows a network error toast.
					if("000000".equals(myWayBillTrain.code)){
						parseJson(result);
						if (refresh != null) {
							refresh.refreshFinish(0);
						}
					}else{
						if (refresh != null) {
							refresh.refreshFinish(1);
						}
						restorePage();
						Utils.toastShort(App.getContext(), "网络异常！");
					}
				} catch (Exception e) {
					if (refresh != null) {
						refresh.refreshFinish(1);
					}
					restorePage();
				}
				break;
			case 301:
				dialog.dismiss();
				restorePage();
				if (refresh != null) {
					refresh.refreshFinish(1);
				}
				Utils.toastShort(App.getContext(), "网络异常！");
				break;
			}
		};
	};

	/* 解析Json */
	private void parseJson(String json) {
		Gson gson = new Gson();
		MyWayBillTrain waybillBean = gson.fromJson(json, MyWayBillTrain.class);
		// total is the server's full count, not the size of this page; a non-numeric value throws
		// here and reaches the catch in wbhandler.
		count = Integer.parseInt(waybillBean.total);
		if(count>0){
			tv_no_message.setText("");
			List<MyWayBillTrain.WBTrain> waybillList = waybillBean.returnData;
			// First response after creation or after onDestroyView builds the adapter from this
			// page and attaches the footer only for a full page (at least pageSize rows), since a
			// shorter page means nothing more follows.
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
						loading_lv =true;
						load.setText("点击加载更多");
						rf = 5;
				}
			} else {
				// Replace mode: this page becomes the whole list. For example, 10 rows returned
				// keeps or attaches the footer with its load-more text, while 7 rows removes it.
				if (rf == 6) {
					adapter.setWaybillList(waybillList);
					adapter.notifyDataSetChanged();
					if (waybillList.size() < pageSize) {
						rf = 5;
						if(loading_lv){
							lv_unplan.removeFooterView(loadMoreView);
							loading_lv = false;
						}
					} else {
						rf = 5;
						if (loading_lv) {
							load.setText("点击加载更多");
						} else {
							lv_unplan.addFooterView(loadMoreView);
							loading_lv =true;
							load.setText("点击加载更多");
						}
					}
					rf = 5;
				} else {
					// Append mode after a load-more tap adds rows to the adapter's existing list;
					// a short page removes the footer and tells the user there is no more data.
					for (int i = 0; i < waybillList.size(); i++) {
						if (adapter != null) {
							adapter.addItem(waybillList.get(i));
						}
					}
					adapter.notifyDataSetChanged();
					if (waybillList.size() < pageSize) {
						if(loading_lv){
							lv_unplan.removeFooterView(loadMoreView);
							loading_lv =false;
							Utils.toastShort(App.getContext(), "没有数据更多了");
						}
					}else{
						if(loading_lv){
							load.setText("点击加载更多");
						}else{
							lv_unplan.addFooterView(loadMoreView);
							loading_lv = true;
							load.setText("点击加载更多");
						}
					}
				}
			}
		}else{
			// A total of zero empties the current list in place, detaches the footer if present
			// and shows the empty-state text.
			if(adapter!=null){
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

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Resets paging so a recreated view starts fresh; with adapter set to null, the next
		// parseJson builds a new adapter and attaches it to the new list view.
		pageNo = 1;
		adapter = null;
		loading_lv = true;
		lv_unplan.removeFooterView(loadMoreView);
	}
	
	/* 适配器 */
	private class UnconfirmWbAdapter extends BaseAdapter {
		private Context								context;
		private List<MyWayBillTrain.WBTrain>	waybillList;
		private LayoutInflater						mInflater	= null;

		public UnconfirmWbAdapter(Context context,
				List<MyWayBillTrain.WBTrain> waybillList) {
			this.waybillList = waybillList;
			this.context = context;
			mInflater = getActivity().getLayoutInflater();
		}

		public List<MyWayBillTrain.WBTrain> getWaybillList() {
			return waybillList;
		}
		public void setWaybillList(List<MyWayBillTrain.WBTrain> waybillList) {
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

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A new row inflates the layout and caches its TextViews in a ViewHolder tag, and a
			// recycled row reuses them; every field is set again below, so no text from an earlier
			// row remains.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.item_waybill_list, null);
				holder.waybillNumber = (TextView) convertView
						.findViewById(R.id.waybill_number);
				holder.goods = (TextView) convertView
						.findViewById(R.id.goods);
				holder.startpoint = (TextView) convertView
						.findViewById(R.id.start_point);
				holder.endpoint = (TextView) convertView
						.findViewById(R.id.end_point);
				holder.tv_goods_cr = (TextView) convertView
						.findViewById(R.id.tv_goods_cr);
				holder.tv_goods_name = (TextView) convertView
						.findViewById(R.id.tv_goods_name);
				holder.tv_waybill_status = (TextView) convertView
						.findViewById(R.id.tv_waybill_status);
				holder.tv_goods_tel=(TextView) convertView.findViewById(R.id.tv_goods_tel);
				holder.tv_owner_name=(TextView) convertView.findViewById(R.id.tv_owner_name);
				holder.tv_owner_tel=(TextView) convertView.findViewById(R.id.tv_owner_tel);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.waybillNumber.setText(waybillList.get(position).waybillno);
			holder.goods.setText(waybillList.get(position).cargoname);
			holder.startpoint.setText(waybillList.get(position).startcity);
			holder.endpoint.setText(waybillList.get(position).endcity);
			holder.tv_goods_cr.setText(formattime(waybillList.get(position).starttime) + "至"+ formattime(waybillList.get(position).endtime));
			holder.tv_goods_name.setText(waybillList.get(position).receivername);
			holder.tv_goods_tel.setText(waybillList.get(position).receivertel);
			holder.tv_owner_name.setText(waybillList.get(position).consignorname);
			holder.tv_owner_tel.setText(waybillList.get(position).consignortel);
			// "-10" gets one status label and any other status gets the other, matching the tap
			// rule in initView.
			if("-10".equals(waybillList.get(position).status)){
				holder.tv_waybill_status.setText("已交班");
			}else{
				holder.tv_waybill_status.setText("已完成");
			}
			return convertView;
		}

		public void addItem(MyWayBillTrain.WBTrain info) {
			waybillList.add(info);
		}

	}
	
	/**
	 * Drops the text after the last colon when a time contains more than one colon: "08:30:00"
	 * becomes "08:30", while "08:30" or a string with no colon is returned unchanged.
	 */
	private String formattime(String time) {
		int firstColon = time.indexOf(":");
		if (firstColon != time.lastIndexOf(":")) {
			time = time.substring(0, time.lastIndexOf(":"));
		}
		return time;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.load:
			load.setText("正在加载...");
			// Another page is requested only while the total exceeds the rows shown. With a total
			// of 25 and 20 shown, pageNo goes to 3; with 20 of 20 shown, the footer is removed. rf
			// stays 5, so the response appends.
			if(count-adapter.getCount()>0){
				pageNo++;
				getData(pageNo,appStatus);
			}else{
				if (loading_lv) {
					lv_unplan.removeFooterView(loadMoreView);
					loading_lv = false;
					Utils.toastShort(App.getContext(), "没有更多数据了");
				}
			}
			break;
		}
	}
}
