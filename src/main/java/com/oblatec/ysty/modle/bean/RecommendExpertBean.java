/*
 * Serializable user id, name and avatar; the boxed id may be null.
 */
package com.oblatec.ysty.modle.bean;

import java.io.Serializable;

public class RecommendExpertBean implements Serializable{

    public Integer userId;          //用户id
    public String userName;        //用户名称
    public String avatar;      //用户头像

}
