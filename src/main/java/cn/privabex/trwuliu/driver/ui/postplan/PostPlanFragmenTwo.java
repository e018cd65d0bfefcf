/*
 * Shows a pageable list of plans with status 2, fetched from the server and reloaded by pull-down
 * or when the page becomes visible, with a footer button that loads more. Every fetch goes through
 * getData, which posts a MyPlan body through XUtilsPost. The reply comes back to planhandler as
 * message 300 or 301, and a successful 300 is handed to parseJson. parseJson uses the shared rf
 * flag to choose between replacing the list (6, set before a fresh load) and appending a page (5),
 * and uses loading_lv to track whether the footer is attached. count holds the server total, which
 * lets onClick decide whether another page exists.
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

public class PostPlanFragmenTwo extends Fragment implements View.OnClickListener{
    protected static final int ERROR = 2;
    protected static final int FAILTURE = 1;
    protected static final int SUCCESS = 0;
    public App app;
    public Context context;
    private SharedPreferences sp;
    private XUtilsPost post;
    private Dialog dialog;
    private View loadMoreView;
    private PlanBean planBean;
    private  PullToRefreshLayout refresh;
    private PullToRefreshLayout refreshable_view;
    private PullableListView lv_unplan;
    private Button load;
    private TextView tv_no_message;
    private boolean loading_lv = true;  //判断 底部“点击加载更多”是否被添加到listview中，默认是已添加
    private OngoingPlanAdapter adapter = null;
    /**
     * Number of the last page merged into the list; each fresh load resets it to 1, and it rises
     * only after an appended page arrives.
     */
    private int pageNo = 1;
    /**
     * A reply with fewer items than this is taken as the last page, which removes the load-more
     * footer.
     */
    private int pageSize = 10;
    /**
     * Sent in every request body and also passed to the detail screen, so both use the same plan
     * status.
     */
    private int status = 2;
    private boolean hasStarted = false;
    /**
     * Receives XUtilsPost's replies on the thread that created it: 300 carries the response text
     * and 301 marks a failed request.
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
                        // The body is parsed here only to check code, and parseJson parses it
                        // again. Any exception, including a bad total inside parseJson, lands in
                        // the catch and ends the pull animation as failed.
                        planBean = gson.fromJson(result, PlanBean.class);
                        if("000000".equals(planBean.code)){
                            parseJson(result);
                            // refresh is set only by a pull-down, so loads started by visibility
                            // or by the footer skip this call.
                            if (refresh != null) {
                                refresh.refreshFinish(0);
                            }
                        }else{
                            if (refresh != null) {
                                refresh.refreshFinish(1);
                            }
                            Utils.toastShort(App.getContext(),"请求失败");
                        }

                    } catch (Exception e) {
                        if (refresh != null) {
                            refresh.refreshFinish(1);
                        }
                    }
                    break;

                // On a request failure the spinner and any pull animation are closed and a toast
                // is shown, but the list keeps its current rows.
                case 301:
                    dialog.dismiss();
                    if (refresh != null) {
                        refresh.refreshFinish(1);
                    }
                    Utils.toastShort(App.getContext(),"网络异常！");
                    break;
            }

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        app = (App) getActivity().getApplication();
        sp = getActivity().getSharedPreferences(MyContents.SP_NAME
                , getActivity().MODE_PRIVATE);
        // The handler has to exist before post is built, since XUtilsPost reports back through it;
        // the loading dialog is created once here and reused by every fetch.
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
        // Covers the case where the page is already visible when its view is created.
        // setUserVisibleHint returns early while getView is null, so the first load comes from
        // only one of the two paths.
        if (getUserVisibleHint()) {
            PostRequest_updata();
        }
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Each time the page becomes visible with a view, the list is reloaded from page 1 in
        // replace mode.
        if (isVisibleToUser) {
            this.hasStarted = true;
            if (getView() == null) {
                return;
            }
            rf = 6;
            count = 0;
            pageNo = 1;
            dialog.show();
            getData(pageNo, status);
        } else {
            if (this.hasStarted) {
                this.hasStarted = false;
            }
        }
    }

    private void initView() {
        // The footer holds the load-more button; it is inflated once per view and added or removed
        // by parseJson and onClick.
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
                        // The reload starts after a 500 ms delay; keeping the layout lets
                        // planhandler call refreshFinish when the reply arrives.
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
                // position indexes the adapter list directly, which works because only a footer is
                // added below the rows. The detail screen reads the plan id under "key".
                Intent intent = new Intent(getActivity(), PlandetailActivity.class);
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
     * Starts a fresh load from page 1 in replace mode, the same reset used on visibility and on
     * pull-down.
     */
    public void PostRequest_updata() {
        rf = 6;
        count = 0;
        pageNo = 1;
        if(dialog!=null){
            dialog.show();
        }
        getData(pageNo, status);
    }

    /**
     * The parameters shadow the fields, so the footer can request pageNo + 1 without changing the
     * field; pageNo advances only once that page's reply is appended.
     */
    private void getData(int pageNo, int status) {
        if (!Utils.isNetworkConnected(context)) {
            // Without a network the list area is hidden and no request is sent. The dialog is
            // dismissed and any pull animation is left as it is.
            refreshable_view.setVisibility(View.GONE);
            if (dialog != null) {
                dialog.dismiss();
            }
            Utils.toastShort(App.getContext(), "请检查网络");
        } else {
            refreshable_view.setVisibility(View.VISIBLE);
            // Builds the request envelope: page number and status as strings, plus the plan id
            // held by the application object.
            AppParam<MyPlan> appParam = new AppParam<MyPlan>();
            MyPlan body = new MyPlan();
            body.setPageNo("" + pageNo);
            body.setStatus("" + status);
            body.setPlanId(app.getPlanId());
            appParam.setBody(body);
            post.doPost(TRurl.MYPOSTPLANS, appParam);
        }
    }

    private void parseJson(String json){
        Gson gson = new Gson();
        PlanBean planBean = gson.fromJson(json, PlanBean.class);
        // total is the server's full count, not this page's size; Integer.parseInt throws on a
        // missing or non-numeric value, and the handler's catch absorbs it.
        count = Integer.parseInt(planBean.total);
        if(count > 0){
            tv_no_message.setText("");
            List<PlanBean.ReturnData> planlist = planBean.returnData;
            // First data for this view: the adapter wraps the response list itself, and the footer
            // is added only if a full page came back. Example: a total of 23 with 10 rows returned
            // adds the footer; 7 rows returned leaves it off and sets loading_lv to false.
            if(adapter == null){
                adapter = new OngoingPlanAdapter(context, planlist);
                lv_unplan.setAdapter(adapter);
                adapter.notifyDataSetChanged();

                // The list view's own load-more is switched off; paging relies only on the footer
                // button.
                lv_unplan.setLoadmoreVisible(false);
                lv_unplan.setHasMoreData(false);
                if (planlist.size() < pageSize) {
                    rf = 5;
                    loading_lv = false;
                }else{
                    lv_unplan.addFooterView(loadMoreView);
                    loading_lv = true;
                    load.setText("点击加载更多");
                    rf = 5;
                }
            }else{
                // Replace mode: the new first page takes the place of the old rows, and the footer
                // is removed or re-added to match whether the page was full. rf then goes back to
                // 5, so later footer loads append.
                if(rf == 6){
                    adapter.setPlanlist(planlist);
                    adapter.notifyDataSetChanged();
                    if(planlist.size()<pageSize){
                        rf = 5;
                        if(loading_lv == true){
                            lv_unplan.removeFooterView(loadMoreView);
                            loading_lv = false;
                        }
                    }else{
                        rf = 5;
                        if(loading_lv == true){
                            load.setText("点击加载更多");
                        }else{
                            lv_unplan.addFooterView(loadMoreView);
                            loading_lv = true;
                            load.setText("点击加载更多");
                        }
                    }
                    rf = 5;
                }else{
                    // Append mode after a footer click. Continuing with a total of 23: a click at
                    // 10 rows requests page 2, whose 10 rows bring pageNo to 2 and keep the
                    // footer. The next click requests page 3, whose 3 rows bring pageNo to 3,
                    // remove the footer and show the no-more-data toast.
                    for(int i = 0; i <planlist.size(); i++){
                        adapter.addItem(planlist.get(i));
                    }
                    // pageNo changes only here, after the page has arrived, so a failed request is
                    // retried with the same page number.
                    pageNo++;
                    adapter.notifyDataSetChanged();
                    if(planlist.size()<pageSize){
                        if(loading_lv == true){
                            lv_unplan.removeFooterView(loadMoreView);
                            loading_lv = false;
                            Utils.toastShort(App.getContext(),"没有更多数据了");
                        }
                    }else{
                        if(loading_lv == true){
                            load.setText("点击加载更多");
                        }else{
                            lv_unplan.addFooterView(loadMoreView);
                            loading_lv = true;
                            load.setText("点击加载更多");
                        }
                    }
                }
            }
        }else{
            // A total of zero empties the existing list in place, drops the footer if it is
            // attached, and shows the no-data text.
            if(adapter != null){
                adapter.getPlanlist().clear();
                adapter.notifyDataSetChanged();
            }
            if(loading_lv == true){
                loading_lv = false;
                lv_unplan.removeFooterView(loadMoreView);
            }
            tv_no_message.setText("没有数据");
        }
    }

    private int count = 0;  // 计划单的个数
    /**
     * 5 means a reply is appended as a further page; 6, set before each fresh load, means the
     * reply replaces the list. parseJson sets it back to 5 after handling a load.
     */
    private int rf = 5;

    @Override
    public void onDestroyView() {
        // The ListView goes away with the view, so adapter is cleared and the next reply builds
        // and attaches a new one; pageNo and loading_lv return to their start values.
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
                // Another page is requested only while the server total exceeds the rows shown,
                // e.g. 23 - 20 = 3; once the two are equal the footer is removed instead. rf stays
                // 5 here, so the reply is appended.
                if (count - adapter.getCount() > 0) {
                    getData(pageNo + 1, status);
                } else {
                    if(loading_lv == true){
                        lv_unplan.removeFooterView(loadMoreView);
                        loading_lv = false;
                        Utils.toastShort(App.getContext(),"没有更多数据了");
                    }
                }
                break;
        }
    }

    /**
     * 进行中计划ListView填充适配器
     *
     */
    private class OngoingPlanAdapter extends BaseAdapter{

        private LayoutInflater mInflater = null;
        private Context context;
        private List<PlanBean.ReturnData> planlist;

        /**
         * Holds the caller's list itself, so addItem and the clear in parseJson change the same
         * list that the response produced.
         */
        public OngoingPlanAdapter(Context context, List<PlanBean.ReturnData> planlist) {
            this.context = context;
            this.planlist = planlist;
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public List<PlanBean.ReturnData> getPlanlist() {
            return planlist;
        }

        /**
         * Swaps in another list without notifying; the caller calls notifyDataSetChanged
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
            ViewHolder holder;
            // A row is inflated only when no recycled view is passed in; the ViewHolder kept in
            // the tag avoids repeated findViewById calls on reused rows.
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
            }else{
                holder = (ViewHolder)convertView.getTag();
            }

            holder.planCode.setText("计划编码："+planlist.get(position).plancode);
            // The icon shows only when isfamily is exactly "1"; any other value, null included,
            // hides it, which also clears an icon left on a recycled row.
            if("1".equals(planlist.get(position).isfamily)){
                holder.cookCar.setImageResource(R.drawable.cook_car);
                holder.cookCar.setVisibility(View.VISIBLE);
            }else{
                holder.cookCar.setVisibility(View.GONE);
            }
            holder.goods.setText(planlist.get(position).cargoname);
            holder.dateGoods.setText(planlist.get(position).createtimeStr);
            holder.ownerCar.setText(planlist.get(position).vehicleownername + "   " + planlist.get(position).vehicleownerphone);
            holder.owner_road.setText(planlist.get(position).startcity + "—" + planlist.get(position).endcity);
            // Every row shows the in-progress label, whatever the plan's own data holds.
            holder.dynamic.setText("进行中");
            return convertView;
        }

        /**
         * Appends to the wrapped list; the caller has to call notifyDataSetChanged afterwards, as
         * parseJson does after its loop.
         */
        public void addItem(PlanBean.ReturnData info) {
            planlist.add(info);
        }

    }

}
