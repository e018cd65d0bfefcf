package auth;

/**
 * 认证流程结束、关闭上一页的事件
 */
public class BackEvent {

}
