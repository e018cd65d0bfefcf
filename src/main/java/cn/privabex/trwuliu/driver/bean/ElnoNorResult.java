package cn.privabex.trwuliu.driver.bean;

import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;

/**
 * 运单异常信息返回
 */
public class ElnoNorResult extends DaYi56ResultData<ElnoNorEntity> {

}
