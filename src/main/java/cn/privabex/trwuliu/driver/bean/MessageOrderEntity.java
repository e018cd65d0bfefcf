package cn.privabex.trwuliu.driver.bean;

import cn.privabex.trwuliu.driver.dto.PageResultData;

/**
 * 订单消息分页返回
 */
public class MessageOrderEntity extends PageResultData<OrderEntity> {

}
