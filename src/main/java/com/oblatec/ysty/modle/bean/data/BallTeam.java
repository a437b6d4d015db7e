/*
 * Name and logo strings shown in the team detail header.
 */
package com.oblatec.ysty.modle.bean.data;

/**
 * 球队详情页头部的球队信息
 */
public class BallTeam {
    public String logo;
    public String name;
}
