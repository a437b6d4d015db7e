/*
 * One class serves several list and detail views, so it carries parallel fields such as name and
 * playerName, photo and playerPhoto, and both a boxed teamId and a primitive tId. Readers must
 * pick the field their data fills.
 */
package com.oblatec.ysty.modle.bean.data;

import java.io.Serializable;

/**
 * 球员（阵容、射手榜、得分榜、球员详情）以及 NBA 球队/球员榜单行；
 * 经 Bundle 传给 PlayerDetailsActivity，所以是 Serializable。
 */
public class TeamPlayer implements Serializable {
    private static final long serialVersionUID = 1L;

    public Integer playerId;
    public Integer teamId;
    public int tId;
    /**
     * isCoach is a boxed Boolean and can be null, so unboxing it directly would throw.
     */
    public Boolean isCoach;

    public String name;
    public String photo;
    public String playerName;
    public String playerPhoto;
    public String teamName;
    public String teamPhoto;
    public String teamLogo;
    public String position;
    public String clubShirtNo;
    public String height;
    public String weight;
    public String birthday;
    public String national;
    public String club;
    public String summary;

    public Integer shoot;//进球数
    public String score;//得分
    public Integer ranking;
    public String pName;
    public String data;
    public String headPic;
}
