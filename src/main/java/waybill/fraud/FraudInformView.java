package waybill.fraud;

import cn.privabex.trwuliu.driver.bean.WayBillDetailEntity;

import mvp.base.BaseView;

/**
 * 反欺诈信息提示
 */
public interface FraudInformView extends BaseView {
    /**
     * 检测反欺诈信息的条数
     *
     * @param result 接口返回结果：反欺诈信息的条数
     */
    void checkFraudInformNum(Integer result);

    /**
     * 获取运单详情
     *
     * @param orderDetail 运单详情
     */
    void getOrderDetailResult(WayBillDetailEntity orderDetail);

    /**
     * 更新已读数量
     */
    void updateFraudInformNum(Boolean result, boolean isNoticeList);
}
