/*
 * Serializable team record; the only constructor sets tId, teamName and attention, isChected
 * starts false, and every other field keeps its Java default.
 */
package com.oblatec.ysty.modle.bean;

import java.io.Serializable;

/**
 * 球队
 */

public class Teams implements Serializable {

    public static final long serialVersionUID = 7709661250034491935L;

    public int tId;

    public String teamName;

    public boolean isChected = false;

    /**
     * The constructor fills this from a primitive, so it is non-null after construction, unlike
     * hasFavorite and isAttention.
     */
    public Boolean attention;

    public int selectedColor;

    public Boolean hasFavorite;  //是否关注
    public Integer teamId;  //球队id
    public String teamLogo;  //球队logo
    public String teamPhoto;  //球队头像
    public Integer teamType;  //球队类型   1，热门，2 焦点，3，普通
    public Integer theme;  //球队主题   theme=1是红色，2是蓝色，3是绿色
    
    public String bgImg;
    public String identify;//球队队贴
    public Integer typeId;
	
	public Integer replies;// 回复数
	public Float score;// 温度
	public Integer attenCount;// 关注数
	public Boolean isAttention;// 是否关注



    public Teams(int tId, String teamName, boolean attention) {
        this.tId = tId;
        this.teamName = teamName;
        this.attention = attention;
    }

}
