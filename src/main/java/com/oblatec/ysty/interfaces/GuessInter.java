package com.oblatec.ysty.interfaces;

import android.view.View;

import com.oblatec.ysty.modle.bean.GuessGameBean;

/**
 * A tap on one of a guess row's options; leftOrRight says which option (0..3).
 */
public interface GuessInter {

    void onclick(View view, GuessGameBean guessBean, int leftOrRight, int position);
}
