/*
 * Serializable forum post summary with author, title, creation time, board name, comment count and
 * a list of users who praised it.
 */
package com.oblatec.ysty.modle.bean;

import java.io.Serializable;
import java.sql.Date;
import java.util.List;

public class Forumc implements Serializable {
    public static final long serialVersionUID = 7709661250034491935L;
    public Integer id;
    public String userHeadImg;
    public String title;
    public Date createTime;
    public String ProjectName;
    public String createUserName;
    public List<Froms> praiseModels;
    public Integer commentNum;
    public Integer dianzan;

    /**
     * Minimal user reference (id, avatar, name) for each praise entry.
     */
    public static class Froms{
        public Integer userId;
        public String userHeadImg;
        public String userName;

    }
}
