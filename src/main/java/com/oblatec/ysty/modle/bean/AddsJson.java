/*
 * Mutable record of one odds entry the user tapped, holding its type, value, selection flag and an
 * ID, reached through getters and setters.
 */
package com.oblatec.ysty.modle.bean;

/**
 * 用户点击之后，对于赔率的标记
 */

public class AddsJson {
    private int oddsType;//赔率名称：主队胜利、客队胜利、让球主队胜利、让球客队胜利
    private double oddsValue;//赔率的值
    /**
     * Stored as an int rather than a boolean, so callers must agree on which values mean selected;
     * it starts at 0.
     */
    private int flagSelected;//赔率是否选中的标志
    private int addsJsonId;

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

    public int getAddsJsonId() {
        return addsJsonId;
    }

    public void setAddsJsonId(int addsJsonId) {
        this.addsJsonId = addsJsonId;
    }
}
