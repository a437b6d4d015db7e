/*
 * All calls share the process-wide default EventBus, so an Event posted with sendEvent reaches
 * each registered object that has a subscriber method for Event.
 */
package com.oblatec.core.eventbus;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus.getDefault() 的简单包装。页面基类在 isRegisterEventBus() 为 true 时注册，
 * 收到的 Event 转给 receiveEvent。
 */
public final class EventBusUtil {

    private EventBusUtil() {
    }

    public static void register(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static void sendEvent(Event event) {
        EventBus.getDefault().post(event);
    }
}
