/*
 * Shows a freight agreement in a WebView and keeps the confirm button disabled until a five-second
 * countdown ends, then returns RESULT_OK to the caller once the driver agrees. When checkPay is
 * set, a matching agreement page is shown first, filled from intent extras. Otherwise, or after
 * the matching agreement is confirmed with collectionContract false, the presenter is asked for
 * contract parameters, and contractParamsResult loads the collection agreement page and builds its
 * data. Page scripts pull the fill-in data through getPageInfo, which picks between the two
 * entities by checkPay and matchingActive. Each page load restarts the countdown, which re-enables
 * the button when it finishes.
 */
package cn.privabex.trwuliu.driver.business.contract;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.camera.ActionThrottle;
import app.contract.ContractPresenter;
import app.contract.ContractView;

import cn.privabex.trwuliu.driver.base.DriverBasePActivity;
import cn.privabex.trwuliu.driver.bean.AgentProtocolEntity;
import cn.privabex.trwuliu.driver.bean.ContractParamsEntity;
import cn.privabex.trwuliu.driver.bean.MatchPrivacyEntity;
import cn.privabex.trwuliu.driver.utils.UmengUtil;
import cn.privabex.trwuliu.driver.utils.cache.DriverInfoUtil;
import cn.privabex.trwuliu.driver.view.ZWebView;

import com.google.gson.Gson;
import com.umeng.union.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 运费代收协议展示确认
 */
public class ContractConfirmActivity extends DriverBasePActivity<ContractView, ContractPresenter<ContractView>> implements ContractView, View.OnClickListener {
    //控件
    private RelativeLayout backLayout;
    private TextView titleView;
    private ZWebView webView;
    private TextView confirmButton;
    /**
     * Holds the most recently started timer, since each startCountDown call assigns a new one;
     * onDestroy cancels whatever it holds.
     */
    private CountDownTimer countDownTimer;

    // 参数相关
    private String brokerId;
    /**
     * Read with a default of -1 when the extra is absent, and sent to the presenter unchanged in
     * requestContract.
     */
    private long billingCid;
    private String shipperCname;
    /**
     * Stays null until contractParamsResult runs; if getPageInfo serializes it before then, Gson
     * produces the JSON text null.
     */
    private AgentProtocolEntity agentProtocol;
    //代收合同  还是 代理人
    private boolean collectionContract;
    //签约  还是 点单支付
    private boolean checkPay;
    /**
     * Built in initData only on the checkPay path, from the shipper name, driver name and ID card
     * extras.
     */
    private MatchPrivacyEntity matchPrivacy;
    private String driverName;
    private String driverIdcard;
    private boolean matchingActive = true;//true 表示是匹配协议    false 表示代收协议

    @Override
    protected ContractPresenter<ContractView> createPresenter() {
        return new ContractPresenter<>();
    }

    /**
     * Called both by the non-checkPay start and by the switch away from the matching agreement;
     * the presenter answers through contractParamsResult.
     */
    private void requestContract() {
        Map<String, Object> params = new HashMap<>();
        params.put("brokerId", brokerId);
        params.put("billingCid", billingCid);
        presenter.requestContractParams(params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.driver_activity_contract_confirm);
        // Order matters: initData writes titleView and confirmButton and loads the WebView, so
        // views and WebView settings must exist first; initListener disables the button after
        // initData, which is still before the first countdown finishes about 5.5 s later.
        initView();
        initWebView();
        initData();
        initListener();
    }

    /**
     * 供页面 JS 获取协议填充数据
     */
    @JavascriptInterface
    public String getPageInfo() {
        // Matching data is returned only while checkPay is set and the matching stage has not been
        // confirmed; in every other state the page gets the collection agreement data.
        if (checkPay && matchingActive) {//匹配协议阶段返回匹配协议数据
            return new Gson().toJson(matchPrivacy);
        }
        return new Gson().toJson(agentProtocol);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        backLayout = findViewById(R.id.back_layout);//返回键
        titleView = findViewById(R.id.tv_title);//标题
        webView = findViewById(R.id.web_view);//合同界面
        confirmButton = findViewById(R.id.confirm_tv);//同意合同的按钮
    }

    /**
     * 初始化WebView
     */
    private void initWebView() {
        // 设置WebView的属性，此时可发起页面请求
        WebView.setWebContentsDebuggingEnabled(true);
        // Exposes this activity to page scripts as the object named android, so a page can call
        // getPageInfo; only methods annotated with JavascriptInterface are reachable.
        webView.addJavascriptInterface(this, "android");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        // web支持大视图加载
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // APP 缓存策略设置
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 混合内容使用兼容模式: https 页面里不载入 http 的脚本
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 默认处理：证书校验失败时取消加载
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 仅在WebView中加载协议站点的url
                if ("protocol.example".equals(Uri.parse(url).getHost())) {
                    // Returning true below tells the WebView the app handled the URL, so a link to
                    // any other host is neither loaded here nor opened elsewhere; links on the
                    // matching host load in this view.
                    view.loadUrl(url);
                }
                // 返回true
                return true;
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData() {
        Intent intent = getIntent();
        brokerId = intent.getStringExtra("brokerId");
        billingCid = intent.getLongExtra("billingCid", -1);
        shipperCname = intent.getStringExtra("shipperCname");
        driverName = intent.getStringExtra("driverName");
        driverIdcard = intent.getStringExtra("driverIdcard");
        // Defaults to true when absent, which makes confirming the matching agreement close the
        // screen instead of moving on to the collection agreement.
        collectionContract = intent.getBooleanExtra("collectionContract", true);
        checkPay = intent.getBooleanExtra("checkPay", false);
        if (checkPay) {//先展示匹配协议
            umengBuriedPoint(null, UmengUtil.POPUP_SIGN_MATCHING_AGREEMENT_START);
            titleView.setText(getResources().getString(R.string.freight_agreement));
            matchPrivacy = new MatchPrivacyEntity(shipperCname, driverName, driverIdcard);
            //匹配协议倒计时
            confirmButton.setText(getResources().getString(R.string.contract_read) + "（5s）");
            //加载在线的 html 代码
            if (webView != null) {
                webView.loadUrl("https://protocol.example/hwysxy.html");
            }
            // Passing false shows the agree label during ticks; contractParamsResult passes true
            // to show the read label.
            startCountDown(false);
        } else {
            umengBuriedPoint(null, UmengUtil.POPUP_SIGN_FREIGHT_COLLECTION_AGREEMENT_START);
            titleView.setText(getResources().getString(R.string.contract_confirm_title));
            //代收协议签署
            requestContract();
        }
    }

    private void startCountDown(boolean countdown) {
        //倒计时
        countDownTimer = new CountDownTimer(5500, 1000) {
            @Override
            public void onTick(long l) {
                // Integer division floors the remaining time: the timer runs 5500 ms in 1000 ms
                // steps, so ticks near 5500, 4500, 3500, 2500 and 1500 ms show 5, 4, 3, 2 and 1.
                long secondValue = l / 1000;
                if (!isFinishing()) {
                    if (countdown) {
                        confirmButton.setText(getResources().getString(R.string.contract_read) + "（" + secondValue + "s）");
                    } else {
                        confirmButton.setText(getResources().getString(R.string.contract_agree) + "（" + secondValue + "s）");
                    }
                }
            }

            @Override
            public void onFinish() {
                if (countdown) {
                    confirmButton.setText(getResources().getString(R.string.contract_read));
                } else {
                    confirmButton.setText(getResources().getString(R.string.contract_agree));
                }
                //计时完成,恢复点击状态
                confirmButton.setBackgroundColor(getResources().getColor(R.color.driver_color_ff008edd));
                confirmButton.setTextColor(getResources().getColor(R.color.driver_color_ffffff));
                // Re-enables the button that initListener or the matching-stage confirm turned
                // off.
                confirmButton.setClickable(true);
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
            }
        }.start();
    }

    /**
     * 代收协议参数设置
     */
    @Override
    public void contractParamsResult(ContractParamsEntity brokerTopic) {
        confirmButton.setText(getResources().getString(R.string.contract_read) + "（5s）");
        if (webView != null) {
            webView.loadUrl("https://protocol.example/agentProtocol2.html");
        }
        // A new entity is built on every parameters result, so a repeated result replaces what
        // getPageInfo returns.
        agentProtocol = new AgentProtocolEntity();
        //司机信息
        agentProtocol.setDriverName(DriverInfoUtil.getDriverInfo().getDriverName());
        agentProtocol.setDriverTel(DriverInfoUtil.getDriverInfo().getDriverTel());
        agentProtocol.setDriverIdcard(DriverInfoUtil.getDriverInfo().getIdcard());
        //出单方信息
        agentProtocol.setBrokerName(brokerTopic.getBrokerName());
        //这里为出单方身份证号
        agentProtocol.setBrokerIdcard(brokerTopic.getCreditCode());
        agentProtocol.setBrokerTel(brokerTopic.getClientTel());
        agentProtocol.setBillingParty(brokerTopic.getBillingCname());
        //这里为开户银行账户
        agentProtocol.setBrokerAccount(brokerTopic.getBankAccount());
        startCountDown(true);
    }

    /**
     * 初始化监听器
     */
    private void initListener() {
        backLayout.setOnClickListener(this);
        // setOnClickListener makes the view clickable, so the disabling step must come after it,
        // or the button could be used before the countdown ends.
        confirmButton.setOnClickListener(this);
        //倒计时结束前按钮不可点击
        confirmButton.setClickable(false);
    }

    @Override
    public void onClick(View v) {
        if (ActionThrottle.isFastClick()) {//防止用户快速点击
            return;
        }
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.confirm_tv://同意或知道了
                // Moves on to the collection agreement only in the checkPay flow, with
                // collectionContract false and the matching stage still active; every other
                // confirm ends the screen with RESULT_OK.
                if (checkPay && !collectionContract && matchingActive) {
                    umengBuriedPoint(null, UmengUtil.POPUP_SIGN_MATCHING_AGREEMENT_STOP);
                    //加载到下一个协议页面
                    umengBuriedPoint(null, UmengUtil.POPUP_SIGN_FREIGHT_COLLECTION_AGREEMENT_START);
                    titleView.setText(getResources().getString(R.string.contract_confirm_title));
                    // Clearing matchingActive switches getPageInfo to agentProtocol and sends the
                    // next confirm to the closing branch.
                    matchingActive = false;
                    // The button stays grey and unclickable until the parameters arrive and the
                    // new countdown finishes.
                    confirmButton.setBackgroundColor(getResources().getColor(R.color.driver_color_ffcccccc));
                    confirmButton.setTextColor(getResources().getColor(R.color.driver_color_ffffff));
                    confirmButton.setClickable(false);
                    requestContract();
                } else {
                    //关闭协议页面,发送回原界面
                    umengBuriedPoint(null, UmengUtil.POPUP_SIGN_FREIGHT_COLLECTION_AGREEMENT_STOP);
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a pending countdown so its callbacks do not touch views after the activity is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

}
