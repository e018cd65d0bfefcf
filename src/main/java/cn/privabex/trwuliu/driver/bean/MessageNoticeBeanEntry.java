package cn.privabex.trwuliu.driver.bean;

import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;

/**
 * 订单消息返回
 */
public class MessageNoticeBeanEntry extends DaYi56ResultData<MessageOrderEntity> {

}
