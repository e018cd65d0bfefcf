package cn.privabex.trwuliu.driver.bean;

import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;

/**
 * 轨迹点返回
 */
public class TrajectoryPointResult extends DaYi56ResultData<TrajectoryPointEntity> {

}
