package com.oblatec.ysty.modle.bean;

import java.io.Serializable;

public class PostBean implements Serializable {

    /**
     * leftNum : 2   客队
     * rightNum : 1    主队
     */

    public Integer leftNum;
    /**
     * Boxed counts are null when unset, so check them before comparing scores.
     */
    public Integer rightNum;


    public String stateName ; // 比赛状态显示
    public String time ;// 时间
    public Integer state; //比赛状态

    public String footballStatus ;// 阵容

    public String content;   //赛中

}
