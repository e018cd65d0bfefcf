/*
 * Shows a news article from the "url" intent extra in a ZWebView and lets the reader share it.
 * init wires the back button and a header action relabeled as txt_spread. loadData loads the page
 * and sets the header texts. The action opens a bottom popup whose two choices both share the same
 * URL through WXShareUtil.
 */
package cn.privabex.trwuliu.driver.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.popdialog.NewsSharePopup;
import cn.privabex.trwuliu.driver.utils.WXShareUtil;
import cn.privabex.trwuliu.driver.view.ZWebView;

import com.umeng.union.R;

public class NewsWebViewActivity extends BaseActivity {

    private String url;

    private ZWebView webView;

    private TextView messageTab;

    private TextView titleView;

    private RelativeLayout closeLayout;
    @Override
    public void init() {
        this.setContentLayout(R.layout.activity_news_web_view);
        this.url = getIntent().getStringExtra("url");
        this.webView = (ZWebView)this.findViewById(R.id.wb_news_web);
        messageTab = findViewById(R.id.txt_canal);
        titleView = findViewById(R.id.tv_title);

        // Both click listeners are registered here, so setContrl has nothing left to do.
        findViewById(R.id.info_back).setOnClickListener(this);
        TextView colseTv = (TextView)findViewById(R.id.tv_close);
        closeLayout = (RelativeLayout) findViewById(R.id.rl_close);
        closeLayout.setOnClickListener(this);
        colseTv.setText(getResources().getString(R.string.txt_spread));
        colseTv.setTextColor(getResources().getColor(R.color.common_f9a843));
        // The action layout is made visible here; the layout may hide it by default.
        closeLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void setContrl() {

    }

    @Override
    public void loadData() {
        // If the extra is missing, url is null, and that null goes to both the page load and the
        // share calls.
        this.webView.loadUrl(url);
        messageTab.setText("消息");
        titleView.setText("政策新闻");
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.info_back:
                finish();
                break;
            case R.id.rl_close:
                showShareDialog();
                break;
        }
    }

    private void showShareDialog() {
        NewsSharePopup popup = new NewsSharePopup(this);
        popup.setOnClickListener(new NewsSharePopup.PopupListener() {
            @Override
            public void onFirstClick() {
                popup.dismiss();
                // Shares with an empty title and description and the bundled share_image as
                // thumbnail. The two popup choices differ only in the last argument: 1 here and 2
                // in onSecondClick.
                WXShareUtil.getInstance().shareWeb(url, "", "", WXShareUtil.drawableToBitmap(getResources().getDrawable(R.mipmap.share_image)), 1);
            }

            @Override
            public void onSecondClick() {
                popup.dismiss();
                WXShareUtil.getInstance().shareWeb(url, "", "", WXShareUtil.drawableToBitmap(getResources().getDrawable(R.mipmap.share_image)), 2);
            }

            @Override
            public void onDismiss() {
                // Closing the popup without choosing only dismisses it and shares nothing.
                popup.dismiss();
            }
        });
        popup.showBottom();
    }
}
