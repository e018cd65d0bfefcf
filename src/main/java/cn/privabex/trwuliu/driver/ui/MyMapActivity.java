/*
 * Shows one waybill's route on a Baidu map. Once the map has loaded, it posts the waybill id
 * through XUtilsPost, and the replies come back on wbhandler. Message code 300 carries start, end
 * and optional current-position coordinates, which pressJson draws. Code 400 carries a list of
 * track points, which parseJson draws. Each parser builds its own OverlayManager, whose
 * getOverlayOptions turns the coordinate strings (degrees scaled by 1,000,000) into markers, then
 * adds them to the map and zooms to fit them.
 */
package cn.privabex.trwuliu.driver.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.AppParam;
import cn.privabex.trwuliu.driver.bean.GpsReturnBean;
import cn.privabex.trwuliu.driver.bean.UnconfirmPlan;
import cn.privabex.trwuliu.driver.utils.App;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.OverlayManager;
import cn.privabex.trwuliu.driver.utils.TRurl;
import cn.privabex.trwuliu.driver.utils.Utils;
import cn.privabex.trwuliu.driver.utils.XUtilsPost;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyMapActivity extends Activity {
	private BaiduMap mBaiduMap;
	private MapView mMapView;
	/**
	 * The three icons are shared by both overlay builders and are recycled in onDestroy, so no
	 * marker can be built from them after that.
	 */
	BitmapDescriptor bdA = BitmapDescriptorFactory.fromResource(R.drawable.icon_start_map);
	BitmapDescriptor bdB = BitmapDescriptorFactory.fromResource(R.drawable.icon_yuan_map);
	BitmapDescriptor bdC = BitmapDescriptorFactory.fromResource(R.drawable.icon_end_map);

	private OverlayManager manager;
	private List<OverlayOptions> overlayOptions;
	/**
	 * 上下文
	 */
	private Context context;

	/**
	 * 运单id
	 */
	private String waybillid = "";

	private XUtilsPost post;
	private SharedPreferences sp;
	public App app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mymapactivity);
		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();

		context = this;
		app = (App) getApplication();
		sp = context.getSharedPreferences(MyContents.SP_NAME, this.MODE_PRIVATE);
		waybillid = app.getWaybillid();
		// wbhandler is a field initializer, so it already exists when onCreate passes it here;
		// every reply to this activity's requests is delivered through it.
		post = new XUtilsPost(context, wbhandler, sp);

		// 地图初始化完成后的回调接口
		mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
			@Override
			public void onMapLoaded() {
				// Both branches request the point data. Only when the app is not going is the full
				// track also requested. Those two replies can arrive in either order, and each one
				// replaces manager with its own.
				if (app.isGoing()) {
					getOptionData();
				} else {
					getOptionData();
					getOptionsData();
				}

			}
		});
	}

	private String currLat = "";
	private String currLon = "";

	private void getOptionData() {
		// Without a network no request is sent and no reply reaches the handler, so the map stays
		// empty.
		if (!Utils.isNetworkConnected(context)) {
			Utils.toastShort(App.getContext(), "请检查网络");
		} else {
			AppParam<UnconfirmPlan> appParam = new AppParam<UnconfirmPlan>();
			UnconfirmPlan unconfirm = new UnconfirmPlan();
			unconfirm.setId(waybillid);
			appParam.setBody(unconfirm);
			post.doPost(TRurl.GPS, appParam);
		}

	}

	private void getOptionsData() {
		if (!Utils.isNetworkConnected(context)) {
			Utils.toastShort(App.getContext(), "请检查网络");
		} else {
			AppParam<UnconfirmPlan> appParam = new AppParam<UnconfirmPlan>();
			UnconfirmPlan unconfirm = new UnconfirmPlan();
			unconfirm.setId(waybillid);
			appParam.setBody(unconfirm);
			// Sends the same waybill-id body as getOptionData, but to the track endpoint and
			// through doPostTwo.
			post.doPostTwo(TRurl.QUERYBILLALLTRACK2, appParam);
		}

	}

	/***
	 * 解析起点、终点和当前位置坐标并显示在地图上
	 * 
	 * @param result
	 */
	private void pressJson(String result) {
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(result);

			// The current position is optional. If the key is absent, currLat and currLon keep
			// their previous values, which start out empty.
			if (result.indexOf("currLat") != -1) {
				currLat = jsonObject.getString("currLat");
				currLon = jsonObject.getString("currLon");
			}
			// getString throws JSONException when a key is missing; the catch below then leaves
			// the map without these markers.
			endLat = jsonObject.getString("endLat");
			endLon = jsonObject.getString("endLon");
			startLat = jsonObject.getString("startLat");
			startLon = jsonObject.getString("startLon");
			manager = new OverlayManager(mBaiduMap) {

				@Override
				public boolean onPolylineClick(Polyline polyline) {
					return false;
				}

				@Override
				public boolean onMarkerClick(Marker marker) {
					return true;
				}

				@Override
				public List<OverlayOptions> getOverlayOptions() {
					overlayOptions = new ArrayList<OverlayOptions>();
					// The server sends scaled integers, so for example "39915000" / 1000000 gives
					// 39.915 degrees.
					LatLng latLng = new LatLng(Double.parseDouble(startLat) / (double) 1000000, Double.parseDouble(startLon)
							/ (double) 1000000);
					OverlayOptions oStart = new MarkerOptions().position(latLng).icon(bdA).title("起点");
					LatLng latLng2 = new LatLng(Double.parseDouble(endLat) / (double) 1000000, Double.parseDouble(endLon) / (double) 1000000);
					OverlayOptions oEnd = new MarkerOptions().position(latLng2).icon(bdC).title("终点");
					// When present, the current-position marker goes into the list before the
					// start and end markers.
					if (!TextUtils.isEmpty(currLat)) {

						LatLng latLngOne = new LatLng(Double.parseDouble(currLat) / (double) 1000000, Double.parseDouble(currLon)
								/ (double) 1000000);
						OverlayOptions oOne = new MarkerOptions().position(latLngOne).icon(bdB).title("当前位置");
						overlayOptions.add(oOne);
					}
					overlayOptions.add(oStart);
					overlayOptions.add(oEnd);

					return overlayOptions;

				}
			};
			/**
			 * 使用覆盖物
			 */

			// 添加覆盖物
			if (manager != null) {
				// zoomToSpan fits the camera to the markers this manager has just added.
				manager.addToMap();
				manager.zoomToSpan();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/***
	 * 处理轨迹的全部坐标json
	 */
	private GpsReturnBean mygps;
	private String endLat;
	private String endLon;
	private String startLat;
	private String startLon;

	private List<GpsReturnBean.MyGps> listgps;

	private void parseJson(String result) {
		Gson gson = new Gson();
		// Gson maps returnData to the list of points, each holding lat and lon as strings in the
		// same scaled form.
		GpsReturnBean gpsgps = gson.fromJson(result, GpsReturnBean.class);
		listgps = gpsgps.returnData;
		manager = new OverlayManager(mBaiduMap) {

			@Override
			public boolean onPolylineClick(Polyline polyline) {
				return false;
			}

			@Override
			public boolean onMarkerClick(Marker marker) {
				return true;
			}

			@Override
			public List<OverlayOptions> getOverlayOptions() {
				overlayOptions = new ArrayList<OverlayOptions>();
				// Adds one bdB marker per track point and draws no line between them. An empty
				// list adds no markers.
				for (int i = 0; i < listgps.size(); i++) {
					LatLng latLngOne = new LatLng(Double.parseDouble(listgps.get(i).lat) / (double) 1000000, Double.parseDouble(listgps.get(i).lon)
							/ (double) 1000000);
					OverlayOptions oOne = new MarkerOptions().position(latLngOne).icon(bdB).title("中间");
					overlayOptions.add(oOne);
				}
				return overlayOptions;
			}
		};
		/**
		 * 使用覆盖物
		 */
		// 添加覆盖物
		if (manager != null) {
			manager.addToMap();
			manager.zoomToSpan();
		}

	}

	/**
	 * 请求结果处理
	 */
	private Handler wbhandler = new Handler() {
		// The no-argument Handler binds to the looper of the thread that creates the activity, so
		// replies are handled on that thread, where map calls are made.
		public void handleMessage(Message msg) {
			String result = (String) msg.obj;
			JSONObject jsonObject;
			Gson gson = new Gson();
			switch (msg.what) {
			case 400:
				try {
					// The reply is parsed here only to read code, and parseJson parses it again.
					// Any exception in this case is swallowed without a message.
					mygps = gson.fromJson(result, GpsReturnBean.class);
					if ("000000".equals(mygps.code)) {
						parseJson(result);
					} else {
						Utils.toastShort(App.getContext(), "请求失败");
					}
				} catch (Exception e) {

				}

				break;

			case 401:
				Utils.toastShort(App.getContext(), "网络异常！");
				break;
			case 300:
				try {
					jsonObject = new JSONObject(result);
					if ("000000".equals(jsonObject.getString("code"))) {
						// returnData is a nested object, and getString returns its JSON text,
						// which pressJson parses again.
						pressJson(jsonObject.getString("returnData"));
					} else {
						// On a non-success code, the server's own message is shown.
						Utils.toastShort(App.getContext(), jsonObject.getString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 301:
				Utils.toastShort(App.getContext(), "网络异常！");
				break;
			}
		};
	};

	@Override
	protected void onPause() {

		// MapView needs the activity's lifecycle calls forwarded so the map pauses and resumes
		// with it.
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

		// The descriptors are released only after the MapView itself is destroyed.
		bdB.recycle();

		bdC.recycle();

	}
}
