package com.oblatec.ysty.modle.bean;

public class OtherPersonPublicBean {
    public Integer matchId;             //赛事id
    public String homeName;              //比赛主队名称
    public String awayName;              //比赛客队名称
    public String competitionName;       //联赛名称
    /**
     * matchTime and createTime are primitive longs, so missing values read as 0, not null.
     */
    public long matchTime;             //赛事时间

    public Integer homeTeamId;           //比赛主队id
    public Integer awayTeamId;            //比赛客队id
    public Integer competitionId;           //联赛id
    public Integer sumCount;              //红色比例	单选使用
    public Integer colorId;              //投红或者黑的主键 单选为0

    public Integer colorType;          //投注类型	1独赢投注 2双红或双黑 3即红即黑 4红或黑 5单选 6大量
    /**
     * Read this together with colorType: under type 6 it means 1 big and 2 small, not a colour.
     */
    public Integer colorRedBlack;       //红黑0黑1红 2单选	投注大量：1大，2小
    public Integer status;            //0未开奖	1开奖

    public Integer flagYes;             //状态1达到开奖条件不可删除0未达到
    public Integer competitionType;        //是否热点0否 1是

    /**
     * Holds the odds as an unparsed JSON string.
     */
    public String oddsJson;
    public long createTime;

    public String title;
    
    
    public Integer winCount;//	投注中奖
    
    public Integer homeScore;
    public Integer awayScore;
    
}
