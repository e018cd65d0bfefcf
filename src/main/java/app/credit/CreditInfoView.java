package app.credit;

import cn.privabex.trwuliu.driver.bean.CreditInfoBean;

import mvp.base.BaseView;

/**
 * 信用积分View
 */

public interface CreditInfoView extends BaseView {
    /**
     * 获取信用积分信息结果
     */
    void creditInfoResult(CreditInfoBean result);
}
