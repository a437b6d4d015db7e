/*
 * LitePal-storable match record that combines match status, both teams, chat and live room ids,
 * alarm state and an optional ad, with the status codes kept as constants.
 */
package com.oblatec.ysty.modle.bean;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class Matchs extends DataSupport implements Serializable {
    private static final long serialVersionUID = 2976753388138643156L;

    //DynamicRoomInfo
    public Long date;
    public String matchName;//比赛名称
    /**
     * Boxed, so a missing status reads null and unboxing it throws NullPointerException.
     */
    public Integer matchStatus; //status 字段参考 MATCH_STATUS_*
    public String chatRoomId;
    public String chatRoomName;

    public Integer competionId;//联赛id
    public Integer gameId;////主播id
    public String type;//比赛类型1足球,2:篮球
    //主队
    public String leftTeamName;
    public Integer leftTeamId;
    public String leftTeamLogo;
    /**
     * Team scores are strings, not numbers, so they must be parsed before any arithmetic.
     */
    public String leftTeamScore;
    //客队
    public String rightTeamName;
    public Integer rightTeamId;
    public String rightTeamLogo;
    public String rightTeamScore;

    //直播房间信息
    public String liveRoomId;
    public String liveRoomName;
    //是否已添加闹钟 默认是没有添加
    public boolean isSetClock=false;

    public AdInfoModel adInfoModel;

    //推流商
    public String liveChannel;
    //推流开始时间
    public String startDate;
    public String startTime;
    public String infoType;


    //是否已添加闹钟
    public Boolean isAddAlarm;

    /**
     * -1:未开场 0：进行中 1：已结束
     */
    public static final int MATCH_STATUS_NOSTART = -1;
    /**
     * Together with -1 for not started, these are the three values matchStatus is compared
     * against.
     */
    public static final int MATCH_STATUS_STARTED = 0;
    public static final int MATCH_STATUS_FINISHED = 1;

}
