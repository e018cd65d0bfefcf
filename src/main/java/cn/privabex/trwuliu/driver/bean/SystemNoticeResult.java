package cn.privabex.trwuliu.driver.bean;

import cn.privabex.trwuliu.driver.dto.PageResultData;

/**
 * 系统公告返回
 */
public class SystemNoticeResult extends PageResultData<ReminderMessageEntity> {

}
