package cn.privabex.trwuliu.driver.bean;

import cn.privabex.trwuliu.driver.dto.PageResultData;

/**
 * 运单任务分页返回
 */
public class WaybillTaskResult extends PageResultData<WaybillTaskEntity> {

}
