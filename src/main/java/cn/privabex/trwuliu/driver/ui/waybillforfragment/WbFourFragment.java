/*
 * Shows a paged, searchable list of waybills fetched from the server and opens a detail screen for
 * the tapped row. Every load goes through getData, which posts a request through XUtilsPost; the
 * answer comes back as a message to wbhandler, and parseJson then fills, replaces or extends the
 * adapter and adds or removes the "load more" footer. The shared fields pageNo, count,
 * refreshState, loading_lv and search carry state between the request and its answer. Reloads
 * (becoming visible, pull-down, typing a search) reset to page one before requesting. The footer
 * button then asks for the next page.
 */
package cn.privabex.trwuliu.driver.ui.waybillforfragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.AppParam;
import cn.privabex.trwuliu.driver.bean.MyTranWayBillPost;
import cn.privabex.trwuliu.driver.bean.MyWayBillTrain;
import cn.privabex.trwuliu.driver.bean.MyWayBillTrain.WBTrain;
import cn.privabex.trwuliu.driver.listviewrefresh.PullToRefreshLayout;
import cn.privabex.trwuliu.driver.listviewrefresh.PullableListView;
import cn.privabex.trwuliu.driver.ui.waybillfor.WbDetailForNoActivity;
import cn.privabex.trwuliu.driver.utils.App;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.MyDialog;
import cn.privabex.trwuliu.driver.utils.TRurl;
import cn.privabex.trwuliu.driver.utils.Utils;
import cn.privabex.trwuliu.driver.utils.XUtilsPost;
import cn.privabex.trwuliu.driver.view.ViewHolder;

import com.google.gson.Gson;

import java.util.List;

/**
 * 货运单列表
 */
public class WbFourFragment extends Fragment implements View.OnClickListener {

    public App app;
    /**
     * Created in onCreate with wbhandler, so every response from it is handled by wbhandler.
     */
    private XUtilsPost post;
    private SharedPreferences sp;
    // 上下文
    public Context context;
    /**
     * Loading dialog; it is created in onCreate, and the reload paths show it, so they depend on
     * onCreate having run.
     */
    private Dialog dialog;
    private MyWayBillTrain myWayBillTrain;
    // 列表
    private PullableListView lv_unplan;
    // 适配器
    private UnconfirmWbAdapter adapter;
    // 是否已添加加载更多脚视图
    private boolean loading_lv = true;
    private Button load;
    private View loadMoreView;
    // 下拉刷新布局
    private PullToRefreshLayout refreshable_view;
    // 无数据提示
    private TextView tv_no_message;
    /**
     * Stays null until the first pull-down, which stores the layout here. From then on every
     * response, not just pull-downs, calls refreshFinish on it.
     */
    private PullToRefreshLayout refresh;
    private int pageNo = 1;
    /**
     * parseJson compares each returned page against this size. A page shorter than 10 items is
     * taken to be the last one.
     */
    private int pageSize = 10;
    private int appStatus = 2;
    /**
     * Total row count reported by the server, which onClick compares against the adapter's row
     * count.
     */
    private int count = 0;
    /**
     * Set to 6 before any page-one reload and back to 5 once a page has been laid out.
     * restoreLoadMore only rolls back the page number while the value is 5.
     */
    private int refreshState = 5;
    /**
     * Search key sent with each request. It stays null until the search box is first edited.
     */
    private String search;
    private EditText search_input;
    private boolean hasStarted = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        app = (App) getActivity().getApplication();
        sp = getActivity().getSharedPreferences(MyContents.SP_NAME, getActivity().MODE_PRIVATE);
        // Builds the request helper and loading dialog before onCreateView runs, because the
        // reload paths there use both.
        post = new XUtilsPost(context, wbhandler, sp);
        dialog = MyDialog.MyDialogloading(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_view, container, false);
        refreshable_view = (PullToRefreshLayout) view.findViewById(R.id.refreshable_view);
        lv_unplan = (PullableListView) view.findViewById(R.id.lv_waybill_all);
        tv_no_message = (TextView) view.findViewById(R.id.tv_no_message);
        tv_no_message.setText("");
        search_input = (EditText) view.findViewById(R.id.search_input);
        initView();
        // Loads at once if the fragment is already visible when its view is built.
        // setUserVisibleHint skips loading until lv_unplan exists.
        if (getUserVisibleHint()) {
            PostRequest_updata();
        }
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            hasStarted = true;
            // Only reloads once the view exists. An earlier visibility change is handled by the
            // getUserVisibleHint check in onCreateView.
            if (lv_unplan != null) {
                refreshState = 6;
                count = 0;
                pageNo = 1;
                dialog.show();
                getData(pageNo, appStatus);
            }
        } else {
            if (hasStarted) {
                hasStarted = false;
            }
        }
    }

    // 初始化控件
    private void initView() {
        loadMoreView = getActivity().getLayoutInflater().inflate(R.layout.loading, null);
        load = (Button) loadMoreView.findViewById(R.id.load);
        load.setOnClickListener(this);
        // 下拉刷新
        refreshable_view.setOnRefreshListener(new PullToRefreshListener());
        // 跳转到运单明细页面
        lv_unplan.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), WbDetailForNoActivity.class);

                // 获取运单id
                String waybillid = adapter.getWaybillList().get(position).id;

                // 保存计划ID
                app.setPlanId(adapter.getWaybillList().get(position).planid);
                Bundle bundle = new Bundle();
                bundle.putString("key", waybillid);
                intent.putExtras(bundle);
                startActivity(intent);
            }

        });
        // 输入框搜索
        search_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit starts a fresh page-one request using the trimmed text as the key, so
                // every keystroke sends a request.
                refreshState = 6;
                count = 0;
                pageNo = 1;
                search = search_input.getText().toString().trim();
                getData(pageNo, appStatus);
            }
        });
    }

    // 重新加载
    public void PostRequest_updata() {
        refreshState = 6;
        count = 0;
        pageNo = 1;
        if (dialog != null) {
            dialog.show();
        }
        getData(pageNo, appStatus);
    }

    /**
     * Handles results posted by XUtilsPost: what 300 carries the response JSON, and what 301
     * signals a network failure.
     */
    private Handler wbhandler = new Handler() {
        public void handleMessage(Message msg) {
            String result = (String) msg.obj;
            Gson gson = new Gson();
            switch (msg.what) {
                // 请求成功
                case 300:
                    // The dialog is closed before parsing, so a parse failure in the catch below
                    // leaves no dialog showing.
                    dialog.dismiss();
                    try {
                        myWayBillTrain = gson.fromJson(result, MyWayBillTrain.class);
                        // Only a reply whose code is "000000" is laid out. Any other code is
                        // treated like a failed request.
                        if ("000000".equals(myWayBillTrain.code)) {
                            parseJson(result);
                            if (refresh != null) {
                                refresh.refreshFinish(0);
                            }
                        } else {
                            if (refresh != null) {
                                refresh.refreshFinish(1);
                            }
                            restoreLoadMore();
                            Utils.toastShort(App.getContext(), "请求失败");
                        }
                    } catch (Exception e) {
                        restoreLoadMore();
                        if (refresh != null) {
                            refresh.refreshFinish(1);
                        }
                    }
                    break;
                case 301:
                    dialog.dismiss();
                    if (refresh != null) {
                        refresh.refreshFinish(1);
                    }
                    restoreLoadMore();
                    Utils.toastShort(App.getContext(), "网络异常！");
                    break;

                default:
                    break;
            }
        }
    };

    // 获取数据
    private void getData(int pageNo, int status) {
        // With no network the request is not sent. Instead the same cleanup as a 301 failure runs
        // at once.
        if (Utils.isNetworkConnected(context)) {
            AppParam<MyTranWayBillPost> appParam = new AppParam<MyTranWayBillPost>();
            MyTranWayBillPost body = new MyTranWayBillPost();
            // Page number and status are sent as strings. The plan id comes from the value last
            // stored on App.
            body.setPageNo(pageNo + "");
            body.setAppStatus(status + "");
            body.setPlanId(app.getPlanId());
            body.setKey(search);
            appParam.setBody(body);
            post.doPost(TRurl.WAYBILLPAGE, appParam);
        } else {
            dialog.dismiss();
            if (refresh != null) {
                refresh.refreshFinish(1);
            }
            restoreLoadMore();
            Utils.toastShort(App.getContext(), "请检查网络");
        }
    }

    // 加载更多失败,恢复页码
    private void restoreLoadMore() {
        // Only undoes a load-more. For example, when page 3 fails, pageNo drops back to 2, so the
        // next tap asks for page 3 again. Reloads set refreshState to 6 first, so page one is
        // never decremented.
        if (refreshState == 5 && pageNo > 1) {
            pageNo--;
            load.setText("点击加载更多");
        }
    }

    // json数据
    private void parseJson(String json) {
        Gson gson = new Gson();
        MyWayBillTrain waybillBean = gson.fromJson(json, MyWayBillTrain.class);
        // The server's total decides between showing rows and showing the empty message.
        // Integer.parseInt throws on a non-numeric value, which the caller's catch handles.
        count = Integer.parseInt(waybillBean.total);
        if (count > 0) {
            // 获取数据,改变显示
            tv_no_message.setText("");
            List<WBTrain> waybillList = waybillBean.returnData;

            // 首次加载,设置适配器
            if (adapter == null) {
                adapter = new UnconfirmWbAdapter(context, waybillList);
                lv_unplan.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                lv_unplan.setLoadmoreVisible(false);
                lv_unplan.setHasMoreData(false);

                // 返回数据不足一页
                if (waybillList.size() < pageSize) {
                    refreshState = 5;
                    loading_lv = false;
                } else {// 返回数据满一页,显示点击加载更多
                    // 添加脚视图
                    lv_unplan.addFooterView(loadMoreView);
                    loading_lv = true;
                    load.setText("点击加载更多");
                    refreshState = 5;
                }
            } else if (refreshState == 6 || pageNo == 1) {
                // 替换列表数据，刷新
                adapter.setWaybillList(waybillList);
                adapter.notifyDataSetChanged();
                // 返回数据不足一页
                if (waybillList.size() < pageSize) {
                    refreshState = 5;
                    if (loading_lv) {
                        // 移除脚视图
                        lv_unplan.removeFooterView(loadMoreView);
                        loading_lv = false;
                    }
                } else {// 返回数据满一页
                    refreshState = 5;
                    if (loading_lv) {// 如果有脚视图
                        load.setText("点击加载更多");
                    } else {// 如果没脚视图，加脚视图

                        lv_unplan.addFooterView(loadMoreView);
                        loading_lv = true;
                        load.setText("点击加载更多");
                    }
                }
                refreshState = 5;
            } else {
                // 存储数据,保存分页数据
                for (int i = 0; i < waybillList.size(); i++) {
                    if (adapter != null) {
                        adapter.addItem(waybillList.get(i));
                    }

                }
                // 刷新适配器
                adapter.notifyDataSetChanged();

                // 返回数据小于一页
                if (waybillList.size() < pageSize) {
                    // 数据全部加载完毕隐藏
                    if (loading_lv) {
                        lv_unplan.removeFooterView(loadMoreView);
                        loading_lv = false;
                        Utils.toastShort(App.getContext(), "没有数据更多了");
                    }
                } else {
                    if (loading_lv) {
                        load.setText("点击加载更多");
                    } else {
                        lv_unplan.addFooterView(loadMoreView);
                        loading_lv = true;
                        load.setText("点击加载更多");
                    }

                }
            }

        } else {// 没有数据,清空适配器
            if (adapter != null) {
                // Clears the adapter's list in place instead of swapping it, so the adapter keeps
                // the same list object.
                adapter.getWaybillList().clear();
                adapter.notifyDataSetChanged();
            }
            // With no rows there is nothing more to load, so the footer is detached if present.
            if (loading_lv) {
                loading_lv = false;
                lv_unplan.removeFooterView(loadMoreView);
            }
            // 显示无数据提示
            tv_no_message.setText("没有数据");
        }
    }

    // 运单列表适配器
    private class UnconfirmWbAdapter extends BaseAdapter {

        /**
         * Backing list that rows are read from. setWaybillList swaps it and addItem appends to it,
         * and neither one notifies the list view itself.
         */
        private List<WBTrain> waybillList;
        private Context context;
        private LayoutInflater mInflater = null;

        public List<WBTrain> getWaybillList() {
            return waybillList;
        }

        public void setWaybillList(List<WBTrain> waybillList) {
            this.waybillList = waybillList;
        }

        public UnconfirmWbAdapter(Context context, List<WBTrain> waybillList) {
            this.waybillList = waybillList;
            this.context = context;
            this.mInflater = getActivity().getLayoutInflater();
        }

        @Override
        public int getCount() {
            return waybillList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            // Uses the position as the id, so ids follow the list order rather than the waybills.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Inflates and looks up the row views only once per recycled view. Later calls reuse
            // the ViewHolder stored in the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.item_waybillfor_list, null);
                holder.waybillNumber = (TextView) convertView.findViewById(R.id.waybill_number);
                holder.goods = (TextView) convertView.findViewById(R.id.goods);
                holder.startpoint = (TextView) convertView.findViewById(R.id.start_point);
                holder.endpoint = (TextView) convertView.findViewById(R.id.end_point);
                holder.tv_goods_cr = (TextView) convertView.findViewById(R.id.tv_goods_cr);
                holder.tv_goods_name = (TextView) convertView.findViewById(R.id.tv_goods_name);
                holder.plan_number = (TextView) convertView.findViewById(R.id.plan_number);
                holder.tv_carno = (TextView) convertView.findViewById(R.id.tv_carno);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.waybillNumber.setText(getString(R.string.wb_waybill_id, waybillList.get(position).waybillno));
            holder.goods.setText(waybillList.get(position).cargoname);
            holder.startpoint.setText(waybillList.get(position).startcity);
            holder.endpoint.setText(waybillList.get(position).endcity);
            holder.tv_goods_cr.setText(waybillList.get(position).createtimeStr);
            holder.tv_goods_name.setText("司机姓名：" + waybillList.get(position).drivername + "  " + waybillList.get(position).drivertel);
            holder.plan_number.setText(getString(R.string.wb_plan_id, waybillList.get(position).plancode));
            holder.tv_carno.setText("车   辆：" + waybillList.get(position).vehicleno);
            // A desc4 value of "1" adds a marker to the waybill number. A recycled row gets its
            // number reset on the line above, so the marker does not carry over.
            if (waybillList.get(position).desc4.equals("1")) {
                holder.waybillNumber.setText(holder.waybillNumber.getText() + "(车主委派)");
            }


            return convertView;
        }

        public void addItem(WBTrain info) {
            this.waybillList.add(info);
        }
    }


    // 点击加载更多
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.load:
                load.setText("正在加载...");
                // Requests the next page only while the server's total exceeds the rows already
                // shown. For example, total 23 with 10 shown gives 13 > 0, so pageNo becomes 2.
                // When nothing is left, the footer is removed instead.
                if (count - adapter.getCount() > 0) {
                    pageNo++;
                    getData(pageNo, appStatus);
                } else {
                    if (loading_lv) {
                        lv_unplan.removeFooterView(loadMoreView);
                        loading_lv = false;
                        Utils.toastShort(App.getContext(), "没有更多数据了");
                    }
                }
                break;
        }
    }

    // 下拉刷新
    private class PullToRefreshListener implements PullToRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
            // Waits 500 ms on the main thread before reloading page one. It stores the pulling
            // layout in refresh so wbhandler can finish it with 0 on success or 1 on failure.
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    refresh = pullToRefreshLayout;
                    refreshState = 6;
                    count = 0;
                    pageNo = 1;
                    getData(pageNo, appStatus);
                }
            }.sendEmptyMessageDelayed(0, 500);
        }

    }

    // fragment销毁
    public void onDestroyView() {
        super.onDestroyView();
        // Resets paging and drops the adapter, so the first response after the view is rebuilt
        // goes through the first-load branch of parseJson.
        pageNo = 1;
        adapter = null;
        loading_lv = true;
        // Detaches the footer from the old list view, which holds the same loadMoreView that a
        // rebuilt list may add again.
        lv_unplan.removeFooterView(loadMoreView);
    }
}
