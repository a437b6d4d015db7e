/*
 * Generic response wrapper holding status fields plus a plain List<T> result.
 */
package com.oblatec.ysty.modle.bean;

import java.io.Serializable;
import java.util.List;

public class BaseLisResult<T> implements Serializable {
    public int code;
    public long currTime;
    public String token;
    public String msg;
    public List<T> result;
}
