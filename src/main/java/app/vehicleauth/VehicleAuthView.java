package app.vehicleauth;

import mvp.base.BaseView;

/**
 * 车辆认证确认页收到的结果
 */
public interface VehicleAuthView extends BaseView {
    void uploadDriverResult(Long id);

    void driverApplyReturn(Long id);

    void vehicleAuditReturn(Long id);
}
