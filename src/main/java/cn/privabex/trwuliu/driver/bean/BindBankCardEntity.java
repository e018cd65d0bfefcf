package cn.privabex.trwuliu.driver.bean;

/**
 * 绑定银行卡返回
 */
public class BindBankCardEntity {

}
