/*
 * Serializable tag entry pairing a tag id and name with a checked state.
 */
package com.oblatec.ysty.modle.bean;

import java.io.Serializable;

/**
 * 标签映射
 */

public class BallTeam implements Serializable {
    public static final long serialVersionUID = 8400947846699921003L;
    public int tagid;
    public String tagname;
    public boolean isChecked;

    public BallTeam(int tagid, String tagname, boolean isChecked) {
        this.tagid = tagid;
        this.tagname = tagname;
        this.isChecked = isChecked;
    }

    /**
     * Leaves tagid at its default 0, so such entries cannot be told apart from a real tag id of 0.
     */
    public BallTeam(String tagname, boolean isChecked) {
        this.tagname = tagname;
        this.isChecked = isChecked;
    }
}
