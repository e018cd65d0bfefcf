package cn.privabex.trwuliu.driver.bean;

/**
 * 系统公告返回
 */
public class SystemNoticeResult {

}
