/*
 * Serializable report option: an id, its text and whether it is currently checked, all set by the
 * single constructor.
 */
package com.oblatec.ysty.modle.bean;

import java.io.Serializable;

/**
 * 视频举报实体
 */
public class Report implements Serializable {

    private static final long serialVersionUID = -6483029016815282432L;

    public int rId;  //review id
    public String content;   //内容
    public boolean isChecked;   //是否选择

    public Report(int rId, String content, boolean isChecked) {
        this.rId = rId;
        this.content = content;
        this.isChecked = isChecked;
    }
}
