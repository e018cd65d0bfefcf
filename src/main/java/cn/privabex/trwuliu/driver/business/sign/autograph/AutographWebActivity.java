/*
 * Hosts a signing web page whose URL, back label, title and type come from intent extras. A
 * progress dialog shown in onCreate is closed by the first onPageFinished, and dialogCount pairs
 * the showProDialog and closeProDialog calls. The WebViewClient watches navigations for a
 * credit_no parameter or a carriage_offline marker. On a match it ends the screen with RESULT_OK,
 * or for the order type opens the settlement result screen with the extracted credit number.
 * checkPermission, showPermissionRationale and onRequestPermissionsResult ask for camera and
 * storage access and, once all of it is granted, call resolvePermissionRequest on the
 * AutographChromeClient.
 */
package cn.privabex.trwuliu.driver.business.sign.autograph;

import app.webview.AutographChromeClient;
import app.webview.WebViewSetup;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cc.solrevel.zdialoglib.ProgressDialog;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.base.BaseActivity;
import cn.privabex.trwuliu.driver.business.settlement.result.AdvanceSettlementResultActivity;
import cn.privabex.trwuliu.driver.popdialog.ConfirmCancelDialog;
import cn.privabex.trwuliu.driver.popdialog.ConfirmDialog3;
import cn.privabex.trwuliu.driver.utils.ConstantsUtil;
import cn.privabex.trwuliu.driver.utils.JumpPermissionManagementUtils;
import cn.privabex.trwuliu.driver.utils.Utils;
import cn.privabex.trwuliu.driver.view.ZWebView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AutographWebActivity extends BaseActivity {


    private String url;
    private String backName;
    private String title;
    private ProgressDialog progressDialog;
    /**
     * Number of showProDialog calls not yet matched by closeProDialog; the dialog is dismissed
     * when it reaches zero or below, and cancelling the dialog resets it to zero.
     */
    private int dialogCount;
    private ZWebView webView;
    private TextView backTv;
    private TextView titleTv;
    private ConfirmCancelDialog jumpSettingDialog;
    private AutographChromeClient chromeClient;
    /**
     * Read from the "type" extra; the value "order" makes a credit_no navigation open the
     * settlement result screen instead of only finishing.
     */
    private String type;


    private void initView() {
        url = getIntent().getStringExtra("url");
        backName = getIntent().getStringExtra("backName");
        title = getIntent().getStringExtra("title");
        type = getIntent().getStringExtra("type");

        webView = (ZWebView) findViewById(R.id.web_view);
        backTv = findViewById(R.id.tv_action_back);
        titleTv = findViewById(R.id.tv_title);


        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Both clients are attached before loadUrl, so the first page's callbacks, including the
        // one that closes the progress dialog, reach this activity's handlers.
        webView.setWebViewClient(new AutographWebActivity.CreditWebViewClient());
        webView.requestFocus(View.FOCUS_DOWN);
        chromeClient = new AutographChromeClient(this);
        webView.setWebChromeClient(chromeClient);
        WebViewSetup.getInstance().configure(webView, getApplicationContext());
        webView.loadUrl(url);

        // Empty extras leave the layout's own back label and title in place.
        if(!TextUtils.isEmpty(backName)){
            backTv.setText(backName);
        }


        if(!TextUtils.isEmpty(title)){
            titleTv.setText(title);
        }


    }

    private void showPermissionRationale(final List<String> permissions) {
        // A null list is ignored and no dialog is shown.
        if(permissions == null){
            return;
        }
        final ConfirmDialog3 dialog = new ConfirmDialog3(this);
        dialog.setTitle(getResources().getString(R.string.permission_rationale_title))
                .setDesc(getResources().getString(R.string.permission_rationale_content))
                .setListener(new ConfirmDialog3.ConfirmListener(){

                    @Override
                    public void onCancel() {
                        dialog.dismiss();

                    }

                    @Override
                    public void onConfirm() {
                        dialog.dismiss();
                        String[] permissionArr = permissions.toArray(new String[permissions.size()]);
                        // Request code 1 is the one onRequestPermissionsResult checks for.
                        ActivityCompat.requestPermissions(AutographWebActivity.this,permissionArr,1);

                    }
                });

        dialog.show();

    }


    public void checkPermission(){
        // Only permissions not yet granted are collected; when both are already granted, the
        // chrome client's pending request is resolved at once without a dialog.
        List<String> permissions = new ArrayList<>();
        if(ContextCompat.checkSelfPermission(this,Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED)
        {
            permissions.add(Manifest.permission.CAMERA);
        }
        if(ContextCompat.checkSelfPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED)
        {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if(!permissions.isEmpty()){
            showPermissionRationale(permissions);
        }else{
            chromeClient.resolvePermissionRequest();

        }
    }

    public void closeProDialog() {
        // One showProDialog leaves the count at 1, and the first onPageFinished takes it to 0 and
        // dismisses the dialog. Further page finishes push it below zero, so a later show followed
        // by one close still dismisses the dialog.
        dialogCount--;
        if (progressDialog != null && dialogCount<=0){
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 102 is the request code used when opening the settlement result screen; a RESULT_OK from
        // it is passed on to this activity's caller.
        if(requestCode == 102 && resultCode == RESULT_OK){
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_autograph_web);
        showProDialog();

        initView();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called after super.onDestroy, so the WebView is released when the activity ends.
        webView.destroy();
    }

    private class CreditWebViewClient extends WebViewClient {
        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            closeProDialog();
        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }



        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling the handler stops the load of any page with a certificate error.
            handler.cancel();
        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // startsWith("http") matches both http and https, and these are reloaded in this
            // WebView; the marker checks below still run for them.
            if( url.startsWith("http") ){
                view.loadUrl(url);
            }
            if(url.contains("credit_no")){
                String creditNo = getUrlValue(url,"credit_no");
                // With type order, the extracted number is passed as the creditNo extra that the
                // result screen reads; other types only report success.
                if("order".equals(type)){
                    startActivityForResult(new Intent(AutographWebActivity.this, AdvanceSettlementResultActivity.class)
                            .putExtra("creditNo",creditNo),102);
                    finish();
                    //跳到结算单详情
                }else{
                    setResult(RESULT_OK);
                    finish();
                }

            }else if(url.contains("carriage_offline")){
                setResult(RESULT_OK);
                finish();
            }
            // Always true, so the WebView never loads a URL on its own; a non-http URL without
            // either marker is dropped.
            return true;
        }

    }

    public void showJumpPermissionSettingDialog(){
        if(jumpSettingDialog == null){
            jumpSettingDialog = new ConfirmCancelDialog(this);
        }

        // The dialog instance is reused across calls, but its listener is replaced each time
        // before it is shown.
        jumpSettingDialog.setListener(new ConfirmCancelDialog.ConfirmCancelListener(){
        @Override
        public void onCancel() {
            jumpSettingDialog.dismiss();
        }

        @Override
        public void onConfirm() {
            jumpSettingDialog.dismiss();
            JumpPermissionManagementUtils.toSetting(AutographWebActivity.this);

        }

    }).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults array is ignored. A value of 0 means granted; the first other
        // value stops the loop, and the settings dialog appears only when the rationale check on
        // ConstantsUtil.cameraPers returns true.
        if(requestCode == 1 && grantResults.length >0){
            for (int i:grantResults) {
                if( i != 0){
                    boolean showRequestPermission = Utils.shouldShowRequestPermissionRationale(this,
                            ConstantsUtil.cameraPers);
                    if(showRequestPermission){
                        showJumpPermissionSettingDialog();
                    }
                    return;
                }
            }
            // Reached only when every requested permission was granted.
            chromeClient.resolvePermissionRequest();
        }
    }

    public void showProDialog() {
        if(progressDialog == null){
            progressDialog = new ProgressDialog(this);
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    dialogCount=0;
                }
            });
        }
        // The dialog is shown only once, while the count still rises with every call.
        if(!progressDialog.isShowing()){
            progressDialog.show();
        }
        dialogCount++;
    }

    public static String getUrlValue(String url, String key) {
        String ret = null;
        url += "&";//拼接上&防止第一个正则匹配最后没有&的情况
        //正则表达式匹配到key=value键值对
        Pattern pattern = Pattern.compile("(\\?|&){1}#{0,1}" + key + "=[a-zA-Z0-9]*(&{1})");
        Matcher matcher = pattern.matcher(url);
        // For key credit_no, "?a=1&credit_no=AB12" becomes "?a=1&credit_no=AB12&" and the match is
        // "&credit_no=AB12&". A value containing characters other than letters and digits, such as
        // '-', gives no match and null.
        if (matcher.find()) {
            ret = matcher.group(0);
            // group(0) is the whole match including both separators, so the part after '=' with
            // the trailing '&' removed is the value, here "AB12".
            ret = ret.split("=")[1].replace("&", "");
        }
        return ret;
    }
}
