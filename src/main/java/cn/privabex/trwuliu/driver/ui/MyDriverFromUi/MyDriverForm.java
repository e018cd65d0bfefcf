/*
 * Shows a paged list of waybill report rows for the signed-in user, choosing the driver request or
 * the vender request from the role string kept in shared preferences ("sj" or "cz", with "sj" as
 * the default). Every load path builds a request through getData or getVenderData and posts it
 * through XUtilsPost: first open, pull-to-refresh, the footer button and the filter screen result.
 * Replies arrive on myformhandler, which hands the reply text to parseJson. parseJson uses the rf
 * flag to decide whether to create the adapter, replace its rows or append them. pageNo, count and
 * rf are shared by these steps, and the refresh and filter paths reset all three before asking for
 * page one.
 */
package cn.privabex.trwuliu.driver.ui.MyDriverFromUi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.AppParam;
import cn.privabex.trwuliu.driver.bean.DriverFormPost;
import cn.privabex.trwuliu.driver.bean.DriverFormReturn;
import cn.privabex.trwuliu.driver.bean.DriverformSelect;
import cn.privabex.trwuliu.driver.bean.VenderFormPost;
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

/**
 * Activity that is also the click listener for the back image, the filter button and the footer
 * load button, dispatching on view id in onClick.
 */
public class MyDriverForm extends Activity implements View.OnClickListener {
    private RelativeLayout btn_cartopic_ok;
    //list
    private PullableListView lv_mydrive;
    private MyAdapter adapter;
    /**
     * True while loadMoreView is attached as the list footer; every add or remove checks it first,
     * so the footer is never added twice or removed when absent.
     */
    private boolean loading_lv = false;
    private SharedPreferences sp;
    private Context context;
    private XUtilsPost post;
    private Dialog dialog;
    private View loadMoreView;
    private Button load;
    /**
     * Total row count reported by the last parsed reply; onClick compares it with the rows the
     * adapter holds to decide whether another page exists.
     */
    private int count = 0;
    private PullToRefreshLayout refreshable_view;
    private TextView tv_no_message;
    private DriverFormReturn driverFormReturn;
    private int rf = 5;//5 加载更多  6 刷新
    /**
     * Pull layout from the latest pull gesture; set only in onRefresh and never cleared, so every
     * later reply, including load-more and filter replies, also finishes it.
     */
    private PullToRefreshLayout refresh;
    /**
     * Last page whose rows are on screen; reset to 1 for refresh and filtering, and advanced by
     * parseJson only in its append path.
     */
    private int pageNo = 1;
    /**
     * Row count of a full page: a reply with fewer rows is taken as the last page.
     */
    private int pageSize = 10;
    /**
     * Current driver-role filter, replaced by the filter screen's result; every criterion starts
     * empty.
     */
    private DriverformSelect driverformSelect;
    private VenderFormPost venderFormPost;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_form);
        sp = getSharedPreferences(MyContents.SP_NAME, Context.MODE_PRIVATE);
        context = this;
        driverformSelect = new DriverformSelect("", "", "", "", "", "");
        // The "1" fills the page-number slot, matching the argument order used in getVenderData;
        // the remaining vender criteria start empty.
        venderFormPost = new VenderFormPost("1", "", "", "", "", "", "", "", "", "", "");
        // XUtilsPost is handed myformhandler, which acts only on message codes 300 and 301.
        post = new XUtilsPost(context, myformhandler, sp);
        dialog = MyDialog.MyDialogloading(context);
        initView();
        // The loading dialog is dismissed either by myformhandler when a reply arrives or by
        // getData/getVenderData when there is no network.
        dialog.show();
        // ROLE falls back to "sj" when unset; a role other than "sj" or "cz" sends no request at
        // all.
        if (sp.getString(MyContents.ROLE, "sj").equals("sj")) {
            getData(pageNo, driverformSelect.getStarttime(), driverformSelect.getEndtime(), driverformSelect.getCargoname(), driverformSelect.getWaybillstate(), driverformSelect.getGoline(), driverformSelect.getWaybillnumber());

        } else if (sp.getString(MyContents.ROLE, "sj").equals("cz")) {
            getVenderData(pageNo, venderFormPost.getStarttime(), venderFormPost.getEndtime(), venderFormPost.getCargoname(), venderFormPost.getBillStatus(), venderFormPost.getRoutename(), venderFormPost.getWaybillno(), venderFormPost.getDrivername(), venderFormPost.getPlanCode(), venderFormPost.getVehicleno(), venderFormPost.getIsAppoint());

        }
    }

    private void initView() {
        findViewById(R.id.img_back).setOnClickListener(this);
        refreshable_view = (PullToRefreshLayout) findViewById(R.id.refreshable_view);
        //list
        lv_mydrive = (PullableListView) findViewById(R.id.lv_mydrive);
        tv_no_message = (TextView) findViewById(R.id.tv_no_message);
        tv_no_message.setText("");
        // The footer view is inflated once and reused; parseJson and onClick attach and detach it
        // as pages arrive.
        loadMoreView = this.getLayoutInflater().inflate(R.layout.loading, null);
        load = (Button) loadMoreView.findViewById(R.id.load);
        load.setOnClickListener(this);
        btn_cartopic_ok = (RelativeLayout) findViewById(R.id.btn_cartopic_ok);
        btn_cartopic_ok.setOnClickListener(this);
        // Opens the detail screen for the tapped row, passing its id under "key"; the "cz" role
        // gets OwnerFormDetail instead of DriverFormDetail.
        lv_mydrive.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(context, DriverFormDetail.class);
                if (sp.getString(MyContents.ROLE, "sj").equals("cz")) {
                    intent = new Intent(context, OwnerFormDetail.class);
                }
                String payid = adapter.getmDatas().get(position).id;
                Bundle bundle = new Bundle();
                bundle.putString("key", payid);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        // A pull schedules a reload 500 ms later on a new Handler; when it fires it records the
        // layout for myformhandler and resets rf, count and pageNo, so the reply replaces the list
        // with page one.
        refreshable_view.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {

                //网络请求
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        refresh = pullToRefreshLayout;
                        rf = 6;
                        count = 0;
                        pageNo = 1;
                        if (sp.getString(MyContents.ROLE, "sj").equals("sj")) {
                            getData(pageNo, driverformSelect.getStarttime(), driverformSelect.getEndtime(), driverformSelect.getCargoname(), driverformSelect.getWaybillstate(), driverformSelect.getGoline(), driverformSelect.getWaybillnumber());

                        } else if (sp.getString(MyContents.ROLE, "sj").equals("cz")) {

                            getVenderData(pageNo, venderFormPost.getStarttime(), venderFormPost.getEndtime(), venderFormPost.getCargoname(), venderFormPost.getBillStatus(), venderFormPost.getRoutename(), venderFormPost.getWaybillno(), venderFormPost.getDrivername(), venderFormPost.getPlanCode(), venderFormPost.getVehicleno(), venderFormPost.getIsAppoint());
                        }
                    }
                }.sendEmptyMessageDelayed(0, 500);

            }
        });
    }

    /**
     * Code 300 carries the reply as a String in msg.obj, and its code field decides the outcome.
     * Only "000000" leads to parseJson and refreshFinish(0). Any other code, and message 301, end
     * the pull with refreshFinish(1) and show an error toast.
     */
    private Handler myformhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 300:
                    dialog.dismiss();
                    String result = (String) msg.obj;
                    Gson gson = new Gson();
                    // The reply is read here only for its code; parseJson deserializes the same
                    // string again to get the rows and total.
                    driverFormReturn = gson.fromJson(result, DriverFormReturn.class);
                    if ("000000".equals(driverFormReturn.code)) {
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
     * Builds a DriverFormPost from the page number and filter values and posts it to
     * TRurl.DRIVERREPORT. The pageNo parameter shadows the field, so the caller picks the page and
     * the field is not changed here. Without a network connection nothing is posted and the dialog
     * closes at once.
     */
    private void getData(int pageNo, String starttime, String endtime, String cargoname, String billStatus, String routename, String waybillno) {
        if (!Utils.isNetworkConnected(this)) {
            Utils.toastShort(App.getContext(), "请检查网络");
            dialog.dismiss();
        } else {
            AppParam<DriverFormPost> appParam = new AppParam<>();
            DriverFormPost body = new DriverFormPost();
            body.setPageNo(pageNo + "");
            body.setStarttime(starttime);
            body.setEndtime(endtime);
            body.setCargoname(cargoname);
            body.setBillStatus(billStatus);
            body.setRoutename(routename);
            body.setWaybillno(waybillno);
            appParam.setBody(body);

            post.doPost(TRurl.DRIVERREPORT, appParam);
        }

    }

    /**
     * Vender counterpart of getData: the eleven values go straight into the VenderFormPost
     * constructor, page number first, and the body is posted to TRurl.VENDERREPORT.
     */
    private void getVenderData(int pageNo, String starttime, String endtime, String cargoname, String billStatus, String routename, String waybillno, String drivername, String planCode, String vehicleno, String isAppoint) {
        if (!Utils.isNetworkConnected(this)) {
            Utils.toastShort(App.getContext(), "请检查网络");
            dialog.dismiss();
        } else {
            AppParam<VenderFormPost> appParam = new AppParam<>();
            VenderFormPost body = new VenderFormPost(pageNo + "", starttime, endtime, cargoname, billStatus, routename, waybillno, drivername, planCode, vehicleno, isAppoint);
            appParam.setBody(body);
            post.doPost(TRurl.VENDERREPORT, appParam);
        }
    }


	/*
        *请求数据的分析
	 */

    private void parseJson(String result) {

        // The reply's total becomes count. A positive total takes one of three paths: create the
        // adapter when none exists, replace all rows when rf is 6, or otherwise append the rows as
        // the next page. A total of zero or less clears the rows, drops the footer and shows the
        // empty text.
        Gson gson = new Gson();
        DriverFormReturn driverFormReturn = gson.fromJson(result, DriverFormReturn.class);
        count = driverFormReturn.total;
        if (count > 0) {

            tv_no_message.setText("");
            List<DriverFormReturn.formbean> dfList = driverFormReturn.returnData;

            if (adapter == null) {


                // The adapter keeps the reply's own list rather than a copy, so later addItem
                // calls grow that list.
                adapter = new MyAdapter(context, dfList);
                lv_mydrive.setAdapter(adapter);
                // Later replies append unless a refresh or filter sets rf back to 6.
                rf = 5;
                adapter.notifyDataSetChanged();
                lv_mydrive.setLoadmoreVisible(false);
                lv_mydrive.setHasMoreData(false);
                // Example: with pageSize 10, a first page of 10 rows gets the footer button; a
                // first page of 7 rows does not, since no further page is assumed.
                if (dfList.size() >= pageSize) {
                    lv_mydrive.addFooterView(loadMoreView);
                    loading_lv = true;
                    load.setText("点击加载更多");
                }

            } else if (rf == 6) {

                // Refresh and filter replies replace the row list outright; pageNo stays at the 1
                // set by the caller.
                adapter.setmDatas(dfList);
                adapter.notifyDataSetChanged();
                // The footer is kept or restored only when the new first page is full, so a
                // shorter result hides the load button.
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
                // Back to append mode, so the next load-more reply is added after these rows.
                rf = 5;
            } else {
                // Example: total 23 and page 1 shows 10 rows. A click requests page 2, its 10 rows
                // are appended and pageNo becomes 2. The next click sees 23 − 20 = 3 rows left and
                // requests page 3, which returns 3 rows. Since 3 < 10, the footer is removed with
                // a no-more-data toast.
                pageNo = pageNo + 1;
                for (int i = 0; i < dfList.size(); i++) {
                    if (adapter != null) {
                        adapter.addItem(dfList.get(i));

                    }
                }


                adapter.notifyDataSetChanged();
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

        } else {
            // The held rows are cleared in place and the footer removed; before any adapter
            // exists, only the empty text is set.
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_cartopic_ok:
                // The filter screen gets the current driver filter under "key" and returns its
                // choice under "result" to onActivityResult with request code 101; the "cz" role
                // opens FormVenderSelect instead.
                Intent intent = new Intent(this, FormDriverSelect.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("key", driverformSelect);
                if (sp.getString(MyContents.ROLE, "sj").equals("cz")) {
                    intent = new Intent(this, FormVenderSelect.class);

                }
                intent.putExtras(bundle);
                startActivityForResult(intent, 101);
                break;
            case R.id.load:
                load.setText("正在加载...");
                // Rows left are the total minus the rows already shown; when none are left, the
                // footer is removed instead of sending a request.
                if (count - adapter.getCount() > 0) {
                    // The next page is requested; pageNo advances only once its rows have been
                    // appended.
                    dialog.show();
                    if (sp.getString(MyContents.ROLE, "sj").equals("sj")) {
                        getData(pageNo + 1, driverformSelect.getStarttime(), driverformSelect.getEndtime(), driverformSelect.getCargoname(), driverformSelect.getWaybillstate(), driverformSelect.getGoline(), driverformSelect.getWaybillnumber());
                    } else if (sp.getString(MyContents.ROLE, "sj").equals("cz")) {
                        getVenderData(pageNo + 1, venderFormPost.getStarttime(), venderFormPost.getEndtime(), venderFormPost.getCargoname(), venderFormPost.getBillStatus(), venderFormPost.getRoutename(), venderFormPost.getWaybillno(), venderFormPost.getDrivername(), venderFormPost.getPlanCode(), venderFormPost.getVehicleno(), venderFormPost.getIsAppoint());
                    }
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 101 with RESULT_OK is handled; a cancelled filter screen leaves the
        // list and filters as they were.
        switch (requestCode) {
            case 101:
                if (resultCode == RESULT_OK) {
                    if (sp.getString(MyContents.ROLE, "sj").equals("sj")) {
                        //获取成功刷新数据
                        driverformSelect = (DriverformSelect) data.getExtras().getSerializable("result");
                        // Same resets as pull-to-refresh, so parseJson replaces the rows with page
                        // one of the new filter; here the loading dialog is shown, since no pull
                        // indicator is involved.
                        rf = 6;
                        count = 0;
                        pageNo = 1;
                        dialog.show();
                        getData(pageNo, driverformSelect.getStarttime(), driverformSelect.getEndtime(), driverformSelect.getCargoname(), driverformSelect.getWaybillstate(), driverformSelect.getGoline(), driverformSelect.getWaybillnumber());
                    } else if (sp.getString(MyContents.ROLE, "sj").equals("cz")) {
                        // The result is cast to VenderFormPost, so the vender filter screen has to
                        // put that type under "result".
                        venderFormPost = (VenderFormPost) data.getExtras().getSerializable("result");
                        rf = 6;
                        count = 0;
                        pageNo = 1;
                        dialog.show();
                        getVenderData(pageNo, venderFormPost.getStarttime(), venderFormPost.getEndtime(), venderFormPost.getCargoname(), venderFormPost.getBillStatus(), venderFormPost.getRoutename(), venderFormPost.getWaybillno(), venderFormPost.getDrivername(), venderFormPost.getPlanCode(), venderFormPost.getVehicleno(), venderFormPost.getIsAppoint());
                    }
                }
                break;
        }

    }

    /**
     * 适配器
     */
    public class MyAdapter extends BaseAdapter {
        /**
         * Adapter over the reply rows; mDatas is whichever list was handed in or set last, and
         * addItem appends to it directly.
         */
        private Context mContext;
        private LayoutInflater mInflater;
        private List<DriverFormReturn.formbean> mDatas = new ArrayList<>();

        public MyAdapter(Context context, List<DriverFormReturn.formbean> datas) {
            mContext = context;
            mDatas = datas;
            this.mInflater = LayoutInflater.from(mContext);
        }

        public Context getmContext() {
            return mContext;
        }

        public void setmContext(Context mContext) {
            this.mContext = mContext;
        }

        public List<DriverFormReturn.formbean> getmDatas() {
            return mDatas;
        }

        public void setmDatas(List<DriverFormReturn.formbean> mDatas) {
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
            // The row position doubles as the item id; the detail screen is given the row's own id
            // field instead.
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {


            ViewHolder holder;


            // Rows are recycled: a new view is inflated and its six TextViews cached in a
            // ViewHolder tag, while a reused view takes the holder back from its tag.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.list_mdf_item, null);
                holder = new ViewHolder();
                holder.form_time = (TextView) convertView.findViewById(R.id.form_time);
                holder.form_cargo = (TextView) convertView.findViewById(R.id.form_cargo);
                holder.form_number = (TextView) convertView.findViewById(R.id.form_number);
                holder.form_money = (TextView) convertView.findViewById(R.id.form_money);
                holder.form_start = (TextView) convertView.findViewById(R.id.form_start);
                holder.form_end = (TextView) convertView.findViewById(R.id.form_end);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            DriverFormReturn.formbean dataBean = mDatas.get(position);
            // A null entry skips the binding step and returns the view unchanged.
            if (dataBean != null) {
                holder.form_time.setText(dataBean.billcreatetimeStr);
                holder.form_cargo.setText(dataBean.cargoname);
                holder.form_number.setText(dataBean.waybillno);
                holder.form_money.setText(dataBean.price);
                holder.form_start.setText(dataBean.startcity);
                holder.form_end.setText(dataBean.endcity);


            }
            return convertView;
        }

        /**
         * Appends without notifying; parseJson calls notifyDataSetChanged once after its append
         * loop.
         */
        public void addItem(DriverFormReturn.formbean datas) {
            mDatas.add(datas);
        }

        private class ViewHolder {


            public TextView form_time;
            public TextView form_cargo;
            public TextView form_number;
            public TextView form_money;
            public TextView form_start;
            public TextView form_end;
        }
    }

}
