/*
 * LitePal-storable single-match betting item that keeps the match details, its odds groups and the
 * user's current selection state.
 */
package com.oblatec.ysty.modle.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 单场竞彩
 */

public class GuessMatchItemBean extends DataSupport implements Serializable {
    public int matchId; //比赛ID
    public String colorSpNum;
    public int competitionId; //赛事ID
    public int competitionType;//1：足球 2：蓝球
    public String competitionName; //赛事名称
    public long date; //比赛时间
    public int checkType;//选择的玩法类型
    public String ascoreName;
    public String bscoreName;
    /**
     * Starts as an empty ArrayList, so it can be iterated before odds are loaded without a null
     * check.
     */
    public List<CompeteColorMatchOddInfoModel> competeColorMatchOddInfoModels = new ArrayList<>(); //赔率数据
    //是否选中标志
    private boolean isChecked = false;
    //单个场次选择的玩法数量
    private int selectNum = 0;
    /**
     * Starts at -1, a value outside any list index, until an odds row is chosen.
     */
    public int checkPosition = -1; //选择的是哪条赔率


    /**
     * selectNum is private, starts at 0 and changes only through setSelectNum.
     */
    public int getSelectNum() {
        return selectNum;
    }

    public void setSelectNum(int selectNum) {
        this.selectNum = selectNum;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

}
