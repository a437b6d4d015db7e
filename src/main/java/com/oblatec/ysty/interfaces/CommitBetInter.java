package com.oblatec.ysty.interfaces;

/**
 * GuessBetPopWin's confirm button: bound is the chosen stake, money the odds value.
 */
public interface CommitBetInter {

    void commitBet(Integer bound, float money, Integer bettingAction, String message);
}
