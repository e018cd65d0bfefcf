package carrier;

import cn.privabex.trwuliu.driver.bean.CarrierTruckEntity;

import java.util.List;

import mvp.base.BaseView;

public interface CarrierTruckView extends BaseView {

    void closeRefresh();

    // 挂车列表
    void refreshCarrierTruck(List<CarrierTruckEntity> datas);

    // 解绑挂车
    void unbindingCarrierTruck(Boolean ok);
}
