package cn.privabex.trwuliu.driver.bean;

import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;

/**
 * 短驳单校验返回
 */
public class VerifyShortOrderEntity extends DaYi56ResultData<String> {

}
