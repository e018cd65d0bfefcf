/*
 * Shows the owner's completed plans (status 3) in a pull-to-refresh list, paged ten rows at a
 * time. A reload can start from setUserVisibleHint, onCreateView, the pull gesture or
 * PostRequest_updata, and each one resets pageNo to 1 and rf to 6; the footer button moves pageNo
 * forward instead. getData posts the request through XUtilsPost, which answers on planhandler; a
 * code of "000000" sends the JSON to parseJson, which either replaces or appends the adapter's
 * list and adds or removes the footer. These steps share rf, pageNo, count and loading_lv, and
 * onDestroyView resets them so a new view starts from a first-page state.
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
 * <p>
 * 车主发布的已完成计划列表页
 */
public class PostPlanFragmentThree extends Fragment implements View.OnClickListener{
    public Context context;
    public App app;
    private PlanBean planBean;
    private XUtilsPost post;
    private SharedPreferences sp;
    /**
     * Tracks whether loadMoreView is taken to be attached as the list footer; the other branches
     * read it to decide whether to add or remove the footer.
     */
    private boolean loading_lv = true;
    private PullableListView lv_unplan;
    private OngoingPlanAdapter adapter = null;
    private PullToRefreshLayout refreshable_view;
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * 3 selects completed plans; it is sent in the request body and also passed to the detail
     * screen.
     */
    private int status = 3;
    private View loadMoreView;
    private Button load;
    private TextView tv_no_message;
    /**
     * Total from the last successful response; onClick compares it with the adapter's row count to
     * decide whether another page exists.
     */
    private int count = 0;
    /**
     * 6 means the next response is a fresh first page that replaces the list; parseJson sets it
     * back to 5, and under 5 responses are appended.
     */
    private int rf = 5;
    /**
     * Set only by the pull gesture, so refreshFinish is called only once a pull has happened; it
     * stays set afterwards.
     */
    private PullToRefreshLayout refresh;
    private Dialog dialog;
    private boolean hasStarted = false;//Fragment当前是否可见
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        app = (App) getActivity().getApplication();
        sp = getActivity().getSharedPreferences(MyContents.SP_NAME,
                Context.MODE_PRIVATE);
        // Responses come back to planhandler, which already exists here because field initialisers
        // run at construction.
        post = new XUtilsPost(context, planhandler, sp);
        dialog = MyDialog.MyDialogloading(context);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_view, container, false);
        refreshable_view = (PullToRefreshLayout) view.findViewById(R.id.refreshable_view);
        lv_unplan = (PullableListView) view.findViewById(R.id.lv_waybill_all);
        tv_no_message = (TextView) view.findViewById(R.id.tv_no_message);
        tv_no_message.setText("");
        initView();
        // Covers the case where the page was visible before its view existed; hasStarted stops a
        // second load when setUserVisibleHint has already started one.
        if (getUserVisibleHint() && !hasStarted) {
            hasStarted = true;
            PostRequest_updata();
        }
        return view;
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        super.setUserVisibleHint(isVisibleToUser);
        // Each time the page becomes visible it reloads from page 1. The dialog shown here is
        // created in onCreate; when this runs before that, onCreateView starts the load instead.
        if(isVisibleToUser && dialog != null){
            hasStarted=true;
            rf = 6;
            count = 0;
            pageNo = 1;
            dialog.show();
            getData(pageNo, status);
        }else{
            // Leaving the page clears the flag, so the next visible call counts as a new start.
            if(hasStarted){
                hasStarted=false;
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
                // 下拉刷新操作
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
                // position is used as an index into the adapter's current list to get the plan id,
                // which is passed on as "key".
                Intent intent = new Intent(getActivity(),PlandetailActivity.class);
                String planid = adapter.getPlanlist().get(position).getId();
                Bundle bundle = new Bundle();
                bundle.putString("key", planid);
                bundle.putInt("status", status);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }
    /**
     * 提交服务器之前的准备工作
     */
    public void PostRequest_updata() {
        // Same reset as a pull: first page, replace mode, and the total cleared.
        rf = 6;
        count = 0;
        pageNo = 1;
        if(dialog != null) {
            dialog.show();
        }
        getData(pageNo, status);
    }

    /**
     * 请求服务器
     *
     * @param pageNo
     * @param status
     */
    private void getData(int pageNo, int status) {
        if (!Utils.isNetworkConnected(context)) {
            refreshable_view.setVisibility(View.GONE);
            dialog.dismiss();
            if (refresh != null)
                refresh.refreshFinish(1);
            if (this.pageNo > 1) {
                this.pageNo--;
                load.setText("点击加载更多");
            }
            Utils.toastShort(App.getContext(),"请检查网络");
            return;
        }
        refreshable_view.setVisibility(View.VISIBLE);

        AppParam<MyPlan> appParam = new AppParam<>();
        MyPlan body = new MyPlan();
        // Page number and status go as strings; pageSize is not sent, and parseJson only compares
        // the returned row count with it.
        body.setPageNo(pageNo + "");
        body.setStatus(status + "");
        body.setPlanId(app.getPlanId());
        appParam.setBody(body);
        post.doPost(TRurl.MYPOSTPLANS, appParam);
    }

    private Handler planhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // what 300 carries the response text; 301 is handled as a failed request.
            String result = (String) msg.obj;
            Gson gson = new Gson();
            switch (msg.what) {
                case 300:
                    dialog.dismiss();
                    try {
                        // This parse is used only to check code; parseJson parses the same text
                        // again. A parse failure, or a non-numeric total thrown from parseJson,
                        // lands in the catch and ends the pull as failed.
                        planBean = gson.fromJson(result, PlanBean.class);
                        if ("000000".equals(planBean.code)) {
                            parseJson(result);
                            if (refresh != null)
                                refresh.refreshFinish(0);
                        } else {
                            if (refresh != null)
                                refresh.refreshFinish(1);
                            Utils.toastShort(App.getContext(),"请求失败");
                        }
                    } catch (Exception e) {
                        if (refresh != null)
                            refresh.refreshFinish(1);
                    }
                    break;
                case 301:
                    dialog.dismiss();
                    // Undoes the increment made by the footer button, so the same page is
                    // requested again.
                    if (pageNo > 1) {
                        pageNo--;
                        load.setText("点击加载更多");
                    }
                    if (refresh != null)
                        refresh.refreshFinish(1);
                    Utils.toastShort(App.getContext(),"网络异常！");
                    break;
            }
        }
    };

    /**
     * 解析json
     *
     * @param json
     */
    private void parseJson(String json) {
        Gson gson = new Gson();
        PlanBean planBean = gson.fromJson(json, PlanBean.class);
        // This is the total across all pages, not this page's size; for example, a total of 23
        // with ten-row pages gives pages of 10, 10 and 3.
        count = Integer.parseInt(planBean.total);
        if (count > 0) {
            tv_no_message.setText("");
            List<PlanBean.ReturnData> planlist = planBean.returnData;
            // First response after the view was created: the adapter is built around the returned
            // list, and later appends grow that same list.
            if (adapter == null) {
                adapter = new OngoingPlanAdapter(context, planlist);
                lv_unplan.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                // Turns off the list's own load-more state, so paging is driven by the footer
                // button instead.
                lv_unplan.setLoadmoreVisible(false);
                lv_unplan.setHasMoreData(false);
                // A short page (fewer than ten rows) means there is no further page, so no footer
                // is added.
                if (planlist.size() < pageSize) {
                    loading_lv = false;
                    rf = 5;
                } else {
                    lv_unplan.addFooterView(loadMoreView);
                    loading_lv = true;
                    load.setText("点击加载更多");
                    rf = 5;
                }
            } else if (rf == 6) {
                adapter.setPlanlist(planlist);
                adapter.notifyDataSetChanged();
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
                // Append mode: a full page of ten keeps the footer. For example, the third page of
                // 23 returns 3 rows, so the footer is removed and a no-more-data toast is shown.
                for (int i = 0; i < planlist.size(); i++) {
                    adapter.addItem(planlist.get(i));
                }
                adapter.notifyDataSetChanged();
                if (planlist.size() < pageSize) {
                    if (loading_lv) {
                        lv_unplan.removeFooterView(loadMoreView);
                        loading_lv = false;
                        Utils.toastShort(App.getContext(),"没有更多数据了");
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
            // A total of zero empties the shown list in place and shows the empty-state text.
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
        // Resets the paging state so the next onCreateView gets a new adapter through the
        // first-response branch of parseJson; loading_lv returns to its initial value.
        pageNo = 1;
        adapter = null;
        loading_lv = true;
        lv_unplan.removeFooterView(loadMoreView);
        lv_unplan.setAdapter(null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.load://加载更多
                load.setText("正在加载...");
                // Compares the server total with the rows already shown. For example, count 23
                // with 20 rows leaves 3, so pageNo goes from 2 to 3 and that page is requested; a
                // failed request later decrements pageNo again.
                if (count - adapter.getCount() > 0) {
                    pageNo++;
                    getData(pageNo, status);
                } else {
                    if (loading_lv) {
                        lv_unplan.removeFooterView(loadMoreView);
                        loading_lv = false;
                        Utils.toastShort(App.getContext(),"没有更多数据了");
                    }
                }
                break;
        }
    }
    /**
     * Binds each plan row; the list reference is replaced on a refresh and grown in place on an
     * append.
     */
    private class OngoingPlanAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater mInflater = null;
        private List<PlanBean.ReturnData> planlist;
        public OngoingPlanAdapter(Context context, List<PlanBean.ReturnData> planlist) {
            super();
            this.context = context;
            this.planlist = planlist;
            mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public List<PlanBean.ReturnData> getPlanlist() {
            return planlist;
        }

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
            // Rows are recycled through the ViewHolder tag, so each visible field is set again
            // below on every call.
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
            // The family marker shows only when isfamily is "1" and is hidden otherwise, so a
            // recycled row does not keep it.
            if("1".equals(planlist.get(position).isfamily)) {
                holder.cookCar.setImageResource(R.drawable.cook_car);
                holder.cookCar.setVisibility(View.VISIBLE);
            } else {
                holder.cookCar.setVisibility(View.GONE);
            }
            holder.goods.setText(planlist.get(position).cargoname);
            holder.dateGoods.setText(planlist.get(position).createtimeStr);
            holder.ownerCar.setText(planlist.get(position).vehicleownername + "   " + planlist.get(position).vehicleownerphone);
            holder.owner_road.setText(planlist.get(position).startcity + "—" + planlist.get(position).endcity);
            // Each row in this list is labelled as completed whatever its data says.
            holder.dynamic.setText("已完成");
            return convertView;
        }
        public void addItem(PlanBean.ReturnData info) {
            planlist.add(info);
        }
    }
}
