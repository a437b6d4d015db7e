/*
 * Serializable ad record with display settings, titles, and source and target URLs.
 */
package com.oblatec.ysty.modle.bean;

import java.io.Serializable;

/**
 * 广告信息
 */
public class AdInfoModel implements Serializable{

    public Integer agitateMode;
    public Integer showMode;
    public Integer showTime;

    /**
     * Defaults to 8, unlike the other fields, which start null.
     */
    public Integer infoType=8;
    public String mainTitle;
    public String subTitle;
    public String sourceUrls;
    public String targetUrl;
}
