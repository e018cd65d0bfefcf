/*
 * Shows a paged list of funding detail entries with pull-to-refresh and load-more, backed by
 * FundingPresenter, which calls back through the FundingView methods. The "type" argument decides
 * the content: "0" also shows a year/month header with expenditure and income totals, and the type
 * is passed to the presenter for every page request. Choosing a month stores its time in
 * LocalDataStore under MyContents.LONGTIME, then reloads the totals and the list. The views are
 * created once and the root view is kept, so data loading starts only on the first onCreateView.
 * It runs again each time the fragment becomes visible to the user.
 */
package cn.privabex.trwuliu.driver.business.mine.transportfare.capital;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.solrevel.zrecyclerviewlib.ZRecyclerView;
import cc.solrevel.zrecyclerviewlib.ZRvRefreshAndLoadMoreLayout;
import cc.solrevel.zrecyclerviewlib.example.footer.RvFooterViewStatue;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.adapter.FundingDetailsAdapter;
import cn.privabex.trwuliu.driver.base.DriverBasePFragment;
import cn.privabex.trwuliu.driver.bean.FundingDetailsEntity;
import cn.privabex.trwuliu.driver.bean.StatisticMonthEntity;
import app.empty.data.EmptyData;
import app.empty.lite.EmptyView;
import cn.privabex.trwuliu.driver.popdialog.MonthDayPickerPopup;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.Utils;

import app.funding.FundingPresenter;
import app.funding.FundingView;

import com.zendara.android.localdatalib.prefs.LocalDataStore;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class FundingDetailsFragment extends DriverBasePFragment<FundingView, FundingPresenter<FundingView>> implements FundingView,
        ZRvRefreshAndLoadMoreLayout.OnRefreshAndLoadMoreListener {
    private String type;
    private View rootView;
    private RelativeLayout dateButton;
    private TextView expenditureText;
    private TextView incomeText;
    private TextView yearText;
    private TextView monthText;
    private View typeLayout;

    private ZRecyclerView recyclerView;
    private ZRvRefreshAndLoadMoreLayout refreshLayout;

    private LinearLayoutManager layoutManager;
    private FundingDetailsAdapter adapter;
    private cc.solrevel.zrecyclerviewlib.example.footer.RvFooterViewData footerView;
    private ArrayList<String> yearList;
    private ArrayList<String> monthList;
    private MonthDayPickerPopup datePicker;
    /**
     * Set to the current time in initData; the date picker callback uses its own local variable,
     * so this field is not updated when a month is picked.
     */
    private long time;

    /**
     * Passes the type through the arguments Bundle, which initData reads back under the same
     * "type" key.
     */
    public static FundingDetailsFragment newInstance(String type) {
        FundingDetailsFragment f = new FundingDetailsFragment();
        Bundle b = new Bundle();
        b.putString("type", type);
        f.setArguments(b);
        return f;
    }

    private void initViews(View rootView) {
        dateButton = (RelativeLayout) rootView.findViewById(R.id.date_selection_button);
        yearText = (TextView) rootView.findViewById(R.id.year_text);
        monthText = (TextView) rootView.findViewById(R.id.month_text);
        expenditureText = (TextView) rootView.findViewById(R.id.expenditure);
        incomeText = (TextView) rootView.findViewById(R.id.income);
        refreshLayout = (ZRvRefreshAndLoadMoreLayout) rootView.findViewById(R.id.swipe_refresh_view);
        recyclerView = refreshLayout.zRecyclerView;
        typeLayout = rootView.findViewById(R.id.type_layout);
        layoutManager = new LinearLayoutManager(attachedContext, LinearLayoutManager.VERTICAL, false);
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        // The footer starts hidden; refreshFooterView later changes the state of this same data
        // object.
        footerView = new cc.solrevel.zrecyclerviewlib.example.footer.RvFooterViewData(RvFooterViewStatue.STATUE_HIDDEN);
        EmptyData emptyInfo = new EmptyData(R.mipmap.ic_empty_funding, "当前无数据");
        adapter = new FundingDetailsAdapter();
        adapter.addRvFooterView(new cc.solrevel.zrecyclerviewlib.example.footer.RvFooterView(getContext(), footerView));
        // The empty view with the "当前无数据" text is shown by the adapter when it has no rows.
        adapter.addRvEmptyView(new EmptyView(getContext(), emptyInfo));
        recyclerView.setAdapter(adapter);
    }

    private void bindListeners() {
        refreshLayout.setOnRefreshAndLoadMoreListener(this);
        dateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens on the year and month already shown in the header.
                showDatePicker(yearText.getText().toString(), monthText.getText().toString());
            }
        });
    }

    private void initData() {
        time = System.currentTimeMillis();
        // Stores the current time under LONGTIME so the shared store starts with the present month
        // before any date is picked.
        LocalDataStore.getInstance().putLong(MyContents.LONGTIME, time);
        yearList = createYearList();
        monthList = createMonthList();
        if (getArguments() != null) {
            type = getArguments().getString("type");
        }
        // Only type "0" shows the header; its texts use the same "yyyy年" and "MM月" formats as the
        // picker lists, e.g. "2024年" and "03月".
        if ("0".equals(type)) {
            typeLayout.setVisibility(View.VISIBLE);
            try {
                yearText.setText(Utils.longToStringdd(time, "yyyy年"));
                monthText.setText(Utils.longToStringdd(time, "MM月"));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            typeLayout.setVisibility(View.GONE);
        }
        refreshData();
    }

    private ArrayList<String> createYearList() {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            // The int sum is worked out before the string is joined, giving "2010年" for i = 0 up
            // to "2039年" for i = 29, 30 entries in all.
            list.add(2010 + i + "年");
        }
        return list;
    }

    private ArrayList createMonthList() {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            // Zero-pads months 1 to 9 ("01月" to "09月") so the entries match the "MM月" text written
            // into monthText.
            if ((i + 1) <= 9) {
                list.add("0" + (i + 1) + "月");
            } else {
                list.add((i + 1) + "月");
            }
        }
        return list;
    }

    private void showDatePicker(String year, String month) {
        if (datePicker == null) {
            datePicker = new MonthDayPickerPopup(attachedContext);
        }
        // Items, selection and listener are set again each time, so the reused picker always
        // reflects the current header.
        datePicker.setItems(yearList, monthList);
        datePicker.setSelected(year, month);
        datePicker.setListener(new MonthDayPickerPopup.OnDateSelectListener() {
            @Override
            public void onDateSelected(String dateString, String yearString, String monthString) {
                long time = 0;
                try {
                    // If dateString does not parse, time stays 0, and 0 is what gets stored under
                    // LONGTIME.
                    time = Utils.stringToLong(dateString, "yyyy年MM月dd日");
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                LocalDataStore.getInstance().putLong(MyContents.LONGTIME, time);
                yearText.setText(yearString);
                monthText.setText(monthString);
                if (type.equals("0")) {
                    presenter.loadStatistic();
                }
                if (refreshLayout != null) {
                    // autoRefresh() triggers a refresh, which runs onRefresh() and reloads the details for
                    // the newly chosen month.
                    refreshLayout.autoRefresh();
                }
            }
        });
        datePicker.showBottom();
    }

    private void refreshData() {
        if (!TextUtils.isEmpty(type)) {
            // Totals are only requested for type "0"; with no type set, only the list refresh
            // below can run.
            if ("0".equals(type)) {
                presenter.loadStatistic();
            }
        }
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    protected FundingPresenter<FundingView> createPresenter() {
        return new FundingPresenter<>();
    }

    @Override
    public void closeRefresh() {
        // Stops both the pull-to-refresh spinner and the load-more state, whichever one started
        // the request.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        if (recyclerView != null) {
            recyclerView.setLoading(false);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On a later onCreateView the cached root is detached from its old parent first; Android
        // throws IllegalStateException when adding a view that still has a parent. Setup and the
        // first load therefore run only once.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.driver_activity_pending_deduct_list, container, false);
            initViews(rootView);
            bindListeners();
            initData();
        }
        return rootView;
    }

    @Override
    public void fundingDetailsStatisticResult(StatisticMonthEntity model) {
        DecimalFormat format = new DecimalFormat("#,###0.00");
        // Both values come as strings; Double.parseDouble throws NumberFormatException if either
        // is not numeric. Each amount gets two decimals, e.g. "0.5" is shown as "¥0.50".
        String expenditure = format.format(Double.parseDouble(model.expenditure));
        String income = format.format(Double.parseDouble(model.income));
        expenditureText.setText("¥" + expenditure);
        incomeText.setText("¥" + income);
    }

    @Override
    public void updateFundingDetailsResult(List<FundingDetailsEntity> list) {
        // Replaces the adapter's data with the given list and redraws every row.
        adapter.setData(list);
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (datePicker != null) {
            datePicker.dismiss();
        }
    }

    @Override
    public void onLoad() {
        // Paging asks the presenter for the next page of the same type; with no type nothing is
        // requested.
        if (!TextUtils.isEmpty(type)) {
            presenter.loadNextPage(type);
        }
    }

    @Override
    public void onRefresh() {
        if (!TextUtils.isEmpty(type)) {
            presenter.refreshFundingDetails(type);
        }
    }

    @Override
    public void refreshFooterView(RvFooterViewStatue statue) {
        // The footer view reads this shared data object, so changing the state and notifying the
        // footer is enough to redraw it.
        footerView.setStatue(statue);
        recyclerView.notifyFooterChanged();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can run before onCreateView; refreshLayout is still null and type is unset then, so
        // the guards in refreshData skip both loads.
        if (isVisibleToUser) {
            refreshData();
        }
    }
}
