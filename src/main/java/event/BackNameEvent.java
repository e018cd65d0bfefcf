package event;

/**
 * 资料提交后关闭页面的事件
 */
public class BackNameEvent {

}
