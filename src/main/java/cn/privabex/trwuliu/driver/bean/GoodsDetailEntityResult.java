package cn.privabex.trwuliu.driver.bean;

import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;

/**
 * 货源详情返回
 */
public class GoodsDetailEntityResult extends DaYi56ResultData<GoodsDetailEntity> {

}
