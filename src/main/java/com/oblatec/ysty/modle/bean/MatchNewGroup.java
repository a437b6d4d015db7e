package com.oblatec.ysty.modle.bean;

import java.io.Serializable;

public class MatchNewGroup implements Serializable {
    public static final long serialVersionUID = 3719088014281991878L;

    /**
     * status : 9
     * startTime : 1506481680
     * type : 0
     * haveVideo : true
     * leftName : 马刺
     * leftId : 78
     * rightName : 马刺1
     * rightId : 71
     * leftScore : 1
     * rightScore : 2
     * isNew:true
     * isFinish:false
     * haveList:false
     * groupName:"NBA"
     */

    /**
     * title : 电玩城| 绝地求生 D口决
     * subtitle : 决胜条件：限制类型：单排 地图：米拉尔河 比赛规则：常规赛，四排对决
     * nId : 109
     * explain : 标签:绝地求生、角色扮演、角色、HTC、总裁、游戏、绝地、生、移动梦网、WCG
     * type : 4
     * status : 4
     */

    public String title;
    public String subtitle;
    /**
     * nId, status, leftId and rightId are Strings, though the samples above show numbers such as
     * 109 and 78.
     */
    public String nId;
    public String explain;
    public int type;
    public String status;
    /**
     * startTime is an int; the sample 1506481680 fits, since an int holds values up to 2147483647.
     */
    public int startTime;
    public int leftScore;
    public int rightScore;
    public boolean haveVideo;
    public String leftName;
    public String leftId;
    public String leftLogo;
    public String rightName;
    public String rightId;
    public String rightLogo;
    public boolean isFinish;
    public boolean isNew;
    public boolean haveList;
    public String groupName;
    /**
     * 当广告时，头部图片
     */
    public String headerPic;


    public boolean isAddAlarm;
    /**
     * 是否是广告
     */
    public boolean isAdver;
}
