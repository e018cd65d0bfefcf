package cn.privabex.trwuliu.driver.bean;

import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;

/**
 * 文字识别返回
 */
public class MiningTextRecognitionResult extends DaYi56ResultData<MiningTextRecognitionEntity> {

}
