package cn.privabex.trwuliu.driver.bean;

import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;

/**
 * 托运人银行信息返回
 */
public class ShipperBankResult extends DaYi56ResultData<ShipperBankEntity> {

}
