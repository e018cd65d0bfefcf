/*
 * Shows plans of one status (status 1) as a paged, pull-to-refresh list, and opens a plan's detail
 * screen on tap. Every load goes through getData, which posts the page number, the status and the
 * app's plan id to TRurl.MYPOSTPLANS through an XUtilsPost that answers on planhandler with
 * message code 300 (a response) or 301. planhandler checks the result code and hands a good body
 * to parseJson, which builds the adapter, replaces its rows or appends to them, and attaches or
 * detaches a load-more footer. The fields rf, count, pageNo and loading_lv are shared paging
 * state: each full reload sets rf to 6, count to 0 and pageNo to 1 before requesting, and the
 * footer button asks for the next page.
 */
package cn.privabex.trwuliu.driver.ui.postplan;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.AppParam;
import cn.privabex.trwuliu.driver.bean.MyPlan;
import cn.privabex.trwuliu.driver.bean.PlanBean;
import cn.privabex.trwuliu.driver.listviewrefresh.PullToRefreshLayout;
import cn.privabex.trwuliu.driver.listviewrefresh.PullableListView;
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
 * 已拒绝
 */

public class PostPlanFragmentFour extends Fragment implements View.OnClickListener {
    /**
     * Set by a pull-down refresh so the response handlers can end its animation; it stays set
     * afterwards, so later responses also call refreshFinish on it.
     */
    private PullToRefreshLayout refresh;
    /**
     * Marks loadMoreView as attached to the list; the guarded add and remove calls consult it so
     * the footer is not added twice. It starts true before any footer exists, and the first
     * adapter build sets it to match what was actually added.
     */
    private boolean loading_lv = true;
    private OngoingPlanAdapter adapter = null;
    private Button load;
    private View loadMoreView;
    /**
     * One-based page to request; full reloads reset it to 1 and the footer button recomputes it
     * from the rows already shown.
     */
    private int pageNo = 1;
    /**
     * Compared with the length of each returned page: a page shorter than 10 rows is taken as the
     * last one. The value is not sent with the request.
     */
    private int pageSize = 10;
    protected static final int SUCCESS = 0;
    protected static final int FAILTURE = 1;
    protected static final int ERROR = 2;
    private PullableListView lv_unplan;
    private TextView tv_no_message;
    public App app;
    public Context context;
    private SharedPreferences sp;
    private PullToRefreshLayout refreshable_view;
    private XUtilsPost post;
    private Dialog dialog;
    /**
     * Sent as the status filter with every request and handed to the detail screen.
     */
    private int status = 1;//计划状态
    private boolean hasStarted = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        app = (App) getActivity().getApplication();
        sp = getActivity().getSharedPreferences(MyContents.SP_NAME, Context.MODE_PRIVATE);
        // Responses are delivered to planhandler; that field is already initialized here because
        // field initializers run when the fragment is constructed.
        post = new XUtilsPost(context, planhandler, sp);
        // Created once and reused: shown before full reloads, dismissed by planhandler or by the
        // no-network branch of getData.
        dialog = MyDialog.MyDialogloading(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_list_view, container, false);
        refreshable_view = (PullToRefreshLayout) v.findViewById(R.id.refreshable_view);
        lv_unplan = (PullableListView) v.findViewById(R.id.lv_waybill_all);
        tv_no_message = (TextView) v.findViewById(R.id.tv_no_message);
        // Keeps the empty-list text blank until the first response decides between rows and the
        // no-data text.
        tv_no_message.setText("");
        initView();
        return v;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the page becomes visible the list is reloaded from page 1 with rf set to 6, so
        // the response replaces the rows instead of appending to them.
        if (isVisibleToUser) {
            hasStarted = true;
            rf = 6;
            count = 0;
            pageNo = 1;
            dialog.show();
            getData(pageNo, status);
        } else {
            if (hasStarted) {
                hasStarted = false;
            }
        }
    }

    private void initView() {
        // Inflated once and reused; parseJson and onClick attach and detach this same view as the
        // list footer.
        loadMoreView = getActivity().getLayoutInflater().inflate(R.layout.loading, null);
        load = (Button) loadMoreView.findViewById(R.id.load);
        load.setOnClickListener(this);
        refreshable_view.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                /**
                 *    下拉刷新时回调该方法，返回一个<code>pullToRefreshLayout</code>
                 */
                Handler handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // 延迟后重新加载第一页
                        refresh = pullToRefreshLayout;
                        rf = 6;
                        count = 0;
                        pageNo = 1;
                        getData(pageNo, status);
                    }
                };
                handler.sendEmptyMessageDelayed(0, 500);
            }
        });
        lv_unplan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), PlandetailActivity.class);
                // The row position indexes the adapter's own list directly.
                String planid = adapter.getPlanlist().get(position).getId();
                Bundle b = new Bundle();
                // The detail screen reads the plan id under "key" and the plan status under
                // "status".
                b.putString("key", planid);
                b.putInt("status", status);
                intent.putExtras(b);
                startActivity(intent);
            }
        });
    }

    /**
     * Public reload of page 1 in replace mode; unlike setUserVisibleHint it checks dialog for null
     * before showing it.
     */
    public void PostRequest_updata() {
        rf = 6;
        count = 0;
        pageNo = 1;
        if (dialog != null) {
            dialog.show();
        }
        getData(pageNo, status);
    }

    private void getData(int pageNo, int status) {
        // Without a network the list view is hidden and nothing is requested, and the dialog shown
        // by the caller and any pull-down refresh are ended.
        if (!Utils.isNetworkConnected(context)) {
            refreshable_view.setVisibility(View.GONE);
            if (dialog != null) {
                dialog.dismiss();
            }
            if (refresh != null) {
                refresh.refreshFinish(1);
            }
            Utils.toastShort(App.getContext(), "请检查网络");
        } else {
            refreshable_view.setVisibility(View.VISIBLE);
            // Page number and status go into the body as strings along with the plan id held by
            // App.
            AppParam<MyPlan> param = new AppParam<MyPlan>();
            MyPlan plan1 = new MyPlan();
            plan1.setPageNo(pageNo + "");
            plan1.setStatus(status + "");
            plan1.setPlanId(app.getPlanId());
            param.setBody(plan1);
            post.doPost(TRurl.MYPOSTPLANS, param);
        }
    }

    /**
     * handler 接收回调
     */
    private Handler planhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String result = (String) msg.obj;
            Gson gson = new Gson();
            switch (msg.what) {
                case 300: //请求数据,接口调用
                    // The dialog is dismissed whether or not the body parses; a code other than
                    // "000000" ends the refresh as failed with a toast, while a body Gson cannot
                    // read ends it as failed without one.
                    dialog.dismiss();
                    try {
                        // Parsed here only to read the result code; parseJson parses the same
                        // string again.
                        planBean = gson.fromJson(result, PlanBean.class);
                        if ("000000".equals(planBean.code)) {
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
                    // A 301 message carries no body to parse: the dialog and refresh end as failed
                    // and a network-error toast is shown.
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
     * Total row count reported by the server, used by onClick to decide whether another page
     * exists.
     */
    private int count = 0;
    /**
     * Mode for the next response: 6 replaces the adapter's rows, 5 appends them. Every full reload
     * sets 6 and each replace sets it back to 5, so footer loads append.
     */
    private int rf = 5;
    private PlanBean planBean;

    private void parseJson(String result) {
        Gson gson = new Gson();
        PlanBean bean = gson.fromJson(result, PlanBean.class);
        // Integer.parseInt throws on a missing or non-numeric total; planhandler's catch then ends
        // the refresh as failed.
        count = Integer.parseInt(bean.total);
        if (count > 0) {
            tv_no_message.setText("");
            List<PlanBean.ReturnData> list = bean.returnData;
            // On the first response the adapter wraps the returned list itself, so later addItem
            // calls add to that same list object.
            if (adapter == null) {
                adapter = new OngoingPlanAdapter(context, list);
                lv_unplan.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                lv_unplan.setLoadmoreVisible(false);
                lv_unplan.setHasMoreData(false);

                //装载更多默认隐藏
                if (list.size() < pageSize) {
                    loading_lv = false;
                    rf = 5;
                } else {
                    lv_unplan.addFooterView(loadMoreView);
                    loading_lv = true;
                    load.setText("点击加载更多");
                    rf = 5;
                }
            } else {
                // Replace path: the new page swaps in as the adapter's list; a short page detaches
                // the footer if attached, a full page keeps or reattaches it, and rf returns to 5.
                if (rf == 6) {
                    adapter.setPlanlist(list);
                    adapter.notifyDataSetChanged();
                    if (list.size() < pageSize) {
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
                    // Append path for footer loads: rows go to the end of the list, and a short
                    // page is the last one, so the footer is detached with a no-more-data toast.
                    for (int i = 0; i < list.size(); i++) {
                        adapter.addItem(list.get(i));
                    }
                    adapter.notifyDataSetChanged();
                    if (list.size() < pageSize) {
                        if (loading_lv) {
                            lv_unplan.removeFooterView(loadMoreView);
                            loading_lv = false;
                            Utils.toastShort(App.getContext(), "没有更多数据了");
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
            // A total of zero empties the adapter's list in place, detaches the footer and shows
            // the no-data text.
            if (adapter != null) {
                adapter.getPlanlist().clear();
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
     * Adapter over the plan rows; it keeps a reference to the list it is given, so clearing or
     * appending to that list changes what is shown after notifyDataSetChanged.
     */
    private class OngoingPlanAdapter extends BaseAdapter {
        private List<PlanBean.ReturnData> planlist;
        private LayoutInflater mInflater = null;
        private Context context;

        public OngoingPlanAdapter(Context context, List<PlanBean.ReturnData> planlist) {
            this.context = context;
            this.planlist = planlist;
            mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public List<PlanBean.ReturnData> getPlanlist() {
            return planlist;
        }

        /**
         * Swaps the backing list without notifying; the caller must call notifyDataSetChanged
         * afterwards.
         */
        public void setPlanlist(List<PlanBean.ReturnData> planlist) {
            this.planlist = planlist;
        }

        @Override
        public int getCount() {
            return planlist.size();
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
            ViewHolder vh;

            // A row view is inflated only when none is recycled; the ViewHolder stored as its tag
            // avoids repeated findViewById on reuse.
            if (convertView == null) {
                vh = new ViewHolder();
                convertView = mInflater.inflate(R.layout.item_plan_list, null);
                vh.planCode = (TextView) convertView
                        .findViewById(R.id.plan_code);
                vh.cookCar = (ImageView) convertView
                        .findViewById(R.id.cook_car);
                vh.status = (TextView) convertView.findViewById(R.id.status);
                vh.goods = (TextView) convertView.findViewById(R.id.goods);
                vh.dateGoods = (TextView) convertView.findViewById(R.id.date_goods);
                vh.ownerCar = (TextView) convertView.findViewById(R.id.owner_car);
                vh.callPhone = (ImageView) convertView.findViewById(R.id.call_phone);
                vh.dynamic = (TextView) convertView.findViewById(R.id.dynamic);
                vh.owner_road = (TextView) convertView.findViewById(R.id.owner_road);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            vh.planCode.setText("计划编码：" + planlist.get(position).plancode);
            // Both branches set the icon's visibility, because a recycled row would otherwise keep
            // the icon state of the plan it showed before.
            if ("1".equals(planlist.get(position).isfamily)) {
                vh.cookCar.setImageResource(R.drawable.cook_car);
                vh.cookCar.setVisibility(View.VISIBLE);
            } else {
                vh.cookCar.setVisibility(View.GONE);
            }
            vh.goods.setText(planlist.get(position).cargoname);
            vh.dateGoods.setText(planlist.get(position).createtimeStr);
            vh.ownerCar.setText(planlist.get(position).vehicleownername + "   " + planlist.get(position).vehicleownerphone);
            vh.owner_road.setText(planlist.get(position).startcity + "—" + planlist.get(position).endcity);
            // Every row gets the same fixed status label, matching the single status this list
            // requests.
            vh.dynamic.setText("已拒绝");
            return convertView;
        }

        public void addItem(PlanBean.ReturnData info) {
            planlist.add(info);
        }
    }

    @Override
    public void onDestroyView() {
        // Dropping the adapter makes the first response after the view is rebuilt create a fresh
        // adapter for the new list view; the footer is detached from the old one and loading_lv
        // returns to its starting value.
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
                // Example: total 23 with 20 rows shown leaves 3, so pageNo becomes 20 / 10 + 1 =
                // 3; with all 23 shown the footer is detached instead.
                if ((count - adapter.getCount()) > 0) {
                    pageNo = adapter.getCount() / pageSize + 1;
                    getData(pageNo, status);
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
