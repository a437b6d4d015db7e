/*
 * Mutable holder for one match's choices while a prediction is being put together, with plain
 * getters and setters. oddsJson starts as an empty ArrayList, so callers can add entries without a
 * null check. setOddsJson replaces that list with whatever is passed, including null.
 */
package com.oblatec.ysty.modle.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布竞猜推荐时单场比赛的选择：比赛、赛事、玩法和赔率标记
 */
public class CompeteColorMatchRequestModel {
    private Integer matchId;
    private Integer competitionId;
    private Integer colorType;
    private List<AddsJson> oddsJson = new ArrayList<>();

    public Integer getMatchId() {
        return matchId;
    }

    public void setMatchId(Integer matchId) {
        this.matchId = matchId;
    }

    public Integer getCompetitionId() {
        return competitionId;
    }

    public void setCompetitionId(Integer competitionId) {
        this.competitionId = competitionId;
    }

    public Integer getColorType() {
        return colorType;
    }

    public void setColorType(Integer colorType) {
        this.colorType = colorType;
    }

    public List<AddsJson> getOddsJson() {
        return oddsJson;
    }

    public void setOddsJson(List<AddsJson> oddsJson) {
        this.oddsJson = oddsJson;
    }
}
