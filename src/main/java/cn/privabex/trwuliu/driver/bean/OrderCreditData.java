package cn.privabex.trwuliu.driver.bean;

import cn.privabex.trwuliu.driver.dto.PageResultData;

/**
 * 可提前结算的运单分页返回
 */
public class OrderCreditData extends PageResultData<OrderCreditBean> {

}
