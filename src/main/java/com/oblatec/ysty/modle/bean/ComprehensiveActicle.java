/*
 * Serializable item for a combined feed mixing articles, posts and videos, with link ids, counts,
 * display flags and an optional list of nested Picture entries.
 */
package com.oblatec.ysty.modle.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 综合板块
 */

public class ComprehensiveActicle implements Serializable {
    public static final long serialVersionUID = -5208062963135560872L;

    public Integer aId;

    public Integer cId;

    public String title;

    public String projectName;
    public Integer cType;//1.评论2.跟帖3.点赞

    public Integer nId; //文章连接 Integer id,
    public Integer tId; //贴子连接 Integer id,

    public Long createDate;

    /**
     * 1:纯文字  //2：文字网络连接   3：gif  4:视频
     */
    public Integer type;
    public String headerPic;
    public String createUserName;
    public String image;
    /**
     * 播放时长
     */
    public Integer duration;
    public Integer comment;      // 3.贴子对应评论数量

    /**
     * 前台本地变量
     */
    public boolean isMoreImg;//是否是多组图片显示
    public String content;// 2.贴子内容
    public Long dateTime; //5.比赛评论时间
    public Integer likeTotal;//5.点赞数

    public String teamName;
    public String othersName;//比赛客队名字

    public String videoUrl;//视频链接地址，当type为4，类型为视频时显示

    /**
     * Null until assigned, so readers must check it before iterating.
     */
    public ArrayList<Picture> pictures;

    /**
     * checked starts false, but isRead starts null and throws NullPointerException if unboxed
     * before it is set.
     */
    public Boolean checked = false;
    public Boolean isRead;

    /**
     * Nested serializable picture with id, URL and description, the element type of the pictures
     * list.
     */
    public static class Picture implements Serializable {


        public Integer id;

        public String imgUrl;

        public String desc;

    }
}
