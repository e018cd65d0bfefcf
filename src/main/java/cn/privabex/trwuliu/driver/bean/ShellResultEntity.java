package cn.privabex.trwuliu.driver.bean;

import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;

/**
 * 壳牌加油二维码返回
 */
public class ShellResultEntity extends DaYi56ResultData<ShellQREntity> {

}
