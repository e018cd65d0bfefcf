package cn.privabex.trwuliu.driver.activity;

import android.text.TextUtils;

import cn.privabex.trwuliu.driver.bean.GoodsEvaluationEntity;

/**
 * 会员中心积分活动H5页面：活动取"entity"
 */
public class CommonH5PointsActivity extends CommonH5Activity {

    @Override
    public void loadData() {
        GoodsEvaluationEntity entity = getIntent().getParcelableExtra("entity");
        if (entity == null) {
            return;
        }
        titleView.setText(entity.getName());
        if (!TextUtils.isEmpty(entity.getJumpLinkH5())) {
            webView.loadUrl(entity.getJumpLinkH5());
        }
    }
}
