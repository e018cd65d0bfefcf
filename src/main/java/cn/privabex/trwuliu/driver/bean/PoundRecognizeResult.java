package cn.privabex.trwuliu.driver.bean;

import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;

/**
 * 磅单识别返回
 */
public class PoundRecognizeResult extends DaYi56ResultData<PoundRecognizeEntity> {

}
