/*
 * Serializable TV channel record: type id, parent id, name, logo and source URLs, and an image
 * kept as a string.
 */
package com.oblatec.ysty.modle.bean;

import java.io.Serializable;

public class TVChannel implements Serializable {

    private static final long serialVersionUID = -898329655713657076L;
    public int tId; //类型id

    public int parentId;//父id  主页显示专属频道

    public String channelName;

    public String logoUrl;

    public String sourceUrl;

    public String imgBitmap;
}
