/*
 * Shows a vehicle's recorded positions for one waybill on a Baidu map as two tracks. One track
 * comes from the "gps" intent extra and is drawn with bdE markers and a red line. The other is
 * requested from the server and drawn with bdE0 markers and a blue line. Drawing waits for the map
 * to load; the intent track is drawn first because that step sets waybillid, which the server
 * request needs. The menu clears the map and redraws either track or both. Tapping a marker opens
 * a shared dialog with the point's details.
 */
package cn.privabex.trwuliu.driver.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.AppParam;
import cn.privabex.trwuliu.driver.bean.GpsReturnBean;
import cn.privabex.trwuliu.driver.bean.UnconfirmPlan;
import cn.privabex.trwuliu.driver.utils.App;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.MyDialog;
import cn.privabex.trwuliu.driver.utils.TRurl;
import cn.privabex.trwuliu.driver.utils.Utils;
import cn.privabex.trwuliu.driver.utils.XUtilsPost;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.google.gson.Gson;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class MyMapInvoice extends Activity implements View.OnClickListener {
	private ImageView img_back;
	private TextView tv_changeroad;
	private TextView tv_all;
	private TextView tv_dy;
	private TextView tv_al;
	private LinearLayout ll_check;


	MapView mMapView;
	BaiduMap mBaiduMap;
	public App app;
	Polyline mPolyline;
	private GpsReturnBean gpsReturnBean;
	/**
	 * True only while the server track is shown alone; the marker dialog then reports satellite
	 * positioning for every marker.
	 */
	private boolean iszj;
	/**
	 * Built once in dialoginit and reused on every marker tap; only its text views are rewritten.
	 */
	private Dialog locationdialog;
	private Context context;

	// 弹出的详细显示控件
	private TextView tv_gettype;
	private TextView tv_time;
	private TextView tv_carno;
	private TextView tv_sj;
	private TextView tv_sjphone;
	private TextView tv_wd;
	private TextView tv_jd;

	private XUtilsPost post; // 网络请求
	/**
	 * Read from the extras in addCustomElementsDemo and sent as the body id by getOptionsData, so
	 * it is null if the request runs first.
	 */
	private String waybillid;
	private SharedPreferences sp;
	private String carno,sj,sjphone;// 订单信息里获取的车牌号和司机名字、电话

	BitmapDescriptor bdA = BitmapDescriptorFactory
			.fromResource(R.drawable.icon_qidian);
	BitmapDescriptor bdB = BitmapDescriptorFactory
			.fromResource(R.drawable.icon_zhongdian);
	BitmapDescriptor bdC = BitmapDescriptorFactory
			.fromResource(R.drawable.icon_tihuo);
	BitmapDescriptor bdD = BitmapDescriptorFactory
			.fromResource(R.drawable.icon_daohuo);
	/**
	 * bdE marks intent-track points and bdE0 marks server-track points; the marker listener tells
	 * the tracks apart by comparing icon identity with bdE0.
	 */
	BitmapDescriptor bdE = BitmapDescriptorFactory
			.fromResource(R.drawable.icon_tujing);
	BitmapDescriptor bdE0 = BitmapDescriptorFactory
			.fromResource(R.drawable.icon_tujing0);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_map_polyline);
		context = this;
		app = (App) getApplication();
		sp = context.getSharedPreferences(MyContents.SP_NAME, context.MODE_PRIVATE);
		post = new XUtilsPost(context, wbhandler, sp);
		init();
		dialoginit();
		// Both draw methods fit the view to mMapView's width and height, which are only set once
		// the map has loaded.
		mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
			@Override
			public void onMapLoaded() {
				addCustomElementsDemo();
				getOptionsData();
			}
		});
	}

	private void init() {
		img_back = (ImageView) findViewById(R.id.img_back);
		ll_check = (LinearLayout) findViewById(R.id.ll_check);
		tv_changeroad = (TextView) findViewById(R.id.tv_changeroad);
		tv_all = (TextView) findViewById(R.id.tv_all);
		tv_dy = (TextView) findViewById(R.id.tv_dy);
		tv_al = (TextView) findViewById(R.id.tv_al);
		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();

		img_back.setOnClickListener(MyMapInvoice.this);
		tv_changeroad.setOnClickListener(MyMapInvoice.this);
		tv_all.setOnClickListener(MyMapInvoice.this);
		tv_dy.setOnClickListener(MyMapInvoice.this);
		tv_al.setOnClickListener(MyMapInvoice.this);
	}

	private void dialoginit() {
		locationdialog= MyDialog.MyDialogtujing(context, R.layout.dialog_tujing);
		tv_gettype= (TextView) locationdialog.findViewById(R.id.tv_gettype);
		tv_carno= (TextView) locationdialog.findViewById(R.id.tv_carno);
		tv_sj= (TextView) locationdialog.findViewById(R.id.tv_sj);
		tv_sjphone= (TextView) locationdialog.findViewById(R.id.tv_sjphone);
		tv_wd= (TextView) locationdialog.findViewById(R.id.tv_wd);
		tv_jd= (TextView) locationdialog.findViewById(R.id.tv_jd);
		tv_time= (TextView) locationdialog.findViewById(R.id.tv_time);

		// Extras must be present, or getString throws; these three values appear in every marker
		// dialog.
		Bundle bundle = this.getIntent().getExtras();
		carno = bundle.getString("carno");
		sj=bundle.getString("sj");
		sjphone=bundle.getString("sjphone");
	}
	private void getOptionsData() {
		// When offline only a toast is shown; gpsReturnBean stays null, so the server track is
		// skipped by every later redraw.
		if (!Utils.isNetworkConnected(context)) {
			Utils.toastShort(App.getContext(),"请检查网络");
		} else {
			AppParam<UnconfirmPlan> appParam = new AppParam<>();
			UnconfirmPlan body = new UnconfirmPlan();
			body.setId(waybillid);
			appParam.setBody(body);
			// The reply arrives asynchronously in wbhandler as a Message whose what is 400 or 401.
			post.doPostTwo(TRurl.ALZJINDEX, appParam);
		}
	}

	/**
	 * Draws the intent track, fits the camera to it and points the marker listener at its list;
	 * runs again whenever the menu redraws.
	 */
	public void addCustomElementsDemo() {
		ArrayList<LatLng> mlat = new ArrayList<LatLng>();
		ArrayList<LatLng> all = new ArrayList<LatLng>();
		
		final Bundle bundle = this.getIntent().getExtras();
		GpsReturnBean gpsgps = (GpsReturnBean) bundle.getSerializable("gps");
		waybillid = bundle.getString("waybillid");
		// Positions are strings in millionths of a degree, e.g. lat "39904200" becomes 39.9042.
		// Entries with an empty lat are skipped, but lng is parsed without a check, so a bad lng
		// throws.
		List<GpsReturnBean.MyGps> listgps = gpsgps.returnData;
		if (listgps.size() > 0) {
			for (int i = 0; i < listgps.size(); i++) {
				if (!TextUtils.isEmpty(listgps.get(i).lat)) {
					LatLng dian = new LatLng(Double.parseDouble(listgps
							.get(i).lat) / 1E6, Double.parseDouble(listgps.get(i).lng) / 1E6);
					mlat.add(dian);
				}
			}
			all.addAll(mlat);


			for (int i = 0; i < all.size(); i++) {
				MarkerOptions ooW = new MarkerOptions().position(all.get(i))
						.icon(bdE)
						.zIndex(9);
				mBaiduMap.addOverlay(ooW);
			}

			// A polyline needs at least two points, so a single position shows only its marker.
			if (mlat.size() > 1) {
			OverlayOptions ooPolyline = new PolylineOptions().width(10)
					.color(0xAAFF0000).points(mlat);

			mPolyline = (Polyline) mBaiduMap.addOverlay(ooPolyline);
			}
			
			LatLngBounds.Builder builder2 = new LatLngBounds.Builder();  
			for (LatLng p : all) {  
			    builder2.include(p);  
			}  

			// When every entry lacked a position, the builder has no points to include.
			LatLngBounds latlngBounds = builder2.build();  
			MapStatusUpdate u = MapStatusUpdateFactory.newLatLngBounds(  
			        latlngBounds, mMapView.getWidth(), mMapView.getHeight());  
		

			mBaiduMap.setMapStatus(u);
			// Replaces any earlier marker listener, so time lookup uses the list of whichever
			// track was drawn last.
			showmessage(listgps);
		}

	}
	/**
	 * Same drawing as addCustomElementsDemo for the server reply, with bdE0 markers and a blue
	 * line.
	 */
	public void addCustomElementsDemo1(GpsReturnBean gpsgps) {
		// 请求未返回或失败时没有数据
		if (gpsgps == null) {
			return;
		}
		ArrayList<LatLng> mlat1 = new ArrayList<LatLng>();
		ArrayList<LatLng> all1 = new ArrayList<LatLng>();

		List<GpsReturnBean.MyGps> listgps1 = gpsgps.returnData;
		if (listgps1.size() > 0) {
			List<GpsReturnBean.MyGps> newgps=new ArrayList<GpsReturnBean.MyGps>();

			for (int i = 0; i < listgps1.size(); i++) {
				if (!TextUtils.isEmpty(listgps1.get(i).lat)) {
					LatLng dian = new LatLng(Double.parseDouble(listgps1
							.get(i).lat) / 1E6, Double.parseDouble(listgps1.get(i).lng) / 1E6);
					mlat1.add(dian);
				}
			}

			all1.addAll(mlat1);
			// Warns when no entry has a position; markers are still requested with
			// the empty list.
			if(all1.size()<=0){
				Utils.toastShort(App.getContext(), "没有位置数据");
			}

			for (int i = 0; i < all1.size(); i++) {
				MarkerOptions ooW = new MarkerOptions().position(all1.get(i))
						.icon(bdE0)
						.zIndex(9);
				mBaiduMap.addOverlay(ooW);
			}

			if (mlat1.size() > 1) {
			OverlayOptions ooPolyline = new PolylineOptions().width(10)
					.color(0xAA0000EE).points(mlat1);
			mPolyline = (Polyline) mBaiduMap.addOverlay(ooPolyline);
			}

			LatLngBounds.Builder builder2 = new LatLngBounds.Builder();  
			for (LatLng p : all1) {  
			    builder2.include(p);  
			}  

			LatLngBounds latlngBounds = builder2.build();  
			MapStatusUpdate u = MapStatusUpdateFactory.newLatLngBounds(  
			        latlngBounds, mMapView.getWidth(), mMapView.getHeight());  
		
			mBaiduMap.setMapStatus(u);
			showmessage(listgps1);
		}

	}
	@Override
	protected void onPause() {
		// MapView must receive the activity's lifecycle calls to pause, resume and free its
		// rendering.
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mMapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		mMapView.onDestroy();
		super.onDestroy();
		// 回收 bitmap 资源
		bdA.recycle();
		bdB.recycle();
		bdC.recycle();
		bdD.recycle();
		bdE.recycle();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;
		case R.id.tv_changeroad:
			// Shows or hides the track menu; each menu choice below hides it again.
			if(ll_check.getVisibility()==View.VISIBLE){
				ll_check.setVisibility(View.GONE);
			}else{
				ll_check.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.tv_all:
			ll_check.setVisibility(View.GONE);
			tv_changeroad.setText("  全部轨迹  ");
			// clear removes all markers and lines, so every choice redraws from scratch. For "all"
			// the server list ends up behind the marker listener; if gpsReturnBean is null, that
			// draw returns early and the intent list stays.
			mBaiduMap.clear();
			iszj=false;
			addCustomElementsDemo();
			addCustomElementsDemo1(gpsReturnBean);

			break;
		case R.id.tv_dy:
			tv_changeroad.setText("  星途轨迹  ");
			mBaiduMap.clear();
			iszj=false;
			addCustomElementsDemo();
			ll_check.setVisibility(View.GONE);
			break;
		case R.id.tv_al:
			tv_changeroad.setText("  中交轨迹  ");
			mBaiduMap.clear();
			iszj=true;
			addCustomElementsDemo1(gpsReturnBean);
			ll_check.setVisibility(View.GONE);
			break;
		default:
			break;

		}
	}
	private void showmessage(final List<GpsReturnBean.MyGps> listgps){
		mBaiduMap
				.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
					@Override
					public boolean onMarkerClick(final Marker marker) {
						LatLng latLng = marker.getPosition();
						// Centres the map on the tapped marker before filling the dialog.
						MapStatus mapStatus = new MapStatus.Builder().target(latLng).build();
						MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus);
						mBaiduMap.setMapStatus(mapStatusUpdate);
						BitmapDescriptor bitmapDescriptor = marker.getIcon();
						// The label comes from the marker's icon, or from iszj when only the
						// server track is shown.
						if(bitmapDescriptor==bdE0 || iszj){
							tv_gettype.setText("卫星定位");
						}else{
							tv_gettype.setText("手机定位");
						}
						for (int i = 0; i < listgps.size(); i++) {
							// Matches entries by converting the marker's position back to a
							// truncated long of millionths and comparing it with the stored
							// strings. If several match, the last one sets the time; if none
							// match, tv_time keeps its previous text.
							if(!TextUtils.isEmpty(listgps.get(i).lat) && (long) (latLng.latitude * 1E6)== Long.valueOf(listgps.get(i).lat)
									&&(long) (latLng.longitude * 1E6)== Long.valueOf(listgps.get(i).lng)){
								try {
									// A formatting failure leaves the time unchanged but still
									// shows the dialog.
									tv_time.setText("跟踪时间："+ Utils.longToString(listgps.get(i).createtime,""));
								} catch (Exception e) {
									e.printStackTrace();
								}

							}
						}
						tv_carno.setText("车牌号："+carno);
						tv_sj.setText("司机："+sj);
						tv_sjphone.setText("司机电话："+sjphone);
						tv_wd.setText("纬度："+(long)(latLng.latitude * 1E6));
						tv_jd.setText("经度："+(long)(latLng.longitude * 1E6));
						locationdialog.show();
						// Returning true consumes the tap, so the map does no default marker
						// handling.
						return true;
					}
				});
	}
	/**
	 * Created while fields initialise, so it is bound to the main thread's looper and may touch
	 * views and the map.
	 */
	private Handler wbhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String result = (String) msg.obj;
			Gson gson = new Gson();
			switch (msg.what) {
				case 401:
					Utils.toastShort(App.getContext(), "网络异常！");
					break;
				case 400:
					try {

						// The parsed reply is stored before its code is checked, so later menu
						// redraws use it whatever its code was; a parse failure is swallowed and
						// leaves the previous value.
						gpsReturnBean = gson.fromJson(result, GpsReturnBean.class);
						// Only code "000000" draws the track at once; any other code shows a
						// failure toast.
						if("000000".equals(gpsReturnBean.code)){
							addCustomElementsDemo1(gpsReturnBean);
						}else{
							Utils.toastShort(App.getContext(), "请求失败");
						}


					} catch (Exception e) {

					}
					break;
				default:
					break;
			}

		}
	};

}
