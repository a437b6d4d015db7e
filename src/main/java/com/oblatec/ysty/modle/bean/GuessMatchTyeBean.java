/*
 * Selectable competition type. The two public fields hold competition data, while checked is local
 * selection state that starts as false.
 */
package com.oblatec.ysty.modle.bean;

import java.io.Serializable;

/**
 * 竞猜可选的赛事类型；选中的列表经 Bundle 传递，所以是 Serializable。
 */
public class GuessMatchTyeBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public int competitionId;
    public String competitionIdName;

    private boolean checked;//本地选中状态

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
