/*
 * Holds one news, video or match item as a serializable record whose public fields are read and
 * written directly; no method computes anything. The three constructors each fill only a few
 * fields and leave the rest at Java defaults. The four list fields start as empty ArrayLists under
 * every constructor. videoContent and recommend nest further News objects, so serializing one News
 * also writes those nested objects.
 */
package com.oblatec.ysty.modle.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 新闻实体
 */

public class News implements Serializable {

    /**
     * Fixed stream identifier, so stored instances can be read back while it is unchanged; editing
     * it breaks reading of objects already written.
     */
    public static final long serialVersionUID = -3893519547649167092L;
    public int nId;

    public String title;

    public String content;

    public String subTitle;

    /**
     * Separate field from subTitle; Java names are case-sensitive, so the two hold independent
     * values.
     */
    public String subtitle;

    public String explain;
    public String resources;

    public String showTime;

    public String image;

    public String tags;

    public String matchTime;

    public long startTime;

    public String headerPic;
    public String targetUrl;
    public String sourceUrls;
    public String link;

    /**
     * Boxed flags such as this start as null rather than false, so unboxing one in a condition
     * needs a null check first.
     */
    public Boolean isMoreImg;  //是否多张图片，用来区分布局

    public Boolean isAdvert;    //是否广告消息

    public Boolean isTopic;    //是否专题消息

    public Boolean isTop;    //是否置顶消息

    public Boolean isBig;    //是否大尺寸显示消息   值为0时，显示类型为图片在左边   值为1时，显示类型为图片在右边


    public int videoTime;
    public int comment;

    public String ownerName;
    public int ownerId;

    public String groupName;
    public long dateTime;

    public int leaveMsg;   //留言电视节目id   0，表示没有走这里

    public String videoPlayTime;


    public List<News> videoContent = new ArrayList<>();  //播放列表

    public Long videoSize;
    public String videoLink;

    public List<Picture> pictures = new ArrayList<>();

    //评论回复
    public List<BBS> comments = new ArrayList<>();
    public Integer likeTotals;


    /**
     * 推荐新闻
     */
    public List<News> recommend = new ArrayList<>();
    public Boolean isCollected;   //是否已收藏
    public Integer playCount;     //视频播放数


    //采编专题
    public String label1;
    public String label2;
    public String label3;



    public String status;  //正在比赛   半场
    public int agitateMode;

    public int leftId;
    public String leftLogo;
    public String leftName;
    public int rightId;
    public String rightLogo;
    public String rightName;
    public Double leftScore;
    public Double rightScore;


    public boolean isFinish;
    public boolean isNew;
    public boolean isVideo;

    public boolean isDiscuss;   //是否正在讨论
    public boolean haveVideo;   //是否有视频回顾
    public boolean haveList;    //是否有阵容
    public boolean isAddAlarm;    //是否添加闹钟

    public int type;    //0、直播   1、主队   2、客队

    public News() {

    }

    /**
     * 新闻信息流
     *
     * @param nId
     * @param title
     * @param videoTime
     * @param comment
     * @param headerPic
     */
    public News(int nId, String title, int videoTime, int comment, String headerPic) {
        this.nId = nId;
        this.title = title;
        this.videoTime = videoTime;
        this.comment = comment;
        this.headerPic = headerPic;
    }

    /**
     * 新闻信息
     *
     * @param nId
     * @param title
     * @param content
     * @param headerPic
     */
    public News(int nId, String title, String content, String headerPic) {
        this.nId = nId;
        this.title = title;
        this.content = content;
        this.headerPic = headerPic;
    }


    /**
     * Leaves nId at 0 since no id is given.
     */
    public News(String title, String content, String headerPic) {
        this.title = title;
        this.content = content;
        this.headerPic = headerPic;
    }


}
