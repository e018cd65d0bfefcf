/*
 * Shows the tracking history of the current waybill as a list. onCreate reads the waybill id from
 * App and builds the poster, bound to wbhandler, and a loading dialog. onCreateView binds the
 * views and calls getData, which posts the id to TRurl.WAYBILLTRACK. wbhandler checks the reply
 * code and passes the JSON to parseJson, which fills MyTrankAdapter with msg and createTime rows,
 * so onCreate must run before onCreateView.
 */
package cn.privabex.trwuliu.driver.ui.waybillfor;

import android.annotation.SuppressLint;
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

public class WBfragmentTrankfor extends Fragment {

	private ListView lv_trank;
	private TextView tv_mytrank_no;
	private WayBillTrack wayBillTrack;
	private MyTrankAdapter adapter;
	private String waybillid="";
	public App app;
	private XUtilsPost post;
	private SharedPreferences sp;
	private Dialog dialog;
	public Context context;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this.getActivity();
		app = (App) getActivity().getApplication();
		sp = getActivity().getSharedPreferences(MyContents.SP_NAME, Context.MODE_PRIVATE);
		waybillid = app.getWaybillid();
		// wbhandler is set by its field initializer when the fragment is constructed, so it
		// already exists when it is passed here.
		post = new XUtilsPost(context, wbhandler, sp);
		dialog = MyDialog.MyDialogloading(context);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_wb_mytrank, container, false);
		initView(view);
		getData();
		return view;
	}

	private void initView(View view) {
		tv_mytrank_no = (TextView) view.findViewById(R.id.tv_mytrank_no);
		lv_trank = (ListView) view.findViewById(R.id.lv_trank);
	}

	/**
	 * Without a network only a toast appears and the dialog stays hidden; otherwise the dialog
	 * stays up until wbhandler handles a 300 or 301 message.
	 */
	private void getData() {
		if(!Utils.isNetworkConnected(context)){
			Utils.toastShort(App.getContext(), "请检查网络");
		}else{
			AppParam<UnconfirmPlan> appParam = new AppParam<UnconfirmPlan>();
			UnconfirmPlan message = new UnconfirmPlan();
			message.setId(waybillid);
			appParam.setBody(message);
			dialog.show();
			post.doPost(TRurl.WAYBILLTRACK, appParam);
		}
	}

	/**
	 * For 300, obj is taken as the response text and accepted only when code equals "000000"; any
	 * exception from decoding or parseJson is dropped, leaving the list as it was. For 301, the
	 * dialog closes and a network error toast appears.
	 */
	@SuppressLint("HandlerLeak")
	private Handler wbhandler = new Handler() {
		public void handleMessage(Message msg) {
			String result = (String) msg.obj;
			Gson gson = new Gson();
			switch (msg.what) {
			case 300:
				dialog.dismiss();
				try {
					wayBillTrack = gson.fromJson(result, WayBillTrack.class);
					if ("000000".equals(wayBillTrack.code)) {
						parseJson(result);
					} else {
						Utils.toastShort(App.getContext(), "请求失败");
					}
				} catch (Exception e) {}
				break;
			case 301:
				dialog.dismiss();
				Utils.toastShort(App.getContext(), "网络异常！");
				break;

			default:
				break;
			}
		};
	};

	/**
	 * If returnData is null nothing changes and tv_mytrank_no stays visible; an empty non-null
	 * list still hides it and shows zero rows.
	 */
	private void parseJson(String json) {
		Gson gson = new Gson();
		WayBillTrack wbt = gson.fromJson(json, WayBillTrack.class);
		List<WayBillTrack.WBTrack> wbTrains=wbt.returnData;
		if (wbt.returnData == null) {
		} else {
			tv_mytrank_no.setVisibility(View.GONE);
			adapter = new MyTrankAdapter(wbTrains);
			lv_trank.setAdapter(adapter);
		}
	}

	/**
	 * getItem returns null and getItemId 0, so row data is only reachable through wbTrains.
	 */
	private class MyTrankAdapter extends BaseAdapter {
		List<WayBillTrack.WBTrack> wbTrains;

		public MyTrankAdapter(List<WayBillTrack.WBTrack> wbTrains) {
			this.wbTrains = wbTrains;
			mInflater = getActivity().getLayoutInflater();
		}

		/**
		 * Its initializer runs before the constructor body despite its position, so the inflater
		 * set there is not replaced by null.
		 */
		private LayoutInflater mInflater = null;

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

			// The ViewHolder lives in the view tag, so lookups run only for new rows; both texts
			// are set on every call because a recycled row still shows its old entry.
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.item_wbtrack_list,
						null);
				holder.tv_track_msg = (TextView)  convertView.findViewById(R.id.tv_track_msg);
				holder.date_track = (TextView)  convertView.findViewById(R.id.date_track);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.tv_track_msg.setText(wbTrains.get(position).msg);
			holder.date_track.setText(wbTrains.get(position).createTime);
			return convertView;

		}
	}
}
