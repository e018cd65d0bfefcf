package cn.privabex.trwuliu.driver.bean;

import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;

/**
 * 货源参数返回
 */
public class SourceParamsResult extends DaYi56ResultData<SourceParamsEntity> {

}
