/*
 * Shows the order list for the user in BaseApplication.userId as a paged, pull-to-refresh list,
 * and lets the user open, pay or repeat an order. The intent extra "style" picks the mode, and
 * only 16 is set up. The "state" extra, the three status tabs and the select list fill orderState
 * and orderSype. Every reload goes through dealWithData, which starts a GetDataOrderList thread.
 * That thread's callback parses the response into ObjOrder rows, then replaces or extends the
 * inherited dataList on the UI thread and notifies MyAdapter. Row buttons either open the detail
 * screen for a result, which reloads page 1 on return, or fetch the order's red packet and hand
 * off to the payment screen.
 */
package com.garvimex.mobile.etcsdk.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.garvimex.mobile.application.BaseApplication;
import com.garvimex.mobile.baseactivity.ParentActivityListview;
import com.garvimex.mobile.etcsdk.data.GetData;
import com.garvimex.mobile.etcsdk.entity.ObjOrder;
import com.garvimex.mobile.etcsdk.entity.RedPackage;
import com.garvimex.mobile.http.BusinessUtis;
import com.garvimex.mobile.http.HttpsUtils;
import com.garvimex.mobile.http.URLUtils;
import com.garvimex.mobile.interf.CallBackParent;
import com.garvimex.mobile.interf.HttpData;
import com.garvimex.mobile.lib.exception.HttpException;
import com.garvimex.mobile.sdk.etc.R;
import com.garvimex.mobile.utils.Common;
import com.garvimex.mobile.utils.MobclickAgent;
import com.garvimex.mobile.utils.ParentFunction;
import com.garvimex.mobile.widget.MyListViewFill;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class MyListView extends ParentActivityListview {

    // ============================每次修改都检查需不需要重新定义 =====================================

    // ===============================定义最好不要影响到其他人================================================================
    private Button backBtn, btnAll, btnType, btnZijindanbao, btnQuancun;
    private ImageView imageClose;
    private View lineHighspeed;
    private MyListViewFill orderSelectList;
    private LinearLayout layoutBill, layoutAll, layoutType, layoutSelect, layoutOrderPendding, layoutOrderPrecharge,
            layoutOrderAll, layoutOrderState;

    // ================================================================
    int TYPE = 1;
    /**
     * One adapter instance is attached in onCreate, and every fetch notifies this same object, so
     * it must not be swapped out after setAdapter.
     */
    MyAdapter adapter = new MyAdapter();

    /**
     * Every use below checks this for null first, so the header text and selection updates are
     * skipped while it is unset.
     */
    Button rightText;

    /**
     * layout1 holds the list content and is shown when page 1 returns orders. layout2 carries the
     * empty-state message and is shown when page 1 is empty or the request fails. layout3 is
     * hidden in the empty case.
     */
    private RelativeLayout layout1;
    private RelativeLayout layout2;
    private RelativeLayout layout3;
    private TextView txtHighspeedGaosu;
    private TextView txtHighspeedYouhao;
    private TextView txtOrderPendding;
    private TextView txtOrderPrecharge;
    private TextView txtOrderAll;
    private TextView txtShipContent;
    private TextView txtShipTitle;

    /**
     * Backs the select list's SimpleAdapter. Each map needs a "title" entry, which is the text
     * shown, and a "type" entry, a numeric string parsed into orderSype when the entry is tapped.
     */
    ArrayList<HashMap<String, String>> orderSelectDatalists = new ArrayList<HashMap<String, String>>();

    // ================================================================

    private boolean isFirstLoadding = true;

    /**
     * Status filter for the query. An empty string means all orders and sends no state parameter.
     * "undo" switches to the unfinished-order endpoint. Any other value is sent as the state
     * parameter.
     */
    private String orderState = null;
    /**
     * Sent as the type parameter on every paged query. It stays 0 until an entry in the select
     * list is chosen.
     */
    private int orderSype = 0;
    /**
     * Holds the last red packet parsed in getredPackageMessage. It is kept between calls, so a
     * later response without a red packet, or one that fails to parse, still forwards the earlier
     * value.
     */
    private RedPackage redPackage;

    @Override
    protected void iniView() {
        super.iniView();
        btnAll = (Button) findViewById(R.id.btn_all);
        btnType = (Button) findViewById(R.id.btn_type);
        btnZijindanbao = (Button) findViewById(R.id.btn_zijindanbao);
        btnQuancun = (Button) findViewById(R.id.btn_quancun);
        backBtn = (Button) findViewById(R.id.back_btn);
        imageClose = (ImageView) findViewById(R.id.image_close);

        orderSelectList = (MyListViewFill) findViewById(R.id.order_select_list);
        lineHighspeed = findViewById(R.id.line_highspeed);

        txtShipContent = (TextView) findViewById(R.id.txt_ship_content);
        txtShipTitle = (TextView) findViewById(R.id.txt_ship_title);
        txtHighspeedGaosu = (TextView) findViewById(R.id.txt_highspeed_gaosu);
        txtHighspeedYouhao = (TextView) findViewById(R.id.txt_highspeed_youhao);
        txtOrderPendding = (TextView) findViewById(R.id.txt_order_pendding);
        txtOrderPrecharge = (TextView) findViewById(R.id.txt_order_precharge);
        txtOrderAll = (TextView) findViewById(R.id.txt_order_all);

        layoutBill = (LinearLayout) findViewById(R.id.layout_bill);
        layoutAll = (LinearLayout) findViewById(R.id.layout_all);
        layoutType = (LinearLayout) findViewById(R.id.layout_type);
        layoutSelect = (LinearLayout) findViewById(R.id.layout_select);
        layoutOrderPendding = (LinearLayout) findViewById(R.id.layout_order_pendding);
        layoutOrderPrecharge = (LinearLayout) findViewById(R.id.layout_order_precharge);
        layoutOrderAll = (LinearLayout) findViewById(R.id.layout_order_all);
        layoutOrderState = (LinearLayout) findViewById(R.id.layout_order_state);

        layout2 = (RelativeLayout) findViewById(R.id.layout_2);
        layout1 = (RelativeLayout) findViewById(R.id.layout_1);
        layout3 = (RelativeLayout) findViewById(R.id.layout_3);

        // onCreate registers the same three listeners again for style 16. A second
        // setOnClickListener call just replaces the first.
        layoutOrderPendding.setOnClickListener(this);
        layoutOrderAll.setOnClickListener(this);
        layoutOrderPrecharge.setOnClickListener(this);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        // 订单详情返回后刷新订单列表
        case 10:
            if (resultCode == RESULT_OK) {
                page = 1;
                dealWithData();
            }
            break;
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        if (view == layoutOrderPendding) {
            txtOrderPendding.setTextColor(0xff41b880);
            txtOrderPrecharge.setTextColor(0xffa6a6a6);
            txtOrderAll.setTextColor(0xffa6a6a6);

            layoutOrderPendding.setBackgroundResource(R.drawable.garvimex_layout_border_bottom_green_tab_trans);
            layoutOrderPrecharge.setBackgroundResource(R.drawable.garvimex_layout_border_bottom_tab_trans);
            layoutOrderAll.setBackgroundResource(R.drawable.garvimex_layout_border_bottom_tab_trans);

            orderState = "pending";
            page = 1;
            dealWithData();
        }

        else if (view == layoutOrderPrecharge) {
            txtOrderPendding.setTextColor(0xffa6a6a6);
            txtOrderPrecharge.setTextColor(0xff41b880);
            txtOrderAll.setTextColor(0xffa6a6a6);

            layoutOrderPendding.setBackgroundResource(R.drawable.garvimex_layout_border_bottom_tab_trans);
            layoutOrderPrecharge.setBackgroundResource(R.drawable.garvimex_layout_border_bottom_green_tab_trans);
            layoutOrderAll.setBackgroundResource(R.drawable.garvimex_layout_border_bottom_tab_trans);

            orderState = "payed";
            page = 1;
            dealWithData();

        }

        else if (view == layoutOrderAll) {
            txtOrderPendding.setTextColor(0xffa6a6a6);
            txtOrderPrecharge.setTextColor(0xffa6a6a6);
            txtOrderAll.setTextColor(0xff41b880);

            layoutOrderPendding.setBackgroundResource(R.drawable.garvimex_layout_border_bottom_tab_trans);
            layoutOrderPrecharge.setBackgroundResource(R.drawable.garvimex_layout_border_bottom_tab_trans);
            layoutOrderAll.setBackgroundResource(R.drawable.garvimex_layout_border_bottom_green_tab_trans);

            orderState = "";

            page = 1;
            dealWithData();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the content views already exist while the
        // superclass's onCreate runs.
        setContentView(R.layout.garvimex_cust_listview);
        super.onCreate(savedInstanceState);

        // Defaults to 1 when the extra is missing. Only 16 matches a case below, so any other
        // value sets up no listeners, title or filter, and dealWithData then starts no request.
        TYPE = getIntent().getIntExtra("style", 1);
        listView.setAdapter(adapter);

        switch (TYPE) {

        // ========================订单查询============================
        case 16:
            layoutOrderPendding.setOnClickListener(this);
            layoutOrderPrecharge.setOnClickListener(this);
            layoutOrderAll.setOnClickListener(this);
            layoutOrderState.setVisibility(View.VISIBLE);
            // Pull-to-refresh clears progress_layout, so fetches started after a refresh pass no
            // progress view to the callback. It then resets to page 1 and reloads.
            listView.setonRefreshListener(new com.garvimex.mobile.widget.MyListView.OnRefreshListener() {

                public void onRefresh() {
                    progress_layout = null;
                    page = 1;
                    lb_working = true;
                    dealWithData();
                }
            });
            listView.setDivider(null);

            // 订单状态
            orderState = getIntent().getStringExtra("state");
            // Just above, orderState is read from the "state" extra, and the branches below adjust
            // the header for it. An empty value hides the right-hand text, and "undo" hides the
            // status tabs.
            layoutBill.setVisibility(View.GONE);
            // 分配订单状态
            if ("".equals(orderState)) {
                // 全部
                if (rightText != null) {
                    rightText.setVisibility(View.INVISIBLE);
                }

            } else if ("pending".equals(orderState)) {

            }

            else if ("undo".equals(orderState)) {
                // With the tabs hidden, the user cannot switch away from "undo". That mode's query
                // calls the unfinished-order endpoint with only userId and sends no paging
                // parameters.
                layoutOrderState.setVisibility(View.GONE);
            }

            else if ("other".equals(orderState)) {

            }

            String title = "我的ETC充值";
            setInitHeadStatus(true, false, true, title, R.color.my_color_1, 0, 0, 1);

            // The SimpleAdapter binds each map's "title" to R.id.title and reads
            // orderSelectDatalists by reference. Entries must therefore be added to this same list
            // and the adapter notified before they appear.
            SimpleAdapter selectAdapter = new SimpleAdapter(this, orderSelectDatalists,
                    R.layout.garvimex_layout_order_spinner_item, new String[] { "title" }, new int[] { R.id.title });
            orderSelectList.setAdapter(selectAdapter);

            // ===============================================================

            orderSelectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                // Picking an entry updates the header text, hides the select list, parses "type"
                // into orderSype and reloads from page 1. Integer.parseInt throws
                // NumberFormatException if the "type" value is not numeric.
                public void onItemClick(AdapterView<?> parent, View view, int position, long itemId) {
                    if (rightText != null) {
                        rightText.setSelected(false);
                        rightText.setText(orderSelectDatalists.get(position).get("title"));
                    }
                    orderSelectList.setVisibility(View.GONE);
                    orderSype = Integer.parseInt(orderSelectDatalists.get(position).get("type"));

                    page = 1;
                    dealWithData();
                }
            });

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long itemId) {
                    // Click positions run one ahead of dataList indices, so position 1 reads
                    // dataList index 0. Only orders whose type parses to 10 open the detail
                    // screen; other types ignore the click.
                    final ObjOrder objOrder = (ObjOrder) dataList.get(position - 1);
                    int type = Integer.valueOf(objOrder.getType());
                    switch (type) {

                    case 10:
                        Intent intent = new Intent(MyListView.this, EtcOrderDetailsActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("seqNo", objOrder.getSeqNo());
                        // 定义回调函数
                        startActivityForResult(intent, 10);
                        break;

                    default:
                        break;
                    }

                }
            });

            break;

        // ========================订单查询============================

        }

    }

    @Override
    protected void onResume() {
        // Reloads on every resume, including the first one after onCreate, so the list refreshes
        // whenever the user comes back to it. isFirstLoadding is cleared 500 ms later. Only
        // callbacks created before then receive progress_layout, because GetDataOrderList reads
        // the flag when it builds its callback.
        super.onResume();
        dealWithData();

        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                isFirstLoadding = false;
            }
        }, 500);

    }

    /**
     * Index 0 highlights btnAll and its layout, index 1 highlights btnType and its layout. Any
     * other value changes nothing.
     */
    private void textStateChange(int index) {
        switch (index) {
        case 0:
            btnAll.setTextColor(Color.rgb(45, 184, 128));
            btnType.setTextColor(Color.rgb(0, 0, 0));
            layoutType.setBackgroundResource(R.drawable.garvimex_layout_border_bottom);
            layoutAll.setBackgroundResource(R.drawable.garvimex_layout_border_bottom_green);
            break;
        case 1:
            btnType.setTextColor(Color.rgb(45, 184, 128));
            btnAll.setTextColor(Color.rgb(0, 0, 0));
            layoutType.setBackgroundResource(R.drawable.garvimex_layout_border_bottom_green);
            layoutAll.setBackgroundResource(R.drawable.garvimex_layout_border_bottom);
            break;
        }
    }

    @Override
    public void dealWithData() {
        // isTasking is set before the request starts and cleared by the success callback once rows
        // are applied. The scroll check below runs right away and does not wait for the fetch.
        isTasking = true;
        switch (TYPE) {
        // ========================订单查询============================
        case 16:
            new GetDataOrderList().start();
            break;
        // ========================订单查询============================
        default:
            break;
        }

        // 如果没到顶，或者是第一页，回TOP，
        if (!(isToTop || page == 1)) {
            // Worked cases: on page 2 with isToTop false, the flag becomes true and the list keeps
            // its position. On page 1, listGoTop runs whatever the flag holds.
            isToTop = true;
        } else {
            listGoTop();
        }
    }

    private void listGoTop() {

        // The Handler belongs to the calling thread's looper; every caller here runs on the UI
        // thread. setSelection(0) therefore runs there 200 ms later, whether or not the fetch has
        // finished.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                listView.setSelection(0);
            }
        }, 200);

    }

    // =================================================================================
    // ==============================全存先转到转账===================================
    // =================================================================================

    // 带上ETC卡号和车牌号跳转到全存转账页面
    private void gotoPreChangeETC(String tempEtcNo, String tempCardNo) {
        // 通过静态字段传递，每次调用都会覆盖
        EtcTranferHomeActivity.tempEtcNo = tempEtcNo;
        // The only caller passes the plate number as the second argument, so tempCardNo receives a
        // plate number here. tempName is cleared so a name left from an earlier call does not
        // carry over.
        EtcTranferHomeActivity.tempCardNo = tempCardNo;
        EtcTranferHomeActivity.tempName = "";
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing instance of the target in the task forward
        // and closes the activities above it. This activity is not finished here.
        Intent intent = new Intent(this_context, EtcTranferHomeActivity.class).putExtra("position", 0)
                .putExtra("noCardCharge", 1).putExtra("packageName", "com.garvimex.mobile.etc")
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    // ==================================================================
    // ===============================订单查询=======================================
    // ==================================================================

    private class GetDataOrderList extends Thread {

        /**
         * Runs on a worker thread. It builds the URL and the JSON body from orderState, page and
         * orderSype, then sendHttpData delivers the outcome to the CallBackParent. List updates
         * from a successful response are posted with runOnUiThread, so dataList and the adapter
         * change on the UI thread.
         */
        @Override
        public void run() {
            super.run();
            try {
                String url;
                String jsonStr;
                // The unfinished-order query sends only userId. Repeated loads in this mode send
                // the same request whatever page holds.
                if ("undo".equals(orderState)) {
                    url = URLUtils.HOST + "/app/order/unfinished/query";
                    jsonStr = BusinessUtis.requestParams(new String[][] { { "userId", BaseApplication.userId }, })
                            .toString();

                } else {
                    url = URLUtils.HOST + "/app/order/query";
                    // An empty filter omits the state key. For example, page 3 with orderSype 0
                    // sends userId, pageNum "3", pageSize "10" and type "0". Any other filter also
                    // adds state=orderState.
                    if ("".equals(orderState)) {
                        jsonStr = BusinessUtis.requestParams(new String[][] { { "userId", BaseApplication.userId },
                                { "pageNum", page + "" }, { "pageSize", "10" },
                                { "type", orderSype + "" } // 10充值;20转帐
                        }).toString();
                    } else {
                        jsonStr = BusinessUtis.requestParams(new String[][] { { "state", orderState },
                                { "userId", BaseApplication.userId }, { "pageNum", page + "" }, { "pageSize", "10" },
                                { "type", orderSype + "" }, // 10充值;20转帐
                        }).toString();
                    }
                }
                // A progress view is handed to the callback only while isFirstLoadding is still
                // true, that is, for requests built within 500 ms of the first resume.
                HttpsUtils.sendHttpData(this_context, jsonStr, url,
                        new CallBackParent(MyListView.this, isFirstLoadding ? progress_layout : null) {
                            @Override
                            public void Get_Result(String result) {
                                // A fresh list is built for each response. If parsing throws
                                // partway through, the rows read before the error are kept and
                                // still shown.
                                final List<ObjOrder> data = new ArrayList<ObjOrder>();

                                try {
                                    // Expects a top-level "body" array. If it is missing or not an
                                    // array, a JSONException is thrown and reported, data stays
                                    // empty, and the response is treated like an empty page.
                                    JSONArray array = new JSONObject(result).getJSONArray("body");
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject jsonObj = array.getJSONObject(i);
                                        ObjOrder orderTemp = new ObjOrder(getJsonString(jsonObj, "id"),
                                                getJsonString(jsonObj, "seqNo"), getJsonString(jsonObj, "state"),
                                                getJsonString(jsonObj, "paidAmount"),
                                                getJsonString(jsonObj, "payableAmount"),
                                                getJsonString(jsonObj, "discountAmount"),
                                                getJsonString(jsonObj, "type"),
                                                getJsonString(jsonObj, "description"),
                                                getJsonString(jsonObj, "userRedPacket"),
                                                getJsonString(jsonObj, "createTime"),
                                                getJsonString(jsonObj, "etcCode"), getJsonString(jsonObj, "plateNum"));

                                        data.add(orderTemp);
                                    }
                                } catch (JSONException e) {
                                    MobclickAgent.reportError(this_context, e);
                                }

                                runOnUiThread(new Runnable() {

                                    public void run() {
                                        // Page 1 replaces the list and toggles between content and
                                        // empty-state layouts. Later pages are appended to what is
                                        // already there.
                                        if (page == 1) {
                                            if (data.size() == 0) {
                                                layout2.setVisibility(View.VISIBLE);
                                                layout1.setVisibility(View.GONE);
                                                txtShipTitle.setText("暂无订单信息");
                                                layout3.setVisibility(View.GONE);
                                            } else {
                                                layout1.setVisibility(View.VISIBLE);
                                                layout2.setVisibility(View.GONE);
                                            }

                                            dataList.clear();
                                        }

                                        isTasking = false;
                                        // lb_working ends up true after a page that returned rows
                                        // and false after an empty one.
                                        lb_working = true;
                                        if (data == null || data.isEmpty()) {
                                            lb_working = false;
                                        } else {
                                            dataList.addAll(data);
                                        }
                                        // listSize mirrors the row count after the merge, for use
                                        // by the parent class.
                                        listSize = dataList.size();
                                        // Ends any pull-to-refresh indicator before the adapter
                                        // redraws.
                                        listView.onRefreshComplete();
                                        adapter.notifyDataSetChanged();
                                    }
                                });
                            }

                            @Override
                            public void onFailure(HttpException error, String msg) {
                                super.onFailure(error, msg);
                                layout2.setVisibility(View.VISIBLE);
                                layout1.setVisibility(View.GONE);
                                txtShipTitle.setText("暂无订单信息");
                            }

                            @Override
                            public void Get_Result_faile(JSONObject jo) {
                                Log.i("garvimex", jo.toString());
                            }
                        });
            } catch (ClientProtocolException e) {
                // Errors while building or sending the request are reported, and the screen stays
                // as it was.
                MobclickAgent.reportError(this_context, e);
            } catch (IOException e) {
                MobclickAgent.reportError(this_context, e);
            }
        }
    }

    // ==================================================================
    // ==================================================================

    /**
     * 获取到流水号后 获取用户红包
     *
     * @param orderSeqNo
     */
    private void getredPackageMessage(final String orderSeqNo) {
        // Loads the order details for seqNo through GetData. On success it collects the ETC code,
        // plate number, red packet and payable amount, then hands them to the payment screen.
        GetData.getInstance().getRedPackageFromOrderDetails(this_context, progress_layout, orderSeqNo,
                new HttpData() {

                    @Override
                    public void onSuccess(Object datalist) {
                        // The progress view is made visible before parsing. This activity finishes
                        // at the end of a successful parse, so nothing here hides it again.
                        if (progress_layout != null)
                            progress_layout.setVisibility(View.VISIBLE);
                        try {
                            JSONObject pare = new JSONObject((String) datalist);

                            JSONObject body = pare.getJSONObject("body");
                            JSONArray items = body.getJSONArray("itemList");
                            String etcNo = "";
                            String plateNum = "";
                            // Scans itemList, and the last item whose type is "etc" wins. With two
                            // such items, the second one's etccode and plateNum are used. An item
                            // without a "type" key throws, which skips navigation entirely.
                            for (int i = 0; i < items.length(); i++) {
                                JSONObject jo = items.getJSONObject(i);
                                JSONObject itemProduct = new JSONObject();
                                if ("etc".equals(jo.getString("type"))) {
                                    etcNo = ParentFunction.myfunction.getString(jo, "etccode");
                                    plateNum = ParentFunction.myfunction.getString(jo, "plateNum");
                                }
                            }

                            // Red-packet parsing has its own catch. A failure there is ignored,
                            // redPackage keeps its previous value, and navigation still goes
                            // ahead.
                            try {
                                JSONObject jsonRedPackage = ParentFunction.myfunction.getJsonObject(body,
                                        "userRedPacket");
                                if (jsonRedPackage != null) {
                                    redPackage = new RedPackage(ParentFunction.myfunction.getInt(jsonRedPackage, "id"),
                                            ParentFunction.myfunction.getString(jsonRedPackage, "redPacketName"),
                                            ParentFunction.myfunction.getString(jsonRedPackage, "recTypeMsg"),
                                            ParentFunction.myfunction.getString(jsonRedPackage, "payConditionMsg"),
                                            ParentFunction.myfunction.getInt(jsonRedPackage, "payCondition"),
                                            ParentFunction.myfunction.getString(jsonRedPackage, "validTime"),
                                            ParentFunction.myfunction.getString(jsonRedPackage, "invalidTime"),
                                            ParentFunction.myfunction.getString(jsonRedPackage, "redPacketAmount"),
                                            ParentFunction.myfunction.getInt(jsonRedPackage, "state"));
                                }
                            } catch (Exception e) {
                            }

                            // 获取流水号
                            GSETC.orderNo = orderSeqNo;

                            // 获取支付费用

                            String payableAmount = ParentFunction.myfunction.getString(body, "payableAmount");

                            // 来之充值时候 返回充值选择
                            Intent intent = new Intent(this_context, WalletPaySelect.class);

                            // The payment screen receives the seqNo, the payable amount, the ETC
                            // code, the plate number and the red packet, together with the fixed
                            // markers whichFunction 1, type 10 and style 2.
                            intent.putExtra("whichFunction", 1);
                            intent.putExtra("type", 10);
                            intent.putExtra("seqNo", orderSeqNo);
                            intent.putExtra("redPackage", redPackage);
                            intent.putExtra("amount", payableAmount);
                            intent.putExtra("etcNo", etcNo);
                            intent.putExtra("style", 2);
                            intent.putExtra("plateNum", plateNum);

                            // finish() removes the order list, so leaving the payment screen does
                            // not return here.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        } catch (JSONException e) {
                            // A missing "body" or "itemList", or a non-JSON response, ends up
                            // here: it is reported and the user stays on the list.
                            MobclickAgent.reportError(this_context, e);
                        }

                    }

                    @Override
                    public void onFailed(String response) {
                    }
                });
    }

    /**
     * The row count comes from dataList. getItem returns null and getItemId returns 0, so click
     * handlers index dataList by position directly, as the listener in onCreate does.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int postion, View convertView, ViewGroup parent) {

            final ObjOrder objOrder = (ObjOrder) dataList.get(postion);
            final MyHolder myholder;
            View view = convertView;
            switch (TYPE) {

            // ========================订单查询============================
            case 16:
                if (convertView == null) {
                    myholder = new MyHolder();
                    view = LayoutInflater.from(this_context).inflate(R.layout.garvimex_layout_quancun_order_query_item,
                            null);
                    myholder.status = (TextView) view.findViewById(R.id.status);
                    myholder.orderTime = (TextView) view.findViewById(R.id.orderTime);
                    myholder.etcNo = (TextView) view.findViewById(R.id.etcNo);
                    myholder.plateNum = (TextView) view.findViewById(R.id.plateNum);
                    myholder.orderAmount = (TextView) view.findViewById(R.id.orderAmount);
                    myholder.orderNo = (TextView) view.findViewById(R.id.orderNo);
                    myholder.paidAmount = (TextView) view.findViewById(R.id.paidAmount);
                    myholder.cancel = (Button) view.findViewById(R.id.cancel);
                    myholder.pay = (Button) view.findViewById(R.id.pay);
                    view.setTag(myholder);
                } else {
                    view = convertView;
                    myholder = (MyHolder) view.getTag();
                }

                // Integer.valueOf throws on a non-numeric type. Only types 10 and 20 set the
                // status text through Common.orderState; for other types the status text is not
                // set here.
                int type = Integer.valueOf(objOrder.getType());
                switch (type) {

                case 10:
                    // 充值
                    myholder.status.setText(Common.orderState(objOrder.getState()));
                    break;

                case 20:
                    // 转账
                    myholder.status.setText(Common.orderState(objOrder.getState()));
                    break;

                default:
                    break;
                }

                myholder.orderTime.setText(objOrder.getCreateTime());
                myholder.etcNo.setText(ParentFunction.myfunction.formatStringAddSpace(objOrder.getETCCode()));
                myholder.plateNum.setText(ParentFunction.myfunction.formatPlatNum(objOrder.getPlateNum()));
                myholder.orderNo.setText(objOrder.getSeqNo());
                // Both amounts pass through formatTwoAmount and get a currency prefix. orderAmount
                // shows the payable amount and paidAmount the amount already paid.
                myholder.orderAmount.setText("￥" + formatTwoAmount(objOrder.getPayableAmount()));
                myholder.paidAmount.setText("￥" + formatTwoAmount(objOrder.getPaidAmount()));

                final String state = objOrder.getState();
                // The pay button is visible with pay text for "pending" and with recharge-again
                // text for "success". The other listed states hide it with INVISIBLE, which keeps
                // its space in the layout. A state not listed here leaves the visibility the
                // reused row already had.
                if ("pending".equals(state)) {
                    myholder.pay.setVisibility(View.VISIBLE);
                    myholder.pay.setText("支付");
                } else if ("success".equals(state)) {
                    myholder.pay.setVisibility(View.VISIBLE);
                    myholder.pay.setText("再次充值");
                }

                else if ("payed".equals(state)) {
                    // 已支付
                    myholder.pay.setVisibility(View.INVISIBLE);
                }

                else if ("canceled".equals(state)) {
                    // 已取消
                    myholder.pay.setVisibility(View.INVISIBLE);
                }

                else if ("paying".equals(state)) {
                    // 待支付
                    myholder.pay.setVisibility(View.INVISIBLE);
                }

                else if ("drawback".equals(state)) {
                    // 退款
                    myholder.pay.setVisibility(View.INVISIBLE);
                }

                else if ("failed".equals(state)) {
                    // 充值失败
                    myholder.pay.setVisibility(View.INVISIBLE);
                }

                else if ("closed".equals(state)) {
                    // 撤销
                    myholder.pay.setVisibility(View.INVISIBLE);
                }

                else if ("payfail".equals(state)) {
                    // 支付失败
                    myholder.pay.setVisibility(View.INVISIBLE);
                }

                // The status colour is resolved from the state string through
                // Common.orderStateColor to a colour resource.
                myholder.status.setTextColor(getResources().getColor(Common.orderStateColor(state)));
                // Both listeners are rebound on every call so they capture this row's objOrder and
                // state rather than those of the order the recycled view showed before.
                myholder.cancel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        Intent intent = new Intent(MyListView.this, EtcOrderDetailsActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("seqNo", objOrder.getSeqNo());
                        // 定义回调函数
                        startActivityForResult(intent, 10);
                    }
                });

                myholder.pay.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // A pending order goes to getredPackageMessage, which ends on the payment
                        // screen. A successful order goes to gotoPreChangeETC with its ETC code
                        // and plate number. Other states do nothing.
                        if ("pending".equals(state)) {

                            // 获取红包
                            getredPackageMessage(objOrder.getSeqNo());

                        } else if ("success".equals(state)) {
                            // 再次充值
                            gotoPreChangeETC(objOrder.getETCCode(), objOrder.getPlateNum());
                        }
                    }
                });

                break;

            // ========================订单查询============================
            default:
                break;
            }

            return view;
        }

        /**
         * Holds the row's child views in the view tag, so findViewById runs once per inflated row
         * instead of on every bind.
         */
        class MyHolder {
            TextView orderTime, status, etcNo, orderAmount, orderNo, paidAmount, plateNum;
            Button cancel, pay;
        }

    }

}
