/*
 * Recommendation list entry with author stats, title, content, winning rate, confidence, price and
 * red or black result.
 */
package com.oblatec.ysty.modle.bean;

import java.math.BigDecimal;

/**
 * 推荐列表实体类
 */

public class MatchRaceColorBean {
    public Integer id;
    public String userAvatar;
    public String  userName;
    public Integer userId;
    public Integer winCount;
    public Integer fiveHitRate;
    public Integer countNum;
    public String title;
    public String content;
    public BigDecimal winning;//大于0小于1
    public Integer confidenceIndex;
    /**
     * A primitive long, so it reads 0 rather than null when absent.
     */
    public long updateTime;
    public Integer price;
    public Integer colorRedBlack;// 1：红 0：黑
}
