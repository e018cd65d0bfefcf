/*
 * Shows a paged, searchable list of plans requested with status 3, and opens PlanCompleteActivity
 * for a tapped row. Every load path calls getData: the page becoming visible, a pull to refresh,
 * an edit in the search box, PostRequest_updata and the footer's load button. getData posts the
 * page number, status and search text to TRurl.PLANPAGE through the XUtilsPost built in onCreate.
 * planhandler was handed to that helper; on a 300 reply with a success code it passes the body to
 * parseJson, which builds the adapter, replaces its list or appends to it. The fields pageNo,
 * count, rf and loading_lv are shared by all these paths and are reset before each first-page
 * load.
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
import cn.privabex.trwuliu.driver.ui.MyPlan.PlanCompleteActivity;
import cn.privabex.trwuliu.driver.utils.App;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.MyDialog;
import cn.privabex.trwuliu.driver.utils.TRurl;
import cn.privabex.trwuliu.driver.utils.Utils;
import cn.privabex.trwuliu.driver.utils.XUtilsPost;
import cn.privabex.trwuliu.driver.view.ViewHolder;

import com.google.gson.Gson;

import java.util.List;

public class CompletePlanFragment extends Fragment implements View.OnClickListener {
    private View loadMoreView;
    /**
     * Tracks whether loadMoreView is attached as the list footer, so the refresh and append
     * branches of parseJson add it only when it is missing and remove it only when present.
     */
    private boolean loading_lv = true;
    private PlanBean planBean;
    private OngoingPlanAdapter adapter = null;
    private Button load;
    /**
     * Last page requested; parseJson reads this field, not getData's parameter, to tell a first
     * page from an appended one.
     */
    private int pageNo = 1;
    /**
     * A reply with fewer rows than this is taken as the last page and ends paging.
     */
    private int pageSize = 10;
    private int status = 3;
    /**
     * Total row count from the last successful reply; onClick compares it with the rows held to
     * decide whether another page exists.
     */
    private int count = 0;
    /**
     * 6 marks that the next reply starts over from page one; the first-page branches of parseJson
     * set it back to 5.
     */
    private int rf = 5;
    private String search = "";
    public Context context;
    private SharedPreferences sp;
    public App app;
    private EditText search_input;
    private TextView tv_no_message;
    private boolean hasStarted = false;

    private PullToRefreshLayout refreshable_view;
    private Dialog dialog;
    private PullableListView lv_unplan;
    private XUtilsPost post;
    /**
     * Layout of the last pull to refresh, kept so replies can end its spinner with refreshFinish,
     * 0 on success and 1 otherwise; null until the first pull.
     */
    private PullToRefreshLayout refresh;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        app = (App) getActivity().getApplication();
        sp = getActivity().getSharedPreferences(MyContents.SP_NAME, getActivity().MODE_PRIVATE);
        // The request helper and loading dialog exist before any view, so setUserVisibleHint and
        // getData can use them.
        post = new XUtilsPost(context, planhandler, sp);
        dialog = MyDialog.MyDialogloading(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // True when the pager showed this page before its first view and setUserVisibleHint left
        // the load to here.
        boolean deferred = hasStarted && lv_unplan == null;
        View view = inflater.inflate(R.layout.fragment_list_view1, container, false);
        refreshable_view = (PullToRefreshLayout) view.findViewById(R.id.refreshable_view);
        lv_unplan = (PullableListView) view.findViewById(R.id.lv_waybill_all);
        tv_no_message = (TextView) view.findViewById(R.id.tv_no_message);
        search_input = (EditText) view.findViewById(R.id.search_input);
        // Cleared so the empty-list message appears only after a reply whose total is zero.
        tv_no_message.setText("");
        // initView needs refreshable_view, lv_unplan and search_input, which are found just above.
        initView();
        if (deferred) {
            PostRequest_updata();
        }
        return view;
    }

    /**
     * Each time the page becomes visible, paging is reset and the first page is reloaded with the
     * loading dialog shown. Before the view exists the load is left to onCreateView.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            hasStarted = true;
            // The pager can show the first page before onCreate and onCreateView; it loads there.
            if (lv_unplan == null) {
                return;
            }
            // Same reset as PostRequest_updata: rf 6 and page 1 make parseJson replace the list,
            // not append to it.
            rf =6;
            count = 0;
            pageNo = 1;
            dialog.show();
            getData(pageNo, status);
        } else if (hasStarted) {
            hasStarted = false;
        }
    }

    private void initView() {
        // The footer is inflated once here; parseJson and onClick attach or detach it as paging
        // state changes.
        loadMoreView = getActivity().getLayoutInflater().inflate(R.layout.loading, null);
        load = (Button) loadMoreView.findViewById(R.id.load);
        load.setOnClickListener(this);
        //刷新
        refreshable_view.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                // The reload runs half a second after the pull starts, through a delayed message;
                // the pulled layout is saved in refresh so planhandler can finish it.
                Handler handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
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
                Intent intent = new Intent(getActivity(), PlanCompleteActivity.class);
                // position indexes the adapter's list directly; that row's id and completed flag
                // go to PlanCompleteActivity under the keys key and completed.
                String s = adapter.getPlanlist().get(position).getId();
                Bundle bundle = new Bundle();
                bundle.putString("key", s);
                bundle.putString("completed", adapter.getPlanlist().get(position).completed);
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
                // Each edit restarts at page one with the new text and no dialog, so each change
                // sends its own request when online.
                rf = 6;
                count = 0;
                pageNo = 1;
                search = search_input.getText().toString();
                getData(pageNo, status);
            }
        });
    }

    /**
     * Public entry that reloads the first page with the loading dialog shown; onCreateView calls
     * it for a deferred first load.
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

    private void getData(final int pageNo, int status) {
        // Offline, nothing is sent: the list is hidden, the dialog closed, any pull spinner
        // finished with failure and a toast shown.
        if (!Utils.isNetworkConnected(App.getContext())) {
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
            AppParam<MyPlan> appParam = new AppParam<>();
            MyPlan body = new MyPlan();
            // Page number and status travel as strings; page 2 becomes "2".
            body.setPageNo(pageNo + "");
            body.setStatus(status + "");
            body.setSearchParam(search);
            appParam.setBody(body);
            post.doPost(TRurl.PLANPAGE, appParam);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the adapter makes the next view's first reply take the adapter == null branch
        // of parseJson, which builds a fresh adapter for the new list view.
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
                // Integer division picks the next page from the rows held: with count 25 and 10
                // rows shown, page 10 / 10 + 1 = 2 is requested; with 20 shown, page 3. When every
                // row is shown, the footer is removed once and a toast is shown.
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
     * Handles replies posted by the request helper: 301 when the request failed, 300 with the JSON
     * text in msg.obj. Both close the loading dialog.
     */
    private Handler planhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String result;
            result = (String) msg.obj;
            Gson gson = new Gson();
            switch (msg.what) {
                case 301:
                    dialog.dismiss();
                    if (refresh != null) {
                        refresh.refreshFinish(1);
                    }
                    Utils.toastShort(App.getContext(), "网络异常！");
                    break;
                case 300:
                    dialog.dismiss();
                    try {
                        planBean = gson.fromJson(result, PlanBean.class);
                        // Only code "000000" counts as success; any other code, and any exception
                        // from parsing or from filling the list in parseJson, finishes the pull
                        // spinner with 1.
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

            }
        }
    };

    /**
     * 解析计划列表
     *
     * @param resultPhone
     */

    private void parseJson(String resultPhone) {
        // The body is parsed again here; Integer.parseInt throws on a non-numeric total, which
        // planhandler's catch absorbs.
        Gson gson = new Gson();
        PlanBean planBean = gson.fromJson(resultPhone, PlanBean.class);
        count = Integer.parseInt(planBean.total);
        if (count > 0) {
            tv_no_message.setText("");
            List<PlanBean.ReturnData> planlist = planBean.returnData;
            // First reply for this view: the adapter keeps the reply's list object, and the footer
            // is attached only when the page is full, since a short page means no rows remain.
            if (adapter == null) {
                adapter = new OngoingPlanAdapter(getActivity(), planlist);
                lv_unplan.setAdapter(adapter);
                lv_unplan.setLoadmoreVisible(false);
                lv_unplan.setHasMoreData(false);
                if (planlist.size() < pageSize) {
                    rf = 5;
                    loading_lv = false;
                } else {
                    lv_unplan.addFooterView(loadMoreView);
                    loading_lv = true;
                    load.setText("点击加载更多");
                    rf = 5;
                }
            } else if (rf == 6 || pageNo == 1) {// 刷新
                ((OngoingPlanAdapter) adapter).setPlanlist(planlist);
                adapter.notifyDataSetChanged();
                if (planlist.size() < pageSize) {
                    rf = 5;
                    if (loading_lv) {
                        loading_lv = false;
                        lv_unplan.removeFooterView(loadMoreView);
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
                // Next page: rows are appended to the list the adapter already holds, which is the
                // list object from an earlier reply; a short page ends paging with a toast.
                for (int i = 0; i < planlist.size(); i++) {
                    ((OngoingPlanAdapter) adapter).addItem(planlist.get(i));
                }
                adapter.notifyDataSetChanged();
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
            // Zero total: rows already shown are cleared and the footer dropped, so only the empty
            // message remains.
            if (adapter != null) {
                ((OngoingPlanAdapter) adapter).getPlanlist().clear();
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
     * Holds the plan rows by reference; getItem returns null, so the fragment reads rows through
     * getPlanlist.
     */
    private class OngoingPlanAdapter extends BaseAdapter {
        private Context context;
        private List<PlanBean.ReturnData> planlist;
        private LayoutInflater mInflater = null;

        public OngoingPlanAdapter(Context context, List<PlanBean.ReturnData> planlist) {
            this.context = context;
            this.planlist = planlist;
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public List<PlanBean.ReturnData> getPlanlist() {
            return planlist;
        }

        /**
         * Only swaps the reference; parseJson calls notifyDataSetChanged afterwards so the list
         * redraws.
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

        /**
         * Recycles row views through a ViewHolder stored in each view's tag. The status text is
         * the same for every row, and the vehicle icon shows only when isfamily is "1".
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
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
            if ("1".equals(planlist.get(position).isfamily)) {
                holder.cookCar.setImageResource(R.drawable.cook_car);
                holder.cookCar.setVisibility(View.VISIBLE);
            } else {
                holder.cookCar.setVisibility(View.GONE);
            }
            holder.goods.setText(planlist.get(position).cargoname);
            holder.dateGoods.setText(planlist.get(position).createtimeStr);
            holder.ownerCar.setText(planlist.get(position).ownerName);
            // Route shown as start city and end city joined by a dash.
            holder.owner_road.setText(planlist.get(position).startcity + "—" + planlist.get(position).endcity);

            holder.dynamic.setText("已完成");
            return convertView;
        }

        /**
         * Appends to the held list in place, so that list must support add.
         */
        public void addItem(PlanBean.ReturnData info) {
            planlist.add(info);
        }
    }
}
