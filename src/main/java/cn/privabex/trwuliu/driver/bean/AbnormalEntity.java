package cn.privabex.trwuliu.driver.bean;

import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;

/**
 * 异常信息返回
 */
public class AbnormalEntity extends DaYi56ResultData<AbnormalInfoEntity> {

}
