package cn.privabex.trwuliu.driver.bean;

import cn.privabex.trwuliu.driver.dto.PageResultData;

/**
 * 待扣费详情
 */
public class WaitWithholdDetailsEntity extends PageResultData<WaitWithholdEntity> {

}
