/*
 * Shows one transport plan's details and lets the driver confirm or reject it, using the plan id
 * passed in the launching intent's "key" extra. onCreate wires an XUtilsPost helper to the Handler
 * field, shows a loading dialog and sends the detail request. The Handler receives every reply as
 * a string in msg.obj and branches on msg.what. 300/301 fill the views through pressJson, 400/401
 * handle confirmation, and 500/501 handle rejection. Confirmation is started by postOk. Rejection
 * goes through the popup in showCustomMessage, then postNo.
 */
package cn.privabex.trwuliu.driver.ui.MyPlan;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.AppParam;
import cn.privabex.trwuliu.driver.bean.RefusePlanPost;
import cn.privabex.trwuliu.driver.bean.UnconfirmPlan;
import cn.privabex.trwuliu.driver.bean.UnconfirmPlanBean;
import cn.privabex.trwuliu.driver.utils.App;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.MyDialog;
import cn.privabex.trwuliu.driver.utils.TRurl;
import cn.privabex.trwuliu.driver.utils.Utils;
import cn.privabex.trwuliu.driver.utils.XUtilsPost;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class UnconfirmPlanActivity extends Activity implements View.OnClickListener {

    Bundle bundle;
    private ImageView imgBack;
    private Button confirmPlan;
    private Button rejectPlan;
    private UnconfirmPlanBean unconfirmPlanBean;
    private TextView tv_planid;
    private TextView tv_goods_name;
    private TextView tv_unit;
    private TextView tv_start_address;
    private TextView tv_end_address;
    private TextView tv_mileage;
    private TextView tv_send_name;
    private TextView tv_rec_name;
    private TextView tv_jijia;
    private TextView tv_jijia_mode;
    private TextView tv_plan_money;
    private TextView tv_start_time;
    private TextView tv_end_time;
    private TextView tv_plan_total;
    private TextView tv_telephone;
    private LinearLayout linearLayout4;
    private SharedPreferences sp;
    private Context context;
    private Dialog dialog;
    private XUtilsPost post;
    private String planid = "";
    private Dialog dialogmsg;
    private TextView tv_send;
    private TextView tv_rec;
    private TextView tv_shipper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_unconfirm);
        sp = getSharedPreferences(MyContents.SP_NAME, MODE_PRIVATE);
        context = this;
        // The Handler field is initialised when the activity object is constructed, so it is
        // already set here, before onCreate runs; the post helper delivers all three request kinds
        // to it.
        post = new XUtilsPost(context, Handler, sp);
        dialog = MyDialog.MyDialogloading(context);
        Intent intent = getIntent();
        bundle = intent.getExtras();
        // planid is the only request key; getDetail, postOk and postNo all send it as the body id.
        planid = bundle.getString("key");
        initView();
        // The loading dialog is shown before the first request; each reply branch in the Handler
        // dismisses it.
        dialog.show();
        getDetail();
    }

    private void initView() {
        imgBack = (ImageView) findViewById(R.id.img_back);
        confirmPlan = (Button) findViewById(R.id.confirmplan);
        rejectPlan = (Button) findViewById(R.id.rejectplan);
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
        linearLayout4 = (LinearLayout) findViewById(R.id.linearLayout4);
        tv_send = (TextView) findViewById(R.id.tv_send);
        tv_rec = (TextView) findViewById(R.id.tv_rec);
        tv_shipper = (TextView) findViewById(R.id.tv_shipper);


        imgBack.setOnClickListener(this);
        confirmPlan.setOnClickListener(this);
        rejectPlan.setOnClickListener(this);
    }

    /**
     * 获取运输计划详情
     */
    public void getDetail(){
        // Without a network connection no request is sent and only a toast appears.
        if (!Utils.isNetworkConnected(context)) {
            Utils.toastShort(App.getContext(), "请检查网络");
        } else {
            AppParam<UnconfirmPlan> appParam = new AppParam<UnconfirmPlan>();
            UnconfirmPlan body = new UnconfirmPlan();
            body.setId(planid);
            appParam.setBody(body);
            post.doPost(TRurl.PLANDETAIL, appParam);
        }
    }

    /**
     * Created during construction on the main thread, so handleMessage runs on the UI thread and
     * may touch views directly; each case first dismisses the shared loading dialog.
     */
    private Handler Handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Gson gson = new Gson();
            String result = (String) msg.obj;
            switch (msg.what) {
                case 300:
                    //请求成功
                    dialog.dismiss();
                    // The reply is parsed here only to test its code; pressJson parses the same
                    // string again to fill the views.
                    unconfirmPlanBean = gson.fromJson(result, UnconfirmPlanBean.class);
                    if ("000000".equals(unconfirmPlanBean.code)) {
                        pressJson((String) msg.obj);
                    } else {
                        Utils.toastShort(App.getContext(), "请求失败");
                    }
                    break;
                case 301:
                    //请求失败
                    dialog.dismiss();
                    Utils.toastShort(App.getContext(), "网络异常！");
                    break;
                case 400:
                    dialog.dismiss();
                    //请求成功
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // getString throws JSONException when the key is absent; that is caught
                        // below and only printed, so the user sees no message in that case.
                        if ("000000".equals(jsonObject.getString("code"))) {
                            // On success, a modal dialog is shown instead of a toast; the activity
                            // closes from that dialog's button.
                            confirmDialog();
                        }else{
                            Utils.toastShort(App.getContext(), jsonObject.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
                case 401:
                    //请求失败
                    dialog.dismiss();
                    Utils.toastShort(App.getContext(), "网络异常！");
                    break;
                case 500:
                    //请求成功
                    dialog.dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if ("000000".equals(jsonObject.getString("code"))) {
                            // A successful refusal toasts and closes the activity right away.
                            Utils.toastShort(App.getContext(), "计划已拒绝");
                            finish();
                        }else{
                            Utils.toastShort(App.getContext(), jsonObject.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 501:
                    //请求失败
                    dialog.dismiss();
                    Utils.toastShort(App.getContext(), "网络异常！");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Fills every detail view from the parsed returnData. Most text fields pass through
     * getRealString, so empty or "null" values show as the placeholder text.
     */
    private void pressJson(String json) {
        Gson gson = new Gson();
        UnconfirmPlanBean unconfirmPlanBean = gson.fromJson(json, UnconfirmPlanBean.class);
        UnconfirmPlanBean.ReturnData returnData = unconfirmPlanBean.returnData;

        //判断发货方
        if (TextUtils.isEmpty(returnData.getShipper())) {
            tv_send.setText("发货方：未选择");
        } else {
            tv_send.setText("发货方：" + returnData.getShipper());
        }

        //判断收货方
        if (TextUtils.isEmpty(returnData.getConsignee())) {
            tv_rec.setText("收货方：未选择");
        } else {
            tv_rec.setText("收货方：" + returnData.getConsignee());
        }

        //承运方
        tv_shipper.setText("承运方：" + returnData.getSystemShipper());


        tv_planid.setText(getString(R.string.plan_id, getRealString(returnData.plancode)));
        tv_goods_name.setText(getString(R.string.goods_name, getRealString(returnData.cargoname)));
        tv_unit.setText(getString(R.string.unit, getRealString(returnData.measure)));
        tv_start_address.setText(getString(R.string.start_address, getRealString(returnData.startcity)));
        tv_end_address.setText(getString(R.string.end_address, getRealString(returnData.endcity)));
        tv_mileage.setText(getString(R.string.mileage, getRealString(returnData.distance)));
        tv_send_name.setText(getString(R.string.send_name, getRealString(returnData.sendperson) + getRealString(returnData.sendpersonphone)));
        tv_rec_name.setText(getString(R.string.rec_name, getRealString(returnData.receiveperson) + getRealString(returnData.receivepersonphone)));
        // price is a Double, so price + "" yields "null" when it is absent, and getRealString
        // turns that into the placeholder. The price units and the tax note are appended after
        // that check.
        tv_jijia.setText(getString(R.string.jijia, getRealString(returnData.price + "") + returnData.priceunits + "(含税单价)"));
        Double price = returnData.price;
        Double num;
        // totalplanned is a string. If it cannot be parsed, num falls back to 0.0, so the amount
        // still shows, for example as "0.0元".
        try {
            num = Double.valueOf(returnData.totalplanned);
        } catch (Exception e) {
            num = 0.0;
        }
        tv_jijia_mode.setText(getString(R.string.jijia_mode, returnData.tallage + "%"));
        // The amount is price times planned total. For example, price 12.5 and totalplanned "40"
        // give 500.0, shown as "500.0元".
        tv_plan_money.setText(getString(R.string.plan_money, getRealString(price * num + "元")));
        tv_start_time.setText(getString(R.string.start_time, returnData.starttimeStr));
        tv_end_time.setText(getString(R.string.end_time, returnData.endtimeStr));
        tv_plan_total.setText(getString(R.string.plan_total, returnData.totalplanned));
        tv_telephone.setText(getString(R.string.telephone,returnData.telephone));
        // Only status "0" shows linearLayout4; any other status hides it.
        if (returnData.status.equals("0")) {
            linearLayout4.setVisibility(View.VISIBLE);
        } else {
            linearLayout4.setVisibility(View.GONE);
        }

    }

    /**
     * Returns the placeholder for null, "" or the literal text "null", and otherwise returns the
     * input unchanged. For example, "null" becomes "暂无数据" and "上海" stays "上海".
     */
    private String getRealString(String string) {
        if (TextUtils.isEmpty(string) || string.equals("null")) {
            return "暂无数据";
        }
        return string;
    }

    @Override
    public void onClick(View v) {
        // The back icon closes the screen. Confirm sends the request at once. Reject first opens
        // the reason popup.
        switch (v.getId()) {
            case R.id.img_back:
                this.finish();
                break;
            case R.id.confirmplan:
                postOk();
                break;
            case R.id.rejectplan:
                showCustomMessage();
                break;
        }
    }

    /**
     * 确认计划
     */
    private void postOk() {
        // The loading dialog is shown only after the network check passes, so an offline tap
        // leaves no spinner behind.
        if (!Utils.isNetworkConnected(context)) {
            Utils.toastShort(App.getContext(), "请检查网络");
        } else {
            AppParam<UnconfirmPlan> appParam = new AppParam<UnconfirmPlan>();
            UnconfirmPlan body = new UnconfirmPlan();
            body.setId(planid);
            appParam.setBody(body);
            dialog.show();
            // Unlike the detail request, this one goes through doPostTwo to the accept URL.
            post.doPostTwo(TRurl.PLANACCEPT, appParam);
        }
    }

    /**
     * 拒绝计划
     */
    private void postNo(String resonType, String reson) {
        if (!Utils.isNetworkConnected(context)) {
            Utils.toastShort(App.getContext(), "请检查网络");
        } else {
            AppParam<RefusePlanPost> appParam = new AppParam<RefusePlanPost>();
            RefusePlanPost body = new RefusePlanPost();
            body.setId(planid);
            body.setResonType(resonType);
            body.setReson(reson);
            appParam.setBody(body);
            dialog.show();
            post.doPostThree(TRurl.PLANREFUSE, appParam);
        }
    }

    /**
     * 拒接计划理由
     */
    private String reson = "";
    private String resonType = "";

    @SuppressLint("NewApi")
    private void showCustomMessage() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.addwaybill_dialogview, null);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        final PopupWindow ppw = new PopupWindow(view, display.getWidth(), display.getHeight());
        ppw.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        ppw.setBackgroundDrawable(dw);
        ppw.showAtLocation(view, Gravity.TOP, 0, 0);
        ppw.update();
        Button cancel = (Button) view.findViewById(R.id.cancel);
        Button btnok = (Button) view.findViewById(R.id.ok);
        final EditText et_plan_msg = (EditText) view.findViewById(R.id.et_plan_msg);
        RadioGroup chose_car_mode = (RadioGroup) view.findViewById(R.id.chose_car_mode);
        // check() is called before the change listener is attached, so the defaults are set by
        // hand on the next two lines.
        chose_car_mode.check(R.id.rb_car_one);
        resonType = "0";
        reson = "运力不足";

        chose_car_mode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_car_one:   //运力不足
                        resonType = "0";
                        reson = "运力不足";
                        break;
                    case R.id.rb_car_two:   //时间太紧
                        resonType = "1";
                        reson = "时间太紧";
                        break;
                    case R.id.rb_car_three:   //运费太低
                        resonType = "2";
                        reson = "运费太低";
                        break;
                    // The "other" choice sets only the type; reson keeps the previous preset, and
                    // the OK button reads the typed text instead.
                    case R.id.rb_car_four:   //其他
                        resonType = "3";
                        break;
                    default:
                        // An unknown id falls back to type "0" but leaves reson unchanged.
                        resonType = "0";
                        break;
                }
            }
        });

        btnok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For "other", blank or whitespace-only input is trimmed to empty, which shows a
                // toast and keeps the popup open. Otherwise the refusal is sent and the popup
                // closes. For example, choosing "时间太紧" sends postNo("时间太紧", "时间太紧").
                if ("3".equals(resonType)) {
                    reson = et_plan_msg.getText().toString().trim();
                    if (TextUtils.isEmpty(reson)) {
                        Utils.toastShort(App.getContext(), "请输入理由");
                    } else {
                        postNo("其他", reson);
                        ppw.dismiss();
                    }
                } else {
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
        // Neither back nor an outside touch can close this dialog, so its button is the only way
        // out.
        dialogmsg = new Dialog(this, R.style.FullHeightDialog);
        dialogmsg.setContentView(R.layout.dialog_message);
        dialogmsg.setCanceledOnTouchOutside(false);
        dialogmsg.setCancelable(false);
        Window window = dialogmsg.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        // The window background comes from R.color.touming instead of the default dialog frame.
        window.setBackgroundDrawableResource(R.color.touming);

        TextView tv_phone_title = (TextView) dialogmsg.findViewById(R.id.tv_phone_title);
        TextView bt_phone_ok = (TextView) dialogmsg.findViewById(R.id.bt_phone_ok);
        tv_phone_title.setText("计划已经确认，请及安排车辆运输!");
        bt_phone_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing the activity before dismissing the dialog returns the driver to the
                // previous screen once the plan is confirmed.
                finish();
                dialogmsg.dismiss();
            }
        });
        dialogmsg.show();
    }
}
