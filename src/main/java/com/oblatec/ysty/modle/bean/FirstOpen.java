/*
 * Response wrapper where currTime and result are both plain strings.
 */
package com.oblatec.ysty.modle.bean;

import java.io.Serializable;

public class FirstOpen implements Serializable{

    public Integer code;
    public String currTime;
    public String token;
    public String msg;
    public String result;
}
