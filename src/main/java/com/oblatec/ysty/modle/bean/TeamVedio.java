/*
 * Serializable video list entry with id, title, image, video time, comment count, creation time
 * and URL.
 */
package com.oblatec.ysty.modle.bean;

import java.io.Serializable;

public class TeamVedio implements Serializable {

    public int vid;
    public String title;
    public String appImage;

    public int videoTime;
    public int commentsCount;
    public long createDate;

    public String url;
}
