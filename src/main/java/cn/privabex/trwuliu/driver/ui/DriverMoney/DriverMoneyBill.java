/*
 * Shows the driver's paginated payment bills in a pull-to-refresh list, with a popup for filtering
 * by bill number, sign time, owner name and pay status. Every request goes through getData, which
 * posts the page number and the current filter fields through XUtilsPost. The reply comes back on
 * mybillhandler, and parseJson either builds the adapter, replaces its list or appends a page. The
 * rf mode flag, the pageNo and count counters and the loading_lv footer flag are shared between
 * the refresh listener, the search popup, the load-more button and parseJson. These callers set rf
 * and pageNo before calling getData, and parseJson reads them when the answer arrives.
 */
package cn.privabex.trwuliu.driver.ui.DriverMoney;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.AppParam;
import cn.privabex.trwuliu.driver.bean.DriverMoneyBillRt;
import cn.privabex.trwuliu.driver.bean.WayBillPayPost;
import cn.privabex.trwuliu.driver.listviewrefresh.PullToRefreshLayout;
import cn.privabex.trwuliu.driver.listviewrefresh.PullableListView;
import cn.privabex.trwuliu.driver.utils.App;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.MyDialog;
import cn.privabex.trwuliu.driver.utils.TRurl;
import cn.privabex.trwuliu.driver.utils.Utils;
import cn.privabex.trwuliu.driver.utils.XUtilsPost;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class DriverMoneyBill extends Activity implements View.OnClickListener {

    private PullToRefreshLayout refreshable_view;
    private PullableListView lv_mydrive;
    private TextView tv_no_message;
    private Dialog dialog;
    private MyAdapter adapter;
    private SharedPreferences sp;
    private XUtilsPost post;
    private Context context;
    private DriverMoneyBillRt driverMoneyBillRt;
    private View loadMoreView;
    private Button load;
    private PullToRefreshLayout refresh;
    private RelativeLayout btn_cartopic_ok;
    /**
     * Holds the total row count from the last successful response. The load-more button compares
     * it with the adapter's row count to decide whether another page exists.
     */
    private int count = 0;
    /**
     * Mode flag for the next successful response. The value 6, set by pull-to-refresh and search,
     * makes it replace the list. The value 5 makes it append as the next page. parseJson sets it
     * back to 5 after replacing or first building the list.
     */
    private int rf = 5;
    /**
     * Last page loaded, counted from 0; reset to 0 whenever the list is replaced.
     */
    private int pageNo = 0;
    /**
     * Never sent in the request. It is only the threshold parseJson uses: a response with fewer
     * than 10 rows is treated as the last page and the footer is hidden.
     */
    private int pageSize = 10;
    /**
     * True while loadMoreView is attached as the list footer, so the footer is added or removed
     * only when its state actually changes.
     */
    private boolean loading_lv = false;
    private PopupWindow ppw;
    private EditText search_waybill_num, search_cargo;
    private TextView search_state, search_time;
    private Button btn_search, btn_reset;

    /**
     * Current filters, sent with every request including load-more pages. Paystatus starts at "2"
     * and the status picker can switch it to "3".
     */
    private String BillNO = "";
    private String SignTime = "";
    private String Paystatus = "2";
    private String Ownername = "";
    private TextView tv_no_ticket, tv_ok_ticket;
    private PopupWindow ppww;
    private PopupWindow ppwww;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_money_bill);
        sp = getSharedPreferences(MyContents.SP_NAME, MODE_PRIVATE);
        context = this;
        // The post helper reports back to mybillhandler with what 300 or 301. The dialog must
        // exist before getData, because the no-network path dismisses it. initView must run before
        // the first request, because parseJson writes into the list and tv_no_message.
        post = new XUtilsPost(context, mybillhandler, sp);
        dialog = MyDialog.MyDialogloading(context);
        initView();
        dialog.show();
        getData(pageNo, BillNO, SignTime, Paystatus, Ownername);
    }

    private void initView() {
        findViewById(R.id.img_back).setOnClickListener(this);
        refreshable_view = (PullToRefreshLayout) findViewById(R.id.refreshable_view);
        lv_mydrive = (PullableListView) findViewById(R.id.lv_mydrive);
        tv_no_message = (TextView) findViewById(R.id.tv_no_message);
        tv_no_message.setText("");
        // The footer is inflated once and reused. parseJson and the load button attach and detach
        // it as paging changes.
        loadMoreView = getLayoutInflater().inflate(R.layout.loading, null);
        load = (Button) loadMoreView.findViewById(R.id.load);
        load.setOnClickListener(this);
        btn_cartopic_ok = (RelativeLayout) findViewById(R.id.btn_cartopic_ok);
        btn_cartopic_ok.setOnClickListener(this);
        //可以设置上拉下拉
        refreshable_view.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                // 下拉刷新操作
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        rf = 6;
                        count = 0;
                        pageNo = 0;
                        getData(pageNo, BillNO, SignTime, Paystatus, Ownername);
                        refresh = pullToRefreshLayout;
                    }
                }.sendEmptyMessageDelayed(0, 2000);
            }
        });
    }

    /**
     * Sends one page request with the given filters. With no network it closes the loading dialog,
     * shows a toast and sends nothing.
     */
    private void getData(int pageNum, String BillNO, String SignTime, String Paystatus, String Ownername) {
        if (!Utils.isNetworkConnected(this)) {
            dialog.dismiss();
            Utils.toastShort(App.getContext(), "请检查网络");
        } else {
            // The body carries the page number as a string plus the four filters, wrapped in
            // AppParam and posted to TRurl.DRIVERPAY. The result arrives later on mybillhandler,
            // not as a return value.
            AppParam<WayBillPayPost> mParams = new AppParam<WayBillPayPost>();
            WayBillPayPost p = new WayBillPayPost();
            p.setPageNo(pageNum + "");
            p.setBillNO(BillNO);
            p.setSignTime(SignTime);
            p.setPaystatus(Paystatus);
            p.setOwnername(Ownername);
            mParams.setBody(p);
            post.doPost(TRurl.DRIVERPAY, mParams);
        }
    }

    /**
     * what 300 carries the response body string in msg.obj and what 301 reports a failed request;
     * both close the loading dialog. refreshFinish(0) marks success and refreshFinish(1) failure.
     * refresh stays null until the first pull, so these calls are skipped before then.
     */
    private Handler mybillhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Gson gson = null;
            switch (msg.what) {
                case 300:
                    dialog.dismiss();
                    String result = (String) msg.obj;
                    gson = new Gson();
                    driverMoneyBillRt = gson.fromJson(result, DriverMoneyBillRt.class);
                    // "000000" is the only code treated as success, and the same body is then
                    // parsed again by parseJson. Any other code leaves the list as it was and only
                    // shows a toast.
                    if ("000000".equals(driverMoneyBillRt.code)) {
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
     * Reads total into count and then takes one of three paths for a non-empty result: build the
     * adapter on the first load, replace its list when rf is 6, or otherwise append as the next
     * page. An empty result clears the list instead.
     */
    private void parseJson(String json) {
        Gson gson = new Gson();
        DriverMoneyBillRt dmb = gson.fromJson(json, DriverMoneyBillRt.class);
        count = dmb.total;
        if (count > 0) {
            tv_no_message.setText("");
            final List<DriverMoneyBillRt.ReturnData> dfList = dmb.returnData;
            if (adapter == null) {
                // The adapter keeps Gson's list itself, so later addItem calls extend that same
                // list.
                adapter = new MyAdapter(context, dfList);
                rf = 5;
                lv_mydrive.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                // The list's own load-more handling is switched off; paging goes through the
                // footer button instead.
                lv_mydrive.setLoadmoreVisible(false);
                lv_mydrive.setHasMoreData(false);
                //可以控制是否添加脚布局
                if (dfList.size() >= pageSize) {
                    lv_mydrive.addFooterView(loadMoreView);
                    loading_lv = true;
                    load.setText("点击加载更多");
                }
            } else {
                if (rf == 6) {
                    // Replace path: the new list is swapped in, and pageNo stays at the 0 the
                    // caller set.
                    adapter.setmDatas(dfList);
                    adapter.notifyDataSetChanged();
                    //控制当数据少于pageSize时，去掉脚布局
                    if (dfList.size() < pageSize) {
                        if (loading_lv) {
                            lv_mydrive.removeFooterView(loadMoreView);
                            loading_lv = false;
                        }
                    } else {
                        if (loading_lv) {
                            load.setText("点击加载更多");
                        } else {
                            lv_mydrive.addFooterView(loadMoreView);
                            loading_lv = true;
                            load.setText("点击加载更多");
                        }
                    }
                    rf = 5;
                } else {
                    // Append path: pageNo advances only here, once a page has actually arrived.
                    // For example, with a total of 25 and page 0 shown, a load-more asks for page
                    // 1, and the reply makes pageNo 1 and the rows 20.
                    pageNo += 1;
                    for (int i = 0; i < dfList.size(); i++) {
                        if (adapter != null) {
                            adapter.addItem(dfList.get(i));
                        }
                    }
                    adapter.notifyDataSetChanged();
                    //控制当数据少于pageSize时，去掉脚布局
                    if (dfList.size() < pageSize) {
                        if (loading_lv) {
                            lv_mydrive.removeFooterView(loadMoreView);
                            loading_lv = false;
                            Utils.toastShort(context, "没有更多数据了");
                        }
                    } else {
                        if (loading_lv) {
                            load.setText("点击加载更多");
                        } else {
                            lv_mydrive.addFooterView(loadMoreView);
                            loading_lv = true;
                            load.setText("点击加载更多");
                        }
                    }
                }
            }
        } else {
            // With a total of 0, the adapter's own list is cleared in place and the "no data"
            // label is shown. The adapter is kept, so the next result goes through the replace or
            // append paths.
            if (adapter != null) {
                adapter.getmDatas().clear();
                adapter.notifyDataSetChanged();
                if (loading_lv) {
                    lv_mydrive.removeFooterView(loadMoreView);
                    loading_lv = false;
                }
            }
            tv_no_message.setText("没有数据");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Puts the filter fields back to their defaults, with Paystatus returning to "2".
        BillNO = "";
        Paystatus = "2";
        SignTime = "";
        Ownername = "";
    }

    /**
     * Holds the bill list by reference. setmDatas swaps the whole list, addItem appends to the
     * current one, and getmDatas exposes it so parseJson can clear it.
     */
    public class MyAdapter extends BaseAdapter {
        private List<DriverMoneyBillRt.ReturnData> mDatas = new ArrayList<DriverMoneyBillRt.ReturnData>();
        private Context mContext;
        private LayoutInflater mInflater;

        public MyAdapter(Context context, List<DriverMoneyBillRt.ReturnData> mDatas) {
            super();
            this.mContext = context;
            this.mDatas = mDatas;
            mInflater = LayoutInflater.from(mContext);
        }

        public List<DriverMoneyBillRt.ReturnData> getmDatas() {
            return mDatas;
        }

        public void setmDatas(List<DriverMoneyBillRt.ReturnData> mDatas) {
            this.mDatas = mDatas;
        }


        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public Object getItem(int i) {
            return mDatas.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row position doubles as the item id.
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            ViewHolder holder;
            // View lookups run only when a row is first inflated; recycled rows reuse the holder
            // stored in the view's tag.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.listview_dmb, null);
                holder = new ViewHolder();
                holder.bill_wb_num = (TextView) convertView.findViewById(R.id.bill_wb_num);
                holder.state = (TextView) convertView.findViewById(R.id.state);
                holder.bill_cargo_name = (TextView) convertView.findViewById(R.id.bill_cargo_name);
                holder.car_owner = (TextView) convertView.findViewById(R.id.car_owner);
                holder.bill_cargo_weight = (TextView) convertView.findViewById(R.id.bill_cargo_weight);
                holder.money = (TextView) convertView.findViewById(R.id.money);
                holder.bill_arvtime = (TextView) convertView.findViewById(R.id.bill_arvtime);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            DriverMoneyBillRt.ReturnData dataBean = mDatas.get(position);
            if (dataBean != null) {
                holder.bill_wb_num.setText(dataBean.billCode);
                holder.bill_cargo_name.setText(dataBean.cargoName);
                holder.car_owner.setText(dataBean.ownername);
                // Weight and price are shown as they come, with the ton and yuan unit suffixes
                // appended.
                holder.bill_cargo_weight.setText(dataBean.billWeight + "吨");
                holder.money.setText(dataBean.billPrice + "元");
                holder.bill_arvtime.setText(dataBean.signTime);

                // Only paystatus "2" and "3" are mapped to labels. Any other value leaves the
                // state text as the reused row last had it.
                if ("2".equals(dataBean.paystatus)) {
                    holder.state.setText("支付中");
                } else if ("3".equals(dataBean.paystatus)) {
                    holder.state.setText("支付完成");
                }
            }
            return convertView;
        }

        public void addItem(DriverMoneyBillRt.ReturnData info) {
            mDatas.add(info);
        }

        private class ViewHolder {

            public TextView bill_wb_num;
            public TextView state;
            public TextView bill_cargo_name;
            public TextView car_owner;
            public TextView bill_cargo_weight;
            public TextView money;
            public TextView bill_arvtime;
        }

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                this.finish();
                break;
            case R.id.btn_cartopic_ok:
                // The same button both opens the filter popup and, when the popup is showing,
                // closes it.
                if (ppw != null && ppw.isShowing()) {
                    ppw.dismiss();
                } else {
                    LayoutInflater nInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View popupView = nInflater.inflate(R.layout.window_popuw_search_three, null);
                    DisplayMetrics dm = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(dm);
                    // The popup is built anew on each opening at full screen size. It is made
                    // focusable so its text fields can take input.
                    ppw = new PopupWindow(popupView, dm.widthPixels, dm.heightPixels);
                    ppw.setFocusable(true);
                    ColorDrawable dw = new ColorDrawable(0xb0000000);
                    ppw.setBackgroundDrawable(dw);
                    ppw.showAsDropDown(btn_cartopic_ok);
                    search_waybill_num = (EditText) popupView.findViewById(R.id.search_waybill_num);
                    search_cargo = (EditText) popupView.findViewById(R.id.search_cargo);
                    search_state = (TextView) popupView.findViewById(R.id.search_state);
                    search_time = (TextView) popupView.findViewById(R.id.search_time);
                    btn_search = (Button) popupView.findViewById(R.id.btn_search);
                    btn_reset = (Button) popupView.findViewById(R.id.btn_reset);

                    //设置默认
                    search_waybill_num.setText(BillNO);
                    search_time.setText(SignTime);
                    search_cargo.setText(Ownername);
                    // Only "2" and "3" set a label here; any other value leaves the layout's own
                    // text.
                    if ("2".equals(Paystatus)) {
                        search_state.setText("支付中");
                    } else if ("3".equals(Paystatus)) {
                        search_state.setText("已完成");
                    }

                    // The picker writes Paystatus at once, while the text filters are read only
                    // when search is tapped.
                    search_state.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showSelect(search_state);
                        }
                    });

                    search_time.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Utils.ppw_date_tv(context, search_time);
                        }
                    });
                    // Reset clears both the saved filters and the fields but sends no request, so
                    // the list stays as it is until the next search.
                    btn_reset.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            BillNO = "";
                            SignTime = "";
                            Paystatus = "2";
                            Ownername = "";
                            search_state.setText("支付中");
                            search_waybill_num.setText(BillNO);
                            search_cargo.setText(Ownername);
                            search_time.setText(SignTime);
                        }
                    });
                    // Search reads the text fields and uses replace mode at page 0, so the result
                    // replaces the list. The popup closes right after the request is sent.
                    btn_search.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            BillNO = search_waybill_num.getText().toString();
                            SignTime = search_time.getText().toString();
                            Ownername = search_cargo.getText().toString();
                            rf = 6;
                            count = 0;
                            pageNo = 0;
                            dialog.show();
                            getData(pageNo, BillNO, SignTime, Paystatus, Ownername);
                            ppw.dismiss();
                        }
                    });
                    ppw.update();
                }
                break;
            case R.id.load:
                load.setText("正在加载...");
                // Remaining rows equal total minus rows shown. For example, 25 − 20 = 5 requests
                // page pageNo + 1 = 2. The footer is attached only after the adapter exists, so
                // adapter is non-null here.
                if (count - adapter.getCount() > 0) {
                    dialog.show();
                    getData(pageNo + 1, BillNO, SignTime, Paystatus, Ownername);
                } else {
                    if (loading_lv) {
                        lv_mydrive.removeFooterView(loadMoreView);
                        loading_lv = false;
                        Toast.makeText(context, "没有更多数据了", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    /**
     * Builds a new status picker on each call. Because outside touches are off, only choosing an
     * option closes it, and each option sets both the given TextView and Paystatus.
     */
    private void showSelect(final TextView tv) {
        LayoutInflater nInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = nInflater.inflate(R.layout.popuwindow_rate, null);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        ppww = new PopupWindow(view, dm.widthPixels, dm.heightPixels);
        ppww.setFocusable(true);
        ppww.setOutsideTouchable(false);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        ppww.setBackgroundDrawable(dw);
        ppww.showAsDropDown(btn_cartopic_ok);
        tv_no_ticket = (TextView) view.findViewById(R.id.tv_no_ticket);
        tv_ok_ticket = (TextView) view.findViewById(R.id.tv_ok_ticket);
        tv_no_ticket.setText("支付中");
        tv_ok_ticket.setText("已完成");
        tv_no_ticket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv.setText("支付中");
                Paystatus = "2";
                ppww.dismiss();
            }
        });
        tv_ok_ticket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv.setText("已完成");
                Paystatus = "3";
                ppww.dismiss();
            }
        });
        ppww.update();
    }


}
