/*
 * Shows the details of one posted plan and offers actions that depend on the plan's status.
 * onCreate reads the plan id and the status extras, initView sets the title and the buttons for
 * that status, and onResume asks for the detail each time the screen comes to the front. Detail
 * replies reach the Handler field. A successful 500 reply whose returnData is an object triggers a
 * second post of the same body, and a successful 300 reply is rendered by pressJson, which keeps
 * returnData for onClick. Recalling or deleting the plan posts through a separate XUtilsPost bound
 * to callbackhandler, which finishes the activity on success.
 */
package cn.privabex.trwuliu.driver.ui.postplan;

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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.AppParam;
import cn.privabex.trwuliu.driver.bean.PlandatilBean;
import cn.privabex.trwuliu.driver.bean.UnconfirmPlan;
import cn.privabex.trwuliu.driver.bean.UnconfirmPlanBean;
import cn.privabex.trwuliu.driver.ui.PostWaybillActivity;
import cn.privabex.trwuliu.driver.ui.WaybillForActivity;
import cn.privabex.trwuliu.driver.utils.App;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.MyDialog;
import cn.privabex.trwuliu.driver.utils.TRurl;
import cn.privabex.trwuliu.driver.utils.Utils;
import cn.privabex.trwuliu.driver.utils.XUtilsPost;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class PlandetailActivity extends Activity implements View.OnClickListener {

    private TextView tv_plan_title;
    private LinearLayout rl_plan_comptoltal;
    private RelativeLayout rl_plan_bill;
    private RelativeLayout rl_plan_plan;

    private LinearLayout linearLayout4;
    private Button generate_waybill;
    private TextView tv_planid, tv_goods_name, tv_unit, tv_start_address, tv_end_address;
    private TextView tv_mileage, tv_send_name, tv_rec_name, tv_jijia, tv_jijia_mode;
    private TextView tv_plan_money, tv_start_time, tv_end_time, tv_plan_total, tv_telephone;
    private TextView tv_look_waybill, tv_look_planl, tv_vender, tv_send, tv_rec, tv_shipper;
    private Context context;
    private Dialog dialog;
    Bundle bundle;
    /**
     * Id of the plan shown, read from the "key" extra. Every request body carries it, and onClick
     * hands it to App before opening another screen.
     */
    private String planid = "";
    private UnconfirmPlanBean unconfirmPlanBean;
    /**
     * Read from the "status" extra and 0 when that extra is absent. Both initView and onClick
     * branch on it: 0 unconfirmed, 1 refused, 2 in progress, 3 completed, -1 recalled, as the
     * titles set in initView show.
     */
    private int status;
    private RelativeLayout rl_refuse;
    private TextView tv_no_essage;
    /**
     * Bound to the Handler field, so replies to both doPostThree and doPost for the detail arrive
     * there.
     */
    private XUtilsPost post;
    App app;
    private SharedPreferences sp;
    /**
     * Boxed, so a reply without a price leaves it null, and onClick then forwards the text "null".
     */
    private Double price;
    private PlandatilBean.ReturnData returnData;
    /**
     * Empty until a detail reply arrives; pressJson copies the reply's time strings here and
     * onClick forwards them unchanged.
     */
    private String starttime = "";
    private String endtime = "";
    private Button bt_sendplan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_ongoing);
        sp = getSharedPreferences(MyContents.SP_NAME, Context.MODE_PRIVATE);
        context = this;
        app = (App) getApplication();
        // Handler here is the field, not the class. Field initializers run when the activity is
        // constructed, so the field is already set when onCreate passes it on.
        post = new XUtilsPost(context, Handler, sp);
        dialog = MyDialog.MyDialogloading(context);
        Intent intent = getIntent();
        bundle = intent.getExtras();
        // getExtras returns null for an intent without extras, so this screen must be started with
        // the "key" extra.
        planid = bundle.getString("key");
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requesting here rather than in onCreate reloads the detail every time the user comes
        // back from a screen opened by onClick.
        getDetail();
    }

    private void initView() {
        findViewById(R.id.img_back).setOnClickListener(this);
        generate_waybill = (Button) findViewById(R.id.generate_waybill);

        linearLayout4 = (LinearLayout) findViewById(R.id.linearLayout4);
        rl_refuse = (RelativeLayout) findViewById(R.id.rl_refuse);
        rl_plan_comptoltal = (LinearLayout) findViewById(R.id.rl_plan_comptoltal);
        rl_plan_bill = (RelativeLayout) findViewById(R.id.rl_plan_bill);
        rl_plan_plan = (RelativeLayout) findViewById(R.id.rl_plan_plan);

        tv_plan_title = (TextView) findViewById(R.id.tv_plan_title);
        tv_planid = (TextView) findViewById(R.id.tv_planid);
        tv_goods_name = (TextView) findViewById(R.id.tv_goods_name);
        tv_unit = (TextView) findViewById(R.id.tv_unit);
        tv_start_address = (TextView) findViewById(R.id.tv_start_address);
        tv_end_address = (TextView) findViewById(R.id.tv_end_address);
        tv_mileage = (TextView) findViewById(R.id.tv_mileage);
        tv_send_name = (TextView) findViewById(R.id.tv_send_name);
        tv_rec_name = (TextView) findViewById(R.id.tv_rec_name);
        tv_jijia = (TextView) findViewById(R.id.tv_jijia);
        tv_jijia_mode = (TextView) findViewById(R.id.tv_jijia_mode);
        tv_plan_money = (TextView) findViewById(R.id.tv_plan_money);
        tv_start_time = (TextView) findViewById(R.id.tv_start_time);
        tv_end_time = (TextView) findViewById(R.id.tv_end_time);
        tv_plan_total = (TextView) findViewById(R.id.tv_plan_total);
        tv_telephone = (TextView) findViewById(R.id.tv_telephone);
        tv_look_waybill = (TextView) findViewById(R.id.tv_look_waybill);
        tv_look_planl = (TextView) findViewById(R.id.tv_look_planl);
        tv_no_essage = (TextView) findViewById(R.id.tv_no_essage);
        tv_vender = (TextView) findViewById(R.id.tv_vender);
        bt_sendplan = (Button) findViewById(R.id.bt_sendplan);

        tv_send = (TextView) findViewById(R.id.tv_send);
        tv_rec = (TextView) findViewById(R.id.tv_rec);
        tv_shipper = (TextView) findViewById(R.id.tv_shipper);
        generate_waybill.setOnClickListener(this);
        tv_look_waybill.setOnClickListener(this);
        tv_look_planl.setOnClickListener(this);
        bt_sendplan.setOnClickListener(this);

        // The totals and link rows start hidden, and nothing in this class shows them again.
        tv_vender.setVisibility(View.VISIBLE);
        rl_plan_comptoltal.setVisibility(View.GONE);
        rl_plan_bill.setVisibility(View.GONE);
        rl_plan_plan.setVisibility(View.GONE);
        // An unknown status falls to the default branch and keeps the layout's own title and
        // button texts.
        status = getIntent().getIntExtra("status", 0);
        switch (status) {
            case 0:
                tv_plan_title.setText("未确认计划");
                bt_sendplan.setText("收回计划");
                generate_waybill.setVisibility(View.GONE);
                break;
            case 1:
                tv_plan_title.setText("已拒绝计划");
                linearLayout4.setVisibility(View.GONE);
                rl_refuse.setVisibility(View.VISIBLE);
                break;
            case 2:
                tv_plan_title.setText("执行中计划");
                linearLayout4.setVisibility(View.GONE);
                break;
            case 3:
                tv_plan_title.setText("已完成计划");
                linearLayout4.setVisibility(View.GONE);
                break;
            // A recalled plan relabels both buttons, and onClick routes them to deleteplan and to
            // PostActivity with CHANGEPLAN to match.
            case -1:
                tv_plan_title.setText("已回收计划");
                bt_sendplan.setText("修改计划");
                generate_waybill.setText("删除计划");
                break;
            default:
                break;
        }
    }

    public void getDetail() {
        // When offline, no request is sent and no dialog is shown, so the views keep what the last
        // reply put there.
        if (!Utils.isNetworkConnected(context)) {
            Toast.makeText(App.getContext(), "请检查网络", Toast.LENGTH_SHORT).show();
        } else {
            dialog.show();
            AppParam<UnconfirmPlan> appParam = new AppParam<>();
            UnconfirmPlan body = new UnconfirmPlan();
            body.setId(planid);
            appParam.setBody(body);
            // Shows the loading dialog, which the first message to reach the Handler dismisses.
            post.doPostThree(TRurl.MYPOSTPLANDEDATIL, appParam);
        }
    }

    /**
     * Posts the same body as getDetail but through doPost, and without showing the dialog again.
     * It is called only from the 500 branch once that reply has passed its checks.
     */
    private void doPostQuery() {
        AppParam<UnconfirmPlan> appParam = new AppParam<>();
        UnconfirmPlan body = new UnconfirmPlan();
        body.setId(planid);
        appParam.setBody(body);
        post.doPost(TRurl.MYPOSTPLANDEDATIL, appParam);
    }

    private Handler Handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            Gson gson = new Gson();
            // Dismissed before the switch, so it closes for every message, including codes that no
            // case handles.
            dialog.dismiss();
            switch (msg.what) {
                case 300:
                    String resultone = (String) msg.obj;
                    // Parsed here only to read code. pressJson parses the same text again as
                    // PlandatilBean to get the fields.
                    unconfirmPlanBean = gson.fromJson(resultone, UnconfirmPlanBean.class);
                    if ("000000".equals(unconfirmPlanBean.code)) {
                        pressJson((String) msg.obj);
                    } else {
                        Toast.makeText(App.getContext(), "请求失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 301:
                    Toast.makeText(App.getContext(), "网络异常！", Toast.LENGTH_SHORT).show();
                    break;
                case 500:
                    String resulthree = (String) msg.obj;
                    try {
                        // getString throws JSONException when code or message is missing. The
                        // catch then shows the exception text instead of a fixed message.
                        JSONObject jsonObject = new JSONObject(resulthree);
                        if ("000000".equals(jsonObject.getString("code"))) {
                            // throws if returnData is not a JSON object
                            new JSONObject(jsonObject.getString("returnData"));
                            doPostQuery();
                        } else {
                            Utils.toastShort(App.getContext(), jsonObject.getString("message"));
                        }
                    } catch (JSONException e) {
                        Utils.toastShort(App.getContext(), e.getMessage());
                    }
                    break;
                case 501:
                    Utils.toastShort(App.getContext(), "网络异常！");
                    break;

            }
        }
    };

    private void pressJson(String json) {
        Gson gson = new Gson();
        PlandatilBean unconfirmPlanBean = gson.fromJson(json, PlandatilBean.class);
        // returnData is stored so that onClick can read overweight from it later. Until a 300
        // reply has arrived it is null, and the generate_waybill and bt_sendplan clicks that read
        // it do nothing before that.
        returnData = unconfirmPlanBean.returnData;
        // An empty shipper or consignee shows a "not chosen" label rather than an empty value.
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
        tv_shipper.setText("承运方：" + returnData.getSystemShipper());
        // Each getString fills a format resource with one value, and getRealString turns an empty
        // or "null" value into the no-data text.
        tv_planid.setText(getString(R.string.plan_id, getRealString(returnData.plancode)));
        tv_goods_name.setText(getString(R.string.goods_name, getRealString(returnData.cargoname)));
        tv_unit.setText(getString(R.string.unit, getRealString(returnData.measure)));
        tv_start_address.setText(getString(R.string.start_address, getRealString(returnData.startcity)));
        tv_end_address.setText(getString(R.string.end_address, getRealString(returnData.endcity)));
        tv_mileage.setText(getString(R.string.mileage, getRealString(returnData.distance) + "公里"));
        tv_send_name.setText(getString(R.string.send_name, getRealString(returnData.sendperson) + getRealString(returnData.sendpersonphone)));
        tv_rec_name.setText(getString(R.string.rec_name, getRealString(returnData.receiveperson) + getRealString(returnData.receivepersonphone)));
        // Concatenating a null price gives the text "null", which getRealString replaces.
        // priceunits and the tax note are appended outside that call.
        tv_jijia.setText(getString(R.string.jijia, getRealString("" + returnData.price) + returnData.priceunits + "(含税率)"));
        price = returnData.price;
        // num stays 0 when totalplanned is null or not a number. The plan
        // money then shows 0 instead of crashing. With price 35.0 and totalplanned "20" it shows
        // "700.0元".
        double num = 0;
        try {
            num = Double.parseDouble(returnData.totalplanned);
        } catch (Exception e) {

        }

        tv_jijia_mode.setText(getString(R.string.jijia_mode, returnData.tallage + "%"));
        // The "元" suffix is appended before getRealString sees the text, so this line only falls
        // back to "暂无数据" when the price is missing.
        tv_plan_money.setText(getString(R.string.plan_money, getRealString(price == null ? null : (price * num) + "元")));
        tv_start_time.setText(getString(R.string.start_time, returnData.starttimeStr));
        tv_end_time.setText(getString(R.string.end_time, returnData.endtimeStr));

        // totalplanned is shown as received, without the getRealString fallback used above.
        tv_plan_total.setText(getString(R.string.plan_total, returnData.totalplanned));
        tv_telephone.setText(getString(R.string.telephone, returnData.telephone));
        tv_vender.setText("车   主：" + returnData.vehicleownername + "   " + returnData.vehicleownerphone);
        starttime = returnData.starttimeStr;
        endtime = returnData.endtimeStr;
        // The refusal reason is filled only for status 1, the only status for which initView shows
        // rl_refuse.
        if (status == 1) {
            tv_no_essage.setText(returnData.refusereson);
        }

    }

    /**
     * Example: a null price turned into text by "" + price becomes "null" and maps to "暂无数据", the
     * same as null or "". Any other text passes through unchanged.
     */
    private String getRealString(String string) {
        return TextUtils.isEmpty(string) || string.equals("null") ? "暂无数据" : string;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_look_waybill:
                // The plan id is handed over through App.setPlanId, not as an intent extra.
                app.setPlanId(planid);
                Intent intent1 = new Intent(PlandetailActivity.this, WaybillForActivity.class);
                // FLAG_ACTIVITY_SINGLE_TOP reuses that activity instead of starting another copy
                // when it is already at the top of the task.
                intent1.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent1);
                break;
            case R.id.tv_look_planl:
                app.setPlanId(planid);
                Intent intent2 = new Intent(PlandetailActivity.this, PostPlanActivity.class);
                intent2.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent2);
                break;
            case R.id.generate_waybill:
                // For a recalled plan this button reads as delete. Otherwise it opens waybill
                // creation once the detail has loaded; initView hides it for status 0.
                if (status == -1) {
                    deleteplan();
                } else if (returnData != null) {
                    app.setPlanId(planid);
                    Intent intent = new Intent(this, PostWaybillActivity.class);
                    // price is sent as a string and becomes "null" if the detail reply had no
                    // price.
                    intent.putExtra("price", price + "");
                    // overweight comes from the stored returnData, which is why this branch waits
                    // until a 300 reply has arrived.
                    intent.putExtra("planelse", returnData.overweight);
                    intent.putExtra("starttime", starttime);
                    intent.putExtra("endtime", endtime);
                    startActivity(intent);
                }

                break;
            case R.id.bt_sendplan:
                // Status 0 recalls the plan. For status -1 and for any other status, this button
                // opens PostActivity once the detail has loaded.
                if (status == 0) {
                    callbackplan();
                } else if (status == -1 && returnData != null) {
                    app.setPlanId(planid);
                    Intent intent3 = new Intent(this, PostActivity.class);
                    intent3.putExtra("price", price + "");
                    intent3.putExtra("planelse", returnData.overweight);
                    intent3.putExtra("starttime", starttime);
                    intent3.putExtra("endtime", endtime);
                    // The type extra is the only difference between this branch and the next:
                    // CHANGEPLAN for a recalled plan, ADDPOSTPLAN otherwise.
                    intent3.putExtra("type", TRurl.CHANGEPLAN);
                    startActivity(intent3);
                } else if (returnData != null) {
                    app.setPlanId(planid);
                    Intent intent3 = new Intent(this, PostActivity.class);
                    intent3.putExtra("price", price + "");
                    intent3.putExtra("planelse", returnData.overweight);
                    intent3.putExtra("starttime", starttime);
                    intent3.putExtra("endtime", endtime);
                    intent3.putExtra("type", TRurl.ADDPOSTPLAN);
                    startActivity(intent3);
                }

                break;
        }
    }

    /**
     * Recall and delete differ only in the URL they post to. Both show the dialog and send their
     * reply to callbackhandler.
     */
    private void callbackplan() {
        if (!Utils.isNetworkConnected(context)) {
            Toast.makeText(App.getContext(), "请检查网络", Toast.LENGTH_SHORT).show();
        } else {
            dialog.show();
            // This local post hides the field and is bound to callbackhandler, so the reply never
            // reaches the detail Handler.
            XUtilsPost post = new XUtilsPost(context, callbackhandler, sp);
            AppParam<UnconfirmPlan> appParam = new AppParam<>();
            UnconfirmPlan body = new UnconfirmPlan();
            body.setId(planid);
            appParam.setBody(body);
            post.doPost(TRurl.CALLBACKPLAN, appParam);
        }
    }

    private void deleteplan() {
        if (!Utils.isNetworkConnected(context)) {
            Toast.makeText(App.getContext(), "请检查网络", Toast.LENGTH_SHORT).show();
        } else {
            dialog.show();
            XUtilsPost post = new XUtilsPost(context, callbackhandler, sp);
            AppParam<UnconfirmPlan> appParam = new AppParam<>();
            UnconfirmPlan body = new UnconfirmPlan();
            body.setId(planid);
            appParam.setBody(body);
            post.doPost(TRurl.DELETEPLAN, appParam);
        }
    }

    /**
     * Handles only 300 and 301. Other message codes just close the dialog.
     */
    private Handler callbackhandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            Gson gson = new Gson();
            dialog.dismiss();
            switch (msg.what) {
                case 300:
                    String resultone = (String) msg.obj;
                    try {
                        JSONObject jsonObject = new JSONObject(resultone);
                        if ("000000".equals(jsonObject.getString("code"))) {
                            // status picks the message because both requests share this handler:
                            // deleteplan runs only for -1 and callbackplan only for 0.
                            if (status == -1) {
                                Toast.makeText(App.getContext(), "计划已删除", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(App.getContext(), "计划已收回", Toast.LENGTH_SHORT).show();
                            }
                            // On success the activity closes and returns to the screen that opened
                            // it.
                            finish();
                        } else {
                            Toast.makeText(App.getContext(), "请求失败", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        // A reply that is not valid JSON, or that has no code, is reported with
                        // the same network-error text as a 301.
                        e.printStackTrace();
                        Toast.makeText(App.getContext(), "网络异常！", Toast.LENGTH_SHORT).show();
                    }

                    break;
                case 301:
                    Toast.makeText(App.getContext(), "网络异常！", Toast.LENGTH_SHORT).show();
                    break;

            }
        }
    };
}
