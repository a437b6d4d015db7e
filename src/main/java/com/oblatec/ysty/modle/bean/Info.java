package com.oblatec.ysty.modle.bean;

public class Info {

    /**
     * info : 外围赛
     * star : true
     */

    public String info;
    /**
     * star is a primitive boolean, so absent input reads false.
     */
    public boolean star;
}
