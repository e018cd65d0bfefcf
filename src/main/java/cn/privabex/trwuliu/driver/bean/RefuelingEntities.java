package cn.privabex.trwuliu.driver.bean;

import cn.privabex.trwuliu.driver.dto.PageResultData;

/**
 * 加油站分页返回
 */
public class RefuelingEntities extends PageResultData<RefuelingEntity> {

}
