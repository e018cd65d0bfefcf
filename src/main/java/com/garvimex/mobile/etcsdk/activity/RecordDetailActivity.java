/*
 * Shows one card's consumption records in a list with sticky date headers and pull-to-refresh. The
 * card number and title text arrive as the intent extras "etcno" and "plantname". getRecodeDetails
 * fetches through GetData, and dealData parses the JSON, appends rows to dataListResult and
 * rebuilds the adapter. Rows accumulate across loads until a pull-to-refresh clears them. Each row
 * gets an id string whose letter changes with the date, handed to the adapter together with the
 * rows.
 */
package com.garvimex.mobile.etcsdk.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garvimex.mobile.baseactivity.ParentActivity;
import com.garvimex.mobile.etcsdk.adapter.RecordDetailAdapter;
import com.garvimex.mobile.etcsdk.data.GetData;
import com.garvimex.mobile.etcsdk.entity.RecordResult;
import com.garvimex.mobile.etcsdk.weight.StickyListHeadersListView;
import com.garvimex.mobile.interf.HttpData;
import com.garvimex.mobile.sdk.etc.R;
import com.garvimex.mobile.utils.ParentFunction;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecordDetailActivity extends ParentActivity implements
		StickyListHeadersListView.OnStickyHeaderOffsetChangedListener,
		StickyListHeadersListView.OnStickyHeaderChangedListener{
	/**
	 * Enables the fade in onStickyHeaderOffsetChanged; nothing in this class sets it to false.
	 */
	private boolean fadeHeader = true;
	/**
	 * One id per row of dataListResult, rebuilt in dealData; the leading letter groups rows by
	 * date.
	 */
	private String[] mCountries;
	private StickyListHeadersListView stickyList;
	private TextView headTips;
	private RecordDetailAdapter mAdapter;
    private RelativeLayout layoutNoresult;
    private SwipeRefreshLayout refreshLayout ;
    private String payCard = "";
    private String plantNum = "";
    private int currentPage=1;
    /** flag为true代表已滚动到列表底部 */
    private boolean flag = false;
    private boolean isLast = false;
    /**
     * Grows with each successful load and is emptied only by a pull-to-refresh.
     */
    private ArrayList<RecordResult> dataListResult = new ArrayList<RecordResult>();
    
	@SuppressLint("NewApi") @Override
	protected void onCreate(Bundle savedInstanceState) {
        // 加载主布局
        setContentView(R.layout.garvimex_recorddetail);
        super.onCreate(savedInstanceState);
        payCard = getIntent().getStringExtra("etcno");
        plantNum = getIntent().getStringExtra("plantname");
        this.setInitHeadStatus(true, false, true, "",R.color.my_color_1, 0, 0, 1);
        head_title.setText(plantNum);
        layoutNoresult = (RelativeLayout) findViewById(R.id.layoutNoresult);
        headTips = (TextView) findViewById(R.id.txtShip);
        headTips.setText("此卡暂无消费记录");
        refreshLayout = (SwipeRefreshLayout) this.findViewById(R.id.refresh_layout);
        refreshLayout.setColorScheme(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

            	// Cleared first because dealData appends to this list instead of replacing it.
            	dataListResult.clear();
                getRecodeDetails(1);
            }
        });

		// dealData looks the list view up by id itself, so it does not depend on the stickyList
		// field assigned below.
		getRecodeDetails(1);
			
        stickyList = (StickyListHeadersListView) findViewById(R.id.stickyList);
        stickyList.setOnStickyHeaderChangedListener(this);
        stickyList.setOnStickyHeaderOffsetChangedListener(this);
        
        // 设置listview 可以是空的view显示
        stickyList.setEmptyView(findViewById(R.id.empty));
        stickyList.setDrawingListUnderStickyHeader(true);
        stickyList.setAreHeadersSticky(true);
        stickyList.setDividerHeight(5);
        stickyList.setDivider(getResources().getDrawable(R.color.my_color_line));
		stickyList.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView absListView, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// 第一个可见项的位置加上可见项个数等于总数时，代表到了底部
				if(firstVisibleItem + visibleItemCount == totalItemCount && !flag){
					// flag is true only on a scroll callback that reaches the bottom while flag
					// was false; the next callback at the bottom sets it back to false.
					flag = true;
				}else{
					flag = false;
				}
			}
		});
		refreshLayout.setRefreshing(false);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onStickyHeaderOffsetChanged(StickyListHeadersListView l,
			View header, int offset) {
		if (fadeHeader && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// Fades the header as the offset grows: offset 20 on an 80-pixel header gives alpha 1
			// - 20/80 = 0.75.
			header.setAlpha(1-(float)offset/(float)header.getMeasuredHeight());
		}
	}
	
	@Override
	public void onStickyHeaderChanged(StickyListHeadersListView l, View header,
			int itemPosition, long headerId) {
	}
	/**
	 * 卡消费明细请求
	 * @param currentPage
	 */
	private void getRecodeDetails(final int currentPage){
		// The response arrives as a raw string for dealData to parse; on failure only the refresh
		// spinner is stopped and a toast shown.
		GetData.getInstance().getRecodeDetails(this,progress_layout,payCard,1,new HttpData() {
			@Override
			public void onSuccess(Object datalist) {
				dealData(currentPage,(String)datalist);
			}

			@Override
			public void onFailed(String resp) {
				refreshLayout.setRefreshing(false);
				Toast.makeText(RecordDetailActivity.this, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
			}
		});

	}

	/**
	 * 解析卡消费明细页面数据
	 * @param currentPage
	 * @param datalist
	 */
	private void dealData(int currentPage, String datalist) {
		try {
			// Expects body.list, each entry one day with exDate, sumMoney and a detailList of
			// trips; a missing key throws JSONException, which is only printed, so rows parsed
			// before it stay in the list and the adapter is not rebuilt.
			JSONObject recordObject = new JSONObject(datalist).getJSONObject("body");
			JSONArray jsonArray = recordObject.getJSONArray("list");
			RecordResult recordResult = null;
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				String exDate;
				// Only the first day gets the delay note, and every trip of that day carries it.
				if(i==0){
					 exDate = ParentFunction.myfunction.getString(jsonObject, "exDate")+"(部分数据会延迟)";
				}else{
					exDate = ParentFunction.myfunction.getString(jsonObject, "exDate");
				}
				String sumMoney = ParentFunction.myfunction.getString(jsonObject, "sumMoney");
				JSONArray resultArray = jsonObject.getJSONArray("detailList");
				for (int j = 0; j < resultArray.length(); j++) {
					JSONObject recordDetailObject = resultArray.getJSONObject(j);
					// Each trip becomes one row copying its day's exDate and sumMoney, so the day
					// total repeats on every row of that day.
					recordResult = new RecordResult();
					recordResult.setExDate(exDate);
					recordResult.setSumMoney(sumMoney);
					recordResult.setExitAddr(ParentFunction.myfunction.getString(recordDetailObject, "exitAddr"));
					recordResult.setExTime(ParentFunction.myfunction.getString(recordDetailObject, "exTime"));
					recordResult.setInputAdd(ParentFunction.myfunction.getString(recordDetailObject, "inputAddr"));
					recordResult.setLastMoney(ParentFunction.myfunction.getString(recordDetailObject, "lastMoney"));
					recordResult.setInputTime(ParentFunction.myfunction.getString(recordDetailObject, "inputTime"));
					dataListResult.add(recordResult);
				}
			}
			// Tests the whole accumulated list, not just this response.
			if(dataListResult.size()==0){
				layoutNoresult.setVisibility(View.VISIBLE);
				refreshLayout.setRefreshing(false);
				return;
			}
			layoutNoresult.setVisibility(View.GONE);
		mCountries = new String[dataListResult.size()];
		// Walks the rows in order and bumps the letter each time exDate differs from the current
		// group: dates d1, d1, d2 give A0, A1, B2. Appending the index keeps every id distinct
		// while the letter marks the group.
		String BRITstring = dataListResult.get(0).getExDate();
		char needAdd = 'A';
		for (int i =0; i < dataListResult.size(); i++) {
			if(dataListResult.get(i).getExDate().equals(BRITstring)){
				mCountries[i] = needAdd+""+i;
			}else{
				BRITstring = dataListResult.get(i).getExDate();
				needAdd+=1;
				mCountries[i] = needAdd+""+i;
			}
		}
		refreshLayout.setRefreshing(false);
		// A fresh adapter over the full list is built on every successful load.
		mAdapter = new RecordDetailAdapter(this,dataListResult,mCountries);
		stickyList = (StickyListHeadersListView) findViewById(R.id.stickyList);
		if (stickyList != null) {
			stickyList.setAdapter(mAdapter);
		}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
