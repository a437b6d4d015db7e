package com.oblatec.ysty.modle.bean;

/**
 * 我推荐的比赛
 */
public class MyRecommendExpertBean {
    public Integer  awayScore;//客队进球
    public String homeName;//主队名称
    public Integer awayTeamId;//客队ID
    public Integer colorId;
    /**
     * colorRedBlack uses 1 for red and 0 for black, as in MatchRaceColorBean.
     */
    public Integer colorRedBlack;//0：黑  1：红
    public Integer colorType;//0：红黑单  1：竞彩
    public Integer competitionId;//赛事ID
    public String  competitionName;//赛事名称
    public Integer competitionType;//1：足球  2：篮球
    /**
     * createTime and matchTime are primitive longs, so unset values read 0.
     */
    public long createTime;//发布日期
    public Integer flagYes;
    public SimpleUserInfoModel simpleUserInfoModel;
    public String awayName;//客队名称
    public Integer homeScore;
    public Integer homeTeamId;//主队ID
    public Integer matchId;//赛事ID
    public long matchTime;//比赛日期
    public String oddsJson;//赔率data
    public String title;//发布原因
    public Integer status;//场次比分
    public Integer winCount;//中奖
    public Integer sumCount;//总数



}
