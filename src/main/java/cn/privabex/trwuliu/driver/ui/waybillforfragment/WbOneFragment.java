/*
 * Shows a paged, searchable list of waybills for the plan held by App, loaded from the server.
 * getData builds the request and XUtilsPost posts it, and the reply comes back to wbhandler, which
 * checks the result code and passes the JSON to parseJson. parseJson either replaces the rows or
 * appends a page, depending on rf, and adds or removes the "load more" footer depending on whether
 * a full page came back. Becoming visible, pull-to-refresh, typing in the search box and
 * PostRequest_updata all reset pageNo, count and rf before reloading from page 1. Tapping a row
 * opens the detail screen for that waybill.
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
import cn.privabex.trwuliu.driver.listviewrefresh.PullToRefreshLayout;
import cn.privabex.trwuliu.driver.listviewrefresh.PullableListView;
import cn.privabex.trwuliu.driver.ui.waybillfor.WbDetailForActivity;
import cn.privabex.trwuliu.driver.utils.App;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.MyDialog;
import cn.privabex.trwuliu.driver.utils.TRurl;
import cn.privabex.trwuliu.driver.utils.Utils;
import cn.privabex.trwuliu.driver.utils.XUtilsPost;
import cn.privabex.trwuliu.driver.view.ViewHolder;

import com.google.gson.Gson;

import java.util.List;

public class WbOneFragment extends Fragment implements View.OnClickListener {
    private PullableListView lv_unplan;
    private UnconfirmWbAdapter adapter;

    /**
     * Set true when the footer is added and false when it is removed, so later branches add the
     * footer only when this is false and remove it only when it is true.
     */
    private boolean loading_lv = true;
    /**
     * Last page merged into the list; reset to 1 on every reload and advanced only in parseJson's
     * append branch.
     */
    private int pageNo = 1;
    /**
     * A reply with fewer rows than this is treated as the last page; it is only compared locally
     * and is not sent with the request.
     */
    private int pageSize = 10;
    /**
     * Fixed at 1 and sent as appStatus with every request.
     */
    private int appStatus = 1;
    /**
     * Trimmed search text sent as the request key; stays null until the user first edits the
     * search box.
     */
    private String search;
    /**
     * Built in onCreate with wbhandler, so every reply is delivered to that handler.
     */
    private XUtilsPost post;
    private Dialog dialog;
    private TextView tv_no_message;
    private SharedPreferences sp;
    private Button load;
    /**
     * Holds the last reply parsed in the handler; it is read only for its result code.
     */
    private MyWayBillTrain myWayBillTrain;
    private View loadMoreView;
    /**
     * Server total for the current query, set in parseJson; onClick compares it with the rows
     * shown, e.g. total 23 with 20 rows gives 3 > 0, so another page is fetched.
     */
    private int count = 0;
    // 6 = reload from the first page, 5 = append the next page
    private int rf = 5;
    private EditText search_input;
    private PullToRefreshLayout refresh, refreshable_view;
    public App app;
    public Context context;
    private boolean hasStarted = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        app = (App) getActivity().getApplication();
        sp = getActivity().getSharedPreferences(MyContents.SP_NAME, getActivity().MODE_PRIVATE);
        // The shared preferences are handed to XUtilsPost together with the handler that receives
        // the replies.
        post = new XUtilsPost(context, wbhandler, sp);
        // The loading dialog is created once and is dismissed by the handler on both success and
        // network failure.
        dialog = MyDialog.MyDialogloading(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_view, container, false);
        refreshable_view = (PullToRefreshLayout) view.findViewById(R.id.refreshable_view);
        lv_unplan = (PullableListView) view.findViewById(R.id.lv_waybill_all);
        tv_no_message = (TextView) view.findViewById(R.id.tv_no_message);
        search_input = (EditText) view.findViewById(R.id.search_input);
        tv_no_message.setText("");
        initView();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the page becomes visible it reloads from page 1 with the loading dialog shown.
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
        // The footer is inflated once and reused; parseJson and onClick attach it to the list or
        // detach it as pages arrive.
        loadMoreView = getActivity().getLayoutInflater().inflate(R.layout.loading, null);
        load = (Button) loadMoreView.findViewById(R.id.load);
        load.setOnClickListener(this);
        refreshable_view.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                // The reload runs 500 ms after the pull, and the layout is kept in refresh so the
                // handler can later call refreshFinish on it.
                new Handler() {
                    @Override
                    public void handleMessage(android.os.Message msg) {
                        // Once set, refresh stays non-null, so replies to later loads that did not
                        // start with a pull also call refreshFinish on this layout.
                        refresh = pullToRefreshLayout;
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
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), WbDetailForActivity.class);
                // The click position indexes the adapter's list directly; the id is stored on App
                // and also passed to the detail screen as the "key" extra.
                String waybillid = adapter.getWaybillList().get(position).id;
                app.setWaybillid(waybillid);
                app.setGoing(true);
                Bundle bundle = new Bundle();
                bundle.putString("key", waybillid);
                intent.putExtras(bundle);
                startActivity(intent);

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
                // Every edit sends a request at once, restarting from page 1 with the new key; the
                // rows are replaced when the reply arrives.
                rf = 6;
                count = 0;
                pageNo = 1;
                search = search_input.getText().toString().trim();
                getData(pageNo, appStatus);
            }
        });
    }

    private Handler wbhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.obj carries the raw response string for both result codes.
            String result = (String) msg.obj;
            Gson gson = new Gson();

            // 300 = request succeeded, 301 = request failed; refreshFinish: 0 = success, 1 = failure
            switch (msg.what) {
                case 300:
                    dialog.dismiss();
                    try {
                        // The reply is parsed here only to read its code, and parseJson parses the
                        // same string again; a parse error or an exception inside parseJson lands
                        // in the catch below, which ends the refresh as failed without a toast.
                        myWayBillTrain = gson.fromJson(result, MyWayBillTrain.class);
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
                case 301:
                    dialog.dismiss();
                    if (refresh != null) {
                        refresh.refreshFinish(1);
                    }

                    Utils.toastShort(App.getContext(), "网络异常！");
                    break;

            }
        }
    };

    /**
     * Public entry for reloading from page 1; the dialog is null-checked before it is shown.
     */
    public void PostRequest_updata() {
        rf = 6;
        count = 0;
        pageNo = 1;
        if (dialog != null)
            dialog.show();
        getData(pageNo, appStatus);
    }

    /**
     * The pageNo parameter hides the field; callers pass the field itself for a reload or field
     * plus one for the next page. When offline, only a toast is shown and nothing is posted.
     */
    private void getData(int pageNo, int status) {
        if (!Utils.isNetworkConnected(context)) {
            Utils.toastShort(App.getContext(), "请检查网络");

        } else {
            AppParam<MyTranWayBillPost> appParam = new AppParam<>();
            MyTranWayBillPost body = new MyTranWayBillPost();
            // Numbers are sent as strings, and the plan id comes from App.
            body.setPageNo("" + pageNo);
            body.setAppStatus("" + status);
            body.setPlanId(app.getPlanId());
            body.setKey(search);
            appParam.setBody(body);
            post.doPost(TRurl.WAYBILLPAGE, appParam);
        }

    }

    private void parseJson(String json) {
        Gson gson = new Gson();
        MyWayBillTrain waybillBean = gson.fromJson(json, MyWayBillTrain.class);
        // total is a string in the reply; a non-numeric value throws here and is caught in the
        // handler.
        count = Integer.parseInt(waybillBean.total);
        if (count > 0) {
            tv_no_message.setText("");
            List<MyWayBillTrain.WBTrain> waybillList = waybillBean.returnData;
            // The first successful load creates the adapter on the reply's own list, so addItem
            // later appends to that same list object.
            if (adapter == null) {
                adapter = new UnconfirmWbAdapter(context, waybillList);
                lv_unplan.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                // The list's built-in load-more behaviour is switched off; the footer button is
                // used for paging instead.
                lv_unplan.setLoadmoreVisible(false);
                lv_unplan.setHasMoreData(false);
                // With pageSize 10, a first page of 7 rows adds no footer, while 10 rows add the
                // footer labelled for loading more.
                if (waybillList.size() < pageSize) {
                    rf = 5;
                    loading_lv = false;
                } else {
                    lv_unplan.addFooterView(loadMoreView);
                    loading_lv = true;
                    load.setText("点击加载更多");
                    rf = 5;
                }
            } else {
                // rf 6 means the rows are replaced outright rather than merged.
                if (rf == 6) {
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
                    // rf always ends at 5, so the next footer-driven reply is appended.
                    rf = 5;
                } else {

                    // Incrementing here matches the pageNo + 1 that onClick requests: after page
                    // 1, a click asks for 2 and this sets pageNo to 2, so the next click asks for
                    // 3.
                    pageNo++;
                    for (int i = 0; i < waybillList.size(); i++) {
                        if (adapter != null) {
                            adapter.addItem(waybillList.get(i));
                        }
                    }
                    adapter.notifyDataSetChanged();
                    // A short page marks the end, so the footer is removed and a "no more data"
                    // toast is shown only if the footer was attached.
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
            }
        } else {
            // A total of 0 clears any shown rows, drops the footer and shows the empty-state text.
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
     * Binds WBTrain rows to item_waybillfor_list; getItem returns null, so callers read rows
     * through getWaybillList.
     */
    private class UnconfirmWbAdapter extends BaseAdapter {
        private List<MyWayBillTrain.WBTrain> waybillList;
        private LayoutInflater mInflater = null;
        private Context context;

        public UnconfirmWbAdapter(Context context, List<MyWayBillTrain.WBTrain> waybillList) {
            this.waybillList = waybillList;
            this.context = context;
            mInflater = getActivity().getLayoutInflater();
        }

        public List<MyWayBillTrain.WBTrain> getWaybillList() {
            return waybillList;
        }

        /**
         * Only swaps the list reference; the caller must call notifyDataSetChanged afterwards.
         */
        public void setWaybillList(List<MyWayBillTrain.WBTrain> waybillList) {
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

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Item views are inflated once and reused through the ViewHolder stored in the view's
            // tag.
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
            // Type "2" rows show the total and remaining trip counts instead of the waybill
            // number; rows whose desc4 is "1" get an extra suffix appended to whichever text was
            // set.
            if (waybillList.get(position).type.equals("2")) {
                holder.waybillNumber.setText("批量运单(总趟数：" + waybillList.get(position).totalnumber + ",剩余趟数：" + waybillList.get(position).overnumber + ")");
            } else {
                holder.waybillNumber.setText(getString(R.string.wb_waybill_id, waybillList.get(position).waybillno));
            }
            if (waybillList.get(position).desc4.equals("1")) {
                holder.waybillNumber.setText(holder.waybillNumber.getText() + "(车主委派)");
            }
            holder.goods.setText(waybillList.get(position).cargoname);
            holder.startpoint.setText(waybillList.get(position).startcity);
            holder.endpoint.setText(waybillList.get(position).endcity);
            holder.tv_goods_cr.setText(waybillList.get(position).createtimeStr);
            holder.tv_goods_name.setText("司机姓名：" + waybillList.get(position).drivername + "  " +
                    waybillList.get(position).drivertel);
            holder.plan_number.setText(getString(R.string.wb_plan_id, waybillList.get(position).plancode));
            holder.tv_carno.setText("车   辆：" + waybillList.get(position).vehicleno);

            return convertView;
        }

        /**
         * Appends to the list the adapter was built on, which is the first reply's list or the
         * last list passed to setWaybillList.
         */
        public void addItem(MyWayBillTrain.WBTrain info) {
            waybillList.add(info);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter is dropped, so the first reply after the view is recreated builds a new
        // adapter for the new list view.
        pageNo = 1;
        adapter = null;
        // loading_lv is reset to true while the footer is removed from the old list view.
        loading_lv = true;
        lv_unplan.removeFooterView(loadMoreView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.load:
                load.setText("正在加载...");
                // Remaining rows are the server total minus the rows shown; if any remain, the
                // next page is requested, otherwise the footer is removed with a toast.
                if (count - adapter.getCount() > 0) {
                    getData(pageNo + 1, appStatus);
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
