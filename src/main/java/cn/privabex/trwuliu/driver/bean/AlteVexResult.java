package cn.privabex.trwuliu.driver.bean;

import cn.privabex.trwuliu.driver.dto.PageResultData;

/**
 * 更改承运分页返回
 */
public class AlteVexResult extends PageResultData<AlteVexEntity> {

}
