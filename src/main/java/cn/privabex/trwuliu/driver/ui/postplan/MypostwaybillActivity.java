/*
 * Shows the current user's posted waybills page by page, with pull-to-refresh, a tap-to-load-more
 * footer and a tap that opens a waybill's detail screen. getData sends a page request through
 * XUtilsPost, and the reply comes back to wbhandler as message 300 on success or 301 on network
 * failure. A successful reply goes to parseJson, which either creates the adapter (first load),
 * replaces its list (refresh, rf 6) or appends to it (load more, rf 5). The fields pageNo, count,
 * rf and loading_lv carry paging state between these steps, and loading_lv records whether the
 * footer is attached so it is added or removed only once.
 */
package cn.privabex.trwuliu.driver.ui.postplan;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.AppParam;
import cn.privabex.trwuliu.driver.bean.MyTranWayBillPost;
import cn.privabex.trwuliu.driver.bean.MyWayBillTrain;
import cn.privabex.trwuliu.driver.listviewrefresh.PullToRefreshLayout;
import cn.privabex.trwuliu.driver.listviewrefresh.PullableListView;
import cn.privabex.trwuliu.driver.ui.waybillfor.WbDetailForActivity;
import cn.privabex.trwuliu.driver.utils.App;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.MyDialog;
import cn.privabex.trwuliu.driver.utils.TRurl;
import cn.privabex.trwuliu.driver.utils.Utils;
import cn.privabex.trwuliu.driver.utils.XUtilsPost;
import cn.privabex.trwuliu.driver.view.ViewHolder;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MypostwaybillActivity extends Activity implements View.OnClickListener {
	private ImageView img_back;
	private TextView tv_no_message;

	private XUtilsPost post;
	public Context context;
	private SharedPreferences sp;
	private MyWayBillTrain myWayBillTrain;
	private Dialog dialog;

	private PullableListView lv_mypostwaybill;
	private UnconfirmWbAdapter adapter;
	// 下载更多
	private View loadMoreView;
	private Button load;
	/**
	 * True while loadMoreView is attached as the list footer; every add or remove checks it first
	 * so the footer is never added twice or removed when absent.
	 */
	private boolean loading_lv = false;
	/**
	 * refresh holds the layout from the latest pull-to-refresh callback so wbhandler can end its
	 * refresh animation once the reply is parsed.
	 */
	private PullToRefreshLayout refreshable_view, refresh;
	/**
	 * Last page already shown; load-more requests pageNo + 1, and parseJson increments pageNo only
	 * when that page's rows are appended.
	 */
	private int pageNo = 1;
	private int pageSize = 10;
	private int appStatus = 1;
	/**
	 * count is the server total from the last successful reply; rf is 6 while a pull-to-refresh
	 * reply is pending (replace the list) and 5 otherwise (append).
	 */
	private int count = 0, rf = 5;
	public App app;
	/**
	 * Maps the waybill status codes sent by the server to the label shown in each row by getView.
	 */
	private Map<String, String> waybillstutas;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_my_postwaybill);
		sp = getSharedPreferences(MyContents.SP_NAME,0);
		context = this;
		app = (App) getApplication();
		post = new XUtilsPost(context, wbhandler, sp);
		dialog = MyDialog.MyDialogloading(context);
        refreshable_view = (PullToRefreshLayout) findViewById(R.id.refreshable_view);
		lv_mypostwaybill = (PullableListView) findViewById(R.id.lv_mypostwaybill);
		tv_no_message = (TextView) findViewById(R.id.tv_no_message);
		tv_no_message.setText("");
		initView();

		waybillstutas = new HashMap<String,String>();
		waybillstutas.put("-1", "已取消");
		waybillstutas.put("0", "待接单");
		waybillstutas.put("7", "已拒绝");
		waybillstutas.put("1", "已接受");
		waybillstutas.put("2", "已装货");
		waybillstutas.put("3", "运输中");
		waybillstutas.put("4", "已到达");
		waybillstutas.put("5", "已卸货");
		waybillstutas.put("6", "已完成");

		// 发起网络请求
		getData(pageNo, appStatus);

	}
	private void initView() {
		loadMoreView = getLayoutInflater()
				.inflate(R.layout.loading, null);
		load = (Button) loadMoreView.findViewById(R.id.load);
		img_back = (ImageView) findViewById(R.id.img_back);
		img_back.setOnClickListener(this);
		load.setOnClickListener(this);
		
		refreshable_view.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
				// 下拉刷新操作
				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						rf = 6;
						count = 0;
						pageNo = 1;
						getData(pageNo, appStatus);
						refresh = pullToRefreshLayout;
					}
				}.sendEmptyMessageDelayed(0, 2000);

			}

		});
		lv_mypostwaybill.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int postion, long id) {
				Intent intent = new Intent(MypostwaybillActivity.this, WbDetailForActivity.class);
				// The tapped waybill's id is stored in App and passed to the detail screen under
				// "key", with "type" set to "seller".
				String waybillid = adapter.getWaybillList().get(postion).id;
				app.setWaybillid(waybillid);
				app.setGoing(true);
				Bundle bundle = new Bundle();
				bundle.putString("key", waybillid);
				bundle.putString("type", "seller");
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		

	}

	@SuppressLint("HandlerLeak")
	private Handler wbhandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// msg.obj carries the reply body as a string; what 300 is a reply received and 301 a
			// network failure.
			String result = (String) msg.obj;
			Gson gson = new Gson();

			switch (msg.what) {
			case 300:
				try {
					myWayBillTrain = gson.fromJson(result, MyWayBillTrain.class);
					// Only code "000000" counts as success; any other code shows a toast and
					// closes the dialog.
					if ("000000".equals(myWayBillTrain.code)) {
						parseJson(result);
						refresh.refreshFinish(0);
					} else {
						dialog.dismiss();
						Toast.makeText(App.getContext(), "请求失败", Toast.LENGTH_SHORT).show();
					}

				} catch (Exception e) {
				}
				break;
			case 301:
				dialog.dismiss();
				Utils.toastShort(App.getContext(), "网络异常！");
				break;
			}

		}

	};
	/**
	 * 访问网络，获取运单数据
	 */
	private void getData(int pageNo, int appStatus) {

		// Without a network only a toast is shown; the dialog is not opened.
		if (!Utils.isNetworkConnected(context)) {
			Toast.makeText(App.getContext(), "请检查网络", Toast.LENGTH_SHORT).show();
		} else {
			dialog.show();
			// Only the page number is put in the request body.
			AppParam<MyTranWayBillPost> appParam = new AppParam<MyTranWayBillPost>();
			MyTranWayBillPost body = new MyTranWayBillPost();
			body.setPageNo(pageNo + "");
			appParam.setBody(body);
			post.doPost(TRurl.MYPOSTWAYBILL, appParam);
		}

	}

	/**
	 * 解析json字符串的方法
	 * 
	 * @param result
	 */
	private void parseJson(String result) {
		// Closes the loading dialog that getData opened.
		dialog.dismiss();
		Gson gson = new Gson();
		
		MyWayBillTrain waybillBean = gson.fromJson(result,
				MyWayBillTrain.class);
		// total is the server's count across all pages; a non-numeric value throws
		// NumberFormatException, which the handler's catch absorbs.
		count = Integer.parseInt(waybillBean.total);
		if (count > 0) {
			tv_no_message.setText("");

			List<MyWayBillTrain.WBTrain> waybillList = waybillBean.returnData;
			// First successful reply: the adapter is built from this page, and the footer is added
			// only for a full page, e.g. 10 rows with pageSize 10 adds it, 7 rows does not.
			if (adapter == null) {
				adapter = new UnconfirmWbAdapter(context, waybillList);
				lv_mypostwaybill.setAdapter(adapter);
				rf = 5;
				adapter.notifyDataSetChanged();
				lv_mypostwaybill.setLoadmoreVisible(false);
				lv_mypostwaybill.setHasMoreData(false);
				// 根据返回单子数判定底部控件是否显现
				if (waybillList.size() >= pageSize) {
					lv_mypostwaybill.addFooterView(loadMoreView);
					loading_lv = true;
					load.setText("点击加载更多");
				}
			} else { // 列表不为null，判断是否是重新下拉加载
				// Refresh reply: the new page replaces the old list, the footer is added or
				// removed to match the page size, and rf returns to 5 so later replies append.
				if (rf == 6) {
					adapter.setWaybillList(waybillList);
					adapter.notifyDataSetChanged();

					// 根据返回单子数判定底部控件是否显现
					if (waybillList.size() < pageSize) {
						if (loading_lv) {
							lv_mypostwaybill.removeFooterView(loadMoreView);
							loading_lv = false;
						}
					} else {
						// 布局已显示
						if (loading_lv) {
							load.setText("点击加载更多");
						}
						// 布局未显示
						else {
							lv_mypostwaybill.addFooterView(loadMoreView);
							loading_lv = true;
							load.setText("点击加载更多");
						}
					}

					rf = 5;
				} else {
					// 添加
					pageNo++;
					for (int j = 0; j < waybillList.size(); j++) {
						if (adapter != null) {
							adapter.addItem(waybillList.get(j));
						}
					}

					adapter.notifyDataSetChanged();
					// 根据返回单子数判定底部控件是否显现
					if (waybillList.size() < pageSize) {
						if (loading_lv) {
							lv_mypostwaybill.removeFooterView(loadMoreView);
							loading_lv = false;
							Toast.makeText(App.getContext(), "没有数据更多了", Toast.LENGTH_SHORT)
									.show();
						}

					} else {
						// 布局已显示
						if (loading_lv) {
							load.setText("点击加载更多");
						}
						// 布局未显示
						else {
							lv_mypostwaybill.addFooterView(loadMoreView);
							loading_lv = true;
							load.setText("点击加载更多");
						}
					}

				}

			}
		} else {
			// A total of zero empties the adapter's list in place so the ListView clears, then
			// shows the no-data text.
			if (adapter != null) {
				adapter.getWaybillList().clear();
				adapter.notifyDataSetChanged();
			}

			tv_no_message.setText("没有数据");
		}
	}
	@Override  
    protected void onDestroy() {  
        super.onDestroy();  
        // Resets paging fields and detaches the footer view when the screen is destroyed.
        pageNo = 1;
		adapter = null;
		loading_lv = true;

        lv_mypostwaybill.removeFooterView(loadMoreView);
    }  

	/**
	 * 监听
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;
		case R.id.load:

			// getData is only called when the server total exceeds the rows shown; the next page is
			// requested, and pageNo advances when the reply's rows are appended because rf is 5.
			load.setText("正在加载...");

			// Remaining rows decide the action, e.g. total 23 with 20 rows shown leaves 3, so the
			// next page is requested; at 0 the footer is removed and the toast shown instead.
			if ((count - adapter.getCount()) > 0) {
				getData(pageNo + 1, appStatus);

			} else {
				if (loading_lv) {
					lv_mypostwaybill.removeFooterView(loadMoreView);
					loading_lv = false;
					Toast.makeText(App.getContext(), "没有更多数据了", Toast.LENGTH_SHORT)
							.show();
				}

			}
			break;
		}
	}

	/**
	 * 适配器
	 * 
	 */
	private class UnconfirmWbAdapter extends BaseAdapter {
		private Context context;

		private LayoutInflater mInflater = null;

		private List<MyWayBillTrain.WBTrain> waybillList;

		public UnconfirmWbAdapter(Context context,
				List<MyWayBillTrain.WBTrain> waybillList) {
			super();
			this.waybillList = waybillList;
			this.context = context;
			mInflater = getLayoutInflater();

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
			// Always returns null; callers read rows through getWaybillList, as the item click
			// listener does.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder;
			// A new row view is inflated and its TextViews cached in a ViewHolder tag only when no
			// recycled view is supplied; recycled views reuse the cached holder.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(
						R.layout.item_postwaybill_list, null);
				holder.post_waybill_number = (TextView) convertView
						.findViewById(R.id.post_waybill_number);
				holder.post_goods = (TextView) convertView
						.findViewById(R.id.post_goods);
				holder.post_start_point = (TextView) convertView
						.findViewById(R.id.post_start_point);
				holder.post_end_point = (TextView) convertView
						.findViewById(R.id.post_end_point);
				holder.post_stutas = (TextView) convertView
						.findViewById(R.id.post_stutas);
				holder.post_vender_name = (TextView) convertView
						.findViewById(R.id.post_vender_name);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Type "2" marks a batch waybill, shown with its total and remaining trip counts
			// instead of a waybill number.
			if (waybillList.get(position).type.equals("2")) {
				holder.post_waybill_number.setText("批量运单(总趟数："+
						waybillList.get(position).totalnumber + ",剩余趟数："
						+ waybillList.get(position).overnumber + ")");
			} else {
				holder.post_waybill_number
						.setText(getString(R.string.wb_waybill_id,
								waybillList.get(position).waybillno));
			}
			holder.post_goods.setText(waybillList.get(position).cargoname
					+ "/" + waybillList.get(position).weight + "吨");
			holder.post_start_point.setText("起运地："
					+ waybillList.get(position).startcity);
			holder.post_end_point.setText("目的地："
					+ waybillList.get(position).endcity);
			// A status code not present in waybillstutas yields null from the map.
			holder.post_stutas.setText(waybillstutas.get(waybillList.get(position).status));
			holder.post_vender_name.setText("承运商："
					+ waybillList.get(position).venderName);

			return convertView;
		}

		public void addItem(MyWayBillTrain.WBTrain info) {
			waybillList.add(info);
		}
	}	

}
