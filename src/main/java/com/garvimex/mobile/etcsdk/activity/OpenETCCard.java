/*
 * Shows the card-opening application and submits it. After the layout and WebView are set up, an
 * identity check runs through GSETC. When the check succeeds, the EtcCardParam from the Intent is
 * added as a query string to a page loaded in the WebView, and the same parameters are posted as
 * JSON through submitOpenEtcCard. The response switches the screen to a success or failure state,
 * keeping the parsed reply in jsonObject. The submit button then finishes with a result chosen
 * from that state. A failed identity check finishes at once with RESULT_CANCELED.
 */
package com.garvimex.mobile.etcsdk.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvimex.mobile.baseactivity.ParentActivity;
import com.garvimex.mobile.etcsdk.entity.EtcCardParam;
import com.garvimex.mobile.etcsdk.interfaces.MYRequestCallBack;
import com.garvimex.mobile.sdk.etc.R;
import com.garvimex.mobile.utils.Common;
import com.garvimex.mobile.utils.ParentFunction;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenETCCard extends ParentActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate. head_title, btn_back, progress_layout and
        // this_context used below are inherited from ParentActivity.
        setContentView(R.layout.garvimex_open_etc_card);
        super.onCreate(savedInstanceState);
        head_title.setText("开卡申请");
        imageProgress = (ImageView) findViewById(R.id.imageProgress);
        garvimexTxtCall = (TextView) findViewById(R.id.garvimexTxtCall);
        garvimexTxtShipContent = (TextView) findViewById(R.id.garvimexTxtShipContent);
        garvimexTxtStateMsg = (TextView) findViewById(R.id.garvimexTxtStateMsg);
        garvimexLayyoutShip = (RelativeLayout) findViewById(R.id.garvimexLayyoutShip);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);

        // Submit stays disabled and the error panel stays hidden until a submit response arrives,
        // because stateChangeToFail and stateChangeToSuccess are what enable it.
        btnSubmit.setEnabled(false);
        garvimexLayyoutShip.setVisibility(View.GONE);
        btnSubmit.setOnClickListener(this);
        garvimexTxtCall.setOnClickListener(this);
        btn_back.setOnClickListener(this);
        myWebView = (WebView) findViewById(R.id.mywebview);
        // The page needs JavaScript and DOM storage. The app cache is capped at 1024 * 1024 * 8
        // bytes, which is 8 MB, and is kept under the app's cache directory.
        myWebView.getSettings().setJavaScriptEnabled(true);// 设置支持javascript脚本
        myWebView.getSettings().setUseWideViewPort(true);
        myWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        myWebView.getSettings().setLoadWithOverviewMode(true);
        myWebView.getSettings().setDomStorageEnabled(true);
        myWebView.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
        String appCachePath = this_context.getCacheDir().getAbsolutePath();
        myWebView.getSettings().setAppCachePath(appCachePath);
        myWebView.getSettings().setAllowFileAccess(true);
        myWebView.getSettings().setAppCacheEnabled(true);// 应用可以有缓存
        // The page load and the data post happen only inside this success callback. On failure the
        // activity returns RESULT_CANCELED with a "result" extra and closes.
        GSETC.getInstance(this_context).checkApp(this_context, progress_layout, new MYRequestCallBack() {

            @Override
            public void onSuccess(String resp) {
                // etcCardParam is read from the Intent only here, so postData must run after this
                // line. Its toString output becomes the URL query and is kept in lastUrl.
                etcCardParam = (EtcCardParam) getIntent().getSerializableExtra("etcCardParam");
                lastUrl = etcCardParam.toString();
                try {
                    myWebView.loadUrl("https://weixin.app-host.example/etcCard/etcApply.html?" + lastUrl);
                    // Any exception from loading or posting is only logged here, so the animation
                    // keeps running and submit stays disabled.
                    postData();
                } catch (Exception e) {
                    Common.printLog(e.toString());
                }
            }

            @Override
            public void onFailed(String resp) {
                setResult(RESULT_CANCELED, new Intent().putExtra("result", "Invalid identity"));
                finish();
            }
        });
        // The progress animation starts before the check returns and runs until a submit response
        // stops it.
        animStart();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView history. Only when there is no history left does
        // the default back handling close the screen.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && myWebView.canGoBack()) {
            myWebView.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void postData() {
        // The JSON body is built from the same etcCardParam whose toString formed the page query.
        GSETC.getInstance(this_context).submitOpenEtcCard(this_context, progress_layout, etcCardParam.toJsonObject().toString(), new MYRequestCallBack() {
            @Override
            public void onSuccess(String resp) {
                try {
                    // The parsed reply is kept in jsonObject so onClick can hand it back as the
                    // activity result. A state of "success" picks the success view; any other
                    // state shows errMsg.
                    jsonObject = new JSONObject(resp);
                    String state = getJsonString(jsonObject, "state");
                    if ("success".equals(state)) {
                        stateChangeToSuccess();
                    } else {
                        stateChangeToFail(getJsonString(jsonObject, "errMsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // When the reply is not JSON, the raw text is shown, and jsonObject keeps its
                    // earlier value, which is null on a first attempt.
                    stateChangeToFail(resp);
                }
            }

            @Override
            public void onFailed(String resp) {
                stateChangeToFail(resp);
            }
        });
    }

    //失败
    private void stateChangeToFail(String result) {
        // onClick reads this panel's visibility to tell failure from success, so it must be shown
        // here and hidden in stateChangeToSuccess.
        garvimexLayyoutShip.setVisibility(View.VISIBLE);
        animStop();
        imageProgress.setImageResource(R.drawable.garvimex_nfc_write_failure);
        garvimexTxtShipContent.setText(result);
        garvimexTxtStateMsg.setText("办卡申请资料提交失败!");
        btnSubmit.setEnabled(true);
    }

    //成功
    private void stateChangeToSuccess() {
        garvimexLayyoutShip.setVisibility(View.GONE);
        animStop();
        imageProgress.setImageResource(R.drawable.garvimex_nfc_write_success);
        garvimexTxtStateMsg.setText("恭喜您,办卡资料提交成功!");
        btnSubmit.setEnabled(true);
    }

    @Override
    public void onClick(View v) {

        if (v == garvimexTxtCall) {
            ParentFunction.myfunction.Call_kefu(this_context, null);
        } else if (v == btn_back) {
            // Mirrors onKeyDown: WebView history is used up before the screen closes.
            if (myWebView.canGoBack()) {
                myWebView.goBack();
            } else {
                finish();
            }
        } else if (v == btnSubmit) {
            // A visible panel means the last submit failed. The result is then the parsed reply if
            // one exists, or "fail". Otherwise the result is "success". All three cases use
            // RESULT_OK.
            if (garvimexLayyoutShip.getVisibility() == View.VISIBLE) {
                if (jsonObject != null)
                    setResult(RESULT_OK, new Intent().putExtra("result", jsonObject.toString()));
                else
                    setResult(RESULT_OK, new Intent().putExtra("result", "fail"));
            } else {
                setResult(RESULT_OK, new Intent().putExtra("result", "success"));
            }
            finish();
        }
    }

    private void animStart() {
        // The drawable is fetched from imageProgress on first use and cached. The image must hold
        // an AnimationDrawable, or the cast throws.
        if (animationDrawable == null)
            animationDrawable = ((AnimationDrawable) imageProgress.getDrawable());
        if (!animationDrawable.isRunning())
            animationDrawable.start();
    }

    private void animStop() {
        if (animationDrawable == null)
            animationDrawable = ((AnimationDrawable) imageProgress.getDrawable());
        if (animationDrawable.isRunning()) {
            animationDrawable.stop();
            // Stopping rewinds the animation to its first frame before the caller swaps in the
            // result image.
            animationDrawable.selectDrawable(0);
        }
    }

    /**
     * Query string built from etcCardParam, set once in the checkApp success callback.
     */
    String lastUrl = "";
    EtcCardParam etcCardParam;
    private WebView myWebView;
    private Button btnSubmit;
    private ImageView imageProgress;
    private RelativeLayout garvimexLayyoutShip;
    private TextView garvimexTxtCall;
    private TextView garvimexTxtShipContent;
    private TextView garvimexTxtStateMsg;
    private AnimationDrawable animationDrawable;
    /**
     * Last submit reply that parsed as JSON; it stays null until one does.
     */
    JSONObject jsonObject;

}
