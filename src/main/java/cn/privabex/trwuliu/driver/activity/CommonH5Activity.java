package cn.privabex.trwuliu.driver.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.view.ZWebView;

import com.umeng.union.R;

/**
 * 通用H5页面：显示"url"，标题取"title"
 */
public class CommonH5Activity extends BaseActivity {

    protected ZWebView webView;

    protected TextView titleView;

    @Override
    public void init() {
        setContentLayout(R.layout.activity_news_web_view);
        webView = (ZWebView) findViewById(R.id.wb_news_web);
        titleView = (TextView) findViewById(R.id.tv_title);
        TextView backView = (TextView) findViewById(R.id.txt_canal);
        String backName = getIntent().getStringExtra("backName");
        if (!TextUtils.isEmpty(backName)) {
            backView.setText(backName);
        }
        findViewById(R.id.info_back).setOnClickListener(this);
    }

    @Override
    public void setContrl() {

    }

    @Override
    public void loadData() {
        titleView.setText(getIntent().getStringExtra("title"));
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.info_back) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // 网页可后退时先后退
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }
}
