package cn.privabex.trwuliu.driver.bean;

/**
 * 车型
 */
public class CarTypeItem {

}
