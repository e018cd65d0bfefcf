package cn.privabex.trwuliu.driver.bean;

import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;

/**
 * 待支付的加油订单返回
 */
public class WaitPayOrderEntity extends DaYi56ResultData<WaitPayOrder> {

}
