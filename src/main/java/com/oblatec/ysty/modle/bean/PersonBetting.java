package com.oblatec.ysty.modle.bean;

import java.io.Serializable;

public class PersonBetting implements Serializable {

    public int id;//	竞猜id
    public int competitionId;//	赛事ID
    public int matchId;//	比赛ID
    public int guessId;//	竞猜ID
    public String bettingActionName;//	玩法名称
    public String matchTeamName;//	主队/客队
    /**
     * Odds are a double while amounts are int, so a payout computed from them needs an explicit
     * rounding choice.
     */
    public double bettingOdds;//	投注赔率
    public int bettingAmount;//	投注金额
    public long matchTime;//	比赛时间
    public String guessTitle;//	竞猜描述
    /**
     * The primitive default of 0 matches the "not out yet" result.
     */
    public int guessResult;//	竞猜结果 0未出 1主胜 2 平 3客胜 4大量 5 小量
    public int obtainAmount;
    public String actualResultName;//	有多少赢多少投简
    public long createTime;
    public int guessReturn;
    public int matchType;//	比赛类型，0：未赛,1:赛中，2:完赛0子玩法 >0主玩法,-1赛前,-2冠军
}
