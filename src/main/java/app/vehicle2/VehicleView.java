/*
 * Callbacks the vehicle presenter uses to show the vehicle list and end a refresh.
 */
package app.vehicle2;

import cn.privabex.trwuliu.driver.bean.VehicleEntity;

import java.util.List;

import mvp.base.BaseView;

public interface VehicleView extends BaseView {

  void closeRefresh();

  void updateVehicleResult(List<VehicleEntity> data);
}
