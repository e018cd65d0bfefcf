/*
 * Submits a payment form inside a WebView and reports back how the user left it. onCreate reads
 * orderNo and amount from the intent, sets up the WebView, then calls postUpPay. postUpPay sends
 * userId, amount and seqNo to the server; the callback copies the signed fields from the JSON
 * reply into a map, serializes it as key=value pairs, and posts the GBK bytes to the payment
 * gateway. The WebViewClient finishes with RESULT_OK once a URL containing the callback path
 * appears, and the back key finishes with result 0. testPay builds the same form on the device and
 * computes the MD5 "mac" itself.
 */
package com.garvimex.mobile.etcsdk.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garvimex.mobile.application.BaseApplication;
import com.garvimex.mobile.baseactivity.ParentActivity;
import com.garvimex.mobile.etcsdk.utils.KpStringUtils;
import com.garvimex.mobile.http.BusinessUtis;
import com.garvimex.mobile.http.HttpsUtils;
import com.garvimex.mobile.http.URLUtils;
import com.garvimex.mobile.interf.CallBackParent;
import com.garvimex.mobile.sdk.etc.R;
import com.garvimex.mobile.utils.Common;
import com.garvimex.mobile.utils.SharePreferenceUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

public class WapPayActivity extends ParentActivity {
    /**
     * Used as the WebView's default text encoding. Both postUrl calls encode the form with the
     * same "GBK" literal, so a change here should be matched there.
     */
    private final String CHART = "GBK";
    private WebView mWappayWeb;

    /**
     * amount and orderNo are set from intent extras in onCreate before postUpPay runs. A missing
     * extra leaves them null, and that null goes into the request.
     */
    String amount;
    String orderNo;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view is set before super.onCreate. The inherited views layoutHeadId and
        // progress_layout are only touched after that call.
        setContentView(R.layout.garvimex_layout_regacontent);
        super.onCreate(savedInstanceState);
        layoutHeadId.setVisibility(View.GONE);
        mWappayWeb = (WebView) findViewById(R.id.mywebview);

        // Only logs the acceleration state; nothing below depends on it.
        if (mWappayWeb.isHardwareAccelerated()) {
            Common.printLog("HardwareAccelerated");
        } else {
            Common.printLog("NoneHardwareAccelerated");
        }
        // The progress overlay stays visible. In this class it is hidden only in onPageStarted,
        // for one exact cashier URL.
        progress_layout.setVisibility(View.VISIBLE);
        initWebView();

        // These reads must come before postUpPay, because its request body is built from both
        // fields.
        orderNo = getIntent().getStringExtra("orderNo");
        amount = getIntent().getStringExtra("amount");

        //接口获取签名数据
        postUpPay();
    }

    /**
     * The signature covers every form value, concatenated with no separators in the fixed order of
     * the append chain below, followed by BaseApplication.signKey. Each value is put into the map
     * and read back into a local so that the form and the signed string use the same text.
     */
    private void testPay(){
        String p;
        Map<String, String> mapParams = new HashMap<String, String>();

        mapParams.put("char_set", "00");
        String charSet = mapParams.get("char_set");

        mapParams.put("page_return_url", "http://203.0.113.10:8080/baseWeb/etc3rd/xl/paycallback");
        String pageReturnUrl = mapParams.get("page_return_url");

        mapParams.put("offline_notify_url", "http://203.0.113.10:8080/baseWeb/etc3rd/xl/paycallback");
        String offlineNotifyUrl = mapParams.get("offline_notify_url");

        mapParams.put("biz_type", "WapGwDirectPayment");
        String bizType = mapParams.get("biz_type");

        mapParams.put("version_no", "1.0");
        String versionNo = mapParams.get("version_no");

        mapParams.put("sign_type", "MD5");
        String signType = mapParams.get("sign_type");

        p = "203.0.113.20";
        mapParams.put("client_ip", p);
        String clientIp = mapParams.get("client_ip");

        // order_date and partner_ac_date both come from getDate, so both carry the current day.
        p = getDate();
        mapParams.put("order_date", p);
        String orderDate = mapParams.get("order_date");

        p = "CPB2C";
        mapParams.put("bank_abbr", p);
        String bankAbbr = mapParams.get("bank_abbr");

        p = "1";
        mapParams.put("card_type", p);
        String cardType = mapParams.get("card_type");

        p = BaseApplication.partner_id;
        mapParams.put("partner_id", p);
        String partnerId = mapParams.get("partner_id");

        p = "";
        mapParams.put("log_partner_id", p);
        String logPartnerId = mapParams.get("log_partner_id");

        String encodePartnerName = BaseApplication.partner_name;
        mapParams.put("partner_name", encodePartnerName);
        String partnerName = mapParams.get("partner_name");

        p = getDate();
        mapParams.put("partner_ac_date", p);
        String partnerAcDate = mapParams.get("partner_ac_date");

        // request_id is the epoch time in milliseconds as a decimal string, so two builds within
        // the same millisecond get the same id.
        p = String.valueOf(System.currentTimeMillis());
        mapParams.put("request_id", p);
        String requestId = mapParams.get("request_id");

        p = orderNo;
        mapParams.put("order_id", p);
        String orderId = mapParams.get("order_id");
        Log.i("TEST", "订单号:"+mapParams.get("order_id"));

        p = amount;
        mapParams.put("total_amount", p);
        String totalAmount = mapParams.get("total_amount");

        p = "http://203.0.113.10:8080/baseWeb/etc3rd/xl/paycallback";
        mapParams.put("show_url", p);
        String showUrl = mapParams.get("show_url");

        // purchaser_id is the stored "username" preference, or the given default when nothing is
        // stored.
        String mobile = SharePreferenceUtils.getInstance(this).readConfig("username", "13800000000");
        p = mobile;
        mapParams.put("purchaser_id", p);
        String purchaserId = mapParams.get("purchaser_id");

        p = "ETC";
        mapParams.put("product_name", p);
        String productName = mapParams.get("product_name");

        p = "ETC";
        mapParams.put("product_desc", p);
        String productDesc = mapParams.get("product_desc");

        p = "";
        mapParams.put("attach_param", p);
        String attachParam = mapParams.get("attach_param");

        p = "02";
        mapParams.put("valid_unit", p);
        String validUnit = mapParams.get("valid_unit");

        p = "7";
        mapParams.put("valid_num", p);

        StringBuilder strBuffer = new StringBuilder();
        // The order of these appends defines the signed string; reordering them changes the MD5.
        // valid_num is read straight from the map because it has no local.
        strBuffer.append(charSet)
                .append(pageReturnUrl)
                .append(offlineNotifyUrl)
                .append(bizType)
                .append(versionNo)
                .append(signType)
                .append(clientIp)
                .append(orderDate)
                .append(bankAbbr)
                .append(cardType)
                .append(partnerId)
                .append(logPartnerId)
                .append(partnerName)
                .append(partnerAcDate)
                .append(requestId)
                .append(orderId)
                .append(totalAmount)
                .append(showUrl)
                .append(purchaserId)
                .append(productName)
                .append(productDesc)
                .append(attachParam)
                .append(validUnit)
                .append(mapParams.get("valid_num"))
                .append(BaseApplication.signKey);
        // The hex digest is added under "mac" after signing, so the mac never covers itself.
        String strSign = KpStringUtils.md5(strBuffer.toString());
        Log.i("TEST", "md5:"+strSign);
        mapParams.put("mac", strSign);


        StringBuilder postParam = new StringBuilder();
        // Each entry becomes key=value& with no URL encoding. HashMap iteration order decides the
        // field order of the form, which need not match the signing order.
        Set set = mapParams.entrySet();
        for (Map.Entry<String, String> k : (Iterable<Map.Entry<String, String>>) set) {
            postParam.append(String.format("%s=%s&", k.getKey(), k.getValue()));
        }

        // Removes the trailing '&'. The map always holds entries here, so the length is at least
        // 1.
        postParam.deleteCharAt(postParam.length() - 1);

        String postString = postParam.toString();
        Log.i("TEST", "POST PARAM:" + postString);

        try {
            // postUrl sends the bytes as the body of a POST to the gateway. If GBK encoding were
            // unsupported, the exception is only printed and no page loads.
            mWappayWeb.postUrl("https://www.xlpayment.com/hipos/payTransaction", postString.getBytes("GBK"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run before any load: it enables JavaScript and DOM storage, allows network images and
     * installs the client that tracks navigation.
     */
    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    private void initWebView() {
        mWappayWeb.getSettings().setJavaScriptEnabled(true);
        mWappayWeb.getSettings().setDomStorageEnabled(true);
        mWappayWeb.getSettings().setBlockNetworkImage(false);
        mWappayWeb.getSettings().setDefaultTextEncodingName(CHART);

        mWappayWeb.requestFocus(View.FOCUS_DOWN);
        // LOAD_NO_CACHE makes every page load come from the network instead of the cache.
        mWappayWeb.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWappayWeb.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            }

            // Load errors are only logged; the activity stays open, with the overlay unchanged.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                String test = String.format("error code:%d, desc:%s, url:%s", errorCode, description, failingUrl);
                Log.e("TEST", "error:" + test);
            }

            // Every navigation is loaded in this same WebView, and returning true tells the
            // WebView that the explicit loadUrl has handled it. A URL containing
            // "mobile/callback.action" sets RESULT_OK and calls finish, and loadUrl is still
            // called after that.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.i("TEST", "new url:" + url);
                if(url.contains("mobile/callback.action")){
                    setResult(RESULT_OK);
                    this_context.finish();
                }
                view.loadUrl(url);

                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Log.i("TEST", "onPageStarted:" + url);
                super.onPageStarted(view, url, favicon);
                // The match is the whole URL, ignoring case. A URL with a query string or another
                // path leaves the overlay visible.
                if (url.equalsIgnoreCase("https://cashier.95516.com/b2c/api/Pay.action")) {
                    progress_layout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Log.i("TEST", "onPageFinished:" + url);
                super.onPageFinished(view, url);
            }

        });
    }


    /**
     * Returns the local date as eight digits: year, then month, then day. A new SimpleDateFormat
     * is built on each call.
     */
    private String getDate(){
        Date currentTime = new Date();
        DateFormat timeFormat = new SimpleDateFormat("yyyyMMdd");
        return timeFormat.format(currentTime);
    }

    /**
     * Back sets result 0, the value of RESULT_CANCELED, finishes the activity and returns false
     * without calling super. All other keys go to the parent's handler.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(0);
            this_context.finish();
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * 从服务端获取签名后的支付参数并提交支付
     */

    private void postUpPay(){
            // The body is built from three key/value pairs by BusinessUtis.requestParams; the
            // userId comes from BaseApplication.
            String data = BusinessUtis.requestParams(new String[][]{
                            {"userId", BaseApplication.userId},
                            {"amount", amount},
                            {"seqNo", orderNo}}
            ).toString();

        try {
            // The endpoint is URLUtils.HOST plus a fixed path. The anonymous CallBackParent
            // receives the raw reply text in Get_Result and is given progress_layout as well.
            HttpsUtils.sendHttpData(this, data, new StringBuilder(URLUtils.HOST).append("/etc3rd/xlPay/getSignWap").toString(), new CallBackParent(this, progress_layout) {
                @Override
                public void Get_Result(String result) {
                    try {
                        // The expected reply has "state" and "body"; body holds "data", a JSON
                        // string that is parsed a second time, and "sign". A missing key throws
                        // JSONException, which is only printed, so nothing is posted.
                        JSONObject jo = new JSONObject(result);
                        String state = jo.getString("state");
                        jo = jo.getJSONObject("body");
                        JSONObject joData = new JSONObject(getJsonString(jo,"data"));

                        String p;
                        // Each field is copied under the same key it has in data, so the gateway
                        // gets the server's values unchanged.
                        Map<String, String> mapParams = new HashMap<String, String>();

                        p = getJsonString(joData, "char_set");
                        mapParams.put("char_set", p);

                        p = getJsonString(joData, "page_return_url");
                        mapParams.put("page_return_url", p);

                        p = getJsonString(joData, "offline_notify_url");
                        mapParams.put("offline_notify_url", p);

                        p = getJsonString(joData, "biz_type");
                        mapParams.put("biz_type", p);

                        p = getJsonString(joData, "version_no");
                        mapParams.put("version_no", p);

                        p = getJsonString(joData, "sign_type");
                        mapParams.put("sign_type", p);

                        p = getJsonString(joData, "client_ip");
                        mapParams.put("client_ip", p);

                        p = getJsonString(joData, "order_date");
                        mapParams.put("order_date", p);

                        p = getJsonString(joData, "bank_abbr");
                        mapParams.put("bank_abbr", p);

                        p = getJsonString(joData, "card_type");
                        mapParams.put("card_type", p);

                        p = getJsonString(joData, "partner_id");
                        mapParams.put("partner_id", p);

                        p = getJsonString(joData, "log_partner_id");
                        mapParams.put("log_partner_id", p);

                        String encodePartnerName = getJsonString(joData, "partner_name");
                        mapParams.put("partner_name", encodePartnerName);

                        p = getJsonString(joData, "partner_ac_date");
                        mapParams.put("partner_ac_date", p);

                        p = getJsonString(joData, "request_id");
                        mapParams.put("request_id", p);

                        p = getJsonString(joData, "order_id");
                        mapParams.put("order_id", p);

                        p = getJsonString(joData, "total_amount");
                        mapParams.put("total_amount", p);

                        p = getJsonString(joData, "show_url");
                        mapParams.put("show_url", p);

                        p = getJsonString(joData, "purchaser_id");
                        mapParams.put("purchaser_id", p);

                        p = getJsonString(joData, "product_name");
                        mapParams.put("product_name", p);

                        p = getJsonString(joData, "product_desc");
                        mapParams.put("product_desc", p);

                        p = getJsonString(joData, "attach_param");
                        mapParams.put("attach_param", p);

                        p = getJsonString(joData, "valid_unit");
                        mapParams.put("valid_unit", p);

                        p = getJsonString(joData, "valid_num");
                        mapParams.put("valid_num", p);

                        //交由服务端签名
                        mapParams.put("mac", getJsonString(jo, "sign"));

                        // The form is posted only when state is exactly "success". Any other state
                        // drops the map with no message, and the overlay stays as it was.
                        if ("success" .equals(state)) {
                            StringBuilder postParam = new StringBuilder();
                            Set set = mapParams.entrySet();
                            // Serialized the same way as in testPay: unencoded key=value pairs in
                            // HashMap order, joined with '&'.
                            for (Map.Entry<String, String> k : (Iterable<Map.Entry<String, String>>) set) {
                                postParam.append(String.format("%s=%s&", k.getKey(), k.getValue()));
                            }

                            postParam.deleteCharAt(postParam.length() - 1);

                            String postString = postParam.toString();
                            Log.i("TEST", "POST PARAM:" + postString);

                            try {
                                // The same gateway address and GBK encoding as in testPay, so both
                                // paths send the same kind of request.
                                mWappayWeb.postUrl("https://www.xlpayment.com/hipos/payTransaction", postString.getBytes("GBK"));
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (ClientProtocolException e1) {
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
    }
}
