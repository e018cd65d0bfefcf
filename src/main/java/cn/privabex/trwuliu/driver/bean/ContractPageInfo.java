package cn.privabex.trwuliu.driver.bean;

/**
 * 合同页面信息
 */
public class ContractPageInfo {

}
