package cn.privabex.trwuliu.driver.bean;

import cn.privabex.trwuliu.driver.dto.PageResultData;

/**
 * 更改申请分页返回
 */
public class AlterDataResult extends PageResultData<AlterDataEntity> {

}
