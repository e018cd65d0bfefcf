package cn.privabex.trwuliu.driver.bean;

/**
 * 待扣费详情
 */
public class WaitWithholdDetailsEntity {

}
