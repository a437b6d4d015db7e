/*
 * Serializable comment record with content, type, time, praise count, the commented post's view
 * data and a list of praising users.
 */
package com.oblatec.ysty.modle.bean;

import java.io.Serializable;
import java.util.List;

public class MyComments implements Serializable {

    /**
     * id : 2
     * createTime : 1523698799000
     * praiseModels : [{"userHeadImg":"","postId":0}]
     * commentContent : 我是第一热评
     * commentType : 1
     * typeViewModels : {"sectionName":"综合","id":402,"commentNum":0}
     * postId : 402
     * praiseNum : 1
     * commentUser : 1
     */

    public int id;
    public String userName;
    public String userHeadImg;
    public long createTime;
    public String commentContent;
    public int commentType;
    /**
     * A nested object; it and praiseModels are null until assigned, while the int fields default
     * to 0.
     */
    public TypeViewModelsBean typeViewModels;
    public int postId;
    public int praiseNum;
    public int commentUser;
    public List<PraiseModelsBean> praiseModels;


}
