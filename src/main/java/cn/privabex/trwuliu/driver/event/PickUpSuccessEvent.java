package cn.privabex.trwuliu.driver.event;

/**
 * 装货成功事件
 */
public class PickUpSuccessEvent {

}
