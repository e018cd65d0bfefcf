package cn.privabex.trwuliu.driver.bean;

import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;

/**
 * 通用字符串返回
 */
public class CommonStringEntity extends DaYi56ResultData<String> {

}
