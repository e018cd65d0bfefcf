package cn.privabex.trwuliu.driver.bean;

import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;
import com.google.gson.JsonElement;

/**
 * 公告参数返回
 */
public class NoticeParamsResult extends DaYi56ResultData<JsonElement> {

}
