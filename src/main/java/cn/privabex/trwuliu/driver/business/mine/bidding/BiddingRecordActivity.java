/*
 * Shows the driver's bidding records in a list with pull-to-refresh and load-more. onCreate binds
 * the views, fills the header and starts a location request. The first page is loaded only from
 * the location callbacks: a success stores the coordinates, and both success and the checked
 * callback call onRefresh, which hands latitude and longitude to the presenter. The presenter
 * answers through the view methods. updateBiddingRecordResult swaps the adapter data,
 * refreshFooterView sets the footer state and closeRefresh stops both spinners.
 */
package cn.privabex.trwuliu.driver.business.mine.bidding;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.adapter.BiddingRecordAdapter;
import app.bidding.BiddingRecordPresenter;
import app.bidding.BiddingRecordView;
import app.empty.lite.EmptyDataLite;
import app.empty.lite.EmptyView;
import footer.FooterStateController;
import footer.FooterView;

import cc.solrevel.zrecyclerviewlib.ZRecyclerView;
import cc.solrevel.zrecyclerviewlib.ZRvRefreshAndLoadMoreLayout;
import cc.solrevel.zrecyclerviewlib.example.empty.EmptyEnum;
import cc.solrevel.zrecyclerviewlib.example.footer.RvFooterViewStatue;
import cc.solrevel.zrecyclerviewlib.OnRvItemClickListener;

import cn.privabex.trwuliu.driver.base.DriverLocationActivity;
import cn.privabex.trwuliu.driver.bean.GoodsEntity;

import com.amap.api.location.AMapLocation;
import com.umeng.union.R;

import java.util.List;

/**
 * 我的竞标记录列表
 */

public class BiddingRecordActivity extends DriverLocationActivity<BiddingRecordView, BiddingRecordPresenter<BiddingRecordView>> implements BiddingRecordView,
		ZRvRefreshAndLoadMoreLayout.OnRefreshAndLoadMoreListener{

	private TextView titleView;
	private TextView backNameView;
	private RelativeLayout backButton;

	private BiddingRecordAdapter adapter;
	private ZRecyclerView recyclerView;
	private FooterStateController footerState;
	private ZRvRefreshAndLoadMoreLayout refreshLayout;

	//当前位置点经纬度
	private double latitude;
	private double longitude;

	/**
	 * The back label comes from the optional "backName" extra; when it is missing or empty the
	 * generic back string is used.
	 */
	private void initData() {
		titleView.setText(getResources().getString(R.string.bidding_record_title));
		String backName = getIntent().getStringExtra("backName");
		if (TextUtils.isEmpty(backName)) {
			backNameView.setText(getResources().getString(R.string.back));
		} else {
			backNameView.setText(backName);
		}
		// No data is requested here, because the first page waits for one of the location
		// callbacks below.
		startLocation5(false, true);
	}

	private void initListener() {
		refreshLayout.setOnRefreshAndLoadMoreListener(this);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		adapter.setRvItemClickListener(new OnRvItemClickListener() {
			@Override
			public void onRvItemClick(View v, int dataViewType, int position) {
			}
		});
	}

	private void initView() {
		titleView = findViewById(R.id.tv_title);
		backNameView = findViewById(R.id.tv_back_name);
		backButton = findViewById(R.id.iv_back);

		refreshLayout = findViewById(R.id.rv_refresh);
		// The adapter goes on the list inside the refresh layout, so closeRefresh stops the
		// loading state of that same list.
		recyclerView = refreshLayout.zRecyclerView;

		adapter = new BiddingRecordAdapter();
		EmptyView emptyView = new EmptyView(this, new EmptyDataLite(R.mipmap.ic_empty_record,
				getResources().getString(R.string.record_empty),
				null, EmptyEnum.STATUE_DEFAULT));
		// This controller is shared with the footer view, which starts hidden until the presenter
		// reports a footer state.
		footerState = new FooterStateController(RvFooterViewStatue.STATUE_HIDDEN);
		FooterView v_footer = new FooterView(this, footerState);
		adapter.addRvEmptyView(emptyView)
				.addRvFooterView(v_footer)
		;
		recyclerView.setAdapter(adapter);
	}

	@Override
	protected BiddingRecordPresenter<BiddingRecordView> createPresenter() {
		return new BiddingRecordPresenter<>();
	}

	@Override
	public void closeRefresh() {
		// The null checks keep this call harmless if the presenter calls back before initView has
		// bound the views.
		if (refreshLayout != null) {
			refreshLayout.setRefreshing(false);
		}
		if (recyclerView != null) {
			recyclerView.setLoading(false);
		}
	}

	@Override
	public void onLoad() {
		// 加载更多
		presenter.loadNextPage(latitude, longitude);
	}

	@Override
	public void onRefresh() {
		// 下拉刷新
		presenter.reloadFromFirstPage(latitude, longitude);
	}

	@Override
	public void refreshFooterView(RvFooterViewStatue statue) {
		// Changing the shared controller alone does not redraw the footer, so notifyFooterChanged
		// must follow.
		footerState.setRvFooterViewStatue(statue);
		recyclerView.notifyFooterChanged();
	}

	@Override
	public void updateBiddingRecordResult(List<GoodsEntity> today) {
		// The whole data set is replaced and redrawn, so the list passed in must hold every row to
		// show, including earlier pages after a load-more.
		adapter.setData(today);
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ddriver_activity_bidding_record);
		initView();
		initData();
		initListener();
	}

	@Override
	protected void onLocationFailed(int currTryCount) {
		// nothing
	}

	@Override
	protected void onLocationChecked(int currTryCount) {
		// Loads page one with whatever coordinates are held, which is 0.0, 0.0 if no success has
		// come yet.
		onRefresh();
	}

	@Override
	protected void onLocationSuccess(AMapLocation location,
			int currTryCount) {
		this.latitude = location.getLatitude();
		this.longitude = location.getLongitude();
		onRefresh();
	}
}
