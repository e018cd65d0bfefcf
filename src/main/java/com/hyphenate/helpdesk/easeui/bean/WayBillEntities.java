package com.hyphenate.helpdesk.easeui.bean;

import cn.privabex.trwuliu.driver.dto.PageResultData;

/**
 * 运单分页返回
 */
public class WayBillEntities extends PageResultData<WayBillEntity> {

}
