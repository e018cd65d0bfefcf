package cn.privabex.trwuliu.driver.bean;

/**
 * 银行卡识别结果
 */
public class OcrBankCardBean {

}
