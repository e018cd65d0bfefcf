/*
 * Waybill tracking screen that hosts two fragments in a ViewPager: WBfragmentDetail at index 0 and
 * WBfragmentTrank at index 1. The two tab headers change the page when clicked, and their colors
 * and indicators follow the selected page. The map icon shows a loading dialog and posts the
 * waybill id to TRurl.DYINDEX through XUtilsPost. wbhandler takes the reply: what 600 means
 * success and 601 a connection error. On code "000000", parseJson opens MyMapPolyline with the
 * parsed GPS data plus car and driver fields read from the detail fragment.
 */
package cn.privabex.trwuliu.driver.ui.waybillMy;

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

import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * 运单跟踪
 * 
 */
public class WaybillTrankActivity extends FragmentActivity implements
		View.OnClickListener, ViewPager.OnPageChangeListener {
	private ImageView img_back;
	private ImageView im_open_map;
	public App app;
	private Context context;
	private ViewPager viewPager;
	private ArrayList<Fragment> fragmentList;
	private RelativeLayout layout_status;
	private RelativeLayout layout_detail;
	private View indicator1;
	private View indicator2;
	private TextView status;
	private TextView detail;
	private XUtilsPost post;
	private SharedPreferences sp;
	private Dialog mydialog;
	private GpsReturnBean mygps;
	private String waybillid = "";
	/**
	 * Kept as fields so parseJson can read car and driver values from the same detail instance the
	 * pager shows.
	 */
	WBfragmentDetail wBfragmentDetail;
	WBfragmentTrank wBfragmentTrank;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wb_track);
		context = this;
		app = (App) getApplication();
		sp = context.getSharedPreferences(MyContents.SP_NAME,
				context.MODE_PRIVATE);
		mydialog = MyDialog.MyDialogloading(context);
		waybillid = app.getWaybillid();
		// wbhandler is initialized when the activity object is constructed, so it is already set
		// when passed here.
		post = new XUtilsPost(context, wbhandler, sp);
		initView();
	}

	/**
	 * 获取控件实例
	 * */
	private void initView() {
		img_back = (ImageView) findViewById(R.id.img_back);
		viewPager = (ViewPager) findViewById(R.id.viewPager1);
		im_open_map = (ImageView) findViewById(R.id.im_open_map);
		layout_status = (RelativeLayout) findViewById(R.id.layout_status);
		layout_detail = (RelativeLayout) findViewById(R.id.layout_detail);
		indicator1 = (View) findViewById(R.id.indicator1);
		indicator2 = (View) findViewById(R.id.indicator2);
		status = (TextView) findViewById(R.id.tv_status);
		detail = (TextView) findViewById(R.id.tv_detail);
		wBfragmentTrank = new WBfragmentTrank();
		wBfragmentDetail = new WBfragmentDetail();
		fragmentList = new ArrayList<Fragment>();
		// Insertion order fixes the page indices: 0 is detail and 1 is track, matching the
		// setCurrentItem calls in onClick and the checks in onPageSelected.
		fragmentList.add(wBfragmentDetail);
		fragmentList.add(wBfragmentTrank);
		viewPager.setAdapter(new MyFragmentPagerAdapter(
				this.getSupportFragmentManager()));
		viewPager.addOnPageChangeListener(this);
		// 点击监听
		img_back.setOnClickListener(this);
		layout_status.setOnClickListener(this);
		layout_detail.setOnClickListener(this);
		im_open_map.setOnClickListener(this);
	}

	/**
	 * viewpage选择事件回调
	 * */
	@Override
	public void onPageScrollStateChanged(int state) {
	}

	/**
	 * viewpage选择事件回调
	 * */
	@Override
	public void onPageSelected(int position) {
		// Only positions 0 and 1 exist. The selected tab's text turns red and the other turns
		// dark; indicator2 is shown for the detail page and indicator1 for the status page.
		if (position == 0) {
			detail.setTextColor(Color.RED);
			status.setTextColor(this.getResources().getColor(R.color.dark));
			indicator1.setVisibility(View.INVISIBLE);
			indicator2.setVisibility(View.VISIBLE);
		}
		if (position == 1) {
			status.setTextColor(Color.RED);
			detail.setTextColor(this.getResources().getColor(R.color.dark));
			indicator1.setVisibility(View.VISIBLE);
			indicator2.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * viewpage选择事件回调
	 * */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	/**
	 * 点击事件
	 * */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.img_back:
			finish();
			break;
		// 跳转地图
		case R.id.im_open_map:
			// The dialog opens before the network check, which is why the offline branch of
			// getOptionsData dismisses it.
			mydialog.show();
			getOptionsData();
			break;
		// 详情
		case R.id.layout_detail:
			viewPager.setCurrentItem(0);
			break;
		// 状态
		case R.id.layout_status:
			viewPager.setCurrentItem(1);
			break;
		default:
			break;
		}
	}

	/**
	 * 获取地图数据
	 * */
	private void getOptionsData() {
		if (!Utils.isNetworkConnected(context)) {
			mydialog.dismiss();
			Utils.toastShort(App.getContext(), "请检查网络");
		} else {
			AppParam<UnconfirmPlan> appParam = new AppParam<UnconfirmPlan>();
			UnconfirmPlan body = new UnconfirmPlan();
			body.setId(waybillid);
			appParam.setBody(body);
			// This uses doPostFour rather than doPost; wbhandler handles what codes 600 and 601
			// for this request.
			post.doPostFour(TRurl.DYINDEX, appParam);
		}
	}

	/**
	 * 填充viewpage
	 * */
	public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
		public MyFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// The same fragment instances from fragmentList are returned, so the activity's
			// references stay the ones the pager displays.
			return fragmentList.get(position);
		}

		@Override
		public int getCount() {
			return fragmentList.size();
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
			case 600:// 请求成功
				mydialog.dismiss();
				// Parse errors are ignored after the dialog closes, so a malformed reply leaves
				// the screen unchanged with no message.
				try {
					mygps = gson.fromJson(result, GpsReturnBean.class);
					if ("000000".equals(mygps.code)) {
						parseJson(result);
					} else {
						Utils.toastShort(App.getContext(), "请求失败");
					}
				} catch (Exception e) {
				}
				break;
			case 601:// 连接错误
				mydialog.dismiss();
				Utils.toastShort(App.getContext(), "网络异常！");
				break;
			default:
				break;
			}
		};
	};

	/**
	 * 地图数据
	 * */
	private void parseJson(String result) {
		Gson gson = new Gson();
		// The reply is parsed again here, and the bean is placed in the bundle as a Serializable
		// under "gps".
		GpsReturnBean gpsgps = gson.fromJson(result, GpsReturnBean.class);
		Intent intent = new Intent(this, MyMapPolyline.class);
		Bundle bundle = new Bundle();
		// 传输参数
		bundle.putSerializable("gps", gpsgps);
		bundle.putString("waybillid", waybillid);
		// These values come from whatever the detail fragment holds at the moment the reply
		// arrives.
		bundle.putString("carno", wBfragmentDetail.getcarno());
		bundle.putString("sj", wBfragmentDetail.getsj());
		bundle.putString("sjphone", wBfragmentDetail.getsjphone());

		intent.putExtras(bundle);
		startActivity(intent);
	}
}
