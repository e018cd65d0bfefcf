/*
 * Static helpers over the default EventBus that throw a RuntimeException on a null event or
 * subscriber before delegating. They use the same EventBus.getDefault() instance as every other
 * caller of the default bus, so events posted here reach subscribers registered through any of
 * them.
 */
package cn.privabex.trwuliu.driver.utils;

import org.greenrobot.eventbus.EventBus;

/**
 * eventbus 工具类
 */

public class EventBusUtils {
    /**
     * 发送事件
     *
     * @param event
     */
    public static void post(Object event) {
        if (event == null) {
            throw new RuntimeException("event may not be null");
        }
        EventBus.getDefault().post(event);
    }


    /**
     * 发送粘性事件
     *
     * @param stickyEvent
     */
    public static void postSticky(Object stickyEvent) {
        if (stickyEvent == null) {
            throw new RuntimeException("event may not be null");
        }
        EventBus.getDefault().postSticky(stickyEvent);
    }

    /**
     * 注册事件
     *
     * @param subscriber 订阅者监听者对象
     */
    public static void register(Object subscriber) {
        if (subscriber == null) {
            throw new RuntimeException("subscriber may not be null");
        }
        // Registering the same subscriber a second time would make EventBus throw, so the
        // isRegistered check makes repeat calls do nothing; unregister is guarded the same way.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    /**
     * 取消事件订阅
     *
     * @param subscriber 订阅者监听者对象
     */
    public static void unregister(Object subscriber) {
        if (subscriber == null) {
            throw new RuntimeException("subscriber may not be null");
        }
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }


}
