package cn.privabex.trwuliu.driver.bean;

/**
 * 证件
 */
public class DocBean {

}
