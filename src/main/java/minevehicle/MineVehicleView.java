package minevehicle;

import cn.privabex.trwuliu.driver.bean.DeleteVehicleEntity;
import cn.privabex.trwuliu.driver.bean.VehicleEntity;

import java.util.List;

import mvp.base.BaseView;

public interface MineVehicleView extends BaseView {

    void updateVehicleResult(List<VehicleEntity> vehicleEntityList);

    void deleteVehicleResult(DeleteVehicleEntity data);

    void bindUnionVehicleResult(Boolean data);

    void checkCanBindUnionVehicleResult(Boolean data);

    void closeRefresh();
}
