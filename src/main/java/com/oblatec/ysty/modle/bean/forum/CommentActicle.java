/*
 * Holds only the edit-mode selection flag, which starts as false.
 */
package com.oblatec.ysty.modle.bean.forum;

/**
 * 我的评论列表项
 */
public class CommentActicle {
    public boolean checked;//编辑时是否选中
}
