package com.oblatec.ysty.interfaces;

/**
 * Close/confirm callback: the player's back button, TipDialog's OK button and the guess adapters
 * call finis().
 */
public interface CloseInter {

    void finis();
}
