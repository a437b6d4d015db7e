/*
 * LitePal-storable group of odds for one match period, holding MatchOddInfoModel rows and the play
 * type the user picked.
 */
package com.oblatec.ysty.modle.bean;

import java.io.Serializable;
import java.util.List;

import org.litepal.crud.DataSupport;

public class CompeteColorMatchOddInfoModel extends DataSupport implements Serializable {

    public int id;

    public Integer flagWinFlatNegative;
    public String flagWinFlatNegativeName;//01：全场 02：上半场

    public List<MatchOddInfoModel> matchOddInfoModelList;//01：胜平负 02：让球胜平负 03：比分值

    //标记选中
    private int chooseType;//CompeteType

    /**
     * chooseType is private and read only through this getter; it is 0 until setChooseType is
     * called.
     */
    public int getChooseType() {
        return chooseType;
    }

    public void setChooseType(int chooseType) {
        this.chooseType = chooseType;
    }
}
