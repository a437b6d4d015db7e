/*
 * tranDatas sets only the field that matches indexType and leaves the other two null.
 */
package com.oblatec.ysty.modle.bean.forum;

import java.util.List;

/**
 * 论坛列表的一行：indexType 1 轮播图，2 关注的板块，4 帖子
 */
public class ForumsType {
    public int indexType;
    public List<ForumTypeData.BannerBean> BannerList;
    public List<ForumTypeData.UserFollowProjectBean> userFollowProjectList;
    public ForumTypeData.SportsPostBean sportsPost;
}
