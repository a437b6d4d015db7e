package com.oblatec.ysty.event;

/**
 * Posted by the tab headers' avatar: show true asks TabMainActivity to open the side drawer.
 */
public class MessageEvent {

    private final boolean show;

    public MessageEvent(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }
}
