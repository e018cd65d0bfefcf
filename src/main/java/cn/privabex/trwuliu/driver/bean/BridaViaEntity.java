package cn.privabex.trwuliu.driver.bean;

import cn.privabex.trwuliu.driver.dto.PageResultData;

/**
 * 政策消息分页返回
 */
public class BridaViaEntity extends PageResultData<NewsEntity> {

}
