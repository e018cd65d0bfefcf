/*
 * Shows the driver's waybills requested with appStatus 4 as a pull-to-refresh list, paged 10 at a
 * time and filtered by an optional search keyword. Every load goes through getData, which posts a
 * request through XUtilsPost. Replies are handled in wbhandler, which passes a reply with code
 * "000000" to parseJson; parseJson creates, replaces or extends the adapter and attaches or
 * detaches the "load more" footer. The tab becoming visible, pull-to-refresh, typing in the search
 * box and PostRequest_updata all set rf to 6, count to 0 and pageNo to 1 before loading, so their
 * reply replaces the list. The footer button moves pageNo forward instead, and its reply is
 * appended.
 */
package cn.privabex.trwuliu.driver.ui.waybillmyfragment;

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
import cn.privabex.trwuliu.driver.listviewrefresh.PullToRefreshLayout;
import cn.privabex.trwuliu.driver.listviewrefresh.PullableListView;
import cn.privabex.trwuliu.driver.ui.waybillMy.WaybillTrankActivity;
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
 * Paged list of waybills requested with appStatus 4. Each request resets or advances pageNo; rf
 * selects in parseJson whether a response replaces the list (6) or is appended to it (5); a
 * response while pageNo is 1 always replaces.
 */
public class OngoingWbFragment extends Fragment implements View.OnClickListener {

    /**
     * Pull container from the layout; refresh below points to the same layout only after the first
     * pull, so refreshFinish is skipped until the user has pulled once.
     */
    private PullToRefreshLayout refreshable_view;
    private Button load;
    private EditText search_input;
    private PullableListView lv_unplan;
    private TextView tv_no_message;
    public Context context;
    private XUtilsPost post; // 执行请求的类
    private SharedPreferences sp;
    public App app;
    /**
     * Consulted before most addFooterView and removeFooterView calls so the footer is only added
     * or removed when its state changes; onDestroyView sets it back to true.
     */
    private boolean loading_lv = true;// 加载更多按钮
    /**
     * Used only by wbhandler to read the reply code; parseJson parses the same JSON again for the
     * list.
     */
    private MyWayBillTrain myWayBillTrain;// 我的运单所需的ListView对应的Bean类
    private UnconfirmWbAdapter adapter;
    private Dialog dialog;
    private View loadMoreView;
    private PullToRefreshLayout refresh;
    /**
     * 1-based page sent as a string. The footer button raises it, and a 301 message lowers it
     * again when it is above 1.
     */
    private int pageNo = 1;
    /**
     * Not sent to the server; a reply with at least this many rows is taken to mean another page
     * may exist.
     */
    private int pageSize = 10;
    private int appStatus = 4;
    /**
     * Taken from the reply's total field; onClick compares it with the rows already shown to
     * decide whether to ask for another page.
     */
    private int count = 0;// 总共条数
    private int rf = 5;// 6为重新加载列表，5为加载结束
    /**
     * Trimmed text of search_input, sent as the key; starts empty, so the first request is
     * unfiltered.
     */
    private String search = "";//关键字搜索
    private boolean hasStarted = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        app = (App) getActivity().getApplication();
        sp = getActivity().getSharedPreferences(MyContents.SP_NAME, getActivity().MODE_PRIVATE);
        // wbhandler is a field initializer, so it already exists when it is handed to XUtilsPost
        // here, and its replies are handled there.
        post = new XUtilsPost(context, wbhandler, sp);
        // Created here, before any getData call; wbhandler or the no-network path in getData
        // dismisses it.
        dialog = MyDialog.MyDialogloading(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_view, container, false);
        refreshable_view = (PullToRefreshLayout) view.findViewById(R.id.refreshable_view);
        lv_unplan = (PullableListView) view.findViewById(R.id.lv_waybill_all);
        tv_no_message = (TextView) view.findViewById(R.id.tv_no_message);
        search_input = (EditText) view.findViewById(R.id.search_input);
        tv_no_message.setText("");
        // initView must run before the first getData, because parseJson uses load and
        // loadMoreView, which initView creates.
        initView();
        // Covers the case where setUserVisibleHint(true) arrived before onCreate, when post was
        // still null and no request was sent.
        if (getUserVisibleHint()) {
            getData(pageNo, appStatus);
        }
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the tab becomes visible the list reloads from page 1 as a full replace; this
        // can fire before onCreate, while context and post are still null, and then onCreateView
        // loads instead.
        if (isVisibleToUser) {
            hasStarted = true;
            rf = 6;
            count = 0;
            pageNo = 1;
            if (post != null) {
                getData(pageNo, appStatus);
            }
        } else {
            if (hasStarted) {
                hasStarted = false;
            }
        }
    }

    private void initView() {
        // Inflated without a parent; parseJson attaches it as the list footer only when a page
        // comes back full.
        loadMoreView = getActivity().getLayoutInflater().inflate(R.layout.loading, null);
        load = (Button) loadMoreView.findViewById(R.id.load);
        load.setOnClickListener(this);

        // The reset and reload run 500 ms after the pull, through a one-off Handler; the layout is
        // stored in refresh so that wbhandler or getData can call refreshFinish on it later.
        refreshable_view.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                // 下拉刷新操作
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        refresh = pullToRefreshLayout;
                        //  执行下拉刷新操作
                        rf = 6;
                        count = 0;
                        pageNo = 1;
                        getData(pageNo, appStatus);
                    }
                }.sendEmptyMessageDelayed(0, 500);

            }

        });

        lv_unplan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Rows exist only after parseJson has created the adapter, so adapter is set here.
                // Rows with status -10, shown as 已交班, do not open tracking.
                if (!"-10".equals(adapter.getWaybillList().get(position).status)) {
                    Intent intent = new Intent(getActivity(), WaybillTrankActivity.class);
                    // 到达货物界面轨迹跟踪
                    String waybillid = adapter.getWaybillList().get(position).id;
                    // The waybill id and the going flag are stored on the App object, not in the
                    // intent, before WaybillTrankActivity is started.
                    app.setWaybillid(waybillid);
                    app.setGoing(true);
                    startActivity(intent);
                }

            }
        });


        search_input.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                //    查询编号和货物
                rf = 6;
                // count here is the fragment field, because afterTextChanged has no count
                // parameter; each edit, even one typed character, sends a fresh page-1 request.
                count = 0;
                pageNo = 1;
                search = search_input.getText().toString().trim();
                getData(pageNo, appStatus);

            }
        });
    }

    /**
     * Public reload from page 1 that also shows the loading dialog, unlike the tab and
     * pull-to-refresh reloads.
     */
    public void PostRequest_updata() {
        rf = 6;
        count = 0;
        pageNo = 1;
        dialog.show();
        getData(pageNo, appStatus);
    }

    /**
     * With no network the request is skipped entirely; the loading dialog and a pending
     * pull-to-refresh are closed, but the load button keeps its 正在加载... text.
     */
    private void getData(int pageNo, int status) {
        if (!Utils.isNetworkConnected(context)) {
            Utils.toastShort(App.getContext(), "请检查网络");
            dialog.dismiss();
            if (refresh != null) {
                refresh.refreshFinish(1);
            }
            return;
        } else {
            // The body carries pageNo and status as strings plus the current search key; pageSize
            // is not sent, so the page length comes from the server.
            AppParam<MyTranWayBillPost> appParam = new AppParam<MyTranWayBillPost>();
            MyTranWayBillPost body = new MyTranWayBillPost();
            body.setPageNo(pageNo + "");
            body.setAppStatus(status + "");
            body.setKey(search);
            appParam.setBody(body);
            post.doPost(TRurl.WAYBILLDRIVER, appParam);
        }

    }


    /**
     * Holds the list object it is given, not a copy; addItem grows that list and setWaybillList
     * swaps it for another.
     */
    private class UnconfirmWbAdapter extends BaseAdapter {
        private LayoutInflater mInflater = null;
        private List<MyWayBillTrain.WBTrain> waybillList = null;
        private Context context = null;

        public UnconfirmWbAdapter(Context context, List<MyWayBillTrain.WBTrain> waybillList) {
            this.waybillList = waybillList;
            this.context = context;
            this.mInflater = getActivity().getLayoutInflater();
        }

        public List<cn.privabex.trwuliu.driver.bean.MyWayBillTrain.WBTrain> getWaybillList() {
            return waybillList;
        }

        public void setWaybillList(List<cn.privabex.trwuliu.driver.bean.MyWayBillTrain.WBTrain> waybillList) {
            this.waybillList = waybillList;
        }

        @Override
        public int getCount() {
            return waybillList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns null, so item clicks read rows through getWaybillList instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The row's views are looked up once and kept in the ViewHolder tag, so a recycled
            // convertView skips the findViewById calls.
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.item_waybill_list, null);
                holder.waybillNumber = (TextView) convertView.findViewById(R.id.waybill_number);
                holder.goods = (TextView) convertView.findViewById(R.id.goods);
                holder.startpoint = (TextView) convertView.findViewById(R.id.start_point);
                holder.endpoint = (TextView) convertView.findViewById(R.id.end_point);
                holder.tv_goods_cr = (TextView) convertView.findViewById(R.id.tv_goods_cr);
                holder.tv_goods_name = (TextView) convertView.findViewById(R.id.tv_goods_name);
                holder.tv_waybill_status = (TextView) convertView.findViewById(R.id.tv_waybill_status);
                holder.tv_goods_tel = (TextView) convertView.findViewById(R.id.tv_goods_tel);
                holder.tv_owner_name = (TextView) convertView.findViewById(R.id.tv_owner_name);
                holder.tv_owner_tel = (TextView) convertView.findViewById(R.id.tv_owner_tel);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.waybillNumber.setText(waybillList.get(position).waybillno);
            holder.goods.setText(waybillList.get(position).cargoname);
            holder.startpoint.setText(waybillList.get(position).startcity);
            holder.endpoint.setText(waybillList.get(position).endcity);
            // formattime cuts seconds from both ends of the range, so "08:30:00" and "17:45:00"
            // show as 08:30至17:45.
            holder.tv_goods_cr.setText(formattime(waybillList.get(position).starttime) + "至" + formattime(waybillList.get(position).endtime));
            holder.tv_goods_name.setText(waybillList.get(position).receivername);
            holder.tv_goods_tel.setText(waybillList.get(position).receivertel);
            holder.tv_owner_name.setText(waybillList.get(position).consignorname);
            holder.tv_owner_tel.setText(waybillList.get(position).consignortel);
            // Only -10, 1, 2 and 5 set the status text; any other status leaves the label as it
            // was.
            if ("-10".equals(waybillList.get(position).status)) {
                holder.tv_waybill_status.setText("已交班");
            } else if ("1".equals(waybillList.get(position).status)) {
                holder.tv_waybill_status.setText("已接受");
            } else if ("2".equals(waybillList.get(position).status)) {
                holder.tv_waybill_status.setText("已提货");
            } else if ("5".equals(waybillList.get(position).status)) {
                holder.tv_waybill_status.setText("已卸货");
            }

            return convertView;
        }

        public void addItem(cn.privabex.trwuliu.driver.bean.MyWayBillTrain.WBTrain info) {
            waybillList.add(info);
        }

    }

    private Handler wbhandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            // msg.obj is cast to String before the switch, for every message type.
            String result = (String) msg.obj;
            Gson gson = new Gson();
            switch (msg.what) {
                case 300:
                    dialog.dismiss();
                    try {
                        myWayBillTrain = gson.fromJson(result, MyWayBillTrain.class);
                        // Only code "000000" reaches parseJson; any other code just ends a pending
                        // pull with refreshFinish(1) and keeps the current list.
                        if ("000000".equals(myWayBillTrain.code)) {
                            parseJson(result);
                            if (refresh != null) {
                                refresh.refreshFinish(0);
                            }

                        } else {
                            if (refresh != null) {
                                refresh.refreshFinish(1);
                            }
                        }
                    } catch (Exception e) {
                        if (refresh != null) {
                            refresh.refreshFinish(1);
                        }
                        // Also catches failures inside parseJson, such as Integer.parseInt on a
                        // missing or non-numeric total, and shows the exception message.
                        Utils.toastShort(App.getContext(), e.getMessage());
                    }

                    break;

                case 301:
                    dialog.dismiss();
                    // Undoes the increment from onClick so that a retry asks for the same page: if
                    // page 3 fails, pageNo returns to 2 and the next click asks for 3 again.
                    if (pageNo > 1) {
                        pageNo = pageNo - 1;
                    }
                    if (refresh != null) {
                        refresh.refreshFinish(1);
                    }
                    Utils.toastShort(App.getContext(), "网络异常！");

                    break;
                default:
                    break;
            }
        }
    };

    private void parseJson(String json) {
        Gson gson = new Gson();
        MyWayBillTrain waybillBean = gson.fromJson(json, MyWayBillTrain.class);
        // total arrives as a string; if it is null or not numeric, parseInt throws, and wbhandler
        // catches it.
        count = Integer.parseInt(waybillBean.total);
        if (count > 0) {
            tv_no_message.setText("");
            List<MyWayBillTrain.WBTrain> waybillList = waybillBean.returnData;
            // First reply since the view was created: the adapter is built directly on the
            // returned list, whatever rf is.
            if (adapter == null) {
                adapter = new UnconfirmWbAdapter(context, waybillList);
                lv_unplan.setAdapter(adapter);
                adapter.notifyDataSetChanged();

                lv_unplan.setLoadmoreVisible(false);
                lv_unplan.setHasMoreData(false);

                //list一次最多返回10条数据，所以当一次返回数据小于等于9的时候，就没有数据更多了
                if (waybillList.size() >= pageSize) {
                    lv_unplan.addFooterView(loadMoreView);
                    loading_lv = true;
                    load.setText("点击加载更多");
                    rf = 5;
                } else {
                    rf = 5;
                    loading_lv = false;
                }
            } else if (rf == 6 || pageNo == 1) {
                adapter.setWaybillList(waybillList);
                adapter.notifyDataSetChanged();

                // A full page keeps or re-attaches the footer, and a short page removes it if it
                // is attached.
                if (waybillList.size() >= pageSize) {
                    // rf is always returned to 5 after a replace, so the next response (a
                    // load-more page) is appended unless rf is reset to 6 or pageNo is back at 1.
                    rf = 5;
                    if (loading_lv) {
                        load.setText("点击加载更多");
                    } else {
                        lv_unplan.addFooterView(loadMoreView);
                        loading_lv = true;
                        load.setText("点击加载更多");
                        rf = 5;
                    }
                } else {
                    rf = 5;
                    if (loading_lv) {
                        lv_unplan.removeFooterView(loadMoreView);
                        loading_lv = false;
                    }
                }
            } else {
                // Append path for page 2 onward, reached when the adapter exists, rf is 5 and
                // pageNo is above 1.
                for (int i = 0; i < waybillList.size(); i++) {
                    if (adapter != null) {
                        adapter.addItem(waybillList.get(i));
                    }
                }
                adapter.notifyDataSetChanged();
                // For example, page 2 with 10 rows keeps the footer, and page 3 with 4 rows
                // removes it and shows the toast once.
                if (waybillList.size() >= pageSize) {
                    if (loading_lv) {
                        load.setText("点击加载更多");
                    } else {
                        lv_unplan.addFooterView(loadMoreView);
                        loading_lv = true;
                        load.setText("点击加载更多");
                    }
                } else {
                    if (loading_lv) {
                        lv_unplan.removeFooterView(loadMoreView);
                        loading_lv = false;
                        Utils.toastShort(App.getContext(), "没有数据更多了");
                    }
                }
            }
        } else {//暂无数据
            // Clears the adapter's list in place, so the next reply with rows goes through the
            // replace branch with the existing adapter.
            if (adapter != null) {
                adapter.getWaybillList().clear();
                adapter.notifyDataSetChanged();
            }


            if (loading_lv) {
                loading_lv = false;
                lv_unplan.removeFooterView(loadMoreView);
            }
            // The footer is detached above, so an empty result leaves only this message under the
            // search box.
            tv_no_message.setText("没有数据");
        }


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this reset, the next onCreateView starts again at page 1 and the first reply
        // builds a new adapter through the first-adapter branch.
        pageNo = 1;
        adapter = null;
        loading_lv = true;
        lv_unplan.removeFooterView(loadMoreView);
        lv_unplan.setAdapter(null);
    }

    private String formattime(String time) {
        String rettime = "";
        // More than one colon means a seconds part, which is cut at the last colon: "08:30:00"
        // becomes "08:30", and "08:30" is returned unchanged.
        if (time.indexOf(":") != time.lastIndexOf(":")) {
            rettime = time.substring(0, time.lastIndexOf(":"));
        } else {
            rettime = time;
        }
        return rettime;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.load:
                load.setText("正在加载...");
                // The footer is attached only after parseJson has created the adapter, so adapter
                // is set here. For example, count 23 with 20 rows shown leaves 3, so page 3 is
                // requested; count 20 with 20 rows removes the footer instead.
                if ((count - adapter.getCount()) > 0) {
                    pageNo = pageNo + 1;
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
}
