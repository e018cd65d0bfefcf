package cn.privabex.trwuliu.driver.oilfare.bean;

import java.io.Serializable;

/**
 * 加油记录
 */
public class RecordBean implements Serializable {

}
