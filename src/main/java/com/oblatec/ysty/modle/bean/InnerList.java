/*
 * Generic response wrapper with status fields and a plain List<T> result.
 */
package com.oblatec.ysty.modle.bean;

import java.io.Serializable;
import java.util.List;

public class InnerList<T> implements Serializable {
    private static final long serialVersionUID = -5728629218834332071L;
    public int code;
    public long currTime;
    public String token;
    public String msg;
    public List<T> result;
}
