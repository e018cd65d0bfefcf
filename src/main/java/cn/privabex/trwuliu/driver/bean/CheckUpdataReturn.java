package cn.privabex.trwuliu.driver.bean;

/**
 * 版本更新检查返回
 */
public class CheckUpdataReturn {

}
