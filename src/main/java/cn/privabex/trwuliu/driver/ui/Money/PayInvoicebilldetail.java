/*
 * Shows the details of one payment bill fetched from the server. onCreate loads the shared
 * preferences, builds a loading dialog and an XUtilsPost bound to the handler field, then calls
 * init, which binds the views and calls getdata. getdata posts the bill id taken from the
 * launching intent's "key" extra to TRurl.PAYDETAIL. The reply reaches the handler, which parses
 * it as Paybillbean and fills the text views, deriving the amount still to pay and a status label.
 * Clicks close the screen, open PayinvolcedetailActivity with the same extras, or open
 * BankcardActivity.
 */
package cn.privabex.trwuliu.driver.ui.Money;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.AddcardPost;
import cn.privabex.trwuliu.driver.bean.AppParam;
import cn.privabex.trwuliu.driver.bean.Paybillbean;
import cn.privabex.trwuliu.driver.ui.mybankcard.BankcardActivity;
import cn.privabex.trwuliu.driver.utils.App;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.MyDialog;
import cn.privabex.trwuliu.driver.utils.TRurl;
import cn.privabex.trwuliu.driver.utils.Utils;
import cn.privabex.trwuliu.driver.utils.XUtilsPost;

import com.google.gson.Gson;

import java.text.ParseException;

public class PayInvoicebilldetail extends Activity implements View.OnClickListener {
    private XUtilsPost post;
    private Context context;
    private Bundle bundle;
    private Dialog dialog;
    private App app;
    private SharedPreferences sp;
    /**
     * Last parsed response; it is replaced on every reply with message code 300.
     */
    private Paybillbean paybillbean;
    private ImageView iv_back;
    private TextView tv_zzd;
    private TextView et_code;      //编号
    private TextView et_cargoname;      //货物名称
    private TextView et_time;        //创建时间
    private TextView et_totalprice;     //总价
    private TextView et_yfk;        //已付款
    private TextView et_dfk;   //待付款
    private TextView et_yk;    //油卡
    private TextView et_kzkz;  //重量扣
    private TextView et_kk;   //扣款
    private TextView et_qt;   //其他
    private TextView et_yfje;  //应付金额
    private TextView et_zdzt;  //账单状态
    private TextView et_yhk;  //银行卡
    private Button bt_sbyy;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_driverbilldetail);
        context = this;
        app = (App) getApplication();
        sp = getSharedPreferences(MyContents.SP_NAME, Context.MODE_PRIVATE);
        dialog = MyDialog.MyDialogloading(context);
        // The handler field is initialised before onCreate runs, so the poster receives a non-null
        // handler here.
        post = new XUtilsPost(context, handler, sp);
        // Holds the launching extras; getdata reads "key" from it, and the tv_zzd click forwards
        // the whole bundle, so it must be set before init runs.
        bundle = getIntent().getExtras();
        init();


    }

    private void init() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_zzd = (TextView) findViewById(R.id.tv_zzd);
        et_code = (TextView) findViewById(R.id.et_code);
        et_cargoname = (TextView) findViewById(R.id.et_cargoname);
        et_time = (TextView) findViewById(R.id.et_time);
        et_totalprice = (TextView) findViewById(R.id.et_totalprice);
        et_yfk = (TextView) findViewById(R.id.et_yfk);
        et_dfk = (TextView) findViewById(R.id.et_dfk);
        et_yk = (TextView) findViewById(R.id.et_yk);
        et_kzkz = (TextView) findViewById(R.id.et_kzkz);
        et_kk = (TextView) findViewById(R.id.et_kk);
        et_qt = (TextView) findViewById(R.id.et_qt);
        et_yfje = (TextView) findViewById(R.id.et_yfje);
        et_zdzt = (TextView) findViewById(R.id.et_zdzt);
        et_yhk = (TextView) findViewById(R.id.et_yhk);
        bt_sbyy = (Button) findViewById(R.id.bt_sbyy);
        iv_back.setOnClickListener(this);
        tv_zzd.setOnClickListener(this);
        bt_sbyy.setOnClickListener(this);
        // Runs only after every view is bound, because the reply handler writes straight into
        // these fields.
        getdata();


    }

    /**
     * 获取数据
     */

    private void getdata() {
        // Without a network connection it only shows a toast and returns; nothing retries later,
        // so the fields stay empty until the screen is reopened.
        if (!Utils.isNetworkConnected(this)) {
            Utils.toastShort(App.getContext(), "请检查网络");
            return;
        }

        AppParam<AddcardPost> appParam = new AppParam<>();
        AddcardPost addcardPost = new AddcardPost();
        // The request body carries just the bill id from the "key" extra, wrapped in AppParam as
        // the poster expects.
        addcardPost.setId(bundle.getString("key"));
        appParam.setBody(addcardPost);
        post.doPost(TRurl.PAYDETAIL, appParam);


    }

    /**
     * Receives the poster's results on the main thread: msg.obj is read as the response string,
     * and what 300 or 301 selects the branch. Any other code is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            String result = (String) msg.obj;
            Gson gson = new Gson();
            switch (msg.what) {
                case 300:
                    paybillbean = gson.fromJson(result, Paybillbean.class);
                    // Only the code "000000" fills the screen; any other code shows the server's
                    // message in a toast and leaves the fields unchanged.
                    if ("000000".equals(paybillbean.code)) {
                        et_code.setText(paybillbean.returnData.code);
                        et_cargoname.setText(paybillbean.returnData.materialName);
                        try {
                            // A failed time conversion is only logged, leaving the time field
                            // blank while the rest of the bill is still shown.
                            et_time.setText(Utils.longToString(paybillbean.returnData.createTime, ""));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        et_totalprice.setText(paybillbean.returnData.amountPayable);
                        et_yfk.setText(paybillbean.returnData.paidAmount + "元");
                        double pay= 0;

                        try{
                            // The amount still to pay is derived from the two amount strings, for
                            // example "100.5" minus "30" gives 70.5 and shows "70.5元". If either
                            // string fails to parse, a toast shows the exception message and pay
                            // stays 0, which shows "0.0元".
                            pay= Double.valueOf(paybillbean.returnData.amountPayable)- Double.valueOf(paybillbean.returnData.paidAmount);
                        }catch (Exception e){
                            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                        et_dfk.setText(pay + "元");
                        et_yk.setText(paybillbean.returnData.receptionDeductOilCard);
                        et_kzkz.setText(paybillbean.returnData.receptionDeductWeightMisc);
                        et_kk.setText(paybillbean.returnData.receptionDeductMoney);
                        et_qt.setText(paybillbean.returnData.receptionDeductOther);
                        et_yfje.setText(paybillbean.returnData.amountPayable);
                        // The status is picked by priority: payment status first, then push
                        // status, then audit status. For example, payStatus "0" with pushStatus
                        // "2" shows "已推送". When no branch matches, the label keeps its previous
                        // text.
                        if (paybillbean.returnData.payStatus.equals("2")) {
                            et_zdzt.setText("支付完成");
                        } else if (paybillbean.returnData.payStatus.equals("1")) {
                            et_zdzt.setText("支付中");
                        } else if (paybillbean.returnData.pushStatus.equals("2")) {
                            et_zdzt.setText("已推送");
                        } else if (paybillbean.returnData.pushStatus.equals("1")) {
                            et_zdzt.setText("推送中");
                        } else if (paybillbean.returnData.auditStatus.equals("2")) {
                            et_zdzt.setText("已审核");
                        } else if (paybillbean.returnData.auditStatus.equals("0")) {
                            et_zdzt.setText("未审核");
                        }

                        et_yhk.setText(paybillbean.returnData.payeeBankCardNumber);
                    } else {
                        Utils.toastShort(App.getContext(), paybillbean.message);
                    }
                    break;
                case 301:
                    Utils.toastShort(App.getContext(), "网络异常！");
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.tv_zzd:
                Intent intent = new Intent();
                intent.putExtras(bundle);
                // The detail screen receives the same extras this screen was opened with,
                // including "key".
                intent.setClass(context, PayinvolcedetailActivity.class);
                startActivity(intent);

                break;
            case R.id.bt_sbyy:
                // The bank card screen is opened without any extras.
                startActivity(new Intent(this, BankcardActivity.class));

                break;
        }
    }
}
