/*
 * Shows the driver's transport contract page in a WebView and gives the page the signer's details.
 * init binds the header views, opens the preference store and starts loading CONTRACT_URL.
 * loadData fetches the contract record over the API and copies four entity values into fields. The
 * page reads those fields back through the JavaScript bridge registered as "android", whose
 * getters turn them into JSON on each call. Only links on the contract origin load inside the
 * WebView, other links go to the system, and onDestroy takes the WebView apart.
 */
package cn.privabex.trwuliu.driver.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.bean.ContractUserInfo;
import cn.privabex.trwuliu.driver.bean.MyContractBean;
import cn.privabex.trwuliu.driver.htpp.ApiRequests;
import cn.privabex.trwuliu.driver.htpp.LoadingResponseHandler;
import cn.privabex.trwuliu.driver.utils.ClickUtils;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.ToastUtil;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.umeng.union.R;

import java.util.HashMap;
import java.util.Map;

import net.grandcentrix.tray.AppPreferences;

public class MyContractActivity extends BaseActivity{

    /**
     * This is both the first page loaded and the origin that isContractOrigin compares against, so
     * changing its scheme, host or port changes which links stay inside the WebView.
     */
    private static final String CONTRACT_URL = "https://contract.example/driverMyAgreement.html";

    private RelativeLayout backLayout;

    private TextView subtitleView, titleView;

    private WebView webView;

    /**
     * Preference store read for the access token and device id that are sent with the contract
     * request.
     */
    private AppPreferences progressDialog;

    /**
     * These fields are set only from a successful contract response. Until then, and after any
     * failure, they stay null, and the JavaScript getters return whatever values are current.
     */
    private String partyName;
    private String idcard;
    private String signTime;
    private String companyName;

    @Override
    public void init() {
        this.setContentLayout(R.layout.activity_mycontract);
        backLayout = (RelativeLayout) findViewById(R.id.info_back);
        subtitleView = (TextView) findViewById(R.id.txt_canal);
        titleView = (TextView)findViewById(R.id.tv_title);
        webView = (WebView) findViewById(R.id.contract_container);
        progressDialog=new AppPreferences(mContext);
        titleView.setText(getResources().getString(R.string.txt_myagreement));
        subtitleView.setText(getResources().getString(R.string.txt_myagree));

        initWebView();
    }

    private void loadContract() {
        Map<String, String> params = new HashMap<>();
        // The request sends no query parameters, and a missing token or device id is sent as an
        // empty string. A failure, a non-200 code or a parse exception all show the same
        // txt_contract toast. A 200 reply with no entity shows txt_unsigned and leaves the fields
        // as they were.
        ApiRequests.getRequest("/api/driver/trans_contract/get", progressDialog.getString(MyContents.ACCESSTOKEN, ""), progressDialog.getString(MyContents.DEVICEID, "")
                , params, new LoadingResponseHandler(mContext, "请求中。。。") {
                    @Override
                    public void onFailure(Throwable e) {
                        super.onFailure(e);
                        ToastUtil.showShortToast(mContext.getResources().getString(R.string.txt_contract));
                    }

                    @Override
                    public void onSuccess(String json) {
                        super.onSuccess(json);
                        try {
                            MyContractBean bean = new Gson().fromJson(json, MyContractBean.class);
                            if(bean!=null && bean.getCode() == 200){
                                MyContractBean.Entity entity = bean.getEntity();
                                if(entity==null){
                                    ToastUtil.showShortToast(mContext.getResources().getString(R.string.txt_unsigned));
                                }else{
                                    setPartyName(entity.getPartyName());
                                    setIdcard(entity.getIdcard());
                                    setSignTime(entity.getSignTime());
                                    setCompanyName(entity.getCompanyName());
                                }
                            }else{
                                ToastUtil.showShortToast(mContext.getResources().getString(R.string.txt_contract));
                            }
                        }catch (Exception e){
                            ToastUtil.showShortToast(mContext.getResources().getString(R.string.txt_contract));
                        }
                    }
                });
    }

    private void initWebView(){
        // Remote debugging of the page follows the app's debuggable flag, so it is switched on
        // only in debuggable builds.
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        webView.getSettings().setJavaScriptEnabled(true);
        // Makes this activity reachable from page scripts under the name android. Only the methods
        // marked @JavascriptInterface can be called.
        webView.addJavascriptInterface(this, "android");
        WebSettings webSet = webView.getSettings();
        webSet.setDomStorageEnabled(true);
        // Every load goes to the network and skips the cache.
        webSet.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSet.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // the default handling cancels the load on certificate errors
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every branch returns true, so the WebView never loads a URL on its own. Links on
                // the contract origin are loaded here explicitly. Any other link is offered to
                // another app through ACTION_VIEW, and if no app can handle it the tap does
                // nothing.
                if (isContractOrigin(url)) {
                    view.loadUrl(url);
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException ignored) {
                    }
                }
                return true;
            }
        });
        webView.loadUrl(CONTRACT_URL);
    }

    private static boolean isContractOrigin(String url) {
        if (url == null) return false;
        Uri target = Uri.parse(url);
        Uri contract = Uri.parse(CONTRACT_URL);
        return contract.getScheme().equalsIgnoreCase(target.getScheme())
                && contract.getHost().equalsIgnoreCase(target.getHost())
                && contract.getPort() == target.getPort();
    }

    /**
     * Page JavaScript calls this on a WebView background thread, not the main thread. It returns a
     * JSON object with signTime, billingParty taken from companyName, and seal set to an empty
     * string every time.
     */
    @JavascriptInterface
    public String getPageInfo(){
        Map<String, String> map = new HashMap<>();
        map.put("signTime", this.signTime);
        map.put("billingParty", this.companyName);
        map.put("seal", "");
        Gson gson = new GsonBuilder().create();
        return gson.toJson(map);
    }

    /**
     * Wraps partyName and idcard in ContractUserInfo and returns it as JSON. The output keys come
     * from that class's fields.
     */
    @JavascriptInterface
    public String getUserInfo(){
        ContractUserInfo userInfo = new ContractUserInfo(partyName, idcard);
        Gson gson =  new Gson();
        return  gson.toJson(userInfo);
    }

    @Override
    public void setContrl() {
        backLayout.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        loadContract();
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored whenever ClickUtils.isFastClick returns true.
        if (ClickUtils.isFastClick()) return;
        switch (v.getId()){
            case R.id.info_back:
                finish();
                break;
        }
    }

    private void setPartyName(String partyName){
        this.partyName = partyName;
    }

    private void setIdcard(String idcard){
        this.idcard = idcard;
    }

    private void setSignTime(String signTime){
        this.signTime = signTime;
    }

    private void setCompanyName(String companyName){
        this.companyName = companyName;
    }

    @Override
    protected void onDestroy() {
        if(null != webView){
            // Blanks the page and clears its history, then removes the view from its parent before
            // destroy is called. The field is set to null afterwards so the guard skips a second
            // teardown.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
