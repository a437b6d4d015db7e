/*
 * One labelled group of TeamPlayer entries, used for rosters grouped by position.
 */
package com.oblatec.ysty.modle.bean.data;

import java.util.List;

/**
 * 按位置分组的球队成员
 */
public class OrderTeamObject {
    public String groupName;
    public List<TeamPlayer> playerList;
}
