/*
 * Shows one waybill's details to the driver and lets the driver act on it or open its route on a
 * map. onCreate reads the waybill id and an optional "type" from the launch extras, binds the
 * views, then posts a detail request. All three requests go through one XUtilsPost that holds this
 * activity's Handler, and handleMessage sorts the replies by their what code. A successful detail
 * reply is drawn by pressJson, which also decides whether the action button is visible. The map
 * icon fetches track data, and parseJson passes it to MyMapPolyline.
 */
package cn.privabex.trwuliu.driver.ui.waybillfor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.AppParam;
import cn.privabex.trwuliu.driver.bean.GpsReturnBean;
import cn.privabex.trwuliu.driver.bean.UnconfirmPlan;
import cn.privabex.trwuliu.driver.bean.WBUnfirm;
import cn.privabex.trwuliu.driver.ui.MyMapPolyline;
import cn.privabex.trwuliu.driver.utils.App;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.MyDialog;
import cn.privabex.trwuliu.driver.utils.TRurl;
import cn.privabex.trwuliu.driver.utils.Utils;
import cn.privabex.trwuliu.driver.utils.XUtilsPost;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WbDetailForActivity extends Activity implements View.OnClickListener {

    /**
     * One loading dialog for the whole screen, shown before the detail and action requests and
     * dismissed in every branch of the handler.
     */
    private Dialog dialog;
    private Context context;
    private ImageView img_back;
    private TextView tv_wy_number, tv_wy_goodsname, tv_wb_weight;
    private TextView name1, phone1, name2, phone2;
    private TextView tv_wb_starttime, tv_wb_endtime, tv_total_money;
    private TextView tv_start_address, tv_end_address;
    private Button btn_wb_deal;
    /**
     * Waybill id from the "key" extra, sent as the only body field in all three requests.
     */
    private String waybillid = "";
    private SharedPreferences sp;
    /**
     * Set by the handler only to check the reply code; pressJson parses its own copy from the raw
     * string.
     */
    private WBUnfirm wbUnfirm;
    private XUtilsPost post;
    private GpsReturnBean mygps;
    private ImageView im_open_map;
    private List<GpsReturnBean.MyGps> listgps;
    /**
     * Launch extras are kept so that pressJson can check the "type" extra again when it sets the
     * button's visibility.
     */
    private Bundle bundle;
    private TextView tv_wbwqr_chezhu, tv_wbwqr_car;
    private TextView tv_send, tv_shipper, tv_rec;
    private TextView tv_title;
    /**
     * Stays empty unless the caller passed a "type" extra; a non-empty value changes the title and
     * keeps the action button hidden.
     */
    private String type = "";

    /**
     * Built during field setup on the main thread, so its messages run there and may touch views
     * directly. Each kind of reply has a result code and a network-error code one higher: 300/301,
     * 400/401 and 600/601.
     */
    private Handler Handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            String result = (String) msg.obj;
            Gson gson = new Gson();

            switch (msg.what) {
                case 300:
                    dialog.dismiss();
                    wbUnfirm = gson.fromJson(result, WBUnfirm.class);
                    // Only the exact code "000000" counts as success; any other code, including a
                    // missing one, gives a generic failure toast.
                    if ("000000".equals(wbUnfirm.code)) {
                        // The raw reply string is passed on, and pressJson parses it again instead
                        // of reusing wbUnfirm.
                        pressJson((String) msg.obj);
                    } else {
                        Utils.toastShort(App.getContext(), "请求失败");
                    }
                    break;

                case 301:
                    dialog.dismiss();
                    Toast.makeText(context, "网络异常！", Toast.LENGTH_SHORT).show();
                    break;

                case 400:
                    dialog.dismiss();
                    try {
                        // The action reply is read as plain JSON. On success the screen closes;
                        // otherwise the server's "message" field is shown. A malformed body is
                        // only logged, so the screen stays open.
                        JSONObject jsonObject = new JSONObject(result);
                        if ("000000".equals(jsonObject.getString("code"))) {
                            Utils.toastShort(App.getContext(), "操作成功");
                            finish();
                        } else {
                            Utils.toastShort(App.getContext(), jsonObject.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;

                case 401:
                    dialog.dismiss();
                    Utils.toastShort(App.getContext(), "网络异常");
                    break;
                // 路线
                case 600:
                    dialog.dismiss();
                    // Any exception while parsing the route reply is ignored, so a bad body opens
                    // no map and shows no toast.
                    try {
                        mygps = gson.fromJson(result, GpsReturnBean.class);
                        if ("000000".equals(mygps.code)) {
                            parseJson(result);
                        } else {
                            Utils.toastShort(App.getContext(), "请求失败");
                        }
                    } catch (Exception e) {
                    }
                    break;
                case 601:
                    dialog.dismiss();
                    Utils.toastShort(App.getContext(), "网络异常！");
                    break;
            }
        }
    };

    private ArrayList<LatLng> mlat = new ArrayList<LatLng>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wb_detailfor);
        sp = getSharedPreferences(MyContents.SP_NAME, MODE_PRIVATE);
        context = this;
        // The poster is given this Handler, and that is how each reply reaches handleMessage
        // above.
        post = new XUtilsPost(context, Handler, sp);
        dialog = MyDialog.MyDialogloading(context);
        Intent intent = getIntent();
        bundle = intent.getExtras();
        waybillid = bundle.getString("key");
        // If the extra is absent, type keeps its empty default, which initView and pressJson both
        // read as "no type".
        if (bundle.getString("type") != null) {
            type = bundle.getString("type");
        }
        // Views must be bound before getData, because the detail reply writes into them.
        initView();
        getData();
    }

    private void initView() {
        img_back = (ImageView) findViewById(R.id.img_back);
        im_open_map = (ImageView) findViewById(R.id.im_open_map);
        tv_wy_number = (TextView) findViewById(R.id.tv_wy_number);
        tv_wy_goodsname = (TextView) findViewById(R.id.tv_wy_goodsname);
        tv_wb_weight = (TextView) findViewById(R.id.tv_wb_weight);

        name1 = (TextView) findViewById(R.id.name1);
        phone1 = (TextView) findViewById(R.id.phone1);
        name2 = (TextView) findViewById(R.id.name2);
        phone2 = (TextView) findViewById(R.id.phone2);

        tv_wb_starttime = (TextView) findViewById(R.id.tv_wb_starttime);
        tv_wb_endtime = (TextView) findViewById(R.id.tv_wb_endtime);
        tv_total_money = (TextView) findViewById(R.id.tv_total_money);

        tv_start_address = (TextView) findViewById(R.id.tv_start_address);
        tv_end_address = (TextView) findViewById(R.id.tv_end_address);

        btn_wb_deal = (Button) findViewById(R.id.btn_wb_deal);

        tv_wbwqr_chezhu = (TextView) findViewById(R.id.tv_wbwqr_chezhu);
        tv_wbwqr_car = (TextView) findViewById(R.id.tv_wbwqr_car);

        tv_send = (TextView) findViewById(R.id.tv_send);
        tv_rec = (TextView) findViewById(R.id.tv_rec);

        tv_shipper = (TextView) findViewById(R.id.tv_shipper);
        tv_title = (TextView) findViewById(R.id.tv_title);
        if (!TextUtils.isEmpty(type)) {
            tv_title.setText("运单详情");// 传入了 type 时，设置标题为详情
        }
        img_back.setOnClickListener(this);
        btn_wb_deal.setOnClickListener(this);
        im_open_map.setOnClickListener(this);
    }

    private void getData() {
        // When offline, only a toast is shown and no request is sent, so the fields keep their
        // layout text.
        if (!Utils.isNetworkConnected(context)) {
            Utils.toastShort(App.getContext(), "请检查网络");
        } else {
            AppParam<UnconfirmPlan> appParam = new AppParam<UnconfirmPlan>();
            UnconfirmPlan unconfirmPlan = new UnconfirmPlan();
            unconfirmPlan.setId(waybillid);
            appParam.setBody(unconfirmPlan);
            // The dialog is shown before posting and is closed by the 300 or 301 branch.
            dialog.show();
            post.doPost(TRurl.WAYBILLDETAIL, appParam);
        }
    }

    /**
     * @param json 解析运单详情
     */
    private void pressJson(String json) {
        Gson gson = new Gson();
        WBUnfirm wbUnfirm = gson.fromJson(json, WBUnfirm.class);
        WBUnfirm.WbReturn wbreturn = wbUnfirm.returnData;// 对这个实体类操作

        // Type 2 marks a batch waybill: the header shows the total and remaining trips in place of
        // the waybill number.
        if (wbreturn.type == 2) {
            tv_wy_number.setText("批量运单(总趟数：" + wbreturn.totalnumber + ",剩余趟数：" + wbreturn.overnumber + ")");
        } else {
            tv_wy_number.setText(getString(R.string.wbnumber, getRealString(wbreturn.waybillno)));
        }

        // The carrier is printed as given, while an empty shipper or consignee falls back to the
        // not-selected label.
        tv_shipper.setText("承运方：" + wbreturn.getSystemShipper());
        if (TextUtils.isEmpty(wbreturn.getShipper())) {
            tv_send.setText("发货方：" + "未选择");
        } else {
            tv_send.setText("发货方：" + wbreturn.getShipper());
        }
        if (TextUtils.isEmpty(wbreturn.getConsignee())) {
            tv_rec.setText("收货方：" + "未选择");
        } else {
            tv_rec.setText("收货方：" + wbreturn.getConsignee());
        }

        tv_wy_goodsname.setText(getString(R.string.wy_goodsname, getRealString(wbreturn.cargoname)));
        // desc1 is added after the formatted weight without the no-data fallback.
        tv_wb_weight.setText(getString(R.string.wb_weight, getRealString(wbreturn.weight)) + wbreturn.desc1);

        name1.setText(getString(R.string.tv_name1, getRealString(wbreturn.consignorname)));
        phone1.setText(getString(R.string.tv_phone1, getRealString(wbreturn.consignortel)));

        name2.setText(getString(R.string.tv_name2, getRealString(wbreturn.receivername)));
        phone2.setText(getString(R.string.tv_phone2, getRealString(wbreturn.receivertel)));

        tv_wb_starttime.setText(getString(R.string.wb_starttime, getRealString(wbreturn.starttime)));
        tv_wb_endtime.setText(getString(R.string.wb_endtime, getRealString(wbreturn.endtime)));

        // 车主 车辆
        tv_wbwqr_chezhu.setText("车   主：" + wbreturn.venderName + "   " + wbreturn.venderTel);
        tv_wbwqr_car.setText("车   辆：" + wbreturn.vehicleno);

        // The total is price times weight. Weight only counts if it parses as a number, so
        // "12" at price 50.0 gives "600.0元". "12.5" gives "625.0元".
        Double price = wbreturn.price;
        // num stays 0 when weight is null or not a number, so such a waybill shows a total of
        // 0.0元.
        double num = 0;
        try {
            num = Double.parseDouble(wbreturn.weight);
        } catch (Exception e) {

        }
        // The product is turned into text before getRealString. That text always ends in 元, so the
        // no-data label never appears here.
        tv_total_money.setText(
                getString(R.string.total_money, getRealString(price.doubleValue() * num + "元")));

        tv_start_address.setText(getString(R.string.wb_start_address, getRealString(wbreturn.startcity)));
        tv_end_address.setText(getString(R.string.wb_end_address, getRealString(wbreturn.endcity)));

        // The three visibility rules run in order, and the later ones can only hide the button.
        // Status 0 shows it. For a batch waybill, it is hidden when the remaining trips differ
        // from the total (total 5, remaining 3 hides it; 5 and 5 keeps it). Any "type" launch
        // extra also hides it.
        if (wbreturn.status == 0) {
            btn_wb_deal.setVisibility(View.VISIBLE);
        } else {
            btn_wb_deal.setVisibility(View.GONE);
        }

        if (wbreturn.type == 2) {
            if (!wbreturn.totalnumber.equals(wbreturn.overnumber)) {
                btn_wb_deal.setVisibility(View.GONE);
            }

        }

        if (bundle.getString("type") != null) {
            btn_wb_deal.setVisibility(View.GONE);
        }

    }

    /**
     * @param string 为空或为 "null" 时返回 "暂无数据"
     */
    private String getRealString(String string) {
        // The literal text "null" is treated like an empty value, so both show the no-data label.
        if (TextUtils.isEmpty(string) || string.equals("null")) {
            return "暂无数据";
        } else {
            return string;
        }
    }

    @Override
    public void onClick(View v) {
        // Back closes the screen, the action button posts the waybill action, and the map icon
        // fetches the route.
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_wb_deal:// 处理给运单
                returnData();
                break;
            case R.id.im_open_map:
                getOptionsData();// 获取轨迹数据
                break;
        }
    }

    /**
     * @Description 获取轨迹数据
     */
    private void getOptionsData() {
        // This request shows no loading dialog; the map screen opens from the 600 reply if its
        // code is "000000".
        if (!Utils.isNetworkConnected(context)) {
            Utils.toastShort(App.getContext(), "请检查网络");
        } else {
            AppParam<UnconfirmPlan> appParam = new AppParam<UnconfirmPlan>();
            UnconfirmPlan unconfirmPlan = new UnconfirmPlan();
            unconfirmPlan.setId(waybillid);
            appParam.setBody(unconfirmPlan);
            post.doPostFour(TRurl.WDINDEX, appParam);
        }

    }

    /**
     * @Description 解析地图
     */
    private void parseJson(String result) {
        Gson gson = new Gson();
        // The whole reply bean goes to the map screen as a Serializable extra under "gps",
        // together with the waybill id.
        GpsReturnBean gpsgps = gson.fromJson(result, GpsReturnBean.class);

        Intent intent = new Intent(this, MyMapPolyline.class);

        // This local bundle hides the launch-extras field for the rest of the method.
        Bundle bundle = new Bundle();
        bundle.putSerializable("gps", gpsgps);
        bundle.putString("waybillid", waybillid);
        intent.putExtras(bundle);
        startActivity(intent);

    }

    /**
     * @Description 处理给运单
     */
    private void returnData() {
        if (!Utils.isNetworkConnected(context)) {
            Utils.toastShort(App.getContext(), "请检查网络");
        } else {
            // The body is the same id-only body as the detail request, but it is sent with
            // doPostTwo to TRurl.WAYBILLCANCLE.
            AppParam<UnconfirmPlan> appParam = new AppParam<UnconfirmPlan>();
            UnconfirmPlan unconfirmPlan = new UnconfirmPlan();
            unconfirmPlan.setId(waybillid);
            appParam.setBody(unconfirmPlan);
            dialog.show();
            post.doPostTwo(TRurl.WAYBILLCANCLE, appParam);
        }
    }
}
