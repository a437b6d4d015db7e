/*
 * Serializable image record whose only constructor sets pId, url and desc; width, height, id and
 * imgUrl are public and stay 0 or null until assigned.
 */
package com.oblatec.ysty.modle.bean;

import java.io.Serializable;

/**
 * 图片实体
 */
public class Picture implements Serializable {

    private static final long serialVersionUID = -364457935838900017L;

    public int pId;   //图片id

    public String url;  //图片

    public String desc; //图片描述

    public int width;

    public int height;

    public Picture(int pId, String url, String desc) {
        this.pId = pId;
        this.url = url;
        this.desc = desc;
    }

    public int id;
    public String imgUrl;
}
