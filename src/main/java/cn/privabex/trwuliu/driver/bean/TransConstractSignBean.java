package cn.privabex.trwuliu.driver.bean;

/**
 * 运输合同电子签名 请求Bean
 */
public class TransConstractSignBean {

}
