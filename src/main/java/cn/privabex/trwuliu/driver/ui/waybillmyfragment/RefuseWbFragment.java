/*
 * A list screen for the driver's waybills fetched with appStatus 2, where each row is labelled
 * "已交班" (handed over) when its status is "-10" and "已拒绝" (refused) otherwise. Every load goes
 * through getData, which posts via XUtilsPost. The result comes back to wbhandler as message 300
 * (a response) or 301 (a failure), and parseJson then fills or extends the list. Becoming visible,
 * pull-to-refresh, search edits and PostRequest_updata all reset rf to 6, count to 0 and pageNo to
 * 1 before loading, so the next response replaces the list. The footer button loads the next page,
 * which is appended.
 */
package cn.privabex.trwuliu.driver.ui.waybillmyfragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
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
import cn.privabex.trwuliu.driver.ui.waybillMy.WbDetailRefuseActivity;
import cn.privabex.trwuliu.driver.utils.App;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.MyDialog;
import cn.privabex.trwuliu.driver.utils.TRurl;
import cn.privabex.trwuliu.driver.utils.Utils;
import cn.privabex.trwuliu.driver.utils.XUtilsPost;
import cn.privabex.trwuliu.driver.view.ViewHolder;

import com.google.gson.Gson;

import java.util.List;

public class RefuseWbFragment extends Fragment implements View.OnClickListener {
    private View loadMoreView;
    private Button load;
    public Context context;
    private XUtilsPost post;
    private MyWayBillTrain myWayBillTrain;
    private TextView tv_no_message;
    private Dialog dialog;
    private PullToRefreshLayout refresh;
    private UnconfirmWbAdapter adapter;
    private SharedPreferences sp;
    public App app;
    private PullToRefreshLayout refreshable_view;
    private PullableListView lv_unplan;
    /**
     * Records whether loadMoreView is attached as the list footer. Every add or remove of the
     * footer is guarded by this flag, so the footer is never added twice or removed while absent.
     */
    private boolean loading_lv = true;
    private int pageNo = 1;
    /**
     * The request never sends a page size. A page with fewer than 10 items is treated as the last
     * page, and the adapter count divided by 10 gives the next page number.
     */
    private int pageSize = 10;
    private int appStatus = 2;
    /**
     * Holds the server's total of matching waybills, taken from the total field in parseJson.
     * onClick compares it with the adapter count to decide whether another page exists.
     */
    private int count = 0;
    /**
     * Acts as a mode flag for parseJson when an adapter already exists: 6 replaces the adapter's
     * list and 5 appends to it. parseJson sets it back to 5 after each load.
     */
    private int rf = 5;
    private EditText search_input;
    private String search = "";//模糊搜索关键字
    private boolean hasStarted = false;
    /**
     * Receives results posted by the XUtilsPost built in onCreate. msg.obj is read as the JSON
     * string for both message codes.
     */
    private Handler wbhandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            String result = (String) msg.obj;
            Gson gson = new Gson();
            switch (msg.what) {
                // The JSON is decoded here only to check code, then decoded again inside
                // parseJson. Any exception, such as malformed JSON or a non-numeric total, ends
                // the pull-to-refresh in state 1 without a toast.
                case 300:
                    dialog.dismiss();
                    try {
                        myWayBillTrain = gson.fromJson(result, MyWayBillTrain.class);

                        if ("000000".equals(myWayBillTrain.code)) {
                            parseJson(result);

                            // refresh stays null until the first pull-to-refresh. After that it
                            // keeps that layout, so later loads of any kind also call
                            // refreshFinish on it.
                            if (refresh != null) {
                                refresh.refreshFinish(0);
                            }
                        } else {
                            if (refresh != null) {
                                refresh.refreshFinish(1);
                            }
                            Utils.toastShort(App.getContext(), "网络异常！");
                        }
                    } catch (Exception e) {
                        if (refresh != null) {
                            refresh.refreshFinish(1);
                        }
                    }
                    break;
                // The same failure path as a bad code: the loading dialog and the refresh
                // indicator are closed and a network error toast is shown.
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
        sp = getActivity().getSharedPreferences(MyContents.SP_NAME,
                getActivity().MODE_PRIVATE);
        // The post helper delivers its results to wbhandler, so responses are handled on the
        // thread that created that handler.
        post = new XUtilsPost(context, wbhandler, sp);
        // The loading dialog is created once here and reused by every load. getData and the
        // handler both dismiss it.
        dialog = MyDialog.MyDialogloading(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_list_view, container,
                false);
        refreshable_view = (PullToRefreshLayout) view
                .findViewById(R.id.refreshable_view);
        lv_unplan = (PullableListView) view.findViewById(R.id.lv_waybill_all);
        tv_no_message = (TextView) view.findViewById(R.id.tv_no_message);
        search_input = (EditText) view.findViewById(R.id.search_input);
        // Clears the empty-list message until parseJson decides whether the result is empty.
        tv_no_message.setText("");
        initView();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) { //相当于onResume
            hasStarted = true;
            // rf 6 with pageNo 1 makes the response replace whatever list the adapter currently
            // holds.
            rf = 6;
            count = 0;
            pageNo = 1;
            // dialog is created in onCreate; it is shown here before getData, so it stays up until
            // a 300 or 301 message arrives, or getData finds no network.
            dialog.show();
            getData(pageNo, appStatus);
        } else {
            if (hasStarted) { //相当于onPause
                hasStarted = false;

            }
        }
    }

    /**
     * Initial listview,observe the event of refresh or loadMore
     */
    private void initView() {
        // The footer view is inflated once and later added to or removed from the list as paging
        // requires.
        loadMoreView = getActivity().getLayoutInflater().inflate(
                R.layout.loading, null);
        load = (Button) loadMoreView.findViewById(R.id.load);
        load.setOnClickListener(this);

        // The reload runs 500 ms after the pull, through a one-off Handler. Storing
        // pullToRefreshLayout in refresh is what lets wbhandler finish the pull animation.
        refreshable_view.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                // 下拉刷新操作
                new Handler() {
                    @Override
                    public void handleMessage(android.os.Message msg) {
                        refresh = pullToRefreshLayout;
                        rf = 6;
                        count = 0;
                        pageNo = 1;
                        getData(pageNo, appStatus);
                    }
                }.sendEmptyMessageDelayed(0, 500);
            }
        });

        lv_unplan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Rows with status "-10" do not open the detail screen. Other rows open
                // WbDetailRefuseActivity, passing the waybill id under "key".
                if (!"-10".equals(adapter.getWaybillList().get(position).status)) {
                    Intent intent = null;
                    intent = new Intent(getActivity(), WbDetailRefuseActivity.class);
                    String waybillid = adapter.getWaybillList().get(position).id;
                    Bundle bundle = new Bundle();
                    bundle.putString("key", waybillid);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        search_input.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            // Every edit reloads page 1 with the trimmed text as the search key, without showing
            // the dialog. The count assigned here is the fragment field, since this method has no
            // count parameter.
            public void afterTextChanged(Editable s) {
                rf = 6;
                count = 0;
                pageNo = 1;
                search = search_input.getText().toString().trim();
                getData(pageNo, appStatus);
            }
        });
    }

    /**
     * A public way to force a reload of page 1 with the loading dialog, using the same reset as
     * becoming visible.
     */
    public void PostRequest_updata() {
        rf = 6;
        count = 0;
        pageNo = 1;
        dialog.show();
        getData(pageNo, appStatus);
    }

    /**
     * With no network only a toast is shown; no request is sent and no handler message follows, so
     * a dialog shown before this call is dismissed here.
     */
    private void getData(int pageNo, int status) {
        if (!Utils.isNetworkConnected(context)) {
            dialog.dismiss();
            Utils.toastShort(App.getContext(), "请检查网络");
        } else {

            AppParam<MyTranWayBillPost> appParam = new AppParam<>();
            MyTranWayBillPost body = new MyTranWayBillPost();
            // pageNo and status are sent as decimal strings, for example page 2 becomes "2". The
            // current search keyword is sent as the key, and an empty keyword is sent as "".
            body.setPageNo(pageNo + "");
            body.setAppStatus(status + "");
            body.setKey(search);
            appParam.setBody(body);
            post.doPost(TRurl.WAYBILLDRIVER, appParam);
        }
    }

    /**
     * @param json Do parse List<Waybill> class
     */
    private void parseJson(String json) {
        List<MyWayBillTrain.WBTrain> waybillList = null;
        Gson gson = new Gson();
        MyWayBillTrain waybillBean = gson.fromJson(json, MyWayBillTrain.class);
        // parseInt throws if total is not numeric. That exception reaches the catch in wbhandler,
        // which finishes the refresh in state 1.
        count = Integer.parseInt(waybillBean.total);
        if (count > 0) {
            tv_no_message.setText("");
            waybillList = waybillBean.returnData;
            // On the first non-empty result the adapter wraps the parsed list, and the footer is
            // added only for a full page. For example, with a total of 23 the first page has 10
            // items, so the footer is added. The clicks then load page 2 with 10 items and page 3
            // with 3 items. Page 3 is shorter than 10, so the footer is removed.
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
            } else if (rf == 6) {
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
                // Append mode, reached from the footer button: each new item is added to the
                // adapter's current list.
                for (int i = 0; i < waybillList.size(); i++) {
                    if (adapter != null) {

                        adapter.addItem(waybillList.get(i));
                    }
                }
                adapter.notifyDataSetChanged();
                if (waybillList.size() < pageSize) {
                    if (loading_lv) {
                        lv_unplan.removeFooterView(loadMoreView);
                        loading_lv = false;
                        // The "no more data" toast appears only when a short page removes an
                        // attached footer.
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

        } else {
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

    /**
     * Holds a reference to the list it was given, not a copy. addItem and the clear in parseJson
     * therefore change the list that setWaybillList last supplied. getItem returns null, so
     * callers read rows through getWaybillList.
     */
    private class UnconfirmWbAdapter extends BaseAdapter {
        private List<MyWayBillTrain.WBTrain> waybillList;
        private LayoutInflater mInflater = null;
        private Context context;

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
            ViewHolder view;
            // The row layout is inflated only when there is no view to recycle. The ViewHolder
            // stored as the tag lets recycled rows skip findViewById.
            if (convertView == null) {
                view = new ViewHolder();
                convertView = mInflater.inflate(R.layout.item_waybill_list, null);
                view.waybillNumber = (TextView) convertView.findViewById(R.id.waybill_number);
                view.goods = (TextView) convertView.findViewById(R.id.goods);
                view.startpoint = (TextView) convertView.findViewById(R.id.start_point);
                view.endpoint = (TextView) convertView.findViewById(R.id.end_point);
                view.tv_goods_cr = (TextView) convertView.findViewById(R.id.tv_goods_cr);
                view.tv_goods_name = (TextView) convertView.findViewById(R.id.tv_goods_name);
                view.tv_waybill_status = (TextView) convertView.findViewById(R.id.tv_waybill_status);
                view.tv_goods_tel = (TextView) convertView.findViewById(R.id.tv_goods_tel);
                view.tv_owner_name = (TextView) convertView.findViewById(R.id.tv_owner_name);
                view.tv_owner_tel = (TextView) convertView.findViewById(R.id.tv_owner_tel);
                convertView.setTag(view);
            } else {
                view = (ViewHolder) convertView.getTag();
            }

            view.waybillNumber.setText(waybillList.get(position).waybillno);
            view.goods.setText(waybillList.get(position).cargoname);
            view.startpoint.setText(waybillList.get(position).startcity);
            view.endpoint.setText(waybillList.get(position).endcity);
            // Shows the start and end times joined by "至", each trimmed by formattime.
            view.tv_goods_cr.setText(formattime(waybillList.get(position).starttime) + "至" + formattime(waybillList.get(position).endtime));
            view.tv_goods_name.setText(waybillList.get(position).receivername);
            view.tv_goods_tel.setText(waybillList.get(position).receivertel);
            view.tv_owner_name.setText(waybillList.get(position).consignorname);
            view.tv_owner_tel.setText(waybillList.get(position).consignortel);
            if ("-10".equals(waybillList.get(position).status)) {
                view.tv_waybill_status.setText("已交班");
            } else {
                view.tv_waybill_status.setText("已拒绝");
            }
            return convertView;
        }

        /**
         * Adds to the list currently held. notifyDataSetChanged must be called afterwards for the
         * rows to appear.
         */
        public void addItem(MyWayBillTrain.WBTrain info) {
            waybillList.add(info);
        }
    }

    /**
     * Dropping the adapter makes the next non-empty response take the first-load branch, which
     * sets loading_lv and the footer again for the new view.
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
     * Removes the text from the last colon onward only when the string has two or more colons. For
     * example, "08:30:00" becomes "08:30". "08:30" has one colon, so indexOf equals lastIndexOf
     * and it is kept whole. A string with no colon gives -1 for both and is also kept.
     */
    private String formattime(String time) {
        String result = "";
        if (time.indexOf(":") != time.lastIndexOf(":")) {
            result = time.substring(0, time.lastIndexOf(":"));
        } else {
            result = time;
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.load:
                load.setText("正在加载...");
                // The next page number comes from the number of items already loaded. For example,
                // 20 items loaded out of a total of 23 gives 3 remaining, so page 20/10+1 = 3 is
                // requested. When nothing remains, the footer is removed instead.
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
            default:
                break;

        }
    }
}
