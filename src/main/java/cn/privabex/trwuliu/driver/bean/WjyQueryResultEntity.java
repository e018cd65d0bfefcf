package cn.privabex.trwuliu.driver.bean;

import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;

/**
 * 加油订单返回
 */
public class WjyQueryResultEntity extends DaYi56ResultData<WjyQueryEntity> {

}
