/*
 * Wraps the process-wide default EventBus in static helpers. Every post wraps an int type code and
 * an optional payload in the single Event class, so subscribers receive Event and branch on
 * eventType. register skips subscribers that are already registered, since EventBus throws on a
 * repeat registration.
 */
package com.telnevia.module_base.manager;

import com.telnevia.module_base.utils.LogUtil;

import org.greenrobot.eventbus.EventBus;

public class LibEventBusManager {
    
    /**
     * Type codes must stay unique across this class and its subclasses, because subscribers tell
     * events apart only by this int.
     */
    public static final int MAIN_TAB_CHANGE = 10001;
    public static final int NEWBIE_GUIDE = 10002;
    public static final int ORIENTATION_CHANGE = 10003;
    public static final int SCREEN_GYROSCOPE_REST=10004;

    public static final int DEVICE_CONNECTED=10005;

    
    /**
     * EventBus数据传输实体类
     */
    public static class Event {
        public int eventType;
        /**
         * This is null when the Event was built with the one-argument or empty constructor.
         * Subscribers cast it to whatever type the poster sent.
         */
        public Object data;

        public Event() {
        }

        public Event(int eventType) {
            this(eventType, null);
        }

        public Event(int eventType, Object data) {
            this.eventType = eventType;
            this.data = data;
        }
    }

    public static EventBus getBus() {
        return EventBus.getDefault();
    }

    /**
     * 注册订阅者
     *
     * @param subscriber
     */
    public static void register(Object subscriber) {
        if (!getBus().isRegistered(subscriber)) {
            LogUtil.i("EventBus: 注册 ==>  " + subscriber.toString());
            getBus().register(subscriber);
        }
    }

    /**
     * 反注册订阅者
     *
     * @param subscriber
     */
    public static void unregister(Object subscriber) {
        LogUtil.i("EventBus: 反注册 ==>   " + subscriber.toString());
        getBus().unregister(subscriber);
    }

    /**
     * 发送事件
     *
     * @param eventType
     */
    public static void post(int eventType) {
        LogUtil.i("EventBus: 发送事件; key = " + eventType);
        getBus().post(new Event(eventType));
    }

    /**
     * 发送事件
     *
     * @param eventType
     * @param obj
     */
    public static void post(int eventType, Object obj) {
        LogUtil.i("EventBus: 发送事件; key = " + eventType + " , obj = " + obj);
        getBus().post(new Event(eventType, obj));
    }

    /**
     * 发送粘性订阅事件
     *
     * @param eventType
     */
    public static void postSticky(int eventType) {
        LogUtil.i("EventBus: 发送事件; key = " + eventType);
        // EventBus keeps one sticky event per class, and all posts here use Event. A sticky post
        // therefore replaces any earlier sticky Event whatever its type; for example, posting
        // DEVICE_CONNECTED after NEWBIE_GUIDE leaves only DEVICE_CONNECTED.
        getBus().postSticky(new Event(eventType));
    }

    /**
     * 发送粘性订阅事件
     *
     * @param eventType
     * @param obj
     */
    public static void postSticky(int eventType, Object obj) {
        LogUtil.i("EventBus: 发送事件; key = " + eventType + " , obj = " + obj);
        getBus().postSticky(new Event(eventType, obj));
    }

    /**
     * 删除已发送的粘性订阅事件（该事件将不在被分发）
     *
     * @param event
     */
    public static void removeStickyEvent(Object event) {
        LogUtil.i(event.getClass() == Event.class ? "EventBus: 删除粘性订阅事件, key = " + ((Event) event).eventType : "EventBus: 删除粘性订阅事件");
        // Removal compares with equals, which Event does not override, so only the very instance
        // that was posted is removed.
        getBus().removeStickyEvent(event);
    }

    /**
     * 终止订阅事件的继续往下传递
     *
     * @param event
     */
    public static void cancelEventDelivery(Object event) {
        LogUtil.i(event.getClass() == Event.class ? "EventBus: 终止订阅事件的继续往下传递, key = " +
                ((Event) event).eventType : "EventBus: 终止订阅事件的继续往下传递");
        // EventBus accepts this only from a subscriber method that runs on the posting thread for
        // the event currently being delivered.
        getBus().cancelEventDelivery(event);
    }

}
