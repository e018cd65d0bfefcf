/*
 * Runs the checkout screen for one order tied to an ETC card number and plate number. onCreate
 * reads the order number, amount and optional voucher from the launching intent and works out the
 * payable amount. getEtcCardPay then asks the server which payment channels to list, and tapping a
 * row starts either a web card-payment activity for a result or an Alipay payment, whose signed
 * order string comes from the server first. Results come back through onActivityResult, through
 * mHandler for Alipay, or through the static weixinHandler, whose wxState is read in onResume. The
 * success paths meet in gotoOrderDetail, which waits two seconds, queries the order state and then
 * goes to the card flow or the result screen.
 */
package com.garvimex.mobile.etcsdk.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.alipay.share.sdk.openapi.APAPIFactory;
import com.alipay.share.sdk.openapi.IAPApi;
import com.garvimex.mobile.activity.MyWebView;
import com.garvimex.mobile.application.BaseApplication;
import com.garvimex.mobile.baseactivity.ParentActivity;
import com.garvimex.mobile.etcsdk.adapter.PayChannelAdapter;
import com.garvimex.mobile.etcsdk.alipay.PayResult;
import com.garvimex.mobile.etcsdk.data.GetData;
import com.garvimex.mobile.etcsdk.entity.RedPackage;
import com.garvimex.mobile.etcsdk.utils.ActivityControl;
import com.garvimex.mobile.http.BusinessUtis;
import com.garvimex.mobile.http.HttpsUtils;
import com.garvimex.mobile.http.URLUtils;
import com.garvimex.mobile.interf.CallBackParent;
import com.garvimex.mobile.interf.HttpData;
import com.garvimex.mobile.interf.State;
import com.garvimex.mobile.sdk.etc.R;
import com.garvimex.mobile.utils.Common;
import com.garvimex.mobile.utils.MobclickAgent;
import com.garvimex.mobile.utils.ParentFunction;
import com.garvimex.mobile.utils.SharePreferenceUtils;
import com.garvimex.mobile.utils.ToastManager;
import com.garvimex.mobile.widget.CustomDialog;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Checkout activity. lsOrderNo and amount feed every payment request and the result screen, so
 * both must be set in onCreate before the channel list can be tapped.
 */
public class WalletPaySelect extends ParentActivity implements View.OnClickListener {
    Button backBtn;
    Button btn;
    Button btn2;
    Button btn3;
    private Spinner merList;
    private ListView mylistview;
    private RadioGroup rdoGp_selectPay;
    private TextView txtAmount, txtRedPackage, txtOrderAmount;
    /**
     * Order number from the intent extra "seqNo"; sent as seqNo in the voucher, query and sign
     * requests.
     */
    String lsOrderNo = "";
    private CheckBox checkRedPackage;
    private String oldRedPacketId;// 上次选中的优惠券
    private String paidAmount;// 需要支付的钱
    private String orderSeqNo;// 订单号
    private String redpackageId;// 优惠券ID
    private String redpackageAmount;// 优惠券金额
    String merNo;// 商户号
    /**
     * Amount the order was created with, before any voucher; changeAmount falls back to it when
     * the voucher is not used.
     */
    String orderAmount = "";// 原订单金额
    /**
     * Amount actually charged, written by changeAmount (order minus voucher, or the plain order
     * amount) and by the onCreate catch.
     */
    String amount = "";// 最终支付金额
    Context context;
    private int whichFuntion;
    private TextView txtShip, txtHeadShip;
    private ImageView btnHeadClose;
    private TextView txtEtcNo, txtCarNo;
    private String etcNo, plateNum;
    private RelativeLayout layoutHeadShip;
    int style;
    private RedPackage redPackage;
    private LinearLayout tableRow4;
    private String etc;
    private static final int XL_SDK_RESULTCODE = 22;// 银联返回resultcode
    private static final int CUSTOM_REQUESTCODE = 600;
    /**
     * One-shot guard for the voucher checkbox: cleared only after a failed voucher change, so the
     * revert it triggers does not send another request.
     */
    private boolean isRequest = true;
    private static final int YUNDA_PAY_REQUEST_CODE = 1;
    private static final int YINLIAN_PAY = 1;
    private static final int ALIPAY = 0;
    private static final int WEIXIN_PAY = 2;
    private static final int SOLDAVAN_PAY = 3;
    private static final int ISVISIBILITYGONE = 2;
    String mydate;
    private final String CHART = "UTF-8";
    private final String cardAction = "card_pay";
    int valid_num;
    int webbase;
    double totalAmount;
    byte[] myServer;
    Dialog progressdialog;
    String partner_name;
    String partner_id;
    String log_partner_id;
    String sign_data;
    String order_id;
    String merchant = "merchant";
    Date date = new Date();
    String selectPayType = "00";

    /**
     * Channel availability parsed from each channel's paramValue: -1 until the channel list
     * arrives, 1 enabled, 2 hidden from the list by initDataList.
     */
    private int isBankCan = -1;
    private int isZhiFuBaoCan = -1;
    private int isWeChatCan = -1;

    /**
     * The four row lists are filled together by initDataList, so the same index names the same
     * row; the click handler maps a row position to its channel code through datalistParamCode.
     */
    private ArrayList<String> datalistTitle = new ArrayList<String>();
    private ArrayList<String> datablistContent = new ArrayList<String>();
    private ArrayList<Integer> datalistDrawable = new ArrayList<Integer>();
    private ArrayList<String> datalistParamCode = new ArrayList<String>();

    private boolean isgetRedPackage;
    /**
     * Static so the static weixinHandler can write it: -1 no result, 0 success, 2 failed or
     * cancelled; onResume acts on it when the screen comes back.
     */
    private static int wxState = -1;

    private String alipayAppId = "YOUR_ALIPAY_APP_ID";// 支付宝AppId
    /**
     * Notification address handed to WapPayActivity with each card payment.
     */
    String offline_notify_url = "http://203.0.113.10:8080/baseWeb/etc3rd/xl/paycallback";// 通知地址
    TextView textView6;// 查看支持的银行及限额

    /**
     * Binds the views and their listeners. whichFunction is stored here; queryOrder later uses it
     * to choose between the card flow and the result screen.
     */
    @Override
    protected void iniView() {

        super.iniView();
        textView6 = (TextView) findViewById(R.id.textView6);
        mylistview = (ListView) findViewById(R.id.mylistview);
        txtAmount = (TextView) findViewById(R.id.txtAmount);
        txtRedPackage = (TextView) findViewById(R.id.txtRedPackage);
        txtOrderAmount = (TextView) findViewById(R.id.txtOrderAmount);
        checkRedPackage = (CheckBox) findViewById(R.id.checkRedPackage);
        txtShip = (TextView) findViewById(R.id.txtShip);
        txtHeadShip = (TextView) findViewById(R.id.txtHeadShip);
        txtEtcNo = (TextView) findViewById(R.id.txtEtcNo);
        txtCarNo = (TextView) findViewById(R.id.txtCarNo);
        btnHeadClose = (ImageView) findViewById(R.id.btnHeadClose);
        layoutHeadShip = (RelativeLayout) findViewById(R.id.layoutHeadShip);
        tableRow4 = (LinearLayout) findViewById(R.id.tableRow4);
        whichFuntion = getIntent().getIntExtra("whichFunction", 0);
        // Clears the isPressshop preference each time this screen is built.
        SharePreferenceUtils.getInstance(this_context).writeIntConfig("isPressshop", 0);// 重置isPressshop参数
        // Checked before the listener is attached, so the starting state sends no voucher request
        // to the server.
        checkRedPackage.setChecked(true);
        checkRedPackage
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        // After a failed change, the revert below calls setChecked again with
                        // isRequest false. That second call skips the request and sets the flag
                        // back to true, so the next tap by the user works normally.
                        if (isRequest) {
                            changRedPackage(isChecked);
                        }
                        isRequest = true;
                    }
                });
        txtHeadShip
                .setText("请您在24小时内完成付款，逾期订单将自动关闭");
        btnHeadClose.setOnClickListener(WalletPaySelect.this);
        txtShip.setOnClickListener(WalletPaySelect.this);
        tableRow4.setOnClickListener(WalletPaySelect.this);
        // The title-bar back button goes through the same leave-confirmation dialog as the
        // hardware back key.
        btn_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                goOut();
            }
        });
    }

    /**
     * Applies ("pay") or releases ("cancel") the current voucher on the order at the server. Only
     * on success is the shown and charged amount recomputed; on failure the checkbox goes back to
     * its previous state.
     */
    private void changRedPackage(final boolean isUse) {
        GetData.getInstance().changeRedPackage(this_context, lsOrderNo,
                redpackageId, isUse ? "pay" : "cancel", progress_layout,
                new State() {

                    @Override
                    public void onSuccess(String resp) {
                        changeAmount(isUse,
                                orderAmount,
                                redpackageAmount);
                    }

                    @Override
                    public void onFailed(String resp) {
                        Common.showToast(this_context,
                                "请求失败，请重试");
                        isRequest = false;
                        checkRedPackage.setChecked(!isUse);
                    }
                });

    }

    /**
     * The payment result arrives in weixinHandler while another app is in front, and is acted on
     * here once this screen resumes. The progress view is hidden as soon as any result has been
     * recorded.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (wxState > -1) {
            progress_layout.setVisibility(View.GONE);
        }
        // wxState is reset before the query so a later resume does not query the same payment
        // again; payType 4 labels this channel in the query.
        if (wxState == 0) {// 成功
            wxState = -1;
            gotoOrderDetail("支付成功", "payed", 4);
        } else if (wxState > 0) {
            cancalOrder();
        }
    }

    /**
     * Turns the result codes posted to it into wxState: 0 is success, and -1, -2 and -3 show a
     * toast and mark failure (2). Other codes change nothing, so onResume then does nothing
     * either.
     */
    public static Handler weixinHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case -3:
                    wxState = 2;
                    Common.showToast(this_context, "支付失败，请重试");
                    break;
                case -2:
                    wxState = 2;
                    Common.showToast(this_context, "取消支付");
                    break;
                case -1:
                    wxState = 2;
                    Common.showToast(this_context, "支付失败,请重新发起支付");
                    break;
                case 0:
                    wxState = 0;
                    break;
            }
        }

        ;
    };

    /**
     * Sorts returning activities by request code. Both card rows start WapPayActivity with code 3,
     * which is handled together with 1. Any exception, such as a null data intent, is caught, so a
     * bad return never crashes the screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case YUNDA_PAY_REQUEST_CODE:
            case 3:
                try {
                    // RESULT_OK counts as paid and starts the order query with payType 1; any
                    // other result code except RESULT_CANCELED is ignored.
                    if (resultCode == RESULT_OK) {
                        gotoOrderDetail("支付成功", "payed", 1);
                    } else if (resultCode == RESULT_CANCELED) {
                        cancalOrder();
                    }
                } catch (Exception e) {
                    MobclickAgent.reportError(this_context, e);
                }
                break;
            case CUSTOM_REQUESTCODE:
                try {
                    // 22 is the value of XL_SDK_RESULTCODE. Only that result code carries a status
                    // bundle; any other code cancels.
                    if (resultCode == 22) {
                        Bundle backParas = data.getExtras();
                        // Upper-casing first means "success" in any letter case counts as paid;
                        // "cancel" is matched case-insensitively in the same way, and any other
                        // status is reported as failed.
                        if ("SUCCESS".equals(backParas.getString("status")
                                .toUpperCase())) {
                            gotoOrderDetail("支付成功", "payed", 1);
                        } else if ("cancel".equals(backParas.getString("status").toLowerCase())) {
                            cancalOrder();
                        } else {
                            gotoOrderDetail("支付失败", "fail", 1);
                        }
                    } else {
                        cancalOrder();
                    }
                } catch (Exception e) {
                    MobclickAgent.reportError(this_context, e);
                }
                break;
            case 1001:// 代金券页返回
                try {
                    // The voucher screen returns the chosen voucher's ids and amount, which
                    // replace the ones used so far.
                    oldRedPacketId = data.getStringExtra("oldRedPacketId");
                    orderSeqNo = data.getStringExtra("orderSeqNo");
                    etc = data.getStringExtra("etc");
                    redpackageId = data.getStringExtra("redpackageId");
                    redpackageAmount = data.getStringExtra("redpackageAmount");
                    confirmRedPackage();
                } catch (Exception e) {
                }

                break;

            case 1002:
                try {
                    // 判断是否成功兑换优惠券
                    if (2 == SharePreferenceUtils
                            .getInstance(this_context).readIntConfig(
                                    "isgetRedPackage",
                                    0)) {
                        isgetRedPackage = true;
                        txtShip.setText("优惠提示：" + "您已经完成兑换代金券" + "       去选择 >>");
                    } else {
                        isgetRedPackage = false;
                    }
                } catch (Exception e) {
                    MobclickAgent.reportError(this_context, e);
                }
                break;
            case 1003: // 优惠券返回
                try {
                    oldRedPacketId = data.getStringExtra("oldRedPacketId");
                    orderSeqNo = data.getStringExtra("orderSeqNo");
                    etc = data.getStringExtra("etc");
                    redpackageId = data.getStringExtra("redpackageId");
                    redpackageAmount = data.getStringExtra("redpackageAmount");
                    // Unlike 1001, this return also swaps the hint line for the voucher row,
                    // because a voucher is now selected.
                    txtShip.setVisibility(View.GONE);
                    tableRow4.setVisibility(View.VISIBLE);
                    confirmRedPackage();
                } catch (Exception e) {
                }

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view is set before super.onCreate, and the code below uses fields such as
        // txtShip and txtAmount that iniView assigns, so those views must already be bound by the
        // time super.onCreate returns.
        setContentView(R.layout.garvimex_wallet_pay_select);
        super.onCreate(savedInstanceState);
        try {
            wxState = -1;
            Intent intent = getIntent();
            style = intent.getIntExtra("style", 0);
            redPackage = (RedPackage) intent.getSerializableExtra("redPackage");
            // Number of vouchers the signed-in user holds; it decides whether the hint line or the
            // voucher row is shown.
            int redPackageCount = BaseApplication.myinfoobj
                    .getRedPacketCount();
            if (redPackage != null) {
                oldRedPacketId = String.valueOf(redPackage.getId());
                redpackageId = String.valueOf(redPackage.getId());
                redpackageAmount = redPackage.getRedPacketAmount();
                // A passed voucher shows the voucher row unless the user holds none and style is
                // not 2. For example, a count of 0 with style 1 shows the hint, while style 2
                // shows the row even with a count of 0.
                if (redPackageCount <= 0 && 2 != style) {
                    txtShip.setVisibility(View.VISIBLE);
                    tableRow4.setVisibility(View.GONE);
                } else {
                    txtShip.setVisibility(View.GONE);
                    tableRow4.setVisibility(View.VISIBLE);
                }
            } else {
                // No voucher passed: only the hint is shown, and it invites the user to pick one
                // when the user holds any.
                txtShip.setVisibility(View.VISIBLE);
                tableRow4.setVisibility(View.GONE);
                if (redPackageCount > 0) {
                    isgetRedPackage = true;
                    txtShip.setText("优惠提示：" + "您有可用兑换代金券" + "       去选择 >>");
                }

            }
            lsOrderNo = intent.getStringExtra("seqNo");
            orderSeqNo = intent.getStringExtra("seqNo");
            etcNo = intent.getStringExtra("etcNo");
            etc = intent.getStringExtra("etcNo");
            plateNum = intent.getStringExtra("plateNum");
            orderAmount = intent.getStringExtra("amount");
            txtAmount.setText(formatTwoAmount(orderAmount) + "元");
            txtOrderAmount.setText(formatTwoAmount(orderAmount) + "元");
            txtEtcNo.setText(ParentFunction.myfunction.formatStringAddSpace(
                    etcNo));
            txtCarNo.setText(ParentFunction.myfunction.formatPlatNum(
                    plateNum));
            // With order "100.00" and voucher "10", amount becomes "90.00". When no voucher was
            // passed, redpackageAmount is null, so this call throws and the catch sets amount to
            // the full order amount. The labels set above then still show that full amount.
            changeAmount(true, orderAmount, redpackageAmount);
        } catch (Exception e) {
            MobclickAgent.reportError(this_context, e);
            amount = orderAmount;
        }

        setInitHeadStatus(true, false, true, "收银台", R.color.my_color_1, 0, 0, 1);
        // The list rows only exist after this request fills the lists, so nothing can be paid
        // before it answers.
        getEtcCardPay();
        textView6.setText(Html.fromHtml("<u>" + "查看支持的银行及限额" + "</u>"));
        textView6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intentContent = new Intent(WalletPaySelect.this,
                        MyWebView.class);
                intentContent
                        .putExtra("url", new StringBuilder().append(URLUtils.WebUrl).append("blanks.html").toString());
                intentContent.putExtra("title", "支付限额");
                startActivity(intentContent);
            }
        });
        // The row position is turned into its channel code through datalistParamCode, which
        // initDataList kept in step with the shown rows.
        mylistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                switch (datalistParamCode.get(position)) {
                    // Card payment runs in WapPayActivity; its result comes back under request
                    // code 3 in onActivityResult.
                    case "101":// 银联
                        Intent ylwap = new Intent(this_context,
                                WapPayActivity.class);

                        ylwap.putExtra("orderNo", lsOrderNo);
                        ylwap.putExtra("amount", amount);
                        ylwap.putExtra("offline_notify_url", offline_notify_url);
                        startActivityForResult(ylwap, 3);
                        break;
                    case "102":// 支付宝
                        // Alipay is started only when the server marked it enabled (1) and the
                        // Alipay app is installed; otherwise the user gets a toast.
                        if (1 == isZhiFuBaoCan) {
                            IAPApi api = APAPIFactory
                                    .createZFBApi(getApplicationContext(),
                                            alipayAppId, false);
                            boolean isZFBInstalled = api.isZFBAppInstalled();// 判断是否安装支付宝
                            if (isZFBInstalled) {
                                postAlipay();
                            } else {
                                ToastManager.getInstance().showToast(
                                        this_context, "您未安装支付宝客户端，请先安装");
                            }
                        } else if(isBankCan == 0){
                            ToastManager.getInstance().showToast(this_context, "此支付渠道暂时维护,请稍后重试");
                        }
                        break;
                    case "103":// 微信
                        break;
                    case "104":// 银联平台
                        Intent ylwap1 = new Intent(this_context,
                                WapPayActivity.class);

                        ylwap1.putExtra("orderNo", lsOrderNo);
                        ylwap1.putExtra("amount", amount);
                        ylwap1.putExtra("offline_notify_url", offline_notify_url);
                        startActivityForResult(ylwap1, 3);
                        break;
                }
            }
        });

    }

    /**
     * Works out amount as payable minus discount with BigDecimal, so no binary rounding creeps in:
     * "50" minus "5.5" gives "44.5". The subtraction runs first in both branches, so both strings
     * must parse even when the voucher is not used. Without the voucher, amount is then reset to
     * orderAmount and the full price is shown.
     */
    private void changeAmount(boolean isUser, String payableAmount,
                              String discountAmount) {
        BigDecimal bigorderAmount = new BigDecimal(payableAmount);
        BigDecimal redAmount = new BigDecimal(discountAmount);
        amount = bigorderAmount.subtract(redAmount) + "";
        if (isUser) {
            txtAmount.setText(formatTwoAmount(amount) + "元");
            txtRedPackage.setText("代金券已自动抵扣" + redpackageAmount + "元");

        } else {
            txtAmount.setText(formatTwoAmount(payableAmount + "") + "元");
            txtRedPackage.setText("使用代金券可抵扣" + redpackageAmount + "元");
            amount = orderAmount;
        }
    }

    /**
     * Walks every network interface and address and keeps the last non-loopback address found,
     * which may be IPv6. It returns "" when there is none or the interfaces cannot be listed.
     */
    public String getLocalIpAddress() {
        String ipaddress = "";
        try {
            Enumeration<?> en = NetworkInterface.getNetworkInterfaces();
            while (en.hasMoreElements()) {
                NetworkInterface intf = (NetworkInterface) en.nextElement();
                Enumeration<?> enumIpAddr = intf.getInetAddresses();
                while (enumIpAddr.hasMoreElements()) {
                    InetAddress inetAddress = (InetAddress) enumIpAddr
                            .nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        ipaddress = inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex) {
            Log.e("WifiPreference IpAddress", ex.toString());
            MobclickAgent.reportError(this_context, ex);
        }
        return ipaddress;
    }

    /**
     * The banner close button hides the 24-hour notice. The voucher hint and the voucher row only
     * show a toast; the row does so only while the voucher checkbox is checked.
     */
    @Override
    public void onClick(View v) {
        if (v == btnHeadClose) {
            layoutHeadShip.setVisibility(View.GONE);
        } else if (v == txtShip) {
            Common.showToast(this_context, "请下载《高速ETC》使用该功能");
        } else if (v == tableRow4) {
            if (checkRedPackage.isChecked()) {
                Common.showToast(this_context, "请下载《高速ETC》使用该功能");
            }

        }
    }

    /**
     * 显示查询提示，记录已支付的ETC卡号后查询订单状态
     */

    private void gotoOrderDetail(String msg, final String state,
                                 final int payType) {
        // A failure while updating the progress views is ignored, so the order query below still
        // runs.
        try {
            progress_layout.setVisibility(View.VISIBLE);
            progress_content.setText(msg + "," + "正在查询订单状态,请稍后");
        } catch (Exception e) {
        }

        // Only a confirmed payment stores the card number under newPayedEtcNo; "pending" and
        // "fail" skip it.
        if ("payed".equals(state)) {
            SharePreferenceUtils.getInstance(this_context).writeConfig(
                    "newPayedEtcNo", etcNo);
        }
        queryOrder(payType, state);

    }

    /**
     * 支付后查询订单状态
     */

    private void queryOrder(final int payType, final String state) {
        // The Handler is bound to the calling thread's looper, and the query is sent 2000 ms
        // later, presumably giving the server time to record the payment result.
        Handler jumpHandler = new Handler();
        jumpHandler.postDelayed(new Runnable() {
            public void run() {
                // seqNo, payType and the client-side state go to the order details endpoint; the
                // server's own state in the reply decides where to go.
                String jsonStr = BusinessUtis.requestParams(new String[][]{
                        {"seqNo", lsOrderNo}, {"payType", payType + ""},
                        {"state", state}}).toString();
                try {
                    HttpsUtils.sendHttpData(this_context, jsonStr, URLUtils.HOST
                                    + "/app/order/details/query",
                            new CallBackParent(this_context, null) {
                                @Override
                                public void Get_Result(String result) {
                                    try {
                                        JSONObject jObj = new JSONObject(result);
                                        JSONObject body = jObj
                                                .getJSONObject("body");
                                        String orderState = ParentFunction.myfunction.getString(body,"state");
                                        // With state "success" and whichFunction 0, the user goes
                                        // to the card flow; with whichFunction 1, or any other
                                        // state, the user goes to the result screen. A reply that
                                        // fails to parse hides the progress and goes nowhere.
                                        if ("success".equals(orderState) && whichFuntion != 1) {
                                            gotoEtc();
                                        } else {
                                            gotoOrder(payType);
                                        }
                                    } catch (JSONException e) {
                                    } finally {
                                        progress_layout
                                                .setVisibility(View.GONE);
                                    }

                                }

                                @Override
                                public void Get_Result_faile(JSONObject jo) {
                                    gotoOrder(payType);
                                }
                            });
                } catch (ClientProtocolException e) {

                } catch (IOException e) {

                }
            }
        }, 2000);
    }

    /**
     * 跳到新一页面
     */
    private void gotoEtc() {
        // The stored etcType chooses the next screen: 1 opens the transfer-info screen, 2 the
        // card-read flow, and 3 the transfer-info screen only if the reader is already open. Any
        // other value opens nothing, but this screen still finishes.
        switch (SharePreferenceUtils.getInstance(context).readIntConfig("etcType", 0)) {
            case 1:
                Intent intent = new Intent(this_context,
                        EtcTranferInfoActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case 2:
                ActivityControl.getInstance().gotoReadEtc(this_context, false,
                        true, false);
                break;
            case 3:
                if (BaseApplication.mReader.isOpened()) {
                    Intent intent_yuda = new Intent(this_context,
                            EtcTranferInfoActivity.class);
                    intent_yuda.putExtra("type", 1);
                    startActivity(intent_yuda);
                } else {
                    ActivityControl.getInstance().gotoReadEtc(this_context,
                            false, true, false);
                }
                break;
            default:
                break;
        }
        finish();
    }

    private void gotoOrder(int payType) {
        // FLAG_ACTIVITY_CLEAR_TOP clears activities stacked above an existing instance of the
        // result screen. This screen then finishes, so going back does not return to checkout.
        Intent intent = new Intent(this_context, PayResultActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("EtcNo", etcNo);
        intent.putExtra("PlateNo", plateNum);
        intent.putExtra("Amout", amount);
        intent.putExtra("orderNo", lsOrderNo);
        startActivity(intent);
        finish();
    }

    /**
     * 查询电子钱包支付渠道是否可用
     */
    private void getEtcCardPay() {
        // Passes a new, unattached LinearLayout where changRedPackage passes progress_layout, and
        // shows and hides progress_layout itself around the request.
        progress_layout.setVisibility(View.VISIBLE);
        GetData.getInstance().getETCCardPay(WalletPaySelect.this,
                new LinearLayout(this_context), new HttpData() {
                    @Override
                    public void onSuccess(Object datalist) {
                        try {
                            // The lists are cleared so a repeated answer does not add its rows to
                            // the old ones.
                            datalistTitle.clear();
                            datalistDrawable.clear();
                            datablistContent.clear();
                            JSONObject jsonObject = new JSONObject((String) datalist);
                            JSONArray jsonArray = jsonObject.getJSONArray("body");
                            // Each body entry carries paramCode, paramValue, paramNameCn and
                            // description. Only codes 101, 102 and 103 become rows, in the order
                            // the server sends them; other codes are skipped.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject payObject = jsonArray.getJSONObject(i);
                                String paramCode = payObject.getString("paramCode");
                                if ("102".equals(paramCode)) {
                                    isZhiFuBaoCan = Integer.valueOf(payObject.getString("paramValue"));
                                    initDataList(paramCode, isZhiFuBaoCan, R.drawable.garvimex_zhifubao_ico, payObject, datalistTitle, datablistContent,
                                            datalistDrawable);
                                } else if ("101".equals(paramCode)) {
                                    isBankCan = Integer.valueOf(payObject.getString("paramValue"));
                                    initDataList(paramCode, isBankCan, R.drawable.garvimex_wallet_card_ico, payObject, datalistTitle, datablistContent,
                                            datalistDrawable);
                                } else if ("103".equals(paramCode)) {
                                    isWeChatCan = Integer.valueOf(payObject.getString("paramValue"));
                                    initDataList(paramCode, isWeChatCan, R.drawable.garvimex_dj_weixinpay_ico, payObject, datalistTitle,
                                            datablistContent, datalistDrawable);
                                }
                            }

                            mylistview.setAdapter(new PayChannelAdapter(
                                    datalistTitle, datalistDrawable,
                                    datablistContent, WalletPaySelect.this));
                            progress_layout.setVisibility(View.GONE);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailed(String resp) {
                        progress_layout.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Appends one row to each list unless isCan is 2. Code 101 gets a fixed title; every other
     * code uses the server's paramNameCn. The row text always comes from description.
     */
    private void initDataList(String paramCode, int isCan, int drawableInt,
                              JSONObject payObject, ArrayList<String> datalistTitle,
                              ArrayList<String> datablistContent,
                              ArrayList<Integer> datalistDrawable) {
        try {
            // 参数值为2的渠道不显示
            if (2 != isCan) {
                datalistParamCode.add(paramCode);
                datalistDrawable.add(drawableInt);
                if ("101".equals(paramCode)) {
                    datalistTitle.add("银联快捷支付");
                } else {
                    datalistTitle.add(payObject.getString("paramNameCn"));
                }
                datablistContent.add(payObject.getString("description"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 支付宝支付
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Only shows a failure toast; postAlipay never sends this code.
     */
    private static final int SDK_CHECK_FLAG = 2;

    /**
     * Asks the server to sign an order for userId, amount and seqNo. When the reply's state is
     * "success", its body string is the order string handed to the Alipay SDK; any other state
     * ends the attempt without a message.
     */
    private void postAlipay() {
        String jsonStr = BusinessUtis.requestParams(new String[][]{
                {"userId", BaseApplication.userId}, {"amount", amount},
                {"seqNo", lsOrderNo}}).toString();
        try {
            HttpsUtils.sendHttpData(this, jsonStr, URLUtils.HOST
                            + "/etc3rd/alipay/getSign",
                    new CallBackParent(this, progress_layout) {
                        @Override
                        public void Get_Result(String result) {
                            try {
                                JSONObject jo = new JSONObject(result);
                                String state = jo.getString("state");
                                if (state.equals("success")) {
                                    // payInfo是后台返回的订单信息
                                    String payInfo = getJsonString(jo, "body");
                                    Common.printLog("服务端返回:" + payInfo);
                                    Runnable payRunnable = new Runnable() {

                                        @Override
                                        public void run() {
                                            // PayTask.pay blocks until the user leaves the Alipay
                                            // app, so it runs on its own thread. The result string
                                            // goes back to mHandler, which was created on the main
                                            // thread, so the views are updated there.
                                            PayTask alipay = new PayTask(
                                                    WalletPaySelect.this_context);
                                            String result = alipay.pay(payInfo,
                                                    true);
                                            Message msg = new Message();
                                            msg.what = SDK_PAY_FLAG;
                                            msg.obj = result;
                                            mHandler.sendMessage(msg);
                                        }
                                    };

                                    Thread payThread = new Thread(payRunnable);
                                    payThread.start();

                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    });
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the Alipay result string and routes on its status. Confirmed and pending results both
     * start the order query with payType 2 and differ only in the state sent; every other status
     * cancels.
     */
    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        gotoOrderDetail("支付成功", "payed", 2);
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        // 8000 支付结果待查询
                        gotoOrderDetail("支付结果查询中", "pending", 2);
                    } else {
                        cancalOrder();
                    }
                    break;
                }
                case SDK_CHECK_FLAG: {
                    Common.showToast(this_context, "支付失败,请重新发起支付");
                    break;
                }
                default:
                    break;
            }
        }

        ;
    };

    private void cancalOrder() {

    }

    private void confirmRedPackage() {

    }

    private void postUpPay() {
        String jsonStr = BusinessUtis.requestParams(new String[][]{
                {"userId", BaseApplication.userId}, {"amount", amount},
                {"seqNo", lsOrderNo}}).toString();
        try {
            HttpsUtils.sendHttpData(this, jsonStr, URLUtils.HOST
                            + "/etc3rd/xlPay/getSign",
                    new CallBackParent(this, progress_layout) {
                        @Override
                        public void Get_Result(String result) {
                            try {
                                JSONObject jo = new JSONObject(result);
                                String state = jo.getString("state");
                                if (state.equals("success")) {
                                    JSONObject jo1 = new JSONObject(
                                            getJsonString(jo, "body"));
                                    ComponentName componetName = new ComponentName("com.garvimex.mobile.activity",
                                            "com.sdhs.xlpay.sdk.UnionpayActivity");
                                    Intent intent = new Intent();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("select_pay_type", selectPayType);
                                    bundle.putString("charset",
                                            getJsonString(jo1, "char_set"));
                                    bundle.putString("action", cardAction);
                                    // 订单数据
                                    bundle.putString("req_data",
                                            getJsonString(jo1, "data"));
                                    // 商户证书
                                    bundle.putString("req_cert", merchant);
                                    // 签名
                                    bundle.putString("req_sign",
                                            getJsonString(jo1, "sign"));
                                    bundle.putString("sign_type",
                                            getJsonString(jo1, "sign_type"));
                                    bundle.putInt("webbase", webbase);
                                    intent.putExtras(bundle);
                                    intent.setComponent(componetName);
                                    startActivityForResult(intent, CUSTOM_REQUESTCODE);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets the exchange flag that request 1002 reads, so a later checkout does not see an
     * exchange done for this one.
     */
    @Override
    protected void onDestroy() {
        SharePreferenceUtils.getInstance(this_context).writeIntConfig(
                "isgetRedPackage", 0);
        super.onDestroy();
    }

    /**
     * Leave-confirmation dialog: the left button ("continue paying") only closes the dialog, and
     * the right button closes the dialog and finishes the screen.
     */
    private void goOut() {
        final CustomDialog dialog = new CustomDialog(this_context);
        dialog.setlinecolor();
        dialog.setTitle("尚未完成付款");
        dialog.setContentboolean(true);
        dialog.setDetial("24小时内，您可以在 我的订单 中继续支付。");
        dialog.setLeftText("继续支付");
        dialog.setRightText("知道了");
        dialog.setRightOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super is not called for the back key, so the default back handling never finishes the
        // activity; only the dialog's right button does.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goOut();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

}
