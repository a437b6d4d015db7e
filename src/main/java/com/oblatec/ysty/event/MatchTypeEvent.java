/*
 * Carries a list of GuessMatchTyeBean items with an int code; the constructor replaces the empty
 * starting list with whatever it is given, null included.
 */
package com.oblatec.ysty.event;

import com.oblatec.ysty.modle.bean.GuessMatchTyeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * description : 请求赛程tab
 */

public class MatchTypeEvent {
    private List<GuessMatchTyeBean>  matchTyeBeanList=new ArrayList<>();
private int code;
    public MatchTypeEvent(List<GuessMatchTyeBean> matchTyeBeanList, int code) {
        this.matchTyeBeanList = matchTyeBeanList;
        this.code = code;
    }
}
