/*
 * Shows a pull-to-refresh, load-more list of goods filtered by an optional start and end region,
 * and leads a tapped entry through a transport-contract check to vehicle selection. The six region
 * fields are restored from AppPreferences at creation and edited through a two-level area picker
 * (province, then city). They are saved back on confirm or reset and passed to the presenter on
 * every refresh and load-more. Region lists arrive asynchronously from DicLocUtil and are written
 * into the single provinceList the picker displays. The presenter answers through the AllGoodView
 * callbacks, which replace the goods list, rebuild the empty-state message and open the sign
 * dialog or vehicle selection for pendingPosition.
 */
package cn.privabex.trwuliu.driver.business.allgood;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cc.solrevel.zrecyclerviewlib.ZRecyclerView;
import cc.solrevel.zrecyclerviewlib.ZRvRefreshAndLoadMoreLayout;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.adapter.empty.EmptyStateAdapter;
import cn.privabex.trwuliu.driver.adapter.empty.EmptyStateInfo;
import cn.privabex.trwuliu.driver.base.DriverBasePActivity;
import cn.privabex.trwuliu.driver.bean.DicBean;
import cn.privabex.trwuliu.driver.bean.DicLevelBean;
import cn.privabex.trwuliu.driver.bean.GoodsEntity;
import cn.privabex.trwuliu.driver.bean.ProvinceBean;
import cn.privabex.trwuliu.driver.business.gooddetail.GoodsDetailActivity;
import cn.privabex.trwuliu.driver.listener.DicChildCallback;
import cn.privabex.trwuliu.driver.listener.DicLoadCallback;
import cn.privabex.trwuliu.driver.listener.GoodsClickListener;
import cn.privabex.trwuliu.driver.event.ApplyOrderEvent;
import cn.privabex.trwuliu.driver.event.BackName;
import cn.privabex.trwuliu.driver.dialog.AreaPickerDialog;
import cn.privabex.trwuliu.driver.dialog.SignContractDialog;
import cn.privabex.trwuliu.driver.business.vehicleselect.VehicleSelectActivity;
import cn.privabex.trwuliu.driver.utils.DialogUtils;
import cn.privabex.trwuliu.driver.utils.DicLocUtil;
import cn.privabex.trwuliu.driver.utils.EventBusUtils;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.grandcentrix.tray.AppPreferences;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pinyin.convert.core.util.PinyinHelper;

/*
 * 全部货源
 */
public class AllGoodActivity extends DriverBasePActivity<AllGoodView, AllGoodPresenter<AllGoodView>> implements View.OnClickListener, ZRvRefreshAndLoadMoreLayout.OnRefreshAndLoadMoreListener, AllGoodView {
	private TextView titleText;
	private RelativeLayout backLayout;
	private TextView detailText;
	private TextView startRegionText;
	private TextView endRegionText;
	private TextView resetButton;
	/**
	 * Rows shown by goodsAdapter; the click handlers index this list by adapter position, so
	 * setAllGoodData replaces it together with the adapter data.
	 */
	private List<GoodsEntity> goodsList = new ArrayList<>();
	private AllGoodAdapter goodsAdapter;
	private ZRecyclerView recyclerView;
	private AreaPickerDialog areaPicker;
	/**
	 * Backing list for the area picker: it holds the top-level regions or, after a province is
	 * tapped, that province's children, and it is cleared and refilled in place.
	 */
	private ArrayList<ProvinceBean> provinceList;
	/**
	 * True while the picker is at province level; the first tap sets it false so the next tap is
	 * read as a city, and onDismiss sets it back.
	 */
	private boolean pickerReady = true;
	/**
	 * Keeps loadDictionary from starting a second request while one is running; onFail and
	 * onSuccess both clear it.
	 */
	private boolean isRequesting;
	public AppPreferences appPreferences;
	/**
	 * Top-level region list, kept after the first fetch so that later picker openings rebuild
	 * provinceList without a request.
	 */
	private ArrayList<DicLevelBean> cachedDicList;
	private ZRvRefreshAndLoadMoreLayout refreshLayout;
	private EmptyStateAdapter emptyAdapter;
	private String searchStartCity;                 //搜索的开始市
	private String searchStartProvince;             //搜索的开始省
	private String searchEndCity;                   //搜索的结束市
	private String searchEndProvince;               //搜索的结束省
	/**
	 * Read with getIntExtra, so it only ever holds an int-range value and defaults to 0 when the
	 * extra is absent.
	 */
	private long shipperCid;
	private int supplyType;
	private SignContractDialog signDialog;
	/**
	 * Goods row tapped for an order, kept across the asynchronous contract check and signing until
	 * openVehicleSelect uses it.
	 */
	private int pendingPosition;
	/**
	 * Display names for the region labels and the empty message; they stay in memory only until
	 * saveSearchState runs.
	 */
	private String startName;
	private String endName;
	/**
	 * Set by picker taps to the chosen key, which is the province code when the 全省 entry is
	 * picked.
	 */
	private String startCode;
	private String endCode;
	/**
	 * Empty-state image and text; null until updateFilterLabels first runs, which is why onCreate
	 * calls it before building emptyAdapter.
	 */
	private EmptyStateInfo emptyView;

	/**
	 * 加载数据字典
	 */
	private void loadDictionary(String dicCode) {
		// Repeated calls while a request is running do nothing; because both ending callbacks
		// clear the flag, a failed load can be retried by calling again.
		if (!isRequesting) {
			isRequesting = true;
			DicLocUtil.getInstance().getTypeList(dicCode, 0, appPreferences, this, new DicLoadCallback() {
				@Override
				public void onStart() {
				}

				@Override
				public void onFail() {
					isRequesting = false;
					ToastUtil.showMessage("请求失败，请重试", AllGoodActivity.this);
				}

				@Override
				public void onSuccess(ArrayList<DicBean> list) {
					isRequesting = false;
					// The returned list is not used here; success only triggers a goods reload
					// through the refresh layout.
					refreshLayout.onRefresh();
				}

				@Override
				public void onFinish() {
				}
			});
		}
	}

	@Override
	protected AllGoodPresenter<AllGoodView> createPresenter() {
		return new AllGoodPresenter<>();
	}

	@Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
	public void onApplyOrder(ApplyOrderEvent event) {
		// ThreadMode.MAIN delivers the event on the main thread, so the refresh layout can be
		// touched directly; each non-null event reloads the list.
		if (event != null) {
			refreshLayout.autoRefresh();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.all_good_back_layout) {
			finish();
		} else if (v.getId() == R.id.all_reset_text) {
			startRegionText.setText("全国");
			startRegionText.setTextColor(getResources().getColor(R.color.text_color_6));
			endRegionText.setText("全国");
			endRegionText.setTextColor(getResources().getColor(R.color.text_color_6));
			// The in-memory filter is cleared, then saved and refreshed, so the next goods request
			// carries no region.
			startName = null;
			endName = null;
			searchStartProvince = null;
			searchStartCity = null;
			searchEndProvince = null;
			searchEndCity = null;
			resetButton.setEnabled(false);
			resetButton.setTextColor(getResources().getColor(R.color.default_text_tint));
			saveSearchState();
			onRefresh();
		} else if (v.getId() == R.id.all_start_text) {
			// provinceList may still hold a province's children from the last pick, so it is
			// rebuilt from the cached top level and sorted by ProvinceBean's natural ordering. The
			// index letter is the first letter of the pinyin of the name's first character.
			if (cachedDicList != null && cachedDicList.size() > 0) {
//				对数据进行省份排序
				provinceList.clear();
				for (DicLevelBean dicLevelBean : cachedDicList) {
					ProvinceBean provinceBean = new ProvinceBean();
					provinceBean.setKey(dicLevelBean.getKey());
					provinceBean.setValue(dicLevelBean.getValue());
					provinceBean.setPname(PinyinHelper.toPinyin(dicLevelBean.getValue().charAt(0)).substring(0, 1));
					provinceList.add(provinceBean);
				}
				Collections.sort(provinceList);
			} else {
				// With no cache, the top level (empty parent code) is fetched asynchronously.
				// showAreaPicker below runs before the fetch returns, so the picker opens on the
				// current list and is handed the new one in onSuccess. A failure leaves the cache
				// empty, so the next tap tries again.
				DicLocUtil.getInstance().getTypeChileList("xzqhdm", "", appPreferences, AllGoodActivity.this, new DicChildCallback() {
					@Override
					public void onStart() {
					}

					@Override
					public void onFail() {
					}

					@Override
					public void onSuccess(ArrayList<DicLevelBean> list) {
						cachedDicList = list;
						provinceList.clear();
						for (DicLevelBean dicLevelBean : list) {
							ProvinceBean provinceBean = new ProvinceBean();
							provinceBean.setKey(dicLevelBean.getKey());
							provinceBean.setValue(dicLevelBean.getValue());
							provinceBean.setPname(PinyinHelper.toPinyin(dicLevelBean.getValue().charAt(0)).substring(0, 1));
							provinceList.add(provinceBean);
						}
						Collections.sort(provinceList);
						if (areaPicker != null) {
							areaPicker.setData(provinceList);
						}
					}
				});
			}
			// true marks this as a pick of the start region.
			showAreaPicker(true);
		} else if (v.getId() == R.id.all_end_text) {
			// Same rebuild or fetch as the start branch; only the flag passed to showAreaPicker
			// differs.
			if (cachedDicList != null && cachedDicList.size() > 0) {
//				对数据进行省份排序
				provinceList.clear();
				for (DicLevelBean dicLevelBean : cachedDicList) {
					ProvinceBean provinceBean = new ProvinceBean();
					provinceBean.setKey(dicLevelBean.getKey());
					provinceBean.setValue(dicLevelBean.getValue());
					provinceBean.setPname(PinyinHelper.toPinyin(dicLevelBean.getValue().charAt(0)).substring(0, 1));
					provinceList.add(provinceBean);
				}
				Collections.sort(provinceList);
			} else {
				DicLocUtil.getInstance().getTypeChileList("xzqhdm", "", appPreferences, AllGoodActivity.this, new DicChildCallback() {
					@Override
					public void onStart() {
					}

					@Override
					public void onFail() {
					}

					@Override
					public void onSuccess(ArrayList<DicLevelBean> list) {
						cachedDicList = list;
						provinceList.clear();
						for (DicLevelBean dicLevelBean : list) {
							ProvinceBean provinceBean = new ProvinceBean();
							provinceBean.setKey(dicLevelBean.getKey());
							provinceBean.setValue(dicLevelBean.getValue());
							provinceBean.setPname(PinyinHelper.toPinyin(dicLevelBean.getValue().charAt(0)).substring(0, 1));
							provinceList.add(provinceBean);
						}
						Collections.sort(provinceList);
						if (areaPicker != null) {
							areaPicker.setData(provinceList);
						}
					}
				});
			}
			showAreaPicker(false);
		}
	}

	/**
	 * 按照选择的市，调用地区选择框
	 *
	 * @param flag 开始位置还是结束位置
	 */
	private void showAreaPicker(final boolean flag) {
		// One dialog is reused, but a new listener is set on each call so that the callbacks
		// capture this call's flag.
		if (areaPicker == null) {
			areaPicker = new AreaPickerDialog(AllGoodActivity.this);
		}
		areaPicker.setData(provinceList);
		areaPicker.setPickerListener(new AreaPickerDialog.PickerListener() {
			@Override
			public void onConfirm() {
				// A province alone cannot be confirmed; the city step must have a selection, which
				// may be the 全省 entry.
				if (TextUtils.isEmpty(areaPicker.getCityName())) {
					ToastUtil.showShortToast("请选择城市");
					return;
				}
				if (flag) {
					startRegionText.setText(startName);
					startRegionText.setTextColor(getResources().getColor(R.color.default_text_color));
					resetButton.setEnabled(true);
					resetButton.setTextColor(getResources().getColor(R.color.default_color));
				} else {
					endRegionText.setText(endName);
					endRegionText.setTextColor(getResources().getColor(R.color.default_text_color));
					resetButton.setEnabled(true);
					resetButton.setTextColor(getResources().getColor(R.color.default_color));
				}
				// Saved before dismissing, so a later restore from preferences yields these
				// confirmed values.
				saveSearchState();
				onRefresh();
				areaPicker.dismiss();
			}

			@Override
			public void onDismiss() {
				// Returns the picker to province level and reloads the saved filter, which
				// discards names and keys chosen by taps that were not confirmed.
				pickerReady = true;
				restoreSearchState();
			}

			@Override
			public void onItemClick(int position) {
				// Two taps make one pick. With pickerReady true, the tap picks a province, stores
				// its key as the search province and loads its children; the next tap picks from
				// those children.
				if (flag) {
					if (pickerReady) {
						pickerReady = false;
						areaPicker.setProvinceName(provinceList.get(position).getValue());
						areaPicker.showCityTab(true);
						startName = provinceList.get(position).getValue();
						startCode = provinceList.get(position).getKey();
						searchStartProvince = provinceList.get(position).getKey();
						loadChildRegions(provinceList.get(position).getKey(), provinceList.get(position).getValue());
					} else {
						areaPicker.setCityName(provinceList.get(position).getValue());
						// The 全省 entry keeps the whole province as the filter. For example,
						// tapping 浙江省 and then 全省 gives startName 浙江省 and searchStartCity null,
						// while the province key set on the first tap stays.
						if (provinceList.get(position).getValue().equals("全省")) {
							startName = areaPicker.getProvinceName();
							searchStartCity = null;
						} else {
							startName = provinceList.get(position).getValue();
							searchStartCity = provinceList.get(position).getKey();
						}
						startCode = provinceList.get(position).getKey();
					}
				} else {
					// Mirror of the start branch, writing the end fields instead.
					if (pickerReady) {
						pickerReady = false;
						areaPicker.setProvinceName(provinceList.get(position).getValue());
						areaPicker.showCityTab(true);
						endName = provinceList.get(position).getValue();
						endCode = provinceList.get(position).getKey();
						searchEndProvince = provinceList.get(position).getKey();
						loadChildRegions(provinceList.get(position).getKey(), provinceList.get(position).getValue());
					} else {
						areaPicker.setCityName(provinceList.get(position).getValue());
						if (provinceList.get(position).getValue().equals("全省")) {
							endName = areaPicker.getProvinceName();
							searchEndCity = null;
						} else {
							endName = provinceList.get(position).getValue();
							searchEndCity = provinceList.get(position).getKey();
						}
						endCode = provinceList.get(position).getKey();
					}
				}
			}

		});
		areaPicker.showDialog();
	}

	/**
	 * 根据选择的省加载对应市
	 */
	private void loadChildRegions(String code, final String value) {
		// Fetches the children of the tapped province and replaces provinceList with them, sorted,
		// before handing the list to the picker.
		DicLocUtil.getInstance().getTypeChileList("xzqhdm", code, appPreferences, AllGoodActivity.this, new DicChildCallback() {
			@Override
			public void onStart() {
			}

			@Override
			public void onFail() {
			}

			@Override
			public void onSuccess(ArrayList<DicLevelBean> list) {
				provinceList.clear();
				for (DicLevelBean dicLevelBean : list) {
					ProvinceBean provinceBean = new ProvinceBean();
					provinceBean.setKey(dicLevelBean.getKey());
					provinceBean.setValue(dicLevelBean.getValue());
					provinceBean.setPname(PinyinHelper.toPinyin(dicLevelBean.getValue().charAt(0)).substring(0, 1));
					provinceList.add(provinceBean);
				}
				Collections.sort(provinceList);
				// A name not ending in 市 gets a 全省 entry inserted at index 0 after sorting, so it
				// stays first; its key is the province code. A name ending in 市 gets only its
				// children.
				if (!value.endsWith("市")) {
					ProvinceBean provinceBean = new ProvinceBean();
					provinceBean.setKey(code);
					provinceBean.setValue("全省");
					provinceBean.setPname(PinyinHelper.toPinyin("全省".charAt(0)).substring(0, 1));
					provinceList.add(0, provinceBean);
				}
				areaPicker.setData(provinceList);
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_all_order);
		appPreferences = new AppPreferences(AllGoodActivity.this);
		// Both extras are read as ints, default to 0 and are sent unchanged with every goods
		// request.
		shipperCid = getIntent().getIntExtra("shipperCid", 0);
		supplyType = getIntent().getIntExtra("supplyType", 0);
		titleText = (TextView) findViewById(R.id.all_order_title);
		backLayout = (RelativeLayout) findViewById(R.id.all_good_back_layout);
		detailText = (TextView) findViewById(R.id.all_good_detail);
		startRegionText = (TextView) findViewById(R.id.all_start_text);
		endRegionText = (TextView) findViewById(R.id.all_end_text);
		resetButton = (TextView) findViewById(R.id.all_reset_text);
		refreshLayout = (ZRvRefreshAndLoadMoreLayout) findViewById(R.id.all_good_p_ref_load_layout);
		recyclerView = refreshLayout.zRecyclerView;
		// Restoring before updateFilterLabels lets the labels and the empty message show the
		// filter saved by an earlier visit.
		restoreSearchState();
		refreshLayout.setOnRefreshAndLoadMoreListener(AllGoodActivity.this);
		EventBusUtils.register(AllGoodActivity.this);
		titleText.setText("全部货源");
		detailText.setText("货源详情");
		backLayout.setOnClickListener(AllGoodActivity.this);
		startRegionText.setOnClickListener(this);
		endRegionText.setOnClickListener(this);
		resetButton.setOnClickListener(this);
		// Created here, before any click can reach showAreaPicker or a region callback.
		provinceList = new ArrayList<>();
		updateFilterLabels();
		emptyAdapter = new EmptyStateAdapter(this, emptyView);
		emptyAdapter.setEmptyInfo(emptyView);
		recyclerView.a(emptyAdapter);
		// No refresh is started directly; the first goods request comes from this load's success
		// callback.
		loadDictionary("hwzldwdm");
	}

	@Override
	public void onDestroy() {
		// The sign dialog is closed and the EventBus subscription is dropped before
		// super.onDestroy, so no event reaches a destroyed activity.
		if (null != signDialog) {
			signDialog.dismissDialog();
		}
		EventBusUtils.unregister(this);
		super.onDestroy();
	}

	@Override
	public void onLoad() {
		// Indicators are stopped first, and the same six filter values used by refresh are sent,
		// so paging continues the filtered list.
		updateUi();
		presenter.loadMoreGoods(shipperCid, supplyType, searchStartCity, searchStartProvince, searchEndCity, searchEndProvince);
	}

	@Override
	public void onRefresh() {
		// The spinner is hidden at once; results arrive later through setAllGoodData.
		if (null != refreshLayout) {
			refreshLayout.setRefreshing(false);
		}
		presenter.refreshGoods(shipperCid, supplyType, searchStartCity, searchStartProvince, searchEndCity, searchEndProvince);
	}

	@Override
	public void setAllGoodData(ArrayList<GoodsEntity> goodslist) {
		goodsList = goodslist;
		// The adapter and its click listener are created once, on the first result; later results
		// go to the existing adapter.
		if (null == goodsAdapter) {
			goodsAdapter = new AllGoodAdapter(goodsList);
			bindGoodsClickListener();
			recyclerView.setAdapter(goodsAdapter);
		} else {
			goodsAdapter.l(goodslist);
		}
		// Rebuilt after each result so the empty message names the filter that produced this list.
		updateFilterLabels();
		emptyAdapter.setEmptyInfo(emptyView);
	}

	public void showSignTransContractDialog() {
		if (signDialog == null) {
			signDialog = new SignContractDialog(this);
		}
		signDialog.showDialog();
		// Confirming asks the presenter to sign for the stored user id, or an empty string if none
		// is stored; the answer comes back through signTransContractResult.
		signDialog.setConfirmListener(new SignContractDialog.ConfirmListener() {
			@Override
			public void onCancel() {
			}

			@Override
			public void onConfirm() {
				presenter.signTransContract(appPreferences.getString(MyContents.ID, ""));
			}
		});
	}

	@Override
	public void signTransContractResult() {
		Toast.makeText(this, getResources().getString(R.string.ordinary_contract), Toast.LENGTH_SHORT).show();
		// After signing, the flow continues with the row saved when the order button was tapped.
		openVehicleSelect(pendingPosition);
	}

	@Override
	public void transContractResult(boolean result) {
		// false means no contract is on record, so the user is asked to sign first; true goes
		// straight to vehicle selection.
		if (!result) {
			showSignTransContractDialog();
		} else {
			openVehicleSelect(pendingPosition);
		}
	}

	@Override
	public void updateUi() {
		recyclerView.setLoading(false);
		refreshLayout.setRefreshing(false);
	}

	/**
	 * 从SharePreference恢复搜索位置
	 */
	private void restoreSearchState() {
		// Missing keys come back as empty strings, which updateFilterLabels treats like the null
		// values set by reset.
		startName = appPreferences.getString("start_name", "");
		endName = appPreferences.getString("end_name", "");
		searchStartProvince = appPreferences.getString("search_start_province", "");
		searchStartCity = appPreferences.getString("search_start_city", "");
		searchEndProvince = appPreferences.getString("search_end_province", "");
		searchEndCity = appPreferences.getString("search_end_city", "");
	}

	/**
	 * 保存搜索位置到SharePreference
	 */
	private void saveSearchState() {
		// Writes all six fields, so the next restoreSearchState reads back the current filter.
		appPreferences.put("start_name", startName);
		appPreferences.put("end_name", endName);
		appPreferences.put("search_start_province", searchStartProvince);
		appPreferences.put("search_start_city", searchStartCity);
		appPreferences.put("search_end_province", searchEndProvince);
		appPreferences.put("search_end_city", searchEndCity);
	}

	/**
	 * 绑定货物列表项点击事件
	 */
	private void bindGoodsClickListener() {
		goodsAdapter.setOnGoodsClickListener(new GoodsClickListener() {
			@Override
			public void onGoodsAskClick(int position) {
				// Starts the order flow: the row is remembered, then the presenter checks for a
				// transport contract and answers through transContractResult.
				pendingPosition = position;
				presenter.checkTransContract(appPreferences.getString(MyContents.ID, ""));
			}

			@Override
			public void onGoodsCall(int position) {
				// The phone comes from the party matching supplyType: 1 uses the shipper, 2 the
				// supply, and any other value the dispatcher. For example, supplyType 2 dials
				// getSupply().getTelephone().
				int sourceType = goodsList.get(position).getSupplyType();
				String telePhone = sourceType == 1 ?
					goodsList.get(position).getShipper().getTelephone() :
					sourceType == 2 ?
						goodsList.get(position).getSupply().getTelephone() :
						goodsList.get(position).getDispatcher().getTelephone();
				DialogUtils.showCallDialog(AllGoodActivity.this, telePhone, getResources().getString(R.string.make_sure_call));
			}

			@Override
			public void onGoodsDetailClick(int position) {
				// Posted sticky before startActivity, so the detail page can still receive it
				// after it registers.
				EventBusUtils.postSticky(new BackName("找货"));
				startActivity(new Intent(AllGoodActivity.this, GoodsDetailActivity.class)
					.putExtra("planId", goodsList.get(position).getId())
					.putExtra("supplyId", goodsList.get(position).getSupply().getId())
					.putExtra("supplyType", goodsList.get(position).getSupplyType())
					.putExtra("startType", 2));
			}

			@Override
			public void onItemClick(int position) {
			}
		});
	}

	/**
	 * 打开车辆选择页
	 */
	private void openVehicleSelect(int position) {
		ToastUtil.showShortToast("请选择承运车辆");
		String supplyTel;
		String supplyName;
		// The contact follows supplyType: 1 and 2 take the phone from the load address and the
		// name from the shipper or the supply; other values take both from the dispatcher.
		if (goodsList.get(position).getSupplyType() == 1) {
			supplyTel = goodsList.get(position).getLoadAddr().getContactsTel();
			supplyName = goodsList.get(position).getShipper().getName();
		} else if (goodsList.get(position).getSupplyType() == 2) {
			supplyTel = goodsList.get(position).getLoadAddr().getContactsTel();
			supplyName = goodsList.get(position).getSupply().getName();
		} else {
			supplyTel = goodsList.get(position).getDispatcher().getTelephone();
			supplyName = goodsList.get(position).getDispatcher().getName();
		}
		startActivity(new Intent(AllGoodActivity.this, VehicleSelectActivity.class)
			.putExtra("from", "goods")
			.putExtra("planId", goodsList.get(position).getId())
			.putExtra("planNo", goodsList.get(position).getPlanNo())
			.putExtra("supplyType", goodsList.get(position).getSupplyType())
			.putExtra("supplyId", goodsList.get(position).getSupply().getId())
			.putExtra("supplyTel", supplyTel)
			.putExtra("supplyName", supplyName));
	}

	/**
	 * 根据搜索条件更新筛选文本和空状态
	 */
	private void updateFilterLabels() {
		// Four branches cover every combination of empty and set names. An empty side shows 全国,
		// and reset is enabled unless both are empty. For example, startName 浙江省 with an empty
		// endName gives 没有找到"浙江省"的货源 and an end label of 全国.
		if (!TextUtils.isEmpty(startName) && !TextUtils.isEmpty(endName)) {
			emptyView = new EmptyStateInfo(R.drawable.empty_l, "没有找到\"" + startName + "-" + endName + "\"的货源");
			startRegionText.setText(startName);
			startRegionText.setTextColor(getResources().getColor(R.color.default_text_color));
			endRegionText.setText(endName);
			endRegionText.setTextColor(getResources().getColor(R.color.default_text_color));
			resetButton.setEnabled(true);
			resetButton.setTextColor(getResources().getColor(R.color.default_color));
		} else if (TextUtils.isEmpty(startName) && !TextUtils.isEmpty(endName)) {
			emptyView = new EmptyStateInfo(R.drawable.empty_l, "没有找到\"" + endName + "\"的货源");
			startRegionText.setText("全国");
			startRegionText.setTextColor(getResources().getColor(R.color.text_color_6));
			endRegionText.setText(endName);
			endRegionText.setTextColor(getResources().getColor(R.color.default_text_color));
			resetButton.setEnabled(true);
			resetButton.setTextColor(getResources().getColor(R.color.default_color));
		} else if (!TextUtils.isEmpty(startName) && TextUtils.isEmpty(endName)) {
			emptyView = new EmptyStateInfo(R.drawable.empty_l, "没有找到\"" + startName + "\"的货源");
			startRegionText.setText(startName);
			startRegionText.setTextColor(getResources().getColor(R.color.default_text_color));
			endRegionText.setText("全国");
			endRegionText.setTextColor(getResources().getColor(R.color.text_color_6));
			resetButton.setEnabled(true);
			resetButton.setTextColor(getResources().getColor(R.color.default_color));
		} else if (TextUtils.isEmpty(startName) && TextUtils.isEmpty(endName)) {
			emptyView = new EmptyStateInfo(R.drawable.empty_l, "当前无优运货源");
			startRegionText.setText("全国");
			startRegionText.setTextColor(getResources().getColor(R.color.text_color_6));
			endRegionText.setText("全国");
			endRegionText.setTextColor(getResources().getColor(R.color.text_color_6));
			resetButton.setEnabled(false);
			resetButton.setTextColor(getResources().getColor(R.color.default_text_tint));
		}
	}
}
