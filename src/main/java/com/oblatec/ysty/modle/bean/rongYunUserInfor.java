/*
 * Holds user details for login: portrait Uri, id, name and a sent-status integer.
 */
package com.oblatec.ysty.modle.bean;

import android.net.Uri;

import java.io.Serializable;

/**
 * 融云登录参数
 *
 */
public class rongYunUserInfor implements Serializable {
  
    public Uri portraitUri;
    public String id;
    public String name;
    public int   SentStatus;

}
