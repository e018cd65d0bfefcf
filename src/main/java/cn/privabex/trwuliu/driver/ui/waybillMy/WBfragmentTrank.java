/*
 * Fragment that lists the tracking history of one waybill. onCreate takes the waybill id from App
 * and creates the XUtilsPost with wbhandler. onCreateView binds the views and calls getData, which
 * sends the id to TRurl.WAYBILLTRACK while a loading dialog is shown. The reply comes back through
 * wbhandler: what 300 means success and 301 a connection error. When the reply code is "000000",
 * parseJson builds a MyTrankAdapter that shows each entry's msg and createTime, and hides the
 * no-records text.
 */
package cn.privabex.trwuliu.driver.ui.waybillMy;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.AppParam;
import cn.privabex.trwuliu.driver.bean.UnconfirmPlan;
import cn.privabex.trwuliu.driver.bean.WayBillTrack;
import cn.privabex.trwuliu.driver.utils.App;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.MyDialog;
import cn.privabex.trwuliu.driver.utils.TRurl;
import cn.privabex.trwuliu.driver.utils.Utils;
import cn.privabex.trwuliu.driver.utils.XUtilsPost;
import cn.privabex.trwuliu.driver.view.ViewHolder;

import com.google.gson.Gson;

import java.util.List;

public class WBfragmentTrank extends Fragment {

	public App app;
	public Context context;
	private XUtilsPost post;
	private Dialog dialog;
	private WayBillTrack wayBillTrack;
	private SharedPreferences sp;
	private ListView lv_trank;
	private TextView tv_mytrank_no;
	private MyTrankAdapter adapter;
	private String waybillid = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		app = (App) getActivity().getApplication();
		sp = getActivity().getSharedPreferences(MyContents.SP_NAME,
				getActivity().MODE_PRIVATE);
		dialog = MyDialog.MyDialogloading(context);
		// The id is read once per fragment instance; a later change to App's waybill id is not
		// seen until the fragment is created again.
		waybillid = app.getWaybillid();
		// wbhandler is a field initializer, so it already exists when the fragment is constructed
		// and is non-null by the time it is passed here.
		post = new XUtilsPost(context, wbhandler, sp);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_wb_mytrank, container,
				false);
		// 获取控件实例
		initView(view);
		// The request runs every time the view is created, so a recreated view fetches the track
		// again instead of reusing the old list.
		getData();
		return view;
	}

	/**
	 * 获取控件实例
	 * */
	private void initView(View view) {
		tv_mytrank_no = (TextView) view.findViewById(R.id.tv_mytrank_no);
		lv_trank = (ListView) view.findViewById(R.id.lv_trank);
	}

	/**
	 * 获取运单跟踪
	 * */
	private void getData() {
		// When offline, only a toast is shown; the loading dialog was never opened, so there is
		// nothing to dismiss.
		if (!Utils.isNetworkConnected(context)) {
			Utils.toastShort(App.getContext(), "请检查网络");
		} else {
			AppParam<UnconfirmPlan> appParam = new AppParam<UnconfirmPlan>();
			UnconfirmPlan body = new UnconfirmPlan();
			body.setId(waybillid);
			appParam.setBody(body);
			// The dialog opens before the post; both the 300 and 301 branches of wbhandler dismiss
			// it.
			dialog.show();
			post.doPost(TRurl.WAYBILLTRACK, appParam);
		}
	}

	/**
	 * 数据请求结果
	 * */
	private Handler wbhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String result = (String) msg.obj;
			Gson gson = new Gson();
			switch (msg.what) {
			case 300:// 请求成功
				dialog.dismiss();
				// Parse errors are swallowed; the dialog is already dismissed, so the screen
				// simply keeps its current state.
				try {
					wayBillTrack = gson.fromJson(result, WayBillTrack.class);
					// Calling equals on the constant means a null code goes to the failure toast
					// rather than throwing.
					if ("000000".equals(wayBillTrack.code)) {
						parseJson(result);
					} else {
						Utils.toastShort(App.getContext(), "请求失败");
					}
				} catch (Exception e) {
				}
				break;
			case 301:// 连接错误
				dialog.dismiss();
				Utils.toastShort(App.getContext(), "网络异常！");
				break;
			default:
				break;
			}
		};
	};

	/**
	 * 运单跟踪
	 * */
	private void parseJson(String result) {
		Gson gson = new Gson();
		WayBillTrack wbt = gson.fromJson(result, WayBillTrack.class);
		List<WayBillTrack.WBTrack> wbTrains = wbt.returnData;
		// A null returnData leaves the no-records text visible and the list without an adapter; an
		// empty list hides the text and shows an empty list.
		if (wbt.returnData != null) {
			tv_mytrank_no.setVisibility(View.GONE);
			adapter = new MyTrankAdapter(wbTrains);
			lv_trank.setAdapter(adapter);
		}
	}

	/**
	 * adapter
	 * */
	private class MyTrankAdapter extends BaseAdapter {
		private LayoutInflater mInflater = null;
		List<WayBillTrack.WBTrack> wbTrains;

		public MyTrankAdapter(List<WayBillTrack.WBTrack> wbTrains) {
			this.wbTrains = wbTrains;
			mInflater = getActivity().getLayoutInflater();
		}

		@Override
		public int getCount() {
			return wbTrains.size();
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
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A recycled row reuses the ViewHolder stored in its tag, so findViewById runs only
			// when a row is first inflated.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.item_wbtrack_list,
						null);
				holder.tv_track_msg = (TextView) convertView
						.findViewById(R.id.tv_track_msg);
				holder.date_track = (TextView) convertView
						.findViewById(R.id.date_track);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Rows map one-to-one to list positions: position 2 shows the third entry's msg and
			// createTime.
			holder.tv_track_msg.setText(wbTrains.get(position).msg);
			holder.date_track.setText(wbTrains.get(position).createTime);
			return convertView;
		}
	}

}
