package com.oblatec.ysty.modle.bean;

import java.math.BigDecimal;
import java.util.List;

/**
 * 推荐详情内的比赛信息
 */

public class CompeteColorMatchSynthesizeInfoModel {
    /**
     * date is a primitive long, so a missing value reads 0 rather than null.
     */
    public long date; //比赛时间
    public Integer matchId; //比赛ID
    public Integer competitionId;//赛事ID
    public String competitionName;//赛事名称

    public Integer homeScore;//主队进球
    public Integer homeId;//主队ID
    public String homeName;//主队名称
    public String homeLogo;
    /**
     * oddsJson is a raw string held alongside the typed oddsListModelList.
     */
    public String oddsJson;

    public Integer awayId;//客队ID
    public Integer awayScore;//客队进球
    public String awayName;//客队名称
    public String awayLogo;
    public Integer status;//比赛状态
    /**
     * 竞彩信息-玩法类型
     */
    public Integer competeType;
    /**
     * 红黑单
     */
    public Integer colorType;
    /**
     * Odds are BigDecimal; compare with compareTo, since equals treats 2.3 and 2.30 as different.
     */
    public BigDecimal homeWin;//主队胜
    public BigDecimal awayWin;//客胜
    public BigDecimal concedePoints;//让球分数
    public BigDecimal draw;//平

    public Integer flagYes;

    public List<OddsListModel> oddsListModelList;
}
