/*
 * Shows the signed-in driver a paged, searchable list of plans requested with status 2 and opens a
 * plan's detail screen when a row is tapped. Each request goes through getData, which posts page
 * number, status and search text with XUtilsPost; the reply comes back as a message to
 * planhandler, which passes a successful body to parseJson and ends any pull-to-refresh. Becoming
 * visible, pulling down, editing the search box and tapping the footer button all reset or advance
 * the shared pageNo, rf and count before calling getData. onCreate must run before any request
 * because it builds post and dialog, and onCreateView must run before parseJson because it binds
 * the list views.
 */
package cn.privabex.trwuliu.driver.ui.MyPlanFragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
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
import cn.privabex.trwuliu.driver.ui.MyPlan.PlanOngoingActivity;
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
 * 进行中计划fragment
 */

public class OngoingPlanFragment extends Fragment implements View.OnClickListener {
    public Context context = null;// 上下文
    public App app = null;
    private XUtilsPost post;
    private SharedPreferences sp;
    private Dialog dialog;// 加载提示框
    protected static final int SUCCESS = 0;// 成功标志
    protected static final int FAILTURE = 1;// 失败标志
    protected static final int ERROR = 2;// 异常标志
    /**
     * Holds the response last decoded by planhandler, used only to read its code; parseJson
     * decodes the same body again into its own local copy.
     */
    private PlanBean planBean;
    private PullableListView lv_unplan;
    /**
     * True while loadMoreView is taken to be attached as the list footer; every add and remove
     * checks it first, so the footer is never added twice or removed when absent.
     */
    private boolean loading_lv = true;
    private OngoingPlanAdapter adapter = null;
    private TextView tv_no_message;
    private EditText search_input;
    private int pageNo = 1;
    /**
     * Page size is not sent with the request; this 10 is only compared with the number of rows a
     * page returns to decide whether another page may exist.
     */
    private int pageSize = 10;
    /**
     * Set only inside the pull-to-refresh callback, so it stays null until the first pull and the
     * handler's null checks skip refreshFinish for loads started any other way.
     */
    private PullToRefreshLayout refresh;// 刷新控件
    private PullToRefreshLayout refreshable_view;// 刷新控件
    private Button load;// 加载更多
    private View loadMoreView;// 加载更多布局
    /**
     * Sent with every request as the status parameter; nothing in this class changes it.
     */
    private int status = 2;
    // 搜索框内容
    private String search = "";
    /**
     * Records that the page was shown, so onCreateView can run the load that setUserVisibleHint
     * had to skip while no view existed.
     */
    private boolean hasStarted = false;
    /**
     * Passed to XUtilsPost in onCreate, so request results arrive here on the main thread, with
     * the response text in obj for what 300.
     */
    private Handler planhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String result = (String) msg.obj;
            Gson gson = new Gson();
            switch (msg.what) {
                case 300:// 请求成功
                    dialog.dismiss();
                    try {
                        planBean = gson.fromJson(result, PlanBean.class);
                        // Only the code "000000" counts as success; any other code finishes a
                        // pending refresh with state 1 and shows a toast. A body that Gson or
                        // parseJson cannot handle lands in the empty catch, leaving the list as it
                        // was.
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

                    }
                    break;
                case 301:// 请求失败
                    dialog.dismiss();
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
    /**
     * Total row count reported by the last successful response; onClick compares it with the
     * adapter's row count to decide whether another page exists.
     */
    private int count = 0;
    // 6 表示重新加载第一页，5 表示追加下一页
    private int rf = 5;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        app = (App) getActivity().getApplication();
        sp = getActivity().getSharedPreferences(MyContents.SP_NAME, Context.MODE_PRIVATE);
        // XUtilsPost receives planhandler here, so every post made by this fragment reports back
        // through that handler.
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
        tv_no_message.setText("");
        // initView needs refreshable_view, lv_unplan and search_input already found, so it must
        // come after the findViewById calls.
        initView();
        if (deferred) {
            PostRequest_updata();
        }
        return view;
    }

    /**
     * 当fragment可见或不可见时会调用
     *
     * @param isVisibleToUser true 可见
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A visible page always reloads from page 1, so switching back to this tab discards rows
        // appended by earlier "load more" taps.
        if (isVisibleToUser) {
            hasStarted = true;
            // The pager can show the first page before onCreate and onCreateView; it loads there.
            if (lv_unplan == null) {
                return;
            }
            rf = 6;
            count = 0;
            pageNo = 1;
            dialog.show();
            getData(pageNo, status);
        } else {
            // Clearing the flag when hidden stops onCreateView from starting a load for a page the
            // user has already left.
            if (hasStarted) {
                hasStarted = false;
            }
        }
    }

    private void initView() {
        // Inflated once per view; it only becomes the list footer when parseJson sees a full page.
        loadMoreView = getActivity().getLayoutInflater().inflate(R.layout.loading, null);
        load = (Button) loadMoreView.findViewById(R.id.load);
        load.setOnClickListener(this);
        // 设置下拉刷新监听
        refreshable_view.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                // The reload runs after 500 ms on a new Handler. refresh is assigned inside that
                // message so the response handler can close this gesture with refreshFinish.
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
        // 为列表项设置点击事件
        lv_unplan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), PlanOngoingActivity.class);
                // The position indexes the adapter's current list; the plan id goes in the extras
                // under "key" and its completed value under "completed".
                String planid = adapter.getPlanlist().get(position).getId();
                Bundle bundle = new Bundle();
                bundle.putString("key", planid);
                bundle.putString("completed", adapter.getPlanlist().get(position).completed);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // 搜索框：输入监听
        search_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit resets to page 1 and sends a request with the new text, so typing a
                // word sends one request per character and responses set the list in the order
                // they arrive.
                rf = 6;
                count = 0;
                pageNo = 1;
                search = search_input.getText().toString();
                getData(pageNo, status);
            }
        });


    }

    /**
     * Reloads page 1 behind the loading dialog; onCreateView calls it when the visible-page load
     * was deferred. The dialog null check covers a call made before onCreate.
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

    // 获取数据的方法
    private void getData(int pageNo, int status) {
        // With no connection the whole refresh layout is hidden, the loading dialog is closed and
        // no request is sent; the next request sent with a connection shows the layout again.
        if (!Utils.isNetworkConnected(App.getContext())) {
            refreshable_view.setVisibility(View.GONE);
            dialog.dismiss();
            Utils.toastShort(App.getContext(), "请检查网络");
        } else {
            refreshable_view.setVisibility(View.VISIBLE);
            // 页面信息封装
            AppParam<MyPlan> appParam = new AppParam<>();
            MyPlan body = new MyPlan();
            // Page number and status travel as strings; search is "" until the search box is first
            // edited.
            body.setPageNo(pageNo + "");
            body.setStatus(status + "");
            body.setSearchParam(search);
            appParam.setBody(body);
            post.doPost(TRurl.PLANPAGE, appParam);
        }
    }

    // 解析Json
    private void parseJson(String json) {
        Gson gson = new Gson();
        PlanBean planBean = gson.fromJson(json, PlanBean.class);
        // Integer.parseInt throws on a missing or non-numeric total, and that exception reaches
        // the catch in planhandler, so nothing below runs.
        count = Integer.parseInt(planBean.total);
        if (count > 0) {
            tv_no_message.setText("");
            final List<PlanBean.ReturnData> planlist = planBean.returnData;
            // The first non-empty response creates the adapter around Gson's list itself, so later
            // addItem calls append to that same list object.
            if (adapter == null) {
                adapter = new OngoingPlanAdapter(getActivity(), planlist);
                lv_unplan.setAdapter(adapter);
                lv_unplan.setLoadmoreVisible(false);
                lv_unplan.setHasMoreData(false);
                // For example, 7 rows (under 10) means there is no next page and no footer; 10
                // rows adds the footer with the "load more" text.
                if (planlist.size() < pageSize) {
                    rf = 5;
                    loading_lv = false;
                } else {
                    lv_unplan.addFooterView(loadMoreView);
                    loading_lv = true;
                    load.setText("点击加载更多");
                    rf = 5;
                }
            } else {
                // A reload (rf 6) or a first page replaces the whole list; the footer is then
                // removed or kept to match whether this page was full.
                if (rf == 6 || pageNo == 1) {
                    adapter.setPlanlist(planlist);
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
                } else {
                    // Appending case: for example, page 2 returning 4 rows adds them, removes the
                    // footer and shows the "no more data" toast, but only if the footer was still
                    // attached.
                    for (int i = 0; i < planlist.size(); i++) {
                        adapter.addItem(planlist.get(i));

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
            }
        } else {
            // A total of 0 empties any existing list in place, drops the footer and shows the "no
            // data" text.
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
        // The adapter is cleared so the next first-page response builds a new one for the new
        // view. loading_lv is reset to true; parseJson sets it to the footer state when that
        // adapter is created.
        pageNo = 1;
        // removeFooterView below acts on the list of the view being destroyed, so the next view
        // starts with no footer.
        adapter = null;
        loading_lv = true;
        lv_unplan.removeFooterView(loadMoreView);
    }


    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.load:// 加载更多
                load.setText("正在加载...");
                // For example, total 23 with 20 rows shown leaves 3 rows, so pageNo becomes 20 /
                // 10 + 1 = 3. The footer exists only after an adapter was built, so adapter is set
                // when this runs.
                if ((count - adapter.getCount()) > 0) {// 有数据
                    // The page follows the rows already shown, so after a failed request the same
                    // page is asked for again.
                    pageNo = adapter.getCount() / pageSize + 1;
                    getData(pageNo, status);// 加载数据
                } else {
                    if (loading_lv) {
                        lv_unplan.removeFooterView(loadMoreView);
                        loading_lv = false;
                        Utils.toastShort(App.getContext(), "没有更多数据了");
                    }

                }
                break;
            default:
                break;
        }
    }

    // 内部类适配器
    private class OngoingPlanAdapter extends BaseAdapter {
        /**
         * Keeps a reference to the list it was given, not a copy; setPlanlist swaps it and addItem
         * grows it, and each change needs notifyDataSetChanged to show.
         */
        private LayoutInflater mInflater = null;
        private List<PlanBean.ReturnData> planlist;
        private Context context;

        public OngoingPlanAdapter(Context context, List<PlanBean.ReturnData> planlist) {
            this.context = context;
            this.planlist = planlist;
            // 根据Context获取LayoutInflater
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
            // Always null; the item click listener reads rows through getPlanlist instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View view = null;
            // A recycled row view keeps its ViewHolder in the tag, so the findViewById lookups run
            // only when a row view is first inflated.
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
                // 将ViewHolder存储在View中
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) convertView.getTag();
            }
            holder.planCode.setText("计划编码：" + planlist.get(position).plancode);
            // Only an isfamily value of "1" shows the cook_car icon; every other value, null
            // included, hides it, which also clears an icon left on a recycled row.
            if ("1".equals(planlist.get(position).isfamily)) {
                holder.cookCar.setImageResource(R.drawable.cook_car);
                holder.cookCar.setVisibility(View.VISIBLE);
            } else {
                holder.cookCar.setVisibility(View.GONE);
            }
            holder.goods.setText(planlist.get(position).cargoname);
            holder.dateGoods.setText(planlist.get(position).createtimeStr);
            holder.ownerCar.setText(planlist.get(position).ownerName);
            holder.owner_road.setText(planlist.get(position).startcity + "—" + planlist.get(position).endcity);
            // Every row gets the same fixed "in progress" label, whatever status value it carries.
            holder.dynamic.setText("进行中");
            return view;
        }

        /**
         * Appends in place to the list shared with the fragment; parseJson calls
         * notifyDataSetChanged once after adding a whole page.
         */
        public void addItem(PlanBean.ReturnData info) {
            planlist.add(info);
        }

    }
}
