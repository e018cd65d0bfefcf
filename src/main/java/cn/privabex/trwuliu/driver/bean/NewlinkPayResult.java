package cn.privabex.trwuliu.driver.bean;

import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;

/**
 * 加油支付返回
 */
public class NewlinkPayResult extends DaYi56ResultData<NewlinkPayEntity> {

}
