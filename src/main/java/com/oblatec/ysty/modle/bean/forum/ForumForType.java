/*
 * Flattens ForumTypeData into the ordered row list that the forum list renders, and tags each row
 * with its indexType.
 */
package com.oblatec.ysty.modle.bean.forum;

import java.util.ArrayList;
import java.util.List;

/**
 * 把论坛首页数据转成列表行
 */
public class ForumForType {

    /**
     * 刷新时先放轮播图行和关注板块行，再放每个帖子一行；加载更多只有帖子。
     */
    public static List<ForumsType> tranDatas(ForumTypeData data, boolean isRefresh) {
        List<ForumsType> list = new ArrayList<>();
        // On refresh the banner and follow rows are added even when their lists are null, so a
        // refresh always yields at least two rows.
        if (isRefresh) {
            ForumsType banner = new ForumsType();
            banner.indexType = 1;
            banner.BannerList = data.BannerList;
            list.add(banner);

            ForumsType follow = new ForumsType();
            follow.indexType = 2;
            follow.userFollowProjectList = data.userFollowProjectList;
            list.add(follow);
        }
        // data itself must be non-null. A null post list adds nothing, so a load-more with no
        // posts returns an empty list.
        if (data.sportsPostList != null) {
            for (ForumTypeData.SportsPostBean post : data.sportsPostList) {
                ForumsType item = new ForumsType();
                item.indexType = 4;
                item.sportsPost = post;
                list.add(item);
            }
        }
        return list;
    }
}
