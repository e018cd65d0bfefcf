package cn.privabex.trwuliu.driver.bean;

import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;

/**
 * 加油订单查询返回
 */
public class HytQueryResultEntity extends DaYi56ResultData<HytQueryEntity> {

}
