package com.hyphenate.helpdesk.easeui.bean;

import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;

public class WayBillResult extends DaYi56ResultData<WayBillEntities> {

}
