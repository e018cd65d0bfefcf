/*
 * Shows one waybill's details to a driver and lets the driver accept it, refuse it or open its
 * route track. onCreate reads the waybill id from the launching Intent, and getData posts it
 * through an XUtilsPost built with this class's Handler; replies come back to that Handler as
 * messages whose what value picks the branch. The detail branch fills the views through pressJson,
 * which also stores the waybill type and the confirmation text that confirmDialog and postOk use
 * later, so accepting relies on a detail reply having been parsed first. Refusal reasons are
 * gathered in a popup and sent by postNo, and the map icon requests track data that parseJson
 * hands to MyMapPolyline.
 */
package cn.privabex.trwuliu.driver.ui.waybillMy;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.AppParam;
import cn.privabex.trwuliu.driver.bean.GpsReturnBean;
import cn.privabex.trwuliu.driver.bean.UnconfirmPlan;
import cn.privabex.trwuliu.driver.bean.WBUnfirm;
import cn.privabex.trwuliu.driver.bean.WayBillNo;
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

//运单详情
public class WbDetailActivity extends Activity implements View.OnClickListener {
    private Context context;
    private SharedPreferences sp;
    private XUtilsPost post;
    private Bundle bundle;
    /**
     * Waybill id taken from the "key" extra; every request body built here sets it as the id.
     */
    private String waybillid = "";
    private ImageView img_back;
    private TextView tv_wy_number, tv_wy_goodsname, tv_wb_weight;
    private TextView name1, phone1, name2, phone2;
    private TextView tv_wb_starttime, tv_wb_endtime, tv_total_money;
    private TextView tv_start_address, tv_end_address;
    private TextView tv_send, tv_rec, tv_shipper, tv_payment, tv_reciver, tv_reciverbankcard, waybill_chezhu;
    private ImageView im_open_map;
    private Button tv_wb_ok;
    private Button tv_wb_no;
    private Dialog dialog;
    private AlertDialog.Builder builder;
    /**
     * Holds returnData.type as text once pressJson runs and is sent by postOk; it stays empty
     * until a detail reply has been parsed.
     */
    private String type = "";
    /**
     * Receives the messages that XUtilsPost delivers, since post is built with this Handler;
     * msg.obj is the raw reply text and any what value not listed here is ignored.
     */
    private Handler Handler = new Handler() {
        public void handleMessage(Message msg) {
            String result = (String) msg.obj;
            Gson gson = new Gson();
            switch (msg.what) {
                // A detail reply counts as usable only when code is "000000" and returnData is
                // non-empty; an empty returnData closes the screen with a toast, and any other
                // code shows the server's message.
                case 300:
                    //获取运单详情的成功
                    dialog.dismiss();
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(result);
                        if ("000000".equals(jsonObject.getString("code"))) {
                            // getString throws JSONException when returnData is absent, and that
                            // lands in the catch below, which only prints the trace and leaves the
                            // views unfilled.
                            if (!TextUtils.isEmpty(jsonObject.getString("returnData"))) {
                                wbUnfirm = gson.fromJson(result, WBUnfirm.class);
                                // pressJson parses the raw text again on its own, so the field set
                                // on the line above is not what fills the views.
                                pressJson((String) msg.obj);
                            } else {
                                finish();
                                Utils.toastShort(App.getContext(), "暂无信息");
                            }
                        } else {
                            Utils.toastShort(App.getContext(), jsonObject.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 301:
                    //获取运单详情的失败
                    dialog.dismiss();
                    Toast.makeText(context, "网络异常！", Toast.LENGTH_SHORT).show();
                    break;
                case 400:
                    //接受的成功
                    dialog.dismiss();
                    try {
                        jsonObject = new JSONObject(result);
                        // On code "000000" the plan counts as accepted and the screen closes;
                        // otherwise the server message is shown and the screen stays open.
                        if ("000000".equals(jsonObject.getString("code"))) {
                            Utils.toastShort(App.getContext(), "计划已接受");
                            finish();
                        } else {
                            Utils.toastShort(App.getContext(), jsonObject.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 401:
                    //接受的失败
                    dialog.dismiss();
                    Utils.toastShort(App.getContext(), "网络异常！");
                    break;

                case 500:
                    //拒绝的成功
                    dialog.dismiss();
                    try {
                        jsonObject = new JSONObject(result);
                        // Same handling as acceptance: success closes the screen, and any other
                        // code shows the server message.
                        if ("000000".equals(jsonObject.getString("code"))) {
                            Utils.toastShort(App.getContext(), "计划已拒绝");
                            finish();
                        } else {
                            Utils.toastShort(App.getContext(), jsonObject.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 501:
                    //拒绝的失败
                    dialog.dismiss();
                    Utils.toastShort(App.getContext(), "网络异常！");
                    break;
                case 600:
                    //获取地图数据的成功
                    dialog.dismiss();
                    // Any exception while parsing the track reply is caught and dropped with no
                    // toast, after the loading dialog has already been dismissed.
                    try {
                        mygps = gson.fromJson((String) msg.obj, GpsReturnBean.class);
                        // Only code "000000" opens the track screen; parseJson parses the raw text
                        // once more to build the bean it passes on.
                        if ("000000".equals(mygps.code)) {
                            parseJson((String) msg.obj);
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
    private WBUnfirm wbUnfirm;
    private LinearLayout linearLayout4;
    private GpsReturnBean mygps;
    private List<GpsReturnBean.MyGps> listgps;
    /**
     * Confirmation text built from the start and end cities in pressJson and shown by
     * confirmDialog.
     */
    private String message;
    private ArrayList<LatLng> mlat = new ArrayList<LatLng>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wb_detail);
        sp = getSharedPreferences(MyContents.SP_NAME, 0);
        context = this;
        post = new XUtilsPost(context, Handler, sp);
        Intent intent = getIntent();
        bundle = intent.getExtras();
        // The activity must be started with extras that hold "key"; with no extras, getExtras
        // returns null and this call throws.
        waybillid = bundle.getString("key");
        // The loading dialog has to exist before getData, which shows it, and before any reply
        // arrives, since every Handler branch dismisses it.
        dialog = MyDialog.MyDialogloading(context);
        //初始化控件
        initView();
        getData();
    }

    //初始化控件
    private void initView() {
        img_back = (ImageView) findViewById(R.id.img_back);
        im_open_map = (ImageView) findViewById(R.id.im_open_map);
        tv_wb_ok = (Button) findViewById(R.id.tv_wb_ok);
        tv_wb_no = (Button) findViewById(R.id.tv_wb_no);
        tv_wy_number = (TextView) findViewById(R.id.tv_wy_number); //运单号
        tv_wy_goodsname = (TextView) findViewById(R.id.tv_wy_goodsname);//货物名称
        tv_wb_weight = (TextView) findViewById(R.id.tv_wb_weight);//载货量
        name1 = (TextView) findViewById(R.id.name1);          //发货人
        phone1 = (TextView) findViewById(R.id.phone1);        //发货人电话
        name2 = (TextView) findViewById(R.id.name2);          //收货人
        phone2 = (TextView) findViewById(R.id.phone2);        //收货人电话
        tv_wb_starttime = (TextView) findViewById(R.id.tv_wb_starttime);  //装货时间
        tv_wb_endtime = (TextView) findViewById(R.id.tv_wb_endtime);      //卸货时间
        tv_total_money = (TextView) findViewById(R.id.tv_total_money);    //运单价格
        tv_start_address = (TextView) findViewById(R.id.tv_start_address);  //装货地点
        tv_end_address = (TextView) findViewById(R.id.tv_end_address);      //卸货地点
        waybill_chezhu = (TextView) findViewById(R.id.waybill_chezhu);      //车主
        linearLayout4 = (LinearLayout) findViewById(R.id.linearLayout4);
        tv_send = (TextView) findViewById(R.id.tv_send);  //发货方
        tv_rec = (TextView) findViewById(R.id.tv_rec);    //收货方
        tv_shipper = (TextView) findViewById(R.id.tv_shipper);  //系统承运方
        tv_payment = (TextView) findViewById(R.id.tv_payment);    //支付对象
        tv_reciver = (TextView) findViewById(R.id.tv_reciver);    //收款人
        tv_reciverbankcard = (TextView) findViewById(R.id.tv_reciverbankcard);    //收款卡号
        img_back.setOnClickListener(this);
        tv_wb_ok.setOnClickListener(this);
        tv_wb_no.setOnClickListener(this);
        im_open_map.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs right after onCreate and again each time the activity comes back into view,
        // so the detail request is sent again on every such return, including straight after the
        // one from onCreate.
        getData();
    }

    /**
     * 获取详情数据
     */
    private void getData() {
        // Without a network only a toast is shown and no dialog is opened, so no reply is
        // expected.
        if (!Utils.isNetworkConnected(context)) {
            Utils.toastShort(App.getContext(), "请检查网络");
        } else {//请求运单详情
            AppParam<UnconfirmPlan> appParam = new AppParam<>();
            UnconfirmPlan body = new UnconfirmPlan();
            body.setId(waybillid);
            appParam.setBody(body);
            dialog.show();
            post.doPost(TRurl.WAYBILLDETAIL, appParam);
        }
    }

    //详情解析
    private void pressJson(String json) {
        Gson gson = new Gson();
        WBUnfirm wbUnfirm = gson.fromJson(json, WBUnfirm.class);
        WBUnfirm.WbReturn returnData = wbUnfirm.returnData;
        //解析运单号
        if (returnData.type == 2) {
            tv_wy_number.setText("批量运单(总趟数：" + returnData.totalnumber + ",剩余趟数：" + returnData.overnumber + ")");
        } else {
            tv_wy_number.setText(getString(R.string.wbnumber, getRealString(returnData.waybillno)));
        }
        //解析系统承运方
        tv_shipper.setText("承运方：" + returnData.getSystemShipper());
        //发货方、收货方为空时显示未选择
        if (TextUtils.isEmpty(returnData.getShipper())) {
            tv_send.setText("发货方：" + "未选择");
        } else {
            tv_send.setText("发货方：" + returnData.getShipper());
        }
        if (TextUtils.isEmpty(returnData.getConsignee())) {
            tv_rec.setText("收货方：" + "未选择");
        } else {
            tv_rec.setText("收货方：" + returnData.getConsignee());
        }
        //其他信息
        tv_wy_goodsname.setText(getString(R.string.wy_goodsname, getRealString(returnData.cargoname)));
        // desc1 is appended raw, without getRealString, right after the formatted weight.
        tv_wb_weight.setText(getString(R.string.wb_weight, getRealString(returnData.weight)) + returnData.desc1);
        name1.setText(getString(R.string.tv_name1, getRealString(returnData.consignorname)));
        phone1.setText(getString(R.string.tv_phone1, getRealString(returnData.consignortel)));
        name2.setText(getString(R.string.tv_name2, getRealString(returnData.receivername)));
        phone2.setText(getString(R.string.tv_phone2, getRealString(returnData.receivertel)));
        tv_wb_starttime.setText(getString(R.string.wb_starttime, getRealString(returnData.starttime)));
        tv_wb_endtime.setText(getString(R.string.wb_endtime, getRealString(returnData.endtime)));
        type = "" + returnData.type;
        Double price = returnData.price;
        double num = 0;
        // The total is price times the numeric part of weight: every character other than a digit
        // or a dot is stripped first, so price 150.0 and weight "30吨" give 150.0 × 30 = "4500.0元".
        try {
            // If weight is null or holds no digits, parsing throws, the exception is swallowed,
            // and num stays 0, so the total reads "0.0元".
            num = Double.parseDouble(returnData.weight.replaceAll("[^0-9.]", ""));
        } catch (Exception e) {
        }
        tv_total_money.setText(getString(R.string.total_money, getRealString(price * num + "元")));
        tv_start_address.setText(getString(R.string.wb_start_address, getRealString(returnData.startcity)));
        tv_end_address.setText(getString(R.string.wb_end_address, getRealString(returnData.endcity)));
        waybill_chezhu.setText("车   主：" + returnData.venderName + "   联系方式：" + returnData.venderTel);
        // Only status 0 shows linearLayout4; any other status hides it.
        if (returnData.status == 0) {
            linearLayout4.setVisibility(View.VISIBLE);
        } else {
            linearLayout4.setVisibility(View.GONE);
        }
        // Payment "2" shows 车主; any other value shows 司机.
        tv_payment.setText("支付对象：" + (returnData.payment.equals("2") ? "车主" : "司机"));
        // Only null counts as unselected here, so an empty bank owner name or card shows as blank
        // rather than "未选择".
        tv_reciver.setText("收款人：" + (returnData.bankOwnerName == null ? "未选择" : returnData.bankOwnerName));
        tv_reciverbankcard.setText("收款账号：" + (returnData.bankCard == null ? "未选择" : returnData.bankCard));
        // Uses the raw city values, not getRealString, so a missing city appears as "null" in the
        // confirmation text.
        message = "本次运单路线为\n从" + returnData.startcity + "\n至" + returnData.endcity + "\n是否接单？";
    }

    //判断返回的数据是否为空
    private String getRealString(String string) {
        // Both an empty value and the literal text "null" become "暂无数据", for example
        // getRealString("null") returns "暂无数据" while "12吨" is returned unchanged.
        return TextUtils.isEmpty(string) || string.equals("null") ? "暂无数据" : string;
    }

    @Override
    public void onClick(View v) {
        // The ok and no buttons do not post directly; each first opens a dialog that asks for
        // confirmation or a reason.
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.im_open_map:
                getOptionsData();
                break;
            case R.id.tv_wb_ok://确认运单
                confirmDialog();
                break;
            case R.id.tv_wb_no://拒绝运单
                showCustomMessage();
                break;
        }
    }

    /**
     * 获取在途轨迹数据
     */
    private void getOptionsData() {
        if (!Utils.isNetworkConnected(context)) {
            Utils.toastShort(App.getContext(), "请检查网络");
        } else {
            AppParam<UnconfirmPlan> appParam = new AppParam<>();
            UnconfirmPlan body = new UnconfirmPlan();
            body.setId(waybillid);
            appParam.setBody(body);
            // Sent with doPostFour; the Handler's 600 and 601 branches take care of the track
            // reply.
            post.doPostFour(TRurl.WDINDEX, appParam);
        }
    }

    //解析地图数据并打开轨迹页面
    private void parseJson(String json) {
        Gson gson = new Gson();
        GpsReturnBean gpsgps = gson.fromJson(json, GpsReturnBean.class);
        Intent intent = new Intent(WbDetailActivity.this, MyMapPolyline.class);
        Bundle bundle = new Bundle();
        // The whole parsed reply goes to MyMapPolyline as a Serializable extra under "gps".
        bundle.putSerializable("gps", gpsgps);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 接受运单
     */
    private void postOk() {
        if (!Utils.isNetworkConnected(context)) {
            Utils.toastShort(App.getContext(), "请检查网络");
        } else {//将ID和Type通过doPostTwo提交
            AppParam<UnconfirmPlan> appParam = new AppParam<>();
            UnconfirmPlan body = new UnconfirmPlan();
            body.setId(waybillid);
            // Sends the type string set by pressJson together with the id.
            body.setType(type);
            appParam.setBody(body);
            dialog.show();
            post.doPostTwo(TRurl.DRIVERACCEPT, appParam);
        }
    }

    /**
     * 拒绝运单
     */
    private void postNo(String resonType, String reson) {
        if (!Utils.isNetworkConnected(context)) {
            Utils.toastShort(App.getContext(), "请检查网络");
        } else {//将ID、拒绝类型以及拒绝理由通过doPostThree提交
            AppParam<WayBillNo> appParam = new AppParam<>();
            WayBillNo body = new WayBillNo();
            body.setId(waybillid);
            // Callers pass the reason text as the refuse type, not the numeric resonType code.
            body.setRefuseType(resonType);
            body.setRefuseReson(reson);
            appParam.setBody(body);
            dialog.show();
            post.doPostThree(TRurl.DRIVERREFUSE, appParam);
        }
    }

    //拒绝理由
    private String reson = "";
    //拒绝运单类型
    private String resonType = "";
    private void showCustomMessage() {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.addwaybill_dialogview, null);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // The popup is sized to the full display and anchored at the top, so it covers the whole
        // screen.
        final PopupWindow ppw = new PopupWindow(view, display.getWidth(), display.getHeight());
        // Focusable so the EditText inside can take keyboard input and the popup can be dismissed
        // by touches outside it.
        ppw.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        ppw.setBackgroundDrawable(dw);
        ppw.showAtLocation(view, Gravity.TOP, 0, 0);
        ppw.update();
        Button cancel = (Button) view.findViewById(R.id.cancel);
        Button btnok = (Button) view.findViewById(R.id.ok);
        final EditText et_plan_msg = (EditText) view.findViewById(R.id.et_plan_msg);
        final RadioGroup chose_car_mode = (RadioGroup) view.findViewById(R.id.chose_car_mode);
        // Checking the first option and resetting both fields keeps the state in line with what is
        // shown, since choices from an earlier popup would otherwise carry over.
        chose_car_mode.check(R.id.rb_car_one);
        resonType = "0";
        reson = "运力不足";
        chose_car_mode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_car_one:
                        resonType = "0";
                        reson = "运力不足";
                        break;
                    case R.id.rb_car_two:
                        resonType = "1";
                        reson = "时间太紧";
                        break;
                    case R.id.rb_car_three:
                        resonType = "2";
                        reson = "运费太低";
                        break;
                    case R.id.rb_car_four:
                        resonType = "3";
                        // The text read here is the text at the moment the option is picked; the
                        // ok handler reads it again, so edits made afterwards are still sent.
                        reson = et_plan_msg.getText().toString().trim();
                        break;
                    default:
                        resonType = "0";
                        reson = "运力不足";
                        break;
                }
            }
        });
        btnok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The custom option needs non-empty trimmed text: with an empty box only a toast
                // appears and the popup stays open.
                if ("3".equals(resonType)) {
                    reson = et_plan_msg.getText().toString().trim();
                    if (TextUtils.isEmpty(reson)) {
                        Utils.toastShort(App.getContext(), "请输入理由");
                    } else {
                        // The custom option sends "其他" as the type and the typed text as the
                        // reason.
                        postNo("其他", reson);
                        ppw.dismiss();
                    }
                } else {
                    // Preset options send the same Chinese text as both type and reason, for
                    // example "时间太紧" twice; resonType only decides which branch runs.
                    postNo(reson, reson);
                    ppw.dismiss();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ppw.dismiss();
            }
        });
    }

    private void confirmDialog() {
        // A local confirmation dialog that hides the dialog field, which stays the loading
        // indicator the Handler dismisses.
        final Dialog dialog = MyDialog.MyDialogloadingcenter(context, R.layout.dialog_addbankcard);
        TextView tv_addbanckcard_message = (TextView) dialog.findViewById(R.id.tv_addbanckcard_message);
        TextView bt_phone_ok = (TextView) dialog.findViewById(R.id.bt_phone_ok);
        TextView bt_phone_quite = (TextView) dialog.findViewById(R.id.bt_phone_quite);
        tv_addbanckcard_message.setText(message);
        bt_phone_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The confirmation dialog closes before postOk, which then shows the loading
                // dialog while the accept request runs.
                postOk();
            }
        });
        bt_phone_quite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
