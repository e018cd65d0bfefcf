/*
 * Shows a paged, searchable list of plans that the server returns for status 1, labels each row as
 * refused, and opens PlanRefuseActivity with the plan id when a row is tapped. Every load goes
 * through getData, which posts the page number, status and search text to TRurl.PLANPAGE through
 * an XUtilsPost built with planhandler. planhandler receives the reply, checks its code and hands
 * successful JSON to parseJson. Loads start when the tab becomes visible, on pull-to-refresh, on
 * each search edit, on PostRequest_updata and on the footer button. The shared fields rf, count,
 * pageNo and loading_lv decide whether a reply replaces or extends the list and whether the
 * load-more footer is attached.
 */
package cn.privabex.trwuliu.driver.ui.MyPlanFragment;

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
import android.widget.ImageView;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.AppParam;
import cn.privabex.trwuliu.driver.bean.MyPlan;
import cn.privabex.trwuliu.driver.bean.PlanBean;
import cn.privabex.trwuliu.driver.listviewrefresh.PullToRefreshLayout;
import cn.privabex.trwuliu.driver.listviewrefresh.PullableListView;
import cn.privabex.trwuliu.driver.ui.MyPlan.PlanRefuseActivity;
import cn.privabex.trwuliu.driver.utils.App;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.MyDialog;
import cn.privabex.trwuliu.driver.utils.TRurl;
import cn.privabex.trwuliu.driver.utils.Utils;
import cn.privabex.trwuliu.driver.utils.XUtilsPost;
import cn.privabex.trwuliu.driver.view.ViewHolder;

import com.google.gson.Gson;

import java.util.List;

public class RefusePlanFragment extends Fragment implements View.OnClickListener {
    public Context context;
    public App app;
    private Dialog dialog;
    private XUtilsPost post;
    private PullableListView lv_unplan;
    private TextView tv_no_message;
    protected static final int SUCCESS = 0;
    protected static final int FAILTURE = 1;
    protected static final int ERROR = 2;
    // 列表刷新模式：重新加载 / 无操作
    private static final int UPDATA = 6;
    private static final int DONOTHING = 5;
    private PullToRefreshLayout refreshable_view;
    /**
     * True while loadMoreView is attached as the list footer; parseJson, onClick and onDestroyView
     * check it before adding or removing the footer so the flag and the list stay in step.
     */
    private boolean loading_lv = true;
    private OngoingPlanAdapter adapter = null;
    private int pageNo = 1;
    /**
     * A reply with fewer than pageSize rows is taken as the last page, and onClick divides the
     * loaded row count by it to pick the next page number.
     */
    private int pageSize = 10;
    private PullToRefreshLayout refresh;
    private Button load;
    private PlanBean planBean;
    /**
     * Sent as the status parameter of every request; nothing here changes it from 1.
     */
    private int status = 1;
    /**
     * Search text sent with each request; it is updated from search_input on every edit and kept
     * for later page loads and refreshes.
     */
    private String search = "";
    private EditText search_input;
    /**
     * Set when the tab becomes visible and cleared when it is hidden; onCreateView reads it to run
     * a load that setUserVisibleHint could not run yet.
     */
    private boolean hasStarted = false;
    /**
     * Receives the replies to requests sent through post, which onCreate builds with this handler.
     * A message with what 300 carries the response body as a String in obj, and 301 is handled as
     * a network failure; both dismiss the loading dialog created in onCreate.
     */
    private Handler planhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String result = (String) msg.obj;
            Gson gson = new Gson();
            switch (msg.what) {
                case 300:
                    dialog.dismiss();
                    try {
                        planBean = gson.fromJson(result, PlanBean.class);
                        // Only code "000000" counts as success, and the same JSON is then parsed
                        // again by parseJson. refreshFinish(0) ends a pull gesture as successful;
                        // refresh stays null until the first pull, so loads started any other way
                        // before that skip it.
                        if ("000000".equals(planBean.code)) {
                            parseJson(result);
                            if (refresh != null) {
                                refresh.refreshFinish(0);
                            }
                        } else {
                            if (refresh != null) {
                                refresh.refreshFinish(1);
                            }
                            if (load != null) {
                                load.setText("点击加载更多");
                            }
                            Utils.toastShort(App.getContext(), "网络异常！");
                        }
                    } catch (Exception e) {
                        if (refresh != null) {
                            refresh.refreshFinish(1);
                        }

                    }
                    break;
                // Same handling as a non-success code: the footer button gets its load-more label
                // back so the user can tap again.
                case 301:
                    dialog.dismiss();
                    if (refresh != null) {
                        refresh.refreshFinish(1);
                    }
                    if (load != null) {
                        load.setText("点击加载更多");
                    }
                    Utils.toastShort(App.getContext(), "网络异常！");
                    break;

            }
        }
    };
    private SharedPreferences sp;
    private View loadMoreView;

    public RefusePlanFragment() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        app = ((App) getActivity().getApplication());
        // post needs sp, context and planhandler, so it and the dialog are made here before any
        // load can start; setUserVisibleHint and getData use dialog without a null check.
        sp = getActivity().getSharedPreferences(MyContents.SP_NAME
                , getActivity().MODE_PRIVATE);
        post = new XUtilsPost(context, planhandler, sp);
        dialog = MyDialog.MyDialogloading(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // True when the pager showed this page before its first view and setUserVisibleHint left
        // the load to here.
        boolean deferred = hasStarted && lv_unplan == null;
        View view = inflater.inflate(R.layout.fragment_list_view1, container, false);
        refreshable_view = (PullToRefreshLayout) view.findViewById(R.id.refreshable_view);
        lv_unplan = (PullableListView) view.findViewById(R.id.lv_waybill_all);
        tv_no_message = (TextView) view.findViewById(R.id.tv_no_message);
        search_input = (EditText) view.findViewById(R.id.search_input);
        tv_no_message.setText("");
        initView();
        // Runs the deferred load after initView, because getData needs refreshable_view and
        // parseJson needs lv_unplan and the footer. lv_unplan is never set back to null, so this
        // branch can only run on the first view of this fragment instance.
        if (deferred) {
            PostRequest_updata();
        }
        return view;
    }

    /**
     * Each time the tab becomes visible it reloads from page 1 in replace mode. Before the view
     * exists the load is left to onCreateView.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            hasStarted=true;
            // The pager can show the first page before onCreate and onCreateView; it loads there.
            if (lv_unplan == null) {
                return;
            }
            // Same reset as PostRequest_updata: replace mode, page 1 and count cleared, so the
            // reply takes parseJson's replace branch even when the adapter already holds rows.
            rf = UPDATA;
            count = 0;
            pageNo = 1;
            dialog.show();
            getData(pageNo, status);
        } else {
            // Cleared on hide so that a later onCreateView does not run a deferred load for a tab
            // that is no longer shown.
            if (hasStarted) {
               hasStarted = false;
            }
        }
    }

    private void initView() {
        // A new footer view is inflated for each list view, and the load button inside it is the
        // only trigger for later pages.
        loadMoreView = getActivity().getLayoutInflater().inflate(R.layout.loading, null);
        load = (Button) loadMoreView.findViewById(R.id.load);
        load.setOnClickListener(this);
        refreshable_view.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                // The reload runs 500 ms later on a Handler. refresh is captured there so that
                // planhandler, or getData when there is no network, can end this gesture with
                // refreshFinish; no loading dialog is shown.
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        refresh = pullToRefreshLayout;
                        rf = UPDATA;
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
                Intent intent = new Intent(getActivity(), PlanRefuseActivity.class);
                // position indexes the adapter's list directly, and the plan id goes to
                // PlanRefuseActivity under the extra key "key".
                String planid = adapter.getPlanlist().get(position).getId();
                Bundle bundle = new Bundle();
                bundle.putString("key", planid);
                intent.putExtras(bundle);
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
                rf = UPDATA;
                count = 0;
                pageNo = 1;
                search = search_input.getText().toString();
                getData(pageNo, status);
            }
        });
    }

    /**
     * Public entry for a full reload from page 1 with the loading dialog; onCreateView also calls
     * it for a deferred first load, and the null check covers calls made before onCreate.
     */
    public void PostRequest_updata() {
        rf = UPDATA;
        count = 0;
        pageNo = 1;
        if( dialog !=null) {
            dialog.show();
        }
        getData(pageNo, status);
    }

    private void getData(int pageNo, int status) {
        // With no connection the whole refresh layout is hidden and no request is sent; the next
        // request sent with a connection shows it again.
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
            // The body carries the page number and status as strings plus the current search text;
            // the reply arrives later in planhandler, not as a result of this method.
            body.setPageNo(pageNo + "");
            body.setStatus(status + "");
            body.setSearchParam(search);
            appParam.setBody(body);
            post.doPost(TRurl.PLANPAGE, appParam);
        }
    }

    /**
     * Total row count from the last successful reply; onClick compares it with the rows the
     * adapter holds to decide whether another page exists.
     */
    private int count = 0;
    /**
     * UPDATA asks parseJson to replace the list, and parseJson sets rf back to DONOTHING after
     * each reply, so a footer-button load, which leaves rf alone, appends.
     */
    private int rf = DONOTHING;

    private void parseJson(String json) {
        Gson gson = new Gson();
        PlanBean planBean = gson.fromJson(json, PlanBean.class);
        // total must parse as an int, and a NumberFormatException goes to planhandler's catch. A
        // value of zero or less empties the list and shows the no-data text.
        count = Integer.parseInt(planBean.total);
        if (count > 0) {
            tv_no_message.setText("");
            List<PlanBean.ReturnData> planlist = planBean.returnData;
            // First reply since the adapter was created or reset in onDestroyView: the list is
            // bound, and the footer is added only when a full page arrived; with pageSize 10, a
            // reply of 10 rows adds it and a reply of 7 does not.
            if (adapter == null) {
                adapter = new OngoingPlanAdapter(context, planlist);
                lv_unplan.setAdapter(adapter);
                lv_unplan.setLoadmoreVisible(false);//列表禁止自动加载更多
                lv_unplan.setHasMoreData(false);
                // 添加底部加载更多，放到最后
                if (planlist.size() < pageSize) {
                    rf = DONOTHING;
                    loading_lv = false;
                } else {
                    lv_unplan.addFooterView(loadMoreView);
                    loading_lv = true;
                    load.setText("点击加载更多");
                    rf = DONOTHING;
                }
            } else if (rf == UPDATA || pageNo == 1) {
                adapter.setPlanlist(planlist);
                adapter.notifyDataSetChanged();
                // 添加底部加载更多，放到最后
                if (planlist.size() < pageSize) {
                    rf = DONOTHING;
                    if (loading_lv) {
                        loading_lv = false;
                        lv_unplan.removeFooterView(loadMoreView);
                    }
                } else {
                    rf = DONOTHING;
                    if (loading_lv) {
                        load.setText("点击加载更多");
                    } else {
                        lv_unplan.addFooterView(loadMoreView);
                        loading_lv = true;
                        load.setText("点击加载更多");
                    }
                }
                rf = DONOTHING;

            } else {
                for (int i = 0; i < planlist.size(); i++) {
                    adapter.addItem(planlist.get(i));
                }
                adapter.notifyDataSetChanged();// 提示更新
                // 添加底部加载更多，放到最后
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
            // clear empties the list object the adapter holds, which after a replace is the list
            // taken from that earlier reply.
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
        // The next view gets a fresh adapter, so its first reply goes through the adapter-null
        // branch that sets loading_lv again; the footer is removed from the list view being
        // destroyed.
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
                // Worked example: with a total of 25 and 20 rows shown, 25 - 20 > 0 gives pageNo
                // 20 / 10 + 1 = 3. rf is not set here, so the reply appends unless rf is still
                // UPDATA from a reload that has not yet returned. When every row is already shown,
                // the footer is removed and no request is sent.
                if (count - adapter.getCount() > 0) {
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
    /**
     * Holds the rows the list shows; getPlanlist and setPlanlist pass the list object itself
     * between it and the fragment, and addItem appends to that same object.
     */
    private class OngoingPlanAdapter extends BaseAdapter {
        private List<PlanBean.ReturnData> planlist;
        private Context context;
        public List<PlanBean.ReturnData> getPlanlist() {
            return planlist;
        }
        public void setPlanlist(List<PlanBean.ReturnData> planlist) {
            this.planlist = planlist;
        }
        public OngoingPlanAdapter(Context context, List<PlanBean.ReturnData> planlist) {
            this.context = context;
            this.planlist = planlist;
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        private LayoutInflater mInflater = null;
        @Override
        public int getCount() {
            return planlist.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns null for every position, so rows are looked up through getPlanlist instead,
            // as the item click listener does.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View view;
            // Row views are inflated once and reused through convertView, with the ViewHolder kept
            // as the tag. Every field below must be set on each call, because a reused row still
            // shows its previous plan.
            if (convertView == null) {
                holder = new ViewHolder();
                view = mInflater.inflate(R.layout.item_plan_list, null);
                holder.planCode = (TextView) view.findViewById(R.id.plan_code);
                holder.cookCar = (ImageView) view.findViewById(R.id.cook_car);
                holder.status = (TextView) view.findViewById(R.id.status);
                holder.goods = (TextView) view.findViewById(R.id.goods);
                holder.dateGoods = (TextView) view.findViewById(R.id.date_goods);
                holder.ownerCar = (TextView) view.findViewById(R.id.owner_car);
                holder.callPhone = (ImageView) view.findViewById(R.id.call_phone);
                holder.dynamic = (TextView) view.findViewById(R.id.dynamic);
                holder.owner_road = (TextView) view.findViewById(R.id.owner_road);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) convertView.getTag();
            }
            holder.planCode.setText("计划编码：" + planlist.get(position).plancode);
            // Only an isfamily value of "1" shows the icon; any other value hides it so that a
            // recycled row does not keep it.
            if("1".equals(planlist.get(position).isfamily)){
                holder.cookCar.setImageResource(R.drawable.cook_car);
                holder.cookCar.setVisibility(View.VISIBLE);
            }else{
                holder.cookCar.setVisibility(View.GONE);
            }
            holder.goods.setText(planlist.get(position).cargoname);
            holder.dateGoods.setText(planlist.get(position).createtimeStr);
            holder.ownerCar.setText(planlist.get(position).ownerName);
            holder.owner_road.setText(planlist.get(position).startcity + "—" + planlist.get(position).endcity);
            // Every row is labelled 已拒绝 (refused), whatever the plan data says.
            holder.dynamic.setText("已拒绝");
            return view;
        }

        public void addItem(PlanBean.ReturnData info) {
            planlist.add(info);
        }
    }
}
