/*
 * Response wrapper with only status code, server time, token and message, and no result payload.
 */
package com.oblatec.ysty.modle.bean;

import java.io.Serializable;

public class BaseResult implements Serializable{
    private static final long serialVersionUID = -8387618576980564243L;


    public int code;
    public long currTime;
    public String token;
    public String msg;

}
