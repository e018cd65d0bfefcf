/*
 * Hosts a two-page ViewPager for one waybill and opens a route map on request. fragmentList fixes
 * the page order, details at 0 and track at 1, and both the tab clicks and onPageSelected depend
 * on that order. The map button posts the waybill id to TRurl.WDINDEX. On a successful reply,
 * parseJson starts MyMapPolyline with the GPS data, the id, and car and driver values read from
 * the detail fragment.
 */
package cn.privabex.trwuliu.driver.ui.waybillfor;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.AppParam;
import cn.privabex.trwuliu.driver.bean.GpsReturnBean;
import cn.privabex.trwuliu.driver.bean.UnconfirmPlan;
import cn.privabex.trwuliu.driver.ui.MyMapPolyline;
import cn.privabex.trwuliu.driver.utils.App;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.MyDialog;
import cn.privabex.trwuliu.driver.utils.TRurl;
import cn.privabex.trwuliu.driver.utils.Utils;
import cn.privabex.trwuliu.driver.utils.XUtilsPost;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class WaybillforTrankActivity extends FragmentActivity implements
		View.OnClickListener, ViewPager.OnPageChangeListener {

	private ViewPager viewPager;
	private RelativeLayout layout_status, layout_detail;
	private View indicator1, indicator2;
	private ImageView img_back,im_open_map;
	private ArrayList<Fragment> fragmentList;
	private TextView status, detail;
	private ArrayList<LatLng> mlat = new ArrayList<LatLng>();
	private SharedPreferences sp;
	private Dialog dialog;
	private String waybillid = "";
	private XUtilsPost post;
	private Context context;
	private GpsReturnBean mygps;
	private List<GpsReturnBean.MyGps> listgps;
	public App app;
	/**
	 * Kept as fields so parseJson can read values from the detail page.
	 */
	WBfragmentDetailfor wBfragmentDetailfor;
	WBfragmentTrankfor wBfragmentTrankfor;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wb_track);
		context = WaybillforTrankActivity.this;
		app =(App) getApplication();
		sp = context.getSharedPreferences(MyContents.SP_NAME, Context.MODE_PRIVATE);
		dialog = MyDialog.MyDialogloading(context);
		waybillid = app.getWaybillid();
		// The Handler field is set by its initializer when the activity is constructed, so it
		// exists before this call.
		post = new XUtilsPost(context,Handler,sp);
		initView();
	}

	private void initView() {
		img_back = (ImageView) findViewById(R.id.img_back);
		viewPager = (ViewPager) findViewById(R.id.viewPager1);
		im_open_map = (ImageView) findViewById(R.id.im_open_map);
		layout_status = (RelativeLayout)findViewById(R.id.layout_status);
		layout_detail = (RelativeLayout)findViewById(R.id.layout_detail);
		indicator1 = findViewById(R.id.indicator1);
		indicator2 = findViewById(R.id.indicator2);
		status = (TextView) findViewById(R.id.tv_status);
		detail = (TextView) findViewById(R.id.tv_detail);
		wBfragmentTrankfor = new WBfragmentTrankfor();
		wBfragmentDetailfor = new WBfragmentDetailfor();
		// List index equals page index, detail 0 and track 1, matching the numbers in onClick and
		// onPageSelected; reordering these adds means changing those numbers too.
		fragmentList = new ArrayList<Fragment>();
		fragmentList.add(wBfragmentDetailfor);
		fragmentList.add(wBfragmentTrankfor);
		viewPager.setAdapter(new MyFragmentPagerAdapter(
				getSupportFragmentManager()));
		viewPager.addOnPageChangeListener(this);
		img_back.setOnClickListener(this);
		layout_status.setOnClickListener(this);
		layout_detail.setOnClickListener(this);
		im_open_map.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The tab layouts only move the pager; the highlight changes in onPageSelected, which the
		// pager calls when the page changes.
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;
		case R.id.im_open_map:
			getOptionsData();
			break;
		case R.id.layout_status:
			viewPager.setCurrentItem(1);
			break;
		case R.id.layout_detail:
			viewPager.setCurrentItem(0);
			break;
		}
	}

	/**
	 * Serves the fragments made in initView by index, with a count of fragmentList's size, two
	 * here.
	 */
	public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

		public MyFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return fragmentList.get(position);
		}

		@Override
		public int getCount() {
			return fragmentList.size();
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	/**
	 * Page 0 turns detail red and shows indicator2; page 1 turns status red and shows indicator1.
	 * The other label returns to R.color.dark, and any other position changes nothing.
	 */
	@Override
	public void onPageSelected(int position) {
		if (position == 0) {
			detail.setTextColor(Color.RED);
			status.setTextColor(getResources().getColor(R.color.dark));
			indicator1.setVisibility(View.INVISIBLE);
			indicator2.setVisibility(View.VISIBLE);
		}
		if (position == 1) {
			status.setTextColor(Color.RED);
			detail.setTextColor(getResources().getColor(R.color.dark));
			indicator1.setVisibility(View.VISIBLE);
			indicator2.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Without a network only a toast appears; otherwise the id goes out through doPostFour, and
	 * the Handler field acts on messages 600 and 601.
	 */
	private void getOptionsData() {
		if(!Utils.isNetworkConnected(context)){
			Utils.toastShort(App.getContext(), "请检查网络");
		}else{
			AppParam<UnconfirmPlan> appParam = new AppParam<UnconfirmPlan>();
			UnconfirmPlan message = new UnconfirmPlan();
			message.setId(waybillid);
			appParam.setBody(message);
			post.doPostFour(TRurl.WDINDEX, appParam);
		}
	}

	/**
	 * For 600, obj is decoded into GpsReturnBean and passed to parseJson only when code is
	 * "000000"; other codes give a failure toast, and any exception is dropped so no map opens.
	 * For 601, a network error toast appears. Both cases dismiss the dialog.
	 */
	@SuppressLint("HandlerLeak")
	private Handler Handler = new Handler() {
		public void handleMessage(Message msg) {
			String result = (String) msg.obj;
			Gson gson = new Gson();
			switch (msg.what) {
			case 600:
				dialog.dismiss();
				try {
					mygps = gson.fromJson(result, GpsReturnBean.class);
					if ("000000".equals(mygps.code)) {
						parseJson(result);
					} else {
						Utils.toastShort(App.getContext(), "请求失败");
					}
				} catch (Exception e) {}
				break;
			case 601:
				dialog.dismiss();
				Utils.toastShort(App.getContext(), "网络异常！");
				break;

			default:
				break;
			}
		};
	};

	/**
	 * The whole bean goes in as a Serializable extra under "gps"; carno, sj and sjphone are read
	 * from the detail fragment when the reply arrives, not when the button was pressed.
	 */
	private void parseJson(String json) {
		Gson gson = new Gson();
		GpsReturnBean gpsgps=gson.fromJson(json, GpsReturnBean.class);
			Intent intent = new Intent(this,MyMapPolyline.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("gps", gpsgps);
			bundle.putString("waybillid", waybillid);
			bundle.putString("carno", wBfragmentDetailfor.getcarno());
			bundle.putString("sj",wBfragmentDetailfor.getsj());
			bundle.putString("sjphone", wBfragmentDetailfor.getsjphone());
			intent.putExtras(bundle);
			startActivity(intent);
		}
}
