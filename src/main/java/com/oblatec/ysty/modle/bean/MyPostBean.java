/*
 * Serializable post summary with author, title, time, board name, comment and praise counts, and
 * the praising users.
 */
package com.oblatec.ysty.modle.bean;

import java.io.Serializable;
import java.util.List;

public class MyPostBean implements Serializable {

    /**
     * id : 255
     * title : 近几年年轻人喜欢给儿女起什么名字?
     * createTime : 1524717835000
     * projectName : 综合
     * commentNum : 6
     * praiseNum : 0
     */

    public int id;
    public String createUserName;
    public String userHeadImg;
    public String title;
    public long createTime;
    public String projectName;
    public int commentNum;
    public int praiseNum;
    /**
     * Uses the same PraiseModelsBean element type as MyComments for the list of praising users.
     */
    public List<PraiseModelsBean> praiseModels;

}
