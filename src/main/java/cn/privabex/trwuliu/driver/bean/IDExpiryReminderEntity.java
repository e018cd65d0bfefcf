package cn.privabex.trwuliu.driver.bean;

/**
 * 证件到期提醒
 */
public class IDExpiryReminderEntity {

}
