/*
 * Pairs another user's reply with the original comment, plus the replier's details, the time, and
 * the target's title and id.
 */
package com.oblatec.ysty.modle.bean.forum;

/**
 * 回复我的：对方的回复和我的原评论
 */
public class MyReplyActicle {
    public String headerImg;
    public String userName;
    public long createTime;
    public String commentContent;//我的评论
    public String replyContent;//对方的回复
    public int replyType;//1、2 帖子 3 文章 4 视频
    public String postTitle;
    public int postId;
}
