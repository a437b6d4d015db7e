/*
 * Sets up a tab indicator with a ColorBar in colorPrimary and text that blends between a normal
 * and a selected color and size as the selection moves, returning the same indicator.
 */
package com.oblatec.ysty.utils;

import android.content.Context;
import android.content.res.Resources;

import com.oblatec.ysty.R;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

public class IndicatorUtils {

    /**
     * colorN and colorP are color resource ids resolved below; setSize takes the normal size
     * first, so SizeN styles unselected tabs and SizeP the selected one.
     */
    public static Indicator getIndicator(Context context, Indicator indicator, int colorN, int colorP, float SizeP, float SizeN) {
        indicator.setScrollBar(new ColorBar(context,context.getResources().getColor(R.color.colorPrimary), 5));
        Resources resources = context.getResources();
        int normalColor = resources.getColor(colorN);
        int selectColor = resources.getColor(colorP);
        indicator.setOnTransitionListener(new OnTransitionTextListener()
                .setColor(normalColor, selectColor)
                .setSize(SizeN, SizeP));
        return indicator;
    }

}
