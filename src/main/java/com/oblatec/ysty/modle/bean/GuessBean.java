package com.oblatec.ysty.modle.bean;

import java.math.BigDecimal;

public class GuessBean {
    /**
     * matchId : 26826
     * competitionId : 20008
     * competitionName : 沙甲
     * homeId : 800172
     * homeName : 吉达国民
     * homeLogo : 2016/08/30/41d605a38fa989d2226dbaa427bc20325ddb10a7.jpg
     * awayId : 800175
     * awayName : 奈哭拉
     * homeWin : 2.3
     * awayWin : 3
     * date : 1484414100000
     * flagFollow : 0
     * competeCount : 0
     * concedePoints : -0.5
     * draw : 2.3
     * homeScore : 1
     * awayScore : 2
     * status : 1
     * competeType : 0
     */

    public Integer matchId;
    public Integer competitionId;
    public String competitionName;
    public Integer homeId;
    public String homeName;
    public String homeLogo;
    public Integer awayId;
    public String awayName;
    public String awayLogo;
    /**
     * Odds use BigDecimal, for example homeWin 2.3 and concedePoints -0.5 in the sample above;
     * compare with compareTo.
     */
    public BigDecimal homeWin;
    public BigDecimal awayWin;
    /**
     * date is a primitive long, so it reads 0 when unset, unlike the nullable ids.
     */
    public long date;
    public Integer flagFollow;
    public Integer competeCount;
    public BigDecimal concedePoints;
    public BigDecimal draw;
    public Integer homeScore;
    public Integer awayScore;
    public Integer status;
    public Integer competeType;
}
