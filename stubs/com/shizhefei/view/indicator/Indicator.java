// Stand-in for shizhefei ViewPagerIndicator (com.shizhefei), written for this app: own code, not the library's.
package com.shizhefei.view.indicator;

import android.view.View;
import android.view.ViewGroup;

import com.shizhefei.view.indicator.slidebar.ScrollBar;

/**
 * 一排标签：标签 View 来自 IndicatorAdapter，选中的标签 setSelected(true)，
 * 文字颜色/大小由 OnTransitionListener 设置，ScrollBar 画在选中标签下（或背后）。
 */
public interface Indicator {

    void setAdapter(IndicatorAdapter adapter);

    /** 点击标签时回调 */
    void setOnItemSelectListener(OnItemSelectedListener onItemSelectedListener);

    void setOnTransitionListener(OnTransitionListener onTransitionListener);

    void setScrollBar(ScrollBar scrollBar);

    void setCurrentItem(int item);

    void setCurrentItem(int item, boolean anim);

    interface OnItemSelectedListener {
        void onItemSelected(View selectItemView, int select, int preSelect);
    }

    interface OnTransitionListener {
        /** selectPercent：1 为选中，0 为未选中 */
        void onTransition(View view, int position, float selectPercent);
    }

    abstract class IndicatorAdapter {
        /** 用这个适配器的标签栏，notifyDataSetChanged 时重建标签 */
        FixedIndicatorView mIndicator;

        public abstract int getCount();

        public abstract View getView(int position, View convertView, ViewGroup parent);

        public void notifyDataSetChanged() {
            if (mIndicator != null) {
                mIndicator.buildTabs();
            }
        }
    }
}
