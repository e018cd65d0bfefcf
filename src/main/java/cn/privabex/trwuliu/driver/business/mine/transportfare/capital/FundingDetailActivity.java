/*
 * Shows a paged list of fund movements, filtered by one of three tab types ("0", "1", "2"),
 * together with income and expenditure totals for a chosen month. onCreate binds the views first.
 * initData then fills the header and asks the presenter for the month totals and the first page,
 * and only after that does initListener wire the clicks and the refresh layout. The presenter
 * answers through the FundingView callbacks, which fill the totals, replace the adapter data, set
 * the footer state and stop the spinners. statisticType is shared state: every list request,
 * whether from a tab, pull-to-refresh or load-more, sends its current value.
 */
package cn.privabex.trwuliu.driver.business.mine.transportfare.capital;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import cc.solrevel.zrecyclerviewlib.ZRecyclerView;
import cc.solrevel.zrecyclerviewlib.ZRvRefreshAndLoadMoreLayout;
import cc.solrevel.zrecyclerviewlib.example.footer.RvFooterViewStatue;

import cn.privabex.trwuliu.driver.base.DriverBasePActivity;
import cn.privabex.trwuliu.driver.bean.FundingDetailsEntity;
import cn.privabex.trwuliu.driver.bean.StatisticMonthEntity;
import cn.privabex.trwuliu.driver.popdialog.ImageDialog;
import cn.privabex.trwuliu.driver.popdialog.MonthDayPickerPopup;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.NetworkUtil;
import cn.privabex.trwuliu.driver.utils.TimeUtils;
import cn.privabex.trwuliu.driver.utils.Utils;

import com.umeng.union.R;

import preference.PreferenceHelper;

import app.adapter.FundingDetailsItemAdapter;
import app.empty.data.EmptyData;
import app.empty.lite.EmptyView;
import app.funding.FundingPresenter;
import app.funding.FundingView;

import footer.FooterStateController;
import footer.FooterView;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * 资金明细
 */
public class FundingDetailActivity extends DriverBasePActivity<FundingView,FundingPresenter<FundingView>> implements FundingView,View.OnClickListener,
        ZRvRefreshAndLoadMoreLayout.OnRefreshAndLoadMoreListener {
    private TextView backTitleView;
    private TextView titleView;
    private RelativeLayout backLayout;
    private TextView monthText;
    private TextView yearText;
    private ImageView dateIcon;
    private TextView expenditureText;
    private TextView incomeText;
    private ZRecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private FooterStateController footerAdapter;
    private FundingDetailsItemAdapter fundingAdapter;
    /**
     * Type code sent with every list request. "0" is used when the starting intent has no "type"
     * extra, and any value must match a case in selectTab and onClick.
     */
    private String statisticType="0";
    private Intent intent;
    private MonthDayPickerPopup yearMonthDialog;
    private ZRvRefreshAndLoadMoreLayout refreshLayout;
    private ArrayList<String> years;
    private ArrayList<String> months;
    private TextView tab0Text,tab1Text,tab2Text;
    private View tab0View,tab1View,tab2View;



    /**
     * Makes shownTab the only visible underline and reloads page one. Callers must assign
     * statisticType first, because the reload reads the field and not the tab.
     */
    private void showTab(View shownTab,View hiddenTab,View otherHiddenTab){
        shownTab.setVisibility(View.VISIBLE);
        hiddenTab.setVisibility(View.GONE);
        otherHiddenTab.setVisibility(View.GONE);
        presenter.refreshFundingDetails(statisticType);
    }

    /**
     * Type 1 retries a pull-to-refresh and any other value retries load-more. Both paths check the
     * network again, so a retry while still offline opens a new dialog.
     */
    private void showRetryDialog(int type) {
        ImageDialog dialog = new ImageDialog(this);
        dialog.setListener(new ImageDialog.ImageDialogListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
                if (type == 1) {
                    onRefresh();
                } else {
                    onLoad();
                }
            }

            @Override
            public void onClose() {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Preselects the pickers from the header text. yearText holds "月/" plus a year such as
     * "2010年", so substring(2) gives "2010年", which matches a buildYears label. monthText holds
     * two characters such as "05", so adding "月" gives "05月", which matches a buildMonths label.
     */
    private void showDatePicker() {
        String selectedYears = FundingDetailActivity.this.yearText.getText().toString();
        String selectedMonths = FundingDetailActivity.this.monthText.getText().toString() + "月";

        if (yearMonthDialog == null) {
            yearMonthDialog = new MonthDayPickerPopup(this);
        }
        yearMonthDialog.setItems(years, months);
        yearMonthDialog.setSelected(selectedYears.substring(2), selectedMonths);
        yearMonthDialog.setListener(new MonthDayPickerPopup.OnDateSelectListener() {
            @Override
            public void onDateSelected(String year, String monthDay, String hourMinute) {

                // If parsing fails, time stays 0 and 0 is what gets stored under LONGTIME.
                long time = 0;
                try {
                    time = Utils.stringToLong(year, "yyyy年MM月dd日");

                } catch (ParseException e) {
                    e.printStackTrace();
                }
                PreferenceHelper.getInstance().putLong(MyContents.LONGTIME, time);
                // Uses the same "月/" prefix format as initData, so the next showDatePicker can
                // strip it with substring(2).
                FundingDetailActivity.this.yearText.setText("月/"+monthDay);
                // Only the first two characters become monthText, and showDatePicker appends "月"
                // to them to reselect the month. A string shorter than two characters throws here.
                String subStr = hourMinute.substring(0, 2);
                FundingDetailActivity.this.monthText.setText(subStr);
                //刷新统计结果
                presenter.loadStatistic();
                if (refreshLayout != null){
                    refreshLayout.autoRefresh();
                }



            }
        });
        yearMonthDialog.showBottom();

    }
    /**
     * Builds thirty labels from "2010年" to "2039年", in the same "<year>年" form the header carries
     * after its "月/" prefix.
     */
    private ArrayList<String> buildYears() {
        ArrayList<String> yearsList = new ArrayList<>();
        int yearsItem = 2010;
        for (int i = 0; i < 30; i++) {
            yearsList.add((yearsItem + i) + "年");
        }
        return yearsList;
    }

    /**
     * Builds twelve zero-padded labels. Month 3 becomes "03月" and month 10 stays "10月", so every
     * label is two digits followed by 月.
     */
    private ArrayList buildMonths() {
        ArrayList<String> monthsList = new ArrayList<>();
        int monthIndex = 0;
        while (monthIndex < 12) {
            int item = monthIndex + 1;
            if (item <= 9) {
                monthsList.add("0" + item + "月");
            } else {
                monthsList.add(item + "月");
            }
            monthIndex = item;
        }
        return monthsList;
    }

    @Override
    public void fundingDetailsStatisticResult(StatisticMonthEntity entity) {
        // The pattern "#,##0.00" groups thousands and keeps two decimals, so "1234.5" shows as
        // "1,234.50" and "0" as "0.00". parseDouble throws on a null or non-numeric amount.
        DecimalFormat format = new DecimalFormat("#,##0.00");

         String expenditure = format.format(Double.parseDouble(entity.expenditure));

        String  income = format.format(Double.parseDouble(entity.income));
        expenditureText.setText("¥ "+expenditure);
        incomeText .setText("¥ "+income);
    }

    /**
     * Maps an intent type to its tab. A value other than "0", "1" or "2" switches no tab and
     * triggers no reload.
     */
    private void selectTab(String type){
        switch (type) {
            case "0": {
                showTab(tab0View,tab1View,tab2View);
                break;
            }
            case "1": {
                showTab(tab1View,tab0View,tab2View);
                break;
            }
            case "2": {
                showTab(tab2View,tab0View,tab1View);
                break;
            }

        }
    }

    @Override
    protected FundingPresenter<FundingView> createPresenter() {
        return new FundingPresenter<>();
    }
    private void initData() {
        intent = getIntent();
        titleView.setText("收支明细");
        String backName = intent.getStringExtra("backname");
        if (!TextUtils.isEmpty(backName)) {
            backTitleView.setText(backName);
        }


        String typeStatic = intent.getStringExtra("type");
        if (!TextUtils.isEmpty(typeStatic)) {
            statisticType=typeStatic;
            selectTab(statisticType);
        }
        // Defaults the stored month time to now, before the first loadStatistic call below.
        PreferenceHelper.getInstance().putLong(MyContents.LONGTIME, System.currentTimeMillis());

        years = buildYears();
        months = buildMonths();

        // The header changes only when the formatted time splits on "-" into at least two parts.
        // The first part becomes the year and the second the month. Any exception leaves the
        // header as laid out.
        long systemTime = System.currentTimeMillis();
        try {
            String timeLoanResultStr = TimeUtils.getTimeLoanResultStr(systemTime);
            String[] split = timeLoanResultStr.split("-");
            if (split!=null&&split.length>=2) {
                yearText.setText("月/"+split[0]+"年");
                monthText.setText(split[1]);
            }

        } catch (Exception e) {

        }

        //刷新统计结果
        presenter.loadStatistic();
        //资金明细列表
        presenter.refreshFundingDetails(statisticType);
    }

    private void initListener() {
        dateIcon.setOnClickListener(this);
        tab0Text.setOnClickListener(this);
        tab1Text.setOnClickListener(this);
        tab2Text.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        refreshLayout.setOnRefreshAndLoadMoreListener(this);
    }

    @Override
    public void closeRefresh() {
        // Stops both the pull spinner and the load-more flag. onLoad and onRefresh call this
        // before any request, so a failed network check never leaves a spinner running.
        if (refreshLayout!=null){
            refreshLayout.setRefreshing(false);
        }
        if (recyclerView!=null){
            recyclerView.setLoading(false);
        }
    }

    /**
     * footerAdapter is the same controller handed to FooterView in initView, so changing its state
     * and then notifying the footer redraws it.
     */
    @Override
    public void refreshFooterView(RvFooterViewStatue footerViewStatue) {
        footerAdapter.setRvFooterViewStatue(footerViewStatue);
        recyclerView.notifyFooterChanged();

    }

    @Override
    public void updateFundingDetailsResult(List<FundingDetailsEntity> entity) {
        // The list passed in becomes the adapter's whole data set.
        fundingAdapter.setData(entity);
        fundingAdapter.notifyDataSetChanged();

    }


    public void initView() {
        backTitleView = findViewById( R.id.tv_back_name);
        titleView = findViewById( R.id.tv_title);
        backLayout = findViewById( R.id.iv_back);
        monthText = findViewById( R.id.tv_show_funding_details_month);
        yearText = findViewById( R.id.tv_show_funding_details_year);
        expenditureText = findViewById( R.id.tv_show_funding_details_expenditure);
        incomeText = findViewById( R.id.tv_show_funding_details_income);
        tab0Text = findViewById( R.id.tv_funding_detail_tab_0);
        tab2Text = findViewById( R.id.tv_funding_detail_tab_2);
        tab1Text = findViewById( R.id.tv_funding_detail_tab_1);
        tab0View = findViewById( R.id.funding_detail_line_0);
        tab2View = findViewById( R.id.funding_detail_line_2);
        tab1View = findViewById( R.id.funding_detail_line_1);
        dateIcon = findViewById( R.id.iv_funding_detail_date);


        refreshLayout = findViewById( R.id.rv_funding_detail_refresh);
        recyclerView = refreshLayout.zRecyclerView;
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(layoutManager);


        // The footer starts hidden until the presenter reports a state through refreshFooterView.
        footerAdapter = new FooterStateController(RvFooterViewStatue.STATUE_HIDDEN);

        EmptyData data = new EmptyData(R.mipmap.ic_empty_data, "当前无数据");

        fundingAdapter=new FundingDetailsItemAdapter();
        // The footer and the empty view with "当前无数据" are attached to the adapter before it is set
        // on the list.
        fundingAdapter.addRvFooterView(new FooterView(this, footerAdapter)).addRvEmptyView(new EmptyView(this,data));
        recyclerView.setAdapter(fundingAdapter);
    }

    /**
     * Each tab case sets statisticType before showTab, because showTab reloads with the field's
     * value.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                this.finish();
                break;

            case R.id.tv_funding_detail_tab_0:
                statisticType="0";
                showTab(tab0View,tab1View,tab2View);
                break;
            case R.id.tv_funding_detail_tab_1:
                statisticType="1";
                showTab(tab1View,tab0View,tab2View);
                break;
            case R.id.tv_funding_detail_tab_2:
                statisticType="2";
                showTab(tab2View,tab0View,tab1View);
                break;
            case R.id.iv_funding_detail_date:
                showDatePicker();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.driver_activity_funding_detail);
        initView();
        // initData runs after initView because it writes into the bound views, and listeners are
        // attached last.
        initData();
        initListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the picker if it was ever created, so it does not outlive the activity.
        if (yearMonthDialog!=null){
            yearMonthDialog.dismiss();
        }
    }

    /**
     * Loads the next page for the current tab. When offline, it instead shows the retry dialog in
     * load-more mode (type 2).
     */
    @Override
    public void onLoad() {
        closeRefresh();
        if (!NetworkUtil.isNetworkConnected(this)){
            showRetryDialog(2);
            return;
        }
        if (!TextUtils.isEmpty(statisticType)){
            presenter.loadNextPage(statisticType);
        }
    }

    /**
     * Reloads page one for the current tab. When there is no network, it offers a retry in refresh
     * mode (type 1).
     */
    @Override
    public void onRefresh() {
        closeRefresh();
        if (!NetworkUtil.isNetworkConnected(this)){
            showRetryDialog(1);
            return;
        }
        if (!TextUtils.isEmpty(statisticType)){
            presenter.refreshFundingDetails(statisticType);
        }
    }
}
