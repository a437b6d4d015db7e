/*
 * One fixture. Scores are strings and date is a boxed millisecond value, so any of them can be
 * null.
 */
package com.oblatec.ysty.modle.bean.data;

/**
 * 一场赛程
 */
public class Schedule {
    public Long date;//比赛时间，毫秒
    public Integer homeTeamId;
    public String homeTeamName;
    public String homeTeamLogo;
    public String homeScore;
    public Integer awayTeamId;
    public String awayTeamName;
    public String awayTeamLogo;
    public String awayScore;
}
