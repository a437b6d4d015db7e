/*
 * Request form of one match selection. The outer class exposes only setters, so its fields are
 * read by serialization rather than by code. AddsJson2 carries the odds entries. Unlike
 * CompeteColorMatchRequestModel, oddsJson has no default list and stays null until setOddsJson is
 * called.
 */
package com.oblatec.ysty.modle.bean;

import java.util.List;

/**
 * 交给后台的单场竞猜（Gson 序列化）；oddsJson 只带赔率类型、值和是否选中。
 */
public class CompeteColorMatchRequestModel2 {
    private Integer matchId;
    private Integer competitionId;
    private Integer colorType;
    private List<AddsJson2> oddsJson;

    public void setMatchId(Integer matchId) {
        this.matchId = matchId;
    }

    public void setCompetitionId(Integer competitionId) {
        this.competitionId = competitionId;
    }

    public void setColorType(Integer colorType) {
        this.colorType = colorType;
    }

    public void setOddsJson(List<AddsJson2> oddsJson) {
        this.oddsJson = oddsJson;
    }

    /**
     * All fields are primitives, so an entry built without calling the setters still carries 0,
     * 0.0 and 0 instead of leaving the values out.
     */
    public static class AddsJson2 {
        private int oddsType;//赔率名称
        private double oddsValue;//赔率的值
        private int flagSelected;//1：选中

        public int getOddsType() {
            return oddsType;
        }

        public void setOddsType(int oddsType) {
            this.oddsType = oddsType;
        }

        public double getOddsValue() {
            return oddsValue;
        }

        public void setOddsValue(double oddsValue) {
            this.oddsValue = oddsValue;
        }

        public int getFlagSelected() {
            return flagSelected;
        }

        public void setFlagSelected(int flagSelected) {
            this.flagSelected = flagSelected;
        }
    }
}
