// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh), written for this app: own code, not the library's.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * 包住一个内容 View（XML 里的子 View）的刷新布局。
 * 内容不能再向上滚时下拉、拖过头部高度后松手 = 刷新；内容不能再向下滚时上拉、拖过尾部高度后松手 = 加载更多。
 * 刷新/加载期间头部（或尾部）的进度圈保持可见，finishRefresh/finishLoadmore 后回弹。
 * XML 里的 MaterialHeader 子 View 用作头部，没有时在代码里建一个。
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private View mContent;
    private View mHeader;
    private View mFooter;
    /** 头部和尾部的高度，拖动超过它松手即触发 */
    private final int mIndicatorHeight;
    private final int mTouchSlop;

    private OnRefreshListener mRefreshListener;
    private OnLoadmoreListener mLoadmoreListener;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadmore;
    /** 调用过 setEnableLoadmore 后，设置加载监听不再自动打开加载更多 */
    private boolean mManualLoadmore;
    private boolean mLoadmoreFinished;
    private boolean mRefreshing;
    private boolean mLoading;
    private float mDragRate = 0.5f;
    private int mReboundDuration = 250;

    /** 内容当前的偏移：大于 0 为下拉，小于 0 为上拉 */
    private int mSpinner;
    private float mDownX;
    private float mDownY;
    /** 0 未拖动，1 下拉，-1 上拉 */
    private int mDrag;
    private ValueAnimator mAnimator;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mIndicatorHeight = (int) (60 * getResources().getDisplayMetrics().density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof MaterialHeader) {
                mHeader = child;
            } else if (mContent == null) {
                mContent = child;
            }
        }
        if (mHeader == null) {
            mHeader = new MaterialHeader(getContext());
            addView(mHeader);
        }
        mHeader.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, mIndicatorHeight, Gravity.TOP));
        mFooter = new MaterialHeader(getContext());
        addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, mIndicatorHeight, Gravity.BOTTOM));
        moveSpinner(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
            mDrag = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mDrag == 0) {
            mDrag = dragDirection(ev.getX() - mDownX, ev.getY() - mDownY);
        }
        return mDrag != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDrag = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (mDrag == 0) {
                    mDrag = dragDirection(ev.getX() - mDownX, dy);
                }
                if (mDrag != 0) {
                    int max = 2 * mIndicatorHeight;
                    int spinner = (int) (dy * mDragRate);
                    moveSpinner(mDrag > 0 ? Math.max(0, Math.min(spinner, max)) : Math.min(0, Math.max(spinner, -max)));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDrag != 0) {
                    mDrag = 0;
                    release();
                }
                break;
        }
        return true;
    }

    /** 这次拖动是否开始下拉（1）或上拉（-1） */
    private int dragDirection(float dx, float dy) {
        if (mContent == null || mRefreshing || mLoading || Math.abs(dy) <= mTouchSlop || Math.abs(dy) < Math.abs(dx)) {
            return 0;
        }
        if (dy > 0) {
            return mEnableRefresh && !canScroll(mContent, -1) ? 1 : 0;
        }
        return mEnableLoadmore && !mLoadmoreFinished && !canScroll(mContent, 1) ? -1 : 0;
    }

    /** 内容或其中任何可见的子 View 还能朝 direction 滚动 */
    private static boolean canScroll(View view, int direction) {
        if (view.getVisibility() != VISIBLE) {
            return false;
        }
        // 文字 View（行数超出的标题）不算可滚动的内容，和原库只看列表、滚动视图一样
        if (!(view instanceof TextView) && view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void release() {
        if (mSpinner >= mIndicatorHeight) {
            mRefreshing = true;
            animateSpinner(mIndicatorHeight);
            if (mRefreshListener != null) {
                mRefreshListener.onRefresh(this);
            }
        } else if (mSpinner <= -mIndicatorHeight) {
            mLoading = true;
            animateSpinner(-mIndicatorHeight);
            if (mLoadmoreListener != null) {
                mLoadmoreListener.onLoadmore(this);
            }
        } else {
            animateSpinner(0);
        }
    }

    private void moveSpinner(int spinner) {
        mSpinner = spinner;
        if (mContent != null) {
            mContent.setTranslationY(spinner);
        }
        if (mHeader != null) {
            mHeader.setTranslationY(spinner - mIndicatorHeight);
            mFooter.setTranslationY(spinner + mIndicatorHeight);
        }
    }

    private void animateSpinner(int to) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofInt(mSpinner, to);
        mAnimator.setDuration(mReboundDuration);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveSpinner((Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    @Override
    public SmartRefreshLayout setDragRate(float rate) {
        mDragRate = rate;
        return this;
    }

    @Override
    public SmartRefreshLayout setReboundDuration(int duration) {
        mReboundDuration = duration;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enable) {
        mEnableRefresh = enable;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadmore(boolean enable) {
        mManualLoadmore = true;
        mEnableLoadmore = enable;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        mLoadmoreListener = listener;
        mEnableLoadmore = mEnableLoadmore || (!mManualLoadmore && listener != null);
        return this;
    }

    @Override
    public SmartRefreshLayout setLoadmoreFinished(boolean finished) {
        mLoadmoreFinished = finished;
        return this;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        if (mRefreshing) {
            mRefreshing = false;
            animateSpinner(0);
        }
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadmore() {
        if (mLoading) {
            mLoading = false;
            animateSpinner(0);
        }
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadmore(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                finishLoadmore();
            }
        }, delayed);
        return this;
    }

    @Override
    public boolean isRefreshing() {
        return mRefreshing;
    }

    @Override
    public boolean isLoading() {
        return mLoading;
    }

    @Override
    public boolean isLoadmoreFinished() {
        return mLoadmoreFinished;
    }

    @Override
    public boolean autoRefresh() {
        if (mRefreshing || mLoading || !mEnableRefresh) {
            return false;
        }
        mRefreshing = true;
        animateSpinner(mIndicatorHeight);
        // 和手势刷新一样在头部展开后回调，因此监听在下一轮消息里才被调用
        post(new Runnable() {
            @Override
            public void run() {
                if (mRefreshing && mRefreshListener != null) {
                    mRefreshListener.onRefresh(SmartRefreshLayout.this);
                }
            }
        });
        return true;
    }
}
