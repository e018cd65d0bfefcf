/*
 * Shows a paged list of plans fetched from the MYPOSTPLANS endpoint, with pull-to-refresh, a
 * tap-to-load-more footer button, and a detail screen opened by tapping a row. Loads start from
 * tab visibility, from onCreateView, from a pull or from the footer. Each goes through getData,
 * which posts the page number, status and plan id through XUtilsPost, and planhandler, given to
 * that helper, takes the reply messages. The handler checks the reply code and hands the JSON to
 * parseJson, which creates, replaces or appends to the adapter list and toggles the footer. The
 * fields rf, count, pageNo and loading_lv are shared by all these paths.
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

public class PostPlanFragmentOne extends Fragment implements View.OnClickListener {
    public Context context;
    public App app;
    private XUtilsPost post;
    private SharedPreferences sp;
    private PullToRefreshLayout refreshable_view;
    private PullableListView lv_unplan;
    private PullToRefreshLayout refresh;
    private Button load;
    private View loadMoreView;
    private Dialog dialog;
    /**
     * True while the load-more footer is attached, or assumed attached before the first page
     * arrives; the paths that add or remove loadMoreView check and update it together.
     */
    private boolean loading_lv = true;
    private OngoingPlanAdapter adapter = null;
    /**
     * The page asked for next; every reload resets it to 1, and the footer click computes it from
     * the number of rows shown.
     */
    private int pageNo = 1;
    /**
     * Not sent in the request; it only judges whether a returned page was full, so a page of fewer
     * than 10 rows is taken as the last one.
     */
    private int pageSize = 10;
    /**
     * Stays 0 in this code; it is sent with each request and passed to the detail screen.
     */
    private int status = 0;
    private TextView tv_no_message;
    private PlanBean planBean;
    protected static final int SUCCESS = 0;
    protected static final int FAILTURE = 1;
    protected static final int ERROR = 2;
    /**
     * Keeps onCreateView from starting a load when one was already started for the visible tab; it
     * is cleared when the tab is hidden.
     */
    private boolean hasStarted = false;
    /**
     * Created without a Looper argument, so it is bound to the looper of the thread that creates
     * the fragment. msg.obj is the raw reply string; what 300 is a reply, 301 a failed request,
     * and any other value is ignored.
     */
    private Handler planhandler = new Handler() {
        public void handleMessage(Message msg) {
            String result = (String) msg.obj;
            Gson gson = new Gson();
            switch (msg.what) {
                case 300:
                    // The dialog is dismissed before parsing, so a parse failure still clears it.
                    dialog.dismiss();
                    try {
                        // Stored in planBean only for the code check; parseJson parses the same
                        // string again.
                        planBean = gson.fromJson(result, PlanBean.class);
                        // A reply with any other code counts as failed: the pull finishes with
                        // state 1 and a toast is shown, but the list keeps its rows.
                        if ("000000".equals(planBean.code)) {
                            parseJson(result);
                            // refresh stays null until the first pull; after that, every reply
                            // finishes that same layout, whether or not the reply came from a
                            // pull.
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
                // Request failure leaves the list as it is.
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        app = (App) getActivity().getApplication();
        sp = getActivity().getSharedPreferences(MyContents.SP_NAME, getActivity().MODE_PRIVATE);
        // post and dialog are built here, before onCreateView, so both exist by the time any load
        // can start.
        post = new XUtilsPost(context, planhandler, sp);
        dialog = MyDialog.MyDialogloading(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_view, container, false);
        refreshable_view = (PullToRefreshLayout) view.findViewById(R.id.refreshable_view);
        lv_unplan = (PullableListView) view.findViewById(R.id.lv_waybill_all);
        tv_no_message = (TextView) view.findViewById(R.id.tv_no_message);
        tv_no_message.setText("");
        initView();
        // Covers a tab that is already visible when its view is built, since setUserVisibleHint
        // skipped the load while lv_unplan was still null.
        if (getUserVisibleHint() && !hasStarted) {
            hasStarted = true;
            PostRequest_updata();
        }
        return view;
    }
    /**
     * Every time the tab becomes visible, the list reloads from page 1 in replace mode. The dialog
     * is only used once the view exists; before that, onCreateView starts the load instead.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser && lv_unplan != null) {
            hasStarted = true;
            // rf 6 makes the next reply replace the adapter's list instead of appending to it;
            // count is cleared until the reply brings the new total.
            rf = 6;
            count = 0;
            pageNo = 1;
            dialog.show();
            getData(pageNo, status);
        }else{
            if(hasStarted){
                hasStarted = false;
            }
        }
    }
    private void initView() {
        loadMoreView = getActivity().getLayoutInflater().inflate(R.layout.loading, null);
        load = (Button) loadMoreView.findViewById(R.id.load);
        load.setOnClickListener(this);
        refreshable_view.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                // The reload runs 500 ms after the pull on a Handler made here; the layout is
                // saved in refresh so the reply can end the pull.
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        refresh = pullToRefreshLayout;
                        rf = 6;
                        count = 0;
                        pageNo = 1;
                        getData(pageNo, status);
                    }
                }.sendEmptyMessageDelayed(0, 500);
            }
        });
        lv_unplan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent mIntent = new Intent(getActivity(), PlandetailActivity.class);
                // The plan id is read from the adapter list at the clicked position and passed as
                // key, along with status.
                String planid = adapter.getPlanlist().get(position).getId();
                Bundle mBundle = new Bundle();
                mBundle.putString("key", planid);
                mBundle.putInt("status", status);
                mIntent.putExtras(mBundle);
                startActivity(mIntent);
            }
        });
    }

        /**
         * Public entry point for a full reload from page 1 with the loading dialog; the null check
         * covers a call made before onCreate built the dialog.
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
    /**
     * The total row count last reported by the server, not the number of rows shown; the footer
     * click compares the two.
     */
    private int count = 0;
    /**
     * Tells parseJson how to treat the next page: 6 replaces the list and 5 appends. Each reload
     * sets 6, and parseJson sets it back to 5 after building or replacing the list.
     */
    private int rf = 5;
        /**
         * When there is no network, the list is hidden and no request is sent. In that case the
         * dialog is dismissed and any pull is finished here, as no reply will come. The page number and status
         * are sent as strings.
         */
        private void getData(int pageNo, int status) {
        if (!Utils.isNetworkConnected(context)) {
            refreshable_view.setVisibility(View.GONE);
            dialog.dismiss();
            if (refresh != null) {
                refresh.refreshFinish(1);
            }
            Utils.toastShort(App.getContext(), "请检查网络");
        } else {
            refreshable_view.setVisibility(View.VISIBLE);
            AppParam<MyPlan> appParam = new AppParam<>();
            MyPlan body = new MyPlan();
            body.setPageNo(pageNo + "");
            body.setStatus(status + "");
            // The plan id is read from the App object on every call, so it reflects the value at
            // request time.
            body.setPlanId(app.getPlanId());
            appParam.setBody(body);
            post.doPost(TRurl.MYPOSTPLANS, appParam);
        }
    }
    private void parseJson(String planbeanJson) {
        Gson gson = new Gson();
        PlanBean planBean = gson.fromJson(planbeanJson, PlanBean.class);
        // total drives the empty check, not the size of returnData; a total of 0 takes the no-data
        // branch whatever rf is.
        count = Integer.parseInt(planBean.total);
        if (count > 0) {
            tv_no_message.setText("");
            List<PlanBean.ReturnData> planlist = planBean.returnData;
            // A null adapter means this is the first page since the view was built or rebuilt
            // after onDestroyView, so rf is not consulted and the adapter is created from this
            // page.
            if (adapter == null) {
                adapter = new OngoingPlanAdapter(context, planlist);
                lv_unplan.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                lv_unplan.setLoadmoreVisible(false);
                lv_unplan.setHasMoreData(false);
                // The footer is added only when the first page is full; loading_lv follows it.
                if (planlist.size() < pageSize) {
                    rf = 5;
                    loading_lv = false;
                } else {
                    lv_unplan.addFooterView(loadMoreView);
                    loading_lv = true;
                    load.setText("点击加载更多");
                    rf = 5;
                }
            } else if (rf == 6) {
                adapter.setPlanlist(planlist);
                adapter.notifyDataSetChanged();
                // Example: with 7 rows returned, fewer than 10, the footer is removed if attached;
                // with 10 rows it is kept or re-added, and its label is reset.
                if (planlist.size() < pageSize) {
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
                // Append mode, reached from the footer click: each row is added to the adapter's
                // current list, which is the list object from an earlier reply.
                for (int i = 0; i < planlist.size(); i++) {
                    adapter.addItem(planlist.get(i));
                }
                adapter.notifyDataSetChanged();
                // Only this path toasts that there is no more data, and only if the footer was
                // still attached.
                if (planlist.size() < pageSize) {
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
        } else {
            // Empty total: the shown list is cleared in place, the footer is dropped and the empty
            // text appears.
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        pageNo = 1;
        // With adapter null, the first reply after the view is rebuilt creates a fresh adapter on
        // the new ListView; loading_lv returns to true, the state assumed before the first page.
        adapter = null;
        loading_lv = true;
        lv_unplan.removeFooterView(loadMoreView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.load:
                load.setText("正在加载...");
                // More is requested only while the server total exceeds the rows shown. Example:
                // count 35 with 20 rows shown gives pageNo 20 / 10 + 1 = 3 by integer division.
                if ((count - adapter.getCount()) > 0) {
                    pageNo = adapter.getCount() / pageSize + 1;
                    getData(pageNo, status);
                } else {
                    // When every counted row is shown, the footer is removed instead of a request
                    // being sent, and the loading label goes with it.
                    if (loading_lv) {
                        lv_unplan.removeFooterView(loadMoreView);
                        loading_lv = false;
                        Utils.toastShort(App.getContext(), "没有更多数据了");
                    }
                }
                break;
        }
    }

    /**
     * Keeps the list object it is given rather than a copy, so addItem and the clear in parseJson
     * change that list directly.
     */
    private class OngoingPlanAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater mInflater = null;
        private List<PlanBean.ReturnData> planlist;
        public OngoingPlanAdapter(Context context, List<PlanBean.ReturnData> planlist) {
            this.context = context;
            this.planlist = planlist;
            mInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        }

        public List<PlanBean.ReturnData> getPlanlist() {
            return planlist;
        }

        /**
         * Swaps the backing list; callers must call notifyDataSetChanged afterwards, as parseJson
         * does.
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
            ViewHolder holder;
            // Row views are recycled: a row is inflated and its child views cached in a ViewHolder
            // tag only when convertView is null.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.item_plan_list, null);
                holder.planCode = (TextView) convertView.findViewById(R.id.plan_code);
                holder.cookCar = (ImageView) convertView.findViewById(R.id.cook_car);
                holder.status = (TextView) convertView.findViewById(R.id.status);
                holder.goods = (TextView) convertView.findViewById(R.id.goods);
                holder.dateGoods = (TextView) convertView.findViewById(R.id.date_goods);
                holder.ownerCar = (TextView) convertView.findViewById(R.id.owner_car);
                holder.callPhone = (ImageView) convertView.findViewById(R.id.call_phone);
                holder.dynamic = (TextView) convertView.findViewById(R.id.dynamic);
                holder.owner_road = (TextView) convertView.findViewById(R.id.owner_road);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.planCode.setText("计划编码：" + planlist.get(position).plancode);
            // The else branch hides the icon so a recycled row does not keep it from an earlier
            // plan.
            if ("1".equals(planlist.get(position).isfamily)) {
                holder.cookCar.setImageResource(R.drawable.cook_car);
                holder.cookCar.setVisibility(View.VISIBLE);
            } else {
                holder.cookCar.setVisibility(View.GONE);
            }
            holder.goods.setText(planlist.get(position).cargoname);
            holder.dateGoods.setText(planlist.get(position).createtimeStr);
            holder.ownerCar.setText(planlist.get(position).vehicleownername + "   " + planlist.get(position).vehicleownerphone);
            holder.owner_road.setText(planlist.get(position).startcity + "—" + planlist.get(position).endcity);
            // Every row shows the same fixed status text, whatever the plan data holds.
            holder.dynamic.setText("未确认");
            return convertView;
        }
        /**
         * Adds to the backing list without notifying; parseJson calls notifyDataSetChanged after
         * its loop.
         */
        public void addItem(PlanBean.ReturnData info) {
            planlist.add(info);
        }
    }
}
