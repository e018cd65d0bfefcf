/*
 * Shows a pull-to-refresh, load-more list of refueling stations around the longitude and latitude
 * given to newInstance, ordered by sortType. onRefresh resets to page 1 and onLoad advances the
 * page; both call requestStations, which sends location, sort, distance and paging through
 * ApiRequests.getRequest, parses the JSON reply with Gson and either replaces or extends stations.
 * When sortType is 2 a horizontal row of distance filters is shown, and picking one changes
 * distance and starts a refresh. Failures step page back and stop both the refresh and load-more
 * indicators.
 */
package oil.station;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.DistanceAdapter;
import app.driver.callback.GoodsActionListener;
import app.oil.adapter.RefuelingAdapter;

import cc.solrevel.zrecyclerviewlib.OnRvItemClickListener;
import cc.solrevel.zrecyclerviewlib.ZRecyclerView;
import cc.solrevel.zrecyclerviewlib.ZRvRefreshAndLoadMoreLayout;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.DistanceEntity;
import cn.privabex.trwuliu.driver.bean.RefuelingEntity;
import cn.privabex.trwuliu.driver.bean.StationEntity;
import cn.privabex.trwuliu.driver.htpp.ApiRequests;
import cn.privabex.trwuliu.driver.htpp.LoadingResponseHandler;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.ToastUtil;

import com.google.gson.Gson;

import net.grandcentrix.tray.AppPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 默认/附近加油站界面
 */
public class OilStationFragment extends Fragment implements GoodsActionListener,
        ZRvRefreshAndLoadMoreLayout.OnRefreshAndLoadMoreListener {

    private StationEntity selectedStation;
    private ZRecyclerView recyclerView;
    private ZRecyclerView distanceRecyclerView;
    private ZRvRefreshAndLoadMoreLayout refreshLayout;
    private RefuelingAdapter stationAdapter;
    private DistanceAdapter distanceAdapter;
    /**
     * Preferences store holding the access token and device id sent with each request.
     */
    public AppPreferences progressDialog;
    /**
     * Set in onAttach and used for the adapter, layout managers, toasts and the loading handler.
     */
    private Context context;
    /**
     * Read from the "type" argument and sent as the sort parameter; the value 2 also shows the
     * distance filter row.
     */
    private int sortType;
    private double longitude;
    private double latitude;
    /**
     * Distance filter sent with each request; starts at "100" to match the 100KM entry that
     * initDistances marks as selected.
     */
    private String distance = "100";
    private List<DistanceEntity> distances = new ArrayList<>();
    private LinearLayout filterLayout;
    /**
     * Page number sent as pageIndex, starting at 1; onRefresh resets it and onLoad increments it
     * before checking whether more remain.
     */
    private int page = 1;
    /**
     * Total the server reported on the last successful refresh; while it is 0, onLoad finds
     * nothing more to load.
     */
    private int totalCount = 0;
    /**
     * Parallel to DISTANCE_VALUES: entry i here is the label shown and entry i there is the value
     * sent, so both arrays must keep the same length and order.
     */
    private static final String[] DISTANCE_LABELS = {"10KM", "50KM", "100KM", "200KM", "全部"};
    private static final String[] DISTANCE_VALUES = {"10", "50", "100", "200", ""};

    /**
     * Every station loaded since the last refresh; the same list object is passed to the adapter
     * on every successful reply.
     */
    private final List<RefuelingEntity> stations = new ArrayList<>();


    /**
     * 获取默认加油站的Fragment
     */
    public static OilStationFragment newInstance(int sortType, double longitude,
                                                 double latitude) {
        // Arguments are stored under "type", "lon" and "lat", the keys onCreateView reads back; a
        // missing "type" reads as 0.
        OilStationFragment fragment = new OilStationFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", sortType);
        bundle.putDouble("lon", longitude);
        bundle.putDouble("lat", latitude);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_oil_station, container, false);
        // Created before initViews so that it exists by the time requestStations reads tokens from
        // it.
        progressDialog = new AppPreferences(context);
        // Without arguments the fields keep their defaults: sortType 0 and both coordinates 0.0.
        if (getArguments() != null) {
            sortType = getArguments().getInt("type", 0);
            longitude = getArguments().getDouble("lon");
            latitude = getArguments().getDouble("lat");
        }
        initViews(view);
        return view;
    }


    private void initViews(View view) {
        refreshLayout = (ZRvRefreshAndLoadMoreLayout) view.findViewById(R.id.mRefreshLayout_zrefersh);
        recyclerView = refreshLayout.zRecyclerView;

        LinearLayoutManager layoutManager = new LinearLayoutManager(context,
                LinearLayoutManager.VERTICAL, false);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        stationAdapter = new RefuelingAdapter(context);
        stationAdapter.addOnItemClickListener(this);
        stationAdapter.setSelectedPosition(3);
        recyclerView.setAdapter(stationAdapter);
        refreshLayout.setOnRefreshAndLoadMoreListener(this);
        refreshLayout.autoRefresh();
        filterLayout = (LinearLayout) view.findViewById(R.id.ll_distance);
        distanceRecyclerView = (ZRecyclerView) view.findViewById(R.id.recycler_distance);

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(context,
                LinearLayoutManager.HORIZONTAL, false);
        distanceRecyclerView.setLayoutManager(layoutManager2);
        distanceAdapter = new DistanceAdapter();
        distanceRecyclerView.setAdapter(distanceAdapter);

        // Only sortType 2 shows the filter row; other sorts still send distance, which then stays
        // at its initial "100".
        if (sortType == 2) {
            filterLayout.setVisibility(View.VISIBLE);
        } else {
            filterLayout.setVisibility(View.GONE);
        }

        initDistances();
        initListener();

    }

    private void initDistances() {
        for (int i = 0; i < DISTANCE_LABELS.length; i++) {
            String label = DISTANCE_LABELS[i];
            DistanceEntity distanceEntity;
            // Only the 100KM entry starts selected, in step with the initial distance value.
            if ("100KM".equals(label)) {
                distanceEntity = new DistanceEntity(label, DISTANCE_VALUES[i], true);
            } else {
                distanceEntity = new DistanceEntity(label, DISTANCE_VALUES[i], false);
            }
            distances.add(distanceEntity);
        }
        distanceAdapter.setData(distances);
    }

    private void initListener() {
        distanceAdapter.setRvItemClickListener(new OnRvItemClickListener() {
            @Override
            public void onRvItemClick(View view, int position, int RvType) {
                // Clears every selection first so only the tapped entry stays selected, then
                // reloads from page 1 with the new distance.
                for (int j = 0; j < distances.size(); j++) {
                    distances.get(j).setSelect(false);
                }
                distances.get(position).setSelect(true);
                distance = distances.get(position).getDistance();
                distanceAdapter.notifyDataSetChanged();
                onRefresh();
            }
        });
    }


    @Override
    public void onGoodsDetailClick(int position) {

    }

    @Override
    public void onGoodsAskClick(int position) {

    }

    @Override
    public void onGoodsCall(int position) {

    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onLoad() {
        // Returning while recyclerView is null keeps requests from running before initViews has
        // set up the views and preferences.
        if (recyclerView == null) {
            return;
        }
        // page is advanced before the check: with 10 stations held and totalCount 25, page becomes
        // 2 and a type-2 request appends the next batch.
        page++;
        if (stations != null && stations.size() < totalCount) {
            requestStations(2);
        } else {
            // Nothing left to load, so the load_over message is shown and the load-more state ends
            // without a request.
            ToastUtil.showMessage(context.getResources().getString(R.string.load_over), context);
            recyclerView.setLoading(false);
        }
    }


    @Override
    public void onRefresh() {
        if (recyclerView == null) {
            return;
        }
        // Resetting totalCount as well makes onLoad report the end until this refresh succeeds.
        page = 1;
        totalCount = 0;
        requestStations(1);
    }

    /**
     * 获取附近加油站数据
     *
     * @param type 1 刷新, 其他 加载更多
     */
    private void requestStations(final int type) {
        Map<String, Object> params = new HashMap<>();
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        params.put("sort", sortType);
        params.put("distance", distance);
        // pageIndex carries the current page, while pageSize is fixed at 10 and sent as a string.
        params.put("pageIndex", page);
        params.put("pageSize", "10");
        // Access token and device id come from the preferences store, with empty strings when a
        // key is absent.
        ApiRequests.getRequest("driver/oil/v2.0/stations", progressDialog.getString(MyContents.ACCESSTOKEN, ""),
                progressDialog.getString(MyContents.DEVICEID, ""), params, new LoadingResponseHandler(context, "请求中。。。") {
                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        // Steps page back so that a failed load-more is retried with the same page
                        // number; page 1 never drops below 1.
                        if (page > 1) {
                            page--;
                        }
                        setRefreshing3(false);
                        ToastUtil.showMessage("服务器繁忙,请重试", context);
                    }

                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        Gson gson = new Gson();
                        selectedStation = gson.fromJson(content, StationEntity.class);
                        // Only code 200 counts as success; any other code stops the indicators and
                        // shows the server's message.
                        if (selectedStation.getCode() == 200) {
                            // Type 1 replaces the list, updates totalCount and scrolls to the top;
                            // any other type appends and leaves totalCount as the last refresh set
                            // it.
                            if (1 == type) {
                                stations.clear();
                                stations.addAll(selectedStation.getEntity().getList());
                                totalCount = selectedStation.getEntity().getTotal();
                                stationAdapter.refreshRefuelings(stations);
                                // Scrolling only when there is at least one item avoids asking an
                                // empty list for position 0.
                                if (stations.size() > 0) {
                                    recyclerView.scrollToPosition(0);
                                }
                                refreshLayout.setRefreshing(false);
                            } else {
                                stations.addAll(selectedStation.getEntity().getList());
                                stationAdapter.replaceRefuelings(stations);
                                recyclerView.setLoading(false);
                            }
                        } else {
                            setRefreshing3(false);
                            ToastUtil.showMessage(selectedStation.getMessage().getMessage(), context);
                        }
                    }
                });

    }

    //停止刷新
    private void setRefreshing3(boolean isRefresh) {
        // Used on the failure paths to stop the refresh spinner and the load-more state together;
        // it does nothing before initViews has run.
        if (recyclerView == null || refreshLayout == null) {
            return;
        }
        refreshLayout.setRefreshing(isRefresh);
        recyclerView.setLoading(isRefresh);
    }


}
