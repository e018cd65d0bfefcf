package cn.privabex.trwuliu.driver.bean;

import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;

/**
 * 按运单号查询的运单返回
 */
public class OrderNoEntity extends DaYi56ResultData<WayBillDetailEntity> {

}
