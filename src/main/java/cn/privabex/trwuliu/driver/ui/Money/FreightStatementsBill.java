/*
 * Shows waybill freight records in a pull-to-refresh list, lets the user filter them through
 * full-screen popups, pick unmerged rows in an edit mode and submit the picked ids. Startup first
 * requests the invoice type list, and only a non-empty list triggers the first page request. Each
 * page reply then builds the adapter, replaces its rows or appends to them. All server replies
 * arrive on one Handler and are told apart by message code: 300/301 for a page, 400/401 for the
 * submit, 500/501 for the type list.
 */
package cn.privabex.trwuliu.driver.ui.Money;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.core.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.AppParam;
import cn.privabex.trwuliu.driver.bean.BillStatusReturn;
import cn.privabex.trwuliu.driver.bean.WayBillMoney;
import cn.privabex.trwuliu.driver.bean.WayBillPayPost;
import cn.privabex.trwuliu.driver.bean.Waybillsub;
import cn.privabex.trwuliu.driver.listviewrefresh.PullToRefreshLayout;
import cn.privabex.trwuliu.driver.listviewrefresh.PullableListView;
import cn.privabex.trwuliu.driver.utils.App;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.MyDialog;
import cn.privabex.trwuliu.driver.utils.TRurl;
import cn.privabex.trwuliu.driver.utils.Utils;
import cn.privabex.trwuliu.driver.utils.XUtilsPost;

import com.google.gson.Gson;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONObject;

import org.json.JSONException;

/**
 * A single onClick dispatches by view id for back, filter, select-all, edit, cancel, submit and
 * load-more; the popups' own buttons use inline listeners instead.
 */
public class FreightStatementsBill extends Activity implements View.OnClickListener{
    private LinearLayout ll_one;
    private PullToRefreshLayout refresh;


    private SharedPreferences sp;
    private XUtilsPost post;
    private Context context;

    private ImageView iv_edit;
    private Dialog dialog;

    private TextView tv_cancel;

    private RelativeLayout relativeLayout1;
    /**
     * Receives every server reply; it is built in initHandle and handed to XUtilsPost, so it must
     * exist before the XUtilsPost is created.
     */
    private Handler mybillhandler;
    private RelativeLayout btn_cartopic_ok;

    /**
     * True while the load-more footer is attached to the list; every addFooterView and
     * removeFooterView call in this class updates it.
     */
    private boolean loading_lv = false; //假如没有更多，再点加载更多，不执行
    /**
     * Total row count from the last page reply; load-more compares it with the rows already in the
     * adapter to decide whether to ask for another page.
     */
    private int count = 0;//总条数
    /**
     * Mode for the next page reply: 6 makes parseJson replace the rows (pull refresh or new
     * search), 5 makes it append them; parseJson sets it back to 5 after a replace or a first
     * load.
     */
    private int rf = 5;
    /**
     * pageNo is the index of the last page merged into the list; load-more asks for pageNo + 1 and
     * the append branch then increments it. pageSize matches the "10" sent in getData.
     */
    private int pageNo = 0,pageSize = 10; //起始页，页面数

    private PullableListView lv_mydrive;
    private TextView tv_no_message;
    private MyAdapter adapter;
    private View loadMoreView;
    private Button load;

    /**
     * True while the select-all control offers "全选", so the next tap on ll_one checks every row;
     * false right after a select-all, so the next tap clears them.
     */
    private boolean isSelectAll = false;
    private TextView tv_select_all;
    private ImageView iv_select_all;
    /**
     * Once an adapter exists this aliases its live list, so setting isCheck here shows up in the
     * rows; it is re-read from the adapter before use because a refresh swaps the list.
     */
    private List<WayBillMoney.returnData.item> mDatas;
    private String invoiceName = "";

    private PopupWindow ppw;
    private EditText  search_waybill_num ,search_cargo ,search_cargoname;
    private TextView  search_state , search_time ,  search_remake;
    private Button btn_search ,btn_reset;
    /**
     * Filter values passed to getData on every page request, including refresh and load-more;
     * onDestroy and the reset button blank them.
     */
    private String code ,cargoName,remark ;
    /**
     * Request body reused by getData; showSelect writes the merged-state filter into it, and
     * opening the filter popup or pressing reset replaces it with a new one.
     */
    private WayBillPayPost body;
    /**
     * ppw is shared by the search popup and the submit popup, ppww holds the two-option pickers,
     * and ppwww holds the invoice type list.
     */
    private PopupWindow ppww,ppwww;
    private TextView tv_no_ticket,tv_ok_ticket;;
    private ListView lv_mybilllist;

    private MyBillAdapter myBillAdapter;
    private List<BillStatusReturn.BillStatus> billStatusList;



    private PullToRefreshLayout refreshable_view;
    /**
     * Both this and billStatusReturn are parsed from the same type-list reply; billStatusList is
     * taken from this one.
     */
    private BillStatusReturn billStatus;
    private BillStatusReturn billStatusReturn; //开发票状态

    /**
     * Ids of the checked rows, each followed by ";"; the submit reply clears it whether it
     * succeeded or not.
     */
    private String allwaybill;
    private Button btn_ok ,btn_cancel;  //提交，取消

    private TextView tv_pay_num, tv_cargo_name,tv_all_money, tv_all_cargo_wight; //数量，发票类型，运费总价，到货总量
    /**
     * Sums over the checked rows, recomputed from zero on each tap of the submit bar and shown in
     * the confirm popup.
     */
    private double allMoney ,allWeight;
    private int number;

    private TextView tv_shui_lv;

    private WayBillMoney wayBillMoney;
    private TextView tv_shui_money;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_freight_statements_bill);
        sp = getSharedPreferences(MyContents.SP_NAME,MODE_PRIVATE);
        context = this;
        //初始化handle,post
        initHandle();
        // XUtilsPost posts its replies to mybillhandler, so initHandle has to run before this
        // line.
        post = new XUtilsPost(context,mybillhandler,sp);
        dialog = MyDialog.MyDialogloading(context);
        // The loading dialog stays up until a handler reply dismisses it, or until getList
        // dismisses it when there is no network.
        dialog.show();
        getList();
        body = new WayBillPayPost();
        initView();
        // Starts empty so the edit button's row-count check sees zero rows before any page has
        // arrived.
        mDatas = new ArrayList<WayBillMoney.returnData.item>();
    }

    private void initView(){
        findViewById(R.id.img_back).setOnClickListener(this);

        refreshable_view = (PullToRefreshLayout) findViewById(R.id.refreshable_view);
        lv_mydrive = (PullableListView) findViewById(R.id.lv_mydrive); //运单列表
        tv_no_message = (TextView) findViewById(R.id.tv_no_message);//无数据
        tv_no_message.setText("");
        // Inflated once and only attached or detached as the list footer by parseJson and the
        // load-more click.
        loadMoreView = getLayoutInflater().inflate(R.layout.loading , null);
        load = (Button)loadMoreView.findViewById(R.id.load);//点击加载更多
        load.setOnClickListener(this);
        ll_one = (LinearLayout) findViewById(R.id.ll_one);


        iv_select_all = (ImageView) findViewById(R.id.iv_select_all); //全选
        tv_select_all = (TextView) findViewById(R.id.tv_select_all);
        iv_edit = (ImageView) findViewById(R.id.iv_edit); //编辑
        tv_cancel = (TextView) findViewById(R.id.tv_cancel); //取消
        relativeLayout1 = (RelativeLayout) findViewById(R.id.relativeLayout1);
        btn_cartopic_ok = (RelativeLayout) findViewById(R.id.btn_cartopic_ok); //搜索栏

        //在线开票，提交开票
        ll_one.setOnClickListener(this);
        iv_edit.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        relativeLayout1.setOnClickListener(this);
        btn_cartopic_ok.setOnClickListener(this);//弹窗


        //编辑模式下切换勾选，否则展开或收起详情
        lv_mydrive.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Re-read the adapter's list, because a refresh replaces it through setmDatas.
                mDatas = adapter.getmDatas();
                if (adapter.flage){
                    // Rows already merged cannot be checked; tapping one only shows a toast.
                    if (mDatas.get(position).whetherClose){
                        Utils.toastShort(App.getContext(),"该运单已开票");
                    }else {
                        boolean select = mDatas.get(position).isCheck;
                        // Unchecking any row puts the select-all control back to "全选" with
                        // isSelectAll true, so the next tap on it checks all rows again.
                        if (select) {
                            mDatas.get(position).isCheck = false;
                            isSelectAll = true;
                            tv_select_all.setText("全选");

                            iv_select_all.setBackground(ContextCompat.getDrawable(context, R.drawable.icon_chickbox_default));
                        } else {
                            mDatas.get(position).isCheck = true;
                        }
                    }
                }else{
                    // Outside edit mode a tap flips isitemSelect, which getView uses to show
                    // either the details block or the summary.
                    boolean select = mDatas.get(position).isitemSelect;
                    if (select == true){
                        mDatas.get(position).isitemSelect = false;
                    }else{
                        mDatas.get(position).isitemSelect = true;
                    }

                }

                adapter.notifyDataSetChanged();
            }
        });

        //刷新
        refreshable_view.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                // 下拉刷新操作
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // Kept so the page reply can call refreshFinish with 0 on success or 1 on
                        // failure; it stays set afterwards, so later page replies also call it.
                        refresh = pullToRefreshLayout;
                        rf = 6;  //6为刷新
                        count = 0;
                        pageNo = 0;
                        getData(pageNo,code,invoiceName,remark,cargoName);
                    }
                }.sendEmptyMessageDelayed(0, 500);

            }
        });

    }


    /**
     * Requests the invoice type list with an empty body; the local body shadows the field, so the
     * filter body is left untouched.
     */
    private void getList(){
        if (!Utils.isNetworkConnected(this)) {
            dialog.dismiss();
            Utils.toastShort(App.getContext(), "请检查网络");
        } else {
            AppParam<WayBillPayPost> appParam = new AppParam<WayBillPayPost>();
            WayBillPayPost body = new WayBillPayPost();
            appParam.setBody(body);
            post.doPostThree(TRurl.PAYINVOICEDETTYPE , appParam);
        }
    }

    /**
     * Writes paging and filters into the shared body before posting, so anything set earlier, such
     * as the merged-state filter from showSelect, is sent along as well.
     */
    private void getData(int pageNo, String code ,String inname,String remark ,String cargoname ){
        if (!Utils.isNetworkConnected(this)) {
            dialog.dismiss();
            Utils.toastShort(App.getContext(), "请检查网络");
        } else {
            AppParam<WayBillPayPost> appParam = new AppParam<WayBillPayPost>();

            body.setPageNo(pageNo + "");
            // The literal "10" matches pageSize, which parseJson uses to decide whether a page was
            // full.
            body.setPageSize("10");
            body.setCode(code);
            body.setInvoiceName(inname);
            body.setRemark(remark);
            body.setCargoName(cargoname);
            // Role "cz" sends bill type "2"; any other role, including a missing one read as "",
            // sends "1".
            body.setBillType(sp.getString(MyContents.ROLE,"").equals("cz") ? "2" : "1" );


            appParam.setBody(body);
            post.doPost(TRurl.PAGEDETAIL, appParam);
        }
    }


    //提交
    private void submit(){
        // Offline, it only shows a toast and allwaybill keeps its value; online, it shows the
        // loading dialog until the 400/401 reply dismisses it.
        if (!Utils.isNetworkConnected(this)) {
            Utils.toastShort(App.getContext(), "请检查网络");
        } else {
            AppParam<Waybillsub> appParam = new AppParam<Waybillsub>();
            Waybillsub body = new Waybillsub();

            // The ids string is sent exactly as built by the submit bar, for example "12;15;" for
            // two checked rows.
            body.setIds(allwaybill);
            Log.e("....",allwaybill);
            appParam.setBody(body);
            dialog.show();
            post.doPostTwo(TRurl.CALCULATED ,appParam);
        }
    }



    /**
     * Each case dismisses the loading dialog first; the x00 codes carry a reply body, while the
     * x01 codes only report a network failure.
     */
    private void initHandle() {
        mybillhandler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 300:
                        dialog.dismiss();
                        String result = (String) msg.obj;
                        Gson gson = new Gson();
                        // This top-level parse is only used to check the result code; parseJson
                        // parses the same text again to get the rows.
                        wayBillMoney = gson.fromJson(result, WayBillMoney.class);
                        if ("000000".equals(wayBillMoney.code)) {
                            parseJson(result);
                            if (refresh != null){
                                refresh.refreshFinish(0);
                            }
                        } else {
                            if (refresh != null){
                                refresh.refreshFinish(1);
                            }
                            Utils.toastShort(App.getContext(), "请求失败");
                        }
                        break;
                    case 301:
                        dialog.dismiss();
                        if (refresh != null){
                            refresh.refreshFinish(1);
                        }
                        Utils.toastShort(App.getContext(), "网络异常！");
                        break;
                    case 400:
                        dialog.dismiss();
                        // Cleared before the reply is read, so a later submit has to rebuild the
                        // id list.
                        allwaybill = "";

                        try {
                            // Uses net.sf.json; a parse or key error is only printed and leaves
                            // the screen as it is.
                            JSONObject jsonObject = JSONObject.fromObject(msg.obj);
                            if (("000000").equals(jsonObject.getString("code"))) {
                                Utils.toastShort(App.getContext(), "提交成功");
                                // A successful submit closes this activity.
                                finish();
                            } else {
                                Utils.toastShort(App.getContext(), jsonObject.getString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    case 401:
                        dialog.dismiss();
                        allwaybill = "";
                        Utils.toastShort(App.getContext(), "网络异常！");
                        break;
                    case 500:
                        dialog.dismiss();
                        String resultthree = (String) msg.obj;
                        Gson gsonthree = new Gson();
                        // The reply is parsed here for the code and again in parseJsonThree for
                        // the list.
                        billStatusReturn = gsonthree.fromJson(resultthree, BillStatusReturn.class) ;
                        if ("000000".equals(billStatusReturn.code)){
                            parseJsonThree(resultthree);
                        }else{
                            Utils.toastShort(App.getContext(), "请求失败");
                        }
                        break;
                    case 501:
                        dialog.dismiss();
                        Utils.toastShort(App.getContext(), "网络异常！");
                        break;
                    default:
                        break;
                }
            }
        };
    }




    /**
     * Chooses one of three paths: build the adapter on the first data, replace its rows when rf is
     * 6, or append when rf is 5; a total of zero empties the list instead.
     */
    private void parseJson(String json) {



        try {
            // If returnData is missing or cannot be read, json keeps the whole reply and Gson
            // parses that instead.
            org.json.JSONObject jobotpress = new org.json.JSONObject(json);
            json = jobotpress.getString("returnData");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Gson gson = new Gson();
        WayBillMoney.returnData wayBillMoney = gson.fromJson(json, WayBillMoney.returnData.class);
        count = wayBillMoney.total;
        // The server total, not the page size, decides between showing rows and the "没有数据" state.
        if (count>0){
            tv_no_message.setText("");
            List<WayBillMoney.returnData.item> mycarList = wayBillMoney.list;
            if (adapter == null){

                // First load: every row starts collapsed to its summary.
                for (int i = 0; i<mycarList.size();i++){
                    mycarList.get(i).isitemSelect = false;
                }

                adapter = new MyAdapter(context ,mycarList);
                rf = 5;
                lv_mydrive.setAdapter(adapter);
                adapter.notifyDataSetChanged();

                lv_mydrive.setLoadmoreVisible(false);
                lv_mydrive.setHasMoreData(false);
                // The footer appears only when a full page came back, e.g. 10 rows adds it and 7
                // rows does not.
                if (mycarList.size() >= pageSize){
                    lv_mydrive.addFooterView(loadMoreView);
                    loading_lv = true;
                    load.setText("点击加载更多");
                }
            }else{
                // Replace mode swaps in the new list and leaves pageNo unchanged; callers set it
                // to 0 before requesting.
                if (rf==6){
                    adapter.setmDatas(mycarList);
                    adapter.notifyDataSetChanged();
                    if ( mycarList.size() < pageSize){
                        if (loading_lv ==  true){
                            lv_mydrive.removeFooterView(loadMoreView);
                            loading_lv = false;
                        }
                    }else{
                        if (loading_lv == true){
                            load.setText("点击加载更多");
                        }else{
                            lv_mydrive.addFooterView(loadMoreView);
                            loading_lv = true;
                            load.setText("点击加载更多");
                        }
                    }
                    rf=5;
                }else{
                    // Append mode: pageNo is incremented here to match the pageNo + 1 that
                    // load-more requested, e.g. after the first page pageNo is 0, load-more asks
                    // for 1, and this line sets pageNo to 1.
                    pageNo ++;
                    for (int i = 0;i < mycarList.size();i++){
                        if (adapter!=null){
                            adapter.addItem(mycarList.get(i));
                        }
                    }
                    adapter.notifyDataSetChanged();
                    // A short page ends paging: the footer is removed, and the "no more data"
                    // toast shows only if the footer had been attached.
                    if ( mycarList.size() < pageSize){
                        if (loading_lv ==  true){
                            lv_mydrive.removeFooterView(loadMoreView);
                            loading_lv = false;

                            Utils.toastShort(context,"没有更多数据了");

                        }
                    }else{
                        if (loading_lv == true){
                            load.setText("点击加载更多");
                        }else{
                            lv_mydrive.addFooterView(loadMoreView);
                            loading_lv = true;
                            load.setText("点击加载更多");
                        }
                    }

                }
            }

        }else{
            // Clears the adapter's list in place, which is also the list mDatas points to.
            if (adapter!=null){
                adapter.getmDatas().clear();
                adapter.notifyDataSetChanged();
            }
            if (loading_lv == true){
                loading_lv = false;
                lv_mydrive.removeFooterView(loadMoreView);

            }
            tv_no_message.setText("没有数据");
        }
    }

    // Row net freight = total price minus the four deductions, as shown in each row.
    private double netFreight(WayBillMoney.returnData.item dataBean){
        // Worked example: total 1000 with deductions 50, 200, 0 and 10 gives 740.0; the same value
        // is used in the rows and summed for the submit popup.
        return Double.valueOf(dataBean.receptionBillTotalPrice)
                -Double.valueOf(dataBean.receptionDeductMoney)
                -Double.valueOf(dataBean.receptionDeductOilCard)
                -Double.valueOf(dataBean.receptionDeductOther)
                -Double.valueOf(dataBean.receptionDeductWeightMisc);
    }

    //开发票状态
    private void parseJsonThree(String json){
        Gson gson = new Gson();
        billStatus = gson.fromJson(json, BillStatusReturn.class);
        billStatusList = billStatus.returnData;
        if (billStatusList.size()>0){
            getData(pageNo,code ,invoiceName,remark ,cargoName);
        }
    }


    /**
     * flage is edit mode, which shows checkboxes and disables expanding. The adapter keeps the
     * list it is given, not a copy, so changes made through getmDatas reach the rows after
     * notifyDataSetChanged.
     */
    public class MyAdapter extends BaseAdapter {
        private Context mContext;
        private List<WayBillMoney.returnData.item> mDatas = new ArrayList<WayBillMoney.returnData.item>();
        private LayoutInflater mInflater;
        public boolean flage = false;
        public Map<Integer,String> selected;


        public MyAdapter(Context cont ,List<WayBillMoney.returnData.item> dataSet){
            mContext=cont;
            mDatas=dataSet;
            mInflater=LayoutInflater.from(mContext);
            selected = new HashMap<Integer,String>();
        }

        public List<WayBillMoney.returnData.item> getmDatas() {
            return mDatas;
        }
        /**
         * Replaces the list reference, so any outside alias, such as the activity's mDatas, must
         * be re-read afterwards.
         */
        public void setmDatas(List<WayBillMoney.returnData.item> mDatas) {
            this.mDatas = mDatas;
        }

        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public Object getItem(int arg0) {
            return mDatas.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        /**
         * Reuses row views through the ViewHolder in the tag, so every branch below must set each
         * view it touches, or a recycled row keeps its old state.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup arg2) {
            ViewHolder holder = null;
            //检查convertView是否已经存在
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.list_item_data, null);

                holder = new ViewHolder();

                holder.iv_button = (ImageView) convertView.findViewById(R.id.iv_button); //列表复选框
                holder.waybill_num_one = (TextView) convertView.findViewById(R.id.waybill_num_one); //运单号
                holder.textDesc = (TextView) convertView.findViewById(R.id.text_desc); //产品
                holder.waybill_shuilv = (TextView) convertView.findViewById(R.id.waybill_shuilv); //税率

                holder.waybill_allmony = (TextView) convertView.findViewById(R.id.waybill_allmony);//运价

                holder.iv_icon_select = (ImageView) convertView.findViewById(R.id.iv_icon_select); //箭头

                // summary
                holder.layout_summary = (RelativeLayout) convertView.findViewById(R.id.layout_summary); //预览
                holder.layout_details = (LinearLayout) convertView.findViewById(R.id.layout_details); //详情
                // details
                holder.waybill_num_two = (TextView) convertView.findViewById(R.id.waybill_num_two); //运单号
                holder.cargo_two = (TextView) convertView.findViewById(R.id.cargo_two); //货物名称
                holder.arrive_time = (TextView) convertView.findViewById(R.id.arrive_time); //创建时间
                holder.cargo_wight = (TextView) convertView.findViewById(R.id.cargo_wight); //到货量
                holder.shui_money = (TextView) convertView.findViewById(R.id.shui_money); //含税单价
                holder.all_money = (TextView) convertView.findViewById(R.id.all_money); // 运费

                //税点
                holder.shui_lv = (TextView) convertView.findViewById(R.id.shui_lv);

                holder.tv_invoice =  (TextView) convertView.findViewById(R.id.tv_invoice); //合单状态

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            WayBillMoney.returnData.item dataBean = mDatas.get(position);
            if (dataBean != null) {

                holder.waybill_num_one.setText("运单号："+ dataBean.code);
                holder.textDesc.setText(dataBean.cargoName);
                holder.waybill_shuilv.setText("税率：" + dataBean.taxRate);


                holder.waybill_num_two.setText("运单号:" + dataBean.billCode);
                holder.cargo_two.setText("货物名称:" + dataBean.cargoName);
                try {
                    // If formatting the time fails, the error is only printed and a recycled row
                    // keeps its previous time text.
                    holder.arrive_time.setText("创建时间:"+ Utils.longToStringdd(dataBean.createTime));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                holder.cargo_wight.setText("到货量:"+dataBean.billWeight+"吨");

                // The same net freight fills both the summary line and the details line.
                Double zj = netFreight(dataBean);

                holder.waybill_allmony.setText("运价："+zj+"元");
                holder.all_money.setText("运价："+zj+"元");


                // For "dy" rows billPrice is shown as it is; for others it is divided by
                // billWeight and truncated, e.g. 3100 / 8 = 387.5 shows 387. remark must be
                // non-null here.
                if (dataBean.remark.equals("dy")){
                    holder.shui_money.setText("含税单价:"+dataBean.billPrice+"元");
                }else{
                    holder.shui_money.setText("含税单价:"+ (int)(Double.valueOf(dataBean.billPrice)/Double.valueOf(dataBean.billWeight))+"元");
                }
                holder.shui_lv.setText("税率:"+ dataBean.taxRate +"%");

                if (dataBean.whetherClose == false){
                    holder.tv_invoice.setText("未合单");
                }else{
                    holder.tv_invoice.setText("已合单");
                }

                // 编辑模式的样式
                if (flage ){
                    // gone and checkbox
                    holder.iv_button.setVisibility(View.VISIBLE);
                    holder.iv_icon_select.setImageResource(R.drawable.icon_setect_one);
                    holder.iv_icon_select.setScaleType(ImageView.ScaleType.CENTER);

                    // Edit mode always shows the summary, even for rows expanded before, so the
                    // checkbox and the row line up.
                    holder.layout_details.setVisibility(View.GONE);
                    holder.layout_summary.setVisibility(View.VISIBLE);

                    if (dataBean.isCheck){
                        holder.iv_button.setBackground(ContextCompat.getDrawable(mContext,R.drawable.icon_chickcox_chick));

                    }else{
                        holder.iv_button.setBackground(ContextCompat.getDrawable(mContext,R.drawable.icon_chickbox_default));

                    }

                }else{
                    // visible and arrow
                    holder.iv_button.setVisibility(View.GONE);

                    holder.iv_icon_select.setImageResource(R.drawable.icon_setect_two);
                    holder.iv_icon_select.setScaleType(ImageView.ScaleType.FIT_XY);



                     // Outside edit mode the per-row expand flag picks details or summary.
                     if (mDatas.get(position).isitemSelect){
                         holder.layout_details.setVisibility(View.VISIBLE);
                         holder.layout_summary.setVisibility(View.GONE);
                     }else{
                         holder.layout_details.setVisibility(View.GONE);
                         holder.layout_summary.setVisibility(View.VISIBLE);
                     }
                }
            }
            return convertView;
        }
        /**
         * Appends to the shared list; the caller has to call notifyDataSetChanged afterwards.
         */
        public void addItem(WayBillMoney.returnData.item info){
            mDatas.add(info);
        }
        class ViewHolder {
            public ImageView iv_button ;
            public TextView waybill_num_one ;//运单号
            public TextView textDesc; //货物名称
            public TextView waybill_shuilv; //税率
            public TextView waybill_allmony;//运价
            public ImageView iv_icon_select; //箭头点击

            public RelativeLayout layout_summary ;
            public LinearLayout layout_details;
            // details
            public TextView waybill_num_two; //详细运单号
            public TextView cargo_two; //货物名称
            public TextView arrive_time; //创建时间
            public TextView cargo_wight; //到货量
            public TextView shui_money; //含税单价
            public TextView tv_invoice; //合单状态
            public TextView all_money; // 运价

            public TextView shui_lv;// 税点
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Blanks the filter strings so the fields hold no search state once the activity is gone.
        code = "";
        cargoName = "";
        invoiceName ="";
        remark = "";
    }

    @Override
    public void onClick(View v) {
        if (adapter!=null){
            // Refresh the alias first, because a refresh may have replaced the adapter's list.
            mDatas = adapter.getmDatas();
        }
        switch (v.getId()){
            case R.id.img_back:
                finish();
                break;
            //筛选
            case R.id.btn_cartopic_ok:
                // A second tap closes the open popup; since ppw is shared, this also closes an
                // open submit popup.
                if(ppw != null && ppw.isShowing()){
                    ppw.dismiss();
                }else{
                    View view = ((LayoutInflater)context.getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.window_popuw_search, null);

                    DisplayMetrics dm = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(dm);
                    // The popup fills the whole screen and is dimmed by the semi-transparent
                    // background below.
                    ppw = new PopupWindow(view, dm.widthPixels,dm.heightPixels);
                    ppw.setFocusable(true);
                    ColorDrawable dw = new ColorDrawable(0xb0000000);	// 实例化一个ColorDrawable颜色为半透明
                    ppw.setBackgroundDrawable(dw);
                    ppw.showAsDropDown(btn_cartopic_ok);
                    search_waybill_num = (EditText) view.findViewById(R.id.search_waybill_num);
                    search_cargo = (EditText) view.findViewById(R.id.search_cargo);
                    search_state = (TextView) view.findViewById(R.id.search_state);
                    search_time = (TextView) view.findViewById(R.id.search_time);
                    search_cargoname = (EditText) view.findViewById(R.id.search_cargoname);
                    search_remake = (TextView) view.findViewById(R.id.search_remake);
                    btn_search = (Button)view.findViewById(R.id.btn_search);
                    btn_reset = (Button)view.findViewById(R.id.btn_reset);
                    // Each opening of the filter popup starts a new body, which drops any
                    // merged-state choice made in an earlier popup.
                    body = new WayBillPayPost();
                    body.setPageNo("0");
                    body.setPageSize("10");
                    //选择发票类型
                    search_cargo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The type picker opens only after a non-empty type list has been
                            // loaded.
                            if (billStatusList!=null){
                                if (billStatusList.size()>0){
                                    showbilllist(search_cargo);
                                }
                            }
                        }
                    });

                    //是否合单
                    search_state.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showSelect(search_state);
                        }
                    });
                    //选择开票时间
                    search_time.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Utils.ppw_date_tv(context ,search_time);
                        }
                    });
                    //选择普通运单和安联运单
                    search_remake.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showremark(search_remake);
                        }
                    });




                    btn_reset.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (billStatusList != null && billStatusList.size()>0){
                                cargoName = "";
                            }
                            search_waybill_num.setText("");
                            search_cargo.setText("");
                            search_cargoname.setText("");
                            search_remake.setText("");
                            search_state.setText("");
                            // A new body drops the merged-state filter set by showSelect.
                            body = new WayBillPayPost();
                            code = "";
                            invoiceName = "";
                            remark = "";
                            cargoName = "";

                        }
                    });
                    btn_search.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // code, invoiceName and cargoName come from the text fields; cargoName
                            // from the text field overrides the type code picked in showbilllist.
                            // remark comes from showremark and the merged-state filter from body.
                            code = search_waybill_num.getText().toString(); //运单号
                            invoiceName = search_cargo.getText().toString();
                            cargoName = search_cargoname.getText().toString();
                            // Empty the list and leave edit mode before the request, so old rows
                            // and checks are not shown under the new filter.
                            if (adapter!=null){
                                adapter.getmDatas().clear();
                                adapter.notifyDataSetChanged();
                                adapter.flage = false;
                            }
                            isSelectAll = false;
                            relativeLayout1.setVisibility(View.GONE);
                            iv_select_all.setBackground(ContextCompat.getDrawable(context, R.drawable.icon_chickbox_default));
                            iv_edit.setVisibility(View.VISIBLE);
                            tv_cancel.setVisibility(View.GONE);
                            iv_select_all.setVisibility(View.GONE);
                            tv_select_all.setText("运单");


                            // Replace mode from page 0, so the reply swaps in the filtered rows.
                            rf = 6;
                            count = 0;
                            pageNo = 0;

                            dialog.show();
                            getData(pageNo,code ,invoiceName,remark ,cargoName);
                            ppw.dismiss();




                        }
                    });

                    ppw.update();
                }
                break;
            //全选
            case R.id.ll_one:

                if (adapter!=null){
                    if (adapter.flage){
                        // isSelectAll true means the control offers "全选": every unmerged row is
                        // checked and merged rows stay unchecked.
                        if (isSelectAll){
                            isSelectAll = false;
                            tv_select_all.setText("取消全选");
                            iv_select_all.setBackground(ContextCompat.getDrawable(context,R.drawable.icon_chickcox_chick));

                            for (int i = 0;i < mDatas.size();i++){
                                mDatas.get(i).isCheck = !mDatas.get(i).whetherClose;
                            }

                            adapter.notifyDataSetChanged();
                        }else{
                            isSelectAll = true;
                            tv_select_all.setText("全选");
                            iv_select_all.setBackground(ContextCompat.getDrawable(context,R.drawable.icon_chickbox_default));

                            if (adapter.flage){
                                for (int i = 0;i < mDatas.size();i++){
                                    mDatas.get(i).isCheck = false;
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }

                break;
            case R.id.iv_edit:
                // Works only when rows exist; it toggles edit mode and primes select-all so the
                // next tap on it checks every row.
                if (mDatas.size()>0){

                    isSelectAll = true;
                    relativeLayout1.setVisibility(View.VISIBLE);
                    adapter.flage =!adapter.flage;


                    if (adapter.flage){
                        iv_edit.setVisibility(View.GONE);
                        tv_cancel.setVisibility(View.VISIBLE);
                        iv_select_all.setVisibility(View.VISIBLE);
                        tv_select_all.setText("全选");

                    }else{
                        iv_edit.setVisibility(View.VISIBLE);
                        tv_cancel.setVisibility(View.GONE);

                    }
                    adapter.notifyDataSetChanged();

                }
                break;
            case R.id.tv_cancel:
                // Leaves edit mode (the cancel button shows only while editing), hides the
                // select-all box and clears every check.
                isSelectAll = false;
                relativeLayout1.setVisibility(View.GONE);
                iv_select_all.setBackground(ContextCompat.getDrawable(context, R.drawable.icon_chickbox_default));
                adapter.flage =!adapter.flage;



                if (adapter.flage){
                    iv_edit.setVisibility(View.GONE);
                    tv_cancel.setVisibility(View.VISIBLE);
                }else{
                    iv_edit.setVisibility(View.VISIBLE);
                    tv_cancel.setVisibility(View.GONE);
                    iv_select_all.setVisibility(View.GONE);
                    tv_select_all.setText("运单");

                    for (int i = 0;i < mDatas.size();i++){
                        mDatas.get(i).isCheck = false;
                    }

                }
                adapter.notifyDataSetChanged();
                break;

            //提交
            case R.id.relativeLayout1:

                // Ids are collected only in edit mode, so tapping the bar outside edit mode always
                // ends in the "请选择一条数据" toast.
                List<String> ids = new ArrayList<String>();
                List<WayBillMoney.returnData.item> listMyId = new ArrayList<>();

                mDatas = adapter.getmDatas();

                allwaybill = "";
                allMoney = 0;
                allWeight = 0;

                if (adapter.flage){
                    for (int i = 0;i < mDatas.size();i++){
                        if (mDatas.get(i).isCheck){
                            // Example: checked rows "12" (net 740, weight 30) and "15" (net 500,
                            // weight 20) give allwaybill "12;15;", allMoney 1240.0 and allWeight
                            // 50.0.
                            allwaybill += mDatas.get(i).id + ";";
                            allMoney += netFreight(mDatas.get(i));
                            allWeight += Double.parseDouble(mDatas.get(i).billWeight);
                            ids.add(mDatas.get(i).id);
                        }
                    }
                }
                if (ids.size()>0){
                    // If a popup is already open, the tap only closes it and no confirm popup is
                    // built.
                    if(ppw != null && ppw.isShowing()){
                        ppw.dismiss();
                    }else{
                        View view = ((LayoutInflater)context.getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.window_popuw_submit, null);
                        DisplayMetrics dm = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(dm);
                        ppw = new PopupWindow(view, dm.widthPixels,dm.heightPixels);
                        ppw.setFocusable(true);
                        ppw.setOutsideTouchable(false);
                        ColorDrawable dw = new ColorDrawable(0xb0000000);	// 实例化一个ColorDrawable颜色为半透明
                        ppw.setBackgroundDrawable(dw);
                        ppw.showAsDropDown(btn_cartopic_ok);


                        tv_pay_num = (TextView) view.findViewById(R.id.tv_pay_num); //开票数量
                        tv_cargo_name = (TextView) view.findViewById(R.id.tv_cargo_name); //发票类型

                        tv_all_money = (TextView) view.findViewById(R.id.tv_all_money); //运费总计
                        tv_all_cargo_wight= (TextView) view.findViewById(R.id.tv_all_cargo_wight); //到货总量

                        btn_ok = (Button) view.findViewById(R.id.btn_ok); //确定
                        btn_cancel = (Button) view.findViewById(R.id.btn_cancel); //取消


                        tv_pay_num.setText("数量:"+ ids.size());
                        // invoiceName is the type name from the last search, not taken from the
                        // checked rows.
                        tv_cargo_name.setText("发票类型:"+invoiceName);
                        tv_all_money.setText("账单总价:"+ allMoney+"元");
                        tv_all_cargo_wight.setText("到货总量:"+allWeight+"吨");

                        btn_ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // submit shows the loading dialog; the 400 reply closes the
                                // activity on success or shows the server message.
                                submit();
                                ppw.dismiss();

                            }
                        });
                        btn_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ppw.dismiss();
                            }
                        });
                        ppw.update();
                    }
                }else {
                    Utils.toastShort(context,"请选择一条数据");
                }
                break;

            case R.id.load:
                load.setText("正在加载...");
                // Example: total 25 with 20 rows shown requests page pageNo + 1; once the counts
                // are equal, the footer is removed instead.
                if(count - adapter.getCount() > 0){
                    dialog.show();
                    getData(pageNo + 1,code ,invoiceName,remark ,cargoName);
                }else{
                    if (loading_lv ==  true){
                        lv_mydrive.removeFooterView(loadMoreView);
                        loading_lv = false;

                        Toast.makeText(context,"没有更多数据了",Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }


    /**
     * Reuses the two-option layout for merged or unmerged; the choice is written into the current
     * body, so it is sent with the next getData.
     */
    private void showSelect(final TextView tv){
        View view = ((LayoutInflater)context.getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popuwindow_rate,
                null);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        ppww = new PopupWindow(view, dm.widthPixels,dm.heightPixels);
        ppww.setFocusable(true);
        ppww.setOutsideTouchable(false);
        ColorDrawable dw = new ColorDrawable(0xb0000000);	// 实例化一个ColorDrawable颜色为半透明
        ppww.setBackgroundDrawable(dw);

        ppww.showAsDropDown(btn_cartopic_ok);

        tv_no_ticket = (TextView) view.findViewById(R.id.tv_no_ticket);
        tv_ok_ticket = (TextView) view.findViewById(R.id.tv_ok_ticket);


        tv_no_ticket.setText("未合单");
        tv_ok_ticket.setText("已合单");

        tv_no_ticket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv.setText("未合单");
                body.setWhetherClose(false);
                ppww.dismiss();
            }
        });
        tv_ok_ticket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv.setText("已合单");
                body.setWhetherClose(true);
                ppww.dismiss();
            }
        });
        ppww.update();
    }
    //运输方式dy:普通运单，al:安联
    private void showremark(final TextView tv){
        // Writes "dy" or "al" into remark, which every later page request sends and which getView
        // also checks per row.
        View view = ((LayoutInflater)context.getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popuwindow_rate,
                null);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        ppww = new PopupWindow(view, dm.widthPixels,dm.heightPixels);
        ppww.setFocusable(true);
        ppww.setOutsideTouchable(false);
        ColorDrawable dw = new ColorDrawable(0xb0000000);	// 实例化一个ColorDrawable颜色为半透明
        ppww.setBackgroundDrawable(dw);

        ppww.showAsDropDown(btn_cartopic_ok);

        tv_no_ticket = (TextView) view.findViewById(R.id.tv_no_ticket);
        tv_ok_ticket = (TextView) view.findViewById(R.id.tv_ok_ticket);


        tv_no_ticket.setText("普通运单");
        tv_ok_ticket.setText("安联运单");

        tv_no_ticket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv.setText("普通运单");
                remark = "dy";
                ppww.dismiss();
            }
        });
        tv_ok_ticket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv.setText("安联运单");
                remark = "al";
                ppww.dismiss();
            }
        });
        ppww.update();
    }

    /**
     * Lists the loaded invoice types; picking one shows its name in the field and stores its code
     * in cargoName until a search reads the text field instead.
     */
    private void showbilllist(final TextView tv){
        View view = ((LayoutInflater)context.getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popuwindow_rate_three, null);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        ppwww = new PopupWindow(view, dm.widthPixels,dm.heightPixels);
        ppwww.setFocusable(true);
        ppwww.setOutsideTouchable(false);
        ColorDrawable dw = new ColorDrawable(0xb0000000);	// 实例化一个ColorDrawable颜色为半透明
        ppwww.setBackgroundDrawable(dw);

        ppwww.showAsDropDown(btn_cartopic_ok);
        lv_mybilllist = (ListView) view.findViewById(R.id.lv_mybilllist);
        myBillAdapter = new MyBillAdapter(context, billStatusList);
        lv_mybilllist.setAdapter(myBillAdapter);
        lv_mybilllist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tv.setText(myBillAdapter.getDirvelist().get(position).name);
                cargoName = myBillAdapter.getDirvelist().get(position).code;
                ppwww.dismiss();
            }
        });
        ppwww.update();
    }


    /**
     * Rows show only each type's name; the item click reads the list through getDirvelist to get
     * the name and code.
     */
    public class MyBillAdapter extends BaseAdapter{

        private Context context;
        private List<BillStatusReturn.BillStatus> dirvelist;

        private LayoutInflater mInflater=null;

        public MyBillAdapter(Context context, List<BillStatusReturn.BillStatus> dirvelist) {
            this.context = context;
            this.dirvelist = dirvelist;
            mInflater= (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        }

        public List<BillStatusReturn.BillStatus> getDirvelist() {
            return dirvelist;
        }

        public void setDirvelist(List<BillStatusReturn.BillStatus> dirvelist) {
            this.dirvelist = dirvelist;
        }

        @Override
        public int getCount() {
            return dirvelist.size();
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
        public View getView(final int position, View convertView, ViewGroup parent) {

            cn.privabex.trwuliu.driver.view.ViewHolder holder = null;
            if (convertView == null) {
                holder = new cn.privabex.trwuliu.driver.view.ViewHolder();
                convertView = mInflater.inflate(R.layout.item_mybillstatus_list, null);
                holder.mybill = (TextView) convertView.findViewById(R.id.mybill);

                convertView.setTag(holder);
            } else {
                holder = (cn.privabex.trwuliu.driver.view.ViewHolder) convertView.getTag();
            }

            // The row text is set on every call, so a recycled row never keeps an old name.
            holder.mybill.setText(dirvelist.get(position).name);




            return convertView;
        }
    }
}
