/*
 * Recommendation detail with author stats, title, content, winning rate, price and the list of
 * matches it covers.
 */
package com.oblatec.ysty.modle.bean;

import java.math.BigDecimal;
import java.util.List;

/**
 * 推荐详情实体类
 */

public class CompeteColorDetailBean {
    public Integer id;
    public String userAvatar;
    public String  userName;
    public Integer userId;
    public Integer winCount;
    public Integer fiveHitRate;
    public Integer countNum;
    public String title;
    public String content;
    public BigDecimal winning;
    public Integer confidenceIndex;
    public long updateTime;
    /**
     * matchIds is one string, while the full match details arrive separately in
     * competeColorMatchSynthesizeInfoList.
     */
    public String matchIds;
    public Integer price;
    public List<CompeteColorMatchSynthesizeInfoModel> competeColorMatchSynthesizeInfoList;
    public Integer colorRedBlack;
    /**
     * Typed as String, not Boolean.
     */
    public String isFollowExpert;
}
