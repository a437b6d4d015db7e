/*
 * Match news item with image, multi-image flag, title, id, time, picture list and comment count.
 */
package com.oblatec.ysty.modle.bean;

import java.util.List;

public class MatchGrandBean {

    public String image;
    public boolean moreImg;
    public String title;
    public int nid;
    public long time;
    public List<String> pictrues;
    public int comments;
}
