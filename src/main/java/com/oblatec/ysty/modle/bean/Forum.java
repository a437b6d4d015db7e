/*
 * Serializable forum board entry with hierarchy fields, group details and two team lists.
 */
package com.oblatec.ysty.modle.bean;

import java.io.Serializable;
import java.util.List;

public class Forum implements Serializable {
    public static final long serialVersionUID = 4944885063465582477L;
    public int id;
    public String name;
    public int level;
    public int isConstant;
    public int parentId;
    public int gId;//groupId
    /**
     * teamTotals and teams are distinct lists of the same element type, and both are null until
     * assigned.
     */
    public List<Teams> teamTotals;
    public int teamCount;
    public String groupLogo;
    public int isDisplay;//0 正常展示 1  不展示
    public String groupName;
    public int orderNum;
    public List<Teams> teams;
}
