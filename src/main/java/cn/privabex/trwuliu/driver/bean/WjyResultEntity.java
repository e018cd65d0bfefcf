package cn.privabex.trwuliu.driver.bean;

import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;

/**
 * 加油二维码返回
 */
public class WjyResultEntity extends DaYi56ResultData<WjyQREntity> {

}
