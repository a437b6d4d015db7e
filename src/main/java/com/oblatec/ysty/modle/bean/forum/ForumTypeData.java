/*
 * Plain data for the forum home page, read by ForumForType: three public lists plus nested types
 * for posts, followed boards and banners. Any list can be null. ForumForType null-checks only
 * sportsPostList and copies the other two as they are.
 */
package com.oblatec.ysty.modle.bean.forum;

import java.util.List;

/**
 * 论坛首页（bbs/homeList）的数据：轮播图、关注的板块和帖子；ForumForType 把它转成列表行。
 */
public class ForumTypeData {
    public List<BannerBean> BannerList;
    public List<UserFollowProjectBean> userFollowProjectList;
    public List<SportsPostBean> sportsPostList;

    /**
     * 帖子
     */
    public static class SportsPostBean {
        public int id;
        public String postName;
        public String postContent;
        public String postImg;//图片，逗号分隔
        public int createUser;
        public String createUserName;
        public String createUserAvatar;
        public String projectName;//所属板块
        public int commentNum;
        public int praiseNum;
        public int flagTop;//1：置顶
        public int flagRefined;//1：精华
        public int flagCollection;//1：已收藏
    }

    /**
     * 板块（球队）
     */
    public static class UserFollowProjectBean {
        public int id;
        public int teamId;//-1：添加按钮
        public String teamIdAndType;
        public int teamType;
        public String projectName;
        public String projectIcon;
        public String projectBackImg;
        public int flagFollow;//1：已关注
        public int fansNum;
        public int postNum;
    }

    /**
     * 轮播图
     */
    public static class BannerBean {
        /**
         * contentId and typeId are boxed and can be null, unlike agitateMode, which is a
         * primitive.
         */
        public Integer contentId;
        public Integer typeId;//1 视频 2 新闻 3 链接 4 帖子
        public int agitateMode;//2：内部网页 3：外部网页
        public String title;
        public String imgUrl;
        public String targetUrl;
        /**
         * createDate is a primitive long, so it reads 0 when it is never set.
         */
        public long createDate;
    }
}
