/*
 * Shows the driver's unconfirmed waybills as a paged list with pull-to-refresh and a text search.
 * Each page is requested by posting the page, status 1 and the search key through XUtilsPost, and
 * the replies arrive on wbhandler. The first show, becoming visible, a pull-down and a search edit
 * each reset pageNo to 1, count to 0 and rf to 6 before calling getData, while the footer button
 * asks for the next page with rf left at 5. wbhandler checks the reply code and hands the JSON to
 * parseJson, which builds the adapter, replaces its list or appends to it, and adds or removes the
 * load-more footer, tracking whether it is attached in loading_lv.
 */
package cn.privabex.trwuliu.driver.ui.waybillmyfragment;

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
import cn.privabex.trwuliu.driver.ui.waybillMy.WbDetailActivity;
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
 * 描述:我运的-未确认运单
 */
public class UnconfirmWbFragment extends Fragment implements View.OnClickListener{

    private PullToRefreshLayout refreshable_view;
    private PullableListView lv_unplan;
    private View loadMoreView;
    private Button load;
    public Context context;
    public App app;
    private XUtilsPost post;
    private Dialog dialog;
    private SharedPreferences sp;
    private UnconfirmWbAdapter adapter;
    private MyWayBillTrain myWayBillTrain;
    private EditText search_input;
    /**
     * Null until the first pull-down; after that every reply calls refreshFinish on it, whichever
     * path started the load.
     */
    private PullToRefreshLayout refresh;
    private TextView tv_no_message;
    /**
     * Whether loadMoreView is treated as attached as the list footer; each add or remove checks it
     * first so the footer is toggled rather than stacked.
     */
    private boolean loading_lv = true;
    private int pageNo = 1;
    /**
     * Rows per request; a page with fewer rows than this is taken as the last one.
     */
    private int pageSize = 10;
    /**
     * Status value sent with every request.
     */
    private int appStatus = 1;
    /**
     * Filled from total in each successful reply; onClick compares it with the shown row count to
     * decide whether another page exists.
     */
    private int count = 0;//总数量（后台）
    /**
     * Mode flag for parseJson: 6 means the reply replaces the list, 5 means it is appended; reload
     * paths set 6 and parseJson sets it back to 5 after handling a page.
     */
    private int rf = 5;
    private String search;
    private boolean hasStarted=false;

    /**
     * Creates the helpers once per fragment instance: XUtilsPost is bound to wbhandler so replies
     * land there, and the loading dialog is shared by every load that shows it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context=getActivity();
        app = (App) getActivity().getApplication();
        sp = getActivity().getSharedPreferences(MyContents.SP_NAME, getActivity().MODE_PRIVATE);
        post=new XUtilsPost(context,wbhandler,sp);
        dialog= MyDialog.MyDialogloading(context);

    }

    /**
     * The first load is started here when the fragment is already visible, because
     * setUserVisibleHint skips its load while getView() is still null.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_view, container, false);
        refreshable_view = (PullToRefreshLayout) view.findViewById(R.id.refreshable_view);
        lv_unplan = (PullableListView) view.findViewById(R.id.lv_waybill_all);
        tv_no_message = (TextView) view.findViewById(R.id.tv_no_message);
        search_input = (EditText) view.findViewById(R.id.search_input);
        tv_no_message.setText("");

        initView();
        if (getUserVisibleHint()) {
            PostRequest_updata();
        }
        return view;
    }

    /**
     * Each time the fragment becomes visible after its view exists, page 1 is reloaded with the
     * loading dialog shown.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser && getView() != null){
            hasStarted=true;
            rf = 6;
            count=0;
            pageNo = 1;
            // dialog is created in onCreate; before the view exists the first load is started
            // from onCreateView instead.
            dialog.show();
            getData(pageNo, appStatus);
        }else {
            if(hasStarted){
                hasStarted=false;
            }
        }
    }

    /**
     * Wires the footer button, the pull-down, row taps and the search box, so it must run after
     * onCreateView has found the views.
     */
    private void initView() {

        //底部的加载更多布局，用于listview的刷新加载
        loadMoreView = getActivity().getLayoutInflater().inflate(R.layout.loading, null);
        load = (Button) loadMoreView.findViewById(R.id.load);
        load.setOnClickListener(this);

        //listview下拉刷新
        refreshable_view.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                // The reset and load run after a 500 ms delay on a new Handler; the layout is kept
                // in refresh so the reply can end the pull animation.
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        refresh=pullToRefreshLayout;
                        rf = 6;
                        count=0;
                        pageNo = 1;
                        getData(pageNo, appStatus);
                    }
                }.sendEmptyMessageDelayed(0, 500);
            }
        });

        lv_unplan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows with status -10 do not open; any other row stores its id in App, sets the
                // App going flag and passes the id under "key" to WbDetailActivity.
                if (!"-10".equals(adapter.getWaybillList().get(position).status)){
                    Intent intent = new Intent(getActivity(), WbDetailActivity.class);
                    String waybillid = adapter.getWaybillList().get(position).id;
                    app.setWaybillid(waybillid);
                    app.setGoing(true);
                    Bundle bundle = new Bundle();
                    bundle.putString("key", waybillid);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });

        search_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Every edit reloads page 1 with the trimmed text as the key, without showing the
            // loading dialog.
            @Override
            public void afterTextChanged(Editable s) {
                rf = 6;
                count=0;
                pageNo = 1;
                search = search_input.getText().toString().trim();
                getData(pageNo, appStatus);
            }
        });
    }

    /**
     * Same reset as the other reload paths, but with the loading dialog shown.
     */
    public void PostRequest_updata(){
        rf = 6;
        count=0;
        pageNo = 1;
        dialog.show();
        getData(pageNo, appStatus);
    }


    /**
     * Receives XUtilsPost replies: what 300 carries the response JSON in obj, 301 a network
     * failure; the dialog is dismissed in both cases.
     */
    private Handler wbhandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {

            String s= (String) msg.obj;
            Gson gson=new Gson();
            switch (msg.what){
                case 300:
                    dialog.dismiss();
                    try {
                        myWayBillTrain = gson.fromJson(s, MyWayBillTrain.class);
                        // Only code 000000 is applied, and parseJson parses the string again
                        // itself; a parse error, including a non-numeric total, lands in the catch
                        // and ends a pull-down with refreshFinish(1).
                        if ("000000".equals(myWayBillTrain.code)){
                            parseJson(s);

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
     * Builds the request body from the page, the status, pageSize and the current search key, then
     * posts it to TRurl.WAYBILLDRIVER; the reply comes back to wbhandler.
     */
    private void getData(int pageNo, int status){
        // With no network nothing is sent and the loading dialog shown by the caller is closed.
        if (!Utils.isNetworkConnected(context)){
            dialog.dismiss();
            Utils.toastShort(App.getContext(), "请检查网络");
        } else {
            AppParam<MyTranWayBillPost> appParam=new AppParam<>();
            MyTranWayBillPost body=new MyTranWayBillPost();
            body.setPageNo("" + pageNo);
            body.setAppStatus("" + status);
            body.setPageSize("" + pageSize);
            body.setKey(search);

            appParam.setBody(body);
            post.doPost(TRurl.WAYBILLDRIVER, appParam);
        }
    }

    /**
     * Applies one reply to the list: a total of zero takes the empty branch, otherwise the branch
     * depends on whether an adapter exists and on rf.
     */
    private void parseJson(String json) {

        Gson gson = new Gson();
        MyWayBillTrain waybillBean = gson.fromJson(json, MyWayBillTrain.class);
        count = Integer.parseInt(waybillBean.total);
        if (count > 0) {
            tv_no_message.setText("");
            List<MyWayBillTrain.WBTrain> waybillList = waybillBean.returnData;

            // First page after the view was created: the adapter wraps the returned list itself,
            // and the footer is added only for a full page, e.g. 10 rows with pageSize 10 adds it
            // while 7 rows leaves it off.
            if (adapter == null) {
                adapter = new UnconfirmWbAdapter(context, waybillList);
                lv_unplan.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                lv_unplan.setLoadmoreVisible(false);
                lv_unplan.setHasMoreData(false);

                if (waybillList.size() < pageSize) {
                    rf = 5;
                    loading_lv = false;
                } else {
                    lv_unplan.addFooterView(loadMoreView);
                    loading_lv = true;
                    load.setText("点击加载更多");
                    rf = 5;
                }
            } else {
                // rf 6 replaces the adapter's list with the new page 1, then removes the footer on
                // a short page or adds or relabels it on a full one.
                if (rf == 6) {
                    adapter.setWaybillList(waybillList);
                    adapter.notifyDataSetChanged();

                    if (waybillList.size() < pageSize) {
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
                    // rf 5 appends the page row by row; a short page removes the footer and tells
                    // the user there is no more data.
                    for (int i = 0; i < waybillList.size(); i++) {
                        if(adapter!=null){
                            adapter.addItem(waybillList.get(i));
                        }
                    }
                    adapter.notifyDataSetChanged();

                    if (waybillList.size() < pageSize) {
                        if (loading_lv) {
                            lv_unplan.removeFooterView(loadMoreView);
                            loading_lv = false;
                            Utils.toastShort(App.getContext(), "没有数据更多了");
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
            // A total of zero empties the current list, detaches the footer and shows the no-data
            // text.
            if(adapter!=null){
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

    /**
     * Dropping the adapter makes the next load after onCreateView go through the first-page branch
     * in parseJson, and the footer is detached from the old list.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        pageNo = 1;
        adapter = null;
        loading_lv = true;
        lv_unplan.removeFooterView(loadMoreView);
    }

    /**
     * When the text holds more than one colon, the last colon and everything after it are cut, so
     * "08:30:15" becomes "08:30" while "08:30" is returned unchanged.
     */
    private String formattime(String time) {
        String formatted = time;

        if (time.indexOf(":") != time.lastIndexOf(":")) {
            formatted = time.substring(0, time.lastIndexOf(":"));
        }

        return formatted;
    }

    /**
     * Footer tap: if the server total exceeds the shown rows, the next page number comes from the
     * row count, e.g. 20 rows with pageSize 10 gives 20/10+1 = 3, and rf stays 5 so parseJson
     * appends; otherwise the footer is removed.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.load:
                load.setText("正在加载...");
                if (count - adapter.getCount() > 0) {
                    pageNo = adapter.getCount() / pageSize + 1;
                    getData(pageNo, appStatus);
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
     * Keeps the list reference it is given by parseJson and renders each waybill row, caching the
     * row's text views in a ViewHolder stored as the view tag.
     */
    private class UnconfirmWbAdapter extends BaseAdapter {


        private List<MyWayBillTrain.WBTrain> waybillList;
        private LayoutInflater mInflater = null;
        private Context context;

        public UnconfirmWbAdapter(Context context, List<MyWayBillTrain.WBTrain> waybillList) {


            this.waybillList = waybillList;
            this.context = context;
            // Rows are inflated with the hosting activity's inflater, so the adapter is built only
            // while the fragment is attached.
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


        /**
         * Reuses convertView when one is passed in, otherwise inflates item_waybill_list and looks
         * up its text views once.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.item_waybill_list, null);

                holder.waybillNumber = (TextView) convertView.findViewById(R.id.waybill_number);
                holder.goods = (TextView) convertView.findViewById(R.id.goods);
                holder.startpoint = (TextView) convertView.findViewById(R.id.start_point);
                holder.endpoint = (TextView) convertView.findViewById(R.id.end_point);

                holder.tv_goods_cr = (TextView) convertView.findViewById(R.id.tv_goods_cr);
                holder.tv_goods_name = (TextView) convertView.findViewById(R.id.tv_goods_name);
                holder.tv_waybill_status = (TextView) convertView.findViewById(R.id.tv_waybill_status);
                holder.tv_goods_tel = (TextView) convertView.findViewById(R.id.tv_goods_tel);

                holder.tv_owner_name = (TextView) convertView.findViewById(R.id.tv_owner_name);
                holder.tv_owner_tel = (TextView) convertView.findViewById(R.id.tv_owner_tel);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Type 2 waybills also show the total and remaining trip counts after the number.
            if (waybillList.get(position).type.equals("2")) {
                holder.waybillNumber.setText(waybillList.get(position).waybillno + "(总趟数："+waybillList.get(position).totalnumber+",剩余趟数："+waybillList.get(position).overnumber+")");
            } else {
                holder.waybillNumber.setText(waybillList.get(position).waybillno);
            }

            holder.goods.setText(waybillList.get(position).cargoname);
            holder.startpoint.setText(waybillList.get(position).startcity);
            holder.endpoint.setText(waybillList.get(position).endcity);
            holder.tv_goods_cr.setText(formattime(waybillList.get(position).starttime) + "至" + formattime(waybillList.get(position).endtime));
            holder.tv_goods_name.setText(waybillList.get(position).receivername);
            holder.tv_goods_tel.setText(waybillList.get(position).receivertel);
            holder.tv_owner_name.setText(waybillList.get(position).consignorname);
            holder.tv_owner_tel.setText(waybillList.get(position).consignortel);
            // The status text is the gap between now and createtime in milliseconds, formatted by
            // Utils.formatTime, followed by the words for "published ago".
            long nowTime = System.currentTimeMillis();
            long sendTime = waybillList.get(position).createtime;
            //状态 -10 表示已交班
            if ("-10".equals(waybillList.get(position).status)) {
                holder.tv_waybill_status.setText("已交班");
            }else {
                holder.tv_waybill_status.setText(Utils.formatTime(nowTime - sendTime) + "前发布");
            }

            return convertView;
        }

        /**
         * 在末尾添加一项
         */
        public void addItem(MyWayBillTrain.WBTrain info) {
            waybillList.add(info);
        }

    }

}
