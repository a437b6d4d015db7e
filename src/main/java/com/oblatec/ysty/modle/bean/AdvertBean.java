/*
 * Advertisement record like AdInfoModel but without infoType; LitePal can persist it because it
 * extends DataSupport.
 */
package com.oblatec.ysty.modle.bean;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * 广告信息
 */
public class AdvertBean extends DataSupport implements Serializable {


    public Integer agitateMode;
    public Integer showMode;
    public Integer showTime;
    public String mainTitle;
    public String subTitle;
    public String sourceUrls;
    public String targetUrl;

    /**
     * Boxed id that stays null until assigned.
     */
    public Integer id;


}
