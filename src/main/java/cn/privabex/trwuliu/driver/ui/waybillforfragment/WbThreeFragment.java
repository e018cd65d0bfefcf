/*
 * Shows a paged, searchable list of waybills for one fixed status and opens the detail screen for
 * a tapped row. Every load goes through getData, which posts page number, status, plan id and
 * search key through an XUtilsPost bound to wbhandler. The handler receives a reply as code 300
 * (body string) or 301 (failure) and passes a successful body to parseJson. The flag rf decides
 * whether a reply replaces the list (6, set by visibility, search, pull-to-refresh and
 * PostRequest_updata) or is appended to it (5, used by the footer's load button). loading_lv
 * mirrors whether the load-more footer is attached, and pageNo advances only when an appended page
 * arrives.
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

public class WbThreeFragment extends Fragment implements View.OnClickListener {
    /**
     * True while loadMoreView is meant to be attached as the list footer; each add or remove of
     * the footer updates this flag with it, so the footer is not added twice.
     */
    private boolean loading_lv = true;
    /**
     * Number of the last page merged into the list. It is reset to 1 on every full reload and
     * incremented only in parseJson's append branch, while onClick requests pageNo + 1.
     */
    private int pageNo = 1;
    /**
     * Not sent to the server; a reply with fewer rows than this is treated as the last page when
     * parseJson decides whether the footer stays.
     */
    private int pageSize = 10;
    private XUtilsPost post;
    private Dialog dialog;
    private MyWayBillTrain myWayBillTrain;
    private View loadMoreView;
    private PullableListView lv_unplan;
    private PullToRefreshLayout refresh;
    private TextView tv_no_message;
    public App app;
    public Context context;
    private EditText search_input;
    private PullToRefreshLayout refreshable_view;
    private Button load;
    private UnconfirmWbAdapter adapter;
    private String search;
    private SharedPreferences sp;
    /**
     * Status filter sent with every request this fragment makes.
     */
    private int appStatus = 5;
    /**
     * Total row count reported by the server in the last successful reply; onClick compares it
     * with the adapter's row count to decide whether another page exists.
     */
    private int count = 0;
    /**
     * 6 makes the next parsed reply replace the list and 5 makes it append; parseJson sets it back
     * to 5 after any reply with a positive total.
     */
    private int rf=5;
    private boolean hasStarted = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this.getActivity();
        app = (App) getActivity().getApplication();
        sp = getActivity().getSharedPreferences(MyContents.SP_NAME, getActivity().MODE_PRIVATE);
        // wbhandler is a field initializer, so it already exists when the poster is built here,
        // and every reply of post is delivered to it.
        post = new XUtilsPost(context, wbhandler, sp);
        dialog = MyDialog.MyDialogloading(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_list_view, container, false);
        refreshable_view = (PullToRefreshLayout) contentView.findViewById(R.id.refreshable_view);
        lv_unplan = (PullableListView) contentView.findViewById(R.id.lv_waybill_all);
        tv_no_message = (TextView) contentView.findViewById(R.id.tv_no_message);
        search_input = (EditText) contentView.findViewById(R.id.search_input);
        // The empty-state text stays blank until the first reply decides whether there are rows.
        tv_no_message.setText("");
        initView();
        return contentView;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            hasStarted = true;
            rf= 6;
            count = 0;
            pageNo = 1;
            // The loading dialog is dismissed in wbhandler on both the success code (300) and the
            // failure code (301). If there is no network, getData posts nothing and dismisses the
            // dialog itself.
            dialog.show();
            getData(pageNo, appStatus);
        } else {
            if (hasStarted) {
                hasStarted = false;
            }
        }
    }

    private void initView() {
        // The footer holds the load button and is attached to the list only by parseJson, once a
        // full page has arrived.
        loadMoreView = getActivity().getLayoutInflater().inflate(R.layout.loading, null);
        load = (Button) loadMoreView.findViewById(R.id.load);
        load.setOnClickListener(this);
        refreshable_view.setOnRefreshListener(new MyListener());

        lv_unplan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // getItem returns null, so the clicked row is read straight from the adapter's list;
            // no header is added, so position indexes that list directly. The id reaches the
            // detail screen through the shared App object, not the intent.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), WaybillforTrankActivity.class);
                String waybillid = adapter.getWaybillList().get(position).id;
                app.setWaybillid(waybillid);
                app.setGoing(false);
                startActivity(intent);
            }
        });
        search_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                rf= 6;
                count = 0;
                pageNo = 1;
                search = search_input.getText().toString().trim();
                getData(pageNo, appStatus);
            }
        });

    }

    /**
     * Public entry point for a full reload from page 1 with the dialog; the null check covers a
     * call made before onCreate has created it.
     */
    public void PostRequest_updata() {
        rf= 6;
        count = 0;
        pageNo = 1;
        if (dialog != null) {
            dialog.show();
        }
        getData(pageNo, appStatus);
    }

    private class MyListener implements PullToRefreshLayout.OnRefreshListener {
        /**
         * Waits 500 ms on a Handler before requesting page 1 in replace mode. The layout is kept
         * in refresh so getData or wbhandler can end its animation with refreshFinish(0) on
         * success or 1 on failure; later replies report to it as well.
         */
        @Override
        public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
            // 下拉刷新操作
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    refresh = pullToRefreshLayout;
                    rf= 6;
                    count = 0;
                    pageNo = 1;
                    getData(pageNo, appStatus);
                }
            }.sendEmptyMessageDelayed(0, 500);
        }

    }

    /**
     * 获取数据
     *
     * @param pageNo 页数
     * @param status 状态
     */
    private void getData(int pageNo, int status) {
        // Without a network nothing is posted, so the load button label and any pull-to-refresh
        // animation are reset here instead of in wbhandler.
        if (!Utils.isNetworkConnected(context)) {
            dialog.dismiss();
            if (refresh != null)
                refresh.refreshFinish(1);
            load.setText("点击加载更多");
            Utils.toastShort(App.getContext(),"请检查网络");
        } else {
            // The body carries page number and status as strings, the plan id from App, and the
            // search key, which is null until the search box first changes.
            AppParam<MyTranWayBillPost> appParam = new AppParam<MyTranWayBillPost>();
            MyTranWayBillPost body = new MyTranWayBillPost();
            body.setPageNo(pageNo + "");
            body.setAppStatus(status + "");
            body.setPlanId(app.getPlanId());
            body.setKey(search);
            appParam.setBody(body);
            post.doPost(TRurl.WAYBILLPAGE, appParam);
        }
    }

    private Handler wbhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String result = (String) msg.obj;
            load.setText("点击加载更多");
            Gson gson = new Gson();
            switch (msg.what) {
                case 300:
                    dialog.dismiss();
                    try {
                        myWayBillTrain = gson.fromJson(result, MyWayBillTrain.class);
                        // Only the code 000000 counts as success; any other code keeps the current
                        // list and ends a refresh as failed. parseJson then parses the same body a
                        // second time.
                        if ("000000".equals(myWayBillTrain.code)) {
                            parseJson(result);
                            if (refresh != null)
                                refresh.refreshFinish(0);
                        } else {
                            if (refresh != null)
                                refresh.refreshFinish(1);
                            Utils.toastShort(App.getContext(),"请求失败");
                        }

                    } catch (Exception e) {
                        // Reached when the reply cannot be parsed, or from parseJson when total is
                        // not a number; the list stays as it was and no toast is shown.
                        if (refresh != null) {
                            refresh.refreshFinish(1);
                        }
                    }
                    break;
                case 301:
                    dialog.dismiss();
                    if (refresh != null)
                        refresh.refreshFinish(1);
                    Utils.toastShort(App.getContext(), "网络异常！");
                    break;
            }
        }
    };

    //解析bean
    private void parseJson(String result) {
        Gson gson = new Gson();
        MyWayBillTrain waybillBean = gson.fromJson(result, MyWayBillTrain.class);
        // total is the server's full row count, not the size of this page; Integer.parseInt throws
        // on a non-numeric value, which the catch in wbhandler absorbs.
        count = Integer.parseInt(waybillBean.total);
        if (count > 0) {
            tv_no_message.setText("");
            List<MyWayBillTrain.WBTrain> waybillList = waybillBean.returnData;
            // First reply after the view was created or recreated, since onDestroyView nulls the
            // adapter. The adapter wraps the returned list itself, and the footer is attached only
            // when a full page of pageSize rows came back, because a shorter page must be the
            // last.
            if (adapter == null) {
                adapter = new UnconfirmWbAdapter(context, waybillList);
                lv_unplan.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                lv_unplan.setLoadmoreVisible(false);
                lv_unplan.setHasMoreData(false);
                if (waybillList.size() < pageSize) {
                    rf= 5;
                    loading_lv = false;
                } else {
                    lv_unplan.addFooterView(loadMoreView);//添加上拉提示部分
                    loading_lv = true;
                    load.setText("点击加载更多");
                    rf= 5;//设置加载完了下一页标志 为false
                }
            } else if (rf==6) {
                adapter.setWaybillList(waybillList);
                adapter.notifyDataSetChanged();
                if (waybillList.size() < pageSize) {
                    rf= 5;
                    if (loading_lv) {
                        lv_unplan.removeFooterView(loadMoreView);
                        loading_lv = false;
                    }
                } else {
                    rf= 5;
                    if (loading_lv) {
                        load.setText("点击加载更多");
                    } else {
                        lv_unplan.addFooterView(loadMoreView);//添加上拉提示部分
                        loading_lv = true;
                        load.setText("点击加载更多");
                    }
                }
                rf= 5;
            } else {
                // Append branch: these rows are the next page requested by onClick, so pageNo
                // advances here and the rows extend the current list instead of replacing it.
                pageNo++;
                // Example with total 23: page 1 brings 10 rows and attaches the footer. A click
                // sees 23 - 10 = 13 left, asks for page 2, and pageNo becomes 2. The next click
                // sees 3 left; page 3 brings 3 rows, fewer than 10, so the footer is removed with
                // a toast.
                for (int i = 0; i < waybillList.size(); i++) {
                    if (adapter != null) {
                        adapter.addItem(waybillList.get(i));
                    }
                }
                adapter.notifyDataSetChanged();
                //判断每一次得到的返回值与pagesize的值的关系
                if (waybillList.size() < pageSize) {
                    if (loading_lv) {
                        lv_unplan.removeFooterView(loadMoreView);
                        loading_lv = false;
                        Utils.toastShort(App.getContext(),"没有数据更多了");
                    }
                } else {
                    if (loading_lv) {
                        load.setText("点击加载更多");
                    } else {//用list view 的方法 通过调用addFooterView(loadMoreView) 方法传入footview
                        lv_unplan.addFooterView(loadMoreView);//添加上拉提示部分
                        loading_lv = true;
                        load.setText("点击加载更多");
                    }
                }
            }
        } else {
            // A zero total empties the current list in place, detaches the footer and shows the
            // empty-state text. rf is not reset here, so it keeps the mode the request was made
            // in.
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

    @Override
    public void onDestroyView() {
        // The view is rebuilt when the fragment returns, so paging state is reset and the adapter
        // dropped; the next reply then takes parseJson's first branch and binds a new adapter to
        // the new list view.
        super.onDestroyView();
        pageNo = 1;
        adapter = null;
        loading_lv = true;
        lv_unplan.removeFooterView(loadMoreView);
    }

    /**
     * Holds the list it was given by reference, so addItem extends the list from the reply it was
     * built or last replaced with, and clearing getWaybillList() empties the rows shown.
     */
    private class UnconfirmWbAdapter extends BaseAdapter {
        private List<MyWayBillTrain.WBTrain> waybillList;
        private Context context;
        private LayoutInflater mInflater = null;

        public UnconfirmWbAdapter(Context context, List<MyWayBillTrain.WBTrain> waybillList) {
            this.waybillList = waybillList;
            this.context = context;
            mInflater = getActivity().getLayoutInflater();
        }

        public List<MyWayBillTrain.WBTrain> getWaybillList() {
            return waybillList;
        }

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
                holder.tv_carno= (TextView) convertView.findViewById(R.id.tv_carno);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.waybillNumber.setText(getString(R.string.wb_waybill_id, waybillList.get(position).waybillno));
            holder.goods.setText(waybillList.get(position).cargoname);
            holder.startpoint.setText(waybillList.get(position).startcity);
            holder.endpoint.setText(waybillList.get(position).endcity);
            holder.tv_goods_cr.setText(waybillList.get(position).createtimeStr);
            holder.tv_goods_name.setText("司机姓名：" + waybillList.get(position).drivername + "  " + waybillList.get(position).drivertel);
            holder.plan_number.setText(getString(R.string.wb_plan_id, waybillList.get(position).plancode));
            holder.tv_carno.setText("车   辆：" + waybillList.get(position).vehicleno);
            if (waybillList.get(position).desc4.equals("1")) {
                holder.waybillNumber.setText(holder.waybillNumber.getText() + "(车主委派)");
            }
            return convertView;
        }

        public void addItem(MyWayBillTrain.WBTrain info) {
            waybillList.add(info);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.load:
                load.setText("正在加载...");
                if (count - adapter.getCount() > 0) {
                    getData(pageNo + 1, appStatus);
                } else {//数据已全部加载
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
