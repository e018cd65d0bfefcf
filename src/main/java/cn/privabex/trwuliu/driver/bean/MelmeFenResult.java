package cn.privabex.trwuliu.driver.bean;

import cn.privabex.trwuliu.driver.dto.PageResultData;

/**
 * 任务单分页返回
 */
public class MelmeFenResult extends PageResultData<MelmeFenEntity> {

}
