/*
 * LitePal-storable odds row with home, away, draw and handicap values as BigDecimal, plus a
 * selection flag.
 */
package com.oblatec.ysty.modle.bean;

import java.io.Serializable;
import java.math.BigDecimal;

import org.litepal.crud.DataSupport;

/**
 * 赔率model
 */

public class MatchOddInfoModel extends DataSupport implements Serializable {
    public BigDecimal awayWin;//客队胜赔率
    public BigDecimal homeWin;//主队胜赔率
    public BigDecimal concedePoints;//让球赔率
    public BigDecimal draw;//平赔率
    public boolean isChecked = false;//默认未选中
}
