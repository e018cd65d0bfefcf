/*
 * Activity that shows the web page named by the starting intent's "url" extra in a WebView and
 * keeps the current address in lsUrl. onCreate configures the WebView and installs a client that
 * sends tel links to the dialer, loads http and https links in place, hands other schemes to other
 * apps and cancels on any certificate error. When another activity returns RESULT_OK, the page in
 * lsUrl is reloaded and the back history is cleared. For one portal address, the shared phone
 * number from BaseApplication is appended before that reload. The back key and the header's left
 * button step back through the WebView history before leaving the activity.
 */
package com.garvimex.mobile.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.garvimex.mobile.application.BaseApplication;
import com.garvimex.mobile.baseactivity.ParentActivity;
import com.garvimex.mobile.sdk.etc.R;
import com.garvimex.mobile.utils.Common;

public class MyWebView extends ParentActivity {
	
	/**
	 * Assigned in iniView from R.id.mywebview; onCreate uses it after super.onCreate without
	 * assigning it itself.
	 */
	protected WebView myWebView;
	protected String lsUrl;
	protected String lsTitle;
	protected String goodId;
	protected ImageView leftBtn;
	private static final int REQUEST_SHARE = 1;
	private Handler mHandler = new Handler();
	
	@Override
	protected void iniView() {
		super.iniView();
		myWebView = (WebView)findViewById(R.id.mywebview);
	}
    
	/**
	 * Only resultCode is checked, so any activity returning RESULT_OK triggers a reload. The phone
	 * parameter is added only for the portal address, only when lsUrl contains no "phone" yet and
	 * only when sharePhone holds a value. For example, with sharePhone p1, index.php?a=1 becomes
	 * index.php?a=1&phone=p1 and index.php becomes index.php?phone=p1. Because the result is
	 * stored back in lsUrl, a second RESULT_OK does not add the parameter again.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
		case RESULT_OK:
			String lastUrl = "";
			if(lsUrl.contains("http://wx.portal.example/index.php")
					&& !lsUrl.contains("phone") && !"".equals(BaseApplication.sharePhone)){
				if(lsUrl.contains("?")){
					lastUrl += "&";
				}else{
					lastUrl += "?";
				}
				lsUrl += lastUrl+"phone="+BaseApplication.sharePhone;
			}
			
			Common.printLog(lsUrl);
			myWebView.loadUrl(lsUrl);
    		// Clearing is delayed by one second because loadUrl returns before the new page loads.
    		// Once it runs, the pages seen before the reload drop out of history, so back leaves
    		// the activity instead of returning to them.
    		myWebView.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					myWebView.clearHistory();
				}
			}, 1000);
			break;
		default:
			break;
		}
	}
	
    @SuppressLint("NewApi") @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate. myWebView, used below, is not assigned in this
        // method; it comes from iniView's lookup of R.id.mywebview in this layout.
        setContentView(R.layout.garvimex_layout_regacontent);
        super.onCreate(savedInstanceState);
        
        leftBtn = (ImageView) findViewById(R.id.left_btn);
        
        Intent intent = this.getIntent();
        lsUrl = intent.getStringExtra("url");
        goodId = intent.getStringExtra("goodId");
        Log.i("garvimex", lsUrl);
        
        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.getSettings().setUseWideViewPort(true);
        myWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        myWebView.getSettings().setLoadWithOverviewMode(true);
        myWebView.getSettings().setDomStorageEnabled(true);
        // 1024 * 1024 * 8 = 8388608 bytes, an 8 MiB app cache kept under the app's cache
        // directory.
        myWebView.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
        String appCachePath = this_context.getCacheDir().getAbsolutePath();
        myWebView.getSettings().setAppCachePath(appCachePath);
        myWebView.getSettings().setAllowFileAccess(true);
        myWebView.getSettings().setAppCacheEnabled(true);
        myWebView.getSettings().setBlockNetworkImage(false);
        myWebView.getSettings().setBlockNetworkLoads(false);
        // setMixedContentMode exists from API 21 (LOLLIPOP). On those versions, http resources
        // inside an https page are blocked.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
        	myWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        
        
        // Load errors are only logged. The header title set from lsTitle is later replaced by the
        // page title in onPageFinished.
        try {
        	myWebView.loadUrl(lsUrl);
        	lsTitle = myWebView.getTitle();
		} catch (Exception e) {
			Common.printLog(e.toString());
		}
        leftBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Steps back while the WebView has history; with none left, the activity finishes.
				if( myWebView.canGoBack() ) {
					myWebView.goBack(); //goBack()表示返回WebView的上一页面
				}
				else {
					finish();
				}
			}
		});
        
        myWebView.setWebViewClient(new WebViewClient(){
        	@Override
    		public void onReceivedSslError(WebView view,
    				SslErrorHandler handler, SslError error) {
    				// Any certificate error cancels the load, so the page is not shown.
    				handler.cancel();
    		}
        	
        	@Override
        	public boolean shouldOverrideUrlLoading(WebView view, String url) {
        		Common.printLog(lsUrl);
        		// tel: links open the dialer; http and https links load in this WebView and become
        		// lsUrl, which onActivityResult later reloads; other schemes go to a matching app.
        		String scheme = Uri.parse(url).getScheme();
        		if("tel".equalsIgnoreCase(scheme)){
        			startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
        		}else if("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)){
        			view.loadUrl(url);
        			lsUrl = url;
        		}else{
        			try {
        				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        			} catch (ActivityNotFoundException e) {
        				Common.printLog(e.toString());
        			}
        		}
        		// Returning true in every branch keeps the WebView from navigating by itself. http
        		// and https pages load only through the explicit loadUrl call above.
        		return true;
        	}
        	
        	@Override
        	public void onPageStarted(WebView view, String url, Bitmap favicon) {
        		super.onPageStarted(view, url, favicon);
        		// progress_layout is shown at each page start and hidden again in onPageFinished.
        		progress_layout.setVisibility(View.VISIBLE);
        	}
        	
			@Override    
        	public void onPageFinished(WebView view, String url) {    
        		super.onPageFinished(view, url);
        		progress_layout.setVisibility(View.GONE);
        		head_title.setText(view.getTitle());
        	}   
        });
        
        setInitHeadStatus(true, false, true, lsTitle,  
                R.color.my_color_1, 0, 0, 1);
    }
    
    /**
     * Back with history goes back one page and reports the key as consumed. Any other key, or back
     * with no history left, clears BaseApplication.sharePhone before passing the key to the
     * parent, so a later onActivityResult no longer appends a phone parameter.
     */
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed = false;
		if(keyCode == KeyEvent.KEYCODE_BACK && myWebView.canGoBack()){
			myWebView.goBack();
			consumed = true;
		}else{
			BaseApplication.sharePhone = "";
			consumed = super.onKeyDown(keyCode, event); 
		}
		return consumed;
	}
}
