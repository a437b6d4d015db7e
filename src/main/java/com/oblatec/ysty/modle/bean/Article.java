/*
 * Serializable article list item that LitePal can persist through DataSupport.
 */
package com.oblatec.ysty.modle.bean;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class Article extends DataSupport implements Serializable {
    private static final long serialVersionUID = 9002296069821229362L;
    public int id;
    public String headerPic;
    public String title;
    public int nId;
    public long time;
    public int comment;
    public int aType;
    public String foumName;
    public String createUserName;
    public Integer duration;
    /**
     * UI selection flag, false for each new instance so nothing starts selected.
     */
    public boolean checked = false;

}
