/*
 * Callbacks that WayBillPresenter invokes with goods and waybill details, vehicle lists, and the
 * outcomes of apply, take, union binding and feedback requests, plus a refresh hook; dialog and
 * toast methods come from BaseView.
 */
package app.waybill3;

import cn.privabex.trwuliu.driver.bean.ApplyOrderBean;
import cn.privabex.trwuliu.driver.bean.ApplyOrderCashDepositEntity;
import cn.privabex.trwuliu.driver.bean.GoodsDetailEntity;
import cn.privabex.trwuliu.driver.bean.VehicleEntity;
import cn.privabex.trwuliu.driver.bean.WayBillDetailEntity;
import cn.privabex.trwuliu.driver.body.TakeWBBody;

import java.util.List;

import mvp.base.BaseView;

public interface WayBillView extends BaseView {
    void updateGoodsDetail(GoodsDetailEntity data);

    void updateOrderDetail(WayBillDetailEntity data);

    /**
     * Receives the TakeWBBody that was sent, not a server result.
     */
    void takeOrderResult(TakeWBBody data);

    void updateVehicleResult(List<VehicleEntity> data);

    void closeRefresh();

    void applyOrderResult(ApplyOrderBean bean, boolean isApply);

    void checkCanBindUnionVehicleResult(Boolean b);

    void bindUnionVehicleResult(Boolean b);

    void recommendGoodsFeedback(ApplyOrderBean applyOrderBean, ApplyOrderCashDepositEntity entity, boolean isApply);

    void applyOrderCashDepositResult(ApplyOrderCashDepositEntity data);
}
