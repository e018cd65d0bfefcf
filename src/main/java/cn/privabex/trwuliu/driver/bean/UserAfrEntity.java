package cn.privabex.trwuliu.driver.bean;

/**
 * 登录人脸核身信息
 */
public class UserAfrEntity {

}
