package cn.privabex.trwuliu.driver.bean;

/**
 * 押金详情
 */
public class CashDepositDetailsEntity {
}
