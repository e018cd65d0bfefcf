package cn.privabex.trwuliu.driver.registcar;

import cn.privabex.trwuliu.driver.business.vehicle.add.AddVehicleActivity;

/**
 * 车辆认证：旧入口（接单、选择车辆、我的车辆）沿用的名字，页面即添加车辆认证页
 */
public class VehicleAuthActivity extends AddVehicleActivity {
}
