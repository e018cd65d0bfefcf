package cn.privabex.trwuliu.driver.bean;

import java.io.Serializable;

/**
 * 单项统计
 */
public class StatisticSingleEntity implements Serializable {

}
