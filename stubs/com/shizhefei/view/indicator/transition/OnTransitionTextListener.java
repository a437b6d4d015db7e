// Stand-in for shizhefei ViewPagerIndicator (com.shizhefei), written for this app: own code, not the library's.
package com.shizhefei.view.indicator.transition;

import android.animation.ArgbEvaluator;
import android.view.View;
import android.widget.TextView;

import com.shizhefei.view.indicator.Indicator;

/**
 * 给标签（标签 View 本身是 TextView）设置选中/未选中的文字颜色和大小
 */
public class OnTransitionTextListener implements Indicator.OnTransitionListener {

    private static final ArgbEvaluator EVALUATOR = new ArgbEvaluator();
    private int mSelectColor;
    private int mUnSelectColor;
    /** 单位 sp，没设置（0）时不改字号 */
    private float mSelectSize;
    private float mUnSelectSize;

    public OnTransitionTextListener setColor(int selectColor, int unSelectColor) {
        mSelectColor = selectColor;
        mUnSelectColor = unSelectColor;
        return this;
    }

    public OnTransitionTextListener setSize(float selectSize, float unSelectSize) {
        mSelectSize = selectSize;
        mUnSelectSize = unSelectSize;
        return this;
    }

    @Override
    public void onTransition(View view, int position, float selectPercent) {
        TextView textView = (TextView) view;
        textView.setTextColor((Integer) EVALUATOR.evaluate(selectPercent, mUnSelectColor, mSelectColor));
        if (mSelectSize > 0 && mUnSelectSize > 0) {
            textView.setTextSize(mUnSelectSize + (mSelectSize - mUnSelectSize) * selectPercent);
        }
    }
}
