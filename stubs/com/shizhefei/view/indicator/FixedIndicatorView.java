// Stand-in for shizhefei ViewPagerIndicator (com.shizhefei), written for this app: own code, not the library's.
package com.shizhefei.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.shizhefei.view.indicator.slidebar.ScrollBar;

/**
 * 标签平分宽度的标签栏（在 ScrollIndicatorView 里按内容宽度排列）。
 */
public class FixedIndicatorView extends LinearLayout implements Indicator {

    private IndicatorAdapter mAdapter;
    private OnItemSelectedListener mOnItemSelectedListener;
    /** IndicatorViewPager 同步 ViewPager 用的监听，在使用者的监听之后调用 */
    OnItemSelectedListener mPagerListener;
    private OnTransitionListener mOnTransitionListener;
    private ScrollBar mScrollBar;
    int mSelected;
    /** 为 true 时标签按内容宽度排列（ScrollIndicatorView），否则平分宽度 */
    boolean mWrapTabs;

    private final OnClickListener mTabClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            int preSelect = mSelected;
            int select = indexOfChild(v);
            setCurrentItem(select);
            if (mOnItemSelectedListener != null) {
                mOnItemSelectedListener.onItemSelected(v, select, preSelect);
            }
            if (mPagerListener != null) {
                mPagerListener.onItemSelected(v, select, preSelect);
            }
        }
    };

    public FixedIndicatorView(Context context) {
        this(context, null);
    }

    public FixedIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    public void setAdapter(IndicatorAdapter adapter) {
        mAdapter = adapter;
        adapter.mIndicator = this;
        buildTabs();
    }

    /** 向适配器取每个标签的 View（旧 View 作为 convertView 交回），多余的移除 */
    void buildTabs() {
        int count = mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            View old = i < getChildCount() ? getChildAt(i) : null;
            View tab = mAdapter.getView(i, old, this);
            if (tab != old) {
                if (old != null) {
                    removeViewAt(i);
                }
                addView(tab, i);
            }
            LayoutParams lp = tab.getLayoutParams() instanceof LayoutParams
                    ? (LayoutParams) tab.getLayoutParams() : new LayoutParams(0, LayoutParams.WRAP_CONTENT);
            lp.width = mWrapTabs ? LayoutParams.WRAP_CONTENT : 0;
            lp.weight = 1;
            lp.gravity = Gravity.CENTER_VERTICAL;
            tab.setLayoutParams(lp);
            tab.setOnClickListener(mTabClick);
        }
        if (getChildCount() > count) {
            removeViews(count, getChildCount() - count);
        }
        setCurrentItem(mSelected, false);
    }

    @Override
    public void setOnItemSelectListener(OnItemSelectedListener onItemSelectedListener) {
        mOnItemSelectedListener = onItemSelectedListener;
    }

    @Override
    public void setOnTransitionListener(OnTransitionListener onTransitionListener) {
        mOnTransitionListener = onTransitionListener;
        updateTabs();
    }

    @Override
    public void setScrollBar(ScrollBar scrollBar) {
        mScrollBar = scrollBar;
        invalidate();
    }

    @Override
    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    @Override
    public void setCurrentItem(int item, boolean anim) {
        // anim is ignored in this stub, so the selection and the bar jump straight to the new tab;
        // the library's FixedIndicatorView slides the bar across when anim is true.
        int count = getChildCount();
        mSelected = count == 0 ? item : Math.max(0, Math.min(item, count - 1));
        updateTabs();
    }

    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            View tab = getChildAt(i);
            tab.setSelected(i == mSelected);
            if (mOnTransitionListener != null) {
                mOnTransitionListener.onTransition(tab, i, i == mSelected ? 1 : 0);
            }
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        boolean background = mScrollBar != null && mScrollBar.getGravity() == ScrollBar.Gravity.CENTENT_BACKGROUND;
        if (background) {
            drawBar(canvas);
        }
        super.dispatchDraw(canvas);
        if (!background) {
            drawBar(canvas);
        }
    }

    /** 在选中标签的位置画 ScrollBar 的 View：BOTTOM 贴底，CENTENT_BACKGROUND 垂直居中画在标签背后 */
    private void drawBar(Canvas canvas) {
        if (mScrollBar == null || mSelected >= getChildCount()) {
            return;
        }
        View tab = getChildAt(mSelected);
        int width = mScrollBar.getWidth(tab.getWidth());
        int height = mScrollBar.getHeight(getHeight());
        View bar = mScrollBar.getSlideView();
        bar.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        bar.layout(0, 0, width, height);
        int top = mScrollBar.getGravity() == ScrollBar.Gravity.BOTTOM ? getHeight() - height : (getHeight() - height) / 2;
        canvas.save();
        canvas.translate(tab.getLeft() + (tab.getWidth() - width) / 2, top);
        bar.draw(canvas);
        canvas.restore();
    }
}
