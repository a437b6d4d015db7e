package com.oblatec.ysty.modle.bean;

/***
 * 用户智猜竞猜数据
 *
 */
public class UserIdCompeteColor {

	public Integer matchId;             //赛事id

	/**
	 * These fields are private with no accessors in this class, so only reflection-based code can
	 * set or read them.
	 */
	private String homeName;              //比赛主队名称
	private String awayName;              //比赛客队名称
	public String competitionName;       //联赛名称
	public long matchTime;             //赛事时间

	private Integer homeTeamId;           //比赛主队id
	private Integer awayTeamId;            //比赛客队id
	public Integer competitionId;           //联赛id

	public Integer colorId;              //投红或者黑的主键 单选为0

	public Integer colorType;          //投注类型	1独赢投注 2双红或双黑 3即红即黑 4红或黑 5单选 6大量
	public Integer colorRedBlack;       //红黑0黑1红 2单选	投注大量：1大，2小

	public long createTime;
	private String oddsJson;

	private Integer flagYes;             //状态1达到开奖条件不可删除0未达到

	private Integer homeScore;
	private Integer awayScore;
	public Integer competitionType;
}
