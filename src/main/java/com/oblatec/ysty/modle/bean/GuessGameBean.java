/*
 * Serializable betting question for one match with up to four answers A to D, each with its own
 * odds and betting ratio.
 */
package com.oblatec.ysty.modle.bean;

import java.io.Serializable;

/**
 * 竞猜
 */

public class GuessGameBean implements Serializable {


    public Integer id;//ID
    public Integer matchId;//比赛ID
    public String guessTitle;//题目
    public Integer guessUserCount;//下注人数
    public Integer guessTotalAmount;//下注金额
    /**
     * Odds give the payout as a multiple of the stake; with 2.5, a stake of 100 returns 250.
     */
    public float guessAnswerAOdds;//选项A的赔率（赢了的获得本金的倍数）
    public float guessAnswerARatio;//选项A的下注比例
    public String guessAnswerA;//选项A
    public float guessAnswerBOdds;
    public float guessAnswerBRatio;
    public String guessAnswerB;
    public float guessAnswerCOdds;
    public float guessAnswerCRatio;
    public String guessAnswerC;
    public float guessAnswerDOdds;
    public float guessAnswerDRatio;
    public String guessAnswerD;
    public Integer status;//状态
    public Long planTime;//开奖时间
    public Integer competitionId;//赛事ID
    public Integer matchType;//比赛类型 1-篮球 0-足球
}
