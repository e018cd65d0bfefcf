package cn.privabex.trwuliu.driver.dto.request;

/**
 * 确认更改承运
 */
public class AlteVexRequest {

}
