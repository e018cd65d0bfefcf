package cn.privabex.trwuliu.driver.bean;

import cn.privabex.trwuliu.driver.dto.PageResultData;

/**
 * 货源分页返回
 */
public class GoodsEntities extends PageResultData<GoodsEntity> {

}
