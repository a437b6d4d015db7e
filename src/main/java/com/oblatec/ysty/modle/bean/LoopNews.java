/*
 * Carousel banner item with display, position, link and timestamp fields.
 */
package com.oblatec.ysty.modle.bean;

public class LoopNews {public int id;

    public String title;
    public String targetUrl;
    public String imgUrl;
    public int bannerType;
    public String author;
    public int agitateMode;
    public int sort;
    public int bannerPosition;
    public int positionId;
    /**
     * typeId and contentId are boxed and can be null, unlike the int fields, which default to 0.
     */
    public Integer typeId;
    public Integer contentId;
    public String url;
    public long createDate;
    public long modifyDate;
}
