/*
 * Code and data are set only by the constructors; the one-argument form leaves data null, for
 * events that carry nothing.
 */
package com.oblatec.core.eventbus;

/**
 * EventBus 上传递的事件：code 区分事件，data 是附带的数据。
 */
public class Event<T> {

    private int code;
    private T data;

    public Event(int code) {
        this.code = code;
    }

    public Event(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
