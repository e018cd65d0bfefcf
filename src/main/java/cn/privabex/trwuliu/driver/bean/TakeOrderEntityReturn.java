package cn.privabex.trwuliu.driver.bean;

/**
 * 接单结果
 */
public class TakeOrderEntityReturn {

}
