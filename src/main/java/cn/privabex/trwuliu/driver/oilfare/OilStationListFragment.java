/*
 * Shows a paged list of oil stations that can be pulled to refresh and scrolled to load more.
 * newInstance stores type, longitude and latitude in the arguments, and onCreateView reads them
 * before initViews builds the station list and the distance-filter row. onRefresh resets paging to
 * page 1, and onLoad advances pageIndex. Both call loadStations, which sends the coordinates, sort
 * type, distance filter and page, then either replaces or appends stationItems in its callback.
 * pageIndex, totalCount and distanceFilter are shared between these paths and the network
 * callbacks.
 */
package cn.privabex.trwuliu.driver.oilfare;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cc.solrevel.zrecyclerviewlib.ZRecyclerView;
import cc.solrevel.zrecyclerviewlib.ZRvRefreshAndLoadMoreLayout;
import cc.solrevel.zrecyclerviewlib.OnRvItemOrFooterClickListener;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.adapter.DistanceAdapter;
import cn.privabex.trwuliu.driver.net.ApiClient;
import cn.privabex.trwuliu.driver.net.LoadingCallback;
import cn.privabex.trwuliu.driver.bean.DistanceEntity;
import cn.privabex.trwuliu.driver.listener.GoodsClickListener;
import cn.privabex.trwuliu.driver.oilfare.adapter.StationListAdapter;
import cn.privabex.trwuliu.driver.oilfare.bean.StationListData;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.ToastUtil;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.grandcentrix.tray.AppPreferences;

public class OilStationListFragment extends Fragment implements GoodsClickListener, ZRvRefreshAndLoadMoreLayout.OnRefreshAndLoadMoreListener {
    /**
     * Parallel to distanceValues: the label at index i is shown in the filter row and is paired
     * with the value at the same index, so both arrays must keep the same length and order.
     */
    private static final String[] distanceLabels = new String[]{"10KM", "50KM", "100KM", "200KM", "全部"};
    private static final String[] distanceValues = new String[]{"10", "50", "100", "200", ""};
    private Context context;
    private int stationType;
    private double longitude;
    private double latitude;
    public AppPreferences preferences;
    private StationListAdapter stationAdapter;
    private ZRvRefreshAndLoadMoreLayout refreshLayout;
    private StationListData stationData;
    private ZRecyclerView stationRecyclerView;
    private ZRecyclerView distanceRecyclerView;
    private DistanceAdapter distanceAdapter;
    private LinearLayout distanceLayout;
    /**
     * Page counter starting at 1. onRefresh resets it, onLoad increments it, and the failure paths
     * in loadStations step it back.
     */
    private int pageIndex = 1;
    /**
     * Total station count reported by the server on a first-page load. onLoad compares the number
     * of loaded items against it to decide whether another page exists.
     */
    private int totalCount = 0;
    /**
     * The default of "100" matches the 100KM item that initDistanceItems preselects, so the first
     * request and the highlighted item agree.
     */
    private String distanceFilter = "100";
    private List<DistanceEntity> distanceItems = new ArrayList<>();
    private final List<StationListData.EntityBean.ListBean> stationItems = new ArrayList<>();

    private void initDistanceItems() {
        for (int i = 0; i < distanceLabels.length; i++) {
            final String label = distanceLabels[i];
            DistanceEntity entity;
            if ("100KM".equals(label)) {
                entity = new DistanceEntity(label, distanceValues[i], true);
            } else {
                entity = new DistanceEntity(label, distanceValues[i], false);
            }
            distanceItems.add(entity);
        }
        distanceAdapter.setData(distanceItems);
    }

    private void initDistanceClick() {
        distanceAdapter.setRvItemClickListener(new OnRvItemOrFooterClickListener() {
            @Override
            public void onRvItemClick(View itemView, int position, int itemType) {
                // Keeps exactly one item selected by clearing every flag before setting the tapped
                // one. For example, tapping position 1 selects 50KM, sets distanceFilter to "50"
                // and reloads from page 1 through onRefresh.
                for (int i = 0; i < distanceItems.size(); i++) {
                    distanceItems.get(i).setSelect(false);
                }
                distanceItems.get(position).setSelect(true);
                distanceFilter = distanceItems.get(position).getDistance();
                distanceAdapter.notifyDataSetChanged();
                onRefresh();
            }
        });
    }

    private void initViews(View v) {
        refreshLayout = (ZRvRefreshAndLoadMoreLayout) v.findViewById(R.id.oil_station_list);
        stationRecyclerView = refreshLayout.zRecyclerView;
        final LinearLayoutManager llm = new LinearLayoutManager(context,
                LinearLayoutManager.VERTICAL, false);
        llm.setSmoothScrollbarEnabled(true);
        llm.setAutoMeasureEnabled(true);
        stationRecyclerView.setLayoutManager(llm);
        stationAdapter = new StationListAdapter(context);
        stationAdapter.addOnItemClickListener(this);
        // Type 3 is passed to the adapter as given; how StationListAdapter uses it is decided
        // inside that class.
        stationAdapter.setType(3);
        stationRecyclerView.setAdapter(stationAdapter);
        // The listener is registered before refreshLayout.autoRefresh() runs.
        refreshLayout.setOnRefreshAndLoadMoreListener(this);
        refreshLayout.autoRefresh();
        distanceLayout = (LinearLayout) v.findViewById(R.id.oil_station_distance_layout);
        distanceRecyclerView = (ZRecyclerView) v.findViewById(R.id.oil_station_distance_recyclerview);
        final LinearLayoutManager llm2 = new LinearLayoutManager(context,
                LinearLayoutManager.HORIZONTAL, false);
        distanceRecyclerView.setLayoutManager(llm2);
        // The distance adapter is created after the station list's refresh has started, so
        // initDistanceItems below must stay after this line: it calls setData on distanceAdapter.
        distanceAdapter = new DistanceAdapter();
        distanceRecyclerView.setAdapter(distanceAdapter);
        // Only type 2 shows the distance row. For any other type the row is hidden and
        // distanceFilter stays at "100".
        if (stationType == 2) {
            distanceLayout.setVisibility(View.VISIBLE);
        } else {
            distanceLayout.setVisibility(View.GONE);
        }
        initDistanceItems();
        initDistanceClick();
    }

    /**
     * Passes the values through a Bundle rather than the constructor, so onCreateView can read
     * them from getArguments.
     */
    public static OilStationListFragment newInstance(int type, double lon, double lat) {
        OilStationListFragment fragment = new OilStationListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putDouble("lon", lon);
        bundle.putDouble("lat", lat);
        fragment.setArguments(bundle);
        return fragment;
    }

    // loadWay 1 reloads the first page, any other value appends the next page
    private void loadStations(final int loadWay) {
        final Map<String, Object> params = new HashMap<>();
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        params.put("sort", stationType);
        params.put("distance", distanceFilter);
        params.put("pageIndex", pageIndex);
        // Pages hold 10 stations each. onLoad uses totalCount to decide whether to request the
        // next one.
        params.put("pageSize", "10");
        ApiClient.request("driver/oil/v2.0/stations",
                preferences.getString(MyContents.ACCESSTOKEN, ""), preferences.getString(MyContents.DEVICEID, ""),
                params, new LoadingCallback(context, "请求中。。。") {
                    @Override
                    public void onFailure(Throwable t) {
                        super.onFailure(t);
                        // Steps back so the next load-more asks for the same page again, and never
                        // goes below 1. For example, a failed request for page 3 leaves pageIndex
                        // at 2.
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        setLoadingState(false);
                        ToastUtil.showMessage("服务器繁忙,请重试", OilStationListFragment.this.context);
                    }

                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        final Gson gson = new Gson();
                        stationData = gson.fromJson(response, StationListData.class);
                        if (stationData.getCode() == 200) {
                            // loadWay 1 replaces the list, records the total, scrolls to the top
                            // and stops the refresh indicator. Any other loadWay appends the new
                            // page and stops only the load-more indicator.
                            if (1 == loadWay) {
                                stationItems.clear();
                                stationItems.addAll(stationData.getEntity().getList());
                                totalCount = stationData.getEntity().getTotal();
                                stationAdapter.updateStations(stationItems);
                                if (stationItems.size() > 0) {
                                    stationRecyclerView.scrollToPosition(0);
                                }
                                refreshLayout.setRefreshing(false);
                            } else {
                                stationItems.addAll(stationData.getEntity().getList());
                                stationAdapter.setStations(stationItems);
                                stationRecyclerView.setLoading(false);
                            }
                        } else {
                            // On a rejected append, pageIndex is stepped back. On a rejected
                            // refresh it stays at 1, as set by onRefresh.
                            if (1 != loadWay) {
                                pageIndex--;
                            }
                            setLoadingState(false);
                            ToastUtil.showMessage(stationData.getMessage().getMessage(), OilStationListFragment.this.context);
                        }
                    }
                });
    }

    private void setLoadingState(boolean isLoading) {
        // Skips the call when the views have not been bound yet, so an early callback does not
        // touch null views.
        if (null != stationRecyclerView && null != refreshLayout) {
            refreshLayout.setRefreshing(isLoading);
            stationRecyclerView.setLoading(isLoading);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for onCreateView and the network callbacks, which need a Context after attachment.
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_oil_station_page, container, false);
        // Created before initViews, because the loads that initViews sets in motion read the token
        // and device ID from preferences.
        preferences = new AppPreferences(context);
        // Without arguments, stationType stays 0 and both coordinates stay 0.0, the field
        // defaults.
        if (getArguments() != null) {
            stationType = getArguments().getInt("type", 0);
            longitude = getArguments().getDouble("lon");
            latitude = getArguments().getDouble("lat");
        }
        initViews(v);
        return v;
    }

    @Override
    public void onItemClick(int position) {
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
    public void onRefresh() {
        // Ignores refresh requests that arrive before initViews has assigned the list.
        if (stationRecyclerView == null) {
            return;
        }
        pageIndex = 1;
        totalCount = 0;
        loadStations(1);
    }

    @Override
    public void onLoad() {
        if (stationRecyclerView == null) {
            return;
        }
        // pageIndex advances before the check. For example, with totalCount 25 and 10 items
        // loaded, pageIndex goes from 1 to 2 and page 2 is appended. Once the loaded items reach
        // the total, a no-data toast is shown and the load-more indicator is stopped.
        pageIndex++;
        if (null != stationItems && stationItems.size() < totalCount) {
            loadStations(2);
        } else {
            ToastUtil.showMessage(context.getResources().getString(R.string.no_data_tipss), context);
            stationRecyclerView.setLoading(false);
        }
    }
}
