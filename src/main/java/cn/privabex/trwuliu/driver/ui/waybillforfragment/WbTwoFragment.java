/*
 * Shows a paged, searchable list of waybills in a pull-to-refresh list and opens
 * WaybillforTrankActivity for the row the user taps. getData posts the page number, the fixed
 * appStatus, the plan id and the search key through post, and the replies come back to wbhandler,
 * which hands successful bodies to parseJson. parseJson replaces the list, appends to it, or
 * clears it, and adds or removes the "load more" footer. The fields pageNo, count, rf and
 * loading_lv are shared by these paths: each reload resets them to page one, and the footer click
 * uses them to work out the next page.
 */
package cn.privabex.trwuliu.driver.ui.waybillforfragment;

import android.annotation.SuppressLint;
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
import cn.privabex.trwuliu.driver.ui.waybillfor.WaybillforTrankActivity;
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
 * The list belongs to one plan, read from App, and to the single status value held in appStatus.
 */
public class WbTwoFragment extends Fragment implements View.OnClickListener {
    private PullableListView lv_unplan;
    private UnconfirmWbAdapter adapter;
    private View loadMoreView;

    public Context context;
    public App app;
    private Dialog dialog;
    private SharedPreferences sp;
    private XUtilsPost post;
    private EditText search_input;

    private PullToRefreshLayout refresh;
    private PullToRefreshLayout refreshable_view;
    private Button load;
    private TextView tv_no_message;
    private String search;

    private MyWayBillTrain myWayBillTrain;
    /**
     * True while the list counts loadMoreView as its footer; every add or remove of the footer
     * checks and flips this flag so the footer is attached at most once.
     */
    private boolean loading_lv = true;
    /**
     * Page to request next; reset to 1 on every full reload and recomputed from the adapter size
     * when the footer is clicked.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    private int appStatus = 4;
    /**
     * Total number of matching waybills reported by the last successful reply, compared with the
     * adapter size to decide whether more pages exist.
     */
    private int count = 0;
    /**
     * Mode flag for the next reply: 6 makes parseJson replace the adapter's list, and any other
     * value (5 after each replace or first load) makes it append the rows as a further page.
     */
    private int rf = 5;
    private boolean hasStarted = false;

    /**
     * Handles the replies for requests made through post, which is built with this handler; obj is
     * read as the reply body string.
     */
    private Handler wbhandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            String result = (String) msg.obj;
            Gson gson = new Gson();

            switch (msg.what) {
                case 300:
                    dialog.dismiss();
                    try {
                        myWayBillTrain = gson.fromJson(result, MyWayBillTrain.class);
                        // Only a reply whose code is "000000" is shown; refreshFinish(0) ends a
                        // pull-to-refresh as success, and 1 ends it as failure.
                        if ("000000".equals(myWayBillTrain.code)) {
                            parseJson(result);
                            if (refresh != null) {
                                refresh.refreshFinish(0);
                            }
                        } else {
                            if (refresh != null) {
                                refresh.refreshFinish(1);
                            }
                            Utils.toastShort(App.getContext(), "请求失败");
                        }
                    } catch (Exception e) {
                        if (refresh != null) {
                            refresh.refreshFinish(1);
                        }
                    }
                    break;
                // A failed request hides the loading dialog, ends any refresh as failed and shows
                // a network error toast.
                case 301:
                    dialog.dismiss();
                    if (refresh != null) {
                        refresh.refreshFinish(1);
                    }
                    Utils.toastShort(App.getContext(), "网络异常！");
                    break;
            }
        }

        ;
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        app = (App) getActivity().getApplication();
        sp = getActivity().getSharedPreferences(MyContents.SP_NAME, getActivity().MODE_PRIVATE);
        // The dialog and post are built here, before any view exists, because the visibility
        // callback and the reload methods use them.
        post = new XUtilsPost(context, wbhandler, sp);
        dialog = MyDialog.MyDialogloading(context);
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_view, container, false);
        refreshable_view = (PullToRefreshLayout) view.findViewById(R.id.refreshable_view);
        lv_unplan = (PullableListView) view.findViewById(R.id.lv_waybill_all);
        tv_no_message = (TextView) view.findViewById(R.id.tv_no_message);
        search_input = (EditText) view.findViewById(R.id.search_input);
        tv_no_message.setText("");
        initView();
        return view;
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the tab becomes visible it reloads from page one with rf set to 6, so the
        // reply replaces whatever the list held.
        if (isVisibleToUser) {
            hasStarted = true;
            rf = 6;
            count = 0;
            pageNo = 1;
            dialog.show();
            getData(pageNo, appStatus);
        } else {
            if (hasStarted) {
                hasStarted = false;
            }
        }
    }

    private void initView() {
        // The footer is inflated once per view and added or removed as pages arrive; the click on
        // its button is handled in onClick.
        loadMoreView = getActivity().getLayoutInflater().inflate(R.layout.loading, null);
        load = (Button) loadMoreView.findViewById(R.id.load);
        load.setOnClickListener(this);
        refreshable_view.setOnRefreshListener(new MyListener());
        lv_unplan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent(getActivity(),
                        WaybillforTrankActivity.class);
                // The tapped row's id is passed to the next screen through App rather than the
                // Intent, together with the going flag.
                String waybillid = adapter.getWaybillList().get(position).id;
                app.setWaybillid(waybillid);
                app.setGoing(true);
                startActivity(intent);
            }
        });

        search_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit of the search box starts a fresh first-page query with the trimmed
                // text as the key, and the reply replaces the list; no loading dialog is shown for
                // these.
                rf = 6;
                count = 0;
                pageNo = 1;
                search = search_input.getText().toString().trim();
                getData(pageNo, appStatus);
            }
        });
    }

    /**
     * 提交请求
     */
    public void PostRequest_updata() {
        // Public way to reload from page one with the loading dialog, replacing the current rows
        // when the reply arrives.
        rf = 6;
        count = 0;
        pageNo = 1;
        if (dialog != null) {
            dialog.show();
        }
        getData(pageNo, appStatus);
    }

    /**
     * 获取数据
     */
    private void getData(int pageNo, int status) {
        // Without a network connection only a toast is shown and no request is sent.
        if (!Utils.isNetworkConnected(context)) {
            Utils.toastShort(App.getContext(), "请检查网络");
        } else {
            AppParam<MyTranWayBillPost> appParam = new AppParam<MyTranWayBillPost>();
            MyTranWayBillPost body = new MyTranWayBillPost();
            body.setPageNo("" + pageNo);
            body.setAppStatus("" + status);
            body.setPlanId(app.getPlanId());
            // search stays null until the search box has been edited, so earlier requests carry no
            // key.
            body.setKey(search);
            appParam.setBody(body);
            post.doPost(TRurl.WAYBILLPAGE, appParam);
        }
    }

    /**
     * 解析JSON
     */
    private void parseJson(String json) {
        Gson gson = new Gson();
        MyWayBillTrain waybillBean = gson.fromJson(json, MyWayBillTrain.class);
        // For example, a total of "35" with a first page of 10 rows leaves count at 35, so the
        // footer click can later request pages 2, 3 and 4.
        count = Integer.parseInt(waybillBean.total);
        if (count > 0) {
            tv_no_message.setText("");
            List<WBTrain> waybillList = waybillBean.returnData;
            // First reply after the view was built: the adapter wraps the returned list itself,
            // and the footer is attached only if a full page of pageSize rows came back.
            if (adapter == null) {
                adapter = new UnconfirmWbAdapter(context, waybillList);
                lv_unplan.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                lv_unplan.setLoadmoreVisible(false);
                lv_unplan.setHasMoreData(false);
                // A first page shorter than pageSize (say 7 of 10) means there is nothing more to
                // load, so no footer is added.
                if (waybillList.size() < pageSize) {
                    loading_lv = false;
                    rf = 5;
                } else {
                    lv_unplan.addFooterView(loadMoreView);
                    loading_lv = true;
                    load.setText("点击加载更多");
                    rf = 5;
                }
            } else if (rf == 6) {
                adapter.setWaybillList(waybillList);
                adapter.notifyDataSetChanged();
                if (waybillList.size() < pageSize) {
                    rf = 5;
                    if (loading_lv) {
                        lv_unplan.removeFooterView(loadMoreView);
                        loading_lv = false;
                    }
                } else {
                    rf = 5;
                    if (loading_lv) {
                        load.setText("点击加载更多");
                    } else {
                        lv_unplan.addFooterView(loadMoreView);
                        loading_lv = true;
                        load.setText("点击加载更多");
                    }
                }
                rf = 5;
            } else {
                // Append mode from the footer: the page's rows are added to the existing list, and
                // a short page removes the footer and tells the user there is no more data.
                for (int i = 0; i < waybillList.size(); i++) {
                    if (adapter != null) {
                        adapter.addItem(waybillList.get(i));
                    }
                }
                adapter.notifyDataSetChanged();
                if (waybillList.size() < pageSize) {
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
        } else {
            // A total of zero or less empties the adapter's list, drops the footer and shows the
            // "no data" text.
            if (adapter != null) {
                adapter.getWaybillList().clear();
                adapter.notifyDataSetChanged();
            }

            if (loading_lv) {
                loading_lv = false;
                lv_unplan.removeFooterView(loadMoreView);
            }
            tv_no_message.setText("没有数据");
        }

    }

    /**
     * Binds WBTrain rows to item_waybillfor_list views; the list it holds is the one passed in or
     * set later, so added items go straight into that list.
     */
    private class UnconfirmWbAdapter extends BaseAdapter {
        private List<WBTrain> waybillList;
        private Context context;
        private LayoutInflater mInflater = null;

        public UnconfirmWbAdapter(Context context, List<WBTrain> waybillList) {
            this.waybillList = waybillList;
            this.context = context;
            // The inflater comes from the hosting activity, so the adapter is only usable while
            // the fragment is attached.
            mInflater = getActivity().getLayoutInflater();
        }

        public List<WBTrain> getWaybillList() {
            return waybillList;
        }

        public void setWaybillList(List<WBTrain> waybillList) {
            this.waybillList = waybillList;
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
            return position;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Recycled rows reuse the ViewHolder stored in the view's tag, so findViewById runs
            // only when a new row view is inflated.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.item_waybillfor_list, null);
                holder.waybillNumber = (TextView) convertView
                        .findViewById(R.id.waybill_number);
                holder.goods = (TextView) convertView.findViewById(R.id.goods);
                holder.startpoint = (TextView) convertView
                        .findViewById(R.id.start_point);

                holder.endpoint = (TextView) convertView
                        .findViewById(R.id.end_point);

                holder.tv_goods_cr = (TextView) convertView
                        .findViewById(R.id.tv_goods_cr);

                holder.tv_goods_name = (TextView) convertView
                        .findViewById(R.id.tv_goods_name);

                holder.plan_number = (TextView) convertView
                        .findViewById(R.id.plan_number);

                holder.tv_carno = (TextView) convertView
                        .findViewById(R.id.tv_carno);

                holder.tv_waybill_status = (TextView) convertView.findViewById(R.id.tv_waybill_status);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The waybill and plan numbers are formatted through string resources, while the
            // driver and vehicle lines are joined with fixed labels.
            holder.waybillNumber.setText(getString(R.string.wb_waybill_id,
                    waybillList.get(position).waybillno));
            holder.goods.setText(waybillList.get(position).cargoname);
            holder.startpoint.setText(waybillList.get(position).startcity);
            holder.endpoint.setText(waybillList.get(position).endcity);

            holder.tv_goods_cr.setText(waybillList.get(position).createtimeStr);
            holder.tv_goods_name.setText("司机姓名：" + waybillList.get(position).drivername + "  " + waybillList.get(position).drivertel);

            holder.plan_number.setText(getString(R.string.wb_plan_id, waybillList
                    .get(position).plancode));

            holder.tv_carno.setText("车   辆：" + waybillList
                    .get(position).vehicleno);
            if ("-10".equals(waybillList.get(position).status)) {
                //已交班
                holder.tv_waybill_status.setText("已交班");
            } else if ("1".equals(waybillList.get(position).status)){
                //已接受
                holder.tv_waybill_status.setText("已接受");
            } else if ("2".equals(waybillList.get(position).status)){
                //已提货
                holder.tv_waybill_status.setText("已提货");
            } else if ("5".equals(waybillList.get(position).status)){
                //已卸货
                holder.tv_waybill_status.setText("已卸货");
            }
            // When desc4 is "1", a suffix marking the waybill as assigned by the vehicle owner is
            // added after the formatted number.
            if ("1".equals(waybillList.get(position).desc4)) {
                holder.waybillNumber.setText(holder.waybillNumber.getText() + "(车主委派)");
            }
            return convertView;
        }

        /**
         * Appends to the held list in place; the caller must call notifyDataSetChanged afterwards,
         * as parseJson does after a whole page.
         */
        public void addItem(WBTrain info) {
            waybillList.add(info);
        }
    }

    /**
     * Pull-to-refresh waits 500 ms through a new Handler and then reloads page one in replace
     * mode.
     */
    class MyListener implements PullToRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
            new Handler() {
                @Override
                public void handleMessage(android.os.Message msg) {
                    // Keeping the layout lets wbhandler call refreshFinish when the reply arrives;
                    // without it the refresh would not be ended.
                    refresh = pullToRefreshLayout;
                    rf = 6;
                    count = 0;
                    pageNo = 1;
                    getData(pageNo, appStatus);
                }
            }.sendEmptyMessageDelayed(0, 500);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        pageNo = 1;
        adapter = null;
        loading_lv = true;
        lv_unplan.removeFooterView(loadMoreView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.load:
                load.setText("正在加载...");
                // The next page follows from how many rows are shown: with count 35 and 20 rows
                // shown, 35 - 20 > 0 and pageNo becomes 20 / 10 + 1 = 3; rf stays 5, so the reply
                // is appended.
                if (count - adapter.getCount() > 0) {
                    pageNo = adapter.getCount() / pageSize + 1;
                    getData(pageNo, appStatus);
                } else {
                    // When the adapter already holds count rows, no request is sent; the footer is
                    // removed once and the user is told there is no more data.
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
