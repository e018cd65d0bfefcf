package cn.privabex.trwuliu.driver.bean;

import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;
import java.util.List;

/**
 * 司机合同列表返回
 */
public class DriverContractEntities extends DaYi56ResultData<List<DriverContractEntity>> {

}
