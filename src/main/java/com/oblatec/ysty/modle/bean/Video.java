package com.oblatec.ysty.modle.bean;

import java.io.Serializable;

/**
 * 视频（列表项、详情和推荐都用它）；整个对象经 Intent 传给 VideoDetailsActivity，所以是 Serializable。
 */
public class Video implements Serializable {
    private static final long serialVersionUID = 1L;

    public int vid;
    public String url;
    public String appImage;//封面，可能是 "|" 分隔的多张
    public String title;
    public String subTitle;//广告时显示的内容
    public Integer videoTime;//时长，毫秒
    public String videoSize;
    public Integer commentsCount;
    public Integer hits;//播放次数
    public Integer clickTotals;//点赞数
    public Integer isAdvert;//1：广告
    public Integer agitateMode;//广告打开方式 2：内部网页 3：外部网页
    public String createTime;
    public boolean flagFavorite;//是否已收藏
    public boolean like;//是否已点赞
}
