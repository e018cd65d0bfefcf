/*
 * Callbacks a view implements to receive each request result from OrderPresenter. The progress
 * dialog and toast calls the presenter also makes are inherited from BaseView.
 */
package app.driver.presenter2;

import cn.privabex.trwuliu.driver.bean.DepositAccountEntity;
import cn.privabex.trwuliu.driver.bean.DepositEntity;
import cn.privabex.trwuliu.driver.bean.LackOfLicenseInfoBean;
import cn.privabex.trwuliu.driver.bean.OrderModifyApprovalEntity;
import cn.privabex.trwuliu.driver.bean.QueryStationEntity;
import cn.privabex.trwuliu.driver.bean.UnionNoticeEntity;
import cn.privabex.trwuliu.driver.bean.WayBillDetailEntity;

import java.util.List;

import mvp.base.BaseView;

public interface DriverServiceView extends BaseView {

    void checkUnionNotice(UnionNoticeEntity unionNoticeEntity);

    void checkUnloadDeposit(DepositAccountEntity accountEntity);

    void queryRefuelingResult(List<QueryStationEntity> stations);

    void updateOrderDetail(WayBillDetailEntity wayBillDetailEntity);

    void checkOrderModifyApproval(OrderModifyApprovalEntity approvalEntity);

    /**
     * Called when a common alteration submit succeeds; no data is passed on.
     */
    void refuseCommonAlter();

    void checkDepositResult(DepositEntity wayBillDetailEntity);

    void checkLackLicenseResult(LackOfLicenseInfoBean infoBean);

    void licenseLackReqResult(Boolean result);
}
