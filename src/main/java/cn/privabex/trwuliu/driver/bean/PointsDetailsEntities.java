package cn.privabex.trwuliu.driver.bean;

import cn.privabex.trwuliu.driver.dto.PageResultData;

/**
 * 积分明细分页返回
 */
public class PointsDetailsEntities extends PageResultData<PointsDetailsEntity> {

}
