/*
 * One way to watch a match. When playType is 1, the match is played as a web page.
 */
package com.oblatec.ysty.modle.bean.data;

/**
 * 比赛的直播方式
 */
public class LiveMethod {
    public String playName;
    public int playType;//1：网页播放
    public String playLink;
}
