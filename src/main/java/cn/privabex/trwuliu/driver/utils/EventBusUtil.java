/*
 * Wraps the process-wide default greenrobot EventBus in a lazily created singleton, and every
 * method returns that same instance so calls can be chained, as in
 * getInstance().register(this).postSticky(event). No bus is held here: each method fetches
 * EventBus.getDefault() through getEventBus(), so subscribers and sticky events are shared with
 * any other code that uses the default bus. Registration and unregistration first check
 * isRegistered, so calling either one twice changes nothing.
 */
package cn.privabex.trwuliu.driver.utils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * EventBus 工具类
 */
public class EventBusUtil {
    /**
     * Holds no state of its own; it only gives callers one object to chain on.
     */
    private static EventBusUtil eventBusUtil;

    public static EventBusUtil getInstance() {
        if (eventBusUtil == null) {
            synchronized (EventBusUtil.class) {
                eventBusUtil = new EventBusUtil();
            }
        }
        return eventBusUtil;
    }

    public EventBus getEventBus() {
        return EventBus.getDefault();
    }

    public EventBusUtil post(Object event) {
        getEventBus().post(event);
        return this;
    }

    public EventBusUtil postSticky(Object event) {
        getEventBus().postSticky(event);
        return this;
    }

    public EventBusUtil register(Object subscriber) {
        EventBus eventBus = getEventBus();
        // EventBus throws if a subscriber that is already registered registers again, so this
        // check makes a repeat call do nothing.
        if (!eventBus.isRegistered(subscriber)) {
            eventBus.register(subscriber);
        }
        return this;
    }

    public EventBusUtil removeAllStickyEvents() {
        getEventBus().removeAllStickyEvents();
        return this;
    }

    public EventBusUtil removeStickyEvent(Class eventType) {
        getEventBus().removeStickyEvent(eventType);
        return this;
    }

    public EventBusUtil removeStickyEvents(ArrayList<Class> eventTypes) {
        // An empty list skips the work; a null list throws NullPointerException at size().
        if (eventTypes.size() > 0) {
            EventBus eventBus = getEventBus();
            for (Class eventType : eventTypes) {
                eventBus.removeStickyEvent(eventType);
            }
        }
        return this;
    }

    public EventBusUtil unregister(Object subscriber) {
        EventBus eventBus = getEventBus();
        if (eventBus.isRegistered(subscriber)) {
            eventBus.unregister(subscriber);
        }
        return this;
    }


    /**
     * Overload resolution picks this method only for an ArrayList<Object>. Any other argument,
     * including an ArrayList<String>, goes to removeStickyEvent(Object) and is treated as one
     * event.
     */
    public EventBusUtil removeStickyEvent(ArrayList<Object> stickyEvents) {
        if (stickyEvents.size() > 0) {
            EventBus eventBus = getEventBus();
            for (Object stickyEvent : stickyEvents) {
                eventBus.removeStickyEvent(stickyEvent);
            }
        }
        return this;
    }

    /**
     * EventBus removes the stored sticky event of this object's class only if it equals the given
     * object. removeStickyEvent(Class) removes the event of that type whatever its value.
     */
    public EventBusUtil removeStickyEvent(Object event) {
        getEventBus().removeStickyEvent(event);
        return this;
    }

}
