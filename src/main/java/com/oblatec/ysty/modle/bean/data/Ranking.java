/*
 * Standings row shared by football and basketball. Most statistics are boxed Integers that can be
 * null, so unbox them with care. lose changes meaning by sport, as its field comment notes.
 */
package com.oblatec.ysty.modle.bean.data;

/**
 * 球队排名（足球积分榜、篮球排名）
 */
public class Ranking {
    public int teamId;
    public Integer rank;
    public String teamName;
    public String teamLogo;
    public String photo;
    public Integer total;//场次
    public Integer win;
    public Integer tie;
    public Integer fail;
    public Integer goal;//进球
    public Integer lose;//失球（篮球为负场）
    public Integer winScore;//积分
    public String winRate;//胜率
    public String recentlyWin;//近十场胜
    public String recentlyLose;//近十场负
}
