/*
 * Generic response wrapper whose result is a single object of type T, next to code, time, token
 * and message.
 */
package com.oblatec.ysty.modle.bean;

import java.io.Serializable;

public class BaseSingleResult<T> implements Serializable {
    private static final long serialVersionUID = -5664942161670125071L;

    public int code;
    public long currTime;
    public String token;
    public String msg;
    public T result;


}
