package cn.privabex.trwuliu.driver.bean;

/**
 * 银行卡列表请求体
 */
public class AddCarPost {

}
