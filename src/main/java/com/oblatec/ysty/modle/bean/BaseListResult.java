/*
 * Generic response wrapper whose result is a ResultListObject<T> instead of a bare list.
 */
package com.oblatec.ysty.modle.bean;

import java.io.Serializable;

public class BaseListResult<T> implements Serializable {
    private static final long serialVersionUID = -8387618576980564243L;
    public int code;
    public long currTime;
    public String token;
    public String msg;
    public ResultListObject<T> result;
}
