/*
 * Shows fuel stations near the driver as a paged, filterable list, with a scrolling notice and the
 * driver's order quota above it. Startup is a chain of calls: initData asks the presenter for
 * notice ads and vehicle types. setDriverVehicleType picks a default oil filter and then starts
 * the permission and GPS checks. A usable location fix, or the fallback coordinates when the
 * permission prompt is declined, triggers the first page load and the quota request. Four filter
 * popups, the search box and pull/load-more gestures all edit the shared filter fields (sortType,
 * oilType, modelName, brand, distance) and reload the list through the presenter.
 */
package cn.privabex.trwuliu.driver.business.mine.fuel.list;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.RefuelingAdapter;
import app.adapter.TabListAdapter;
import app.camera.ActionThrottle;
import app.driver.adapter.StatusBarUtil;
import app.empty.data.EmptyData;
import app.empty.lite.EmptyView;
import app.refueling.RefuelingPresenter;
import app.refueling.RefuelingView;
import footer.FooterStateController;
import footer.FooterView;

import cc.solrevel.zrecyclerviewlib.ZRecyclerView;
import cc.solrevel.zrecyclerviewlib.ZRvRefreshAndLoadMoreLayout;
import cc.solrevel.zrecyclerviewlib.example.empty.EmptyEnum;
import cc.solrevel.zrecyclerviewlib.example.footer.RvFooterViewStatue;
import cc.solrevel.zrecyclerviewlib.OnRvEmptyViewClickListener;
import cc.solrevel.zrecyclerviewlib.OnRvItemClickListener;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.activity.StationNavigationActivity;
import cn.privabex.trwuliu.driver.amaplib2.AmapLocationUtil;
import cn.privabex.trwuliu.driver.base.DriverBasePActivity;
import cn.privabex.trwuliu.driver.bean.OilAdBean;
import cn.privabex.trwuliu.driver.bean.RalriRelInfo;
import cn.privabex.trwuliu.driver.bean.RefuelingEntity;
import cn.privabex.trwuliu.driver.bean.TabEntity;
import cn.privabex.trwuliu.driver.business.mine.feedback.commit.CommitFeedbackActivity;
import cn.privabex.trwuliu.driver.business.mine.fuel.RefuelingActivity;
import cn.privabex.trwuliu.driver.business.mine.fuel.admin.RefuelingAdminActivity;
import cn.privabex.trwuliu.driver.oilfare.StationDetailActivity;
import cn.privabex.trwuliu.driver.business.mine.fuel.dy.DYStationDetailActivity;
import cn.privabex.trwuliu.driver.popdialog.ConfirmDialog3;
import cn.privabex.trwuliu.driver.popdialog.MessageDialog4;
import cn.privabex.trwuliu.driver.popdialog.TitleDescDialog;
import cn.privabex.trwuliu.driver.utils.ConstantsUtil;
import cn.privabex.trwuliu.driver.utils.ToastUtil;
import cn.privabex.trwuliu.driver.utils.UmengUtil;
import cn.privabex.trwuliu.driver.utils.Utils;
import cn.privabex.trwuliu.driver.utils.cache.DriverInfoUtil;
import cn.privabex.trwuliu.driver.view.CustomMarqueeTextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClientOption;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 加油站 单子列表
 */
public class RefuelingListActivity extends DriverBasePActivity<RefuelingView, RefuelingPresenter<RefuelingView>>
		implements RefuelingView, View.OnClickListener, ZRvRefreshAndLoadMoreLayout.OnRefreshAndLoadMoreListener {
	/**
	 * Sort popup titles; a TabEntity's position is its index here. Choosing "距离最近" sets sortType
	 * to 1 and any other title sets it to 2.
	 */
	private static final String[] sortNames = {"距离最近", "价格最低"};
	/**
	 * Brand popup titles, turned into request codes by toBrandCode. The first entry is the only
	 * one containing "品牌", which the click handler uses to show the header in its unselected
	 * style.
	 */
	private static final String[] brandNames = {"所有品牌", "中国石油", "中国石化", "壳牌", "其他"};
	/**
	 * Oil type popup titles. toOilTypeCode turns each into a modelName code, and the click handler
	 * sets oilType to 2 for "LNG", 0 for "全部" and 1 for every diesel grade.
	 */
	private static final String[] oilTypeNames = {"全部", "0#柴油", "-10#柴油", "-20#柴油", "-30#柴油", "-35#柴油",
			"-40#柴油", "LNG"};
	/**
	 * Distance popup titles, turned into request codes by toDistanceCode; "全部" becomes an empty
	 * code, meaning no distance limit.
	 */
	private static final String[] distanceNames = {"全部", "5公里", "20公里", "50公里", "100公里"};
	private TextView titleText;
	private TextView backNameText, adminText;
	private ImageView backButton, searchButton;
	private RelativeLayout backLayout, closeLayout;
	private View refuelEntry;
	private EditText searchInput;
	private ZRecyclerView recyclerView;
	private ZRvRefreshAndLoadMoreLayout refreshLayout;
	private RefuelingAdapter refuelingAdapter;
	private TabListAdapter filterAdapter;
	private PopupWindow filterPopup;
	private TextView sortText, distanceText, oilTypeText, brandText;
	private TextView quotaText;
	private CustomMarqueeTextView noticeText;
	private MessageDialog4 quotaDialog;
	private TitleDescDialog locationDialog;
	private ImageView sortArrow, distanceArrow, oilTypeArrow, brandArrow;
	private LinearLayout sortLayout, distanceLayout, oilTypeLayout, brandLayout;
	/**
	 * Backing lists for the four popups. Each is filled once by its init method and reused by
	 * every later popup of that kind, so the checked flags persist between openings.
	 */
	private List<TabEntity> distanceItems = new ArrayList<>(), sortItems = new ArrayList<>(),
			brandItems = new ArrayList<>(), oilTypeItems = new ArrayList<>();
	private ConstraintLayout loadingLayout, contentLayout;
	private ImageView loadingImage;
	private AnimationDrawable loadingAnimation;
	/**
	 * Coordinates start at 0 and are set by a valid location fix or the fallback in
	 * requestLocationPermissions. Every list request sends them, and the navigation and detail
	 * screens receive them as the driver's position.
	 */
	private double latitude, longitude, currentOilQuota;
	/**
	 * sortType 1 sorts by distance and 2 by price. oilType 0 means all, 1 diesel and 2 LNG. It is
	 * passed to the presenter's page loads and decides whether search text is sent as "name" or
	 * "query".
	 */
	private int sortType = 1, oilType = 0;
	/**
	 * Filter codes sent with every page request; an empty string means that filter is not applied.
	 */
	private String brand = "", modelName = "", distance = "";
	/**
	 * Set only to true, only by setDriverVehicleType, from the "E" and "B" vehicle type entries.
	 */
	private boolean hasDieselVehicle, hasElectricVehicle;
	/**
	 * Request codes matched in onRequestPermissionsResult and onActivityResult respectively.
	 */
	private final int permissionRequestCode = 101, gpsRequestCode = 99;
	/**
	 * Shared with the FooterView built in initView; refreshFooterView changes its state and
	 * redraws the footer.
	 */
	private FooterStateController footerAdapter;

	/**
	 * Called on return from the system location settings opened by showLocationDialog. resultCode
	 * is ignored and GPS is checked directly, so the dialog keeps reappearing until GPS is on or
	 * the user leaves.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == gpsRequestCode) {
			if (isGpsEnabled()) {
				initLocation();
			} else {
				showLocationDialog();
				ToastUtil.showMessage("GPS未开启!", RefuelingListActivity.this);
			}
		}
	}

	/**
	 * Every handled click goes through ActionThrottle first, so a quick second tap is dropped.
	 */
	@Override
	public void onClick(View view) {
		if (ActionThrottle.isFastClick()) {
			return;
		}
		// Popup type codes are 1 distance, 2 sort, 3 brand and 4 oil type. If any popup is
		// showing, a tap on any filter header only dismisses it, and a second tap opens the
		// requested one. Every popup is anchored below distanceText.
		switch (view.getId()) {
			case R.id.sort_layout:
				if (filterPopup != null && filterPopup.isShowing()) {
					filterPopup.dismiss();
				} else {
					showFilterPopup(2, distanceText);
				}
				break;
			case R.id.distance_layout:
				if (filterPopup != null && filterPopup.isShowing()) {
					filterPopup.dismiss();
				} else {
					showFilterPopup(1, distanceText);
				}
				break;
			case R.id.oil_type_layout:
				if (filterPopup != null && filterPopup.isShowing()) {
					filterPopup.dismiss();
				} else {
					showFilterPopup(4, distanceText);
				}
				break;
			case R.id.layout_refuel:
				startActivity(new Intent(RefuelingListActivity.this, RefuelingActivity.class));
				break;
			case R.id.driver_iv_back:
			case R.id.driver_right_layout:
				finish();
				break;
			case R.id.iv_search:
				searchRefuelingList();
				break;
			case R.id.brand_layout:
				if (filterPopup != null && filterPopup.isShowing()) {
					filterPopup.dismiss();
				} else {
					showFilterPopup(3, distanceText);
				}
				break;
			// Verify status values below 3 are blocked with a toast; 3 and above open order
			// management with a back label.
			case R.id.tv_admin:
				// 判断司机是否认证了
				int currentStatus = DriverInfoUtil.getDriverInfo().getVerifyStatus();
				if (currentStatus < 3) {
					ToastUtil.showShortToast("请在 我的-身份认证 完成信息提交");
				} else {
					startActivity(new Intent(RefuelingListActivity.this, RefuelingAdminActivity.class)
							.putExtra("backName", getResources().getString(R.string.mine_my_refueling)));
				}
				break;
		}
	}

	/**
	 * Load-more callback from the refresh layout; requests the next page using the current filter
	 * fields.
	 */
	@Override
	public void onLoad() {
		loadMoreRefuelingList();
	}

	@Override
	public void onRefresh() {
		refreshRefuelingList();
	}

	/**
	 * Handles the system prompt started from requestLocationPermissions. An empty grantResults
	 * array does nothing. Location starts only if every requested permission was granted and GPS
	 * is on.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == permissionRequestCode) {
			if (grantResults.length > 0) {
				boolean allGranted = true;
				for (int grantResult : grantResults) {
					if (grantResult != PackageManager.PERMISSION_GRANTED) {
						allGranted = false;
						break;
					}
				}
				if (allGranted) {
					if (isGpsEnabled()) {
						initLocation();
					} else {
						showLocationDialog();
						ToastUtil.showMessage("GPS未开启!", RefuelingListActivity.this);
					}
				} else {
					// When a permission is denied and the rationale check is false, nothing
					// further happens here: no location is started and no list is requested.
					if (Utils.shouldShowRequestPermissionRationale(this, ConstantsUtil.locationPers)) {
						showJumpPermissionSettingDialog();
					}
				}
			}
		}
	}

	/**
	 * The presenter reports paging state here; the footer controller is updated first so
	 * notifyFooterChanged redraws with the new state.
	 */
	@Override
	public void refreshFooterView(RvFooterViewStatue statue) {
		footerAdapter.setRvFooterViewStatue(statue);
		recyclerView.notifyFooterChanged();
	}

	/**
	 * Picks the default oil filter from the vehicle types. For example, ["B"] gives oilType 1,
	 * modelName "3" and header "0#柴油", which matches toOilTypeCode("0#柴油"). ["E","B"] gives
	 * oilType 0 with no model, and ["E"] gives 2 with header "LNG". A list with neither entry
	 * leaves the defaults. Whatever the input, the location permission check runs afterwards, so
	 * list loading waits for this callback.
	 */
	@Override
	public void setDriverVehicleType(ArrayList<String> data) {
		if (data == null || data.size() == 0) {
			oilType = 0;
		} else {
			for (String item : data) {
				if ("E".equals(item)) {
					hasElectricVehicle = true;
				}
				if ("B".equals(item)) {
					hasDieselVehicle = true;
				}
			}
			// 同时存在
			if (hasElectricVehicle && hasDieselVehicle) {
				oilType = 0;
				modelName = "";
				oilTypeText.setText("全部");
			}
			// 新能源
			else if (hasElectricVehicle) {
				oilType = 2;
				modelName = "";
				oilTypeText.setText("LNG");
			}
			// 柴油
			else if (hasDieselVehicle) {
				oilType = 1;
				modelName = "3";
				oilTypeText.setText("0#柴油");
			}
		}
		checkLocationPermission();
	}

	/**
	 * Hands the presenter's list to the adapter and redraws the whole list.
	 */
	@Override
	public void updateRefuelingResult(List<RefuelingEntity> result) {
		refuelingAdapter.setData(result);
		refuelingAdapter.notifyDataSetChanged();
	}

	/**
	 * Joins all ad texts, each followed by two spaces, into one marquee string; ads "A" and "B"
	 * give "A  B  ". A null or empty result clears and hides the notice.
	 */
	@Override
	public void homeScrollAdResult(ArrayList<OilAdBean> result) {
		String contentMsg = "";
		if (result != null && result.size() > 0) {
			for (OilAdBean entity : result) {
				contentMsg += entity.getAdText() + "  ";
			}
			noticeText.setVisibility(View.VISIBLE);
			noticeText.setText(contentMsg);
			noticeText.setTextColor(getResources().getColor(R.color.color_a34));
		} else {
			noticeText.setText("");
			noticeText.setVisibility(View.GONE);
		}
	}

	@Override
	protected RefuelingPresenter<RefuelingView> createPresenter() {
		return new RefuelingPresenter<>();
	}

	/**
	 * initView must run before initListener, which uses the views and adapter it creates. initData
	 * runs last because its presenter calls report back into those views.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_refueling_list);
		StatusBarUtil.setStatusBar(this);
		initView();
		initListener();
		initData();
		umengBuriedPoint(UmengUtil.SHOW_OIL_PAGE_LIST);
	}

	/**
	 * Quota info from the presenter, requested after the location is known.
	 */
	@Override
	public void setRalriRelInfo(RalriRelInfo data) {
		applyOilQuota(data);
	}

	/**
	 * Stops both the pull-to-refresh spinner and the load-more state; each view is null-checked.
	 */
	@Override
	public void closeRefresh() {
		if (null != refreshLayout) {
			refreshLayout.setRefreshing(false);
		}
		if (null != recyclerView) {
			recyclerView.setLoading(false);
		}
	}

	/**
	 * Releases the shared location helper that initLocation configured and started.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		AmapLocationUtil.getInstance().onDestroy();
	}

	/**
	 * Binds views, sets up the list with its empty and footer views, and shows the close area and
	 * admin entry.
	 */
	private void initView() {
		titleText = findViewById(R.id.tv_title);
		backNameText = findViewById(R.id.tv_back_name);
		adminText = findViewById(R.id.tv_admin);
		backButton = findViewById(R.id.driver_iv_back);
		backLayout = findViewById(R.id.driver_right_layout);
		closeLayout = findViewById(R.id.rl_close);
		searchInput = findViewById(R.id.et_search_content);
		searchButton = findViewById(R.id.iv_search);
		refreshLayout = findViewById(R.id.layout_refresh);
		// The list view is owned by the refresh layout and reached through its field zRecyclerView.
		recyclerView = refreshLayout.zRecyclerView;
		loadingLayout = findViewById(R.id.cl_loading_refueling);
		contentLayout = findViewById(R.id.cl_content);
		loadingImage = findViewById(R.id.iv_loading);
		closeLayout.setVisibility(View.VISIBLE);
		adminText.setVisibility(View.VISIBLE);
		// The loading image's background must be an AnimationDrawable, or this cast throws.
		loadingAnimation = (AnimationDrawable) loadingImage.getBackground();
		sortText = findViewById(R.id.tv_sort);
		distanceText = findViewById(R.id.tv_distance);
		oilTypeText = findViewById(R.id.tv_oil_type);
		brandText = findViewById(R.id.tv_brand);
		sortLayout = findViewById(R.id.sort_layout);
		distanceLayout = findViewById(R.id.distance_layout);
		oilTypeLayout = findViewById(R.id.oil_type_layout);
		brandLayout = findViewById(R.id.brand_layout);
		sortArrow = findViewById(R.id.sort_arrow);
		distanceArrow = findViewById(R.id.distance_arrow);
		oilTypeArrow = findViewById(R.id.oil_type_arrow);
		brandArrow = findViewById(R.id.brand_arrow);
		quotaText = findViewById(R.id.refueling_quota_text);
		noticeText = findViewById(R.id.tv_notice);
		refuelEntry = findViewById(R.id.layout_refuel);
		refuelingAdapter = new RefuelingAdapter();
		LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		layoutManager.setSmoothScrollbarEnabled(true);
		layoutManager.setAutoMeasureEnabled(true);
		recyclerView.setLayoutManager(layoutManager);
		// Empty state shown when the list has no items; its button text offers station feedback.
		EmptyView emptyView = new EmptyView(this, new EmptyData(R.mipmap.ic_refueling_empty,
				getResources().getString(R.string.refueling_list_empty), null, "反馈新增站点", EmptyEnum.STATUE_DEFAULT));
		footerAdapter = new FooterStateController(RvFooterViewStatue.STATUE_HIDDEN);
		FooterView footerView = new FooterView(this, footerAdapter);
		refuelingAdapter.addRvEmptyView(emptyView).addRvFooterView(footerView);
		// The feedback button's click listener is attached only when the empty view reports a
		// click, and each such report attaches it again.
		refuelingAdapter.setRvEmptyViewClickListener(new OnRvEmptyViewClickListener() {
			@Override
			public void onRvEmptyViewClick(View view) {
				View jumpView = view.findViewById(R.id.bt_empty);
				jumpView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (ActionThrottle.isFastClick()) {
							return;
						}
						startActivity(new Intent(RefuelingListActivity.this, CommitFeedbackActivity.class)
								.putExtra("origin", "refuel").putExtra("backname", "加油加气"));
					}
				});
			}
		});
		// The adapter is set after its empty and footer views are added.
		recyclerView.setAdapter(refuelingAdapter);
	}

	/**
	 * All header, back, search and entry views share this activity's onClick. The refresh layout
	 * reports pull and load-more through onRefresh and onLoad.
	 */
	private void initListener() {
		backLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
		adminText.setOnClickListener(this);
		sortLayout.setOnClickListener(this);
		distanceLayout.setOnClickListener(this);
		oilTypeLayout.setOnClickListener(this);
		brandLayout.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		refuelEntry.setOnClickListener(this);
		refreshLayout.setOnRefreshAndLoadMoreListener(this);
		// The keyboard search action runs the same search as the search icon. Returning false
		// leaves the editor's default handling in place.
		searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					searchRefuelingList();
				}
				return false;
			}
		});
		// position indexes the adapter's current data, so clicks refer to the list as last set by
		// updateRefuelingResult.
		refuelingAdapter.setOnItemClickListener(new RefuelingAdapter.OnRefuelingClickListener() {
			@Override
			public void onFirstButtonClick(int position) {
				//定位 开始导航
				startActivity(new Intent(RefuelingListActivity.this, StationNavigationActivity.class)
						.putExtra("lat", latitude).putExtra("lon", longitude)
						.putExtra("emphasisLat", refuelingAdapter.getData().get(position).getLatitude())
						.putExtra("emphasisLon", refuelingAdapter.getData().get(position).getLongitude()));
			}

			@Override
			public void onItemClick(int position) {
				// Entries whose supplier code is "dayi" open DYStationDetailActivity, and all
				// others open StationDetailActivity. Both get the entity plus the driver and
				// station coordinates.
				if ("dayi".equals(refuelingAdapter.getData().get(position).getSupplierCode())) {
					//大易的单子
					RefuelingEntity current = refuelingAdapter.getData().get(position);
					Intent intent = new Intent(RefuelingListActivity.this, DYStationDetailActivity.class);
					intent.putExtra("data", current);
					intent.putExtra("lat", latitude);
					intent.putExtra("lon", longitude);
					intent.putExtra("emphasisLat", refuelingAdapter.getData().get(position).getLatitude());
					intent.putExtra("emphasisLon", refuelingAdapter.getData().get(position).getLongitude());
					startActivity(intent);
				} else {
					//其他的
					RefuelingEntity current = refuelingAdapter.getData().get(position);
					Intent intent = new Intent(RefuelingListActivity.this, StationDetailActivity.class);
					intent.putExtra("data", current);
					intent.putExtra("lat", latitude);
					intent.putExtra("lon", longitude);
					intent.putExtra("emphasisLat", refuelingAdapter.getData().get(position).getLatitude());
					intent.putExtra("emphasisLon", refuelingAdapter.getData().get(position).getLongitude());
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * The back label comes from the caller's "backName" extra and is kept only when non-empty.
	 * loadDriverVehicleType's result arrives in setDriverVehicleType, which continues the startup
	 * chain.
	 */
	private void initData() {
		titleText.setText(getResources().getString(R.string.mine_my_refueling));
		adminText.setText("油费订单管理");
		Intent intent = getIntent();
		if (null != intent) {
			String backName = intent.getStringExtra("backName");
			if (!TextUtils.isEmpty(backName)) {
				backNameText.setText(backName);
			}
		}
		presenter.loadHomeScrollAd(this);
		presenter.loadDriverVehicleType();
	}

	/**
	 * Requests continuous high-accuracy fixes without address lookup until the first valid one.
	 * onStart starts the loading animation. A failure only hides the loading view, so no list is
	 * requested on that path.
	 */
	private void initLocation() {
		AmapLocationUtil.getInstance().getAMapLocationClientOption().setNeedAddress(false).setWifiScan(true)
				.setOnceLocation(false).setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		AmapLocationUtil.getInstance().setzLocationListener(new AmapLocationUtil.ZLocationListener() {
			@Override
			public void onFail(AMapLocation aMapLocation) {
				// 定位失败
				if (!RefuelingListActivity.this.isFinishing() && !RefuelingListActivity.this.isDestroyed()) {
					hideLoadingView();
				}
			}

			@Override
			public void onNext(AMapLocation aMapLocation) {
				// 定位成功
				if (!RefuelingListActivity.this.isFinishing() && !RefuelingListActivity.this.isDestroyed()) {
					longitude = aMapLocation.getLongitude();
					latitude = aMapLocation.getLatitude();
					// A fix with either coordinate at exactly 0 is ignored, and location updates
					// keep coming until a usable one arrives.
					if (!isValidLocation(longitude, latitude)) {
						return;
					}
					// Location is stopped after the first valid fix, so the list and quota are
					// requested once per initLocation call.
					hideLoadingView(); // 定位成功 获取到经纬度再隐藏
					AmapLocationUtil.getInstance().stopLocation();
					onRefresh();
					//获取额度
					presenter.payOil(null, longitude, latitude, true);
				}
			}

			@Override
			public void onStart() {
				startLoadingAnimation();
			}
		}).startLocation(RefuelingListActivity.this);
	}

	/**
	 * Collects whichever of fine and coarse location are not yet granted. Missing permissions go
	 * through the explanatory dialog first. Otherwise GPS must be on before location starts.
	 */
	private void checkLocationPermission() {
		List<String> permissionList = new ArrayList<>();
		if (ContextCompat.checkSelfPermission(RefuelingListActivity.this,
				Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			permissionList.add(
					Manifest.permission.ACCESS_FINE_LOCATION);
		}
		if (ContextCompat.checkSelfPermission(RefuelingListActivity.this,
				Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			permissionList.add(
					Manifest.permission.ACCESS_COARSE_LOCATION);
		}
		if (!permissionList.isEmpty()) {
			requestLocationPermissions(permissionList);
		} else {
			if (!isGpsEnabled()) {
				showLocationDialog();
				ToastUtil.showMessage("GPS未开启!", RefuelingListActivity.this);
			} else {
				initLocation();
			}
		}
	}

	/**
	 * 更新油气额度
	 */
	private void applyOilQuota(RalriRelInfo data) {
		// Picks the quota to show. A driver quota above 100 wins outright; otherwise the larger of
		// the two is used. For example, driver 150 and WeChat 300 gives 150, driver 80 and WeChat
		// 50 gives 80, and driver 80 and WeChat 120 gives 120. A chosen value below 100 also opens
		// the quota dialog.
		double driverQuota = data.getCurrentOilQuota();
		double wxQuota = data.getWeChatOilQuota();
		if (driverQuota > 100) {
			currentOilQuota = driverQuota;
		} else if (driverQuota > wxQuota) {
			currentOilQuota = driverQuota;
		} else {
			currentOilQuota = wxQuota;
		}
		quotaText.setText(Utils.fun2(currentOilQuota));
		if (currentOilQuota < 100) {
			showQuotaDialog();
		}
	}

	/**
	 * 加载下一页
	 */
	private void loadMoreRefuelingList() {
		// Builds the same parameters as refreshRefuelingList, so later pages follow the current
		// filters and search text. Non-empty search text is sent as "name" when oilType is 1 and
		// as "query" otherwise; "abc" with oilType 0 adds query=abc.
		String filterName = searchInput.getText().toString();
		HashMap<String, Object> params = new HashMap<>();
		params.put("longitude", longitude);
		params.put("latitude", latitude);
		params.put("sort", sortType);
		params.put("distance", distance);
		params.put("modelName", modelName);
		params.put("brand", brand);
		if (oilType == 1) {
			if (!TextUtils.isEmpty(filterName)) {
				params.put("name", filterName);
			}
		} else {
			if (!TextUtils.isEmpty(filterName)) {
				params.put("query", filterName);
			}
		}
		// The presenter tracks the page number; this call only supplies the oil type and the
		// filters.
		presenter.loadNextPage(oilType, params);
	}

	/**
	 * 下拉刷新 刷新第一页数据
	 */
	private void refreshRefuelingList() {
		// Reads every filter field at call time, so a filter change followed by onRefresh reloads
		// page one with the new values.
		String filterName = searchInput.getText().toString();
		HashMap<String, Object> params = new HashMap<>();
		params.put("longitude", longitude);
		params.put("latitude", latitude);
		params.put("sort", sortType);
		params.put("distance", distance);
		params.put("modelName", modelName);
		params.put("brand", brand);
		if (oilType == 1) {
			if (!TextUtils.isEmpty(filterName)) {
				params.put("name", filterName);
			}
		} else {
			if (!TextUtils.isEmpty(filterName)) {
				params.put("query", filterName);
			}
		}
		presenter.loadFirstPage(oilType, params);
	}

	/**
	 * 搜索加载列表
	 */
	private void searchRefuelingList() {
		String filterName = searchInput.getText().toString();
		// Empty search text does nothing. Otherwise the first page is loaded as refreshRefuelingList
		// loads it, so loadMoreRefuelingList's next pages match it.
		if (TextUtils.isEmpty(filterName)) {
			return;
		}
		refreshRefuelingList();
	}

	/**
	 * 显示筛选框
	 *
	 * @param type       1代表距离 2代表排序 3代表品牌 4代表油品类型
	 * @param anchorView 显示位置
	 */
	private void showFilterPopup(int type, TextView anchorView) {
		// Builds a new popup and adapter each time, replacing filterAdapter. setData gets the
		// shared list before the init method fills it, and the init method's notifyDataSetChanged
		// then shows the items. The local recyclerView hides the activity's list field inside this
		// method.
		View contentView = LayoutInflater.from(this).inflate(R.layout.layout_pop_order_list, null);
		ZRecyclerView recyclerView = contentView.findViewById(R.id.rv_filter);
		filterAdapter = new TabListAdapter();
		recyclerView.setAdapter(filterAdapter);
		if (type == 1) {
			filterAdapter.setData(distanceItems);
			initDistanceItems();
		} else if (type == 2) {
			filterAdapter.setData(sortItems);
			initSortItems();
		} else if (type == 3) {
			filterAdapter.setData(brandItems);
			initBrandItems();
		} else {
			filterAdapter.setData(oilTypeItems);
			initOilTypeItems();
		}
		filterAdapter.setRvItemClickListener(new OnRvItemClickListener() {
			@Override
			public void onRvItemClick(View v, int qmuiGroupListViewType, int position) {
				if (filterPopup != null) {
					filterPopup.dismiss();
				}
				if (type == 1) {
					for (TabEntity entity : distanceItems) {
						if (entity.getPos() == position) {
							entity.setChecked(true);
							String distanceTitle = entity.getTitle();
							// For example, "20公里" sets distance to "20" and highlights the header,
							// while "全部" sets it to "" and restores the normal style.
							distance = toDistanceCode(distanceTitle);
							distanceText.setText(distanceTitle);
							if ("全部".equals(distanceTitle)) {
								distanceText.setTextColor(getResources().getColor(R.color.color_333));
								distanceArrow.setImageResource(R.mipmap.ic_refueling_filter_normal);
							} else {
								distanceText.setTextColor(getResources().getColor(R.color.color_a33));
								distanceArrow.setImageResource(R.mipmap.ic_refueling_filter_selected);
							}
						} else {
							entity.setChecked(false);
						}
					}
				} else if (type == 2) {
					// sortTitle stays null if no entity matches the position, and sortType then
					// becomes 2.
					String sortTitle = null;
					for (TabEntity entity : sortItems) {
						if (entity.getPos() == position) {
							entity.setChecked(true);
							sortTitle = entity.getTitle();
							sortText.setText(sortTitle);
							sortText.setTextColor(getResources().getColor(R.color.color_a33));
							sortArrow.setImageResource(R.mipmap.ic_refueling_filter_selected);
						} else {
							entity.setChecked(false);
						}
					}
					if ("距离最近".equals(sortTitle)) {
						sortType = 1;
					} else {
						sortType = 2;
					}
				} else if (type == 3) {
					for (TabEntity entity : brandItems) {
						if (entity.getPos() == position) {
							entity.setChecked(true);
							String brandTitle = entity.getTitle();
							brand = toBrandCode(brandTitle);
							brandText.setText(brandTitle);
							// Only the all-brands title contains "品牌", so it alone restores the
							// normal header style; any brand sets a code from "1" to "4".
							if (brandTitle != null && brandTitle.contains("品牌")) {
								brandText.setTextColor(getResources().getColor(R.color.color_333));
								brandArrow.setImageResource(R.mipmap.ic_refueling_filter_normal);
							} else {
								brandText.setTextColor(getResources().getColor(R.color.color_a33));
								brandArrow.setImageResource(R.mipmap.ic_refueling_filter_selected);
							}
						} else {
							entity.setChecked(false);
						}
					}
				} else {
					for (TabEntity entity : oilTypeItems) {
						if (entity.getPos() == position) {
							entity.setChecked(true);
							String oilTypeStr = entity.getTitle();
							oilTypeText.setText(oilTypeStr);
							// "全部" and "LNG" both give an empty modelName, and the diesel grades
							// give "3" to "8". oilType is set separately from the title.
							modelName = toOilTypeCode(oilTypeStr);
							if ("LNG".equals(oilTypeStr)) {
								oilType = 2;
							} else if ("全部".equals(oilTypeStr)) {
								oilType = 0;
							} else {
								oilType = 1;
							}
							// Unlike the distance and brand headers, the oil type header is
							// highlighted for every choice, including "全部".
							oilTypeText.setTextColor(getResources().getColor(R.color.color_a33));
							oilTypeArrow.setImageResource(R.mipmap.ic_refueling_filter_selected);
						} else {
							entity.setChecked(false);
						}
					}
				}
				// Redraws the popup list, though the popup is already dismissed; onRefresh then
				// reloads page one with the changed filter.
				filterAdapter.notifyDataSetChanged();
				//刷新数据
				onRefresh();
			}
		});
		filterPopup = new PopupWindow(this);
		filterPopup.setContentView(contentView);
		filterPopup.setTouchable(true);
		filterPopup.setOutsideTouchable(true);
		filterPopup.setFocusable(true);
		filterPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_window_bg));
		filterPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		filterPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Dims the window to 0.9 alpha while the popup is open; the dismiss listener sets it back
		// to 1.0.
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.alpha = 0.9f;
		getWindow().setAttributes(params);
		filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams params = getWindow().getAttributes();
				params.alpha = 1.0f;
				getWindow().setAttributes(params);
			}
		});
		filterPopup.showAsDropDown(anchorView);
	}

	/**
	 * Builds the distance items only on first use; the checked item is the one whose title equals
	 * the header text at that moment. Later checked states come from the click handler.
	 */
	private void initDistanceItems() {
		if (null == distanceItems || distanceItems.size() <= 0) {
			int size = distanceNames.length;
			for (int i = 0; i < size; i++) {
				TabEntity tabViewEntity = new TabEntity();
				tabViewEntity.setTitle(distanceNames[i]);
				tabViewEntity.setPos(i);
				tabViewEntity.setSize(size);
				if (null != distanceNames[i] && distanceNames[i].equals(distanceText.getText())) {
					tabViewEntity.setChecked(true);
				} else {
					tabViewEntity.setChecked(false);
				}
				distanceItems.add(tabViewEntity);
			}
		}
		filterAdapter.notifyDataSetChanged();
	}

	/**
	 * Same one-time build as initDistanceItems, for the sort titles, checked against sortText.
	 */
	private void initSortItems() {
		if (null == sortItems || sortItems.size() <= 0) {
			int size = sortNames.length;
			for (int i = 0; i < size; i++) {
				TabEntity tabViewEntity = new TabEntity();
				tabViewEntity.setTitle(sortNames[i]);
				tabViewEntity.setPos(i);
				tabViewEntity.setSize(size);
				if (null != sortNames[i] && sortNames[i].equals(sortText.getText())) {
					tabViewEntity.setChecked(true);
				} else {
					tabViewEntity.setChecked(false);
				}
				sortItems.add(tabViewEntity);
			}
		}
		filterAdapter.notifyDataSetChanged();
	}

	/**
	 * Same one-time build for brand titles, checked against brandText.
	 */
	private void initBrandItems() {
		if (null == brandItems || brandItems.size() <= 0) {
			int size = brandNames.length;
			for (int i = 0; i < size; i++) {
				TabEntity tabViewEntity = new TabEntity();
				tabViewEntity.setTitle(brandNames[i]);
				tabViewEntity.setPos(i);
				tabViewEntity.setSize(size);
				if (null != brandNames[i] && brandNames[i].equals(brandText.getText())) {
					tabViewEntity.setChecked(true);
				} else {
					tabViewEntity.setChecked(false);
				}
				brandItems.add(tabViewEntity);
			}
		}
		filterAdapter.notifyDataSetChanged();
	}

	/**
	 * Same one-time build for oil type titles, checked against oilTypeText, which
	 * setDriverVehicleType may already have set.
	 */
	private void initOilTypeItems() {
		if (null == oilTypeItems || oilTypeItems.size() <= 0) {
			int size = oilTypeNames.length;
			for (int i = 0; i < size; i++) {
				TabEntity tabViewEntity = new TabEntity();
				tabViewEntity.setTitle(oilTypeNames[i]);
				tabViewEntity.setPos(i);
				tabViewEntity.setSize(size);
				if (null != oilTypeNames[i] && oilTypeNames[i].equals(oilTypeText.getText())) {
					tabViewEntity.setChecked(true);
				} else {
					tabViewEntity.setChecked(false);
				}
				oilTypeItems.add(tabViewEntity);
			}
		}
		filterAdapter.notifyDataSetChanged();
	}

	/**
	 * Maps a brand title to its request code; "壳牌" gives "3". Empty, "所有品牌" and any unknown title
	 * give "".
	 */
	private String toBrandCode(String name) {
		if (TextUtils.isEmpty(name) || "所有品牌".equals(name)) {
			return "";
		} else {
			if ("中国石油".equals(name)) {
				return "1";
			} else if ("中国石化".equals(name)) {
				return "2";
			} else if ("壳牌".equals(name)) {
				return "3";
			} else if ("其他".equals(name)) {
				return "4";
			}
		}
		return "";
	}

	/**
	 * Maps a distance title to its kilometre code; "50公里" gives "50". Empty, "全部" and unknown
	 * titles give "".
	 */
	private String toDistanceCode(String name) {
		if (TextUtils.isEmpty(name) || "全部".equals(name)) {
			return "";
		} else {
			if ("5公里".equals(name)) {
				return "5";
			} else if ("20公里".equals(name)) {
				return "20";
			} else if ("50公里".equals(name)) {
				return "50";
			} else if ("100公里".equals(name)) {
				return "100";
			}
		}
		return "";
	}

	/**
	 * Maps a diesel grade title to its model code; "-20#柴油" gives "5". Empty, "LNG" and "全部" (by
	 * falling through) give "".
	 */
	private String toOilTypeCode(String name) {
		if (TextUtils.isEmpty(name) || "LNG".equals(name)) {
			return "";
		} else {
			if ("0#柴油".equals(name)) {
				return "3";
			} else if ("-10#柴油".equals(name)) {
				return "4";
			} else if ("-20#柴油".equals(name)) {
				return "5";
			} else if ("-30#柴油".equals(name)) {
				return "6";
			} else if ("-35#柴油".equals(name)) {
				return "7";
			} else if ("-40#柴油".equals(name)) {
				return "8";
			}
		}
		return "";
	}

	/**
	 * Exactly 0 in either coordinate counts as no fix; only exact zero is rejected, not
	 * out-of-range values.
	 */
	private boolean isValidLocation(double longitude, double latitude) {
		return longitude != 0 && latitude != 0;
	}

	/**
	 * 开始加载动画
	 */
	private void startLoadingAnimation() {
		// Starts the animation only if it is not already running, so repeated onStart callbacks
		// are harmless.
		if (null != loadingAnimation && !loadingAnimation.isRunning()) {
			loadingAnimation.start();
		}
	}

	/**
	 * 隐藏加载动画
	 */
	private void hideLoadingView() {
		// Swaps the loading layout for the content layout; called after a valid fix, a location
		// failure or the fallback path.
		if (null != loadingAnimation && loadingAnimation.isRunning()) {
			loadingAnimation.stop();
		}
		loadingLayout.setVisibility(View.GONE);
		contentLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * 判定GPS是否打开
	 */
	private boolean isGpsEnabled() {
		// Checks only the GPS provider, so the network-only location setting counts as off.
		LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	/**
	 * 显示下单额度不足提醒
	 */
	private void showQuotaDialog() {
		// One dialog is created lazily and reused. Its content is rebuilt on each call with the
		// current quota, and both buttons simply dismiss it.
		if (null == quotaDialog) {
			quotaDialog = new MessageDialog4(this);
		}
		String content = "您当前可先油气额度不足（含微信额度），可能无法完成本次下单。\n\n当前可下单额度：";
		quotaDialog.setTitle("下单额度提示").
				setContent(content + Utils.fun2(currentOilQuota) + "元")
				.setSubtitle("*可下单额度：您在平台接单、完成运输、结算后会累积相应额度。请多多接单～")
				.setCancelText("我知道了").setActionListener(new MessageDialog4.ActionListener() {
			@Override
			public void onConfirm() {
				quotaDialog.dismiss();
			}

			@Override
			public void onCancel() {
				quotaDialog.dismiss();
			}
		}).show();
	}

	/***
	 * 请求定位权限
	 */
	private void requestLocationPermissions(List<String> permissions) {
		// Shows an explanation before the system prompt. Cancel skips location: it uses fixed
		// fallback coordinates, shows the content, loads page one and requests the quota. Confirm
		// asks the system using permissionRequestCode, and the answer arrives in
		// onRequestPermissionsResult.
		if (permissions == null) {
			return;
		}
		ConfirmDialog3 mConfirmDialog = new ConfirmDialog3(this);
		mConfirmDialog.setTitle(getResources().getString(R.string.permission_location_title)).setDesc(getResources().getString(R.string.permission_location_desc)).setListener(new ConfirmDialog3.ConfirmListener() {
			@Override
			public void onCancel() {
				mConfirmDialog.dismiss();
				// 未授权定位 使用默认位置进行查询
				latitude = 39.904;
				longitude = 116.407;
				hideLoadingView();
				onRefresh();
				//获取额度
				presenter.payOil(null, longitude, latitude, true);
			}

			@Override
			public void onConfirm() {
				mConfirmDialog.dismiss();
				String[] permissionArray = permissions.toArray(new String[permissions.size()]);
				ActivityCompat.requestPermissions(RefuelingListActivity.this, permissionArray, permissionRequestCode);
			}
		});
		mConfirmDialog.show();
	}

	/**
	 * 显示定位服务提醒
	 */
	private void showLocationDialog() {
		// Cancel shows a hint and closes this screen. The settings button opens location settings
		// with gpsRequestCode, so onActivityResult checks GPS again on return. show() is called
		// before the setters run on the reused dialog.
		if (null == locationDialog) {
			locationDialog = new TitleDescDialog(this);
		}
		locationDialog.show().setTitle(getResources().getString(R.string.title_notice3)).setDesc(getResources().getString(R.string.order_driver_positioning_hint2)).setRightButtonText(getResources().getString(R.string.set)).setLeftButtonText(getResources().getString(R.string.cancel)).setListener(new TitleDescDialog.TitleDescListener() {
			@Override
			public void onLeftClick() {
				ToastUtil.showMessage(getResources().getString(R.string.order_driver_positioning_hint3), RefuelingListActivity.this);
				finish();
			}

			@Override
			public void onRightClick() {
				Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
				startActivityForResult(intent, gpsRequestCode);
				locationDialog.dismiss();
			}
		});
	}
}
