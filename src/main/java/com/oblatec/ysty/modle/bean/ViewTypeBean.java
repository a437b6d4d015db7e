package com.oblatec.ysty.modle.bean;

/**
 * 视频类型
 */
public class ViewTypeBean {

    /**
     * 默认视频类型  -1   视频正文类型  0   视频回顾类型1   视频播放列表  2
     */
    public int viewType = -1;
}
