package waybill.unsubmitted;

import cn.privabex.trwuliu.driver.bean.UnSubmitWayBillBean;

import java.util.List;

import mvp.base.BaseView;

/**
 * 未提交运单
 */
public interface UnSubmitWayBillView extends BaseView {
    /**
     * 设置数据
     */
    void setWayBillDataAdapter(List<UnSubmitWayBillBean> waybills);

    /**
     * 刷新ui
     */
    void updateUi();
}
