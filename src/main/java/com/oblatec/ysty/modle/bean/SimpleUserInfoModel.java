/*
 * Minimal serializable user profile: id, name and avatar, each null until set.
 */
package com.oblatec.ysty.modle.bean;

import java.io.Serializable;

public class SimpleUserInfoModel implements Serializable{

    public Integer userId;                 //用户id
    public String userName;               //用户名
    public String avatar;                //用户头像

}
