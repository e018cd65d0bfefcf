package cn.privabex.trwuliu.driver.bean;

import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;

/**
 * 继续接单返回
 */
public class ContinueEntity extends DaYi56ResultData<ContinueOrderEntity> {

}
