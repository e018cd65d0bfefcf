package cn.privabex.trwuliu.driver.bean;

import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;

/**
 * 取消待支付订单返回
 */
public class WaitPayCancelEntity extends DaYi56ResultData<WaitPayCancel> {

}
