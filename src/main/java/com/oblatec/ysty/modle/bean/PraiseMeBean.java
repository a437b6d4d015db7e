/*
 * Holds one praised comment with its author details, creation timestamp and praise count.
 */
package com.oblatec.ysty.modle.bean;

public class PraiseMeBean {
    public int id;
    public String commentContent;
    public int commentType;
    public int uId;
    public String uName;
    public String userHeadImg;
    public long createTime;

    public int praiseNum;
}
