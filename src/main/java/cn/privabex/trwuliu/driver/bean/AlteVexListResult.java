package cn.privabex.trwuliu.driver.bean;

import cn.privabex.trwuliu.driver.dto.PageResultData;

/**
 * 更改承运列表分页返回
 */
public class AlteVexListResult extends PageResultData<AlteVexListEntity> {

}
