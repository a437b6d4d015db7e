package com.oblatec.ysty.interfaces;

import android.view.View;

/**
 * Click on a row's button in RaceColorItemAdapter; position is the row's data position.
 */
public interface ChooseInter {

    void ViewOnClick(View view, int position);
}
