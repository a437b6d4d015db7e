/*
 * Serializable user account record that holds the fields sent when logging in and the profile
 * values returned after login, all as public mutable fields.
 */
package com.oblatec.ysty.modle.bean;

import java.io.Serializable;

public class Account implements Serializable {
    /**
     * Fixed serial version; changing it makes previously serialized Account objects fail to
     * deserialize.
     */
    private static final long serialVersionUID = -835580507047385443L;
    public String password;
    public String token;
    public Long uId;
    /**
     * uId (Long) and uid (String from third-party login) are separate fields, so setting one
     * leaves the other untouched.
     */
    public String uid;//第三方登录返回
    public String userName;
    public String imei;
    public String channel;
    public String os;
    public String version;
    public String registrationId;
    public String secretKey;
    public String platform;
    public Long gender;

    public String cityName;

    //登录返回数据
    public Integer firstCurrency;
    /**
     * Boxed Integer and Long fields are null when absent, and unboxing them then throws
     * NullPointerException.
     */
    public Integer secondCurrency;
    public String headerPic;
    public String nickName;
    public Integer type;
    public Integer appUserId;
    public Long identifyingCode;
    public Long currTime;
    public Long ranking;
    public Integer forum;
    public Long fans;
    public Integer gold;
    public String sign;
    public Integer comments;
    public Long createDate;
    public Long modifyDate;
    public Long lastActiveTime;
    public Integer cId;
    public Long birthday;
}
