package cn.privabex.trwuliu.driver.bean;

import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;
import java.util.List;

/**
 * 消息分类返回
 */
public class MessageList extends DaYi56ResultData<List<MessageArry>> {

}
