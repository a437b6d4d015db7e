package com.oblatec.ysty.event;

/**
 * 所选球类更新事件: carries the tId of the ball type picked in the home tab's menu.
 */
public class CheckBarEvent {

    private final int checkType;

    public CheckBarEvent(int checkType) {
        this.checkType = checkType;
    }

    public int getCheckType() {
        return checkType;
    }
}
