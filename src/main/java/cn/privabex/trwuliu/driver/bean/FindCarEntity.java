package cn.privabex.trwuliu.driver.bean;

import cn.privabex.trwuliu.driver.dto.PageResultData;

/**
 * 找车分页返回
 */
public class FindCarEntity extends PageResultData<FindCarBean> {

}
