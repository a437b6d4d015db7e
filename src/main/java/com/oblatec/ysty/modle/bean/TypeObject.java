package com.oblatec.ysty.modle.bean;

import java.util.List;

public class TypeObject {

    /**
     * Only the field matching this index type is expected to be filled; the others remain null.
     */
    public int indexType;//2 banners  5搜索热词 4banners(地址和图片为空) 6为动态球队  7论坛 9资讯 10新闻 11 独家情报
    
    // banners
    public List<LoopNews> banners = null;
    
    // 最热球队[9][10]
    public List<Teams> attDatas = null;
    
    // 最热论坛[9][10]
    public List<Teams> hotForumDatas = null;
    
    // 论坛[7]
    public BBS forumBBS = null;
    
    // 资讯  10或news
    public News news = null;
    public Matchs appMatch;
    
    // 独家情报 11
    public List<LoopNews> exclusiveInfo = null;
    
    
}
