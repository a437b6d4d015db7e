package com.oblatec.ysty.interfaces;

import android.view.View;

/**
 * Click on a match in ChooseBallTypeAdapter; the int is the match id.
 */
public interface ChooseBallTypeInter {

    void ViewOnClick(View view, int matchId);
}
