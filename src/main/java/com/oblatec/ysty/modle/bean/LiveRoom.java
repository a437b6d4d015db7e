/*
 * Serializable live match message with scores, time, state, sender name, avatar Uri and send
 * status.
 */
package com.oblatec.ysty.modle.bean;

import android.net.Uri;

import java.io.Serializable;

/**
 * 足球直播
 */
public class LiveRoom implements Serializable {
    public String id;
    public String content;
    /**
     * Scores are boxed and null until set.
     */
    public Integer leftNum;
    public Integer rightNum;
    public String time;
    public String stateName;
    public String name;
    public Uri portraitUri;//这是头像链接
    public String footballStatus;
    public Integer state;
    public int SentStatus;//消息的发送状态
}
