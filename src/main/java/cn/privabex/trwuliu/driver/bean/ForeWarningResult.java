package cn.privabex.trwuliu.driver.bean;

import cn.privabex.trwuliu.driver.dto.PageResultData;

/**
 * 预警消息分页返回
 */
public class ForeWarningResult extends PageResultData<CommonMessageEntity> {

}
