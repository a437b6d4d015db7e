/*
 * Write-only request body: only setters exist, so serialization reads the private fields directly.
 * Any field left unset stays null, and Gson leaves null fields out of the JSON by default.
 */
package com.oblatec.ysty.modle;

import java.math.BigDecimal;

/**
 * 发布竞猜推荐的总信息，由 Gson 转成 json 交给 insertCompeteColor
 */
public class CompeteColorRequestModel {
    private Integer competitionType;//0 足球 1 篮球
    private Integer confidenceIndex;//信心指数 1~10
    private Integer createUserId;
    /**
     * BigDecimal keeps the price exact instead of rounding it through binary floating point.
     */
    private BigDecimal price;
    private String label;
    private String content;//推荐理由
    private String title;

    public void setCompetitionType(Integer competitionType) {
        this.competitionType = competitionType;
    }

    public void setConfidenceIndex(Integer confidenceIndex) {
        this.confidenceIndex = confidenceIndex;
    }

    public void setCreateUserId(Integer createUserId) {
        this.createUserId = createUserId;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
