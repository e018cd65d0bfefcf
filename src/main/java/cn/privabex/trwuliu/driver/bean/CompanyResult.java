package cn.privabex.trwuliu.driver.bean;

import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;

/**
 * 合同公司信息返回
 */
public class CompanyResult extends DaYi56ResultData<CompanyEntity> {

}
