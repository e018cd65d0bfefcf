package cn.privabex.trwuliu.driver.business.vehicleselect;

import cn.privabex.trwuliu.driver.bean.DicData;
import cn.privabex.trwuliu.driver.bean.VehicleEntity;

import java.util.List;

import mvp.base.BaseView;

public interface VehicleSelectView extends BaseView {

    // 申请接单结果
    void driverApplyTakeOrderResult(int operStatus);

    // 运单接单结果
    void driverTakeOrderResult(boolean isSuccess);

    // 车型字典
    void commonDicListResult(DicData data);

    void commonDicListError();

    // 车辆列表
    void updateVehicleListResult(List<VehicleEntity> vehicles);

    void closeRefresh();
}
