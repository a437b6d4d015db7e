/*
 * Holds a message and a match status in public final fields; the status is a boxed Integer and may
 * be null.
 */
package com.oblatec.ysty.event;

public class RoomIDEvent {

    //消息内容
    public final String message;
    //比赛状态
    public final Integer matchStatus;
    //构造函数
    public RoomIDEvent(String message, Integer matchStatus) {
        this.message = message;
        this.matchStatus = matchStatus;
    }
}
