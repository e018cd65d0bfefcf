package cn.privabex.trwuliu.driver.bean;

import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;
import java.util.List;

/**
 * 民族列表返回
 */
public class NationType extends DaYi56ResultData<List<NationEntity>> {

}
