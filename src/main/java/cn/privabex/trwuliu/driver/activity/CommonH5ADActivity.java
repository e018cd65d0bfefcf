package cn.privabex.trwuliu.driver.activity;

import android.content.Intent;
import android.text.TextUtils;

import cn.privabex.trwuliu.driver.bean.ADEntity;
import cn.privabex.trwuliu.driver.utils.cache.ADCacheUtil;

/**
 * 广告H5页面：广告取"adEntity"，没有时取缓存的启动页广告；"origin"为launch/banner/dialog
 */
public class CommonH5ADActivity extends CommonH5Activity {

    private ADEntity adEntity;

    private String origin;

    @Override
    public void loadData() {
        origin = getIntent().getStringExtra("origin");
        adEntity = getIntent().getParcelableExtra("adEntity");
        if (adEntity == null) {
            adEntity = ADCacheUtil.getADInfo();
        }
        String title = getIntent().getStringExtra("title");
        titleView.setText(TextUtils.isEmpty(title) && adEntity != null ? adEntity.getName() : title);
        if (adEntity != null && !TextUtils.isEmpty(adEntity.getJumpLinkH5())) {
            webView.loadUrl(adEntity.getJumpLinkH5());
        }
    }

    @Override
    public void finish() {
        // 启动页广告已关闭，返回时进入首页
        if ("launch".equals(origin)) {
            startActivity(new Intent().setClassName(this, "cn.privabex.trwuliu.driver.business.main.DriverMainActivity"));
        }
        super.finish();
    }
}
